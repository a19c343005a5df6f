/*
 * Binds the activated screen's layout and handles its one click. The static tables tell
 * mapBindings which of 14 slots each view fills, and slot 3 holds an included topup_sof_item_view
 * binding nested inside slot 1. The constructor casts those slots into the base class's view
 * fields, creates the click callback and calls invalidateAll, which also invalidates the included
 * binding and requests a rebind. executeBindings consumes mDirtyFlags under the object's lock,
 * wires the info-text click when bit 0x8 is set, and then forwards to the included binding. A
 * click reaches onItemClick, which reads the fragment stored by setFragment.
 */
package com.thoughtworks.ezlink.databinding;

import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.views.TextViewVectorCompat;
import com.thoughtworks.ezlink.generated.callback.OnClickListener;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.activated.CCATUActivatedFragment;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.activated.CCATUActivatedViewModel;
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity;

/**
 * Binding for the activated screen. It also serves as the click Listener, and clicks arrive in
 * onItemClick.
 */
public class FragmentCcAtuActivatedBindingImpl extends FragmentCcAtuActivatedBinding implements OnClickListener.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // The count of 14 matches the slots mapBindings fills (indices 0 to 13). Slot 1,
        // actionContainer, receives the include placed in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(
            1, new String[]{"topup_sof_item_view"}, new int[]{3}, new int[]{R.layout.topup_sof_item_view});
        // Ids for views without their own binding expressions. Slots 4, 5, 8 and 12 are found but
        // never handed to the superclass constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_title, 4);
        sViewsWithIds.put(R.id.content_icon, 5);
        sViewsWithIds.put(R.id.content_detail, 6);
        sViewsWithIds.put(R.id.split_line, 7);
        sViewsWithIds.put(R.id.content_text, 8);
        sViewsWithIds.put(R.id.content_amount, 9);
        sViewsWithIds.put(R.id.payment_option, 10);
        sViewsWithIds.put(R.id.line, 11);
        sViewsWithIds.put(R.id.faq_layout, 12);
        sViewsWithIds.put(R.id.toolbar, 13);
    }
    /**
     * All bits start set; invalidateAll() in the constructor then replaces them with just 0x8. The flag
     * mapping at the end of the class lists the bits.
     */
    public long mDirtyFlags = -1L;
    /**
     * Created with this binding as its listener and source id 1. onItemClick ignores the id, since
     * this is the only callback.
     */
    public final OnClickListener mCallback1;

    public FragmentCcAtuActivatedBindingImpl(View root) {
        // Slot 0 receives the root ScrollView. The other slots come from the include table and the
        // id table above.
        this(root, mapBindings(null, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentCcAtuActivatedBindingImpl(View root, Object[] bindings) {
        super(null, root
            , (TopupSofItemViewBinding) bindings[3]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[9]
            , (LinearLayout) bindings[6]
            , (TextViewVectorCompat) bindings[2]
            , (View) bindings[11]
            , (LinearLayout) bindings[10]
            , (View) bindings[7]
            , (Toolbar) bindings[13]
            );
        // The included binding reports to this binding.
        setContainedBinding(this.sofItemBinding);
        this.actionContainer.setTag(null);
        this.infoText.setTag(null);
        ((ScrollView) bindings[0]).setTag(null);
        // Tagging the root with this binding lets DataBindingUtil.getBinding(root) return it
        // later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Must be assigned before invalidateAll() marks bit 0x8, because executeBindings() installs this listener when that
        // bit is set.
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared in one locked step. A change marked while bindings run
            // sets fresh bits and causes another pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // setFragment (0x2) and sofItem changes (0x1) need no work here, because the handler reads
        // mFragment when the click happens. For example, after setFragment the flags are 0x2, so
        // this branch is skipped.
        if ((dirtyFlags & 0x8L) != 0) {
            this.infoText.setOnClickListener(mCallback1);
        }
        // This runs even when this binding's own flags were 0, so the included layout stays
        // current.
        executeBindingsOn(sofItemBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending for this one.
        if (sofItemBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // This is an assignment, not an OR, so a pending 0x1 or 0x2 bit is replaced by 0x8.
            mDirtyFlags = 0x8L;
        }
        sofItemBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included binding registered by setContainedBinding. Any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeSofItemBinding((TopupSofItemViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSofItemBinding(TopupSofItemViewBinding SofItemBinding, int fieldId) {
        // Field id 0 stands for the whole object changing. Marking bit 0x1 and returning true
        // reports that change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down so the included layout observes with the same lifecycle.
        sofItemBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 6 is the fragment variable, the same id setFragment notifies. Unknown ids return
        // false.
        if (6 == variableId) {
            setFragment((CCATUActivatedFragment) variable);
        }
        else if (27 == variableId) {
            // the view model is accepted but not bound by this layout
            CCATUActivatedViewModel viewModel = (CCATUActivatedViewModel) variable;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setFragment(CCATUActivatedFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x2 is set under the lock, but the field write above is not.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId) {
        // opens the FAQ page in a web view
        CCATUActivatedFragment fragment = this.mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;

        // When no fragment has been set, the click does nothing.
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
            // The web view receives its title from a string resource and its URL as extras. The
            // fragment's own context starts it.
            Intent mIntent = new Intent(fragment.getContext(), WebViewActivity.class);
            mIntent.putExtra("args_title", fragment.getString(R.string.ez_reload_faqs));
            mIntent.putExtra("args_url", "https://www.cardservice.example/card-faqs/");
            fragment.startActivity(mIntent);
        }
    }
    /* flag mapping
        flag 0 (0x1L): sofItem
        flag 1 (0x2L): fragment
        flag 3 (0x8L): null
    flag mapping end*/
}
