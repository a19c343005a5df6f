/*
 * Tests the CAN entry page in two settings. Inside a minimal Host that implements AddCardRouter,
 * the form's own checks are tested without a server, since Host just records what submitCard
 * receives. Inside the real AddCardActivity with the test server, the server's error text and a
 * successful add are tested. type() fills the CAN and name fields and presses done, and each test
 * reads the page's error text and button state afterward.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.models.authentication.UserEntity;
import com.thoughtworks.ezlink.models.card.CardEntity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.CardDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 11 by CAN: the form's own check (only a 16-digit number goes to the server), then the server's answer on the add-card screen. */
@RunWith(RobolectricTestRunner.class)
public class AddCardTypeCanFragmentTest {

    /**
     * Host only records the submission. onCardAdded does nothing because these tests stop at the
     * point where the page hands the CAN over.
     */
    public static class Host extends FragmentActivity implements AddCardRouter {
        /**
         * Stays null while the form refuses the input, which is what the refusal tests assert.
         */
        String submitted;
        String label;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            // The fragment transaction needs a container id, so the frame gets a generated one.
            frame.setId(View.generateViewId());
            setContentView(frame);
            // commitNow makes the fragment and its views exist when onCreate returns, so type()
            // can find the page by the "can" tag right after setup.
            getSupportFragmentManager().beginTransaction().add(frame.getId(), new AddCardTypeCanFragment(), "can").commitNow();
        }

        @Override
        public void submitCard(String can, String label) {
            submitted = can;
            this.label = label;
        }

        @Override
        public void onCardAdded(CardEntity card, boolean fromTap, boolean showDeclaration) {
        }
    }

    /**
     * Returns the page so callers can check its error text and button after the click.
     */
    private static AddCardTypeCanFragment type(Host host, String can, String name) {
        AddCardTypeCanFragment page = (AddCardTypeCanFragment) host.getSupportFragmentManager().findFragmentByTag("can");
        page.canInput.setText(can);
        page.nameInput.setText(name);
        page.doneButton.performClick();
        return page;
    }

    @Test
    public void shortOrLettersCanIsRefusedOnTheForm() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // An 11-digit CAN is refused before submission and the error text is shown.
        AddCardTypeCanFragment page = type(host, "80091000123", "");
        assertNull(host.submitted);
        assertEquals(View.VISIBLE, page.errorText.getVisibility());
        // Same length once the spaces are removed, but the trailing letter makes it refused.
        type(host, "8009 1000 1234 567A", "");
        assertNull(host.submitted);
        type(host, "1111 2222 3333 4444", "");
        assertNull("a CAN in the 1111-1120 range is refused", host.submitted);
    }

    @Test
    public void spacedCanAndNameGoToTheHost() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Spaces are removed from the CAN ("8009 1000 1234 5678" becomes "8009100012345678"). The
        // name's surrounding spaces are trimmed (" Travel " becomes "Travel").
        AddCardTypeCanFragment page = type(host, "8009 1000 1234 5678", " Travel ");
        assertEquals("8009100012345678", host.submitted);
        assertEquals("Travel", host.label);
        assertEquals(View.GONE, page.errorText.getVisibility());
        // After a valid submit the button is off and the error hidden. Host never reports back, so
        // nothing turns the button on again here.
        assertEquals(false, page.doneButton.isEnabled());
    }

    @Test
    public void fromTheAddCardScreen_aWrongCanGetsTheServersErrorAndTheRightOneAddsTheCard() {
        // Starts from an empty server, then seeds a user and a card with no owner.
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91230114\",\"email\":\"can@example.com\",\"password\":\"Password1\"}");
        UserEntity user = TestServer.signIn("91230114");
        TestServer.post("_stub/cards", "{\"can\":\"8009100012345678\",\"type\":\"CBT\",\"balance\":\"700\"}");
        // A phone without NFC opens the CAN page.
        AddCardActivity activity = Robolectric.buildActivity(AddCardActivity.class).setup().get();
        // content_frame holds the CAN page in this setup.
        AddCardTypeCanFragment page = (AddCardTypeCanFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);

        // This CAN has no server record. The server's not-found text is shown and done is enabled
        // again so the user can retry on the same page.
        page.canInput.setText("8009100012349999");
        page.doneButton.performClick();
        TestServer.settle();
        assertEquals("Card not found. Please check the CAN.", page.errorText.getText().toString());
        assertEquals(true, page.doneButton.isEnabled());

        // The second try uses the seeded CAN, on the same page instance, and the card joins the
        // account.
        page.canInput.setText("8009100012345678");
        page.doneButton.performClick();
        TestServer.settle();
        assertTrue(TestServer.get("_stub/cards/8009100012345678").contains("\"owner\":\"" + user.clientId + "\""));
        assertEquals(CardDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
