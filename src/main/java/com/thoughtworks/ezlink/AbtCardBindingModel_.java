/*
 * Carries one card cell and its click listener into the epoxy_abt_card data-binding layout as a
 * list row. A controller adds it through addTo, which records the model's state so the pre- and
 * post-bind hooks can catch later changes. The one-argument setDataBindingVariables pushes both
 * values into the binding, and the overload taking a previous model pushes only what changed.
 * equals and hashCode decide what counts as changed, and each fluent setter calls onMutation
 * before it writes.
 */
package com.thoughtworks.ezlink;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.AbtCardCell;

public class AbtCardBindingModel_ extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {
  /**
   * Bound to the layout variable data and compared by equals, so it decides whether a rebind
   * resends it.
   */
  public AbtCardCell abtCardCell;
  /**
   * Only whether this is null affects equals, hashCode and partial rebinds.
   */
  public View.OnClickListener onCardClickListener;

  @Override
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder viewHolder, DataBindingEpoxyModel.DataBindingHolder holder, int position) {
    // Throws if the state recorded by addTo no longer matches, which means something changed the
    // model between adding and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final void handlePostBind(DataBindingEpoxyModel.DataBindingHolder holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after super.addTo so that the recorded state is the state the model had when it was
    // added.
    addWithDebugValidation(controller);
  }

  @Override
  protected final int getDefaultLayout() {
    return R.layout.epoxy_abt_card;
  }

  @Override
  public final AbtCardBindingModel_ id(long id) {
    super.id(id);
    return this;
  }

  // Binding variable ids: 5 = data, 12 = onCardClick
  @Override
  protected final void setDataBindingVariables(ViewDataBinding binding) {
    // setVariable returns false when the layout has no matching variable, so a layout lacking
    // either variable fails at the first bind rather than showing a blank row.
    if (!binding.setVariable(5, abtCardCell)) {
      throw new IllegalStateException("The attribute data was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(12, onCardClickListener)) {
      throw new IllegalStateException("The attribute onCardClick was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  protected final void setDataBindingVariables(ViewDataBinding binding,
      EpoxyModel previousModel) {
    // A previous model of another type gives nothing to diff against, so every variable is set.
    if (!(previousModel instanceof AbtCardBindingModel_)) {
      setDataBindingVariables(binding);
      return;
    }
    AbtCardBindingModel_ that = (AbtCardBindingModel_) previousModel;
    if ((abtCardCell != null ? !abtCardCell.equals(that.abtCardCell) : that.abtCardCell != null)) {
      binding.setVariable(5, this.abtCardCell);
    }
    // Replacing one non-null listener with another sends nothing, so the view keeps the listener
    // it already holds.
    if ((onCardClickListener == null) != (that.onCardClickListener == null)) {
      binding.setVariable(12, onCardClickListener);
    }
  }

  @Override
  public final void unbind(DataBindingEpoxyModel.DataBindingHolder object) {
    ((DataBindingHolder) object).getDataBinding().unbind();
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof AbtCardBindingModel_)) return false;
    if (!super.equals(o)) return false;
    AbtCardBindingModel_ that = (AbtCardBindingModel_) o;
    if (abtCardCell != null ? !abtCardCell.equals(that.abtCardCell) : that.abtCardCell != null) {
      return false;
    }
    if ((onCardClickListener == null) != (that.onCardClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // 28629151 == 31^5
    int result = super.hashCode() * 28629151;
    result = result + (abtCardCell != null ? abtCardCell.hashCode() : 0);
    // Example: a super hash of 1, a null cell and a set listener give 31 * 28629151 + 0 + 1 =
    // 887503682. Larger values wrap in int arithmetic.
    result = 31 * result + (onCardClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    return "AbtCardBindingModel_{" +
        "data=" + abtCardCell +
        ", onCardClick=" + onCardClickListener +
        "}" + super.toString();
  }

  public AbtCardBindingModel_ abtCardCell(AbtCardCell abtCardCell) {
    // Called before the field is written so that Epoxy can flag a change made after the model was
    // added to a controller.
    onMutation();
    this.abtCardCell = abtCardCell;
    return this;
  }

  public AbtCardBindingModel_ onCardClickListener(View.OnClickListener onCardClickListener) {
    onMutation();
    this.onCardClickListener = onCardClickListener;
    return this;
  }

  @Override
  public AbtCardBindingModel_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public AbtCardBindingModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }
}
