package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.exception;

/** A poll of the auto top-up's status has no final answer yet. */
public class PollFailException extends RuntimeException {
    public PollFailException() {
        super("Auto top-up status not available yet");
    }
}
