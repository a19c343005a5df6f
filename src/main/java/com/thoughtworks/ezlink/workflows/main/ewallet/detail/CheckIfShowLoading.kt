package com.thoughtworks.ezlink.workflows.main.ewallet.detail

/** Counts the loads in flight; the swipe indicator shows while the count is above zero. */
class CheckIfShowLoading {
    var times = 0
}
