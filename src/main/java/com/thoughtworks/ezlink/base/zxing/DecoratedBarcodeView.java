/*
 * Stacks three children built in code inside one FrameLayout: a BarcodeView filling the frame, a
 * ViewFinder laid over it, and a text button pinned bottom-centre whose clicks go to
 * TorchToggleClickListener. Decoding is started through two pass-through methods, and the
 * ViewFinder paints nothing until setScanning(true) is called.
 */
package com.thoughtworks.ezlink.base.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alipay.iap.android.loglite.zxing.TorchToggleClickListener;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;
import com.thoughtworks.ezlink.R;

/**
 * The scanner box of the scan-to-pay screen: the camera preview, a viewfinder that animates only while
 * scanning, and a torch button (its on/off state kept in its tag {@code R.id.san_light_flag}).
 */
public class DecoratedBarcodeView extends FrameLayout {
    /**
     * Public so other code can drive the camera directly; CaptureManager pauses it as soon as a
     * code is decoded.
     */
    public final BarcodeView barcodeView;
    public final ViewFinder viewFinder;
    public final TextView lightButton;

    public DecoratedBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barcodeView = new BarcodeView(context);
        addView(barcodeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added after the preview so it is drawn above it; setCameraPreview lets the finder take
        // its frame from the preview's size.
        viewFinder = new ViewFinder(context);
        viewFinder.setCameraPreview(barcodeView);
        addView(viewFinder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        lightButton = new TextView(context);
        lightButton.setText(R.string.scan_light);
        // The torch flag starts as FALSE in the tag before the click listener is attached, so the
        // first click finds a value there.
        lightButton.setTag(R.id.san_light_flag, Boolean.FALSE);
        lightButton.setOnClickListener(new TorchToggleClickListener(this));
        addView(lightButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /**
     * Keeps reporting each decoded code to the callback until decoding is stopped.
     */
    public void decodeContinuous(BarcodeCallback callback) {
        barcodeView.decodeContinuous(callback);
    }

    /**
     * Stops decoding after the first result is delivered to the callback.
     */
    public void decodeSingle(BarcodeCallback callback) {
        barcodeView.decodeSingle(callback);
    }

    /** The viewfinder frame; its laser is drawn only while the screen is scanning. */
    public static class ViewFinder extends ViewfinderView {
        /**
         * False at construction, so a new finder draws nothing until setScanning(true).
         */
        private boolean scanning;

        public ViewFinder(Context context) {
            super(context, null);
        }

        public boolean isScanning() {
            return scanning;
        }

        public void setScanning(boolean scanning) {
            this.scanning = scanning;
            // Invalidating forces a redraw at once, so onDraw picks up the new state without
            // waiting for another frame.
            setLaserVisibility(scanning);
            invalidate();
        }

        @Override
        public void onDraw(Canvas canvas) {
            // Skipping super.onDraw leaves the whole finder blank while not scanning, not only the
            // laser: no mask, frame or result points are drawn either.
            if (scanning) {
                super.onDraw(canvas);
            }
        }
    }
}
