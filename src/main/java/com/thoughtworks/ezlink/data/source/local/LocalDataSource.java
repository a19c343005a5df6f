/*
 * Device-side store for cards, the e-wallet and top-up records on the Room database. It takes the
 * three DAOs from the database once and exposes card streams by adapting DAO Flowables into
 * Observables through LocalDataMapper. Cards and wallets are written after being converted to Room
 * rows by the static converters, which translate field by field and must stay in step with each
 * other. Bulk clears go to the database itself: one table by raw SQL, or all tables at once.
 */
package com.thoughtworks.ezlink.data.source.local;

import com.alipay.iap.android.loglite.local.LocalDataMapper;
import com.thoughtworks.ezlink.data.source.local.room.EWalletDao;
import com.thoughtworks.ezlink.data.source.local.room.RoomEWallet;
import com.thoughtworks.ezlink.data.source.local.room.RoomTalriTixCard;
import com.thoughtworks.ezlink.data.source.local.room.RoomTopUpRecord;
import com.thoughtworks.ezlink.data.source.local.room.TalriTixCardDao;
import com.thoughtworks.ezlink.data.source.local.room.TalriTixDatabase;
import com.thoughtworks.ezlink.data.source.local.room.TopUpRecordDao;
import com.thoughtworks.ezlink.models.card.CardEntity;
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity;
import com.thoughtworks.ezlink.models.topup.TopUpRecord;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.internal.operators.flowable.FlowableMap;
import io.reactivex.internal.operators.observable.ObservableFromPublisher;

/** The device cache of cards, the e-wallet and pending top-ups, on the Room database. */
public class LocalDataSource {
    /**
     * Kept for the operations that bypass the DAOs: the raw wallet delete and clearing every
     * table.
     */
    public final TalriTixDatabase database;
    public final TalriTixCardDao cardDao;
    public final EWalletDao eWalletDao;
    public final TopUpRecordDao topUpRecordDao;

    public LocalDataSource(TalriTixDatabase database) {
        this.database = database;
        // The DAOs are fetched once here and reused by every method.
        this.cardDao = database.talriTixCardDao();
        this.eWalletDao = database.eWalletDao();
        this.topUpRecordDao = database.topUpRecordDao();
    }

    /** Every cached card, again on each change. */
    public Observable<List<CardEntity>> getCards() {
        // FlowableMap converts each emitted list of rows, and wrapping it in
        // ObservableFromPublisher turns it into an Observable, which drops backpressure.
        return new ObservableFromPublisher<>(new FlowableMap<>(cardDao.getAllCards(), new LocalDataMapper(this, 0)));
    }

    /** The cards that came from the server (not the temporary ones), again on each change. */
    public Observable<List<CardEntity>> observeLocalChanges() {
        return new ObservableFromPublisher<>(new FlowableMap<>(cardDao.getNonTemporaryCards(), new LocalDataMapper(this, 4)));
    }

    /**
     * The same adaptation applies to a single card, looked up by its can.
     */
    public ObservableFromPublisher<CardEntity> observeCard(String can) {
        return new ObservableFromPublisher<>(new FlowableMap<>(cardDao.observeCardById(can), new LocalDataMapper(this, 1)));
    }

    public void upsertCard(CardEntity card) {
        RoomTalriTixCard roomCard = toRoomCard(card);
        // A stored card is updated in place, so its pending top-up records (ON DELETE CASCADE) stay.
        if (cardDao.insertCards(roomCard).get(0) == -1L) {
            cardDao.updateCards(roomCard);
        }
    }

    public void deleteCard(CardEntity card) {
        // The card is converted to a row first, and the row's key decides what is deleted.
        cardDao.deleteCards(toRoomCard(card));
    }

    public void deleteCard(String can) {
        removeCardById(can);
    }

    public void removeCardById(String can) {
        // Looking the row up first makes an unknown can a no-op rather than a delete with nothing
        // to match.
        RoomTalriTixCard card = cardDao.getCardById(can);
        if (card != null) {
            cardDao.deleteCards(card);
        }
    }

    public void saveWallet(EWalletEntity wallet) {
        // Clearing first leaves the new wallet as the only row; reversing the two steps would
        // delete it.
        clearWallets();
        eWalletDao.insertWallets(toRoomEWallet(wallet));
    }

    public void clearWallets() {
        // Raw SQL on the writable database removes every wallet row without going through
        // EWalletDao.
        database.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `ewallet`");
    }

    public void clearLocalData() {
        // Room's clearAllTables empties every table Room manages in this database.
        database.clearAllTables();
    }

    public static CardEntity mapCard(RoomTalriTixCard room) {
        CardEntity card = new CardEntity();
        card.can = room.canId;
        // Nullable stored flags collapse to false: a null autoTopUp, isNfcSimCan or expired
        // becomes false through Boolean.TRUE.equals.
        card.setAutoTopUp(Boolean.TRUE.equals(room.autoTopUp));
        card.isNfcSimCan = Boolean.TRUE.equals(room.isNfcSimCan);
        card.unfinishedPaylahMsgId = room.unfinishedPaylahMsgId;
        card.syncStatus = room.syncStatus;
        card.topupAmount = room.topupAmount;
        card.setSyncStartAt(room.syncStartAt);
        card.setExpired(Boolean.TRUE.equals(room.expired));
        card.cardName = room.cardName;
        card.cardStatus = room.cardStatus;
        card.cardType = room.cardType;
        card.statusCategory = room.statusCategory;
        card.expiryDate = room.expiryDate;
        card.relatedBankCard = room.relateBankCard;
        card.statusMessage = room.statusMessage;
        card.caseSubtype = room.caseSubtype;
        card.reportDate = room.reportDate;
        card.isTemporary = room.isTemporary;
        card.availableBalance = room.availableBalance;
        card.estimatedFare = room.estimatedFare;
        card.type = room.type;
        card.balanceStatus = room.balanceStatus;
        card.createdAt = room.createdAt;
        card.lastTxnAt = room.lastTxnAt;
        card.setBelongsToUser(room.belongsToUser);
        card.setRequiresPgConsent(room.requiresPgConsent);
        card.profileType = room.profileType;
        return card;
    }

    /**
     * Reverse of mapCard, field for field; a field added to one converter but not the other is
     * lost on a save-and-read round trip.
     */
    public static RoomTalriTixCard toRoomCard(CardEntity card) {
        RoomTalriTixCard room = new RoomTalriTixCard();
        room.canId = card.can;
        room.autoTopUp = card.isAutoTopUp();
        room.isNfcSimCan = card.isNfcSimCan;
        room.unfinishedPaylahMsgId = card.unfinishedPaylahMsgId;
        room.syncStatus = card.syncStatus;
        room.topupAmount = card.topupAmount;
        // An absent syncStartAt is stored as null, which mapCard later hands back to
        // setSyncStartAt.
        room.syncStartAt = card.syncStartAt.isPresent() ? card.syncStartAt.get() : null;
        room.expired = card.isExpired();
        room.cardName = card.cardName;
        room.cardStatus = card.cardStatus;
        room.cardType = card.cardType;
        room.statusCategory = card.statusCategory;
        room.expiryDate = card.expiryDate;
        room.relateBankCard = card.relatedBankCard;
        room.statusMessage = card.statusMessage;
        room.caseSubtype = card.caseSubtype;
        room.reportDate = card.reportDate;
        room.isTemporary = card.isTemporary;
        room.availableBalance = card.availableBalance;
        room.estimatedFare = card.estimatedFare;
        room.type = card.type;
        room.balanceStatus = card.balanceStatus;
        room.createdAt = card.createdAt;
        room.lastTxnAt = card.lastTxnAt;
        room.belongsToUser = card.isBelongsToUser();
        room.requiresPgConsent = card.isRequiresPgConsent();
        room.profileType = card.profileType;
        return room;
    }

    /**
     * Copies the eleven wallet columns, and toRoomEWallet below copies the same eleven back.
     */
    public static EWalletEntity mapEWallet(RoomEWallet room) {
        EWalletEntity wallet = new EWalletEntity();
        wallet.ewalletId = room.ewalletId;
        wallet.actualBalance = room.actualBalance;
        wallet.availableBalance = room.availableBalance;
        wallet.actualBalanceInDollar = room.actualBalanceInDollar;
        wallet.dcan = room.dcan;
        wallet.name = room.name;
        wallet.status = room.status;
        wallet.expiryDate = room.expiryDate;
        wallet.can = room.can;
        wallet.pbaStatus = room.pbaStatus;
        wallet.availableBalanceInDollar = room.availableBalanceInDollar;
        return wallet;
    }

    public static RoomEWallet toRoomEWallet(EWalletEntity wallet) {
        RoomEWallet room = new RoomEWallet();
        room.ewalletId = wallet.ewalletId;
        room.actualBalance = wallet.actualBalance;
        room.availableBalance = wallet.availableBalance;
        room.actualBalanceInDollar = wallet.actualBalanceInDollar;
        room.dcan = wallet.dcan;
        room.name = wallet.name;
        room.status = wallet.status;
        room.expiryDate = wallet.expiryDate;
        room.can = wallet.can;
        room.pbaStatus = wallet.pbaStatus;
        room.availableBalanceInDollar = wallet.availableBalanceInDollar;
        return room;
    }

    /** A stored top-up record as the app model; null when nothing is stored. */
    public static TopUpRecord mapTopUpRecord(LocalDataSource source, RoomTopUpRecord room) {
        // Copies these six stored values into a new TopUpRecord, and any other field keeps its
        // default.
        TopUpRecord record = new TopUpRecord();
        record.id = room.id;
        record.can = room.can;
        record.ewalletId = room.ewalletId;
        record.topUpType = room.topUpType;
        record.sourceType = room.sourceType;
        record.authorised = room.authorised;
        return record;
    }
}
