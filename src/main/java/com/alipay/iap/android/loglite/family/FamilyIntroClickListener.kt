/*
 * Handles the family intro buttons: action 0 closes the screen with a custom transition, and any
 * other action opens group creation when activity.introType is true, otherwise the join-group
 * flow.
 */
package com.alipay.iap.android.loglite.family

import android.content.Intent
import android.view.View
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.workflows.family.creategroup.CreateGroupActivity
import com.thoughtworks.ezlink.workflows.family.intro.FamilyIntroActivity

class FamilyIntroClickListener(val activity: FamilyIntroActivity,val action:Int): View.OnClickListener {
    override fun onClick(v: View) {
        when(action){
            0->{activity.finish()
                // Set right after finish so the close uses these transitions instead of the
                // default.
                activity.overridePendingTransition(
                    R.anim.no_change,
                    R.anim.slide_down
                )}
            else->{ if (activity.introType){
                activity.finish()
                activity.startActivity(Intent(activity, CreateGroupActivity::class.java))
            }else activity.navigateToJoinGroup()}
        }
    }
}
