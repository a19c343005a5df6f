package com.thoughtworks.ezlink;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.thoughtworks.ezlink.workflows.family.groupinfo.GroupNameCell;

/**
 * Epoxy data-binding model for epoxy_group_info_group_name. It carries a GroupNameCell and a click
 * listener for the name.
 */
public class GroupInfoGroupNameBindingModel_ extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {
  public GroupNameCell data;

  public View.OnClickListener onClickGroupName;

  @Override
  public final void a(DataBindingHolder holder, int position) {
    r(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final void b(int position, DataBindingHolder holder) {
    r(position, "The model was changed during the bind call.");
  }

  @Override
  public final void c(EpoxyController controller) {
    controller.addInternal(this);
    d(controller);
  }

  @Override
  public final void k(long id) {
    super.k(id);
  }

  @Override
  public final void q(Object holder) {
    ((DataBindingHolder) holder).a.r();
  }

  /**
   * The id 5 call comes first. A false result from q there throws before the listener under id 17
   * is set.
   */
  @Override
  public final void s(ViewDataBinding binding) {
    // Binding variable ids: 5 is "data", 17 is "onClickGroupName"
    if (!binding.q(5, data)) {
      throw new IllegalStateException("The attribute data was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.q(17, onClickGroupName)) {
      throw new IllegalStateException("The attribute onClickGroupName was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  public final void t(ViewDataBinding binding, EpoxyModel previousModel) {
    // Anything that is not this type, including a null previous model, is fully bound through s.
    if (!(  previousModel instanceof GroupInfoGroupNameBindingModel_  )) {
      s(binding);
      return;
    }
    GroupInfoGroupNameBindingModel_ that = (  (  GroupInfoGroupNameBindingModel_  )  previousModel  );
    if ((  (  data != null ? !data.equals(that.data) : that.data != null  )  )) {
      binding.q(5, data);
    }
    // Only a change between null and non-null pushes the listener. A replacement non-null listener
    // is left as previously bound.
    if (  (  onClickGroupName == null  ) != (  that.onClickGroupName == null  )  ) {
      binding.q(17, onClickGroupName);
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
    // Listeners count as equal whenever both are set or both are null, whatever their identity.
    if ((  (  (  onClickGroupName == null  ) != (  that.onClickGroupName == null  )  )  )) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode() * 28629151;
    result = result + (  (  data != null ? data.hashCode() : 0  )  );
    // The listener adds 1 or 0 after multiplying by 31. For example, super hash 0, null data and a
    // set listener give 1. Overflow wraps silently.
    result = 31 * result + (  onClickGroupName != null ? 1 : 0  );
    return result;
  }

  @Override
  public final int i() {
    return R.layout.epoxy_group_info_group_name;
  }

  @Override
  public final String toString() {
    return (  (  (  (  "GroupInfoGroupNameBindingModel_{" + "data=" + data + ", "  )  + "onClickGroupName=" + onClickGroupName  )  + "}"  )  + super.toString()  );
  }
}
