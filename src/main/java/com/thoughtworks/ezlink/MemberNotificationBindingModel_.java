/*
 * Epoxy list model that binds a MemberNotificationCell and a close-notification click listener
 * into the epoxy_member_notification data-binding layout. The two setters call onMutation before
 * assigning, and the bind hooks throw if either value changed after the model was added to a
 * controller. equals and hashCode compare the cell by value and the listener only by whether it is
 * set. Rebinding against a previous model of this type sets just the variables that changed.
 */
package com.thoughtworks.ezlink;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.MemberNotificationCell;

public class MemberNotificationBindingModel_ extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {

  public MemberNotificationCell data;
  public View.OnClickListener onCloseNotification;


  @Override
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder viewHolder, DataBindingEpoxyModel.DataBindingHolder object, int i) {
    DataBindingEpoxyModel.DataBindingHolder holder = (DataBindingEpoxyModel.DataBindingHolder) object;
    // Rejects a bind when a setter ran after addTo, because the controller's diff was based on the
    // state at add time.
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
    // Activates the debug validation that the two bind hooks use.
    addWithDebugValidation(controller);
  }


  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MemberNotificationBindingModel_)) return false;
    if (!super.equals(o)) return false;
    MemberNotificationBindingModel_ that = (MemberNotificationBindingModel_) o;
    if (data != null ? !data.equals(that.data) : that.data != null) {
      return false;
    }
    // Replacing the listener with another non-null one keeps the models equal.
    return (onCloseNotification == null) == (that.onCloseNotification == null);
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode() * 28629151;
    // Example: base hash 1, data hash 0 and no listener give (28629151 + 0) × 31 + 0 = 887503681.
    result = result + (data != null ? data.hashCode() : 0);
    result = 31 * result + (onCloseNotification != null ? 1 : 0);
    return result;
  }


  @Override
  protected final int getDefaultLayout() {
    return R.layout.epoxy_member_notification;
  }


  @Override
  public final MemberNotificationBindingModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final void unbind(DataBindingEpoxyModel.DataBindingHolder object) {
    ((DataBindingEpoxyModel.DataBindingHolder) object).getDataBinding().unbind();
  }


  @Override
  protected final void setDataBindingVariables(ViewDataBinding binding) {
    // Each id must match a variable in the layout, otherwise the exception naming that attribute
    // is thrown.
    if (!binding.setVariable(5, data)) {
      throw new IllegalStateException("The attribute data was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(20, onCloseNotification)) {
      throw new IllegalStateException("The attribute onCloseNotification was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  protected final void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previousModel) {
    // Without a previous model of this class the full bind runs and sets both variables.
    if (!(previousModel instanceof MemberNotificationBindingModel_)) {
      setDataBindingVariables(binding);
      return;
    }
    MemberNotificationBindingModel_ that = (MemberNotificationBindingModel_) previousModel;
    if (data != null ? !data.equals(that.data) : that.data != null) {
      binding.setVariable(5, data);
    }
    // The listener is set only when it changes between null and non-null; a swapped non-null
    // listener is left as it was on the view.
    if ((onCloseNotification == null) != (that.onCloseNotification == null)) {
      binding.setVariable(20, onCloseNotification);
    }
  }


  @Override
  public final String toString() {
    return "MemberNotificationBindingModel_{" +
        "data=" + data +
        ", onCloseNotification=" + onCloseNotification +
        "}" + super.toString();
  }

  public MemberNotificationBindingModel_ data(MemberNotificationCell data) {
    onMutation();
    this.data = data;
    return this;
  }

  /**
   * onMutation precedes the assignment so a change after addTo is reported.
   */
  public MemberNotificationBindingModel_ onCloseNotification(View.OnClickListener onCloseNotification) {
    onMutation();
    this.onCloseNotification = onCloseNotification;
    return this;
  }

  @Override
  public MemberNotificationBindingModel_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public MemberNotificationBindingModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }
}
