/*
 * Turns LiveData values into UI changes and navigation for the account-list step of adding a DDA
 * source of funds. Each observer instance handles one kind of event: the eventType given at
 * construction picks the branch of onChanged that receives every value. Each branch casts the
 * untyped value to the type its event carries, so the observer must be registered on the LiveData
 * that emits that type. Branches work through the fragment's bindings and viewModel. The result,
 * failure and authorization branches also act on the host activity, but only when it implements
 * AddDdaResultHandler.
 */
package com.thoughtworks.ezlink.workflows.main.sof.dda

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.views.CustomSnackbar
import com.thoughtworks.ezlink.models.sof.SOFEntity
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.sof.dda.model.DdaAccount

class DdaAccountListObserver(private val fragment: DdaAccountListFragment, private val eventType: Int) : Observer<Any> {

    override fun onChanged(value: Any) {
        when (eventType) {
            // SOF added: hand the entity back to the caller
            0 -> {
                val selectedSOFEntity = value as SOFEntity
                val activity = fragment.activity
                // The result is delivered only when the host activity implements
                // AddDdaResultHandler; otherwise the value is dropped and the activity does not
                // finish.
                if (activity is DdaAccountListFragment.AddDdaResultHandler) {
                    val addDdaActivity = activity as AddDdaSofActivity
                    val intent = Intent()
                    // SofDdaDetailActivity reads its entity under the same "sof_entity" key.
                    intent.putExtra("sof_entity", selectedSOFEntity)
                    // setResult comes before finish so that RESULT_OK and this intent go back to
                    // the activity that started this one.
                    addDdaActivity.setResult(Activity.RESULT_OK, intent)
                    addDdaActivity.finish()
                }
            }
            // loading
            1 -> {
                val loading = value as Boolean
                // Loading drives both the fragment's own overlay, which is skipped when that
                // binding is null, and the activity-wide progress indicator; the progress event
                // below toggles only the latter.
                fragment.bindings.loadingBackground?.visibility = if (loading) View.VISIBLE else View.GONE
                // The null check keeps the !! from throwing when the fragment is no longer
                // attached to an activity.
                if (fragment.activity != null) UiUtils.setProgressVisible(fragment.activity!!, loading)
            }
            // progress
            2 -> {
                val progress = value as Boolean
                if (fragment.activity != null) UiUtils.setProgressVisible(fragment.activity!!, progress)
            }
            // account list shown or hidden
            3 -> {
                val showSpinner = value as Boolean
                // One Boolean sets the list's visibility and the selected state of the header and
                // its message together: true shows the list and marks both selected, false hides
                // it and clears both.
                if (showSpinner) {
                    fragment.bindings.accountListScroll.visibility = View.VISIBLE
                    fragment.bindings.selectAccountLayout.isSelected = true
                    fragment.bindings.chooseMsgText.isSelected = true
                } else {
                    fragment.bindings.accountListScroll.visibility = View.GONE
                    fragment.bindings.selectAccountLayout.isSelected = false
                    fragment.bindings.chooseMsgText.isSelected = false
                }
            }
            // accounts loaded
            4 -> {
                val accounts = value as List<DdaAccount>
                // A freshly loaded list always selects its first entry, index 0.
                fragment.updateAccountSpinner(0, accounts)
            }
            // account switched
            5 -> {
                val newAccount = value as DdaAccount
                // The switched account is looked up in the list the view model currently holds; if
                // no list has loaded, nothing happens. indexOf compares with equals and returns -1
                // when the account is not in the list, and that value is passed on as is.
                val accounts = fragment.viewModel.accountsLiveData.value
                accounts?.let { list ->
                    val newIndex = list.indexOf(newAccount)
                    fragment.updateAccountSpinner(newIndex, list)
                    // The flag is set to false only after a switch has been applied to a loaded
                    // list.
                    fragment.viewModel.shouldInitSpinner.value = false
                }
            }
            // provisioning failed
            6 -> {
                val status = value as String
                val activity = fragment.activity
                if (activity is DdaAccountListFragment.AddDdaResultHandler) {
                    val addDdaActivity = activity as AddDdaSofActivity
                    val bundle = Bundle()
                    // The failure text reaches AddDdaFailFragment under "ARGS_MSG", and the
                    // fragment is added to content_frame with the tag "AddDdaFailFragment".
                    bundle.putString("ARGS_MSG", status)
                    val failFragment = AddDdaFailFragment()
                    failFragment.arguments = bundle
                    UiUtils.addFragment(
                        addDdaActivity.supportFragmentManager, failFragment, R.id.content_frame, "AddDdaFailFragment")
                }
            }
            // authorization error: back to the start page with a message
            else -> {
                // Every eventType not matched above, negative or greater than 6, falls into this
                // branch and is treated as an authorization error with a String payload.
                val msg = value as String
                val activity = fragment.activity
                if (activity is DdaAccountListFragment.AddDdaResultHandler) {
                    val addDdaActivity = activity as AddDdaSofActivity
                    // Navigation runs first; the snackbar is then attached to the activity
                    // window's content view rather than to this fragment's views.
                    addDdaActivity.navToAuthorizeStartPage()
                    CustomSnackbar.showMessage(
                        addDdaActivity.window.decorView.findViewById<ViewGroup>(android.R.id.content),
                        R.layout.snackbar_common_white, msg)
                }
            }
        }
    }
}
