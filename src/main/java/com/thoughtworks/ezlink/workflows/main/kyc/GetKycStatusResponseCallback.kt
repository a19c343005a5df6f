/*
 * Marker interface with no members; KycStatusResponseObserver casts it to PbaBannerCheck.
 */
package com.thoughtworks.ezlink.workflows.main.kyc

interface GetKycStatusResponseCallback
