/*
 * Concrete binding that shows the terms row only when condition text is present and forwards
 * clicks on the link to a TermsConditionView. Each setter stores its variable, ORs a dirty bit
 * under the lock, notifies the property id and requests a rebind. executeBindings takes and clears
 * the bits, updates visibility when 0x1 or 0x4 is set, and attaches the shared click callback only
 * for 0x4. A click reaches onItemClick through mCallback1, which reads both variables at that
 * moment.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.generated.callback.OnClickListener;
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.CampaignBindingsKt;
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.view.TermsConditionView;

public class TermsConditionViewBindingImpl extends TermsConditionViewBinding implements OnClickListener.Listener {

    /**
     * Only the divider is mapped by id, to slot 2. The 3-slot array keeps slot 0 for the root
     * layout and slot 1 for termsLink.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider_line, 2);
    }
    public long dirtyFlags = -1L;
    public final LinearLayout mboundView0;
    /**
     * Created once in the constructor with source id 1 and reused on every rebind that attaches
     * it.
     */
    public final OnClickListener mCallback1;

    public TermsConditionViewBindingImpl(View root) {
        this(root, mapBindings(null, root, 3, null, sViewsWithIds));
    }
    private TermsConditionViewBindingImpl(View root, Object[] bindings) {
        super(null, root
            , (View) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.termsLink.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // There is one click source, so onItemClick does not check the source id.
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x4 makes executeBindings() attach the click listener and, through the 0x5 mask, apply the
                // visibility.
                this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // These ids match the ones the setters pass to notifyPropertyChanged. An unknown id
        // returns false, and a value of the wrong type fails the cast.
        if (25 == variableId) {
            setConditionText((String) variable);
        }
        else if (24 == variableId) {
            setTermsConditionView((TermsConditionView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setTermsConditionView(TermsConditionView TermsConditionView) {
        this.mTermsConditionView = TermsConditionView;
        synchronized(this) {
            // executeBindings() never tests 0x2. The view is read only when a click fires.
            dirtyFlags |= 0x2L;
        }
        // Lets anything observing this binding learn that property 24 changed before the rebind
        // runs.
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public final void setConditionText(String ConditionText) {
        this.mConditionText = ConditionText;
        synchronized(this) {
            // Bit 0x1 on its own makes the next pass update visibility only; the listener is not
            // attached again.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the flags while holding the lock means a setter that runs during binding
            // sets new bits for another pass instead of having them lost.
            this.dirtyFlags = 0;
        }
        String conditionText = mConditionText;
        // 0x5 is 0x1 or 0x4. After only setConditionText the flags are 0x1, so visibility updates
        // and the listener stays as it was. After invalidateAll the flags are 0x4, so both steps
        // run.
        if ((dirtyFlags & 0x5L) != 0) {
            CampaignBindingsKt.setVisibleIfNotEmpty(this.mboundView0, conditionText);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Runs only on a full rebind, so the listener is attached on the first pass and again
            // only after a later invalidateAll.
            this.termsLink.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onItemClick(int sourceId) {
        // Both variables are read at click time, so a click uses the latest values even if a
        // rebind is still pending.
        TermsConditionView termsConditionView = mTermsConditionView;
        String conditionText = mConditionText;

        // With no TermsConditionView set, the click does nothing.
        if (termsConditionView != null) {
            termsConditionView.onTermsClick(conditionText);
        }
    }

    /* flag mapping
        flag 0 (0x1L): conditionText
        flag 1 (0x2L): termsConditionView
        flag 2 (0x4L): all bindings
    flag mapping end*/
}
