/*
 * An intro cell whose default id is the fixed "familyIntro", so default instances compare equal.
 */
package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

data class FamilyIntroCell(
        private val boolean: Boolean = true,
        override val id: String = "familyIntro"
) : BaseCell
