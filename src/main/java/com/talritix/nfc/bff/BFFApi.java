/*
 * Retrofit declarations of the BFF endpoints. Each returns an RxJava Single of a CommonResponse,
 * and every path is keyed by the card's CAN.
 */
package com.talritix.nfc.bff;

import com.talritix.nfc.bff.net.CommonResponse;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The BFF's card challenge-response endpoints. */
public interface BFFApi {
	/**
	 * Both GET calls send the card's challenge and the device id as query parameters and return
	 * the command wrapped in ChallengeResponse.
	 */
	@GET("bff/v1/cepas/{can}/secure-read-command")
	Single<CommonResponse<ChallengeResponse>> getReadPurseSecureCommand(@Path("can") String can,
			@Query("challenge") String challenge, @Query("device_id") String deviceId);

	/**
	 * Both POST calls carry the card's answer as an AuthenticationRequest body and return the
	 * verdict as an AuthenticationResponse.
	 */
	@POST("bff/v1/cepas/{can}/purse-authentication")
	Single<CommonResponse<AuthenticationResponse>> authenticatePurse(@Path("can") String can,
			@Body AuthenticationRequest request);

	@GET("bff/v1/cepas/{can}/topup-command")
	Single<CommonResponse<ChallengeResponse>> getTopUpCommand(@Path("can") String can,
			@Query("challenge") String challenge, @Query("device_id") String deviceId);

	@POST("bff/v1/cepas/{can}/topup-authentication")
	Single<CommonResponse<AuthenticationResponse>> authenticateTopUpTransaction(@Path("can") String can,
			@Body AuthenticationRequest request);
}
