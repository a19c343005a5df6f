package com.thoughtworks.ezlink.workflows.main.ezlinkcards.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.thoughtworks.ezlink.models.card.CardEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The CAN form's own check: only a 16-digit number goes to the server. */
@RunWith(RobolectricTestRunner.class)
public class AddCardTypeCanFragmentTest {

    public static class Host extends FragmentActivity implements AddCardRouter {
        String submitted;
        String label;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(View.generateViewId());
            setContentView(frame);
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
        AddCardTypeCanFragment page = type(host, "80091000123", "");
        assertNull(host.submitted);
        assertEquals(View.VISIBLE, page.errorText.getVisibility());
        type(host, "8009 1000 1234 567A", "");
        assertNull(host.submitted);
    }

    @Test
    public void spacedCanAndNameGoToTheHost() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        AddCardTypeCanFragment page = type(host, "8009 1000 1234 5678", " Travel ");
        assertEquals("8009100012345678", host.submitted);
        assertEquals("Travel", host.label);
        assertEquals(View.GONE, page.errorText.getVisibility());
        assertEquals(false, page.doneButton.isEnabled());
    }
}
