/*
 * Shows a three-page swipeable family intro with a dots indicator, in one of two variants chosen
 * by the "IntroType" extra. newIntent writes the extras, onCreate reads them into fields, and the
 * adapter and button listeners read those fields later. In the plain variant (true), finishing the
 * pages closes the screen. In the join variant (false), it closes this screen and opens
 * JoinFamilyGroupActivity, forwarding the group id, name, image and mobile number.
 */
package com.thoughtworks.ezlink.workflows.family.intro

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.workflows.family.joingroup.JoinFamilyGroupActivity
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.GroupInvitationCell

class FamilyIntroActivity : BaseActivity() {

    /**
     * Read by the listeners and by the adapter each time it creates a page, so it must hold the
     * extra's value before the pager builds its pages.
     */
    var introType: Boolean = true
    private var groupId: String = ""
    private var groupName: String = ""
    private var groupImage: String = ""
    /**
     * Stays 0 when no mobile number is passed.
     */
    private var mobileNo: Int = defaultMobileNo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = ContextCompat.getColor(this@FamilyIntroActivity, R.color.status_bar)
        }

        setContentView(R.layout.activity_family_intro)
        // Slides the screen up on entry; both close paths below pair this with a slide-down exit.
        overridePendingTransition(R.anim.slide_up, R.anim.no_change)

        val viewPager: ViewPager2 = findViewById(R.id.pager)
        val springDotsIndicator: SpringDotsIndicator = findViewById(R.id.spring_dots_indicator)
        viewPager.adapter = ScreenSlidePagerAdapter(this)
        springDotsIndicator.setViewPager2(viewPager)

        findViewById<ImageView>(R.id.close).setOnClickListener {
            finish()
            overridePendingTransition(R.anim.no_change, R.anim.slide_down)
        }

        // Skip ends the flow from any page, just as Next does on the last page.
        findViewById<TextView>(R.id.skipIntroTextView).setOnClickListener {
            if (introType) {
                finish()
            } else {
                navigateToJoinGroup()
            }
        }

        findViewById<Button>(R.id.nextButton).setOnClickListener {
            // Pages 0 and 1 advance by one. Page 2 (or any other index) ends the flow by variant,
            // e.g. Next on page 2 with introType false opens the join screen.
            when (viewPager.currentItem) {
                0 -> {
                    viewPager.currentItem = 1
                }
                1 -> {
                    viewPager.currentItem = 2
                }
                else -> {
                    if (introType) {
                        finish()
                    } else {
                        navigateToJoinGroup()
                    }
                }
            }
        }

        // A missing bundle falls back to the plain variant and empty strings. getString also
        // returns "" when newIntent stored a null because there was no invitation.
        introType = intent.extras?.getBoolean("IntroType", true) ?: true
        groupId = intent.extras?.getString("groupId", "") ?: ""
        groupName = intent.extras?.getString("groupName", "") ?: ""
        groupImage = intent.extras?.getString("groupImage", "") ?: ""
        // Bundle.getInt without a default yields 0 when the key is absent.
        mobileNo = intent.extras?.getInt("mobileNo") ?: defaultMobileNo
    }

    /**
     * Finishes first so that Back from the join screen does not return to this intro.
     */
    fun navigateToJoinGroup() {
        finish()
        val intent = Intent(this, JoinFamilyGroupActivity::class.java)
        intent.putExtra("groupId", groupId)
        intent.putExtra("groupName", groupName)
        intent.putExtra("groupImage", groupImage)
        intent.putExtra("mobileNo", mobileNo)
        startActivity(intent)
    }

    /**
     * Back moves one page left. Only on page 0 does it close with the slide-down animation.
     */
    override fun onBackPressed() {
        val viewPager: ViewPager2 = findViewById(R.id.pager)
        when (viewPager.currentItem) {
            1 -> {
                viewPager.currentItem = 0
            }
            2 -> {
                viewPager.currentItem = 1
            }
            else -> {
                finish()
                overridePendingTransition(R.anim.no_change, R.anim.slide_down)
            }
        }
    }

    /**
     * The fixed count of 3 matches the page indices 0 to 2 handled by the Next button, by back
     * handling and by FamilyIntroFragment.
     */
    private inner class ScreenSlidePagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        override fun getItemCount(): Int = 3
        override fun createFragment(position: Int): Fragment =
            FamilyIntroFragment.newInstance(position, introType)
    }

    companion object {
        private const val defaultMobileNo: Int = 0

        /**
         * With a null invitation, all four group extras are stored as null and the receiver falls
         * back to its defaults.
         */
        fun newIntent(context: Context, introType: Boolean, groupInvitation: GroupInvitationCell?) =
            Intent(context, FamilyIntroActivity::class.java).apply {
                putExtra("IntroType", introType)
                putExtra("groupId", groupInvitation?.id)
                putExtra("groupName", groupInvitation?.groupName)
                putExtra("groupImage", groupInvitation?.groupImage)
                putExtra("mobileNo", groupInvitation?.mobileNo)
            }
    }
}
