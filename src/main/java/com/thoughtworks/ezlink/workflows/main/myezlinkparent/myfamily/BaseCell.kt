/*
 * Shared contract for list cells; cellId returns id unless overridden.
 */
package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

interface BaseCell {
    val id: String

    val cellId: String get() = id
}
