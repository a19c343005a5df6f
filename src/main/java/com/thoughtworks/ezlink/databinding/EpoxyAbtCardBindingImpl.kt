/*
 * Binds one card cell to its views. AbtCardCell supplies the label, label color, icon, status,
 * card number and active state, and a separate View.OnClickListener is attached to the card view.
 * setVariable and setClickListener store values and mark bits in mDirtyFlags. executeBindings then
 * snapshots and clears those bits and updates only the content group or the listener, depending on
 * which bits are set. Nothing is observed through onFieldChange, so changes inside an
 * already-bound cell show only after the cell is set again or the binding is invalidated.
 */
package com.thoughtworks.ezlink.databinding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.utils.CanUtils
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.AbtCardCell

class EpoxyAbtCardBindingImpl private constructor(root: View, `bindings`: Array<Any?>) : EpoxyAbtCardBinding(
  null, root, bindings[2] as ConstraintLayout, bindings[3] as TextView, bindings[6] as TextView,
  bindings[4] as ImageView, bindings[5] as TextView, bindings[1] as CardView
) {
  /**
   * Bits: 0x1 cell, 0x2 click listener, 0x4 full invalidation. Starting at -1 sets all of them, so
   * the first pass binds everything.
   */
  private var mDirtyFlags = -0x1L
  private val mboundView01: FrameLayout

  init {
    this.cardContent.setTag(null)
    this.labelText.setTag(null)
    this.valueText.setTag(null)
    this.iconImage.setTag(null)
    this.statusText.setTag(null)
    this.cardView.setTag(null)
    mboundView01 = bindings[0] as FrameLayout
    mboundView01.setTag(null)
    root.setTag(androidx.databinding.library.R.id.dataBinding, this)
    invalidateAll()
  }

  /**
   * Twelve slots: 0 to 6 hold the views this class keeps, and sViewsWithIds places the id-only
   * views in slots 7 to 11.
   */
  constructor(root: View) : this(root, ViewDataBinding.mapBindings(null, root, 12, null, sViewsWithIds))

  /**
   * Sets only 0x4, which both the content mask 0x5 and the listener mask 0x6 include.
   */
  public override fun invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L
    }
    requestRebind()
  }

  public override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      if (mDirtyFlags != 0L) return true
      return false
    }
  }

  protected override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
    return false
  }

  public override fun setVariable(variableId: Int, variable: Any?): Boolean {
    var variableSet = true
    when(variableId) {
      // The cell has no separate setter; it is stored and flagged right here.
      5 -> {
        this.mCell = variable as AbtCardCell?
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(5)
        super.requestRebind()
      }
      12 -> {
        setClickListener(variable as View.OnClickListener?)
      }
      else -> {
        variableSet = false
      }
    }
    return variableSet
  }

  public fun setClickListener(clickListener: View.OnClickListener?) {
    this.mClickListener = clickListener
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x2L
    }
    notifyPropertyChanged(12)
    super.requestRebind()
  }

  protected override fun executeBindings() {
    var mDirtyFlagsLocal = 0L
    synchronized(this) {
      // Snapshot-and-clear under the lock keeps any change made during this pass for the next one.
      mDirtyFlagsLocal = mDirtyFlags
      mDirtyFlags = 0x0L
    }
    val cell: AbtCardCell? = mCell
    val clickListener: View.OnClickListener? = mClickListener
    var cellCan: String? = null
    var cardBackground: Drawable? = null
    var cellStatus: String? = null
    var cellLabel: String? = null
    var iconVisibility: Int = 0
    var cellIconRes: Int = 0
    var cellFormatCardNumber: String? = null
    var labelColor: Int = 0
    // Bits 0x1 (cell) and 0x4 (invalidate all) drive the card content.
    val longJavaLangObjectNullCellFormatCardNumberCell: Long = mDirtyFlagsLocal and 0x5L
    if (longJavaLangObjectNullCellFormatCardNumberCell != 0L) {
      var cellLabelColorRes: Int = 0
      var cellIsActive: Boolean = false
      var backgroundRes: Int = 0
      // A null cell leaves every value at its default: no background, label color 0, icon resource
      // 0, icon GONE, and a card number formatted from null.
      if (cell != null) {
        cellIconRes = cell.iconRes
        cellStatus = cell.status
        cellLabel = cell.label
        cellLabelColorRes = cell.labelColorRes
        cellIsActive = cell.isActive
        cellCan = cell.can
        backgroundRes = R.drawable.abt_card_bg_wrapped
      }
      if (longJavaLangObjectNullCellFormatCardNumberCell != 0L) {
        if (cellIsActive) {
          mDirtyFlagsLocal = mDirtyFlagsLocal or 0x10L
        }
        else {
          mDirtyFlagsLocal = mDirtyFlagsLocal or 0x8L
        }
      }
      // A zero resource means no color was given; the label color is then the int 0, which as an
      // ARGB value is fully transparent.
      labelColor = if (cellLabelColorRes != 0) ContextCompat.getColor(root.context, cellLabelColorRes) else 0
      // The wrapped background applies to every non-null cell; with no cell the background is
      // removed.
      cardBackground = if (backgroundRes != 0) ContextCompat.getDrawable(root.context, backgroundRes) else null
      if (cellIsActive) {
        iconVisibility = View.VISIBLE
      }
      else {
        iconVisibility = View.GONE
      }
      cellFormatCardNumber = CanUtils.formatCardNumber(cellCan)
    }
    // 0x6 means a listener change or a full invalidation. For example, a setClickListener call
    // alone sets 0x2 and re-attaches only the listener, leaving the content untouched.
    val clickListenerDirtyFlags: Long = mDirtyFlagsLocal and 0x6L
    if ((mDirtyFlagsLocal and 0x5L) != 0L) {
      this.cardContent.setBackground(cardBackground)
      TextViewBindingAdapter.setText(this.labelText, cellLabel)
      this.labelText.setTextColor(labelColor)
      TextViewBindingAdapter.setText(this.valueText, cellFormatCardNumber)
      this.iconImage.setImageResource(cellIconRes)
      this.iconImage.visibility = iconVisibility
      TextViewBindingAdapter.setText(this.statusText, cellStatus)
    }
    if (clickListenerDirtyFlags != 0L) {
      this.cardView.setOnClickListener(clickListener)
    }
  }

  companion object {
    /**
     * Assigns slots 7 to 11 to views that mapBindings finds by id.
     */
    private val sViewsWithIds: SparseIntArray = SparseIntArray()

    init {
      sViewsWithIds.put(R.id.barrier, 7)
      sViewsWithIds.put(R.id.logo, 8)
      sViewsWithIds.put(R.id.balance_label, 9)
      sViewsWithIds.put(R.id.hint, 10)
      sViewsWithIds.put(R.id.can_label, 11)
    }
  }
}
