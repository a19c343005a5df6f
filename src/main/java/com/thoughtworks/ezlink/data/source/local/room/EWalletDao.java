/*
 * Room DAO for the ewallet table: a bulk insert, plus reactive reads of all rows or of one row by
 * ewallet_id.
 */
package com.thoughtworks.ezlink.data.source.local.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import io.reactivex.Flowable;

@Dao
public interface EWalletDao {
    /**
     * Returns one row id per wallet, and the default conflict handling aborts on a key clash.
     */
    @Insert
    List<Long> insertWallets(RoomEWallet... wallets);

    @Query("SELECT * FROM ewallet")
    Flowable<List<RoomEWallet>> getAllWallets();

    @Query("SELECT * FROM ewallet WHERE ewallet_id = ?")
    Flowable<RoomEWallet> getWalletById(String walletId);
}
