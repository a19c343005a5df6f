package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2.exception

/** Paging went past the last page of transactions. */
class NoMoreDataException : Exception()
