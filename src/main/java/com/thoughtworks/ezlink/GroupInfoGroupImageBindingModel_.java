/*
 * Describes one Epoxy list row that shows a GroupImageCell with a click handler, using the
 * epoxy_group_info_group_image layout. A caller fills both fields through the chained setters and
 * adds the model to an EpoxyController. A full bind pushes the cell into layout variable 5 and the
 * handler into variable 16; a partial bind against a previous model of the same class pushes only
 * what changed. Only whether the handler is set counts, both in equals and hashCode and in the
 * partial bind, never which listener instance it is.
 */
package com.thoughtworks.ezlink;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.thoughtworks.ezlink.workflows.family.groupinfo.GroupImageCell;

public class GroupInfoGroupImageBindingModel_ extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {
  /**
   * Cell shown by the row; null is allowed and two null cells compare equal.
   */
  public GroupImageCell data;

  /**
   * Click handler handed to the layout; comparisons look only at whether it is null.
   */
  public View.OnClickListener onClickGroupImage;

  @Override
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder viewHolder, DataBindingEpoxyModel.DataBindingHolder holder, int position) {
    // Throws if the model's state changed between addTo and this bind, for example a setter called
    // after the model was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final void handlePostBind(DataBindingEpoxyModel.DataBindingHolder holder, int position) {
    // Repeats the state check after binding, so a change made while binding is also caught.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state right after it is attached, giving the bind-time checks something
    // to compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public final GroupInfoGroupImageBindingModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final void unbind(DataBindingEpoxyModel.DataBindingHolder holder) {
    ((DataBindingHolder) holder).getDataBinding().unbind();
  }

  @Override
  protected final void setDataBindingVariables(ViewDataBinding binding) {
    // Binding variable ids: 5 is "data", 16 is "onClickGroupImage"
    if (!binding.setVariable(5, data)) {
      // A false return means the layout has no variable with this id; throwing makes a layout and
      // model that disagree fail on the first bind.
      throw new IllegalStateException("The attribute data was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(16, onClickGroupImage)) {
      throw new IllegalStateException("The attribute onClickGroupImage was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  protected final void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previousModel) {
    // Without a previous model of this class there is nothing to diff, so both variables are set
    // in full.
    if (!(  previousModel instanceof GroupInfoGroupImageBindingModel_  )) {
      setDataBindingVariables(binding);
      return;
    }
    GroupInfoGroupImageBindingModel_ that = (  (  GroupInfoGroupImageBindingModel_  )  previousModel  );
    if ((  (  data != null ? !data.equals(that.data) : that.data != null  )  )) {
      binding.setVariable(5, data);
    }
    // Compares nullness only: going from null to a listener, or back, rebinds, while swapping one
    // non-null listener for another sets nothing.
    if (  (  onClickGroupImage == null  ) != (  that.onClickGroupImage == null  )  ) {
      binding.setVariable(16, onClickGroupImage);
    }
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(  o instanceof GroupInfoGroupImageBindingModel_  )) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    GroupInfoGroupImageBindingModel_ that = (  (  GroupInfoGroupImageBindingModel_  )  o  );
    {
      that.getClass();
    }
    if ((  (  data != null ? !data.equals(that.data) : that.data != null  )  )) {
      return false;
    }
    // Two models whose non-null listeners differ still compare equal, so a listener swap alone
    // does not mark the row as changed.
    if ((  (  (  onClickGroupImage == null  ) != (  that.onClickGroupImage == null  )  )  )) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode() * 28629151;
    result = result + (  (  data != null ? data.hashCode() : 0  )  );
    // With R as the hash after data, a set listener gives 31R + 1 and an unset one gives 31R.
    result = 31 * result + (  onClickGroupImage != null ? 1 : 0  );
    return result;
  }

  @Override
  protected final int getDefaultLayout() {
    // Layout inflated for this row; it must declare variables 5 and 16, or the full bind throws.
    return R.layout.epoxy_group_info_group_image;
  }

  @Override
  public final String toString() {
    // For example, with nothing set this gives "GroupInfoGroupImageBindingModel_{data=null,
    // onClickGroupImage=null}" followed by the base class's text.
    return (  (  (  (  "GroupInfoGroupImageBindingModel_{" + "data=" + data + ", "  )  + "onClickGroupImage=" + onClickGroupImage  )  + "}"  )  + super.toString()  );
  }

  public GroupInfoGroupImageBindingModel_ data(GroupImageCell data) {
    onMutation();
    this.data = data;
    return this;
  }

  public GroupInfoGroupImageBindingModel_ onClickGroupImage(View.OnClickListener onClickGroupImage) {
    // Lets the base class reject the change before the field is overwritten if the model is
    // already added to a controller.
    onMutation();
    this.onClickGroupImage = onClickGroupImage;
    return this;
  }

  @Override
  public GroupInfoGroupImageBindingModel_ id(CharSequence id) {
    // Returns this subtype so the typed setters can be chained after id.
    super.id(id);
    return this;
  }

  @Override
  public GroupInfoGroupImageBindingModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }
}
