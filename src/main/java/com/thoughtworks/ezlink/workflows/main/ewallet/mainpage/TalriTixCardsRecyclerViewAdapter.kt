/*
 * Builds the rows of a home-screen RecyclerView: an eWallet tile, several kinds of transit card, a
 * banner carousel, action buttons, offer campaigns, section titles, and empty or retry tips. Each
 * TalriTixItemWrapper carries a viewType. onCreateViewHolder uses it to inflate a layout and build
 * a holder, wiring clicks to the Action callbacks the adapter holds at that moment, and
 * onBindViewHolder passes the wrapper to that holder's bind. The most recently created
 * BannerHolder is kept in bannerHolder, and the lifecycle callbacks cancel and repost its
 * auto-slide runnable. SetDataCallback swaps in a new list and dispatches a DiffUtil result, while
 * appendBannerWrappers builds the offer-campaign rows with their title.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.mainpage

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IntDef
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import butterknife.BindView
import butterknife.ButterKnife
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.FundUtils
import com.thoughtworks.ezlink.base.functors.Action0
import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity
import com.thoughtworks.ezlink.models.homeBanner.HomeBannerData
import com.thoughtworks.ezlink.utils.CanUtils
import com.thoughtworks.ezlink.utils.DateFormatUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.featuretoggle.FeatureToggleUtils
import com.thoughtworks.ezlink.utils.imagehelper.FrescoImageHelper
import com.thoughtworks.ezlink.utils.imagehelper.ImageHelper
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.workflows.main.ewallet.mainpage.banner.HomeBannerAdapter
import com.thoughtworks.ezlink.workflows.main.ewallet.mainpage.banner.HomeBanner
import io.reactivex.internal.observers.BiConsumerSingleObserver
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Adapter for the home list. Each row's layout and holder come from TalriTixItemWrapper.viewType. It
 * also observes a lifecycle so that the banner auto-slide stops while paused and restarts on
 * resume.
 */
class TalriTixCardsRecyclerViewAdapter(val context: Context) :
    RecyclerView.Adapter<TalriTixCardsRecyclerViewAdapter.BaseViewHolder>(), DefaultLifecycleObserver {
    /**
     * Backing list read by position in getItemCount, getItemViewType and onBindViewHolder.
     * SetDataCallback replaces the reference, so code outside that path that edits it must also
     * notify the adapter itself.
     */
    var items = mutableListOf<TalriTixItemWrapper>()

    /**
     * Click callbacks. onCreateViewHolder copies each one into a local when it builds a holder, so
     * assigning a callback after rows exist does not reach holders that were already built. A null
     * callback makes the matching click do nothing.
     */
    var eWalletDetailAction: Action1<EWalletEntity?>? = null
    var topUpAction: Action1<EWalletEntity?>? = null
    var qrCodeAction: Action0? = null
    var scanToPayAction: Action1<EWalletEntity?>? = null
    var retryAction: Action0? = null
    var refreshAction: Action0? = null
    var reloadAction: Action0? = null

    var addCardAction: Action0? = null
    var actionsAction: Action0? = null

    val inflater: LayoutInflater = LayoutInflater.from(context)
    var cbtCardAction: Action1<CardEntity?>? = null
    var abtCardAction: Action1<CardEntity?>? = null
    var offerCampaignAction: Action1<HomeBannerData?>? = null
    var pendingAction: Action0? = null
    var placeholderAction: Action0? = null
    /**
     * The context's applicationContext must be an TalriTixApplication, or this cast throws while the
     * adapter is being constructed.
     */
    val schedulerProvider: BaseSchedulerProvider =
        (context.applicationContext as TalriTixApplication).appComponent.schedulerProvider()
    var ewalletSetupAction: Action0? = null
    /**
     * The last BannerHolder that onCreateViewHolder built; onResume and onPause act only on this
     * one. It is replaced when another banner holder is created, after the old one's pending slide
     * has been removed.
     */
    var bannerHolder: BannerHolder? = null
    var label: String? = null

    var bannerWrappers: ArrayList<TalriTixItemWrapper>? = null
    override fun onCreate(owner: LifecycleOwner) {

    }

    override fun onStart(owner: LifecycleOwner) {

    }


    /**
     * Removing before posting means that resuming after a bind that has already posted leaves one
     * pending slide, not two. The first advance after resuming comes one full interval (5000 ms)
     * later.
     */
    override fun onResume(owner: LifecycleOwner) {
        bannerHolder?.apply {
            handler.removeCallbacks(slideNextRunnable)
            handler.postDelayed(slideNextRunnable, autoSlideIntervalMs.toLong())
        }
    }

    /**
     * slideNextRunnable reposts itself only when it runs, so removing the pending post ends the
     * rotation until onResume or the next bind posts it again.
     */
    override fun onPause(owner: LifecycleOwner) {
        bannerHolder?.handler?.removeCallbacks(bannerHolder?.slideNextRunnable)
    }

    override fun onStop(owner: LifecycleOwner) {

    }

    /**
     * Disposes whatever observer is held in disposable, if one is set, so a pending DiffUtil
     * result is not delivered to this adapter after the owner is destroyed.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        disposable?.dispose()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * RecyclerView reuses a holder only for rows of the same viewType, so each holder sees only
     * wrappers of the type it was created for.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(context, items[position])
    }

    /**
     * Any viewType without a branch yields null here, and the trailing !! then throws
     * NullPointerException, so every type used in items needs a branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            TalriTixItemWrapper.T_EWALLET_CARD -> {
                val itemView = inflater.inflate(R.layout.ewallet_card_item_view, parent, false)
                val eWalletDetailActionLocal = eWalletDetailAction
                val topUpActionLocal = topUpAction
                val qrCodeActionLocal = qrCodeAction
                val scanToPayActionLocal = scanToPayAction
                val ewalletSetupActionLocal = ewalletSetupAction
                EWalletViewHolder(itemView).apply {
                    ButterKnife.bind(this, itemView)
                    // Listeners read item when clicked rather than when created. A recycled holder
                    // therefore reports the entity it currently shows; a tile with no wallet sets one up.
                    eWalletCardDetail!!.setOnClickListener {
                        if (item?.eWalletEntity == null) ewalletSetupActionLocal?.call() else eWalletDetailActionLocal?.apply(item?.eWalletEntity)
                    }
                    // bind sets this visibility again from the entity, so this value only lasts
                    // until the first bind.
                    topUpContainer!!.visibility = View.VISIBLE
                    ivTopUp!!.setOnClickListener {
                        topUpActionLocal?.apply(item?.eWalletEntity)
                    }
                    ivScanToPay!!.setOnClickListener {
                        scanToPayActionLocal?.apply(item?.eWalletEntity)
                    }
                    ivQrCode?.setOnClickListener { qrCodeActionLocal?.call() }
                    // The info icon stays hidden; it gets an empty listener and no action.
                    infoIcon!!.visibility = View.GONE
                    infoIcon!!.setOnClickListener { }
                    pbwBanner!!.setOnClickListener {
                        eWalletDetailActionLocal?.apply(item?.eWalletEntity)
                    }
                }
            }
            // CBT and motoring cards share one holder class with different layouts. That holder
            // binds its views and sets its row click in its own init.
            TalriTixItemWrapper.T_CBT_CARD -> {
                val itemView = inflater.inflate(R.layout.view_cbt_card, parent, false)
                val cbtCardActionLocal = cbtCardAction
                TalriTixCbtCardViewHolder(itemView, cbtCardActionLocal)
            }
            TalriTixItemWrapper.T_MOTORING_CARD -> {
                val itemView = inflater.inflate(R.layout.view_motoring_card, parent, false)
                val cbtCardActionLocal = cbtCardAction
                TalriTixCbtCardViewHolder(itemView, cbtCardActionLocal)
            }
            // The ABT holders bind through ButterKnife here rather than in a constructor, so their
            // view fields stay null if they are built anywhere else.
            TalriTixItemWrapper.T_ABT_SP_CARD -> {
                val itemView = inflater.inflate(R.layout.view_abt_card, parent, false)
                val abtCardActionLocal = abtCardAction
                TalriTixAbtCardViewHolder(itemView).apply {
                    ButterKnife.bind(this, itemView)
                    itemView.setOnClickListener { abtCardActionLocal?.apply(item?.cardEntity) }
                }
            }
            TalriTixItemWrapper.T_ABT_CC_CARD -> {
                val itemView = inflater.inflate(R.layout.view_abt_cc_card, parent, false)
                val abtCardActionLocal = abtCardAction
                TalriTixAbtCCCardViewHolder(itemView).apply {
                    ButterKnife.bind(this, itemView)
                    itemView.setOnClickListener { abtCardActionLocal?.apply(item?.cardEntity) }
                }
            }
            TalriTixItemWrapper.T_EMPTY_TIP -> {
                val itemView = inflater.inflate(R.layout.card_list_empty_item_view, parent, false)
                BaseViewHolder(itemView)
            }
            TalriTixItemWrapper.T_FEATURE_FWD_PROTECT -> {
                val itemView = inflater.inflate(R.layout.home_item_fwd_protect, parent, false)
                // The text is set once here because TextViewHolder does not override bind, so
                // rebinding never changes it.
                val string = context.getString(R.string.all_your_talritix_are_now_protected)
                TextViewHolder(itemView).apply {
                    ButterKnife.bind(this, itemView)
                    tvText?.text = string
                }
            }
            TalriTixItemWrapper.T_RETRY -> {
                val itemView = inflater.inflate(R.layout.card_list_retry_item_view, parent, false)
                val retryActionLocal = retryAction
                RetryViewHolder(itemView)
                    .apply {
                        ButterKnife.bind(this, itemView)
                        tvRetry!!.setOnClickListener { retryActionLocal?.call() }
                    }
            }
            TalriTixItemWrapper.T_MAIN_PAGE_HOME_BANNER -> {
                // Stops the previous holder's pending slide before the field is pointed at the new
                // one. After that, onPause could no longer reach the old holder to cancel it.
                bannerHolder?.apply {
                    handler.removeCallbacks(slideNextRunnable)
                }
                val view = inflater.inflate(R.layout.home_item_banner, parent, false)
                BannerHolder(view).also {
                    bannerHolder = it
                }
            }
            TalriTixItemWrapper.T_MAIN_PAGE_HOME_ACTIONS -> {
                val itemView = inflater.inflate(R.layout.home_item_actions, parent, false)
                val addCardActionLocal = addCardAction
                val actionsActionLocal = actionsAction
                ActionsViewHolder(itemView, addCardActionLocal, actionsActionLocal)
            }
            TalriTixItemWrapper.T_MAIN_PAGE_OFFER_CAMPAIGN -> {
                val itemView = inflater.inflate(R.layout.home_item_offer_campaign, parent, false)
                val offerCampaignLocal = offerCampaignAction
                OfferCampaignViewHolder(itemView, offerCampaignLocal)
            }
            TalriTixItemWrapper.T_MAIN_PAGE_SECTION_TITLE_CARD_WALLET,
            TalriTixItemWrapper.T_MAIN_PAGE_SECTION_TITLE_CARD_WALLET_OTHER,
            TalriTixItemWrapper.T_MAIN_PAGE_SECTION_TITLE_OFFER_CAMPAIGN -> {
                val itemView = inflater.inflate(R.layout.home_item_title, parent, false)
                TitleViewHolder(itemView)
            }
            else -> null
        }!!
    }

    /**
     * Data for one row. Which fields matter depends on viewType: eWalletEntity for the wallet
     * tile, cardEntity for the card types, homeOfferData for offer campaigns and bannerItems for
     * the banner. The other fields steer how those rows are shown.
     */
    class TalriTixItemWrapper @JvmOverloads constructor(val viewType: Int) {
        var hasNfc = false
        var eWalletEntity: EWalletEntity? = null
        var cardEntity: CardEntity? = null
        /**
         * Reading this before it is assigned throws UninitializedPropertyAccessException.
         * OfferCampaignViewHolder reads it in bind and on click, so every offer-campaign wrapper
         * needs it set, as appendBannerWrappers does.
         */
        lateinit var homeOfferData: HomeBannerData
        var isLastOfferItem = false
        var showQrCode: Boolean = false
        var showExpressTopUp: Boolean = false
        var showConcessionTopUp: Boolean = false
        var bannerItems: List<HomeBanner>? = null
        /**
         * Two wrappers are equal only when both are exactly this class and viewType, hasNfc,
         * showQrCode, showExpressTopUp, eWalletEntity, cardEntity and bannerItems all match.
         * homeOfferData, isLastOfferItem and showConcessionTopUp take no part.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as TalriTixItemWrapper

            if (viewType != other.viewType) return false
            if (hasNfc != other.hasNfc) return false
            if (showQrCode != other.showQrCode) return false
            if (showExpressTopUp != other.showExpressTopUp) return false
            if (eWalletEntity != other.eWalletEntity) return false
            if (cardEntity != other.cardEntity) return false
            if (bannerItems != other.bannerItems) return false

            return true
        }

        /**
         * Hashes the same seven fields that equals compares, so equal wrappers always get equal
         * hash codes. A field added to one of the two methods must be added to the other as well.
         */
        override fun hashCode(): Int {
            var result = viewType
            result = 31 * result + hasNfc.hashCode()
            result = 31 * result + (eWalletEntity?.hashCode() ?: 0)
            result = 31 * result + (cardEntity?.hashCode() ?: 0)
            result = 29791 * result + showQrCode.hashCode()
            result = 31 * result + showExpressTopUp.hashCode()
            result = 31 * result + (bannerItems?.hashCode() ?: 0)
            return result
        }

        /**
         * View type IDs. They only need to be distinct; 0 through 13 are each used once. A new
         * type also needs a branch in onCreateViewHolder and an entry in TalriTixItemWrapperType.
         */
        companion object {
            const val T_EWALLET_CARD = 0
            const val T_ABT_SP_CARD = 5
            const val T_ABT_CC_CARD = 10
            const val T_EMPTY_TIP = 3
            const val T_RETRY = 4
            const val T_CBT_CARD = 1
            const val T_MOTORING_CARD = 13
            const val T_MAIN_PAGE_HOME_BANNER = 6
            const val T_MAIN_PAGE_SECTION_TITLE_CARD_WALLET = 7
            const val T_MAIN_PAGE_SECTION_TITLE_CARD_WALLET_OTHER = 8
            const val T_MAIN_PAGE_SECTION_TITLE_OFFER_CAMPAIGN = 11
            const val T_FEATURE_FWD_PROTECT = 2
            const val T_MAIN_PAGE_HOME_ACTIONS = 9
            const val T_MAIN_PAGE_OFFER_CAMPAIGN = 12
        }
    }

    /**
     * ButterKnife fills these fields in onCreateViewHolder; until then they are null and the !!
     * uses in bind would throw.
     */
    class EWalletViewHolder(view: View) : BaseViewHolder(view) {
        @BindView(R.id.balance)
        @JvmField
        var tvBalance: TextView? = null

        @BindView(R.id.eWallet_card_detail)
        @JvmField
        var eWalletCardDetail: View? = null

        @BindView(R.id.ewallet_top_up)
        @JvmField
        var ivTopUp: ImageView? = null

        @BindView(R.id.ewallet_scan_to_pay)
        @JvmField
        var ivScanToPay: ImageView? = null

        @BindView(R.id.ewallet_qrcode)
        @JvmField
        var ivQrCode: ImageView? = null

        @BindView(R.id.ewallet_top_up_container)
        @JvmField
        var topUpContainer: View? = null

        @BindView(R.id.info_icon)
        @JvmField
        var infoIcon: ImageView? = null

        @BindView(R.id.pbw_banner)
        @JvmField
        var pbwBanner: TextView? = null

        /**
         * Without an eWalletEntity the tile offers the wallet's set-up: no balance, actions or banner.
         */
        override fun bind(context: Context, talriTixItemWrapper: TalriTixItemWrapper) {
            super.bind(context, talriTixItemWrapper)
            val tvBalance = this.tvBalance
            val eWallet = talriTixItemWrapper.eWalletEntity
            topUpContainer!!.visibility = if (eWallet == null) View.GONE else View.VISIBLE
            // The banner follows the top-up container, so both hide together when there is no
            // wallet entity.
            pbwBanner!!.visibility = topUpContainer!!.visibility
            tvBalance!!.text = if (eWallet == null) context.getString(R.string.ewallet_set_up) else FundUtils.formatAmount(eWallet.availableBalanceInDollar)
            val ivQrCode = this.ivQrCode
            // The QR icon depends only on showQrCode, whether or not a wallet entity is present.
            ivQrCode!!.visibility = if (talriTixItemWrapper.showQrCode) View.VISIBLE else View.GONE
        }

    }

    /**
     * Calls ButterKnife.bind on whichever of the two layouts was inflated for it. The row click
     * reads item at click time, so a recycled holder passes the card it currently shows.
     */
    class TalriTixCbtCardViewHolder(view: View, action: Action1<CardEntity?>?) : BaseViewHolder(view) {
        @BindView(R.id.card_layout)
        @JvmField
        var cardLayout: View? = null

        @BindView(R.id.status_icon)
        @JvmField
        var statusIcon: ImageView? = null

        @BindView(R.id.brand_logo)
        @JvmField
        var brand: ImageView? = null

        @BindView(R.id.continue_topup)
        @JvmField
        var continueTopUp: TextView? = null

        @BindView(R.id.can)
        @JvmField
        var tvCanId: TextView? = null

        @BindView(R.id.can_title)
        @JvmField
        var tvCanTitle: TextView? = null

        @BindView(R.id.card_name)
        @JvmField
        var tvCardName: TextView? = null

        @BindView(R.id.date_title)
        @JvmField
        var tvDateTitle: TextView? = null

        @BindView(R.id.date)
        @JvmField
        var tvDate: TextView? = null

        @BindView(R.id.balance)
        @JvmField
        var tvBalance: TextView? = null

        @BindView(R.id.balance_label)
        @JvmField
        var tvBalanceLabel: TextView? = null

        @BindView(R.id.hint_logo_layout)
        @JvmField
        var hintLogoLayout: View? = null

        @BindView(R.id.bus_icon)
        @JvmField
        var busIcon: ImageView? = null

        @BindView(R.id.shopping_bag_icon)
        @JvmField
        var shoppingBagIcon: ImageView? = null

        init {
            ButterKnife.bind(this, view)
            view.setOnClickListener { action?.apply(item?.cardEntity) }
        }

        /**
         * cardEntity must be non-null: card!! throws otherwise. Text is white unless the card is
         * normal, not expired and co-branded, in which case the co-brand text colour is used. A
         * normal unexpired plain card gets a dark blue face and hint logos. Any other card gets a
         * light face and a status icon.
         */
        override fun bind(context: Context, talriTixItemWrapper: TalriTixItemWrapper) {
            super.bind(context, talriTixItemWrapper)
            val card = talriTixItemWrapper.cardEntity
            var cardTextOnBgColor = ContextCompat.getColor(context, R.color.palette_secondary_white)
            // A null result means no co-brand face, so the hint logos are shown instead of the
            // brand logo.
            val coBrandInfo = CanUtils.getCoBrandInfo(context, card!!.can)
            if ("normal" == card.statusCategory &&
                card.isExpired.not()
            ) {
                statusIcon?.visibility = View.GONE
                if (coBrandInfo == null) {
                    brand!!.visibility = View.GONE
                    hintLogoLayout!!.visibility = View.VISIBLE
                    cardLayout!!.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.palette_primary_dark_blue
                        )
                    )
                } else {
                    brand!!.visibility = View.VISIBLE
                    hintLogoLayout!!.visibility = View.GONE
                    cardLayout!!.background = coBrandInfo.frontDrawable
                    brand!!.setImageDrawable(coBrandInfo.backDrawable)
                    cardTextOnBgColor = coBrandInfo.textColor
                }
            } else {
                cardLayout!!.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.palette_secondary_light
                    )
                )
                if (coBrandInfo == null) {
                    hintLogoLayout!!.visibility = View.VISIBLE
                    brand!!.visibility = View.GONE
                } else {
                    hintLogoLayout!!.visibility = View.GONE
                    brand!!.visibility = View.VISIBLE
                    brand!!.setImageDrawable(coBrandInfo.backDrawable)
                }
                statusIcon!!.visibility = View.VISIBLE
                // Expiry is checked first. For example, an expired card whose statusCategory is
                // "blocked" shows the expired icon, and a card matching none of the three cases
                // hides the icon.
                if (card.isExpired) {
                    statusIcon!!.setImageDrawable(
                        AppCompatResources.getDrawable(
                            context,
                            R.drawable.card_status_expired
                        )
                    )
                } else if ("blocked" == card.statusCategory) {
                    statusIcon!!.setImageDrawable(
                        AppCompatResources.getDrawable(
                            context,
                            R.drawable.card_status_blocked
                        )
                    )
                } else if (card.isPendingBlock) {
                    statusIcon!!.setImageDrawable(
                        AppCompatResources.getDrawable(
                            context,
                            R.drawable.card_status_pending_block
                        )
                    )
                } else {
                    statusIcon!!.visibility = View.GONE
                }
            }
            // A pending block hides the continue-top-up prompt even when hasPendingSync would show
            // it. Otherwise, a pending sync alone shows it.
            if (card.isPendingBlock) {
                continueTopUp!!.visibility = View.GONE
            } else if (card.hasPendingSync()) {
                continueTopUp!!.visibility = View.VISIBLE
            } else {
                continueTopUp!!.visibility = View.GONE
            }
            // The NFC icon is chosen from the text colour: a colour that UiUtils.isDarkColor
            // reports as not dark gets nfc_sim_black, and a dark one gets nfc_sim.
            if (talriTixItemWrapper.hasNfc) {
                tvCardName!!.setCompoundDrawablesWithIntrinsicBounds(
                    AppCompatResources.getDrawable(
                        context,
                        if (!UiUtils.isDarkColor(cardTextOnBgColor)) {
                            R.drawable.nfc_sim_black
                        } else {
                            R.drawable.nfc_sim
                        }
                    ), null, null, null
                )
            } else {
                tvCardName!!.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
            tvCanId!!.text = CanUtils.formatCardNumber(card.can)
            tvCardName!!.text = card.cardName
            // The expiry date is stored as ddMMyyyy and shown as dd/MM/yyyy, for example two-digit
            // day, two-digit month and four-digit year separated by slashes.
            tvDate!!.text = DateFormatUtils.formatDate(
                "dd/MM/yyyy",
                DateFormatUtils.parseDate(card.expiryDate, "ddMMyyyy")
            )
            tvBalance!!.text = FundUtils.formatAmount(card.availableBalance)
            // For motoring profiles this runs after the status styling and replaces the face with
            // the motoring drawable, whatever the status. It also shows the brand view and hides
            // the date, keeping their space with INVISIBLE.
            if ("Motoring" == card.profileType) {
                brand!!.visibility = View.VISIBLE
                tvDate!!.visibility = View.INVISIBLE
                tvDateTitle!!.visibility = View.INVISIBLE
                cardLayout!!.background = AppCompatResources.getDrawable(
                    context,
                    R.drawable.home_tab_motoring_card_face_bg
                )
            } else {
                tvDate!!.visibility = View.VISIBLE
                tvDateTitle!!.visibility = View.VISIBLE
                tvCardName!!.setTextColor(cardTextOnBgColor)
                tvBalance!!.setTextColor(cardTextOnBgColor)
                tvBalanceLabel!!.setTextColor(cardTextOnBgColor)
                tvCanId!!.setTextColor(cardTextOnBgColor)
                tvCanTitle!!.setTextColor(cardTextOnBgColor)
                tvDate!!.setTextColor(cardTextOnBgColor)
                tvDateTitle!!.setTextColor(cardTextOnBgColor)
            }
        }
    }

    /**
     * Card row whose styling is applied only when FeatureToggleUtils.isStableVersion is true.
     * Otherwise bind updates only the balance, name and card number text. Views are bound in
     * onCreateViewHolder.
     */
    class TalriTixAbtCardViewHolder : BaseViewHolder {
        var cardEntity: CardEntity? = null
        @BindView(R.id.abt_card_layout)
        @JvmField
        var layout: View? = null

        @BindView(R.id.balance)
        @JvmField
        var balance: TextView? = null

        @BindView(R.id.card_name)
        @JvmField
        var cardName: TextView? = null

        @BindView(R.id.can)
        @JvmField
        var can: TextView? = null

        @BindView(R.id.card_label)
        @JvmField
        var cardLabelImageView: ImageView? = null

        @BindView(R.id.logo)
        @JvmField
        var logoImageView: ImageView? = null

        constructor(itemView: View) : super(itemView)

        override fun bind(context: Context, talriTixItemWrapper: TalriTixItemWrapper) {
            super.bind(context, talriTixItemWrapper)
            cardEntity = talriTixItemWrapper.cardEntity
            var balanceColorApiName: String? = null
            if (FeatureToggleUtils.isStableVersion()) {
                cardLabelImageView!!.visibility = View.VISIBLE
                // Defaults are set first: light background, white logo, white balance text and a
                // visible label. Only the normal branch below overrides them, so expired, blocked
                // and pending-block cards keep these defaults.
                layout!!.setBackgroundResource(R.color.palette_secondary_light)
                logoImageView!!.setImageResource(R.drawable.white_logo)
                balance!!.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.palette_secondary_white
                    )
                )
                // Status is checked in this order: expired, then "normal", then "blocked", then
                // "pending block", and any other category hides the label.
                if (cardEntity!!.isExpired) {
                    cardLabelImageView!!.setImageResource(R.drawable.card_status_expired)
                } else if ("normal" == cardEntity!!.statusCategory) {
                    layout!!.setBackgroundResource(R.drawable.abt_card_bg_wrapped)
                    logoImageView!!.setImageResource(R.drawable.card_logo_talritix)
                    cardLabelImageView!!.visibility = View.GONE
                    // A null balanceStatus becomes "". That, and any value other than "OVERDUE" or
                    // "LIMITED", selects the sufficient colour; for example null gives
                    // abt_balance_sufficent.
                    balanceColorApiName = cardEntity!!.balanceStatus ?: ""
                    balance!!.setTextColor(
                        ContextCompat.getColor(
                            context,
                            when (balanceColorApiName) {
                                "OVERDUE" -> {
                                    R.color.abt_balance_overdue
                                }
                                "LIMITED" -> {
                                    R.color.abt_balance_limited
                                }
                                else -> {
                                    R.color.abt_balance_sufficent
                                }
                            }
                        )
                    )
                } else if ("blocked" == cardEntity!!.statusCategory) {
                    cardLabelImageView!!.setImageResource(R.drawable.card_status_blocked)
                } else if ("pending block" == cardEntity!!.statusCategory) {
                    cardLabelImageView!!.setImageResource(R.drawable.card_status_pending_block)
                } else {
                    cardLabelImageView!!.visibility = View.GONE
                }
            }
            balance!!.text = FundUtils.formatAmount(cardEntity!!.availableBalance)
            cardName!!.text = cardEntity!!.cardName
            can!!.text = CanUtils.formatCardNumber(cardEntity!!.can)
        }

    }

    /**
     * Card row that, when isStableVersion is true, uses either a coloured look (normal and not
     * expired) or a white-on-plain look with a status label. Ownership and the text fields are set
     * in every case.
     */
    class TalriTixAbtCCCardViewHolder : BaseViewHolder {
        @BindView(R.id.my_card)
        @JvmField
        var myCard: TextView? = null

        var cardEntity: CardEntity? = null

        @BindView(R.id.balance)
        @JvmField
        var balance: TextView? = null

        @BindView(R.id.word_logo)
        @JvmField
        var wordLogo: TextView? = null

        @BindView(R.id.simply_go)
        @JvmField
        var simplyGo: ImageView? = null

        @BindView(R.id.bg_image)
        @JvmField
        var bgImage: AppCompatImageView? = null

        @BindView(R.id.logo_retail)
        @JvmField
        var logoRetail: ImageView? = null

        @BindView(R.id.logo_transit)
        @JvmField
        var logoTransit: ImageView? = null

        @BindView(R.id.card_name)
        @JvmField
        var cardName: TextView? = null

        @BindView(R.id.can)
        @JvmField
        var can: TextView? = null

        @BindView(R.id.balance_label)
        @JvmField
        var balanceLabel: TextView? = null

        @BindView(R.id.can_label)
        @JvmField
        var canLabel: TextView? = null

        @BindView(R.id.card_label)
        @JvmField
        var cardLabelImageView: ImageView? = null

        constructor(itemView: View) : super(itemView)

        override fun bind(context: Context, talriTixItemWrapper: TalriTixItemWrapper) {
            super.bind(context, talriTixItemWrapper)
            cardEntity = talriTixItemWrapper.cardEntity
            val fw = FeatureToggleUtils.isStableVersion()
            if (fw) {
                var balanceColorId = -1
                if ("normal" == cardEntity!!.statusCategory &&
                    cardEntity!!.isExpired.not()
                ) {
                    cardLabelImageView!!.visibility = View.GONE
                    bgImage!!.visibility = View.VISIBLE
                    logoRetail!!.clearColorFilter()
                    logoTransit!!.clearColorFilter()
                    simplyGo!!.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_simplygo_colour))
                    wordLogo!!.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.palette_secondary_dark
                        )
                    )
                    val balanceStatus = cardEntity!!.balanceStatus ?: ""
                    // "OVERDUE" and "LIMITED" get their own colours, and every other status,
                    // including a missing one mapped to "", gets the same dark colour as the rest
                    // of the text.
                    balanceColorId = when {
                        "OVERDUE" == balanceStatus -> R.color.abt_balance_overdue
                        "LIMITED" == balanceStatus -> R.color.abt_balance_limited
                        else -> R.color.palette_secondary_dark
                    }
                    balance!!.setTextColor(ContextCompat.getColor(context, balanceColorId))
                    cardName!!.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.palette_secondary_dark
                        )
                    )
                    can!!.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.palette_secondary_dark
                        )
                    )
                    balanceLabel!!.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.palette_secondary_dark
                        )
                    )
                    canLabel!!.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.palette_secondary_dark
                        )
                    )
                } else {
                    // This white styling covers every card that is not both normal and unexpired.
                    // Inside it, expiry wins over category: a normal but expired card shows the
                    // expired label.
                    cardLabelImageView!!.visibility = View.VISIBLE
                    bgImage!!.visibility = View.GONE
                    wordLogo!!.setTextColor(Color.WHITE)
                    balance!!.setTextColor(Color.WHITE)
                    cardName!!.setTextColor(Color.WHITE)
                    can!!.setTextColor(Color.WHITE)
                    canLabel!!.setTextColor(Color.WHITE)
                    balanceLabel!!.setTextColor(Color.WHITE)
                    logoRetail!!.setColorFilter(Color.WHITE)
                    logoTransit!!.setColorFilter(Color.WHITE)
                    simplyGo!!.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_simplygo_white
                        )
                    )
                    if (cardEntity!!.isExpired) {
                        cardLabelImageView!!.setImageResource(R.drawable.card_status_expired)
                    } else if ("blocked" == cardEntity!!.statusCategory) {
                        cardLabelImageView!!.setImageResource(R.drawable.card_status_blocked)
                    } else if ("pending block" == cardEntity!!.statusCategory) {
                        cardLabelImageView!!.setImageResource(R.drawable.card_status_pending_block)
                    } else {
                        cardLabelImageView!!.visibility = View.GONE
                    }
                }
            }
            if (cardEntity!!.isBelongsToUser) {
                myCard!!.visibility = View.VISIBLE
                // The no-op listener makes the label clickable, so a tap on it is consumed there
                // and does not fire the row's click.
                myCard!!.setOnClickListener { }
            } else {
                myCard!!.visibility = View.GONE
            }
            balance!!.text = FundUtils.formatAmount(cardEntity!!.availableBalance)
            cardName!!.text = cardEntity!!.cardName
            can!!.text = CanUtils.formatCardNumber(cardEntity!!.can)
        }
    }

    /**
     * Installs a new list and then applies a DiffUtil result to the adapter. The error argument is
     * ignored.
     */
    private class SetDataCallback(
        private val adapter: TalriTixCardsRecyclerViewAdapter,
        private val newItemWrappers: MutableList<TalriTixItemWrapper>
    ) : Function2<DiffUtil.DiffResult?, Throwable?, Unit> {
        /**
         * The old list is emptied before the reference is replaced, so anything else holding that
         * list sees it empty. Updates are dispatched only after items points to the new list, so
         * positions RecyclerView reads afterwards resolve against the new data. With a null result
         * the list is still swapped but no change is dispatched.
         */
        override fun invoke(result: DiffUtil.DiffResult?, error: Throwable?) {
            adapter.items.clear()
            adapter.items = newItemWrappers
            result?.dispatchUpdatesTo(adapter)
        }
    }

    /**
     * The view!! throws if a null view is passed. bind stores the wrapper in item, and click
     * listeners read item when clicked, so subclasses must call super.bind before relying on it.
     */
    open class BaseViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
        var item: TalriTixItemWrapper? = null
        open fun bind(context: Context, talriTixItemWrapper: TalriTixItemWrapper) {
            item = talriTixItemWrapper
        }
    }

    /**
     * Offer image row. Its top margin is always 8dp; its bottom padding is 48dp on the last offer
     * and 8dp otherwise. At a density of 2.0, for example, that is 16px of top margin and 96px or
     * 16px of bottom padding.
     */
    class OfferCampaignViewHolder(itemView: View, action: Action1<HomeBannerData?>?) :
        BaseViewHolder(itemView) {
        val offerImageView: SimpleDraweeView =
            itemView.findViewById<View>(R.id.offerImageView) as SimpleDraweeView

        override fun bind(context: Context, item: TalriTixItemWrapper) {
            super.bind(context, item)
            val imageView = offerImageView
            val params =
                imageView.layoutParams as ViewGroup.MarginLayoutParams
            if (item.isLastOfferItem) {
                val topDp = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f,
                    context.resources.displayMetrics
                ).toInt()
                val bottomDp = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    48f,
                    context.resources.displayMetrics
                ).toInt()
                params.setMargins(params.leftMargin, topDp, params.rightMargin, params.bottomMargin)
                itemView.setPadding(0, 0, 0, bottomDp)
            } else {
                val topDp = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f,
                    context.resources.displayMetrics
                ).toInt()
                val bottomDp = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f,
                    context.resources.displayMetrics
                ).toInt()
                params.setMargins(params.leftMargin, topDp, params.rightMargin, params.bottomMargin)
                itemView.setPadding(0, 0, 0, bottomDp)
            }
            // The image loads only when the shared imageHelper is set, and the cast throws
            // ClassCastException if it is any ImageHelper other than FrescoImageHelper.
            val helper = imageHelper
            if (helper != null) {
                val imageURI = item.homeOfferData.imagePath
                (helper as FrescoImageHelper).loadImage(imageView, imageURI, R.color.talritix_grey_background)
            }
            // Reassigning the layout params makes the changed top margin take effect.
            imageView.layoutParams = params
        }

        init {
            // Reads item when clicked, so it passes the homeOfferData of the offer currently
            // bound.
            itemView.setOnClickListener { action?.apply(item?.homeOfferData) }
        }
    }

    /**
     * Lists all fourteen view-type constants so that lint can check ints annotated with
     * TalriTixItemWrapperType; SOURCE retention keeps it out of the compiled classes.
     */
    @IntDef(
        TalriTixItemWrapper.T_EWALLET_CARD,
        TalriTixItemWrapper.T_ABT_SP_CARD,
        TalriTixItemWrapper.T_ABT_CC_CARD,
        TalriTixItemWrapper.T_EMPTY_TIP,
        TalriTixItemWrapper.T_RETRY,
        TalriTixItemWrapper.T_CBT_CARD,
        TalriTixItemWrapper.T_MOTORING_CARD,
        TalriTixItemWrapper.T_MAIN_PAGE_HOME_BANNER,
        TalriTixItemWrapper.T_MAIN_PAGE_SECTION_TITLE_CARD_WALLET,
        TalriTixItemWrapper.T_MAIN_PAGE_SECTION_TITLE_CARD_WALLET_OTHER,
        TalriTixItemWrapper.T_MAIN_PAGE_SECTION_TITLE_OFFER_CAMPAIGN,
        TalriTixItemWrapper.T_FEATURE_FWD_PROTECT,
        TalriTixItemWrapper.T_MAIN_PAGE_HOME_ACTIONS,
        TalriTixItemWrapper.T_MAIN_PAGE_OFFER_CAMPAIGN
    )
    @Retention(
        AnnotationRetention.SOURCE
    )
    annotation class TalriTixItemWrapperType

    class TitleViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val titleTv: TextView = itemView.findViewById(R.id.titleTv)
        /**
         * Each title kind has its own viewType, so a holder only ever binds the kind it was
         * created for. The 40dp top margin of the offer title (80px at density 2.0) therefore
         * never carries over to the other titles. Any other viewType gets empty text.
         */
        override fun bind(context: Context, item: TalriTixItemWrapper) {
            super.bind(context, item)
            val tv = titleTv
            when (item.viewType) {
                TalriTixItemWrapper.T_MAIN_PAGE_SECTION_TITLE_CARD_WALLET -> tv.setText(R.string.home_my_wallet)
                TalriTixItemWrapper.T_MAIN_PAGE_SECTION_TITLE_CARD_WALLET_OTHER -> tv.setText(R.string.home_my_cards)
                TalriTixItemWrapper.T_MAIN_PAGE_SECTION_TITLE_OFFER_CAMPAIGN -> {
                    val layoutParams = tv.layoutParams as ViewGroup.MarginLayoutParams
                    val topDp = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        40f,
                        context.resources.displayMetrics
                    ).toInt()
                    layoutParams.setMargins(
                        layoutParams.leftMargin,
                        topDp,
                        layoutParams.rightMargin,
                        layoutParams.bottomMargin
                    )
                    tv.layoutParams = layoutParams
                    tv.setText(R.string.home_offer_campaigns)
                }
                else -> tv.text = ""
            }
        }

    }

    /**
     * The second action parameter receives the adapter's actionsAction. Both listeners are set
     * once in init, so they keep the callbacks that were passed at construction.
     */
    class ActionsViewHolder(itemView: View, addCardAction: Action0?, expressTopUpAction: Action0?) :
        BaseViewHolder(itemView) {
        val expressTopUpLayout: View = itemView.findViewById(R.id.express_topup_layout)
        val firstActionTv: TextView = itemView.findViewById(R.id.first_action_tv)
        val secondActionTv: TextView = itemView.findViewById(R.id.second_action_tv)

        /**
         * Express top-up takes precedence over concession top-up. If both flags are true, the
         * express label is shown with the single-line add-card text. If neither is true, the
         * second action is hidden. When isStable3Month is true, both add-card texts are add_card.
         */
        override fun bind(context: Context, item: TalriTixItemWrapper) {
            super.bind(context, item)
            val expressToupUpAvaliable = item.showExpressTopUp
            val showConcessionTopUp = item.showConcessionTopUp

            val firstActionTvText =
                if (FeatureToggleUtils.isStable3Month()) context.getString(R.string.add_card) else context.getString(R.string.add_a_card)
            val firstActionTvTextTwo =
                if (FeatureToggleUtils.isStable3Month()) context.getString(R.string.add_card) else context.getString(R.string.add_a_card_two_line)


            secondActionTv.apply {
                when {
                    expressToupUpAvaliable -> {
                        expressTopUpLayout.visibility = View.VISIBLE
                        firstActionTv.text = firstActionTvText
                        setText(R.string.express_top_up_label)
                    }
                    showConcessionTopUp -> {
                        expressTopUpLayout.visibility = View.VISIBLE
                        firstActionTv.text = firstActionTvTextTwo

                        setText(R.string.concession_auto_top_up_two_line)
                    }
                    else -> {
                        expressTopUpLayout.visibility = View.GONE
                        firstActionTv.text = firstActionTvText
                    }
                }
            }

        }

        init {
            itemView.findViewById<View>(R.id.add_card_layout).setOnClickListener {
                addCardAction?.call()
            }

            expressTopUpLayout.setOnClickListener {
                expressTopUpAction?.call()
            }
        }
    }

    /**
     * tvText is bound by ButterKnife in onCreateViewHolder.
     */
    class TextViewHolder(itemView: View?) : BaseViewHolder(itemView) {
        @BindView(R.id.text)
        @JvmField
        var tvText: TextView? = null
    }

    /**
     * tvRetry is bound by ButterKnife in onCreateViewHolder, where its click is wired to
     * retryAction.
     */
    class RetryViewHolder(itemView: View?) : BaseViewHolder(itemView) {
        @BindView(R.id.retry)
        @JvmField
        var tvRetry: TextView? = null
    }

    /**
     * Observer disposed in onDestroy; nothing in this class assigns it.
     */
    var disposable: BiConsumerSingleObserver<DiffUtil.DiffResult>? = null

    companion object {
        /**
         * Shared by all instances. While it is null, offer-campaign rows show no image.
         */
        @JvmField
        var imageHelper: ImageHelper? = null

        /**
         * Appends to the end of wrappers: with an empty banners list, nothing is added, not even
         * the title. For three banners it adds one title and three offer rows, and only the row at
         * index 2 has isLastOfferItem set, which gives it the larger bottom padding.
         */
        @JvmStatic
        fun appendBannerWrappers(
            wrappers: ArrayList<TalriTixItemWrapper>,
            banners: ArrayList<HomeBannerData>
        ) {
            if (banners.isNotEmpty()) {
                wrappers.add(TalriTixItemWrapper(TalriTixItemWrapper.T_MAIN_PAGE_SECTION_TITLE_OFFER_CAMPAIGN))
                val size = banners.size
                for (i in 0 until size) {
                    val wrapper = TalriTixItemWrapper(TalriTixItemWrapper.T_MAIN_PAGE_OFFER_CAMPAIGN)
                    wrapper.homeOfferData = banners[i]
                    wrapper.isLastOfferItem = i == banners.size - 1
                    wrappers.add(wrapper)
                }
            }
        }

    }

    /**
     * Banner carousel: a ViewPager2 backed by HomeBannerAdapter, a TabLayout used as a page
     * indicator, and a main-looper Handler that posts slideNextRunnable to rotate pages.
     */
    class BannerHolder(view: View) : BaseViewHolder(view) {
        /**
         * Interval in milliseconds, used both here and by the adapter's onResume when posting
         * slideNextRunnable.
         */
        val autoSlideIntervalMs = 5_000
        /**
         * Bound to the main looper so that slideNextRunnable changes the pager on the UI thread.
         */
        val handler = Handler(view.context.mainLooper)
        val viewPager = view.findViewById<ViewPager2>(R.id.viewpager)
        val tabLayout: TabLayout = view.findViewById(R.id.indicator)
        val adapter: HomeBannerAdapter?
        private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

        init {
            viewPager.offscreenPageLimit = 2

            adapter = HomeBannerAdapter(arrayListOf())


            viewPager.adapter = adapter
            // The empty configure lambda leaves each tab without text, one per page. The mediator
            // keeps the tab count in step with the adapter, including after notifyDataSetChanged
            // in bind.
            TabLayoutMediator(tabLayout, viewPager) { _, _ -> }.attach()
        }

        override fun bind(context: Context, talriTixItemWrapper: TalriTixItemWrapper) {
            super.bind(context, talriTixItemWrapper)
            // A null bannerItems keeps the previous pages rather than clearing them.
            val bannerAdapter = adapter!!
            val items = talriTixItemWrapper.bannerItems?.toMutableList()
            bannerAdapter.apply {
                with(this.items) {
                    if (items != null) {
                        clear()
                        addAll(items)
                    }
                }
            }
            // The previous callback is unregistered first so that rebinding does not pile up
            // callbacks on the same pager.
            pageChangeCallback?.let { viewPager!!.unregisterOnPageChangeCallback(it) }
            pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Resize the pager to the height of the selected page
                    viewPager.getChildAt(position)?.apply {

                        // Width is fixed and height unspecified, so measuredHeight is the child's
                        // own content height. The layout params are reassigned only when that
                        // height differs from the current one.
                        measure(
                            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        )
                        if (viewPager.layoutParams.height != measuredHeight) {
                            viewPager.layoutParams = viewPager.layoutParams.also {
                                it.height = measuredHeight
                            }
                        }
                    }

                }
            }
            viewPager!!.registerOnPageChangeCallback(pageChangeCallback!!)

            bannerAdapter.notifyDataSetChanged()
            // The indicator shows only when there are at least two pages.
            tabLayout.visibility =
                if (bannerAdapter.items.size > 1) View.VISIBLE else View.GONE
            // Removing first stops two rotation loops from running on one holder. Posting with the
            // interval makes the first advance happen one full interval later.
            handler.removeCallbacks(slideNextRunnable)
            handler.postDelayed(slideNextRunnable, autoSlideIntervalMs.toLong())
        }

        /**
         * Advances one page and posts itself again only while there are more than one page. With
         * zero or one page the loop stops, and only bind or onResume start it again. With three
         * pages at position 2, (2 + 1) % 3 = 0, so it scrolls smoothly back to the first page.
         */
        val slideNextRunnable = object : Runnable {
            override fun run() {
                if (viewPager != null) {
                    if (adapter != null && adapter.items.size > 1) {
                        val count = adapter.items.size
                        viewPager.setCurrentItem((viewPager.currentItem + 1) % count, true)
                        handler.postDelayed(this, autoSlideIntervalMs.toLong())
                    }
                }
            }
        }
    }
}
