package com.Valvonex.TalriTixAndroid;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The older program's start (README): launches its launcher TalriTix2AndroidActivity under Robolectric, with
 * stubs/server running, and prints the screen it settles on and its visible texts. Run only on demand:
 * mvn -B -ntp -o test -Dtest=ValvonexStart
 */
@RunWith(RobolectricTestRunner.class)
public class ValvonexStart {
    @Test
    public void start() {
        TalriTix2AndroidActivity.rootController = null;
        Activity menu = Robolectric.buildActivity(TalriTix2AndroidActivity.class).setup().get();
        System.out.println("Server: " + System.getProperty("talritix.server.url"));
        System.out.println("Screen: " + menu.getClass().getName());
        print(menu.getWindow().getDecorView());
    }

    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        } else if (v.getContentDescription() != null) {
            System.out.println("  " + v.getClass().getSimpleName() + ": " + v.getContentDescription());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
