/*
 * Runs the sign-up call once, when the fragment is created. It copies the parcelled user's details
 * and the OTP's pin code into a SignupRequest, adds the device name, and subscribes on the io
 * scheduler with results on the ui scheduler. On success the returned token, refresh token, client
 * id and isEzl3User are written onto the same user object before it is passed on. On either
 * outcome the task fragment is removed from the activity first.
 */
package com.thoughtworks.ezlink.workflows.register_nric.registertask

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.models.authentication.OtpVerifyRequest
import com.thoughtworks.ezlink.models.authentication.SignupRequest
import com.thoughtworks.ezlink.models.authentication.SignupResponse
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.workflows.otp_nric.OTPNricFragment
import com.thoughtworks.ezlink.workflows.register_nric.RegisterActivity
import io.reactivex.disposables.Disposable

/**
 * A fragment without a view that signs the new user up once the OTP is verified: the details from
 * "args_signup_info" and the verified code from "args_otp_verify". On success the register flow
 * shows its success step; on failure the OTP screen shows the server's error.
 */
class RegisterTaskFragment : Fragment() {
    /**
     * Set in onSubscribe and disposed in onDestroy, so a response that arrives after destruction
     * never reaches callbacks that call requireActivity.
     */
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "args_signup_info" throws NullPointerException here, before any request is
        // built.
        val user: UserEntity = requireArguments().getParcelable("args_signup_info")!!
        val otp: OtpVerifyRequest? = requireArguments().getParcelable("args_otp_verify")
        val appComponent = (requireContext().applicationContext as TalriTixApplication).appComponent
        val request = SignupRequest().apply {
            nricOrFin = user.nricOrFin
            // The user's own mobile number takes priority; the OTP's number is used only when the
            // user's is null.
            mobileNumber = user.mobileNumber ?: otp?.mobileNumber
            password = user.password
            firstName = user.firstName
            lastName = user.lastName
            email = user.email
            birthday = user.birthday
            address = user.address
            postalCode = user.postalCode
            // Without "args_otp_verify", the pin code is null and so is the fallback mobile
            // number.
            pinCode = otp?.pinCode
            isMarketingFlag = user.isMarketingFlag
            deviceName = appComponent.userProfileDataSource().deviceName
        }
        val schedulerProvider = appComponent.schedulerProvider()
        appComponent.dataSource().signup(request)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(object : BaseSingleObserver<SignupResponse>() {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                // Changes the parcelled user in place, so showSuccessFragment receives the details
                // that were sent plus the new credentials.
                override fun onSuccess(response: SignupResponse) {
                    user.token = response.token
                    user.refreshToken = response.refreshToken
                    user.clientId = response.clientId
                    user.isEzl3User = response.isEzl3User
                    val activity = requireActivity() as RegisterActivity
                    activity.removeRegisterTaskFragment()
                    activity.showSuccessFragment(user, true)
                }

                override fun handleError(e: Throwable) {
                    val activity = requireActivity() as RegisterActivity
                    activity.removeRegisterTaskFragment()
                    // If no fragment is tagged "OTPNricFragment", the cast gives null and the
                    // error is dropped without being shown.
                    val otpFragment = activity.supportFragmentManager.findFragmentByTag("OTPNricFragment") as OTPNricFragment?
                    ErrorUtils.handleErrorWithCallbacks(e, { code, message ->
                        otpFragment?.onOtpResult(code as Int, message as String?)
                    }, false)
                }
            })
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }
}
