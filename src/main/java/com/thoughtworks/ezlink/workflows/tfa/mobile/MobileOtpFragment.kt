/*
 * Collects the mobile number for two factor setup and asks the presenter to send a one-time code
 * to it. onCreate builds a MobileOtpPresenter from the application component, and onCreateView
 * binds the views. onViewCreated then starts the presenter, which reads and writes those bound
 * views directly, and only afterwards attaches the input callbacks. The presenter puts the screen
 * into an error state for an invalid number, and resetTfaState undoes it when the field is tapped.
 * onDestroyView hides progress and clears the presenter's subscriptions.
 */
package com.thoughtworks.ezlink.workflows.tfa.mobile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.alipay.iap.android.loglite.dialog2.IndexedAction
import com.alipay.iap.android.loglite.mobileverification.MobileOtpCallback
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.FormFragment
import com.thoughtworks.ezlink.base.OnBackPressedListener
import com.thoughtworks.ezlink.base.views.RoundCornerTextInputLayout
import com.thoughtworks.ezlink.base.views.TextInputEditTextEx
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.tfa.TFAActivity
import org.jetbrains.annotations.Nullable

class MobileOtpFragment : FormFragment(), OnBackPressedListener, MobileOtpContract.View {

    @Nullable @BindView(R.id.scroll_view) @JvmField var scrollView: ScrollView? = null
    @Nullable @BindView(R.id.edit_mobile) @JvmField var editMobile: TextInputEditTextEx? = null
    @Nullable @BindView(R.id.mobile_input_layout) @JvmField var mobileInputLayout: RoundCornerTextInputLayout? = null
    @Nullable @BindView(R.id.btn_next) @JvmField var btnNext: Button? = null
    @Nullable @BindView(R.id.text_invalid_mobile) @JvmField var invalidMobile: TextView? = null

    var presenter: MobileOtpContract.Presenter? = null
    var unbinder: Unbinder? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_mobile_otp, container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (presenter as MobileOtpPresenter).start()

        formListener = MobileOtpCallback(this)
        UiUtils.addTextChangedCallback(editMobile, IndexedAction(this, 21))
        UiUtils.setFocusChangeCallbacks(editMobile, MobileOtpCallback(this), null)
        // Tapping the field clears any invalid number state left by a failed send.
        editMobile!!.setOnClickListener {
            resetTfaState() }

        UiUtils.hideSoftInput(requireContext(), editMobile)
    }


    override fun onDestroyView() {
        UiUtils.setProgressVisible(requireActivity(), false)
        unbinder!!.unbind()
        (presenter as MobileOtpPresenter).unsubscribe()
        super.onDestroyView()
    }

    @Suppress("unused")
    @OnClick(R.id.btn_next)
    fun sendOtp() {
        UiUtils.hideSoftInput(requireContext(), editMobile)
        (presenter as MobileOtpPresenter).sendMobileOtp()
    }

    override fun onCreate(@Nullable savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = (requireContext().applicationContext as TalriTixApplication).appComponent
        val module = MobileOtpModule(this)
        presenter = MobileOtpPresenter(
            module.view,
            appComponent.dataSource(),
            appComponent.accountUtil(),
            appComponent.schedulerProvider()
        )
    }

    /**
     * Only hides the keyboard. The false result leaves any further handling to the caller.
     */
    override fun onBackPressed(): Boolean {
        UiUtils.hideSoftInput(requireContext(), editMobile)
        return false
    }

    /**
     * Reverses every change the presenter makes for an invalid number: the theme color, the button
     * color, the input error state and the error text.
     */
    fun resetTfaState() {
        (requireActivity() as TFAActivity).setThemeColor(false)
        btnNext!!.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.dark_blue))
        mobileInputLayout!!.setErrorState(false)
        invalidMobile!!.visibility = View.GONE
    }
}
