/*
 * Turns a list of card entities into rows of a horizontal-style card strip for a family member,
 * with one row layout per card kind. setData wraps each card with a view type, computes a DiffUtil
 * diff off the main thread, then swaps the wrappers in and marks the first, last or single row.
 * onCreateViewHolder inflates the layout for a view type and looks up its child views, and each
 * holder's bind paints one wrapper: margins from its position flags, then colours, logos and
 * status icons from the card's status, expiry, balance status and feature toggle. The dataVersion
 * counter is the state that ties a finished diff to the newest setData call.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.FundUtils
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.utils.CanUtils
import com.thoughtworks.ezlink.utils.DateFormatUtils
import com.thoughtworks.ezlink.utils.isCanEligible
import com.thoughtworks.ezlink.utils.setMargins
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Callable

/**
 * Shows one card per row in one of three layouts chosen by TALRITIX_CBT_CARD, TALRITIX_ABT_CARD or
 * TALRITIX_ABT_CC_CARD. The lifecycle observer callbacks are all empty, so registering the adapter
 * on a lifecycle changes nothing.
 */
class MemberDetailsCardAdapter(private val context: Context) : RecyclerView.Adapter<MemberDetailsCardAdapter.BaseViewHolder>(), DefaultLifecycleObserver {

    /**
     * Backing list read by getItemCount, getItemViewType and onBindViewHolder; setData replaces
     * the reference only when its diff result is delivered, never while the diff is being
     * computed.
     */
    var items = mutableListOf<TalriTixItemWrapper>()

    /** Counts setData calls, so only the diff of the latest call is applied. */
    private var dataVersion = 0

    /**
     * Non-null, so the safe calls on inflater in onCreateViewHolder never short-circuit.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * context.applicationContext must be an TalriTixApplication, or construction throws
     * ClassCastException.
     */
    private val schedulerProvider: BaseSchedulerProvider? =
        (context.applicationContext as TalriTixApplication).appComponent.schedulerProvider()

    /**
     * Counts only the wrappers already delivered by setData, so it stays at the old size until the
     * diff callback runs.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Returns the 1, 2 or 3 that setData assigned; onCreateViewHolder matches on exactly these
     * values.
     */
    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onCreate(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {}

    override fun onResume(owner: LifecycleOwner) {}

    /**
     * Each holder reads only the wrapper passed here; the position is not kept.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val itemWrapper = items[position]
        holder.bind(context, itemWrapper)
    }

    @SuppressLint("CheckResult")
    fun setData(cards: List<CardEntity>) {
        // Copy of the input; nothing further in this method reads it.
        val list = ArrayList<CardEntity>(cards.size)
        list.addAll(cards)

        // New wrappers built in input order, one per card, so row positions match the order of
        // cards.
        val profileList = ArrayList<TalriTixItemWrapper>()
        for (card in cards) {
            // Picks the layout: type exactly "ABT" with isCanEligible true gives 3, "ABT" without
            // it gives 2, and any other type, including null, gives 1.
            val itemViewType = if (TALRITIX_ABT == card.type) {
                if (card.isCanEligible()) {
                    TALRITIX_ABT_CC_CARD
                } else {
                    TALRITIX_ABT_CARD
                }
            } else {
                TALRITIX_CBT_CARD
            }

            val itemWrapper = TalriTixItemWrapper()
            itemWrapper.viewType = itemViewType
            itemWrapper.cardEntity = card
            profileList.add(itemWrapper)
        }

        // The diff between the current and the new items is computed off the main thread. A diff
        // overtaken by a later call is dropped: it no longer matches the items shown.
        val version = ++dataVersion
        // The callable runs on subscription; both callbacks compare with
        // TalriTixItemWrapper.equals, which looks only at viewType and cardEntity, so an edited
        // card shows up as a removal plus an insertion rather than a change.
        SingleFromCallable<DiffUtil.DiffResult>(Callable {
            DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = items.size

                override fun getNewListSize() = profileList.size

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    items[oldItemPosition] == profileList[newItemPosition]

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    items[oldItemPosition] == profileList[newItemPosition]
            })
        })
            .subscribeOn(if (schedulerProvider != null) Schedulers.computation() else null)
            .observeOn(if (schedulerProvider != null) AndroidSchedulers.mainThread() else null)
            .subscribe { diffResult: DiffUtil.DiffResult?, _: Throwable? ->
                if (version != dataVersion) return@subscribe
                // The lambda also fires on error with a null result; then the list is still
                // replaced, but no update is dispatched.
                this.items.clear()
                if (profileList != null) this.items = profileList

                // Flags go on the new wrappers only: three items give isFirst on 0 and isLast on
                // 2; one item gets both isFirst and isSingle. equals ignores these flags, so they
                // do not affect the diff.
                if (items.isNotEmpty()) {
                    items[0].isFirst = true
                    if (items.size > 1) {
                        items[items.size - 1].isLast = true
                    } else if (items.size == 1) {
                        items[0].isSingle = true
                    }
                }
                // Sent after items holds the new list, so the rebinds this triggers read the new
                // wrappers.
                if (diffResult != null) {
                    diffResult.dispatchUpdatesTo(this@MemberDetailsCardAdapter)
                }
            }
    }

    override fun onPause(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {}

    /**
     * Each branch inflates without attaching to parent and fills the holder's fields from view
     * ids; a missing id makes the non-null cast throw. A viewType outside 1 to 3 yields null and
     * the trailing !! throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            TALRITIX_CBT_CARD -> inflater?.inflate(R.layout.view_cbt_card, parent, false)?.let { view ->
                TalriTixCbtCardViewHolder(view).also {
                    it.cardLayout = view.findViewById<View>(R.id.card_layout) as View
                    it.cardView = view.findViewById<View>(R.id.card_view) as CardView
                    it.statusIcon = view.findViewById<View>(R.id.status_icon) as ImageView
                    it.brandLogo = view.findViewById<View>(R.id.brand_logo) as ImageView
                    it.continueTopup = view.findViewById<View>(R.id.continue_topup) as TextView
                    it.can = view.findViewById<View>(R.id.can) as TextView
                    it.canTitle = view.findViewById<View>(R.id.can_title) as TextView
                    it.cardName = view.findViewById<View>(R.id.card_name) as TextView
                    it.dateTitle = view.findViewById<View>(R.id.date_title) as TextView
                    it.date = view.findViewById<View>(R.id.date) as TextView
                    it.balance = view.findViewById<View>(R.id.balance) as TextView
                    it.balanceLabel = view.findViewById<View>(R.id.balance_label) as TextView
                    it.hintLogoLayout = view.findViewById<View>(R.id.hint_logo_layout) as View
                    it.motoringUseOnly = view.findViewById<View>(R.id.motoring_use_only) as TextView
                    it.busIcon = view.findViewById<View>(R.id.bus_icon) as ImageView
                    it.shoppingBagIcon = view.findViewById<View>(R.id.shopping_bag_icon) as ImageView

                    // An empty listener still makes the row clickable, so taps are consumed and do
                    // nothing.
                    view.setOnClickListener { }
                }
            }
            TALRITIX_ABT_CARD -> inflater?.inflate(R.layout.view_abt_card, parent, false)?.let { view ->
                TalriTixAbtCardViewHolder(view).also {
                    it.cardView = view.findViewById<View>(R.id.card_view) as CardView
                    it.balance = view.findViewById<View>(R.id.balance) as TextView
                    it.cardName = view.findViewById<View>(R.id.card_name) as TextView
                    it.can = view.findViewById<View>(R.id.can) as TextView
                    it.abtCardLayout = view.findViewById<View>(R.id.abt_card_layout) as View
                    it.logo = view.findViewById<View>(R.id.logo) as ImageView
                    it.cardLabel = view.findViewById<View>(R.id.card_label) as ImageView

                    view.setOnClickListener { }
                }
            }
            TALRITIX_ABT_CC_CARD -> inflater?.inflate(R.layout.view_abt_cc_card, parent, false)?.let { view ->
                TalriTixAbtCCCardViewHolder(view).also {
                    it.cardView = view.findViewById<View>(R.id.card_view) as CardView
                    it.myCard = view.findViewById<View>(R.id.my_card) as TextView
                    it.balance = view.findViewById<View>(R.id.balance) as TextView
                    it.wordLogo = view.findViewById<View>(R.id.word_logo) as TextView
                    it.simplyGoLogo = view.findViewById<View>(R.id.simply_go) as ImageView
                    it.bgImage = view.findViewById<View>(R.id.bg_image) as AppCompatImageView
                    it.retailLogo = view.findViewById<View>(R.id.logo_retail) as ImageView
                    it.transitLogo = view.findViewById<View>(R.id.logo_transit) as ImageView
                    it.cardName = view.findViewById<View>(R.id.card_name) as TextView
                    it.can = view.findViewById<View>(R.id.can) as TextView
                    it.balanceLabel = view.findViewById<View>(R.id.balance_label) as TextView
                    it.canLabel = view.findViewById<View>(R.id.can_label) as TextView
                    it.cardLabelIcon = view.findViewById<View>(R.id.card_label) as ImageView

                    view.setOnClickListener { }
                }
            }
            else -> {
                null
            }
        }!!
    }

    /**
     * Subclasses hold nullable view fields that onCreateViewHolder fills before any bind.
     */
    abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The wrapper from the most recent bind call.
         */
        var itemWrapper: TalriTixItemWrapper? = null

        abstract fun bind(context: Context, item: TalriTixItemWrapper)

        companion object {

            // isSingle is tested before isFirst, so a lone row, which has both, gets the wide
            // outer margin on both sides (36, 8, 36, 8). A first row widens only the left side, a
            // last row only the right side, and middle rows get 8 on every side.
            fun applyMargins(item: TalriTixItemWrapper, cardView: CardView?) {
                if (item.isSingle) {
                    cardView?.let { it.setMargins(36, 8, 36, 8) }
                } else if (item.isFirst) {
                    cardView?.let {
                        it.setMargins(36, 8, 8, 8)
                    }
                } else if (item.isLast) {
                    cardView?.let {
                        it.setMargins(8, 8, 36, 8)
                    }
                } else {
                    cardView?.let {
                        it.setMargins(8, 8, 8, 8)
                    }
                }
            }
        }
    }

    class TalriTixCbtCardViewHolder(itemView: View) : BaseViewHolder(itemView) {
        var cardLayout: View? = null
        var cardView: CardView? = null
        var statusIcon: ImageView? = null
        var brandLogo: ImageView? = null
        var continueTopup: TextView? = null
        var can: TextView? = null
        var canTitle: TextView? = null
        var cardName: TextView? = null
        var dateTitle: TextView? = null
        var date: TextView? = null
        var balance: TextView? = null
        var balanceLabel: TextView? = null
        var hintLogoLayout: View? = null
        var motoringUseOnly: TextView? = null
        var busIcon: ImageView? = null
        var shoppingBagIcon: ImageView? = null

        /**
         * The colour and logo choices split on whether the card is normal and not expired; the
         * text colour chosen here is applied to all seven labels at the end.
         */
        override fun bind(context: Context, item: TalriTixItemWrapper) {
            itemWrapper = item
            applyMargins(item, cardView)

            val cardEntity = itemWrapper?.cardEntity
            // White is kept unless the normal branch finds co-brand info with its own colour.
            var textColor: Int = ContextCompat.getColor(context, R.color.palette_secondary_white)
            val coBrandInfo = CanUtils.getCoBrandInfo(context, cardEntity?.can)
            // isExpired == false is false for a null entity, so a null card takes the inactive
            // branch.
            if (NORMAL == cardEntity?.statusCategory && cardEntity?.isExpired == false) {
                statusIcon?.visibility = View.GONE
                if (null == coBrandInfo) {
                    brandLogo?.visibility = View.GONE
                    hintLogoLayout?.visibility = View.VISIBLE
                    cardLayout?.setBackgroundColor(ContextCompat.getColor(context, R.color.palette_primary_dark_blue))
                } else {
                    brandLogo?.visibility = View.VISIBLE
                    hintLogoLayout?.visibility = View.GONE
                    cardLayout?.background = coBrandInfo.frontDrawable
                    brandLogo?.setImageDrawable(coBrandInfo.backDrawable)
                    textColor = coBrandInfo.textColor
                }
            } else {
                // Inactive cards always get the light background, even with co-brand info; only
                // the back drawable of the co-brand info is used here.
                cardLayout?.setBackgroundColor(ContextCompat.getColor(context, R.color.palette_secondary_light))
                if (null == coBrandInfo) {
                    hintLogoLayout?.visibility = View.VISIBLE
                    brandLogo?.visibility = View.GONE
                } else {
                    hintLogoLayout?.visibility = View.GONE
                    brandLogo?.visibility = View.VISIBLE
                    brandLogo?.setImageDrawable(coBrandInfo.backDrawable)
                }

                statusIcon?.visibility = View.VISIBLE
                // Order sets priority: an expired card shows the expired icon even when it is
                // blocked or pending block; the pending check uses the isPendingBlock flag, not
                // statusCategory.
                when {
                    cardEntity != null && cardEntity.isExpired -> {
                        statusIcon?.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.card_status_expired))
                    }
                    BLOCKED == cardEntity?.statusCategory -> {
                        statusIcon?.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.card_status_blocked))
                    }
                    cardEntity != null && cardEntity.isPendingBlock -> {
                        statusIcon?.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.card_status_pending_block))
                    }
                    else -> {
                        statusIcon?.visibility = View.GONE
                    }
                }
            }

            when {
                // A pending block hides the top-up prompt even when a sync is pending; otherwise
                // it shows only when hasPendingSync is true.
                cardEntity != null && cardEntity.isPendingBlock -> {
                    continueTopup?.visibility = View.GONE
                }
                cardEntity != null && cardEntity.hasPendingSync() -> {
                    continueTopup?.visibility = View.VISIBLE
                }
                else -> {
                    continueTopup?.visibility = View.GONE
                }
            }

            // Case-sensitive match against "Motoring"; any other value, or null, shows the bus and
            // shopping icons.
            if (MOTORING != cardEntity?.profileType) {
                motoringUseOnly?.visibility = View.GONE
                shoppingBagIcon?.visibility = View.VISIBLE
                busIcon?.visibility = View.VISIBLE
            } else {
                motoringUseOnly?.visibility = View.VISIBLE
                shoppingBagIcon?.visibility = View.GONE
                busIcon?.visibility = View.GONE
            }

            // Removes all four compound drawables, so none show beside the name.
            cardName?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)

            can?.text = CanUtils.formatCardNumber(cardEntity?.can)

            cardName?.text = cardEntity?.cardName

            // Parses the expiry as an eight-digit day-month-year string and shows it with slashes
            // as dd/MM/yyyy.
            date?.text = DateFormatUtils.formatDate(
                "dd/MM/yyyy",
                DateFormatUtils.parseDate(cardEntity?.expiryDate, "ddMMyyyy")
            )

            balance?.text = FundUtils.formatBalance(cardEntity?.availableBalance)

            cardName?.setTextColor(textColor)
            balance?.setTextColor(textColor)
            balanceLabel?.setTextColor(textColor)
            can?.setTextColor(textColor)
            canTitle?.setTextColor(textColor)
            date?.setTextColor(textColor)
            dateTitle?.setTextColor(textColor)
        }

        companion object {
            const val DEFAULT_VALUE = 0
        }
    }

    /**
     * cardEntity is cached from the wrapper on each bind.
     */
    class TalriTixAbtCardViewHolder(itemView: View) : BaseViewHolder(itemView) {
        var cardView: CardView? = null
        var balance: TextView? = null
        var cardName: TextView? = null
        var can: TextView? = null
        var abtCardLayout: View? = null
        var logo: ImageView? = null
        var cardLabel: ImageView? = null
        var cardEntity: CardEntity? = null

        /**
         * With the top-up toggle off only the three texts are set, so background, logo, label and
         * balance colour stay as the layout or an earlier bind left them.
         */
        override fun bind(context: Context, item: TalriTixItemWrapper) {
            itemWrapper = item
            applyMargins(item, cardView)
            cardEntity = itemWrapper?.cardEntity

            // Defaults for the non-normal cases are set first; only the normal branch replaces
            // background and logo.
            if (FeatureToggleUtils.isTopUpAbtEnabled()) {
                cardLabel?.visibility = View.VISIBLE
                abtCardLayout?.setBackgroundResource(R.color.palette_secondary_light)
                logo?.setImageResource(R.drawable.white_logo)
                balance?.setTextColor(ContextCompat.getColor(context, R.color.palette_secondary_white))
                when {
                    // Checked before NORMAL, so an expired card in normal status keeps the light
                    // background and shows the expired label.
                    cardEntity?.isExpired == true -> {
                        cardLabel?.setImageResource(R.drawable.card_status_expired)
                    }
                    NORMAL == cardEntity?.statusCategory -> {
                        abtCardLayout?.setBackgroundResource(R.drawable.abt_card_bg_wrapped)
                        logo?.setImageResource(R.drawable.card_logo_talritix)
                        cardLabel?.visibility = View.GONE
                        // With no balanceStatus the balance keeps the white set above; any value
                        // other than OVERDUE or LIMITED counts as sufficient.
                        cardEntity?.balanceStatus?.let {
                            val colorId = when {
                                ABT_BALANCE_OVERDUE == it -> R.color.abt_balance_overdue
                                ABT_BALANCE_LIMITED == it -> R.color.abt_balance_limited
                                else -> R.color.abt_balance_sufficent
                            }
                            balance?.setTextColor(ContextCompat.getColor(context, colorId))
                        }
                    }
                    BLOCKED == cardEntity?.statusCategory -> {
                        cardLabel?.setImageResource(R.drawable.card_status_blocked)
                    }
                    // Unlike the CBT holder, pending block is read from statusCategory here, not
                    // from isPendingBlock.
                    PENDING_BLOCK == cardEntity?.statusCategory -> {
                        cardLabel?.setImageResource(R.drawable.card_status_pending_block)
                    }
                    else -> {
                        cardLabel?.visibility = View.GONE
                    }
                }

            }
            balance?.text = FundUtils.formatBalance(cardEntity?.availableBalance)
            cardName?.text = cardEntity?.cardName
            can?.text = CanUtils.formatCardNumber(cardEntity?.can)
        }

        companion object {
            const val DEFAULT_VALUE = 0
        }
    }

    /**
     * Like the ABT holder, all colouring sits behind the top-up toggle; texts are always set.
     */
    class TalriTixAbtCCCardViewHolder(itemView: View) : BaseViewHolder(itemView) {
        var cardView: CardView? = null
        var myCard: TextView? = null
        var balance: TextView? = null
        var wordLogo: TextView? = null
        var simplyGoLogo: ImageView? = null
        var bgImage: AppCompatImageView? = null
        var retailLogo: ImageView? = null
        var transitLogo: ImageView? = null
        var cardName: TextView? = null
        var can: TextView? = null
        var balanceLabel: TextView? = null
        var canLabel: TextView? = null
        var cardLabelIcon: ImageView? = null
        var cardEntity: CardEntity? = null

        override fun bind(context: Context, item: TalriTixItemWrapper) {
            itemWrapper = item
            applyMargins(item, cardView)
            cardEntity = itemWrapper?.cardEntity

            if (FeatureToggleUtils.isTopUpAbtEnabled()) {
                // Active look: coloured logo, dark text, background image shown and logo tints
                // cleared. A null card fails the isExpired == false test and gets the inactive
                // look.
                if (NORMAL == cardEntity?.statusCategory && cardEntity?.isExpired == false) {
                    cardLabelIcon?.visibility = View.GONE
                    bgImage?.visibility = View.VISIBLE
                    retailLogo?.clearColorFilter()
                    transitLogo?.clearColorFilter()
                    simplyGoLogo?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_simplygo_colour))
                    wordLogo?.setTextColor(ContextCompat.getColor(context, R.color.palette_secondary_dark))
                    // Balance colour changes only when balanceStatus is set; unknown values fall
                    // back to the dark text colour, not the sufficient colour.
                    cardEntity?.let {
                        it.balanceStatus?.let {
                            val colorId = when {
                                ABT_BALANCE_OVERDUE == it -> R.color.abt_balance_overdue
                                ABT_BALANCE_LIMITED == it -> R.color.abt_balance_limited
                                else -> R.color.palette_secondary_dark
                            }
                            balance?.setTextColor(ContextCompat.getColor(context, colorId))
                        }
                    }
                    cardName?.setTextColor(ContextCompat.getColor(context, R.color.palette_secondary_dark))
                    can?.setTextColor(ContextCompat.getColor(context, R.color.palette_secondary_dark))
                    balanceLabel?.setTextColor(ContextCompat.getColor(context, R.color.palette_secondary_dark))
                    canLabel?.setTextColor(ContextCompat.getColor(context, R.color.palette_secondary_dark))
                } else {
                    // Inactive look: everything white and the background image hidden; the status
                    // icon is then chosen with expiry first, then blocked, then pending block.
                    cardLabelIcon?.visibility = View.VISIBLE
                    bgImage?.visibility = View.GONE
                    wordLogo?.setTextColor(Color.WHITE)
                    balance?.setTextColor(Color.WHITE)
                    cardName?.setTextColor(Color.WHITE)
                    can?.setTextColor(Color.WHITE)
                    canLabel?.setTextColor(Color.WHITE)
                    balanceLabel?.setTextColor(Color.WHITE)
                    retailLogo?.setColorFilter(Color.WHITE)
                    transitLogo?.setColorFilter(Color.WHITE)
                    simplyGoLogo?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_simplygo_white))
                    when {
                        cardEntity?.isExpired == true -> {
                            cardLabelIcon?.setImageResource(R.drawable.card_status_expired)
                        }
                        BLOCKED == cardEntity?.statusCategory -> {
                            cardLabelIcon?.setImageResource(R.drawable.card_status_blocked)
                        }
                        PENDING_BLOCK == cardEntity?.statusCategory -> {
                            cardLabelIcon?.setImageResource(R.drawable.card_status_pending_block)
                        }
                        else -> {
                            cardLabelIcon?.visibility = View.GONE
                        }
                    }
                }
            }
            // Always hidden, whatever the card's state.
            myCard?.visibility = View.GONE
            balance?.text = FundUtils.formatBalance(cardEntity?.availableBalance)
            cardName?.text = cardEntity?.cardName
            can?.text = CanUtils.formatCardNumber(cardEntity?.can)
        }

        companion object {
            const val DEFAULT_VALUE = 0
        }
    }

    /**
     * Row model built by setData; the three position flags are written after construction and are
     * read only by applyMargins.
     */
    class TalriTixItemWrapper {
        @TalriTixItemWrapperType
        var viewType: Int = 0
        var cardEntity: CardEntity? = null
        var isFirst: Boolean = false
        var isLast: Boolean = false
        var isSingle: Boolean = false

        /**
         * Two wrappers are equal when both are this exact class and both their viewType and
         * cardEntity are equal; the position flags are ignored.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            if (other == null || TalriTixItemWrapper::class.java != other::class.java) {
                return false
            }

            val wrapper = other as TalriTixItemWrapper
            if (viewType != wrapper.viewType) {
                return false
            }

            return this.cardEntity == wrapper.cardEntity
        }

        /**
         * Hashes the same two fields equals compares, so equal wrappers hash alike; the
         * multiplications wrap on Int overflow, which still keeps that property.
         */
        override fun hashCode(): Int {
            var result = viewType * 31 * 31 * 31
            result += cardEntity?.hashCode() ?: 0
            return result * 31 * 31 * 31 * 31
        }
    }

    /**
     * Marker on viewType with no members.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class TalriTixItemWrapperType

    companion object {
        /**
         * View type ids; the wrapper default of 0 matches none of them, so a wrapper not built by
         * setData would make onCreateViewHolder throw.
         */
        private const val TALRITIX_CBT_CARD = 1
        private const val TALRITIX_ABT_CARD = 2
        private const val TALRITIX_ABT_CC_CARD = 3

        /**
         * Compared with == against entity strings, so matches are exact and case-sensitive.
         */
        private const val TALRITIX_ABT = "ABT"
        private const val NORMAL = "normal"
        private const val BLOCKED = "blocked"
        private const val PENDING_BLOCK = "pending block"
        private const val MOTORING = "Motoring"
        private const val ABT_BALANCE_OVERDUE = "OVERDUE"
        private const val ABT_BALANCE_LIMITED = "LIMITED"
    }
}
