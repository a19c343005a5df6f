/*
 * Drives the inbox end to end under Robolectric against the test server. Each test resets the
 * server, seeds one user and any messages through stub endpoints, then signs in and opens the
 * fourth bottom-navigation tab through openInboxTab. The list is measured and laid out by hand so
 * that its rows exist as child views before they are read. Rows are read through texts, which
 * flattens every TextView under a view into one pipe-separated string, and find, which returns the
 * first view of a class in a depth-first walk. Read state after a tap is read back from the
 * server's stub endpoint.
 */
package com.thoughtworks.ezlink.workflows.main.msgcenter;

import static com.thoughtworks.ezlink.TestServer.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.widget.EmptyErrorView;
import com.thoughtworks.ezlink.workflows.main.MainActivity;
import com.thoughtworks.ezlink.workflows.main.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/**
 * Job 31, the inbox: the user's messages on the server are listed in the Inbox tab, and opening one shows it
 * and marks it read on the server. The empty-inbox text shows only while there are no messages.
 */
@RunWith(RobolectricTestRunner.class)
public class InboxTest {

    @Test
    public void seededMessagesAreListed_openingOneMarksItRead() {
        // Resets the server first so that users and messages from another test cannot change the
        // counts asserted below.
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91230031\",\"email\":\"inbox@example.com\",\"password\":\"Password1\",\"first_name\":\"Hana\"}");
        TestServer.post("_stub/messages", "{\"owner\":\"91230031\",\"title\":\"Fare change\",\"content\":\"Fares change in May.\"}");
        TestServer.post("_stub/messages", "{\"owner\":\"91230031\",\"title\":\"Welcome\",\"content\":\"Thanks for joining.\"}");
        HomeFragment home = openInboxTab("91230031");
        // Index 3 is the same tab position that openInboxTab clicks, so this is the page that the
        // click showed.
        InboxListFragment inbox = (InboxListFragment) home.getPagerAdapter().getFragment(3);
        RecyclerView list = find(inbox.requireView(), RecyclerView.class);
        // Under Robolectric a RecyclerView that was never measured or laid out has no size and
        // creates no child rows, so getChildAt would return null.
        list.measure(0, 0);
        // A 480 by 1600 box is tall enough for both seeded rows to be bound as children 0 and 1.
        list.layout(0, 0, 480, 1600);

        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue("unread badge", home.getBottomNavigationView().getBadge(com.thoughtworks.ezlink.R.id.action_inbox).isVisible());
        // The message seeded second is row 0, so the list is asserted newest first, and the one
        // seeded first is row 1.
        assertTrue(texts(list.getChildAt(0)), texts(list.getChildAt(0)).contains("Welcome"));
        // The pattern needs two digits, a slash, two digits, a slash, four digits, a space, hh:mm
        // and AM or PM, and then straight away the pipe that texts adds, so the timestamp must be
        // the whole text of its own TextView.
        assertTrue(texts(list.getChildAt(0)), texts(list.getChildAt(0)).matches(".*\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d [AP]M\\|.*"));
        assertTrue(texts(list.getChildAt(1)), texts(list.getChildAt(1)).contains("Fare change"));
        assertEquals("no empty text over the rows", View.GONE, find(inbox.requireView(), EmptyErrorView.class).getVisibility());

        // Row 1 holds the message seeded first, so the dialog and the server must show that one as
        // read.
        list.getChildAt(1).performClick();
        settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("Fares change in May."));
        // The stub returns the owner's messages as JSON, and the substring checks below rely on
        // read being serialized straight after title.
        String held = TestServer.get("_stub/messages/91230031");
        assertTrue(held, held.contains("\"title\":\"Fare change\",\"read\":true"));
        // Only the tapped message changes, and the other keeps read false.
        assertTrue(held, held.contains("\"title\":\"Welcome\",\"read\":false"));
    }

    @Test
    public void aRowShowsItsTitleOnTop_andItsMessageLast() {
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91230034\",\"email\":\"rows@example.com\",\"password\":\"Password1\"}");
        TestServer.post("_stub/messages", "{\"owner\":\"91230034\",\"title\":\"Welcome\",\"content\":\"Thanks for joining.\"}");
        RecyclerView list = find(((InboxListFragment) openInboxTab("91230034").getPagerAdapter().getFragment(3)).requireView(), RecyclerView.class);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        String row = texts(list.getChildAt(0));
        // Because texts puts a pipe after each TextView, this needs the title's view to be the
        // first text in the row and the content's view to be the last, whatever lies between them.
        assertTrue(row, row.startsWith("Welcome|") && row.endsWith("|Thanks for joining.|"));
    }

    @Test
    public void noMessages_showsTheEmptyText() {
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"91230032\",\"email\":\"none@example.com\",\"password\":\"Password1\"}");
        // No messages are seeded for this user, so the list starts empty.
        InboxListFragment inbox = (InboxListFragment) openInboxTab("91230032").getPagerAdapter().getFragment(3);
        EmptyErrorView empty = find(inbox.requireView(), EmptyErrorView.class);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The pipes are removed because texts puts one after each TextView in the empty view; what
        // remains must equal the text exactly.
        assertEquals("Nothing to show here", texts(empty).replace("|", ""));
    }

    /** Signs the user in and opens the Inbox tab of the home screen. */
    private static HomeFragment openInboxTab(String mobile) {
        // The user signs in before the activity is built, so MainActivity starts in a signed-in
        // state.
        TestServer.signIn(mobile);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        // Clicks the view of the fourth menu item inside the bottom navigation, as a tap would,
        // and so reaches the same page as getFragment(3) in the tests.
        home.getBottomNavigationView().findViewById(home.getBottomNavigationView().getMenu().getItem(3).getItemId()).performClick();
        settle();
        return home;
    }

    /**
     * Pre-order search: returns the view itself when it is of the type, otherwise the first match
     * among its children in index order, or null when none matches. Since the root is checked
     * first, the outermost match wins.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Collects the text of every TextView under view, depth first, with a pipe after each. A
     * TextView returns at once, so its children are never visited, and a view that is neither kind
     * gives an empty string; a title and a content view give "Title|Content|".
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        // The instanceof test sits in the loop condition, so a leaf that is not a ViewGroup ends
        // the loop before any cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
