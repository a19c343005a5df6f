/*
 * Loads a card's ABT transactions for the Paging library, one page per server call, using the
 * AbtQueryV2 the server returns as the next key. Each load reads the card's creation and
 * last-transaction dates, sends them with the key's date range, and flattens the response into
 * wrappers. Any failure is returned as LoadResult.Error.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.abt.AbtQueryV2
import com.thoughtworks.ezlink.models.abt.AbtTransactionsRequestV2
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2.exception.EmptyListException
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2.exception.NoMoreDataException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.withContext
import timber.log.Timber

class AbtTransactionPagingSource(
    private val dataSource: DataSource,
    private val canId: String,
    private val isTransitConsent: Boolean,
) : PagingSource<AbtQueryV2, AbtTransactionWrapperV2>() {

    /**
     * Returning null makes a refresh start again from the first, keyless load.
     */
    override fun getRefreshKey(state: PagingState<AbtQueryV2, AbtTransactionWrapperV2>): AbtQueryV2? {
        return null
    }

    override suspend fun load(params: LoadParams<AbtQueryV2>): LoadResult<AbtQueryV2, AbtTransactionWrapperV2> {
        return try {
            val card = withContext(Dispatchers.IO) {
                dataSource.getCard(canId).awaitFirst()
            }
            val cardCreatedAt = card.createdAt ?: ""
            val lastTxnAt = card.lastTxnAt ?: ""

            val currentPage = params.key
            // A card without either date cannot be queried, so this exception turns the load into
            // an error result.
            if (cardCreatedAt == "" || lastTxnAt == "") throw NoSuchFieldException()

            // The first load has a null key, so both checks are false and it passes; a later key
            // with an empty date ends paging.
            if (currentPage?.cardCreatedDate == "" || currentPage?.lastTxnDate == "") {
                throw NoMoreDataException()
            }

            val startDate = currentPage?.startDate ?: ""
            val endDate = currentPage?.endDate ?: ""
            val request = AbtTransactionsRequestV2(
                startDate = startDate,
                endDate = endDate,
                createdDate = cardCreatedAt,
                lastTxnDate = lastTxnAt
            )
            val result = fetchAbtTransactions(request)
            // Only the first load, which has no key, reports an empty history; later empty pages
            // are still returned as pages.
            if (result.transactions?.size == 0 && result.query == null && currentPage == null) {
                throw EmptyListException()
            }
            val transactions = result.transactions
            // nextKey becomes a key of four empty strings when the server sends no query or
            // repeats the current one, so paging cannot loop on the same request.
            LoadResult.Page(
                data = transactions ?: emptyList(),
                prevKey = null,
                nextKey = if (result.query == currentPage || result.query == null) AbtQueryV2("", "", "", "") else result.query
            )
        } catch (e: Exception) {
            Timber.e(e.toString())
            LoadResult.Error(e)
        }

    }

    /**
     * One response transaction can expand into several wrappers, shaped by the transit consent
     * flag.
     */
    private suspend fun fetchAbtTransactions(request: AbtTransactionsRequestV2): AbtTxnResult {
        val transactionWrappers = mutableListOf<AbtTransactionWrapperV2>()
        var responseQuery: AbtQueryV2? = null
        withContext(Dispatchers.IO) {
            dataSource.fetchAbtDetailAndTransactionsV2(canId, request).await().let { it ->
                it.transactions?.forEach {
                    transactionWrappers.addAll(it.toTransactionWrappers(isTransitConsent))
                }
                responseQuery = it.query
            }
        }
        return AbtTxnResult(transactionWrappers, responseQuery)
    }

    data class AbtTxnResult(val transactions: List<AbtTransactionWrapperV2>?, val query: AbtQueryV2?)
}
