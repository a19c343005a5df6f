/*
 * Binds a GroupInfoMemberCell and a click listener onto a group member row. The row has an avatar
 * with a coloured background and initials, a display name, the number as a subtitle, a status text
 * and status-driven icons. The listener sets bit 0x1 (id 19), setMemberCell sets bit 0x2 (id 5),
 * and invalidateAll sets bit 0x4. executeBindings takes and clears the bits under the lock. On
 * mask 0x6 it derives every display value from the cell in one pass and then writes them to the
 * views; on mask 0x5 it binds the listener on the row.
 */
package com.thoughtworks.ezlink.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.library.R
import com.facebook.drawee.view.SimpleDraweeView
import com.thoughtworks.ezlink.utils.StringUtils
import com.thoughtworks.ezlink.workflows.family.groupinfo.GroupInfoMemberCell
import com.thoughtworks.ezlink.workflows.family.managemember.DataBindingAdapters
import com.thoughtworks.ezlink.workflows.family.managemember.ResponseStatus
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.PageMode
import java.util.Locale

open class EpoxyGroupInfoMemberBindingImpl : EpoxyGroupInfoMemberBinding {

    var dirtyFlags: Long = -1
    /**
     * These are views the base class does not expose; the constructor fills them from slots 0, 1
     * and 4 to 7 of the bindings array.
     */
    val rootLayout: FrameLayout
    val memberLayout: LinearLayout
    val avatarView2: SimpleDraweeView
    val avatarView3: AppCompatTextView
    val avatarView4: TextView
    val subTitleView: TextView

    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 10, null, null)) {
        invalidateAll()
    }

    /**
     * The ten-slot array has no id lookups: slot 9 is avatarView, 3 is container, 2 is avatarImage
     * and 8 is nameText, all passed to the base class.
     */
    private constructor(view: View, bindings: Array<Any?>) : super(null, view, bindings[9] as ImageView, bindings[3] as androidx.constraintlayout.widget.ConstraintLayout, bindings[2] as com.facebook.drawee.view.SimpleDraweeView, bindings[8] as TextView) {
        this.avatarView.apply { tag = null }
        this.container.apply { tag = null }
        this.avatarImage.apply { tag = null }

        rootLayout = bindings[0] as FrameLayout
        rootLayout.apply { tag = null }
        memberLayout = bindings[1] as LinearLayout
        memberLayout.apply { tag = null }
        avatarView2 = bindings[4] as com.facebook.drawee.view.SimpleDraweeView
        avatarView2.apply { tag = null }
        avatarView3 = bindings[5] as androidx.appcompat.widget.AppCompatTextView
        avatarView3.apply { tag = null }
        avatarView4 = bindings[6] as TextView
        avatarView4.apply { tag = null }
        subTitleView = bindings[7] as TextView
        subTitleView.apply { tag = null }

        this.nameText.apply { tag = null }

        view.setTag(R.id.dataBinding, this)
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    /**
     * 0x4 matches both the data mask 0x6 and the listener mask 0x5, so everything is rebound.
     */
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
            19 == variableId -> {
                this.clickListener = variable as View.OnClickListener?
                synchronized(this) {
                    dirtyFlags = dirtyFlags or (0x1L)
                }
                notifyPropertyChanged(19)
                this.requestRebind()
            }
            5 == variableId -> {
                this.setMemberCell(variable as GroupInfoMemberCell?)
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
        val memberCell = this.memberCell

        var isHof = false
        var hasName = false
        var hasAvatarView = false
        var avatarViewVisibility = View.GONE
        var nameTextVisibility = View.GONE
        var subTitleVisibility = View.GONE
        var initials: String? = null
        var nameValue: String? = null
        var status: String? = null
        var statusValue: String? = null
        var numberValue: String? = null
        var index = 0

        // When memberCell is null, every display value keeps its default: all three visibilities
        // GONE, all texts null and index 0.
        val dataFlags = flags and 0x6L
        if (dataFlags != 0L) {
            var name: String? = null
            if (memberCell != null) {
                // Pending means the lowercased status differs from ACCEPTED.status; orEmpty turns
                // a null status into an empty string before the comparison.
                val isEzCardStatusPending = memberCell.status.orEmpty().lowercase(Locale.ROOT) != ResponseStatus.ACCEPTED.status

                // isHof drives the status text, which is shown only for a member not yet accepted
                // while the page is in HOF mode.
                isHof = isEzCardStatusPending && memberCell.pageMode == PageMode.HOF

                hasName = !memberCell.name.isNullOrBlank()

                val isYourself = memberCell.isYourself

                // The avatarView image shows on the viewer's own row, and on any row in HOF mode.
                hasAvatarView = isYourself || memberCell.pageMode == PageMode.HOF

                // A null or blank name falls back to the number. On the viewer's own row, a
                // 20-character name becomes its first 16 characters followed by "... (Me)", while
                // a 16-character name keeps all 16 and gains " (Me)".
                nameValue = if (!memberCell.name.isNullOrBlank()) {
                    var formattedName = memberCell.name.orEmpty()
                    if (isYourself) {
                        // Long names are cut to 16 characters before the "(Me)" suffix
                        formattedName = if (formattedName.length > 16) {
                            formattedName.substring(0, 16) + "... (Me)"
                        } else {
                            formattedName + " (Me)"
                        }
                    }
                    formattedName
                } else {
                    memberCell.number
                }

                status = memberCell.status
                // NO_TALRITIX_ACCOUNT shows the no_ezl string; any other status is shown lowercased.
                statusValue = if (memberCell.status.orEmpty().lowercase(Locale.ROOT) == ResponseStatus.NO_TALRITIX_ACCOUNT.status) {
                    nameText.context.getString(com.thoughtworks.ezlink.R.string.no_ezl)
                } else {
                    memberCell.status.orEmpty().lowercase(Locale.ROOT)
                }
                numberValue = memberCell.number
                // The raw name, not the formatted one, feeds getInitials below, so the (Me) suffix
                // and the number fallback never reach the initials.
                name = memberCell.name

                index = memberCell.index
            }

            nameTextVisibility = if (isHof) View.VISIBLE else View.GONE
            subTitleVisibility = if (hasName) View.VISIBLE else View.GONE
            avatarViewVisibility = if (hasAvatarView) View.VISIBLE else View.GONE
            initials = StringUtils.getInitials(name)
        }

        if ((flags and 0x6) != 0L) {
            this.avatarView.visibility = avatarViewVisibility
            // The adapter decides the container's visibility from the raw status, which is not
            // lowercased here.
            DataBindingAdapters.setVisibilityForStatus(this.container, status)
            // Here status is lowercased with Locale.ROOT, as in the pending check, so ACCEPTED in
            // any letter case hides the image.
            avatarImage.visibility = if (status.orEmpty().lowercase(Locale.ROOT) == ResponseStatus.ACCEPTED.status) View.GONE else View.VISIBLE
            // The eight backgrounds are indexed by memberCell.index, which must be 0 to 7. For
            // example, index 3 picks family_member_avatar_bg_color_4, and a null cell uses index
            // 0.
            val backgroundColors = intArrayOf(
                com.thoughtworks.ezlink.R.drawable.family_member_avatar_bg_color_1,
                com.thoughtworks.ezlink.R.drawable.family_member_avatar_bg_color_2,
                com.thoughtworks.ezlink.R.drawable.family_member_avatar_bg_color_3,
                com.thoughtworks.ezlink.R.drawable.family_member_avatar_bg_color_4,
                com.thoughtworks.ezlink.R.drawable.family_member_avatar_bg_color_5,
                com.thoughtworks.ezlink.R.drawable.family_member_avatar_bg_color_6,
                com.thoughtworks.ezlink.R.drawable.family_member_avatar_bg_color_7,
                com.thoughtworks.ezlink.R.drawable.family_member_avatar_bg_color_8)

            val drawable = ContextCompat.getDrawable(this.avatarView2.context, backgroundColors[index])
            avatarView2.background = drawable
            // avatarView3 shows the initials over the coloured background, and avatarView4 shows
            // the display name built above.
            TextViewBindingAdapter.setText(this.avatarView3, initials)
            TextViewBindingAdapter.setText(this.avatarView4, nameValue)
            subTitleView.visibility = subTitleVisibility
            TextViewBindingAdapter.setText(subTitleView, numberValue)
            // nameText receives the status text, not the member's name, and is visible only when
            // isHof is true.
            TextViewBindingAdapter.setText(nameText, statusValue)
            this.nameText.visibility = nameTextVisibility
        }
        // The listener changed or a full refresh is pending; the whole member row is the click
        // target.
        if ((flags and 0x5L) != 0L) {
            this.memberLayout.setOnClickListener(clickEvent)
        }
    }

    /**
     * Sets bit 0x2 so the next pass recomputes every display value, and notifies property id 5.
     */
    fun setMemberCell(memberCell: GroupInfoMemberCell?) {
        this.memberCell = memberCell
        synchronized(this) {
            dirtyFlags = dirtyFlags or (0x2L)
        }
        notifyPropertyChanged(5)
        this.requestRebind()
    }

}
