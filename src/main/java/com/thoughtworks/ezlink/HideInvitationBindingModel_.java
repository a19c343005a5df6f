/*
 * Epoxy list model that puts a HideInvitationCell and one click listener into the
 * epoxy_hide_invitation data-binding layout. Values go in through chained setters that call
 * onMutation, and bind-time checks reject changes made after the model was added to a controller.
 * equals and hashCode treat data by value and the listener by presence only. Rebinding a view that
 * held another model of this type sets just the changed variables.
 */
package com.thoughtworks.ezlink;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.HideInvitationCell;

public class HideInvitationBindingModel_ extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {

  public HideInvitationCell data;
  public View.OnClickListener onClick;


  @Override
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder viewHolder, DataBindingEpoxyModel.DataBindingHolder object, int i) {
    DataBindingEpoxyModel.DataBindingHolder holder = (DataBindingEpoxyModel.DataBindingHolder) object;
    // Fails before binding when the model was altered after addTo, because the controller's
    // diffing relied on the earlier state.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
  }


  @Override
  public final void handlePostBind(DataBindingEpoxyModel.DataBindingHolder object, int i) {
    DataBindingEpoxyModel.DataBindingHolder holder = (DataBindingEpoxyModel.DataBindingHolder) object;
    // Repeats the check after binding to catch changes made during the bind call.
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
    if (!(o instanceof HideInvitationBindingModel_)) return false;
    if (!super.equals(o)) return false;
    HideInvitationBindingModel_ that = (HideInvitationBindingModel_) o;
    // Two null cells count as equal; otherwise data.equals decides.
    if (data != null ? !data.equals(that.data) : that.data != null) {
      return false;
    }
    // The listener matters only as set or unset; a different non-null listener does not make the
    // models differ.
    return (onClick == null) == (that.onClick == null);
  }

  @Override
  public final int hashCode() {
    // Example: base hash 2, data hash 5 and the listener set give 2 × 28629151 + 5 = 57258307,
    // then 57258307 × 31 + 1 = 1775007518.
    int result = super.hashCode() * 28629151;
    result = result + (data != null ? data.hashCode() : 0);
    result = 31 * result + (onClick != null ? 1 : 0);
    return result;
  }


  @Override
  protected final int getDefaultLayout() {
    return R.layout.epoxy_hide_invitation;
  }


  @Override
  public final HideInvitationBindingModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final void unbind(DataBindingEpoxyModel.DataBindingHolder object) {
    ((DataBindingEpoxyModel.DataBindingHolder) object).getDataBinding().unbind();
  }


  @Override
  protected final void setDataBindingVariables(ViewDataBinding binding) {
    // Throws if the layout defines no variable for the given id, so the layout and this model must
    // declare the same variables.
    if (!binding.setVariable(5, data)) {
      throw new IllegalStateException("The attribute data was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(13, onClick)) {
      throw new IllegalStateException("The attribute onClick was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  protected final void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previousModel) {
    // Any other previous model type falls back to setting everything.
    if (!(previousModel instanceof HideInvitationBindingModel_)) {
      setDataBindingVariables(binding);
      return;
    }
    HideInvitationBindingModel_ that = (HideInvitationBindingModel_) previousModel;
    if (data != null ? !data.equals(that.data) : that.data != null) {
      binding.setVariable(5, data);
    }
    // Only a null/non-null change pushes onClick, so a replaced non-null listener is not re-set
    // here.
    if ((onClick == null) != (that.onClick == null)) {
      binding.setVariable(13, onClick);
    }
  }


  @Override
  public final String toString() {
    return "HideInvitationBindingModel_{" +
        "data=" + data +
        ", onClick=" + onClick +
        "}" + super.toString();
  }

  public HideInvitationBindingModel_ data(HideInvitationCell data) {
    onMutation();
    this.data = data;
    return this;
  }

  public HideInvitationBindingModel_ onClick(View.OnClickListener onClick) {
    onMutation();
    this.onClick = onClick;
    return this;
  }

  @Override
  public HideInvitationBindingModel_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public HideInvitationBindingModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }
}
