package com.thoughtworks.ezlink.workflows.main.concession;

import com.thoughtworks.ezlink.base.BasePresenter;

/**
 * The presenter contract for the tap-NFC guide. It adds nothing to BasePresenter.
 */
public interface TapNFCGuideContract$Presenter extends BasePresenter {
}
