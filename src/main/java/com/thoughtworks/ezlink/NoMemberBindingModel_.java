/*
 * Epoxy data-binding model that puts a NoMemberCell and an add-member click listener into the
 * epoxy_no_member layout. Its flow matches the other binding models: setters go through
 * onMutation, and pre- and post-bind checks reject changes made after the model was added. A
 * rebind from a same-class model updates only the changed variables; otherwise every variable is
 * set. Equality and hashing compare the cell but only the presence of the listener.
 */
package com.thoughtworks.ezlink;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.NoMemberCell;

public class NoMemberBindingModel_ extends DataBindingEpoxyModel
    implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {
  public NoMemberCell data;
  /**
   * Bound to layout variable 11. equals, hashCode and the partial rebind look only at whether it
   * is null.
   */
  public View.OnClickListener onAddMemberClickListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // super.addTo must come first so the validation snapshot is taken of the model as added.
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

  // Variable ids in the layout: 5 is "data", 11 is "onAddMemberClick".
  @Override
  protected void setDataBindingVariables(ViewDataBinding dataBinding) {
    if (!dataBinding.setVariable(5, data)) {
      throw new IllegalStateException("The attribute data was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    // A false result means the layout declares no onAddMemberClick variable, which is reported as
    // an IllegalStateException.
    if (!dataBinding.setVariable(11, onAddMemberClickListener)) {
      throw new IllegalStateException("The attribute onAddMemberClick was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding dataBinding, EpoxyModel previousModel) {
    // Any other model class, including null, falls back to setting both variables.
    if (!(previousModel instanceof NoMemberBindingModel_)) {
      setDataBindingVariables(dataBinding);
      return;
    }
    NoMemberBindingModel_ that = (NoMemberBindingModel_) previousModel;
    if (data != null ? !data.equals(that.data) : that.data != null) {
      dataBinding.setVariable(5, data);
    }
    // Only a switch between null and non-null triggers a rebind of the listener; a different
    // non-null listener is not re-set here.
    if ((onAddMemberClickListener == null) != (that.onAddMemberClickListener == null)) {
      dataBinding.setVariable(11, onAddMemberClickListener);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof NoMemberBindingModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    NoMemberBindingModel_ that = (NoMemberBindingModel_) o;
    if (data != null ? !data.equals(that.data) : that.data != null) {
      return false;
    }
    return (onAddMemberClickListener == null) == (that.onAddMemberClickListener == null);
  }

  @Override
  public int hashCode() {
    // Example: base hash 1, cell id hash 3 and no listener give (31^5·1+3)·31+0 = 887503774. A
    // null cell adds 0 instead of its id hash.
    int result = super.hashCode();
    // 28629151 is 31^5
    result = 28629151 * result + (data != null ? data.getId().hashCode() : 0);
    result = 31 * result + (onAddMemberClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "NoMemberBindingModel_{" +
        "data=" + data +
        ", onAddMemberClick=" + onAddMemberClickListener +
        "}" + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    // Layout used when no other layout is set; it must declare both data and onAddMemberClick.
    return R.layout.epoxy_no_member;
  }

  // Unbinds the holder's data binding.
  @Override
  public void unbind(DataBindingEpoxyModel.DataBindingHolder o) {
    ((DataBindingEpoxyModel.DataBindingHolder) o).getDataBinding().unbind();
  }

  @Override
  public NoMemberBindingModel_ id(long id) {
    super.id(id);
    return this;
  }

  public NoMemberCell data() {
      return data;
  }

  public NoMemberBindingModel_ data(NoMemberCell data) {
    // onMutation is called before the field changes, so a change after the model was added is
    // caught by the base class.
    onMutation();
    this.data = data;
    return this;
  }

  public NoMemberBindingModel_ onAddMemberClickListener(View.OnClickListener onAddMemberClickListener) {
    onMutation();
    this.onAddMemberClickListener = onAddMemberClickListener;
    return this;
  }

  @Override
  public NoMemberBindingModel_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public NoMemberBindingModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }
}
