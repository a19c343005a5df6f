/*
 * Deletes and looks up top-up records; findById gives null when no row has that id, and
 * getAuthorisedByCan watches one card's authorised records.
 */
package com.thoughtworks.ezlink.data.source.local.room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Query;

import io.reactivex.Flowable;

@Dao
public interface TopUpRecordDao {
    @Delete
    int delete(RoomTopUpRecord... topUpRecords);

    @Query("SELECT * FROM top_up_record WHERE can = ? AND authorised = 1")
    Flowable<RoomTopUpRecord> getAuthorisedByCan(String can);

    @Query("SELECT * FROM top_up_record WHERE id = ? LIMIT 1")
    RoomTopUpRecord findById(String recordId);
}
