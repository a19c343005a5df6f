/*
 * Maps rows of the top_up_record table to RoomTopUpRecord objects and back, using SQLite
 * statements run against the RoomDatabase passed in. Writes go through three statement adapters
 * built once in init. The insert and update adapters are exposed as public fields, while deletion
 * runs inside delete's own transaction. Reads come in two forms: findById runs a blocking
 * single-row query, and getAuthorisedByCan wraps the same row-to-object mapping in a Flowable that
 * re-queries whenever the table changes. Every read and write binds values by position, so each
 * bind order must match the column order in its SQL string.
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

public class TopUpRecordDao_Impl(private val __db: RoomDatabase) : TopUpRecordDao {
  /**
   * Exposes the same database instance as __db, so holders of this DAO can reach the database
   * without a second reference.
   */
  @JvmField val db: RoomDatabase = __db

  /**
   * Built once and reused for every insert; with OR ABORT, a constraint violation fails the
   * statement with an error rather than replacing the existing row.
   */
  private val __insertionAdapterOfRoomTopUpRecord: EntityInsertionAdapter<RoomTopUpRecord>

  private val __deletionAdapterOfRoomTopUpRecord: EntityDeletionOrUpdateAdapter<RoomTopUpRecord>

  private val __updateAdapterOfRoomTopUpRecord: EntityDeletionOrUpdateAdapter<RoomTopUpRecord>

  init {
    this.__insertionAdapterOfRoomTopUpRecord = object : EntityInsertionAdapter<RoomTopUpRecord>(__db) {
      public override fun createQuery(): String = "INSERT OR ABORT INTO `top_up_record` (`id`,`can`,`ewallet_id`,`top_up_type`,`source_type`,`authorised`) VALUES (?,?,?,?,?,?)"

      // Positions 1 to 6 follow the column list in createQuery. Each nullable string goes in as
      // SQL NULL, not as an empty string. authorised is stored as an integer: true binds 1 and
      // false binds 0.
      public override fun bind(statement: SupportSQLiteStatement, value: RoomTopUpRecord) {
        if (value.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, value.id)
        }
        if (value.can == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, value.can)
        }
        if (value.ewalletId == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, value.ewalletId)
        }
        if (value.topUpType == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, value.topUpType)
        }
        if (value.sourceType == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, value.sourceType)
        }
        val _tmp: Int = if (value.authorised) 1 else 0
        statement.bindLong(6, _tmp.toLong())
      }
    }
    this.__deletionAdapterOfRoomTopUpRecord = object : EntityDeletionOrUpdateAdapter<RoomTopUpRecord>(__db) {
      // Rows are matched by id alone, so every other field of the passed record is ignored. A null
      // id is bound as NULL, and since `id = NULL` is never true in SQL, such a record deletes
      // nothing.
      public override fun createQuery(): String = "DELETE FROM `top_up_record` WHERE `id` = ?"

      public override fun bind(statement: SupportSQLiteStatement, value: RoomTopUpRecord) {
        if (value.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, value.id)
        }
      }
    }
    this.__updateAdapterOfRoomTopUpRecord = object : EntityDeletionOrUpdateAdapter<RoomTopUpRecord>(__db) {
      public override fun createQuery(): String = "UPDATE OR ABORT `top_up_record` SET `id` = ?,`can` = ?,`ewallet_id` = ?,`top_up_type` = ?,`source_type` = ?,`authorised` = ? WHERE `id` = ?"

      // Positions 1 to 6 carry the new column values and position 7 is the WHERE key.
      public override fun bind(statement: SupportSQLiteStatement, value: RoomTopUpRecord) {
        if (value.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, value.id)
        }
        if (value.can == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, value.can)
        }
        if (value.ewalletId == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, value.ewalletId)
        }
        if (value.topUpType == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, value.topUpType)
        }
        if (value.sourceType == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, value.sourceType)
        }
        val _tmp: Int = if (value.authorised) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        // Binding value.id again as the key means the record must already carry the id of the
        // stored row it replaces; with a null id no row matches and nothing changes.
        if (value.id == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, value.id)
        }
      }
    }
  }

  /**
   * Deletes all passed records in one transaction and returns the total number of rows removed.
   * With no arguments it returns 0, and a record with no matching row adds 0 to the count.
   */
  public override fun delete(vararg topUpRecords: RoomTopUpRecord): Int {
    var _result: Int = 0
    // Fails unless the database allows main-thread queries, so callers must run this off the main
    // thread.
    __db.assertNotMainThread()
    __db.beginTransaction()
    try {
      _result += __deletionAdapterOfRoomTopUpRecord.handleMultiple(topUpRecords)
      // Marking success before returning makes endTransaction commit; if handleMultiple throws,
      // this line is skipped and the finally block rolls every deletion back.
      __db.setTransactionSuccessful()
      return _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Streams the authorised record for a can value and re-runs the query each time top_up_record
   * changes. The statement is acquired once here and reused by every re-run, so it must outlive
   * each single query.
   */
  public override fun getAuthorisedByCan(can: String?): Flowable<RoomTopUpRecord> {
    // There is no LIMIT or ORDER BY: if several authorised rows share one can, only the first row
    // the cursor returns is mapped, and SQLite does not promise which row that is.
    val _sql: String = "SELECT * FROM top_up_record WHERE can = ? AND authorised = 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex = 1
    // A null can is bound as NULL, which `can = ?` never matches, so the query then finds no row.
    if (can == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, can)
    }
    // The table-name array tells Room which table's changes trigger a new call.
    return RxRoom.createFlowable(__db, arrayOf("top_up_record"), object : Callable<RoomTopUpRecord> {
      // The query is released when the callable is collected.
      fun finalize() {
        _statement.release()
      }

      // Returns null when no authorised row matches; otherwise it builds a record column by column
      // from the first row.
      public override fun call(): RoomTopUpRecord? {
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          // Each index is looked up by name and throws if the result set lacks that column, so a
          // mismatch between table and mapping fails at query time.
          val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfCan: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "can")
          val _cursorIndexOfEwalletId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "ewallet_id")
          val _cursorIndexOfTopUpType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "top_up_type")
          val _cursorIndexOfSourceType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type")
          val _cursorIndexOfAuthorised: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "authorised")
          val _result: RoomTopUpRecord?
          if (_cursor.moveToFirst()) {
            _result = RoomTopUpRecord()
            if (_cursor.isNull(_cursorIndexOfId)) {
              _result.id = null
            } else {
              _result.id = _cursor.getString(_cursorIndexOfId)
            }
            if (_cursor.isNull(_cursorIndexOfCan)) {
              _result.can = null
            } else {
              _result.can = _cursor.getString(_cursorIndexOfCan)
            }
            if (_cursor.isNull(_cursorIndexOfEwalletId)) {
              _result.ewalletId = null
            } else {
              _result.ewalletId = _cursor.getString(_cursorIndexOfEwalletId)
            }
            if (_cursor.isNull(_cursorIndexOfTopUpType)) {
              _result.topUpType = null
            } else {
              _result.topUpType = _cursor.getString(_cursorIndexOfTopUpType)
            }
            if (_cursor.isNull(_cursorIndexOfSourceType)) {
              _result.sourceType = null
            } else {
              _result.sourceType = _cursor.getString(_cursorIndexOfSourceType)
            }
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfAuthorised)
            // Any nonzero stored value counts as authorised, e.g. 1 gives true and 0 gives false.
            _result.authorised = _tmp != 0
          } else {
            _result = null
          }
          return _result
        } finally {
          // Only the cursor is closed here; the statement stays alive for the next re-run.
          _cursor.close()
        }
      }
    })
  }

  /**
   * Blocking lookup of one record by id. It returns null when no row matches, including when
   * recordId is null, because `id = NULL` never matches.
   */
  public override fun findById(recordId: String?): RoomTopUpRecord? {
    val _sql: String = "SELECT * FROM top_up_record WHERE id = ? LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex = 1
    if (recordId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, recordId)
    }
    // Like delete, this refuses to run on the main thread unless the database allows it.
    __db.assertNotMainThread()
    val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfCan: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "can")
      val _cursorIndexOfEwalletId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "ewallet_id")
      val _cursorIndexOfTopUpType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "top_up_type")
      val _cursorIndexOfSourceType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type")
      val _cursorIndexOfAuthorised: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "authorised")
      val _result: RoomTopUpRecord?
      if (_cursor.moveToFirst()) {
        _result = RoomTopUpRecord()
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null
        } else {
          _result.id = _cursor.getString(_cursorIndexOfId)
        }
        if (_cursor.isNull(_cursorIndexOfCan)) {
          _result.can = null
        } else {
          _result.can = _cursor.getString(_cursorIndexOfCan)
        }
        if (_cursor.isNull(_cursorIndexOfEwalletId)) {
          _result.ewalletId = null
        } else {
          _result.ewalletId = _cursor.getString(_cursorIndexOfEwalletId)
        }
        if (_cursor.isNull(_cursorIndexOfTopUpType)) {
          _result.topUpType = null
        } else {
          _result.topUpType = _cursor.getString(_cursorIndexOfTopUpType)
        }
        if (_cursor.isNull(_cursorIndexOfSourceType)) {
          _result.sourceType = null
        } else {
          _result.sourceType = _cursor.getString(_cursorIndexOfSourceType)
        }
        val _tmp: Int
        _tmp = _cursor.getInt(_cursorIndexOfAuthorised)
        _result.authorised = _tmp != 0
      } else {
        _result = null
      }
      return _result
    } finally {
      // Unlike the Flowable query, this statement is used once, so it is released with the cursor
      // whether mapping succeeds or throws.
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Public handles on the adapters built in init; the class itself has no insert or update method,
   * so those writes go through these fields.
   */
  @JvmField val insertionAdapter: EntityInsertionAdapter<RoomTopUpRecord> = __insertionAdapterOfRoomTopUpRecord

  @JvmField val updateAdapter: EntityDeletionOrUpdateAdapter<RoomTopUpRecord> = __updateAdapterOfRoomTopUpRecord
}
