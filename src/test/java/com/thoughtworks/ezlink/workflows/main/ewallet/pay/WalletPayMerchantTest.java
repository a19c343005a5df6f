/*
 * Robolectric tests drive the pay screen the way a merchant app's pay link reaches it. Each test
 * seeds a wallet and a payment order on the test server, resolves the link through the package
 * manager to the pay activity and builds the activity with it. openAndPay carries a test through
 * the proceed button, the confirm dialog and the PIN dialog. The tests then check the order and
 * wallet held by the server and the result screen that the pay screen starts. TestServer.settle
 * follows each step that reaches the server, so replies land before the next check. Amounts are in
 * cents, so the order's 450 shows as 4.50.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.pay;

import static com.thoughtworks.ezlink.workflows.main.ewallet.detail.EWalletDetailTest.MOBILE;
import static com.thoughtworks.ezlink.workflows.main.ewallet.detail.EWalletDetailTest.seedWallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Looper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.workflows.main.ewallet.topup.EWalletTopUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 23, wallet pay: a merchant app's pay link opens the pay screen with its order; the user confirms and
 * pays with the PIN, the wallet pays the order and the result screen shows the payment.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletPayMerchantTest {
    /**
     * The application context resolves the link and records the activities started from it, which
     * the tests read back with shadowOf(app).
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The JSON is left without its closing brace so callers can append more order fields, such as
     * ttl_seconds, before closing it.
     */
    private static final String ORDER = "{\"txn_ref_id\":\"R23\",\"app_id\":\"BOOKS\",\"merchant_name\":\"Book Nook\",\"amount\":\"450\"";

    /** Opens the merchant app's link to a $4.50 order of Book Nook (orderExtra: more fields of it). */
    private WalletPayActivity open(long balanceCents, String orderExtra) {
        // Settling after setup lets the order request finish, so callers see the loaded order or
        // the error page rather than the loading state.
        WalletPayActivity screen = openScreen(balanceCents, orderExtra).get();
        TestServer.settle();
        return screen;
    }

    /**
     * Returns the controller rather than the activity so a test can recreate the activity, as the
     * rotation test does.
     */
    private ActivityController<WalletPayActivity> openScreen(long balanceCents, String orderExtra) {
        seedWallet(balanceCents, "");
        // orderExtra goes in before the closing brace, so it must be empty or start with a comma.
        TestServer.post("_stub/payment-orders", ORDER + orderExtra + "}");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://bff.wallet.example/uma-app/ewallet/third-party-pay?txn_ref_id=R23"
                + "&app_id=BOOKS&signature=s1&timestamp=" + System.currentTimeMillis() + "&nonce_string=n1")).addCategory(Intent.CATEGORY_BROWSABLE);
        // The link is matched against the intent filters the manifest declares; findFirst().get()
        // throws if WalletPayActivity does not accept this browsable https link, so the test also
        // covers that filter.
        ResolveInfo target = app.getPackageManager().queryIntentActivities(link, 0).stream()
                .filter(r -> r.activityInfo.name.equals(WalletPayActivity.class.getName())).findFirst().get();
        // Once resolved, the intent is made explicit so the controller builds exactly that
        // activity with the link's data.
        link.setClassName(app, target.activityInfo.name);
        return Robolectric.buildActivity(WalletPayActivity.class, link).setup();
    }

    /** Opens the order, confirms it and enters pin; expiring: the order runs out while the PIN is asked. */
    private WalletPayActivity openAndPay(String pin, boolean expiring) {
        WalletPayActivity screen = open(2000, "");
        // With 2000 cents against a 450-cent order, the button offers to proceed rather than to
        // top up.
        assertEquals(screen.getString(R.string.wallet_pay_proceed), ((TextView) screen.findViewById(R.id.pay_button)).getText().toString());

        screen.findViewById(R.id.pay_button).performClick();
        TestServer.settle();
        // The confirm dialog is a fragment found by its tag; its own view holds the merchant name
        // and the confirm button.
        DialogFragment confirm = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ConfirmMerchantDialog");
        assertEquals("Book Nook", ((TextView) confirm.requireView().findViewById(R.id.merchant_name)).getText().toString());
        confirm.requireView().findViewById(R.id.confirm_pay).performClick();
        TestServer.settle();
        // Posting the same order again with a ttl of 0 after the confirm step means the PIN
        // entered next pays an order that has run out.
        if (expiring) TestServer.post("_stub/payment-orders", ORDER + ",\"ttl_seconds\":\"0\"}");
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pin_code)).setText(pin);
        TestServer.settle();
        return screen;
    }

    @Test
    public void aMerchantAppsOrderIsPaidFromTheWalletWithThePin() {
        // 2000 cents minus the 450-cent order leaves the 1550 checked below.
        openAndPay("123456", false);
        assertTrue(TestServer.get("_stub/payment-orders/R23").contains("\"paid\":true"));
        assertTrue(TestServer.get("_stub/wallets/" + MOBILE).contains("\"available_balance\":1550"));
        // Started activities are only recorded, so the result screen is built by hand from the
        // recorded intent to check what it shows.
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(WalletPaymentResultActivity.class.getName(), result.getComponent().getClassName());
        WalletPaymentResultActivity done = Robolectric.buildActivity(WalletPaymentResultActivity.class, result).setup().get();
        assertEquals(done.getString(R.string.payment_successful), ((TextView) done.findViewById(R.id.tv_payment_status)).getText().toString());
        assertEquals("Book Nook", ((TextView) done.findViewById(R.id.tv_merchant_name)).getText().toString());
        assertEquals("4.50", ((TextView) done.findViewById(R.id.tv_payment_amount)).getText().toString());
    }

    @Test
    public void aWrongPinIsRefusedAndNothingIsPaid() {
        openAndPay("000000", false);
        // A wrong PIN leaves the PIN dialog open with its error and leaves both the order and the
        // 2000-cent balance unchanged.
        assertEquals("Incorrect PIN. 4 attempt(s) left.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.error_message)).getText().toString());
        assertTrue(TestServer.get("_stub/payment-orders/R23").contains("\"paid\":false"));
        assertTrue(TestServer.get("_stub/wallets/" + MOBILE).contains("\"available_balance\":2000"));
    }

    /** The order runs out while the PIN is asked: the payment fails, the result says so and the pay screen stays for a retry. */
    @Test
    public void aPaymentThatFailsShowsTheFailureAndKeepsThePayScreen() {
        WalletPayActivity screen = openAndPay("123456", true);
        Intent result = shadowOf(app).getNextStartedActivity();
        WalletPaymentResultActivity done = Robolectric.buildActivity(WalletPaymentResultActivity.class, result).setup().get();
        assertEquals(done.getString(R.string.payment_failed), ((TextView) done.findViewById(R.id.tv_payment_status)).getText().toString());
        // The failure opens the result screen but leaves the pay screen running, so the user can
        // try again.
        assertFalse(screen.isFinishing());
        assertTrue(TestServer.get("_stub/wallets/" + MOBILE).contains("\"available_balance\":2000"));
    }

    /** Turned while the confirm dialog shows: its Confirm still asks for the PIN, and the order is paid. */
    @Test
    public void afterARotationTheConfirmDialogStillPays() {
        // openScreen is used directly because the test needs the controller for recreate.
        ActivityController<WalletPayActivity> pay = openScreen(2000, "");
        TestServer.settle();
        pay.get().findViewById(R.id.pay_button).performClick();
        TestServer.settle();
        // recreate destroys and rebuilds the activity, so the dialog fragment is looked up again
        // through the new activity's fragment manager.
        pay.recreate();
        TestServer.settle();
        DialogFragment confirm = (DialogFragment) pay.get().getSupportFragmentManager().findFragmentByTag("ConfirmMerchantDialog");
        confirm.requireView().findViewById(R.id.confirm_pay).performClick();
        TestServer.settle();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pin_code)).setText("123456");
        TestServer.settle();
        assertTrue(TestServer.get("_stub/payment-orders/R23").contains("\"paid\":true"));
    }

    /** A link to an order already expired shows the error page in place of the order. */
    @Test
    public void anExpiredOrderShowsTheErrorPage() {
        // A ttl of 0 makes the order expired as it loads.
        WalletPayActivity screen = open(2000, ",\"ttl_seconds\":\"0\"");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.loading_error_view).getVisibility());
        // The content is made INVISIBLE rather than GONE, and the check depends on that exact
        // value.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.content_layout).getVisibility());
    }

    /** A wallet holding too little is sent to the top-up; back from it, the pay screen hands over to the merchant app's address. */
    @Test
    public void tooLittleInTheWalletTopsUpThenReturnsToTheMerchantApp() {
        ComponentName merchantApp = new ComponentName("com.example.books", "com.example.books.PayReturn");
        IntentFilter returns = new IntentFilter(Intent.ACTION_VIEW);
        returns.addCategory(Intent.CATEGORY_DEFAULT);
        returns.addDataScheme("ssphboas7parent");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(merchantApp);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(merchantApp, returns);
        // 300 cents is less than the 450-cent order, so the button offers a top-up.
        WalletPayActivity screen = open(300, "");
        assertEquals(screen.getString(R.string.wallet_pay_top_up), ((TextView) screen.findViewById(R.id.pay_button)).getText().toString());

        screen.findViewById(R.id.pay_button).performClick();
        ShadowActivity.IntentForResult topUp = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(EWalletTopUpActivity.class.getName(), topUp.intent.getComponent().getClassName());
        // Even a cancelled top-up leads back to the merchant app; the looper is idled so the
        // result handling runs.
        shadowOf(screen).receiveResult(topUp.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        Uri back = shadowOf(screen).getNextStartedActivity().getData();
        assertEquals("ssphboas7parent", back.getScheme());
        assertTrue(back.toString(), back.toString().contains("txm_ref_id=R23"));
        assertTrue(screen.isFinishing());
    }
}
