package com.thoughtworks.ezlink.workflows.main.concession;

/**
 * The view contract for the tap-NFC guide. It declares no methods.
 */
public interface TapNFCGuideContract$TapNFCGuideView {
}
