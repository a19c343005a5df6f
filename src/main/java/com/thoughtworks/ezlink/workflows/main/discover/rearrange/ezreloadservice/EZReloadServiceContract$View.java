package com.thoughtworks.ezlink.workflows.main.discover.rearrange.ezreloadservice;

/** The auto top-up (EZ-Reload) service screen, as its presenter sees it. */
public interface EZReloadServiceContract$View {
}
