/*
 * Hosts a two-page screen: a ViewPager2 with swiping turned off, whose page 0 is
 * TalriTixCardsFragment and page 1 is MyFamilyFragment, under two RelativeLayout tabs whose click
 * listeners get the pager and a page index. onCreate pulls dependencies from the application
 * component, onCreateView builds the binding and toolbar, and onViewCreated wires the pager, tabs,
 * one-time tutorial, red-dot observers and hero banner. The view model's isLoading LiveData holds
 * whether the family tab label shows a red dot, and three separate observers write it. The static
 * showFamilyTabOnResume flag lets other code ask for the family tab, and onViewCreated or onResume
 * clears it once it is used.
 */
package com.thoughtworks.ezlink.workflows.main.myezlinkparent

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.alipay.iap.android.loglite.ezlinkview.TalritixClickListener as a
import com.alipay.iap.android.loglite.ezlinkview.PagerTabClickListener as b
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.account.AccountUtil
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.databinding.FragmentTalritixParentBinding
import com.thoughtworks.ezlink.models.homeBanner.BannerType
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils
import com.thoughtworks.ezlink.utils.imagehelper.FrescoImageHelper
import com.thoughtworks.ezlink.utils.imagehelper.ImageHelper
import com.thoughtworks.ezlink.workflows.family.tutorial.FamilyTutorialFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.mainpage.TalriTixCardsFragment
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.MyFamilyFragment
import com.thoughtworks.ezlink.workflows.main.profile.contact.ContactUsActivity
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity

class MyTalritixParentFragment : Fragment() {

    /**
     * Built lazily with requireContext(), so the first access must happen while the fragment is
     * attached; scoping to this fragment keeps one view model per fragment instance.
     */
    val viewModel: MyTalritixParentFragmentViewModel by lazy {
        ViewModelProvider(this,
            MyTalritixParentViewModelFactory(requireContext())
        )[MyTalritixParentFragmentViewModel::class.java]
    }
    /**
     * An object with an empty body compiles only if HomeNewListener has no abstract members, so
     * every call goes to the interface defaults; both pager pages get this same instance.
     */
    val homeNewListener = object : HomeNewListener {}

    /**
     * These lateinit fields are assigned in onCreate; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var firebaseHelper: FirebaseHelper

    lateinit var userProfileDataSource: UserProfileDataSource

    lateinit var accountUtil: AccountUtil

    lateinit var imageHelper: ImageHelper

    /**
     * Assigned in onCreateView; loadHeroBanner and the toolbar setup depend on it.
     */
    lateinit var binding: FragmentTalritixParentBinding

    companion object {
        /**
         * Static and shared by every instance; when other code sets it to true, the family tab
         * opens the next time this screen's view is created or resumed, and the flag is then reset
         * to false.
         */
        @JvmField
        var showFamilyTabOnResume: Boolean = false
    }

    /**
     * Uses childFragmentManager and viewLifecycleOwner, so it can only be built after onCreateView
     * has returned, which is why onViewCreated creates it.
     */
    inner class ScreenSlidePagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {
        override fun getItemCount(): Int = 2

        /**
         * Any position other than 0 yields the family page; the listener is assigned to
         * MyFamilyFragment before each new instance is created.
         */
        override fun createFragment(position: Int): Fragment {
            return if (position == 0) TalriTixCardsFragment(homeNewListener)
            else {
                MyFamilyFragment.homeListener = homeNewListener
                MyFamilyFragment()
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Dependencies come from the application component; the cast assumes the application is
        // always TalriTixApplication.
        firebaseHelper = (requireContext().applicationContext as TalriTixApplication)
            .appComponent.firebaseHelper
        userProfileDataSource = (requireActivity().applicationContext as TalriTixApplication)
            .appComponent.userProfileDataSource
        accountUtil = (context!!.applicationContext as TalriTixApplication).appComponent
            .accountUtil
        imageHelper = (context!!.applicationContext as TalriTixApplication).appComponent
            .imageHelper

    }

    /**
     * The FAQ/contact menu is inflated only when the feature toggle is on; onCreateView clears the
     * toolbar menu when it is off.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (FeatureToggleUtils.isFaqAndContactUsEnabled()) {
            inflater.inflate(R.menu.toolbar_faq_contact_us, menu)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?
    ): View {
        binding = FragmentTalritixParentBinding.inflate(
            layoutInflater, container, false
        )
        // Needed for onCreateOptionsMenu to be called; the toolbar becomes the activity's action
        // bar, so the menu appears there.
        setHasOptionsMenu(true)
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)
        if (!FeatureToggleUtils.isFaqAndContactUsEnabled()) {
            with(binding.toolbar) {
                menu.clear()
            }
        }
        return binding.root
    }

    /**
     * Returns true for the two handled items so the event is consumed; anything else goes to the
     * default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_faq -> {
                WebViewActivity.start(
                    requireActivity(),
                    getString(R.string.faqs),
                    "https://www.transitcard.example/faqs/"
                )
                true
            }
            R.id.menu_contact_us -> {
                startActivity(
                    Intent(
                        requireActivity(), ContactUsActivity::class.java
                    )
                )
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * onViewCreated runs before onResume and clears the flag itself, so this branch only acts when
     * the flag is set while the view already exists, for example on returning from another screen.
     */
    override fun onResume() {
        super.onResume()

        if (showFamilyTabOnResume) {
            selectPage(1)
            showFamilyTabOnResume = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val pager = view.findViewById<ViewPager2>(R.id.pager)
        val pagerAdapter = ScreenSlidePagerAdapter(requireActivity())
        pager.adapter = pagerAdapter
        // With swiping off, the page changes only through the tab click listeners or selectPage.
        pager.isUserInputEnabled = false

        val rlMyTalritix = view.findViewById<RelativeLayout>(R.id.rlMyTalritix)
        val rlMyFamily = view.findViewById<RelativeLayout>(R.id.rlMyFamily)

        // Using the flag here clears it, so the onResume that follows does not switch pages a
        // second time.
        val initialTabIndex = if (showFamilyTabOnResume) {
            showFamilyTabOnResume = false
            1
        } else {
            0
        }
        // Called before the click listeners are set so the tab highlight and icons match the first
        // page; selecting index 1 also logs the family tab event.
        selectPage(initialTabIndex)


        rlMyTalritix.setOnClickListener(
            b(
                this,
                rlMyTalritix,
                rlMyFamily,
                pager,
                0
            )
        )
        rlMyFamily.setOnClickListener(
            b(
                this,
                rlMyTalritix,
                rlMyFamily,
                pager,
                1
            )
        )

        // The tutorial is marked as hidden right after show(), so it appears at most once;
        // isCancelable false stops back presses and outside taps from dismissing it.
        if (userProfileDataSource.isShowFamilyTutorial()) {
            FamilyTutorialFragment().let {
                it.isCancelable = false
                it.show(parentFragmentManager, "FamilyTutorialFragment")
                userProfileDataSource.hideFamilyTutorial()
            }
        }

        // The observed value decides whether the red dot is drawn at the end of the family label;
        // a null value makes the !! throw.
        viewModel.isLoading.observe(
            viewLifecycleOwner,
        ) { redDotVisibility ->
            val tvMyFamily = view.findViewById<TextView>(R.id.text_my_family)
            val redDotDrawable: Drawable? =
                if (redDotVisibility!!) ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.red_dot_tab
                ) else null
            if (view.findViewById<ViewPager2>(R.id.pager).currentItem != 1) {
                tvMyFamily.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    redDotDrawable,
                    null
                )
            } else {
                tvMyFamily.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    redDotDrawable,
                    null
                )
            }
        }

        // With no mobile number the invitation check is skipped, and only the other two observers
        // can set isLoading.
        val mobileNumber = accountUtil.getMobileNumber()

        if (mobileNumber != null) {
            viewModel.getInvitationList(mobileNumber).observe(
                viewLifecycleOwner
            ) {
                // Only a Success with a non-empty list sets the red dot; failures and empty lists
                // leave isLoading unchanged, so a failed call never clears a dot set earlier.
                val result = it!!
                if (result is Result.Success) {
                    if (result.data.isNotEmpty()) {
                        viewModel.isLoading.setValue(true)
                    }
                }
            }
        }

        viewModel.getLevel2Notif().observe(
            viewLifecycleOwner
        ) {
            val result = it!!
            if (result is Result.Success) {
                if (result.data.isNotEmpty()) {
                    viewModel.isLoading.setValue(true)
                }
            }
        }

        // Acts only once both tab flags are true, and can set isLoading to false: with loadedCount
        // 0 it writes false and hides a dot that the invitation or notification observer set
        // earlier, so whichever observer fires last decides the value.
        viewModel.tabLoadedFlags.observe(
            viewLifecycleOwner
        ) { (tab0, tab1) ->
            if (tab0 && tab1) {
                viewModel.isLoading.setValue(viewModel.loadedCount > 0)
            }
        }

        loadHeroBanner()

    }

    /**
     * Observes with viewLifecycleOwner, so it must be called only after the view exists.
     */
    fun loadHeroBanner() {
        viewModel.getHomeBannersData().observe(viewLifecycleOwner) { banner ->
            banner?.let { result ->
                if (result is Result.Success) {
                    if (result.data.isNotEmpty()) {
                        // Picks the first banner whose type is HERO and whose status matches the
                        // published string, ignoring case; if none matches, the layout's
                        // visibility is left as it is.
                        val bannerData = result.data.firstOrNull { data ->
                            data.type == BannerType.HERO && data.status.equals(
                                getString(
                                    R.string.banner_published
                                ),
                                true
                            )
                        }
                        bannerData?.let {
                            binding.bannerHeader.text = it.name
                            binding.bannerDescription.text = it.description
                            // The arrow drawable and click handling are added only for banners
                            // with a non-empty link, so banners without one are not clickable.
                            if (it.link.isNotEmpty()) {
                                binding.bannerDescription.setCompoundDrawablesWithIntrinsicBounds(
                                    null,
                                    null,
                                    ResourcesCompat.getDrawable(resources, R.drawable.home_banner_button, null),
                                    null
                                )
                                binding.homeBannerLayout.setOnClickListener(
                                    a(
                                        0,
                                        this@MyTalritixParentFragment,
                                        it
                                    )
                                )
                            }
                            (imageHelper as FrescoImageHelper).loadImage(
                                binding.ivHomeBanner,
                                it.imagePath,
                                R.color.talritix_blue_alpha_30
                            )
                            // The cast throws ClassCastException if imageHelper is any other
                            // ImageHelper implementation.
                            binding.homeBannerLayout.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    /**
     * setCurrentItem with false jumps without animation; the !! calls throw if the view does not
     * exist, so call this only between onCreateView and onDestroyView. For example, selectPage(1)
     * shows page 1, highlights rlMyFamily, swaps the icons and logs the family tab event; any
     * non-zero position logs.
     */
    fun selectPage(position: Int) {
        val pager = view?.findViewById<ViewPager2>(R.id.pager)
        pager?.setCurrentItem(position, false)

        val rlMyTalritix = view?.findViewById<RelativeLayout>(R.id.rlMyTalritix)
        val rlMyFamily = view?.findViewById<RelativeLayout>(R.id.rlMyFamily)
        updateTabSelection(
            rlMyTalritix!!, rlMyFamily!!, position
        )
        if (position != 0) {
            firebaseHelper.logSimpleEvent("family_group_view_family_tab")
        }
    }

    fun updateTabSelection(
        rlMyTalritix: RelativeLayout, rlMyFamily: RelativeLayout,
        position: Int
    ) {
        val ivCardIcon = view?.findViewById<ImageView>(R.id.ivCardIcon)
        val ivFamilyIcon = view?.findViewById<ImageView>(R.id.ivMyFamilyIcon)
        val tvMyFamily = view?.findViewById<TextView>(R.id.text_my_family)


        // A null isLoading value counts as false, so no dot is drawn until an observer has written
        // true.
        val redDotDrawable: Drawable? =
            if (viewModel.isLoading.value == true) ContextCompat.getDrawable(
                requireContext(),
                R.drawable.red_dot_tab
            ) else null

        // Only the position 0 branch resets the family label's drawable; on the family tab the
        // label keeps whatever dot the isLoading observer last drew.
        if (position == 0) {
            rlMyTalritix.isSelected = true
            rlMyFamily.isSelected = false
            ivFamilyIcon?.setImageDrawable(null)
            ivCardIcon?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_my_talritix_tab))
            tvMyFamily?.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                redDotDrawable,
                null
            )
        } else {
            rlMyTalritix.isSelected = false
            rlMyFamily.isSelected = true
            ivFamilyIcon?.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_my_family_tab
                )
            )
            ivCardIcon?.setImageDrawable(null)
        }
    }

}
