/*
 * Lists the three states an input can be in: valid, invalid or duplicate.
 */
package com.thoughtworks.ezlink.ui.input.validator

enum class InputState {
    VALID, INVALID, DUPLICATE
}
