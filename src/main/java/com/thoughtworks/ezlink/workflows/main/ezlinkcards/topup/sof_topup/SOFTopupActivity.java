package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.base.BaseActivity;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.models.card.CardEntity;
import com.thoughtworks.ezlink.utils.FirebaseHelper;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt.AbtTopupFragment;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt.CbtTopupFragment;

/**
 * Host of the top-up screen for the card passed in ("card_entity"), with the members its callers
 * read. A stored-value (CBT) card gets CbtTopupFragment, an account-based (ABT) one
 * AbtTopupFragment; PayLah's return (talritix://payment.result.paylah/?can_id=&msg_id=) asks the
 * server how the payment went; the 3-D Secure page (WebViewActivity, through webViewLauncher)
 * returns its talritix://stripe URL to the presenter.
 */
public class SOFTopupActivity extends BaseActivity {
    public static final int DEFAULT_STATE = 0;

    /** Told when a card was fetched again after a top-up. */
    public interface CardListener {
        void onCardLoaded(String cardId);
    }

    public CardEntity card;
    public boolean isNfcSim;
    public DataSource dataSource;
    public FirebaseHelper firebaseHelper;
    public Object presenter;
    public CardListener cardListener;
    public boolean remoteErrorOccurred;
    public boolean remoteErrorPending;
    public ActivityResultLauncher<Intent> webViewLauncher;

    public static void start(Activity activity, CardEntity card) {
        Intent intent = new Intent(activity, SOFTopupActivity.class);
        intent.putExtra("arg_can_id", card.can);
        intent.putExtra("arg_is_nfc_sim", card.isNfcSimCan);
        intent.putExtra("card_entity", card);
        intent.putExtra("arg_top_up_type", card.type);
        intent.putExtra("arg_is_temp_card", card.isTemporary);
        intent.putExtra("arg_balance_status", card.balanceStatus);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sof_topup);
        TalriTixApplication app = (TalriTixApplication) getApplicationContext();
        dataSource = app.getAppComponent().dataSource();
        firebaseHelper = app.getAppComponent().firebaseHelper();
        card = getIntent().getParcelableExtra("card_entity");
        isNfcSim = getIntent().getBooleanExtra("arg_is_nfc_sim", false);
        presenter = new SOFTopupPresenter(this, dataSource);
        webViewLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new SOFTopupActivityCallback(this));
        if (savedInstanceState == null && card != null && card.isCbtCard()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, withExtras(CbtTopupFragment.newInstance(card))).commit();
        } else if (savedInstanceState == null && card != null && card.isAbtCard()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, withExtras(AbtTopupFragment.newInstance(card))).commit();
        }
    }

    /** The page also gets the caller's extras: call_from and family_group_top_up when it tops up a family member's card. */
    private Fragment withExtras(Fragment page) {
        page.requireArguments().putAll(getIntent().getExtras());
        return page;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri data = intent.getData();
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.container);
        if (data != null && "payment.result.paylah".equals(data.getHost()) && page instanceof BaseTopupFragment) {
            BaseTopupPresenter topup = (BaseTopupPresenter) ((BaseTopupFragment) page).getPresenter();
            topup.queryPaylahResult(topup.createPaylahRecord(data.getQueryParameter("msg_id")));
        }
    }
}
