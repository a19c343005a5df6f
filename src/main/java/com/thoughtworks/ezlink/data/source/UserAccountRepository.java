/*
 * Implements the method-less UserAccountDataSource by holding the local account source it is built
 * with, and adds no behaviour of its own.
 */
package com.thoughtworks.ezlink.data.source;

import com.thoughtworks.ezlink.data.source.local.LocalUserAccountDataSource;

public class UserAccountRepository implements UserAccountDataSource {
    public final LocalUserAccountDataSource localDataSource;

    public UserAccountRepository(LocalUserAccountDataSource localDataSource) {
        this.localDataSource = localDataSource;
    }
}
