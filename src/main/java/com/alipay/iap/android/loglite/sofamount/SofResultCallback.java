/*
 * Handles results returned to SOFAmountFragment from launched activities, then reloads the
 * presenter's data. The default mode reads a sof_entity extra, selects it through the presenter
 * and shows a success notification bar. Mode 0 reads a result_sof_entity extra and stores it as
 * the presenter's current entity.
 */
package com.alipay.iap.android.loglite.sofamount;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.models.sof.SOFEntity;
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.sof_amount.SOFAmountFragment;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.sof_amount.SOFAmountPresenter;
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofSourceMangerKt;

public final class SofResultCallback implements ActivityResultCallback {
    public final int mode;
    public final SOFAmountFragment fragment;

    public SofResultCallback(SOFAmountFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object object) {
        switch (mode) {
            default: {
                ActivityResult result = (ActivityResult) object;
                // Throws NullPointerException if fragment is null, before the result is read.
                fragment.getClass();
                // Any other result code than RESULT_OK leaves the presenter untouched and loads no
                // fees.
                if (result.getResultCode() != Activity.RESULT_OK) break;
                Intent data = result.getData();
                SOFEntity entity;
                // A missing intent or extra skips the selection and the message, but loadData
                // still runs for an OK result.
                if (data != null && (entity = (SOFEntity) data.getParcelableExtra("sof_entity")) != null) {
                    ((SOFAmountPresenter) fragment.presenter).onSofSelected(SofSourceMangerKt.toSofModel(entity));
                    // The message bar is attached to the activity's content view, using the
                    // success layout and the medium offset.
                    NotificationBarsView.Companion.showMessagesWithDismiss((ViewGroup) fragment.requireActivity().getWindow().getDecorView().findViewById(android.R.id.content), new String[]{fragment.getString(R.string.sof_add_dda_success_toast)}, NotificationBarsView.successLayoutRes, NotificationBarsView.mediumOffset);
                }
                ((SOFAmountPresenter) fragment.presenter).loadData();
                break;
            }
            case 0: {
                ActivityResult result = (ActivityResult) object;
                fragment.getClass();
                // As in the default mode, any result other than RESULT_OK returns without
                // reloading.
                if (result.getResultCode() != Activity.RESULT_OK) break;
                Intent data = result.getData();
                SOFEntity entity;
                // The entity is set directly on the presenter instead of through onSofSelected, so
                // no success message is shown.
                if (data != null && (entity = (SOFEntity) data.getParcelableExtra("result_sof_entity")) != null) {
                    ((SOFAmountPresenter) fragment.presenter).currentSofEntity = entity;
                }
                ((SOFAmountPresenter) fragment.presenter).loadData();
            }
        }
    }
}
