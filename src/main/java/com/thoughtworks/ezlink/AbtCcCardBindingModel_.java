/*
 * Binds an ABT CC card cell and a card click listener to the epoxy_abt_cc_card layout for one list
 * row. addTo records the model's state, and the hooks before and after binding throw if that state
 * has moved. A first bind sets both layout variables and checks that the layout declares them. A
 * rebind against an earlier model of this class resends only the cell when equals finds it
 * different, and resends the listener only when it appears or disappears. The fluent setters go
 * through onMutation so that changes made after adding can be flagged.
 */
package com.thoughtworks.ezlink;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.AbtCcCardCell;

public class AbtCcCardBindingModel_ extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {
  /**
   * Sent as the layout variable data. Its own equals and hashCode feed this model's equality and
   * hash.
   */
  public AbtCcCardCell abtCcCardCell;
  /**
   * Compared only by nullness throughout the class.
   */
  public View.OnClickListener onCardClickListener;

  @Override
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder viewHolder, DataBindingEpoxyModel.DataBindingHolder holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final void handlePostBind(DataBindingEpoxyModel.DataBindingHolder holder, int position) {
    // Catches changes made while the row was being bound, as distinct from changes made before
    // binding.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Must follow super.addTo so that validation captures the state of the model as it was added.
    addWithDebugValidation(controller);
  }

  @Override
  protected final int getDefaultLayout() {
    return R.layout.epoxy_abt_cc_card;
  }

  @Override
  public final AbtCcCardBindingModel_ id(long id) {
    super.id(id);
    return this;
  }

  // Binding variable ids: 5 = data, 12 = onCardClick
  @Override
  protected final void setDataBindingVariables(ViewDataBinding binding) {
    if (!binding.setVariable(5, abtCcCardCell)) {
      throw new IllegalStateException("The attribute data was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    // The listener check comes after the cell check, so a layout missing both variables reports
    // data first.
    if (!binding.setVariable(12, onCardClickListener)) {
      throw new IllegalStateException("The attribute onCardClick was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  protected final void setDataBindingVariables(ViewDataBinding binding,
      EpoxyModel previousModel) {
    if (!(previousModel instanceof AbtCcCardBindingModel_)) {
      setDataBindingVariables(binding);
      return;
    }
    AbtCcCardBindingModel_ that = (AbtCcCardBindingModel_) previousModel;
    // The partial path ignores the result of setVariable, because the full path already checked
    // the layout on first bind.
    if ((abtCcCardCell != null ? !abtCcCardCell.equals(that.abtCcCardCell) : that.abtCcCardCell != null)) {
      binding.setVariable(5, this.abtCcCardCell);
    }
    // A listener set to a different non-null value is not sent. Only a change between null and
    // non-null reaches the view.
    if ((onCardClickListener == null) != (that.onCardClickListener == null)) {
      binding.setVariable(12, onCardClickListener);
    }
  }

  /**
   * Releases the data binding held by the holder when Epoxy unbinds the row.
   */
  @Override
  public final void unbind(DataBindingEpoxyModel.DataBindingHolder object) {
    ((DataBindingHolder) object).getDataBinding().unbind();
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof AbtCcCardBindingModel_)) return false;
    // super.equals compares the base model state, such as the id, before the two fields are
    // checked.
    if (!super.equals(o)) return false;
    AbtCcCardBindingModel_ that = (AbtCcCardBindingModel_) o;
    if (abtCcCardCell != null ? !abtCcCardCell.equals(that.abtCcCardCell) : that.abtCcCardCell != null) {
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
    result = result + (abtCcCardCell != null ? abtCcCardCell.hashCode() : 0);
    // Contributes 1 for a set listener and 0 for a null one, matching the nullness-only rule in
    // equals.
    result = 31 * result + (onCardClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    return "AbtCcCardBindingModel_{" +
        "data=" + abtCcCardCell +
        ", onCardClick=" + onCardClickListener +
        "}" + super.toString();
  }

  public AbtCcCardBindingModel_ abtCcCardCell(AbtCcCardCell abtCcCardCell) {
    // Runs before the write so that Epoxy can reject or report edits made after the model was
    // added.
    onMutation();
    this.abtCcCardCell = abtCcCardCell;
    return this;
  }

  public AbtCcCardBindingModel_ onCardClickListener(View.OnClickListener onCardClickListener) {
    onMutation();
    this.onCardClickListener = onCardClickListener;
    return this;
  }

  @Override
  public AbtCcCardBindingModel_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public AbtCcCardBindingModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }
}
