package com.thoughtworks.ezlink.data.source;

/**
 * Per-account settings kept on the device, in a preference file per client id
 * ("user_account_<client id>"); UserAccountRepository is the implementation.
 */
public interface UserAccountDataSource {
}
