/*
 * Data class that pairs a display title with a nullable item of any type and compares both fields.
 */
package com.thoughtworks.ezlink.widget

data class SelectableWrapper<T>(val title: String, val item: Any?)
