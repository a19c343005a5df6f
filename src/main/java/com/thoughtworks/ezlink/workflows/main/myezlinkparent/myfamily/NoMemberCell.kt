/*
 * A list cell that holds nothing but the id BaseCell requires.
 */
package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

data class NoMemberCell(override val id: String) : BaseCell
