/*
 * Kotlin one-argument callback that forwards a presenter event to its UpdateSOFFragment view,
 * chosen by mode. Mode 0 toggles loading, mode 1 opens a Uri, and any other mode shows a selected
 * card. Each returns Unit.INSTANCE and casts the view, so the presenter's view must be an
 * UpdateSOFFragment.
 */
package com.alipay.iap.android.loglite.sof2;

import android.net.Uri;

import com.thoughtworks.ezlink.models.sof.SOFEntity;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.edit.UpdateSOFFragment;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.edit.UpdateSOFPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UpdateSOFResultCallback implements Function1 {
    public final int mode;
    public final UpdateSOFPresenter presenter;

    public UpdateSOFResultCallback(UpdateSOFPresenter updateSOFPresenter, int i2) {
        this.mode = i2;
        this.presenter = updateSOFPresenter;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                // A null Boolean throws NullPointerException when it is unboxed.
                Boolean bool = (Boolean) obj;
                this.presenter.getClass();
                boolean booleanValue = bool.booleanValue();
                ((UpdateSOFFragment) this.presenter.view).showLoading(booleanValue);
                return unit;
            case 1:
                Uri uri = (Uri) obj;
                ((UpdateSOFFragment) this.presenter.view).openUri(uri);
                return unit;
            default:
                // The second argument is fixed at false for every card shown through this path.
                SOFEntity sOFEntity = (SOFEntity) obj;
                ((UpdateSOFFragment) this.presenter.view).showSelectedSof(sOFEntity, false);
                return unit;
        }
    }
}
