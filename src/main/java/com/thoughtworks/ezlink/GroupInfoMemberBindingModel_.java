/*
 * Describes one Epoxy list row for a group member, showing a GroupInfoMemberCell with a click
 * handler through the epoxy_group_info_member layout. The chained setters fill both fields, and
 * the model is then added to an EpoxyController. A full bind pushes the cell into layout variable
 * 5 and the handler into variable 19. A rebind against a previous model of this class pushes only
 * the fields that differ. The handler counts only by whether it is null, in equality and hashing
 * as well as in that rebind.
 */
package com.thoughtworks.ezlink;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.thoughtworks.ezlink.workflows.family.groupinfo.GroupInfoMemberCell;

public class GroupInfoMemberBindingModel_ extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {
  /**
   * Cell shown by the row; null is allowed and two null cells compare equal.
   */
  public GroupInfoMemberCell data;

  /**
   * Click handler passed to the layout; its identity is never compared, only its presence.
   */
  public View.OnClickListener onClickMember;

  @Override
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder viewHolder, DataBindingEpoxyModel.DataBindingHolder holder, int position) {
    // Throws if the state recorded in addTo no longer matches, for example after a setter call on
    // a model that was already added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final void handlePostBind(DataBindingEpoxyModel.DataBindingHolder holder, int position) {
    // Repeats the check after binding, catching a change made during the bind.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state after super.addTo, for use by the bind-time checks.
    addWithDebugValidation(controller);
  }

  @Override
  public final GroupInfoMemberBindingModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final void unbind(DataBindingEpoxyModel.DataBindingHolder holder) {
    ((DataBindingHolder) holder).getDataBinding().unbind();
  }

  @Override
  protected final void setDataBindingVariables(ViewDataBinding binding) {
    // Binding variable ids: 5 is "data", 19 is "onClickMember"
    if (!binding.setVariable(5, data)) {
      // setVariable reports false when the layout lacks this variable; throwing surfaces a layout
      // and model mismatch on the first bind.
      throw new IllegalStateException("The attribute data was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(19, onClickMember)) {
      throw new IllegalStateException("The attribute onClickMember was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  protected final void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previousModel) {
    // A previous model of another class, or null, leaves nothing to diff, so both variables are
    // set in full.
    if (!(  previousModel instanceof GroupInfoMemberBindingModel_  )) {
      setDataBindingVariables(binding);
      return;
    }
    GroupInfoMemberBindingModel_ that = (  (  GroupInfoMemberBindingModel_  )  previousModel  );
    if ((  (  data != null ? !data.equals(that.data) : that.data != null  )  )) {
      // Pushes the cell only when it differs by equals.
      binding.setVariable(5, data);
    }
    if (  (  onClickMember == null  ) != (  that.onClickMember == null  )  ) {
      // Only a change between null and non-null rebinds the handler; replacing one non-null
      // listener with another sets nothing.
      binding.setVariable(19, onClickMember);
    }
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(  o instanceof GroupInfoMemberBindingModel_  )) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    GroupInfoMemberBindingModel_ that = (  (  GroupInfoMemberBindingModel_  )  o  );
    {
      that.getClass();
    }
    if ((  (  data != null ? !data.equals(that.data) : that.data != null  )  )) {
      return false;
    }
    // Models with different non-null handlers still compare equal when their cells match.
    if ((  (  (  onClickMember == null  ) != (  that.onClickMember == null  )  )  )) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode() * 28629151;
    result = result + (  (  data != null ? data.hashCode() : 0  )  );
    // With R as the hash after data, a set handler gives 31R + 1 and a null one gives 31R.
    result = 31 * result + (  onClickMember != null ? 1 : 0  );
    return result;
  }

  @Override
  protected final int getDefaultLayout() {
    // This layout must declare variables 5 and 19 for the full bind to succeed.
    return R.layout.epoxy_group_info_member;
  }

  @Override
  public final String toString() {
    // For example, with nothing set this gives "GroupInfoMemberBindingModel_{data=null,
    // onClickMember=null}" followed by the base class's text.
    return (  (  (  (  "GroupInfoMemberBindingModel_{" + "data=" + data + ", "  )  + "onClickMember=" + onClickMember  )  + "}"  )  + super.toString()  );
  }

  public GroupInfoMemberBindingModel_ data(GroupInfoMemberCell data) {
    onMutation();
    this.data = data;
    return this;
  }

  public GroupInfoMemberBindingModel_ onClickMember(View.OnClickListener onClickMember) {
    // Lets the base class reject the change before the field is written if the model is already
    // held by a controller.
    onMutation();
    this.onClickMember = onClickMember;
    return this;
  }

  @Override
  public GroupInfoMemberBindingModel_ id(CharSequence id) {
    // Returns this subtype so setter chains can continue after id.
    super.id(id);
    return this;
  }

  @Override
  public GroupInfoMemberBindingModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }
}
