package com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof.exception

/** The wallet's balance has not moved yet after a top-up: the query is retried. */
class QueryWalletFailureException : Exception()
