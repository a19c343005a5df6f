/*
 * Stateless marker row whose instances all compare equal and share one constant hash, keeping
 * equals and hashCode consistent.
 */
package com.thoughtworks.ezlink.workflows.family.groupinfo

class HOFHeaderCell {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is HOFHeaderCell) {
            return false
        }

        return other.javaClass == javaClass
    }

    override fun hashCode(): Int = "".hashCode()

    override fun toString(): String {
        return "HOFHeaderCell(any=)"
    }
}
