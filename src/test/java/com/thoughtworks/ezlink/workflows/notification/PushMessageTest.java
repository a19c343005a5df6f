/*
 * Checks push-notification handling under Robolectric with a local test server. A message
 * delivered to NotificationService while MainActivity is up must show a dialog with its title and
 * body. A launch intent carrying the same extras opens MainActivity, whose dialog's positive
 * button starts the screen chosen by the data's positiveAction and leads the server to mark stored
 * messages read. A signed-in start must post the install's messaging token to the server. Each
 * test resets the server and seeds its own user, and settle is called after every step that starts
 * asynchronous work.
 */
package com.thoughtworks.ezlink.workflows.notification;

import static com.thoughtworks.ezlink.TestServer.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.ui.R;
import com.thoughtworks.ezlink.workflows.main.MainActivity;
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.ezpayservice.EZPayServiceActivity;
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.EWalletDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/**
 * Job 32, push notifications: a general pop-up message arriving while the home screen is shown is
 * displayed there in a dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void aPushMessageArriving_showsItsDialogOnTheCurrentScreen() {
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91230032\",\"email\":\"push@example.com\",\"password\":\"Password1\"}");
        // Signing in before MainActivity is built means home starts as a signed-in user.
        TestServer.signIn("91230032");
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();

        // As the messaging SDK delivers a message: a MESSAGING_EVENT intent whose extras are its data.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "sender-1")
                .putExtra("title", "Service notice")
                .putExtra("body", "Top-ups pause tonight.")
                .putExtra("type", "DISPLAY_TYPE_GENERAL_POPUP")
                .putExtra("data", "{\"positiveKey\":\"Got it\",\"positiveAction\":\"NONE\"}");
        // The service is created and then given one start command, flags 0 and start id 1, the way
        // the platform delivers the MESSAGING_EVENT intent.
        Robolectric.buildService(NotificationService.class, message).create().startCommand(0, 1);
        settle();

        // The latest dialog must be the one the message produced; its titleTv and msgTv show the
        // title and body extras.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Service notice", ((TextView) dialog.findViewById(R.id.titleTv)).getText().toString());
        assertEquals("Top-ups pause tonight.", ((TextView) dialog.findViewById(R.id.msgTv)).getText().toString());
    }

    @Test
    public void tappingANotification_opensTheAppAtItsAction_andMarksTheMessagesRead() {
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91230032\",\"email\":\"push@example.com\",\"password\":\"Password1\"}");
        // This unread message is what the loop below waits to see flagged read.
        TestServer.post("_stub/messages", "{\"owner\":\"91230032\",\"title\":\"Top up\",\"content\":\"Top up now.\"}");
        TestServer.signIn("91230032");

        assertEquals(EWalletDetailActivity.class.getName(), tap("{\"positiveKey\":\"View\",\"positiveAction\":\"EWALLET\"}").getComponent().getClassName());
        // Marking read happens asynchronously, so settle is repeated up to 10 times until the stub
        // reports read true; the next assertion fails if it never does.
        for (int i = 0; i < 10 && !TestServer.get("_stub/messages/91230032").contains("\"read\":true"); i++) settle();
        assertTrue(TestServer.get("_stub/messages/91230032").contains("\"read\":true"));

        // For CAMPAIGN the target depends on additionalInfo.campaignType; EZ_PAY leads to
        // EZPayServiceActivity.
        assertEquals(EZPayServiceActivity.class.getName(), tap("{\"positiveKey\":\"Apply\",\"positiveAction\":\"CAMPAIGN\",\"additionalInfo\":{\"campaignType\":\"EZ_PAY\"}}").getComponent().getClassName());

        // DEEP_LINK yields an implicit VIEW intent whose data is the androidDeepLink value, not an
        // intent naming a component.
        Intent link = tap("{\"positiveKey\":\"Open\",\"positiveAction\":\"DEEP_LINK\",\"additionalInfo\":{\"androidDeepLink\":\"https://bff.wallet.example/uma-app/reward/home\"}}");
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://bff.wallet.example/uma-app/reward/home", link.getDataString());

        // FA_ACCEPT_INVITATION returns to MainActivity with the action and the invite as extras;
        // the check only asks that the invite extra contains INV1.
        Intent invitation = tap("{\"positiveKey\":\"Accept\",\"positiveAction\":\"FA_ACCEPT_INVITATION\",\"additionalInfo\":{\"familyGroupInvitation\":{\"inviteUuid\":\"INV1\",\"groupName\":\"Tans\"}}}");
        assertEquals(MainActivity.class.getName(), invitation.getComponent().getClassName());
        assertEquals("FA_ACCEPT_INVITATION", invitation.getStringExtra("args_notification_action"));
        assertTrue(invitation.getStringExtra("args_invite_uuid").contains("INV1"));
    }

    @Test
    public void aSignedInStart_registersThisInstallsPushTokenWithTheServer() {
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91230032\",\"email\":\"push@example.com\",\"password\":\"Password1\"}");
        TestServer.signIn("91230032");
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();

        // The token read back from the messaging SDK must match, exactly, the JSON body the stub
        // stored for this user.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        assertEquals("{\"token\":\"" + token + "\"}", TestServer.get("_stub/users/91230032/push-token"));
    }

    /** Opens the app as a tapped notification of this data does, and presses the dialog's positive button; returns the screen started. */
    private static Intent tap(String data) {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("title", "Notice").putExtra("body", "Something for you.")
                .putExtra("type", "DISPLAY_TYPE_GENERAL_POPUP").putExtra("data", data);
        // The launch intent carries the notification's extras, so MainActivity treats it as a
        // tapped notification.
        Robolectric.buildActivity(MainActivity.class, launch).setup();
        settle();
        // Drains every activity already started during launch, so the intent returned at the end
        // is the one the button starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        // Dialogs from earlier taps in the same test are still listed. Only a showing dialog
        // titled Notice is clicked, through its confirmTv view.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            TextView title = shown.findViewById(R.id.titleTv);
            if (shown.isShowing() && title != null && "Notice".contentEquals(title.getText())) shown.findViewById(R.id.confirmTv).performClick();
        }
        settle();
        // Returns null if the button started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
