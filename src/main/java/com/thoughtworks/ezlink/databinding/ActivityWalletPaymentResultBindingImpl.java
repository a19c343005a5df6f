/*
 * Resolves the wallet payment result layout's views with mapBindings and hands them to the
 * parent's constructor. Slot 0 of the bindings array is the root ConstraintLayout, whose tag is
 * cleared; slots 1 to 13 follow sViewsWithIds. Seven of those slots go to fields and six are only
 * cast. The constructor then registers the binding on the root and calls invalidateAll;
 * executeBindings afterwards only clears mDirtyFlags, because the layout binds no expressions.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.R;

public class ActivityWalletPaymentResultBindingImpl extends ActivityWalletPaymentResultBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        // Thirteen ids take slots 1 to 13 and the root takes slot 0, which is why mapBindings is
        // asked for 14 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.im_payment_status, 2);
        sViewsWithIds.put(R.id.tv_payment_status, 3);
        sViewsWithIds.put(R.id.ll_payment_amount, 4);
        sViewsWithIds.put(R.id.amountUnitTv, 5);
        sViewsWithIds.put(R.id.tv_payment_amount, 6);
        sViewsWithIds.put(R.id.tv_payee, 7);
        sViewsWithIds.put(R.id.tv_merchant_name, 8);
        sViewsWithIds.put(R.id.stepLayout, 9);
        sViewsWithIds.put(R.id.step1Tv, 10);
        sViewsWithIds.put(R.id.step2Tv, 11);
        sViewsWithIds.put(R.id.step3Tv, 12);
        sViewsWithIds.put(R.id.button, 13);
    }

    /**
     * Starts with every bit set and becomes 0x1 once the constructor's invalidateAll runs.
     */
    public long mDirtyFlags = -1L;

    public ActivityWalletPaymentResultBindingImpl(View root) {
        // No binding component and no included layouts are given, so the array holds plain views
        // only.
        this(root, mapBindings(null, root, 14, null, sViewsWithIds));
    }
    private ActivityWalletPaymentResultBindingImpl(View root, Object[] bindings) {
        super(null, root
            , (Button) bindings[13]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[9]
            , (Toolbar) bindings[1]
            , (TextView) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            );
        // Views without a binding field are still type-checked
        TextView amountUnitView = (TextView) bindings[5];
        LinearLayout paymentAmountLayout = (LinearLayout) bindings[4];
        TextView step1View = (TextView) bindings[10];
        TextView step2View = (TextView) bindings[11];
        TextView step3View = (TextView) bindings[12];
        TextView payeeView = (TextView) bindings[7];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root under the library's dataBinding tag id, so it can be
        // looked up from that view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Runs last, so the rebind it requests starts from a fully built binding.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int localFieldId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
