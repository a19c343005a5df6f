/*
 * Builds WalletPayMerchantVm for a ViewModelProvider. Each create call wraps the data source and
 * pay request info in a new WalletPayInfoRepository.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.pay

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.workflows.main.ewallet.pay.request.WalletPayRequestInfo

class WalletPayMerchantVmFactory(
    private val dataSource: DataSource,
    private val payRequestInfo: WalletPayRequestInfo
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val repository = WalletPayInfoRepository(dataSource, payRequestInfo)
        // The class that was asked for is not checked. A WalletPayMerchantVm is returned for any
        // request.
        @Suppress("UNCHECKED_CAST")
        return WalletPayMerchantVm(repository) as T
    }
}
