/*
 * Binds the merchant-payment screen's views to a WalletPayMerchantVm through three LiveData
 * values: page state, pay info and loading. The public constructor maps the inflated layout into a
 * view array and hands those views to the superclass. Setting the view model, a LiveData change or
 * invalidateAll sets bits in mDirtyFlags and schedules a rebind. executeBindings then re-reads
 * only the values whose bits are set, updates the matching views, and lets the toolbar binding run
 * its own pending work.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.widget.LoadingErrorView;
import com.thoughtworks.ezlink.widget.PageState;
import com.thoughtworks.ezlink.workflows.main.ewallet.pay.WalletPayInfo;
import com.thoughtworks.ezlink.workflows.main.ewallet.pay.WalletPayMerchantVm;

public class WalletPayMerchantFragmentBindingImpl extends WalletPayMerchantFragmentBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(17);
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The toolbar include goes into slot 1 of the bindings array, under the root in slot 0,
        // and is cast to IncludeToolbarSingleBinding in the constructor.
        sIncludes.setIncludes(0, new String[] {"include_toolbar_single"}, new int[] {1},
                new int[] {R.layout.include_toolbar_single});
        // Each number here is a slot in the bindings array that the private constructor casts. For
        // example, merchant_name_tv in slot 3 becomes the first view passed to the superclass.
        sViewsWithIds.put(R.id.content_layout, 2);
        sViewsWithIds.put(R.id.merchant_name_tv, 3);
        sViewsWithIds.put(R.id.divider_view, 4);
        sViewsWithIds.put(R.id.amount_tv, 5);
        sViewsWithIds.put(R.id.pay_hint_tv, 6);
        sViewsWithIds.put(R.id.fee_tv, 7);
        sViewsWithIds.put(R.id.total_tv, 8);
        sViewsWithIds.put(R.id.notice_tv, 9);
        sViewsWithIds.put(R.id.step_layout, 10);
        sViewsWithIds.put(R.id.step1_tv, 11);
        sViewsWithIds.put(R.id.step2_tv, 12);
        sViewsWithIds.put(R.id.step3_tv, 13);
        sViewsWithIds.put(R.id.pay_button, 14);
        sViewsWithIds.put(R.id.loading_error_view, 15);
    }

    public WalletPayMerchantFragmentBindingImpl(View root) {
        // mapBindings walks the inflated tree and fills 16 slots: the root, the toolbar include
        // and the fourteen views with ids.
        this(root, mapBindings(null, root, 16, sIncludes, sViewsWithIds));
    }

    private WalletPayMerchantFragmentBindingImpl(View root, Object[] bindings) {
        // The argument order must follow the superclass constructor, and each cast must match the
        // view type in the layout, or a ClassCastException is thrown here.
        super(null, root, (TextView) bindings[3], (View) bindings[4], (AppCompatTextView) bindings[5],
                (LoadingErrorView) bindings[15], (TextView) bindings[6], (Button) bindings[14],
                (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[9],
                (LinearLayout) bindings[2], (IncludeToolbarSingleBinding) bindings[1],
                (LinearLayout) bindings[10], (TextView) bindings[11], (TextView) bindings[12],
                (TextView) bindings[13]);
        ((LinearLayout) bindings[0]).setTag(null);
        // Registering the toolbar as a contained binding ties its rebinds to this binding's.
        setContainedBinding(this.toolbarBinding);
        // The tag lets code that holds only the root view get this binding back.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // The first executeBindings reads every LiveData, because the invalidate-all bit falls
        // inside all three field masks.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x10 is the invalidate-all bit. It is inside each of the masks 0x19, 0x1a and 0x1c,
            // so every view is refreshed.
            mDirtyFlags = 0x10L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work here wins first; if there is none, the answer comes from the toolbar
            // binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return toolbarBinding.hasPendingBindings();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // 27 is the only variable id accepted, the same id setViewModel notifies. Any other id
        // returns false and leaves the binding unchanged.
        if (27 != variableId) {
            return false;
        }
        setViewModel((WalletPayMerchantVm) variable);
        return true;
    }

    @Override
    public final void setViewModel(WalletPayMerchantVm viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // The view-model bit 0x8 sits in all three field masks, so a new view model gets its
            // LiveData re-registered and re-read.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(27);
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar gets the same owner so that its LiveData observers follow the same
        // lifecycle.
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0 is viewModel.pageState, 1 is viewModel.payInfo and 2 is viewModel.loading.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 2) {
            // Only a whole-value change (fieldId 0) of slot 0, 1 or 2 marks anything dirty.
            // Anything else returns false.
            return false;
        }
        synchronized (this) {
            // For example, a payInfo change (localFieldId 1) sets bit 0x2.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // binding sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WalletPayMerchantVm viewModel = mViewModel;
        PageState pageState = null;
        WalletPayInfo payInfo = null;
        boolean loading = false;
        // 0x19 combines pageState (0x1), the view model (0x8) and invalidate-all (0x10). After
        // setViewModel, 0x8 & 0x19 is not zero, so page state is read again.
        if ((dirtyFlags & 0x19L) != 0) {
            MutableLiveData<PageState> viewModelPageState = viewModel != null ? viewModel.getPageState() : null;
            // The slot-0 observer moves to the current LiveData, or is dropped when it is null.
            // Its later changes come back through onFieldChange with localFieldId 0.
            updateLiveDataRegistration(0, viewModelPageState);
            pageState = viewModelPageState != null ? viewModelPageState.getValue() : null;
        }
        // 0x1a combines payInfo (0x2) with the view-model and invalidate-all bits.
        if ((dirtyFlags & 0x1aL) != 0) {
            MutableLiveData<WalletPayInfo> viewModelPayInfo = viewModel != null ? viewModel.getPayInfo() : null;
            updateLiveDataRegistration(1, viewModelPayInfo);
            payInfo = viewModelPayInfo != null ? viewModelPayInfo.getValue() : null;
        }
        // 0x1c combines loading (0x4) with the view-model and invalidate-all bits.
        if ((dirtyFlags & 0x1cL) != 0) {
            MutableLiveData<Boolean> viewModelLoading = viewModel != null ? viewModel.getLoading() : null;
            updateLiveDataRegistration(2, viewModelLoading);
            // safeUnbox turns a missing Boolean into false, so with no loading value the pay
            // button stays enabled.
            loading = safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
        }
        // The same mask as the read above, so views are only touched when their value was actually
        // read.
        if ((dirtyFlags & 0x19L) != 0) {
            // The error view covers the page only on an error; the content shows once loaded.
            this.loadingErrorView.setVisibility(pageState instanceof PageState.Error ? View.VISIBLE : View.GONE);
            // Any other state, including null, hides the content with INVISIBLE, which keeps its
            // layout space.
            this.contentLayout.setVisibility(pageState == PageState.Success.INSTANCE
                    || pageState == PageState.Refreshing.INSTANCE ? View.VISIBLE : View.INVISIBLE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // With no pay info, all three texts are cleared to null.
            TextViewBindingAdapter.setText(this.merchantNameTv, payInfo != null ? payInfo.getMerchantName() : null);
            TextViewBindingAdapter.setText(this.amountTv, payInfo != null ? payInfo.getAmountInDollar() : null);
            // The total shows the same amount as amountTv; the fee is not added in.
            TextViewBindingAdapter.setText(this.totalTv, payInfo != null ? payInfo.getAmountInDollar() : null);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The button is disabled while loading is true.
            this.payButton.setEnabled(!loading);
        }
        // The toolbar runs its own pending bindings after this binding's views are updated.
        executeBindingsOn(toolbarBinding);
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.pageState
        flag 1 (0x2L): viewModel.payInfo
        flag 2 (0x4L): viewModel.loading
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
