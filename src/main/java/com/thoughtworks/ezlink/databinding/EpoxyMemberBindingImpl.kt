/*
 * Binds a family member cell and a click listener onto a card. It sets an initials label, a
 * name-or-number line, a card count, a status text and an avatar background. Setters store the
 * value, OR a bit into mDirtyFlags (0x1 cell, 0x2 listener) and request a rebind. 0x4 marks the
 * initial or full rebind, so cell work tests mask 0x5 and the listener tests mask 0x6. While
 * executeBindings() runs it records local bits: 0x20 or 0x40 for a present or empty name, and 0x8
 * or 0x10 for present or empty initials. These decide whether the mobile number is read at all.
 * The avatar background is picked from a pool tracked in DataBindingAdapters.items, and only when
 * 0x4 is set.
 */
package com.thoughtworks.ezlink.databinding

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter

import com.facebook.drawee.view.SimpleDraweeView
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.utils.StringUtils
import com.thoughtworks.ezlink.workflows.family.managemember.DataBindingAdapters
import com.thoughtworks.ezlink.workflows.family.managemember.ResponseStatus
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.MemberCell

import java.util.Random

open class EpoxyMemberBindingImpl private constructor(
    view: View,
    bindings: Array<Any?>
) : EpoxyMemberBinding(
    null,
    view,
    bindings[3] as ConstraintLayout,
    bindings[2] as SimpleDraweeView,
    bindings[8] as TextView,
    bindings[7] as TextView
) {
    /**
     * All bits start set until invalidateAll() in init narrows this to 0x4, the initial-bind bit.
     */
    var mDirtyFlags: Long = -1L
    val mboundView0: FrameLayout
    val cardView: CardView
    val avatarView: SimpleDraweeView
    val nameView: AppCompatTextView
    val mobileView: TextView

    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 9, null, null))

    init {
        this.layout.setTag(null)
        this.statusImage.setTag(null)
        mboundView0 = bindings[0] as FrameLayout
        mboundView0.setTag(null)
        cardView = bindings[1] as CardView
        cardView.setTag(null)
        avatarView = bindings[4] as SimpleDraweeView
        avatarView.setTag(null)
        nameView = bindings[5] as AppCompatTextView
        nameView.setTag(null)
        mobileView = bindings[6] as TextView
        mobileView.setTag(null)
        this.titleText.setTag(null)
        this.subtitleText.setTag(null)
        view.setTag(androidx.databinding.library.R.id.dataBinding, this)
        invalidateAll()
    }

    final override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val cell: MemberCell? = mCell
        val clickListener: View.OnClickListener? = mClickListener
        val cellDirtyFlags: Long = dirtyFlags and 0x5L
        val status: String?
        val name: String?
        val initials: String?
        val isTextEmpty: Boolean
        val isHeaderTextEmpty: Boolean
        val numberString: String?
        if (cellDirtyFlags != 0L) {
            val numberOfCards: Int
            if (cell != null) {
                status = cell.status
                name = cell.name
                numberOfCards = cell.numberOfCards
            } else {
                numberOfCards = 0
                status = null
                name = null
            }
            initials = StringUtils.getInitials(name)
            titleText.resources.getQuantityString(R.plurals.number_of_cards, numberOfCards, numberOfCards)
            // getQuantityString picks the plural form from numberOfCards and also passes it as the
            // format argument. In English, 1 selects the "one" form and 3 the "other" form.
            val cardsText: String = titleText.resources.getQuantityString(
                R.plurals.number_of_cards, numberOfCards,
                numberOfCards
            )
            // A null name, as from a null cell, counts as empty whenever bit 0x1 or 0x4 is set.
            isTextEmpty = name.isNullOrEmpty()
            if (cellDirtyFlags != 0L) {
                if (isTextEmpty) {
                    dirtyFlags = dirtyFlags or 0x40L
                } else {
                    dirtyFlags = dirtyFlags or 0x20L
                }
            }
            // A null initials value counts as present. It is shown as is and does not trigger the
            // mobile-number fallback.
            isHeaderTextEmpty = if (initials != null) initials.isEmpty() else false
            if ((dirtyFlags and 0x5L) != 0L) {
                if (isHeaderTextEmpty) {
                    dirtyFlags = dirtyFlags or 0x10L
                } else {
                    dirtyFlags = dirtyFlags or 0x8L
                }
            }
            String.format(cardsText)
            numberString = String.format(cardsText)
        } else {
            isTextEmpty = false
            isHeaderTextEmpty = false
            numberString = null
            status = null
            name = null
            initials = null
        }
        val listenerDirtyFlags: Long = dirtyFlags and 0x6L
        var mobileNo: String?
        val mobileInitial: String?
        if ((dirtyFlags and 0x50L) != 0L) {
            if (cell != null) {
                mobileNo = cell.mobileNo
            } else {
                mobileNo = null
            }
            if ((dirtyFlags and 0x10L) != 0L) {
                // Takes the first character of the number, e.g. "91234567" gives "9", for the
                // avatar label.
                mobileInitial = (if (mobileNo != null) mobileNo[0] else '\u0000').toString()
            } else {
                mobileInitial = null
            }
        } else {
            mobileNo = null
            mobileInitial = null
        }
        val textDirtyFlags: Long = dirtyFlags and 0x5L
        val avatarText: String?
        if (textDirtyFlags != 0L) {
            // fall back to the first digit of the mobile number when the name has no initials
            avatarText = if (isHeaderTextEmpty) mobileInitial else initials
            // mobileView shows the name when it is non-empty. It falls back to the number read
            // above only for an empty or null name, e.g. name "" with mobile "91234567" shows
            // "91234567".
            if (!isTextEmpty) {
                mobileNo = name
            }
        } else {
            mobileNo = null
            avatarText = null
        }
        if (textDirtyFlags != 0L) {
            DataBindingAdapters.setVisibilityForStatus(this.layout, status)
            val acceptedStatus: ResponseStatus = ResponseStatus.ACCEPTED
            // Status is compared with the status of ResponseStatus.ACCEPTED. An accepted member
            // shows the card count in titleText. Any other status shows statusImage and the status
            // text in subtitleText instead, so exactly one of titleText and subtitleText is
            // visible.
            this.statusImage.setVisibility(if (status != acceptedStatus.status) 0 else 8)
            // nameView receives the initials text, not the name; the name or number goes to
            // mobileView.
            TextViewBindingAdapter.setText(this.nameView, avatarText)
            TextViewBindingAdapter.setText(this.mobileView, mobileNo)
            this.titleText.setVisibility(if (status == acceptedStatus.status) 0 else 8)
            TextViewBindingAdapter.setText(this.titleText, numberString)
            TextViewBindingAdapter.setText(this.subtitleText, status)
            this.subtitleText.setVisibility(if (status != acceptedStatus.status) 0 else 8)
        }
        if (listenerDirtyFlags != 0L) {
            // Set on the first bind and after each setClickListener(); a null listener removes the
            // card's click handler.
            this.cardView.setOnClickListener(clickListener)
        }
        // The background is chosen only on the initial bind or after invalidateAll(), never when the cell
        // changes.
        if ((dirtyFlags and 0x4L) != 0L) {
            val view: View = avatarView
            AppCompatResources.getDrawable(view.context, R.drawable.color_circle)
            val context: Context = view.context
            val backgrounds: IntArray = intArrayOf(
                R.drawable.family_member_avatar_bg_color_1,
                R.drawable.family_member_avatar_bg_color_2,
                R.drawable.family_member_avatar_bg_color_3,
                R.drawable.family_member_avatar_bg_color_4,
                R.drawable.family_member_avatar_bg_color_5,
                R.drawable.family_member_avatar_bg_color_6,
                R.drawable.family_member_avatar_bg_color_7,
                R.drawable.family_member_avatar_bg_color_8
            )
            val rnd: Random = Random()
            // pick a background not used yet; once all are taken, use the first one
            var background: Int = 0
            while (true) {
                // items is reached through DataBindingAdapters rather than this binding. An index
                // taken by one member row is therefore skipped by rows bound after it. Nothing
                // here ever removes an index.
                val items = DataBindingAdapters.items
                if (items.size >= 8) {
                    background = backgrounds[0]
                    break
                }
                // Draws are retried until one is not in items. With items holding 2 and 5, a draw
                // of 5 repeats, while a draw of 0 is added and selects
                // family_member_avatar_bg_color_1.
                val index: Int = rnd.nextInt(8)
                if (!items.contains(index)) {
                    items.add(index)
                    background = backgrounds[index]
                    break
                }
            }
            view.setBackground(ContextCompat.getDrawable(context, background))
        }
    }

    final override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    final override fun invalidateAll() {
        synchronized(this) {
            // 0x4 lies in both masks 0x5 and 0x6 and also gates the background. Each full rebind
            // therefore picks a background again and takes another index from items.
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    final override fun onFieldChange(localFieldId: Int, variable: Any?, fieldId: Int): Boolean {
        // No observable fields are registered, so edits inside a MemberCell show only after the
        // cell is set again.
        return false
    }

    final override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Id 5 stores the cell under bit 0x1 directly, and id 19 goes through setClickListener().
        // Any other id returns false.
        if (5 == variableId) {
            this.mCell = variable as MemberCell?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            notifyPropertyChanged(5)
            requestRebind()
        } else {
            if (19 != variableId) {
                return false
            }
            setClickListener(variable as View.OnClickListener?)
        }
        return true
    }

    /**
     * The new listener is applied to cardView on the next pass through mask 0x6.
     */
    fun setClickListener(ClickListener: View.OnClickListener?) {
        this.mClickListener = ClickListener
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(19)
        requestRebind()
    }
}
