/*
 * Serves two callback roles chosen by the constructor argument. As an RxJava Consumer it opens the
 * top-up screen for a wallet entity. As an Action2 it handles a failed payment reported as an
 * integer code and a message. Both paths cast owner, so the object passed in decides which of the
 * two may be called. In the failure path each branch first hides the merchant fragment's progress
 * indicator. It then ends the flow with a notice on the event bus, shows an inline error bar, or
 * pushes the failure fragment that offers a retry.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.merchant;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.functors.Action2;
import com.thoughtworks.ezlink.data.source.eventbus.NoticedEvent;
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity;
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView;
import com.thoughtworks.ezlink.utils.EventBus;
import com.thoughtworks.ezlink.utils.UiUtils;
import com.thoughtworks.ezlink.workflows.main.ewallet.topup.EWalletTopUpActivity;

import io.reactivex.functions.Consumer;

/**
 * What owner is depends on which callback runs. accept needs an Activity and apply needs an
 * EWalletMerchantPresenter.PayObserver. Any other owner throws ClassCastException.
 */
public final class MerchantPaymentCallback implements Action2, Consumer {

    /**
     * Held as Object because its real type depends on the role; see the class comment.
     */
    public final Object owner;

    public MerchantPaymentCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object item) {
        Activity activity = (Activity) this.owner;
        // item must be an EWalletEntity, otherwise this throws ClassCastException.
        EWalletEntity entity = (EWalletEntity) item;
        activity.startActivity(EWalletTopUpActivity.Companion.newIntent(activity, entity));
    }

    // Handles a failed payment: code 3 is a timeout, code 2 shows an inline error, anything else opens the failure screen
    @Override
    public final void apply(Object code, Object message) {
        EWalletMerchantPresenter.PayObserver tmpPresenter = (EWalletMerchantPresenter.PayObserver) this.owner;
        Integer errorCode = (Integer) code;
        String errorMessage = (String) message;
        // Unboxing here throws NullPointerException if code is null.
        int codeValue = errorCode;
        EWalletMerchantPresenter presenter = tmpPresenter.presenter;
        // On timeout the activity is finished first, so the notice is published on the event bus
        // subject instead of being shown on this screen.
        if (codeValue == 3) {
            EWalletMerchantFragment fragment = (EWalletMerchantFragment) presenter.fragment;
            fragment.setProgressVisible(false);
            fragment.getActivity().finish();
            EventBus eventBus = fragment.eventBus;
            NoticedEvent event = new NoticedEvent(fragment.getString(R.string.timeout_when_digital_wallet_popup_or_pay),
                    NoticedEvent.Type.COMMON);
            eventBus.subject.onNext(event);
        } else if (errorCode.intValue() == 2) {
            ((EWalletMerchantFragment) presenter.fragment).setProgressVisible(false);
            Fragment fragment = (EWalletMerchantFragment) presenter.fragment;
            Activity activity = fragment.getActivity();
            if (activity != null) {
                View currentFocus = activity.getCurrentFocus();
                if (currentFocus != null) {
                    // The 50 ms delayed task is posted only when both the activity and a focused
                    // view exist.
                    currentFocus.postDelayed(new com.alipay.iap.android.loglite.r.a(22, activity, currentFocus), 50L);
                }
            }
            // With code 2 the message appears in a notification bar inside content_frame, and the
            // user stays on the merchant screen.
            NotificationBarsView.showErrorMessages((ViewGroup) fragment.getActivity().getWindow().getDecorView()
                    .findViewById(R.id.content_frame), new String[]{errorMessage});
        } else {
            ((EWalletMerchantFragment) presenter.fragment).setProgressVisible(false);
            Fragment fragment = (EWalletMerchantFragment) presenter.fragment;
            Activity activity = fragment.getActivity();
            if (activity != null) {
                View currentFocus = activity.getCurrentFocus();
                if (currentFocus != null) {
                    currentFocus.postDelayed(new com.alipay.iap.android.loglite.r.a(22, activity, currentFocus), 50L);
                }
            }
            FragmentActivity hostActivity = fragment.getActivity();
            // For any other code, only an EWalletMerchantActivity host logs the failure event and
            // gets the failure screen; other hosts just lose the progress indicator.
            if (hostActivity instanceof EWalletMerchantActivity) {
                EWalletMerchantActivity merchantActivity = (EWalletMerchantActivity) hostActivity;
                merchantActivity.analytics.logSimpleEvent("Wallet_scan_to_pay_fail");
                // The tag check keeps a repeated failure from stacking another failure screen. For
                // example, two code-1 failures in a row log two events but add one screen.
                if (merchantActivity.getSupportFragmentManager().findFragmentByTag("EWalletPaymentFailFragment") == null) {
                    Fragment failFragment = new EWalletPaymentFailFragment();
                    Bundle bundle = new Bundle();
                    // The message is stored under "extra_wallet_qr_detail", the key
                    // EWalletPaymentFailFragment reads it from; a null message makes that screen
                    // show its generic text.
                    bundle.putString("extra_wallet_qr_detail", errorMessage);
                    failFragment.setArguments(bundle);
                    UiUtils.addFragmentToBackStack(merchantActivity.getSupportFragmentManager(), failFragment,
                            android.R.id.content, "EWalletPaymentFailFragment");
                }
            }
        }

    }
}
