package com.thoughtworks.ezlink.workflows.main.ewallet.pay;

import static com.thoughtworks.ezlink.workflows.main.ewallet.detail.EWalletDetailTest.MOBILE;
import static com.thoughtworks.ezlink.workflows.main.ewallet.detail.EWalletDetailTest.seedWallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 23, wallet pay: a merchant app's pay link opens the pay screen with its order; the user confirms and
 * pays with the PIN, the wallet pays the order and the result screen shows the payment.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletPayMerchantTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the merchant app's link to a $4.50 order of Book Nook, confirms it and enters pin. */
    private WalletPayActivity openAndPay(String pin) {
        seedWallet(2000, "");
        TestServer.post("_stub/payment-orders", "{\"txn_ref_id\":\"R23\",\"app_id\":\"BOOKS\",\"merchant_name\":\"Book Nook\",\"amount\":\"450\"}");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://bff.wallet.example/uma-app/ewallet/third-party-pay?txn_ref_id=R23"
                + "&app_id=BOOKS&signature=s1&timestamp=" + System.currentTimeMillis() + "&nonce_string=n1")).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = app.getPackageManager().queryIntentActivities(link, 0).stream()
                .filter(r -> r.activityInfo.name.equals(WalletPayActivity.class.getName())).findFirst().get();
        link.setClassName(app, target.activityInfo.name);
        WalletPayActivity screen = Robolectric.buildActivity(WalletPayActivity.class, link).setup().get();
        TestServer.settle();
        assertEquals(screen.getString(R.string.wallet_pay_proceed), ((TextView) screen.findViewById(R.id.pay_button)).getText().toString());

        screen.findViewById(R.id.pay_button).performClick();
        TestServer.settle();
        DialogFragment confirm = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ConfirmMerchantDialog");
        assertEquals("Book Nook", ((TextView) confirm.requireView().findViewById(R.id.merchant_name)).getText().toString());
        confirm.requireView().findViewById(R.id.confirm_pay).performClick();
        TestServer.settle();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pin_code)).setText(pin);
        TestServer.settle();
        return screen;
    }

    @Test
    public void aMerchantAppsOrderIsPaidFromTheWalletWithThePin() {
        openAndPay("123456");
        assertTrue(TestServer.get("_stub/payment-orders/R23").contains("\"paid\":true"));
        assertTrue(TestServer.get("_stub/wallets/" + MOBILE).contains("\"available_balance\":1550"));
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(WalletPaymentResultActivity.class.getName(), result.getComponent().getClassName());
        WalletPaymentResultActivity done = Robolectric.buildActivity(WalletPaymentResultActivity.class, result).setup().get();
        assertEquals(done.getString(R.string.payment_successful), ((TextView) done.findViewById(R.id.tv_payment_status)).getText().toString());
        assertEquals("Book Nook", ((TextView) done.findViewById(R.id.tv_merchant_name)).getText().toString());
        assertEquals("4.50", ((TextView) done.findViewById(R.id.tv_payment_amount)).getText().toString());
    }

    @Test
    public void aWrongPinIsRefusedAndNothingIsPaid() {
        openAndPay("000000");
        assertEquals("Incorrect PIN. 4 attempt(s) left.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.error_message)).getText().toString());
        assertTrue(TestServer.get("_stub/payment-orders/R23").contains("\"paid\":false"));
        assertTrue(TestServer.get("_stub/wallets/" + MOBILE).contains("\"available_balance\":2000"));
    }
}
