/*
 * Stand-in for the Stripe Android SDK (com.stripe:stripe-android; the served 8.x/9.x are built on the old
 * support library, and Stripe is a payment service): the API client. It sends the requests the SDK sends
 * (form-encoded, the publishable key as bearer) to the stub server's test-mode Stripe endpoints, found
 * through the talritix.server.url setting (else the server_url string resource), and turns error answers
 * into the SDK's exceptions by HTTP status.
 */
package com.stripe.android;

import android.content.Context;

import com.stripe.android.exception.APIConnectionException;
import com.stripe.android.exception.APIException;
import com.stripe.android.exception.AuthenticationException;
import com.stripe.android.exception.CardException;
import com.stripe.android.exception.InvalidRequestException;
import com.stripe.android.exception.StripeException;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.PaymentIntentParams;
import com.stripe.android.model.Source;
import com.stripe.android.model.SourceParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class Stripe {
    private final Context context;
    private String defaultPublishableKey;

    public Stripe(Context context) {
        this.context = context.getApplicationContext();
    }

    public Stripe(Context context, String publishableKey) {
        this(context);
        setDefaultPublishableKey(publishableKey);
    }

    public void setDefaultPublishableKey(String publishableKey) {
        this.defaultPublishableKey = publishableKey;
    }

    public Source createSourceSynchronous(SourceParams params) throws StripeException {
        return createSourceSynchronous(params, defaultPublishableKey);
    }

    public Source createSourceSynchronous(SourceParams params, String publishableKey) throws StripeException {
        return Source.fromString(request("POST", "v1/sources", params.toParamMap(), publishableKey));
    }

    public PaymentIntent retrievePaymentIntentSynchronous(PaymentIntentParams params, String publishableKey) throws StripeException {
        String id = PaymentIntent.parseIdFromClientSecret(params.getClientSecret());
        String query = "?client_secret=" + encode(params.getClientSecret());
        return PaymentIntent.fromString(request("GET", "v1/payment_intents/" + encode(id) + query, null, publishableKey));
    }

    public PaymentIntent confirmPaymentIntentSynchronous(PaymentIntentParams params, String publishableKey) throws StripeException {
        String id = PaymentIntent.parseIdFromClientSecret(params.getClientSecret());
        return PaymentIntent.fromString(request("POST", "v1/payment_intents/" + encode(id) + "/confirm", params.toParamMap(), publishableKey));
    }

    /**
     * The SDK sends its requests to Stripe's own API host. This stub uses the talritix.server.url
     * property first, then a server_url string resource, and then a local address on port 8080. It
     * adds a trailing slash to whichever it picks, so a path such as "v1/sources" can be appended
     * directly.
     */
    private String baseUrl() {
        String url = System.getProperty("talritix.server.url");
        if (url == null || url.isEmpty()) {
            int id = context.getResources().getIdentifier("server_url", "string", context.getPackageName());
            url = id != 0 ? context.getString(id) : "http://127.0.0.1:8080/";
        }
        return url.endsWith("/") ? url : url + "/";
    }

    private String request(String method, String path, Map<String, Object> form, String publishableKey) throws StripeException {
        if (publishableKey == null || publishableKey.trim().isEmpty()) {
            throw new AuthenticationException("No API key provided.", null, 0, null);
        }
        int status;
        String body;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(80000);
            connection.setRequestProperty("Authorization", "Bearer " + publishableKey);
            if (form != null) {
                StringBuilder encoded = new StringBuilder();
                appendForm(encoded, null, form);
                byte[] bytes = encoded.toString().getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
            }
            status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            body = in == null ? "" : read(in);
            connection.disconnect();
        } catch (IOException e) {
            throw new APIConnectionException("IOException during API request to Stripe: " + e.getMessage(), null, 0, e);
        }
        if (status >= 200 && status < 300) return body;
        throw toException(status, body);
    }

    /**
     * Every exception built here has a null request id. The SDK instead takes the request id from
     * the Request-Id header of Stripe's answer.
     */
    private static StripeException toException(int status, String body) {
        String message = "An error occurred with Stripe (HTTP " + status + ")";
        String code = null;
        String param = null;
        String declineCode = null;
        try {
            JSONObject error = new JSONObject(body).getJSONObject("error");
            message = error.optString("message", message);
            code = error.isNull("code") ? null : error.optString("code", null);
            param = error.isNull("param") ? null : error.optString("param", null);
            declineCode = error.isNull("decline_code") ? null : error.optString("decline_code", null);
        } catch (JSONException ignored) {
            // not Stripe's error shape: the generic message stays
        }
        switch (status) {
            case 400:
            case 404:
                return new InvalidRequestException(message, null, status, null);
            case 401:
                return new AuthenticationException(message, null, status, null);
            case 402:
                return new CardException(message, null, code, param, declineCode);
            default:
                return new APIException(message, null, status, null);
        }
    }

    @SuppressWarnings("unchecked")
    private static void appendForm(StringBuilder out, String prefix, Map<String, Object> params) {
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() == null) continue;
            String key = prefix == null ? entry.getKey() : prefix + "[" + entry.getKey() + "]";
            if (entry.getValue() instanceof Map) {
                appendForm(out, key, (Map<String, Object>) entry.getValue());
            } else {
                if (out.length() > 0) out.append('&');
                out.append(encode(key)).append('=').append(encode(String.valueOf(entry.getValue())));
            }
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
        in.close();
        return buffer.toString("UTF-8");
    }
}
