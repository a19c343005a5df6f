package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

import kotlinx.android.parcel.Parcelize
import android.os.Parcelable
import java.util.UUID

@Parcelize
data class GroupInvitationCell(
        val mobileNo: Int = 0,
        val inviteUuid: String = "",
        val inviter: String = "",
        val familyName: String = "",
        val groupImage: String = "",
        override val id: String = UUID.randomUUID().toString(),
) : BaseCell, Parcelable
