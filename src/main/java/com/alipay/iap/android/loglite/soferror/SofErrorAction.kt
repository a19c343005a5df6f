/*
 * Shows an error toast on a SOF list fragment using the code and message it receives; each of the
 * three type branches does the same thing.
 */
package com.alipay.iap.android.loglite.soferror

import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.workflows.main.sof.list.SOFListContract
import com.thoughtworks.ezlink.workflows.main.sof.list.SOFListFragment

class SofErrorAction(val view: SOFListContract.View, val type:Int) : Action2<Int?, String?> {

    override fun apply(code: Int?, errorMsg: String?) {
        when(type){
            0->{
                // The view must be a SOFListFragment; its context, message and code go to
                // ErrorUtils.showErrorToast.
                val fragment = view as SOFListFragment
                with(fragment){
                    ErrorUtils.showErrorToast(context, errorMsg as String, code as Int)
                }
            }
            1->{
                val fragment = view as SOFListFragment
                with(fragment){
                    ErrorUtils.showErrorToast(context, errorMsg as String, code as Int)
                }
            }
            else->{
                val fragment = view as SOFListFragment
                with(fragment){
                    ErrorUtils.showErrorToast(context, errorMsg as String, code as Int)
                }
            }
        }
    }

}
