package com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.apply_result;

import static com.thoughtworks.ezlink.workflows.main.ewallet.detail.EWalletDetailTest.MOBILE;
import static com.thoughtworks.ezlink.workflows.main.ewallet.detail.EWalletDetailTest.seedWallet;
import static com.thoughtworks.ezlink.workflows.main.ewallet.detail.EWalletDetailTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.data.source.remote.RemoteDataSourceModule;
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity;
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.EWalletDetailActivity;
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.MasterIntroActivity;
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.MastercardDetailActivity;
import com.thoughtworks.ezlink.workflows.main.kyc.KycActivity;
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.core.PBAStatus;

import com.thoughtworks.ezlink.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;


/**
 * Job 25, prepaid card apply: a verified user opens the checking page as the wallet's banner does for
 * READY_TO_ACTIVATE; the card is tokenized on the server and the status screen opens as ACTIVATED.
 */
@RunWith(RobolectricTestRunner.class)
public class MastercardApplyTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent apply(String kycStatus) {
        seedWallet(500, "");
        TestServer.post("_stub/kyc", "{\"owner\":\"" + MOBILE + "\",\"status\":\"" + kycStatus + "\"}");
        MastercardApplyStatusActivity.Companion.startChecking(Robolectric.buildActivity(Activity.class).get(), false, true);
        Robolectric.buildActivity(MastercardApplyStatusActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        settle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aVerifiedUserGetsTheCardActivated() {
        Intent result = apply("A");
        assertEquals(MastercardApplyStatusActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("ACTIVATED", result.getStringExtra("MastercardApplyStatusActivity.pba.status"));
        assertTrue(TestServer.get("_stub/wallets/" + MOBILE).contains("\"pba_status\":\"ACTIVATED\""));
    }

    /** Turned while checking: the page is built again and the card still gets activated. */
    @Test
    public void theCheckingPageSurvivesARotation() {
        seedWallet(500, "");
        TestServer.post("_stub/kyc", "{\"owner\":\"" + MOBILE + "\",\"status\":\"A\"}");
        MastercardApplyStatusActivity.Companion.startChecking(Robolectric.buildActivity(Activity.class).get(), false, true);
        Robolectric.buildActivity(MastercardApplyStatusActivity.class, shadowOf(app).getNextStartedActivity()).setup().recreate();
        settle();
        assertEquals("ACTIVATED", shadowOf(app).getNextStartedActivity().getStringExtra("MastercardApplyStatusActivity.pba.status"));
    }

    /** The server refuses (E522) to tokenize for an unverified user: the status screen opens as ERROR. */
    @Test
    public void anUnverifiedUserIsRefused() {
        assertEquals("ERROR", apply("X").getStringExtra("MastercardApplyStatusActivity.pba.status"));
    }

    /** The activated card's screen (as the success page opens it) locks the card once confirmed and unlocks it with the PIN (after the sign-up bonus notice). */
    @Test
    public void theActivatedCardIsLockedAndUnlockedWithThePin() {
        apply("A");
        MastercardDetailActivity card = Robolectric.buildActivity(MastercardDetailActivity.class).setup().get();
        settle();
        TextView lock = card.findViewById(R.id.mastercard_lock);
        assertEquals(card.getString(R.string.lock_card), lock.getText().toString());
        lock.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmTv).performClick();
        settle();
        assertEquals(card.getString(R.string.mastercard_card_locked), lock.getText().toString());

        card.findViewById(R.id.mastercard_card_face).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmTv).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pin_code)).setText("123456");
        settle();
        // The sign-up bonus notice comes first, once.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmTv).performClick();
        settle();
        assertEquals(card.getString(R.string.lock_card), lock.getText().toString());
    }

    /**
     * Proof of residence asked for: the screen's button offers the camera, handed a file of the app's to write the photo to;
     * with the photo back, the button uploads it and the pending-review screen opens.
     */
    @Test
    public void theProofOfResidencePhotoIsTakenUploadedAndPendsReview() throws Exception {
        // As in the app, the wallet screen comes first: it registers the prepaid-card manager the upload goes through.
        Robolectric.buildActivity(EWalletDetailActivity.class, new Intent(app, EWalletDetailActivity.class).putExtra("arg_ewallet", seedWallet(500, ""))).setup();
        MastercardApplyStatusActivity.Companion.startResult(Robolectric.buildActivity(Activity.class).get(), PBAStatus.POR, false, true);
        MastercardApplyStatusActivity status = Robolectric.buildActivity(MastercardApplyStatusActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        settle();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        status.findViewById(R.id.button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(status).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals("com.thoughtworks.ezlink.fileprovider", ((android.net.Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        java.io.File[] photos = status.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, photos.length);

        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photos[0])) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(status).receiveResult(camera.intent, Activity.RESULT_OK, null);
        status.findViewById(R.id.button).performClick();
        settle();
        assertEquals("PENDING_REVIEW", shadowOf(app).getNextStartedActivity().getStringExtra("MastercardApplyStatusActivity.pba.status"));
        assertTrue(TestServer.get("_stub/wallets/" + MOBILE).contains("\"pba_status\":\"PENDING_REVIEW\""));
    }

    /** Without camera access, taking the photo asks for it (its grant takes the photo, as above). */
    @Test
    public void takingThePhotoWithoutCameraAccess_asksForIt() {
        MastercardApplyStatusActivity.Companion.startResult(Robolectric.buildActivity(Activity.class).get(), PBAStatus.POR, false, true);
        MastercardApplyStatusActivity status = Robolectric.buildActivity(MastercardApplyStatusActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        settle();
        status.findViewById(R.id.button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(status).getLastRequestedPermission();
        assertNotNull(asked);
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
    }

    /** A user whose prepaid card is active: the wallet card's banner opens that card's details. */
    @Test
    public void anActiveCardsBannerOpensTheCardsDetails() throws Exception {
        seedWallet(500, "");
        TestServer.post("_stub/kyc", "{\"owner\":\"" + MOBILE + "\",\"status\":\"A\"}");
        TestServer.post("_stub/pba", "{\"owner\":\"" + MOBILE + "\",\"status\":\"ACTIVATED\"}");
        // The card list's refresh keeps the wallet, with its card's status, in the local store.
        ((TalriTixApplication) app).appComponent.dataSource().getEWalletInfo().subscribe((info, error) -> { });
        settle();
        String server = TestServer.get("_stub/wallets/" + MOBILE);
        EWalletEntity wallet = new RemoteDataSourceModule().provideGson().fromJson(server, EWalletEntity.class);
        EWalletDetailActivity walletScreen = Robolectric.buildActivity(EWalletDetailActivity.class,
                new Intent(app, EWalletDetailActivity.class).putExtra("arg_ewallet", wallet)).setup().get();
        settle();
        walletScreen.findViewById(R.id.pbw_banner).performClick();
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(MastercardDetailActivity.class.getName(), details.getComponent().getClassName());

        MastercardDetailActivity card = Robolectric.buildActivity(MastercardDetailActivity.class, details).setup().get();
        settle();
        String dcan = new org.json.JSONObject(server).getString("dcan");
        assertEquals("•••• •••• •••• " + dcan.substring(dcan.length() - 4), ((TextView) card.findViewById(R.id.mastercard_number)).getText().toString());
    }

    /** A user not yet verified: the wallet card's prepaid-card banner opens the intro, whose button starts the identity check. */
    @Test
    public void theWalletCardsBannerOpensTheIntroThenTheIdentityCheck() {
        EWalletEntity wallet = seedWallet(500, "");
        EWalletDetailActivity walletScreen = Robolectric.buildActivity(EWalletDetailActivity.class,
                new Intent(app, EWalletDetailActivity.class).putExtra("arg_ewallet", wallet)).setup().get();
        settle();
        walletScreen.findViewById(R.id.pbw_banner).performClick();
        Intent intro = shadowOf(app).getNextStartedActivity();
        assertEquals(MasterIntroActivity.class.getName(), intro.getComponent().getClassName());

        MasterIntroActivity screen = Robolectric.buildActivity(MasterIntroActivity.class, intro).setup().get();
        screen.findViewById(R.id.master_intro_button).performClick();
        assertEquals(KycActivity.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
