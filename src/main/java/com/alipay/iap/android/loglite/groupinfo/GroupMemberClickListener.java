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
        int i = this.mode;
        GroupInfoMemberCell groupInfoMemberCell = this.cell;
        EpoxyGroupInfoController epoxyGroupInfoController = this.controller;
        switch (i) {
            case 0:
                ((GroupInfoEpoxyListener) epoxyGroupInfoController.getListener()).onMemberClicked(groupInfoMemberCell);
                return;
            default:
                ((GroupInfoEpoxyListener) epoxyGroupInfoController.getListener()).onMemberClicked(groupInfoMemberCell);
                return;
        }
    }
}
