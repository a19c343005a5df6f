package com.thoughtworks.ezlink.workflows.main.discover.rearrange.ezpayservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.iap.android.loglite.a5.EZPayServiceCallback;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.BaseActivity;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.models.EZLServiceInfo;
import com.thoughtworks.ezlink.utils.ErrorUtils;
import com.thoughtworks.ezlink.utils.UiUtils;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;
import com.thoughtworks.ezlink.workflows.main.ezpay.main.EZPayMainActivity;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The EZ-Pay service page opened from Discover or a campaign message: the service's name and
 * reward from the server, and a button that opens EZ-Pay.
 */
public class EZPayServiceActivity extends BaseActivity implements EZPayServiceContract.View {
    private final CompositeDisposable disposables = new CompositeDisposable();
    TextView title;
    TextView content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(this);
        title.setText(R.string.ezpay_service_title);
        content = new TextView(this);
        Button apply = new Button(this);
        apply.setText(R.string.ezpay_service_apply);
        apply.setOnClickListener(v -> onServiceClicked(this, null));
        root.addView(title);
        root.addView(content);
        root.addView(apply);
        setContentView(root);

        TalriTixApplication application = (TalriTixApplication) getApplicationContext();
        DataSource dataSource = application.appComponent.dataSource();
        BaseSchedulerProvider schedulerProvider = application.appComponent.schedulerProvider();
        UiUtils.setProgressVisible(this, true);
        disposables.add(dataSource.fetchRegistrationStatus()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(list -> {
                    UiUtils.setProgressVisible(this, false);
                    for (EZLServiceInfo info : list) {
                        if ("EZ_PAY".equals(info.type)) {
                            title.setText(info.name);
                            content.setText(info.rewardDescription);
                            content.setVisibility(View.VISIBLE);
                        }
                    }
                }, error -> {
                    UiUtils.setProgressVisible(this, false);
                    ErrorUtils.handleErrorWithCallbacks(error, new EZPayServiceCallback(this, 0), true);
                }));
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    public final void showError(int code, String message) {
        content.setText(ErrorUtils.getErrorText(this, message, code));
        content.setVisibility(View.VISIBLE);
    }

    /** Opens EZ-Pay (its vehicles, or its set-up when there are none). */
    public static void onServiceClicked(EZPayServiceActivity activity, EZLServiceInfo info) {
        activity.startActivity(new Intent(activity, EZPayMainActivity.class));
        activity.finish();
    }
}
