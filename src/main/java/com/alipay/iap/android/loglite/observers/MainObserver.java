package com.alipay.iap.android.loglite.observers;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.data.source.Result;
import com.thoughtworks.ezlink.data.source.ResultKt;
import com.thoughtworks.ezlink.models.family.FamilyFeatureConfigResponse;
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView;
import com.thoughtworks.ezlink.utils.UiUtils;
import com.thoughtworks.ezlink.workflows.main.MainActivity;
import com.thoughtworks.ezlink.utils.ErrorUtils;
import com.thoughtworks.ezlink.workflows.main.simplygo.AppSunSetResponse;
import com.thoughtworks.ezlink.workflows.main.simplygo.SimplyGoPromptActivity;

/**
 * type picks the handler: 0 stores the family feature config, 1 handles an invitation decline, and
 * any other value starts the prompt screen from a sunset response.
 */
public final class MainObserver implements Observer {
    public final int type;
    public final MainActivity activity;

    public MainObserver(final MainActivity activity, final int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object o) {
        switch (this.type) {
            case 0: {
                final Result result1 = (Result)o;
                final MainActivity activity2 = this.activity;
                // The loading and error callbacks fire only for their matching result states. On
                // success the progress is hidden and the data is saved as Gson JSON.
                ResultKt.onLoading(result1, () -> { UiUtils.setProgressVisible(activity2, true); return kotlin.Unit.INSTANCE; });
                if (result1 instanceof Result.Success) {
                    // Casting the data makes a success of any other type throw ClassCastException
                    // before anything is saved.
                    final FamilyFeatureConfigResponse familyConfigResponse = (FamilyFeatureConfigResponse)((Result.Success)result1).data;
                    UiUtils.setProgressVisible(activity2, false);
                    final String json = new Gson().toJson(((Result.Success)result1).data);
                    activity2.userProfileDataSource.saveFamilyFeatureConfig(json);
                }
                ResultKt.onError(result1, error -> {
                    ErrorUtils.handleError((Throwable) error, message -> android.widget.Toast.makeText(activity2, message, android.widget.Toast.LENGTH_SHORT).show());
                    UiUtils.setProgressVisible(activity2, false);
                    return kotlin.Unit.INSTANCE;
                });
                return;
            }
            case 1: {
                final Result result2 = (Result)o;
                final MainActivity activity3 = this.activity;
                // Only a success marks the invitation handled and shows the decline success
                // message; an error is reported to the user.
                if (result2 instanceof Result.Loading) {
                    UiUtils.setProgressVisible(activity3, true);
                }
                else if (result2 instanceof Result.Success) {
                    activity3.addMemberViewModel.invitationHandled.setValue(Boolean.TRUE);
                    UiUtils.setProgressVisible(activity3, false);
                    NotificationBarsView.Companion.showMessagesWithDismiss((ViewGroup)activity3.getWindow().getDecorView().findViewById(android.R.id.content), new String[] { activity3.getString(R.string.decline_invitation) }, NotificationBarsView.successLayoutRes, NotificationBarsView.mediumOffset);
                }
                ResultKt.onError(result2, error -> {
                    ErrorUtils.handleError((Throwable) error, message -> android.widget.Toast.makeText(activity3, message, android.widget.Toast.LENGTH_SHORT).show());
                    UiUtils.setProgressVisible(activity3, false);
                    return kotlin.Unit.INSTANCE;
                });
                return;
            }
            default: {
                final Result result3 = (Result)o;
                final MainActivity mainActivity = this.activity;
                // Only a success starts the prompt screen; other states are ignored. The receiver
                // must read the data under the "SunsetResponse" key.
                if (result3 instanceof Result.Success) {
                    final AppSunSetResponse appSunSetResponse = (AppSunSetResponse)((Result.Success)result3).data;
                    final Intent intent = new Intent(mainActivity, SimplyGoPromptActivity.class);
                    intent.putExtra("SunsetResponse", appSunSetResponse);
                    mainActivity.startActivity(intent);
                }
                return;
            }
        }
    }
}
