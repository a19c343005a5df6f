/*
 * Abstract binding that carries three bindable variables, typed as a CampaignViewModel, a
 * TermsConditionView and a CampaignActivity, alongside seven views fixed at construction. It
 * reserves one observable local field slot with ViewDataBinding, so an implementation can watch
 * one observable value. The variable fields are public and not final; here they only start as
 * null, and the abstract setters are the declared way to supply them.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.CampaignActivity;
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.CampaignViewModel;
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.view.TermsConditionView;

public abstract class CampaignActivityBinding extends ViewDataBinding {

    public CampaignViewModel mViewModel;

    public TermsConditionView mTermsConditionView;

    public CampaignActivity mActivity;

    public final SimpleDraweeView thumbnailImage;

    public final ImageView closeIcon;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView descriptionText;

    public final TextView footerText;

    public final TextView actionText;

    /**
     * Five TextView parameters share a type, so argument order alone decides which text view fills
     * which field.
     */
    public CampaignActivityBinding(Object _bindingComponent, View _root,
            SimpleDraweeView thumbnailImage, ImageView closeIcon, TextView titleText,
            TextView subtitleText, TextView descriptionText, TextView footerText,
            TextView actionText) {
        super(_bindingComponent, _root, 1);
        this.thumbnailImage = thumbnailImage;
        this.closeIcon = closeIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.footerText = footerText;
        this.actionText = actionText;
    }

    /**
     * Sets the viewModel
     * @param viewModel the viewModel
     */
    public abstract void setViewModel(CampaignViewModel viewModel);

    /**
     * Sets the termsConditionView
     * @param termsConditionView the termsConditionView
     */
    public abstract void setTermsConditionView(TermsConditionView termsConditionView);

    /**
     * Sets the activity
     * @param activity the activity
     */
    public abstract void setActivity(CampaignActivity activity);

}
