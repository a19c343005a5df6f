/*
 * Epoxy data-binding model that binds a single SeparatorCell into the epoxy_separator layout. A
 * full bind sets the cell and fails if the layout lacks the variable. A rebind from an older
 * separator model sets it only when the cell is no longer equal. The data setter goes through
 * onMutation, and the bind hooks check that the model was not changed after addTo.
 */
package com.thoughtworks.ezlink;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.SeparatorCell;

public class SeparatorBindingModel_ extends DataBindingEpoxyModel
    implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {
  /**
   * Layout variable 5. Null is allowed, and both equals and the rebind diff treat two nulls as
   * equal.
   */
  public SeparatorCell data;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Taking the debug snapshot after super.addTo lets handlePreBind and handlePostBind compare
    // against the state the controller received.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder viewHolder, DataBindingEpoxyModel.DataBindingHolder o, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(DataBindingEpoxyModel.DataBindingHolder o, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  // Variable id 5 in the layout is "data".
  @Override
  protected void setDataBindingVariables(ViewDataBinding dataBinding) {
    // setVariable reports false when id 5 is not declared in the layout, which becomes an
    // IllegalStateException.
    if (!dataBinding.setVariable(5, data)) {
      throw new IllegalStateException("The attribute data was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding dataBinding, EpoxyModel previousModel) {
    // Without a previous separator model there is no old value to compare, so the full bind runs.
    if (!(previousModel instanceof SeparatorBindingModel_)) {
      setDataBindingVariables(dataBinding);
      return;
    }
    SeparatorBindingModel_ that = (SeparatorBindingModel_) previousModel;
    if (data != null ? !data.equals(that.data) : that.data != null) {
      dataBinding.setVariable(5, data);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof SeparatorBindingModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SeparatorBindingModel_ that = (SeparatorBindingModel_) o;
    // Null-safe comparison: null equals only null, otherwise the cell's own equals decides.
    return data != null ? data.equals(that.data) : that.data == null;
  }

  @Override
  public int hashCode() {
    // The cell is hashed by its id, not by the whole object. Example: base hash 0 and cell id hash
    // 10 give 0·31^5+10 = 10, and a null cell gives 0.
    int result = super.hashCode();
    // 28629151 is 31^5
    result = 28629151 * result + (data != null ? data.getId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SeparatorBindingModel_{" +
        "data=" + data +
        "}" + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.epoxy_separator;
  }

  // Unbinds the holder's data binding.
  @Override
  public void unbind(DataBindingEpoxyModel.DataBindingHolder o) {
    ((DataBindingEpoxyModel.DataBindingHolder) o).getDataBinding().unbind();
  }

  @Override
  public SeparatorBindingModel_ id(long id) {
    super.id(id);
    return this;
  }

  public SeparatorBindingModel_ data(SeparatorCell data) {
    // onMutation precedes the assignment so the base class can act on the change before the field
    // is overwritten.
    onMutation();
    this.data = data;
    return this;
  }

  @Override
  public SeparatorBindingModel_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public SeparatorBindingModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }
}
