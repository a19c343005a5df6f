/*
 * Holds a FirebaseHelper as a public property and defines no behavior of its own.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup

import com.thoughtworks.ezlink.utils.FirebaseHelper

class TopUpEventTracker(
    val firebaseHelper: FirebaseHelper
) {
}
