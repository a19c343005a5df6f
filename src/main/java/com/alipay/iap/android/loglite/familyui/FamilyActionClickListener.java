/*
 * Click listener that routes a click to one of eleven static EpoxyFamilyController handlers,
 * passing each the bound cell, the controller and the clicked view. The handler is fixed at
 * construction by actionId. The two-argument constructor sets 10, which falls to the default
 * branch and calls onCreateGroupClick. The three-argument constructor accepts any id.
 */
package com.alipay.iap.android.loglite.familyui;

import android.view.View;

import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.BaseCell;
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.EpoxyFamilyController;

public final class FamilyActionClickListener implements View.OnClickListener {

    public final BaseCell cell;
    public final EpoxyFamilyController controller;
    // Selects which controller handler runs on click
    public final int actionId;

    /**
     * Cell comes first here and actionId is always 10.
     */
    public FamilyActionClickListener(BaseCell cell, EpoxyFamilyController controller) {
        this.actionId = 10;
        this.cell = cell;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                EpoxyFamilyController.onCardClick(cell, controller, view);
                break;
            case 1:
                EpoxyFamilyController.onCcCardClick(cell, controller, view);
                break;
            case 2:
                EpoxyFamilyController.onAcceptInvitationClick(cell, controller, view);
                break;
            case 3:
                EpoxyFamilyController.onDeclineInvitationClick(cell, controller, view);
                break;
            case 4:
                EpoxyFamilyController.onFamilyGroupPageModeClick(cell, controller, view);
                break;
            case 5:
                EpoxyFamilyController.onCellIdSecondaryClick(cell, controller, view);
                break;
            case 6:
                EpoxyFamilyController.onFamilyGroupInfoClick(cell, controller, view);
                break;
            case 7:
                EpoxyFamilyController.onMemberNotificationClick(cell, controller, view);
                break;
            case 8:
                EpoxyFamilyController.onMemberClick(cell, controller, view);
                break;
            case 9:
                EpoxyFamilyController.onCellIdClick(cell, controller, view);
                break;
            // Any id outside 0 to 9, including the 10 set by the two-argument constructor, reaches
            // onCreateGroupClick.
            default:
                EpoxyFamilyController.onCreateGroupClick(cell, controller, view);
        }
    }

    /**
     * Controller comes before cell here, the reverse of the other constructor; because the two
     * types differ, swapping them is a compile error rather than a silent mix-up.
     */
    public FamilyActionClickListener(EpoxyFamilyController controller, BaseCell cell, int actionId) {
        this.actionId = actionId;
        this.controller = controller;
        this.cell = cell;
    }
}
