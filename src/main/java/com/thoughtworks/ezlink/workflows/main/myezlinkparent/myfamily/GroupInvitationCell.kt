/*
 * A Parcelable invitation cell; every field has a default, so it can be built with no arguments,
 * and inviteUuid returns id, which defaults to a random UUID.
 */
package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

import kotlinx.android.parcel.Parcelize
import android.os.Parcelable
import java.util.UUID

@Parcelize
data class GroupInvitationCell(
        val mobileNo: Int = 0,
        override val id: String = UUID.randomUUID().toString(),
        @JvmField val inviterName: String = "",
        @JvmField val groupName: String = "",
        val groupImage: String = "",
) : BaseCell, Parcelable {
    /** The invitation's id on the server (the cell's id). */
    val inviteUuid: String get() = id
}
