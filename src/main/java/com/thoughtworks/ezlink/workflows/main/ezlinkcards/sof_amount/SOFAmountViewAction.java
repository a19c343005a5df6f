/*
 * Handles the amount screen's two-argument error callbacks, with handlerType choosing the
 * reaction. Type 0 hides the content page and shows the retry page; any other type shows the
 * String second argument as a dismissible error bar over the activity's content view. In both
 * cases the first argument is unboxed as an Integer and its value is not used further.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.sof_amount;

import android.view.View;
import android.view.ViewGroup;

import com.thoughtworks.ezlink.base.functors.Action2;
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView;

public class SOFAmountViewAction implements Action2{
     public final int handlerType;
     public final SOFAmountContract.SOFAmountView view;

    public SOFAmountViewAction(SOFAmountContract.SOFAmountView view, int handlerType) {
        this.handlerType = handlerType;
        this.view = view;
    }

    @Override
    public final void apply(Object obj, Object obj1) {
        SOFAmountContract.SOFAmountView amountView = this.view;
        switch (this.handlerType) {
            case 0:
                // A first argument that is not an Integer throws ClassCastException here, before
                // any view changes.
                int intValue = ((Integer) obj).intValue();
                String str = (String) obj1;
                SOFAmountFragment fragment = (SOFAmountFragment) amountView;
                fragment.contentPage.setVisibility(View.GONE);
                fragment.retryPage.setVisibility(View.VISIBLE);
                return;
            default:
                int intValue2 = ((Integer) obj).intValue();
                // The bar is attached to the activity's android.R.id.content view, so
                // requireActivity throws if the fragment is detached.
                NotificationBarsView.Companion.showMessagesWithDismiss(
                        (ViewGroup)((SOFAmountFragment) amountView)
                                .requireActivity().getWindow().getDecorView().findViewById(android.R.id.content),
                        new String[]{(String) obj1}, NotificationBarsView.errorLayoutRes, NotificationBarsView.mediumOffset);
        }}
}
