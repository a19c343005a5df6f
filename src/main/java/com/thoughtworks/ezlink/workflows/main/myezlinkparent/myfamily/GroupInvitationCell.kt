package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

import kotlinx.android.parcel.Parcelize
import android.os.Parcelable
import java.util.UUID

@Parcelize
data class GroupInvitationCell(
        val mobileNo: Int = 0,
        override val id: String = UUID.randomUUID().toString(),
        val inviter: String = "",
        val familyName: String = "",
        val groupImage: String = "",
) : BaseCell, Parcelable {
    /** The invitation's id on the server (the cell's id). */
    val inviteUuid: String get() = id
}
