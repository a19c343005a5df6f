package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.nfc;

/** The auto top-up NFC setup page (ATUNFCFragment). */
public interface ATUNFCContract$View {
}
