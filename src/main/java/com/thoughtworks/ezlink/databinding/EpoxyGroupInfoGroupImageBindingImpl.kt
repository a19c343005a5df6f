/*
 * Binds a GroupImageCell and one click listener onto a layout with a group image and a group name
 * text. The listener sets bit 0x1 in dirtyFlags, the cell sets bit 0x2, and invalidateAll sets
 * 0x4; each then requests a rebind. executeBindings clears the bits under the lock. It reapplies
 * the image and the text visibility on mask 0x6, and the listener on mask 0x5.
 */
package com.thoughtworks.ezlink.databinding

import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.databinding.library.R
import com.facebook.drawee.view.SimpleDraweeView
import com.thoughtworks.ezlink.workflows.family.groupinfo.GroupImageCell

open class EpoxyGroupInfoGroupImageBindingImpl : EpoxyGroupInfoGroupImageBinding {

    var dirtyFlags: Long = -1

    /**
     * The three-slot array holds 0 root, 1 image and 2 name text, and no view is looked up by id.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 3, null, null)) {
        invalidateAll()
    }

    private constructor(view: View, bindings: Array<Any?>) : super(null, view, bindings[1] as com.facebook.drawee.view.SimpleDraweeView, bindings[2] as TextView) {
        groupImage.apply { tag = null }
        (bindings[0] as LinearLayout).apply { tag = null }
        groupNameText.apply { tag = null }
        view.setTag(R.id.dataBinding, this)
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // 0x4 matches both masks, 0x6 and 0x5, so the next pass rebinds everything.
            dirtyFlags = 4
        }
        this.requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, any: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Id 16 sets the listener inline with bit 0x1, and id 5 goes through setGroupImageCell; any
     * other id returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when {
            16 == variableId -> {
                this.clickListener = variable as View.OnClickListener?
                synchronized(this) {
                    dirtyFlags = dirtyFlags or (0x1L)
                }
                notifyPropertyChanged(16)
                this.requestRebind()
            }
            5 == variableId -> {
                this.setGroupImageCell(variable as GroupImageCell?)
            }
            else -> {
                return false
            }
        }
        return true
    }

    override fun executeBindings() {
        val flags = synchronized(this) {
            val currentFlags = dirtyFlags
            dirtyFlags = 0L
            currentFlags
        }

        val clickEvent = this.clickListener
        val groupImageCell = this.groupImageCell
        var allowChange = false
        var textViewVisibility = View.VISIBLE

        // The cell changed or a full refresh is pending; a null cell leaves allowChange false.
        val dataFlags = flags and 0x6L
        if (dataFlags != 0L) {
            allowChange = groupImageCell?.isAllowChange ?: false
        }
        if (dataFlags != 0L) {
            // INVISIBLE rather than GONE hides the name text while it keeps its space in the
            // layout.
            textViewVisibility = if (allowChange) View.VISIBLE else View.INVISIBLE
        }

        if ((flags and 0x6) != 0L) {
            // A picked image takes precedence over the stored url; fall back to the default image
            val imageUri: Uri? = groupImageCell!!.uri
            if (imageUri != null) {
                groupImage.setImageURI(imageUri)
            } else if (!groupImageCell.groupImage.isBlank()) {
                groupImage.setImageURI(groupImageCell.groupImage)
            } else {
                groupImage.setImageResource(com.thoughtworks.ezlink.R.drawable.ic_family_group_profile_image)
            }
            groupNameText.visibility = textViewVisibility
        }
        // The listener changed or a full refresh is pending; a null listener clears the click
        // handler on the name text.
        if ((flags and 5) != 0L) {
            groupNameText.setOnClickListener(clickEvent)
        }
    }

    fun setGroupImageCell(groupImageCell: GroupImageCell?) {
        this.groupImageCell = groupImageCell
        synchronized(this) {
            dirtyFlags = dirtyFlags or (0x2L)
        }
        notifyPropertyChanged(5)
        this.requestRebind()
    }
}
