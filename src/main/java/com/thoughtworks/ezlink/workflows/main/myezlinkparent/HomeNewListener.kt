package com.thoughtworks.ezlink.workflows.main.myezlinkparent

/**
 * The home screen's hook for its tabs; every member has a default, so any class can implement it freely.
 */
interface HomeNewListener {
    /** The family page has (or no longer has) invitations or member notifications. */
    fun onFamilyNotificationChanged(hasNotification: Boolean) {}
}
