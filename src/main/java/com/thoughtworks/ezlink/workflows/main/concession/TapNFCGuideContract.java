/*
 * Declares the tap-NFC guide's presenter and view roles; neither adds members.
 */
package com.thoughtworks.ezlink.workflows.main.concession;

import com.thoughtworks.ezlink.base.BasePresenter;

public interface TapNFCGuideContract {
    public interface Presenter extends BasePresenter {
    }

    public interface TapNFCGuideView {
    }
}
