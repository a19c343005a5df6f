/*
 * First step of a password reset: the user types a mobile number and an email, and next sends an
 * identity check. onCreate injects the presenter through a Dagger component that is given this
 * fragment as the view. onCreateView binds the views, and onViewCreated starts the presenter and
 * attaches text, focus and click callbacks to both fields. checkIdentity subscribes a
 * VerifyIdentityObserver, which shows progress, hands its disposable to the presenter and moves
 * the flow on. onDestroyView unbinds the views and clears those disposables.
 */
package com.thoughtworks.ezlink.workflows.forgotpassword.otp_send

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.cardview.widget.CardView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.alipay.iap.android.loglite.j4.VerifyInputFocusCallback
import com.alipay.iap.android.loglite.j4.VerifyRequestTextCallback
import com.alipay.iap.android.loglite.j4.VerifyInputClickListener
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.FormFragment
import com.thoughtworks.ezlink.base.OnBackPressedListener
import com.thoughtworks.ezlink.base.views.TextInputEditTextEx
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.forgotpassword.ForgotPasswordActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Forget password otp send
 */
class ForgetPasswordOtpSendFragment : FormFragment(), OnBackPressedListener,
        ForgetPasswordOtpSendContract.View{
    /**
     * Set by injection in onCreate. Other code casts it to ForgetPasswordOtpSendPresenter, so the
     * module must keep providing that class.
     */
    @Inject
    @JvmField
    var presenter: ForgetPasswordOtpSendContract.Presenter? = null
    private var unbinder: Unbinder? = null

    @BindView(R.id.edit_email)
    @JvmField
    var editEmail: TextInputEditTextEx? = null

    @BindView(R.id.edit_mobile)
    @JvmField
    var editMobile: TextInputEditTextEx? = null

    @BindView(R.id.btn_next)
    @JvmField
    var btnNext: Button? = null

    @OnClick(R.id.btn_next)
    @Suppress("unused")
    fun checkIdentity() {
        UiUtils.hideSoftInput(requireContext(), editMobile)
        UiUtils.hideSoftInput(requireContext(), editEmail)
        // Sends the presenter's verifyRequest as it stands at the moment of the click. The call
        // runs on the io scheduler, and the result arrives on the main thread, because the
        // observer touches views and the activity.
        val verifyPresenter = presenter!! as ForgetPasswordOtpSendPresenter
        val single = verifyPresenter.dataSource.verifyIdentity(verifyPresenter.verifyRequest)
        single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(VerifyIdentityObserver(verifyPresenter))
    }

    /**
     * This step uses the blue theme, since isOrange is false.
     */
    override fun setupToolbar() {
        super.setupToolbar()
        (requireActivity() as ForgotPasswordActivity).applyStepTheme(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = (requireContext().applicationContext as TalriTixApplication).appComponent
        // Injection happens here, before onViewCreated calls presenter!!.start(), so the presenter
        // is set by that time.
        DaggerForgetPasswordOtpSendComponent.builder()
                .appComponent(appComponent)
                .forgetPasswordOtpSendModule(ForgetPasswordOtpSendModule(this))
                .build().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val contentView = LayoutInflater.from(context).inflate(
                R.layout.fragment_forget_password_otp, container, false)
        unbinder = ButterKnife.bind(this, contentView)
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter!!.start()
        UiUtils.hideSoftInput(requireContext(), editEmail)
        UiUtils.hideSoftInput(requireContext(), editMobile)
        UiUtils.addTextChangedCallback(editMobile, VerifyRequestTextCallback(this, 0))
        UiUtils.setFocusChangeCallbacks(editMobile, VerifyInputFocusCallback(this, 1), null)
        editMobile!!.setOnClickListener(VerifyInputClickListener(this, 0))
        UiUtils.addTextChangedCallback(editEmail, VerifyRequestTextCallback(this, 1))
        UiUtils.setFocusChangeCallbacks(editEmail, VerifyInputFocusCallback(this, 2), null)
        editEmail!!.setOnClickListener(VerifyInputClickListener(this, 1))

        val cvBanner = view.findViewById<CardView>(R.id.cvBanner)
        val appComponent = (requireActivity().applicationContext as TalriTixApplication).appComponent
        // The banner tip card is shown only while the user profile data source says so, and this
        // is checked each time the view is created.
        if (!appComponent.userProfileDataSource.shouldShowBannerTip()) {
            cvBanner.visibility = View.GONE
        } else {
            cvBanner.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        UiUtils.setProgressVisible(requireActivity(), false)
        unbinder!!.unbind()
        // Clearing the presenter's disposables disposes any identity check still pending, so its
        // observer gets no callbacks once the views are unbound.
        presenter!!.unsubscribe()
        super.onDestroyView()
    }

    override fun onBackPressed(): Boolean {
        UiUtils.hideSoftInput(requireContext(), editMobile)
        UiUtils.hideSoftInput(requireContext(), editEmail)
        return false
    }
}
