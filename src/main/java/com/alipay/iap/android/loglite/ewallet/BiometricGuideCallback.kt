package com.alipay.iap.android.loglite.ewallet

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.data.source.eventbus.LocalEvent
import com.thoughtworks.ezlink.workflows.main.MainActivity

/**
 * Result callback shared by several screens; kind says which screen's result is handled.
 * 29: a screen MainActivity started for a result (the e-mail verification the rewards page asks for):
 * when it ends with OK, the profile is refreshed.
 */
class BiometricGuideCallback(private val target: Any, private val kind: Int) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            29 -> if (result.resultCode == Activity.RESULT_OK) {
                ((target as MainActivity).applicationContext as TalriTixApplication).appComponent.eventBus()
                    .subject.onNext(LocalEvent("updateProfile"))
            }
        }
    }
}
