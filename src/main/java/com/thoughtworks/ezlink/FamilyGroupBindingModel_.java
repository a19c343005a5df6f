/*
 * Describes one family-group row for an Epoxy list: it holds a FamilyGroupCell and three click
 * listeners and puts them into the epoxy_family_group data-binding layout. Each fluent setter
 * calls onMutation before it writes a field. The pre- and post-bind hooks check that no field
 * changed after the model was added to a controller, so all setup must happen before addTo. equals
 * and hashCode decide whether this model differs from the one already shown. When the previous
 * model is of this type, the two-argument setDataBindingVariables re-sets only the variables that
 * differ instead of all four.
 */
package com.thoughtworks.ezlink;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.FamilyGroupCell;

public class FamilyGroupBindingModel_ extends DataBindingEpoxyModel
        implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {
    /**
     * The field is public, so it can be assigned directly, but a direct write skips the onMutation
     * call that the data(...) setter makes.
     */
    public FamilyGroupCell data;
    public View.OnClickListener onClickContent;
    public View.OnClickListener onClickAddMember;
    public View.OnClickListener onClickManageGroupInfo;

    @Override
    public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder viewHolder, DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        // Asks the base class to check that the model's state still matches its state when it was
        // added, with a message naming this stage of binding.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void handlePostBind(DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Runs super.addTo first, then registers the model with the controller's debug validation,
        // which the bind hooks above rely on.
        addWithDebugValidation(controller);
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof FamilyGroupBindingModel_)) {
            return false;
        }

        if(!super.equals(other)) {
            return false;
        }

        FamilyGroupBindingModel_ model = (FamilyGroupBindingModel_)other;
        // Null-safe comparison: two null cells are equal, and null against non-null is not.
        if(this.data != null ? !this.data.equals(model.data) : model.data != null) {
            return false;
        }

        // Click listeners are compared only by whether they are set
        if((this.onClickContent == null) != (model.onClickContent == null)) {
            return false;
        }

        if((this.onClickAddMember == null) != (model.onClickAddMember == null)) {
            return false;
        }

        return (this.onClickManageGroupInfo == null) == (model.onClickManageGroupInfo == null);
    }

    @Override
    public final int hashCode() {
        // Hashes the same fields that equals compares, so equal models hash alike; each listener
        // adds only 1 or 0. Example: a super hash of 0, null data and only onClickContent set
        // gives ((0*31+1)*31+0)*31+0 = 961. Larger values wrap around in int arithmetic.
        int superHash = super.hashCode() * 28629151;
        return (((superHash + (this.data != null ? this.data.hashCode() : 0)) * 31 + (this.onClickContent != null ? 1 : 0)) * 31
                + (this.onClickAddMember != null ? 1 : 0)) * 31 + (this.onClickManageGroupInfo != null ? 1 : 0);
    }

    @Override
    protected final int getDefaultLayout() {
        // The layout must declare every variable set in the full bind below, or that bind throws.
        return R.layout.epoxy_family_group;
    }

    @Override
    public final FamilyGroupBindingModel_ id(long id) {
        // Returns this type rather than the base type, so chained calls can reach this class's
        // setters.
        super.id(id);
        return this;
    }

    /**
     * Detaches the layout's binding through ViewDataBinding.unbind when Epoxy unbinds the view.
     */
    @Override
    public final void unbind(DataBindingEpoxyModel.DataBindingHolder holder) {
        ((DataBindingEpoxyModel.DataBindingHolder)holder).getDataBinding().unbind();
    }

    @Override
    protected final void setDataBindingVariables(ViewDataBinding binding) {
        // setVariable returns false when the layout has no variable with that id, and the code
        // turns that into an IllegalStateException on the first full bind. The ids here must match
        // the ones used in the partial bind.
        if(!binding.setVariable(5, this.data)) {
            throw new IllegalStateException("The attribute data was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }

        if(!binding.setVariable(15, this.onClickContent)) {
            throw new IllegalStateException("The attribute onClickContent was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }

        if(!binding.setVariable(14, this.onClickAddMember)) {
            throw new IllegalStateException("The attribute onClickAddMember was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }

        if(!binding.setVariable(18, this.onClickManageGroupInfo)) {
            throw new IllegalStateException("The attribute onClickManageGroupInfo was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
    }

    @Override
    protected final void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previousModel) {
        // No previous model of this type, for example when the view last showed another row type,
        // leaves nothing to compare, so all four variables are set.
        if(!(previousModel instanceof FamilyGroupBindingModel_)) {
            setDataBindingVariables(binding);
            return;
        }

        FamilyGroupBindingModel_ model = (FamilyGroupBindingModel_)previousModel;
        // Partial bind: a variable is re-set only when it differs from the previous model, by the
        // same tests equals uses. Unlike the full bind, the result of setVariable is not checked
        // here.
        if(this.data == null ? model.data != null : !this.data.equals(model.data)) {
            binding.setVariable(5, this.data);
        }

        // A listener is re-set only when it changes between null and non-null. If both models have
        // a listener, the one already bound stays in place.
        if((this.onClickContent == null) != (model.onClickContent == null)) {
            binding.setVariable(15, this.onClickContent);
        }

        if((this.onClickAddMember == null) != (model.onClickAddMember == null)) {
            binding.setVariable(14, this.onClickAddMember);
        }

        if((this.onClickManageGroupInfo == null) != (model.onClickManageGroupInfo == null)) {
            binding.setVariable(18, this.onClickManageGroupInfo);
        }
    }

    @Override
    public final String toString() {
        // Lists each field, then appends the base model's own text.
        return new StringBuilder().append("FamilyGroupBindingModel_{").append("data=").append(this.data).append(", onClickContent=").append(this.onClickContent).append(", onClickAddMember=").append(this.onClickAddMember).append(", onClickManageGroupInfo=").append(this.onClickManageGroupInfo).append("}").append(super.toString()).toString();
    }

    public FamilyGroupCell data() {
        return data;
    }

    /**
     * onMutation runs before the write so the base class can reject a change made after the model
     * was added. The setter returns this for chaining.
     */
    public FamilyGroupBindingModel_ data(FamilyGroupCell data) {
        onMutation();
        this.data = data;
        return this;
    }

    /**
     * Same guarded write as data(...), applied to the add-member listener.
     */
    public FamilyGroupBindingModel_ onClickAddMember(View.OnClickListener onClickAddMember) {
        onMutation();
        this.onClickAddMember = onClickAddMember;
        return this;
    }

    public FamilyGroupBindingModel_ onClickContent(View.OnClickListener onClickContent) {
        onMutation();
        this.onClickContent = onClickContent;
        return this;
    }

    public FamilyGroupBindingModel_ onClickManageGroupInfo(View.OnClickListener onClickManageGroupInfo) {
        onMutation();
        this.onClickManageGroupInfo = onClickManageGroupInfo;
        return this;
    }

    @Override
    public FamilyGroupBindingModel_ id(CharSequence id) {
        // Each id overload forwards to the base class and returns this type so chaining can
        // continue.
        super.id(id);
        return this;
    }

    @Override
    public FamilyGroupBindingModel_ id(Number... ids) {
        super.id(ids);
        return this;
    }
}
