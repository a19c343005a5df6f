/*
 * Contract for validating input text, spotting duplicates and showing the resulting state.
 */
package com.thoughtworks.ezlink.ui.input.validator

interface IValidator {

    fun validate(input : String): Boolean

    fun isDuplicate(input : String): Boolean

    fun showState(input : String,valid : Boolean,duplicate : Boolean)
}
