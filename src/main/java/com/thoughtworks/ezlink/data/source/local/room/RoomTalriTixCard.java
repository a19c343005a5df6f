/*
 * Maps one card to one row of a Room table keyed by can_id; TalriTixCardDao inserts, updates,
 * deletes and watches these rows, and top-up records refer to them through their can column. Boxed
 * fields such as the Boolean flags and unfinishedTopUp can be stored as null, while primitive
 * fields read as zero or false when never set.
 */
package com.thoughtworks.ezlink.data.source.local.room;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/** A card of the user as cached on the device (table talritix_card). */
@Entity(tableName = "talritix_card")
public class RoomTalriTixCard {
    /**
     * Deleting a card also deletes every top-up record whose can equals this key, through the
     * cascading foreign key.
     */
    @PrimaryKey
    @ColumnInfo(name = "can_id")
    public String canId = "";
    @ColumnInfo(name = "auto_top_up")
    public Boolean autoTopUp;
    @ColumnInfo(name = "is_nfc_sim_can")
    public Boolean isNfcSimCan;
    @ColumnInfo(name = "unfinished_paylah_msg_id")
    public String unfinishedPaylahMsgId;
    @ColumnInfo(name = "sync_status")
    public int syncStatus;
    @ColumnInfo(name = "topup_amount")
    public int topupAmount;
    /**
     * Room has no built-in column type for Date, so this column depends on the database's type
     * converters.
     */
    @ColumnInfo(name = "sync_start_at")
    public Date syncStartAt;
    @ColumnInfo(name = "expired")
    public Boolean expired;
    @ColumnInfo(name = "balance")
    public String balance;
    @ColumnInfo(name = "card_name")
    public String cardName;
    @ColumnInfo(name = "card_status")
    public String cardStatus;
    @ColumnInfo(name = "card_type")
    public String cardType;
    @ColumnInfo(name = "status_category")
    public String statusCategory;
    @ColumnInfo(name = "expiry_date")
    public String expiryDate;
    @ColumnInfo(name = "relate_bank_card")
    public String relateBankCard;
    @ColumnInfo(name = "status_message")
    public String statusMessage;
    @ColumnInfo(name = "case_subtype")
    public String caseSubtype;
    @ColumnInfo(name = "report_date")
    public String reportDate;
    /**
     * getNonTemporaryCards keeps only the rows where this is false, which is stored as 0.
     */
    @ColumnInfo(name = "is_temporary")
    public boolean isTemporary;
    @ColumnInfo(name = "available_balance")
    public String availableBalance;
    @ColumnInfo(name = "estimated_fare")
    public String estimatedFare;
    @ColumnInfo(name = "type")
    public String type;
    @ColumnInfo(name = "balance_status")
    public String balanceStatus;
    @ColumnInfo(name = "created_at")
    public String createdAt;
    @ColumnInfo(name = "last_txn_at")
    public String lastTxnAt;
    @ColumnInfo(name = "unfinished_top_up")
    public Integer unfinishedTopUp;
    @ColumnInfo(name = "belongs_to_user")
    public boolean belongsToUser;
    @ColumnInfo(name = "requires_pg_consent")
    public boolean requiresPgConsent;
    @ColumnInfo(name = "profile_type")
    public String profileType;
}
