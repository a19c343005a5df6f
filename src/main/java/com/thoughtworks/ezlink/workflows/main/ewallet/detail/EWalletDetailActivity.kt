package com.thoughtworks.ezlink.workflows.main.ewallet.detail

import android.os.Bundle
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity
import com.thoughtworks.ezlink.utils.UiUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Hosts the wallet's detail (balance and transactions) and, on top of it, a transaction's detail.
 * The wallet comes in "arg_ewallet"; opened without one (from a notification), the user's first wallet
 * is shown, and the screen closes when there is none.
 */
class EWalletDetailActivity : BaseActivity() {
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ewallet_detail)
        // After recreation the fragment manager restores the shown fragments itself.
        if (savedInstanceState != null) return
        val entity = intent.getParcelableExtra<EWalletEntity>(ARG_EWALLET)
        if (entity != null) {
            showDetail(entity)
            return
        }
        val dataSource = (applicationContext as TalriTixApplication).appComponent.dataSource()
        disposables.add(
            dataSource.observeEWallets().firstOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ wallets -> if (wallets.isEmpty()) finish() else showDetail(wallets[0]) }, { finish() })
        )
    }

    private fun showDetail(entity: EWalletEntity) {
        val fragment = EWalletDetailFragment()
        fragment.arguments = Bundle().apply { putParcelable(ARG_EWALLET, entity) }
        UiUtils.addFragment(supportFragmentManager, fragment, R.id.content_frame, "EWalletDetailFragment")
    }

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        const val ARG_EWALLET = "arg_ewallet"
    }
}
