/*
 * Supplies cursors to SQLiteDatabase queries, either binding query arguments onto the compiled
 * query and wrapping it, or passing all four factory arguments through to a function.
 */
package com.alipay.iap.android.loglite.sqlite

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.framework.FrameworkSQLiteProgram

// Variant 0 binds the arguments of a SupportSQLiteQuery; any other variant delegates to a Function4.
class QueryCursorFactory(val payload: Any, val variant: Int) : SQLiteDatabase.CursorFactory {

    override fun newCursor(db: SQLiteDatabase?, masterQuery: SQLiteCursorDriver?, editTable: String?, query: SQLiteQuery?): Cursor? {
        return when (variant) {
            0 -> {
                payload as SupportSQLiteQuery
                // query!! throws if no compiled query is given; binding first means the cursor
                // wraps a query already carrying its arguments.
                payload.bindTo(FrameworkSQLiteProgram(query!!))
                SQLiteCursor(masterQuery, editTable, query)
            }
            else -> {
                // The generic cast is unchecked, so a Function4 with other parameter types fails
                // only when invoked.
                payload as Function4<SQLiteDatabase?, SQLiteCursorDriver?, String?, SQLiteQuery?, Cursor?>
                payload.invoke(db, masterQuery, editTable, query)
            }
        }
    }
}
