/*
 * String constants for card types, with the mixed-case value "Motoring".
 */
package com.thoughtworks.ezlink.models

object Type {
    const val CBT = "CBT"
    const val ABT = "ABT"
    const val MOTORING = "Motoring"
}
