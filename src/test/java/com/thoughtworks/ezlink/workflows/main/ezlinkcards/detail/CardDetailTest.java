package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail;

import static com.thoughtworks.ezlink.TestServer.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.models.authentication.UserEntity;
import com.thoughtworks.ezlink.workflows.main.MainActivity;
import com.thoughtworks.ezlink.workflows.main.ewallet.mainpage.TalriTixCardsFragment;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt.CbtCardDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/**
 * Job 12, card detail: a tap on a card in the My TalriTix list opens its detail; there the user
 * renames the card, then removes it, and the server holds the new name and then no longer links
 * the card to the user.
 */
@RunWith(RobolectricTestRunner.class)
public class CardDetailTest {
    private static final String CAN = "1111222233335555";

    @Test
    public void fromTheList_renameThenRemoveTheCard() {
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91230121\",\"email\":\"detail@example.com\",\"password\":\"Password1\",\"first_name\":\"Hana\"}");
        UserEntity user = TestServer.signIn("91230121");
        TestServer.post("_stub/cards", "{\"can\":\"" + CAN + "\",\"type\":\"CBT\",\"balance\":\"1250\",\"name\":\"Travel\",\"owner\":\"" + user.clientId + "\"}");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        TalriTixCardsFragment list = find(main.getSupportFragmentManager(), TalriTixCardsFragment.class);
        list.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.recyclerView.layout(0, 0, 1080, 20000);
        int row = 0;
        while (list.talriTixCardsRecyclerViewAdapter.getItems().get(row).getCardEntity() == null) row++;
        list.recyclerView.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CardDetailActivity.class.getName(), opened.getComponent().getClassName());

        CardDetailActivity detail = Robolectric.buildActivity(CardDetailActivity.class, opened).setup().get();
        settle();
        CbtCardDetailFragment page = (CbtCardDetailFragment) detail.getSupportFragmentManager().findFragmentByTag("CbtCardDetailFragment");
        page.requireView().findViewById(R.id.rename).performClick();
        settle();
        EditCardNameDialogFragment rename = (EditCardNameDialogFragment) page.getChildFragmentManager().findFragmentByTag("EditCardNameDialogFragment");
        rename.edCardName.setText("Weekend");
        ((AlertDialog) rename.requireDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(TestServer.get("_stub/cards/" + CAN).contains("\"card_name\":\"Weekend\""));

        shadowOf(detail).clickMenuItem(R.id.menu_remove);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmTv).performClick();
        settle();
        assertFalse(TestServer.get("_stub/cards/" + CAN).contains(user.clientId));
        assertTrue(detail.isFinishing());
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

}
