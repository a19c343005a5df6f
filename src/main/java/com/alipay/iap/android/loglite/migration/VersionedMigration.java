/*
 * SchemaManager migration that carries only a version number; its upgrade callback makes no change
 * to the database it is given.
 */
package com.alipay.iap.android.loglite.migration;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager;

public final class VersionedMigration implements SchemaManager.Migration {
    public final int version;

    public VersionedMigration(int i) {
        this.version = i;
    }

    @Override
    public void upgrade(SQLiteDatabase db) {
    }
}
