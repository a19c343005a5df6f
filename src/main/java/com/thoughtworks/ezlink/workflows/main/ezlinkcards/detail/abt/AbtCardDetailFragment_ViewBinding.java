/*
 * Wires twelve views in an AbtCardDetailFragment's layout to click handlers on that fragment, and
 * undoes that wiring on unbind. The constructor finds each view by id, keeps it in a field, and
 * attaches a DebouncingOnClickListener subclass that holds the fragment and calls one fragment
 * method. Two pairs share a handler: the info icon and info label both call
 * changeBalanceInfoVisibility, and the top-up view and balance status tip both call handleTopup.
 * unbind must follow the constructor and works only once; it detaches every listener and drops
 * every reference.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

public final class AbtCardDetailFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; it becomes null once unbind runs, and that null is how a repeat
     * call is detected.
     */
    public AbtCardDetailFragment target;
    /**
     * These view fields let unbind detach the same listeners the constructor attached. Each is set
     * in the constructor and nulled in unbind.
     */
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
        // findRequiredView throws, naming the quoted method, if the id is absent from the layout.
        // So all twelve ids must exist in any layout bound here; the string serves only that error
        // message.
        View autoTopUp = Utils.findRequiredView(view, R.id.auto_topup, "method 'autoTopUp'");
        this.autoTopUpView = autoTopUp;
        // Each view gets its own listener instance holding the fragment. Through these, the views
        // keep the fragment reachable until unbind removes the listeners.
        autoTopUp.setOnClickListener(new AutoTopUpClickListener(abtCardDetailFragment));
        View blockedTip = Utils.findRequiredView(view, R.id.blocked_tip, "method 'onBlockedTipOnclick'");
        this.blockedTipView = blockedTip;
        blockedTip.setOnClickListener(new BlockedTipClickListener(abtCardDetailFragment));
        View travelConsentTip = Utils.findRequiredView(view, R.id.travel_consent_tip, "method 'onTravelConsentTipOnclick'");
        this.travelConsentTipView = travelConsentTip;
        travelConsentTip.setOnClickListener(new TravelConsentTipClickListener(abtCardDetailFragment));
        View infoIcon = Utils.findRequiredView(view, R.id.info_icon, "method 'changeBalanceInfoVisibility'");
        this.infoIconView = infoIcon;
        infoIcon.setOnClickListener(new InfoIconClickListener(abtCardDetailFragment));
        // The label has its own listener class but runs the same fragment method as the info icon,
        // so a tap on either has the same effect.
        View infoLabel = Utils.findRequiredView(view, R.id.info_label, "method 'changeBalanceInfoVisibility'");
        this.infoLabelView = infoLabel;
        infoLabel.setOnClickListener(new InfoLabelClickListener(abtCardDetailFragment));
        View visibleSwitch = Utils.findRequiredView(view, R.id.visible_switch, "method 'changeEstimatedFareVisibility'");
        this.visibleSwitchView = visibleSwitch;
        visibleSwitch.setOnClickListener(new VisibleSwitchClickListener(abtCardDetailFragment));
        View topup = Utils.findRequiredView(view, R.id.topup, "method 'handleTopup'");
        this.topupView = topup;
        topup.setOnClickListener(new TopupClickListener(abtCardDetailFragment));
        // The balance status tip also calls handleTopup, giving a second view that leads to the
        // same handler as the top-up view.
        View balanceStatusTip = Utils.findRequiredView(view, R.id.balance_status_tip, "method 'handleTopup'");
        this.balanceStatusTipView = balanceStatusTip;
        balanceStatusTip.setOnClickListener(new BalanceStatusTipClickListener(abtCardDetailFragment));
        View rename = Utils.findRequiredView(view, R.id.rename, "method 'handleRename'");
        this.renameView = rename;
        rename.setOnClickListener(new RenameClickListener(abtCardDetailFragment));
        View addToAccount = Utils.findRequiredView(view, R.id.add_to_account, "method 'clickAddToAccount'");
        this.addToAccountView = addToAccount;
        addToAccount.setOnClickListener(new AddToAccountClickListener(abtCardDetailFragment));
        View addCardTip = Utils.findRequiredView(view, R.id.add_card_tip, "method 'clickAddCardTip'");
        this.addCardTipView = addCardTip;
        addCardTip.setOnClickListener(new AddCardTipClickListener(abtCardDetailFragment));
        View disableAddTip = Utils.findRequiredView(view, R.id.disable_add_tip, "method 'clickDisableAddTip'");
        this.disableAddTipView = disableAddTip;
        disableAddTip.setOnClickListener(new DisableAddTipClickListener(abtCardDetailFragment));
    }

    @Override
    public final void unbind() {
        // Because target is nulled first, a second unbind stops here with an exception rather than
        // calling setOnClickListener on view fields that are already null.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Each listener is removed before its field is cleared. The removal is what stops clicks
        // made after unbind from reaching the fragment.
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

    /**
     * Calls autoTopUp on the fragment. DebouncingOnClickListener decides which clicks reach
     * doClick, filtering out rapid repeats before the fragment is called.
     */
    static class AutoTopUpClickListener extends DebouncingOnClickListener {
        public final AbtCardDetailFragment fragment;

        public AutoTopUpClickListener(AbtCardDetailFragment abtCardDetailFragment) {
            this.fragment = abtCardDetailFragment;
        }

        @Override
        public final void doClick(View view) {
            this.fragment.autoTopUp();
        }
    }

    /**
     * Calls onBlockedTipOnclick. Like the other listener classes here, it ignores the clicked view
     * and uses only the fragment captured at construction.
     */
    static class BlockedTipClickListener extends DebouncingOnClickListener {
        public final AbtCardDetailFragment fragment;

        public BlockedTipClickListener(AbtCardDetailFragment abtCardDetailFragment) {
            this.fragment = abtCardDetailFragment;
        }

        @Override
        public final void doClick(View view) {
            this.fragment.onBlockedTipOnclick();
        }
    }

    /**
     * Sends taps on the travel consent tip to onTravelConsentTipOnclick.
     */
    static class TravelConsentTipClickListener extends DebouncingOnClickListener {
        public final AbtCardDetailFragment fragment;

        public TravelConsentTipClickListener(AbtCardDetailFragment abtCardDetailFragment) {
            this.fragment = abtCardDetailFragment;
        }

        @Override
        public final void doClick(View view) {
            this.fragment.onTravelConsentTipOnclick();
        }
    }

    /**
     * Calls changeBalanceInfoVisibility for the info icon. It is identical to
     * InfoLabelClickListener apart from the view it is attached to.
     */
    static class InfoIconClickListener extends DebouncingOnClickListener {
        public final AbtCardDetailFragment fragment;

        public InfoIconClickListener(AbtCardDetailFragment abtCardDetailFragment) {
            this.fragment = abtCardDetailFragment;
        }

        @Override
        public final void doClick(View view) {
            this.fragment.changeBalanceInfoVisibility();
        }
    }

    /**
     * Label counterpart of InfoIconClickListener; it runs the same changeBalanceInfoVisibility
     * call.
     */
    static class InfoLabelClickListener extends DebouncingOnClickListener {
        public final AbtCardDetailFragment fragment;

        public InfoLabelClickListener(AbtCardDetailFragment abtCardDetailFragment) {
            this.fragment = abtCardDetailFragment;
        }

        @Override
        public final void doClick(View view) {
            this.fragment.changeBalanceInfoVisibility();
        }
    }

    /**
     * Runs changeEstimatedFareVisibility on a click of the visible switch. The trigger is the
     * click event, not a checked-state listener.
     */
    static class VisibleSwitchClickListener extends DebouncingOnClickListener {
        public final AbtCardDetailFragment fragment;

        public VisibleSwitchClickListener(AbtCardDetailFragment abtCardDetailFragment) {
            this.fragment = abtCardDetailFragment;
        }

        @Override
        public final void doClick(View view) {
            this.fragment.changeEstimatedFareVisibility();
        }
    }

    /**
     * Calls handleTopup for the top-up view.
     */
    static class TopupClickListener extends DebouncingOnClickListener {
        public final AbtCardDetailFragment fragment;

        public TopupClickListener(AbtCardDetailFragment abtCardDetailFragment) {
            this.fragment = abtCardDetailFragment;
        }

        @Override
        public final void doClick(View view) {
            this.fragment.handleTopup();
        }
    }

    /**
     * Also calls handleTopup, here for the balance status tip. Any change to top-up behaviour in
     * the fragment therefore affects both views.
     */
    static class BalanceStatusTipClickListener extends DebouncingOnClickListener {
        public final AbtCardDetailFragment fragment;

        public BalanceStatusTipClickListener(AbtCardDetailFragment abtCardDetailFragment) {
            this.fragment = abtCardDetailFragment;
        }

        @Override
        public final void doClick(View view) {
            this.fragment.handleTopup();
        }
    }

    /**
     * Calls handleRename when the rename view is clicked.
     */
    static class RenameClickListener extends DebouncingOnClickListener {
        public final AbtCardDetailFragment fragment;

        public RenameClickListener(AbtCardDetailFragment abtCardDetailFragment) {
            this.fragment = abtCardDetailFragment;
        }

        @Override
        public final void doClick(View view) {
            this.fragment.handleRename();
        }
    }

    /**
     * Calls clickAddToAccount for the add-to-account view.
     */
    static class AddToAccountClickListener extends DebouncingOnClickListener {
        public final AbtCardDetailFragment fragment;

        public AddToAccountClickListener(AbtCardDetailFragment abtCardDetailFragment) {
            this.fragment = abtCardDetailFragment;
        }

        @Override
        public final void doClick(View view) {
            this.fragment.clickAddToAccount();
        }
    }

    /**
     * Calls clickAddCardTip for taps on the add card tip.
     */
    static class AddCardTipClickListener extends DebouncingOnClickListener {
        public final AbtCardDetailFragment fragment;

        public AddCardTipClickListener(AbtCardDetailFragment abtCardDetailFragment) {
            this.fragment = abtCardDetailFragment;
        }

        @Override
        public final void doClick(View view) {
            this.fragment.clickAddCardTip();
        }
    }

    /**
     * Calls clickDisableAddTip for taps on the disable-add tip, the last of the twelve bindings
     * the constructor sets up.
     */
    static class DisableAddTipClickListener extends DebouncingOnClickListener {
        public final AbtCardDetailFragment fragment;

        public DisableAddTipClickListener(AbtCardDetailFragment abtCardDetailFragment) {
            this.fragment = abtCardDetailFragment;
        }

        @Override
        public final void doClick(View view) {
            this.fragment.clickDisableAddTip();
        }
    }
}
