/*
 * Dispatches an incoming link, carried as the intent's data URI, and then closes. onCreate
 * registers three link paths against MainActivity in DeepLinkRouterManager.routes.
 * checkIsDeepLinkBlocked then filters the URI and shows a toast when it rejects one. A link that
 * passes takes one of three ways: the add-account flow when there is no account, with the URI kept
 * on Router.baseUri; Router.openUri when the route table has no non-null entry for the link's
 * route key; or an intent from Router.buildIntent, with the URI kept on Router.schemeUri.
 */
package com.thoughtworks.ezlink.workflows.router

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.widget.Toast

import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.account.AccountUtil
import com.thoughtworks.ezlink.annotation.DeepLinkRouterForbid
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.router.DeepLinkRouterManager
import com.thoughtworks.ezlink.router.Router
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils
import com.thoughtworks.ezlink.workflows.main.MainActivity

import java.io.UnsupportedEncodingException

@DeepLinkRouterForbid
class DeepLinkDispatchActivity : BaseActivity() {
    /**
     * A link whose Uri equals this bare base is blocked. Uri equality compares the whole string
     * form, so a link with any added path or query is not equal to it.
     */
    private val baseUri: Uri = Uri.parse("https://bff.wallet.example")

    private lateinit var accountUtil: AccountUtil

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deep_link_layout)

        accountUtil = (applicationContext as TalriTixApplication).appComponent.accountUtil

        // These keys decide the last branch below: a link whose route key matches one of them is
        // started through Router.buildIntent instead of Router.openUri.
        DeepLinkRouterManager.routes.apply {
            put("https://bff.wallet.example/uma-app/ewallet/detail", MainActivity::class.java)
            put("https://bff.wallet.example/uma-app/ewallet/third-party-pay", MainActivity::class.java)
            put("https://bff.wallet.example/uma-app/reward/home", MainActivity::class.java)
        }
        UiUtils.setProgressVisible(this, true)
        try {
            val uri = intent.data
            when {
                uri == null -> {
                    UiUtils.setProgressVisible(this, false)
                    finish()
                }
                checkIsDeepLinkBlocked(uri, intent) -> {
                    UiUtils.setProgressVisible(this, false)
                    finish()
                }
                else -> {
                    val pageKey = Router.buildRouteKey(uri)
                    when {
                        // With no account, the add-account flow starts with arg_do_register set to
                        // false, and the link is stored on Router.baseUri.
                        !accountUtil.hasAccount() -> {
                            val options = Bundle()
                            options.putBoolean("arg_do_register", false)
                            accountUtil.accountManager.addAccount(
                                accountUtil.accountType, null, null, options, this, null, null
                            )
                            finish()
                            Router.baseUri = uri
                            UiUtils.setProgressVisible(this, false)
                            finish()
                        }
                        // This branch runs when pageKey is absent or mapped to null, so an
                        // unregistered link goes to Router.openUri with the original intent
                        // action.
                        DeepLinkRouterManager.routes
                            .run { !containsKey(pageKey) || get(pageKey) == null }
                        -> {
                            Router.openUri(this, uri, intent.action)
                            UiUtils.setProgressVisible(this, false)
                            finish()
                        }
                        else -> {
                            val newIntent = Router.buildIntent(this, uri)
                            startActivity(newIntent)
                            Router.schemeUri = uri
                            UiUtils.setProgressVisible(this, false)
                            finish()
                        }
                    }
                }
            }
        } catch (ue: UnsupportedEncodingException) {
            // the link could not be decoded; ignore it
        }
    }

    /**
     * Reads the toggle from the default shared preferences, using the data source's default for
     * the matching bool resource when nothing is stored. The third-party-pay test is a substring
     * match, so a link with a query after that path also returns true while the toggle is off.
     */
    private fun checkIsDeepLinkBlocked(uri: Uri, intent: Intent): Boolean {
        UiUtils.setProgressVisible(this, false)

        return when {
            uri.toString().contains("https://bff.wallet.example/uma-app/ewallet/third-party-pay") &&
                    !FeatureToggleUtils.dataSource.let { dataSource ->
                        PreferenceManager.getDefaultSharedPreferences(dataSource.context).getBoolean(
                            "feature_toggle_key_enable_ssph_collaboration",
                            dataSource.getDefaultValue(R.bool.feature_toggle_key_enable_ssph_collaboration)
                        )
                    } -> {
                true
            }
            uri == baseUri -> {
                true
            }
            else -> {
                false
            }
        }.also { isBlocked ->
            if (isBlocked) {
                Toast.makeText(this, R.string.deep_link_error, Toast.LENGTH_LONG).show()
            }
        }
    }
}
