/*
 * Binds the card-blocking screen's views to an AbtBlockViewModel. setModel and invalidateAll raise
 * dirty bits and request a rebind. onFieldChange raises one bit for each observed LiveData whose
 * value changed. executeBindings takes and clears the bits under the lock, recomputes only the
 * values whose mask matches, re-registers each LiveData in its fixed slot, and then writes only
 * the matching views. mDirtyFlags is the state shared by the setters, the LiveData observers and
 * the binding pass, so each bit must keep the same meaning in all three places.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.ui.button.LoadingButton2;
import com.thoughtworks.ezlink.ui.button.LoadingButton2Kt;
import com.thoughtworks.ezlink.ui.options.ChoiceBannerView;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.AbtBlockViewModel;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.CheckableCardEntity;

public class ActivityAbtBlockBindingImpl extends ActivityAbtBlockBinding
{

    /**
     * These indexes must match the casts in the private constructor. Slots 7 to 9 hold the
     * toolbar, the banner-bottom text and the guideline, none of which is written in executeBindings().
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.nominate_cards_or_accout_banner_bottom, 8);
        sViewsWithIds.put(R.id.guideline2, 9);
    }

    public ActivityAbtBlockBindingImpl(View root) {
        // mapBindings fills a 10-slot array. Slot 0 is the root layout, slots 1 to 6 are the views
        // whose tags the constructor clears, and slots 7 to 9 come from the id map above.
        this(root, mapBindings(null, root, 10, null, sViewsWithIds));
    }
    private ActivityAbtBlockBindingImpl(View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. For example,
        // actionButton comes from slot 6, hintText from slot 2 and bottomText from slot 1.
        super(null, root
            , (LoadingButton2) bindings[6]
            , (TextView) bindings[2]
            , (ChoiceBannerView) bindings[4]
            , (TextView) bindings[8]
            , (RecyclerView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (Toolbar) bindings[7]
            );
        Guideline guideline = (Guideline) bindings[9];
        // The views that mapBindings located have their tags reset to null, leaving the tag free
        // for other use.
        this.actionButton.setTag(null);
        this.hintText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.bannerView.setTag(null);
        this.recyclerView.setTag(null);
        this.footnoteText.setTag(null);
        this.bottomText.setTag(null);
        // Storing this binding on the root under the dataBinding key lets code fetch the binding
        // back from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Runs last, after every view field is assigned, so the first binding pass finds no unset
        // views.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x100 is the rebind-all bit. Every per-field mask in executeBindings() contains 0x100 and
                // 0x80, so the first pass reads and writes every bound value.
                mDirtyFlags = 0x100L;
        }
        // Schedules a binding pass instead of running one at once, so several changes made in a
        // row collapse into one pass.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any raised bit counts as pending, including bits raised by a LiveData change that no
            // pass has handled yet.
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 29 is the same id that setModel passes to notifyPropertyChanged. Any other id returns
        // false, which tells the caller that this binding ignored the variable.
        if (29 == variableId) {
            setModel((AbtBlockViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setModel(AbtBlockViewModel Model) {
        this.model = Model;
        synchronized(this) {
            // Every mask in executeBindings contains 0x80. So a new model makes the next pass
            // reread every value and move all seven LiveData registrations onto the new model's
            // objects.
            mDirtyFlags |= 0x80L;
        }
        // Lets anyone observing this binding learn that the model variable was replaced.
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot number given to updateLiveDataRegistration() in executeBindings(). The bits are: title 0x1,
        // buttonVisibility 0x2, bannerTitle 0x4, enabledState 0x8, flag 0x10, cardState 0x20,
        // confirmEnabled 0x40. Only fieldId 0 raises a bit; other field ids return false.
        switch (localFieldId) {
            case 0 : {
                MediatorLiveData modelTitle = (MediatorLiveData) object;
                return onChangeModelTitle(fieldId);
            }
            case 1 : {
                MediatorLiveData modelButtonVisibility = (MediatorLiveData) object;
                return onChangeModelButtonVisibility(fieldId);
            }
            case 2 : {
                MediatorLiveData modelBannerTitle = (MediatorLiveData) object;
                return onChangeModelBannerTitle(fieldId);
            }
            case 3 : {
                LiveData modelEnabledState = (LiveData) object;
                return onChangeModelEnabledState(fieldId);
            }
            case 4 : {
                MediatorLiveData modelFlag = (MediatorLiveData) object;
                return onChangeModelFlag(fieldId);
            }
            case 5 : {
                MutableLiveData modelCardState = (MutableLiveData) object;
                return onChangeModelCardState(fieldId);
            }
            case 6 : {
                MediatorLiveData modelConfirmEnabled = (MediatorLiveData) object;
                // fieldId 0 is the whole-object change id. Returning true makes the data-binding
                // runtime request a rebind, while returning false leaves the views alone.
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x40L;
                    }
                    return true;
                }
                return false;
            }
        }
        // An unknown slot raises no bit and requests no rebind.
        return false;
    }
    /**
     * Each onChange helper here follows the same pattern: a whole-object change raises that
     * LiveData's single bit and returns true. Any other field id is ignored.
     */
    public final boolean onChangeModelTitle(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelButtonVisibility(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelBannerTitle(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelEnabledState(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelFlag(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelCardState(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and clear happen together under the lock. A change that arrives during the
        // pass raises a fresh bit for the next pass instead of being erased when the pass
        // finishes.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int buttonVisibility = 0;
        String bannerTitle = null;
        boolean enabledState = false;
        String flag = null;
        int footnoteVisibility = 0;
        int confirmEnabledIndex = 0;
        int confirmEnabledIndexRemoveIndex = 0;
        boolean modelCardStateGetValueNull = false;
        AbtBlockViewModel model = this.model;
        String modelTitleGetValue = null;

        // 0x1ff covers all nine bits from 0x1 through 0x100, so any raised bit enters the read
        // phase.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // Example: a nominateHint change alone gives dirtyFlags 0x1. Then 0x1 & 0x181 is
            // nonzero, so only this block and the hintText write run, while 0x1 & 0x182 is zero
            // and the other blocks are skipped.
            if((dirtyFlags & 0x181L) != 0) {
                MediatorLiveData modelTitle = null;
                if (model != null) {
                    // read model.nominateHint
                    modelTitle = model.getNominateHint();
                }
                // updateLiveDataRegistration() is called even when modelTitle is null, using the same slot as case 0 in
                // onFieldChange().
                updateLiveDataRegistration(0, modelTitle);
                if (modelTitle != null) {
                    // read model.nominateHint.getValue()
                    modelTitleGetValue = (String) modelTitle.getValue();
                }
            }
            if((dirtyFlags & 0x182L) != 0) {
                MediatorLiveData modelButtonVisibility = null;
                if (model != null) {
                    // read model.hintVisibility
                    modelButtonVisibility = model.getHintVisibility();
                }
                updateLiveDataRegistration(1, modelButtonVisibility);
                Integer buttonVisibilityValue = null;
                if (modelButtonVisibility != null) {
                    // read model.hintVisibility.getValue()
                    buttonVisibilityValue = (Integer) modelButtonVisibility.getValue();
                }
                // A null model, LiveData or value leaves buttonVisibility at 0, which is
                // View.VISIBLE.
                if (buttonVisibilityValue != null) {
                    buttonVisibility = buttonVisibilityValue;
                }
            }
            if((dirtyFlags & 0x184L) != 0) {
                MediatorLiveData modelBannerTitle = null;
                if (model != null) {
                    // read model.nominateText
                    modelBannerTitle = model.getNominateText();
                }
                updateLiveDataRegistration(2, modelBannerTitle);
                if (modelBannerTitle != null) {
                    // read model.nominateText.getValue()
                    bannerTitle = (String) modelBannerTitle.getValue();
                }
            }
            // atuOn comes from a plain getter with no LiveData slot. It is reread only when the
            // model changes (0x80) or everything is invalidated (0x100), not when some other value
            // changes.
            if((dirtyFlags & 0x180L) != 0) {
                boolean footnoteVisible = false;
                if (model != null) {
                    // read model.atuOn
                    footnoteVisible = model.getAtuOn();
                }
                if((dirtyFlags & 0x180L) != 0) {
                    if(footnoteVisible) {
                            // Bits 0x2000/0x4000 here, and 0x400 to 0x1000 below, record the
                            // branch taken. Nothing later in executeBindings() reads them.
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                // read model.atuOn ? View.VISIBLE : View.GONE
                footnoteVisibility = footnoteVisible ? 0 : 8;
            }
            if((dirtyFlags & 0x188L) != 0) {
                MutableLiveData modelEnabledState = null;
                if (model != null) {
                    // read model.loading
                    modelEnabledState = model.getLoading();
                }
                updateLiveDataRegistration(3, modelEnabledState);
                // read model.loading.getValue()
                enabledState = safeUnbox(modelEnabledState != null ? (Boolean) modelEnabledState.getValue() : null);
            }
            if((dirtyFlags & 0x190L) != 0) {
                MediatorLiveData modelFlag = null;
                if (model != null) {
                    // read model.refundLabel
                    modelFlag = model.getRefundLabel();
                }
                updateLiveDataRegistration(4, modelFlag);
                if (modelFlag != null) {
                    // read model.refundLabel.getValue()
                    flag = (String) modelFlag.getValue();
                }
            }
            if((dirtyFlags & 0x1a0L) != 0) {
                MutableLiveData modelCardState = null;
                if (model != null) {
                    // read model.selectedCard
                    modelCardState = model.getSelectedCard();
                }
                updateLiveDataRegistration(5, modelCardState);
                // read model.selectedCard.getValue() != null
                modelCardStateGetValueNull = (modelCardState != null ? (CheckableCardEntity) modelCardState.getValue() : null) != null;
            }
            if((dirtyFlags & 0x1c0L) != 0) {
                MediatorLiveData modelConfirmEnabled = null;
                if (model != null) {
                    // read model.confirmEnabled
                    modelConfirmEnabled = model.getConfirmEnabled();
                }
                updateLiveDataRegistration(6, modelConfirmEnabled);
                // read model.confirmEnabled.getValue()
                boolean confirmEnabled = safeUnbox(modelConfirmEnabled != null ? (Boolean) modelConfirmEnabled.getValue() : null);
                if((dirtyFlags & 0x1c0L) != 0) {
                    if(confirmEnabled) {
                            dirtyFlags |= 0x1400L;
                    }
                    else {
                            dirtyFlags |= 0xa00L;
                    }
                }

                // read model.confirmEnabled ? View.GONE : View.VISIBLE
                confirmEnabledIndex = confirmEnabled ? 8 : 0;
                // read model.confirmEnabled ? View.VISIBLE : View.GONE
                confirmEnabledIndexRemoveIndex = confirmEnabled ? 0 : 8;
            }
        }
        // Each write uses the same mask as its read block. A view is written only when its value
        // was recomputed in this pass; otherwise the default locals would blank out views whose
        // data did not change.
        if ((dirtyFlags & 0x1a0L) != 0) {
            // The action button is enabled only while a card is selected.
            this.actionButton.setEnabled(modelCardStateGetValueNull);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            this.actionButton.setVisibility(buttonVisibility);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            // The loading flag goes to the button through the LoadingButton2Kt helper rather than
            // a plain view setter.
            LoadingButton2Kt.setLoading(this.actionButton, enabledState);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            TextViewBindingAdapter.setText(this.hintText, modelTitleGetValue);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            // The banner and the list always receive opposite visibilities from the same
            // confirmEnabled value.
            this.bannerView.setVisibility(confirmEnabledIndexRemoveIndex);
            this.recyclerView.setVisibility(confirmEnabledIndex);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            this.bannerView.setTitle(bannerTitle);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            this.footnoteText.setVisibility(footnoteVisibility);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            TextViewBindingAdapter.setText(this.bottomText, flag);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
