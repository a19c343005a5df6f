/*
 * RxJava mapping function that turns Room entities from the local store into model objects through
 * LocalDataSource's static mappers. The kind fixed at construction picks the conversion. Kinds 0
 * and 4 map a list of RoomTalriTixCard, and 1 maps a single card. Kind 2 maps one RoomEWallet and
 * 3 a list of them. Kinds 5, 6 and any other value map a RoomTopUpRecord together with the held
 * data source.
 */
package com.alipay.iap.android.loglite.local;

import com.thoughtworks.ezlink.data.source.local.LocalDataSource;
import com.thoughtworks.ezlink.data.source.local.room.RoomEWallet;
import com.thoughtworks.ezlink.data.source.local.room.RoomTalriTixCard;
import com.thoughtworks.ezlink.data.source.local.room.RoomTopUpRecord;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public final class LocalDataMapper implements Function {
    public final int kind;
    /**
     * Read only by the top-up record branches, which pass it to mapTopUpRecord; the card and
     * wallet conversions do not use it.
     */
    public final LocalDataSource dataSource;

    public LocalDataMapper(LocalDataSource localDataSource, int kind) {
        this.kind = kind;
        this.dataSource = localDataSource;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0: {
                // Output keeps the input order, and an empty input list yields an empty list; an
                // input that is not a List throws ClassCastException.
                ArrayList<Object> cards = new ArrayList<>();
                for (RoomTalriTixCard card : (List<RoomTalriTixCard>) obj) {
                    cards.add(LocalDataSource.mapCard(card));
                }
                return cards;
            }
            case 1:
                return LocalDataSource.mapCard((RoomTalriTixCard) obj);
            case 2:
                return LocalDataSource.mapEWallet((RoomEWallet) obj);
            case 3: {
                ArrayList<Object> wallets = new ArrayList<>();
                for (RoomEWallet wallet : (List<RoomEWallet>) obj) {
                    wallets.add(LocalDataSource.mapEWallet(wallet));
                }
                return wallets;
            }
            case 4: {
                ArrayList<Object> cards = new ArrayList<>();
                for (RoomTalriTixCard card : (List<RoomTalriTixCard>) obj) {
                    cards.add(LocalDataSource.mapCard(card));
                }
                return cards;
            }
            case 5:
                return LocalDataSource.mapTopUpRecord(this.dataSource, (RoomTopUpRecord) obj);
            case 6:
                return LocalDataSource.mapTopUpRecord(this.dataSource, (RoomTopUpRecord) obj);
            // Negative kinds and kinds above 6 also fall through to this top-up record mapping.
            default:
                return LocalDataSource.mapTopUpRecord(this.dataSource, (RoomTopUpRecord) obj);
        }
    }
}
