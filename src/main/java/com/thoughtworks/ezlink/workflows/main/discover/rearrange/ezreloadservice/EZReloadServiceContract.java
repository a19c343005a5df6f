package com.thoughtworks.ezlink.workflows.main.discover.rearrange.ezreloadservice;

public interface EZReloadServiceContract {
    /** The auto top-up (EZ-Reload) service screen's presenter. */
    public interface Presenter {
        void start();
    }

    /** The auto top-up (EZ-Reload) service screen, as its presenter sees it. */
    public interface View {
    }
}
