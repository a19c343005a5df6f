/*
 * Binds a FamilyGroupCell and two click listeners onto a family group card with an avatar, name,
 * member line, status link, header and expand arrow. Each setter stores its value, ORs one bit
 * into dirtyFlags, notifies its property id and requests a rebind. executeBindings later takes and
 * clears the bits under the lock and reapplies only the views whose bits are set. Bit 0x2 marks
 * the cell, 0x4 the arrow listener, 0x8 the header listener, and 0x10 the full refresh that
 * invalidateAll sets from the public constructor.
 */
package com.thoughtworks.ezlink.databinding

import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.utils.imagehelper.FrescoImageHelper
import com.thoughtworks.ezlink.utils.imagehelper.ImageHelper
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.FamilyGroupCell
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.PageMode

open class EpoxyFamilyGroupBindingImpl : EpoxyFamilyGroupBinding {

    var dirtyFlags: Long = -1
    val familyLayout: ConstraintLayout
    val arrowView: ImageView
    val headerLabel: TextView

    /**
     * mapBindings places the layout's views into a 10-slot array, using viewIndexes for the one
     * view found by id; invalidateAll then schedules the first full bind.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 10, null, viewIndexes)) {
        invalidateAll()
    }

    /**
     * Slots are fixed: 1 card, 7 avatar, 3, 4 and 5 the texts given to the base class, 0 root, 2
     * family layout, 6 arrow, 8 header. Tags are reset to null once mapBindings has read them.
     */
    private constructor(view: View, bindings: Array<Any?>) : super(null, view, bindings[1] as androidx.cardview.widget.CardView, bindings[7] as com.facebook.drawee.view.SimpleDraweeView, bindings[3] as TextView, bindings[4] as TextView, bindings[5] as TextView) {
        cardView.apply { tag = null }
        avatarImage.apply { tag = null }
        (bindings[0] as ConstraintLayout).apply { tag = null }
        familyLayout = bindings[2] as ConstraintLayout
        familyLayout.apply { tag = null }
        arrowView = bindings[6] as ImageView
        arrowView.apply { tag = null }
        headerLabel = bindings[8] as TextView
        headerLabel.apply { tag = null }
        nameText.apply { tag = null }
        memberCountText.apply { tag = null }
        statusText.apply { tag = null }
        view.setTag(androidx.databinding.library.R.id.dataBinding, this)
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // 0x10 matches all three masks in executeBindings (0x12, 0x14 and 0x18), so every view
            // is rebound.
            dirtyFlags = 16
        }
        this.requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, any: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Returns true for the four ids this layout accepts and false for any other. Id 5 sets the
     * cell inline with bit 0x2, and ids 15 and 18 go through the listener setters.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when {
            14 == variableId -> {
                // Accepted, but not bound in this layout
                variable as View.OnClickListener?
            }
            5 == variableId -> {
                this.familyGroupCell = variable as FamilyGroupCell?
                synchronized(this) {
                    dirtyFlags = dirtyFlags or (0x2L)
                }
                notifyPropertyChanged(5)
                this.requestRebind()
            }
            15 == variableId -> {
                this.setArrowClickListener(variable as View.OnClickListener?)
            }
            18 == variableId -> {
                this.setHeaderClickListener(variable as View.OnClickListener?)
            }
            else -> {
                return false
            }
        }
        return true
    }

    override fun executeBindings() {
        // Snapshot and clear happen in one locked step, so a setter that runs during the bind sets
        // its bit again for the next pass instead of having it wiped.
        val flags = synchronized(this) {
            val currentFlags = dirtyFlags
            dirtyFlags = 0L
            currentFlags
        }

        val familyGroupCell = this.familyGroupCell
        val clickEvent = primaryClickListener
        val secondaryClickEvent = secondaryClickListener
        var cardBottomMargin = 0f
        var avatarUrl: String? = null
        var bottomMargin = 0f
        var expand = false

        // The cell changed or a full refresh is pending; a null cell gives expand false and a null
        // url.
        val dataFlags = flags and 0x12L
        if (dataFlags != 0L) {
            expand = familyGroupCell?.isExpand ?: false
            avatarUrl = familyGroupCell?.imageUrl
        }
        if (dataFlags != 0L) {
            // getDimension returns pixels as a float, and toInt below truncates it. Expanded uses
            // dp_min_12 for both margins; collapsed uses dp_10 for the card and dp_5 for the
            // family layout.
            cardBottomMargin = if (expand) cardView.resources.getDimension(R.dimen.dp_min_12) else cardView.resources.getDimension(R.dimen.dp_10)
            bottomMargin = if (expand) familyLayout.resources.getDimension(R.dimen.dp_min_12) else familyLayout.resources.getDimension(R.dimen.dp_5)
        }

        if (dataFlags != 0L) {
            // These casts need the application context to be a TalriTixApplication and its helper
            // to be a FrescoImageHelper. A null url is passed as an empty string, with the profile
            // drawable as the fallback.
            val imageHelper: ImageHelper = (avatarImage.context.applicationContext as TalriTixApplication).appComponent.imageHelper()
            val uri = avatarUrl ?: ""
            (imageHelper as FrescoImageHelper).loadImage(avatarImage, uri, R.drawable.ic_family_group_profile_image)

            val cardLayoutParams = cardView.layoutParams as ViewGroup.MarginLayoutParams
            cardLayoutParams.bottomMargin = cardBottomMargin.toInt()
            // Assigning the params back, not only mutating them, makes the view lay itself out
            // again with the new margin.
            cardView.layoutParams = cardLayoutParams
            val familyLayoutParams = familyLayout.layoutParams as ViewGroup.MarginLayoutParams
            familyLayoutParams.bottomMargin = bottomMargin.toInt()
            familyLayout.layoutParams = familyLayoutParams
            arrowView.setImageDrawable(
                AppCompatResources.getDrawable(
                    arrowView.context,
                    if (familyGroupCell?.isExpand == true) R.drawable.ic_keyboard_arrow_up else R.drawable.ic_keyboard_arrow_down
                )
            )
            // From here on the cell is dereferenced with !!, so any pass reaching this block needs
            // a non-null familyGroupCell. HOF mode titles the header manage_group; other modes use
            // group_info.
            headerLabel.text = when (familyGroupCell!!.pageMode) {
                PageMode.HOF -> headerLabel.context.getString(R.string.manage_group)
                else -> headerLabel.context.getString(R.string.group_info)
            }
            TextViewBindingAdapter.setText(nameText, familyGroupCell.familyName)
            memberCountText.text = when (familyGroupCell.pageMode) {
                PageMode.HOF -> memberCountText.context.getString(R.string.me)
                else -> familyGroupCell.hof
            }
            // HOF mode reads view_members when isAddedMember is true and manage_members otherwise;
            // other modes read my_shared_cards.
            statusText.text = when (familyGroupCell.pageMode) {
                PageMode.HOF -> {
                    if (familyGroupCell.isAddedMember) {
                        statusText.context.getString(R.string.view_members)
                    } else {
                        statusText.context.getString(R.string.manage_members)
                    }
                }
                else -> statusText.context.getString(R.string.my_shared_cards)
            }
        }

        // The arrow listener changed or a full refresh is pending. The one listener goes on both
        // the arrow and the status text, so a null listener clears both.
        if (flags and 0x14 != 0L) {
            this.arrowView.setOnClickListener(clickEvent)
            this.statusText.setOnClickListener(clickEvent)
        }
        if (flags and 0x18L != 0L) {
            this.headerLabel.setOnClickListener(secondaryClickEvent)
        }
    }

    fun setArrowClickListener(clickListener: View.OnClickListener?) {
        this.primaryClickListener = clickListener
        synchronized(this) {
            dirtyFlags = dirtyFlags or (0x4L)
        }
        notifyPropertyChanged(15)
        this.requestRebind()
    }

    fun setHeaderClickListener(clickListener: View.OnClickListener?) {
        this.secondaryClickListener = clickListener
        synchronized(this) {
            dirtyFlags = dirtyFlags or (0x8L)
        }
        notifyPropertyChanged(18)
        this.requestRebind()
    }

    companion object {
        /**
         * Puts the view with R.id.text_head_of_family_label at slot 9 of the bindings array.
         */
        val viewIndexes = SparseIntArray().apply {
            put(R.id.text_head_of_family_label, 9)
        }
    }

}
