/*
 * Shows a three-page intro tutorial in a ViewPager2 and, on creation, may open the account login
 * flow and checks the app status. Intent extras decide whether the account manager's add-account
 * flow starts at once, with or without the force-logout popup flag. The app status result stores
 * the merged flag and may open the login popup when the app is merged and a feature toggle is on.
 * Otherwise it sends a force-update event or runs a normal version check. The pager's adapter
 * reads three parallel companion arrays, and the confirm button's label changes on the last page.
 */
package com.thoughtworks.ezlink.workflows.main

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alipay.iap.android.loglite.dialog2.d
import com.alipay.iap.android.loglite.common.a
import com.google.android.material.tabs.TabLayoutMediator
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.data.source.eventbus.RemoteEvent
import com.thoughtworks.ezlink.databinding.ActivityIntroTutorialBinding
import com.thoughtworks.ezlink.models.AppStatusResponse
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleDataSource
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils
import com.thoughtworks.ezlink.utils.schedulers.SchedulerProvider
import com.thoughtworks.ezlink.workflows.upgrade.AppVersionUtils
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class IntroTutorialActivity : BaseActivity() {
    lateinit var binding: ActivityIntroTutorialBinding
    /**
     * Captured through doOnSubscribe so onDestroy can dispose the app status request if it is
     * still pending.
     */
    private var appStatusDisposable: Disposable? = null
    /**
     * Starts the add-account flow with registration off and the force-logout popup flag on. It is
     * used both for the should_go_login_popup extra and for the merged case in the status result.
     */
    private fun addLoginAccount() {
        val util = (applicationContext as TalriTixApplication).appComponent.accountUtil()
        val accountManger = util.accountManager
        val accountType = util.accountType
        val bundle = Bundle()
        bundle.putBoolean("arg_do_register", false)
        bundle.putBoolean("arg_force_logout_popup", true)
        accountManger.addAccount(accountType, null, null, bundle, this@IntroTutorialActivity, null, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val shouldGoLogin = intent.getBooleanExtra("should_go_login", false)
        val shouldGoLoginPopup = intent.getBooleanExtra("should_go_login_popup", false)
        // should_go_login alone starts the same add-account flow without arg_force_logout_popup.
        // should_go_login_popup has no effect unless should_go_login is also true.
        if (shouldGoLogin) {
            if (shouldGoLoginPopup) {
                addLoginAccount()
            } else {
                val util = (applicationContext as TalriTixApplication).appComponent.accountUtil()
                val accountManger = util.accountManager
                val accountType = util.accountType
                val bundle = Bundle()
                bundle.putBoolean("arg_do_register", false)
                accountManger.addAccount(accountType, null, null, bundle, this@IntroTutorialActivity, null, null)
            }
        }

        val appStatus = (applicationContext as TalriTixApplication).appComponent.dataSource().getAppStatus()
            .subscribeOn(Schedulers.io())
        // appStatusDisposable is set on subscribe and disposed in onDestroy. Only onSuccess is
        // overridden here, so failures are left to BaseSingleObserver.
        a.d((applicationContext as TalriTixApplication).appComponent.schedulerProvider() as SchedulerProvider, appStatus)
            .doOnSubscribe { appStatusDisposable = it }
            .subscribe(object : BaseSingleObserver<AppStatusResponse>() {
                override fun onSuccess(appStatusResponse: AppStatusResponse) {
                    (applicationContext as TalriTixApplication).appComponent.userProfileDataSource()
                        .setEzlTlMerged(appStatusResponse.ezlTlMerged)
                    if (appStatusResponse.ezlTlMerged) {
                        val toggleDataSource: FeatureToggleDataSource = FeatureToggleUtils.featureToggleDataSource
                        // The toggle is read from default shared preferences and falls back to the
                        // bundled boolean resource when no value is stored.
                        if (PreferenceManager.getDefaultSharedPreferences(toggleDataSource.context)
                                .getBoolean(
                                    "feature_toggle_simply_go_popup",
                                    toggleDataSource.getDefaultValue(R.bool.feature_toggle_simply_go_popup)
                                )
                        ) {
                            addLoginAccount()
                            // Returning here skips the update checks, so a merged status with the
                            // toggle on never leads to an update prompt.
                            return
                        }
                    }
                    // Both update branches also require ezlTlMerged to be false. For example,
                    // merged true with the toggle off and isForceUpdate true reaches neither
                    // branch and nothing is shown. When isForceUpdate and isNormalUpdate are both
                    // set, only the force-update event is sent.
                    if (appStatusResponse.isForceUpdate && !appStatusResponse.ezlTlMerged) {
                        (applicationContext as TalriTixApplication).appComponent.eventBus().subject
                            .onNext(
                                RemoteEvent.ForceUpdateEvent("", appStatusResponse.updateDesc)
                            )
                    } else if (appStatusResponse.isNormalUpdate && !appStatusResponse.ezlTlMerged) {
                        AppVersionUtils.checkAppVersion(this@IntroTutorialActivity, appStatusResponse)
                    }
                }
            })

        binding = ActivityIntroTutorialBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val pagerAdapter = Adapter(this)
        binding.introViewPager.setAdapter(pagerAdapter)

        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older
        // versions skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                this.requestPermissions(
                    arrayOf<String>(Manifest.permission.POST_NOTIFICATIONS), 1900
                )
            }
        }
        val decorView = window.decorView
        // Lays content out behind the status bar, and the transparent status bar colour below lets
        // the intro pages show through it.
        val uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        decorView.setSystemUiVisibility(uiOptions)
        window.setStatusBarColor(Color.TRANSPARENT)

        // The empty tab configuration only links the tab indicators to the pages, so the tabs get
        // no text or icons.
        TabLayoutMediator(binding.tabLayout, binding.introViewPager) { tab, position -> }.attach()
        binding.introViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Position 2 is the last of the three pages, so the button reads done there and
                // next on pages 0 and 1. If getItemCount changes, this index must follow.
                if (position == 2) {
                    val txt = resources.getString(R.string.done)
                    binding.confirmButton.setText(txt)
                } else {
                    val txt = resources.getString(R.string.next)
                    binding.confirmButton.setText(txt)
                }
            }
        })
        binding.confirmButton.setOnClickListener(d(this, 12))

    }

    override fun onDestroy() {
        // Disposing before super stops a late app status result from running onSuccess after the
        // activity is destroyed. The safe call skips the dispose when no subscription was
        // captured.
        appStatusDisposable?.dispose()
        appStatusDisposable = null
        super.onDestroy()
    }

    /**
     * The fields stay null until onCreateViewHolder looks them up. The null checks in
     * onBindViewHolder let a layout that lacks one of the ids still bind the others.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView? = null
        var detailView: TextView? = null
        var titleView: TextView? = null
    }

    private class Adapter(context: Context) :
        RecyclerView.Adapter<ViewHolder>() {
        private val context: Context

        init {
            this.context = context
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemView: View = LayoutInflater.from(context)
                .inflate(R.layout.intro_tutorial_viewpager_item, parent, false)
            val holder = ViewHolder(itemView)
            holder.imageView = itemView.findViewById(R.id.intro_imageView)
            holder.detailView = itemView.findViewById(R.id.intro_detail)
            holder.titleView = itemView.findViewById(R.id.intro_title)
            return holder
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            // position indexes all three companion arrays, so each must hold at least getItemCount
            // entries or the lookup throws an index out of bounds exception.
            val imageResId = introImageResIds[position]
            val detailS = introDetails[position]
            val titleS = introTitles[position]
            if (viewHolder.imageView != null) {
                viewHolder.imageView!!.setImageResource(imageResId)
            }
            if (viewHolder.detailView != null) {
                viewHolder.detailView!!.setText(detailS)
            }
            if (viewHolder.titleView != null) {
                viewHolder.titleView!!.setText(titleS)
            }
        }

        override fun getItemCount(): Int {
            // Fixed at 3 to match the three entries in each companion array and the last-page
            // check in onPageSelected.
            return 3
        }
    }

    companion object {
        private val introImageResIds = intArrayOf(
            R.drawable.intro_bg_rewards,
            R.drawable.intro_bg_wallet, R.drawable.intro_bg_motoring
        )
        private val introTitles: Array<String> =
            arrayOf("Tapcard Rewards", "Tapcard Wallet", "Tapcard Motoring")
        /**
         * Chosen once when the companion object is first initialised, so a later change to the
         * pay-by-wallet toggle in the same process does not switch the text.
         */
        private val introDetails: Array<String> =
            if (FeatureToggleUtils.isPayByWalletEnabled()) arrayOf(
                "Get rewarded with points for every transaction made with Tapcard and redeem exciting rewards from a plethora of choices in our catalogue!",
                "Tapcard Wallet - your convenient payment partner, now with Pay by Wallet!\n"
                        + "\n"
                        + "You can now make payments where Mastercard is accepted, using SGQR locally and overseas at Alipay+\u2122 merchants using funds from the wallet.",
                "Tapcard Motoring service is a free, post-paid and card-less9 payment solution for motorists on-the-move. Never have to worry about having a card with insufficient value in the in-vehicle unit (IU) when you drive pass ERP gantries and pay for carpark fees!"
            ) else arrayOf(
                "Get rewarded with points for every transaction made with Tapcard and redeem exciting rewards from a plethora of choices in our catalogue!",
                "Tapcard Wallet is your personal mobile wallet for making convenient payments in Singapore where SGQR is accepted and overseas at Alipay+\u2122 merchants.",
                "Tapcard Motoring service is a free, post-paid and card-less payment solution for motorists on-the-move. Never have to worry about having a card with insufficient value in the in-vehicle unit (IU) when you drive pass ERP gantries and pay for carpark fees!"
            )
    }
}
