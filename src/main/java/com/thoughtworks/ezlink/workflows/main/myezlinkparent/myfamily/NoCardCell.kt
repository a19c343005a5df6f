/*
 * A list cell holding only an id, which refresh() removes before reloading.
 */
package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

data class NoCardCell(override val id: String) : BaseCell
