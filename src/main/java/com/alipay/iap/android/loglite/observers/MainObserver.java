/*
 * Observes LiveData results for the main activity and reacts according to the type chosen at
 * construction. Type 0 handles the family feature config, type 1 handles declining an invitation,
 * and any other type handles a sunset response by opening a prompt screen. Types 0 and 1 share a
 * pattern: show progress while loading, hide it on success or error, and report errors as toasts
 * through ErrorUtils.
 */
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

public final class MainObserver implements Observer {
    public final int type;
    public final MainActivity activity;

    public MainObserver(final MainActivity activity, final int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object value) {
        switch (this.type) {
            case 0: {
                final Result result = (Result)value;
                // The lambdas return kotlin.Unit.INSTANCE because they are passed to Kotlin
                // functions that expect a Unit result.
                ResultKt.onLoading(result, () -> { UiUtils.setProgressVisible(activity, true); return kotlin.Unit.INSTANCE; });
                if (result instanceof Result.Success) {
                    final FamilyFeatureConfigResponse familyConfigResponse = (FamilyFeatureConfigResponse)((Result.Success)result).data;
                    UiUtils.setProgressVisible(activity, false);
                    // The config is stored as the JSON string that Gson produces from the success
                    // data, not as the typed response object.
                    final String json = new Gson().toJson(((Result.Success)result).data);
                    activity.userProfileDataSource.saveFamilyFeatureConfig(json);
                }
                // Errors are handed to ErrorUtils, which shows each message as a short toast, and
                // then the progress indicator is hidden.
                ResultKt.onError(result, error -> {
                    ErrorUtils.handleError(error, message -> android.widget.Toast.makeText(activity, message, android.widget.Toast.LENGTH_SHORT).show());
                    UiUtils.setProgressVisible(activity, false);
                    return kotlin.Unit.INSTANCE;
                });
                return;
            }
            case 1: {
                final Result result = (Result)value;
                // Only a success marks the invitation handled and shows the decline success
                // message; an error is reported to the user.
                if (result instanceof Result.Loading) {
                    UiUtils.setProgressVisible(activity, true);
                }
                else if (result instanceof Result.Success) {
                    // Setting invitationHandled to true notifies observers of the add-member view
                    // model before the success bar appears.
                    activity.addMemberViewModel.invitationHandled.setValue(Boolean.TRUE);
                    UiUtils.setProgressVisible(activity, false);
                    // The message bar attaches to the window's android.R.id.content view and uses
                    // the success layout and medium offset.
                    NotificationBarsView.Companion.showMessagesWithDismiss((ViewGroup)activity.getWindow().getDecorView().findViewById(android.R.id.content), new String[] { activity.getString(R.string.decline_invitation) }, NotificationBarsView.successLayoutRes, NotificationBarsView.mediumOffset);
                }
                ResultKt.onError(result, error -> {
                    ErrorUtils.handleError(error, message -> android.widget.Toast.makeText(activity, message, android.widget.Toast.LENGTH_SHORT).show());
                    UiUtils.setProgressVisible(activity, false);
                    return kotlin.Unit.INSTANCE;
                });
                return;
            }
            default: {
                final Result result = (Result)value;
                // Loading and error results are ignored here; only a success starts
                // SimplyGoPromptActivity, with the response passed under the "SunsetResponse"
                // extra.
                if (result instanceof Result.Success) {
                    final AppSunSetResponse appSunSetResponse = (AppSunSetResponse)((Result.Success)result).data;
                    final Intent intent = new Intent(activity, SimplyGoPromptActivity.class);
                    intent.putExtra("SunsetResponse", appSunSetResponse);
                    activity.startActivity(intent);
                }
                return;
            }
        }
    }
}
