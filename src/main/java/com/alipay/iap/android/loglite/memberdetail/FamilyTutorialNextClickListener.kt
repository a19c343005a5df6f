package com.alipay.iap.android.loglite.memberdetail

import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.workflows.family.tutorial.FamilyTutorialFragment

/**
 * Click listener; action says which screen's click runs.
 * 1: the family tutorial's Next button shows the next page; the last page's button closes it.
 */
class FamilyTutorialNextClickListener(private val action: Int, private val target: Any, private val image: Any, private val button: Any) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            1 -> {
                val fragment = target as FamilyTutorialFragment
                when (fragment.step) {
                    1 -> (image as ImageView).setImageResource(R.drawable.family_tutorial_2)
                    2 -> {
                        (image as ImageView).setImageResource(R.drawable.family_tutorial_3)
                        (button as Button).text = fragment.getString(R.string.family_got_it_with_exclamation_mark)
                    }
                    else -> fragment.dismiss()
                }
                fragment.step++
            }
        }
    }
}
