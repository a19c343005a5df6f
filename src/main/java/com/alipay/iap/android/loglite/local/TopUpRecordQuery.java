/*
 * RxJava function that looks up a top-up record for a CAN string through the Room DAO
 * implementation. Kind 0 runs its own single-row query against the top_up_record table and maps
 * the cursor into a RoomTopUpRecord itself. Any other kind hands the same string to findById on
 * the DAO. The dao passed in must be a TopUpRecordDao_Impl, because apply casts it to reach its
 * database.
 */
package com.alipay.iap.android.loglite.local;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.thoughtworks.ezlink.data.source.local.room.RoomTopUpRecord;
import com.thoughtworks.ezlink.data.source.local.room.TopUpRecordDao;
import com.thoughtworks.ezlink.data.source.local.room.TopUpRecordDao_Impl;

import io.reactivex.functions.Function;

public final class TopUpRecordQuery implements Function {
    public final int kind;
    public final TopUpRecordDao dao;

    public TopUpRecordQuery(TopUpRecordDao topUpRecordDao, int kind) {
        this.kind = kind;
        this.dao = topUpRecordDao;
    }

    @Override
    public final Object apply(Object obj) {
        String can = (String) obj;
        TopUpRecordDao_Impl impl = (TopUpRecordDao_Impl) this.dao;
        switch (this.kind) {
            case 0: {
                // The second argument is the number of bind parameters; the acquired query is
                // released in the finally block below.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM top_up_record WHERE can = ? LIMIT 1", 1);
                // A null CAN is bound as SQL NULL, and since "can = NULL" matches no row, that
                // lookup returns null.
                if (can == null) {
                    query.bindNull(1);
                } else {
                    query.bindString(1, can);
                }
                RoomDatabase database = impl.db;
                // Room's check that the call is not running inside a suspending transaction, made
                // before the cursor is opened.
                database.assertNotSuspendingTransaction();
                Cursor cursor = DBUtil.query(database, query, false, null);
                RoomTopUpRecord record;
                try {
                    // Column positions are resolved by name and throw when a column is absent, so
                    // a renamed column fails here instead of reading the wrong field.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int canIndex = CursorUtil.getColumnIndexOrThrow(cursor, "can");
                    int eWalletIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ewallet_id");
                    int topUpTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "top_up_type");
                    int sourceTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source_type");
                    int authorisedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "authorised");
                    // Stays null when the cursor has no row, which is the no-match result returned
                    // to the caller.
                    record = null;
                    if (cursor.moveToFirst()) {
                        record = new RoomTopUpRecord();
                        record.id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        record.can = cursor.isNull(canIndex) ? null : cursor.getString(canIndex);
                        record.ewalletId = cursor.isNull(eWalletIdIndex) ? null : cursor.getString(eWalletIdIndex);
                        record.topUpType = cursor.isNull(topUpTypeIndex) ? null : cursor.getString(topUpTypeIndex);
                        record.sourceType = cursor.isNull(sourceTypeIndex) ? null : cursor.getString(sourceTypeIndex);
                        // SQLite stores the flag as an integer; any non-zero value reads as true.
                        record.authorised = cursor.getInt(authorisedIndex) != 0;
                    }
                } finally {
                    // Runs even when a column lookup throws, so the cursor is closed and the query
                    // goes back to Room's pool on every path.
                    cursor.close();
                    query.release();
                }
                return record;
            }
            default:
                return impl.findById(can);
        }
    }
}
