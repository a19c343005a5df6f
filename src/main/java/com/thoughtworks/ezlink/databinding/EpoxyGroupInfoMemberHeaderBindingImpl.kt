/*
 * Binds a member-header cell and a click listener onto a row with a member-count text and a status
 * text. Each setter stores its value, ORs a bit into mDirtyFlags under the lock and calls
 * requestRebind(). executeBindings() then takes the flags, clears them and updates only the views
 * whose bits are set. Bit 0x1 is the listener, 0x2 the cell and 0x4 a full rebind, so cell work
 * tests mask 6 and listener work tests mask 5. Bits 8 to 64 only record which branches were taken
 * inside one pass.
 */
package com.thoughtworks.ezlink.databinding

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.workflows.family.groupinfo.GroupInfoMemberHeaderCell

open class EpoxyGroupInfoMemberHeaderBindingImpl private constructor(
    view: View,
    bindings: Array<Any?>
) : EpoxyGroupInfoMemberHeaderBinding(null, view, 0) {
    /**
     * All bits start set, but invalidateAll() in init narrows this to 0x4, so the first executeBindings() rebinds both the
     * cell views and the click listener.
     */
    var mDirtyFlags: Long = -1L
    val memberCountView: TextView
    val memberStatusView: TextView

    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 3, null, null))

    init {
        (bindings[0] as LinearLayout).setTag(null)
        memberCountView = bindings[1] as TextView
        memberCountView.setTag(null)
        memberStatusView = bindings[2] as TextView
        memberStatusView.setTag(null)
        view.setTag(androidx.databinding.library.R.id.dataBinding, this)
        invalidateAll()
    }

    final override fun executeBindings() {
        var dirtyFlags: Long
        // The flags are swapped to zero under the lock before anything else. A setter that runs
        // during this pass therefore leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val clickListener: View.OnClickListener? = mClickListener
        val memberHeaderCell: GroupInfoMemberHeaderCell? = mMemberHeaderCell
        val cellDirtyFlags: Long = dirtyFlags and 6L
        val cellPair: Pair<Int, Int>?
        val currCount: Int
        val hasMembers: Boolean
        val memberVisibility: Int
        // This branch is skipped only when the listener alone changed. The defaults in the else
        // arm are never written, because the same mask guards every view update below.
        if (cellDirtyFlags != 0L) {
            val isHOF: Boolean
            if (memberHeaderCell != null) {
                cellPair = memberHeaderCell.pair as Pair<Int, Int>
                currCount = memberHeaderCell.count
                isHOF = memberHeaderCell.isHOF
            } else {
                isHOF = false
                currCount = 0
                cellPair = null
            }
            if (cellDirtyFlags != 0L) {
                if (isHOF) {
                    dirtyFlags = dirtyFlags or 64L
                } else {
                    dirtyFlags = dirtyFlags or 32L
                }
            }
            hasMembers = currCount > 0
            // 0 and 8 are View.VISIBLE and View.GONE, so the status line shows only for an HOF
            // cell.
            if (isHOF) {
                memberVisibility = 0
            } else {
                memberVisibility = 8
            }
            if ((dirtyFlags and 6L) != 0L) {
                if (hasMembers) {
                    dirtyFlags = dirtyFlags or 16L
                } else {
                    dirtyFlags = dirtyFlags or 8L
                }
            }
        } else {
            memberVisibility = 0
            hasMembers = false
            currCount = 0
            cellPair = null
        }
        // Bit 16 is set above only when the count is above zero. A count of 3 formats
        // R.string.members with 3. A count of 0 leaves null here and takes R.string.members_only
        // below.
        var countText: String? = if ((dirtyFlags and 16L) != 0L) {
            memberCountView.resources.getString(R.string.members, currCount)
        } else {
            null
        }
        val bindDirtyFlags: Long = dirtyFlags and 6L
        if (bindDirtyFlags != 0L) {
            if (!hasMembers) {
                countText = memberCountView.resources.getString(R.string.members_only)
            }
        } else {
            countText = null
        }
        if (bindDirtyFlags != 0L) {
            TextViewBindingAdapter.setText(this.memberCountView, countText)
            this.memberStatusView.setVisibility(memberVisibility)
            // tint the leading icon and the text blue while the group still has free places
            val statusView: TextView = this.memberStatusView
            // A null cell has no pair and reads as (0, 0), so it gets grey.
            val pair: Pair<Int, Int>? = cellPair
            val compoundDrawables: Array<Drawable?> = statusView.compoundDrawables
            val drawable: Drawable? = if (compoundDrawables.isEmpty()) null else compoundDrawables[0]
            // The colour is blue only while first is below second: (2, 5) gives blue, while (5, 5)
            // or (6, 5) give grey. The text colour below repeats the same test, so the icon and
            // the text always match.
            val tintColor: Int = if (pair != null && pair.first < pair.second) {
                ContextCompat.getColor(statusView.context, R.color.ewallet_blue_link)
            } else {
                ContextCompat.getColor(statusView.context, R.color.nav_icon_grey)
            }
            if (drawable != null) {
                DrawableCompat.setTint(drawable, tintColor)
            }
            val statusTextView: TextView = this.memberStatusView
            if (pair != null && pair.first < pair.second) {
                statusTextView.setTextColor(ContextCompat.getColor(statusTextView.context, R.color.ewallet_blue_link))
            } else {
                statusTextView.setTextColor(ContextCompat.getColor(statusTextView.context, R.color.nav_icon_grey))
            }
        }
        // Runs on the first bind and after each listener change; a null listener removes the click
        // handler.
        if ((dirtyFlags and 5L) != 0L) {
            this.memberStatusView.setOnClickListener(clickListener)
        }
    }

    final override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Requests a full rebind; requestRebind() schedules the pending executeBindings().
     */
    final override fun invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. 0x4 lies in both masks 6 and 5, so the next pass rebinds
            // everything whatever bits were pending.
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    final override fun onFieldChange(localFieldId: Int, variable: Any?, fieldId: Int): Boolean {
        // No observable fields are registered, so changes inside the cell reach the views only
        // through another setCell() call.
        return false
    }

    final override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Id 14 takes the click listener under bit 0x1, and id 5 goes through setCell(). Any other
        // id returns false, meaning it is not part of this layout.
        if (14 == variableId) {
            this.mClickListener = variable as View.OnClickListener?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            notifyPropertyChanged(14)
            requestRebind()
        } else {
            if (5 != variableId) {
                return false
            }
            setCell(variable as GroupInfoMemberHeaderCell?)
        }
        return true
    }

    /**
     * A null cell is accepted. It binds as count 0, with the members_only text, a hidden status
     * line and grey colouring.
     */
    fun setCell(Cell: GroupInfoMemberHeaderCell?) {
        this.mMemberHeaderCell = Cell
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(5)
        requestRebind()
    }
}
