/*
 * A header cell; the private boolean only feeds the data-class equals, hashCode and toString.
 */
package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

import java.util.UUID

data class FamilyGroupHeaderCell(
        private val boolean: Boolean = true,
        override val id: String = UUID.randomUUID().toString()
) : BaseCell
