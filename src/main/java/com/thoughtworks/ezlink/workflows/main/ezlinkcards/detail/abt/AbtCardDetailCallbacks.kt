package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt

import android.app.Activity.RESULT_OK
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils

/**
 * For apply, type 0 routes to LoadStatesListener.handleMessage, and any other type treats errorCode as
 * an error type. For activity results, type 2 refreshes on OK, and other types read the result extras.
 */
class AbtCardDetailCallbacks(private val fragment: AbtCardDetailFragment, private val type: Int) : Action2<Any?, Any?>, SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback<ActivityResult> {
    override fun apply(errorCode: Any?, errorMsg: Any?) {
        when (type) {
            0 -> LoadStatesListener.handleMessage(fragment, errorCode as Int, errorMsg as String);
            else -> {
                // errorCode must be an Int and errorMsg a non-null String, or the casts throw.
                val errorType = (errorCode as Int)
                // error types 1 and 4 show the refresh error instead of a message
                if (errorType == 1 || errorType == 4)
                    fragment.showRefreshError()
                else
                    fragment.showError(errorType, errorMsg as String)
            }
        }
    }

    /**
     * The card detail refresh is requested first. The transaction adapter is touched only when
     * paging is enabled.
     */
    override fun onRefresh() {
        (fragment.presenter as AbtCardDetailPresenter?)?.refreshCardDetail()
        if (FeatureToggleUtils.isTransactionPagingEnabled()) {
            fragment.abtTransactionAdapter.refresh()
        }
    }

    override fun onActivityResult(result: ActivityResult?) {
        when (type) {
            2 -> {
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == RESULT_OK) {
                    (fragment.presenter as AbtCardDetailPresenter?)?.refreshCardDetail()
                }
            }
            else -> {
                val activityResult = result as ActivityResult


                // Non-OK results and results without data are ignored.
                if (activityResult.resultCode == RESULT_OK) {
                    val data = activityResult.data
                    if (data != null) {
                        val result = data.getBooleanExtra("arg_result", false)
                        val message = data.getStringExtra("arg_message")
                        // A true result takes precedence over any message. An error (type 0) is
                        // shown only when the result is false and a message exists.
                        if (result) {
                            fragment.startBlockActivity()
                        } else if (message != null) {
                            fragment.showError(0, message)
                        }
                    }
                }
            }
        }
    }
}
