/*
 * Robolectric tests of adding a card to the signed-in account, with IsoDep shadowed so a
 * SimulatedCard can be read as if tapped. Each test seeds users and cards through the server's
 * _stub endpoints and drives a screen. It calls TestServer.settle so requests finish, then reads
 * the server's card record to check who owns it. Three ways in are covered: a tap on the add-card
 * screen, the declaration screen opened directly, and a tap from the home guide that passes
 * through card detail, the identity check and the declaration.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.view.View;
import android.widget.TextView;
import com.thoughtworks.ezlink.workflows.main.concession.TapNFCGuideActivity;
import com.thoughtworks.ezlink.workflows.main.concession.TapNFCGuideTest;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.AbtCardDetailFragment;
import com.thoughtworks.ezlink.workflows.main.kyc.KycActivity;
import com.thoughtworks.ezlink.workflows.main.kyc.KycTest;
import org.robolectric.shadows.ShadowDialog;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.models.authentication.UserEntity;
import com.thoughtworks.ezlink.models.card.CardEntity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.declaration.DeclarationActivity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.nfc.AddCardTapFragment;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.CardDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import device.ShadowSimulatedIsoDep;
import device.SimulatedCard;

/** Job 11, add a card by tapping it: the card read from the phone's reader joins the user's account on the server; the declaration screen adds a card too. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSimulatedIsoDep.class)
public class AddCardTapTest {
    /**
     * The same CAN is both what the simulated card reports and the key of the seeded server
     * record, so the tapped card and the server's card match.
     */
    private static final String CAN = "1009123456789012";
    /**
     * Cast to the app's own class to reach appComponent, which gives the NFC helper and the
     * account utility used below.
     */
    private final TalriTixApplication app = (TalriTixApplication) RuntimeEnvironment.getApplication();

    /** A signed-in user opens the add-card screen (as the card list does) and taps the card. */
    private ActivityController<AddCardActivity> tapCard(UserEntity user) {
        // The device must report the NFC feature and the adapter must be enabled before setup. The
        // CAN test shows that a phone without NFC opens the CAN page instead of the tap page.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(app.appComponent.nfcHelper().nfcAdapter).setEnabled(true);
        ActivityController<AddCardActivity> controller = Robolectric.buildActivity(AddCardActivity.class,
                new Intent(app, AddCardActivity.class)).setup();
        // Lets the screen's startup work finish before the tap arrives.
        TestServer.settle();
        // The tag is delivered through newIntent under NfcAdapter.EXTRA_TAG, as a foreground NFC
        // dispatch would. The simulated balance of 700 matches the seeded record's "700".
        controller.newIntent(new Intent().putExtra(NfcAdapter.EXTRA_TAG, new SimulatedCard(CAN, 700).tag()));
        TestServer.settle();
        return controller;
    }

    /**
     * Creates a user whose email is built from the mobile and signs that user in. The returned
     * entity's clientId is what the server writes as a card's owner.
     */
    private static UserEntity seedUser(String mobile) {
        TestServer.post("_stub/users", "{\"mobile\":\"" + mobile + "\",\"email\":\"" + mobile + "@example.com\",\"password\":\"Password1\",\"first_name\":\"Tay\"}");
        return TestServer.signIn(mobile);
    }

    @Test
    public void tappedCardJoinsTheAccount() {
        // The reset is needed because the tests share CAN and a card record left by an earlier
        // test would change the outcome.
        TestServer.reset();
        UserEntity user = seedUser("91230111");
        TestServer.post("_stub/cards", "{\"can\":\"" + CAN + "\",\"type\":\"CBT\",\"balance\":\"700\"}");

        AddCardActivity activity = tapCard(user).get();

        // The server record's owner becomes the signed-in user's clientId.
        assertTrue(TestServer.get("_stub/cards/" + CAN).contains("\"owner\":\"" + user.clientId + "\""));
        assertEquals(CardDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After opening the card detail, the add-card screen finishes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cardOfAnotherUserShowsTheServersRefusal() {
        TestServer.reset();
        // The owning user is seeded first. The second seedUser signs in its own user, and the last
        // sign-in is the one the app acts as.
        String other = seedUser("91230112").clientId;
        TestServer.post("_stub/cards", "{\"can\":\"" + CAN + "\",\"type\":\"CBT\",\"balance\":\"700\",\"owner\":\"" + other + "\"}");
        UserEntity user = seedUser("91230113");

        AddCardActivity activity = tapCard(user).get();

        // content_frame holds the tap page, whose error text carries the server's refusal.
        AddCardTapFragment page = (AddCardTapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals(View.VISIBLE, page.errorText.getVisibility());
        assertEquals("This card is linked to another account.", page.errorText.getText().toString());
        // The record must not gain this user's clientId.
        assertTrue(!TestServer.get("_stub/cards/" + CAN).contains(user.clientId));
    }

    @Test
    public void declarationAddsTheCardAndHandsItBack() {
        TestServer.reset();
        UserEntity user = seedUser("91230115");
        TestServer.post("_stub/cards", "{\"can\":\"" + CAN + "\",\"type\":\"CBT\",\"balance\":\"700\"}");
        // As CardDetailActivity.verifyKycAndProceed opens it for a tapped card not yet in the account.
        Intent intent = new Intent(app, DeclarationActivity.class).putExtra("result_can", CAN).putExtra("result_type", "CBT")
                .putExtra("arg_add_card", true);
        // result_can and result_type name the card, and arg_add_card marks the declaration as
        // adding it to the account.
        DeclarationActivity activity = Robolectric.buildActivity(DeclarationActivity.class, intent).setup().get();
        // The confirm button starts disabled. The test then picks the radio option and gives a
        // name before clicking.
        assertEquals(false, activity.viewDataBinding.confirmButton.isEnabled());
        activity.viewDataBinding.radioGroup.check(R.id.radio_button_belong);
        activity.viewDataBinding.cardNameInput.setText("Mine");
        activity.viewDataBinding.confirmButton.performClick();
        TestServer.settle();

        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result intent hands back the added card as a parcelable entity with the same CAN.
        assertEquals(CAN, ((CardEntity) shadowOf(activity).getResultIntent().getParcelableExtra("result_card_entity")).can);
        String card = TestServer.get("_stub/cards/" + CAN);
        // The card JSON is the assertion message, so a failure prints the record the server
        // actually holds.
        assertTrue(card, card.contains("\"owner\":\"" + user.clientId + "\"") && card.contains("\"card_name\":\"Mine\""));
    }

    /** From Home, My cards' tap to read reads another ABT card, not in the account: its detail shows the working
     * card with Add, which goes through the identity check (MyInfo) and the declaration into the account. */
    @Test
    public void anotherAbtCardTappedFromHomeJoinsTheAccountThroughTheIdentityCheck() throws Exception {
        // A different CAN from the class constant, for an ABT card with balance 500.
        String can = "1000200030004001";
        // TapNFCGuideTest.tap seeds the server record from the given JSON fields and taps the card
        // on the guide. The guide's next started intent opens the card detail.
        TapNFCGuideActivity guide = TapNFCGuideTest.tap(new SimulatedCard(can, 500), "\"can\":\"" + can + "\",\"type\":\"ABT\",\"balance\":\"500\"");
        CardDetailActivity detail = Robolectric.buildActivity(CardDetailActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
        TestServer.settle();
        AbtCardDetailFragment page = (AbtCardDetailFragment) detail.getSupportFragmentManager().findFragmentByTag("AbtCardDetailFragment");
        assertEquals(View.GONE, page.binding.cardOperationQr.getVisibility()); // no blocked label
        View add = page.requireView().findViewById(R.id.add_to_account);
        assertTrue(add.isShown());
        // Add shows a confirmation dialog. After settle, a second dialog appears and its confirm
        // continues to the identity check, so the settle between the two clicks is needed for that
        // dialog to exist.
        add.performClick();
        assertEquals(detail.getString(R.string.are_you_add_this_card_to_account), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.titleTv)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmTv).performClick();
        TestServer.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmTv).performClick(); // Continue to MyInfo
        // The detail starts KycActivity for a result. The test builds that activity itself, runs
        // the verification helper, and feeds the outcome back with receiveResult, because
        // separately built activities do not pass results to each other.
        Intent kyc = shadowOf(detail).getNextStartedActivityForResult().intent;
        KycActivity verify = Robolectric.buildActivity(KycActivity.class, kyc).setup().get();
        KycTest.verifyThroughMyInfo(verify);
        shadowOf(detail).receiveResult(kyc, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        TestServer.settle();

        // Once the identity result arrives, the detail starts the declaration for a result.
        Intent declare = shadowOf(detail).getNextStartedActivityForResult().intent;
        DeclarationActivity declaration = Robolectric.buildActivity(DeclarationActivity.class, declare).setup().get();
        declaration.viewDataBinding.radioGroup.check(R.id.radio_button_belong);
        declaration.viewDataBinding.cardNameInput.setText("Mine");
        declaration.viewDataBinding.confirmButton.performClick();
        TestServer.settle();
        // This user came from the guide helper, not seedUser, so the expected owner is read from
        // the account utility's client id.
        assertTrue(TestServer.get("_stub/cards/" + can).contains("\"owner\":\"" + app.appComponent.accountUtil().getClientId() + "\""));
    }
}
