package com.thoughtworks.ezlink.workflows.main.discover.rearrange.ezpayservice;

public interface EZPayServiceContract {
    /** The EZ-Pay service screen, as its callbacks see it. */
    public interface View {
    }
}
