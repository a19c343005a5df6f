package com.thoughtworks.ezlink.workflows.main.ezlinkcards.declaration

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import com.alipay.iap.android.loglite.declaration.DeclarationCheckListener
import com.alipay.iap.android.loglite.declaration.DeclarationRadioListener
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.databinding.ActivityDeclarationBinding

/**
 * The declaration made before a card joins the account: whose card it is (and, for someone else's
 * card, their consent), an optional name, and the stored-value notice. Confirm adds the card; the
 * added card goes back to the caller under "result_card_entity".
 * Extras: "result_can" and "result_type" name the card.
 */
class DeclarationActivity : BaseActivity() {

    lateinit var viewDataBinding: ActivityDeclarationBinding

    val viewModel by viewModels<DeclarationViewModel> { DeclarationViewModelFactory(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_declaration)
        viewModel.canValue = intent.getStringExtra("result_can").orEmpty()
        viewModel.cardNumber = viewModel.canValue
        viewModel.cardType = intent.getStringExtra("result_type").orEmpty()
        with(viewDataBinding) {
            root.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
                .setNavigationOnClickListener(DeclarationClickListener(this@DeclarationActivity, 0))
            canIdInput.setText(viewModel.canValue)
            cardNameInput.doAfterTextChanged { viewModel.cardName = it.toString() }
            readMoreLayout.setOnClickListener(DeclarationClickListener(this@DeclarationActivity, 1))
            radioGroup.setOnCheckedChangeListener(DeclarationRadioListener(this@DeclarationActivity))
            consentCheckBox.setOnCheckedChangeListener(DeclarationCheckListener(this@DeclarationActivity))
            confirmButton.setOnClickListener(DeclarationClickListener(this@DeclarationActivity, 2))
        }
        updateConsentVisibility(radioGroupCheckedId())
        updateSubmitButton()
    }

    private fun radioGroupCheckedId() = viewDataBinding.radioGroup.checkedRadioButtonId

    /** Someone else's card needs its owner's consent. */
    fun updateConsentVisibility(checkedId: Int) {
        val visibility = if (checkedId != -1 && checkedId != R.id.radio_button_belong) View.VISIBLE else View.GONE
        viewDataBinding.consentHeader.visibility = visibility
        viewDataBinding.consentCheckBox.visibility = visibility
    }

    /** Confirm needs an answer to whose card it is and, for someone else's card, the consent. */
    fun updateSubmitButton() {
        val consentGiven = viewModel.belongToUser || viewDataBinding.consentCheckBox.isChecked
        viewDataBinding.confirmButton.isEnabled = viewModel.hasSelection && consentGiven && !viewModel.isSubmitting
    }
}
