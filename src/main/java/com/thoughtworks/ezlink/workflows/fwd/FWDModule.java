package com.thoughtworks.ezlink.workflows.fwd;

/** Gives the FWD screen's presenter its view. */
public class FWDModule {
    public FWDContract.View view;
}
