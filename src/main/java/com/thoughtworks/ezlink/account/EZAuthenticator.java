/*
 * Account authenticator that the Android account system calls for this app's account type. Adding
 * an account does not create one directly; it returns an intent for the login screen, which
 * receives the caller's response object. getAuthToken reads the token saved in the account's user
 * data by AccountUtil without any network call. Editing properties, token labels, feature queries
 * and credential updates throw UnsupportedOperationException, and confirmCredentials returns null.
 */
package com.thoughtworks.ezlink.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils;
import com.thoughtworks.ezlink.workflows.login.LoginActivity;
import com.thoughtworks.ezlink.workflows.login.LoginActivityV2;

/**
 * Authenticator for the app's account type. It returns the stored auth token
 * and provides an intent to launch the login screen when a new account is added.
 */
public class EZAuthenticator extends AbstractAccountAuthenticator {

    private final Context context;

    public EZAuthenticator(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse accountAuthenticatorResponse, String s) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String s1, String[] strings, Bundle options) {
        final Bundle result = new Bundle();
        // A feature toggle picks which of the two login activities opens.
        final Intent intent = new Intent(context.getApplicationContext(),
            FeatureToggleUtils.isLoginV2Enabled() ? LoginActivityV2.class : LoginActivity.class);
        // Passing the response lets the launched login screen report the result back to the
        // account system.
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        // options must not be null here. A missing flag reads as false through Bundle.getBoolean.
        intent.putExtra("arg_do_register", options.getBoolean("arg_do_register"));
        intent.putExtra("arg_force_logout_popup", options.getBoolean("arg_force_logout_popup"));
        result.putParcelable(AccountManager.KEY_INTENT, intent);
        return result;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, Bundle bundle) {
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String type, Bundle options) {
        final AccountManager accountManager = AccountManager.get(context);
        final Bundle result = new Bundle();
        // This literal must match AccountUtil's KEY_AUTH_TOKEN. A missing value puts a null token
        // in the result.
        final String authToken = accountManager.getUserData(account, "key_auth_token");
        result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        result.putString(AccountManager.KEY_AUTHTOKEN, authToken);
        return result;
    }

    @Override
    public String getAuthTokenLabel(String s) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String[] strings) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String s, Bundle bundle) {
        throw new UnsupportedOperationException();
    }

}
