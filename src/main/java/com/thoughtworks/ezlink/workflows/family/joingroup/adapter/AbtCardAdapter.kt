/*
 * Shows CardEntity rows for choosing a card in the join-group flow. Every row inflates one layout
 * that holds two alternative faces, ABT and ABT CC. getItemViewType picks a face from the card
 * type and eligibility, and onBindViewHolder shows that face, hides the other, and fills in the
 * name, formatted balance and formatted CAN. When FeatureToggleUtils.isEnabled() is true, the face
 * is also styled by expiry, statusCategory and balanceStatus. Each row's checkbox takes its state
 * from entity.isChecked and gets a CardCheckListener built for that position and entity.
 */
package com.thoughtworks.ezlink.workflows.family.joingroup.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.alipay.iap.android.loglite.family2.CardCheckListener
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.FundUtils
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.utils.CanUtils
import com.thoughtworks.ezlink.utils.isAbtEligible
import com.thoughtworks.ezlink.utils.isCanEligible
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils

class AbtCardAdapter(
    val listener: OnCardSelectedListener,
    val displayMode: Int
) : RecyclerView.Adapter<AbtCardAdapter.BaseViewHolder>(),
    DefaultLifecycleObserver {

    /**
     * Every count and bind reads this list by position. Reassigning it does not refresh the
     * RecyclerView by itself; the adapter has to be notified separately.
     */
    internal var cards: List<CardEntity> = listOf()

    interface OnCardSelectedListener {
        fun onCardSelected(card: CardEntity)
        fun onSelectionCleared()
    }

    override fun getItemCount(): Int {
        return cards.size
    }

    // 0 shows the ABT layout, 1 the ABT CC layout, -1 neither
    override fun getItemViewType(position: Int): Int {
        // The order decides overlaps. A card of type "ABT" that is not CAN-eligible gets 0 even if
        // isAbtEligible is true. An "ABT" card that is CAN-eligible and ABT-eligible gets 1.
        return if ("ABT" == cards[position].type && !cards[position].isCanEligible()) {
            0
        } else if (cards[position].isAbtEligible()) {
            1
        } else {
            -1
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val entity = cards[position]
        // This recomputes the type from the current list rather than reading holder.itemViewType;
        // both come from this same function.
        val viewType = getItemViewType(position)
        // Every holder has both faces because every view type inflates the same layout. Holders
        // are recycled across types, so each branch below sets both visibilities explicitly.
        val abtLayout: View = holder.abtLayout
        val abtCCLayout: View = holder.abtCcLayout
        when (viewType) {
            0 -> {
                abtLayout.visibility = View.VISIBLE
                abtCCLayout.visibility = View.GONE
                val canNo = abtLayout.findViewById<TextView>(R.id.can)
                val balance = abtLayout.findViewById<TextView>(R.id.balance)
                val cardName = abtLayout.findViewById<TextView>(R.id.card_name)
                val cardLabel =
                    abtLayout.findViewById<ImageView>(R.id.card_label)
                val logo: ImageView = abtLayout.findViewById(R.id.logo)
                val abtCardLayout: View = abtLayout.findViewById(R.id.abt_card_layout)
                // All status styling depends on the toggle. When it is off, the views keep
                // whatever colours, images and label visibility they already had.
                if (FeatureToggleUtils.isEnabled()) {
                    cardLabel.visibility = View.VISIBLE
                    abtCardLayout.setBackgroundResource(R.color.palette_secondary_light)
                    logo.setImageResource(R.drawable.white_logo)
                    // Balance is set to white before the status checks. Only the normal branch can
                    // replace that, so expired, blocked and other cards keep white balance text.
                    balance.setTextColor(
                        ContextCompat.getColor(
                            abtLayout.context,
                            R.color.palette_secondary_white
                        )
                    )
                    // Expiry is checked before statusCategory, so an expired card whose category
                    // is "normal" shows the expired label and keeps the light background and white
                    // logo.
                    if (entity.isExpired) {
                        cardLabel.setImageResource(R.drawable.card_status_expired)
                    } else if ("normal" == entity.statusCategory) {
                        abtCardLayout.setBackgroundResource(R.drawable.abt_card_bg_wrapped)
                        logo.setImageResource(R.drawable.card_logo_talritix)
                        cardLabel.visibility = View.GONE
                        // The result is null when balanceStatus is null, and then the white colour
                        // set above stays. "OVERDUE" maps to the overdue colour, and any other
                        // non-null value, for example "OK", maps to the sufficient colour.
                        val colorResId = entity.balanceStatus?.let {
                            when (it) {
                                "OVERDUE" -> R.color.abt_balance_overdue
                                "LIMITED" -> R.color.abt_balance_limited
                                else -> R.color.abt_balance_sufficent
                            }
                        }
                        colorResId?.let {
                            balance.setTextColor(
                                ContextCompat.getColor(
                                    abtLayout.context,
                                    it
                                )
                            )
                        }
                    } else if ("blocked" == entity.statusCategory) {
                        cardLabel.setImageResource(R.drawable.card_status_blocked)
                    } else if ("pending block" == entity.statusCategory) {
                        cardLabel.setImageResource(R.drawable.card_status_pending_block)
                    } else {
                        cardLabel.visibility = View.GONE
                    }
                }
                // These fields are filled whether or not the toggle is on.
                balance.text = FundUtils.formatAmount(entity.availableBalance)
                cardName.text = entity.cardName
                val canStr = CanUtils.formatCardNumber(entity.can)
                canNo.text = canStr
            }

            1 -> {
                abtLayout.visibility = View.GONE
                abtCCLayout.visibility = View.VISIBLE
                val canNo = abtCCLayout.findViewById<TextView>(R.id.can)
                val balance = abtCCLayout.findViewById<TextView>(R.id.balance)
                val cardName = abtCCLayout.findViewById<TextView>(R.id.card_name)
                val myCard = abtCCLayout.findViewById<TextView>(R.id.my_card)
                val cardLabel = abtCCLayout.findViewById<ImageView>(R.id.card_label)
                val wordLogo = abtCCLayout.findViewById<TextView>(R.id.word_logo)
                val can: TextView = abtCCLayout.findViewById(R.id.can_label)
                val balanceTitle: TextView =
                    abtCCLayout.findViewById(R.id.balance_label)
                val bgImg: AppCompatImageView = abtCCLayout.findViewById(R.id.bg_image)
                val simplyGo: ImageView = abtCCLayout.findViewById(R.id.simply_go)
                if (FeatureToggleUtils.isEnabled()) {
                    // The coloured style with dark text needs both "normal" and not expired. An
                    // expired normal card goes to the else branch and gets the white style with
                    // the expired label.
                    if ("normal" == entity.statusCategory && !entity.isExpired) {
                        cardLabel.visibility = View.GONE
                        bgImg.visibility = View.VISIBLE
                        simplyGo.setImageDrawable(
                            ContextCompat.getDrawable(
                                abtCCLayout.context,
                                R.drawable.ic_simplygo_colour
                            )
                        )
                        wordLogo.setTextColor(
                            ContextCompat.getColor(
                                abtCCLayout.context,
                                R.color.palette_secondary_dark
                            )
                        )
                        // The mapping matches the ABT face except the fallback: a non-null status
                        // other than "OVERDUE" or "LIMITED" gives palette_secondary_dark. A null
                        // status leaves the balance colour unchanged.
                        val colorResId = entity.balanceStatus?.let {
                            when (it) {
                                "OVERDUE" -> R.color.abt_balance_overdue
                                "LIMITED" -> R.color.abt_balance_limited
                                else -> R.color.palette_secondary_dark
                            }
                        }
                        colorResId?.let {
                            balance.setTextColor(
                                ContextCompat.getColor(
                                    abtCCLayout.context,
                                    it
                                )
                            )
                        }
                        cardName.setTextColor(
                            ContextCompat.getColor(
                                abtCCLayout.context,
                                R.color.palette_secondary_dark
                            )
                        )
                        canNo.setTextColor(
                            ContextCompat.getColor(
                                abtCCLayout.context,
                                R.color.palette_secondary_dark
                            )
                        )
                        balanceTitle.setTextColor(
                            ContextCompat.getColor(
                                abtCCLayout.context,
                                R.color.palette_secondary_dark
                            )
                        )
                        can.setTextColor(
                            ContextCompat.getColor(
                                abtCCLayout.context,
                                R.color.palette_secondary_dark
                            )
                        )
                    } else {
                        // Here the card is expired or not "normal". All text turns white and the
                        // background image is hidden, so the status label sits on the plain face.
                        cardLabel.visibility = View.VISIBLE
                        bgImg.visibility = View.GONE
                        wordLogo.setTextColor(Color.WHITE)
                        balance.setTextColor(Color.WHITE)
                        cardName.setTextColor(Color.WHITE)
                        canNo.setTextColor(Color.WHITE)
                        can.setTextColor(Color.WHITE)
                        balanceTitle.setTextColor(Color.WHITE)
                        simplyGo.setImageDrawable(
                            ContextCompat.getDrawable(
                                abtCCLayout.context,
                                R.drawable.ic_simplygo_white
                            )
                        )
                        // Expired takes precedence over "blocked" and "pending block". Any other
                        // category hides the label.
                        if (entity.isExpired) {
                            cardLabel.setImageResource(R.drawable.card_status_expired)
                        } else if ("blocked" == entity.statusCategory) {
                            cardLabel.setImageResource(R.drawable.card_status_blocked)
                        } else if ("pending block" == entity.statusCategory) {
                            cardLabel.setImageResource(R.drawable.card_status_pending_block)
                        } else {
                            cardLabel.visibility = View.GONE
                        }
                    }
                }
                // Only the ABT CC face shows the my-card marker, and only for cards flagged as
                // belonging to the user.
                if (entity.isBelongsToUser) {
                    myCard.visibility = View.VISIBLE
                    myCard.setOnClickListener { }
                } else {
                    myCard.visibility = View.GONE
                }
                balance.text = FundUtils.formatAmount(entity.availableBalance)
                cardName.text = entity.cardName
                val canStr = CanUtils.formatCardNumber(entity.can)
                canNo.text = canStr
            }

            else -> {}
        }

        // The old listener is removed before isChecked is set, so restoring this entity's state
        // does not trigger a listener left over from the entity this recycled holder showed
        // before.
        holder.itemView.findViewById<CheckBox>(R.id.cbCardItem).setOnCheckedChangeListener(null)
        holder.itemView.findViewById<CheckBox>(R.id.cbCardItem).isChecked = entity.isChecked
        // The tag lets code holding only the row view get back to its CardEntity.
        holder.itemView.tag = entity
        // A fresh listener is built on every bind. It captures the position at bind time together
        // with this adapter and the entity.
        holder.itemView.findViewById<CheckBox>(R.id.cbCardItem).setOnCheckedChangeListener(
            CardCheckListener(position, 0, this, entity)
        )
    }

    /**
     * Both faces are lateinit and are assigned right after construction in onCreateViewHolder.
     * Reading them before that throws.
     */
    class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var abtLayout: ConstraintLayout
        lateinit var abtCcLayout: ConstraintLayout
    }


    /**
     * viewType is ignored here: every row inflates the same two-face layout, and the type only
     * takes effect as visibility in onBindViewHolder.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView =
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.join_family_abt_card_item, viewGroup, false)
        val holder = BaseViewHolder(itemView)
        holder.abtLayout = itemView.findViewById<ConstraintLayout>(R.id.abtLayout)
        holder.abtCcLayout = itemView.findViewById<ConstraintLayout>(R.id.abtCcLayout)
        return holder
    }

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }
}
