package com.thoughtworks.ezlink.workflows.main.kyc.verify;

public interface KycVerifyContract {
    /**
     * The form's life cycle: start() activates the field handlers, detach() ends them and drops the
     * pending calls. Callers cast it to KycVerifyPresenter for the field handlers.
     */
    public interface Presenter {
        void start();

        void detach();
    }

    /**
     * Empty marker. KycVerifyFragment implements it; the presenter casts it back to the fragment.
     */
    public interface View {}
}
