/*
 * Handles the buttons of a maintenance-reminder dialog. `maintenanceBannerList` holds the
 * reminders not yet shown, and the first one is the reminder in this dialog. Type 0 moves on
 * without saving anything. Any other type first saves the first reminder's id into the user
 * profile's hidden-id set. Both then show the rest of the list, so reminders appear one dialog at
 * a time.
 */
package com.alipay.iap.android.loglite.ezlinkcards

import android.content.DialogInterface
import com.thoughtworks.ezlink.workflows.common.model.MaintenanceReminder
import com.thoughtworks.ezlink.workflows.main.ewallet.mainpage.TalriTixCardsFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.mainpage.TalriTixCardsPresenter

class TalriTixCardsDialogListener(
    private val fragment: TalriTixCardsFragment,
    private val maintenanceBannerList: List<MaintenanceReminder>?,
    private val type: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (type) {
            0 -> {
                val presenter = fragment.presenter as TalriTixCardsPresenter
                // The list must not be null here. If more than one reminder remains, the first is
                // dropped and the rest are shown, so a list of 3 shows 2 next. With 1 left,
                // nothing more opens.
                if (maintenanceBannerList!!.size > 1) {
                    val remainingReminders = maintenanceBannerList.toMutableList()
                    remainingReminders.removeAt(0)
                    (presenter.view as TalriTixCardsFragment).showMaintenanceReminders(remainingReminders)
                }
            }
            else -> {
                val presenter = fragment.presenter as TalriTixCardsPresenter

                // A new empty set is used only when no ids are stored yet. Otherwise the stored
                // set itself is cast to `MutableSet` and added to.
                var set: MutableSet<String> = HashSet()
                val userProfileDataSource = presenter.userProfileDataSource
                val hiddenIds = userProfileDataSource.maintenanceReminderMessagesIds
                if (!hiddenIds.isEmpty()) {
                    set = userProfileDataSource.maintenanceReminderMessagesIds as MutableSet<String>
                }
                // Only the first reminder's id is hidden, and adding an id already in the set
                // leaves it unchanged.
                set.add(maintenanceBannerList!![0].maintenanceReminderId)
                userProfileDataSource.setMaintenanceReminderMessagesIds(set)
                if (maintenanceBannerList.size > 1) {
                    val remainingReminders = maintenanceBannerList.toMutableList()
                    remainingReminders.removeAt(0)
                    (presenter.view as TalriTixCardsFragment).showMaintenanceReminders(remainingReminders)
                }
            }
        }
    }
}
