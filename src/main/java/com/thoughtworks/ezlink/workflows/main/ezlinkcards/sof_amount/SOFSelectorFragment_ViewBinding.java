/*
 * Binds SOFSelectorFragment's fields to its layout in the ButterKnife way: the constructor looks
 * up each required view by id, casts it to the field's type and stores it in the fragment, and
 * wires the add button to the fragment's onClick through a debouncing listener. unbind clears
 * those fields and the listener, and can run once per binding; a second call throws
 * IllegalStateException.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.sof_amount;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

public class SOFSelectorFragment_ViewBinding implements Unbinder {

    public SOFSelectorFragment target;
    /**
     * Kept apart from the fragment's field so unbind can still remove the click listener after
     * that field is cleared.
     */
    public View addSofBtnView;

    @UiThread
    public SOFSelectorFragment_ViewBinding(final SOFSelectorFragment target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing from the layout, and castView throws if the
        // view has the wrong type; the description strings go into those messages.
        target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.sof_list, "field 'recyclerView'"),
                R.id.sof_list, "field 'recyclerView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.add_sof_btn, "field 'addSofBtn' and method 'onClick'");
        target.addSofBtn = view;
        addSofBtnView = view;
        // ButterKnife's debouncing listener drops clicks that arrive before the previous click has
        // been handled, so a double tap launches the add screen once.
        addSofBtnView.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view){
                target.onClick();
            }
        });
        target.sofLimitationMsg = Utils.castView(Utils.findRequiredView(source, R.id.sof_limitation_msg,
                "field 'sofLimitationMsg'"), R.id.sof_limitation_msg, "field 'sofLimitationMsg'", TextView.class);
        target.sofCardNotice = Utils.castView(Utils.findRequiredView(source, R.id.card_notice,
                "field 'sofCardNotice'"), R.id.card_notice, "field 'sofCardNotice'", TextView.class);
        target.addNewSofTv = Utils.castView(Utils.findRequiredView(source, R.id.add_new_sof,
                "field 'addNewSofTv'"), R.id.add_new_sof, "field 'addNewSofTv'", TextView.class);
        target.addNewSofText = Utils.castView(Utils.findRequiredView(source, R.id.add_new_sof_text,
                "field 'addNewSofText'"), R.id.add_new_sof_text, "field 'addNewSofText'", TextView.class);
    }

    @Override
    public void unbind() {
        SOFSelectorFragment self = target;
        if(self == null){
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared first, so any later call to unbind hits the guard above.
        target = null;
        self.recyclerView = null;
        self.addSofBtn = null;
        self.sofLimitationMsg = null;
        self.sofCardNotice = null;
        self.addNewSofTv = null;
        self.addNewSofText = null;
        addSofBtnView.setOnClickListener(null);
        addSofBtnView = null;
    }
}
