/*
 * Collects a card number from the user, checks through the view model whether that card can be
 * nominated, and on success opens the declaration screen, then returns the number to its own
 * caller once that screen reports OK. The toolbar and the submit button share
 * NominateAbtClickListener, which is told what to do by an action code. The listener writes the
 * view model's eligible and error state, and the observers set up in onCreate react to it. The
 * viewModel and binding fields must be set before any click, because the listener reads both
 * directly.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.nominate_abt

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.databinding.ActivityNominateAbtBinding
import com.thoughtworks.ezlink.ui.input.format.GroupOfN
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.declaration.DeclarationActivity

class NominateAbtActivity : BaseActivity() {
    /**
     * Passed to startActivityForResult for the declaration screen, so onActivityResult can tell
     * that launch's result apart from any other.
     */
    val requestCode = 1
    lateinit var viewModel: ViewModel
    lateinit var binding: ActivityNominateAbtBinding
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the declaration launch ends this screen; a cancelled declaration
        // leaves the user here to edit or resubmit.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("can", viewModel.canNumber)
            })
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Application-based factory is needed because ViewModel takes an Application, and the
        // provider keyed to this activity returns the same instance after recreation, so canNumber
        // survives rotation.
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application)).get(ViewModel::class.java)
        intent.getStringExtra("can")
        binding = DataBindingUtil.setContentView<ActivityNominateAbtBinding>(
            this,
            R.layout.activity_nominate_abt
        ).apply {
            // Setting the lifecycle owner lets layout expressions bound to LiveData, such as
            // loadingData, refresh on their own.
            lifecycleOwner = this@NominateAbtActivity
            viewModel = this@NominateAbtActivity.viewModel
            toolbar.setNavigationOnClickListener(NominateAbtClickListener(this@NominateAbtActivity, BACK_ACTION))
        }
        val format = GroupOfN()
        binding.canInput.apply {
            setFormatter(format)
            setMaxInputLength(19)
            getEditText().inputType = InputType.TYPE_CLASS_NUMBER
            getEditText().addTextChangedListener(object: TextWatcher {
                // For example, "1234 5678" is stored as "12345678", and null text becomes an empty
                // string, so canNumber is non-null after the first edit.
                override fun afterTextChanged(s: Editable?) {
                    // Store the card number without the grouping spaces
                    viewModel.canNumber = (s?.toString() ?: "").replace(" ", "")
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
        }
        binding.cardNominationSubmit.setOnClickListener(NominateAbtClickListener(this, LOADING_ACTION))
        // The false case shows an ordinary dismissible message, while failed lookups arrive only
        // on errorData and post no eligibility value at all.
        viewModel.eligibleData.observe(this) {
            if (it) {
                startActivityForResult(
                    Intent(this, DeclarationActivity::class.java).apply {
                        putExtra("result_can", viewModel.canNumber)
                        putExtra("result_type", "ABT")
                        putExtra("result_is_nominate", true)
                    },
                    requestCode
                )
            } else {
                NotificationBarsView.showMessagesWithDismiss(
                    window.decorView.findViewById<ViewGroup>(android.R.id.content),
                    arrayOf(getString(R.string.abt_block_nominate_another_abt_error_msg))
                )
            }
        }
        // Uses the error layout, unlike the ineligible-card message above.
        viewModel.errorData.observe(this) {
            NotificationBarsView.showMessagesWithDismiss(
                window.decorView.findViewById<ViewGroup>(android.R.id.content),
                arrayOf(it!!),
                NotificationBarsView.errorLayoutRes
            )
        }
    }

    /**
     * Any action code other than BACK_ACTION makes the listener run the eligibility check.
     */
    companion object {
        const val BACK_ACTION = 0
        private const val LOADING_ACTION = 1
    }
}
