package com.thoughtworks.ezlink.workflows.main.discover.rearrange.ezreloadservice;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.models.SearchCardsRequest;
import com.thoughtworks.ezlink.base.BaseActivity;
import com.thoughtworks.ezlink.models.EZLServiceInfo;
import com.thoughtworks.ezlink.utils.imagehelper.ImageHelper;
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity;

/**
 * The auto top-up (EZ-Reload) service page: the service's name, reward, picture and terms from
 * the server (filled in by the presenter's observer).
 */
public class EZReloadServiceActivity extends BaseActivity implements EZReloadServiceContract.View {
    public TextView title;
    public TextView content;
    public ImageView image;
    public View termsConditionLayout;
    public View dividerLine;
    public Button apply;
    public ImageHelper imageHelper;
    EZReloadServicePresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(this);
        title.setText(R.string.ezreload_service_title);
        content = new TextView(this);
        image = new ImageView(this);
        image.setVisibility(View.GONE);
        dividerLine = new View(this);
        TextView terms = new TextView(this);
        terms.setText(R.string.terms_of_use);
        termsConditionLayout = terms;
        termsConditionLayout.setVisibility(View.GONE);
        root.addView(title);
        root.addView(content);
        root.addView(image);
        root.addView(dividerLine, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        root.addView(termsConditionLayout);
        // Set up: the user's stored-value cards without auto top-up go to the card list (EZReloadServicePresenter.CardSearchObserver).
        apply = new Button(this);
        apply.setText(R.string.ezreload_service_apply);
        apply.setOnClickListener(v -> presenter.dataSource.searchCards(new SearchCardsRequest("CBT", false))
                .subscribeOn(presenter.schedulerProvider.io()).observeOn(presenter.schedulerProvider.ui())
                .subscribe(new EZReloadServicePresenter.CardSearchObserver(presenter)));
        root.addView(apply);
        setContentView(root);

        TalriTixApplication application = (TalriTixApplication) getApplicationContext();
        imageHelper = application.appComponent.imageHelper();
        presenter = new EZReloadServicePresenter(this, application.appComponent.dataSource(),
                application.appComponent.schedulerProvider());
        presenter.start();
    }

    @Override
    public void onDestroy() {
        presenter.disposables.clear();
        super.onDestroy();
    }

    /** Shows the service's terms and conditions. */
    public static void onServiceClicked(EZReloadServiceActivity activity, EZLServiceInfo info) {
        WebViewActivity.start(activity, activity.getString(R.string.terms_of_use), info.termsAndConditions);
    }
}
