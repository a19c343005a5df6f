/*
 * Each field gets a FieldValidator that marks the input invalid when it fails its rule or matches
 * a value the server refused, and publishes the result to that field's LiveData. proceed() asks
 * the server about the e-mail and mobile. A refusal adds the value to the matching set and keeps
 * the server's message, so the same input turns DUPLICATE on its next check. All LiveData here is
 * set with value, so validators must be called on the main thread, and responses are observed on
 * it.
 */
package com.thoughtworks.ezlink.workflows.register_v2.info

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.authentication.DUPLICATE_EMAIL
import com.thoughtworks.ezlink.models.authentication.DUPLICATE_MOBILE
import com.thoughtworks.ezlink.models.authentication.RegistrationAvailabilityRequest
import com.thoughtworks.ezlink.models.authentication.RegistrationInfo
import com.thoughtworks.ezlink.ui.input.validator.IValidator
import com.thoughtworks.ezlink.ui.input.validator.InputState
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.StringUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The first step of the v2 sign-up: name, e-mail and mobile are checked as typed, then the server
 * says whether that e-mail and mobile may still register. Numbers and e-mails it refused stay
 * refused for this screen.
 */
class RegistrationInfoViewModel(private val dataSource: DataSource) : ViewModel() {
    enum class ResultState { DEFAULT, VALID, EMAIL_REGISTERED, MOBILE_REGISTERED, ERROR }

    val emailInputStateLiveData = MutableLiveData<InputState>()
    val mobileInputStateLiveData = MutableLiveData<InputState>()
    /** Posted on every edit of any field, so the screen rechecks the whole form. */
    val nameInputStatusLiveData = MutableLiveData<Boolean>()
    /** The next button's loading state while the server is asked. */
    val nextButtonEnabledLiveData = MutableLiveData(false)
    val resultStateLiveData = MutableLiveData<Pair<ResultState, String>>()
    /**
     * Set by each server answer and reset to DEFAULT by any later field check, so a value other
     * than DEFAULT means no field has been checked since the last answer.
     */
    var resultState = ResultState.DEFAULT
    val restrictedEmails = mutableSetOf<String>()
    val restrictedMobiles = mutableSetOf<String>()
    /** The server's messages for a refused e-mail (first) and mobile (second). */
    var inputInvalidMessages = Pair("", "")
    private val disposables = CompositeDisposable()

    @JvmField val EMAIL_VALIDATOR = FieldValidator(emailInputStateLiveData, restrictedEmails) { StringUtils.isValidEmail(it) }
    @JvmField val CONTACT_VALIDATOR = FieldValidator(mobileInputStateLiveData, restrictedMobiles) { StringUtils.isValidMobileNumber(it) }
    @JvmField val NAME_VALIDATOR = FieldValidator(null, emptySet()) { it.isNotBlank() }

    /** An empty field shows no error; a refused value shows the server's message. */
    inner class FieldValidator(
        private val state: MutableLiveData<InputState>?,
        private val restricted: Set<String>,
        private val rule: (String) -> Boolean
    ) : IValidator {
        /**
         * After the server refuses an e-mail, that exact string fails here even though it is well
         * formed; matching is exact, so the same address in other letter case is not caught.
         */
        override fun validate(input: String) = rule(input) && input !in restricted

        /**
         * Returns true when the input is not among the refused values.
         */
        override fun isDuplicate(input: String) = input !in restricted

        override fun showState(input: String, valid: Boolean, duplicate: Boolean) {
            state?.value = when {
                // A refused value wins over the rule, and an empty field counts as VALID so
                // nothing is flagged before typing; the name validator has a null state, so
                // nothing is posted for it.
                input in restricted -> InputState.DUPLICATE
                valid || input.isEmpty() -> InputState.VALID
                else -> InputState.INVALID
            }
            resultState = ResultState.DEFAULT
            nameInputStatusLiveData.value = valid
        }
    }

    fun proceed(info: RegistrationInfo) {
        val email = info.email
        val mobile = info.mobile
        nextButtonEnabledLiveData.value = true
        disposables.add(dataSource.registrationAvailability(RegistrationAvailabilityRequest(email, mobile))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                nextButtonEnabledLiveData.value = false
                val message = response.reminderMessage ?: ""
                // canContinueToRegister is checked before reason, so any reason sent along with an
                // allowed registration is ignored.
                resultState = when {
                    response.canContinueToRegister -> ResultState.VALID
                    response.reason == DUPLICATE_EMAIL -> ResultState.EMAIL_REGISTERED.also {
                        restrictedEmails.add(email)
                        // Only the e-mail slot changes; a mobile message from an earlier answer
                        // stays in second.
                        inputInvalidMessages = Pair(message, inputInvalidMessages.second)
                    }
                    response.reason == DUPLICATE_MOBILE -> ResultState.MOBILE_REGISTERED.also {
                        restrictedMobiles.add(mobile)
                        inputInvalidMessages = Pair(inputInvalidMessages.first, message)
                    }
                    else -> ResultState.ERROR
                }
                resultStateLiveData.value = Pair(resultState, message)
            }, { e ->
                nextButtonEnabledLiveData.value = false
                ErrorUtils.handleError(e, { _, message ->
                    resultState = ResultState.ERROR
                    resultStateLiveData.value = Pair(ResultState.ERROR, message ?: "")
                }, true)
            }))
    }

    override fun onCleared() {
        // Disposing pending requests keeps their callbacks from writing LiveData after the
        // ViewModel is gone.
        disposables.clear()
    }
}
