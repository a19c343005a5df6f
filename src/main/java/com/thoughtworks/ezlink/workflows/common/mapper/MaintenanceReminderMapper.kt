/*
 * Turns maintenance reminder entities into parcelable MaintenanceReminder models and drops every
 * entity whose id is in the ignore set. The surviving reminders keep the order of the input list.
 */
package com.thoughtworks.ezlink.workflows.common.mapper

import com.thoughtworks.ezlink.models.MaintenanceReminderEntity
import com.thoughtworks.ezlink.workflows.common.model.MaintenanceReminder

class MaintenanceReminderMapper {
    fun toReminders(
        maintenanceReminderEntityList: List<MaintenanceReminderEntity>,
        ingoreRemindIdList: MutableSet<String?>
    ): ArrayList<MaintenanceReminder> {
        val ignoreIds = ingoreRemindIdList.map { it }
        // For example, entities with ids a, b and c and an ignore set of {b} give reminders for a
        // and c only.
        return ArrayList(
            maintenanceReminderEntityList.filter { reminder ->
                !ignoreIds.contains(reminder.maintenanceId)
            }.map {
                MaintenanceReminder(
                    it.maintenanceId,
                    it.maintenanceTitle,
                    it.maintenanceMessage
                )
            }
        )
    }
}
