/*
 * Robolectric flows around the wallet's payment-code activity, driven by TestServer stubs and
 * Robolectric shadows. openAndAuthorise seeds a wallet, stubs a KYC record, grants location, opens
 * the wallet detail screen, follows its click to the payment-code activity and taps Authorise. The
 * tests then feed that activity a location fix, a wallet status the server refuses, or pushes sent
 * through NotificationService. shownCode reads the text the code view displays, so both the
 * success test and the refusal test check the same view.
 */
package com.thoughtworks.ezlink.workflows.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.EWalletDetailActivity;
import com.thoughtworks.ezlink.workflows.main.MainActivity;
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.EWalletDetailTest;
import com.thoughtworks.ezlink.workflows.main.ewallet.mainpage.MyCardsTest;
import com.thoughtworks.ezlink.workflows.main.ewallet.mainpage.TalriTixCardsFragment;
import com.thoughtworks.ezlink.workflows.notification.NotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 26, Alipay+ payment code: from the e-wallet screen a verified user opens Alipay+, authorises it and is shown
 * the payment code the SDK issues once the server's authorisation code has signed the wallet in; a wallet the
 * server will not authorise gets the error screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AlipayPaymentCodeTest {

    /** A verified user opens Alipay+ from the e-wallet screen and taps Authorise. */
    static AlipayActivity openAndAuthorise(String walletExtra) {
        // walletExtra goes to seedWallet as it is; the refusal test uses it to add a status field
        // to the seeded wallet's JSON.
        Intent walletIntent = new Intent(RuntimeEnvironment.getApplication(), EWalletDetailActivity.class)
                .putExtra("arg_ewallet", EWalletDetailTest.seedWallet(2500, walletExtra));
        // The KYC stub names its owner by EWalletDetailTest.MOBILE, matching the seeded user.
        TestServer.post("_stub/kyc", "{\"owner\":\"" + EWalletDetailTest.MOBILE + "\",\"status\":\"A\"}");
        // The user allowed location when the wallet screen asked for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Settling after setup lets the screen's server calls finish before the click.
        EWalletDetailActivity walletScreen = Robolectric.buildActivity(EWalletDetailActivity.class, walletIntent).setup().get();
        TestServer.settle();
        walletScreen.findViewById(R.id.ll_alipay).performClick();
        TestServer.settle();
        // The wallet screen only starts the payment-code activity; that intent is captured here
        // and used to build the activity below.
        Intent next = shadowOf(walletScreen).getNextStartedActivity();
        assertEquals(AlipayActivity.class.getName(), next.getComponent().getClassName());

        // Built from the captured intent, so it receives the same extras the wallet screen passed.
        AlipayActivity alipay = Robolectric.buildActivity(AlipayActivity.class, next).setup().get();
        alipay.findViewById(R.id.authorize_button).performClick();
        TestServer.settle();
        return alipay;
    }

    static String shownCode(AlipayActivity alipay) {
        // Relies on the view's child order: child 0 of the container, then child 1 inside that, is
        // taken as the code text.
        ViewGroup codeView = (ViewGroup) ((ViewGroup) alipay.findViewById(R.id.standard_payment_code_view)).getChildAt(0);
        return ((TextView) codeView.getChildAt(1)).getText().toString();
    }

    @Test
    public void authorisingShowsThePaymentCode() {
        AlipayActivity alipay = openAndAuthorise("");
        // The phone's position arrives from its location provider.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(35.68);
        here.setLongitude(139.76);
        here.setTime(System.currentTimeMillis());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        TestServer.settle();

        String shown = shownCode(alipay);
        // Expected shape: four digits starting with 28, then four space-separated groups of four,
        // for example 2812 3456 7890 1234 5678.
        assertTrue(shown, shown.matches("28\\d\\d( \\d{4}){4}"));
    }

    @Test
    public void theCardListsWalletCodeIconOpensAlipayForAVerifiedUser() {
        EWalletDetailTest.seedWallet(2500, "");
        TestServer.post("_stub/kyc", "{\"owner\":\"" + EWalletDetailTest.MOBILE + "\",\"status\":\"A\"}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.settle();
        TalriTixCardsFragment page = MyCardsTest.find(home.getSupportFragmentManager());
        // The list has no real window under Robolectric, so it is measured and laid out at 1080 by
        // 20000 pixels to create its item views before findViewById can reach the icon.
        page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        page.recyclerView.layout(0, 0, 1080, 20000);

        // findViewById returns the first wallet-code icon in the laid-out list.
        page.recyclerView.findViewById(R.id.ewallet_qrcode).performClick();
        TestServer.settle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AlipayActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aRefusedAuthorisationShowsTheErrorAndNoCode() {
        // The added status field makes the server refuse to authorise this wallet.
        AlipayActivity alipay = openAndAuthorise(",\"status\":\"SUSPENDED\"");

        assertEquals(View.VISIBLE, alipay.findViewById(R.id.error_container).getVisibility());
        assertEquals(View.GONE, alipay.findViewById(R.id.qrcode_container).getVisibility());
        assertEquals("Something went wrong", ((TextView) alipay.findViewById(R.id.error_description)).getText().toString());
        // No run of four digits may appear in the code view, so no partial code is shown beside
        // the error.
        assertFalse(shownCode(alipay).matches(".*\\d{4}.*"));
    }

    /** A payment push arriving on the payment-code screen opens its result in its place; a refund push then shows its notice. */
    @Test
    public void aPaymentPushOpensItsResultAndARefundPushItsNotice() {
        AlipayActivity alipay = openAndAuthorise("");
        // The data has a SUCCESS status and amounts in two currencies; the result screen shows the
        // foreign amount, then the local amount in brackets.
        push("DISPLAY_TYPE_ALIPAY_PAYMENT", "Payment made", "{\"status\":\"SUCCESS\",\"merchantName\":\"Ramen Ya\","
                + "\"foreignAmount\":\"1200\",\"foreignCurrencyCode\":\"JPY\",\"localAmount\":\"10.80\"}");
        Intent result = shadowOf(alipay).getNextStartedActivity();
        assertEquals(PaymentResultActivity.class.getName(), result.getComponent().getClassName());
        // The payment-code activity finishes, so the result takes its place instead of stacking
        // above it.
        assertTrue(alipay.isFinishing());
        PaymentResultActivity shown = Robolectric.buildActivity(PaymentResultActivity.class, result).setup().get();
        assertEquals("Ramen Ya", ((TextView) shown.findViewById(R.id.merchant_name)).getText().toString());
        assertEquals("JPY 1200 (S$10.80)", ((TextView) shown.findViewById(R.id.merchant_amount)).getText().toString());

        // Each push builds a new NotificationService; this refund push with action ALERT shows its
        // title in a dialog, found as the latest dialog Robolectric recorded.
        push("DISPLAY_TYPE_ALIPAY_REFUND", "Refund on its way", "{\"action\":\"ALERT\"}");
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // The title view's id comes from the ui module's R class, not the app's.
        assertEquals("Refund on its way", ((TextView) notice.findViewById(com.thoughtworks.ezlink.ui.R.id.titleTv)).getText().toString());
    }

    /** As the messaging SDK delivers a push: a MESSAGING_EVENT intent whose extras are its data. */
    private static void push(String type, String title, String data) {
        // The sender, title, type and data all travel as extras; type decides whether the push is
        // handled as a payment or a refund.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "sender-1")
                .putExtra("title", title).putExtra("type", type).putExtra("data", data);
        // startCommand with flags 0 and start id 1 delivers the intent as a system start would,
        // and settle lets the resulting work run.
        Robolectric.buildService(NotificationService.class, message).create().startCommand(0, 1);
        TestServer.settle();
    }
}
