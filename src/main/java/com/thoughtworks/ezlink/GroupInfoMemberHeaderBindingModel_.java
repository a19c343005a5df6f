package com.thoughtworks.ezlink;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.thoughtworks.ezlink.workflows.family.groupinfo.GroupInfoMemberHeaderCell;

/**
 * Epoxy data-binding model for epoxy_group_info_member_header. It carries a
 * GroupInfoMemberHeaderCell and an add-member click listener.
 */
public class GroupInfoMemberHeaderBindingModel_ extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {
  public GroupInfoMemberHeaderCell data;

  public View.OnClickListener onClickAddMember;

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
   * data under id 5 is checked before the listener under id 14. A false result from q for either
   * throws IllegalStateException, and later ids are not set.
   */
  @Override
  public final void s(ViewDataBinding binding) {
    // Binding variable ids: 5 is "data", 14 is "onClickAddMember"
    if (!binding.q(5, data)) {
      throw new IllegalStateException("The attribute data was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.q(14, onClickAddMember)) {
      throw new IllegalStateException("The attribute onClickAddMember was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  public final void t(ViewDataBinding binding, EpoxyModel previousModel) {
    // When the previous model is not this type, including null, all variables are set through s.
    if (!(  previousModel instanceof GroupInfoMemberHeaderBindingModel_  )) {
      s(binding);
      return;
    }
    GroupInfoMemberHeaderBindingModel_ that = (  (  GroupInfoMemberHeaderBindingModel_  )  previousModel  );
    if ((  (  data != null ? !data.equals(that.data) : that.data != null  )  )) {
      binding.q(5, data);
    }
    // Only a null to non-null change, or the reverse, sets the listener again. A different
    // non-null listener is not pushed here.
    if (  (  onClickAddMember == null  ) != (  that.onClickAddMember == null  )  ) {
      binding.q(14, onClickAddMember);
    }
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(  o instanceof GroupInfoMemberHeaderBindingModel_  )) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    GroupInfoMemberHeaderBindingModel_ that = (  (  GroupInfoMemberHeaderBindingModel_  )  o  );
    {
      that.getClass();
    }
    if ((  (  data != null ? !data.equals(that.data) : that.data != null  )  )) {
      return false;
    }
    // Any two non-null add-member listeners count as equal here, as do two nulls.
    if ((  (  (  onClickAddMember == null  ) != (  that.onClickAddMember == null  )  )  )) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode() * 28629151;
    result = result + (  (  data != null ? data.hashCode() : 0  )  );
    // The listener hashes as 1 when set and 0 when null, matching equals. For example, super hash
    // 0 and null data with a listener give 1.
    result = 31 * result + (  onClickAddMember != null ? 1 : 0  );
    return result;
  }

  @Override
  public final int i() {
    return R.layout.epoxy_group_info_member_header;
  }

  /**
   * super.toString() follows the closing brace, so base-class fields are printed after this
   * model's own fields.
   */
  @Override
  public final String toString() {
    return (  (  (  (  "GroupInfoMemberHeaderBindingModel_{" + "data=" + data + ", "  )  + "onClickAddMember=" + onClickAddMember  )  + "}"  )  + super.toString()  );
  }
}
