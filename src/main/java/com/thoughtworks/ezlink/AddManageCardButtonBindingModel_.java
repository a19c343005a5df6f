/*
 * Supplies the add-or-manage-card button row: it binds its cell and click listener into the
 * epoxy_add_manage_card_button layout. Once addTo has run, the model's state is fixed, and binding
 * throws if it changed before or during the bind. The full setter of binding variables throws when
 * the layout lacks data or onAddManageCard. The diffing overload compares the cell with equals and
 * compares the listener by nullness, and it sends only the parts that differ. equals, hashCode and
 * toString follow the same fields, so the controller's diffing agrees with what reaches the view.
 */
package com.thoughtworks.ezlink;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.AddManageCardButtonCell;

public class AddManageCardButtonBindingModel_ extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {
  /**
   * Bound as the layout variable data, and the only field compared by value.
   */
  public AddManageCardButtonCell addManageCardButtonCell;
  /**
   * Bound as onAddManageCard. This row uses variable id 10, while the card rows use id 12 for
   * their click listener.
   */
  public View.OnClickListener onAddManageCardListener;

  @Override
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder viewHolder, DataBindingEpoxyModel.DataBindingHolder holder, int position) {
    // Compares the current state with the state recorded when the model was added, and throws with
    // this message on a mismatch.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final void handlePostBind(DataBindingEpoxyModel.DataBindingHolder holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model for debug validation after adding it, so the hooks that run later have a
    // reference state.
    addWithDebugValidation(controller);
  }

  @Override
  protected final int getDefaultLayout() {
    // The layout must declare both variables that this class sets, or the first bind throws.
    return R.layout.epoxy_add_manage_card_button;
  }

  @Override
  public final AddManageCardButtonBindingModel_ id(long id) {
    super.id(id);
    return this;
  }

  // Binding variable ids: 5 = data, 10 = onAddManageCard
  @Override
  protected final void setDataBindingVariables(ViewDataBinding binding) {
    // A false return means the layout has no variable with this id, and that is turned into an
    // IllegalStateException.
    if (!binding.setVariable(5, addManageCardButtonCell)) {
      throw new IllegalStateException("The attribute data was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(10, onAddManageCardListener)) {
      throw new IllegalStateException("The attribute onAddManageCard was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  protected final void setDataBindingVariables(ViewDataBinding binding,
      EpoxyModel previousModel) {
    // When the previous model is of another class or null, nothing can be reused, so all variables
    // are set and checked.
    if (!(previousModel instanceof AddManageCardButtonBindingModel_)) {
      setDataBindingVariables(binding);
      return;
    }
    AddManageCardButtonBindingModel_ that = (AddManageCardButtonBindingModel_) previousModel;
    // Null-safe equality: a cell going from null to null sends nothing, and a cell going from null
    // to a value sends the new value.
    if ((addManageCardButtonCell != null ? !addManageCardButtonCell.equals(that.addManageCardButtonCell) : that.addManageCardButtonCell != null)) {
      binding.setVariable(5, this.addManageCardButtonCell);
    }
    // Only a change in nullness resends the listener. A new non-null listener replacing an old one
    // leaves the old one in the view.
    if ((onAddManageCardListener == null) != (that.onAddManageCardListener == null)) {
      binding.setVariable(10, onAddManageCardListener);
    }
  }

  /**
   * Clears the binding's references when Epoxy unbinds this row.
   */
  @Override
  public final void unbind(DataBindingEpoxyModel.DataBindingHolder object) {
    ((DataBindingHolder) object).getDataBinding().unbind();
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof AddManageCardButtonBindingModel_)) return false;
    if (!super.equals(o)) return false;
    AddManageCardButtonBindingModel_ that = (AddManageCardButtonBindingModel_) o;
    if (addManageCardButtonCell != null ? !addManageCardButtonCell.equals(that.addManageCardButtonCell) : that.addManageCardButtonCell != null) {
      return false;
    }
    if ((onAddManageCardListener == null) != (that.onAddManageCardListener == null)) {
      // Two models whose listeners are both set count as equal even when the listeners differ.
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // 28629151 == 31^5
    int result = super.hashCode() * 28629151;
    // The cell hash is added without a multiplier, and the next step multiplies the running total
    // by 31.
    result = result + (addManageCardButtonCell != null ? addManageCardButtonCell.hashCode() : 0);
    result = 31 * result + (onAddManageCardListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    return "AddManageCardButtonBindingModel_{" +
        "data=" + addManageCardButtonCell +
        ", onAddManageCard=" + onAddManageCardListener +
        "}" + super.toString();
  }

  public AddManageCardButtonBindingModel_ addManageCardButtonCell(AddManageCardButtonCell addManageCardButtonCell) {
    onMutation();
    this.addManageCardButtonCell = addManageCardButtonCell;
    return this;
  }

  public AddManageCardButtonBindingModel_ onAddManageCardListener(View.OnClickListener onAddManageCardListener) {
    // onMutation precedes the assignment so that a change after adding can be caught before it
    // takes effect.
    onMutation();
    this.onAddManageCardListener = onAddManageCardListener;
    return this;
  }

  @Override
  public AddManageCardButtonBindingModel_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public AddManageCardButtonBindingModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }
}
