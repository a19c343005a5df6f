/*
 * Shows the signed-in user's profile settings as a preference screen, and routes taps and switch
 * changes to ProfilePreferenceListener using integer action codes. onCreate injects the presenter
 * through a Dagger component that is given this fragment as the view, and it fetches the app's
 * event bus. onViewCreated looks up each preference by key, attaches the listeners, applies
 * feature toggles, starts the presenter and subscribes to the bus. onDestroyView undoes the start
 * and the subscription. bindUserEntity fills in masked summaries and, for MyInfo users, replaces
 * the name, address and birthday actions with notice dialogs.
 */
package com.thoughtworks.ezlink.workflows.main.profile.profilepreference

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.alipay.iap.android.loglite.dialog2.ActionClickListener
import com.alipay.iap.android.loglite.profilepreference.ProfilePreferenceListener
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.views.CustomSnackbar
import com.thoughtworks.ezlink.data.source.eventbus.LocalEvent
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.ui.dialog.CustomDialog
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView
import com.thoughtworks.ezlink.utils.DateFormatUtils
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.EventBus
import com.thoughtworks.ezlink.utils.StringUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils
import com.thoughtworks.ezlink.workflows.biometric.BiometricViewUtils
import com.thoughtworks.ezlink.workflows.main.profile.dialogs.EditNoticeDialogFragment
import com.thoughtworks.ezlink.workflows.main.profile.dialogs.EditUserProfileDialogFragment
import javax.inject.Inject

class ProfilePreferenceFragment :
    PreferenceFragmentCompat(), ProfilePreferenceContract.View,
    EditUserProfileDialogFragment.OnDialogFinishListener,
    EventBus.Listener {
    /**
     * The preference fields stay null until onViewCreated finds them by key, so every use of them
     * goes through a safe call.
     */
    private var namePreference: Preference? = null
    private var mobileNumberPreference: Preference? = null
    private var emailPreference: Preference? = null
    private var marketingPreference: SwitchPreferenceCompat? = null
    override var transactionNotificationPreference: SwitchPreferenceCompat? = null
    private var biometricLoginPreference: SwitchPreferenceCompat? = null
    private var addressPreference: Preference? = null
    private var birthdayPreference: Preference? = null
    private var personalInfoCategory: PreferenceCategory? = null
    /**
     * Filled by the Dagger inject call in onCreate. The casts to ProfilePreferencePresenter
     * elsewhere in this class require the injected object to be of that concrete type.
     */
    @Inject
    lateinit var presenter: ProfilePreferenceContract.Presenter
    private lateinit var eventBus: EventBus

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.profile)
    }


    /**
     * Only results for C_KYC_FORM_UPLOAD_REQUEST are handled. RESULT_OK reloads the user through
     * the presenter, and result code 11 shows a failure snackbar over the activity's content view.
     * Every other request or result code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            C_KYC_FORM_UPLOAD_REQUEST -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        (presenter as ProfilePreferencePresenter).refreshUser()
                    }
                    C_KYC_FORM_UPLOAD_FAIL -> {
                        CustomSnackbar.showMessage(
                            requireActivity().window.decorView.findViewById<ViewGroup>(android.R.id.content),
                            R.layout.snackbar_fail,
                            getString(R.string.cbt_kyc_loading_error)
                        )
                    }
                    else -> {
                        // do nothing
                    }
                }
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * Returns without showing anything if the fragment is not attached to an activity. Otherwise
     * ErrorUtils turns the code and message into display text, which appears as a single error bar
     * over the content view.
     */
    fun showError(msgCode: Int, msg: String) {
        val activity = this.activity ?: return
        val errorMessage = ErrorUtils.getErrorText(activity, msg, msgCode)
        val contentView = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
        NotificationBarsView.showMessages(
            contentView!!,
            arrayOf(errorMessage!!), NotificationBarsView.errorLayoutRes, NotificationBarsView.mediumOffset
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to finish here, because onViewCreated and onDestroyView both use
        // presenter.
        DaggerProfilePreferenceComponent.builder()
            .appComponent((requireActivity().applicationContext as TalriTixApplication).appComponent)
            .profilePreferenceModule(ProfilePreferenceModule(this))
            .build()
            .inject(this)
        // eventBus is lateinit. Assigning it in onCreate makes it ready before onViewCreated
        // subscribes and before onDestroyView unsubscribes.
        eventBus = (requireContext().applicationContext as TalriTixApplication).appComponent.eventBus
    }

    /**
     * Stops the presenter and leaves the bus before super, mirroring the start and subscribe at
     * the end of onViewCreated.
     */
    override fun onDestroyView() {
        (presenter as ProfilePreferencePresenter).stop()
        eventBus.unsubscribe(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        namePreference = findPreference("name")
        namePreference?.onPreferenceClickListener = ProfilePreferenceListener(this, SHOW_NAME)

        mobileNumberPreference = findPreference("mobile_number")
        mobileNumberPreference?.onPreferenceClickListener =
            ProfilePreferenceListener(this, SHOW_PHONE_NUMBER)

        val passwordPreference = findPreference<Preference>("password")
        passwordPreference?.onPreferenceClickListener =
            ProfilePreferenceListener(this, SHOW_PASSWORD)

        // The non-null cast requires the key to exist in R.xml.profile as a switch; a missing key
        // or a different type makes the cast throw.
        biometricLoginPreference =
            findPreference<Preference>("biometric_login_toggle") as SwitchPreferenceCompat
        val biometricHelper = (requireContext().applicationContext as TalriTixApplication).appComponent.biometricHelper
        // When biometrics are unsupported the switch is hidden, and onEvent then skips refreshing
        // it because it checks visibility.
        if (biometricHelper.isNotSupported()) {
            biometricLoginPreference?.setVisible(false)
        } else {
            biometricLoginPreference?.setVisible(true)
            biometricLoginPreference?.isChecked = biometricHelper.isBiometricEnabled()
            // Turning it on only starts the set-up and leaves the switch as it is; turning it off
            // disables biometric login and the switch shows the helper's state.
            biometricLoginPreference?.onPreferenceChangeListener =
                Preference.OnPreferenceChangeListener { _, isChecked ->
                    if (isChecked as Boolean) {
                        // Returning false rejects the change, so the switch stays off while the
                        // set-up flow runs.
                        BiometricViewUtils.showBiometricSetup(requireActivity(), biometricHelper.isNotSupported(), null)
                        false
                    } else {
                        biometricHelper.resetBiometric()
                        biometricLoginPreference?.isChecked = biometricHelper.isBiometricEnabled()
                        biometricLoginPreference?.isChecked ?: false
                    }
                }
        }

        emailPreference = findPreference("email")
        emailPreference?.onPreferenceClickListener = ProfilePreferenceListener(this, SHOW_EMAIL)

        // Kept in a field so bindUserEntity can show the category for MyInfo users and hide it for
        // everyone else.
        personalInfoCategory =
            findPreference<Preference>("personalinfo") as PreferenceCategory
        addressPreference = findPreference("address")
        addressPreference?.onPreferenceClickListener =
            ProfilePreferenceListener(this, SHOW_ADDRESS)

        birthdayPreference = findPreference("birthday")
        birthdayPreference?.onPreferenceClickListener =
            ProfilePreferenceListener(this, SHOW_BIRTHDAY)

        // On PayMate builds the FWD and value-added-services items are hidden; the FWD item still
        // gets its click listener either way.
        val isPayMate = FeatureToggleUtils.isPayMate()

        findPreference<Preference>("fwd")?.run {
            onPreferenceClickListener = ProfilePreferenceListener(this@ProfilePreferenceFragment, REQUEST_FWD)
            setVisible(!isPayMate)
        }

        findPreference<Preference>("value_added_services")?.run {
            setVisible(!isPayMate)
        }

        marketingPreference =
            findPreference<Preference>("marketing_from_talritix") as SwitchPreferenceCompat
        marketingPreference?.onPreferenceChangeListener =
            ProfilePreferenceListener(this, MARKETINGFLAG)

        transactionNotificationPreference =
            findPreference<Preference>("ABT_transaction_notification") as SwitchPreferenceCompat
        transactionNotificationPreference?.onPreferenceChangeListener =
            ProfilePreferenceListener(this, TRANSACTIONNOTIFICATION)

        // The payment item is made visible no matter what the XML says.
        findPreference<Preference>("payment")?.run {
            setVisible(true)
            onPreferenceClickListener = ProfilePreferenceListener(this@ProfilePreferenceFragment, COM_PAYMENT)
        }

        findPreference<Preference>("about_us")?.run {
            onPreferenceClickListener = ProfilePreferenceListener(this@ProfilePreferenceFragment, ABOUT_US)
        }

        findPreference<Preference>("check_update")?.run {
            onPreferenceClickListener = ProfilePreferenceListener(this@ProfilePreferenceFragment, CHECK_UPDATE)
        }

        // Logout can only be seen and clicked when its feature toggle is on; otherwise it is
        // hidden and gets no listener.
        findPreference<Preference>("logout")?.run {
            if (FeatureToggleUtils.isLogoutEnabled()) {
                setVisible(true)
                onPreferenceClickListener = ProfilePreferenceListener(this@ProfilePreferenceFragment, LOGOUT)
            } else {
                setVisible(false)
            }
        }

        // The banner's visibility comes from userProfileDataSource.shouldShowBannerTip. The cast
        // requires a "banner" preference to exist in the XML.
        val profileBannerView = findPreference<Preference>("banner") as Preference
        profileBannerView.setVisible((requireActivity().applicationContext as TalriTixApplication).appComponent.userProfileDataSource.shouldShowBannerTip())
        (presenter as ProfilePreferencePresenter).start()
        // Listens while the view exists: onDestroyView unsubscribes, and a view made again
        // (returning to a detached tab) subscribes again here.
        eventBus.subscribe(this)
    }

    /**
     * Only a LocalEvent whose content equals "updateBiometricItem" has an effect. The stored
     * biometric state is re-read only while the item is visible.
     */
    override fun onEvent(event: Any) {
        if (event is LocalEvent) {
            val content = event.content
            when (content) {
                EVENT_UPDATE_BIOMETRIC_ITEM -> {
                    if (biometricLoginPreference?.isVisible == true) {
                        val biometricHelper = (requireContext().applicationContext as TalriTixApplication).appComponent.biometricHelper
                        biometricLoginPreference?.setChecked(biometricHelper.isBiometricEnabled())
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * The user is passed as a parcelable under "args_user_entity", which replaces any arguments
     * the dialog already had. Making it non-cancelable means back presses and outside taps do not
     * close it. Showing it through childFragmentManager ties its lifetime to this fragment.
     */
    override fun showEditUserProfileDialog(
        dialog: EditUserProfileDialogFragment,
        tag: String,
        userEntity: UserEntity
    ) {
        val args = Bundle()
        args.putParcelable("args_user_entity", userEntity)
        dialog.arguments = args
        dialog.isCancelable = false
        dialog.show(childFragmentManager, tag)
    }

    /**
     * The positive button hands GO_TO_MYINFO_ACTION to ActionClickListener. The negative button
     * has no listener, so it just closes the dialog.
     */
    fun showMyInfoNoticeDialog() {
        val builder =
            CustomDialog.Builder(requireContext(), 0).apply {
                setTitle(R.string.notice)
                setMessage(R.string.you_can_only_update_this_information_via_myinfo)
                val clickListener = ActionClickListener(
                    this@ProfilePreferenceFragment,
                    GO_TO_MYINFO_ACTION
                )
                setPositiveButton(R.string.go_to_myinfo, clickListener)
                setNegativeButton(R.string.cancel, null)
            }
        builder.build().show()
    }

    /**
     * When extra is null or empty, the dialog is shown with no arguments. Otherwise each entry is
     * copied as a string argument, including entries whose value is null.
     */
    override fun showEditNoticeDialog(extra: Map<String, String?>?) {
        val editNoticeDialog =
            EditNoticeDialogFragment()
        val args = Bundle()
        extra?.takeIf {
            it.isNotEmpty()
        }?.run {
            for (key in keys) {
                args.putString(key, get(key))
            }
            editNoticeDialog.arguments = args
        }
        editNoticeDialog.show(
            childFragmentManager,
            "EditNoticeDialogFragment"
        )
    }

    override fun bindUserEntity(userEntity: UserEntity) {
        // For MyInfo users, the name, address and birthday items switch to the MyInfo layout, and
        // their clicks open notice dialogs instead of the editors attached in onViewCreated. For
        // other users the personal info category is hidden and the listeners are left unchanged.
        if (userEntity.isKycMyInfo) {
            personalInfoCategory?.setVisible(true)
            namePreference?.layoutResource = R.layout.preference_item_myinfo
            addressPreference?.layoutResource = R.layout.preference_item_myinfo
            birthdayPreference?.layoutResource = R.layout.preference_item_myinfo
            namePreference?.run {
                onPreferenceClickListener = ProfilePreferenceListener(
                    this@ProfilePreferenceFragment,
                    SHOW_NAME_NOTICE_DIALOG
                )
            }
            addressPreference?.run {
                onPreferenceClickListener = ProfilePreferenceListener(
                    this@ProfilePreferenceFragment,
                    SHOW_ADDRESS_NOTICE_DIALOG
                )
            }
            birthdayPreference?.run {
                onPreferenceClickListener = ProfilePreferenceListener(
                    this@ProfilePreferenceFragment,
                    SHOW_BIRTHDAY_NOTICE_DIALOG
                )
            }
            namePreference?.setIconSpaceReserved(true)
        } else {
            namePreference?.setIconSpaceReserved(false)
            personalInfoCategory?.setVisible(false)
        }
        // Joins the first and last names with a single space.
        namePreference?.setSummary(
            StringUtils.join(
                " ",
                userEntity.firstName,
                userEntity.lastName
            )
        )
        mobileNumberPreference?.setSummary(StringUtils.maskPrefix(userEntity.mobileNumber))
        val email = userEntity.email
        val index: Int = if (StringUtils.isEmpty(email) || email == null) {
            0
        } else {
            email.indexOf('@')
        }
        emailPreference?.setSummary(StringUtils.maskMiddle(userEntity.email, index))
        addressPreference?.setSummary(
            StringUtils.join(
                ", ",
                userEntity.address,
                userEntity.postalCode
            )
        )

        // The stored birthday is read as ddMMyyyy and shown as dd/MM/yyyy, so "05031990" becomes
        // "05/03/1990".
        val date = DateFormatUtils.parseDate(userEntity.birthday, BIRTHDY_FORMAT)
        birthdayPreference?.setSummary(DateFormatUtils.formatDate(REQUEST_DATE_FORMAT, date))

        marketingPreference?.setChecked(userEntity.isMarketingFlag)
        // The transaction notification switch is made visible each time a user is bound.
        transactionNotificationPreference?.setVisible(true)
    }

    override fun setProgressVisible(visible: Boolean) {
        // Passes activity even when it is null; UiUtils receives it as is.
        UiUtils.setProgressVisible(activity, visible)
    }

    companion object {
        /**
         * Request code that onActivityResult matches to recognise a returning KYC form upload.
         */
        const val C_KYC_FORM_UPLOAD_REQUEST = 100
        /**
         * Result code that onActivityResult treats as a failed upload. It has the same value as
         * COM_PAYMENT, but the two are only ever compared in separate places.
         */
        private const val C_KYC_FORM_UPLOAD_FAIL = 11

        // Action codes handled by ProfilePreferenceListener
        const val ABOUT_US = 2
        const val CHECK_UPDATE = 3
        const val MARKETINGFLAG = 4
        const val TRANSACTIONNOTIFICATION = 1
        const val COM_PAYMENT = 11

        private const val REQUEST_FWD = 5
        private const val SHOW_EMAIL = 6
        private const val SHOW_ADDRESS = 7
        private const val LOGOUT = 8
        private const val SHOW_PASSWORD = 9
        private const val SHOW_PHONE_NUMBER = 10
        private const val SHOW_NAME = 12
        private const val SHOW_BIRTHDAY = 0
        private const val SHOW_NAME_NOTICE_DIALOG = 13
        private const val SHOW_ADDRESS_NOTICE_DIALOG = 14
        private const val SHOW_BIRTHDAY_NOTICE_DIALOG = 15

        private const val TOGGLE_BIOMETRIC = 14
        private const val GO_TO_MYINFO_ACTION = 23

        /**
         * Compared with LocalEvent.content in onEvent.
         */
        private const val EVENT_UPDATE_BIOMETRIC_ITEM = "updateBiometricItem"

        /**
         * Pattern used to parse the stored birthday in bindUserEntity; REQUEST_DATE_FORMAT is the
         * pattern used to display it.
         */
        private const val BIRTHDY_FORMAT = "ddMMyyyy"
        private const val REQUEST_DATE_FORMAT = "dd/MM/yyyy"
    }
}
