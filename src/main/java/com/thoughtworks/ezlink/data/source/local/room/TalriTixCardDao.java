/*
 * Reads and writes card rows; the Flowable queries emit again whenever the table changes, while
 * getCardById reads only once.
 */
package com.thoughtworks.ezlink.data.source.local.room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import io.reactivex.Flowable;

@Dao
public interface TalriTixCardDao {
    /**
     * A card whose can_id is already stored is skipped, so the old row stays, and it gets -1 in
     * the returned ids.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    List<Long> insertCards(RoomTalriTixCard... cards);

    @Delete
    int deleteCards(RoomTalriTixCard... cards);

    @Update
    int updateCards(RoomTalriTixCard... cards);

    @Query("SELECT * FROM talritix_card")
    Flowable<List<RoomTalriTixCard>> getAllCards();

    @Query("SELECT * FROM talritix_card WHERE can_id = ? LIMIT 1")
    RoomTalriTixCard getCardById(String canId);

    /**
     * When no row matches, Room emits nothing until a matching row is inserted.
     */
    @Query("SELECT * FROM talritix_card WHERE can_id = ?")
    Flowable<RoomTalriTixCard> observeCardById(String canId);

    @Query("SELECT * FROM talritix_card WHERE is_temporary = 0")
    Flowable<List<RoomTalriTixCard>> getNonTemporaryCards();
}
