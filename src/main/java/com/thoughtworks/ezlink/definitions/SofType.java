package com.thoughtworks.ezlink.definitions;

/** The kinds of source of funds, as the server names them in sof_type / source_type. */
public enum SofType {
    BANK_CARD("BANK_CARD"),
    DDA("DDA"),
    PAYLAH("PAYLAH"),
    EWALLET("EWALLET"),
    PAY_NOW("PAY_NOW");

    private final String value;

    SofType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
