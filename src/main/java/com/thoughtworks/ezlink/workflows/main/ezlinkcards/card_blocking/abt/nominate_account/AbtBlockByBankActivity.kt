/*
 * Lets the user block a card by nominating a bank account. The screen loads bank options from the
 * view model and shows them in a custom dropdown, then asks the view model to block the card once
 * the user confirms a dialog. The view model holds all state: the activity only observes its
 * banks, blockResult and errorMessage LiveData and sends clicks back to it. A success or error
 * result opens AbtBlockResultActivity with outcome extras, sets this activity's result code and
 * finishes, while error messages are logged and shown in a dismissable notification bar.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.nominate_account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.databinding.AbtBlockByBankActivityBinding
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView
import com.thoughtworks.ezlink.utils.isAbtEligible
import com.thoughtworks.ezlink.widget.ExpandableSelectView
import com.thoughtworks.ezlink.widget.SelectableWrapper
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.AbtBlockResultActivity

internal class AbtBlockByBankActivity : BaseActivity() {
    /**
     * Created lazily on first access; the launching intent must carry a CardEntity under
     * card_entity, or the !! throws when the factory lambda runs.
     */
    private val viewModel: AbtBlockBankVm by viewModels {
        val cardEntity: CardEntity = intent.getParcelableExtra("card_entity")!!
        AbtBlockBankVmFactory(this, cardEntity)
    }

    /**
     * Exposed so BlockCardConfirmListener can call blockCard on this same view model instance.
     */
    val bankBlockVm: AbtBlockBankVm
        get() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<AbtBlockByBankActivityBinding>(this, R.layout.abt_block_by_bank_activity)
        binding.setViewModel(bankBlockVm)
        // The lifecycle owner lets the layout's data bindings follow LiveData values from the view
        // model.
        binding.lifecycleOwner = this

        binding.toolbar.setNavigationOnClickListener { finish() }

        // observe and bind expandable view options
        val selectableView = binding.expandableSelectView as ExpandableSelectView<BlockNominateBank>
        selectableView.apply {
            // handle item selected
            setOnItemClicked { bankBlockVm.selectBank(it!!) }

            // observe options and default selection
            val bindingComponent = selectableView.binding
            // Each emission pairs the option list with the current selection and rebuilds the
            // dropdown. It also empties the form input, so a new list or selection discards any
            // account number already typed.
            bankBlockVm.banks.observe(this@AbtBlockByBankActivity) { (options, selected) ->
                val wrapOptions = options.map { SelectableWrapper<BlockNominateBank>(it.bankName, it) }
                val wrappedSelctedBank = SelectableWrapper<BlockNominateBank>(selected.bankName, selected)
                // If the selection's wrapper is not in the list, indexOf gives -1 and the guard
                // below leaves the selected text and rows as they were.
                val selectIndex = wrapOptions.indexOf(wrappedSelctedBank)

                // show the selected option and list the others below it
                if (wrapOptions.isNotEmpty() &&
                    selectIndex >= 0 &&
                    selectIndex < wrapOptions.size
                ) {
                        bindingComponent.selectedText.text = wrapOptions[selectIndex].title

                    bindingComponent.listLayout.apply {
                        // Rows are cleared first so that repeated emissions don't stack duplicate
                        // rows.
                        removeAllViews()
                        // The selected bank gets no row: with banks A, B and C and B selected, the
                        // text shows B and rows A then C are added.
                        for (i in 0 until wrapOptions.size) {
                            if (i == selectIndex) {
                                continue
                            }
                            val selectable = wrapOptions[i]
                            val view = LayoutInflater.from(selectableView.context).inflate(R.layout.expandable_dropdown_item, null)
                            (view as TextView).apply {
                                text = selectable.title
                                setOnClickListener { selectableView.onItemClicked?.apply(selectable.item as BlockNominateBank) }
                            }
                            addView(view)
                        }
                    }
                }

                // show the dropdown indicator only when there is more than one option
                if (wrapOptions.size > 1) {
                    // More than one option shows the up/down arrow; with one option or none, the
                    // else branch clears all compound drawables.
                    bindingComponent.selectedText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_triangle_up_down_selector, 0)
                } else {
                    bindingComponent.selectedText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                }

                // toggle the option list
                bindingComponent.selectedText.setOnClickListener {
                    // Tapping the selected text toggles the row list between shown and gone; this
                    // listener is set again on each emission.
                    bindingComponent.listLayout.visibility =
                        if (bindingComponent.listLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                }

                // clear input
                binding.formInput.getEditText().setText("")
            }
        }

        // observe bank block results
        bankBlockVm.blockResult.observe(this) { result ->
            if (result is AbtBlockBankVm.BlockResult.Success) {
                (applicationContext as TalriTixApplication).appComponent.firebaseHelper().logSimpleEvent("abt_card_blocking_by_bank_acct_success")

                // On success the bank name and account number from the result fill the info text,
                // and the extras say whether the card is ABT eligible.
                val resultIntent = Intent(this, AbtBlockResultActivity::class.java)
                resultIntent.putExtra("SUCCESS_ARG", true)
                resultIntent.putExtra("ABT_CC_ARG", bankBlockVm.cardEntity.isAbtEligible())
                resultIntent.putExtra("TITLE_ARG", getString(R.string.abt_block_result_processing))
                resultIntent.putExtra(
                    "INFO_ARG",
                    getString(R.string.abt_block_with_bank_result_success, result.bankName, result.accountNumber)
                )
                startActivity(resultIntent)
                // RESULT_OK tells the caller the block succeeded, while the error branch returns
                // RESULT_FIRST_USER.
                setResult(Activity.RESULT_OK)
                finish()
            } else if (result is AbtBlockBankVm.BlockResult.Error) {
                val resultIntent = Intent(this, AbtBlockResultActivity::class.java)
                resultIntent.putExtra("SUCCESS_ARG", false)
                resultIntent.putExtra("ABT_CC_ARG", bankBlockVm.cardEntity.isAbtEligible())
                resultIntent.putExtra("TITLE_ARG", getString(R.string.we_are_sorry))
                resultIntent.putExtra("INFO_ARG", getString(R.string.fail_msg_common))
                startActivity(resultIntent)
                setResult(Activity.RESULT_FIRST_USER)
                finish()
            }
        }

        // observe error messages
        bankBlockVm.errorMessage.observe(this) {
            val contentView = window.decorView.findViewById<ViewGroup>(android.R.id.content)

            (applicationContext as TalriTixApplication).appComponent.firebaseHelper().logErrorMessage("abt_card_blocking_by_bank_acct_fail", bankBlockVm.errorMessage.value)
            NotificationBarsView.showMessagesWithDismiss(contentView, arrayOf(it), NotificationBarsView.errorLayoutRes, NotificationBarsView.smallOffset)
        }

        // fetch available bank options
        bankBlockVm.fetchBanks()

        // confirm before blocking the card
        binding.loadingButton.setOnClickListener {
            // OK runs BlockCardConfirmListener, which starts the block; Cancel has no listener and
            // only closes the dialog.
            AlertDialog.Builder(this)
                .setPositiveButton(android.R.string.ok, BlockCardConfirmListener(this))
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }

    override fun onResume() {
        // This is logged on every resume, so returning to the screen counts as another view.
        super.onResume()
        (applicationContext as TalriTixApplication).appComponent.firebaseHelper().logScreenView("abt_card_blocking_by_bank_acct_page", null)
    }
}
