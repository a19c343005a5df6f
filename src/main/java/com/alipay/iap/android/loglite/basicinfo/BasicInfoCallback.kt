/*
 * Routes a value from a text field or date picker into a BasicInfoFragment, and the constructor
 * mode picks the target: 0 sets the name, 1 sets the address, and any other mode sets the
 * birthday.
 */
package com.alipay.iap.android.loglite.basicinfo

import android.text.Editable
import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.workflows.register.basic_info.BasicInfoFragment
import java.util.Date

class BasicInfoCallback(private val fragment: BasicInfoFragment, private val mode:Int) : Action1<Any?> {
    override fun apply(t: Any?) {

        when(mode){
            0 ->{
                // Modes 0 and 1 need t to be an Editable, and any other type makes this cast
                // throw.
                val editable = t as Editable
                fragment.name = editable.toString()
                // It runs after the field is stored, so updateNextButton sees the new text.
                fragment.updateNextButton()
            }
            1 -> {
                val editable = t as Editable
                fragment.address = editable.toString()
                fragment.updateNextButton()
            }
            2 -> {
                // Mode 2 and every higher mode share this path, such as the mode 3 used by the
                // click listener; t must be a Date.
                val date = t as Date
                fragment.setBirthday(date)
            }
            else -> {
                val date = t as Date
                fragment.setBirthday(date)
            }
        }

    }
}
