/*
 * Keeps the views of an e-wallet transaction detail screen in step with the LiveData fields of a
 * view model. setViewModel, invalidateAll and onFieldChange only set bits in mDirtyFlags under the
 * instance lock. executeBindings later takes a snapshot of those bits and clears them. It then
 * re-reads only the LiveData whose own bit, or the view-model or full-rebind bit, is set,
 * registers each one again under its local field id, and pushes text and visibility to the
 * affected views. Registration ids 0 to 13 match the cases in onFieldChange, and case n sets bit 1
 * << n. A changed value therefore returns as exactly the bit that guards its own recomputation.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.thoughtworks.ezlink.workflows.main.ewallet.detail.transaction.EWalletDetailTransactionDetailViewModel;

/**
 * The view fields it writes and mViewModel come from the superclass; this class adds the
 * dirty-flag bookkeeping and the binding pass.
 */
public class FragmentEwalletTransactionDetailBindingImpl extends FragmentEwalletTransactionDetailBinding  {

    /**
     * Fixed id-to-index pairs, filled once when the class loads. The indexes run from 22 to 36,
     * and each must stay distinct.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // one bit per observed LiveData, 0x4000 for the view model, 0x8000 for a full rebind
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(com.thoughtworks.ezlink.R.id.toolbar, 22);
        sViewsWithIds.put(com.thoughtworks.ezlink.R.id.ewallet_txn_detail_amount_label, 23);
        sViewsWithIds.put(com.thoughtworks.ezlink.R.id.ewallet_txn_detail_display_amount, 24);
        sViewsWithIds.put(com.thoughtworks.ezlink.R.id.ewallet_txn_detail_summary_guideline, 25);
        sViewsWithIds.put(com.thoughtworks.ezlink.R.id.ewallet_txn_detail_amount_guideline, 26);
        sViewsWithIds.put(com.thoughtworks.ezlink.R.id.ewallet_txn_detail_divider, 27);
        sViewsWithIds.put(com.thoughtworks.ezlink.R.id.ewallet_txn_detail_date, 28);
        sViewsWithIds.put(com.thoughtworks.ezlink.R.id.ewallet_txn_detail_time, 29);
        sViewsWithIds.put(com.thoughtworks.ezlink.R.id.ewallet_txn_detail_footer_label, 30);
        sViewsWithIds.put(com.thoughtworks.ezlink.R.id.ewallet_txn_detail_footer_image, 31);
        sViewsWithIds.put(com.thoughtworks.ezlink.R.id.ewallet_txn_detail_faq, 32);
        sViewsWithIds.put(com.thoughtworks.ezlink.R.id.ewallet_txn_detail_processing_fee_label, 33);
        sViewsWithIds.put(com.thoughtworks.ezlink.R.id.ewallet_txn_detail_posted_date_label, 34);
        sViewsWithIds.put(com.thoughtworks.ezlink.R.id.ewallet_txn_detail_transaction_id, 35);
        sViewsWithIds.put(com.thoughtworks.ezlink.R.id.ewallet_txn_detail_done, 36);
    }

    /**
     * Forwards each view unchanged to the superclass constructor in parameter order and sets
     * nothing else. mDirtyFlags therefore starts at 0, and hasPendingBindings reports false until
     * invalidateAll, setViewModel or a LiveData change sets a bit.
     */
    public FragmentEwalletTransactionDetailBindingImpl(Object bindingComponent, View root,
            TextView ewalletTxnDetailCurrency, TextView ewalletTxnDetailAmountLabel, TextView ewalletTxnDetailDate,
            TextView ewalletTxnDetailCardToButtom, TextView ewalletTxnDetailDisplayAmount, View ewalletTxnDetailDivider,
            TextView ewalletTxnDetailStatusLabel, ImageView ewalletTxnDetailFooterImage,
            LinearLayout ewalletTxnDetailStatusContainer, TextView ewalletTxnDetailInfoText,
            ImageView ewalletTxnDetailInfoIcon, TextView ewalletTxnDetailInfoLabel, TextView ewalletTxnDetailTitleLabel,
            TextView ewalletTxnDetailTopUpReferenceLabel, TextView ewalletTxnDetailTopUpMethod,
            TextView ewalletTxnDetailTopUpMethodTitle, TextView ewalletTxnDetailTopUpMethodLabel,
            TextView ewalletTxnDetailTopUpReference, ScrollView ewalletTxnDetailRoot,
            TextView ewalletTxnDetailDisplayTitle, TextView ewalletTxnDetailDisplayTitleLabel,
            TextView ewalletTxnDetailCardToLeft, TextView ewalletTxnDetailDisplayDescription,
            TextView ewalletTxnDetailDescriptionLabel, TextView ewalletTxnDetailFooterLabel,
            TextView ewalletTxnDetailCardToTop, TextView ewalletTxnDetailTopUpInfo, Toolbar toolbar,
            TextView ewalletTxnDetailFaq, TextView ewalletTxnDetailProcessingFeeLabel,
            TextView ewalletTxnDetailPostedDateLabel, TextView ewalletTxnDetailTransactionId,
            Button ewalletTxnDetailDone) {
        super(bindingComponent, root, ewalletTxnDetailCurrency, ewalletTxnDetailAmountLabel, ewalletTxnDetailDate,
                ewalletTxnDetailCardToButtom, ewalletTxnDetailDisplayAmount, ewalletTxnDetailDivider,
                ewalletTxnDetailStatusLabel, ewalletTxnDetailFooterImage, ewalletTxnDetailStatusContainer,
                ewalletTxnDetailInfoText, ewalletTxnDetailInfoIcon, ewalletTxnDetailInfoLabel,
                ewalletTxnDetailTitleLabel, ewalletTxnDetailTopUpReferenceLabel, ewalletTxnDetailTopUpMethod,
                ewalletTxnDetailTopUpMethodTitle, ewalletTxnDetailTopUpMethodLabel, ewalletTxnDetailTopUpReference,
                ewalletTxnDetailRoot, ewalletTxnDetailDisplayTitle, ewalletTxnDetailDisplayTitleLabel,
                ewalletTxnDetailCardToLeft, ewalletTxnDetailDisplayDescription, ewalletTxnDetailDescriptionLabel,
                ewalletTxnDetailFooterLabel, ewalletTxnDetailCardToTop, ewalletTxnDetailTopUpInfo, toolbar,
                ewalletTxnDetailFaq, ewalletTxnDetailProcessingFeeLabel, ewalletTxnDetailPostedDateLabel,
                ewalletTxnDetailTransactionId, ewalletTxnDetailDone);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops any pending bits, and nothing is lost by it.
                // 0x8000 is part of the mask of every LiveData read and every view update in
                // executeBindings, so the next pass recomputes and rewrites every bound value.
                mDirtyFlags = 0x8000L;
        }
        // The flag is set before the rebind request, so the pass that follows sees it.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Any set bit counts as pending, even one that only marks the view model as replaced. The
        // lock pairs with the writers, so a bit set on another thread is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 27 is the only variable id this binding accepts. Any other id leaves the state untouched
        // and returns false, which tells the caller the variable was not handled. A non-null value
        // of another type fails the cast with ClassCastException.
        if (27 == variableId) {
            setViewModel((com.thoughtworks.ezlink.workflows.main.ewallet.detail.transaction.EWalletDetailTransactionDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(com.thoughtworks.ezlink.workflows.main.ewallet.detail.transaction.EWalletDetailTransactionDetailViewModel viewModel) {
        // The reference is stored before the lock is taken; only the flag update is synchronized.
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x4000 is in every recompute mask, so a new view model, or null, makes the next pass
            // re-read and re-register all fourteen LiveData fields. With null, each resolves to
            // null: text views get null, and views driven by a flag get 8, because a missing
            // Boolean unboxes to false.
            mDirtyFlags |= 0x4000L;
        }
        // Reports the change under the same id 27 that setVariable accepts.
        notifyPropertyChanged(27);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // localFieldId is the id a LiveData was registered under in executeBindings. Ids 0 to 12
        // delegate to markDirtyBitN, and 13 is handled inline, each setting bit 1 << id. Any id
        // outside 0 to 13 returns false and sets nothing.
        switch (localFieldId) {
            case 0 : {
                // The cast checks the type only: an object that is not a MutableLiveData throws
                // ClassCastException before any bit is set.
                MutableLiveData data = (MutableLiveData) object;
                return markDirtyBit0(fieldId);
            }
            case 1 : {
                MutableLiveData data = (MutableLiveData) object;
                return markDirtyBit1(fieldId);
            }
            case 2 : {
                MutableLiveData data = (MutableLiveData) object;
                return markDirtyBit2(fieldId);
            }
            case 3 : {
                MutableLiveData data = (MutableLiveData) object;
                return markDirtyBit3(fieldId);
            }
            case 4 : {
                MutableLiveData data = (MutableLiveData) object;
                return markDirtyBit4(fieldId);
            }
            case 5 : {
                MutableLiveData data = (MutableLiveData) object;
                return markDirtyBit5(fieldId);
            }
            case 6 : {
                MutableLiveData data = (MutableLiveData) object;
                return markDirtyBit6(fieldId);
            }
            case 7 : {
                MutableLiveData data = (MutableLiveData) object;
                return markDirtyBit7(fieldId);
            }
            case 8 : {
                MutableLiveData data = (MutableLiveData) object;
                return markDirtyBit8(fieldId);
            }
            case 9 : {
                MutableLiveData data = (MutableLiveData) object;
                return markDirtyBit9(fieldId);
            }
            case 10 : {
                MutableLiveData data = (MutableLiveData) object;
                return markDirtyBit10(fieldId);
            }
            case 11 : {
                MutableLiveData data = (MutableLiveData) object;
                return markDirtyBit11(fieldId);
            }
            case 12 : {
                MutableLiveData data = (MutableLiveData) object;
                return markDirtyBit12(fieldId);
            }
            case 13 : {
                MutableLiveData data = (MutableLiveData) object;
                // Same rule as the helpers: only fieldId 0 marks bit 0x2000, which is part of the
                // 0xe000 mask used for the info icon flag.
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags |= 0x2000L;
                        changed = true;
                    }
                }
                return changed;
            }
            default :
                return false;
        }
    }
    /**
     * Sets bit 0x1, the bit tested in the 0xc001 mask for infoText. Each markDirtyBitN sets 1 <<
     * N, so markDirtyBit12 sets 0x1000. A fieldId other than 0 is ignored and returns false, which
     * tells onFieldChange that nothing changed.
     */
    public final boolean markDirtyBit0(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean markDirtyBit1(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean markDirtyBit2(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean markDirtyBit3(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean markDirtyBit4(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean markDirtyBit5(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean markDirtyBit6(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    public final boolean markDirtyBit7(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    public final boolean markDirtyBit8(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    public final boolean markDirtyBit9(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    public final boolean markDirtyBit10(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    public final boolean markDirtyBit11(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 belongs to showStatus, but it also sits in the 0xd010 mask, so a status change
     * recomputes the status container along with the converging flag.
     */
    public final boolean markDirtyBit12(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Reads and clears the flags in one locked step. A change that arrives while the views are
        // being updated then sets a fresh bit for the next pass instead of being wiped by this
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once, so every LiveData below comes from the same view model even if setViewModel
        // runs during the pass.
        EWalletDetailTransactionDetailViewModel viewModel = mViewModel;
        String viewModelAmountPrefix;
        String viewModelCurrency;
        Boolean viewModelShowStatusValue;
        int viewModelShowInfoIconVisibility;
        int viewModelShowToTopUpChannelReferenceVisibility;
        int viewModelShowToTopUpChannelNameVisibility;
        String viewModelTransactionTime;
        String viewModelInfoText;
        int viewModelShowStatusVisibility;
        int viewModelShowDetailRowsVisibility;
        int viewModelIsSuccessVisibility;
        boolean viewModelIsConverging;
        String viewModelShowDisplayDescription;
        MutableLiveData viewModelShowStatus;
        boolean viewModelShowStatusUnboxed;
        int viewModelIsTopUpVisibility;
        int viewModelIsPaymentVisibility;

        // 0xffff covers the fourteen LiveData bits plus 0x4000 and 0x8000. When none of them is
        // set, the else branch supplies defaults and no view setter below runs.
        if ((0xffffL & dirtyFlags) != 0L) {
            // 0xc001 is 0x8000 | 0x4000 | 0x1: a full rebind, a new view model or an infoText
            // change.
            if ((dirtyFlags & 0xc001L) != 0L) {
                MutableLiveData infoTextData;
                if (viewModel != null) {
                    infoTextData = viewModel.infoText;
                } else {
                    infoTextData = null;
                }
                // Ties this LiveData to local field id 0, so its later changes reach onFieldChange
                // case 0. With a null view model the id is registered with null, which drops any
                // earlier observer held under it.
                updateLiveDataRegistration(0, infoTextData);
                if (infoTextData != null) {
                    viewModelInfoText = (String) infoTextData.getValue();
                } else {
                    viewModelInfoText = null;
                }
            } else {
                viewModelInfoText = null;
            }
            long isPaymentFlags = dirtyFlags & 0xc002L;
            if (isPaymentFlags != 0L) {
                MutableLiveData isPaymentData;
                if (viewModel != null) {
                    isPaymentData = viewModel.isPayment;
                } else {
                    isPaymentData = null;
                }
                updateLiveDataRegistration(1, isPaymentData);
                // safeUnbox turns a null value, or a null LiveData, into false, so an unset flag
                // hides the views it drives.
                boolean isPayment = ViewDataBinding.safeUnbox(isPaymentData != null ? (Boolean) isPaymentData.getValue() : null);
                if (isPaymentFlags != 0L) {
                    // These high bits record only which branch was taken, and only in the local
                    // copy; mDirtyFlags was cleared above and is not written again during this
                    // pass.
                    dirtyFlags |= isPayment ? 2147483648L : 1073741824L;
                }
                if (!isPayment) {
                    // 8 is View.GONE and 0 is View.VISIBLE. For example, isPayment false gives 8,
                    // which later hides the description and its label.
                    viewModelIsPaymentVisibility = 8;
                } else {
                    viewModelIsPaymentVisibility = 0;
                }
            } else {
                // When this LiveData was not re-read, the value here goes unused. The view update
                // guarded by the same 0xc002 mask does not run, so this 0 is never applied.
                viewModelIsPaymentVisibility = 0;
            }
            long isSuccessFlags = dirtyFlags & 0xc004L;
            if (isSuccessFlags != 0L) {
                MutableLiveData isSuccessData;
                if (viewModel != null) {
                    isSuccessData = viewModel.isSuccess;
                } else {
                    isSuccessData = null;
                }
                updateLiveDataRegistration(2, isSuccessData);
                boolean isSuccess = ViewDataBinding.safeUnbox(isSuccessData != null ? (Boolean) isSuccessData.getValue() : null);
                if (isSuccessFlags != 0L) {
                    dirtyFlags |= isSuccess ? 536870912L : 268435456L;
                }
                if (!isSuccess) {
                    viewModelIsSuccessVisibility = 8;
                } else {
                    viewModelIsSuccessVisibility = 0;
                }
            } else {
                viewModelIsSuccessVisibility = 0;
            }
            long channelNameFlags = dirtyFlags & 0xc008L;
            if (channelNameFlags != 0L) {
                MutableLiveData channelNameData;
                if (viewModel != null) {
                    channelNameData = viewModel.showToTopUpChannelName;
                } else {
                    channelNameData = null;
                }
                updateLiveDataRegistration(3, channelNameData);
                boolean showChannelName = ViewDataBinding.safeUnbox(channelNameData != null ? (Boolean) channelNameData.getValue() : null);
                if (channelNameFlags != 0L) {
                    dirtyFlags |= showChannelName ? 2097152L : 1048576L;
                }
                if (!showChannelName) {
                    viewModelShowToTopUpChannelNameVisibility = 8;
                } else {
                    viewModelShowToTopUpChannelNameVisibility = 0;
                }
            } else {
                viewModelShowToTopUpChannelNameVisibility = 0;
            }
            // 0xd010 adds the showStatus bit 0x1000 to the isConverging bit 0x10, because the
            // status container computed below depends on both values.
            long isConvergingFlags = dirtyFlags & 0xd010L;
            if (isConvergingFlags != 0L) {
                MutableLiveData isConvergingData;
                if (viewModel != null) {
                    isConvergingData = viewModel.isConverging;
                } else {
                    isConvergingData = null;
                }
                updateLiveDataRegistration(4, isConvergingData);
                viewModelIsConverging = ViewDataBinding.safeUnbox(isConvergingData != null ? (Boolean) isConvergingData.getValue() : null);
                if (isConvergingFlags != 0L) {
                    if (viewModelIsConverging) {
                        // 0x400000000 marks the not-converging case; the step after this section
                        // reads it to decide whether showStatus must be fetched again.
                        dirtyFlags |= 0x800000000L;
                    } else {
                        dirtyFlags |= 0x400000000L;
                    }
                }
            } else {
                viewModelIsConverging = false;
            }
            if ((dirtyFlags & 0xc020L) != 0L) {
                MutableLiveData transactionTimeData;
                if (viewModel != null) {
                    transactionTimeData = viewModel.transactionTime;
                } else {
                    transactionTimeData = null;
                }
                updateLiveDataRegistration(5, transactionTimeData);
                if (transactionTimeData != null) {
                    viewModelTransactionTime = (String) transactionTimeData.getValue();
                } else {
                    viewModelTransactionTime = null;
                }
            } else {
                viewModelTransactionTime = null;
            }
            long paymentRevertedFlags = dirtyFlags & 0xc040L;
            if (paymentRevertedFlags != 0L) {
                MutableLiveData paymentRevertedData;
                if (viewModel != null) {
                    paymentRevertedData = viewModel.isPaymentReverted;
                } else {
                    paymentRevertedData = null;
                }
                updateLiveDataRegistration(6, paymentRevertedData);
                boolean isPaymentReverted = ViewDataBinding.safeUnbox(paymentRevertedData != null ? (Boolean) paymentRevertedData.getValue() : null);
                if (paymentRevertedFlags != 0L) {
                    dirtyFlags |= isPaymentReverted ? 524288L : 262144L;
                }
                // Only the sign and dollar prefix comes from here. A reverted payment shows "+ $",
                // and every other case, including a null flag, shows "- $".
                viewModelAmountPrefix = isPaymentReverted ? "+ $" : "- $";
            } else {
                viewModelAmountPrefix = null;
            }
            if ((dirtyFlags & 0xc080L) != 0L) {
                MutableLiveData currencyData;
                if (viewModel != null) {
                    currencyData = viewModel.currency;
                } else {
                    currencyData = null;
                }
                updateLiveDataRegistration(7, currencyData);
                if (currencyData != null) {
                    viewModelCurrency = (String) currencyData.getValue();
                } else {
                    viewModelCurrency = null;
                }
            } else {
                viewModelCurrency = null;
            }
            long channelReferenceFlags = dirtyFlags & 0xc100L;
            if (channelReferenceFlags != 0L) {
                MutableLiveData channelReferenceData;
                if (viewModel != null) {
                    channelReferenceData = viewModel.showToTopUpChannelReference;
                } else {
                    channelReferenceData = null;
                }
                updateLiveDataRegistration(8, channelReferenceData);
                boolean showChannelReference = ViewDataBinding.safeUnbox(channelReferenceData != null ? (Boolean) channelReferenceData.getValue() : null);
                if (channelReferenceFlags != 0L) {
                    dirtyFlags |= showChannelReference ? 134217728L : 67108864L;
                }
                if (!showChannelReference) {
                    viewModelShowToTopUpChannelReferenceVisibility = 8;
                } else {
                    viewModelShowToTopUpChannelReferenceVisibility = 0;
                }
            } else {
                viewModelShowToTopUpChannelReferenceVisibility = 0;
            }
            if ((dirtyFlags & 0xc200L) != 0L) {
                MutableLiveData displayDescriptionData;
                if (viewModel != null) {
                    displayDescriptionData = viewModel.showDisplayDescription;
                } else {
                    displayDescriptionData = null;
                }
                updateLiveDataRegistration(9, displayDescriptionData);
                if (displayDescriptionData != null) {
                    viewModelShowDisplayDescription = (String) displayDescriptionData.getValue();
                } else {
                    viewModelShowDisplayDescription = null;
                }
            } else {
                viewModelShowDisplayDescription = null;
            }
            long isTopUpFlags = dirtyFlags & 0xc400L;
            if (isTopUpFlags != 0L) {
                MutableLiveData isTopUpData;
                if (viewModel != null) {
                    isTopUpData = viewModel.isTopUp;
                } else {
                    isTopUpData = null;
                }
                updateLiveDataRegistration(10, isTopUpData);
                boolean isTopUp = ViewDataBinding.safeUnbox(isTopUpData != null ? (Boolean) isTopUpData.getValue() : null);
                if (isTopUpFlags != 0L) {
                    dirtyFlags |= isTopUp ? 33554432L : 16777216L;
                }
                if (!isTopUp) {
                    viewModelIsTopUpVisibility = 8;
                } else {
                    viewModelIsTopUpVisibility = 0;
                }
            } else {
                viewModelIsTopUpVisibility = 0;
            }
            long detailRowsFlags = dirtyFlags & 0xc800L;
            if (detailRowsFlags != 0L) {
                MutableLiveData detailRowsData;
                if (viewModel != null) {
                    detailRowsData = viewModel.showDetailRows;
                } else {
                    detailRowsData = null;
                }
                updateLiveDataRegistration(11, detailRowsData);
                boolean showDetailRows = ViewDataBinding.safeUnbox(detailRowsData != null ? (Boolean) detailRowsData.getValue() : null);
                if (detailRowsFlags != 0L) {
                    dirtyFlags |= showDetailRows ? 137438953472L : 68719476736L;
                }
                if (!showDetailRows) {
                    viewModelShowDetailRowsVisibility = 8;
                } else {
                    viewModelShowDetailRowsVisibility = 0;
                }
            } else {
                viewModelShowDetailRowsVisibility = 0;
            }
            // Unlike the other flags, this LiveData and its raw value stay in outer locals, so the
            // not-converging step below can reuse them.
            long showStatusFlags = dirtyFlags & 0xd000L;
            if (showStatusFlags != 0L) {
                if (viewModel != null) {
                    viewModelShowStatus = viewModel.showStatus;
                } else {
                    viewModelShowStatus = null;
                }
                updateLiveDataRegistration(12, viewModelShowStatus);
                if (viewModelShowStatus != null) {
                    viewModelShowStatusValue = (Boolean) viewModelShowStatus.getValue();
                } else {
                    viewModelShowStatusValue = null;
                }
                viewModelShowStatusUnboxed = ViewDataBinding.safeUnbox(viewModelShowStatusValue);
                if (showStatusFlags != 0L) {
                    if (viewModelShowStatusUnboxed) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
                // For example, showStatus true gives 0 for the status label, while false or null
                // gives 8.
                viewModelShowStatusVisibility = viewModelShowStatusUnboxed ? 0 : 8;
            } else {
                // Reset here so that the reuse below starts from null and false when this section
                // did not run.
                viewModelShowStatusValue = null;
                viewModelShowStatusVisibility = 0;
                viewModelShowStatus = null;
                viewModelShowStatusUnboxed = false;
            }
            // 0xe000 is 0x8000 | 0x4000 | 0x2000; the single visibility computed here later drives
            // three views.
            long showInfoIconFlags = dirtyFlags & 0xe000L;
            if (showInfoIconFlags != 0L) {
                MutableLiveData showInfoIconData;
                if (viewModel != null) {
                    showInfoIconData = viewModel.showInfoIcon;
                } else {
                    showInfoIconData = null;
                }
                updateLiveDataRegistration(13, showInfoIconData);
                boolean showInfoIcon = ViewDataBinding.safeUnbox(showInfoIconData != null ? (Boolean) showInfoIconData.getValue() : null);
                if (showInfoIconFlags != 0L) {
                    dirtyFlags |= showInfoIcon ? 131072L : 65536L;
                }
                viewModelShowInfoIconVisibility = showInfoIcon ? 0 : 8;
            } else {
                viewModelShowInfoIconVisibility = 0;
            }
        } else {
            // Defaults for a pass with none of the low bits set. None of them reaches a view,
            // because every setter below is guarded by a mask made of those bits.
            viewModelShowToTopUpChannelReferenceVisibility = 0;
            viewModelShowInfoIconVisibility = 0;
            viewModelShowDetailRowsVisibility = 0;
            viewModelIsTopUpVisibility = 0;
            viewModelIsSuccessVisibility = 0;
            viewModelShowStatusVisibility = 0;
            viewModelTransactionTime = null;
            viewModelInfoText = null;
            viewModelShowDisplayDescription = null;
            viewModelAmountPrefix = null;
            viewModelCurrency = null;
            viewModelShowToTopUpChannelNameVisibility = 0;
            viewModelShowStatus = null;
            viewModelIsPaymentVisibility = 0;
            viewModelIsConverging = false;
            viewModelShowStatusUnboxed = false;
            viewModelShowStatusValue = null;
        }
        // the status value is only needed here when the view model is not converging
        if ((dirtyFlags & 0x400000000L) != 0L) {
            // With a view model, the LiveData reference is fetched again. Without one, it keeps
            // whatever the showStatus section left, which is null if that section did not run.
            if (viewModel != null) {
                viewModelShowStatus = viewModel.showStatus;
            }
            // Uses id 12, the same id as the showStatus section, so either path ties this LiveData
            // to bit 0x1000.
            updateLiveDataRegistration(12, viewModelShowStatus);
            // When the LiveData is null, the raw value read earlier is used instead; both paths
            // unbox null to false.
            viewModelShowStatusUnboxed = ViewDataBinding.safeUnbox(viewModelShowStatus != null ? (Boolean) viewModelShowStatus.getValue() : viewModelShowStatusValue);
            if ((dirtyFlags & 0xd000L) != 0L) {
                if (viewModelShowStatusUnboxed) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
        }
        // Recomputed when isConverging or showStatus changed, or on a new view model or a full
        // rebind.
        long statusContainerFlags = dirtyFlags & 0xd010L;
        int statusContainerVisibility;
        if (statusContainerFlags != 0L) {
            // Converging forces the container visible whatever showStatus says. For example,
            // isConverging true with showStatus false gives the container 0, while the status
            // label alone gets 8; with both false, both get 8.
            if (viewModelIsConverging) {
                viewModelShowStatusUnboxed = true;
            }
            if (statusContainerFlags != 0L) {
                dirtyFlags |= viewModelShowStatusUnboxed ? 8589934592L : 4294967296L;
            }
            statusContainerVisibility = viewModelShowStatusUnboxed ? 0 : 8;
        } else {
            statusContainerVisibility = 0;
        }
        // Each view update reuses the mask of the value it shows, so a view is written only in a
        // pass that recomputed that value.
        if ((dirtyFlags & 0xc080L) != 0L) {
            TextViewBindingAdapter.setText(ewalletTxnDetailCurrency, viewModelCurrency);
        }
        if ((dirtyFlags & 0xc100L) != 0L) {
            // The card-to-bottom view's visibility follows showToTopUpChannelReference.
            ewalletTxnDetailCardToButtom.setVisibility(viewModelShowToTopUpChannelReferenceVisibility);
        }
        if ((dirtyFlags & 0xc040L) != 0L) {
            // The amount view receives only the prefix computed from isPaymentReverted.
            TextViewBindingAdapter.setText(ewalletTxnDetailDisplayAmount, viewModelAmountPrefix);
        }
        if ((dirtyFlags & 0xd000L) != 0L) {
            ewalletTxnDetailStatusLabel.setVisibility(viewModelShowStatusVisibility);
        }
        if ((dirtyFlags & 0xd010L) != 0L) {
            ewalletTxnDetailStatusContainer.setVisibility(statusContainerVisibility);
        }
        if ((dirtyFlags & 0xc001L) != 0L) {
            TextViewBindingAdapter.setText(ewalletTxnDetailInfoText, viewModelInfoText);
        }
        if ((0xe000L & dirtyFlags) != 0L) {
            // The three info views share the showInfoIcon visibility, so they appear and disappear
            // together.
            ewalletTxnDetailInfoText.setVisibility(viewModelShowInfoIconVisibility);
            ewalletTxnDetailInfoIcon.setVisibility(viewModelShowInfoIconVisibility);
            ewalletTxnDetailInfoLabel.setVisibility(viewModelShowInfoIconVisibility);
        }
        if ((dirtyFlags & 0xc004L) != 0L) {
            // isSuccess true shows both the title label and the top-up reference label; false or
            // null hides both.
            ewalletTxnDetailTitleLabel.setVisibility(viewModelIsSuccessVisibility);
            ewalletTxnDetailTopUpReferenceLabel.setVisibility(viewModelIsSuccessVisibility);
        }
        if ((dirtyFlags & 0xc200L) != 0L) {
            // Two views get the same showDisplayDescription text. The top-up method view takes its
            // visibility from a different flag, showToTopUpChannelName, just below.
            TextViewBindingAdapter.setText(ewalletTxnDetailTopUpMethod, viewModelShowDisplayDescription);
            TextViewBindingAdapter.setText(ewalletTxnDetailDisplayDescription, viewModelShowDisplayDescription);
        }
        if ((dirtyFlags & 0xc008L) != 0L) {
            ewalletTxnDetailTopUpMethod.setVisibility(viewModelShowToTopUpChannelNameVisibility);
            ewalletTxnDetailTopUpMethodTitle.setVisibility(viewModelShowToTopUpChannelNameVisibility);
        }
        if ((0xc800L & dirtyFlags) != 0L) {
            // showDetailRows drives five views at once, all with the same visibility.
            ewalletTxnDetailTopUpMethodLabel.setVisibility(viewModelShowDetailRowsVisibility);
            ewalletTxnDetailTopUpReference.setVisibility(viewModelShowDetailRowsVisibility);
            ewalletTxnDetailCardToLeft.setVisibility(viewModelShowDetailRowsVisibility);
            ewalletTxnDetailCardToTop.setVisibility(viewModelShowDetailRowsVisibility);
            ewalletTxnDetailTopUpInfo.setVisibility(viewModelShowDetailRowsVisibility);
        }
        if ((dirtyFlags & 0xc020L) != 0L) {
            // The display title shows the transactionTime string, while its visibility follows
            // isTopUp.
            TextViewBindingAdapter.setText(ewalletTxnDetailDisplayTitle, viewModelTransactionTime);
        }
        if ((dirtyFlags & 0xc400L) != 0L) {
            ewalletTxnDetailDisplayTitle.setVisibility(viewModelIsTopUpVisibility);
            ewalletTxnDetailDisplayTitleLabel.setVisibility(viewModelIsTopUpVisibility);
        }
        if ((dirtyFlags & 0xc002L) != 0L) {
            // isPayment false hides both the display description and its label.
            ewalletTxnDetailDisplayDescription.setVisibility(viewModelIsPaymentVisibility);
            ewalletTxnDetailDescriptionLabel.setVisibility(viewModelIsPaymentVisibility);
        }
    }
}
