package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

/**
 * Placeholder row; refresh removes every instance before reloading.
 */
data class NoCardCell(private val id: String) : BaseCell {
    override fun getId(): String {
        return id
    }
}
