/*
 * Describes one Epoxy list row that heads the member list, showing a GroupInfoMemberHeaderCell and
 * an add-member click handler through the epoxy_group_info_member_header layout. A caller fills
 * both fields with the chained setters and adds the model to an EpoxyController. A full bind
 * pushes the cell into layout variable 5 and the handler into variable 14. A partial bind against
 * a previous model of this class pushes only what changed. Only the handler's nullness takes part
 * in equals, hashCode and the partial bind, so the listener object itself is never compared.
 */
package com.thoughtworks.ezlink;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.thoughtworks.ezlink.workflows.family.groupinfo.GroupInfoMemberHeaderCell;

public class GroupInfoMemberHeaderBindingModel_ extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {
  /**
   * Cell shown by the row; null is bound as is, and two null cells compare equal.
   */
  public GroupInfoMemberHeaderCell data;

  /**
   * Click handler handed to the layout; comparisons look only at whether it is set.
   */
  public View.OnClickListener onClickAddMember;

  @Override
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder viewHolder, DataBindingEpoxyModel.DataBindingHolder holder, int position) {
    // Throws if the model's state differs from what addTo recorded, so a model changed after being
    // added is never bound silently.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final void handlePostBind(DataBindingEpoxyModel.DataBindingHolder holder, int position) {
    // Checks again after the bind, catching a mutation made while binding.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state once super.addTo has attached it, for the pre-bind and post-bind
    // checks.
    addWithDebugValidation(controller);
  }

  @Override
  public final GroupInfoMemberHeaderBindingModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final void unbind(DataBindingEpoxyModel.DataBindingHolder holder) {
    ((DataBindingHolder) holder).getDataBinding().unbind();
  }

  @Override
  protected final void setDataBindingVariables(ViewDataBinding binding) {
    // Binding variable ids: 5 is "data", 14 is "onClickAddMember"
    if (!binding.setVariable(5, data)) {
      // A false return means the layout declares no "data" variable; the bind fails rather than
      // leaving the row empty.
      throw new IllegalStateException("The attribute data was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(14, onClickAddMember)) {
      // Same guard for the handler: the layout must declare variable 14.
      throw new IllegalStateException("The attribute onClickAddMember was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  protected final void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previousModel) {
    // With no previous model of this class to diff against, both variables are set in full.
    if (!(  previousModel instanceof GroupInfoMemberHeaderBindingModel_  )) {
      setDataBindingVariables(binding);
      return;
    }
    GroupInfoMemberHeaderBindingModel_ that = (  (  GroupInfoMemberHeaderBindingModel_  )  previousModel  );
    // An equal cell, by equals, is not pushed again.
    if ((  (  data != null ? !data.equals(that.data) : that.data != null  )  )) {
      binding.setVariable(5, data);
    }
    // Rebinds the handler only when it switches between null and non-null; a different non-null
    // listener leaves the bound one in place.
    if (  (  onClickAddMember == null  ) != (  that.onClickAddMember == null  )  ) {
      binding.setVariable(14, onClickAddMember);
    }
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(  o instanceof GroupInfoMemberHeaderBindingModel_  )) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    GroupInfoMemberHeaderBindingModel_ that = (  (  GroupInfoMemberHeaderBindingModel_  )  o  );
    {
      that.getClass();
    }
    if ((  (  data != null ? !data.equals(that.data) : that.data != null  )  )) {
      return false;
    }
    // Different non-null handlers never make two models unequal; only a missing one on one side
    // does.
    if ((  (  (  onClickAddMember == null  ) != (  that.onClickAddMember == null  )  )  )) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode() * 28629151;
    result = result + (  (  data != null ? data.hashCode() : 0  )  );
    // After the cell's hash gives R, a set handler yields 31R + 1 and a null one yields 31R.
    result = 31 * result + (  onClickAddMember != null ? 1 : 0  );
    return result;
  }

  @Override
  protected final int getDefaultLayout() {
    // This layout must declare variables 5 and 14 for the full bind to succeed.
    return R.layout.epoxy_group_info_member_header;
  }

  @Override
  public final String toString() {
    // For example, with nothing set this gives "GroupInfoMemberHeaderBindingModel_{data=null,
    // onClickAddMember=null}" followed by the base class's text.
    return (  (  (  (  "GroupInfoMemberHeaderBindingModel_{" + "data=" + data + ", "  )  + "onClickAddMember=" + onClickAddMember  )  + "}"  )  + super.toString()  );
  }

  public GroupInfoMemberHeaderBindingModel_ data(GroupInfoMemberHeaderCell data) {
    onMutation();
    this.data = data;
    return this;
  }

  public GroupInfoMemberHeaderBindingModel_ onClickAddMember(View.OnClickListener onClickAddMember) {
    // Runs before the field changes so the base class can reject mutation of a model that is
    // already added to a controller.
    onMutation();
    this.onClickAddMember = onClickAddMember;
    return this;
  }

  @Override
  public GroupInfoMemberHeaderBindingModel_ id(CharSequence id) {
    // Returns this subtype so the typed setters can follow id in one chain.
    super.id(id);
    return this;
  }

  @Override
  public GroupInfoMemberHeaderBindingModel_ id(Number... ids) {
    // The variadic form passes all the numbers to the base id method and likewise keeps the
    // subtype for chaining.
    super.id(ids);
    return this;
  }
}
