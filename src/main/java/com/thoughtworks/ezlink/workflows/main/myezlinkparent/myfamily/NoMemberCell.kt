package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

/**
 * Placeholder row whose identity is the caller-supplied id.
 */
data class NoMemberCell(private val id: String) : BaseCell {
    override fun getId(): String {
        return id
    }
}
