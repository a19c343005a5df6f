/*
 * One Observer class serves several observed values of BlockingNominateFragment, and the
 * constructor mode decides how each incoming value is cast and applied. Mode 0 rebuilds the card
 * rows from a list of cards and tags each row with its CAN. The default mode later uses those tags
 * to check only the matching radio button. Modes 1, 3 and 4 take a Boolean and toggle the progress
 * indicator, the add button and the empty view. Mode 2 sends a block result to the success or fail
 * screen.
 */
package com.alipay.iap.android.loglite.cardblocking4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alipay.iap.android.loglite.dialog2.SwitchClickListener
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.utils.CanUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.report_lost.BlockResult
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.report_lost.BlockingNominateFailFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.report_lost.BlockingNominateFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.report_lost.BlockingNominateSuccessFragment

class NominateObserver(private val fragment: BlockingNominateFragment, private val mode: Int) :
  Observer<Any?> {
  // mode selects which of the fragment's observed values this instance handles
  override fun onChanged(it: Any?) {
    when (mode) {
      0 -> {
        with(fragment.binding) {
          // Rows are cleared first, so a repeated emission replaces the list instead of appending
          // duplicate rows.
          cardList.removeAllViews()
          // This mode expects a list of CardEntity, and a null value throws at this cast.
          val listCard = it as MutableList<CardEntity>
          listCard.forEach {
            val view =
              LayoutInflater.from(fragment.requireContext())
                .inflate(
                  R.layout.blocking_nominate_card_item, cardList, false)
            val cardNameTv = view.findViewById<TextView>(R.id.cardNameTv)
            val selectedMark = view.findViewById<RadioButton>(R.id.selected_mark)
            val cardNumTv = view.findViewById<TextView>(R.id.cardNumTv)
            cardNameTv.text = it.cardName
            cardNumTv.text = CanUtils.formatCardNumber(it.can)
            // The default branch compares against this CAN tag to decide which row is checked.
            view.tag = it.can
            view.setOnClickListener(SwitchClickListener(selectedMark, 26))
            selectedMark.setOnCheckedChangeListener(CardCheckedListener(fragment, it))
            cardList.addView(view)
          }
          // Confirm is enabled only when at least one card row exists.
          confirmText.isEnabled = listCard.isNotEmpty()
        }
      }
      1 -> {
        val isShowing = it as Boolean
        UiUtils.setProgressVisible(fragment.requireActivity(), isShowing)
      }
      2 -> {
        when (it) {
          is BlockResult.Success -> fragment.requireActivity().supportFragmentManager.let {
            UiUtils.replaceFragment(
              it,
              BlockingNominateSuccessFragment().apply {
                arguments = Bundle().apply {
                  // A null blockCard CAN becomes an empty string, but the nominated CAN must
                  // already be set or the !! throws.
                  putString("EXTRA_BLOCK_CAN", fragment.viewModel.blockCard.can ?: "")
                  putString("EXTRA_NOMINATED_CAN", fragment.viewModel.nominatedCan.value!!)
                }
              }, android.R.id.content, "BlockingNominateSuccessFragment")
          }
          is BlockResult.Fail -> {
            UiUtils.addFragmentToBackStack(
              fragment.requireActivity().supportFragmentManager,
              BlockingNominateFailFragment(), android.R.id.content, "BlockingNominateFailFragment"
            )
          }
        }
      }
      3 -> {
        val isShow = it as Boolean
        fragment.binding.addTalritixButton.visibility = if (isShow) View.VISIBLE else View.GONE
      }
      4 -> {
        val isShow = it as Boolean
        fragment.binding.emptyView.visibility = if (isShow) View.VISIBLE else View.GONE
      }
      else -> {
        // For example, with rows tagged A and B and a value of B, only B's button ends up checked,
        // and a null value unchecks every row.
        val selectedCan = it as String?
        (0 until fragment.binding.cardList.childCount).forEach { index ->
          val item = fragment.binding.cardList.getChildAt(index)
          item.findViewById<RadioButton>(R.id.selected_mark).isChecked =
            selectedCan == item.tag
        }
      }
    }
  }
}
