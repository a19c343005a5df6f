package com.thoughtworks.ezlink.workflows.main.ewallet.biometric;

import com.thoughtworks.ezlink.base.BasePresenter;

public interface EnableBiometricPayContract {
    /**
     * Presenter contract for enabling biometric pay. It adds nothing to BasePresenter.
     */
    public interface Presenter extends BasePresenter {
    }

    /**
     * View contract for enabling biometric pay. It declares no methods.
     */
    public interface View {
    }
}
