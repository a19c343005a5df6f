/*
 * Robolectric tests of scan and pay. scanAndPay seeds a wallet, opens the scanner with camera
 * permission and hands its fragment a result decoded from a generated QR image. It then builds the
 * merchant screen from the intent the scanner started and pays with the PIN. The about-page and
 * typed-amount tests open their activities directly, with the extras the scanner path uses. settle
 * is the shared helper from the wallet detail tests.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.scan.qrcode;

import static com.thoughtworks.ezlink.workflows.main.ewallet.detail.EWalletDetailTest.MOBILE;
import static com.thoughtworks.ezlink.workflows.main.ewallet.detail.EWalletDetailTest.seedWallet;
import static com.thoughtworks.ezlink.workflows.main.ewallet.detail.EWalletDetailTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.TalriTixApplication;
import com.thoughtworks.ezlink.TestServer;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.models.card.QrDetail;
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity;
import com.thoughtworks.ezlink.workflows.main.ewallet.merchant.EWalletMerchantActivity;
import com.thoughtworks.ezlink.workflows.main.ewallet.topup.EWalletTopUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 22, scan and pay: the e-wallet's scanner reads a merchant's QR code (a QR image decoded by zxing,
 * handed over where the camera's capture callback delivers it), the merchant screen shows the merchant,
 * and the PIN pays the amount from the wallet; a wallet holding too little is offered a top-up.
 */
@RunWith(RobolectricTestRunner.class)
public class EWalletScanPayTest {
    /**
     * Holds the granted permissions and the recorded started activities that the tests read back.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aScannedMerchantIsPaidWithThePin() throws Exception {
        // The code asks for 450 cents, so 2000 leaves 1550.
        EWalletMerchantActivity pay = scanAndPay(2000);
        assertEquals("4.50", ((TextView) pay.findViewById(R.id.merchant_amount)).getText().toString());
        assertTrue(TestServer.get("_stub/wallets/" + MOBILE).contains("\"available_balance\":1550"));
    }

    @Test
    public void tooLittleInTheWalletOffersATopUp() throws Exception {
        // 300 cents cannot cover 450, so paying shows a refusal dialog in place of a payment.
        scanAndPay(300);
        AlertDialog refusal = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Insufficient e-wallet balance.", ((TextView) refusal.findViewById(android.R.id.message)).getText().toString());
        // The positive button leads to the top-up screen; the balance stays at 300 because nothing
        // was paid.
        refusal.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(EWalletTopUpActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(TestServer.get("_stub/wallets/" + MOBILE).contains("\"available_balance\":300"));
    }

    /** The first scan opens the about page: "Let's start" goes on to the scanner with the wallet, and the page is not offered again. */
    @Test
    public void theAboutPageLeadsToTheScannerOnce() {
        EWalletEntity wallet = seedWallet(2000, "");
        DataSource dataSource = ((TalriTixApplication) app).appComponent.dataSource();
        // The first-scan flag lives in the app component's data source and reads true before the
        // about page has been left.
        assertTrue(dataSource.isScanAboutUnseen());
        Intent intent = new Intent(app, EWalletScanAboutActivity.class).putExtra("EWalletScanAboutActivity.key", wallet);
        EWalletScanAboutActivity about = Robolectric.buildActivity(EWalletScanAboutActivity.class, intent).setup().get();
        about.findViewById(R.id.let_start_button).performClick();
        Intent scanner = shadowOf(app).getNextStartedActivity();
        assertEquals(EWalletScanActivity.class.getName(), scanner.getComponent().getClassName());
        // The wallets are compared by ewalletId, not by reference.
        assertEquals(wallet.ewalletId, ((EWalletEntity) scanner.getParcelableExtra("extra_wallet_entity")).ewalletId);
        assertTrue(about.isFinishing());
        assertFalse(dataSource.isScanAboutUnseen());
    }

    /** A code without an amount takes the typed one: a lone "." is refused before the PIN is asked. */
    @Test
    public void aTypedAmountThatIsNoNumberIsRefused() {
        // The QR detail carries only a merchant name and no amount, so the screen takes the amount
        // the user types.
        QrDetail qr = new QrDetail();
        qr.merchantName = "Kopi Corner";
        Intent intent = new Intent(app, EWalletMerchantActivity.class).putExtra("extra_wallet_entity", seedWallet(2000, "")).putExtra("extra_wallet_qr_detail", qr);
        EWalletMerchantActivity pay = Robolectric.buildActivity(EWalletMerchantActivity.class, intent).setup().get();
        TextView amount = pay.findViewById(R.id.ed_input_amount);
        amount.setText(".");
        pay.findViewById(R.id.pay_now).performClick();
        // String.valueOf turns a missing error into the text "null", so the assertion fails
        // cleanly instead of throwing.
        assertEquals(pay.getString(R.string.label_amount), String.valueOf(amount.getError()));
        assertTrue(TestServer.get("_stub/wallets/" + MOBILE).contains("\"available_balance\":2000"));
    }

    /** A wallet holding balanceCents scans a $4.50 merchant code and pays it with the right PIN. */
    private EWalletMerchantActivity scanAndPay(long balanceCents) throws Exception {
        EWalletEntity wallet = seedWallet(balanceCents, "");
        // Granting CAMERA up front lets the scanner start without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // As EWalletDetailFragment.openScanner opens it.
        Intent intent = new Intent(app, EWalletScanActivity.class).putExtra("extra_wallet_entity", wallet);
        EWalletScanActivity scanner = Robolectric.buildActivity(EWalletScanActivity.class, intent).setup().get();
        settle();
        EWalletScanFragment fragment = (EWalletScanFragment) scanner.getSupportFragmentManager().findFragmentByTag("EWalletScanFragment");
        // The decoded text is wrapped with no source image, as the capture callback would deliver
        // it.
        fragment.barcodeResult(new BarcodeResult(decode("TALRITIX|M7|Kopi Corner|450"), null));
        // Settles up to three times and stops early once the scanner is finishing, because the
        // hand-off may take more than one round.
        for (int i = 0; i < 3 && !scanner.isFinishing(); i++) settle();

        Intent merchant = shadowOf(app).getNextStartedActivity();
        assertEquals(EWalletMerchantActivity.class.getName(), merchant.getComponent().getClassName());
        EWalletMerchantActivity pay = Robolectric.buildActivity(EWalletMerchantActivity.class, merchant).setup().get();
        settle();
        assertEquals("Kopi Corner", ((TextView) pay.findViewById(R.id.merchant_name)).getText().toString());
        // The amount field is filled from the code's 450 cents as 4.50.
        assertEquals("4.50", ((TextView) pay.findViewById(R.id.ed_input_amount)).getText().toString());

        // Pay now opens the PIN dialog; the six digits typed next submit it without another click.
        pay.findViewById(R.id.pay_now).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pin_code)).setText("123456");
        settle();
        return pay;
    }

    /** The text of a QR code image, read back by zxing as the scanner's decoder reads a camera frame. */
    private static Result decode(String text) throws Exception {
        // The text is encoded into a 200 by 200 module matrix, one bit per pixel.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        for (int y = 0; y < 200; y++) {
            // Set bits become opaque black and clear bits opaque white, in ARGB, row by row.
            for (int x = 0; x < 200; x++) pixels[y * 200 + x] = m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
        }
        // HybridBinarizer turns the luminance back into bits; decode throws if no code is found,
        // which fails the test.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(200, 200, pixels))));
    }
}
