/*
 * Epoxy list model that binds a single InvitationSummaryCell into the epoxy_invitation_summary
 * data-binding layout. The data setter calls onMutation, and the bind hooks throw when the model
 * changed after it was added to a controller. Equality and the hash both follow data's own equals
 * and hashCode. A rebind against a previous model of this type sets data only when it differs.
 */
package com.thoughtworks.ezlink;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.InvitationSummaryCell;

public class InvitationSummaryBindingModel_ extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {

  public InvitationSummaryCell data;


  @Override
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder viewHolder, DataBindingEpoxyModel.DataBindingHolder object, int i) {
    DataBindingEpoxyModel.DataBindingHolder holder = (DataBindingEpoxyModel.DataBindingHolder) object;
    // Checks that no setter ran between addTo and this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
  }


  @Override
  public final void handlePostBind(DataBindingEpoxyModel.DataBindingHolder object, int i) {
    DataBindingEpoxyModel.DataBindingHolder holder = (DataBindingEpoxyModel.DataBindingHolder) object;
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
  }


  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Enables the debug checks used by handlePreBind and handlePostBind.
    addWithDebugValidation(controller);
  }


  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof InvitationSummaryBindingModel_)) return false;
    if (!super.equals(o)) return false;
    InvitationSummaryBindingModel_ that = (InvitationSummaryBindingModel_) o;
    // A null cell equals only another null cell.
    if (data != null ? !data.equals(that.data) : that.data != null) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode() * 28629151;
    // The base hash is multiplied by a fixed constant and data's hash, or 0 for null, is added;
    // for example, base 1 and data hash 10 give 28629161.
    result = result + (data != null ? data.hashCode() : 0);
    return result;
  }


  @Override
  protected final int getDefaultLayout() {
    return R.layout.epoxy_invitation_summary;
  }


  @Override
  public final InvitationSummaryBindingModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final void unbind(DataBindingEpoxyModel.DataBindingHolder object) {
    ((DataBindingEpoxyModel.DataBindingHolder) object).getDataBinding().unbind();
  }


  @Override
  protected final void setDataBindingVariables(ViewDataBinding binding) {
    // Throws when the layout has no variable with this id, naming the data attribute in the
    // message.
    if (!binding.setVariable(5, data)) {
      throw new IllegalStateException("The attribute data was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  protected final void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previousModel) {
    // Without a previous model of this class there is nothing to compare, so the full bind runs.
    if (!(previousModel instanceof InvitationSummaryBindingModel_)) {
      setDataBindingVariables(binding);
      return;
    }
    InvitationSummaryBindingModel_ that = (InvitationSummaryBindingModel_) previousModel;
    // Skipping an equal cell avoids resetting the variable; here a failed setVariable is ignored.
    if (data != null ? !data.equals(that.data) : that.data != null) {
      binding.setVariable(5, data);
    }
  }


  @Override
  public final String toString() {
    return "InvitationSummaryBindingModel_{" +
        "data=" + data +
        "}" + super.toString();
  }

  /**
   * onMutation flags a change made after the model was added, so set the cell before addTo.
   */
  public InvitationSummaryBindingModel_ data(InvitationSummaryCell data) {
    onMutation();
    this.data = data;
    return this;
  }

  @Override
  public InvitationSummaryBindingModel_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public InvitationSummaryBindingModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }
}
