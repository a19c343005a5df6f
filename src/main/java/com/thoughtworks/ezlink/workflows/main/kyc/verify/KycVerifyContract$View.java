package com.thoughtworks.ezlink.workflows.main.kyc.verify;

/**
 * Empty marker. KycVerifyFragment implements it; the presenter casts it back to the fragment.
 */
public interface KycVerifyContract$View {}
