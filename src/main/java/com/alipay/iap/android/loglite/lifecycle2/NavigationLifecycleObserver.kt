/*
 * Lifecycle observer whose behaviour depends on type. For a NavController it records each event's
 * target state and pushes it into the entries of g. For a DialogFragmentNavigator it dismisses
 * dialogs that have no matching entry and hands the entry of a dialog no longer showing to i. For
 * a SavedStateRegistry it sets f between ON_START and ON_STOP.
 */
package com.alipay.iap.android.loglite.lifecycle2

import android.util.Log
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.savedstate.SavedStateRegistry

class NavigationLifecycleObserver(val target: Any, val type: Int) : LifecycleEventObserver {

    // type picks the owner: 0 NavController, 1 DialogFragmentNavigator, otherwise SavedStateRegistry
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (type) {
            0 -> {
                val navController = target as NavController
                navController.q = event.targetState
                // q is kept for every event, even while c is null and no entries are updated.
                if (navController.c != null) {
                    for (entry in navController.g) {
                        entry.d = event.targetState
                        entry.b()
                    }
                }
            }
            1 -> {
                val navigator = target as DialogFragmentNavigator
                if (event == Lifecycle.Event.ON_CREATE) {
                    val dialogFragment = source as DialogFragment
                    // A dialog created with no entry whose f equals its tag is dismissed at
                    // ON_CREATE; a match returns early and keeps it.
                    for (entry in navigator.b().e.value) {
                        if (entry.f == dialogFragment.tag) {
                            return
                        }
                    }
                    dialogFragment.dismiss()
                } else if (event == Lifecycle.Event.ON_STOP) {
                    val dialogFragment = source as DialogFragment
                    // Stopping while the dialog still shows changes nothing; only a dialog that is
                    // no longer showing gets its entry handed on.
                    if (!dialogFragment.requireDialog().isShowing) {
                        val backStack = navigator.b().e.value
                        // lastOrNull picks the newest entry for this tag; with none, error throws
                        // an IllegalStateException.
                        val backStackEntry = backStack.lastOrNull { entry ->
                            entry.f == dialogFragment.tag
                        } ?: error("Dialog $dialogFragment has already been popped off of the Navigation back stack")
                        // Not being on top only adds a log line; i is called either way.
                        if (backStack.last() != backStackEntry) {
                            Log.i(
                                "DialogFragmentNavigator",
                                "Dialog $dialogFragment was dismissed while it was not the top of the back"
                                        + " stack, popping all dialogs above this dismissed dialog"
                            )
                        }
                        navigator.i(backStackEntry, false)
                    }
                }
            }
            else -> {
                val registry = target as SavedStateRegistry
                // Events other than ON_START and ON_STOP leave f as it was.
                if (event == Lifecycle.Event.ON_START) {
                    registry.f = true
                } else if (event == Lifecycle.Event.ON_STOP) {
                    registry.f = false
                }
            }
        }
    }
}
