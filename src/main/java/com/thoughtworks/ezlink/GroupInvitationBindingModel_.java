/*
 * Epoxy list model that binds a GroupInvitationCell and accept and decline click listeners into
 * the epoxy_group_invitation data-binding layout. Setters call onMutation before storing a value,
 * and the pre-bind and post-bind hooks fail if state changed after addTo, so all values must be
 * set before the model is added. equals and hashCode compare data by value but each listener only
 * by whether it is set. On rebinding, the two-argument setDataBindingVariables pushes only what
 * differs from the previous model.
 */
package com.thoughtworks.ezlink;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.GroupInvitationCell;

public class GroupInvitationBindingModel_ extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {

  public GroupInvitationCell data;
  public View.OnClickListener onAccept;
  public View.OnClickListener onDecline;


  @Override
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder viewHolder, DataBindingEpoxyModel.DataBindingHolder object, int i) {
    DataBindingEpoxyModel.DataBindingHolder holder = (DataBindingEpoxyModel.DataBindingHolder) object;
    // Throws if a setter ran after this model was added to a controller, because the controller's
    // diff already used the state from that moment.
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
    // Turns on the mutation checks that handlePreBind and handlePostBind rely on.
    addWithDebugValidation(controller);
  }


  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof GroupInvitationBindingModel_)) return false;
    if (!super.equals(o)) return false;
    GroupInvitationBindingModel_ that = (GroupInvitationBindingModel_) o;
    if (data != null ? !data.equals(that.data) : that.data != null) {
      return false;
    }
    // Swapping one non-null listener for another leaves the models equal, so the controller sees
    // no change for that.
    if ((onAccept == null) != (that.onAccept == null)) {
      return false;
    }
    return (onDecline == null) == (that.onDecline == null);
  }

  @Override
  public final int hashCode() {
    // Example: base hash 0, data hash 7 and both listeners set give (7 × 31 + 1) × 31 + 1 = 6759.
    int result = super.hashCode() * 28629151;
    result = result + (data != null ? data.hashCode() : 0);
    result = 31 * result + (onAccept != null ? 1 : 0);
    result = 31 * result + (onDecline != null ? 1 : 0);
    return result;
  }


  @Override
  protected final int getDefaultLayout() {
    return R.layout.epoxy_group_invitation;
  }


  @Override
  public final GroupInvitationBindingModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final void unbind(DataBindingEpoxyModel.DataBindingHolder object) {
    ((DataBindingEpoxyModel.DataBindingHolder) object).getDataBinding().unbind();
  }


  @Override
  protected final void setDataBindingVariables(ViewDataBinding binding) {
    // Full bind: every variable is set, and a missing layout variable throws; each id is paired
    // with the field named in its message.
    if (!binding.setVariable(5, data)) {
      throw new IllegalStateException("The attribute data was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(8, onAccept)) {
      throw new IllegalStateException("The attribute onAccept was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(22, onDecline)) {
      throw new IllegalStateException("The attribute onDecline was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  protected final void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previousModel) {
    // With no previous model of this type there is nothing to diff, so everything goes through the
    // full bind.
    if (!(previousModel instanceof GroupInvitationBindingModel_)) {
      setDataBindingVariables(binding);
      return;
    }
    GroupInvitationBindingModel_ that = (GroupInvitationBindingModel_) previousModel;
    // Only differing values are set, and setVariable's result is not checked here; a listener is
    // pushed only when it flips between null and non-null.
    if (data != null ? !data.equals(that.data) : that.data != null) {
      binding.setVariable(5, data);
    }
    if ((onAccept == null) != (that.onAccept == null)) {
      binding.setVariable(8, onAccept);
    }
    if ((onDecline == null) != (that.onDecline == null)) {
      binding.setVariable(22, onDecline);
    }
  }


  @Override
  public final String toString() {
    return "GroupInvitationBindingModel_{" +
        "data=" + data +
        ", onAccept=" + onAccept +
        ", onDecline=" + onDecline +
        "}" + super.toString();
  }

  /**
   * onMutation runs before the assignment so a change after addTo is caught; each setter returns
   * this for chaining.
   */
  public GroupInvitationBindingModel_ data(GroupInvitationCell data) {
    onMutation();
    this.data = data;
    return this;
  }

  public GroupInvitationBindingModel_ onAccept(View.OnClickListener onAccept) {
    onMutation();
    this.onAccept = onAccept;
    return this;
  }

  public GroupInvitationBindingModel_ onDecline(View.OnClickListener onDecline) {
    onMutation();
    this.onDecline = onDecline;
    return this;
  }

  @Override
  public GroupInvitationBindingModel_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public GroupInvitationBindingModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }
}
