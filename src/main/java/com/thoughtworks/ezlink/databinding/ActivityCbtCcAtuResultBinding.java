package com.thoughtworks.ezlink.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding with no views of its own. The subclass passes the local field count and binding
 * component straight through.
 */
public abstract class ActivityCbtCcAtuResultBinding extends ViewDataBinding {
  public ActivityCbtCcAtuResultBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
