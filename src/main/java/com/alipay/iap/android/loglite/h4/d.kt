/*
 * Dispatches one of several unrelated click actions based on actionType, casting extra, extra2 and
 * extra3 to the types each branch expects; if the caller passes the wrong types or order, the cast
 * fails. Branches 0 and 4 toggle the folding of a transaction row and redraw its trip items and
 * expand icon. Branch 1 advances a tutorial, and branch 2 hands a KYC status click to
 * MastercardUICoordinator. Branch 3 shows a balance tooltip under an image. Any other value calls
 * the family controller's onFamilyGroupListManageCardsClick with the list, the cell and the
 * controller itself.
 */
package com.alipay.iap.android.loglite.h4

import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec
import com.thoughtworks.ezlink.FamilyGroupBindingModel_
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.models.kyc.KycStatusResponse
import com.thoughtworks.ezlink.workflows.family.managemember.memberdetail.TransactionAdapter
import com.thoughtworks.ezlink.workflows.family.tutorial.FamilyTutorialFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.core.MastercardUICoordinator
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2.AbtTransactionWrapperV2
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2.list.AbtTransactionAdapter
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.BaseCell
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.EpoxyFamilyController

class d(val actionType: Int, val extra: Any, val extra2: Any, val extra3: Any?) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionType) {
            0 -> {
                val adapter = extra as TransactionAdapter
                val holder = extra2 as TransactionAdapter.FoldItemViewHolder
                val item = extra3 as AbtTransactionWrapperV2

                // The holder's absolute position minus the adapter's initialCount gives the index
                // passed to peek; for example, position 5 with initialCount 2 peeks index 3. If
                // peek returns null, nothing is updated.
                adapter.peek(holder.absoluteAdapterPosition - adapter.initialCount)?.let {
                    // A null isFold counts as true, so the first tap sets it to false; after that
                    // each tap flips the value.
                    it.isFold = !(it.isFold ?: true)
                    holder.bindTripItems(holder.binding.tripLayout, it)
                    holder.updateExpandIcon(item, holder)
                }
            }
            1 -> {
                val fragment = extra as FamilyTutorialFragment
                val ivGuide = extra2 as ImageView
                val btnGotIt = extra3 as Button
                // Steps through the tutorial pages, closing after the last one
                when (fragment.step) {
                    // Example: at step 1 a tap shows the second image, and at step 2 it shows the
                    // third image along with the final button text. A tap at step 3, or at any
                    // other value, dismisses the fragment.
                    1 -> {
                        ivGuide.setImageResource(R.drawable.family_tutorial_2)
                        fragment.step++
                    }
                    2 -> {
                        ivGuide.setImageResource(R.drawable.family_tutorial_3)
                        btnGotIt.text = fragment.getString(R.string.family_got_it_with_exclamation_mark)
                        fragment.step++
                    }
                    else -> fragment.dismiss()
                }
            }
            2 -> {
                val mastercardUICoordinator = extra as MastercardUICoordinator
                val mastercardView = extra2 as View
                val kycStatusResponse = extra3 as KycStatusResponse
                MastercardUICoordinator.handleKycStatusClick(mastercardUICoordinator, mastercardView, kycStatusResponse)
            }
            4 -> {
                val adapter = extra as AbtTransactionAdapter
                val holder = extra2 as AbtTransactionAdapter.FoldItemViewHolder
                val item = extra3 as AbtTransactionWrapperV2

                // This is the same fold toggle as branch 0, but it calls the helpers through the
                // FoldItemViewHolder class and passes holder explicitly.
                adapter.peek(holder.absoluteAdapterPosition - adapter.initialCount)?.let {
                    it.isFold = !(it.isFold ?: true)
                    AbtTransactionAdapter.FoldItemViewHolder.bindTripItems(holder.binding.tripLayout, it)
                    AbtTransactionAdapter.FoldItemViewHolder.updateExpandIcon(item, holder)
                }
            }
            3 -> {
                val mastercardView = extra2 as View
                // This branch uses only extra2 and extra3; extra is not read.
                val ivBalance = extra3 as ImageView?
                val context = mastercardView.context

                ivBalance!!.let { view ->
                    val builder = Balloon.Builder(context)
                    builder.setHeight(BalloonSizeSpec.WRAP)
                    // The balloon takes 80 percent of the screen width, and its height wraps its
                    // content.
                    builder.setWidthRatio(0.8F)
                    builder.setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                    builder.setIsVisibleArrow(true)
                    builder.setPaddingHorizontal(8)
                    builder.setPaddingVertical(4)
                    builder.setArrowColorMatchBalloon(true)
                    builder.setTextSize(14.0F)
                    builder.setAlpha(1.0F)
                    builder.setText(context.getString(R.string.balance_info_desc))
                    builder.setBackgroundColorResource(R.color.light)
                    builder.setDismissWhenClicked(true)
                    builder.setBalloonAnimation(BalloonAnimation.FADE)
                    // Unless it is tapped first, the tooltip closes on its own after 6000 ms.
                    builder.setAutoDismissDuration(6000L)
                    builder.lifecycleOwner = builder.lifecycleOwner
                    val tooltip = builder.build()

                    // The tooltip appears below ivBalance with no x or y offset, and its arrow is
                    // aligned to that anchor.
                    tooltip.showAlignBottom(view, 0, 0)

                }
            }
            else -> {
                // The List cast checks only that extra is a List, not its element type.
                (extra3 as EpoxyFamilyController).onFamilyGroupListManageCardsClick(extra as List<FamilyGroupBindingModel_>, extra2 as BaseCell, extra3)
            }
        }
    }
}
