package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.nfc;

/** Started when the page shows and stopped when it leaves. */
public interface ATUNFCContract$Presenter {
	void start();

	void unsubscribe();
}
