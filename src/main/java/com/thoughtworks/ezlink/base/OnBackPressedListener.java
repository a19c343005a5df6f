package com.thoughtworks.ezlink.base;

/** A fragment that handles the back key itself; true means it was consumed. */
public interface OnBackPressedListener {
    boolean onBackPressed();
}
