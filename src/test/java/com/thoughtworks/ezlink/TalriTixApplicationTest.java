/*
 * Checks the Robolectric-created application in two ways. First, the DataSource from its component
 * must fetch the sunset message the stub server was seeded with over HTTP. Second, ActivityUtils
 * must hold whichever activity was set up last.
 */
package com.thoughtworks.ezlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.thoughtworks.ezlink.utils.ActivityUtils;
import com.thoughtworks.ezlink.workflows.main.simplygo.AppSunSetResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application the manifest names: its graph reaches the server the setting names; it tracks the front activity. */
@RunWith(RobolectricTestRunner.class)
public class TalriTixApplicationTest {

    @Test
    public void theGraphsDataSourceAsksTheServerTheSettingPointsAt() {
        // Resetting first leaves only this test's seeded title on the server when the DataSource
        // asks for it.
        TestServer.reset();
        TestServer.post("_stub/sunset", "{\"header_title\":\"Move over to SimplyGo\"}");
        TalriTixApplication app = (TalriTixApplication) RuntimeEnvironment.getApplication();

        AppSunSetResponse sunset = app.appComponent.dataSource().getSunSetMessage().blockingGet();

        assertEquals("Move over to SimplyGo", sunset.getHeaderTitle());
    }

    @Test
    public void activityUtilsKeepsTheActivityInFront() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        // currentActivity follows each setup, so after the second activity is set up it returns
        // that one, even though the first was never destroyed.
        assertSame(first, ActivityUtils.instance.currentActivity.get());

        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(second, ActivityUtils.instance.currentActivity.get());
    }
}
