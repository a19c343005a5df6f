package com.alipay.iap.android.loglite.work

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

/**
 * [SupportSQLiteOpenHelper.Factory] that builds framework helpers using the no-backup directory
 * and allowing data loss on recovery
 *
 * @param context the context to use for [SupportSQLiteOpenHelper.Configuration.context]
 * @property context the context to use for [SupportSQLiteOpenHelper.Configuration.context]
 */

class SqliteOpenHelperFactory(val context: Context) : SupportSQLiteOpenHelper.Factory {

    /**
     * Only the name and callback are taken from the given configuration. The context is always
     * this factory's own, whatever configuration.context holds.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        // Keeps the database out of backups, and lets a corrupt database be deleted and recreated.
        return FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.Builder(context)
                .name(configuration.name)
                .callback(configuration.callback)
                .noBackupDirectory(true)
                .allowDataLossOnRecovery(true)
                .build()
        )
    }

}
