/*
 * Click handler for the update-source-of-funds fragment whose constructor mode selects the action.
 * Mode 0 opens AddSOFActivity for a result, and any other value asks the presenter to reload the
 * card list.
 */
package com.alipay.iap.android.loglite.sof2;

import android.content.Intent;
import android.view.View;

import com.thoughtworks.ezlink.workflows.main.ezlinkcards.edit.UpdateSOFFragment;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.edit.UpdateSOFPresenter;
import com.thoughtworks.ezlink.workflows.main.sof.add.AddSOFActivity;

public final class UpdateSOFClickListener implements View.OnClickListener {
    public final int mode;
    public final UpdateSOFFragment fragment;

    public UpdateSOFClickListener(UpdateSOFFragment updateSOFFragment, int i2) {
        this.mode = i2;
        this.fragment = updateSOFFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        UpdateSOFFragment updateSOFFragment = this.fragment;
        switch (this.mode) {
            case 0:
                // The fragment's result handling must check for request code 1001 to recognise the
                // return from AddSOFActivity.
                updateSOFFragment.startActivityForResult(new Intent(updateSOFFragment.getContext(), AddSOFActivity.class), 1001);
                return;
            // The presenter field is cast, so it must hold an UpdateSOFPresenter.
            default:
                ((UpdateSOFPresenter) updateSOFFragment.presenter).loadSofCards();
                return;
        }
    }
}
