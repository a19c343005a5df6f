/*
 * Drives the older program's screens end to end under Robolectric. Each test starts from a fresh
 * menu activity and seeds server data with stub(). It then types into and clicks through
 * activities, building each screen the program starts with next() and answering dialogs with
 * dialogButton() and alertMessage(). Results that arrive later are waited for with await(), which
 * idles the main looper between tries. The first group follows whole jobs: activation login,
 * cards, statements and dashboards, profile, registration, password reset, deals, FEVO cards and
 * NFC top-up. The second group checks what the screens refuse and the messages they give.
 */
package com.Valvonex.TalriTixAndroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.graphics.ColorUtils;

import com.Valvonex.TalriTixAndroid.Controller.RootController;
import com.thoughtworks.ezlink.TestServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The older program's jobs from its menu, through its screens and RootController against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class ValvonexJobsTest {
    /**
     * Rebuilt by startMenu before each test; several tests open their first screen from its
     * buttons.
     */
    private TalriTix2AndroidActivity menu;

    @BeforeClass
    public static void realSpinners() {
        // Spinners select as on a device (after layout, with the selected view), not synchronously with none.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /**
     * Clears the property so later test classes in the same run get the default spinner behaviour.
     */
    @AfterClass
    public static void defaultSpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Before
    public void startMenu() {
        // A static field outlives a test, so it is cleared to keep one test's controller out of
        // the next.
        TalriTix2AndroidActivity.rootController = null;
        menu = Robolectric.buildActivity(TalriTix2AndroidActivity.class).setup().get();
        // Also drains the started-activity queue up to the splash intent, so later started() and
        // next() calls see only what the test opens.
        assertNotNull(started(SplashActivity.class));
    }

    // ===== jobs =====

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void loginThenAddCardAndSeeEachCardsHistoryAndDashboard() {
        stub("txn", "cardNo=8009150000001111&amount=999&time=01/03/2026%2008:00&type=Top-up"); // an earlier run's row
        // The balance checked below, $61.75, is the seven rows after this line summed in cents:
        // 5000 − 200 − 50 + 2000 − 155 − 120 − 300 = 6175. It holds only if reset drops the row
        // stubbed before it.
        TestServer.reset();
        // The NRIC is stored in upper case but typed below in lower case, so login is expected to
        // match either case.
        stub("user", "nric=S1000001A&password=pw1&cardNo=8009150000001111");
        stub("txn", "cardNo=8009150000001111&amount=5000&time=15/11/2025%2010:00&type=Top-up&merchant=Kiosk");
        stub("txn", "cardNo=8009150000001111&amount=-200&time=20/12/2025%2010:00&type=Bus&merchant=SBS%20Transit");
        stub("txn", "cardNo=8009150000001111&amount=-50&time=10/01/2026%2010:00&type=Bus&merchant=SBS%20Transit");
        stub("txn", "cardNo=8009150000001111&amount=2000&time=27/02/2026%2019:02&type=Top-up&merchant=Kiosk");
        stub("txn", "cardNo=8009150000001111&amount=-155&time=14/02/2026%2012:00&type=Retail&merchant=Bakery");
        stub("txn", "cardNo=8009150000001111&amount=-120&time=01/03/2026%2008:10&type=Bus&merchant=SBS%20Transit");
        stub("txn", "cardNo=8009150000001111&amount=-300&time=02/03/2026%2018:40&type=ERP&merchant=Gantry");
        // Rows for the second card are seeded before the app adds that card; its statement below
        // must show them.
        stub("txn", "cardNo=8009150000002222&amount=1000&time=10/03/2026%2009:00&type=Top-up&merchant=Kiosk");
        stub("txn", "cardNo=8009150000002222&amount=-350&time=15/03/2026%2012:30&type=Retail&merchant=Bakery");
        click(menu, R.id.mainActivateLayoutBtn);
        WebView portal = next(WebView3.class).findViewById(R.id.webview1);
        // The activate portal page must sit under the valvonex/ path of the test server named by
        // the talritix.server.url property.
        assertTrue(shadowOf(portal).getLastLoadedUrl().startsWith(System.getProperty("talritix.server.url") + "valvonex/"));

        // The login screen is built directly instead of through the portal's page.
        Activity login = Robolectric.buildActivity(ActivateLoginActivity.class).setup().get();
        type(login, R.id.loginNricTxt, "s1000001a");
        type(login, R.id.loginPasswordTxt, "pw1");
        click(login, R.id.loginLoginBtn);
        Activity account = next(ActivateAccountActivity.class);

        click(account, R.id.accountCardBtn);
        Activity cards = next(ActivateCardListActivity.class);
        int[] cardRows = {R.id.cardListTxt2, R.id.cardListTxt3};
        for (int i = 2; i <= 3; i++) {
            // For i = 2 this gives card 8009150000002222 and the row "Card 2: 8009150000002222",
            // expected in cardListTxt2; i = 3 gives the …3333 card in cardListTxt3.
            String card = "800915000000" + String.valueOf(i).repeat(4), row = "Card " + i + ": " + card;
            click(cards, R.id.cardListAddCardBtn);
            // The add-card dialog's input is held in a static field, which is where the number is
            // typed.
            ActivateCardListActivity.etCANInput.setText(card);
            dialogButton(DialogInterface.BUTTON_POSITIVE);
            int id = cardRows[i - 2];
            // The row appears only once the add request comes back, so it is polled for.
            await(() -> text(cards, id).equals(row));
        }

        click(account, R.id.accountTransactionBtn);
        Activity history = next(ActivateTransactionCardListActivity.class);
        click(history, R.id.cardListTxt1);
        Activity statement = next(ActivateTransactionActivity.class);
        assertEquals("$61.75", text(statement, R.id.transactionBalanceTxt));
        // Gantry's row, dated 02/03/2026, is this card's latest, so the list must start from the
        // newest.
        assertEquals("Gantry", firstRow(statement, R.id.transactionListView, R.id.dtRowMerchantTxt));
        assertTrue(top(statement.findViewById(R.id.transactionHeaderTxt)) < top(statement.findViewById(R.id.transactionListView)));
        Activity dashboard = dashboard(statement);
        // Totals cover only the three months on the dashboard, Jan to Mar. Spent is 0.50 + 1.55 +
        // 1.20 + 3.00 = $6.25, leaving out December's $2.00. Top-ups are $20.00, leaving out
        // November's $50.00.
        assertEquals("$6.25", text(dashboard, R.id.transactionTotalSpentTxt));
        assertEquals("$20.00", text(dashboard, R.id.transactionTotalTopupTxt));
        assertEquals("Total Spent for Mar 2026", month(dashboard));
        int full = tallestBar(dashboard); // Mar's largest, $3.00, fills the chart
        // Each month's chart is scaled to its own largest bar, so the tallest bar's top stays put
        // while the amounts change.
        click(dashboard, R.id.transactionLeftBtn);
        assertEquals(full, tallestBar(dashboard)); // Feb's $1.55
        // The second of these clicks comes with Jan, the first page, already shown, so it must
        // leave the page there.
        for (int i = 0; i < 2; i++) click(dashboard, R.id.transactionLeftBtn);
        assertEquals("Total Spent for Jan 2026", month(dashboard));
        assertEquals(full, tallestBar(dashboard)); // Jan's $0.50
        // On the first page the left arrow is gone, while dashboard() expects the right arrow to
        // be only invisible on the last page.
        assertEquals(View.GONE, dashboard.findViewById(R.id.transactionLeftBtn).getVisibility());
        // Two clicks reach Mar; the third, with the right arrow hidden, must not move past the
        // last page.
        for (int i = 0; i < 3; i++) click(dashboard, R.id.transactionRightBtn);
        assertEquals("Total Spent for Mar 2026", month(dashboard));
        View summary = dashboard.findViewById(R.id.transactionSummaryBtn);
        int[] at = new int[2];
        summary.getLocationOnScreen(at);
        // At 360dp wide, the summary button must have a width and must end inside the screen's
        // width in pixels.
        assertTrue(summary.getWidth() > 0 && at[0] + summary.getWidth() <= dashboard.getResources().getDisplayMetrics().widthPixels);
        View flipper = dashboard.findViewById(R.id.categoryFlipper), months = dashboard.findViewById(R.id.transactionSummaryLayout);
        // Measured before the switch, while the chart is still shown.
        int chartTop = top(flipper);
        readable((ViewGroup) ((ViewFlipper) flipper).getCurrentView());
        summary.performClick();
        // Runs what the click posted, so the switch is done before visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The month summary replaces the chart at the same top, and the category button switches
        // back.
        assertTrue(months.isShown() && !flipper.isShown() && top(months) == chartTop);
        readable((ViewGroup) months);
        click(dashboard, R.id.transactionCategoryBtn);
        assertTrue(flipper.isShown() && !months.isShown());

        // The dashboard's back key starts the card list again, which next() then builds.
        dashboard.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(next(ActivateTransactionCardListActivity.class), R.id.cardListTxt2);
        statement = next(ActivateTransactionActivity.class);
        // Second card: 1000 − 350 = 650 cents, so $6.50. Both rows fall in March, so the dashboard
        // shows $3.50 spent and $10.00 topped up.
        assertEquals("$6.50", text(statement, R.id.transactionBalanceTxt));
        assertEquals("Bakery", firstRow(statement, R.id.transactionListView, R.id.dtRowMerchantTxt));
        ListView rows = statement.findViewById(R.id.transactionListView);
        // Both rows are drawn, the second ending within the list's height.
        assertTrue(rows.getChildCount() == 2 && rows.getChildAt(1).getBottom() <= rows.getHeight());
        dashboard = dashboard(statement);
        assertEquals("$3.50", text(dashboard, R.id.transactionTotalSpentTxt));
        assertEquals("$10.00", text(dashboard, R.id.transactionTotalTopupTxt));
        assertEquals("Total Spent for Mar 2026", month(dashboard));

        dashboard.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(next(ActivateTransactionCardListActivity.class), R.id.cardListTxt3);
        // The third card has no rows; its dashboard still has the three month pages dashboard()
        // checks, with $0.00 spent.
        assertEquals("$0.00", text(dashboard(next(ActivateTransactionActivity.class)), R.id.transactionTotalSpentTxt));
    }

    @Test
    public void profileUpdateAndPasswordChange() {
        // A user with no card, so this test touches only the profile and the password.
        stub("user", "nric=S1000006F&password=pw6");
        Activity login = Robolectric.buildActivity(ActivateLoginActivity.class).setup().get();
        type(login, R.id.loginNricTxt, "S1000006F");
        type(login, R.id.loginPasswordTxt, "pw6");
        click(login, R.id.loginLoginBtn);
        click(next(ActivateAccountActivity.class), R.id.accountProfileBtn);
        Activity profile = next(ActivateProfileActivity.class);
        type(profile, R.id.profileEmailTxt, "tan@mail.sg");
        type(profile, R.id.profilePostalTxt, "111111");
        type(profile, R.id.profileMobileTxt, "91111111");
        click(profile, R.id.profileUpdateBtn);
        // The update reply comes later, so its success dialog is polled for.
        await(() -> "Your profile has been updated.".equals(alertMessage()));
        click(profile, R.id.profileChangePasswordBtn);
        // The change-password form is inside the dialog, so its fields are found on the dialog
        // rather than on the activity.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.changePasswordCurrentPasswordTxt)).setText("pw6");
        ((EditText) dialog.findViewById(R.id.changePasswordNewPasswordTxt)).setText("pw7");
        ((EditText) dialog.findViewById(R.id.changePasswordConfirmPasswordTxt)).setText("pw7");
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        await(() -> "Your password has been changed.".equals(alertMessage()));
    }

    @Test
    public void registerWithSmsOtp() {
        Activity register = registerStep1("S1000002B", "90000002");
        EditText otp = ActivateRegisterActivity.OTPInput;
        // The otp stub answers with the code issued for this mobile, which is typed into the OTP
        // dialog.
        otp.setText(stub("otp", "hp=90000002"));
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        Activity step2 = next(ActivateRegister2Activity.class);
        // The date field is a button; as a TextView, its text is set directly through type().
        type(step2, R.id.register2DobBtn, "01/01/1990");
        type(step2, R.id.register2PostalTxt, "123456");
        type(step2, R.id.register2EmailTxt, "a@b.sg");
        click(step2, R.id.register2NextBtn);
        Activity step3 = next(ActivateRegister3Activity.class);
        type(step3, R.id.register3QuestionTxt, "Pet?");
        type(step3, R.id.register3AnswerTxt, "Rex");
        type(step3, R.id.changeTempPasswordNewPasswordTxt, "newpw");
        type(step3, R.id.changeTempPasswordConfirmPasswordTxt, "newpw");
        click(step3, R.id.register3ConfirmBtn);
        await(() -> "Your password has been changed.".equals(alertMessage()));
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // OK on the success dialog must lead to the account screen.
        next(ActivateAccountActivity.class);
    }

    @Test
    public void forgotPasswordAnswersSecurityQuestion() {
        // %3F decodes to ?, so the stored question is "Pet?", as asserted below.
        stub("user", "nric=S1000003C&password=pw3&question=Pet%3F&answer=Rex");
        Activity login = Robolectric.buildActivity(ActivateLoginActivity.class).setup().get();
        click(login, R.id.loginResetBtn);
        ActivateLoginActivity.NRICInput.setText("S1000003C");
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // Waits until the latest dialog is the security-question one, told apart by its answer
        // field.
        await(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.securityAnswerTxt) != null);
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Pet?", ((TextView) question.findViewById(R.id.securityQuestionTxt)).getText().toString());
        ((EditText) question.findViewById(R.id.securityAnswerTxt)).setText("rex");
        // The answer is stored as "Rex" and given as "rex", so the check must ignore case.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        await(() -> "A new password has been sent to your registered mobile number.".equals(alertMessage()));
    }

    @Test
    public void aSeededDealIsListedAndOpens() {
        // %20 decodes to spaces, so the offer is "Free bun", the text checked on the detail
        // screen.
        stub("promo", "id=P7&name=Bakery&offer=Free%20bun&offerDesc=With%20any%20drink&tnc=Daily&location=Bugis&register=true&quota=3");
        // The deals button's parent must show the word "Deals" in a visible view.
        word((View) menu.findViewById(R.id.mainEzDealBtn).getParent(), "Deals");
        click(menu, R.id.mainEzDealBtn);
        Activity deals = next(EzDealActivity.class);
        ListView list = deals.findViewById(R.id.ezdealList1View);
        // The seeded deal is taken to be the last row; getView builds it from the adapter without
        // the list laying it out.
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals("Bakery", ((TextView) row.findViewById(R.id.title1Txt)).getText().toString());
        row.findViewById(R.id.detailBtn).performClick();
        Activity detail = next(EzDealPromoDetailActivity.class);
        assertEquals("Free bun", text(detail, R.id.detailPromoTxt));
    }

    @Test
    public void fevoCardsShowTheirOwnBalanceAndStatement() {
        stub("fevo", "cardNo=5555000011112222&password=fp&cvc=123");
        stub("fevo/txn", "cardNo=5555000011112222&amount=10000&time=01/03/2026&desc=Load");
        stub("fevo/txn", "cardNo=5555000011112222&amount=-2550&time=05/03/2026&desc=Payment&remark=Bookshop");
        stub("fevo", "cardNo=5555000033334444&password=fq&cvc=456");
        stub("fevo/txn", "cardNo=5555000033334444&amount=5000&time=02/03/2026&desc=Load");

        Activity manage = fevoManage("5555000011112222", "fp", "123");
        click(manage, R.id.manageCardBalanceBtn);
        // First card: 10000 − 2550 = 7450 cents, so the balance text holds 74.50.
        assertTrue(text(next(FevoCardBalanceActivity.class), R.id.balanceBalanceTxt).contains("74.50"));
        click(manage, R.id.manageViewStatementBtn);
        Activity statement = next(FevoViewStatementActivity.class);
        assertTrue(top(word(statement.findViewById(R.id.fevo_view_statement), "Statement")) < top(statement.findViewById(R.id.statementListView)));
        // Load, dated 01/03, comes before the 05/03 payment, so this statement starts from the
        // oldest, unlike the activate statement above.
        assertEquals("Load", firstRow(statement, R.id.statementListView, R.id.rowDescTxt));
        assertEquals(2, ((ListView) statement.findViewById(R.id.statementListView)).getAdapter().getCount());

        click(fevoManage("5555000033334444", "fq", "456"), R.id.manageViewStatementBtn);
        statement = next(FevoViewStatementActivity.class);
        assertEquals(1, ((ListView) statement.findViewById(R.id.statementListView)).getAdapter().getCount());
        // The second card's single row is its $50.00 load, in the credit column, so each card sees
        // only its own rows.
        assertEquals("$50.00", firstRow(statement, R.id.statementListView, R.id.rowCreditTxt));
    }

    @Test
    public void nfcStatusAndOneTimeTopupToPaymentPage() {
        Activity topup = nfcTopupScreen(1000, 0);
        click(topup, R.id.nfcOneTimeTopupTopupBtn);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        WebView page = next(NFCOneTimeOtpActivity.class).findViewById(R.id.nfcOneTimeOtpWebView);
        // The default amount leads to the payment gateway page under the test server's
        // valvonex/easypay2/ path.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(System.getProperty("talritix.server.url") + "valvonex/easypay2/"));
    }

    @Test
    public void nfcOneTimeTopupCreditsTheAmountNotTheFee() {
        Activity topup = nfcTopupScreen(1000, 0);
        ((Spinner) topup.findViewById(R.id.nfcOneTimeTopupAmountSpinner)).setSelection(1);
        await(() -> text(topup, R.id.nfcOneTimeTopupFeeTxt).equals("$0.70") && !feeLoading());
        click(topup, R.id.nfcOneTimeTopupTopupBtn);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        Activity otp = next(NFCOneTimeOtpActivity.class);
        String page = shadowOf((WebView) otp.findViewById(R.id.nfcOneTimeOtpWebView)).getLastLoadedUrl();
        assertTrue(page, page.contains("amt=20.70"));

        // the user pays on the gateway's page
        Matcher pay = Pattern.compile("href=\"/([^\"]+)\"").matcher(TestServer.get(page.substring(TestServer.url().length())));
        assertTrue(pay.find());
        // &amp; in the HTML attribute is turned back into & before the link is requested, as a
        // browser would do.
        TestServer.get(pay.group(1).replace("&amp;", "&"));

        // Back from the payment page starts the NFC screen, which next() builds.
        otp.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Activity nfc = next(NFCActivity.class);
        click(nfc, R.id.nfcUpdateBtn);
        await(() -> alertMessage().startsWith("Your card has been updated."));
        // $30.00 is the old $10.00 plus the $20.00 amount; the $0.70 fee paid with it is not
        // credited.
        assertEquals("Your card has been updated. Balance: $30.00", alertMessage());

        // another card in the phone shows its own expiry, status and rows
        stub("nfc", "deviceId=" + RootController.getUser().getDeviceId() + "&cardNo=8009150000008888&expiry=06/2027&status=Blocked");
        click(nfc, R.id.nfcStatusBtn);
        Activity status = next(NFCStatusActivity.class);
        // The card re-stubbed for this device brings its own expiry and status to the status
        // screen.
        assertEquals("06/2027 Blocked", text(status, R.id.nfcStatusExpiryTxt) + " " + text(status, R.id.nfcStatusStatusTxt));
        click(nfc, R.id.nfcTransactionBtn);
        // No rows were seeded for that card, so its list is empty.
        assertEquals(0, ((ListView) next(NFCTransactionActivity.class).findViewById(R.id.statementListView)).getAdapter().getCount());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void nfcOneTimeTopupWhereTheDeviceWritesDecimalCommas() {
        // The default $5 amount with its $0.55 fee must still reach the page as 5.55 with a point,
        // though this locale writes decimal commas.
        Activity topup = nfcTopupScreen(1000, 0);
        click(topup, R.id.nfcOneTimeTopupTopupBtn);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        String page = shadowOf((WebView) next(NFCOneTimeOtpActivity.class).findViewById(R.id.nfcOneTimeOtpWebView)).getLastLoadedUrl();
        assertTrue(page, page.contains("amt=5.55"));
    }

    @Test
    public void nfcTopupConfirmationOpensAgainAfterItIsClosed() {
        Activity topup = nfcTopupScreen(1000, 0);
        click(topup, R.id.nfcOneTimeTopupTopupBtn);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // Closed by cancelling rather than by a button; the second press must then show a new
        // dialog.
        first.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        click(topup, R.id.nfcOneTimeTopupTopupBtn);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != first);
    }

    @Test
    public void aVolumeKeyLeavesTheActivatePortalOpen() {
        click(menu, R.id.mainActivateLayoutBtn);
        Activity portal = next(WebView3.class);
        portal.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // A key other than back must not finish the portal.
        assertTrue(!portal.isFinishing());
    }

    @Test
    public void eTicketListShowsItsSamplesOnceWhenOpenedAgain() {
        // This first instance is built only so the screen has been opened once before.
        Robolectric.buildActivity(NFCETicketActivity.class).setup();
        Activity again = Robolectric.buildActivity(NFCETicketActivity.class).setup().get();
        // Two sample rows, not four: opening the screen again must not add the samples a second
        // time.
        assertEquals(2, ((ListView) again.findViewById(R.id.statementListView)).getAdapter().getCount());
    }

    @Test
    public void recreatedGuideMenuKeepsItsPagesAndTakesTouches() {
        // Cleared for the same reason as the menu's controller in startMenu.
        TalriTix20AndroidActivity.rootController = null;
        // recreate() destroys and rebuilds the activity before the touch and the check.
        Activity main = Robolectric.buildActivity(TalriTix20AndroidActivity.class).setup().recreate().get();
        main.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Three page dots must remain after recreation and a touch.
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.dotLayout)).getChildCount());
    }

    // ===== rules the screens check =====

    @Test
    public void topupOverTheBalanceCapIsRefused() {
        // Balance $498.00 plus the default $5 top-up makes $503.00, over the $500 cap, so the
        // request is refused.
        Activity topup = nfcTopupScreen(49800, 0);
        click(topup, R.id.nfcOneTimeTopupTopupBtn);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("The top-up amount and the card balance may not exceed $500.", alertMessage());
        // A null from started() means no payment page was opened.
        assertNull(started(NFCOneTimeOtpActivity.class));
    }

    @Test
    public void outstandingAmountAsksForCardUpdate() {
        // Balance $10.00 with $12.50 outstanding; after OK, the card update shows 1000 + 1250 =
        // 2250 cents, $22.50.
        Activity topup = nfcTopupScreen(1000, 1250);
        click(topup, R.id.nfcOneTimeTopupTopupBtn);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("There is an outstanding amount of $12.50. Please click \"OK\" to update.", alertMessage());
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        await(() -> alertMessage().startsWith("Your card has been updated. Balance: $22.50"));
        click(menu, R.id.mainNFCLayoutBtn);
        click(next(NFCActivity.class), R.id.nfcTransactionBtn);
        ListView rows = next(NFCTransactionActivity.class).findViewById(R.id.statementListView);
        View row = rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows);
        // The last row, taken as the update's, must have a time of the shape 00/00/0000 00:00.
        assertTrue(((TextView) row.findViewById(R.id.rowTimeTxt)).getText().toString().matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d"));
    }

    @Test
    public void wrongOtpIsRefused() {
        registerStep1("S1000004D", "90000004");
        // Picks a code sure to differ from the issued one: 111111 when the issued code is 000000,
        // else 000000.
        ActivateRegisterActivity.OTPInput.setText("000000".equals(stub("otp", "hp=90000004")) ? "111111" : "000000");
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        await(() -> "The one-time password is incorrect.".equals(alertMessage()));
        assertNull(started(ActivateRegister2Activity.class));
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        Activity login = Robolectric.buildActivity(ActivateLoginActivity.class).setup().get();
        type(login, R.id.loginNricTxt, "S1000005E");
        // The password is left empty, so the screen refuses before sending anything and no account
        // screen starts.
        click(login, R.id.loginLoginBtn);
        assertEquals("Please fill in all the fields.", alertMessage());
        assertNull(started(ActivateAccountActivity.class));
    }

    // ===== helpers =====

    private Activity registerStep1(String nric, String hp) {
        Activity register = Robolectric.buildActivity(ActivateRegisterActivity.class).setup().get();
        type(register, R.id.registerFirstNameTxt, "Tan");
        type(register, R.id.registerLastNameTxt, "Mei");
        type(register, R.id.registerNricTxt, nric);
        type(register, R.id.registerMobileTxt, hp);
        // The card number is built from NRIC characters 5 to 7: S1000002B gives "002" and card
        // 8009150000009002, so each test's NRIC gives its own card.
        type(register, R.id.registerCardNoTxt, "8009150000009" + nric.substring(5, 8));
        click(register, R.id.tcCheckbox);
        click(register, R.id.registerRequestBtn);
        // Waits for the dialog titled One-Time Password; the null check covers the time before any
        // dialog has opened.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "One-Time Password".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        return register;
    }

    private Activity nfcTopupScreen(int balanceCents, int outstandingCents) {
        // Makes the package manager report NFC for the screens opened below.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        // The card is stubbed for the device id that RootController's user holds.
        stub("nfc", "deviceId=" + RootController.getUser().getDeviceId() + "&cardNo=8009150000007777&balance=" + balanceCents + "&outstanding=" + outstandingCents);
        click(menu, R.id.mainNFCLayoutBtn);
        Activity nfc = next(NFCActivity.class);
        click(nfc, R.id.nfcStatusBtn);
        Activity status = next(NFCStatusActivity.class);
        assertEquals("8009150000007777", text(status, R.id.nfcStatusCardNoTxt));
        click(nfc, R.id.nfcOneTimeTopupBtn);
        Activity topup = next(NFCOneTimeTopupActivity.class);
        // $0.55 is the fee for the default amount; the test waits for it and for feeLoading() to
        // clear before returning.
        await(() -> text(topup, R.id.nfcOneTimeTopupFeeTxt).equals("$0.55") && !feeLoading());
        return topup;
    }

    /** The top-up screen ignores the top-up button while a fee request is out. */
    private static boolean feeLoading() {
        try {
            // Read by reflection from the static field loading; a missing field fails the test
            // instead of reading as false.
            java.lang.reflect.Field f = NFCOneTimeTopupActivity.class.getDeclaredField("loading");
            f.setAccessible(true);
            return f.getBoolean(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Starts from the menu each time, so it can sign in to a second card within one test.
     */
    private Activity fevoManage(String cardNo, String password, String cvc) {
        click(menu, R.id.mainFevoBtn);
        click(next(FevoActivity.class), R.id.fevoManageBtn);
        Activity login = next(FevoLoginActivity.class);
        type(login, R.id.loginCardNoTxt, cardNo);
        type(login, R.id.loginPasswordTxt, password);
        type(login, R.id.loginCvcTxt, cvc);
        click(login, R.id.loginLoginBtn);
        return next(FevoManageActivity.class);
    }

    /** Opens a statement's dashboard: three month pages, on the latest, with only the back arrow. */
    private static Activity dashboard(Activity statement) {
        click(statement, R.id.transactionDashboardBtn);
        Activity dashboard = next(ActivateDashboardActivity.class);
        ViewFlipper months = dashboard.findViewById(R.id.categoryFlipper);
        assertEquals(3, months.getChildCount());
        // Index 2 of the three pages is the latest month.
        assertEquals(2, months.getDisplayedChild());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.transactionLeftBtn).getVisibility());
        assertEquals(View.INVISIBLE, dashboard.findViewById(R.id.transactionRightBtn).getVisibility());
        return dashboard;
    }

    /** The title of the dashboard's month page on show. */
    private static String month(Activity dashboard) {
        ViewGroup page = (ViewGroup) ((ViewFlipper) dashboard.findViewById(R.id.categoryFlipper)).getCurrentView();
        // Child 0 is the page's background and child 1 is its title.
        return ((TextView) page.getChildAt(1)).getText().toString();
    }

    /** The top of the tallest bar of the month page on show, whose amount stands above it within the chart. */
    private static int tallestBar(Activity dashboard) {
        // Lets posted layout work run, so heights and positions are current.
        shadowOf(Looper.getMainLooper()).idle();
        View chart = dashboard.findViewById(R.id.categoryFlipper);
        ViewGroup page = (ViewGroup) ((ViewFlipper) chart).getCurrentView();
        int bar = 2; // the page: background, title, then each category's bar, amount and name
        // Bars sit at children 2, 5, 8 and so on, three children per category; the strict > keeps
        // the first of equal bars.
        for (int i = 5; i < page.getChildCount(); i += 3) if (page.getChildAt(i).getHeight() > page.getChildAt(bar).getHeight()) bar = i;
        // The amount text just after the bar must not start above the chart's top.
        assertTrue(((TextView) page.getChildAt(bar + 1)).getText() + " above the chart", top(page.getChildAt(bar + 1)) >= top(chart));
        return top(page.getChildAt(bar));
    }

    /** Each chart text reads on the colour behind it (of the nearest parent with a colour): contrast ratio 4.5 or more. */
    private static void readable(ViewGroup chart) {
        for (int i = 0; i < chart.getChildCount(); i++) {
            // Only direct TextView children are checked; nested groups are skipped.
            if (!(chart.getChildAt(i) instanceof TextView)) continue;
            TextView t = (TextView) chart.getChildAt(i);
            View v = t;
            while (v.getBackground() == null) v = (View) v.getParent();
            Drawable d = v.getBackground().getCurrent(); // the window's own is a gradient
            // A gradient's first colour is taken as the background; any other drawable is expected
            // to be a plain ColorDrawable.
            int bg = d instanceof GradientDrawable ? ((GradientDrawable) d).getColors()[0] : ((ColorDrawable) d).getColor();
            assertTrue(t.getText().toString(), ColorUtils.calculateContrast(t.getCurrentTextColor(), bg) >= 4.5);
        }
    }

    private static int top(View v) {
        int[] at = new int[2];
        // Window coordinates, so views in different parents compare on one scale.
        v.getLocationInWindow(at);
        return at[1];
    }

    /** The shown view (one without an id) that carries a word, within a view. */
    private static View word(View in, String word) {
        ArrayList<View> found = new ArrayList<>();
        in.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        // Only the first match is used, and it must be on screen.
        assertTrue(word, !found.isEmpty() && found.get(0).isShown());
        return found.get(0);
    }

    /** A text of the first row of a screen's list. */
    private static String firstRow(Activity a, int list, int id) {
        ListView l = a.findViewById(list);
        // Builds row 0 through the adapter, so it works whether or not the list has laid out its
        // children.
        return ((TextView) l.getAdapter().getView(0, null, l).findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String alertMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // An empty string when no dialog exists yet, so conditions can compare it without null
        // checks.
        return d == null ? "" : String.valueOf(shadowOf(d).getMessage());
    }

    private static void dialogButton(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        // Drains the main looper so whatever the button posted has run before the test reads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) {
        // 500 tries, 10 ms apart: about five seconds of sleep before the test fails with "timed
        // out".
        for (int i = 0; i < 500; i++) {
            // Idles first, so results already posted back are handled before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** The intent that started an activity of this class, from those started since the last look. */
    private static Intent started(Class<?> cls) {
        Intent i;
        // Each call consumes the queue up to the match; other classes' intents met on the way are
        // dropped, and null means none matched.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        return null;
    }

    /** Waits for the screen the program moves to and builds it. */
    private static <T extends Activity> T next(Class<T> cls) {
        // A one-slot array lets the lambda keep the intent it found.
        Intent[] found = new Intent[1];
        await(() -> (found[0] = started(cls)) != null);
        // The test builds the new screen itself from that intent, so its extras reach the
        // activity.
        return Robolectric.buildActivity(cls, found[0]).setup().get();
    }

    /** Posts a form to a test-only endpoint of the older program's routes and returns its answer. */
    private static String stub(String path, String form) {
        // The form travels as the query string under _stub/valvonex/, with an empty body; the
        // answer comes back as text.
        return TestServer.post("_stub/valvonex/" + path + "?" + form, "");
    }
}
