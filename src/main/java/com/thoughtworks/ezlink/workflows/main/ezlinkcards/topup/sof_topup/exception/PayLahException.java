package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.exception;

/** A PayLah! payment enquiry answered with a code other than success. */
public class PayLahException extends RuntimeException {
    private final String code;

    public PayLahException(String code) {
        super("PayLah! payment not completed: " + code);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
