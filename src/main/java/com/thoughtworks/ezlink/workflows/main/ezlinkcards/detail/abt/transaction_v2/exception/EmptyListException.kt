package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.transaction_v2.exception

/** A card with no transactions at all: the list shows its empty state. */
class EmptyListException : Exception()
