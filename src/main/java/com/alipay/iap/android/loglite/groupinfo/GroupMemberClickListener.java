/*
 * Forwards a click on a group member row to the controller's listener, passing the cell bound at
 * construction.
 */
package com.alipay.iap.android.loglite.groupinfo;

import android.view.View;

import com.thoughtworks.ezlink.workflows.family.groupinfo.EpoxyGroupInfoController;
import com.thoughtworks.ezlink.workflows.family.groupinfo.GroupInfoEpoxyListener;
import com.thoughtworks.ezlink.workflows.family.groupinfo.GroupInfoMemberCell;

public final class GroupMemberClickListener implements View.OnClickListener {
    public final int mode;
    public final EpoxyGroupInfoController controller;
    public final GroupInfoMemberCell cell;

    public GroupMemberClickListener(EpoxyGroupInfoController epoxyGroupInfoController, GroupInfoMemberCell groupInfoMemberCell, int mode) {
        this.mode = mode;
        this.controller = epoxyGroupInfoController;
        this.cell = groupInfoMemberCell;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Both branches run the same code, so mode does not change behaviour. The listener is read
        // from the controller on each click and must be a GroupInfoEpoxyListener, or the cast
        // throws.
        switch (mode) {
            case 0:
                ((GroupInfoEpoxyListener) controller.getListener()).onMemberClicked(cell);
                return;
            default:
                ((GroupInfoEpoxyListener) controller.getListener()).onMemberClicked(cell);
                return;
        }
    }
}
