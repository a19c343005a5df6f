/*
 * Pairs each application state with the result page that shows it and passes the state to that
 * page as arguments. PBAStatusConverter matches these constant names against the server's card
 * status text, so renaming a constant sends that server status to ERROR.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.core

import android.os.Bundle
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.MastercardApplyFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.apply_result.BasePBAResultFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.apply_result.MastercardApplyFailFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.apply_result.MastercardApplyPORFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.apply_result.MastercardApplyPendingFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.apply_result.MastercardApplySuccessFragment

/**
 * Where a prepaid card application stands. The failure states (FAILED, DUPLICATED_PBA, PASSED_CA,
 * ERROR) share one result page, told apart by its "pba_status" argument.
 */
enum class PBAStatus {
    NOT_ACTIVATED, READY_TO_ACTIVATE, ACTIVATED, PENDING_REVIEW, POR, PASSED_CA, FAILED, DUPLICATED_PBA, ERROR;

    /**
     * Each call builds a new fragment. The exhaustive when means a new constant will not compile
     * until it is given a page. Example: DUPLICATED_PBA gives the fail page with pba_status
     * "DUPLICATED_PBA" and check_status equal to isFromChecking.
     */
    fun getResultFragment(isFromChecking: Boolean): BasePBAResultFragment {
        val fragment = when (this) {
            ACTIVATED -> MastercardApplySuccessFragment()
            PENDING_REVIEW -> MastercardApplyPendingFragment()
            POR -> MastercardApplyPORFragment()
            NOT_ACTIVATED, READY_TO_ACTIVATE -> MastercardApplyFragment(false, false)
            PASSED_CA, FAILED, DUPLICATED_PBA, ERROR -> MastercardApplyFailFragment()
        }
        fragment.arguments = Bundle().apply {
            putString("pba_status", name)
            putBoolean("check_status", isFromChecking)
        }
        return fragment
    }
}
