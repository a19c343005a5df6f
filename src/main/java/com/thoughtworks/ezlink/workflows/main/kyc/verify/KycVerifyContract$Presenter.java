package com.thoughtworks.ezlink.workflows.main.kyc.verify;

import com.thoughtworks.ezlink.base.BasePresenter;

/**
 * Marker contract. Callers cast it to KycVerifyPresenter for the form's field handlers.
 */
public interface KycVerifyContract$Presenter extends BasePresenter {}
