/*
 * Runs the app from its splash screen under Robolectric, with native graphics on a fixed 360x640dp
 * screen, against a stub server that is reset before each test. startApp is the shared driver: it
 * builds the splash activity, waits through waitForNextStart for the next started intent, and
 * launches that activity, repeating until nothing new starts. On the way it dismisses the prompt
 * screen when that screen is waiting. The tests check where the app settles, the login screen's
 * top-to-bottom order, the signed-in start after seeding through the app's own DataSource, and the
 * fallback when the sunset call fails.
 */
package com.thoughtworks.ezlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.models.authentication.UserEntity;
import com.thoughtworks.ezlink.models.card.CardEntity;
import com.thoughtworks.ezlink.models.authentication.TfaAuthorizeRequest;
import com.thoughtworks.ezlink.ui.button.PrimaryLoadingButton;
import com.thoughtworks.ezlink.workflows.login.LoginActivityV2;
import com.thoughtworks.ezlink.workflows.main.MainActivity;
import com.thoughtworks.ezlink.workflows.main.SplashActivity;
import com.thoughtworks.ezlink.workflows.main.simplygo.SimplyGoPromptActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The program's start (README: mvn -B -ntp test -Dtest=StartAppTest): launches SplashActivity through
 * the real TalriTixApplication against the back-end stand-in, follows the app as a user would (tapping
 * the SimplyGo prompt's "not now"), prints the screen it settles on with its visible texts and writes a
 * PNG of it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {

    @Before
    public void resetServer() {
        // Each test starts from the server's default state, so users and cards seeded by one test
        // do not reach the next.
        TestServer.reset();
    }

    @Test
    public void withoutAnAccount_theAppSettlesOnTheLoginScreen() throws IOException {
        Activity screen = startApp();
        // The report runs before the assertion, so the texts and the PNG are written even when the
        // app settles somewhere else.
        report(screen, new File("target/start-screen.png"));
        assertEquals(LoginActivityV2.class, screen.getClass());
    }

    @Test
    public void theLoginScreen_readsTopToBottomInPlainWords() {
        Activity screen = startApp();
        // ids and words are parallel arrays in top-to-bottom order: the view at index i must show
        // words[i].
        int[] ids = {R.id.tfa_v2_login_label_username, R.id.tfa_v2_login_edit_username, R.id.tfa_v2_login_label_password,
                R.id.tfa_v2_login_edit_password, R.id.tfa_v2_login_btn_login, R.id.tfa_v2_login_text_forgot_password,
                R.id.tfa_v2_login_register};
        String[] words = {"Mobile number or email", "Enter your mobile number or email", "Password", "Enter your password",
                "Continue", "Forgot password?", "New here? Register"};
        int lastTop = -1;
        for (int i = 0; i < ids.length; i++) {
            View view = screen.findViewById(ids[i]);
            // Loading buttons give their label through getText, edit fields are checked by their
            // hint because they start empty, and any other view is read as a TextView.
            CharSequence word = view instanceof PrimaryLoadingButton ? ((PrimaryLoadingButton) view).getText()
                    : view instanceof EditText ? ((EditText) view).getHint() : ((TextView) view).getText();
            assertEquals(words[i], String.valueOf(word));
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // Each view's y in the window must be strictly greater than the previous one, and
            // lastTop starts at -1 so the first view passes at any y from 0. For example, tops
            // 120, 180, 260 pass, but two equal tops fail.
            assertTrue(words[i] + " stands below the one before it", view.isShown() && at[1] > lastTop);
            lastTop = at[1];
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void withAnAccount_theAppSettlesOnTheHomeScreen() {
        TestServer.post("_stub/users", "{\"mobile\":\"91230002\",\"email\":\"start@example.com\",\"password\":\"Secret123\",\"new_device_otp\":\"false\"}");
        // Signs in through the app's DataSource, as the login screen does, and reads the card list.
        DataSource dataSource = app().appComponent.dataSource();
        TfaAuthorizeRequest request = new TfaAuthorizeRequest();
        request.mobileOrEmail = "91230002";
        request.password = "Secret123";
        List<Object> answers = new ArrayList<>();
        // login is subscribed to rather than blocked on; the callback adds the user, or null on
        // error, and settle runs up to 100 times until something arrives.
        dataSource.login(request).subscribe((user, e) -> answers.add(user));
        for (int i = 0; i < 100 && answers.isEmpty(); i++) TestServer.settle();
        UserEntity user = (UserEntity) answers.get(0);
        // The account saved with its session is the device state that the later startApp call
        // launches with.
        app().appComponent.accountUtil().saveAccount(user, true);
        // The card's owner is the clientId that login returned, so the seeded card belongs to this
        // user.
        TestServer.post("_stub/cards", "{\"can\":\"1111222233330002\",\"type\":\"CBT\",\"owner\":\"" + user.clientId + "\"}");
        dataSource.syncCardList().subscribe((cards, e) -> answers.add(cards));
        for (int i = 0; i < 100 && answers.size() < 2; i++) TestServer.settle();
        // Index 1 holds the card list because the user was added first. If a call never answered,
        // get(1) throws, and a null from an error fails at get(0).
        List<CardEntity> cards = (List<CardEntity>) answers.get(1);
        System.out.println("[start] signed in through DataSource as 91230002 (" + user.clientId + "); card list: " + cards.get(0).can);

        assertEquals(MainActivity.class, startApp().getClass());
    }

    @Test
    public void whenTheSunsetCallFails_thePromptFallsBackAndStillRoutesOn() {
        // With the sunset answer seeded as an error, the prompt must show the app's own string
        // resource, which is looked for among the texts startApp gathered.
        TestServer.post("_stub/sunset", "{\"error\":true}");

        List<String> seen = new ArrayList<>();
        Activity screen = startApp(seen);

        assertTrue(seen.toString(), seen.contains(app().getString(R.string.move_over_to_simplygo_app)));
        assertEquals(LoginActivityV2.class, screen.getClass());
    }

    private static TalriTixApplication app() {
        return (TalriTixApplication) RuntimeEnvironment.getApplication();
    }

    static Activity startApp() {
        return startApp(new ArrayList<>());
    }

    /** Launches the launcher and follows every started screen; texts of the screens passed go to seen. */
    static Activity startApp(List<String> seen) {
        // setup takes the splash activity through create, start and resume before the loop polls
        // for what it starts.
        Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At most 20 transitions are followed, so an app that keeps starting screens fails the
        // test instead of looping forever.
        for (int step = 0; step < 20; step++) {
            Intent next = waitForNextStart(current);
            // Only the prompt screen is handled when it starts nothing: its texts are recorded,
            // its dismiss button is clicked if shown, and the wait runs again.
            if (next == null && current instanceof SimplyGoPromptActivity) {
                seen.addAll(visibleTexts(current));
                View notNow = current.findViewById(R.id.tvDismissableButton);
                if (notNow.isShown()) notNow.performClick();
                next = waitForNextStart(current);
            }
            // No started intent after the wait means the app has settled on current.
            if (next == null) return current;
            System.out.println("[start] " + current.getClass().getSimpleName() + " -> " + next.getComponent().getShortClassName());
            current = launch(next);
        }
        throw new AssertionError("the app kept starting screens");
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) {
        try {
            // The class is loaded by name from the intent's component, which waitForNextStart
            // guarantees is present.
            Class<? extends Activity> cls =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // Passing the intent to buildActivity gives the new screen the extras it was started
            // with.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (and lets background calls to the server finish) until a screen is started. */
    private static Intent waitForNextStart(Activity current) {
        // This allows up to 100 rounds, each with 100 ms of main-looper time and a 20 ms real
        // sleep for background threads; null after that means nothing was started.
        for (int i = 0; i < 100; i++) {
            // A software draw, as the screen shows: it also runs the splash animation on the UI thread.
            draw(current);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity takes the recorded intent off the queue, and an intent
            // without a component is dropped while the wait goes on.
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) return next;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return null;
    }

    static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    public static void collect(View view, List<String> texts) {
        // isShown checks the view and its ancestors, so a hidden subtree is skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Texts are trimmed, and blank ones are left out.
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    static Bitmap draw(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        // Math.max(1, ...) keeps createBitmap working on a window not yet laid out, whose width or
        // height is 0; such a window gives a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Prints the screen's class and visible texts and draws its window into a PNG. */
    static void report(Activity screen, File png) throws IOException {
        System.out.println("[start] settled on " + screen.getClass().getName());
        for (String text : visibleTexts(screen)) System.out.println("[start]   " + text);
        Bitmap bitmap = draw(screen);
        // The result of mkdirs is not checked, so a directory that cannot be made shows up when
        // the stream opens.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] picture: " + png.getAbsolutePath());
    }
}
