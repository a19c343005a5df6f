package com.thoughtworks.ezlink.workflows.main.discover.rearrange

import androidx.activity.result.ActivityResultRegistry

/** What the Discover tab's presenter is made with: its view and the registry for the KYC launcher. */
class DiscoverListModule(val view: DiscoverListContract.View, val activityResultRegistry: ActivityResultRegistry)
