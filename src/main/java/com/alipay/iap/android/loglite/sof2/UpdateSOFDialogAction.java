/*
 * Kotlin two-argument callback that shows snackbars over the content view (android.R.id.content)
 * of the activity hosting the presenter's UpdateSOFFragment. Mode 0 takes a message array and a
 * fallback string resource id. Any other mode takes an id it ignores and a message shown with the
 * failure layout. Both return Unit.INSTANCE.
 */
package com.alipay.iap.android.loglite.sof2;

import android.app.Activity;
import android.view.ViewGroup;

import com.thoughtworks.ezlink.base.views.CustomSnackbar;
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.edit.UpdateSOFContract$View;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.edit.UpdateSOFFragment;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.edit.UpdateSOFPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class UpdateSOFDialogAction implements Function2 {
    public final int mode;
    public final UpdateSOFPresenter presenter;

    public UpdateSOFDialogAction(UpdateSOFPresenter updateSOFPresenter, int i2) {
        this.mode = i2;
        this.presenter = updateSOFPresenter;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                String[] strArr = (String[]) obj;
                Integer num = (Integer) obj2;
                UpdateSOFContract$View contractView = this.presenter.view;
                // The array is used when present. A null array falls back to the resource id,
                // which must then be non-null or unboxing throws NullPointerException.
                // getActivity() is not checked in this mode, so the fragment must be attached.
                if (strArr != null) {
                    NotificationBarsView.showSnackbarMessages((ViewGroup) ((UpdateSOFFragment) contractView).getActivity().getWindow().getDecorView().findViewById(android.R.id.content), strArr);
                } else {
                    // Wrapped in a one-element array so both branches call the same snackbar
                    // method.
                    String[] messages = new String[]{((UpdateSOFFragment) contractView).getString(num.intValue())};
                    NotificationBarsView.showSnackbarMessages((ViewGroup) ((UpdateSOFFragment) contractView).getActivity().getWindow().getDecorView().findViewById(android.R.id.content), messages);
                }
                return unit;
            // The Integer argument is not read. The message shows only while the fragment has an
            // activity; otherwise the call returns without showing anything.
            default:
                Integer num2 = (Integer) obj;
                String str = (String) obj2;
                Activity activity = ((UpdateSOFFragment) this.presenter.view).getActivity();
                if (activity != null) {
                    CustomSnackbar.show((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content), com.thoughtworks.ezlink.R.layout.snackbar_fail, str);
                }
                return unit;
        }
    }
}
