/*
 * Hosts a card's detail screen, showing an ABT or CBT detail fragment by card type, and drives
 * adding a card. Some ABT cards go to an NFC add flow. Others pass a KYC check and then a
 * declaration screen, whose OK result starts a fresh CardDetailActivity. The @State fields hold
 * the last shown card state across recreation. onCreate merges restored state with the intent's
 * extras and calls showCardDetail, which onNewIntent also calls for intents without an NFC tag.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail

import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem

import androidx.activity.result.contract.ActivityResultContracts

import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.OnBackPressedListener
import com.thoughtworks.ezlink.base.RouterActivity
import com.thoughtworks.ezlink.base.views.CustomSnackbar
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.models.card.TransactionEntity
import com.thoughtworks.ezlink.ui.dialog.CustomDialog
import com.thoughtworks.ezlink.utils.CanUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.nfc.SimplyGoAddOrBlockCardFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.declaration.DeclarationActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.AbtCardDetailFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt.CbtCardDetailFragment
import com.thoughtworks.ezlink.workflows.main.kyc.CheckKycStatusCallback
import com.thoughtworks.ezlink.workflows.main.kyc.KycHelper
import com.thoughtworks.ezlink.workflows.main.kyc.VerifyKycStatusCallback
import com.thoughtworks.ezlink.workflows.main.transitconsent.TransitConsentDialogFragment

import icepick.Icepick
import icepick.State

import kotlin.jvm.JvmField

class CardDetailActivity : RouterActivity(), TransitConsentDialogFragment.DialogListener {
  @State
  @JvmField
  var editName = false
  @State
  @JvmField
  var disableAdd: Boolean? = null
  /**
   * Null means nothing was restored, so onCreate reads it from the intent. showCardDetail unwraps
   * it with !!, so it must be set before that call.
   */
  @State
  @JvmField
  var addCardSuccess: Boolean? = null
  /**
   * Kept across recreation; onCreate takes it from the intent only when it is null. showCardDetail
   * requires it to be non-null.
   */
  @State
  @JvmField
  var cardEntity: CardEntity? = null
  @State
  @JvmField
  var transactionEntityArrayList: ArrayList<TransactionEntity>? = null
  /**
   * Copied from the card in showCardDetail and returned to the caller as the result_can_added
   * extra.
   */
  @State
  @JvmField
  var can: String? = null
  /**
   * Always re-read from the intent in onCreate and passed only to the ABT fragment.
   */
  @State
  @JvmField
  var familyName: String? = null
  /**
   * Set in onCreate from the app component; reading it before then throws.
   */
  lateinit var userProfileDataSource: UserProfileDataSource

  /**
   * Built on first use with no locking. onCreate makes it an observer of this activity, so it
   * registers its launcher; verifyKycAndProceed and that method's callbacks use it.
   */
  private val kycHelper: KycHelper by lazy(LazyThreadSafetyMode.NONE) {
    KycHelper(
      (applicationContext as TalriTixApplication).appComponent.dataSource,
      (applicationContext as TalriTixApplication).appComponent.schedulerProvider(),
      activityResultRegistry
    )
  }

  /**
   * Registered when the activity is constructed, since the result API needs this before the
   * activity starts; its callback ignores any result.
   */
  val activityResultLauncher =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

  override fun getLayoutResId(): Int = R.layout.activity_talritix_card_detail

  fun showCardDetail(
    editName: Boolean,
    cardEntity: CardEntity?,
    transactionEntityArrayList: ArrayList<TransactionEntity>?,
    disableAdd: Boolean?,
    addCardSuccess: Boolean?
  ) {
    can = cardEntity!!.can
    this.editName = editName
    this.cardEntity = cardEntity
    this.transactionEntityArrayList = transactionEntityArrayList
    this.disableAdd = disableAdd
    this.addCardSuccess = addCardSuccess

    if (addCardSuccess!!) {
      CustomSnackbar.showMessage(
        window.decorView.findViewById(R.id.content_frame),
        R.layout.snackbar_success,
        getString(R.string.add_card_successful)
      )
      // Cleared after showing, so a restored instance finds false rather than null and does not
      // show the snackbar again.
      this@CardDetailActivity.addCardSuccess = false
    }

    // This is an exact, case-sensitive match, unlike the prefix check in verifyKycAndProceed. Any
    // other type, null included, gets the CBT fragment.
    if ("ABT" == cardEntity.type) {
      // An earlier ABT detail fragment found by its tag is removed before the new one goes in.
      supportFragmentManager.findFragmentByTag("AbtCardDetailFragment")?.let {
        UiUtils.removeFragment(supportFragmentManager, it)
      }
      val isAddDisabled = disableAdd!!
      val fragment = AbtCardDetailFragment()
      val bundle = Bundle()
      bundle.putParcelable("arg_card_entity", cardEntity)
      bundle.putBoolean("arg_edit_name", editName)
      bundle.putBoolean("arg_disable_add", isAddDisabled)
      // ABT gets the family name and the disable flag but no transactions; the CBT branch gets
      // transactions but neither of those.
      bundle.putString("arg_family_name", familyName)
      fragment.arguments = bundle
      UiUtils.replaceFragment(
        supportFragmentManager,
        fragment,
        R.id.content_frame,
        "AbtCardDetailFragment"
      )
    } else {
      supportFragmentManager.findFragmentByTag("CbtCardDetailFragment")?.let {
        UiUtils.removeFragment(supportFragmentManager, it)
      }
      val bundle = Bundle()
      bundle.putBoolean("arg_edit_name", editName)
      bundle.putParcelable("arg_card_entity", cardEntity)
      bundle.putParcelableArrayList("arg_card_transactions", transactionEntityArrayList)
      val fragment = CbtCardDetailFragment()
      fragment.arguments = bundle
      UiUtils.replaceFragment(
        supportFragmentManager,
        fragment,
        R.id.content_frame,
        "CbtCardDetailFragment"
      )
    }

    // Set on each call, so the caller receives the CAN of the last card shown.
    val resultIntent = Intent()
    resultIntent.putExtra("result_can_added", can)
    setResult(RESULT_OK, resultIntent)
  }

  /**
   * Pushes the tip fragment onto the back stack; the flag becomes the fragment's isAbtCard.
   */
  fun showAddCardTip(isAbtCard: Boolean) {
    val fragment = AddCardTipFragment()
    val bundle = Bundle()
    bundle.putBoolean("AddCardTipFragment.key", isAbtCard)
    fragment.arguments = bundle
    UiUtils.addFragmentToBackStack(
      supportFragmentManager,
      fragment,
      R.id.content_frame,
      "AddCardTipFragment"
    )
  }

  fun verifyKycAndProceed(can: String, type: String) {
    // Types starting with ABT in any case (for example "abt") whose CAN passes isPrefixInRange8000
    // go straight to the NFC add fragment with no KYC check.
    if (type.startsWith("ABT", true) && CanUtils.isPrefixInRange8000(can)) {
      UiUtils.addFragmentToBackStack(
        supportFragmentManager,
        SimplyGoAddOrBlockCardFragment.newInstance("add_card_abt_cc_via_nfc"),
        R.id.content_frame,
        "SimplyGoAddFragment"
      )
    } else {
      kycHelper.checkKycStatus(
        object : CheckKycStatusCallback {
          override fun onStatus(eKycSuccess: Boolean) {
            // Request code 1 is the one that onActivityResult acts on when the declaration screen
            // returns OK.
            if (eKycSuccess) {
              // eKyc already verified proceed to card delcaration page
              val intent = Intent(this@CardDetailActivity, DeclarationActivity::class.java)
              intent.putExtra("result_can", can)
              intent.putExtra("result_type", type)
              intent.putExtra("arg_add_card", true)
              this@CardDetailActivity.startActivityForResult(intent, 1)
            } else {
              // The dialog cannot be cancelled by tapping outside it. Continue starts
              // verification, and Cancel only dismisses it.
              val builder = CustomDialog.Builder(this@CardDetailActivity, 0)
              builder.cancelable = false
              builder.setPositiveButton(R.string.continue_label) { _, _ ->
                // Once verified, the check runs again and goes on to the declaration.
                kycHelper.callback = VerifyKycStatusCallback { verified -> if (verified) verifyKycAndProceed(can, type) }
                kycHelper.startKycVerification()
              }
              builder.setNegativeButton(R.string.cancel_grey_lowercase) { dialog, _ ->
                dialog.dismiss()
              }
              builder.positiveColor = R.color.palette_primary_dark_blue
              builder.setTitle(R.string.verify_your_identity_to_add_card)
              builder.message = getString(R.string.complete_a_one_time_myinfo_verification_using_singpass_to_confirm_your_identity_and_protect_your_account_from_fraudulent_activities)
              builder.build().show()
            }
          }

          // The add flow stops here, and the user sees only the throwable's message.
          override fun onError(throwable: Throwable) {
            CustomSnackbar.showMessage(
              window.decorView.findViewById(android.R.id.content),
              R.layout.snackbar_fail,
              throwable.message
            )
          }
        }
      )
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_talritix_card_detail)

    // Restore runs before the intent is read. editName, disableAdd and the family name are then
    // overwritten from the intent. cardEntity, the transaction list and addCardSuccess come from
    // the intent only when nothing was restored.
    Icepick.restoreInstanceState(this, savedInstanceState)

    editName = intent.getBooleanExtra("arg_edit_name", false)

    if (cardEntity == null) {
      cardEntity = intent.getParcelableExtra("arg_card_entity")
    }

    familyName = intent.getStringExtra("arg_family_name")

    if (transactionEntityArrayList == null) {
      transactionEntityArrayList = intent.getParcelableArrayListExtra("arg_card_transactions")
    }

    disableAdd = intent.getBooleanExtra("arg_disable_add", false)
    if (addCardSuccess == null) {
      addCardSuccess = intent.getBooleanExtra("arg_add_card", false)
    }

    // Adding kycHelper as an observer creates it and ties it to this activity's lifecycle, which
    // verifyKycAndProceed relies on.
    userProfileDataSource = (applicationContext as TalriTixApplication).appComponent.userProfileDataSource
    lifecycle.addObserver(kycHelper)
    showCardDetail(editName, cardEntity, transactionEntityArrayList, disableAdd, addCardSuccess)
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // Intents carrying an NFC tag are left to other handlers. For other intents, the stored intent
    // is replaced and the screen is redrawn from the new extras only, ignoring the saved fields.
    if (intent.getParcelableExtra<Parcelable>(NfcAdapter.EXTRA_TAG) == null) {
      this.intent = intent
      showCardDetail(
        this.intent.getBooleanExtra("arg_edit_name", false),
        this.intent.getParcelableExtra<CardEntity>("arg_card_entity"),
        this.intent.getParcelableArrayListExtra("arg_card_transactions"),
        this.intent.getBooleanExtra("arg_disable_add", false),
        this.intent.getBooleanExtra("arg_add_card", false)
      )
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Icepick writes the @State fields after the superclass has saved its own state.
    Icepick.saveInstanceState(this, outState)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only the declaration result with RESULT_OK is handled. Data and its card entity must be
    // present, or !! throws.
    if (requestCode == 1 && resultCode == RESULT_OK) {
      run {
        val result = data!!
        val cardEntity = result.getParcelableExtra<CardEntity>("result_card_entity")
        val disableAdd = result.getBooleanExtra("result_disable_add", false)
        val addCard = result.getBooleanExtra("result_add_card", false)

        val bundle = Bundle()
        bundle.putString("source", "ad-hoc card detail page")
        (applicationContext as TalriTixApplication).appComponent.firebaseHelper()
          .logEventWithBundle(bundle, "talritix_card_add_success")

        // The new activity's onCreate shows the success snackbar when result_add_card was true.
        val intent = Intent(this, CardDetailActivity::class.java)
        intent.putExtra("arg_can_id", cardEntity!!.can)
        intent.putExtra("arg_card_entity", cardEntity)
        intent.putExtra("arg_edit_name", false)
        intent.putExtra("arg_add_card", addCard)
        intent.putExtra("arg_disable_add", disableAdd)
        startActivity(intent)
      }
    }
  }

  /**
   * A fragment implementing OnBackPressedListener may consume the press first. The NFC add
   * fragment is popped directly. With exactly one back stack entry the activity finishes instead
   * of popping it, and otherwise default handling applies.
   */
  override fun onBackPressed() {
    val fragment = supportFragmentManager.findFragmentById(R.id.content_frame)
    if (fragment is OnBackPressedListener && fragment.onBackPressed()) {
      return
    }

    if (fragment is SimplyGoAddOrBlockCardFragment) {
      supportFragmentManager.popBackStack()
    } else if (supportFragmentManager.backStackEntryCount == 1) {
      finish()
    } else {
      super.onBackPressed()
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // The toolbar's up button acts like back. The item still goes to the superclass, whose result
    // is returned.
    if ((android.R.id.home == item.itemId)) {
      onBackPressed()
    }
    return super.onOptionsItemSelected(item)
  }
}
