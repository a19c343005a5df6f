/*
 * Hosts the e-wallet top-up screen. onCreate takes an EWalletEntity from the launching intent,
 * hands it to an EWalletTopUpFragment as an argument and adds that fragment to frame_container.
 * Later intents that carry a "talritix" URI go straight to the fragment's handleStripeRedirect.
 * Callers should build the launch intent with newIntent, so the extra is stored under the same key
 * that onCreate reads.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.topup

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.base.views.ConfirmPaymentDialog
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof.EWalletTopUpFragment

import icepick.Icepick
import icepick.State

import kotlin.jvm.JvmField

class EWalletTopUpActivity : BaseActivity(), ConfirmPaymentDialog.OnConfirmButtonClickListener {

    lateinit var firebaseHelper: FirebaseHelper

    @JvmField
    @State
    var eWalletEntity: EWalletEntity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Icepick fills the @State fields from the saved bundle. It does nothing on a first
        // launch, where savedInstanceState is null.
        Icepick.restoreInstanceState(this, savedInstanceState)
        setContentView(R.layout.activity_ewallet_top_up)

        val applicationComponent = (applicationContext as TalriTixApplication).appComponent
        // firebaseHelper is lateinit, so nothing may read it before this assignment.
        firebaseHelper = applicationComponent.firebaseHelper()

        eWalletEntity = intent.getParcelableExtra(EXTRA_EWALLET_ENTITY)
        // After a configuration change, the fragment manager restores the old fragment under this
        // tag. The check keeps a second copy from being added on top of it.
        if (supportFragmentManager.findFragmentByTag("EWalletTopUpFragment") == null) {
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_EWALLET_ENTITY, eWalletEntity)
            val fragment = EWalletTopUpFragment()
            fragment.arguments = bundle
            UiUtils.addFragment(
                    supportFragmentManager,
                    fragment,
                    R.id.frame_container,
                    "EWalletTopUpFragment"
            )
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val uri = intent.data
        // Only URIs with the "talritix" scheme are forwarded. A new intent does not replace
        // getIntent(), so the URI is passed to the fragment directly.
        if (uri != null && uri.scheme != null && "talritix" == uri.scheme) {
            val fragment = supportFragmentManager.findFragmentById(R.id.frame_container)
            (fragment as? EWalletTopUpFragment)?.handleStripeRedirect(uri)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Icepick.saveInstanceState(this, outState)
    }

    companion object {
        private const val EXTRA_EWALLET_ENTITY = "extra_ewallet_entity"

        /**
         * entity may be null. It is stored as a Parcelable extra under EXTRA_EWALLET_ENTITY, which
         * is the key onCreate reads back.
         */
        fun newIntent(context: Context, entity: EWalletEntity?) : Intent {
            val intent = Intent(context, EWalletTopUpActivity::class.java)
            intent.putExtra(EXTRA_EWALLET_ENTITY, entity)
            return intent
        }
    }
}
