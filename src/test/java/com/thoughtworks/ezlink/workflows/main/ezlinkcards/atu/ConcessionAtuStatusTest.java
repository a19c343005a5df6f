package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.ConcessionAtuHelpActivity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.nonenfc.CCAtuStatusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** Job 16, concession card: the pending auto top-up page shows the ARN; its help page is shown once. */
@RunWith(RobolectricTestRunner.class)
public class ConcessionAtuStatusTest {

    @Test
    public void pendingAtuShowsTheArnAndHelpClearsItsReminder() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CCAtuStatusActivity.class)
                .putExtra("ARG_ACTIVATED", false).putExtra("ARG_CAN", "8001000012345678").putExtra("ARG_ARN", "ARN4F2A91C07E");
        CCAtuStatusActivity activity = Robolectric.buildActivity(CCAtuStatusActivity.class, intent).setup().get();
        assertEquals("ARN4 F2A9 1C07 E", ((TextView) activity.findViewById(R.id.arnTv)).getText().toString());

        activity.getSupportFragmentManager().findFragmentByTag("CCATUPendingFragment").onOptionsItemSelected(new RoboMenuItem(R.id.menu_help));
        Intent help = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ConcessionAtuHelpActivity.class.getName(), help.getComponent().getClassName());
        Robolectric.buildActivity(ConcessionAtuHelpActivity.class, help).setup();
        assertFalse(((TalriTixApplication) RuntimeEnvironment.getApplication()).appComponent.userProfileDataSource().isShowCbtConcessionAtuHelp());
    }
}
