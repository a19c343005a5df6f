package com.thoughtworks.ezlink.workflows.main.stripe;

/** The server's handling of Stripe's payment result (its web hook) failed, with the message to show. */
public class AfterWebHookFailException extends RuntimeException {
    private final String errorMsg;

    public AfterWebHookFailException(String errorMsg) {
        super(errorMsg);
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
