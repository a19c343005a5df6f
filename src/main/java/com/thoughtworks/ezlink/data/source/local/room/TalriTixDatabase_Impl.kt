/*
 * Implements the Room database for cards, e-wallets and their top-up records, which share one
 * SQLite file. createOpenHelper wires a RoomOpenHelper delegate that creates, drops, opens and
 * validates this schema, then hands the callback to the configured SQLite helper factory. On every
 * open, onOpen records the connection, enables foreign keys and starts the invalidation tracker
 * that createInvalidationTracker built over the same three table names. The three DAOs are built
 * lazily around this instance and reuse its connection. clearAllTables empties all three tables in
 * one transaction and then compacts the file.
 */
package com.thoughtworks.ezlink.data.source.local.room

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.DBUtil
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class TalriTixDatabase_Impl : TalriTixDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so the DAO is built on the first talriTixCardDao()
   * call, even if several threads call at once, and every later call returns that same instance.
   */
  private val _cardDao: Lazy<TalriTixCardDao> = lazy {
    TalriTixCardDao_Impl(this)
  }

  private val _eWalletDao: Lazy<EWalletDao> = lazy {
    EWalletDao_Impl(this)
  }

  private val _topUpRecordDao: Lazy<TopUpRecordDao> = lazy {
    TopUpRecordDao_Impl(this)
  }

  /**
   * Room calls this while the database is set up. The returned helper does no work until a
   * connection is requested, and the delegate below then runs on that first open.
   */
  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(20) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // Only six columns are NOT NULL: can_id, sync_status, topup_amount, is_temporary,
        // belongs_to_user and requires_pg_consent. The notNull flags in onValidateSchema must
        // match this text column for column, or an existing file will fail validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `talritix_card` (`can_id` TEXT NOT NULL, `auto_top_up` INTEGER, `is_nfc_sim_can` INTEGER, `unfinished_paylah_msg_id` TEXT, `sync_status` INTEGER NOT NULL, `topup_amount` INTEGER NOT NULL, `sync_start_at` INTEGER, `expired` INTEGER, `balance` TEXT, `card_name` TEXT, `card_status` TEXT, `card_type` TEXT, `status_category` TEXT, `expiry_date` TEXT, `relate_bank_card` TEXT, `status_message` TEXT, `case_subtype` TEXT, `report_date` TEXT, `is_temporary` INTEGER NOT NULL, `available_balance` TEXT, `estimated_fare` TEXT, `type` TEXT, `balance_status` TEXT, `created_at` TEXT, `last_txn_at` TEXT, `unfinished_top_up` INTEGER, `belongs_to_user` INTEGER NOT NULL, `requires_pg_consent` INTEGER NOT NULL, `profile_type` TEXT, PRIMARY KEY(`can_id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `ewallet` (`ewallet_id` TEXT NOT NULL, `actual_balance` INTEGER NOT NULL, `available_balance` INTEGER NOT NULL, `actual_balance_in_dollar` TEXT, `dcan` TEXT, `name` TEXT, `status` TEXT, `expiry_date` TEXT, `can` TEXT, `pba_status` TEXT, `available_balance_in_dollar` TEXT, PRIMARY KEY(`ewallet_id`))")
        // top_up_record is created after both of the tables it references. With ON DELETE CASCADE,
        // deleting a card or e-wallet row also deletes the top-up rows that point to it. A NULL
        // can or ewallet_id is not checked by SQLite's foreign keys.
        db.execSQL("CREATE TABLE IF NOT EXISTS `top_up_record` (`id` TEXT NOT NULL, `can` TEXT, `ewallet_id` TEXT, `top_up_type` TEXT, `source_type` TEXT, `authorised` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`can`) REFERENCES `talritix_card`(`can_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`ewallet_id`) REFERENCES `ewallet`(`ewallet_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Indexing the child key columns lets the cascades find the matching top-up rows by index
        // instead of scanning the whole table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_top_up_record_can` ON `top_up_record` (`can`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_top_up_record_ewallet_id` ON `top_up_record` (`ewallet_id`)")
        // The fixed row id 42 combined with INSERT OR REPLACE keeps exactly one row. Its hash is
        // the same string passed to RoomOpenHelper below, so a later open can check that the
        // file's schema matches this code.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '977f0e3d0afb0858c2cd629f5385a556')")
      }

      // Runs when Room is allowed to discard an old schema. After the three drops, each registered
      // callback gets onDestructiveMigration. mCallbacks is null when no callbacks were
      // registered, so the loop is skipped.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `talritix_card`")
        db.execSQL("DROP TABLE IF EXISTS `ewallet`")
        db.execSQL("DROP TABLE IF EXISTS `top_up_record`")
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      // Runs after createAllTables on a newly created file and only forwards the event to the
      // registered callbacks.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        // SQLite leaves foreign keys off on each new connection. Without this, the REFERENCES
        // clauses and the cascades on top_up_record would be ignored.
        db.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        DBUtil.dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Builds the expected TableInfo for each table and compares it with TableInfo.read from the
      // file. Tables are checked in the order talritix_card, ewallet, top_up_record, and the
      // method returns on the first mismatch. Room treats a false result as a failed open or
      // migration.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // The initial capacity, 29, equals the number of talritix_card columns.
        val _columnsTalritixCard: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(29)
        // The Column arguments are name, SQL type, notNull, position in the primary key, default
        // value and origin. Here 1 marks can_id as the first and only key column, 0 means a column
        // is not in the key, and null means no default, all matching the CREATE TABLE text.
        _columnsTalritixCard.put("can_id", TableInfo.Column("can_id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTalritixCard.put("auto_top_up", TableInfo.Column("auto_top_up", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTalritixCard.put("is_nfc_sim_can", TableInfo.Column("is_nfc_sim_can", "INTEGER", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTalritixCard.put("unfinished_paylah_msg_id", TableInfo.Column("unfinished_paylah_msg_id",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // notNull is true because the CREATE statement declares sync_status INTEGER NOT NULL.
        // Changing either side alone makes the comparison fail.
        _columnsTalritixCard.put("sync_status", TableInfo.Column("sync_status", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTalritixCard.put("topup_amount", TableInfo.Column("topup_amount", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTalritixCard.put("sync_start_at", TableInfo.Column("sync_start_at", "INTEGER", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTalritixCard.put("expired", TableInfo.Column("expired", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTalritixCard.put("balance", TableInfo.Column("balance", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTalritixCard.put("card_name", TableInfo.Column("card_name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTalritixCard.put("card_status", TableInfo.Column("card_status", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTalritixCard.put("card_type", TableInfo.Column("card_type", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTalritixCard.put("status_category", TableInfo.Column("status_category", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTalritixCard.put("expiry_date", TableInfo.Column("expiry_date", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTalritixCard.put("relate_bank_card", TableInfo.Column("relate_bank_card", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTalritixCard.put("status_message", TableInfo.Column("status_message", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTalritixCard.put("case_subtype", TableInfo.Column("case_subtype", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTalritixCard.put("report_date", TableInfo.Column("report_date", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTalritixCard.put("is_temporary", TableInfo.Column("is_temporary", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTalritixCard.put("available_balance", TableInfo.Column("available_balance", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTalritixCard.put("estimated_fare", TableInfo.Column("estimated_fare", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTalritixCard.put("type", TableInfo.Column("type", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTalritixCard.put("balance_status", TableInfo.Column("balance_status", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTalritixCard.put("created_at", TableInfo.Column("created_at", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTalritixCard.put("last_txn_at", TableInfo.Column("last_txn_at", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTalritixCard.put("unfinished_top_up", TableInfo.Column("unfinished_top_up", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTalritixCard.put("belongs_to_user", TableInfo.Column("belongs_to_user", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTalritixCard.put("requires_pg_consent", TableInfo.Column("requires_pg_consent",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTalritixCard.put("profile_type", TableInfo.Column("profile_type", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // These sets are empty, so validation fails if talritix_card ever gains a foreign key or an
        // index on disk.
        val _foreignKeysTalritixCard: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesTalritixCard: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoTalritixCard: TableInfo = TableInfo("talritix_card", _columnsTalritixCard,
            _foreignKeysTalritixCard, _indicesTalritixCard)
        val _existingTalritixCard: TableInfo = TableInfo.read(db, "talritix_card")
        // The comparison covers the table name, every column and the foreign key and index sets.
        // One column whose type or nullability differs is enough to return false.
        if (!_infoTalritixCard.equals(_existingTalritixCard)) {
          // The message names the table and its entity class, followed by the expected and the
          // found table descriptions, so the mismatch can be read off directly.
          return RoomOpenHelper.ValidationResult(false, """
              |talritix_card(com.thoughtworks.ezlink.data.source.local.room.RoomTalriTixCard).
              | Expected:
              |""".trimMargin() + _infoTalritixCard + """
              |
              | Found:
              |""".trimMargin() + _existingTalritixCard)
        }
        // There are 11 ewallet columns. available_balance here is INTEGER NOT NULL, while the
        // column of the same name in talritix_card is nullable TEXT, so the two cannot be swapped.
        val _columnsEwallet: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(11)
        _columnsEwallet.put("ewallet_id", TableInfo.Column("ewallet_id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEwallet.put("actual_balance", TableInfo.Column("actual_balance", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEwallet.put("available_balance", TableInfo.Column("available_balance", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEwallet.put("actual_balance_in_dollar", TableInfo.Column("actual_balance_in_dollar",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEwallet.put("dcan", TableInfo.Column("dcan", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEwallet.put("name", TableInfo.Column("name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEwallet.put("status", TableInfo.Column("status", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEwallet.put("expiry_date", TableInfo.Column("expiry_date", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEwallet.put("can", TableInfo.Column("can", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEwallet.put("pba_status", TableInfo.Column("pba_status", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEwallet.put("available_balance_in_dollar",
            TableInfo.Column("available_balance_in_dollar", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // ewallet expects no foreign keys or indices, so its can column is not linked to
        // talritix_card.
        val _foreignKeysEwallet: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesEwallet: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoEwallet: TableInfo = TableInfo("ewallet", _columnsEwallet, _foreignKeysEwallet,
            _indicesEwallet)
        val _existingEwallet: TableInfo = TableInfo.read(db, "ewallet")
        if (!_infoEwallet.equals(_existingEwallet)) {
          return RoomOpenHelper.ValidationResult(false, """
              |ewallet(com.thoughtworks.ezlink.data.source.local.room.RoomEWallet).
              | Expected:
              |""".trimMargin() + _infoEwallet + """
              |
              | Found:
              |""".trimMargin() + _existingEwallet)
        }
        val _columnsTopUpRecord: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
        _columnsTopUpRecord.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTopUpRecord.put("can", TableInfo.Column("can", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTopUpRecord.put("ewallet_id", TableInfo.Column("ewallet_id", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTopUpRecord.put("top_up_type", TableInfo.Column("top_up_type", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTopUpRecord.put("source_type", TableInfo.Column("source_type", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTopUpRecord.put("authorised", TableInfo.Column("authorised", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Both of the table's foreign keys must be present for validation to pass.
        val _foreignKeysTopUpRecord: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(2)
        // ForeignKey takes onDelete before onUpdate, the reverse of the order in the SQL text, so
        // "CASCADE", "NO ACTION" matches ON UPDATE NO ACTION ON DELETE CASCADE.
        _foreignKeysTopUpRecord.add(TableInfo.ForeignKey("talritix_card", "CASCADE", "NO ACTION",
            listOf("can"), listOf("can_id")))
        _foreignKeysTopUpRecord.add(TableInfo.ForeignKey("ewallet", "CASCADE", "NO ACTION",
            listOf("ewallet_id"), listOf("ewallet_id")))
        val _indicesTopUpRecord: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(2)
        // Each index is non-unique, with one ascending column, and must keep the same name as in
        // the CREATE INDEX statements in createAllTables.
        _indicesTopUpRecord.add(TableInfo.Index("index_top_up_record_can", false, listOf("can"),
            listOf("ASC")))
        _indicesTopUpRecord.add(TableInfo.Index("index_top_up_record_ewallet_id", false,
            listOf("ewallet_id"), listOf("ASC")))
        val _infoTopUpRecord: TableInfo = TableInfo("top_up_record", _columnsTopUpRecord,
            _foreignKeysTopUpRecord, _indicesTopUpRecord)
        val _existingTopUpRecord: TableInfo = TableInfo.read(db, "top_up_record")
        if (!_infoTopUpRecord.equals(_existingTopUpRecord)) {
          return RoomOpenHelper.ValidationResult(false, """
              |top_up_record(com.thoughtworks.ezlink.data.source.local.room.RoomTopUpRecord).
              | Expected:
              |""".trimMargin() + _infoTopUpRecord + """
              |
              | Found:
              |""".trimMargin() + _existingTopUpRecord)
        }
        // Success is returned only after all three tables have matched.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "977f0e3d0afb0858c2cd629f5385a556", "dcd22b00448a4111e75a2ed3b01cacb2")
    // Name and context come from the Room configuration, and a null name gives an in-memory
    // database.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * There are no shadow tables and no views, so only the three named tables are tracked. Observers
   * of a table are notified after writes that touch it, and the names must match the real table
   * names.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "talritix_card", "ewallet",
        "top_up_record")
  }

  public override fun clearAllTables() {
    // The call throws if it is made on the main thread, because clearing tables and running VACUUM
    // can take a long time.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = openHelper.writableDatabase
    // On API 21 and above, foreign key checks are deferred until the commit inside the
    // transaction. Below that, foreign keys are switched off before the transaction starts,
    // because SQLite ignores a change to foreign_keys made inside a transaction.
    val _supportsDeferForeignKeys: Boolean = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE")
      }
      // The deletes below either all commit or, if one throws, all roll back when endTransaction
      // runs without setTransactionSuccessful.
      super.beginTransaction()
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
      }
      // The order is not significant while checks are deferred or off. Deleting talritix_card can
      // cascade into top_up_record before its own DELETE runs.
      _db.execSQL("DELETE FROM `talritix_card`")
      _db.execSQL("DELETE FROM `ewallet`")
      _db.execSQL("DELETE FROM `top_up_record`")
      super.setTransactionSuccessful()
    } finally {
      // Runs even if a delete throws. Before API 21, foreign keys are switched back on here, so a
      // failure cannot leave them off for later work on this connection.
      super.endTransaction()
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE")
      }
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction. If the caller already holds an outer transaction,
      // endTransaction leaves it open and compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Every DAO maps to an empty list, so none of them needs a type converter.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(TalriTixCardDao::class.java, emptyList())
    _typeConvertersMap.put(EWalletDao::class.java, emptyList())
    _typeConvertersMap.put(TopUpRecordDao::class.java, emptyList())
    return _typeConvertersMap
  }

  /**
   * There are no auto-migration specs and no auto migrations, so upgrades rely only on migrations
   * supplied through the configuration.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each accessor returns its lazily built DAO, so repeated calls share one instance per database.
   */
  public override fun talriTixCardDao(): TalriTixCardDao = _cardDao.value

  public override fun eWalletDao(): EWalletDao = _eWalletDao.value

  public override fun topUpRecordDao(): TopUpRecordDao = _topUpRecordDao.value
}
