package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

/**
 * Keeps each clicked view so unbind can detach its listener. The fragment stays referenced until
 * unbind.
 */
public final class AbtCardDetailFragment_ViewBinding implements Unbinder {
    public AbtCardDetailFragment target;
    public View autoTopUpView;
    public View blockedTipView;
    public View travelConsentTipView;
    public View infoIconView;
    public View infoLabelView;
    public View visibleSwitchView;
    public View topupView;
    public View balanceStatusTipView;
    public View renameView;
    public View addToAccountView;
    public View addCardTipView;
    public View disableAddTipView;

    @UiThread
    public AbtCardDetailFragment_ViewBinding(AbtCardDetailFragment abtCardDetailFragment, View view) {
        this.target = abtCardDetailFragment;
        // findRequiredView fails when the id is absent, so all twelve ids must exist in the
        // fragment's layout.
        View autoTopUp = Utils.findRequiredView(view, R.id.auto_topup, "method 'autoTopUp'");
        this.autoTopUpView = autoTopUp;
        autoTopUp.setOnClickListener(new AbtCardDetailFragment_ViewBinding$1(abtCardDetailFragment));
        View blockedTip = Utils.findRequiredView(view, R.id.blocked_tip, "method 'onBlockedTipOnclick'");
        this.blockedTipView = blockedTip;
        blockedTip.setOnClickListener(new AbtCardDetailFragment_ViewBinding$2(abtCardDetailFragment));
        View travelConsentTip = Utils.findRequiredView(view, R.id.travel_consent_tip, "method 'onTravelConsentTipOnclick'");
        this.travelConsentTipView = travelConsentTip;
        travelConsentTip.setOnClickListener(new AbtCardDetailFragment_ViewBinding$3(abtCardDetailFragment));
        View infoIcon = Utils.findRequiredView(view, R.id.info_icon, "method 'changeBalanceInfoVisibility'");
        this.infoIconView = infoIcon;
        infoIcon.setOnClickListener(new AbtCardDetailFragment_ViewBinding$4(abtCardDetailFragment));
        // The info label and info icon both call changeBalanceInfoVisibility, so tapping either
        // toggles the same state.
        View infoLabel = Utils.findRequiredView(view, R.id.info_label, "method 'changeBalanceInfoVisibility'");
        this.infoLabelView = infoLabel;
        infoLabel.setOnClickListener(new AbtCardDetailFragment_ViewBinding$5(abtCardDetailFragment));
        View visibleSwitch = Utils.findRequiredView(view, R.id.visible_switch, "method 'changeEstimatedFareVisibility'");
        this.visibleSwitchView = visibleSwitch;
        visibleSwitch.setOnClickListener(new AbtCardDetailFragment_ViewBinding$6(abtCardDetailFragment));
        View topup = Utils.findRequiredView(view, R.id.topup, "method 'handleTopup'");
        this.topupView = topup;
        topup.setOnClickListener(new AbtCardDetailFragment_ViewBinding$7(abtCardDetailFragment));
        // The balance status tip shares handleTopup with the topup button.
        View balanceStatusTip = Utils.findRequiredView(view, R.id.balance_status_tip, "method 'handleTopup'");
        this.balanceStatusTipView = balanceStatusTip;
        balanceStatusTip.setOnClickListener(new AbtCardDetailFragment_ViewBinding$8(abtCardDetailFragment));
        View rename = Utils.findRequiredView(view, R.id.rename, "method 'handleRename'");
        this.renameView = rename;
        rename.setOnClickListener(new AbtCardDetailFragment_ViewBinding$9(abtCardDetailFragment));
        View addToAccount = Utils.findRequiredView(view, R.id.add_to_account, "method 'clickAddToAccount'");
        this.addToAccountView = addToAccount;
        addToAccount.setOnClickListener(new AbtCardDetailFragment_ViewBinding$10(abtCardDetailFragment));
        View addCardTip = Utils.findRequiredView(view, R.id.add_card_tip, "method 'clickAddCardTip'");
        this.addCardTipView = addCardTip;
        addCardTip.setOnClickListener(new AbtCardDetailFragment_ViewBinding$11(abtCardDetailFragment));
        View disableAddTip = Utils.findRequiredView(view, R.id.disable_add_tip, "method 'clickDisableAddTip'");
        this.disableAddTipView = disableAddTip;
        disableAddTip.setOnClickListener(new AbtCardDetailFragment_ViewBinding$12(abtCardDetailFragment));
    }

    @Override
    public final void unbind() {
        // Calling unbind twice throws, since target is already null.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Each listener holds the fragment, so it is detached before the view field is dropped. A
        // listener left set would keep the fragment reachable through its view.
        this.target = null;
        this.autoTopUpView.setOnClickListener(null);
        this.autoTopUpView = null;
        this.blockedTipView.setOnClickListener(null);
        this.blockedTipView = null;
        this.travelConsentTipView.setOnClickListener(null);
        this.travelConsentTipView = null;
        this.infoIconView.setOnClickListener(null);
        this.infoIconView = null;
        this.infoLabelView.setOnClickListener(null);
        this.infoLabelView = null;
        this.visibleSwitchView.setOnClickListener(null);
        this.visibleSwitchView = null;
        this.topupView.setOnClickListener(null);
        this.topupView = null;
        this.balanceStatusTipView.setOnClickListener(null);
        this.balanceStatusTipView = null;
        this.renameView.setOnClickListener(null);
        this.renameView = null;
        this.addToAccountView.setOnClickListener(null);
        this.addToAccountView = null;
        this.addCardTipView.setOnClickListener(null);
        this.addCardTipView = null;
        this.disableAddTipView.setOnClickListener(null);
        this.disableAddTipView = null;
    }
}
