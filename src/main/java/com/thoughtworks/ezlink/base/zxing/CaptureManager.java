package com.thoughtworks.ezlink.base.zxing;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.alipay.iap.android.loglite.a3.CaptureFinishCancelListener;
import com.alipay.iap.android.loglite.a3.CaptureFinishOkListener;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.InactivityTimer;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CameraPreview;
import com.thoughtworks.ezlink.R;

import java.util.List;

/**
 * Drives a {@link DecoratedBarcodeView} for a screen that hosts it: closes the screen after a period without a
 * scan, shows the camera error dialog, and hands a decoded code back to the activity as its result.
 * The hosting fragment resumes/pauses the camera and cancels the timer itself, so those fields are public.
 */
public class CaptureManager {
    public final Activity activity;
    public final DecoratedBarcodeView barcodeView;
    public final InactivityTimer inactivityTimer;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean destroyed;
    public boolean askedPermission;

    /** Returns the first decoded code to the activity (as zxing's capture activity does) and finishes it. */
    public final BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            barcodeView.barcodeView.pause();
            handler.post(() -> {
                activity.setResult(Activity.RESULT_OK, com.journeyapps.barcodescanner.CaptureManager.resultIntent(result, null));
                activity.finish();
            });
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };

    public CaptureManager(Activity activity, DecoratedBarcodeView barcodeView) {
        this.activity = activity;
        this.barcodeView = barcodeView;
        this.inactivityTimer = new InactivityTimer(activity, activity::finish);
        barcodeView.barcodeView.addStateListener(new CameraPreview.StateListener() {
            @Override
            public void previewSized() {
            }

            @Override
            public void previewStarted() {
            }

            @Override
            public void previewStopped() {
            }

            @Override
            public void cameraError(Exception error) {
                displayFrameworkBugMessageAndExit(activity.getString(R.string.scan_camera_error));
            }

            @Override
            public void cameraClosed() {
            }
        });
    }

    void displayFrameworkBugMessageAndExit(String message) {
        if (activity.isFinishing() || destroyed) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new CaptureFinishOkListener(this))
                .setOnCancelListener(new CaptureFinishCancelListener(this))
                .show();
    }
}
