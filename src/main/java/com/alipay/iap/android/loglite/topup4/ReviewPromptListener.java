/*
 * Handles dialog button clicks on the NFC top-up screen. Type 0 requests an in-app review through
 * AppReviewUtil, and any other type shows the feedback dialog. Both paths pass the current time in
 * milliseconds to userProfileDataSource.b0.
 */
package com.alipay.iap.android.loglite.topup4;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.thoughtworks.ezlink.utils.AppReviewUtil;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc.TopUpToNFCFragment;

public final class ReviewPromptListener implements DialogInterface.OnClickListener {
    /**
     * Only 0 selects the review branch; every other value takes the feedback branch.
     */
    public final int type;
    public final TopUpToNFCFragment fragment;
    public final Activity activity;

    public ReviewPromptListener(TopUpToNFCFragment topUpToNFCFragment, FragmentActivity fragmentActivity, int i) {
        this.type = i;
        this.fragment = topUpToNFCFragment;
        this.activity = fragmentActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The two branches order their steps differently: the review branch records the time after
        // requesting the review, and the feedback branch records it before showing the dialog.
        switch (this.type) {
            case 0:
                int zero = TopUpToNFCFragment.ZERO;
                this.fragment.getClass();
                AppReviewUtil.requestReview(this.activity);
                this.fragment.userProfileDataSource.b0(System.currentTimeMillis());
                return;
            default:
                this.fragment.userProfileDataSource.b0(System.currentTimeMillis());
                AppReviewUtil.showFeedbackDialog(this.activity);
                return;
        }
    }
}
