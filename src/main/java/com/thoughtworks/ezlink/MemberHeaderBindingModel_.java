/*
 * Epoxy list model that binds a MemberHeaderCell into the epoxy_member_header data-binding layout.
 * The setter calls onMutation, and the bind hooks throw when the model changed after it was added
 * to a controller. equals compares the whole cell, while hashCode uses only the hash of the cell's
 * getId(). A rebind against a previous model of this type sets data only when it differs.
 */
package com.thoughtworks.ezlink;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.MemberHeaderCell;

public class MemberHeaderBindingModel_ extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {

  public MemberHeaderCell data;


  @Override
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder viewHolder, DataBindingEpoxyModel.DataBindingHolder object, int i) {
    DataBindingEpoxyModel.DataBindingHolder holder = (DataBindingEpoxyModel.DataBindingHolder) object;
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
  }


  @Override
  public final void handlePostBind(DataBindingEpoxyModel.DataBindingHolder object, int i) {
    DataBindingEpoxyModel.DataBindingHolder holder = (DataBindingEpoxyModel.DataBindingHolder) object;
    // Catches changes made to the model while it was being bound.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
  }


  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }


  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MemberHeaderBindingModel_)) return false;
    if (!super.equals(o)) return false;
    MemberHeaderBindingModel_ that = (MemberHeaderBindingModel_) o;
    // Equality needs the whole cell to match by its equals, not just its id.
    if (data != null ? !data.equals(that.data) : that.data != null) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode() * 28629151;
    // Only the cell's id feeds the hash, so cells with the same id hash alike even when other
    // fields differ; a non-null cell whose getId() returns null throws here.
    result = result + (data != null ? data.getId().hashCode() : 0);
    return result;
  }


  @Override
  protected final int getDefaultLayout() {
    return R.layout.epoxy_member_header;
  }


  @Override
  public final MemberHeaderBindingModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final void unbind(DataBindingEpoxyModel.DataBindingHolder object) {
    ((DataBindingEpoxyModel.DataBindingHolder) object).getDataBinding().unbind();
  }


  @Override
  protected final void setDataBindingVariables(ViewDataBinding binding) {
    // Throws if the layout declares no variable with this id; the message names the data
    // attribute.
    if (!binding.setVariable(5, data)) {
      throw new IllegalStateException("The attribute data was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  protected final void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previousModel) {
    // A previous model of another type cannot be diffed, so the full bind is used.
    if (!(previousModel instanceof MemberHeaderBindingModel_)) {
      setDataBindingVariables(binding);
      return;
    }
    MemberHeaderBindingModel_ that = (MemberHeaderBindingModel_) previousModel;
    if (data != null ? !data.equals(that.data) : that.data != null) {
      binding.setVariable(5, data);
    }
  }


  @Override
  public final String toString() {
    return "MemberHeaderBindingModel_{" +
        "data=" + data +
        "}" + super.toString();
  }

  /**
   * Marks a mutation before storing the cell and returns this for chaining.
   */
  public MemberHeaderBindingModel_ data(MemberHeaderCell data) {
    onMutation();
    this.data = data;
    return this;
  }

  @Override
  public MemberHeaderBindingModel_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public MemberHeaderBindingModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }
}
