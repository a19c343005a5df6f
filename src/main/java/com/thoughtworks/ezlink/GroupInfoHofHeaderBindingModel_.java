package com.thoughtworks.ezlink;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.thoughtworks.ezlink.workflows.family.groupinfo.HOFHeaderCell;

/**
 * Epoxy data-binding model for epoxy_group_info_hof_header. It carries one HOFHeaderCell in data
 * and no listener.
 */
public class GroupInfoHofHeaderBindingModel_ extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {
  public HOFHeaderCell data;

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
   * If q reports false for id 5, IllegalStateException stops the bind. A null data is still passed
   * to q.
   */
  @Override
  public final void s(ViewDataBinding binding) {
    // Binding variable id 5 is "data"
    if (!binding.q(5, data)) {
      throw new IllegalStateException("The attribute data was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  public final void t(ViewDataBinding binding, EpoxyModel previousModel) {
    // Without a previous model of this exact type there is nothing to diff against, so every
    // variable is set through s.
    if (!(  previousModel instanceof GroupInfoHofHeaderBindingModel_  )) {
      s(binding);
      return;
    }
    GroupInfoHofHeaderBindingModel_ that = (  (  GroupInfoHofHeaderBindingModel_  )  previousModel  );
    // Rebinds only when data differs by a null-safe equals check.
    if ((  (  data != null ? !data.equals(that.data) : that.data != null  )  )) {
      binding.q(5, data);
    }
  }

  /**
   * Equality needs the same type, equal base-class fields, and equal or both-null data.
   */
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
    int result = super.hashCode() * 28629151;
    result = result + (  (  data != null ? "".hashCode() : 0  )  );
    return result;
  }

  @Override
  public final int i() {
    return R.layout.epoxy_group_info_hof_header;
  }

  /**
   * super.toString() is appended after the closing brace, so base-class fields print outside it.
   */
  @Override
  public final String toString() {
    return (  (  (  "GroupInfoHofHeaderBindingModel_{" + "data=" + data  )  + "}"  )  + super.toString()  );
  }
}
