/*
 * Parcelable id, title and message of one maintenance reminder, as built by
 * MaintenanceReminderMapper.
 */
package com.thoughtworks.ezlink.workflows.common.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MaintenanceReminder(
    val maintenanceReminderId: String,
    val maintenanceReminderTitle: String,
    val maintenanceReminderMessage: String
) : Parcelable
