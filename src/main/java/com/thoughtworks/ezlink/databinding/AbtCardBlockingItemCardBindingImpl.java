/*
 * Binds a CheckableCardEntity to a single ChoiceBannerView, setting its checked state and its mask
 * text from the entity's can value. setEntity stores the entity, sets bit 0x1 and requests a
 * rebind. executeBindings then takes and clears the flags, and when the entity bit or the
 * invalidate-all bit 0x2 is set, reads both values and writes them to the banner. Nothing inside
 * the entity is observed, so its changes appear only after setEntity is called again.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import com.thoughtworks.ezlink.ui.options.ChoiceBannerView;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.CheckableCardEntity;

public class AbtCardBlockingItemCardBindingImpl extends AbtCardBlockingItemCardBinding {

    public final ChoiceBannerView mboundView1;

    public AbtCardBlockingItemCardBindingImpl(View root) {
        // The view tree maps into two slots: 0 is the root LinearLayout and 1 is the banner.
        this(null, root, mapBindings(null, root, 2, null, null));
    }
    private AbtCardBlockingItemCardBindingImpl(Object bindingComponent, View root, Object[] bindingObjects) {
        // Zero local fields, which is why onFieldChange can simply return false.
        super(bindingComponent, root, 0);
        ((LinearLayout) bindingObjects[0]).setTag(null);
        this.mboundView1 = (ChoiceBannerView) bindingObjects[1];
        this.mboundView1.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x2 falls inside the 0x3 mask checked in executeBindings, so it causes a full write.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean entityIsChecked = false;
        java.lang.String entityCan = null;
        CheckableCardEntity entity = mEntity;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null entity leaves the defaults: unchecked and a null mask.
                if (entity != null) {
                    // read entity.isChecked
                    entityIsChecked = entity.isChecked();
                    // read entity.can
                    entityCan = entity.getCan();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                this.mboundView1.setChecked(entityIsChecked);
                this.mboundView1.setMask(entityCan);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entity
        flag 1 (0x2L): invalidate all
    flag mapping end*/
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is recognised. Other ids return false and change nothing.
        if (4 == variableId) {
            setEntity((CheckableCardEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setEntity(CheckableCardEntity Entity) {
        this.mEntity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

}
