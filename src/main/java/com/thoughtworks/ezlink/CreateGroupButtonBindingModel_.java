/*
 * Epoxy list model for one create-group button: it holds a cell and a click listener and, when
 * bound, writes them into the layout's data binding as variables. Setters call onMutation before
 * changing a field, the pre- and post-bind hooks compare the model's hash with the one recorded
 * when it was added, and equals and hashCode drive Epoxy's diffing, which decides whether a row is
 * rebound and, through the two-argument setDataBindingVariables, which variables are written
 * again.
 */
package com.thoughtworks.ezlink;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.CreateGroupButtonCell;

/**
 * Epoxy model that binds a CreateGroupButtonCell and a click listener into epoxy_create_group_button
 * through data binding variables.
 */
public class CreateGroupButtonBindingModel_ extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {
  public CreateGroupButtonCell cell;
  public View.OnClickListener onClickListener;

  @Override
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder viewHolder, DataBindingEpoxyModel.DataBindingHolder holder, int position) {
    // Throws when the model's current hash differs from the one recorded at add time, so a change
    // made after addTo is reported before the row's views are bound.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final void handlePostBind(DataBindingEpoxyModel.DataBindingHolder holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Order matters: super.addTo registers the model first, and only then is its state recorded
    // for the later hash checks.
    addWithDebugValidation(controller);
  }

  @Override
  protected final int getDefaultLayout() {
    return R.layout.epoxy_create_group_button;
  }

  @Override
  public final CreateGroupButtonBindingModel_ id(long id) {
    super.id(id);
    return this;
  }

  // Binding variable ids: 5 = cell, 21 = clickListener
  @Override
  protected final void setDataBindingVariables(ViewDataBinding binding) {
    // setVariable returns false when the inflated layout declares no variable with that id; the
    // method then throws instead of binding nothing, so renaming the layout variable shows up on
    // the first bind.
    if (!binding.setVariable(5, cell)) {
      throw new IllegalStateException("The attribute cell was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a cell variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(21, onClickListener)) {
      throw new IllegalStateException("The attribute clickListener was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a clickListener variable of that name was not found in the layout.");
    }
  }

  @Override
  protected final void setDataBindingVariables(ViewDataBinding binding,
      EpoxyModel previousModel) {
    // A previous model of another type, or none, gives no fields to compare, so every variable is
    // written.
    if (!(previousModel instanceof CreateGroupButtonBindingModel_)) {
      setDataBindingVariables(binding);
      return;
    }
    CreateGroupButtonBindingModel_ that = (CreateGroupButtonBindingModel_) previousModel;
    // Null-safe comparison: two null cells count as equal, and only a changed cell is written
    // again.
    if ((cell != null ? !cell.equals(that.cell) : that.cell != null)) {
      binding.setVariable(5, this.cell);
    }
    // The listener is compared by nullness only, so replacing one non-null listener with another
    // skips this call and the view keeps the listener bound earlier.
    if ((onClickListener == null) != (that.onClickListener == null)) {
      binding.setVariable(21, onClickListener);
    }
  }

  @Override
  public final void unbind(DataBindingEpoxyModel.DataBindingHolder object) {
    ((DataBindingHolder) object).getDataBinding().unbind();
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof CreateGroupButtonBindingModel_)) return false;
    // super.equals compares the base model state, such as id and layout, before the two fields
    // here are checked.
    if (!super.equals(o)) return false;
    CreateGroupButtonBindingModel_ that = (CreateGroupButtonBindingModel_) o;
    if (cell != null ? !cell.equals(that.cell) : that.cell != null) {
      return false;
    }
    if ((onClickListener == null) != (that.onClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // 28629151 == 31^5
    int result = super.hashCode() * 28629151;
    result = result + (cell != null ? cell.hashCode() : 0);
    // Example: a base hash of 1, no cell and a listener give (1 * 28629151 + 0) * 31 + 1 =
    // 887503682; int arithmetic wraps on overflow without error.
    result = 31 * result + (onClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    return "CreateGroupButtonBindingModel_{" +
        "cell=" + cell +
        ", clickListener=" + onClickListener +
        "}" + super.toString();
  }

  public CreateGroupButtonBindingModel_ cell(CreateGroupButtonCell cell) {
    // onMutation runs before the write, so a change to a model already added to a controller can
    // be reported at the setter rather than at bind time.
    onMutation();
    this.cell = cell;
    return this;
  }

  public CreateGroupButtonBindingModel_ onClickListener(View.OnClickListener onClickListener) {
    onMutation();
    this.onClickListener = onClickListener;
    return this;
  }

  @Override
  public CreateGroupButtonBindingModel_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public CreateGroupButtonBindingModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }
}
