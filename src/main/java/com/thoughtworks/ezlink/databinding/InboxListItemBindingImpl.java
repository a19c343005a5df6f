/*
 * Binds one inbox message row. setMsg and setIndicator store a value, set a dirty bit, notify
 * listeners and queue a rebind; executeBindings later reads both values and updates only the views
 * tied to the bits that are set. The message drives the title, date, HTML content and a grey or
 * blue dot. The indicator picks the dp_18 or dp_8 top padding. setVariable routes id 23 and id 7
 * to the two setters.
 */
package com.thoughtworks.ezlink.databinding;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.workflows.main.msgcenter.model.NotificationMsg;

public class InboxListItemBindingImpl extends InboxListItemBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the arrow view has a table entry, at slot 5; slots 0 to 4 are the views that
        // executeBindings writes to.
        sViewsWithIds.put(R.id.arrow_im, 5);
    }
    public final ConstraintLayout mboundView0;

    public InboxListItemBindingImpl(View root) {
        this(root, mapBindings(null, root, 6, null, sViewsWithIds));
    }
    private InboxListItemBindingImpl(View root, Object[] bindings) {
        super(null, root
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (ImageView) bindings[1]
            );
        this.titleTv.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.dateTv.setTag(null);
        this.contentTv.setTag(null);
        this.unreadDot.setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x4 alone sets up a full pass, because executeBindings() tests masks 0x5 and 0x6 and both
                // include it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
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
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (23 == variableId) {
            // A non-Integer value throws ClassCastException; null passes through and is later
            // treated as no indicator.
            setIndicator((Integer) variable);
        }
        else if (7 == variableId) {
            setMsg((NotificationMsg) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setMsg(NotificationMsg Msg) {
        this.mMsg = Msg;
        synchronized(this) {
            // Bit 0x2 marks the message as changed, and executeBindings() picks it up through mask 0x6.
            mDirtyFlags |= 0x2L;
        }
        // Listeners receive id 7, the same id that setVariable() routes to setMsg.
        notifyPropertyChanged(7);
        requestRebind();
    }
    @Override
    public final void setIndicator(Integer Indicator) {
        this.mIndicator = Indicator;
        synchronized(this) {
            // Bit 0x1 marks the indicator as changed, and executeBindings() picks it up through mask 0x5.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a setter called during this pass sets
            // fresh bits and queues another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer indicator = mIndicator;
        NotificationMsg msg = mMsg;

        float paddingTop;
        if ((dirtyFlags & 0x5L) != 0) {
            // Null and 0 both count as no indicator and select dp_18; any other value, such as 3,
            // selects dp_8.
            boolean noIndicator = indicator == null || indicator.intValue() == 0;
            dirtyFlags |= noIndicator ? 0x40L : 0x20L;
            paddingTop = mboundView0.getResources().getDimension(noIndicator ? R.dimen.dp_18 : R.dimen.dp_8);
        }
        else {
            paddingTop = 0.0F;
        }

        String msgContent = null;
        CharSequence contentText = null;
        String msgDate;
        String msgTitle;
        Drawable dotDrawable;
        if ((dirtyFlags & 0x6L) != 0) {
            boolean msgHasRead;
            // A null message sets all three texts to null and shows the blue dot, because
            // msgHasRead falls back to false.
            if (msg != null) {
                msgDate = msg.getDate();
                msgHasRead = msg.getHasRead();
                msgContent = msg.getContent();
                msgTitle = msg.getTitle();
                // Content is parsed as HTML, so markup in the message shows as styled text instead
                // of raw tags.
                contentText = Html.fromHtml(msgContent);
            }
            else {
                msgHasRead = false;
                msgDate = null;
                msgTitle = null;
            }
            dirtyFlags |= msgHasRead ? 0x10L : 0x8L;
            // Read messages get the grey dot and unread ones the blue dot, loaded through the dot
            // view's context.
            dotDrawable = AppCompatResources.getDrawable(unreadDot.getContext(),
                    msgHasRead ? R.drawable.msg_center_unread_dot_grey : R.drawable.msg_center_unread_dot_blue);
        }
        else {
            msgDate = null;
            msgTitle = null;
            dotDrawable = null;
        }

        // Texts and dot are written only when the message changed or a full pass was requested; an
        // indicator-only change leaves them alone.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(titleTv, msgTitle);
            TextViewBindingAdapter.setText(dateTv, msgDate);
            TextViewBindingAdapter.setText(contentTv, contentText);
            unreadDot.setImageDrawable(dotDrawable);
        }
        // Padding is written only when the indicator changed or a full pass was requested, and
        // left, right and bottom padding are kept as they were.
        if ((dirtyFlags & 0x5L) != 0) {
            // Round to pixels, keeping at least one pixel for any non-zero size.
            int topPadding = (int) (0.5F + paddingTop);
            if (topPadding == 0) {
                // For example, 0.3px gives (int) 0.8, which is 0, and becomes 1; -0.3px becomes
                // -1; 0 stays 0.
                topPadding = paddingTop == 0.0F ? 0 : paddingTop > 0.0F ? 1 : -1;
            }
            mboundView0.setPadding(mboundView0.getPaddingLeft(), topPadding,
                    mboundView0.getPaddingRight(), mboundView0.getPaddingBottom());
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
