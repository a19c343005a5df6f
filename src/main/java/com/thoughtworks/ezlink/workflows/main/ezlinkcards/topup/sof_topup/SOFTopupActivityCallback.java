/*
 * Connects two callbacks to one SOFTopupActivity. As an Rx error Consumer it flags RemoteException
 * failures on the activity. As an activity-result callback it forwards the "uri" extra of an OK
 * result, parsed into a Uri, to the activity's presenter.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.thoughtworks.ezlink.data.source.remote.RemoteException;

import io.reactivex.functions.Consumer;

public final class SOFTopupActivityCallback implements ActivityResultCallback, Consumer {
    public final SOFTopupActivity activity;

    public SOFTopupActivityCallback(SOFTopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        Throwable error = (Throwable) obj;
        SOFTopupActivity activity = this.activity;
        activity.getClass();
        // Only a RemoteException sets the flags, and any other Throwable has no effect here. This
        // method only ever sets the two flags to true and never clears them.
        if (error instanceof RemoteException) {
            activity.remoteErrorOccurred = true;
            activity.remoteErrorPending = true;
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        SOFTopupActivity activity = this.activity;
        activity.getClass();
        int resultCode = activityResult.getResultCode();
        // The "uri" extra is read twice, once for the null check and once to parse it.
        // activity.presenter must be a SOFTopupPresenter, or the cast throws once a matching
        // result arrives.
        Intent intent = activityResult.getData();
        // A cancelled result, a null Intent or a missing "uri" extra is dropped without calling
        // the presenter.
        if (resultCode == Activity.RESULT_OK && intent != null && intent.getStringExtra("uri") != null) {
            ((SOFTopupPresenter) activity.presenter).handleUri(Uri.parse(intent.getStringExtra("uri")));
        }
    }
}
