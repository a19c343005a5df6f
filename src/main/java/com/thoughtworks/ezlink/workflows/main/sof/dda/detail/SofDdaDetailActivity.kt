package com.thoughtworks.ezlink.workflows.main.sof.dda.detail

import android.os.Bundle
import androidx.core.content.ContextCompat
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.databinding.ActivitySofDdaDetailBinding
import com.thoughtworks.ezlink.models.sof.SOFEntity
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.stripe.SOFMappingHelper

class SofDdaDetailActivity : BaseActivity() {
    lateinit var binding: ActivitySofDdaDetailBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UiUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.talritix_white))
        binding = ActivitySofDdaDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The extra may be absent. The screen then keeps its layout defaults, and only the back
        // arrow is wired.
        val sof = intent.getParcelableExtra<SOFEntity>("sof_entity")
        // Set before the null check so the screen can always be closed.
        binding.toolbar.setNavigationOnClickListener { finish() }
        sof?.let {
            val bank = SOFMappingHelper.getBankFromBankCode(sof.issuerId.toInt())
            val iconId = bank.bankLogo
            binding.iconView.setImageResource(iconId)
            // The bank name plus a fixed English suffix, e.g. "X" gives "X Account".
            val desc =  String.format("%s Account", bank.bankName)
            binding.bodyView.text = desc
            binding.titleView.text = sof.maskedCardNumber
        }
    }
}
