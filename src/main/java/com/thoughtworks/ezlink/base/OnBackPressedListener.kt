package com.thoughtworks.ezlink.base

/** A fragment that handles the back key itself; true when it consumed it. */
interface OnBackPressedListener {
    fun onBackPressed(): Boolean
}
