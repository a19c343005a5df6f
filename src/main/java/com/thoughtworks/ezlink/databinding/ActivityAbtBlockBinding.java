/*
 * Abstract data-binding base for the card-blocking screen. It keeps the eight views that the
 * generated subclass resolves from the layout, and the current AbtBlockViewModel. The subclass
 * passes the views through the constructor and implements setModel, which stores the model and
 * triggers a rebind.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.thoughtworks.ezlink.ui.button.LoadingButton2;
import com.thoughtworks.ezlink.ui.options.ChoiceBannerView;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.AbtBlockViewModel;

public abstract class ActivityAbtBlockBinding extends ViewDataBinding {
    public final LoadingButton2 actionButton;

    public final TextView hintText;

    public final ChoiceBannerView bannerView;

    public final TextView descriptionText;

    public final RecyclerView recyclerView;

    public final TextView footnoteText;

    public final TextView bottomText;

    public final Toolbar toolbar;

    /**
     * Use setModel rather than assigning this public field directly. A direct assignment changes
     * the reference but raises no dirty bit, so the views keep showing the old model's values
     * until something else triggers a full rebind.
     */
    public AbtBlockViewModel model;

    public ActivityAbtBlockBinding(Object _bindingComponent, View _root,
                                      LoadingButton2 actionButton, TextView hintText, ChoiceBannerView bannerView,
                                      TextView descriptionText, RecyclerView recyclerView, TextView footnoteText,
                                      TextView bottomText, Toolbar toolbar) {
        // 7 is the number of observed local fields. It must match localFieldId cases 0 to 6 in the
        // subclass's onFieldChange().
        super(_bindingComponent, _root, 7);
        this.actionButton = actionButton;
        this.hintText = hintText;
        this.bannerView = bannerView;
        this.descriptionText = descriptionText;
        this.recyclerView = recyclerView;
        this.footnoteText = footnoteText;
        this.bottomText = bottomText;
        this.toolbar = toolbar;
    }

    /**
     * Implementations must store the model and mark every model-derived value dirty, so that the
     * next binding pass reads everything from the new model.
     */
    public abstract void setModel(AbtBlockViewModel model);
}
