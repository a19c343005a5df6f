/*
 * One listener object serves three roles on the member detail screen. Swipe-to-refresh rebuilds
 * the member cards through MemberCardsObserver. The Action2 callback sends an error code and
 * message to a handler chosen by the action number fixed at construction. The toolbar's more item
 * opens a bottom sheet whose options depend on the member's status. All three roles share the
 * fragment, and each call creates its helper objects anew instead of keeping them.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.memberdetail

import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.workflows.family.managemember.ResponseStatus

import java.util.Locale

class MemberDetailListener(
    val fragment: MemberDetailFragment,
    val action: Int
) : SwipeRefreshLayout.OnRefreshListener,
    Action2<Any?, Any?>, Toolbar.OnMenuItemClickListener {

    override fun onRefresh() {
        // A new MemberCardsObserver is built for each refresh and is given the same fragment it
        // wraps.
        MemberCardsObserver(fragment).refreshAdapter(fragment)
    }

    /**
     * [apply] method to invoke next steps or action based on the given value.
     */
    override fun apply(param1: Any?, param2: Any?) {
        // Action 2 goes to the transaction load error handler, actions 1, 3 and 4 share the card
        // error display, and any other value falls through to the default below.
        when (action) {
            2 -> {
                // param1 must be an Int and param2 a String or null, otherwise the cast throws
                // ClassCastException.
                TransactionLoadStateListener(fragment).handleLoadError(fragment, param1 as Int, param2 as String?)
            }
            1 -> {
                MemberCardsObserver(fragment).showError(fragment, param1 as Int, param2 as String?)
            }
            3 -> {
                MemberCardsObserver(fragment).showError(fragment, param1 as Int, param2 as String?)
            }
            4 -> {
                MemberCardsObserver(fragment).showError(fragment, param1 as Int, param2 as String?)
            }
            else -> {
                //Default listener
                val errorCode = param1 as Int
                val message = param2 as String?
                if (errorCode == 1 || errorCode == 4) {
                    fragment.showRefreshErrorNotification()
                } else {
                    fragment.showErrorNotification(
                        arrayListOf(errorCode.toString(), message.toString())
                    )
                }
            }
        }
    }


    override fun onMenuItemClick(item: MenuItem?): Boolean {
        with(fragment) {
            // A null item, or any other item id, is not handled but still returns true, so the
            // click counts as consumed.
            if (item?.itemId == R.id.menu_more) {
                // This throws if the fragment has no memberCell set when the menu is tapped.
                val memberCell = memberCell!!
                // The status is lower-cased with Locale.ROOT so the comparison does not change
                // with the device language. A match on R.string.no_ezl, the pending status or the
                // no-account status opens the pending sheet, and every other status opens the
                // member sheet.
                if (memberCell.status.lowercase(Locale.ROOT) == getString(R.string.no_ezl) ||
                    memberCell.status.lowercase(Locale.ROOT) == ResponseStatus.PENDING.status ||
                    memberCell.status.lowercase(Locale.ROOT) ==
                    ResponseStatus.NO_TALRITIX_ACCOUNT.status
                ) {
                    BottomSheetDialog(requireContext()).apply sheet@{
                        setContentView(R.layout.bottomsheet_family_member_pending)
                        show()
                        // Every view lookup uses ?. so a view missing from the inflated layout is
                        // skipped instead of throwing.
                        findViewById<TextView>(R.id.view_member_info)?.setOnClickListener {
                            dismiss()
                        }
                        // hide view_member_info item
                        findViewById<TextView>(R.id.view_member_info)?.visibility = View.GONE

                        // handle withdraw_invitation
                        findViewById<TextView>(R.id.withdraw_invitation)?.apply {
                            text = getString(R.string.withdraw_invitation_to_join)
                            // The labels are needed because inside this inner apply, this is the
                            // TextView. this@with is the fragment, this@sheet is the dialog, and
                            // the mode passed is 0.
                            setOnClickListener(
                                com.alipay.iap.android.loglite.h4.MemberRemovalPromptListener(
                                    this@with,
                                    memberCell,
                                    this@sheet,
                                    0
                                )
                            )
                        }
                        findViewById<TextView>(R.id.cancel)?.setOnClickListener {
                            dismiss()
                        }
                    }
                } else {
                    BottomSheetDialog(requireContext()).apply {
                        setContentView(R.layout.bottomsheet_family_member)
                        show()
                        findViewById<TextView>(R.id.view_cards)?.visibility = View.GONE
                        // This uses the same prompt listener with mode 1. Here this@apply is the
                        // dialog itself, because no inner apply shadows it.
                        findViewById<TextView>(R.id.remove_member)?.setOnClickListener(
                            com.alipay.iap.android.loglite.h4.MemberRemovalPromptListener(
                                this@with,
                                memberCell,
                                this@apply,
                                1
                            )
                        )
                        findViewById<TextView>(R.id.cancel)?.setOnClickListener {
                            dismiss()
                        }
                    }
                }
                return true
            }
        }
        return true
    }
}
