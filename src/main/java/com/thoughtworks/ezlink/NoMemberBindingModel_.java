package com.thoughtworks.ezlink;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.NoMemberCell;

/**
 * Epoxy model that binds a NoMemberCell and an add-member click listener into
 * R.layout.epoxy_no_member. Its equals decides when Epoxy treats the row as changed.
 */
public class NoMemberBindingModel_ extends DataBindingEpoxyModel
    implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {
  public NoMemberCell data;
  public View.OnClickListener onAddMemberClickListener;

  @Override
  public void c(EpoxyController controller) {
    controller.addInternal(this);
    d(controller);
  }

  @Override
  public void a(Object o, int position) {
    r(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public void b(int position, Object o) {
    r(position, "The model was changed during the bind call.");
  }

  // Variable ids in the layout: 5 is "data", 11 is "onAddMemberClick".
  @Override
  public void s(ViewDataBinding dataBinding) {
    // A false result from q means the layout has no such variable, so binding stops with an
    // exception rather than leaving the view partly bound.
    if (!dataBinding.q(5, data)) {
      throw new IllegalStateException("The attribute data was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!dataBinding.q(11, onAddMemberClickListener)) {
      throw new IllegalStateException("The attribute onAddMemberClick was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  /**
   * A previous model of another class gets a full bind through s. Otherwise only values that
   * differ from the previous model are pushed.
   */
  @Override
  public void t(ViewDataBinding dataBinding, EpoxyModel previousModel) {
    if (!(previousModel instanceof NoMemberBindingModel_)) {
      s(dataBinding);
      return;
    }
    NoMemberBindingModel_ that = (NoMemberBindingModel_) previousModel;
    if (data != null ? !data.equals(that.data) : that.data != null) {
      dataBinding.q(5, data);
    }
    // Only a switch between a null and a non-null listener is pushed. Swapping one non-null
    // listener for another keeps the old one bound.
    if ((onAddMemberClickListener == null) != (that.onAddMemberClickListener == null)) {
      dataBinding.q(11, onAddMemberClickListener);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof NoMemberBindingModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    NoMemberBindingModel_ that = (NoMemberBindingModel_) o;
    if (data != null ? !data.equals(that.data) : that.data != null) {
      return false;
    }
    // Listeners count as equal when both are null or both are non-null, which matches the check in
    // t.
    return (onAddMemberClickListener == null) == (that.onAddMemberClickListener == null);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // 28629151 is 31^5
    result = 28629151 * result + (data != null ? data.cellId.hashCode() : 0);
    result = 31 * result + (onAddMemberClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "NoMemberBindingModel_{" +
        "data=" + data +
        ", onAddMemberClick=" + onAddMemberClickListener +
        "}" + super.toString();
  }

  @Override
  public int i() {
    return R.layout.epoxy_no_member;
  }

  // Unbinds the holder's data binding.
  @Override
  public void q(Object o) {
    ((DataBindingEpoxyModel.DataBindingHolder) o).a.r();
  }

  @Override
  public void k(long id) {
    super.k(id);
  }

}
