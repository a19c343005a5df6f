package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2.AbtPostingTaTransaction;

/**
 * Binding for one trip row in the transaction list. Bit 0x1 means the transaction changed and bit
 * 0x2 means rebind everything; executeBindings() acts on either of them (mask 0x3).
 */
public class AbtTransactionTripItemViewBindingImpl extends AbtTransactionTripItemViewBinding
{

    /**
     * The indexes here must match the bindings[] casts in the private constructor. Slots 6, 7 and
     * 8 hold views that have ids but are never written in executeBindings().
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.placeholder, 6);
        sViewsWithIds.put(R.id.circle, 7);
        sViewsWithIds.put(R.id.top_line, 8);
    }

    public AbtTransactionTripItemViewBindingImpl(View root) {
        // 9 is the size of the bindings array: slot 0 is the root layout and slots 1 to 8 hold the
        // child views.
        this(root, mapBindings(null, root, 9, null, sViewsWithIds));
    }
    private AbtTransactionTripItemViewBindingImpl(View root, Object[] bindings) {
        super(null, root
            , (TextView) bindings[5]
            , (View) bindings[1]
            , (TextView) bindings[2]
            , (View) bindings[7]
            , (TextView) bindings[4]
            , (View) bindings[6]
            , (TextView) bindings[3]
            , (View) bindings[8]
            );
        // The bound views and the root layout have their tags cleared. The root then carries this
        // binding under the dataBinding key.
        this.firstLabel.setTag(null);
        this.firstDivider.setTag(null);
        this.secondLabel.setTag(null);
        this.thirdLabel.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.fourthLabel.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets only bit 0x2. That bit falls inside mask 0x3, so the first pass writes all five
        // views even before any transaction is set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted. Any other id returns false and leaves the binding
        // unchanged.
        if (1 == variableId) {
            setTransaction((AbtPostingTaTransaction) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setTransaction(AbtPostingTaTransaction Transaction) {
        this.mTransaction = Transaction;
        synchronized(this) {
            // The field is assigned before the flag is raised, so the next executeBindings() reads the new
            // transaction.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This layout observes no fields, so no change notification ever marks it dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        // Flags are copied and cleared under the lock. A change that arrives during the pass
        // raises them again for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String transactionDate = null;
        boolean transactionFlag = false;
        int locationLabelVisibleIndex = 0;
        String locationLabel = null;
        int flagIndex = 0;
        String transactionLabel = null;
        String transactionValue = null;

        AbtPostingTaTransaction transaction = this.mTransaction;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null transaction every text is null and the bottomLine flag is false, so the
                // divider is GONE (8). The location is null, which does not count as empty, so the
                // third label stays VISIBLE (0).
                if (transaction != null) {
                    // read transaction.bottomLine
                    transactionFlag = transaction.getBottomLine();
                    // read transaction.amount
                    transactionValue = transaction.getAmount();
                    // read transaction.location
                    locationLabel = transaction.getLocation();
                    // read transaction.time
                    transactionDate = transaction.getTime();
                    // read transaction.category
                    transactionLabel = transaction.getCategory();
                }
            // Bits 0x10/0x20 and 0x4/0x8 record which branch was taken. Nothing later in executeBindings() reads
            // them.
            if((dirtyFlags & 0x3L) != 0) {
                if(transactionFlag) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read transaction.bottomLine ? View.VISIBLE : View.GONE
                flagIndex = transactionFlag ? 0 : 8;

                // Only an exact "" hides the location label. A null location leaves it visible
                // with no text.
                boolean transactionLocationEmpty = false;
                if (locationLabel != null) {
                    // read transaction.location.equals("")
                    transactionLocationEmpty = locationLabel.equals("");
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(transactionLocationEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read transaction.location.equals("") ? View.GONE : View.VISIBLE
                locationLabelVisibleIndex = transactionLocationEmpty ? 8 : 0;
        }
        // All view writes happen outside the lock, using the values copied above.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.firstLabel, transactionValue);
            this.firstDivider.setVisibility(flagIndex);
            TextViewBindingAdapter.setText(this.secondLabel, transactionLabel);
            TextViewBindingAdapter.setText(this.thirdLabel, locationLabel);
            this.thirdLabel.setVisibility(locationLabelVisibleIndex);
            TextViewBindingAdapter.setText(this.fourthLabel, transactionDate);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
