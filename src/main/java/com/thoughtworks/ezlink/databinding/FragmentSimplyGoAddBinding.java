/*
 * Declares the abstract binding for an add-card screen. It exposes a next button, three cards, a
 * group, a toolbar and three text views as final fields. A static inflate creates the binding
 * straight from the layout, so callers never name the implementation class.
 */
package com.thoughtworks.ezlink.databinding;

import androidx.databinding.DataBindingUtil;
import com.thoughtworks.ezlink.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentSimplyGoAddBinding extends ViewDataBinding {
    public static final int ZERO;

    public final Button btnNext;
    public final CardView cvHuawei;
    public final CardView cvNoNfc;
    public final CardView cvWhatYouNeed;
    public final Group point4Group;
    public final Toolbar toolbar;
    public final TextView tvHuawei;
    public final TextView tvPoint3;
    public final TextView tvTitle;

    static {
        ZERO = 0;
    }

    public FragmentSimplyGoAddBinding(Object _bindingComponent, View _root
        , Button btnNext
        , CardView cvHuawei
        , CardView cvNoNfc
        , CardView cvWhatYouNeed
        , Group point4Group
        , Toolbar toolbar
        , TextView tvHuawei
        , TextView tvPoint3
        , TextView tvTitle
    ) {
        // Passes 0 as the local field count, since no observable fields are tracked.
        super(_bindingComponent, _root, 0);
        this.btnNext = btnNext;
        this.cvHuawei = cvHuawei;
        this.cvNoNfc = cvNoNfc;
        this.cvWhatYouNeed = cvWhatYouNeed;
        this.point4Group = point4Group;
        this.toolbar = toolbar;
        this.tvHuawei = tvHuawei;
        this.tvPoint3 = tvPoint3;
        this.tvTitle = tvTitle;
    }

    /**
     * Inflates R.layout.fragment_simply_go_add under the given parent, and attachToRoot decides
     * whether the view is added to it. The default binding component from DataBindingUtil is
     * passed along.
     */
    public static FragmentSimplyGoAddBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentSimplyGoAddBinding>inflateInternal(inflater, R.layout.fragment_simply_go_add, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
