package com.thoughtworks.ezlink.workflows.main.ewallet.merchant;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.base.BaseActivity;
import com.thoughtworks.ezlink.models.card.QrDetail;
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity;
import com.thoughtworks.ezlink.utils.FirebaseHelper;
import com.thoughtworks.ezlink.utils.UiUtils;

/**
 * Pays a merchant whose QR code was scanned: the wallet ("extra_wallet_entity"), the merchant's
 * detail ("extra_wallet_qr_detail") and the scanned code ("extra_wallet_order_id"). Success and
 * failure screens go on top of the merchant screen.
 */
public class EWalletMerchantActivity extends BaseActivity {
    public FirebaseHelper analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ewallet_merchant);
        analytics = ((TalriTixApplication) getApplicationContext()).appComponent.getFirebaseHelper();
        if (savedInstanceState == null) {
            EWalletEntity entity = getIntent().getParcelableExtra("extra_wallet_entity");
            QrDetail qrDetail = getIntent().getParcelableExtra("extra_wallet_qr_detail");
            String orderId = getIntent().getStringExtra("extra_wallet_order_id");
            UiUtils.addFragment(getSupportFragmentManager(), EWalletMerchantFragment.newInstance(entity, qrDetail, orderId),
                    R.id.content_frame, "EWalletMerchantFragment");
        }
    }

    /** Whether a screen (success or failure) is shown over the merchant screen. */
    public static boolean hasBackStack(FragmentManager fragmentManager) {
        return fragmentManager.getBackStackEntryCount() > 0;
    }
}
