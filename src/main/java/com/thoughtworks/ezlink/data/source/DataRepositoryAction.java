/*
 * Repository callbacks for RxJava chains, gathered in one class. The kind field picks the branch
 * each interface method runs, and target is cast per branch: to DataRepository in most, to
 * LocalDataSource in the default accept branch, and to a CAN String in the default one-argument
 * apply. The two-argument apply merges a server response with local data: it carries local sync
 * fields onto fresh cards, replaces the stored card table, and refreshes wallet and sync status
 * rows. The one-argument apply caches family group ids, wallets and tokens, or classifies a CAN
 * against a card list. accept stores a wallet, user settings or a card.
 */
package com.thoughtworks.ezlink.data.source;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.thoughtworks.ezlink.account.AccountUtil;
import com.thoughtworks.ezlink.data.source.local.LocalDataSource;
import com.thoughtworks.ezlink.data.source.local.LocalUserProfileDataSource;
import com.thoughtworks.ezlink.data.source.local.room.Converters;
import com.thoughtworks.ezlink.data.source.local.room.EWalletDao_Impl;
import com.thoughtworks.ezlink.data.source.local.room.TalriTixCardDao_Impl;
import com.thoughtworks.ezlink.data.source.local.room.RoomEWallet;
import com.thoughtworks.ezlink.data.source.local.room.RoomTalriTixCard;
import com.thoughtworks.ezlink.models.SyncStatusResponse;
import com.thoughtworks.ezlink.models.abt.AbtEWalletEntity;
import com.thoughtworks.ezlink.models.abt.AbtTransactionsResponse;
import com.thoughtworks.ezlink.models.authentication.UserEntity;
import com.thoughtworks.ezlink.models.card.CardDetailEntity;
import com.thoughtworks.ezlink.models.card.CardEntity;
import com.thoughtworks.ezlink.models.card.CardRelationEntity;
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity;
import com.thoughtworks.ezlink.models.ewallet.EWalletInfo;
import com.thoughtworks.ezlink.models.ewallet.EWalletSetupResponse;
import com.thoughtworks.ezlink.models.ewallet.EWalletTransactionsResponse;
import com.thoughtworks.ezlink.models.family.FamilyGroupResponse;
import com.thoughtworks.ezlink.utils.StringUtils;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

// One class for several repository callbacks; "kind" selects which one runs.
public final class DataRepositoryAction
        implements Function, BiFunction, Consumer {
    /**
     * Branch selector read separately by each of the three methods, so one number means a
     * different action in each method, and unmatched numbers fall to that method's default.
     */
    public final int kind ;
    /**
     * Receiver of the action; its required type depends on the method and kind, and a wrong
     * pairing fails with ClassCastException at the cast.
     */
    public final Object target;

    public DataRepositoryAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * BiFunction step combining two upstream results; kinds 0, 1, 3 and 4 have their own branches,
     * and every other kind, including 2, reaches the sync status default.
     */
    @Override
    public Object apply(Object first, Object second) {
        switch (this.kind) {
            // first is the card list from the response and second the local list. Local sync fields
            // are carried onto response cards matched by CAN before the table is brought in line.
            case 0: {
                DataRepository repository = (DataRepository) this.target;
                List cardEntityListResponse =
                        (List) first;
                List cardEntityListLocal = (List) second;
                // Matching is a linear scan of the local list for each response card, so the cost
                // is response size times local size; the first local match wins, and unmatched
                // response cards keep the sync fields they arrived with.
                for (CardEntity cardEntityResponse : (List<CardEntity>) cardEntityListResponse) {
                    String responseCan = cardEntityResponse.can;
                    Iterator it = cardEntityListLocal.iterator();
                    CardEntity localCardEntity = null;
                    while (it.hasNext()) {
                        CardEntity cardEntityLocal = (CardEntity) it.next();
                        if (cardEntityLocal.can.equals(responseCan)) {
                            localCardEntity = cardEntityLocal;
                            break;
                        }
                    }
                    if (localCardEntity != null) {
                        // Example: a local card with CAN X, syncStatus 7 and topupAmount 2000
                        // makes response card X carry 7 and 2000 into the rows written below.
                        cardEntityResponse.syncStatus = localCardEntity.syncStatus;
                        cardEntityResponse.syncStartAt = localCardEntity.syncStartAt;
                        cardEntityResponse.topupAmount = localCardEntity.topupAmount;
                    }
                }
                LocalDataSource localDataSource = repository.localDataSource;
                // Cast to the generated DAO class to reach its database and the bulk insert,
                // update and delete methods used below.
                TalriTixCardDao_Impl cardDao = (TalriTixCardDao_Impl) localDataSource.cardDao;
                // Load every stored card that is not temporary so those missing from the response
                // can be deleted.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM talritix_card WHERE is_temporary = ?", 1);
                // acquire's second argument is the number of bind slots; slot 1 is filled with 0,
                // the stored integer for false.
                query.bindLong(1, 0);
                RoomDatabase db = cardDao.getRoomDatabase();
                // Room throws here if this blocking query runs inside a suspending transaction.
                db.assertNotSuspendingTransaction();
                // No cursor copy and no cancellation signal are requested; the cursor is closed in
                // the finally block below.
                Cursor cursor = DBUtil.query(db, query, false, null);
                RoomTalriTixCard[] storedCards;
                try {
                    // Column indexes are resolved once by name and throw if the table lacks a
                    // column, so a schema mismatch fails here rather than producing wrong reads.
                    int canIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "can_id");
                    int autoTopUpIndex = CursorUtil.getColumnIndexOrThrow(cursor, "auto_top_up");
                    int isNfcSimCanIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_nfc_sim_can");
                    int unfinishedPaylahMsgIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unfinished_paylah_msg_id");
                    int syncStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync_status");
                    int topupAmountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "topup_amount");
                    int syncStartAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync_start_at");
                    int expiredIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expired");
                    int balanceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "balance");
                    int cardNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "card_name");
                    int cardStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "card_status");
                    int cardTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "card_type");
                    int statusCategoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status_category");
                    int expiryDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expiry_date");
                    int relateBankCardIndex = CursorUtil.getColumnIndexOrThrow(cursor, "relate_bank_card");
                    int statusMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status_message");
                    int caseSubtypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "case_subtype");
                    int reportDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "report_date");
                    int isTemporaryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_temporary");
                    int availableBalanceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "available_balance");
                    int estimatedFareIndex = CursorUtil.getColumnIndexOrThrow(cursor, "estimated_fare");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int balanceStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "balance_status");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
                    int lastTxnAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_txn_at");
                    int unfinishedTopUpIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unfinished_top_up");
                    int belongsToUserIndex = CursorUtil.getColumnIndexOrThrow(cursor, "belongs_to_user");
                    int requiresPgConsentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "requires_pg_consent");
                    int profileTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "profile_type");
                    // The array is sized from the cursor's row count and each row fills the next
                    // slot in order.
                    storedCards = new RoomTalriTixCard[cursor.getCount()];
                    int count = 0;
                    while (cursor.moveToNext()) {
                        RoomTalriTixCard card = new RoomTalriTixCard();
                        card.canId = cursor.isNull(canIdIndex) ? null : cursor.getString(canIdIndex);
                        Integer autoTopUp = cursor.isNull(autoTopUpIndex) ? null : Integer.valueOf(cursor.getInt(autoTopUpIndex));
                        // Booleans are stored as integers: nonzero reads as true, zero as false,
                        // and SQL NULL stays null.
                        card.autoTopUp = autoTopUp == null ? null : Boolean.valueOf(autoTopUp.intValue() != 0);
                        Integer isNfcSimCan = cursor.isNull(isNfcSimCanIndex) ? null : Integer.valueOf(cursor.getInt(isNfcSimCanIndex));
                        card.isNfcSimCan = isNfcSimCan == null ? null : Boolean.valueOf(isNfcSimCan.intValue() != 0);
                        card.unfinishedPaylahMsgId = cursor.isNull(unfinishedPaylahMsgIdIndex) ? null : cursor.getString(unfinishedPaylahMsgIdIndex);
                        // sync_status and topup_amount, like is_temporary, belongs_to_user and
                        // requires_pg_consent, are read as primitives with no null check.
                        card.syncStatus = cursor.getInt(syncStatusIndex);
                        card.topupAmount = cursor.getInt(topupAmountIndex);
                        // The start time is stored as a long; a NULL column is handed to
                        // Converters.toDate as null.
                        card.syncStartAt = Converters.toDate(cursor.isNull(syncStartAtIndex) ? null : Long.valueOf(cursor.getLong(syncStartAtIndex)));
                        Integer expired = cursor.isNull(expiredIndex) ? null : Integer.valueOf(cursor.getInt(expiredIndex));
                        card.expired = expired == null ? null : Boolean.valueOf(expired.intValue() != 0);
                        card.balance = cursor.isNull(balanceIndex) ? null : cursor.getString(balanceIndex);
                        card.cardName = cursor.isNull(cardNameIndex) ? null : cursor.getString(cardNameIndex);
                        card.cardStatus = cursor.isNull(cardStatusIndex) ? null : cursor.getString(cardStatusIndex);
                        card.cardType = cursor.isNull(cardTypeIndex) ? null : cursor.getString(cardTypeIndex);
                        card.statusCategory = cursor.isNull(statusCategoryIndex) ? null : cursor.getString(statusCategoryIndex);
                        card.expiryDate = cursor.isNull(expiryDateIndex) ? null : cursor.getString(expiryDateIndex);
                        card.relateBankCard = cursor.isNull(relateBankCardIndex) ? null : cursor.getString(relateBankCardIndex);
                        card.statusMessage = cursor.isNull(statusMessageIndex) ? null : cursor.getString(statusMessageIndex);
                        card.caseSubtype = cursor.isNull(caseSubtypeIndex) ? null : cursor.getString(caseSubtypeIndex);
                        card.reportDate = cursor.isNull(reportDateIndex) ? null : cursor.getString(reportDateIndex);
                        card.isTemporary = cursor.getInt(isTemporaryIndex) != 0;
                        card.availableBalance = cursor.isNull(availableBalanceIndex) ? null : cursor.getString(availableBalanceIndex);
                        card.estimatedFare = cursor.isNull(estimatedFareIndex) ? null : cursor.getString(estimatedFareIndex);
                        card.type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                        card.balanceStatus = cursor.isNull(balanceStatusIndex) ? null : cursor.getString(balanceStatusIndex);
                        card.createdAt = cursor.isNull(createdAtIndex) ? null : cursor.getString(createdAtIndex);
                        card.lastTxnAt = cursor.isNull(lastTxnAtIndex) ? null : cursor.getString(lastTxnAtIndex);
                        card.unfinishedTopUp = cursor.isNull(unfinishedTopUpIndex) ? null : Integer.valueOf(cursor.getInt(unfinishedTopUpIndex));
                        card.belongsToUser = cursor.getInt(belongsToUserIndex) != 0;
                        card.requiresPgConsent = cursor.getInt(requiresPgConsentIndex) != 0;
                        card.profileType = cursor.isNull(profileTypeIndex) ? null : cursor.getString(profileTypeIndex);
                        storedCards[count] = card;
                        count++;
                    }
                } finally {
                    // Closing the cursor and releasing the pooled query run even when a column
                    // lookup throws, so neither is left open.
                    cursor.close();
                    query.release();
                }
                // Only the non-temporary stored cards missing from the response are deleted, so
                // they disappear locally; deleting a returned card would cascade away its pending
                // top-up records.
                Set<String> responseCans = new HashSet<>();
                // A hash set makes each stored-card check constant time; for example, stored A and
                // B against response B and C leaves goneCards holding only A.
                for (CardEntity cardEntity : (List<CardEntity>) cardEntityListResponse) {
                    responseCans.add(cardEntity.can);
                }
                List<RoomTalriTixCard> goneCards = new ArrayList<>();
                for (RoomTalriTixCard storedCard : storedCards) {
                    if (!responseCans.contains(storedCard.canId)) {
                        goneCards.add(storedCard);
                    }
                }
                // When no stored card is gone, an empty array is passed.
                cardDao.deleteCards(goneCards.toArray(new RoomTalriTixCard[0]));
                // One Room row per response card, kept in response order.
                RoomTalriTixCard[] newCards = new RoomTalriTixCard[cardEntityListResponse.size()];
                for (int i = 0; i < cardEntityListResponse.size(); i++) {
                    CardEntity cardEntity = (CardEntity) cardEntityListResponse.get(i);
                    // A temporary card found by this CAN is removed so that only the server copy
                    // of that CAN remains.
                    RoomTalriTixCard storedCard = cardDao.getCardById(cardEntity.can);
                    // Only a temporary row sharing the CAN is deleted here; a non-temporary row
                    // with that CAN stays and is overwritten by the update below.
                    if (storedCard != null && storedCard.isTemporary) {
                        localDataSource.deleteCard(cardEntity.can);
                    }
                    // Conversion happens after the sync fields were copied, so the written rows
                    // keep the local sync state.
                    newCards[i] = LocalDataSource.toRoomCard(cardEntity);
                }
                // The insert skips cards already stored; the update then writes them in place.
                cardDao.insertCards(newCards);
                // The order matters: updating alone would miss new rows, and inserting alone would
                // leave existing rows stale.
                cardDao.updateCards(newCards);
                ((UserProfileRepository) repository.userProfileDataSource).updateUserKycHashStatus(true);
                // The response list itself is returned, now holding the merged sync fields, so
                // downstream sees the same values that were stored.
                return cardEntityListResponse;
            }

            // first is a card detail response and second the local card; the response card takes
            // the local sync fields and temporary flag, is upserted, and the whole detail is
            // returned.
            case 1: {
                DataRepository repository = (DataRepository) this.target;
                CardDetailEntity cardDetailEntity = (CardDetailEntity) first;
                CardEntity cardEntityOfUpdate = (CardEntity) second;
                CardEntity cardEntityResponse = cardDetailEntity.cardInfo;
                cardEntityResponse.syncStatus = cardEntityOfUpdate.syncStatus;
                cardEntityResponse.syncStartAt = cardEntityOfUpdate.syncStartAt;
                cardEntityResponse.topupAmount = cardEntityOfUpdate.topupAmount;
                // Unlike the list merge in kind 0, the temporary flag is carried over as well, so
                // a temporary card stays temporary after this refresh.
                cardEntityResponse.isTemporary = cardEntityOfUpdate.isTemporary;
                repository.localDataSource.upsertCard(cardEntityResponse);

                return cardDetailEntity;
            }

            // first is a wallet transactions response and second the stored wallet; the server's
            // fields overwrite the local copy in place only when a wallet came back and differs by
            // equals.
            case 3: {
                DataRepository repository = (DataRepository) this.target;
                EWalletTransactionsResponse tranResponse = (EWalletTransactionsResponse) first;
                EWalletEntity localData = (EWalletEntity) second;

                EWalletEntity walletEntityResponse = tranResponse.eWalletData.wallet;
                if (walletEntityResponse != null && !walletEntityResponse.equals(localData)) {
                    localData.ewalletId = walletEntityResponse.ewalletId;
                    localData.actualBalance = walletEntityResponse.actualBalance;
                    localData.availableBalance = walletEntityResponse.availableBalance;
                    localData.actualBalanceInDollar = walletEntityResponse.actualBalanceInDollar;
                    localData.dcan = walletEntityResponse.dcan;
                    localData.name = walletEntityResponse.name;
                    localData.status = walletEntityResponse.status;
                    localData.expiryDate = walletEntityResponse.expiryDate;
                    localData.can = walletEntityResponse.can;
                }
                // The local wallet is saved in every case, so an absent or equal server wallet
                // still rewrites the stored copy unchanged.
                repository.localDataSource.saveWallet(localData);
                return tranResponse;
            }

            // first is the Abt transactions response and second the local card; each non-empty
            // wallet text field replaces its card field, while an empty or null one leaves the
            // card field as it was.
            case 4: {
                DataRepository repository = (DataRepository) this.target;
                AbtTransactionsResponse abtTransactionsResponse =
                        (AbtTransactionsResponse) first;
                CardEntity localCardData = (CardEntity) second;
                AbtEWalletEntity abtEWalletEntity =
                        abtTransactionsResponse.getEWalletEntity();
                if (abtEWalletEntity != null) {
                    if (!TextUtils.isEmpty(abtEWalletEntity.name)) {
                        localCardData.cardName = abtEWalletEntity.name;
                    }
                    if (!TextUtils.isEmpty(abtEWalletEntity.can)) {
                        localCardData.can = abtEWalletEntity.can;
                    }
                    if (!TextUtils.isEmpty(abtEWalletEntity.expiryDate)) {
                        // Slashes are stripped, so a/b/c becomes abc.
                        localCardData.expiryDate =
                                abtEWalletEntity.expiryDate.replaceAll("/", "");
                    }
                    if (!TextUtils.isEmpty(abtEWalletEntity.status)) {
                        localCardData.balanceStatus = abtEWalletEntity.status;
                    }
                    if (!TextUtils.isEmpty(abtEWalletEntity.statusCategory)) {
                        localCardData.statusCategory =
                                abtEWalletEntity.statusCategory;
                    }
                    // Unlike the text fields, both amounts are overwritten whenever a wallet
                    // entity is present, formatted by StringUtils.formatCents.
                    localCardData.availableBalance =
                            StringUtils.formatCents(abtEWalletEntity.availableBalance);
                    localCardData.estimatedFare =
                            StringUtils.formatCents(abtEWalletEntity.getEstimateFare());
                    // The card is written only when the response carried a wallet entity; the
                    // response is returned either way.
                    repository.localDataSource.upsertCard(localCardData);
                }
                return abtTransactionsResponse;
            }

            // first is a sync status response and second the local card; the card takes its status
            // and start time, and an empty amount string becomes a top-up of 0 before the upsert.
            default: {
                DataRepository repository = (DataRepository) this.target;
                SyncStatusResponse syncStatusResponse =
                        (SyncStatusResponse) first;
                CardEntity localCardEntity = (CardEntity) second;

                localCardEntity.syncStatus = syncStatusResponse.getStatus();
                localCardEntity.syncStartAt = syncStatusResponse.getStartTime();
                // A non-empty amount must parse as a decimal integer such as "500"; any other text
                // makes Integer.parseInt throw NumberFormatException.
                localCardEntity.topupAmount =
                        StringUtils.isEmpty(syncStatusResponse.amount) ?
                                0 : Integer.parseInt(syncStatusResponse.amount);
                repository.localDataSource.upsertCard(localCardEntity);
                return syncStatusResponse;
            }

        }
    }

    /**
     * Function step on a single upstream value; kinds 0 to 4 have branches, and any other kind
     * reaches the CAN classification default.
     */
    @Override
    public Object apply(Object value) {
         switch (this.kind ) {
            // The value is the family group list; its group ids replace the set stored under
            // family_group_ids in the user_profile preferences, and the list passes on unchanged.
            case 0: {
                DataRepository repository = (DataRepository) this.target;
                List familyGroupListResponse = (List) value;
                // The set drops repeats, so two groups with the same id store one entry.
                HashSet<String> hashSet = new HashSet<>();
                Iterator it = familyGroupListResponse.iterator();
                while (it.hasNext()) {
                    hashSet.add(((FamilyGroupResponse) it.next()).getGroupUuid());
                }
                SharedPreferences sharedPreferences = ((UserProfileRepository) repository.userProfileDataSource)
                        .localDataSource.context.getSharedPreferences("user_profile", Context.MODE_PRIVATE);
                // Two separate edits, each committed asynchronously in the order given; the key
                // ends up holding the new set.
                sharedPreferences.edit().remove("family_group_ids").apply();
                sharedPreferences.edit().putStringSet("family_group_ids", hashSet).apply();
                return familyGroupListResponse;
            }

            // Saves the wallet and passes the same object on.
            case 1: {
                DataRepository repository = (DataRepository) this.target;
                EWalletEntity localEWalletData = (EWalletEntity) value;
                repository.localDataSource.saveWallet(localEWalletData);

                return localEWalletData;
            }

            // Stored wallets are cleared first, then the detail's wallet, if any, is inserted, so
            // a response without a wallet leaves the wallet table empty.
            case 2: {
                DataRepository repository = (DataRepository) this.target;
                EWalletInfo walletDetailResponse = (EWalletInfo) value;
                EWalletEntity localEwalletData = walletDetailResponse.getWalletDetail();
                LocalDataSource localDataSource = repository.localDataSource;
                localDataSource.clearWallets();
                if (localEwalletData != null) {
                    // A one-element list is converted into a Room array of the same size for
                    // insertWallets.
                    ArrayList list = new ArrayList();
                    list.add(localEwalletData);
                    RoomEWallet[] wallets = new RoomEWallet[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        wallets[i] = LocalDataSource.toRoomEWallet((EWalletEntity) list.get(i));
                    }
                    ((EWalletDao_Impl) localDataSource.eWalletDao).insertWallets(wallets);
                }
                return walletDetailResponse;
            }

            // Sets the current auth and refresh tokens from AccountUtil on the user entity in
            // place before passing it on.
            case 3: {
                DataRepository repository = (DataRepository) this.target;
                UserEntity userEntity = (UserEntity) value;
                AccountUtil account = repository.accountUtil;
                userEntity.token = account.getAuthToken();
                userEntity.refreshToken = account.getRefreshToken();

                return userEntity;
            }

            // Ignores the value and returns the cached family group id set, or an empty set when
            // none is stored.
            case 4: {
                DataRepository repository = (DataRepository) this.target;
                LocalUserProfileDataSource profileDataSource =
                        ((UserProfileRepository) repository.userProfileDataSource).localDataSource;
                Set<String> defaultIds = Collections.emptySet();
                return profileDataSource.context.getSharedPreferences("user_profile", Context.MODE_PRIVATE)
                        .getStringSet("family_group_ids", defaultIds);
            }

            // Classifies the CAN held in target against the card list: no match gives not_added, a
            // temporary match gives added_by_current_user_temporarily, and any other match gives
            // added_by_current_user.
            default: {
                String can = (String) this.target;
                List<CardEntity> list = (List) value;
                boolean found = false;
                boolean isTemporary = false;
                for (CardEntity cardEntity : list) {
                    // Calling equals on the target CAN lets a card with a null CAN simply fail to
                    // match; the first match decides, so a later duplicate is ignored.
                    if (can.equals(cardEntity.can)) {
                        found = true;
                        isTemporary = cardEntity.isTemporary;
                        break;
                    }
                }
                CardRelationEntity relation =
                        new CardRelationEntity(!found ? "not_added" :
                                isTemporary ? "added_by_current_user_temporarily" :
                                        "added_by_current_user");

                return relation;
            }
        }
    }

    /**
     * Consumer step for side effects only; kinds 2 and 6 have branches, and every other kind
     * upserts the value as a card into the LocalDataSource held in target.
     */
    @Override
    public void accept(Object value) {
         switch (this.kind ) {
            // Converts the setup response's wallet into one Room row and inserts it without
            // clearing the wallets already stored.
            case 2: {
                DataRepository repository = (DataRepository) this.target;
                EWalletSetupResponse walletInfo = (EWalletSetupResponse) value;
                EWalletEntity listBean = walletInfo.geteWalletEntity();
                RoomEWallet[] wallets = new RoomEWallet[1];
                LocalDataSource localDataSource = repository.localDataSource;
                wallets[0] = LocalDataSource.toRoomEWallet(listBean);
                ((EWalletDao_Impl) localDataSource.eWalletDao).insertWallets(wallets);
                break;
            }

            // Merges edited settings into the saved account: the SMS, email, phone and card
            // protection flags are always copied, while address and birthday are copied only when
            // isKycMyInfo() is false.
            case 6: {
                DataRepository repository = (DataRepository) this.target;
                UserEntity editUserInfoBodyEntity = (UserEntity) value;
                AccountUtil account = repository.accountUtil;
                // The merge starts from the stored account rather than the edit body, so fields
                // the body does not set keep their saved values.
                UserEntity userEntity = account.buildUserEntity();
                userEntity.setFWDSMS(editUserInfoBodyEntity.isFWDSMS());
                userEntity.setFWDEmail(editUserInfoBodyEntity.isFWDEmail());
                userEntity.setFWDPhone(editUserInfoBodyEntity.isFWDPhone());
                userEntity.setCardProtection(editUserInfoBodyEntity.isCardProtection());
                if (!userEntity.isKycMyInfo()) {
                    userEntity.address = editUserInfoBodyEntity.address;
                    userEntity.birthday = editUserInfoBodyEntity.birthday;
                }
                account.saveAccount(userEntity, true);

                break;
            }

            // Here target is cast to LocalDataSource instead of DataRepository, so an action built
            // with a repository fails here.
            default:
                LocalDataSource localDataSource = (LocalDataSource) this.target;
                CardEntity cardEntity = (CardEntity) value;

                localDataSource.upsertCard(cardEntity);

        }
    }
}
