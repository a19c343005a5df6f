/*
 * Maps one top-up to a Room row that points at a card through can and at a wallet through
 * ewallet_id. Removing either parent removes the record, and both columns are indexed for those
 * lookups.
 */
package com.thoughtworks.ezlink.data.source.local.room;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/** A top-up started on this device, kept until it is settled (table top_up_record). */
@Entity(tableName = "top_up_record",
        foreignKeys = {
                @ForeignKey(entity = RoomTalriTixCard.class, parentColumns = "can_id", childColumns = "can", onDelete = ForeignKey.CASCADE),
                @ForeignKey(entity = RoomEWallet.class, parentColumns = "ewallet_id", childColumns = "ewallet_id", onDelete = ForeignKey.CASCADE)},
        indices = {@Index("can"), @Index("ewallet_id")})
public class RoomTopUpRecord {
    @PrimaryKey
    @ColumnInfo(name = "id")
    public String id = "";
    @ColumnInfo(name = "can")
    public String can;
    @ColumnInfo(name = "ewallet_id")
    public String ewalletId;
    @ColumnInfo(name = "top_up_type")
    public String topUpType;
    @ColumnInfo(name = "source_type")
    public String sourceType;
    // TopUpRecordDao.getAuthorisedByCan returns only the rows where this is true.
    @ColumnInfo(name = "authorised")
    public boolean authorised;
}
