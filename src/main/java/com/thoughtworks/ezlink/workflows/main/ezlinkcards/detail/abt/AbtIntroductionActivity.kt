/*
 * Shows an introduction screen for the card passed in the intent under "arg_card_entity", filling
 * the banner, texts and FAQ link from one of two fixed sets of resources. The credit-card set is
 * used only when the card is present, its CAN passes CanUtils.isPrefixInRange8000 and the
 * ABTA-supported feature toggle is on. In every other case, including a missing extra, the default
 * set is shown. The toolbar serves as the action bar, and its home item goes back.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt

import android.os.Bundle
import android.view.MenuItem
import butterknife.ButterKnife
import com.alipay.iap.android.loglite.m6.AbtIntroLinkClickListener
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.databinding.FragmentAbtIntroductionBinding
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.utils.CanUtils
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils

class AbtIntroductionActivity: BaseActivity() {

    lateinit var binding: FragmentAbtIntroductionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.fragment_abt_introduction)
        binding = FragmentAbtIntroductionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val cardEntity = intent.getParcelableExtra<CardEntity>("arg_card_entity")

        ButterKnife.bind(this)

        setSupportActionBar(binding.toolbar)

        // The null check comes first, so a missing extra stops the test before the CAN is read,
        // and the toggle is checked only for a matching CAN.
        if (
            cardEntity != null &&
            CanUtils.isPrefixInRange8000(cardEntity!!.can) &&
            FeatureToggleUtils.isAbtaSupportedFeatureEnabled()
        ) {
            // Only this branch sets a toolbar title, so the default branch leaves the toolbar
            // title unchanged.
            getString(R.string.abt_cc_intro_title).also { binding.toolbar.title = it }
            binding.cardFace.setBackgroundResource(R.drawable.abt_cc_intro_banner)
            binding.whatIsTitle.setText(R.string.what_is_account_base_cc_card)
            getString(R.string.what_is_account_base_cc_card_content).also { binding.whatIsContent.text = it }
            binding.whyUseItContent.setText(R.string.why_use_account_base_cc_card_content)
            binding.whyBalanceColorDiffContent.setText(R.string.why_balance_color_diff)
            binding.faqLink.setText(R.string.faq_account_base_cc_card)
            // The listener gets type 0 here and type 1 in the default branch, so the link's
            // handling follows the branch that was chosen.
            binding.faqLink.setOnClickListener(AbtIntroLinkClickListener(this, 0))
        } else {
            binding.cardFace.setBackgroundResource(R.drawable.abt_intro_banner_img)
            binding.whatIsTitle.setText(R.string.what_is_an_upgraded_ez_link_card)
            binding.whatIsContent.setText(R.string.what_is_account_based_ticketing_first_details)
            binding.whyUseItContent.setText(R.string.why_should_i_use_it_details)
            binding.whyBalanceColorDiffContent.setText(R.string.why_is_my_details)
            binding.faqLink.setText(R.string.view_faq_on_upgraded_ez_link_card)
            binding.faqLink.setOnClickListener(AbtIntroLinkClickListener(this, 1))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home item triggers back, but the call still falls through to the superclass, and
            // its return value is passed on.
            android.R.id.home -> onBackPressed()
            else -> { }
        }
        return super.onOptionsItemSelected(item)
    }


    companion object{
        const val DEFAULT_TYPE = 0
    }
}
