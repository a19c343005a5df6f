/*
 * Routes one callback interface to many unrelated screen and presenter reactions, picking the
 * reaction by an integer index fixed when the action is built. Each branch casts both the target
 * and the emitted value to the concrete types it expects. A wrong pairing therefore fails with
 * ClassCastException only when a value arrives, not at construction. The branches validate typed
 * input, show error banners or snackbars, sync list selection, open detail screens, show a tooltip
 * and submit a birthday change off the main thread. Any selector outside 0 to 20 falls into the
 * final branch, which treats the target as the mobile OTP fragment.
 */
package com.alipay.iap.android.loglite.dialog2

import android.content.Intent
import android.text.Editable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.alipay.iap.android.loglite.helpers.EditTextHelper
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.base.views.RoundCornerTextInputLayout
import com.thoughtworks.ezlink.base.views.snack_bar_list.CustomSnackBarList
import com.thoughtworks.ezlink.models.SearchCardsEntity
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.models.payment.EZPayEntity
import com.thoughtworks.ezlink.models.topup.TopUpFeesResponse
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView
import com.thoughtworks.ezlink.utils.DataUtils
import com.thoughtworks.ezlink.utils.DateFormatUtils
import com.thoughtworks.ezlink.utils.NetworkUtils
import com.thoughtworks.ezlink.utils.StringUtils
import com.thoughtworks.ezlink.workflows.changemobile.otp.ChangeMobileOtpFragment
import com.thoughtworks.ezlink.workflows.changemobile.otp.ChangeMobileOtpPresenter
import com.thoughtworks.ezlink.workflows.login.nric_4_digit.Nric4DigitsLoginFragment
import com.thoughtworks.ezlink.workflows.login.nric_4_digit.Nric4DigitsLoginPresenter
import com.thoughtworks.ezlink.workflows.main.MainActivity
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.transaction.EWalletTransactionDetailFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.AbtAtuPresenterHelper
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.setup.AbtAtuSetupActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.setup.AbtAtuSetupContract
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.wait.WaitAtuCardListAdapter
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.wait.WaitAtuCardsActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.EditCardNameDialogFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.sof_amount.SOFAmountContract
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.sof_amount.SOFAmountPresenter
import com.thoughtworks.ezlink.workflows.main.ezpay.detail.EZPayDetailActivity
import com.thoughtworks.ezlink.workflows.main.ezpay.main.has_car.HasCarFragment
import com.thoughtworks.ezlink.workflows.main.kyc.KycActivity
import com.thoughtworks.ezlink.workflows.main.profile.dialogs.EditEmailDialogFragment
import com.thoughtworks.ezlink.workflows.main.profile.dialogs.EditMobileDialogFragment
import com.thoughtworks.ezlink.workflows.main.profile.profilepreference.ProfilePreferencePresenter.EditBirthDayObserver
import com.thoughtworks.ezlink.workflows.main.profile.profilepreference.ProfilePreferencePresenter
import com.thoughtworks.ezlink.workflows.main.sof.add.AddSOFFormFragment
import com.thoughtworks.ezlink.workflows.main.sof.add.AddSOFFormPresenter
import com.thoughtworks.ezlink.workflows.main.sof.choose.OnClickSOFListener
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofModel
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofSelectorFragment
import com.thoughtworks.ezlink.workflows.register_nric.mobile.MobileFragment
import com.thoughtworks.ezlink.workflows.register_nric.mobile.MobilePresenter
import com.thoughtworks.ezlink.workflows.tfa.mobile.MobileOtpFragment
import com.thoughtworks.ezlink.workflows.tfa.mobile.MobileOtpPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date

/**
 * The constructor checks nothing, so correctness rests on the creator pairing each selector with a
 * target of the matching type and on the source emitting the value type that branch casts to.
 */
class IndexedAction(
    val target: Any,
    val selector: Int,
) : Action1<Any?> {

    /**
     * Runs the callback picked by [selector] on [target] with the emitted value.
     *
     * @param o the value passed to the action.
     */
    override fun apply(o: Any?) {
        // Selectors are matched by exact value with no lookup table, so changing an existing
        // number silently reroutes every creator that uses it.
        when (selector) {
            0 -> {
                val layout = target as RoundCornerTextInputLayout
                // The cast allows null, so a null emission reaches the emptiness check instead of
                // failing here.
                val editable = o as Editable?
                // Hide the clear icon for empty input, show it otherwise
                if (StringUtils.isEmpty(editable)) {
                    // The error state is cleared only when the input becomes empty; typing
                    // non-empty text leaves any existing error as it is.
                    layout.setErrorState(false)
                    // The clear icon is only touched when the layout is configured to show one and
                    // an edit text is attached, in both the empty and non-empty paths.
                    if (layout.showClearIcon && layout.editText != null) {
                        layout.clearIcon.visibility = View.GONE
                    }
                } else if (layout.showClearIcon && layout.editText != null) {
                    layout.clearIcon.visibility = View.VISIBLE
                }
            }
            1 -> {
                val fragment = target as ChangeMobileOtpFragment
                val mobile = o as String
                // Every emitted value clears the previous error first, then the request's mobile
                // is replaced and validateInput runs against the updated request.
                fragment.clearError()
                // The cast to the concrete presenter is needed because request and validateInput
                // are reached through that type.
                val presenter = fragment.presenter as ChangeMobileOtpPresenter
                presenter.request.mobile = mobile
                presenter.validateInput()
            }
            2 -> {
                val fragment = target as Nric4DigitsLoginFragment
                // The password is stored on the authorize request before updateLoginButton runs,
                // so the button update sees the new value; a null presenter throws at the first
                // !!.
                val password = o as String
                (fragment.presenter!! as Nric4DigitsLoginPresenter).authorizeRequest.password = password
                (fragment.presenter!! as Nric4DigitsLoginPresenter).updateLoginButton()
            }
            3 -> {
                val activity = target as MainActivity
                val message = o as String
                // When the network is unavailable, the emitted message is replaced by the generic
                // connectivity text, so a server message such as a card error is never shown
                // offline.
                val text = if (!NetworkUtils.isNetworkAvailable(activity.applicationContext))
                    activity.getString(R.string.internet_connectivity_unstable) else message
                // The banner is attached to the activity's root content view.
                val group = activity.findViewById<ViewGroup>(android.R.id.content)
                NotificationBarsView.showMessages(group, arrayOf(text), NotificationBarsView.errorLayoutRes, 16)
            }
            4 -> {
                val fragment = target as EWalletTransactionDetailFragment
                val activity = fragment.requireActivity()
                // Builds a tooltip 80% of the screen wide whose arrow sits on the top edge at 90%
                // of its width, aligned to the anchor.
                val builder = Balloon.Builder(activity)
                builder.setHeight(BalloonSizeSpec.WRAP)
                builder.setWidthRatio(0.8f)
                builder.setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                builder.setArrowOrientation(ArrowOrientation.TOP)
                builder.setArrowPosition(0.9f)
                builder.setIsVisibleArrow(true)
                builder.setPaddingHorizontal(8)
                builder.setArrowColorMatchBalloon(true)
                builder.setPaddingVertical(12)
                builder.setAlpha(1.0f)
                val label = fragment.requireActivity()
                    .getString(R.string.ewallet_transaction_detail_posted_date_label)
                builder.setText(label)
                builder.setTextGravity(Gravity.START)
                builder.setBackgroundColorResource(R.color.palette_secondary_dark)
                builder.setTextTypeface(0)
                builder.setTextSize(14.0f)
                builder.setDismissWhenClicked(true)
                builder.setBalloonAnimation(BalloonAnimation.FADE)
                // The tooltip closes by itself after 6000 ms (6 seconds), or earlier when tapped.
                builder.setAutoDismissDuration(6000L)
                // Binding to the view lifecycle owner lets the tooltip be dismissed when the
                // fragment's view is destroyed.
                builder.setLifecycleOwner(fragment.viewLifecycleOwner)
                val balloon = builder.build()
                // Zero offsets place the tooltip directly below the info icon.
                balloon.showAlignBottom(fragment.binding.ewalletTxnDetailInfoIcon, 0, 0)
            }
            5 -> {
                val helper = target as AbtAtuPresenterHelper
                val message = o as String
                // With no setup view attached the message is dropped; otherwise the view must be
                // an AbtAtuSetupActivity or the cast fails.
                val view = helper.setupView
                if (view != null) {
                    (view as AbtAtuSetupActivity).showMessage(message, false)
                }
            }
            6 -> {
                // The target is cast to the contract view and then to the concrete activity, so
                // only that activity can receive these messages.
                val view = target as AbtAtuSetupContract.View
                val message = o as String
                (view as AbtAtuSetupActivity).showMessage(message, false)
            }
            7 -> {
                val holder = target as WaitAtuCardListAdapter.ViewHolder
                // The position may be any Number and is converted to Int before comparing with the
                // holder's adapter position.
                val pair = o as Pair<*, *>
                var selected = holder.checked
                // pair is (position, flag). With (2, true), holder 2 is selected and every other
                // holder is deselected. With (2, false), holder 2 is deselected while every other
                // holder keeps its current state, because selected starts as holder.checked.
                if (holder.adapterPosition == (pair.first as Number).toInt()) {
                    selected = pair.second as Boolean
                } else if (pair.second as Boolean) {
                    selected = false
                }
                holder.checked = selected
                // The checkbox is refreshed only after the new state is stored, so it draws the
                // updated value.
                holder.updateCheckBox()
            }
            8 -> {
                val activity = target as WaitAtuCardsActivity
                // A null entity passes the cast but throws at the following !! assignment.
                val entity = o as SearchCardsEntity?
                activity.entity = entity!!
            }
            9 -> {
                val fragment = target as EditCardNameDialogFragment
                val name = o as String
                // The clear icon is shown only for a non-empty name; an empty string hides it.
                fragment.edCardName!!.setClearIconVisible(name.isNotEmpty())
            }
            10 -> {
                val presenter = target as SOFAmountContract.Presenter
                val response = o as TopUpFeesResponse
                (presenter as SOFAmountPresenter).onAmountSelected(response)
            }
            11 -> {
                val fragment = target as HasCarFragment
                val entity = (o as EZPayEntity?)!!
                // An entity whose status is exactly "Termination Failed" opens nothing; any other
                // status launches the detail screen with the entity as an extra.
                if ("Termination Failed" != entity.status) {
                    val intent = Intent(fragment.context, EZPayDetailActivity::class.java)
                    // The putExtra overload used requires the entity to be Parcelable or
                    // Serializable.
                    intent.putExtra("arg_ezpay_entity", entity)
                    fragment.startActivity(intent)
                }
            }
            12 -> {
                val activity = target as KycActivity
                val message = o as String
                // Same offline substitution as selector 3, but the check uses the activity itself
                // and the text goes to a snackbar list with the failure layout.
                val text = if (!NetworkUtils.isNetworkAvailable(activity))
                    activity.getString(R.string.internet_connectivity_unstable) else message
                val group = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
                CustomSnackBarList.show(activity, group, arrayOf(text), R.layout.snackbar_fail)
            }
            13 -> {
                val fragment = target as EditEmailDialogFragment
                val email = o as String
                // A null pattern and a failed match both fall through to the error path, which
                // sets the hint, shows the error and disables confirm.
                if (fragment.emailPattern?.matcher(email)?.matches() == true) {
                    fragment.setConfirmEnabled(true)
                    return
                }
                fragment.formInput?.setSubInfo("Please fill in valid email address")
                fragment.formInput?.showError()
                fragment.setConfirmEnabled(false)
            }
            14 -> {
                val fragment = target as EditMobileDialogFragment
                val mobile = o as String
                // Follows the same rule as the email check: a null pattern counts as invalid and
                // disables confirm.
                if (fragment.mobilePattern?.matcher(mobile)?.matches() == true) {
                    fragment.setConfirmEnabled(true)
                    return
                }
                fragment.formInput?.setSubInfo("Your mobile number should start with a 8 or 9 and contains 8 digits")
                fragment.formInput?.showError()
                fragment.setConfirmEnabled(false)
            }
            15 -> {
                val presenter = target as ProfilePreferencePresenter
                val date = o as Date
                val user = presenter.accountUtil.buildUserEntity()
                // The date is formatted as day, month, year digits, e.g. 5 March 1990 becomes
                // "05031990", and compared as a string with the stored birthday.
                val birthday = DateFormatUtils.formatDate("ddMMyyyy", date)
                // Only send an update when the birthday actually changed
                if (birthday != user.birthday) {
                    // The change is made on a deep copy, so the entity returned by buildUserEntity
                    // is not modified before the server accepts the edit.
                    val updatedUser = DataUtils.deepCopy(user) as UserEntity
                    updatedUser.birthday = birthday
                    // The edit request runs on the IO scheduler and its result is delivered on the
                    // main thread to EditBirthDayObserver.
                    presenter.dataSource.editProfile(updatedUser)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(EditBirthDayObserver(presenter))
                }
            }
            16 -> {
                val fragment = target as AddSOFFormFragment
                val cardNumber = o as String
                val presenter = fragment.presenter as AddSOFFormPresenter
                // The card number is stored on the presenter's form data before validation, so
                // validateCardNumber checks the new value.
                presenter.sofData.cardNumber = cardNumber
                presenter.validateCardNumber()
            }
            17 -> {
                val presenter = target as AddSOFFormPresenter
                // The message is shown through the presenter's view, which must be an
                // AddSOFFormFragment or the cast fails.
                val message = o as String
                (presenter.view as AddSOFFormFragment).showError(1, message)
            }
            18 -> {
                val listener = target as OnClickSOFListener
                // A null model passes the cast but throws when forced non-null in the listener
                // call.
                val model = o as SofModel?
                listener.onSofSelected(model!!)
            }
            19 -> {
                val fragment = target as SofSelectorFragment
                val model = o as SofModel?
                val parentFragment = fragment.parentFragment
                // The selection is handed over only when the parent fragment implements the
                // callback, and the model is marked selected first.
                if (parentFragment is SofSelectorFragment.Callback) {
                    model!!.isSelected = true
                    parentFragment.onSofSelected(model)
                }
                // The dialog is dismissed whether or not a parent received the model; the
                // state-loss variant avoids an IllegalStateException when state is already saved.
                fragment.dismissAllowingStateLoss()
            }
            20 -> {
                val fragment = target as MobileFragment
                // The emitted value is ignored here; the mobile number is read straight from the
                // fragment's input field.
                val mobile = EditTextHelper.textOf(fragment.edMobile)
                (fragment.presenter!! as MobilePresenter).user!!.mobileNumber = mobile
                (fragment.presenter!! as MobilePresenter).validateMobileNumber()
            }
            else -> {
                // Catch-all branch: any unmatched selector, including negative ones, lands here.
                val fragment = target as MobileOtpFragment
                val mobile = o as String
                fragment.clearError()
                val presenter = fragment.presenter!! as MobileOtpPresenter
                presenter.request.mobile = mobile
                // updateNextButton runs after the request's mobile is replaced, so it sees the new
                // number.
                presenter.updateNextButton()
            }
        }
    }
}
