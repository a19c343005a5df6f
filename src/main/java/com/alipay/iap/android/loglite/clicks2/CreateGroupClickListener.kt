/*
 * Handles taps on the group-created screen for a given kind. Kind 0 finishes the activity, sets
 * the flag that makes the family screen show its group-created banner, and posts an
 * InvitationSentEvent on the app event bus. Other kinds open the add-member fragment when contacts
 * permission is held, or ask for that permission.
 */
package com.alipay.iap.android.loglite.clicks2

import android.Manifest
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.data.source.eventbus.InvitationSentEvent
import com.thoughtworks.ezlink.workflows.family.CreateGroupSuccessActivity
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.MyFamilyFragment

// Kind 0 closes the screen and announces the sent invitation; any other kind adds a member from contacts.
class CreateGroupClickListener(val activity: CreateGroupSuccessActivity, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {

        when (kind){
            0 ->{
                val activity = activity
                val onTalriTixListener = CreateGroupSuccessActivity.DEFAULT_VALUE
                activity.finish()
                MyFamilyFragment.showGroupCreatedBanner = true
                // The application context must be TalriTixApplication, or this cast throws.
                val eventBus = (activity.applicationContext as TalriTixApplication).appComponent.eventBus()
                eventBus.subject.onNext(InvitationSentEvent())

            }else ->{
            val activity = activity
            val onTalriTixListener = CreateGroupSuccessActivity.DEFAULT_VALUE
            // Zero is PackageManager.PERMISSION_GRANTED, so the member picker opens only when
            // contacts access has already been granted.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == 0) {
                activity.showAddMemberFragment(activity.groupId, true)
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS)) {
                // Both branches make the same request with code 225, and the answer arrives in the
                // activity's permission-result callback.
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.READ_CONTACTS), 225)
            } else {
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.READ_CONTACTS), 225)
            }

        }
        }



    }
}
