package com.thoughtworks.ezlink;

import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;

import com.thoughtworks.ezlink.data.source.remote.RemoteDataSourceModule;
import com.thoughtworks.ezlink.models.authentication.UserEntity;

import org.robolectric.RuntimeEnvironment;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Tests talk to the back-end stand-in (started by StubServerListener) over HTTP, as a user would:
 * its /_stub/... endpoints seed and read the server's state.
 */
public final class TestServer {
    private TestServer() {
    }

    /** The server's base URL, e.g. http://127.0.0.1:34567/ */
    public static String url() {
        String url = System.getProperty("talritix.server.url");
        if (url == null) throw new IllegalStateException("talritix.server.url is not set (StubServerListener)");
        return url;
    }

    /** GET path (relative to the base URL); returns the body, failing on a non-2xx answer. */
    public static String get(String path) {
        return call("GET", path, null);
    }

    /** POST a JSON body to path; returns the body, failing on a non-2xx answer. */
    public static String post(String path, String json) {
        return call("POST", path, json);
    }

    /** Clears the server's state back to its defaults. */
    public static void reset() {
        post("_stub/reset", "{}");
    }

    /** Logs the seeded user in on the server and stores it on the device with that session, as after a login. */
    public static UserEntity signIn(String mobile) {
        UserEntity user = new RemoteDataSourceModule().provideGson()
                .fromJson(post("_stub/login", "{\"mobile_or_email\":\"" + mobile + "\"}"), UserEntity.class);
        ((TalriTixApplication) RuntimeEnvironment.getApplication()).appComponent.accountUtil().saveAccount(user, true);
        return user;
    }

    private static final java.util.concurrent.atomic.AtomicInteger RUNNING = new java.util.concurrent.atomic.AtomicInteger();

    /**
     * Lets the app's main thread and its server calls run, as a user waiting would: the main looper's clock moves on
     * (at least 1.5 s) until, three checks in a row, no Rx task runs (the app's Retrofit calls are made in them) and
     * the main looper is idle; at most 20 s.
     */
    public static void settle() {
        if (RxJavaPlugins.getScheduleHandler() == null) RxJavaPlugins.setScheduleHandler(task -> () -> {
            RUNNING.incrementAndGet();
            try {
                task.run();
            } finally {
                RUNNING.decrementAndGet();
            }
        });
        long end = System.nanoTime() + 20_000_000_000L;
        for (int i = 0, quiet = 0; (i < 15 || quiet < 3) && System.nanoTime() < end; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            quiet = RUNNING.get() == 0 && org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }

    /**
     * Android's part of AccountManager.addAccount(type, .., options, caller, ..), which Robolectric's
     * ShadowAccountManager only records: binds the service the manifest declares for the authenticator
     * action, asks it for the account, and starts the screen it answers (KEY_INTENT) from the caller.
     */
    @SuppressWarnings("unchecked")
    public static void addAccountAsTheSystem(android.app.Activity caller) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.os.Bundle options = org.robolectric.Shadows.shadowOf(AccountManager.get(app)).getNextAddAccountOptions();
        android.content.Intent bind = new android.content.Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(app.getPackageName());
        String service = app.getPackageManager().resolveService(bind, 0).serviceInfo.name;
        // held by the system, the binder's caller
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCOUNT_MANAGER);
        IAccountAuthenticator authenticator = IAccountAuthenticator.Stub.asInterface(org.robolectric.Robolectric.buildService(
                (Class<? extends android.app.Service>) Class.forName(service), bind).create().get().onBind(bind));
        android.os.Bundle[] answer = new android.os.Bundle[1];
        authenticator.addAccount(new IAccountAuthenticatorResponse.Stub() {
            @Override public void onResult(android.os.Bundle result) { answer[0] = result; }
            @Override public void onRequestContinued() { }
            @Override public void onError(int code, String message) { throw new AssertionError(message); }
        }, app.getString(R.string.account_type), null, null, options);
        caller.startActivity(answer[0].getParcelable(AccountManager.KEY_INTENT));
    }

    private static String call(String method, String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url() + path).openConnection();
            c.setRequestMethod(method);
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = c.getResponseCode();
            InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
            String body = in == null ? "" : read(in);
            if (code >= 300) throw new IllegalStateException(method + " " + path + " -> " + code + " " + body);
            return body;
        } catch (IOException e) {
            throw new IllegalStateException(method + " " + path, e);
        }
    }

    private static String read(InputStream in) throws IOException {
        try (in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
