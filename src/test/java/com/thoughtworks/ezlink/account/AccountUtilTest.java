/*
 * Runs AccountUtil through one save, read and clear cycle on the Robolectric test application. The
 * profile source comes from UserProfileRepository_Factory over a local source. A user carrying a
 * client id, token and e-mail is saved, each getter must then return those values, and clearing
 * must leave no account and no token.
 */
package com.thoughtworks.ezlink.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.thoughtworks.biometric_auth_storage.FingerprintAuthStorage;
import com.thoughtworks.ezlink.data.source.UserProfileRepository_Factory;
import com.thoughtworks.ezlink.data.source.UserProfileDataSource;
import com.thoughtworks.ezlink.data.source.local.LocalUserProfileDataSource;
import com.thoughtworks.ezlink.models.authentication.UserEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The signed-in user lives as one account of the app's type in AccountManager. */
@RunWith(RobolectricTestRunner.class)
public class AccountUtilTest {
    @Test
    public void savesReadsAndClearsTheAccount() {
        Application app = RuntimeEnvironment.getApplication();
        // The local source is passed in as a provider, so the factory decides when to build it;
        // the result serves as AccountUtil's profile source.
        UserProfileDataSource profile = (UserProfileDataSource) new UserProfileRepository_Factory(
                () -> new LocalUserProfileDataSource(app)).get();
        AccountUtil accountUtil = new AccountUtil(app, new FingerprintAuthStorage(app), profile);
        UserEntity user = new UserEntity();
        user.clientId = "C42";
        user.token = "tok";
        user.email = "tan@example.com";

        accountUtil.saveAccount(user, true);

        assertTrue(accountUtil.hasAccount());
        assertEquals("tok", accountUtil.getAuthToken());
        // buildUserEntity rebuilds a user from what was stored, so the e-mail must survive the
        // save.
        assertEquals("tan@example.com", accountUtil.buildUserEntity().email);
        assertEquals("C42", accountUtil.getClientId());

        accountUtil.clearAccounts();
        assertFalse(accountUtil.hasAccount());
        // Once no account remains, the token getter yields null rather than throwing.
        assertNull(accountUtil.getAuthToken());
    }
}
