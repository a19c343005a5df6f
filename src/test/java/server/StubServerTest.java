package server;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

/** The stand-in server's own rules: password, device OTP, token expiry, PIN lock, card payments. */
public class StubServerTest {
    private int status;

    private JsonObject call(String method, String path, String body, String token) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(StubServer.start().url() + path))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        if (token != null) b.header("Authorization", "Bearer " + token);
        HttpResponse<String> r = HttpClient.newHttpClient().send(b.build(), HttpResponse.BodyHandlers.ofString());
        status = r.statusCode();
        return JsonParser.parseString(r.body()).getAsJsonObject();
    }

    private String login(String pin) throws Exception {
        JsonObject r = call("POST", "v2/users/login",
                "{\"mobile_or_email\":\"91234567\",\"password\":\"secret123\",\"device_id\":\"d1\",\"pin_code\":\"" + pin + "\"}", null);
        return r.has("error_code") ? r.get("error_code").getAsString() : r.getAsJsonObject("data").get("access_token").getAsString();
    }

    @Before
    public void seed() throws Exception {
        call("POST", "_stub/reset", null, null);
        call("POST", "_stub/users", "{\"mobile\":\"91234567\",\"email\":\"a@b.c\",\"password\":\"secret123\"}", null);
    }

    @Test
    public void loginChecksPasswordAndNewDeviceOtpAndTokenExpires() throws Exception {
        call("POST", "v2/users/login", "{\"mobile_or_email\":\"91234567\",\"password\":\"wrong\",\"device_id\":\"d1\"}", null);
        assertEquals(400, status);
        assertEquals("E412", login(""));
        call("POST", "v1/mobile-otp", "{\"mobile\":\"91234567\"}", null);
        assertEquals("E442", login("000000".equals(otp()) ? "111111" : "000000"));
        String token = login(otp());
        call("GET", "v1/users/profile", null, token);
        assertEquals(200, status);
        call("POST", "_stub/sessions/expire", "{}", null);
        assertEquals("E401", call("GET", "v1/users/profile", null, token).get("error_code").getAsString());
        assertEquals(401, status);
    }

    private String otp() throws Exception {
        return call("GET", "_stub/otp?to=91234567", null, null).get("otp").getAsString();
    }

    @Test
    public void walletPinLocksAndCardPaymentsCreditOrDecline() throws Exception {
        String token = call("POST", "_stub/login", "{\"mobile_or_email\":\"91234567\"}", null).get("access_token").getAsString();
        call("POST", "_stub/wallets", "{\"owner\":\"91234567\",\"pin\":\"123456\"}", null);
        for (int i = 1; i <= 5; i++) {
            String code = call("POST", "v1/ewallet/verify_pin", "{\"pin\":\"000000\"}", token).get("error_code").getAsString();
            assertEquals(i < 5 ? "E413" : "E407", code);
        }
        assertEquals("E407", call("POST", "v1/ewallet/verify_pin", "{\"pin\":\"123456\"}", token).get("error_code").getAsString());
        String wallet = call("GET", "v1/ewallet/info", null, token).getAsJsonObject("data").getAsJsonObject("wallet_detail").get("ewallet_id").getAsString();
        String good = call("POST", "_stub/sofs", "{\"owner\":\"91234567\",\"number\":\"4242424242424242\"}", null).get("acct_sof_id").getAsString();
        String bad = call("POST", "_stub/sofs", "{\"owner\":\"91234567\",\"number\":\"4000000000000002\"}", null).get("acct_sof_id").getAsString();
        for (String sof : new String[]{good, bad}) {
            String intent = call("POST", "v2/ewallet/topup_with_3ds", "{\"amount\":2000,\"sof_id\":\"" + sof + "\",\"wallet_id\":\"" + wallet + "\"}", token)
                    .getAsJsonObject("data").getAsJsonObject("secure_topup_response").get("payment_intent_id").getAsString();
            String result = call("GET", "v1/webhook/payment-intent/" + intent + "/process/result", null, token).getAsJsonObject("data").get("status").getAsString();
            assertEquals(sof.equals(good) ? "SUCCEED" : "FAILED", result);
        }
        assertEquals(2000, call("GET", "v1/ewallet/" + wallet, null, token).getAsJsonObject("data").get("available_balance").getAsInt());
    }
}
