/*
 * Handles two taps on the home screen, chosen by `type`. Type 0 scrolls the list to its last item
 * and hides the offer button. Any other type hides the tip view and clears the stored flag that
 * shows the banner tip.
 */
package com.alipay.iap.android.loglite.ezlinkcards

import android.view.View
import com.thoughtworks.ezlink.workflows.main.ewallet.mainpage.TalriTixCardsFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.mainpage.TalriTixCardsPresenter

class TalriTixCardsClickListener(
    private val fragment: TalriTixCardsFragment,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                fragment.run {
                    // `size - 1` is the last index, so with 5 items it scrolls to position 4. With
                    // an empty adapter the position passed is -1.
                    recyclerView.smoothScrollToPosition(talriTixCardsRecyclerViewAdapter.items.size - 1)
                    checkoutOfferBtn.visibility = View.GONE
                }
            }
            else -> {
                fragment.run {
                    tipView.visibility = View.GONE
                    val userProfileDataSource = (presenter as TalriTixCardsPresenter).userProfileDataSource
                    // The flag is written only when it is still true, so a later tap does not
                    // store it again.
                    if (userProfileDataSource.shouldShowBannerTip()) {
                        userProfileDataSource.setShouldShowBannerTip(false)
                    }
                }
            }
        }
    }
}
