package com.thoughtworks.ezlink.workflows.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.EWalletDetailActivity;
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.EWalletDetailTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 26, Alipay+ payment code: from the e-wallet screen a verified user opens Alipay+, authorises it and is shown
 * the payment code the SDK issues once the server's authorisation code has signed the wallet in.
 */
@RunWith(RobolectricTestRunner.class)
public class AlipayPaymentCodeTest {

    @Test
    public void authorisingShowsThePaymentCode() {
        Intent walletIntent = new Intent(RuntimeEnvironment.getApplication(), EWalletDetailActivity.class)
                .putExtra("arg_ewallet", EWalletDetailTest.seedWallet(2500, ""));
        TestServer.post("_stub/kyc", "{\"owner\":\"" + EWalletDetailTest.MOBILE + "\",\"status\":\"A\"}");
        Application app = RuntimeEnvironment.getApplication();
        // The user allowed location when the wallet screen asked for it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        EWalletDetailActivity walletScreen = Robolectric.buildActivity(EWalletDetailActivity.class, walletIntent).setup().get();
        TestServer.settle();
        walletScreen.findViewById(R.id.ll_alipay).performClick();
        TestServer.settle();
        Intent next = shadowOf(walletScreen).getNextStartedActivity();
        assertEquals(AlipayActivity.class.getName(), next.getComponent().getClassName());

        AlipayActivity alipay = Robolectric.buildActivity(AlipayActivity.class, next).setup().get();
        alipay.findViewById(R.id.authorize_button).performClick();
        TestServer.settle();
        // The phone's position arrives from its location provider.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(35.68);
        here.setLongitude(139.76);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        TestServer.settle();

        ViewGroup codeView = (ViewGroup) ((ViewGroup) alipay.findViewById(R.id.standard_payment_code_view)).getChildAt(0);
        String shown = ((TextView) codeView.getChildAt(1)).getText().toString();
        assertTrue(shown, shown.matches("28\\d\\d( \\d{4}){4}"));
    }
}
