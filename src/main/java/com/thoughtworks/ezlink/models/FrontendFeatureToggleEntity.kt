/*
 * Wraps feature toggles keyed by name and records when they were loaded, so callers can tell
 * whether they are older than ten minutes.
 */
package com.thoughtworks.ezlink.models

class FrontendFeatureToggleEntity(
    private val data: Map<String, FeatureToggleEntity>
) {
    private var loadTime: Long = 0
    private var EXPIRY_TIME: Long = 10 * 60 * 1000L

    fun getData(name: String): FeatureToggleEntity? {
        // Returns null for an unknown name, and hasData tells a missing name apart.
        return data[name]
    }

    fun hasData(name: String): Boolean {
        return data.containsKey(name)
    }

    /**
     * @return true if the time expires
     */
    val isExpirationTime: Boolean
        get() {
            // A loadTime of 0 means setLoadTime was never called, so the data counts as expired.
            // For example, data loaded at 1,000,000 ms expires once now passes 1,600,000 ms.
            if (loadTime != 0L) {
                val now = System.currentTimeMillis()
                EXPIRY_TIME = 10 * 60 * 1000.toLong()
                return now - loadTime > EXPIRY_TIME
            }
            return true
        }

    fun setLoadTime() {
        loadTime = System.currentTimeMillis()
    }
}
