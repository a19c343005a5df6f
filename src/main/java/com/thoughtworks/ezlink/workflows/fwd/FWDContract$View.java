package com.thoughtworks.ezlink.workflows.fwd;

/**
 * Empty marker. FWDActivity implements it so the module can pass the activity to the presenter.
 */
public interface FWDContract$View {}
