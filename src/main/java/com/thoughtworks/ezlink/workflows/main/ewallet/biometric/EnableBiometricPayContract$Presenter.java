package com.thoughtworks.ezlink.workflows.main.ewallet.biometric;

import com.thoughtworks.ezlink.base.BasePresenter;

/**
 * Presenter contract for enabling biometric pay. It adds nothing to BasePresenter.
 */
public interface EnableBiometricPayContract$Presenter extends BasePresenter {
}
