/*
 * Shows the details of one DDA source of funds passed in through the "sof_entity" extra: its bank
 * logo, a title built from the bank name, and the masked card number. The toolbar's navigation
 * icon finishes the activity.
 */
package com.thoughtworks.ezlink.workflows.main.sof.dda.detail

import android.os.Bundle
import androidx.core.content.ContextCompat
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.databinding.ActivitySofDdaDetailBinding
import com.thoughtworks.ezlink.models.sof.SOFEntity
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.sof.ezpay.SOFMappingHelper

class SofDdaDetailActivity : BaseActivity() {
    /**
     * Assigned in onCreate before any other use; reading it earlier throws.
     */
    lateinit var binding: ActivitySofDdaDetailBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UiUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.talritix_white))
        binding = ActivitySofDdaDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Without the extra, the views keep the layout's default content and only the toolbar
        // listener is set.
        val sof = intent.getParcelableExtra<SOFEntity>("sof_entity")
        binding.toolbar.setNavigationOnClickListener { finish() }
        sof?.let {
            // The issuer id, converted to Int, selects the bank whose logo and name fill the
            // header.
            val bank = SOFMappingHelper.getBankType(sof.getIssuerId().toInt())
            val iconId = bank.bankLogo
            binding.toTopUpImg.setImageResource(iconId)
            // For a bank named X, this gives the title "X Account".
            val desc =  String.format("%s Account", bank.bankName)
            binding.toTopUpTitle.text = desc
            binding.toTopUp.text = sof.maskedCardNumber
        }
    }
}
