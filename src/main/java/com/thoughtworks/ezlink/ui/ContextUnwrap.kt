package com.thoughtworks.ezlink.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** The Activity a view's context wraps (themes and other wrappers peeled off), else the context itself. */
fun unwrapContext(context: Context): Context {
    var current = context
    while (current !is Activity && current is ContextWrapper && current.baseContext != null) {
        current = current.baseContext
    }
    return current as? Activity ?: context
}
