package com.thoughtworks.ezlink.workflows.fwd;

/** Posted on the event bus once card value protection (FWD) is activated. */
public class FWDStatusChanged {
}
