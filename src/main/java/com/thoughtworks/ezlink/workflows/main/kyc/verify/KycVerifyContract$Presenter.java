package com.thoughtworks.ezlink.workflows.main.kyc.verify;

/**
 * The form's life cycle: start() activates the field handlers, detach() ends them and drops the
 * pending calls. Callers cast it to KycVerifyPresenter for the field handlers.
 */
public interface KycVerifyContract$Presenter {
    void start();

    void detach();
}
