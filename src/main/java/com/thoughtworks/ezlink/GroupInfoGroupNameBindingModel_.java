/*
 * Describes one Epoxy list row that shows a GroupNameCell with a click handler through the
 * epoxy_group_info_group_name layout. The chained setters fill both fields before the model is
 * added to an EpoxyController. A full bind then pushes the cell into layout variable 5 and the
 * handler into variable 17. When the previous model at that position is of this class, only the
 * fields that differ are pushed again. The handler takes part in equality and hashing only through
 * whether it is null.
 */
package com.thoughtworks.ezlink;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.thoughtworks.ezlink.workflows.family.groupinfo.GroupNameCell;

public class GroupInfoGroupNameBindingModel_ extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {
  /**
   * Cell shown by the row; null is bound as is, and two null cells compare equal.
   */
  public GroupNameCell data;

  /**
   * Click handler for the row; only its presence is ever compared.
   */
  public View.OnClickListener onClickGroupName;

  @Override
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder viewHolder, DataBindingEpoxyModel.DataBindingHolder holder, int position) {
    // Throws when the model was mutated after it was added, which keeps the controller's diff in
    // step with what gets bound.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final void handlePostBind(DataBindingEpoxyModel.DataBindingHolder holder, int position) {
    // Checks again after binding, catching a mutation made during the bind itself.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state for later comparison, only after super.addTo has attached it.
    addWithDebugValidation(controller);
  }

  @Override
  public final GroupInfoGroupNameBindingModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final void unbind(DataBindingEpoxyModel.DataBindingHolder holder) {
    ((DataBindingHolder) holder).getDataBinding().unbind();
  }

  @Override
  protected final void setDataBindingVariables(ViewDataBinding binding) {
    // Binding variable ids: 5 is "data", 17 is "onClickGroupName"
    if (!binding.setVariable(5, data)) {
      // The layout lacks a "data" variable when setVariable returns false; this fails the bind
      // instead of leaving the row blank.
      throw new IllegalStateException("The attribute data was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(17, onClickGroupName)) {
      throw new IllegalStateException("The attribute onClickGroupName was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  protected final void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previousModel) {
    // Any previous model of another class, or none, forces a full set of both variables.
    if (!(  previousModel instanceof GroupInfoGroupNameBindingModel_  )) {
      setDataBindingVariables(binding);
      return;
    }
    GroupInfoGroupNameBindingModel_ that = (  (  GroupInfoGroupNameBindingModel_  )  previousModel  );
    // Unchanged cells, by equals, are not pushed again.
    if ((  (  data != null ? !data.equals(that.data) : that.data != null  )  )) {
      binding.setVariable(5, data);
    }
    // Rebinds the handler only when it flips between null and non-null; a different non-null
    // listener leaves the one already bound in place.
    if (  (  onClickGroupName == null  ) != (  that.onClickGroupName == null  )  ) {
      binding.setVariable(17, onClickGroupName);
    }
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(  o instanceof GroupInfoGroupNameBindingModel_  )) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    GroupInfoGroupNameBindingModel_ that = (  (  GroupInfoGroupNameBindingModel_  )  o  );
    {
      that.getClass();
    }
    if ((  (  data != null ? !data.equals(that.data) : that.data != null  )  )) {
      return false;
    }
    // Listener instances are never compared, so two models with different non-null handlers are
    // equal when their cells match.
    if ((  (  (  onClickGroupName == null  ) != (  that.onClickGroupName == null  )  )  )) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode() * 28629151;
    result = result + (  (  data != null ? data.hashCode() : 0  )  );
    // The handler adds just 1 or 0 after multiplying by 31: R becomes 31R + 1 when set and 31R
    // when null.
    result = 31 * result + (  onClickGroupName != null ? 1 : 0  );
    return result;
  }

  @Override
  protected final int getDefaultLayout() {
    // This layout must declare variables 5 and 17 for the full bind to succeed.
    return R.layout.epoxy_group_info_group_name;
  }

  @Override
  public final String toString() {
    // For example, with nothing set this gives "GroupInfoGroupNameBindingModel_{data=null,
    // onClickGroupName=null}" plus the base class's text.
    return (  (  (  (  "GroupInfoGroupNameBindingModel_{" + "data=" + data + ", "  )  + "onClickGroupName=" + onClickGroupName  )  + "}"  )  + super.toString()  );
  }

  public GroupInfoGroupNameBindingModel_ data(GroupNameCell data) {
    onMutation();
    this.data = data;
    return this;
  }

  public GroupInfoGroupNameBindingModel_ onClickGroupName(View.OnClickListener onClickGroupName) {
    // Lets the base class refuse the change if the model is already held by a controller, before
    // the field is touched.
    onMutation();
    this.onClickGroupName = onClickGroupName;
    return this;
  }

  @Override
  public GroupInfoGroupNameBindingModel_ id(CharSequence id) {
    // Keeps the subtype as the return type so setter chains can continue.
    super.id(id);
    return this;
  }

  @Override
  public GroupInfoGroupNameBindingModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }
}
