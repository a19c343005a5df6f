/*
 * Epoxy list model for one member row: it binds a MemberCell and a click listener into the
 * epoxy_member data-binding layout. Setters call onMutation and return this, and the bind hooks
 * throw if state changed after the model was added to a controller. The data() getter returns the
 * current cell without marking a mutation. equals and hashCode compare the cell by value and the
 * listener only by presence, and rebinding against a previous model of this type sets only the
 * variables that changed.
 */
package com.thoughtworks.ezlink;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.MemberCell;

public class MemberBindingModel_ extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {

  public MemberCell data;
  public View.OnClickListener onClickMember;


  @Override
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder viewHolder, DataBindingEpoxyModel.DataBindingHolder object, int i) {
    DataBindingEpoxyModel.DataBindingHolder holder = (DataBindingEpoxyModel.DataBindingHolder) object;
    // Throws when the model was changed after addTo, because the controller diffed it using the
    // earlier state.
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
    addWithDebugValidation(controller);
  }


  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MemberBindingModel_)) return false;
    if (!super.equals(o)) return false;
    MemberBindingModel_ that = (MemberBindingModel_) o;
    // Null-safe comparison: both null match, otherwise MemberCell.equals decides.
    if (data != null ? !data.equals(that.data) : that.data != null) {
      return false;
    }
    // A new non-null listener does not make the models unequal.
    return (onClickMember == null) == (that.onClickMember == null);
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode() * 28629151;
    // Data's hash is added without a 31 factor; the listener then adds 1 when set. Example: base
    // 0, data hash 4 and the listener set give 4 × 31 + 1 = 125.
    result = result + (data != null ? data.hashCode() : 0);
    result = 31 * result + (onClickMember != null ? 1 : 0);
    return result;
  }


  @Override
  protected final int getDefaultLayout() {
    return R.layout.epoxy_member;
  }


  @Override
  public final MemberBindingModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final void unbind(DataBindingEpoxyModel.DataBindingHolder object) {
    ((DataBindingEpoxyModel.DataBindingHolder) object).getDataBinding().unbind();
  }


  @Override
  protected final void setDataBindingVariables(ViewDataBinding binding) {
    // Every variable must exist in the layout; a false return means it does not, and the exception
    // names the attribute.
    if (!binding.setVariable(5, data)) {
      throw new IllegalStateException("The attribute data was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(19, onClickMember)) {
      throw new IllegalStateException("The attribute onClickMember was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  protected final void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previousModel) {
    if (!(previousModel instanceof MemberBindingModel_)) {
      setDataBindingVariables(binding);
      return;
    }
    MemberBindingModel_ that = (MemberBindingModel_) previousModel;
    if (data != null ? !data.equals(that.data) : that.data != null) {
      binding.setVariable(5, data);
    }
    // onClickMember is re-set only when it changes between null and non-null.
    if ((onClickMember == null) != (that.onClickMember == null)) {
      binding.setVariable(19, onClickMember);
    }
  }


  @Override
  public final String toString() {
    return "MemberBindingModel_{" +
        "data=" + data +
        ", onClickMember=" + onClickMember +
        "}" + super.toString();
  }

  /**
   * Plain read of the field; unlike the setters it does not call onMutation.
   */
  public MemberCell data() {
      return data;
  }

  public MemberBindingModel_ data(MemberCell data) {
    onMutation();
    this.data = data;
    return this;
  }

  public MemberBindingModel_ onClickMember(View.OnClickListener onClickMember) {
    onMutation();
    this.onClickMember = onClickMember;
    return this;
  }

  @Override
  public MemberBindingModel_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public MemberBindingModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }
}
