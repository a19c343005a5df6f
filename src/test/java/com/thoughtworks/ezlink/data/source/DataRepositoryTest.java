/*
 * Integration tests that drive DataRepository end to end. Requests pass through the module-built
 * Gson, OkHttp client and Retrofit service to TestServer, and local state lives in an in-memory
 * Room database. setUp rebuilds the whole graph before each test with Rx work forced onto the
 * calling thread, and tearDown closes the database and restores the schedulers. Tests seed server
 * data through TestServer's _stub endpoints and sign in through the repository itself. They then
 * check synced results, how errors are mapped, the token-expiry screen, and that card updates
 * leave pending top-up records in place.
 */
package com.thoughtworks.ezlink.data.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Intent;

import androidx.room.Room;

import com.google.gson.Gson;
import com.thoughtworks.biometric_auth_storage.FingerprintAuthStorage;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.account.AccountUtil;
import com.thoughtworks.ezlink.data.source.eventbus.EventBusModule;
import com.thoughtworks.ezlink.data.source.local.LocalDataSource;
import com.thoughtworks.ezlink.data.source.local.LocalUserProfileDataSource;
import com.thoughtworks.ezlink.data.source.local.room.RoomTalriTixCard;
import com.thoughtworks.ezlink.data.source.local.room.TalriTixDatabase;
import com.thoughtworks.ezlink.data.source.remote.RemoteAuthException;
import com.thoughtworks.ezlink.data.source.remote.RemoteDataSource;
import com.thoughtworks.ezlink.data.source.remote.RemoteDataSourceModule;
import com.thoughtworks.ezlink.data.source.remote.RemoteException;
import com.thoughtworks.ezlink.models.AddressResponse;
import com.thoughtworks.ezlink.models.authentication.TfaAuthorizeRequest;
import com.thoughtworks.ezlink.models.authentication.UserEntity;
import com.thoughtworks.ezlink.models.card.CardEntity;
import com.thoughtworks.ezlink.models.family.CreateGroupResponse;
import com.thoughtworks.ezlink.models.topup.TopUpRecord;
import com.thoughtworks.ezlink.utils.EventBus;
import com.thoughtworks.ezlink.utils.truetime.TrueTimeManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** DataRepository over the real Retrofit stack against the stand-in server, and over Room. */
@RunWith(RobolectricTestRunner.class)
public class DataRepositoryTest {
    Application app;
    TalriTixDatabase db;
    AccountUtil accountUtil;
    EventBus eventBus;
    DataSource repository;

    @Before
    public void setUp() {
        // Trampoline runs main-thread and io work inline on the test thread, so nothing scheduled
        // on either can still be pending when blockingGet returns or the assertions read the
        // database.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // TestServer is used through static calls, so it is reset before each test to start from
        // no stubbed data.
        TestServer.reset();
        app = RuntimeEnvironment.getApplication();
        UserProfileRepository profile = new UserProfileRepository(new LocalUserProfileDataSource(app));
        accountUtil = new AccountUtil(app, new FingerprintAuthStorage(app), profile);
        // In-memory, so each test starts with an empty database; main-thread queries are allowed
        // because the tests call the DAOs, and the trampolined repository, directly on the test
        // thread.
        db = Room.inMemoryDatabaseBuilder(app, TalriTixDatabase.class).allowMainThreadQueries().build();
        // The bus gets a single listener built from the app context and is handed to the remote
        // source below; the expired-session test depends on this wiring.
        eventBus = new EventBusModule().provideEventBus(
                java.util.Collections.singleton(new EventBusModule().provideAuthEventListener(app)));
        RemoteDataSourceModule module = new RemoteDataSourceModule();
        Gson gson = module.provideGson();
        // Built in dependency order: Gson feeds both the OkHttp client and Retrofit, and the
        // client is also given AccountUtil and a TrueTimeManager over the same profile.
        RemoteDataSource remote = module.provideRemoteDataSource(app, module.provideRetrofit(gson,
                module.provideOkHttpClient(accountUtil, gson, new TrueTimeManager(profile, module.provideTrueClock()))), eventBus);
        // The repository shares accountUtil and profile with the remote stack, and works on the
        // same db that the tests inspect through its DAOs.
        repository = new DataRepository(remote, new LocalDataSource(db), accountUtil, profile);
    }

    @After
    public void tearDown() {
        // Closing the database and resetting both plugin registries keeps open connections and the
        // trampoline handlers from carrying into the next test.
        db.close();
        RxAndroidPlugins.reset();
        RxJavaPlugins.reset();
    }

    private UserEntity signIn() {
        // Stubs a user with a mobile, e-mail and password; the login below authenticates by that
        // mobile with the same password.
        TestServer.post("_stub/users", "{\"mobile\":\"81234567\",\"email\":\"tan@example.com\",\"password\":\"Secret123\",\"first_name\":\"Mei\",\"new_device_otp\":\"false\"}");
        TfaAuthorizeRequest request = new TfaAuthorizeRequest();
        request.mobileOrEmail = "81234567";
        request.password = "Secret123";
        UserEntity user = repository.login(request).blockingGet();
        // Saved so that later calls in the test run as this signed-in user.
        accountUtil.saveAccount(user, true);
        return user;
    }

    @Test
    public void signedInUserReadsTheirCardListIntoTheLocalCache() {
        UserEntity user = signIn();
        // The card's owner is the signed-in user's client id, which ties the stubbed card to this
        // account.
        TestServer.post("_stub/cards", "{\"can\":\"1111222233334444\",\"type\":\"CBT\",\"balance\":\"1250\",\"name\":\"My card\",\"owner\":\"" + user.clientId + "\"}");

        // syncCardList returns the server's list and also writes it locally, which is what
        // getCards reads below.
        List<CardEntity> cards = repository.syncCardList().blockingGet();

        assertEquals(1, cards.size());
        assertEquals("1111222233334444", cards.get(0).can);
        // The server's name field arrives locally as cardName.
        assertEquals("My card", repository.getCards().blockingFirst().get(0).cardName);
    }

    @Test
    public void getWithQueryAndMultipartPost() {
        signIn();
        // address sends the code as a query on a GET; the result comes back untyped and is cast to
        // the response model.
        AddressResponse address = (AddressResponse) repository.address("018989").blockingGet();
        assertNotNull(address.getAddress());

        // The image part carries three bytes typed image/jpeg under the form field named image.
        MultipartBody.Part image = MultipartBody.Part.createFormData("image", "g.jpg",
                RequestBody.create(new byte[] {1, 2, 3}, MediaType.get("image/jpeg")));
        // createGroup sends the image together with the group name, a name and a mobile; the group
        // name must come back in the response.
        CreateGroupResponse group = (CreateGroupResponse) repository.createGroup(image, "Tan family", "Mei", 81234567).blockingGet();
        assertEquals("Tan family", group.getGroupName());
    }

    @Test
    public void serverErrorBecomesRemoteExceptionWithItsCodeAndMessage() {
        // This stubbed user has no e-mail, and the login below uses a wrong password, so the
        // server answers with an error.
        TestServer.post("_stub/users", "{\"mobile\":\"81234567\",\"password\":\"Secret123\"}");
        TfaAuthorizeRequest request = new TfaAuthorizeRequest();
        request.mobileOrEmail = "81234567";
        request.password = "wrong";
        try {
            repository.login(request).blockingGet();
            fail();
        } catch (RemoteException e) {
            // A credential error maps to plain RemoteException; the next test shows the auth
            // subclass, which comes from a refused session token.
            assertFalse(e instanceof RemoteAuthException);
            // The code and text must come through from the server's error reply.
            assertEquals("E400", e.getErrorCode());
            assertEquals("Incorrect login ID or password.", e.getErrorMessage());
        }
    }

    @Test
    public void expiredSessionOpensAuthExpired() {
        signIn();
        // Expires the session on the server, so the next authenticated call is refused.
        TestServer.post("_stub/sessions/expire", "{}");
        try {
            repository.getProfile().blockingGet();
            fail();
        } catch (RemoteAuthException expected) {
            // the session token was refused
        }
        // Besides the thrown exception, the refusal starts the auth-expired screen with the error
        // code in arg_code; Robolectric records that start on the application's shadow.
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("com.thoughtworks.ezlink.workflows.tokenexpired.AuthExpiredActivity", started.getComponent().getClassName());
        assertEquals("E401", started.getStringExtra("arg_code"));
    }

    @Test
    public void roomKeepsCardsAndTopUpRecords() {
        // Written straight through the DAO to check that Room round-trips a Date, here 1500 ms
        // after the epoch, back to the same millisecond value.
        RoomTalriTixCard card = new RoomTalriTixCard();
        card.canId = "1111222233334444";
        card.cardName = "Card";
        card.syncStartAt = new java.util.Date(1500L);
        db.talriTixCardDao().insertCards(card);
        RoomTalriTixCard read = db.talriTixCardDao().getCardById("1111222233334444");
        assertEquals("Card", read.cardName);
        assertEquals(1500L, read.syncStartAt.getTime());

        TopUpRecord record = new TopUpRecord();
        record.id = "T1";
        record.can = "1111222233334444";
        repository.saveTopUpRecord(record);
        // markTopUpRecordAuthorised sets the flag by record id, while deleteTopUpRecord below
        // takes the card number and still removes T1.
        repository.markTopUpRecordAuthorised("T1");
        assertTrue(db.topUpRecordDao().findById("T1").authorised);
        repository.deleteTopUpRecord("1111222233334444");
        assertEquals(null, db.topUpRecordDao().findById("T1"));
    }

    @Test
    public void updatingACardsSyncStatusKeepsItsPendingTopUpRecord() {
        // The card row exists before its status is updated, and T1 points at it through its can.
        storeCardWithPendingTopUpRecord();

        // Only the last argument, 500, is checked below, as the card's topupAmount; the update
        // must change the card row without deleting the record linked to it.
        repository.updateCardSyncStatus("1111222233334444", 1, new java.util.Date(1500L), 500).blockingGet();

        assertEquals(500, db.talriTixCardDao().getCardById("1111222233334444").topupAmount);
        assertNotNull(db.topUpRecordDao().findById("T1"));
    }

    @Test
    public void refreshingTheCardListKeepsAReturnedCardsPendingTopUpRecord() {
        UserEntity user = signIn();
        TestServer.post("_stub/cards", "{\"can\":\"1111222233334444\",\"type\":\"CBT\",\"balance\":\"1250\",\"name\":\"My card\",\"owner\":\"" + user.clientId + "\"}");
        // Stored after the server stub, so the refresh meets an existing row for the same card;
        // the name must then come from the server while T1 remains.
        storeCardWithPendingTopUpRecord();

        repository.refreshCards().blockingGet();

        assertEquals("My card", db.talriTixCardDao().getCardById("1111222233334444").cardName);
        assertNotNull(db.topUpRecordDao().findById("T1"));
    }

    /** Stores card 1111222233334444 with a pending top-up record T1. */
    private void storeCardWithPendingTopUpRecord() {
        // Only the card number is set; every other card field keeps its default.
        RoomTalriTixCard card = new RoomTalriTixCard();
        card.canId = "1111222233334444";
        db.talriTixCardDao().insertCards(card);
        TopUpRecord record = new TopUpRecord();
        record.id = "T1";
        record.can = "1111222233334444";
        repository.saveTopUpRecord(record);
    }
}
