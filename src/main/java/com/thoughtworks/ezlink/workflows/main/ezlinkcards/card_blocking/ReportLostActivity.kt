/*
 * Hosts the card blocking flow in a screen whose content area holds one fragment at a time, chosen
 * by the card passed in the launching intent. A card whose status category is "pending block" gets
 * a detail view, and any other card gets the report form. verifyKycThenNominate asks KycHelper for
 * the identity verification status and either swaps in the nomination fragment or shows a dialog
 * whose continue button is handled by ContinueClickListener. The card is read in onCreate, so the
 * result launcher, the can and cardType getters and every fragment step rely on onCreate having
 * run first.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking

import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.ConcessionAtuPendingActivity
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.base.views.CustomSnackbar
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.ui.dialog.CustomDialog
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.schedulers.SchedulerProvider
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.blocking_detail.BlockingDetailFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.report_lost.BlockingNominateFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.report_lost.ReportLostFragment
import com.thoughtworks.ezlink.workflows.main.kyc.CheckKycStatusCallback
import com.thoughtworks.ezlink.workflows.main.kyc.KycHelper
import com.alipay.iap.android.loglite.dialog2.DismissClickListener

class ReportLostActivity : BaseActivity() {

  /**
   * Set only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
   */
  lateinit var cardEntity: CardEntity
  /**
   * Built on the first verifyKycThenNominate call and reused by later calls.
   */
  @JvmField var kycHelper: KycHelper? = null
  /**
   * Forwarded by the launcher callback when it re-runs the verification check.
   */
  @JvmField var subType: String? = null

  // Re-checks the KYC status once the verification flow returns successfully
  @JvmField
  val launcher: ActivityResultLauncher<Intent> =
      registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
          // Uses the stored fields, not the arguments of the earlier verifyKycThenNominate call,
          // so the nomination step gets whatever cardEntity and subType hold when the result
          // arrives.
          verifyKycThenNominate(cardEntity, subType)
        }
      }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The double-bang makes onCreate throw a NullPointerException when the launching intent has no
    // card extra.
    cardEntity = intent.getParcelableExtra("extra_card_entity")!!

    // TextUtils.equals accepts null and matches case-sensitively, so null, "Pending Block" or any
    // other value falls through to the report form.
    if (TextUtils.equals(cardEntity.statusCategory, "pending block")) {
      val reportDate = cardEntity.reportDate
      val caseSubtype = cardEntity.caseSubtype

      // The fragment manager restores its fragments when the activity is recreated, so this tag
      // check keeps a second copy from being placed over the restored one.
      if (supportFragmentManager.findFragmentByTag("BlockingDetailFragment") == null) {
        val blockingDetailFragment =
            BlockingDetailFragment().also {
              it.arguments =
                  Bundle().apply {
                    putString("extra_report_date", reportDate)
                    putString("extra_case_subtype", caseSubtype)
                  }
            }
        UiUtils.replaceFragment(
            supportFragmentManager, blockingDetailFragment, android.R.id.content,
            "BlockingDetailFragment")
      }
    } else {

      val card = cardEntity
      // Defaults to true when the intent carries no activate flag.
      val isActivate = intent.getBooleanExtra("extra_activate", true)

      if (supportFragmentManager.findFragmentByTag("ReportLostFragment") == null) {
        val reportLostFragment =
            ReportLostFragment().also {
              it.arguments =
                  Bundle().apply {
                    putParcelable("extra_card_entity", card)
                    putBoolean("extra_activate", isActivate)
                  }
            }
        UiUtils.replaceFragment(
            supportFragmentManager, reportLostFragment, android.R.id.content, "ReportLostFragment")
      }
    }
  }

  /**
   * Does nothing if a fragment with this tag is already present, so repeated calls never stack
   * fragments. The argument keys here are uppercase, unlike the lowercase keys used for the other
   * two fragments.
   */
  fun showNominateFragment(cardEntity: CardEntity?, subType: String?) {
    if (supportFragmentManager.findFragmentByTag("BlockingNominateFragment") == null) {
      val nominateFragment =
          BlockingNominateFragment().also {
            it.arguments =
                Bundle().apply {
                  putParcelable("EXTRA_CARD_ENTITY", cardEntity)
                  putString("EXTRA_SUBTYPE", subType)
                }
          }

      UiUtils.replaceFragment(
          supportFragmentManager, nominateFragment, android.R.id.content,
          "BlockingNominateFragment")
    }
  }

  fun verifyKycThenNominate(cardEntity: CardEntity?, subType: String?) {
    // The helper is created lazily from the application component, and it gets this activity's
    // result registry so it can register for results itself.
    if (kycHelper == null) {
      val dataSource: DataSource =
          ((applicationContext as TalriTixApplication))
              .appComponent
              .dataSource
      val schedulerProvider =
          ((applicationContext as TalriTixApplication))
              .appComponent
              .schedulerProvider() as SchedulerProvider
      kycHelper = KycHelper(dataSource, schedulerProvider, activityResultRegistry)
    }

    // Exactly one of the callback methods decides the outcome: a true status goes straight to
    // nomination, a false one opens the dialog, and an error opens a snackbar.
    kycHelper?.checkKycStatus(
        object : CheckKycStatusCallback {
          override fun onStatus(kycStatus: Boolean) {
            if (kycStatus) {
              showNominateFragment(cardEntity, subType)
            } else {
              val customDialog: CustomDialog.Builder =
                  CustomDialog.Builder(this@ReportLostActivity).also {
                    // Not cancelable, so the user has to tap one of the two buttons to close it.
                    it.cancelable = false
                    it.setPositiveButton(
                        R.string.continue_label, ContinueClickListener(this@ReportLostActivity, subType))
                    it.setNegativeButton(
                        R.string.cancel_grey_lowercase, DismissClickListener(0))
                    it.positiveColor = R.color.palette_primary_dark_blue
                    it.setTitle(R.string.verify_your_identity_to_block_card)
                    it.setMessage(
                        getString(
                            R.string
                                .complete_a_one_time_myinfo_verification_using_singpass_to_confirm_your_identity_and_protect_your_account_from_fraudulent_activities)
                    )
                  }
              customDialog.build().show()
            }
          }

          // The snackbar text is the throwable's message, which can be null.
          override fun onError(throwable: Throwable) {
            CustomSnackbar.showMessage(
                window
                    .decorView
                    .findViewById<ViewGroup>(android.R.id.content),
                R.layout.snackbar_fail,
                throwable.message)
          }
        })
  }

  companion object {
    const val DEFAULT_REQUEST_CODE = 0
  }

  /**
   * Both getters read cardEntity each time they are called, so they throw if used before onCreate.
   */
  val can: String? get() = cardEntity.can
  val cardType: String? get() = cardEntity.cardType

  /** A concession auto top-up set-up that succeeded shows its pending screen while the set-up completes. */
  fun showSetupProgress(can: String?, cardType: String?) {
    startActivity(Intent(this, ConcessionAtuPendingActivity::class.java))
  }
}

