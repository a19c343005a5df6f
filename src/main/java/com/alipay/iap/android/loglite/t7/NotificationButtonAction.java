/*
 * Builds a Function0 callback for a notification dialog button that routes one action string
 * through NotificationHelper. Each constructor fixes the action once. invoke then sends
 * family-invitation messages to the invitation screen and every other message to the general
 * action handler. When the action differs from the message's own positive action, the handler gets
 * a substitute NotificationData.
 */
package com.alipay.iap.android.loglite.t7;

import android.app.Activity;

import com.thoughtworks.ezlink.models.notification.NotificationData;
import com.thoughtworks.ezlink.models.payment.OtherActions;
import com.thoughtworks.ezlink.workflows.notification.NotificationHelper;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A general notification dialog's button: the positive one runs the message's action (a family
 * invitation is accepted), the neutral one runs the first other action (e.g. "Decline").
 */
public final class NotificationButtonAction implements Function0<Unit> {
    private final Activity activity;
    private final NotificationData data;
    private final String action;

    public NotificationButtonAction(Activity activity, NotificationData data, String positiveAction, int kind) {
        this.activity = activity;
        this.data = data;
        this.action = positiveAction;
    }

    /**
     * otherActions must hold at least one entry, because get(0) throws on an empty list.
     */
    public NotificationButtonAction(List<OtherActions> otherActions, NotificationData data, Activity activity) {
        this.activity = activity;
        this.data = data;
        String other = otherActions.get(0).getAction();
        // An invitation message whose first other action has the key "Decline" becomes
        // FA_DECLINE_INVITATION. Any other case keeps that action's own action string.
        this.action = "FA_ACCEPT_INVITATION".equals(data.positiveAction) && "Decline".equals(otherActions.get(0).getKey())
                ? "FA_DECLINE_INVITATION" : other;
    }

    @Override
    public Unit invoke() {
        if ("FA_ACCEPT_INVITATION".equals(data.positiveAction)) {
            // Invitation messages open the invitation screen with this button's action, accept or
            // decline, together with the message's invitation.
            NotificationHelper.openFamilyInvitation(activity, action, data.familyGroupInvitation);
        } else {
            NotificationData actionData = data;
            // A different, non-null action gets a fresh NotificationData holding only that action
            // and the read flag, so the helper does not act on the message's own positive action.
            // A null or equal action reuses the message.
            if (action != null && !action.equals(data.positiveAction)) {
                actionData = new NotificationData();
                actionData.positiveAction = action;
                actionData.needMarkRead = data.needMarkRead;
            }
            NotificationHelper.handleNotificationAction(activity, actionData, action);
        }
        return Unit.INSTANCE;
    }
}
