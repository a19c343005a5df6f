/*
 * Drives the mobile OTP step: creating the view model sends a code to the given phone number, a
 * text watcher tracks the digits the user types, and verifyOtp checks a request against the
 * backend. Network work runs in coroutines on the IO dispatcher. It reports back only through live
 * data and single-shot events that the screen observes, posted with postValue because these calls
 * run off the main thread.
 */
package com.thoughtworks.ezlink.workflows.register_v2.mobile

import android.app.Application
import android.text.Editable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.base.SimpleTextWatcher
import com.thoughtworks.ezlink.base.kotlin.SingleLiveEvent
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.remote.RemoteException
import com.thoughtworks.ezlink.models.authentication.MobileOtpRequest
import com.thoughtworks.ezlink.models.authentication.MobileVerificationRequest
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.RemoteErrorUtils
import java.net.ConnectException
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlin.jvm.internal.Ref

class MobileOtpViewModel(
    application: TalriTixApplication,
    private val dataSource: DataSource,
    private val phoneNumber: String
) : AndroidViewModel(application) {
    val phoneNumberLiveData = MutableLiveData(phoneNumber)
    /**
     * Set when the input reaches 5 characters and cleared once completion is signalled at 6;
     * deleting back to 5 arms it again.
     */
    private var autoVerifyPending = false
    val codeCompleteEvent = SingleLiveEvent<Boolean>()
    val errorMessageEvent = SingleLiveEvent<String>()
    val verificationCodeEvent = SingleLiveEvent<String>()
    val loadingEvent = SingleLiveEvent<Boolean>()
    val showErrorEvent = SingleLiveEvent<Boolean>()
    val errorCodeEvent = SingleLiveEvent<Boolean>()
    val countdownSeconds = SingleLiveEvent<Int>()
    /**
     * Holds the watcher's latest text, or empty when the editable is null.
     */
    var enteredOtp: String = ""
    val textWatcher = TextWatcher(this)

    /**
     * A code is requested as soon as the view model exists, so loading and the countdown start
     * without any call from the screen.
     */
    init {
        sendOtp()
    }

    class TextWatcher(private val viewModel: MobileOtpViewModel) : SimpleTextWatcher() {
        override fun afterTextChanged(editable: Editable?) {
            viewModel.enteredOtp = editable?.toString().orEmpty()
            // Any edit hides earlier error states before completion is checked.
            viewModel.showErrorEvent.postValue(false)
            viewModel.errorCodeEvent.postValue(false)
            // Signal completion only when the code grows from 5 to 6 digits
            if (editable?.length == 5) {
                viewModel.autoVerifyPending = true
            }
            if (viewModel.autoVerifyPending && editable?.length == 6) {
                viewModel.codeCompleteEvent.postValue(true)
                viewModel.autoVerifyPending = false
            }
        }
    }

    /**
     * Returns the launched Job, so a caller can cancel or join the verification.
     */
    fun verifyOtp(request: MobileVerificationRequest) = viewModelScope.launch(Dispatchers.IO) {
        callVerifyApi(request)
    }

    private suspend fun callVerifyApi(request: MobileVerificationRequest) {
        loadingEvent.postValue(true)
        try {
            val response = dataSource.verifyMobileOtpV2(request).await()
            verificationCodeEvent.postValue(response.verificationCode)
        } catch (exception: Exception) {
            // E416 gets its own event instead of a message; every other failure, remote or not,
            // goes through showError.
            if (RemoteErrorUtils.isRemoteErrorWithCode("E416", exception)) {
                errorCodeEvent.postValue(true)
            } else {
                showError(exception)
            }
        }
        // Reached after success and after any caught Exception, so loading is cleared on both
        // paths.
        loadingEvent.postValue(false)
    }

    fun showError(exception: Exception) {
        val context = getApplication<Application>()
        // Checked in order by exception type: a SocketTimeoutException yields the timeout text
        // with code 3, and anything unmatched yields the generic text with code 4; ErrorUtils
        // turns the pair into the shown text.
        val (errorMessage, errorCode) = when (exception) {
            is SocketTimeoutException -> "You have experienced a timeout, please try again." to 3
            is ConnectException -> "Your internet connectivity is currently unstable. Please try again later." to 2
            is RemoteException -> exception.errorMessage to 1
            else -> "Error encountered! Please try again." to 4
        }
        errorMessageEvent.postValue(ErrorUtils.getErrorText(context, errorMessage, errorCode))
        showErrorEvent.postValue(true)
    }

    fun sendOtp() {
        viewModelScope.launch(Dispatchers.IO) {
            loadingEvent.postValue(true)
            val otpRequest = MobileOtpRequest(phoneNumber)
            try {
                dataSource.sendMobileOtpV2(otpRequest).await()
            } catch (e: Exception) {
                showError(e)
                loadingEvent.postValue(false)
                // Returning here skips the countdown, so a failed send starts no timer.
                return@launch
            }
            // Mutable box holding the seconds left, lowered by the timer.
            val secondsLeft = Ref.IntRef().apply { element = 180 }
            // Runs in its own coroutine so loading clears right away rather than after the
            // three-minute countdown.
            viewModelScope.launch(Dispatchers.IO) {
                startCountdownTimer(secondsLeft)
            }
            loadingEvent.postValue(false)
        }
    }

    // Posts the remaining seconds once per second, down to zero
    private suspend fun startCountdownTimer(secondsLeft: Ref.IntRef) {
        (0..180).forEach { _ ->
            countdownSeconds.postValue(secondsLeft.element--)
            // The range 0..180 has 181 steps and the post-decrement posts before lowering, so
            // values run 180, 179, down to 0, one second apart.
            delay(1000L)
        }
    }
}
