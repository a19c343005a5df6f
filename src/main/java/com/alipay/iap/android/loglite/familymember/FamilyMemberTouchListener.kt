/*
 * Handles touches on the add-family-member screen, with actionType choosing the result: 0 opens an
 * app details settings page, 1 drops focus and the keyboard from the search box, and any other
 * value drives an alphabetical side index. The side index uses the touch height to pick a row from
 * the view model's rows table, shows that row's first character, and scrolls the contact list to
 * the position stored for it in the indexes map.
 */
package com.alipay.iap.android.loglite.familymember

import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import com.thoughtworks.ezlink.ui.input.SearchFormInput
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.family.managemember.ui.AddFamilyMemberFragment
import java.util.Locale

class FamilyMemberTouchListener(val fragment: AddFamilyMemberFragment, val actionType: Int) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (actionType) {
            0 -> {
                // Only ACTION_DOWN starts the settings screen, so one tap opens it once and not on
                // every move event.
                if (event.action == MotionEvent.ACTION_DOWN) {
                    val myIntent = Intent(
                        android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", "com.Valvonex.TalriTixAndroid", null)
                    )
                    // FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that is not an
                    // activity.
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    fragment.context?.startActivity(myIntent)
                }
                return false
            }
            1 -> {
                UiUtils.hideSoftInput(fragment.context, fragment.viewDataBinding.searchBox)
                fragment.viewDataBinding.searchBox.setState(SearchFormInput.State.UNFOCUSED)
                fragment.viewDataBinding.searchBox.editText.isCursorVisible = false
                return false
            }
            else -> {
                // Maps the touch position on the side index to a letter and scrolls the list to its section
                event.x
                fragment.sideIndexTouchY = event.y
                val binding = fragment.viewDataBinding
                val viewY = binding.sideIndex.getHeight().toDouble()
                // Example: height 520 and sideIndexSize 26 give itemHeight 20; y = 65 gives index
                // 3. toInt truncates toward zero, so index drops below 0 only for y <=
                // -itemHeight.
                val itemHeight = viewY / fragment.sideIndexSize
                val index = (fragment.sideIndexTouchY / itemHeight).toInt()

                val table = fragment.manageFamilyMemberViewModel.rows
                // A touch outside the rows, such as a drag past either end of the index, shows no
                // letter but still claims down and move events.
                if (table == null || index >= table.size || index < 0) {
                    return event.action == MotionEvent.ACTION_MOVE || event.action == MotionEvent.ACTION_DOWN
                }

                val letter = table[index][0].toString()

                binding.animatedLetter.setText(letter)
                val sections = fragment.manageFamilyMemberViewModel.indexes
                if (sections != null) {
                    for (section in sections){
                        // Keys are compared without case, and the scan stops at the first match;
                        // the scroll position is then read from the map using the row's own first
                        // character.
                        if (section.key.uppercase(Locale.ROOT) == letter.uppercase(Locale.ROOT)){
                            val indexMap = fragment.manageFamilyMemberViewModel.indexes
                            val i = indexMap?.get(table[index][0])!!
                            fragment.viewDataBinding.contactListView.getLayoutManager()?.scrollToPosition(i)
                            break
                        }
                    }
                }
                // Returning true for down and move keeps the gesture coming to this listener, so
                // dragging along the index keeps scrolling; other actions, such as up, return
                // false.
                return event.action == MotionEvent.ACTION_MOVE || event.action == MotionEvent.ACTION_DOWN
            }
        }

    }
}
