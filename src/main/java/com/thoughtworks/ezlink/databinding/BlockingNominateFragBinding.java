/*
 * Declares final, typed references to six views of the blocking_nominate_frag layout, plus a
 * factory that inflates it into a parent the caller gives. Views arrive by position through the
 * constructor, which reports zero observable local fields to ViewDataBinding. appbarContainer is
 * typed as a plain View, so any view type at that position is accepted.
 */
package com.thoughtworks.ezlink.databinding;

import androidx.databinding.DataBindingUtil;
import com.thoughtworks.ezlink.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BlockingNominateFragBinding extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    public final TextView addTalritixButton;

    public final View appbarContainer;

    public final LinearLayout cardList;

    public final TextView confirmText;

    public final LinearLayout emptyView;

    public final TextView introText;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * addTalritixButton, confirmText and introText are all TextView, so reordering them compiles
     * but binds the wrong views.
     */
    public BlockingNominateFragBinding(Object _bindingComponent, View _root,
            TextView addTalritixButton, View appbarContainer, LinearLayout cardList,
            TextView confirmText, LinearLayout emptyView, TextView introText) {
        super(_bindingComponent, _root, 0);
        this.addTalritixButton = addTalritixButton;
        this.appbarContainer = appbarContainer;
        this.cardList = cardList;
        this.confirmText = confirmText;
        this.emptyView = emptyView;
        this.introText = introText;
    }

    /**
     * attachToRoot decides whether the inflated root is added to root now.
     */
    public static BlockingNominateFragBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<BlockingNominateFragBinding>inflateInternal(inflater, R.layout.blocking_nominate_frag, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
