/*
 * Shows a screen whose title, heading and second-step text are picked by the spl_type extra that
 * launch puts on the intent. ADD_BANK_CARD and ACCOUNT_REGISTER each set those texts, show
 * huaweiCard, and when isHuaweiWithoutGms is true swap the download button for stepsCard. Any
 * other or missing type leaves the layout's own content in place. The download button listener is
 * attached for every type.
 */
package com.thoughtworks.ezlink.workflows.main.simplygo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.databinding.ActivitySwitchToSplBinding
import com.thoughtworks.ezlink.utils.isHuaweiWithoutGms

class SwitchToSPLActivity : BaseActivity() {

  lateinit var binding: ActivitySwitchToSplBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = ActivitySwitchToSplBinding.inflate(layoutInflater)

    setContentView(binding.root)

    // The toolbar's navigation icon just finishes this screen.
    binding.toolbar.setNavigationOnClickListener {
      finish()
    }

    // getStringExtra returns null when the extra is absent, which matches neither branch.
    when (intent.getStringExtra("spl_type")) {
      "ADD_BANK_CARD" -> {
        binding.configurableTitleView.text =
          getString(R.string.adding_new_bank_cards_is_only_available_on_the_simplygo_app)
        binding.headingView.text =
          getString(R.string.please_switch_to_the_simplygo_app_to_add_your_new_bank_card)
        binding.huaweiCard.visibility = View.VISIBLE
        binding.point2View.text =
          getString(R.string.log_in_with_your_ez_link_account_details_and_perform_a_one_time_account_sync_to_securely_migrate_your_profile_and_cards)
        val isHuawei = isHuaweiWithoutGms(this)
        // Either the download button or stepsCard is shown, never both: isHuawei true hides the
        // button and shows the steps.
        binding.downloadButton.visibility = if (isHuawei) View.GONE else View.VISIBLE
        binding.downloadButton.text = getString(R.string.download_simplygo_app)
        binding.stepsCard.visibility = if (isHuawei) View.VISIBLE else View.GONE
      }
      "ACCOUNT_REGISTER" -> {
        binding.configurableTitleView.text =
          getString(R.string.account_registration_is_only_available_in_the_simplygo_app)
        binding.headingView.text =
          getString(R.string.please_switch_to_the_simplygo_app_to_access_all_ez_link_services_and_many_more)
        binding.huaweiCard.visibility = View.VISIBLE
        binding.point2View.text =
          getString(R.string.register_with_a_valid_local_mobile_number_a_one_time_password_will_be_sent_via_sms_for_verification)
        val isHuawei = isHuaweiWithoutGms(this)
        binding.downloadButton.visibility = if (isHuawei) View.GONE else View.VISIBLE
        binding.downloadButton.text = getString(R.string.download_simplygo_app)
        binding.stepsCard.visibility = if (isHuawei) View.VISIBLE else View.GONE
      }
    }

    // Set outside the when, so the button has this listener even for unmatched types; it receives
    // this activity and kind 1.
    binding.downloadButton.setOnClickListener(
      com.alipay.iap.android.loglite.simplygo.SwitchToSplClickListener(this, 1)
    )
  }

  companion object {
    /**
     * Callers pass ADD_BANK_CARD or ACCOUNT_REGISTER to get configured text; the value is stored
     * under spl_type.
     */
    fun launch(context: Context, type: String) {
      val intent = Intent(context, SwitchToSPLActivity::class.java)
      intent.putExtra("spl_type", type)
      context.startActivity(intent)
    }
  }

}
