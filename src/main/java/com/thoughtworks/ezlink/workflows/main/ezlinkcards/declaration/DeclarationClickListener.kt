/*
 * Implements one click listener whose fixed type picks the action: finishing the activity,
 * toggling the PSA text between its short and long forms, or submitting the card. It reads and
 * writes the activity's viewModel and viewDataBinding directly, so both must exist before the
 * first click. Submitting observes the LiveData returned by addCard with a
 * DeclarationDialogObserver tied to the activity's lifecycle.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.declaration

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.utils.UiUtils

// type 0 closes the page, 1 toggles the PSA text, anything else submits the card
class DeclarationClickListener(private val activity: DeclarationActivity, private val type: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                activity.finish()
            }
            1 -> {
                // The flag flips first so the branch below draws the new state; from the default
                // true, the first click sets it to false and shows the long text.
                activity.viewModel.isPsaCollapsed = !activity.viewModel.isPsaCollapsed

                if (activity.viewModel.isPsaCollapsed) {
                    activity.viewDataBinding.psaText.text = activity.getString(R.string.psa_short)
                    activity.viewDataBinding.readMoreLessButton.text =
                        activity.getString(R.string.read_more)
                    activity.viewDataBinding.arrowIcon.setImageDrawable(
                        ContextCompat.getDrawable(activity, R.drawable.ic_keyboard_arrow_down_blue)
                    )

                } else {
                    // The long text is set as HTML with links tinted dark blue, and a
                    // DeclarationLinkListener of type 2 handles link taps through its onLinkClick.
                    UiUtils.setHtmlTextWithLinks(
                        activity.viewDataBinding.psaText,
                        activity.getString(R.string.psa_long),
                        ContextCompat.getColor(activity, R.color.palette_primary_dark_blue),
                        DeclarationLinkListener(activity, 2),
                        false
                    )
                    activity.viewDataBinding.readMoreLessButton.text =
                        activity.getString(R.string.read_less)
                    activity.viewDataBinding.arrowIcon.setImageDrawable(
                        ContextCompat.getDrawable(activity, R.drawable.ic_keyboard_arrow_up_blue)
                    )
                }
            }
            else -> {
                // The CAN sent is canValue, not cardNumber, and belongToUser is passed even when
                // hasSelection is still false.
                val model = activity.viewModel
                val mCanNumber = activity.viewModel.canValue
                val mCardType = activity.viewModel.cardType
                val mCardName = activity.viewModel.cardName
                val mBelongToUser = activity.viewModel.belongToUser

                // Each click calls addCard, which builds a new LiveData and request, so every tap
                // in this branch starts another submission.
                model.addCard(mCanNumber, mCardType, mCardName, mBelongToUser)
                    .observe(activity,
                        Observer(DeclarationDialogObserver(activity)))
            }
        }


    }
}
