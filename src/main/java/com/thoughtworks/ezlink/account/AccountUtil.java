/*
 * Stores the signed-in user either as one Android account of the app's type, whose user-data
 * bundle holds profile fields and tokens, or only in memory as currentUser. saveAccount picks the
 * mode and first wipes any existing accounts, so reads take index 0 of the accounts for the type.
 * The getters read the account when one exists and fall back to currentUser otherwise. Booleans
 * round-trip as "true"/"false" strings. The class also stores a PIN in fingerprint-backed storage
 * and, when the user id changes, clears cached user data.
 */
package com.thoughtworks.ezlink.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.iap.ac.android.biz.IAPConnect;
import com.thoughtworks.biometric_auth_storage.BiometricAuthStorage;
import com.thoughtworks.biometric_auth_storage.FingerprintAuthStorage;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.data.source.UserProfileDataSource;
import com.thoughtworks.ezlink.models.authentication.UserEntity;

import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class AccountUtil {

  public final AccountManager accountManager;
  public final String accountType;
  public final BiometricAuthStorage biometricAuthStorage;
  public final UserProfileDataSource userProfileDataSource;

  /**
   * In-memory user used when saveAccount is called with writeToAccount false. It is cleared by
   * clearAccounts and never written to the account store.
   */
  public UserEntity currentUser;

  public AccountUtil(Context context, BiometricAuthStorage biometricAuthStorage, UserProfileDataSource userProfileDataSource) {
    this.accountManager = AccountManager.get(context);
    // The account type comes from a string resource and must match the type the authenticator is
    // registered for, or no accounts are found.
    this.accountType = context.getString(R.string.account_type);
    this.biometricAuthStorage = biometricAuthStorage;
    this.userProfileDataSource = userProfileDataSource;
  }

  public void clearAccounts() {
    // currentUser is reset as well, so after this call every getter returns null, or "" for the
    // mobile number.
    currentUser = null;
    Account[] accounts = accountManager.getAccountsByType(accountType);
    for (Account account : accounts) {
      accountManager.removeAccountExplicitly(account);
    }
  }

  /**
   * Two-step enrollment: the PIN is first stored under an extra key and a fingerprint prompt is
   * run against that key. Only after a successful authentication is it stored under
   * biometric_storage_key_pin, the key canUseBiometricLogin checks. Error, failure and message
   * events pass straight to the caller. The injected storage must be a FingerprintAuthStorage, or
   * the cast throws.
   */
  public void enrollBiometricPin(String pin, BiometricAuthStorage.AuthenticationCallback callback) {
    byte[] pinExtraBytes = pin.getBytes();
    FingerprintAuthStorage fingerprintAuthStorage = (FingerprintAuthStorage) biometricAuthStorage;
    fingerprintAuthStorage.store("biometric_storage_key_pin_extra", pinExtraBytes);

    fingerprintAuthStorage.authenticate("biometric_storage_key_pin_extra", new BiometricAuthStorage.AuthenticationCallback() {
      @Override
      public void onError(int errorCode) {
        callback.onError(errorCode);
      }

      @Override
      public void onFailed() {
        callback.onFailed();
      }

      @Override
      public void onMessage(CharSequence errString) {
        callback.onMessage(errString);
      }

      @Override
      public void onSuccess(byte[] success) {
        byte[] pinBytes = pin.getBytes();
        // The caller's onSuccess receives whatever the second store call returns.
        callback.onSuccess(((FingerprintAuthStorage) biometricAuthStorage).store("biometric_storage_key_pin", pinBytes));
      }
    });

  }

  /**
   * User-data keys shared by saveAccount, buildUserEntity and updateAccountData. Changing a value
   * leaves data saved under the old key unreadable. EZAuthenticator reads the auth token through
   * the literal key_auth_token, which must match KEY_AUTH_TOKEN.
   */
  private static final String KEY_CLIENT_ID = "key_client_id";
  private static final String KEY_AUTH_TOKEN = "key_auth_token";
  private static final String KEY_REFRESH_TOKEN = "key_refresh_token";
  private static final String KEY_NRIC_FIN = "key_nric_fin";
  private static final String KEY_EMAIL = "key_email";
  private static final String KEY_MOBILE_NUMBER = "key_mobile_number";
  private static final String KEY_FIRST_NAME = "key_first_name";
  private static final String KEY_LAST_NAME = "key_last_name";
  private static final String KEY_BIRTHDAY = "key_birthday";
  private static final String KEY_marketing_flag = "key_marketing_flag";
  private static final String KEY_ADDRESS = "key_address";
  private static final String KEY_POSTAL_CODE = "key_postal_code";
  private static final String KEY_EZ_LINK_3 = "key_ezl3_user";
  private static final String KEY_CARD_PROTECTION = "key_card_protection";
  private static final String KEY_FWD_EMAIL = "key_fwd_email";
  private static final String KEY_FWD_SMS = "key_fwd_sms";
  private static final String KEY_FWD_PHONE = "key_fwd_phone";
  private static final String KEY_TFA = "KEY_TFA";
  private static final String KEY_KYC_MYINFO = "KET_KYC_MYINFO";

  /**
   * Returns an empty UserEntity when no account exists. A missing flag key reads as null, and
   * Boolean.parseBoolean(null) yields false, so absent flags come back false.
   */
  public UserEntity buildUserEntity() {
    UserEntity userEntity = new UserEntity();
    if (hasAccount()) {
      Account account = accountManager.getAccountsByType(accountType)[0];
      userEntity.clientId = accountManager.getUserData(account, KEY_CLIENT_ID);
      userEntity.nricOrFin = accountManager.getUserData(account, KEY_NRIC_FIN);
      userEntity.email = accountManager.getUserData(account, KEY_EMAIL);
      userEntity.mobileNumber = accountManager.getUserData(account, KEY_MOBILE_NUMBER);
      userEntity.firstName = accountManager.getUserData(account, KEY_FIRST_NAME);
      userEntity.lastName = accountManager.getUserData(account, KEY_LAST_NAME);
      userEntity.birthday = accountManager.getUserData(account, KEY_BIRTHDAY);
      userEntity.setMarketingFlag(Boolean.parseBoolean(accountManager.getUserData(account, KEY_marketing_flag)));
      userEntity.address = accountManager.getUserData(account, KEY_ADDRESS);
      userEntity.postalCode = accountManager.getUserData(account, KEY_POSTAL_CODE);
      userEntity.isEzl3User = Boolean.parseBoolean(accountManager.getUserData(account, KEY_EZ_LINK_3));
      userEntity.token = accountManager.getUserData(account, KEY_AUTH_TOKEN);
      userEntity.refreshToken = accountManager.getUserData(account, KEY_REFRESH_TOKEN);
      userEntity.setCardProtection(Boolean.parseBoolean(accountManager.getUserData(account, KEY_CARD_PROTECTION)));
      userEntity.setFWDEmail(Boolean.parseBoolean(accountManager.getUserData(account, KEY_FWD_EMAIL)));
      userEntity.setFWDSMS(Boolean.parseBoolean(accountManager.getUserData(account, KEY_FWD_SMS)));
      userEntity.setFWDPhone(Boolean.parseBoolean(accountManager.getUserData(account, KEY_FWD_PHONE)));
      userEntity.setTfa(Boolean.parseBoolean(accountManager.getUserData(account, KEY_TFA)));
      userEntity.setKycMyInfo(Boolean.parseBoolean(accountManager.getUserData(account, KEY_KYC_MYINFO)));
    }
    return userEntity;
  }

  public String getAuthToken() {
    if (hasAccount()) {
      // Any exception from the account lookup is logged and the method returns null rather than
      // throwing.
      try {
        Account account = accountManager.getAccountsByType(accountType)[0];
        return accountManager.getUserData(account, KEY_AUTH_TOKEN);
      } catch (Exception e) {
        Timber.e(e);
      }
    } else {
      if (null != currentUser) {
        return currentUser.token;
      }
    }
    return null;
  }

  public String getClientId() {
    if (hasAccount()) {
      // This path reads every stored field through buildUserEntity just to return the client id.
      return buildUserEntity().clientId;
    } else {
      if (null != currentUser) {
        return currentUser.clientId;
      }
    }
    return null;
  }

  public String getMobileNumber() {
    if (hasAccount()) {
      return buildUserEntity().mobileNumber;
    } else {
      if (null != currentUser) {
        return currentUser.mobileNumber;
      }
    }
    // Unlike the token getters, this one returns an empty string instead of null when there is no
    // user.
    return "";
  }

  public String getRefreshToken() {
    if (hasAccount()) {
      try {
        Account account = accountManager.getAccountsByType(accountType)[0];
        return accountManager.getUserData(account, KEY_REFRESH_TOKEN);
      } catch(Exception e) {
        Timber.e(e);
      }
    } else {
      if (null != currentUser) {
        return currentUser.refreshToken;
      }
    }
    return null;
  }

  public boolean canUseBiometricLogin() {
    FingerprintAuthStorage fingerprintAuthStorage = (FingerprintAuthStorage) biometricAuthStorage;
    FingerprintManagerCompat fingerprintManager = fingerprintAuthStorage.fingerprintManager;
    // All of these must hold: fingerprint hardware is present, at least one fingerprint is
    // enrolled, and a PIN has been stored under biometric_storage_key_pin by enrollBiometricPin.
    // Only then is the storage validated, and any exception from validate(true) turns the answer
    // into false.
    if (fingerprintManager.isHardwareDetected()
        && fingerprintManager.hasEnrolledFingerprints()
        && fingerprintAuthStorage.preferences.getString("biometric_storage_key_pin", null) != null) {
      try {
        fingerprintAuthStorage.validate(true);
        return true;
      } catch (Exception e) {
        return false;
      }
    }
    return false;
  }

  public boolean hasAccount() {
    return accountManager.getAccountsByType(accountType).length > 0;
  }

  /**
   * The new id is always saved. Cached data is wiped only when a non-empty previous id differs
   * from it; for example "" then "A" clears nothing, while "A" then "B" clears user data, the
   * IAPConnect state and fingerprint storage, which includes the stored PIN.
   */
  public void onUserIdChanged(String userId) {
    String userIdSaved = userProfileDataSource.getUserId();
    userProfileDataSource.setUserId(userId);
    if (!userIdSaved.isEmpty() && !userIdSaved.equals(userId)) {
      userProfileDataSource.clearUserData();
      IAPConnect.clear();
      ((FingerprintAuthStorage) biometricAuthStorage).clear();
    }
  }

  public void saveAccount(UserEntity userEntity, boolean writeToAccount) {
    // Removing existing accounts first keeps at most one account of this type, which the index-0
    // reads elsewhere rely on. It also drops currentUser in both modes.
    clearAccounts();
    if (writeToAccount) {
      // The account is named by the client id, and the password from the entity is passed to
      // addAccountExplicitly.
      Account account = new Account(userEntity.clientId, accountType);
      Bundle userData = new Bundle();
      userData.putString(KEY_AUTH_TOKEN, userEntity.token);
      userData.putString(KEY_REFRESH_TOKEN, userEntity.refreshToken);
      userData.putString(KEY_CLIENT_ID, userEntity.clientId);
      userData.putString(KEY_EMAIL, userEntity.email);
      userData.putString(KEY_MOBILE_NUMBER, userEntity.mobileNumber);
      userData.putString(KEY_NRIC_FIN, userEntity.nricOrFin);
      userData.putString(KEY_FIRST_NAME, userEntity.firstName);
      userData.putString(KEY_LAST_NAME, userEntity.lastName);
      userData.putString(KEY_BIRTHDAY, userEntity.birthday);
      userData.putString(KEY_marketing_flag, Boolean.toString(userEntity.isMarketingFlag()));
      userData.putString(KEY_ADDRESS, userEntity.address);
      userData.putString(KEY_POSTAL_CODE, userEntity.postalCode);
      userData.putString(KEY_EZ_LINK_3, Boolean.toString(userEntity.isEzl3User));
      userData.putString(KEY_CARD_PROTECTION, Boolean.toString(userEntity.isCardProtection()));
      userData.putString(KEY_FWD_EMAIL, Boolean.toString(userEntity.isFWDEmail()));
      userData.putString(KEY_FWD_SMS, Boolean.toString(userEntity.isFWDSMS()));
      userData.putString(KEY_FWD_PHONE, Boolean.toString(userEntity.isFWDPhone()));
      userData.putString(KEY_TFA, Boolean.toString(userEntity.isTfa()));
      userData.putString(KEY_KYC_MYINFO, Boolean.toString(userEntity.isKycMyInfo()));
      // A missing key reads back as null from getUserData, the same as a null value, so null
      // values are left out of the bundle.
      for (String key : new java.util.ArrayList<>(userData.keySet())) {
        if (userData.getString(key) == null) userData.remove(key);
      }
      accountManager.addAccountExplicitly(account, userEntity.password, userData);
    } else {
      currentUser = userEntity;
    }
  }

  /**
   * Does nothing when only an in-memory user exists. Tokens and the password are not rewritten
   * here; only the profile fields and flags are.
   */
  public void updateAccountData(UserEntity userEntity) {
    if (hasAccount()) {
      Account account = accountManager.getAccountsByType(accountType)[0];
      accountManager.setUserData(account, KEY_CLIENT_ID, userEntity.clientId);
      accountManager.setUserData(account, KEY_EMAIL, userEntity.email);
      accountManager.setUserData(account, KEY_MOBILE_NUMBER, userEntity.mobileNumber);
      accountManager.setUserData(account, KEY_NRIC_FIN, userEntity.nricOrFin);
      accountManager.setUserData(account, KEY_FIRST_NAME, userEntity.firstName);
      accountManager.setUserData(account, KEY_LAST_NAME, userEntity.lastName);
      accountManager.setUserData(account, KEY_BIRTHDAY, userEntity.birthday);
      accountManager.setUserData(account, KEY_marketing_flag, Boolean.toString(userEntity.isMarketingFlag()));
      accountManager.setUserData(account, KEY_ADDRESS, userEntity.address);
      accountManager.setUserData(account, KEY_POSTAL_CODE, userEntity.postalCode);
      accountManager.setUserData(account, KEY_EZ_LINK_3, Boolean.toString(userEntity.isEzl3User));
      accountManager.setUserData(account, KEY_CARD_PROTECTION, Boolean.toString(userEntity.isCardProtection()));
      accountManager.setUserData(account, KEY_FWD_EMAIL, Boolean.toString(userEntity.isFWDEmail()));
      accountManager.setUserData(account, KEY_FWD_SMS, Boolean.toString(userEntity.isFWDSMS()));
      accountManager.setUserData(account, KEY_FWD_PHONE, Boolean.toString(userEntity.isFWDPhone()));
      accountManager.setUserData(account, KEY_TFA, Boolean.toString(userEntity.isTfa()));
      accountManager.setUserData(account, KEY_KYC_MYINFO, Boolean.toString(userEntity.isKycMyInfo()));
    }
  }

  /**
   * The inbox an inbox check reads: the signed-in user's client id.
   */
  public String getInboxData(Object inboxCheck) {
    return getClientId();
  }
}
