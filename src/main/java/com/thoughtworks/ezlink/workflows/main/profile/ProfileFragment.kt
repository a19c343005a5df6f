/*
 * Hosts the profile screen, which inflates a layout with a toolbar and an instruction banner and
 * puts a ProfilePreferenceFragment into its child content frame. The app-update feature toggle
 * chooses which toolbar menu is inflated. The same toggle decides in onOptionsItemSelected whether
 * the FAQ and contact entries or the logout entry are handled. ButterKnife fields and the event
 * bus are set in onCreateView, so onResume relies on that having run first; onResume posts refresh
 * events and decides whether the banner shows. Back presses are handled by popping the child back
 * stack.
 */
package com.thoughtworks.ezlink.workflows.main.profile

import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.alipay.iap.android.loglite.profile.ProfileClickListener
import com.alipay.iap.android.loglite.callbacks2.i
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.OnBackPressedListener
import com.thoughtworks.ezlink.data.source.eventbus.LocalEvent
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.ui.notification.InstructionView
import com.thoughtworks.ezlink.utils.EventBus
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleDataSource
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils
import com.thoughtworks.ezlink.workflows.main.profile.contact.ContactUsActivity
import com.thoughtworks.ezlink.workflows.main.profile.logout.LogoutDialogFragment
import com.thoughtworks.ezlink.workflows.main.profile.profilepreference.ProfilePreferenceFragment
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity

class ProfileFragment : Fragment(), OnBackPressedListener {

    /**
     * Registered in a field initializer so the launcher exists before the fragment reaches the
     * started state, which registerForActivityResult requires.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            i(this, 7)
        )

    @BindView(R.id.profile_layout)
    lateinit var toastViewLayout: ViewGroup

    @BindView(R.id.instruction)
    lateinit var instructionView: InstructionView

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    /**
     * Assigned in onCreateView and released in onDestroyView.
     */
    lateinit var unbinder: Unbinder
    lateinit var eventBus: EventBus

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (FeatureToggleUtils.isAppUpdate()) {
            inflater.inflate(R.menu.toolbar_faq_contact_us, menu)
        } else {
            inflater.inflate(R.menu.toolbar_profile, menu)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflation uses the fragment context rather than the supplied inflater. The views are
        // bound right after, so the toolbar and banner fields are usable in the lines below.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.fragment_profile, container, false)
        unbinder = ButterKnife.bind(this, view)
        setHasOptionsMenu(true)
        // activity!! throws if the fragment is not attached. The event bus comes from the
        // application component and is used later by onResume.
        val app: TalriTixApplication = activity!!.applicationContext as TalriTixApplication
        eventBus = app.appComponent.eventBus()
        // If the host is not an AppCompatActivity, the cast fails and the action bar is left
        // alone. Only the navigation click listener is still attached.
        val activity: AppCompatActivity? = try {
            requireActivity() as AppCompatActivity
        } catch (exception: Throwable) {
            null
        }
        activity?.setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener(ProfileClickListener(this, 1))
        // The preference fragment is added only when the frame is empty, so a recreated view keeps
        // the restored child instead of stacking a second one. It is added with a back-stack
        // entry, which is why onBackPressed treats a count of one as the root.
        if (childFragmentManager.findFragmentById(R.id.content_frame) == null) {
            val preferenceFragment = ProfilePreferenceFragment()
            UiUtils.replaceFragmentWithBackStack(
                childFragmentManager,
                preferenceFragment,
                R.id.content_frame,
                null
            )
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder.unbind()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            // With the toggle on, only the FAQ and contact items are consumed. The logout check
            // below is reached only when the toggle is off.
            FeatureToggleUtils.isAppUpdate() -> {
                when {
                    R.id.menu_faq == item.itemId -> {
                        WebViewActivity.start(requireActivity(),
                            getString(R.string.faqs),
                            "https://www.transitcard.example/card-faqs/")
                        true
                    }

                    R.id.menu_contact_us == item.itemId -> {
                        val intent =
                            Intent(requireActivity(), ContactUsActivity::class.java)
                        startActivity(intent)
                        true
                    }

                    else -> {
                        super.onOptionsItemSelected(item)
                    }
                }
            }
            item.itemId == R.id.menu_logout -> {
                LogoutDialogFragment().show(childFragmentManager, "LogoutDialogFragment")
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    @Suppress("kotlin:S3776")
    override fun onResume() {
        super.onResume()
        // Two events are pushed on every resume, updateProfile first and then updateBiometricItem,
        // to whatever subscribes to the bus subject.
        var localEvent = LocalEvent("updateProfile")
        eventBus.subject.onNext(localEvent)
        localEvent = LocalEvent("updateBiometricItem")
        eventBus.subject.onNext(localEvent)
        val userEntity: UserEntity
        userEntity = (context!!.applicationContext as TalriTixApplication)
            .appComponent.accountUtil().buildUserEntity()
        // The banner shows only when isTfa is false, the email is non-empty and the email-verify
        // preference is true. When that key is unset, the resource boolean is used as the default.
        // For example, a user with isTfa true always ends with the banner hidden.
        if (!userEntity.isTfa && !TextUtils.isEmpty(userEntity.email)) {
            val dataSource: FeatureToggleDataSource = FeatureToggleUtils.dataSource
            if (PreferenceManager.getDefaultSharedPreferences(dataSource.context)
                    .getBoolean(
                        "feature_toggle_key_email_verify_entrance",
                        dataSource.getDefaultValue(R.bool.feature_toggle_key_email_verify_entrance)
                    )
            ) {
                instructionView.visibility = View.VISIBLE
                instructionView.setOnClickListener(
                    ProfileClickListener(this, defaultIndex)
                )
                // Returning here skips the GONE assignment below, which every other path reaches.
                return
            }
        }
        instructionView.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.white))
    }

    override fun onBackPressed(): Boolean {
        val canBack: Boolean
        // When the back stack holds one entry this returns false so the host handles back; otherwise the top entry is popped
        // and back is consumed.
        canBack = if (childFragmentManager.backStackEntryCount == 1) {
            false
        } else {
            childFragmentManager.popBackStack()
            true
        }
        return canBack
    }

    companion object {
        const val defaultIndex = 0
    }
}
