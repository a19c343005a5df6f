/*
 * Maps one e-wallet to one row of a Room table keyed by ewallet_id. Each balance is kept twice,
 * once as an integer column and once as a text column, next to the wallet's card and status
 * details.
 */
package com.thoughtworks.ezlink.data.source.local.room;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** The user's e-wallet as cached on the device (table ewallet); balances in cents. */
@Entity(tableName = "ewallet")
public class RoomEWallet {
    /**
     * Top-up records point at this key through their ewallet_id column and are deleted together
     * with the wallet row.
     */
    @PrimaryKey
    @ColumnInfo(name = "ewallet_id")
    public String ewalletId = "";
    @ColumnInfo(name = "actual_balance")
    public int actualBalance;
    @ColumnInfo(name = "available_balance")
    public int availableBalance;
    @ColumnInfo(name = "actual_balance_in_dollar")
    public String actualBalanceInDollar;
    @ColumnInfo(name = "dcan")
    public String dcan;
    @ColumnInfo(name = "name")
    public String name;
    @ColumnInfo(name = "status")
    public String status;
    @ColumnInfo(name = "expiry_date")
    public String expiryDate;
    @ColumnInfo(name = "can")
    public String can;
    @ColumnInfo(name = "pba_status")
    public String pbaStatus;
    @ColumnInfo(name = "available_balance_in_dollar")
    public String availableBalanceInDollar;
}
