/*
 * Maps RoomTalriTixCard objects to and from rows of the talritix_card table through one
 * RoomDatabase, with can_id as the key for deletes, updates and single-card lookups. Writes go
 * through three statement adapters that bind a card's fields by position. Reads run SELECT * and
 * copy each column back by name into a new card. Three of the reads return Flowables from
 * RxRoom.createFlowable, which re-run the same bound query whenever talritix_card is written
 * through Room; getCardById reads once on the calling thread. Booleans are stored as 1 or 0, the
 * Date field as a millisecond count, and each nullable field as SQL NULL when it is null.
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
import java.util.Date
import java.util.concurrent.Callable

/**
 * Room-style DAO for the `talritix_card` table. The three write adapters are built once in init and
 * reused for every call. Each write method wraps its whole vararg batch in a single transaction.
 * Every read builds a fresh RoomTalriTixCard and fills all 29 columns by name.
 */
@Suppress("UNCHECKED_CAST")
class TalriTixCardDao_Impl(database: TalriTixDatabase) : TalriTixCardDao {
  /**
   * The one database every method talks to. The same instance is passed to all three adapters, so
   * their statements and the transactions opened by the write methods run on the same connection
   * handling.
   */
  val roomDatabase: RoomDatabase

  /**
   * Writes all 29 columns. A card whose row clashes on a primary or unique key is skipped (-1).
   */
  val insertionAdapter: EntityInsertionAdapter<RoomTalriTixCard>

  /**
   * Binds only the key, so every other field of the card passed in is ignored. Only the can_id
   * value decides which row, if any, is removed.
   */
  val deletionAdapter: EntityDeletionOrUpdateAdapter<RoomTalriTixCard>

  /**
   * Rewrites all 29 columns of the row whose can_id equals the card's own can_id. It uses 30 bind
   * slots: 29 for SET and one for WHERE.
   */
  val updateAdapter: EntityDeletionOrUpdateAdapter<RoomTalriTixCard>
  /**
   * The adapters only need the database to exist. Room's shared statements compile their SQL
   * lazily, the first time a write method uses them. roomDatabase is assigned first so that
   * everything built here and every later call refers to the same instance.
   */
  init {
    this.roomDatabase = database
    // Anonymous subclass whose createQuery and bind must agree. The SQL fixes the meaning of each
    // position, and bind fills those positions from one card per execution; insertAndReturnIdsList
    // calls bind once for each card in the batch.
    this.insertionAdapter = object : EntityInsertionAdapter<RoomTalriTixCard>(database) {
      // The placeholder order here fixes every bind index below: can_id is 1 and profile_type is
      // 29. Adding, dropping or reordering a column means renumbering each bind call in this
      // adapter and in the update adapter, which uses the same order. Under INSERT OR IGNORE, a
      // row that clashes on a primary or unique key is kept and this card skipped: replacing it
      // would delete the row and, through ON DELETE CASCADE, its cards' top-up records.
      public override fun createQuery(): String =
          "INSERT OR IGNORE INTO `talritix_card` (`can_id`,`auto_top_up`,`is_nfc_sim_can`,`unfinished_paylah_msg_id`,`sync_status`,`topup_amount`,`sync_start_at`,`expired`,`balance`,`card_name`,`card_status`,`card_type`,`status_category`,`expiry_date`,`relate_bank_card`,`status_message`,`case_subtype`,`report_date`,`is_temporary`,`available_balance`,`estimated_fare`,`type`,`balance_status`,`created_at`,`last_txn_at`,`unfinished_top_up`,`belongs_to_user`,`requires_pg_consent`,`profile_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Each nullable field becomes bindNull when it is null, so NULL in the table always means
      // "unset" rather than a default value. Non-null fields are bound without a check.
      public override fun bind(statement: SupportSQLiteStatement, `value`: RoomTalriTixCard) {
        val _tmpCanId: String? = `value`.canId
        if (_tmpCanId == null) {
          // The key itself may be bound as NULL here. Later lookups with WHERE can_id = ? can
          // never match such a row, because NULL = NULL is not true in SQL.
          statement.bindNull(1)
        } else {
          statement.bindString(1, _tmpCanId)
        }
        val _tmpAutoTopUp: Boolean? = `value`.autoTopUp
        if (_tmpAutoTopUp == null) {
          statement.bindNull(2)
        } else {
          // SQLite has no boolean type, so true is stored as 1 and false as 0. Null stays NULL,
          // which keeps three states: the readers turn NULL back into null, 0 into false and any
          // other number into true.
          val _tmp: Int = if (_tmpAutoTopUp) 1 else 0
          statement.bindLong(2, _tmp.toLong())
        }
        val _tmpIsNfcSimCan: Boolean? = `value`.isNfcSimCan
        if (_tmpIsNfcSimCan == null) {
          statement.bindNull(3)
        } else {
          // Same three-state encoding as auto_top_up: null, 0 or 1.
          val _tmp_1: Int = if (_tmpIsNfcSimCan) 1 else 0
          statement.bindLong(3, _tmp_1.toLong())
        }
        val _tmpUnfinishedPaylahMsgId: String? = `value`.unfinishedPaylahMsgId
        if (_tmpUnfinishedPaylahMsgId == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpUnfinishedPaylahMsgId)
        }
        // syncStatus and topupAmount are non-null Ints, so they are widened to Long and bound
        // directly. For example, a topupAmount of 2000 is stored as the integer 2000.
        statement.bindLong(5, `value`.syncStatus.toLong())
        statement.bindLong(6, `value`.topupAmount.toLong())
        val _tmpSyncStartAt: Date? = `value`.syncStartAt
        if (_tmpSyncStartAt == null) {
          statement.bindNull(7)
        } else {
          // The Date is stored as its millisecond count from getTime, so a Date built from 1500L
          // is written as 1500. The readers pass that Long to Converters.toDate to rebuild the
          // field.
          val _tmp_2: Long = _tmpSyncStartAt.getTime()
          statement.bindLong(7, _tmp_2)
        }
        val _tmpExpired: Boolean? = `value`.expired
        if (_tmpExpired == null) {
          statement.bindNull(8)
        } else {
          // expired uses the nullable boolean encoding, like the two flags at indexes 2 and 3.
          val _tmp_3: Int = if (_tmpExpired) 1 else 0
          statement.bindLong(8, _tmp_3.toLong())
        }
        // balance is a String and is stored as text exactly as given. No number is parsed or
        // rounded here; for example, "12.50" is written as the string "12.50".
        val _tmpBalance: String? = `value`.balance
        if (_tmpBalance == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmpBalance)
        }
        val _tmpCardName: String? = `value`.cardName
        if (_tmpCardName == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmpCardName)
        }
        val _tmpCardStatus: String? = `value`.cardStatus
        if (_tmpCardStatus == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, _tmpCardStatus)
        }
        val _tmpCardType: String? = `value`.cardType
        if (_tmpCardType == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, _tmpCardType)
        }
        val _tmpStatusCategory: String? = `value`.statusCategory
        if (_tmpStatusCategory == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, _tmpStatusCategory)
        }
        val _tmpExpiryDate: String? = `value`.expiryDate
        if (_tmpExpiryDate == null) {
          statement.bindNull(14)
        } else {
          statement.bindString(14, _tmpExpiryDate)
        }
        val _tmpRelateBankCard: String? = `value`.relateBankCard
        if (_tmpRelateBankCard == null) {
          statement.bindNull(15)
        } else {
          statement.bindString(15, _tmpRelateBankCard)
        }
        val _tmpStatusMessage: String? = `value`.statusMessage
        if (_tmpStatusMessage == null) {
          statement.bindNull(16)
        } else {
          statement.bindString(16, _tmpStatusMessage)
        }
        val _tmpCaseSubtype: String? = `value`.caseSubtype
        if (_tmpCaseSubtype == null) {
          statement.bindNull(17)
        } else {
          statement.bindString(17, _tmpCaseSubtype)
        }
        val _tmpReportDate: String? = `value`.reportDate
        if (_tmpReportDate == null) {
          statement.bindNull(18)
        } else {
          statement.bindString(18, _tmpReportDate)
        }
        // isTemporary is a non-null Boolean, so this column always receives 0 or 1 from this
        // adapter. getNonTemporaryCards relies on that when it filters on is_temporary = 0.
        val _tmp_4: Int = if (`value`.isTemporary) 1 else 0
        statement.bindLong(19, _tmp_4.toLong())
        val _tmpAvailableBalance: String? = `value`.availableBalance
        if (_tmpAvailableBalance == null) {
          statement.bindNull(20)
        } else {
          // availableBalance and estimatedFare are text, like balance, and are written unchanged
          // or as NULL.
          statement.bindString(20, _tmpAvailableBalance)
        }
        val _tmpEstimatedFare: String? = `value`.estimatedFare
        if (_tmpEstimatedFare == null) {
          statement.bindNull(21)
        } else {
          statement.bindString(21, _tmpEstimatedFare)
        }
        val _tmpType: String? = `value`.type
        if (_tmpType == null) {
          statement.bindNull(22)
        } else {
          statement.bindString(22, _tmpType)
        }
        val _tmpBalanceStatus: String? = `value`.balanceStatus
        if (_tmpBalanceStatus == null) {
          statement.bindNull(23)
        } else {
          statement.bindString(23, _tmpBalanceStatus)
        }
        val _tmpCreatedAt: String? = `value`.createdAt
        if (_tmpCreatedAt == null) {
          statement.bindNull(24)
        } else {
          statement.bindString(24, _tmpCreatedAt)
        }
        val _tmpLastTxnAt: String? = `value`.lastTxnAt
        if (_tmpLastTxnAt == null) {
          statement.bindNull(25)
        } else {
          statement.bindString(25, _tmpLastTxnAt)
        }
        // unfinishedTopUp is a nullable Int. NULL is kept apart from 0, and the readers restore
        // the difference through isNull.
        val _tmpUnfinishedTopUp: Int? = `value`.unfinishedTopUp
        if (_tmpUnfinishedTopUp == null) {
          statement.bindNull(26)
        } else {
          // The Int is widened to Long for binding and read back with getInt, so only values
          // within the Int range are produced by this path.
          statement.bindLong(26, _tmpUnfinishedTopUp.toLong())
        }
        // belongsToUser and requiresPgConsent are non-null. Like is_temporary, they are always
        // stored as 0 or 1, never NULL.
        val _tmp_5: Int = if (`value`.belongsToUser) 1 else 0
        statement.bindLong(27, _tmp_5.toLong())
        val _tmp_6: Int = if (`value`.requiresPgConsent) 1 else 0
        statement.bindLong(28, _tmp_6.toLong())
        // Index 29 is the last placeholder in the column list. Binding a higher index, or leaving
        // one of the 29 unbound, would make the insert write NULL or fail instead of storing this
        // field.
        val _tmpProfileType: String? = `value`.profileType
        if (_tmpProfileType == null) {
          statement.bindNull(29)
        } else {
          statement.bindString(29, _tmpProfileType)
        }
      }
    }
    // Room calls bind once per card from handleMultiple and adds up the rows each execution
    // removes.
    this.deletionAdapter = object : EntityDeletionOrUpdateAdapter<RoomTalriTixCard>(database) {
      // Removes every row whose can_id equals the bound value; a card with no matching row removes
      // nothing.
      public override fun createQuery(): String = "DELETE FROM `talritix_card` WHERE `can_id` = ?"

      // Only slot 1 exists here. A null canId is bound as NULL, which matches no row, so deleting
      // such a card counts 0.
      public override fun bind(statement: SupportSQLiteStatement, `value`: RoomTalriTixCard) {
        val _tmpCanId: String? = `value`.canId
        if (_tmpCanId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, _tmpCanId)
        }
      }
    }
    // Shares the exact field-to-index mapping of the insertion adapter for slots 1 to 29. Slot 30
    // belongs to the WHERE clause.
    this.updateAdapter = object : EntityDeletionOrUpdateAdapter<RoomTalriTixCard>(database) {
      // With OR ABORT, a constraint violation stops the statement and raises an error. Because
      // updateCards runs the batch inside a transaction, that error skips
      // setTransactionSuccessful, and endTransaction then rolls back the cards already updated in
      // the same call.
      public override fun createQuery(): String =
          "UPDATE OR ABORT `talritix_card` SET `can_id` = ?,`auto_top_up` = ?,`is_nfc_sim_can` = ?,`unfinished_paylah_msg_id` = ?,`sync_status` = ?,`topup_amount` = ?,`sync_start_at` = ?,`expired` = ?,`balance` = ?,`card_name` = ?,`card_status` = ?,`card_type` = ?,`status_category` = ?,`expiry_date` = ?,`relate_bank_card` = ?,`status_message` = ?,`case_subtype` = ?,`report_date` = ?,`is_temporary` = ?,`available_balance` = ?,`estimated_fare` = ?,`type` = ?,`balance_status` = ?,`created_at` = ?,`last_txn_at` = ?,`unfinished_top_up` = ?,`belongs_to_user` = ?,`requires_pg_consent` = ?,`profile_type` = ? WHERE `can_id` = ?"

      // Must bind all 30 slots for each card. A slot left unbound keeps whatever it held from the
      // previous card, because the compiled statement is reused across the batch.
      public override fun bind(statement: SupportSQLiteStatement, `value`: RoomTalriTixCard) {
        val _tmpCanId: String? = `value`.canId
        if (_tmpCanId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, _tmpCanId)
        }
        // From here to slot 29 the bindings repeat the insertion adapter one for one. Any change
        // to one list has to be made in the other as well.
        val _tmpAutoTopUp: Boolean? = `value`.autoTopUp
        if (_tmpAutoTopUp == null) {
          statement.bindNull(2)
        } else {
          val _tmp: Int = if (_tmpAutoTopUp) 1 else 0
          statement.bindLong(2, _tmp.toLong())
        }
        val _tmpIsNfcSimCan: Boolean? = `value`.isNfcSimCan
        if (_tmpIsNfcSimCan == null) {
          statement.bindNull(3)
        } else {
          val _tmp_1: Int = if (_tmpIsNfcSimCan) 1 else 0
          statement.bindLong(3, _tmp_1.toLong())
        }
        val _tmpUnfinishedPaylahMsgId: String? = `value`.unfinishedPaylahMsgId
        if (_tmpUnfinishedPaylahMsgId == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpUnfinishedPaylahMsgId)
        }
        // Non-null Ints are bound without a null check, as in the insert.
        statement.bindLong(5, `value`.syncStatus.toLong())
        statement.bindLong(6, `value`.topupAmount.toLong())
        val _tmpSyncStartAt: Date? = `value`.syncStartAt
        if (_tmpSyncStartAt == null) {
          statement.bindNull(7)
        } else {
          // Millisecond count, the same encoding the insert uses, so an updated row reads back the
          // same way as an inserted one.
          val _tmp_2: Long = _tmpSyncStartAt.getTime()
          statement.bindLong(7, _tmp_2)
        }
        val _tmpExpired: Boolean? = `value`.expired
        if (_tmpExpired == null) {
          statement.bindNull(8)
        } else {
          val _tmp_3: Int = if (_tmpExpired) 1 else 0
          statement.bindLong(8, _tmp_3.toLong())
        }
        val _tmpBalance: String? = `value`.balance
        if (_tmpBalance == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmpBalance)
        }
        val _tmpCardName: String? = `value`.cardName
        if (_tmpCardName == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmpCardName)
        }
        val _tmpCardStatus: String? = `value`.cardStatus
        if (_tmpCardStatus == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, _tmpCardStatus)
        }
        val _tmpCardType: String? = `value`.cardType
        if (_tmpCardType == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, _tmpCardType)
        }
        val _tmpStatusCategory: String? = `value`.statusCategory
        if (_tmpStatusCategory == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, _tmpStatusCategory)
        }
        val _tmpExpiryDate: String? = `value`.expiryDate
        if (_tmpExpiryDate == null) {
          statement.bindNull(14)
        } else {
          statement.bindString(14, _tmpExpiryDate)
        }
        val _tmpRelateBankCard: String? = `value`.relateBankCard
        if (_tmpRelateBankCard == null) {
          statement.bindNull(15)
        } else {
          statement.bindString(15, _tmpRelateBankCard)
        }
        val _tmpStatusMessage: String? = `value`.statusMessage
        if (_tmpStatusMessage == null) {
          statement.bindNull(16)
        } else {
          statement.bindString(16, _tmpStatusMessage)
        }
        val _tmpCaseSubtype: String? = `value`.caseSubtype
        if (_tmpCaseSubtype == null) {
          statement.bindNull(17)
        } else {
          statement.bindString(17, _tmpCaseSubtype)
        }
        val _tmpReportDate: String? = `value`.reportDate
        if (_tmpReportDate == null) {
          statement.bindNull(18)
        } else {
          statement.bindString(18, _tmpReportDate)
        }
        // Always 0 or 1, so an update can move a card into or out of getNonTemporaryCards' result.
        val _tmp_4: Int = if (`value`.isTemporary) 1 else 0
        statement.bindLong(19, _tmp_4.toLong())
        val _tmpAvailableBalance: String? = `value`.availableBalance
        if (_tmpAvailableBalance == null) {
          statement.bindNull(20)
        } else {
          statement.bindString(20, _tmpAvailableBalance)
        }
        val _tmpEstimatedFare: String? = `value`.estimatedFare
        if (_tmpEstimatedFare == null) {
          statement.bindNull(21)
        } else {
          statement.bindString(21, _tmpEstimatedFare)
        }
        val _tmpType: String? = `value`.type
        if (_tmpType == null) {
          statement.bindNull(22)
        } else {
          statement.bindString(22, _tmpType)
        }
        val _tmpBalanceStatus: String? = `value`.balanceStatus
        if (_tmpBalanceStatus == null) {
          statement.bindNull(23)
        } else {
          statement.bindString(23, _tmpBalanceStatus)
        }
        val _tmpCreatedAt: String? = `value`.createdAt
        if (_tmpCreatedAt == null) {
          statement.bindNull(24)
        } else {
          statement.bindString(24, _tmpCreatedAt)
        }
        val _tmpLastTxnAt: String? = `value`.lastTxnAt
        if (_tmpLastTxnAt == null) {
          statement.bindNull(25)
        } else {
          statement.bindString(25, _tmpLastTxnAt)
        }
        val _tmpUnfinishedTopUp: Int? = `value`.unfinishedTopUp
        if (_tmpUnfinishedTopUp == null) {
          statement.bindNull(26)
        } else {
          statement.bindLong(26, _tmpUnfinishedTopUp.toLong())
        }
        // Non-null flags: 1 for true, 0 for false.
        val _tmp_5: Int = if (`value`.belongsToUser) 1 else 0
        statement.bindLong(27, _tmp_5.toLong())
        val _tmp_6: Int = if (`value`.requiresPgConsent) 1 else 0
        statement.bindLong(28, _tmp_6.toLong())
        val _tmpProfileType: String? = `value`.profileType
        if (_tmpProfileType == null) {
          statement.bindNull(29)
        } else {
          statement.bindString(29, _tmpProfileType)
        }
        // WHERE `can_id` = ?
        val _tmpWhereCanId: String? = `value`.canId
        // The WHERE value comes from the same card's canId as SET slot 1, so can_id is rewritten
        // to the value it already has. A row cannot be moved to a new key through updateCards. A
        // card whose canId is null or absent from the table updates 0 rows.
        if (_tmpWhereCanId == null) {
          statement.bindNull(30)
        } else {
          statement.bindString(30, _tmpWhereCanId)
        }
      }
    }
  }

  /**
   * Returns one row id per card, in vararg order. For example, inserting cards A and B when B's
   * can_id already exists gives a list of A's new row id followed by -1. An empty call returns an
   * empty list after an empty transaction.
   */
  public override fun insertCards(vararg cards: RoomTalriTixCard): List<Long> {
    // Room throws here if the current thread is inside a suspending (coroutine) transaction, where
    // a blocking call on this thread could deadlock.
    this.roomDatabase.assertNotSuspendingTransaction()
    // One transaction for the whole batch, so the inserts become visible together and invalidation
    // observers are notified once for the batch.
    this.roomDatabase.beginTransaction()
    try {
      // Binds and executes the insert once per card, collecting the row id each execution reports.
      val _result: List<Long> = insertionAdapter.insertAndReturnIdsList(cards)
      // Reached only if every insert returned normally. If any insert throws, this line is skipped
      // and the whole batch is rolled back.
      this.roomDatabase.setTransactionSuccessful()
      return _result
    } finally {
      // Runs on both the normal and the exception path, so the transaction is never left open: it
      // commits if marked successful and rolls back otherwise.
      this.roomDatabase.endTransaction()
    }
  }

  /**
   * Returns the total number of rows removed. For example, three cards where one is missing from
   * the table and one has a null canId give 1. An empty call returns 0.
   */
  public override fun deleteCards(vararg cards: RoomTalriTixCard): Int {
    this.roomDatabase.assertNotSuspendingTransaction()
    this.roomDatabase.beginTransaction()
    try {
      // handleMultiple binds each card's can_id, executes the delete and adds each execution's
      // affected-row count to the total.
      val _total: Int = deletionAdapter.handleMultiple(cards)
      // Marked only after every card was processed; an exception from any delete undoes the
      // deletes already done in this call.
      this.roomDatabase.setTransactionSuccessful()
      return _total
    } finally {
      this.roomDatabase.endTransaction()
    }
  }

  /**
   * Returns how many rows were changed, summed over the cards. For example, updating two cards of
   * which only one exists in the table returns 1.
   */
  public override fun updateCards(vararg cards: RoomTalriTixCard): Int {
    this.roomDatabase.assertNotSuspendingTransaction()
    this.roomDatabase.beginTransaction()
    try {
      // Each card produces one UPDATE execution; its affected-row count is 0 or more and is added
      // to the total.
      val _total: Int = updateAdapter.handleMultiple(cards)
      // Without this mark, endTransaction in the finally block rolls back every update from this
      // call.
      this.roomDatabase.setTransactionSuccessful()
      return _total
    } finally {
      this.roomDatabase.endTransaction()
    }
  }

  /**
   * Emits the whole table as a list. The query is wrapped in a Callable and handed, together with
   * the table name talritix_card, to RxRoom.a. call() may run many times over the one _statement, so
   * it must not change that statement's bindings.
   */
  public override fun getAllCards(): Flowable<List<RoomTalriTixCard>> {
    // No parameters and no ORDER BY, so the order of the emitted list is whatever order SQLite
    // returns the rows in.
    val _sql: String = "SELECT * FROM talritix_card"
    // Takes a pooled query object sized for 0 arguments. It is released only by finalize below,
    // not after each run.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // The table list tells Room's invalidation tracker which writes should trigger a re-run. Any
    // commit that touches talritix_card, including this DAO's own insert, update and delete,
    // causes call() to run again and emit a fresh list.
    return RxRoom.createFlowable(roomDatabase, arrayOf("talritix_card"), object : Callable<List<RoomTalriTixCard>> {
      public override fun call(): List<RoomTalriTixCard> {
        // false asks Room not to copy the cursor into memory first, and null means no cancellation
        // signal. The cursor reads straight from the database.
        val _cursor: Cursor = DBUtil.query(roomDatabase, _statement, false, null)
        try {
          // Column positions are looked up by name once per run, not per row, so the mapping does
          // not depend on the column order of SELECT *. A renamed or missing column makes
          // getColumnIndexOrThrow throw and the Flowable fail.
          val _cursorIndexOfCanId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "can_id")
          val _cursorIndexOfAutoTopUp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_top_up")
          val _cursorIndexOfIsNfcSimCan: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "is_nfc_sim_can")
          val _cursorIndexOfUnfinishedPaylahMsgId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "unfinished_paylah_msg_id")
          val _cursorIndexOfSyncStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status")
          val _cursorIndexOfTopupAmount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "topup_amount")
          val _cursorIndexOfSyncStartAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_start_at")
          val _cursorIndexOfExpired: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "expired")
          val _cursorIndexOfBalance: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "balance")
          val _cursorIndexOfCardName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "card_name")
          val _cursorIndexOfCardStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "card_status")
          val _cursorIndexOfCardType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "card_type")
          val _cursorIndexOfStatusCategory: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "status_category")
          val _cursorIndexOfExpiryDate: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date")
          val _cursorIndexOfRelateBankCard: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "relate_bank_card")
          val _cursorIndexOfStatusMessage: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "status_message")
          val _cursorIndexOfCaseSubtype: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "case_subtype")
          val _cursorIndexOfReportDate: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "report_date")
          val _cursorIndexOfIsTemporary: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "is_temporary")
          val _cursorIndexOfAvailableBalance: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "available_balance")
          val _cursorIndexOfEstimatedFare: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "estimated_fare")
          val _cursorIndexOfType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfBalanceStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_status")
          val _cursorIndexOfCreatedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at")
          val _cursorIndexOfLastTxnAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "last_txn_at")
          val _cursorIndexOfUnfinishedTopUp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "unfinished_top_up")
          val _cursorIndexOfBelongsToUser: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "belongs_to_user")
          val _cursorIndexOfRequiresPgConsent: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "requires_pg_consent")
          val _cursorIndexOfProfileType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_type")
          // Sized to the row count up front, so adding rows does not grow the list. An empty table
          // yields count 0 and an empty list.
          val _result: MutableList<RoomTalriTixCard> = ArrayList<RoomTalriTixCard>(_cursor.getCount())
          // The cursor starts before the first row, so moveToNext visits every row once and
          // returns false right away on an empty result.
          while (_cursor.moveToNext()) {
            // A new card object per row, so emitted lists from different runs never share card
            // instances.
            val _item: RoomTalriTixCard = RoomTalriTixCard()
            val _tmpCanId: String?
            if (_cursor.isNull(_cursorIndexOfCanId)) {
              _tmpCanId = null
            } else {
              _tmpCanId = _cursor.getString(_cursorIndexOfCanId)
            }
            _item.canId = _tmpCanId
            val _tmp: Int?
            if (_cursor.isNull(_cursorIndexOfAutoTopUp)) {
              _tmp = null
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfAutoTopUp)
            }
            // NULL becomes null, 0 becomes false and any other number becomes true; a stored 2,
            // for example, reads as true.
            val _tmpAutoTopUp: Boolean? = if (_tmp == null) null else _tmp != 0
            _item.autoTopUp = _tmpAutoTopUp
            val _tmp_1: Int?
            if (_cursor.isNull(_cursorIndexOfIsNfcSimCan)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsNfcSimCan)
            }
            val _tmpIsNfcSimCan: Boolean? = if (_tmp_1 == null) null else _tmp_1 != 0
            _item.isNfcSimCan = _tmpIsNfcSimCan
            val _tmpUnfinishedPaylahMsgId: String?
            if (_cursor.isNull(_cursorIndexOfUnfinishedPaylahMsgId)) {
              _tmpUnfinishedPaylahMsgId = null
            } else {
              _tmpUnfinishedPaylahMsgId = _cursor.getString(_cursorIndexOfUnfinishedPaylahMsgId)
            }
            _item.unfinishedPaylahMsgId = _tmpUnfinishedPaylahMsgId
            val _tmpSyncStatus: Int
            // sync_status is read as a non-null Int without an isNull check, matching the non-null
            // binding on the write side.
            _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus)
            _item.syncStatus = _tmpSyncStatus
            val _tmpTopupAmount: Int
            _tmpTopupAmount = _cursor.getInt(_cursorIndexOfTopupAmount)
            _item.topupAmount = _tmpTopupAmount
            val _tmp_2: Long?
            if (_cursor.isNull(_cursorIndexOfSyncStartAt)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfSyncStartAt)
            }
            // Converters.toDate receives the raw millisecond Long, or null when the column is
            // NULL. Whatever it returns is stored on the card unchanged.
            val _tmpSyncStartAt: Date? = Converters.toDate(_tmp_2)
            _item.syncStartAt = _tmpSyncStartAt
            val _tmp_3: Int?
            if (_cursor.isNull(_cursorIndexOfExpired)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfExpired)
            }
            val _tmpExpired: Boolean? = if (_tmp_3 == null) null else _tmp_3 != 0
            _item.expired = _tmpExpired
            val _tmpBalance: String?
            if (_cursor.isNull(_cursorIndexOfBalance)) {
              _tmpBalance = null
            } else {
              _tmpBalance = _cursor.getString(_cursorIndexOfBalance)
            }
            _item.balance = _tmpBalance
            val _tmpCardName: String?
            if (_cursor.isNull(_cursorIndexOfCardName)) {
              _tmpCardName = null
            } else {
              _tmpCardName = _cursor.getString(_cursorIndexOfCardName)
            }
            _item.cardName = _tmpCardName
            val _tmpCardStatus: String?
            if (_cursor.isNull(_cursorIndexOfCardStatus)) {
              _tmpCardStatus = null
            } else {
              _tmpCardStatus = _cursor.getString(_cursorIndexOfCardStatus)
            }
            _item.cardStatus = _tmpCardStatus
            val _tmpCardType: String?
            if (_cursor.isNull(_cursorIndexOfCardType)) {
              _tmpCardType = null
            } else {
              _tmpCardType = _cursor.getString(_cursorIndexOfCardType)
            }
            _item.cardType = _tmpCardType
            val _tmpStatusCategory: String?
            if (_cursor.isNull(_cursorIndexOfStatusCategory)) {
              _tmpStatusCategory = null
            } else {
              _tmpStatusCategory = _cursor.getString(_cursorIndexOfStatusCategory)
            }
            _item.statusCategory = _tmpStatusCategory
            val _tmpExpiryDate: String?
            if (_cursor.isNull(_cursorIndexOfExpiryDate)) {
              _tmpExpiryDate = null
            } else {
              _tmpExpiryDate = _cursor.getString(_cursorIndexOfExpiryDate)
            }
            _item.expiryDate = _tmpExpiryDate
            val _tmpRelateBankCard: String?
            if (_cursor.isNull(_cursorIndexOfRelateBankCard)) {
              _tmpRelateBankCard = null
            } else {
              _tmpRelateBankCard = _cursor.getString(_cursorIndexOfRelateBankCard)
            }
            _item.relateBankCard = _tmpRelateBankCard
            val _tmpStatusMessage: String?
            if (_cursor.isNull(_cursorIndexOfStatusMessage)) {
              _tmpStatusMessage = null
            } else {
              _tmpStatusMessage = _cursor.getString(_cursorIndexOfStatusMessage)
            }
            _item.statusMessage = _tmpStatusMessage
            val _tmpCaseSubtype: String?
            if (_cursor.isNull(_cursorIndexOfCaseSubtype)) {
              _tmpCaseSubtype = null
            } else {
              _tmpCaseSubtype = _cursor.getString(_cursorIndexOfCaseSubtype)
            }
            _item.caseSubtype = _tmpCaseSubtype
            val _tmpReportDate: String?
            if (_cursor.isNull(_cursorIndexOfReportDate)) {
              _tmpReportDate = null
            } else {
              _tmpReportDate = _cursor.getString(_cursorIndexOfReportDate)
            }
            _item.reportDate = _tmpReportDate
            val _tmpIsTemporary: Boolean
            val _tmp_4: Int
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsTemporary)
            // Non-null flag: 0 reads as false and any other stored number as true.
            _tmpIsTemporary = _tmp_4 != 0
            _item.isTemporary = _tmpIsTemporary
            val _tmpAvailableBalance: String?
            if (_cursor.isNull(_cursorIndexOfAvailableBalance)) {
              _tmpAvailableBalance = null
            } else {
              _tmpAvailableBalance = _cursor.getString(_cursorIndexOfAvailableBalance)
            }
            _item.availableBalance = _tmpAvailableBalance
            val _tmpEstimatedFare: String?
            if (_cursor.isNull(_cursorIndexOfEstimatedFare)) {
              _tmpEstimatedFare = null
            } else {
              _tmpEstimatedFare = _cursor.getString(_cursorIndexOfEstimatedFare)
            }
            _item.estimatedFare = _tmpEstimatedFare
            val _tmpType: String?
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType)
            }
            _item.type = _tmpType
            val _tmpBalanceStatus: String?
            if (_cursor.isNull(_cursorIndexOfBalanceStatus)) {
              _tmpBalanceStatus = null
            } else {
              _tmpBalanceStatus = _cursor.getString(_cursorIndexOfBalanceStatus)
            }
            _item.balanceStatus = _tmpBalanceStatus
            val _tmpCreatedAt: String?
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt)
            }
            _item.createdAt = _tmpCreatedAt
            val _tmpLastTxnAt: String?
            if (_cursor.isNull(_cursorIndexOfLastTxnAt)) {
              _tmpLastTxnAt = null
            } else {
              _tmpLastTxnAt = _cursor.getString(_cursorIndexOfLastTxnAt)
            }
            _item.lastTxnAt = _tmpLastTxnAt
            val _tmpUnfinishedTopUp: Int?
            if (_cursor.isNull(_cursorIndexOfUnfinishedTopUp)) {
              _tmpUnfinishedTopUp = null
            } else {
              _tmpUnfinishedTopUp = _cursor.getInt(_cursorIndexOfUnfinishedTopUp)
            }
            // The isNull check keeps NULL apart from 0, mirroring how the adapters bind
            // unfinishedTopUp.
            _item.unfinishedTopUp = _tmpUnfinishedTopUp
            val _tmpBelongsToUser: Boolean
            val _tmp_5: Int
            _tmp_5 = _cursor.getInt(_cursorIndexOfBelongsToUser)
            _tmpBelongsToUser = _tmp_5 != 0
            _item.belongsToUser = _tmpBelongsToUser
            val _tmpRequiresPgConsent: Boolean
            val _tmp_6: Int
            _tmp_6 = _cursor.getInt(_cursorIndexOfRequiresPgConsent)
            _tmpRequiresPgConsent = _tmp_6 != 0
            _item.requiresPgConsent = _tmpRequiresPgConsent
            val _tmpProfileType: String?
            if (_cursor.isNull(_cursorIndexOfProfileType)) {
              _tmpProfileType = null
            } else {
              _tmpProfileType = _cursor.getString(_cursorIndexOfProfileType)
            }
            _item.profileType = _tmpProfileType
            // Cards are appended in cursor order, so the emitted list follows the row order SQLite
            // returned.
            _result.add(_item)
          }
          return _result
        } finally {
          // Closing in finally frees the cursor even when a column lookup or conversion throws.
          // The statement is left open here because the next invalidation re-runs call() with it.
          _cursor.close()
        }
      }

      // Returns the pooled statement only when the callable object is garbage-collected.
      // Unsubscribing from the Flowable does not release it by itself.
      fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Blocking, one-shot read on the calling thread. It returns the card whose can_id equals the
   * argument, or null when no row matches.
   */
  public override fun getCardById(canId: String?): RoomTalriTixCard? {
    val _sql: String = "SELECT * FROM talritix_card WHERE can_id = ? LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // A null argument is bound as NULL. Since can_id = NULL is never true in SQL,
    // getCardById(null) always returns null.
    if (canId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, canId)
    }
    // Checked after binding and before querying, so a call from inside a suspending transaction
    // fails before any cursor is opened.
    this.roomDatabase.assertNotSuspendingTransaction()
    // The cursor is opened outside the try; if the query itself throws, neither close nor release
    // in the finally block runs.
    val _cursor: Cursor = DBUtil.query(roomDatabase, _statement, false, null)
    // The try block's last expression, _result, becomes the method's return value after the
    // finally block has closed the cursor.
    return try {
      val _cursorIndexOfCanId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "can_id")
      val _cursorIndexOfAutoTopUp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_top_up")
      val _cursorIndexOfIsNfcSimCan: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "is_nfc_sim_can")
      val _cursorIndexOfUnfinishedPaylahMsgId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "unfinished_paylah_msg_id")
      val _cursorIndexOfSyncStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status")
      val _cursorIndexOfTopupAmount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "topup_amount")
      val _cursorIndexOfSyncStartAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_start_at")
      val _cursorIndexOfExpired: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "expired")
      val _cursorIndexOfBalance: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "balance")
      val _cursorIndexOfCardName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "card_name")
      val _cursorIndexOfCardStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "card_status")
      val _cursorIndexOfCardType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "card_type")
      val _cursorIndexOfStatusCategory: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "status_category")
      val _cursorIndexOfExpiryDate: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date")
      val _cursorIndexOfRelateBankCard: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "relate_bank_card")
      val _cursorIndexOfStatusMessage: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "status_message")
      val _cursorIndexOfCaseSubtype: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "case_subtype")
      val _cursorIndexOfReportDate: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "report_date")
      val _cursorIndexOfIsTemporary: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "is_temporary")
      val _cursorIndexOfAvailableBalance: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "available_balance")
      val _cursorIndexOfEstimatedFare: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "estimated_fare")
      val _cursorIndexOfType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "type")
      val _cursorIndexOfBalanceStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_status")
      val _cursorIndexOfCreatedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at")
      val _cursorIndexOfLastTxnAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "last_txn_at")
      val _cursorIndexOfUnfinishedTopUp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "unfinished_top_up")
      val _cursorIndexOfBelongsToUser: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "belongs_to_user")
      val _cursorIndexOfRequiresPgConsent: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "requires_pg_consent")
      val _cursorIndexOfProfileType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_type")
      val _result: RoomTalriTixCard?
      if (_cursor.moveToFirst()) {
        val _item: RoomTalriTixCard = RoomTalriTixCard()
        val _tmp: String?
        if (_cursor.isNull(_cursorIndexOfCanId)) {
          _tmp = null
        } else {
          // The key read back is the stored value, so it equals the canId argument whenever a row
          // was found.
          _tmp = _cursor.getString(_cursorIndexOfCanId)
        }
        _item.canId = _tmp
        val _tmp_1: Int?
        if (_cursor.isNull(_cursorIndexOfAutoTopUp)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfAutoTopUp)
        }
        // Same three-state decoding as the list readers: NULL to null, 0 to false, any other
        // number to true.
        val _tmpAutoTopUp: Boolean? = if (_tmp_1 == null) null else _tmp_1 != 0
        _item.autoTopUp = _tmpAutoTopUp
        val _tmp_2: Int?
        if (_cursor.isNull(_cursorIndexOfIsNfcSimCan)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsNfcSimCan)
        }
        val _tmpIsNfcSimCan: Boolean? = if (_tmp_2 == null) null else _tmp_2 != 0
        _item.isNfcSimCan = _tmpIsNfcSimCan
        val _tmpUnfinishedPaylahMsgId: String?
        if (_cursor.isNull(_cursorIndexOfUnfinishedPaylahMsgId)) {
          _tmpUnfinishedPaylahMsgId = null
        } else {
          _tmpUnfinishedPaylahMsgId = _cursor.getString(_cursorIndexOfUnfinishedPaylahMsgId)
        }
        _item.unfinishedPaylahMsgId = _tmpUnfinishedPaylahMsgId
        val _tmpSyncStatus: Int
        _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus)
        _item.syncStatus = _tmpSyncStatus
        val _tmpTopupAmount: Int
        _tmpTopupAmount = _cursor.getInt(_cursorIndexOfTopupAmount)
        _item.topupAmount = _tmpTopupAmount
        val _tmp_3: Long?
        if (_cursor.isNull(_cursorIndexOfSyncStartAt)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfSyncStartAt)
        }
        // The stored millisecond count, or null, is handed to Converters.toDate to rebuild
        // syncStartAt.
        val _tmpSyncStartAt: Date? = Converters.toDate(_tmp_3)
        _item.syncStartAt = _tmpSyncStartAt
        val _tmp_4: Int?
        if (_cursor.isNull(_cursorIndexOfExpired)) {
          _tmp_4 = null
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfExpired)
        }
        val _tmpExpired: Boolean? = if (_tmp_4 == null) null else _tmp_4 != 0
        _item.expired = _tmpExpired
        val _tmpBalance: String?
        if (_cursor.isNull(_cursorIndexOfBalance)) {
          _tmpBalance = null
        } else {
          _tmpBalance = _cursor.getString(_cursorIndexOfBalance)
        }
        _item.balance = _tmpBalance
        val _tmpCardName: String?
        if (_cursor.isNull(_cursorIndexOfCardName)) {
          _tmpCardName = null
        } else {
          _tmpCardName = _cursor.getString(_cursorIndexOfCardName)
        }
        _item.cardName = _tmpCardName
        val _tmpCardStatus: String?
        if (_cursor.isNull(_cursorIndexOfCardStatus)) {
          _tmpCardStatus = null
        } else {
          _tmpCardStatus = _cursor.getString(_cursorIndexOfCardStatus)
        }
        _item.cardStatus = _tmpCardStatus
        val _tmpCardType: String?
        if (_cursor.isNull(_cursorIndexOfCardType)) {
          _tmpCardType = null
        } else {
          _tmpCardType = _cursor.getString(_cursorIndexOfCardType)
        }
        _item.cardType = _tmpCardType
        val _tmpStatusCategory: String?
        if (_cursor.isNull(_cursorIndexOfStatusCategory)) {
          _tmpStatusCategory = null
        } else {
          _tmpStatusCategory = _cursor.getString(_cursorIndexOfStatusCategory)
        }
        _item.statusCategory = _tmpStatusCategory
        val _tmpExpiryDate: String?
        if (_cursor.isNull(_cursorIndexOfExpiryDate)) {
          _tmpExpiryDate = null
        } else {
          _tmpExpiryDate = _cursor.getString(_cursorIndexOfExpiryDate)
        }
        _item.expiryDate = _tmpExpiryDate
        val _tmpRelateBankCard: String?
        if (_cursor.isNull(_cursorIndexOfRelateBankCard)) {
          _tmpRelateBankCard = null
        } else {
          _tmpRelateBankCard = _cursor.getString(_cursorIndexOfRelateBankCard)
        }
        _item.relateBankCard = _tmpRelateBankCard
        val _tmpStatusMessage: String?
        if (_cursor.isNull(_cursorIndexOfStatusMessage)) {
          _tmpStatusMessage = null
        } else {
          _tmpStatusMessage = _cursor.getString(_cursorIndexOfStatusMessage)
        }
        _item.statusMessage = _tmpStatusMessage
        val _tmpCaseSubtype: String?
        if (_cursor.isNull(_cursorIndexOfCaseSubtype)) {
          _tmpCaseSubtype = null
        } else {
          _tmpCaseSubtype = _cursor.getString(_cursorIndexOfCaseSubtype)
        }
        _item.caseSubtype = _tmpCaseSubtype
        val _tmpReportDate: String?
        if (_cursor.isNull(_cursorIndexOfReportDate)) {
          _tmpReportDate = null
        } else {
          _tmpReportDate = _cursor.getString(_cursorIndexOfReportDate)
        }
        _item.reportDate = _tmpReportDate
        val _tmpIsTemporary: Boolean
        val _tmp_5: Int
        // Non-null flag read without an isNull check; only 0 gives false.
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsTemporary)
        _tmpIsTemporary = _tmp_5 != 0
        _item.isTemporary = _tmpIsTemporary
        val _tmpAvailableBalance: String?
        if (_cursor.isNull(_cursorIndexOfAvailableBalance)) {
          _tmpAvailableBalance = null
        } else {
          _tmpAvailableBalance = _cursor.getString(_cursorIndexOfAvailableBalance)
        }
        _item.availableBalance = _tmpAvailableBalance
        val _tmpEstimatedFare: String?
        if (_cursor.isNull(_cursorIndexOfEstimatedFare)) {
          _tmpEstimatedFare = null
        } else {
          _tmpEstimatedFare = _cursor.getString(_cursorIndexOfEstimatedFare)
        }
        _item.estimatedFare = _tmpEstimatedFare
        val _tmpType: String?
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType)
        }
        _item.type = _tmpType
        val _tmpBalanceStatus: String?
        if (_cursor.isNull(_cursorIndexOfBalanceStatus)) {
          _tmpBalanceStatus = null
        } else {
          _tmpBalanceStatus = _cursor.getString(_cursorIndexOfBalanceStatus)
        }
        _item.balanceStatus = _tmpBalanceStatus
        val _tmpCreatedAt: String?
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null
        } else {
          _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt)
        }
        _item.createdAt = _tmpCreatedAt
        val _tmpLastTxnAt: String?
        if (_cursor.isNull(_cursorIndexOfLastTxnAt)) {
          _tmpLastTxnAt = null
        } else {
          _tmpLastTxnAt = _cursor.getString(_cursorIndexOfLastTxnAt)
        }
        _item.lastTxnAt = _tmpLastTxnAt
        val _tmpUnfinishedTopUp: Int?
        if (_cursor.isNull(_cursorIndexOfUnfinishedTopUp)) {
          _tmpUnfinishedTopUp = null
        } else {
          // getInt on this column returns the Int that the adapters bound after widening it to
          // Long.
          _tmpUnfinishedTopUp = _cursor.getInt(_cursorIndexOfUnfinishedTopUp)
        }
        _item.unfinishedTopUp = _tmpUnfinishedTopUp
        val _tmpBelongsToUser: Boolean
        val _tmp_6: Int
        _tmp_6 = _cursor.getInt(_cursorIndexOfBelongsToUser)
        _tmpBelongsToUser = _tmp_6 != 0
        _item.belongsToUser = _tmpBelongsToUser
        val _tmpRequiresPgConsent: Boolean
        val _tmp_7: Int
        _tmp_7 = _cursor.getInt(_cursorIndexOfRequiresPgConsent)
        _tmpRequiresPgConsent = _tmp_7 != 0
        _item.requiresPgConsent = _tmpRequiresPgConsent
        val _tmpProfileType: String?
        if (_cursor.isNull(_cursorIndexOfProfileType)) {
          _tmpProfileType = null
        } else {
          _tmpProfileType = _cursor.getString(_cursorIndexOfProfileType)
        }
        _item.profileType = _tmpProfileType
        // The single filled card becomes the result. Any further rows are impossible because of
        // LIMIT 1.
        _result = _item
      } else {
        _result = null
      }
      _result
    } finally {
      // The cursor is closed before the statement is released, so the pooled query object goes
      // back to the pool only after nothing reads through it.
      _cursor.close()
      // Released immediately because this query runs exactly once; the streaming readers keep
      // their statements alive instead.
      _statement.release()
    }
  }

  /**
   * Like getCardById, but it re-queries after each write to talritix_card. The id is bound once,
   * before the Flowable exists, so every re-run looks up the same id; observing another card takes
   * a new call.
   */
  public override fun observeCardById(canId: String?): Flowable<RoomTalriTixCard?> {
    val _sql: String = "SELECT * FROM talritix_card WHERE can_id = ? LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (canId == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, canId)
    }
    // call() returns RoomTalriTixCard? and produces null when no row matches, such as before the
    // card is inserted, after it is deleted, or when canId is null.
    return RxRoom.createFlowable(roomDatabase, arrayOf("talritix_card"), object : Callable<RoomTalriTixCard?> {
      public override fun call(): RoomTalriTixCard? {
        // Re-executes the statement with its existing binding; call() never rebinds, so runs
        // cannot interfere with each other's parameter.
        val _cursor: Cursor = DBUtil.query(roomDatabase, _statement, false, null)
        try {
          val _cursorIndexOfCanId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "can_id")
          val _cursorIndexOfAutoTopUp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_top_up")
          val _cursorIndexOfIsNfcSimCan: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "is_nfc_sim_can")
          val _cursorIndexOfUnfinishedPaylahMsgId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "unfinished_paylah_msg_id")
          val _cursorIndexOfSyncStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status")
          val _cursorIndexOfTopupAmount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "topup_amount")
          val _cursorIndexOfSyncStartAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_start_at")
          val _cursorIndexOfExpired: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "expired")
          val _cursorIndexOfBalance: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "balance")
          val _cursorIndexOfCardName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "card_name")
          val _cursorIndexOfCardStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "card_status")
          val _cursorIndexOfCardType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "card_type")
          val _cursorIndexOfStatusCategory: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "status_category")
          val _cursorIndexOfExpiryDate: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date")
          val _cursorIndexOfRelateBankCard: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "relate_bank_card")
          val _cursorIndexOfStatusMessage: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "status_message")
          val _cursorIndexOfCaseSubtype: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "case_subtype")
          val _cursorIndexOfReportDate: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "report_date")
          val _cursorIndexOfIsTemporary: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "is_temporary")
          val _cursorIndexOfAvailableBalance: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "available_balance")
          val _cursorIndexOfEstimatedFare: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "estimated_fare")
          val _cursorIndexOfType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfBalanceStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_status")
          val _cursorIndexOfCreatedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at")
          val _cursorIndexOfLastTxnAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "last_txn_at")
          val _cursorIndexOfUnfinishedTopUp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "unfinished_top_up")
          val _cursorIndexOfBelongsToUser: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "belongs_to_user")
          val _cursorIndexOfRequiresPgConsent: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "requires_pg_consent")
          val _cursorIndexOfProfileType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_type")
          val _result: RoomTalriTixCard?
          if (_cursor.moveToFirst()) {
            val _item: RoomTalriTixCard = RoomTalriTixCard()
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfCanId)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCanId)
            }
            _item.canId = _tmp
            val _tmp_1: Int?
            if (_cursor.isNull(_cursorIndexOfAutoTopUp)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfAutoTopUp)
            }
            val _tmpAutoTopUp: Boolean? = if (_tmp_1 == null) null else _tmp_1 != 0
            _item.autoTopUp = _tmpAutoTopUp
            val _tmp_2: Int?
            if (_cursor.isNull(_cursorIndexOfIsNfcSimCan)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsNfcSimCan)
            }
            val _tmpIsNfcSimCan: Boolean? = if (_tmp_2 == null) null else _tmp_2 != 0
            _item.isNfcSimCan = _tmpIsNfcSimCan
            val _tmpUnfinishedPaylahMsgId: String?
            if (_cursor.isNull(_cursorIndexOfUnfinishedPaylahMsgId)) {
              _tmpUnfinishedPaylahMsgId = null
            } else {
              _tmpUnfinishedPaylahMsgId = _cursor.getString(_cursorIndexOfUnfinishedPaylahMsgId)
            }
            _item.unfinishedPaylahMsgId = _tmpUnfinishedPaylahMsgId
            val _tmpSyncStatus: Int
            _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus)
            _item.syncStatus = _tmpSyncStatus
            val _tmpTopupAmount: Int
            _tmpTopupAmount = _cursor.getInt(_cursorIndexOfTopupAmount)
            _item.topupAmount = _tmpTopupAmount
            val _tmp_3: Long?
            if (_cursor.isNull(_cursorIndexOfSyncStartAt)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfSyncStartAt)
            }
            // Same millisecond decoding as the other readers.
            val _tmpSyncStartAt: Date? = Converters.toDate(_tmp_3)
            _item.syncStartAt = _tmpSyncStartAt
            val _tmp_4: Int?
            if (_cursor.isNull(_cursorIndexOfExpired)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfExpired)
            }
            val _tmpExpired: Boolean? = if (_tmp_4 == null) null else _tmp_4 != 0
            _item.expired = _tmpExpired
            val _tmpBalance: String?
            if (_cursor.isNull(_cursorIndexOfBalance)) {
              _tmpBalance = null
            } else {
              _tmpBalance = _cursor.getString(_cursorIndexOfBalance)
            }
            _item.balance = _tmpBalance
            val _tmpCardName: String?
            if (_cursor.isNull(_cursorIndexOfCardName)) {
              _tmpCardName = null
            } else {
              _tmpCardName = _cursor.getString(_cursorIndexOfCardName)
            }
            _item.cardName = _tmpCardName
            val _tmpCardStatus: String?
            if (_cursor.isNull(_cursorIndexOfCardStatus)) {
              _tmpCardStatus = null
            } else {
              _tmpCardStatus = _cursor.getString(_cursorIndexOfCardStatus)
            }
            _item.cardStatus = _tmpCardStatus
            val _tmpCardType: String?
            if (_cursor.isNull(_cursorIndexOfCardType)) {
              _tmpCardType = null
            } else {
              _tmpCardType = _cursor.getString(_cursorIndexOfCardType)
            }
            _item.cardType = _tmpCardType
            val _tmpStatusCategory: String?
            if (_cursor.isNull(_cursorIndexOfStatusCategory)) {
              _tmpStatusCategory = null
            } else {
              _tmpStatusCategory = _cursor.getString(_cursorIndexOfStatusCategory)
            }
            _item.statusCategory = _tmpStatusCategory
            val _tmpExpiryDate: String?
            if (_cursor.isNull(_cursorIndexOfExpiryDate)) {
              _tmpExpiryDate = null
            } else {
              _tmpExpiryDate = _cursor.getString(_cursorIndexOfExpiryDate)
            }
            _item.expiryDate = _tmpExpiryDate
            val _tmpRelateBankCard: String?
            if (_cursor.isNull(_cursorIndexOfRelateBankCard)) {
              _tmpRelateBankCard = null
            } else {
              _tmpRelateBankCard = _cursor.getString(_cursorIndexOfRelateBankCard)
            }
            _item.relateBankCard = _tmpRelateBankCard
            val _tmpStatusMessage: String?
            if (_cursor.isNull(_cursorIndexOfStatusMessage)) {
              _tmpStatusMessage = null
            } else {
              _tmpStatusMessage = _cursor.getString(_cursorIndexOfStatusMessage)
            }
            _item.statusMessage = _tmpStatusMessage
            val _tmpCaseSubtype: String?
            if (_cursor.isNull(_cursorIndexOfCaseSubtype)) {
              _tmpCaseSubtype = null
            } else {
              _tmpCaseSubtype = _cursor.getString(_cursorIndexOfCaseSubtype)
            }
            _item.caseSubtype = _tmpCaseSubtype
            val _tmpReportDate: String?
            if (_cursor.isNull(_cursorIndexOfReportDate)) {
              _tmpReportDate = null
            } else {
              _tmpReportDate = _cursor.getString(_cursorIndexOfReportDate)
            }
            _item.reportDate = _tmpReportDate
            val _tmpIsTemporary: Boolean
            val _tmp_5: Int
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsTemporary)
            _tmpIsTemporary = _tmp_5 != 0
            _item.isTemporary = _tmpIsTemporary
            val _tmpAvailableBalance: String?
            if (_cursor.isNull(_cursorIndexOfAvailableBalance)) {
              _tmpAvailableBalance = null
            } else {
              _tmpAvailableBalance = _cursor.getString(_cursorIndexOfAvailableBalance)
            }
            _item.availableBalance = _tmpAvailableBalance
            val _tmpEstimatedFare: String?
            if (_cursor.isNull(_cursorIndexOfEstimatedFare)) {
              _tmpEstimatedFare = null
            } else {
              _tmpEstimatedFare = _cursor.getString(_cursorIndexOfEstimatedFare)
            }
            _item.estimatedFare = _tmpEstimatedFare
            val _tmpType: String?
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType)
            }
            _item.type = _tmpType
            val _tmpBalanceStatus: String?
            if (_cursor.isNull(_cursorIndexOfBalanceStatus)) {
              _tmpBalanceStatus = null
            } else {
              _tmpBalanceStatus = _cursor.getString(_cursorIndexOfBalanceStatus)
            }
            _item.balanceStatus = _tmpBalanceStatus
            val _tmpCreatedAt: String?
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt)
            }
            _item.createdAt = _tmpCreatedAt
            val _tmpLastTxnAt: String?
            if (_cursor.isNull(_cursorIndexOfLastTxnAt)) {
              _tmpLastTxnAt = null
            } else {
              _tmpLastTxnAt = _cursor.getString(_cursorIndexOfLastTxnAt)
            }
            _item.lastTxnAt = _tmpLastTxnAt
            val _tmpUnfinishedTopUp: Int?
            if (_cursor.isNull(_cursorIndexOfUnfinishedTopUp)) {
              _tmpUnfinishedTopUp = null
            } else {
              _tmpUnfinishedTopUp = _cursor.getInt(_cursorIndexOfUnfinishedTopUp)
            }
            _item.unfinishedTopUp = _tmpUnfinishedTopUp
            val _tmpBelongsToUser: Boolean
            val _tmp_6: Int
            _tmp_6 = _cursor.getInt(_cursorIndexOfBelongsToUser)
            _tmpBelongsToUser = _tmp_6 != 0
            _item.belongsToUser = _tmpBelongsToUser
            val _tmpRequiresPgConsent: Boolean
            val _tmp_7: Int
            _tmp_7 = _cursor.getInt(_cursorIndexOfRequiresPgConsent)
            _tmpRequiresPgConsent = _tmp_7 != 0
            _item.requiresPgConsent = _tmpRequiresPgConsent
            val _tmpProfileType: String?
            if (_cursor.isNull(_cursorIndexOfProfileType)) {
              _tmpProfileType = null
            } else {
              _tmpProfileType = _cursor.getString(_cursorIndexOfProfileType)
            }
            _item.profileType = _tmpProfileType
            _result = _item
          } else {
            _result = null
          }
          // Returned after finally closes the cursor; the statement stays bound for the next
          // invalidation run.
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Same lifetime rule as in getAllCards: the pooled statement goes back only when this
      // callable is collected.
      fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Emits every card stored with is_temporary = 0, again after each write to talritix_card. Rows
   * with NULL or any other value in that column are left out, though the adapters only ever write
   * 0 or 1 there.
   */
  public override fun getNonTemporaryCards(): Flowable<List<RoomTalriTixCard>> {
    val _sql: String = "SELECT * FROM talritix_card WHERE is_temporary = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // is_temporary = 0 selects the cards that are not temporary
    _statement.bindLong(_argIndex, 0.toLong())
    // Only the table name is passed for invalidation, so a write that changes no temporary flag
    // still triggers a re-run and a new list.
    return RxRoom.createFlowable(roomDatabase, arrayOf("talritix_card"), object : Callable<List<RoomTalriTixCard>> {
      public override fun call(): List<RoomTalriTixCard> {
        // The bound 0 set before the Flowable was created stays in place for every run.
        val _cursor: Cursor = DBUtil.query(roomDatabase, _statement, false, null)
        try {
          val _cursorIndexOfCanId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "can_id")
          val _cursorIndexOfAutoTopUp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_top_up")
          val _cursorIndexOfIsNfcSimCan: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "is_nfc_sim_can")
          val _cursorIndexOfUnfinishedPaylahMsgId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "unfinished_paylah_msg_id")
          val _cursorIndexOfSyncStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status")
          val _cursorIndexOfTopupAmount: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "topup_amount")
          val _cursorIndexOfSyncStartAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_start_at")
          val _cursorIndexOfExpired: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "expired")
          val _cursorIndexOfBalance: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "balance")
          val _cursorIndexOfCardName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "card_name")
          val _cursorIndexOfCardStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "card_status")
          val _cursorIndexOfCardType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "card_type")
          val _cursorIndexOfStatusCategory: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "status_category")
          val _cursorIndexOfExpiryDate: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_date")
          val _cursorIndexOfRelateBankCard: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "relate_bank_card")
          val _cursorIndexOfStatusMessage: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "status_message")
          val _cursorIndexOfCaseSubtype: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "case_subtype")
          val _cursorIndexOfReportDate: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "report_date")
          val _cursorIndexOfIsTemporary: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "is_temporary")
          val _cursorIndexOfAvailableBalance: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "available_balance")
          val _cursorIndexOfEstimatedFare: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "estimated_fare")
          val _cursorIndexOfType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfBalanceStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "balance_status")
          val _cursorIndexOfCreatedAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at")
          val _cursorIndexOfLastTxnAt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "last_txn_at")
          val _cursorIndexOfUnfinishedTopUp: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "unfinished_top_up")
          val _cursorIndexOfBelongsToUser: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "belongs_to_user")
          val _cursorIndexOfRequiresPgConsent: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "requires_pg_consent")
          val _cursorIndexOfProfileType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_type")
          // Sized to the number of matching rows, which may be 0 when every card is temporary.
          val _result: MutableList<RoomTalriTixCard> = ArrayList<RoomTalriTixCard>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: RoomTalriTixCard = RoomTalriTixCard()
            val _tmpCanId: String?
            if (_cursor.isNull(_cursorIndexOfCanId)) {
              _tmpCanId = null
            } else {
              _tmpCanId = _cursor.getString(_cursorIndexOfCanId)
            }
            _item.canId = _tmpCanId
            val _tmp: Int?
            if (_cursor.isNull(_cursorIndexOfAutoTopUp)) {
              _tmp = null
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfAutoTopUp)
            }
            // Same NULL, 0 and nonzero decoding as in getAllCards.
            val _tmpAutoTopUp: Boolean? = if (_tmp == null) null else _tmp != 0
            _item.autoTopUp = _tmpAutoTopUp
            val _tmp_1: Int?
            if (_cursor.isNull(_cursorIndexOfIsNfcSimCan)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsNfcSimCan)
            }
            val _tmpIsNfcSimCan: Boolean? = if (_tmp_1 == null) null else _tmp_1 != 0
            _item.isNfcSimCan = _tmpIsNfcSimCan
            val _tmpUnfinishedPaylahMsgId: String?
            if (_cursor.isNull(_cursorIndexOfUnfinishedPaylahMsgId)) {
              _tmpUnfinishedPaylahMsgId = null
            } else {
              _tmpUnfinishedPaylahMsgId = _cursor.getString(_cursorIndexOfUnfinishedPaylahMsgId)
            }
            _item.unfinishedPaylahMsgId = _tmpUnfinishedPaylahMsgId
            val _tmpSyncStatus: Int
            _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus)
            _item.syncStatus = _tmpSyncStatus
            val _tmpTopupAmount: Int
            _tmpTopupAmount = _cursor.getInt(_cursorIndexOfTopupAmount)
            _item.topupAmount = _tmpTopupAmount
            val _tmp_2: Long?
            if (_cursor.isNull(_cursorIndexOfSyncStartAt)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfSyncStartAt)
            }
            // The Date comes back from the stored millisecond count through Converters.toDate.
            val _tmpSyncStartAt: Date? = Converters.toDate(_tmp_2)
            _item.syncStartAt = _tmpSyncStartAt
            val _tmp_3: Int?
            if (_cursor.isNull(_cursorIndexOfExpired)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfExpired)
            }
            val _tmpExpired: Boolean? = if (_tmp_3 == null) null else _tmp_3 != 0
            _item.expired = _tmpExpired
            val _tmpBalance: String?
            if (_cursor.isNull(_cursorIndexOfBalance)) {
              _tmpBalance = null
            } else {
              _tmpBalance = _cursor.getString(_cursorIndexOfBalance)
            }
            _item.balance = _tmpBalance
            val _tmpCardName: String?
            if (_cursor.isNull(_cursorIndexOfCardName)) {
              _tmpCardName = null
            } else {
              _tmpCardName = _cursor.getString(_cursorIndexOfCardName)
            }
            _item.cardName = _tmpCardName
            val _tmpCardStatus: String?
            if (_cursor.isNull(_cursorIndexOfCardStatus)) {
              _tmpCardStatus = null
            } else {
              _tmpCardStatus = _cursor.getString(_cursorIndexOfCardStatus)
            }
            _item.cardStatus = _tmpCardStatus
            val _tmpCardType: String?
            if (_cursor.isNull(_cursorIndexOfCardType)) {
              _tmpCardType = null
            } else {
              _tmpCardType = _cursor.getString(_cursorIndexOfCardType)
            }
            _item.cardType = _tmpCardType
            val _tmpStatusCategory: String?
            if (_cursor.isNull(_cursorIndexOfStatusCategory)) {
              _tmpStatusCategory = null
            } else {
              _tmpStatusCategory = _cursor.getString(_cursorIndexOfStatusCategory)
            }
            _item.statusCategory = _tmpStatusCategory
            val _tmpExpiryDate: String?
            if (_cursor.isNull(_cursorIndexOfExpiryDate)) {
              _tmpExpiryDate = null
            } else {
              _tmpExpiryDate = _cursor.getString(_cursorIndexOfExpiryDate)
            }
            _item.expiryDate = _tmpExpiryDate
            val _tmpRelateBankCard: String?
            if (_cursor.isNull(_cursorIndexOfRelateBankCard)) {
              _tmpRelateBankCard = null
            } else {
              _tmpRelateBankCard = _cursor.getString(_cursorIndexOfRelateBankCard)
            }
            _item.relateBankCard = _tmpRelateBankCard
            val _tmpStatusMessage: String?
            if (_cursor.isNull(_cursorIndexOfStatusMessage)) {
              _tmpStatusMessage = null
            } else {
              _tmpStatusMessage = _cursor.getString(_cursorIndexOfStatusMessage)
            }
            _item.statusMessage = _tmpStatusMessage
            val _tmpCaseSubtype: String?
            if (_cursor.isNull(_cursorIndexOfCaseSubtype)) {
              _tmpCaseSubtype = null
            } else {
              _tmpCaseSubtype = _cursor.getString(_cursorIndexOfCaseSubtype)
            }
            _item.caseSubtype = _tmpCaseSubtype
            val _tmpReportDate: String?
            if (_cursor.isNull(_cursorIndexOfReportDate)) {
              _tmpReportDate = null
            } else {
              _tmpReportDate = _cursor.getString(_cursorIndexOfReportDate)
            }
            _item.reportDate = _tmpReportDate
            val _tmpIsTemporary: Boolean
            val _tmp_4: Int
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsTemporary)
            // The WHERE clause admits only rows holding 0, so every card in this list has
            // isTemporary false.
            _tmpIsTemporary = _tmp_4 != 0
            _item.isTemporary = _tmpIsTemporary
            val _tmpAvailableBalance: String?
            if (_cursor.isNull(_cursorIndexOfAvailableBalance)) {
              _tmpAvailableBalance = null
            } else {
              _tmpAvailableBalance = _cursor.getString(_cursorIndexOfAvailableBalance)
            }
            _item.availableBalance = _tmpAvailableBalance
            val _tmpEstimatedFare: String?
            if (_cursor.isNull(_cursorIndexOfEstimatedFare)) {
              _tmpEstimatedFare = null
            } else {
              _tmpEstimatedFare = _cursor.getString(_cursorIndexOfEstimatedFare)
            }
            _item.estimatedFare = _tmpEstimatedFare
            val _tmpType: String?
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType)
            }
            _item.type = _tmpType
            val _tmpBalanceStatus: String?
            if (_cursor.isNull(_cursorIndexOfBalanceStatus)) {
              _tmpBalanceStatus = null
            } else {
              _tmpBalanceStatus = _cursor.getString(_cursorIndexOfBalanceStatus)
            }
            _item.balanceStatus = _tmpBalanceStatus
            val _tmpCreatedAt: String?
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt)
            }
            _item.createdAt = _tmpCreatedAt
            val _tmpLastTxnAt: String?
            if (_cursor.isNull(_cursorIndexOfLastTxnAt)) {
              _tmpLastTxnAt = null
            } else {
              _tmpLastTxnAt = _cursor.getString(_cursorIndexOfLastTxnAt)
            }
            _item.lastTxnAt = _tmpLastTxnAt
            val _tmpUnfinishedTopUp: Int?
            if (_cursor.isNull(_cursorIndexOfUnfinishedTopUp)) {
              _tmpUnfinishedTopUp = null
            } else {
              _tmpUnfinishedTopUp = _cursor.getInt(_cursorIndexOfUnfinishedTopUp)
            }
            _item.unfinishedTopUp = _tmpUnfinishedTopUp
            val _tmpBelongsToUser: Boolean
            val _tmp_5: Int
            _tmp_5 = _cursor.getInt(_cursorIndexOfBelongsToUser)
            _tmpBelongsToUser = _tmp_5 != 0
            _item.belongsToUser = _tmpBelongsToUser
            val _tmpRequiresPgConsent: Boolean
            val _tmp_6: Int
            _tmp_6 = _cursor.getInt(_cursorIndexOfRequiresPgConsent)
            _tmpRequiresPgConsent = _tmp_6 != 0
            _item.requiresPgConsent = _tmpRequiresPgConsent
            val _tmpProfileType: String?
            if (_cursor.isNull(_cursorIndexOfProfileType)) {
              _tmpProfileType = null
            } else {
              _tmpProfileType = _cursor.getString(_cursorIndexOfProfileType)
            }
            _item.profileType = _tmpProfileType
            // Rows are appended in cursor order; the list keeps SQLite's row order for the
            // filtered rows.
            _result.add(_item)
          }
          return _result
        } finally {
          // Closing the cursor in finally frees it even if mapping a row throws partway through
          // the loop.
          _cursor.close()
        }
      }

      // Releases the statement together with its bound 0 when the callable is collected.
      fun finalize() {
        _statement.release()
      }
    })
  }
}
