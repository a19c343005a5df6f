/*
 * Abstract base for a group invitation row binding: it keeps the title, message and action text
 * views, plus the invitation cell and two click listeners that an implementation reads when
 * binding.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.GroupInvitationCell;

public abstract class EpoxyGroupInvitationBinding extends ViewDataBinding {
    public final TextView titleText;
    public final TextView messageText;
    public final TextView actionText;

    public GroupInvitationCell mInvitationCell;

    public View.OnClickListener mAcceptClickListener;

    public View.OnClickListener mDeclineClickListener;

    public EpoxyGroupInvitationBinding(Object _bindingComponent, View _root, TextView titleText, TextView messageText, TextView actionText) {
        // Passes 0 local fields, so no observable fields are tracked.
        super(_bindingComponent, _root, 0);
        this.titleText = titleText;
        this.messageText = messageText;
        this.actionText = actionText;
    }
}
