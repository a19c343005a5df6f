package com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily

import kotlinx.android.parcel.Parcelize
import android.os.Parcelable
import java.util.UUID

@Parcelize
data class GroupInvitationCell(
        override val id: String = UUID.randomUUID().toString(),
        val inviter: String = "",
        val familyName: String = "",
        val groupImage: String = "",
        val mobileNo: Int = 0,
) : BaseCell, Parcelable
