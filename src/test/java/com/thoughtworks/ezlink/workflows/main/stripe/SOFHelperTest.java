/*
 * Drives card top-ups end to end against a local test server through SOFHelper. Each test seeds a
 * user, a login token and a stored-value card holding 1000 cents. It then registers a saved card
 * as a source of funds and requests a 3-D Secure top-up of 2000 cents. The returned client secret
 * is confirmed through the helper. The server's own result for the intent and the card's balance
 * are checked afterwards: a paid top-up leaves 3000 and a declined one leaves 1000. The app-facing
 * requests in call all carry the bearer token that setUp stores.
 */
package com.thoughtworks.ezlink.workflows.main.stripe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.stripe.android.Stripe;
import com.stripe.android.exception.CardException;
import com.stripe.android.model.Card;
import com.stripe.android.model.SourceParams;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.definitions.StripeConfig;
import com.thoughtworks.ezlink.utils.FirebaseHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;

/** A card top-up's payment intent confirmed through Stripe (stand-in): paid, declined, or held for 3-D Secure. */
@RunWith(RobolectricTestRunner.class)
public class SOFHelperTest {
    private SOFHelper helper;
    private String token;

    @Before
    public void setUp() throws Exception {
        // Clearing the server first means each test sees only the user, login and card seeded
        // below, so the balance assertions can rely on the card starting at 1000 cents.
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"81230001\",\"email\":\"sof@example.com\",\"password\":\"Passw0rd!\"}");
        // The stub login's access_token is kept for call, which sends it as a Bearer header so the
        // top-up and result endpoints act for this user.
        token = new JSONObject(TestServer.post("_stub/login", "{\"mobile_or_email\":\"81230001\"}")).getString("access_token");
        TestServer.post("_stub/cards", "{\"can\":\"8009100012345678\",\"type\":\"CBT\",\"balance\":1000,\"owner\":\"81230001\"}");
        FirebaseHelper analytics = new FirebaseHelper();
        // The analytics wrapper's field is assigned directly with an instance bound to the
        // Robolectric application before the wrapper is handed to the helper.
        analytics.analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        // Only the Stripe client and the analytics wrapper are supplied; the first and third
        // constructor arguments are null.
        helper = new SOFHelper(null, new Stripe(RuntimeEnvironment.getApplication()), null, analytics);
    }

    /** The app's top-up request for $20 (in cents) from the saved card; returns {payment intent id, client secret}. */
    private String[] topUp(String sofId) throws Exception {
        // The answer nests the intent under data.secure_topup_response. Index 0 of the returned
        // array, the intent id, goes to the server's result and 3-D Secure endpoints. Index 1, the
        // client secret, goes to the helper.
        JSONObject secure = new JSONObject(call("POST", "v2/card/topup_with_3ds",
                "{\"can\":\"8009100012345678\",\"amount\":\"2000\",\"sof_id\":\"" + sofId + "\"}"))
                .getJSONObject("data").getJSONObject("secure_topup_response");
        return new String[]{secure.getString("payment_intent_id"), secure.getString("client_secret")};
    }

    private String savedCard(String number) throws Exception {
        // The acct_sof_id the server assigns to this card is what topUp sends as sof_id and what
        // confirmPayment receives.
        return new JSONObject(TestServer.post("_stub/sofs", "{\"owner\":\"81230001\",\"number\":\"" + number + "\"}")).getString("acct_sof_id");
    }

    private String result(String intentId) throws Exception {
        // Reads the server's own record of the intent, such as SUCCEED or FAILED, separately from
        // the status the helper returned.
        return new JSONObject(call("GET", "v1/webhook/payment-intent/" + intentId + "/process/result", null)).getJSONObject("data").getString("status");
    }

    private long balance() throws Exception {
        // The balance is read from the stub, in cents, rather than through the app.
        return new JSONObject(TestServer.get("_stub/cards/8009100012345678")).getLong("balance_cents");
    }

    @Test
    public void savedCardPaysAndTheServerCreditsTheCard() throws Exception {
        String sof = savedCard("4242424242424242");
        String[] intent = topUp(sof);
        // blockingGet waits for the confirmation. The seeded 1000 plus the 2000 top-up gives the
        // 3000 asserted below.
        assertEquals("succeeded", helper.confirmPayment(sof, intent[1], StripeConfig.RETURN_URL).blockingGet().getStatus());
        assertEquals("SUCCEED", result(intent[0]));
        assertEquals(3000, balance());
    }

    @Test
    public void declinedCardFailsAndNothingIsCredited() throws Exception {
        String sof = savedCard("4000000000000002");
        String[] intent = topUp(sof);
        Throwable error = null;
        try {
            // blockingGet rethrows a checked failure wrapped in a RuntimeException, so the cause
            // is taken. If nothing is thrown, error stays null and the instanceof check fails.
            helper.confirmPayment(sof, intent[1], StripeConfig.RETURN_URL).blockingGet();
        } catch (RuntimeException e) {
            error = e.getCause();
        }
        assertTrue(error instanceof CardException);
        assertEquals("FAILED", result(intent[0]));
        assertEquals(1000, balance());
    }

    @Test
    public void threeDSecureCardAsksForAuthenticationThenPays() throws Exception {
        String sof = savedCard("4242424242424242");
        String[] intent = topUp(sof);
        // A second Stripe client creates the source from raw card parameters instead of the saved
        // card, so this confirmation carries a card for which the test expects authentication to
        // be required.
        String source = new Stripe(RuntimeEnvironment.getApplication()).createSourceSynchronous(new SourceParams().setType("card")
                .setApiParameterMap(Map.of("number", "4000000000003063", "exp_month", 12, "exp_year", 2039, "cvc", "123")),
                StripeConfig.PUBLISHABLE_KEY).getId();
        PaymentSecureException secure = null;
        try {
            // Only PaymentSecureException is caught. Any other error fails the test, and if
            // nothing is thrown, secure stays null and the next line fails.
            helper.confirmPayment(source, intent[1], StripeConfig.RETURN_URL).blockingGet();
        } catch (PaymentSecureException e) {
            secure = e;
        }
        assertTrue(secure.getAuthorizationUrl().getPath().endsWith("/_stub/stripe/3ds/" + intent[0]));
        // Approving on the server's 3-D Secure page for this intent happens before the intent is
        // retrieved again, and the status check below relies on that order.
        TestServer.post("_stub/stripe/3ds/" + intent[0], "{\"result\":\"approve\"}");
        assertEquals("succeeded", helper.retrievePaymentIntent(intent[1]).blockingGet().getStatus());
        assertEquals("SUCCEED", result(intent[0]));
        assertEquals(3000, balance());
    }

    private String call(String method, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestServer.url() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Bearer " + token);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Statuses of 400 and above are read from the error stream so their body is still
        // returned. The \A delimiter makes the scanner read the whole body as one token, and an
        // empty body yields "".
        try (Scanner s = new Scanner(c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream(), "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }
}
