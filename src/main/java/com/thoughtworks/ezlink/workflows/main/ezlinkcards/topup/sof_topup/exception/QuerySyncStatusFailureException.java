package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.exception;

/** The top-up's result is not known yet (still pending): polling goes on or gives up. */
public class QuerySyncStatusFailureException extends RuntimeException {
    public QuerySyncStatusFailureException() {
        super("Top-up status not available yet");
    }
}
