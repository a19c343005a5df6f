package com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo

/** How a campaign request ended when it did not succeed: the error kind and its message. */
data class UIStatus(val code: Int, val message: String?)
