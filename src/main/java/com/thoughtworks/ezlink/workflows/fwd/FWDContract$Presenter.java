package com.thoughtworks.ezlink.workflows.fwd;

import com.thoughtworks.ezlink.base.BasePresenter;

/**
 * Marker contract. FWDActivity still casts its presenter to FWDPresenter to subscribe.
 */
public interface FWDContract$Presenter extends BasePresenter {}
