/*
 * Describes one Epoxy list row that shows a HOFHeaderCell through the epoxy_group_info_hof_header
 * data-binding layout. The cell is set with data(...) and an id before the model is added to an
 * EpoxyController, and binding pushes it into layout variable 5. equals and hashCode include the
 * cell, so the controller detects content changes and the bind-time checks catch a model altered
 * after it was added.
 */
package com.thoughtworks.ezlink;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.thoughtworks.ezlink.workflows.family.groupinfo.HOFHeaderCell;

public class GroupInfoHofHeaderBindingModel_ extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {
  /**
   * Cell shown by the row; it may be null, and two null cells compare equal.
   */
  public HOFHeaderCell data;

  @Override
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder viewHolder, DataBindingEpoxyModel.DataBindingHolder holder, int position) {
    // Throws if data changed after addTo recorded the model's state, so the view never shows
    // content the controller did not diff.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final void handlePostBind(DataBindingEpoxyModel.DataBindingHolder holder, int position) {
    // The same check after binding, catching a mutation made during the bind.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state once super.addTo has attached it, for the checks run at bind time.
    addWithDebugValidation(controller);
  }

  @Override
  public final GroupInfoHofHeaderBindingModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final void unbind(DataBindingEpoxyModel.DataBindingHolder holder) {
    ((DataBindingHolder) holder).getDataBinding().unbind();
  }

  @Override
  protected final void setDataBindingVariables(ViewDataBinding binding) {
    // Binding variable id 5 is "data"
    if (!binding.setVariable(5, data)) {
      // setVariable returns false if the layout has no variable with id 5, so a mismatched layout
      // fails on its first bind.
      throw new IllegalStateException("The attribute data was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  protected final void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previousModel) {
    // Without a previous model of this class there is nothing to diff, so the cell is set in full.
    if (!(  previousModel instanceof GroupInfoHofHeaderBindingModel_  )) {
      setDataBindingVariables(binding);
      return;
    }
    GroupInfoHofHeaderBindingModel_ that = (  (  GroupInfoHofHeaderBindingModel_  )  previousModel  );
    // An equal cell leaves the bound view as it is; only a different one, by equals, is pushed.
    if ((  (  data != null ? !data.equals(that.data) : that.data != null  )  )) {
      binding.setVariable(5, data);
    }
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(  o instanceof GroupInfoHofHeaderBindingModel_  )) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    GroupInfoHofHeaderBindingModel_ that = (  (  GroupInfoHofHeaderBindingModel_  )  o  );
    {
      that.getClass();
    }
    if ((  (  data != null ? !data.equals(that.data) : that.data != null  )  )) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Combines the base hash with the cell's hash, with null adding 0; a changed cell changes the
    // value the state checks compare.
    int result = super.hashCode() * 28629151;
    result = result + (  (  data != null ? data.hashCode() : 0  )  );
    return result;
  }

  @Override
  protected final int getDefaultLayout() {
    // This layout must declare variable 5, or setDataBindingVariables throws.
    return R.layout.epoxy_group_info_hof_header;
  }

  @Override
  public final String toString() {
    // For example, with no cell set this gives "GroupInfoHofHeaderBindingModel_{data=null}"
    // followed by the base class's text.
    return (  (  (  "GroupInfoHofHeaderBindingModel_{" + "data=" + data  )  + "}"  )  + super.toString()  );
  }

  public GroupInfoHofHeaderBindingModel_ data(HOFHeaderCell data) {
    // Runs before the assignment so the base class can reject changes to a model that is already
    // added to a controller.
    onMutation();
    this.data = data;
    return this;
  }

  @Override
  public GroupInfoHofHeaderBindingModel_ id(CharSequence id) {
    // Returns this subtype so the typed setters can be chained after id.
    super.id(id);
    return this;
  }

  @Override
  public GroupInfoHofHeaderBindingModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }
}
