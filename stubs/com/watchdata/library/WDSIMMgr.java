/*
 * Stand-in for Watchdata's WDSIMMgr (com.watchdata.library), the driver of a SIM with an embedded secure
 * element; no registry serves it. This host has no such SIM, so every call answers as the driver does when
 * the device is absent: status 6A82 and no data, except close, which succeeds.
 */
package com.watchdata.library;

import android.content.ContentResolver;

public class WDSIMMgr {
    static final int NOT_FOUND = 0x6A82;

    public WDSIMMgr(ContentResolver resolver) {
    }

    public int WDSIMCardOpenDev() {
        return NOT_FOUND;
    }

    public int WDSIMCardapduTransmit(int length, byte[] apdu, int[] responseLength, byte[] response) {
        responseLength[0] = 0;
        return NOT_FOUND;
    }

    public int WDSIMCardResetDev(int[] responseLength, byte[] response) {
        responseLength[0] = 0;
        return NOT_FOUND;
    }

    public int WDSIMCardCloseDev() {
        return 0x9000;
    }
}
