/*
 * Drives the add-card form. On attach it asks whether the user may add a source of funds and
 * copies values from the shared AddSOFData back into the fragment's fields. The validate methods
 * check card number, expiry and CVV as they change, writing formValid, cardBinValid,
 * expirationValid and cvvValid; updateSaveButton reads these flags and sofData to enable the save
 * item. attach must run first: it sets attached, which each validate method and updateSaveButton
 * check, and it turns a null card number or CVV into an empty string so the later !! reads do not
 * throw. Every subscription goes into disposables, which detach clears.
 */
package com.thoughtworks.ezlink.workflows.main.sof.add

import android.text.TextUtils
import com.alipay.iap.android.loglite.dialog2.DismissClickListener
import com.alipay.iap.android.loglite.dialog2.IndexedAction
import android.content.Intent
import com.alipay.iap.android.loglite.mapping.IterableMapper
import com.alipay.iap.android.loglite.payment.AddSofPresenterAction
import com.alipay.iap.android.loglite.payment.SofPaymentFunction
import com.stripe.android.CardUtils
import com.stripe.android.exception.AuthenticationException
import com.stripe.android.exception.CardException
import com.stripe.android.exception.InvalidRequestException
import com.stripe.android.exception.StripeException
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.AttachStateKeptPresenter
import com.thoughtworks.ezlink.base.BankCardException
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.data.source.remote.RemoteException
import com.thoughtworks.ezlink.models.sof.CheckAddSOFResponse
import com.thoughtworks.ezlink.models.sof.SOFEntity
import com.thoughtworks.ezlink.ui.dialog.CustomDialog
import com.thoughtworks.ezlink.utils.CanUtils
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.RemoteErrorUtils
import com.thoughtworks.ezlink.utils.StringUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.workflows.main.stripe.AfterWebHookFailException
import com.thoughtworks.ezlink.workflows.main.stripe.PaymentSecureException
import com.thoughtworks.ezlink.workflows.main.stripe.SOFHelper
import com.thoughtworks.ezlink.workflows.main.stripe.StripeErrorMessageHelper
import com.thoughtworks.ezlink.workflows.main.stripe.StripePaymentIntentStatusException
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Every callback casts view to AddSOFFormFragment, so this presenter works only with that fragment
 * as its view.
 */
class AddSOFFormPresenter(
    val view: AddSOFFormContract.View,
    val dataSource: DataSource,
    val schedulerProvider: BaseSchedulerProvider,
    val sofHelper: SOFHelper,
    val userProfileDataSource: UserProfileDataSource,
    val sofData: AddSOFData
) : AttachStateKeptPresenter(),
    AddSOFFormContract.Presenter {

    var cardInfo: String? = null
    /**
     * Set only by validateCardNumber. It is true when the number has a known type, the exact
     * length for that type, passes the Luhn check, is not a PBA card and its BIN is not in the
     * fragment's list.
     */
    var formValid: Boolean = false
    var expirationValid: Boolean = false
    var cvvValid: Boolean = false
    /**
     * AddSOFPaymentObserver, CardBinListObserver and ValidEntityObserver add their subscriptions
     * here too, so detach cancels them along with this class's own.
     */
    val disposables = CompositeDisposable()
    /**
     * True when the card's first six digits match a BIN in the fragment's cardBinList of saved
     * bank cards. Such a match blocks the form.
     */
    var cardBinValid = false
    val pbaCardNumberUtils = PbaCardNumberUtils()

    /**
     * The presenter starts detached, so validation calls made before attach return at once.
     */
    init {
        attached = false
    }

    /**
     * clear() disposes pending requests but leaves the composite usable for the next attach.
     * StripeErrorMessageHelper is reset here, as it is after a successful add.
     */
    override fun detach() {
        attached = false
        disposables.clear()
        StripeErrorMessageHelper.reset()
    }

    override fun attach() {
        attached = true
        (view as AddSOFFormFragment).apply { toggleProgressDialog(true) }
        // The progress dialog shown just above is hidden in both the success and the error
        // callback.
        this.dataSource.checkAddSOF()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(object : BaseSingleObserver<CheckAddSOFResponse>() {
                override fun handleError(e: Throwable) {
                    (view as AddSOFFormFragment).apply { toggleProgressDialog(false) }
                    AddSOFFormPresenter.handleError(this@AddSOFFormPresenter, e)
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(t: CheckAddSOFResponse) {
                    (view as AddSOFFormFragment).apply { toggleProgressDialog(false) }
                    // E420 and E419 send the fragment into its restricted handling. Any other
                    // code, including null, leaves the form usable.
                    t.addSOFLimitationCode.let {
                        if ("E420" == it || "E419" == it) {
                            (view as AddSOFFormFragment).handleRestrictedError(it)
                        }
                    }
                }
            })

        val fragment = view as AddSOFFormFragment
        // A null card number becomes an empty string so the !! reads in validateCardNumber do not
        // throw.
        sofData.cardNumber?.let {
            val formattedCard = CanUtils.formatCardNumber(it)
            fragment.edCardNumber.setText(formattedCard)
        } ?: run {
            sofData.cardNumber = ""
        }

        val month = sofData.expirationMonth
        val year = sofData.expirationYear
        // Expiry is kept only as a pair. If either part is 0, both are zeroed; for example, month
        // 5 with year 0 becomes 0/0 and the field stays empty.
        if (month != 0 && year != 0) {
            fragment.edExpirationDate.setText(StringUtils.formatCardExpiry(month, year))
        } else {
            sofData.expirationMonth = 0
            sofData.expirationYear = 0
        }

        // As with the card number, a null CVV becomes empty so validateCvv's length check can run.
        sofData.cvv?.let {
            fragment.edCVV.setText(it)
        } ?: run {
            sofData.cvv = ""
        }
    }

    fun validateCvv() {
        if (!attached) return
        // Length is the only rule. For example, "12" fails and shows cvv_error, an empty field
        // shows the required message, and "123" or "1234" passes.
        cvvValid = sofData.cvv!!.length >= 3
        (view as AddSOFFormFragment).apply {
            if (cvvValid) {
                UiUtils.clearError(tilCVV)
            } else {
                val errorMsg = if (TextUtils.isEmpty(edCVV.text)) {
                    getString(R.string.this_field_is_required)
                } else getString(R.string.cvv_error)

                UiUtils.setErrorMessage(tilCVV, errorMsg)
            }
        }
    }

    fun validateCardNumber() {
        if (!attached) return
        // CardType.parse picks the type from the number. UNKNOWN makes validLength false.
        val cardType = AddSOFFormContract.CardType.parse(sofData.cardNumber)
        val validLength = cardType != AddSOFFormContract.CardType.UNKNOWN
        // This checks the exact length for the detected type, not the checksum; the Luhn checksum
        // is luhnValid on the next line.
        val validLuhn = sofData.cardNumber!!.length == cardType.cardNumberLength
        val luhnValid = CardUtils.isValidLuhnNumber(sofData.cardNumber)
        //PBA card number filtering
        val isPBACard = if (cardType == AddSOFFormContract.CardType.MC) {
            // Only MasterCard-typed numbers are checked. Spaces and hyphens are removed before
            // comparing against the fixed eight-digit PBA prefix.
            Regex("\\s|-").replace(sofData.cardNumber!!, "").startsWith("53497220")
        } else false
        // cardBinValid is set here from the fragment's bin list before formValid is computed.
        val binList = (view as AddSOFFormFragment).cardBinList
        // The && chain stops before substring(0, 6) unless the type and length checks have passed.
        cardBinValid = validLength && validLuhn && binList != null && binList.isNotEmpty() &&
            binList.contains(sofData.cardNumber!!.substring(0, 6))
        // A BIN match makes the form invalid. For example, a number of the right type and length
        // that passes Luhn, but whose first six digits appear in binList, still gives formValid
        // false.
        formValid = validLength && validLuhn && luhnValid && !isPBACard && !cardBinValid

        (view as AddSOFFormFragment).apply {
            if (formValid) {
                UiUtils.clearError(tilCardNumber)
            } else {
                // Errors are chosen in order: wrong type, wrong length, PBA card, then the rest,
                // which covers a failed Luhn check or a BIN match.
                val errorMsg = if (validLength.not()) {
                    if (TextUtils.isEmpty(edCardNumber.text)) {
                        getString(R.string.this_field_is_required)
                    } else getString(R.string.sof_card_number_type_error)
                } else if (validLuhn.not()) {
                    if (TextUtils.isEmpty(edCardNumber.text)) {
                        getString(R.string.this_field_is_required)
                    } else getString(R.string.sof_card_number_length_error)
                } else if (isPBACard) {
                    if (TextUtils.isEmpty(edCardNumber.text)) {
                        getString(R.string.this_field_is_required)
                    } else {
                        getString(R.string.sof_card_number_pba_error)
                    }
                } else {
                    // the bin check runs on the fragment's own presenter
                    val binPresenter = presenter as AddSOFFormPresenter
                    // On a BIN match this calls onCardBinMatched. Because apply is inline, the
                    // return leaves validateCardNumber itself, so no error text is set on
                    // tilCardNumber.
                    when {
                        cardBinList != null && cardBinList!!.isNotEmpty() -> {
                            binPresenter.cardBinValid = cardBinList!!.contains(
                                binPresenter.sofData.cardNumber!!.substring(
                                    0,
                                    6
                                )
                            )
                            if (binPresenter.cardBinValid) {
                                onCardBinMatched()
                                return
                            }
                        }
                        else -> binPresenter.cardBinValid = false
                    }
                    // Reached for a failed Luhn check with no BIN match.
                    if (TextUtils.isEmpty(edCardNumber.text)) {
                        getString(R.string.this_field_is_required)
                    } else getString(R.string.sof_card_number_invalid_error)
                }
                UiUtils.setErrorMessage(tilCardNumber, errorMsg)
            }
        }

    }

    fun validateExpirationDate() {
        if (!attached) return
        val month = sofData.expirationMonth
        val year = sofData.expirationYear
        val fragment = view as AddSOFFormFragment
        // Both month and year must be non-zero. The field text is rewritten from sofData on every
        // call, so it shows either the formatted expiry or nothing.
        if (month != 0 && year != 0) {
            fragment.edExpirationDate.setText(StringUtils.formatCardExpiry(month, year))
            expirationValid = true
        } else {
            fragment.edExpirationDate.setText("")
            expirationValid = false
        }

        fragment.apply {
            if (expirationValid) {
                UiUtils.clearError(tilExpirationDate)
            } else {
                val errorMsg = if (TextUtils.isEmpty(edExpirationDate.text)) {
                    getString(R.string.this_field_is_required)
                } else {
                    // a blank message marks the field as invalid without showing text
                    " "
                }
                UiUtils.setErrorMessage(tilExpirationDate, errorMsg)
            }
        }
    }

    fun submitAddSOF() {
        // Starts with profile creation, then runs the map and flatMap stages in order, each on the
        // previous stage's result, ending in the new SOFEntity. Work runs on the io scheduler and
        // callbacks on the ui scheduler.
        userProfileDataSource.createProfileSingle()
            .map(AddSofPresenterAction(this, 1))
            .doOnSuccess(AddSofPresenterAction(this, 1))
            .flatMap(AddSofPresenterAction(this, 2) as Function<Any, Single<Any>>)
            .flatMap(AddSofPresenterAction(this, 3) as Function<Any, Single<Any>>)
            .flatMap(AddSofPresenterAction(this, 4) as Function<Any, Single<SOFEntity>>)
            .doOnSuccess(AddSofPresenterAction(this, 2))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(object : BaseSingleObserver<SOFEntity>() {
                override fun handleError(e: Throwable) {
                    (view as AddSOFFormFragment).apply {
                        toggleProgressDialog(false)
                        // when takes the first match. CardException, InvalidRequestException and
                        // AuthenticationException are Stripe SDK subclasses of StripeException, so
                        // they must stay above the general StripeException branch.
                        when (e) {
                            is PaymentSecureException -> {
                                // The dialog describes a pre-authorisation of formatCents(10). OK
                                // opens the authorization URL in WebViewActivity through the
                                // fragment's webViewLauncher, and cancel only dismisses the
                                // dialog.
                                val authorizationUrl = e.authorizationUrl
                                val builder = CustomDialog.Builder(requireActivity())
                                builder.setTitle(R.string.pre_authorisation)
                                builder.setMessage(
                                    String.format(
                                        getString(R.string.pre_authorisation_detail),
                                        StringUtils.formatCents(10)
                                    )
                                )
                                builder.setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss(); webViewLauncher.launch(Intent(requireActivity(), WebViewActivity::class.java).putExtra("args_url", authorizationUrl.toString())) }
                                builder.positiveColor = R.color.palette_primary_dark_blue
                                builder.negativeText = getString(R.string.cancel)
                                builder.negativeListener = DismissClickListener(27)
                                builder.build().show()
                            }
                            is BankCardException -> {
                                handlePreAuthError(e.errorCode, null);
                            }
                            is AuthenticationException -> {
                                handlePreAuthError(103, null)
                            }
                            is CardException -> {
                                val errorMsg = StripeErrorMessageHelper.getErrorMessage(e.declineCode)
                                handlePreAuthError(103, errorMsg)
                            }
                            is InvalidRequestException -> {
                                // The lowercased message picks between the expiry-specific and the
                                // general Stripe message. The !! assumes the exception carries a
                                // message.
                                if (e.message!!.lowercase(Locale.getDefault()).contains("expiration")) {
                                    val errorMsg = StripeErrorMessageHelper.getErrorMessage("stripe_validation_expiration_date")
                                    handlePreAuthError(103, errorMsg)
                                } else {
                                    val errorMsg = StripeErrorMessageHelper.getErrorMessage("stripe_validation_general")
                                    handlePreAuthError(103, errorMsg)
                                }
                            }
                            is StripeException -> {
                                val errorMsg = StripeErrorMessageHelper.getErrorMessage("stripe_validation_general")
                                handlePreAuthError(103, errorMsg)
                            }
                            is AfterWebHookFailException -> {
                                handleAfterHookFailException(1, e.errorMsg);
                            }
                            is StripePaymentIntentStatusException -> {
                                handleAfterHookFailException(1, e.message);
                            }
                            else -> {
                                // E420 and E419 get the same restricted handling as in attach. The
                                // cast to RemoteException relies on the code check having matched
                                // a remote error.
                                if (RemoteErrorUtils.isRemoteErrorWithCode("E420", e) || RemoteErrorUtils.isRemoteErrorWithCode("E419", e)) {
                                    (view as AddSOFFormFragment).apply {
                                        handleRestrictedError((e as RemoteException).errorCode)
                                    }
                                } else {
                                    AddSOFFormPresenter.handleError(this@AddSOFFormPresenter, e)
                                }
                            }
                        }
                    }
                }

                // The progress dialog is shown on subscribe and hidden in both onSuccess and
                // handleError.
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                    (view as AddSOFFormFragment).apply {
                        toggleProgressDialog(true)
                    }
                }

                override fun onSuccess(t: SOFEntity) {
                    (view as AddSOFFormFragment).apply {
                        toggleProgressDialog(false)
                        handleAddSOFSuccess(t);
                        StripeErrorMessageHelper.reset();
                    }
                }
            })
    }

    fun updateSaveButton() {
        if (!attached) return
        // formValid comes from validateCardNumber, while CVV and expiry are read straight from
        // sofData. For example, formValid true, CVV "123", month 7 and a non-zero year enable the
        // save item; a two-digit CVV or a zero month disables it.
        val enable = formValid && !cardBinValid && !TextUtils.isEmpty(sofData.cvv) && sofData.cvv!!.length >= 3 &&
            sofData.expirationMonth != 0 && sofData.expirationYear != 0
        (view as AddSOFFormFragment).apply {
            saveItem?.isEnabled = enable
        }
    }

    /**
     * Returns a Single that succeeds once the new card is confirmed. In the fallback path, each
     * attempt waits 3000 ms and then scans the SOF list for an entry matching cardKey.
     * firstOrError fails when nothing matches, and retry(10) resubscribes the whole chain, so up
     * to 11 attempts and about 33 s of delay can pass. After that, the error goes to the
     * SofPaymentFunction handler with paymentKey.
     */
    fun awaitSOF(cardKey: String, paymentKey: String): Single<*> {
        // With the toggle on, the payment intent is polled with paymentKey and 3000L, and cardKey
        // is passed to the next stage.
        if (FeatureToggleUtils.isSofHelperEnabled()) {
            return sofHelper.pollPaymentIntentStatus(paymentKey, 3000L)
                .flatMap(SofPaymentFunction(this, cardKey, 1) as Function<Any, Single<Any>>)
                .doOnSuccess(AddSofPresenterAction(this, 3))
        }
        // poll the SOF list until the new card shows up, at most 10 retries
        return dataSource.getSOFList()
            .delay(3000L, TimeUnit.MILLISECONDS)
            .flattenAsObservable(IterableMapper(29))
            .filter(SofPaymentFunction(this, cardKey, 0))
            .firstOrError()
            .doOnSuccess(AddSofPresenterAction(this, 7))
            .toFlowable()
            .retry(10)
            .singleOrError()
            .onErrorResumeNext(SofPaymentFunction(this, paymentKey, 2) as Function<Throwable, Single<Any?>>)
    }

    companion object {
        /**
         * Used by attach, submitAddSOF and AddSOFPaymentObserver to route errors through
         * ErrorUtils.dispatchError, with callbacks bound to this presenter.
         */
        @JvmStatic
        fun handleError(presenter: AddSOFFormPresenter, e: Throwable) {
            ErrorUtils.dispatchError(
                e,
                IndexedAction(presenter, 17) as com.thoughtworks.ezlink.base.functors.Action1<String>,
                AddSofPresenterAction(presenter, 4),
                AddSofPresenterAction(presenter, 5),
                AddSofPresenterAction(presenter, 6),
                false
            )
        }

        /**
         * Compares only the last four characters of lastFourDigits, after trimming and removing
         * asterisks. For example, "**** 4242" gives "4242" and matches a card number ending in
         * 4242. An empty input, or lastFourDigits of four characters or fewer, returns false, so a
         * bare "4242" never matches.
         */
        @JvmStatic
        fun isLastFourDigitsMatch(
            cardNumber: String?,
            lastFourDigits: String?
        ): Boolean {
            if (TextUtils.isEmpty(cardNumber) || TextUtils.isEmpty(lastFourDigits) || lastFourDigits!!.length <= 4) {
                return false
            }
            val needCompareLastFourDigits = lastFourDigits.substring(lastFourDigits.length - 4)
                .trim()
                .replace("*", "")

            return cardNumber!!.endsWith(needCompareLastFourDigits)
        }
    }

}
