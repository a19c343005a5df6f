/*
 * Action2 callback whose mode, fixed at construction, picks one of two reactions on the
 * update-source-of-funds screen. Mode 0 reloads the fragment's card adapter from an empty list,
 * and any other mode shows an error. In every mode the view must be an UpdateSOFFragment and the
 * first argument an Integer, because both are cast.
 */
package com.alipay.iap.android.loglite.sof2;

import com.thoughtworks.ezlink.base.functors.Action2;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.SOFListAdapter;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.edit.UpdateSOFContract$View;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.edit.UpdateSOFFragment;

import java.util.ArrayList;

public final class UpdateSOFAdapterAction implements Action2 {
    public final int mode;
    public final UpdateSOFContract$View view;

    public UpdateSOFAdapterAction(UpdateSOFContract$View contractView, int i2) {
        this.mode = i2;
        this.view = contractView;
    }

    @Override // com.thoughtworks.ezlink.base.functors.Action2
    public final void apply(Object obj, Object obj2) {
        switch (this.mode) {
            // The Integer is only unboxed, which throws NullPointerException on a null code, and
            // the String is not read. The adapter is reloaded from a wrapper list built over a new
            // empty list with the flag true, plus a null second argument.
            case 0:
                ((Integer) obj).intValue();
                String str = (String) obj2;
                SOFListAdapter sOFListAdapter = ((UpdateSOFFragment) this.view).adapter;
                sOFListAdapter.getClass();
                sOFListAdapter.loadItems(SOFListAdapter.buildWrapperList(new ArrayList(0), true), null);
                return;
            // Mode 1 and the default mode do the same thing: pass the code and message to
            // showError.
            case 1:
                int intValue = ((Integer) obj).intValue();
                String str2 = (String) obj2;
                ((UpdateSOFFragment) this.view).showError(intValue, str2);
                return;
            default:
                int intValue2 = ((Integer) obj).intValue();
                String str3 = (String) obj2;
                ((UpdateSOFFragment) this.view).showError(intValue2, str3);
                return;
        }
    }
}
