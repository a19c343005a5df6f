/*
 * Declares the abstract binding for one inbox message row. It exposes the title, date, content and
 * unread-dot views and holds two inputs, an indicator number and a message, which subclasses store
 * through setIndicator and setMsg.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.workflows.main.msgcenter.model.NotificationMsg;

public abstract class InboxListItemBinding extends ViewDataBinding {
    public static final int ZERO;

    public final TextView titleTv;
    public final TextView dateTv;
    public final TextView contentTv;
    public final ImageView unreadDot;
    /**
     * The implementation below treats null and 0 alike, as no indicator.
     */
    public Integer mIndicator;
    public NotificationMsg mMsg;

    static {
        ZERO = 0;
    }

    public InboxListItemBinding(Object _bindingComponent, View _root
        , TextView titleTv
        , TextView dateTv
        , TextView contentTv
        , ImageView unreadDot
    ) {
        super(_bindingComponent, _root, 0);
        this.titleTv = titleTv;
        this.dateTv = dateTv;
        this.contentTv = contentTv;
        this.unreadDot = unreadDot;
    }
    public abstract void setIndicator(Integer indicator);

    public abstract void setMsg(NotificationMsg msg);
}
