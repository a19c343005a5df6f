package com.thoughtworks.ezlink.workflows.main.ewallet.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.StartAppTest;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.data.source.remote.RemoteDataSourceModule;
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity;
import com.thoughtworks.ezlink.models.payment.PayOrder;
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.transaction.EWalletTransactionDetailFragment;
import com.thoughtworks.ezlink.workflows.main.usagebonus.UsageBonusDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Job 19, e-wallet detail: opened as the card list's e-wallet tile opens it, the screen shows the wallet's
 * balance and transactions from the server; a transaction opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class EWalletDetailTest {
    public static final String MOBILE = "91230019";

    /** A signed-in user whose e-wallet holds balanceCents (PIN 123456); the wallet as the card list holds it. */
    public static EWalletEntity seedWallet(long balanceCents, String extra) {
        TestServer.reset();
        TestServer.post("_stub/users", "{\"mobile\":\"" + MOBILE + "\",\"email\":\"wally@example.com\",\"password\":\"Password1\",\"first_name\":\"Wally\"}");
        TestServer.signIn(MOBILE);
        String wallet = TestServer.post("_stub/wallets", "{\"owner\":\"" + MOBILE + "\",\"pin\":\"123456\",\"balance\":\"" + balanceCents + "\"" + extra + "}");
        // The card list's refresh keeps the wallet in the local store the wallet screens read.
        ((TalriTixApplication) RuntimeEnvironment.getApplication()).appComponent.dataSource().getEWalletInfo().subscribe((info, error) -> { });
        settle();
        return new RemoteDataSourceModule().provideGson().fromJson(wallet, EWalletEntity.class);
    }

    public static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void showsBalanceAndTransactionsAndATransactionsDetail() {
        EWalletEntity wallet = seedWallet(2500, ",\"paid\":\"350\",\"paid_to\":\"Kopi Corner\"");
        // As TalriTixCardsActionHandler opens it for a tap on the e-wallet tile.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EWalletDetailActivity.class).putExtra("arg_ewallet", wallet);
        EWalletDetailActivity screen = Robolectric.buildActivity(EWalletDetailActivity.class, intent).setup().get();
        settle();
        assertEquals("25.00", ((TextView) screen.findViewById(R.id.balance)).getText().toString());
        // Drawn at 360 dp: no text over another; the balance, then the three buttons side by side on screen, then the list.
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        List<Rect> shown = new ArrayList<>();
        boxes(decor, shown);
        for (int i = 0; i < shown.size(); i++) {
            for (int j = i + 1; j < shown.size(); j++) assertFalse(shown.get(i) + " " + shown.get(j), Rect.intersects(shown.get(i), shown.get(j)));
        }
        Rect pay = box(screen.findViewById(R.id.pay_button)), topUp = box(screen.findViewById(R.id.top_up_button));
        Rect alipay = box(screen.findViewById(R.id.ll_alipay)), firstRow = box(((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildAt(0));
        assertTrue(box(screen.findViewById(R.id.balance)).bottom <= pay.top && pay.right <= topUp.left && topUp.right <= alipay.left
                && Math.max(pay.bottom, Math.max(topUp.bottom, alipay.bottom)) <= firstRow.top);
        for (Rect button : List.of(pay, topUp, alipay)) assertTrue(button.toString(), new Rect(0, 0, 720, 1280).contains(button));
        RecyclerView txns = screen.findViewById(R.id.recycler_view);
        txns.measure(0, 0);
        txns.layout(0, 0, 1080, 5000);
        View row = txns.findViewById(R.id.transaction_layout);
        assertEquals("Kopi Corner", ((TextView) row.findViewById(R.id.merchant_name)).getText().toString());
        assertEquals("-$3.50", ((TextView) row.findViewById(R.id.amount)).getText().toString());

        row.performClick();
        settle();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof EWalletTransactionDetailFragment);
        // The detail reads top to bottom: the amount under its label, then the payment's category.
        List<String> texts = new ArrayList<>();
        StartAppTest.collect(screen.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView(), texts);
        // A wallet payment has no processing fee, so no fee row.
        assertEquals(List.of("TalriTix", "Amount", "- $", "3.50", "Category", "Kopi Corner",
                "For anything about this payment, see the FAQs. Disputes: get the form.", "Done"), texts);
        // Drawn over the wallet screen, it hides it and takes the taps meant for it.
        View detail = screen.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        assertTrue(detail.isClickable() && detail.getBackground().getOpacity() == android.graphics.PixelFormat.OPAQUE);
    }

    /** A payment abroad with the prepaid card shows its foreign amount and, under the fee label, the fee in words; a later wallet payment lists above it. */
    @Test
    public void aPrepaidCardPaymentShowsItsForeignAmountAndFee() {
        LocalDateTime dayBefore = LocalDateTime.now().minusDays(1).withNano(0);
        EWalletEntity wallet = seedWallet(2500, ",\"paid\":\"1245\",\"paid_to\":\"Ramen Ya\","
                + "\"foreign_currency_code\":\"JPY\",\"foreign_amount\":\"1380\",\"fee\":\"45\",\"paid_at\":\"" + dayBefore + "\"");
        EWalletDetailActivity screen = open(wallet);
        RecyclerView txns = screen.findViewById(R.id.recycler_view);
        txns.measure(0, 0);
        txns.layout(0, 0, 1080, 5000);
        txns.findViewById(R.id.transaction_layout).performClick();
        settle();
        View detail = screen.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        List<String> texts = new ArrayList<>();
        StartAppTest.collect(detail, texts);
        assertTrue(texts.toString(), texts.containsAll(List.of("Amount in foreign currency", "JPY 1380")));
        // The info icon and its tap cover only the label's placeholder, not the fee drawn under it.
        Spanned fee = (Spanned) ((TextView) detail.findViewById(R.id.ewallet_txn_detail_processing_fee_label)).getText();
        int at = fee.toString().indexOf("SGD 0.45");
        assertTrue(texts.toString(), texts.contains(fee.toString().trim()) && at > 0);
        for (CharacterStyle span : fee.getSpans(0, fee.length(), CharacterStyle.class)) assertTrue(fee.getSpanEnd(span) <= at);

        // A wallet payment made today lists above the card payment of the day before, each under its day.
        ((TalriTixApplication) RuntimeEnvironment.getApplication()).appComponent.dataSource()
                .payMerchant(new PayOrder(null, 350, null, "TALRITIX|M7|Kopi Corner|350", "123456")).subscribe((paid, error) -> { });
        settle();
        EWalletDetailActivity again = open(wallet);
        assertEquals(List.of("Kopi Corner", "Ramen Ya"), merchants(again));
        assertEquals(List.of("Today", dayBefore.format(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.US))), rows(again, R.id.txn_date));
    }

    /** Reopening and refreshing the screen list each transaction once; a second user sees only their own. */
    @Test
    public void eachOpeningAndRefreshListsTheUsersOwnTransactionsOnce() {
        EWalletEntity wallet = seedWallet(2500, ",\"paid\":\"350\",\"paid_to\":\"Kopi Corner\"");
        assertEquals(List.of("Kopi Corner"), merchants(open(wallet)));
        EWalletDetailActivity again = open(wallet);
        assertEquals(List.of("Kopi Corner"), merchants(again));
        // what a pull-to-refresh runs (EWalletDetailRefreshHandler.onRefresh)
        ((EWalletDetailFragment) again.getSupportFragmentManager().findFragmentById(R.id.content_frame)).reloadTransactions();
        settle();
        assertEquals(List.of("Kopi Corner"), merchants(again));

        TestServer.post("_stub/users", "{\"mobile\":\"91230020\",\"email\":\"nora@example.com\",\"password\":\"Password1\"}");
        TestServer.signIn("91230020");
        String other = TestServer.post("_stub/wallets", "{\"owner\":\"91230020\",\"balance\":\"900\",\"paid\":\"120\",\"paid_to\":\"Noodle Bar\"}");
        ((TalriTixApplication) RuntimeEnvironment.getApplication()).appComponent.dataSource().getEWalletInfo().subscribe((info, error) -> { });
        settle();
        assertEquals(List.of("Noodle Bar"), merchants(open(new RemoteDataSourceModule().provideGson().fromJson(other, EWalletEntity.class))));
    }

    /** A wallet without transactions shows the empty view, not the list; after a payment a refresh lists it. */
    @Test
    public void anEmptyWalletShowsTheEmptyViewUntilARefreshBringsAPayment() {
        EWalletDetailActivity screen = open(seedWallet(2500, ""));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.recycler_view).getVisibility());

        ((TalriTixApplication) RuntimeEnvironment.getApplication()).appComponent.dataSource()
                .payMerchant(new PayOrder(null, 350, null, "TALRITIX|M7|Kopi Corner|350", "123456")).subscribe((paid, error) -> { });
        settle();
        ((EWalletDetailFragment) screen.getSupportFragmentManager().findFragmentById(R.id.content_frame)).reloadTransactions();
        settle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.recycler_view).getVisibility());
        assertEquals(List.of("Kopi Corner"), merchants(screen));
    }

    /** Where the view lies in its window. */
    private static Rect box(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** The boxes of the shown texts under view. */
    private static void boxes(View view, List<Rect> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) out.add(box(view));
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) boxes(((android.view.ViewGroup) view).getChildAt(i), out);
        }
    }

    private static EWalletDetailActivity open(EWalletEntity wallet) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EWalletDetailActivity.class).putExtra("arg_ewallet", wallet);
        EWalletDetailActivity screen = Robolectric.buildActivity(EWalletDetailActivity.class, intent).setup().get();
        settle();
        return screen;
    }

    /** The merchant names of the transaction rows the list shows, top to bottom. */
    private static List<String> merchants(EWalletDetailActivity screen) {
        return rows(screen, R.id.merchant_name);
    }

    /** The texts of the id's views in the list's rows, top to bottom. */
    private static List<String> rows(EWalletDetailActivity screen, int id) {
        RecyclerView txns = screen.findViewById(R.id.recycler_view);
        txns.measure(0, 0);
        txns.layout(0, 0, 1080, 5000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < txns.getChildCount(); i++) {
            TextView name = txns.getChildAt(i).findViewById(id);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    /** The usage-bonus notice tells the bonus and its link opens this wallet's screen. */
    @Test
    public void theUsageBonusLinkOpensTheWallet() {
        EWalletEntity wallet = seedWallet(2500, "");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putInt("EXTRA_BONUS_AMOUNT", 2);
        args.putInt("EXTRA_TRANSACTIONS_AMOUNT", 5);
        args.putParcelable("EXTRA_DIGITAL_WALLET_ENTITY", wallet);
        UsageBonusDialogFragment bonus = new UsageBonusDialogFragment();
        bonus.setArguments(args);
        bonus.show(host.getSupportFragmentManager(), "bonus");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) bonus.getDialog().findViewById(R.id.tv_wallet_bonus_tip)).getText().toString().contains("5"));

        bonus.getDialog().findViewById(R.id.tv_view_digital_wallet).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(EWalletDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(wallet.ewalletId, ((EWalletEntity) next.getParcelableExtra("arg_ewallet")).ewalletId);
    }
}
