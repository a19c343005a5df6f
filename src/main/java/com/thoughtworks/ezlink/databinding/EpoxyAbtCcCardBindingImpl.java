/*
 * Fills a card cell's views from an AbtCcCardCell and wires its click listener. setVariable or
 * setClickListener stores the input, marks a dirty bit and requests a rebind. executeBindings then
 * takes the bits and derives texts, colour, visibilities and the background drawable from the
 * cell. It writes the cell values only when the cell or a full rebind is pending, and the listener
 * only when the listener or a full rebind is pending. A null cell yields null title and hint, and
 * a hidden image and card type.
 */
package com.thoughtworks.ezlink.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.utils.CanUtils;
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.AbtCcCardCell;

public class EpoxyAbtCcCardBindingImpl extends EpoxyAbtCcCardBinding  {

    /**
     * Covers slots 8 to 14, the views found by id; slots 0 to 7 are the root frame and the seven
     * views whose tags the constructor clears.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.bg_image, 8);
        sViewsWithIds.put(R.id.barrier, 9);
        sViewsWithIds.put(R.id.word_logo, 10);
        sViewsWithIds.put(R.id.balance_label, 11);
        sViewsWithIds.put(R.id.hint, 12);
        sViewsWithIds.put(R.id.simply_go, 13);
        sViewsWithIds.put(R.id.can_label, 14);
    }

    // Bit 0: cell changed, bit 1: click listener changed, bit 2: full rebind.
    public long dirtyFlags = -1L;
    public final FrameLayout rootLayout;

    public EpoxyAbtCcCardBindingImpl(View rootView) {
        // Fifteen slots hold the root frame, the seven views cleared of tags and the seven views
        // found by id.
        this(rootView, mapBindings(null, rootView, 15, null, sViewsWithIds));
    }

    // Receives the mapped views so they can be handed to the superclass constructor.
    private EpoxyAbtCcCardBindingImpl(View rootView, Object[] bindings) {
        super(null, rootView
        , (ConstraintLayout) bindings[2]
        , (TextView) bindings[4]
        , (TextView) bindings[7]
        , (ImageView) bindings[5]
        , (TextView) bindings[6]
        , (CardView) bindings[1]
        , (TextView) bindings[3]
        );
        TextView balanceLabel = (TextView) bindings[11];
        Barrier barrier = (Barrier) bindings[9];
        AppCompatImageView backgroundImage = (AppCompatImageView) bindings[8];
        TextView canLabel = (TextView) bindings[14];
        LinearLayout hintLayout = (LinearLayout) bindings[12];
        ImageView simplyGoLogo = (ImageView) bindings[13];
        TextView wordLogo = (TextView) bindings[10];
        root.setTag(null);
        cardNumberText.setTag(null);
        canLabelText.setTag(null);
        simplyGoImage.setTag(null);
        hintText.setTag(null);
        cardView.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        cardTypeText.setTag(null);
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets bit 2 alone, so the first pass applies both the cell values and the click listener.
        invalidateAll();
    }
    @Override
    public final void executeBindings() {
        long flags;
        synchronized(this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        AbtCcCardCell cell = this.cell;
        View.OnClickListener listener = this.clickListener;
        // Mask 5 takes bits 0 and 2. For example, after setClickListener alone flags is 2 and 2 &
        // 5 = 0, so no cell value is recomputed or written.
        long cellDirty = flags & 5L;
        String can = null;
        Drawable background = null;
        String title;
        int cardTypeVisibility;
        int simplyGoVisibility;
        String hint;
        String formattedCan;
        int titleColor;
        if (cellDirty != 0L) {
            boolean showCardType;
            int titleColorRes;
            boolean showSimplyGo;
            int backgroundRes;
            if (cell != null) {
                hint = cell.hint;
                showCardType = cell.showCardType;
                title = cell.title;
                titleColorRes = cell.titleColor;
                showSimplyGo = cell.showSimplyGo;
                can = cell.can;
                // Every non-null cell gets the same background drawable resource.
                backgroundRes = R.drawable.ic_abt_cc_card_bg;
            } else {
                hint = null;
                title = null;
                backgroundRes = 0;
                showCardType = false;
                titleColorRes = 0;
                showSimplyGo = false;
            }
            if (cellDirty != 0L) {
                // Bits 3 to 6 record which visibility branch was taken; no later mask in this
                // method includes them, so they do not change what is written.
                flags |= showCardType ? 16L : 8L;
            }
            if ((flags & 5L) != 0L) {
                flags |= showSimplyGo ? 64L : 32L;
            }
            // The card type and the image are either VISIBLE or GONE, so a hidden one takes no
            // layout space.
            cardTypeVisibility = showCardType ? View.VISIBLE : View.GONE;
            // Colour and drawable resources are resolved against the root view's context.
            titleColor = ContextCompat.getColor(getRoot().getContext(), titleColorRes);
            background = ContextCompat.getDrawable(getRoot().getContext(), backgroundRes);
            simplyGoVisibility = showSimplyGo ? View.VISIBLE : View.GONE;
            // The can value is formatted for canLabelText, while the cell's title, not the number,
            // goes into cardNumberText below.
            formattedCan = CanUtils.formatCardNumber(can);
        } else {
            formattedCan = null;
            hint = null;
            title = null;
            titleColor = 0;
            simplyGoVisibility = 0;
            cardTypeVisibility = 0;
        }
        // Mask 6 takes bits 1 and 2.
        long listenerDirty = 6L & flags;
        if ((flags & 5L) != 0L) {
            root.setBackground(background);
            TextViewBindingAdapter.setText(cardNumberText, title);
            cardNumberText.setTextColor(titleColor);
            TextViewBindingAdapter.setText(canLabelText, formattedCan);
            simplyGoImage.setVisibility(simplyGoVisibility);
            TextViewBindingAdapter.setText(hintText, hint);
            cardTypeText.setVisibility(cardTypeVisibility);
        }
        if (listenerDirty != 0L) {
            // A null listener is passed through as well, which replaces any previous one.
            cardView.setOnClickListener(listener);
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Id 5 is the cell, stored here with bit 0. Id 12 goes through setClickListener, and any
        // other id returns false.
        if (5 == variableId) {
            this.cell = (AbtCcCardCell) variable;
            synchronized(this) {
                dirtyFlags |= 1L;
            }
            notifyPropertyChanged(5);
            requestRebind();
        }
        else {
            if (12 != variableId) {
                return false;
            }
            setClickListener((View.OnClickListener) variable);
        }
        return true;
    }

    /**
     * Marks only bit 1, so the next pass rebinds the listener without recomputing the cell values.
     */
    public final void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(12);
        requestRebind();
    }
}
