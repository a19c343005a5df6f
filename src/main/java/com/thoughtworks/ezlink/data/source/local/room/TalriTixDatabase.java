/*
 * Combines the card, e-wallet and top-up record tables into one Room database at schema version 20
 * and hands out one DAO per table.
 */
package com.thoughtworks.ezlink.data.source.local.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

/** The device cache: the user's cards, e-wallet and pending top-ups. */
@Database(entities = {RoomTalriTixCard.class, RoomEWallet.class, RoomTopUpRecord.class}, version = 20, exportSchema = false)
@TypeConverters(Converters.class)
public abstract class TalriTixDatabase extends RoomDatabase {
    public abstract TalriTixCardDao talriTixCardDao();

    public abstract EWalletDao eWalletDao();

    public abstract TopUpRecordDao topUpRecordDao();
}
