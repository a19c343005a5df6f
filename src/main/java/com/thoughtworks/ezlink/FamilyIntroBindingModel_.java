/*
 * Describes one Epoxy list row that shows a FamilyIntroCell through the epoxy_family_intro
 * data-binding layout. A caller sets the cell with data(...) and an id, then adds the model to an
 * EpoxyController, and the base class later binds it by pushing the cell into layout variable 5.
 * equals and hashCode cover the cell, so the controller can tell changed rows from unchanged ones,
 * and the pre-bind and post-bind checks can catch a model that was altered after it was added.
 */
package com.thoughtworks.ezlink;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.FamilyIntroCell;

public class FamilyIntroBindingModel_ extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder> {
  /**
   * Cell shown by the row; it may be null, in which case null is bound, and two models with null
   * cells compare equal.
   */
  public FamilyIntroCell data;

  @Override
  public final void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder viewHolder, DataBindingEpoxyModel.DataBindingHolder holder, int position) {
    // Compares the model against the state recorded in addTo and throws if data changed since
    // then, rather than binding content the controller never saw.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final void handlePostBind(DataBindingEpoxyModel.DataBindingHolder holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after super.addTo and records the model's current state for the bind-time checks in
    // handlePreBind and handlePostBind.
    addWithDebugValidation(controller);
  }

  @Override
  public final FamilyIntroBindingModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final void unbind(DataBindingEpoxyModel.DataBindingHolder holder) {
    ((DataBindingHolder) holder).getDataBinding().unbind();
  }

  @Override
  protected final void setDataBindingVariables(ViewDataBinding binding) {
    // Binding variable id 5 is "data"
    if (!binding.setVariable(5, data)) {
      // setVariable returns false when the layout declares no variable with this id, so a layout
      // without "data" fails at bind time instead of showing an empty row.
      throw new IllegalStateException("The attribute data was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  protected final void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previousModel) {
    // A previous model of any other class, or null, gives nothing to compare against, so every
    // variable is set in full.
    if (!(  previousModel instanceof FamilyIntroBindingModel_  )) {
      setDataBindingVariables(binding);
      return;
    }
    FamilyIntroBindingModel_ that = (  (  FamilyIntroBindingModel_  )  previousModel  );
    // Pushes the cell only when it differs by equals; an equal cell from a fresh list leaves the
    // view untouched.
    if ((  (  data != null ? !data.equals(that.data) : that.data != null  )  )) {
      binding.setVariable(5, data);
    }
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(  o instanceof FamilyIntroBindingModel_  )) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    FamilyIntroBindingModel_ that = (  (  FamilyIntroBindingModel_  )  o  );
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
    // Mixes the base hash with the cell's hash, with a null cell adding 0, so any change to data
    // changes the value that the bind-time state checks compare.
    int result = super.hashCode() * 28629151;
    result = result + (  (  data != null ? data.hashCode() : 0  )  );
    return result;
  }

  @Override
  protected final int getDefaultLayout() {
    return R.layout.epoxy_family_intro;
  }

  @Override
  public final String toString() {
    // For example, with no cell set this gives "FamilyIntroBindingModel_{data=null}" followed by
    // the base class's text.
    return (  (  (  "FamilyIntroBindingModel_{" + "data=" + data  )  + "}"  )  + super.toString()  );
  }

  public FamilyIntroBindingModel_ data(FamilyIntroCell data) {
    // Called before the assignment so the base class can reject a change to a model that is
    // already added to a controller.
    onMutation();
    this.data = data;
    return this;
  }

  @Override
  public FamilyIntroBindingModel_ id(CharSequence id) {
    // Returns this subtype so the typed setters can be chained after id.
    super.id(id);
    return this;
  }

  @Override
  public FamilyIntroBindingModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }
}
