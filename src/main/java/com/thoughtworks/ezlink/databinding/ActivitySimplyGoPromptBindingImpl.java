/*
 * Implements the prompt binding with no expressions. invalidateAll() sets bit 1 and asks for a
 * rebind, executeBindings() only clears the flags, and hasPendingBindings() reports whether any
 * flag is still set. onFieldChange() declines every change, and setVariable() reports true for any
 * id. A static map pairs 18 layout ids with slots 1 through 18, and the constructor forwards the
 * twelve views to the base class.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.button.MaterialButton;

public class ActivitySimplyGoPromptBindingImpl extends ActivitySimplyGoPromptBinding {
    public static final SparseIntArray simplyGoPromptViewIdMap;
    /**
     * Zero until invalidateAll() sets it to 1. The constructor leaves it at zero, so a new
     * instance reports no pending bindings.
     */
    public long dirtyFlags;


    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Cleared under the same lock that invalidateAll() and hasPendingBindings() take, and
            // no view is touched.
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this class ever sets.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object fieldObj, int variableId) {
        // No field is observed, so every notification is declined.
        return false;
    }

    /**
     * Returns true for every id, including ids this layout does not use, and stores nothing.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    static {
        // Built once at class load. For example, view3 sits at slot 6 and tvFeedback at slot 18.
        simplyGoPromptViewIdMap = new SparseIntArray();
        simplyGoPromptViewIdMap.put(com.thoughtworks.ezlink.R.id.imageView14, 1);
        simplyGoPromptViewIdMap.put(com.thoughtworks.ezlink.R.id.tvTitle, 2);
        simplyGoPromptViewIdMap.put(com.thoughtworks.ezlink.R.id.imageView13, 3);
        simplyGoPromptViewIdMap.put(com.thoughtworks.ezlink.R.id.tvBodyText, 4);
        simplyGoPromptViewIdMap.put(com.thoughtworks.ezlink.R.id.tvBodyTextDescription, 5);
        simplyGoPromptViewIdMap.put(com.thoughtworks.ezlink.R.id.view3, 6);
        simplyGoPromptViewIdMap.put(com.thoughtworks.ezlink.R.id.tvFooterTitle, 7);
        simplyGoPromptViewIdMap.put(com.thoughtworks.ezlink.R.id.tvFooterBodyText, 8);
        simplyGoPromptViewIdMap.put(com.thoughtworks.ezlink.R.id.cvPlaceHolder, 9);
        simplyGoPromptViewIdMap.put(com.thoughtworks.ezlink.R.id.textView39, 10);
        simplyGoPromptViewIdMap.put(com.thoughtworks.ezlink.R.id.textView37, 11);
        simplyGoPromptViewIdMap.put(com.thoughtworks.ezlink.R.id.textView40, 12);
        simplyGoPromptViewIdMap.put(com.thoughtworks.ezlink.R.id.tvPoint2, 13);
        simplyGoPromptViewIdMap.put(com.thoughtworks.ezlink.R.id.btnDownload, 14);
        simplyGoPromptViewIdMap.put(com.thoughtworks.ezlink.R.id.tvDismissableButton, 15);
        simplyGoPromptViewIdMap.put(com.thoughtworks.ezlink.R.id.huaweiFooter, 16);
        simplyGoPromptViewIdMap.put(com.thoughtworks.ezlink.R.id.textView42, 17);
        simplyGoPromptViewIdMap.put(com.thoughtworks.ezlink.R.id.tvFeedback, 18);
    }

    /**
     * Forwards the views in the base constructor's order, where the group parameter becomes
     * group9. It sets no flags, tags or listeners itself.
     */
    public ActivitySimplyGoPromptBindingImpl(Object component, View view, MaterialButton btnDownload, ConstraintLayout cvPlaceHolder, Group group, ConstraintLayout huaweiFooter, TextView textView37, TextView textView39, TextView textView40, TextView textView42, LinearLayout tvPoint2, TextView tvDismissableButton, TextView tvFeedback, View view3) {
        super(component, view, btnDownload, cvPlaceHolder, group, huaweiFooter, textView37, textView39, textView40, textView42, tvPoint2, tvDismissableButton, tvFeedback, view3);
    }
}
