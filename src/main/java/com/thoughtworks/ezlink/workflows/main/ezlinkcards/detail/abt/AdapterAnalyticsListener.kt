package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt

/** Told whether a list's adapter has rows, so the screen can swap in its empty state. */
interface AdapterAnalyticsListener {
    fun onAdapterEmpty(isEmpty: Boolean)
}
