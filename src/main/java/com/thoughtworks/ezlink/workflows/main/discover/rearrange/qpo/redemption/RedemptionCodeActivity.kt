/*
 * Shows a redemption-code entry screen whose layout is data-bound to a RedemptionCodeViewModel
 * obtained through RedemptionCodeViewModelFactory. onCreate wires the binding and subscribes a
 * RedemptionCodeObserver to each of the model's four LiveData fields. It also enables the confirm
 * button only while the input holds non-blank text. A click on the dialog button closes the dialog
 * and calls goToDetailPage, whose result comes back through the eWalletEntities observer.
 */
package com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.redemption

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.alipay.iap.android.loglite.focus.ClearTextOnFocusListener
import com.alipay.iap.android.loglite.focus.RedemptionCodeObserver
import com.alipay.iap.android.loglite.g3.d as SwitchClickListener
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.databinding.ActivityRedemptionCodeBinding

class RedemptionCodeActivity : BaseActivity(), View.OnClickListener {

    /**
     * Created lazily on first read, which here is binding.setViewModel in onCreate. The factory
     * runs only when no model is already stored, so a recreated activity keeps the same instance.
     */
    private val viewModel: RedemptionCodeViewModel by viewModels {
        RedemptionCodeViewModelFactory(this)
    }
    lateinit var binding: ActivityRedemptionCodeBinding
    /**
     * Must be assigned before the dialog button is clicked, or onClick throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialog: Dialog

    override fun onClick(v: View?) {
        if (v!!.id == R.id.redemption_dialog_button) {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            viewModel.goToDetailPage()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView(
                this,
                R.layout.activity_redemption_code,
            ) as ActivityRedemptionCodeBinding
        binding.setViewModel(viewModel)
        // Without a lifecycle owner, LiveData used in layout expressions would not refresh the
        // views.
        binding.lifecycleOwner = this
        setSupportActionBar(binding.toolbar)

        // Each observer is tied to this activity's lifecycle and is built with the activity and a
        // different integer, from 0 to 3.
        viewModel.isLoading.observe(this, RedemptionCodeObserver(this, 0))
        viewModel.errorMessage.observe(this, RedemptionCodeObserver(this, 1))
        viewModel.redemptionResponse.observe(this, RedemptionCodeObserver(this, 2))
        viewModel.eWalletEntities.observe(this, RedemptionCodeObserver(this, 3))

        binding.codeInput.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    // Runs on every edit but not at start, so the button keeps its initial state
                    // until the first change. For example, "  " disables it and " a" enables it.
                    if (!s?.isBlank()!!) {
                        binding.confirmButton.isEnabled = true
                        binding.confirmButton.background = resources.getDrawable(R.color.talritix_blue)
                    } else {
                        binding.confirmButton.background = resources.getDrawable(R.color.lighter)
                        binding.confirmButton.isEnabled = false
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            },
        )
        binding.codeInput.onFocusChangeListener = ClearTextOnFocusListener()
        binding.toolbar.setNavigationOnClickListener(SwitchClickListener(this, 17))
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
