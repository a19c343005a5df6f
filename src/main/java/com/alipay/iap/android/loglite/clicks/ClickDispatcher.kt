/*
 * Routes each click to one of 29 numbered branches, or a final catch-all, chosen by the integer
 * `kind` fixed at construction, so one listener class serves navigation, snackbars, tooltips,
 * action sheets, list rows and several screens. Each branch casts `first` and `second` to the
 * types it expects and calls into them. A mismatch between `kind` and the objects supplied is not
 * caught when the listener is built; it throws ClassCastException only when the view is clicked.
 * The dispatcher keeps no mutable state of its own, although kind 24 flips a boolean reference its
 * caller shares.
 */
package com.alipay.iap.android.loglite.clicks

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.viewpager2.widget.ViewPager2
import com.alipay.iap.android.loglite.navigation.NavigateUpHandler
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.OnBalloonClickListener
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.base.views.CustomSnackbar
import com.thoughtworks.ezlink.databinding.ActivityInboxMsgDetailBinding
import com.thoughtworks.ezlink.models.EZLServiceInfo
import com.thoughtworks.ezlink.models.ewallet.EWalletTransaction
import com.thoughtworks.ezlink.models.payment.EZPayEntity
import com.thoughtworks.ezlink.ui.options.ActionSheetDialog
import com.thoughtworks.ezlink.ui.options.ActionSheetItem
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.widget.ExpandableSelectView
import com.thoughtworks.ezlink.widget.SelectableWrapper
import com.thoughtworks.ezlink.workflows.biometric.SimpleAccount
import com.thoughtworks.ezlink.workflows.family.creategroup.CreateGroupActivity
import com.thoughtworks.ezlink.workflows.family.creategroup.GroupCreation
import com.thoughtworks.ezlink.workflows.family.groupinfo.EpoxyGroupInfoController
import com.thoughtworks.ezlink.workflows.family.groupinfo.GroupImageCell
import com.thoughtworks.ezlink.workflows.family.groupinfo.GroupNameCell
import com.thoughtworks.ezlink.workflows.family.intro.FamilyIntroActivity
import com.thoughtworks.ezlink.workflows.family.managemember.adapter.MemberDetailsCardAdapter
import com.thoughtworks.ezlink.workflows.login.tfa.biometric.v2.TfaBiometricLoginFragmentV2
import com.thoughtworks.ezlink.workflows.login.tfa.v2.TfaLoginFragmentV2
import com.thoughtworks.ezlink.workflows.login.tfa.v2.TfaLoginPresenterV2
import com.thoughtworks.ezlink.workflows.main.biometric.BiometricSetupFragment
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.ezpayservice.EZPayServiceActivity
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.ezreloadservice.EZReloadServiceActivity
import com.thoughtworks.ezlink.workflows.main.ewallet.biometric.InputPinCodeDialog
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.EWalletDetailActivity
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.transaction.EWalletTransactionDetailFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.biometric.auth.BiometricAuthFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.mainpage.TalriTixCardsRecyclerViewAdapter
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.apply_result.MastercardApplyPORFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.pay.WalletPayMerchantFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.pay.WalletPayMerchantFragmentPayCallback
import com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof.EWalletTopUpAmountAdapter
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.wait.WaitAtuCardListAdapter
import com.thoughtworks.ezlink.workflows.main.ezpay.main.has_car.CarRecyclerViewAdapter
import com.thoughtworks.ezlink.workflows.main.msgcenter.InboxMsgDetailActivity
import android.app.Activity
import kotlin.jvm.internal.Ref

/**
 * Shared click listener: [kind] selects the handler, [first] and [second] are the values it works on.
 */
class ClickDispatcher constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : View.OnClickListener {
    /**
     * Only kinds 1, 2 and 4 use the clicked view. Kind 2 asserts it is non-null with `!!`, while
     * kinds 1 and 4 pass it on as it is.
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val controller = first as NavController
                val appBarConfiguration = second as AppBarConfiguration
                controller.currentDestination
                // `navigateUp()` returns false when the controller has no destination to go up to,
                // and only then is the fallback consulted. If no fallback listener is configured,
                // the click does nothing.
                if (!controller.navigateUp()) {
                    val listener = appBarConfiguration.fallbackOnNavigateUpListener
                    if (listener != null) {
                        // Fallback when navigating up is not possible: close the registration screen
                        val activity = (listener as NavigateUpHandler).target as Activity
                        activity.finish()
                    }
                }
            }
            1 -> {
                val snackbar = first as Snackbar
                val listener = second as View.OnClickListener
                // The caller's listener runs first, so it still sees the snackbar on screen. The
                // snackbar is dismissed only after the listener returns.
                listener.onClick(v)
                snackbar.dismiss()
            }
            // `also` dismisses the balloon after the balloon-click callback returns. A null view
            // throws before either call.
            2 -> (first as OnBalloonClickListener).onBalloonClick(v!!).also { (second as Balloon).dismiss() }
            3 -> {
                // `first` is not used except for this check, but a null value throws
                // IllegalStateException before the balloon is touched. The `isShowing` guard turns
                // a click on an already closed balloon into a no-op.
                checkNotNull(first)
                val balloon = second as Balloon
                if (balloon.isShowing) {
                    balloon.dismiss()
                }
            }
            4 -> {
                val snackbar = first as CustomSnackbar
                // The listener cast is nullable. With no listener, the click only dismisses the
                // snackbar.
                val onClickListener = second as CustomSnackbar.OnClickListener?
                // Closing a maintenance reminder runs the screen's listener, which shows the
                // remaining ones.
                onClickListener?.onClick(v)
                snackbar.dismiss()
            }
            5 -> {
                val item = first as ActionSheetItem
                val dialog = second as ActionSheetDialog
                dialog.run {
                    // The item's action is optional. The sheet is dismissed whether or not the
                    // item has an action, and only after any action has run.
                    item.action?.invoke()
                    dismiss()
                }
            }
            6 -> {
                val expandableSelectView = first as ExpandableSelectView<Any?>
                val selectableWrapper = second as SelectableWrapper<*>
                expandableSelectView.run {
                    // Collapses the selector in this order: show the chosen title, clear the
                    // expanded flag, hide the option list, then clear both selected states. Only
                    // after that does it pass the unwrapped item to `onItemClicked`. With no
                    // callback set, the click just collapses the selector.
                    binding.selectedText.text = selectableWrapper.title
                    expanded = false
                    binding.scrollView.visibility = View.GONE
                    setSelected(false)
                    binding.selectedText.isSelected = false
                    onItemClicked?.apply(selectableWrapper.item)
                }
            }
            7 -> {
                val activity = first as CreateGroupActivity
                val editText = second as TextInputEditText
                activity.run {
                    // Shows the soft keyboard for this field and sets `activeInput` to 2. If the
                    // LiveData holds no GroupCreation yet, `copy` is skipped and null is written
                    // back.
                    UiUtils.showSoftInputDelayed(this, editText)
                    val liveData = getViewModel().groupCreation
                    val current = getViewModel().groupCreation.value as GroupCreation?
                    liveData.value = current?.copy(activeInput = 2)
                }
            }
            8 -> {
                val activity = first as CreateGroupActivity
                val checkBox = second as MaterialCheckBox
                activity.run {
                    // Hides the keyboard, then sets `activeInput` to 4 and marks the name as valid
                    // in the same copy. As in kind 7, a null current value stays null.
                    UiUtils.hideSoftInput(this, checkBox)
                    val liveData = getViewModel().groupCreation
                    val current = getViewModel().groupCreation.value as GroupCreation?
                    liveData.value = current?.copy(activeInput = 4, isYourNameValid = true)
                }
            }
            // Kinds 9 to 11 use only `first`, and `second` is ignored.
            9 -> (first as EpoxyGroupInfoController).onGroupImageClick()
            10 -> (first as EpoxyGroupInfoController).onGroupNameClick()
            11 -> (first as EpoxyGroupInfoController).onAddMemberClick()
            12 -> {
                val viewPager = first as ViewPager2
                val activity = second as FamilyIntroActivity
                // Pages 0 and 1 advance with a smooth scroll; for example, page 1 moves to 2. On
                // page 2 or later, a true `introType` closes the intro and opens group creation.
                // Otherwise it goes to the join-group path.
                if (viewPager.currentItem < 2) {
                    viewPager.setCurrentItem(viewPager.currentItem + 1, true)
                } else if (activity.introType) {
                    activity.finish()
                    activity.startActivity(Intent(activity, CreateGroupActivity::class.java))
                } else {
                    activity.navigateToJoinGroup()
                }
            }
            13 -> {
                val action = first as Action1<Any?>?
                val holder = second as MemberDetailsCardAdapter.TalriTixAbtCCCardViewHolder
                // Kinds 13, 14 and 15 differ only in the holder type. A null action makes the
                // click a no-op. A holder without an item wrapper passes null to the action.
                if (action != null) {
                    action.apply(holder.itemWrapper?.cardEntity)
                }
            }
            14 -> {
                val action = first as Action1<Any?>?
                val holder = second as MemberDetailsCardAdapter.TalriTixAbtCardViewHolder
                if (action != null) {
                    action.apply(holder.itemWrapper?.cardEntity)
                }
            }
            15 -> {
                val action = first as Action1<Any?>?
                val holder = second as MemberDetailsCardAdapter.TalriTixCbtCardViewHolder
                if (action != null) {
                    action.apply(holder.itemWrapper?.cardEntity)
                }
            }
            16 -> {
                val fragment = first as BiometricSetupFragment
                val account = second as SimpleAccount
                // Passes the account bound to this view straight to the fragment.
                fragment.enableBiometricLogin(account)
            }
            // Kinds 17 and 18 delegate to each screen's static handler with the clicked service.
            17 -> EZPayServiceActivity.onServiceClicked(first as EZPayServiceActivity, second as EZLServiceInfo)
            18 -> EZReloadServiceActivity.onServiceClicked(first as EZReloadServiceActivity, second as EZLServiceInfo)
            19 -> {
                val context = first as Context
                val transaction = second as EWalletTransaction
                // This posts to the current thread's looper after 200 ms; the detail fragment is
                // added only if content_frame does not already show one.
                Handler().postDelayed({
                    // The cast to EWalletDetailActivity happens inside the delayed runnable. A
                    // wrong context type therefore fails 200 ms later on the looper, not inside
                    // `onClick`.
                    val manager = (context as EWalletDetailActivity).supportFragmentManager
                    if (manager.findFragmentById(R.id.content_frame) !is EWalletTransactionDetailFragment) {
                        val fragment = EWalletTransactionDetailFragment()
                        // The transaction travels to the detail fragment as a Parcelable argument
                        // under the key "EWALLET_TRANSACTION".
                        fragment.arguments = Bundle().apply { putParcelable("EWALLET_TRANSACTION", transaction) }
                        UiUtils.addFragmentToBackStack(manager, fragment, R.id.content_frame, null)
                    }
                }, 200L)
            }
            20 -> {
                val action = first as Action1<Any?>?
                val holder = second as TalriTixCardsRecyclerViewAdapter.TalriTixAbtCCCardViewHolder
                // Kinds 20, 21 and 22 repeat the kind 13 to 15 pattern with this adapter's
                // holders, reading `item` instead of `itemWrapper`.
                if (action != null) {
                    action.apply(holder.item?.cardEntity)
                }
            }
            21 -> {
                val action = first as Action1<Any?>?
                val holder = second as TalriTixCardsRecyclerViewAdapter.TalriTixAbtCardViewHolder
                if (action != null) {
                    action.apply(holder.item?.cardEntity)
                }
            }
            22 -> {
                val action = first as Action1<Any?>?
                val holder = second as TalriTixCardsRecyclerViewAdapter.TalriTixCbtCardViewHolder
                if (action != null) {
                    action.apply(holder.item?.cardEntity)
                }
            }
            23 -> {
                val action = first as Action1<Any?>?
                val holder = second as TalriTixCardsRecyclerViewAdapter.OfferCampaignViewHolder
                // Unlike kinds 20 to 22, a null action throws here. The whole item is passed, not
                // a card entity.
                action!!.apply(holder.item)
            }
            24 -> {
                val isExpanded = first as Ref.BooleanRef
                val fragment = second as MastercardApplyPORFragment
                // The flag lives in a BooleanRef owned by the caller, so it persists between
                // clicks. A false value becomes true, and the fragment is told the new state.
                isExpanded.element = !isExpanded.element
                fragment.updateDocumentDescription(isExpanded.element)
            }
            25 -> {
                val fragment = first as WalletPayMerchantFragment
                val walletId = second as String
                val context = fragment.requireContext()
                // With biometrics enabled, an auth fragment targeting this fragment is pushed onto
                // the `content_frame` back stack under the tag "BiometricAuthFragment". Otherwise
                // a PIN dialog is shown, and `walletId` is used only on this second path.
                if ((context.applicationContext as TalriTixApplication).appComponent.biometricHelper().isBiometricEnabled()) {
                    val parentFragmentManager = fragment.parentFragmentManager
                    val authFragment = BiometricAuthFragment()
                    authFragment.setTargetFragment(fragment, 0)
                    UiUtils.addFragmentToBackStack(parentFragmentManager, authFragment, R.id.content_frame, "BiometricAuthFragment")
                } else {
                    val dialog = InputPinCodeDialog(
                        fragment.requireContext(),
                        WalletPayMerchantFragmentPayCallback(fragment, walletId)
                    )
                    // Keeping the dialog on the fragment lets the fragment reach the shown PIN
                    // dialog later.
                    fragment.pinCodeDialog = dialog
                    dialog.show()
                }
                // Runs on both paths, after the biometric or PIN step has been started. If no
                // confirm dialog is set, nothing is dismissed.
                fragment.confirmMerchantDialog?.dismiss()
            }
            26 -> {
                val action = first as Action1<Any?>?
                val holder = second as EWalletTopUpAmountAdapter.ViewHolder
                if (action != null) {
                    // The action receives the holder's amount, and a null action makes the click a
                    // no-op.
                    action.apply(holder.amount)
                }
            }
            27 -> {
                val viewHolder = first as WaitAtuCardListAdapter.ViewHolder
                val adapter = second as WaitAtuCardListAdapter
                // Only an unchecked row reacts; clicking a checked row does nothing. Inside this
                // branch `!checked` is always true, so a row at position 3 sends (3, true) to
                // every entry of the adapter's `viewHolders` list.
                if (!viewHolder.checked) {
                    val action = Pair(viewHolder.adapterPosition, !viewHolder.checked)
                    (adapter.viewHolders as ArrayList<Action1<Any?>>).forEach {
                        (it).apply((action))
                    }
                }
            }
            28 -> {
                val viewHolder = first as CarRecyclerViewAdapter.CarViewHolder
                // The entity reaches the holder's listener. If the listener is null, the click is
                // ignored.
                val entity = second as EZPayEntity
                (viewHolder.listener as Action1<Any?>?)?.apply(entity)
            }
            else -> {
                // Every `kind` outside 0 to 28 lands here. The branch copies the TITLE, DATE and
                // CONTENT intent extras into the binding. A missing extra yields null, which sets
                // that text to null.
                val activity = first as InboxMsgDetailActivity
                val binding = second as ActivityInboxMsgDetailBinding
                val title = activity.intent.getStringExtra("TITLE")
                val date = activity.intent.getStringExtra("DATE")
                val content = activity.intent.getStringExtra("CONTENT")
                binding.titleText.text = title
                binding.dateText.text = date
                binding.contentText.text = content
            }
        }
    }
}
