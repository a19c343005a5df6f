/*
 * Binds a GroupNameCell and a click listener onto a row holding the group name text, and adds a
 * small tinted arrow at its end when the name may be changed. The cell sets bit 0x1, the listener
 * setter sets bit 0x2, and invalidateAll sets bit 0x4. executeBindings clears these bits under the
 * lock. It then reapplies the listener on mask 0x6, and the text and arrow on mask 0x5.
 */
package com.thoughtworks.ezlink.databinding

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.ViewDataBinding
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.workflows.family.groupinfo.GroupNameCell

open class EpoxyGroupInfoGroupNameBindingImpl : EpoxyGroupInfoGroupNameBinding {

    var dirtyFlags: Long = -1

    /**
     * viewIndexes puts the text_group_name view at slot 2 of the three-slot array, while slot 1
     * holds the text passed to the base class.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 3, null, viewIndexes)) {
        invalidateAll()
    }

    private constructor(view: View, bindings: Array<Any?>) : super(null, view, bindings[1] as TextView) {
        (bindings[0] as LinearLayout).apply {
            this.tag = null
        }
        this@EpoxyGroupInfoGroupNameBindingImpl.groupNameText.apply {
            this.tag = null
        }
        view.setTag(androidx.databinding.library.R.id.dataBinding, this)
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 4
        }
        this.requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, any: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when {
            5 == variableId -> {
                this.groupNameCell = variable as GroupNameCell?
                synchronized(this) {
                    dirtyFlags = dirtyFlags or (0x1L)
                }
                notifyPropertyChanged(5)
                this.requestRebind()
            }
            17 == variableId -> {
                this.setNameClickListener(variable as View.OnClickListener?)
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
        val groupNameCell = this.groupNameCell
        val clickEvent = this.clickListener
        var rightDrawable: Drawable? = null

        // The listener changed or a full refresh is pending.
        if ((flags and 0x6) != 0L) {
            groupNameText.setOnClickListener(clickEvent)
        }
        // The cell changed or a full refresh is pending. The !! needs groupNameCell to be set
        // whenever this mask matches.
        if ((flags and 0x5L) != 0L) {
            this.groupNameText.text = groupNameCell!!.name

            // The cast below needs the resource to load as a BitmapDrawable. It is scaled to 48 by
            // 48 pixels regardless of screen density, then tinted nav_icon_grey.
            if (groupNameCell.isAllowChange) {
                rightDrawable = ContextCompat.getDrawable(groupNameText.context, R.drawable.resource_images_arrow_right)
                if (rightDrawable != null) {
                    val originalBitmap = (rightDrawable as BitmapDrawable).bitmap
                    val scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, 48, 48, true)
                    val scaledDrawable = BitmapDrawable(groupNameText.resources, scaledBitmap)
                    DrawableCompat.setTint(scaledDrawable, ContextCompat.getColor(groupNameText.context, R.color.nav_icon_grey))
                    rightDrawable = scaledDrawable
                }
            }
            // The end drawable is set on every pass, so a row rebound with isAllowChange false
            // loses any arrow left from an earlier cell.
            this.groupNameText.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                rightDrawable,
                null
            )
        }
    }

    /**
     * Sets bit 0x2, which only the 0x6 mask reads, so the text and drawable are not recomputed for
     * a listener change.
     */
    fun setNameClickListener(clickEvent: View.OnClickListener?) {
        this.clickListener = clickEvent
        synchronized(this) {
            dirtyFlags = dirtyFlags or (0x2L)
        }
        notifyPropertyChanged(17)
        this.requestRebind()
    }

    companion object {
        val viewIndexes = SparseIntArray().apply {
            put(R.id.text_group_name, 2)
        }
    }

}
