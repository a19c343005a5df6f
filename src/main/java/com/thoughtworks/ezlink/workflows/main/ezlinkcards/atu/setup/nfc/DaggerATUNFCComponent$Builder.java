/*
 * Holds the module and application component used to build this screen's component.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.nfc;

import com.thoughtworks.ezlink.AppComponent;

public final class DaggerATUNFCComponent$Builder {

	public ATUNFCModule module;

	public AppComponent appComponent;
}
