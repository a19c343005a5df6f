/*
 * Describes the footer row of a family group for an Epoxy list, binding a FamilyGroupFooterCell
 * into the epoxy_family_group_footer layout as its only variable. The cell(...) setter guards its
 * write with onMutation. The bind hooks check that the model was not altered after being added.
 * When the previous model at a position is also a footer, the partial bind re-sets the cell only
 * if it differs by equals.
 */
package com.thoughtworks.ezlink;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.FamilyGroupFooterCell;

public class FamilyGroupFooterBindingModel_ extends DataBindingEpoxyModel
        implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {
    /**
     * Set through cell(...), which calls onMutation; assigning the field directly skips that call.
     */
    public FamilyGroupFooterCell data;

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder viewHolder, DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void handlePostBind(DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        // Same state check as in pre-bind, run after binding to catch changes made during the bind
        // itself.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof FamilyGroupFooterBindingModel_)) {
            return false;
        }

        if(!super.equals(other)) {
            return false;
        }

        FamilyGroupFooterBindingModel_ model = (FamilyGroupFooterBindingModel_)other;
        // Two null cells count as equal; otherwise the cell's own equals decides.
        if(this.data != null ? !this.data.equals(model.data) : model.data != null) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int superHash = super.hashCode();
        // Only the data id feeds the hash, while equals compares the whole data object. Null data
        // adds 0. Example: a super hash of 2 with null data gives 2 * 28629151 = 57258302.
        int dataHash = this.data != null ? this.data.getId().hashCode() : 0;
        return superHash * 28629151 + dataHash;
    }

    @Override
    protected final int getDefaultLayout() {
        // The layout must declare the variable set in the full bind, or that bind throws.
        return R.layout.epoxy_family_group_footer;
    }

    @Override
    public final FamilyGroupFooterBindingModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final void unbind(DataBindingEpoxyModel.DataBindingHolder holder) {
        ((DataBindingEpoxyModel.DataBindingHolder)holder).getDataBinding().unbind();
    }

    @Override
    protected final void setDataBindingVariables(ViewDataBinding binding) {
        // setVariable returns false when the layout lacks a variable with this id, and the
        // exception reports it on the first full bind.
        if(!binding.setVariable(5, this.data)) {
            throw new IllegalStateException("The attribute data was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
    }

    @Override
    protected final void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previousModel) {
        // With no previous footer to compare against, falls back to setting the variable
        // unconditionally.
        if(!(previousModel instanceof FamilyGroupFooterBindingModel_)) {
            setDataBindingVariables(binding);
            return;
        }

        FamilyGroupFooterBindingModel_ model = (FamilyGroupFooterBindingModel_)previousModel;
        // Re-sets the cell only when it differs from the previous model's cell; the result of
        // setVariable is not checked here.
        if(this.data == null ? model.data != null : !this.data.equals(model.data)) {
            binding.setVariable(5, this.data);
        }
    }

    @Override
    public final String toString() {
        return new StringBuilder().append("FamilyGroupFooterBindingModel_{").append("data=").append(this.data).append("}").append(super.toString()).toString();
    }

    /**
     * Stores the cell in the data field. onMutation runs first so the base class can reject a
     * change made after the model was added.
     */
    public FamilyGroupFooterBindingModel_ cell(FamilyGroupFooterCell cell) {
        onMutation();
        this.data = cell;
        return this;
    }

    @Override
    public FamilyGroupFooterBindingModel_ id(CharSequence id) {
        // Returns this type, so chaining can continue into cell(...).
        super.id(id);
        return this;
    }

    @Override
    public FamilyGroupFooterBindingModel_ id(Number... ids) {
        super.id(ids);
        return this;
    }
}
