package com.thoughtworks.ezlink.workflows.notification;

import static com.thoughtworks.ezlink.TestServer.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.ui.R;
import com.thoughtworks.ezlink.workflows.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        Robolectric.buildService(NotificationService.class, message).create().startCommand(0, 1);
        settle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Service notice", ((TextView) dialog.findViewById(R.id.titleTv)).getText().toString());
        assertEquals("Top-ups pause tonight.", ((TextView) dialog.findViewById(R.id.msgTv)).getText().toString());
    }

}
