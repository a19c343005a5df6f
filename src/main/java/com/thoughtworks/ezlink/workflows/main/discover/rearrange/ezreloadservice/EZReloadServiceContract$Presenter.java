package com.thoughtworks.ezlink.workflows.main.discover.rearrange.ezreloadservice;

/** The auto top-up (EZ-Reload) service screen's presenter. */
public interface EZReloadServiceContract$Presenter {
    void start();
}
