/*
 * Pages transaction history for the card in can forward-only for the Paging library. load turns
 * each key's date range into a request, getMemberTransaction fetches and flattens it on the IO
 * dispatcher, and the query the response returns becomes the next key. A key with empty fields
 * ends paging, and every failure becomes LoadResult.Error.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.memberdetail

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.abt.AbtQueryV2
import com.thoughtworks.ezlink.models.abt.AbtTransactionsRequestV2
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2.AbtTransactionWrapperV2
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2.exception.EmptyListException
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2.exception.NoMoreDataException
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2.toTransactionWrappers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import timber.log.Timber

class MemberTransactionPagingSource(
    val dataSource: DataSource,
    val can: String,
    val isTransitConsent: Boolean,
    val createAt: String,
    val lastTxnAt: String
) :
    PagingSource<AbtQueryV2, AbtTransactionWrapperV2>() {
    /**
     * Returning null makes any refresh restart from the first page with a null key.
     */
    override fun getRefreshKey(state: PagingState<AbtQueryV2, AbtTransactionWrapperV2>): AbtQueryV2? = null

    override suspend fun load(params: LoadParams<AbtQueryV2>): LoadResult<AbtQueryV2, AbtTransactionWrapperV2> {
        try {
            val key=params.key

            // Both constructor dates go into every request, so a blank one fails the load before
            // any call.
            if (createAt== "" || lastTxnAt== "" ) throw NoSuchFieldException()
            // A key with empty date fields is the end marker built as nextKey below; loading it
            // ends paging without another request.
            if (key?.cardCreatedDate== "" || key?.lastTxnDate== ""  ) throw NoMoreDataException()

            val currentLoadingPageKey=key
            val startDate=key?.startDate?:""
            val endDate=key?.endDate?:""
            val result=getMemberTransaction(AbtTransactionsRequestV2(startDate,endDate,createAt,lastTxnAt))
            // Only the first page, with a null key, treats no transactions and no follow-up query
            // as an empty history.
            if (result.transactions?.size==0 && result.query==null && key == null) {
                throw EmptyListException()
            } else {
                return LoadResult.Page(
                    data = result.transactions?:emptyList(),
                    prevKey = null, // Only paging forward.
                    nextKey = if (result.query==currentLoadingPageKey || result.query==null) AbtQueryV2("", "", "", "") else result.query
                )
            }

        } catch (e:Exception) {
            // Every exception, the marker exceptions included, is logged and returned as an error
            // result, never rethrown.
            Timber.e(e.toString())
            return LoadResult.Error(e)
        }

    }
    /**
     * Awaits the data source's Rx call on Dispatchers.IO and appends each transaction's wrappers,
     * built with isTransitConsent, into one list returned with the response's query.
     */
    suspend fun getMemberTransaction(
        abtTransactionsRequestV2: AbtTransactionsRequestV2
    ): AbtTxnResult {
        val abtTxnList: MutableList<AbtTransactionWrapperV2> = arrayListOf()
        val query = withContext(Dispatchers.IO) {
            val transactionHistory =
                dataSource.getMemberCardTxnHistory(can, abtTransactionsRequestV2).await()
            transactionHistory.transactions?.map {
                abtTxnList.addAll(it.toTransactionWrappers(isTransitConsent))
            }
            transactionHistory.query
        }
        return AbtTxnResult(abtTxnList, query)
    }

    data class AbtTxnResult(
        val transactions: MutableList<AbtTransactionWrapperV2>?,
        val query: AbtQueryV2?
    )
}
