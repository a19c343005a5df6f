/*
 * Runs the registration step that collects an email, a mobile number, a name and a consent
 * checkbox, and moves on to mobile authentication once the view model accepts them. The view model
 * supplies the field validators, and its LiveData streams drive each field's hint or error text,
 * the next button's loading state and the result handling. checkFormValid is the single gate both
 * for enabling the button and for sending data. On every call it rechecks the validators, the view
 * model's restricted email and mobile lists and the checkbox. The registration info object lives
 * on the host RegistrationActivity, so this fragment must be hosted there.
 */
package com.thoughtworks.ezlink.workflows.register_v2.info

import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.databinding.FragmentRegistrationInfoBinding
import com.thoughtworks.ezlink.ui.input.validator.InputState
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils
import com.thoughtworks.ezlink.workflows.register_v2.RegistrationActivity
import com.thoughtworks.ezlink.workflows.register_v2.info.RegistrationInfoViewModel.ResultState

internal class RegistrationInfoFragment : Fragment() {
    /**
     * These caps are passed to setMaxInputLength for the mobile and name fields in onViewCreated.
     */
    private val maxPhoneLength = 8
    private val maxNameLength = 60
    /**
     * This is set in onViewCreated, so checkFormValid must not run before the view exists.
     */
    private lateinit var userProfileDataSource: UserProfileDataSource
    private lateinit var binding: FragmentRegistrationInfoBinding

    val viewModel: RegistrationInfoViewModel by viewModels {
        RegistrationInfoViewModelFactory(requireContext())
    }
    /**
     * The cast throws if the fragment sits in any other activity; lazy defers it until first use
     * after attachment.
     */
    private val hostActivity: RegistrationActivity by lazy { activity as RegistrationActivity }

    fun getBinding(): FragmentRegistrationInfoBinding = binding

    /**
     * Handles the result state emitted by the view model.
     */
    fun handleResultState(resultState: ResultState, errorMessage: String) {
        // Branches on the pair from resultStateLiveData; errorMessage is shown only in the
        // registered and error branches.
        when (resultState) {
            ResultState.VALID -> {
                // On VALID the form is checked again, and navigation happens only if it still
                // passes, so an edit made while the request was running keeps the user on this
                // page.
                binding.nextBtn.isEnabled = checkFormValid()
                if (checkFormValid()){
                    hostActivity.navControllerLazy.value.navigate(
                        R.id.action_registration_info_to_mobile_authentication,
                        null
                    )

                    //close the banner
                    NotificationBarsView.clearMessages(
                        requireActivity().window.decorView.findViewById(
                            android.R.id.content
                        )
                    )
                }
            }

            // When the mobile number is already registered, the button stays disabled until a
            // later check re-enables it. The message appears both under the field and in a
            // snackbar.
            ResultState.MOBILE_REGISTERED -> {
                binding.nextBtn.isEnabled = false
                binding.formMobile.showError()
                binding.formMobile.setSubInfo(errorMessage)
                showNotificationBar(NotificationBarsView.snackbarLayoutRes, errorMessage)
            }

            ResultState.EMAIL_REGISTERED -> {
                binding.nextBtn.isEnabled = false
                binding.formEmail.showError()
                binding.formEmail.setSubInfo(errorMessage)
                showNotificationBar(NotificationBarsView.snackbarLayoutRes, errorMessage)
            }
            ResultState.ERROR -> {
                // On a general error the button is left enabled so the user can retry with the
                // same input.
                binding.nextBtn.isEnabled = true
                showNotificationBar(NotificationBarsView.errorLayoutRes, errorMessage)
            }
            else -> {

                binding.nextBtn.isEnabled = checkFormValid()
                // Clearing the values first means a failed check leaves no stale data from an
                // earlier attempt on the activity.
                hostActivity.registrationInfo.apply {
                    email = ""
                    name = ""
                    mobile = ""
                }
                // For example, with all three fields valid and the box ticked, the three texts are
                // copied into registrationInfo and proceed is called with it. The answer returns
                // later through resultStateLiveData into one of the branches above.
                if (checkFormValid()) {
                    hostActivity.registrationInfo.apply {
                        email = binding.formEmail.getText()
                        name = binding.formName.getText()
                        mobile = binding.formMobile.getText()
                        viewModel.proceed(this)
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<FragmentRegistrationInfoBinding>(
            inflater, R.layout.fragment_registration_info, container, false
        )
        binding.setVariable(27, viewModel)
        // Setting the view lifecycle owner lets LiveData bound in the layout update with the view.
        // The binding is also kept on the field so the other methods can reach it.
        binding.lifecycleOwner = viewLifecycleOwner
        this.binding = binding

        return this.binding.root
    }

    override fun onResume() {
        super.onResume()

        (context!!.applicationContext as TalriTixApplication).appComponent.firebaseHelper
            .logScreenView("registration_user_info_input_page", null)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        userProfileDataSource =
            (context!!.applicationContext as TalriTixApplication).appComponent
                .userProfileDataSource()
        // The button starts disabled and is enabled only when a later callback finds
        // checkFormValid true.
        binding.nextBtn.isEnabled = false
        binding.nextBtn.setOnClickListener(com.alipay.iap.android.loglite.registration.RegistrationInfoClickListener(this))
        binding.formEmail.setValidator(viewModel.EMAIL_VALIDATOR)
        binding.formMobile.setValidator(viewModel.CONTACT_VALIDATOR)
        binding.formName.setValidator(viewModel.NAME_VALIDATOR)
        // Email and mobile keep their sub info line visible, so the hints set by the observers
        // below show even when there is no error.
        binding.formEmail.setAlwaysShowSubInfo(true)
        binding.formEmail.setSubInfoVisible(true)
        binding.formMobile.setAlwaysShowSubInfo(true)
        binding.formMobile.setSubInfoVisible(true)

        binding.formName.setMaxInputLength(maxNameLength)
        binding.formMobile.setInputType(InputType.TYPE_CLASS_PHONE)
        binding.formMobile.setMaxInputLength(maxPhoneLength)
        val checkedListener = com.alipay.iap.android.loglite.registration.RegistrationInfoCheckedListener(this)
        binding.formCheckbox.setOnCheckedChangeListener(checkedListener)

        // VALID shows the plain email hint and INVALID the format error. Any other state shows the
        // first of inputInvalidMessages and marks the field as an error.
        viewModel.emailInputStateLiveData.observe(viewLifecycleOwner, Observer {
            when (it) {
                InputState.VALID -> binding.formEmail.setSubInfo(getString(R.string.registration_content_form_email_hit))
                InputState.INVALID -> {

                    binding.formEmail.setSubInfo(getString(R.string.registration_content_form_email_hit_error))
                    binding.formEmail.showError()
                }
                else -> {
                    binding.formEmail.setSubInfo(viewModel.inputInvalidMessages.first)
                    binding.formEmail.showError()
                }
            }
        })


        viewModel.mobileInputStateLiveData.observe(viewLifecycleOwner, Observer {
            when (it) {
                // An empty sub info clears earlier mobile error text once the number is valid.
                InputState.VALID -> binding.formMobile.setSubInfo("")

                InputState.INVALID -> {
                    binding.formMobile.showError()
                    binding.formMobile.setSubInfo(getString(R.string.tfa_invalid_mobile_message))
                }
                else -> {
                    binding.formMobile.showError()
                    binding.formMobile.setSubInfo(viewModel.inputInvalidMessages.second)
                }
            }
        })

        viewModel.nameInputStatusLiveData.observe(viewLifecycleOwner, Observer {
            // reset the result state and re-check the form
            viewModel.resultState = ResultState.DEFAULT
            binding.nextBtn.isEnabled = checkFormValid()
        })

        viewModel.nextButtonEnabledLiveData.observe(viewLifecycleOwner, Observer {
            // The value goes to setLoading, not isEnabled, so this stream controls the button's
            // loading state rather than whether it is enabled.
            binding.nextBtn.setLoading(it)
        })

        viewModel.resultStateLiveData.observe(viewLifecycleOwner, Observer {
            handleResultState(it.first, it.second)
        })

        val plainText = getString(R.string.registration_content_form_checkbox_text_consent)
        val textColor = resources.getColor(R.color.palette_primary_dark_blue)
        UiUtils.setHtmlTextWithLinks(binding.checkboxTextView, plainText, textColor, RegistrationInfoTNCUrlClickListener(this), false)
    }

    /**
     * Returns true only if both validators return true, the name is non-empty, the checkbox is
     * ticked and neither text is in the view model's restricted lists. A missing validator counts
     * as invalid, because null == true is false.
     */
    fun checkFormValid(): Boolean {
        val emailInputStatus = binding.formEmail.getValidator()?.validate(binding.formEmail.getText())
        val mobileInputStatus = binding.formMobile.getValidator()?.validate(binding.formMobile.getText())
        val nameInputStatus = !TextUtils.isEmpty(binding.formName.getText())
        val hasEmailRegistered =
            binding.formEmail.getText().let { viewModel.restrictedEmails.contains(it) }
        val hasMobileRegistered =
            binding.formMobile.getText().let { viewModel.restrictedMobiles.contains(it) }

        // With the toggle on, every validity check also stores the checkbox state, so each call
        // writes consent, including both calls in the VALID branch.
        if (FeatureToggleUtils.isSaveConsentEnabled()){
            userProfileDataSource.setConsentAccepted(binding.formCheckbox.isChecked)
        }

        var valid = false
        if (emailInputStatus == true &&
            mobileInputStatus == true &&
            nameInputStatus &&
            binding.formCheckbox.isChecked && !hasEmailRegistered && !hasMobileRegistered
        ) {
            valid = true
        }

        return valid
    }

    /**
     * The callers above pass the snackbar or error layout as itemType. The bar holds one message
     * and is attached to the activity's content view with the medium offset.
     */
    fun showNotificationBar(itemType: Int, message: String) {
        NotificationBarsView.showMessagesWithDismiss(
            requireActivity().window.decorView.findViewById(android.R.id.content),
            arrayOf(message),
            itemType,
            NotificationBarsView.mediumOffset
        )
    }
}
