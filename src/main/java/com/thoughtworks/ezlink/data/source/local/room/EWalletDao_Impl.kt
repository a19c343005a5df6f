/*
 * Stores, deletes, updates and reads wallet rows in the `ewallet` table through the RoomDatabase
 * passed to the constructor. The init block builds three statement adapters once: an insert and a
 * full-row update that each bind a RoomEWallet's eleven columns, and a delete that binds only its
 * id. insertWallets runs the insert adapter inside one transaction. The two readers prepare a
 * RoomSQLiteQuery up front and give Room a Callable that it re-runs whenever the Flowable needs
 * fresh data. Each run maps cursor rows back to RoomEWallet by column name.
 */
package com.thoughtworks.ezlink.data.source.local.room

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RxRoom
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import io.reactivex.Flowable
import java.util.concurrent.Callable

public class EWalletDao_Impl(
  public val database: RoomDatabase,
) : EWalletDao {
  /**
   * Built once in init; insertWallets passes every wallet it stores through this adapter, so its
   * bind order decides which property lands in which column.
   */
  public val insertAdapter: EntityInsertionAdapter<RoomEWallet>

  /**
   * Chooses the row by ewallet_id alone; none of the entity's other ten properties affect which
   * row is removed.
   */
  public val deleteAdapter: EntityDeletionOrUpdateAdapter<RoomEWallet>

  /**
   * Rewrites every column of the row whose ewallet_id equals the entity's own id. Changing the id
   * on the entity therefore targets a different row instead of renaming the old one.
   */
  public val updateAdapter: EntityDeletionOrUpdateAdapter<RoomEWallet>

  init {
    this.insertAdapter = object : EntityInsertionAdapter<RoomEWallet>(database) {
      // OR ABORT makes a duplicate key or other constraint clash throw and undo only this
      // statement. The column list order must match bind positions 1 to 11 below.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `ewallet` (`ewallet_id`,`actual_balance`,`available_balance`,`actual_balance_in_dollar`,`dcan`,`name`,`status`,`expiry_date`,`can`,`pba_status`,`available_balance_in_dollar`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      // Nullable String properties bind SQL NULL rather than being skipped, so each of the 11
      // placeholders gets a value for every entity bound.
      protected override fun bind(statement: SupportSQLiteStatement, entity: RoomEWallet) {
        val _tmpEwalletId: String? = entity.ewalletId
        if (_tmpEwalletId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, _tmpEwalletId)
        }
        // Both balances are Int on the entity and are widened with toLong() because the statement
        // offers only bindLong. A balance of 1500 is stored as 1500, and the readers bring it back
        // with getInt.
        statement.bindLong(2, entity.actualBalance.toLong())
        statement.bindLong(3, entity.availableBalance.toLong())
        val _tmpActualBalanceInDollar: String? = entity.actualBalanceInDollar
        if (_tmpActualBalanceInDollar == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpActualBalanceInDollar)
        }
        val _tmpDcan: String? = entity.dcan
        if (_tmpDcan == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpDcan)
        }
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmpName)
        }
        val _tmpStatus: String? = entity.status
        if (_tmpStatus == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmpStatus)
        }
        val _tmpExpiryDate: String? = entity.expiryDate
        if (_tmpExpiryDate == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, _tmpExpiryDate)
        }
        val _tmpCan: String? = entity.can
        if (_tmpCan == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmpCan)
        }
        val _tmpPbaStatus: String? = entity.pbaStatus
        if (_tmpPbaStatus == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmpPbaStatus)
        }
        val _tmpAvailableBalanceInDollar: String? = entity.availableBalanceInDollar
        if (_tmpAvailableBalanceInDollar == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, _tmpAvailableBalanceInDollar)
        }
      }
    }
    this.deleteAdapter = object : EntityDeletionOrUpdateAdapter<RoomEWallet>(database) {
      // An entity whose ewalletId is null binds NULL here. Because `ewallet_id = NULL` is never
      // true in SQL, no row is deleted.
      protected override fun createQuery(): String = "DELETE FROM `ewallet` WHERE `ewallet_id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: RoomEWallet) {
        val _tmpEwalletId: String? = entity.ewalletId
        if (_tmpEwalletId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, _tmpEwalletId)
        }
      }
    }
    this.updateAdapter = object : EntityDeletionOrUpdateAdapter<RoomEWallet>(database) {
      // Twelve placeholders: 1 to 11 take the new values in the same order as the insert, and 12
      // is the WHERE key.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `ewallet` SET `ewallet_id` = ?,`actual_balance` = ?,`available_balance` = ?,`actual_balance_in_dollar` = ?,`dcan` = ?,`name` = ?,`status` = ?,`expiry_date` = ?,`can` = ?,`pba_status` = ?,`available_balance_in_dollar` = ? WHERE `ewallet_id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: RoomEWallet) {
        val _tmpEwalletId: String? = entity.ewalletId
        if (_tmpEwalletId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, _tmpEwalletId)
        }
        statement.bindLong(2, entity.actualBalance.toLong())
        statement.bindLong(3, entity.availableBalance.toLong())
        val _tmpActualBalanceInDollar: String? = entity.actualBalanceInDollar
        if (_tmpActualBalanceInDollar == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpActualBalanceInDollar)
        }
        val _tmpDcan: String? = entity.dcan
        if (_tmpDcan == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpDcan)
        }
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmpName)
        }
        val _tmpStatus: String? = entity.status
        if (_tmpStatus == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmpStatus)
        }
        val _tmpExpiryDate: String? = entity.expiryDate
        if (_tmpExpiryDate == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, _tmpExpiryDate)
        }
        val _tmpCan: String? = entity.can
        if (_tmpCan == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmpCan)
        }
        val _tmpPbaStatus: String? = entity.pbaStatus
        if (_tmpPbaStatus == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmpPbaStatus)
        }
        val _tmpAvailableBalanceInDollar: String? = entity.availableBalanceInDollar
        if (_tmpAvailableBalanceInDollar == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, _tmpAvailableBalanceInDollar)
        }
        // The id is bound a second time as the WHERE key. For an entity with id "A", placeholders
        // 1 and 12 are both "A", so only row A changes and it keeps its id.
        val _tmpEwalletId_1: String? = entity.ewalletId
        if (_tmpEwalletId_1 == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, _tmpEwalletId_1)
        }
      }
    }
  }

  /**
   * Keep this order. setTransactionSuccessful() is reached only when insertAndReturnIdsList()
   * returns normally, and endTransaction() runs in every case. An exception from
   * insertAndReturnIdsList(), such as an OR ABORT constraint failure, skips
   * setTransactionSuccessful() and still reaches endTransaction().
   */
  public override fun insertWallets(vararg wallets: RoomEWallet): List<Long> {
    // Room's check that this blocking call is not made inside a suspending transaction. It runs
    // before beginTransaction, so no transaction is left open when it throws.
    database.assertNotSuspendingTransaction()
    database.beginTransaction()
    try {
      // Yields one row id per wallet, in the order the wallets were passed. An empty vararg gives
      // an empty list after committing an empty transaction.
      val _result: List<Long> = insertAdapter.insertAndReturnIdsList(wallets)
      database.setTransactionSuccessful()
      return _result
    } finally {
      database.endTransaction()
    }
  }

  /**
   * Emits the whole table as a list and emits it again after each change to `ewallet`, with rows
   * in whatever order SQLite returns them.
   */
  public override fun getAllWallets(): Flowable<List<RoomEWallet>> {
    val _sql: String = "SELECT * FROM ewallet"
    // Takes zero bind arguments. The same statement object serves every re-run of call() below, so
    // it is released in finalize and not after each query.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Room watches these tables: any committed write to ewallet, including one from insertWallets,
    // makes the Flowable run call() again and emit the new list.
    val _tables: Array<String> = arrayOf("ewallet")
    return RxRoom.createFlowable(database, _tables, object : Callable<List<RoomEWallet>> {
      public override fun call(): List<RoomEWallet> {
        // Each call opens a fresh cursor on the shared statement. The finally below closes it even
        // when a column lookup or a read throws.
        val _cursor: Cursor = DBUtil.query(database, _statement, false, null)
        try {
          // Column indexes are looked up by name once per query, so they follow whatever column
          // order SELECT * returns. If a column is missing, the lookup throws before any row is
          // read.
          val _cursorIndexOfEwalletId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "ewallet_id")
          val _cursorIndexOfActualBalance: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_balance")
          val _cursorIndexOfAvailableBalance: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "available_balance")
          val _cursorIndexOfActualBalanceInDollar: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
              "actual_balance_in_dollar")
          val _cursorIndexOfDcan: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "dcan")
          val _cursorIndexOfName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfExpiryDate: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date")
          val _cursorIndexOfCan: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "can")
          val _cursorIndexOfPbaStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "pba_status")
          val _cursorIndexOfAvailableBalanceInDollar: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
              "available_balance_in_dollar")
          // The list is sized from the row count, so adding the rows never regrows it. An empty
          // table yields an empty list, not null.
          val _result: MutableList<RoomEWallet> = ArrayList<RoomEWallet>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item_1: RoomEWallet
            // Each String column checks isNull first, so SQL NULL stays null on the entity instead
            // of being read through getString.
            val _tmpEwalletId: String?
            if (_cursor.isNull(_cursorIndexOfEwalletId)) {
              _tmpEwalletId = null
            } else {
              _tmpEwalletId = _cursor.getString(_cursorIndexOfEwalletId)
            }
            // The entity is built with no arguments and then filled property by property, in the
            // same column order the insert adapter writes.
            _item_1 = RoomEWallet()
            _item_1.ewalletId = _tmpEwalletId
            // Balances are read as Int with no null check, matching the non-null values the insert
            // and update adapters bind with bindLong.
            val _tmpActualBalance: Int
            _tmpActualBalance = _cursor.getInt(_cursorIndexOfActualBalance)
            _item_1.actualBalance = _tmpActualBalance
            val _tmpAvailableBalance: Int
            _tmpAvailableBalance = _cursor.getInt(_cursorIndexOfAvailableBalance)
            _item_1.availableBalance = _tmpAvailableBalance
            val _tmpActualBalanceInDollar: String?
            if (_cursor.isNull(_cursorIndexOfActualBalanceInDollar)) {
              _tmpActualBalanceInDollar = null
            } else {
              _tmpActualBalanceInDollar = _cursor.getString(_cursorIndexOfActualBalanceInDollar)
            }
            _item_1.actualBalanceInDollar = _tmpActualBalanceInDollar
            val _tmpDcan: String?
            if (_cursor.isNull(_cursorIndexOfDcan)) {
              _tmpDcan = null
            } else {
              _tmpDcan = _cursor.getString(_cursorIndexOfDcan)
            }
            _item_1.dcan = _tmpDcan
            val _tmpName: String?
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName)
            }
            _item_1.name = _tmpName
            val _tmpStatus: String?
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus)
            }
            _item_1.status = _tmpStatus
            val _tmpExpiryDate: String?
            if (_cursor.isNull(_cursorIndexOfExpiryDate)) {
              _tmpExpiryDate = null
            } else {
              _tmpExpiryDate = _cursor.getString(_cursorIndexOfExpiryDate)
            }
            _item_1.expiryDate = _tmpExpiryDate
            val _tmpCan: String?
            if (_cursor.isNull(_cursorIndexOfCan)) {
              _tmpCan = null
            } else {
              _tmpCan = _cursor.getString(_cursorIndexOfCan)
            }
            _item_1.can = _tmpCan
            val _tmpPbaStatus: String?
            if (_cursor.isNull(_cursorIndexOfPbaStatus)) {
              _tmpPbaStatus = null
            } else {
              _tmpPbaStatus = _cursor.getString(_cursorIndexOfPbaStatus)
            }
            _item_1.pbaStatus = _tmpPbaStatus
            val _tmpAvailableBalanceInDollar: String?
            if (_cursor.isNull(_cursorIndexOfAvailableBalanceInDollar)) {
              _tmpAvailableBalanceInDollar = null
            } else {
              _tmpAvailableBalanceInDollar = _cursor.getString(_cursorIndexOfAvailableBalanceInDollar)
            }
            _item_1.availableBalanceInDollar = _tmpAvailableBalanceInDollar
            // Rows are added in cursor order, so the emitted list keeps the order the query
            // returned.
            _result.add(_item_1)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Runs when the Callable is garbage-collected, returning the statement to Room's shared
      // query pool once no Flowable can re-run it.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Emits the wallet with the given id and emits again after each change to `ewallet`. The result
   * is null when no row matches.
   */
  public override fun getWalletById(walletId: String?): Flowable<RoomEWallet?> {
    val _sql: String = "SELECT * FROM ewallet WHERE ewallet_id = ? LIMIT 1"
    // Takes one bind argument. It is filled here, before anyone subscribes, so every re-run of
    // call() queries the same id.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // A null walletId binds NULL. Because `ewallet_id = NULL` matches nothing in SQL, call() then
    // finds no row and returns null.
    if (walletId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, walletId)
    }
    val _tables: Array<String> = arrayOf("ewallet")
    return RxRoom.createFlowable(database, _tables, object : Callable<RoomEWallet?> {
      public override fun call(): RoomEWallet? {
        val _cursor: Cursor = DBUtil.query(database, _statement, false, null)
        try {
          val _cursorIndexOfEwalletId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "ewallet_id")
          val _cursorIndexOfActualBalance: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_balance")
          val _cursorIndexOfAvailableBalance: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "available_balance")
          val _cursorIndexOfActualBalanceInDollar: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
              "actual_balance_in_dollar")
          val _cursorIndexOfDcan: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "dcan")
          val _cursorIndexOfName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "status")
          val _cursorIndexOfExpiryDate: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date")
          val _cursorIndexOfCan: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "can")
          val _cursorIndexOfPbaStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "pba_status")
          val _cursorIndexOfAvailableBalanceInDollar: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
              "available_balance_in_dollar")
          val _result: RoomEWallet?
          if (_cursor.moveToFirst()) {
            val _tmpEwalletId: String?
            if (_cursor.isNull(_cursorIndexOfEwalletId)) {
              _tmpEwalletId = null
            } else {
              _tmpEwalletId = _cursor.getString(_cursorIndexOfEwalletId)
            }
            // Same field-by-field mapping as in getAllWallets, applied to the single row only.
            _result = RoomEWallet()
            _result.ewalletId = _tmpEwalletId
            val _tmpActualBalance: Int
            _tmpActualBalance = _cursor.getInt(_cursorIndexOfActualBalance)
            _result.actualBalance = _tmpActualBalance
            val _tmpAvailableBalance: Int
            _tmpAvailableBalance = _cursor.getInt(_cursorIndexOfAvailableBalance)
            _result.availableBalance = _tmpAvailableBalance
            val _tmpActualBalanceInDollar: String?
            if (_cursor.isNull(_cursorIndexOfActualBalanceInDollar)) {
              _tmpActualBalanceInDollar = null
            } else {
              _tmpActualBalanceInDollar = _cursor.getString(_cursorIndexOfActualBalanceInDollar)
            }
            _result.actualBalanceInDollar = _tmpActualBalanceInDollar
            val _tmpDcan: String?
            if (_cursor.isNull(_cursorIndexOfDcan)) {
              _tmpDcan = null
            } else {
              _tmpDcan = _cursor.getString(_cursorIndexOfDcan)
            }
            _result.dcan = _tmpDcan
            val _tmpName: String?
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName)
            }
            _result.name = _tmpName
            val _tmpStatus: String?
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus)
            }
            _result.status = _tmpStatus
            val _tmpExpiryDate: String?
            if (_cursor.isNull(_cursorIndexOfExpiryDate)) {
              _tmpExpiryDate = null
            } else {
              _tmpExpiryDate = _cursor.getString(_cursorIndexOfExpiryDate)
            }
            _result.expiryDate = _tmpExpiryDate
            val _tmpCan: String?
            if (_cursor.isNull(_cursorIndexOfCan)) {
              _tmpCan = null
            } else {
              _tmpCan = _cursor.getString(_cursorIndexOfCan)
            }
            _result.can = _tmpCan
            val _tmpPbaStatus: String?
            if (_cursor.isNull(_cursorIndexOfPbaStatus)) {
              _tmpPbaStatus = null
            } else {
              _tmpPbaStatus = _cursor.getString(_cursorIndexOfPbaStatus)
            }
            _result.pbaStatus = _tmpPbaStatus
            val _tmpAvailableBalanceInDollar: String?
            if (_cursor.isNull(_cursorIndexOfAvailableBalanceInDollar)) {
              _tmpAvailableBalanceInDollar = null
            } else {
              _tmpAvailableBalanceInDollar = _cursor.getString(_cursorIndexOfAvailableBalanceInDollar)
            }
            _result.availableBalanceInDollar = _tmpAvailableBalanceInDollar
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // As in getAllWallets, the statement is kept for every re-run and handed back to the pool
      // only when this Callable is collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }
}
