package com.thoughtworks.ezlink.workflows.main.discover.rearrange.ezpayservice;

/** The EZ-Pay service screen, as its callbacks see it. */
public interface EZPayServiceContract$View {
}
