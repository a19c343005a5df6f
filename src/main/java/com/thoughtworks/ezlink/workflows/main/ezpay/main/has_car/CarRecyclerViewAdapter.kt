/*
 * Feeds a RecyclerView of EZPay vehicles from a list of wrappers, each pairing an entity with a
 * view type. The view type picks the row: 2 and 3 give static rows whose bind does nothing, and
 * any other type gives a car row. A car row shows the vehicle number, a status badge chosen from
 * the status text and an icon chosen from the number's first letter. The items list is swapped
 * from outside, for example by SetDataCallback, and car-row clicks go through a ClickDispatcher
 * holding the holder and its entity.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.main.has_car

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.UiThread
import androidx.appcompat.content.res.AppCompatResources.getDrawable
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import butterknife.internal.Utils
import com.alipay.iap.android.loglite.clicks.ClickDispatcher
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.models.payment.EZPayEntity
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import io.reactivex.internal.observers.BiConsumerSingleObserver
import java.util.Objects
import kotlin.jvm.JvmField

class CarRecyclerViewAdapter(
    val context: Context?,
    itemClickListener: Action1<Any?>
) : RecyclerView.Adapter<CarRecyclerViewAdapter.ViewHolder>() {
    val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Handed to every car row holder created in onCreateViewHolder; static rows never receive it.
     */
    val itemClickListener: Action1<Any?> = itemClickListener
    val schedulerProvider: BaseSchedulerProvider

    /**
     * Starts empty; positions index straight into this list, so it has to hold the new contents
     * before the adapter is told of changes.
     */
    var items: MutableList<EZPayEntityWrapper>

    /**
     * HasCarFragment.onDestroyView disposes this when it is non-null.
     */
    var pendingObserver: BiConsumerSingleObserver<*>? = null

    init {
        // Needs a non-null context whose application is TalriTixApplication, otherwise construction
        // throws.
        val appComponent = (context!!.applicationContext as TalriTixApplication).appComponent
        this.schedulerProvider = appComponent.schedulerProvider()
        this.items = ArrayList(0)
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class EZPayWrapperType

    class EZPayEntityWrapper(val entity: EZPayEntity?, @EZPayWrapperType val viewType: Int) {
        override fun equals(other: Any?): Boolean {
            return if (this === other) {
                true
            } else if (other is EZPayEntityWrapper) {
                // Two wrappers are equal when both view type and entity match, so the same entity
                // under another view type counts as a different item.
                viewType == other.viewType && entity == other.entity
            } else {
                false
            }
        }

        override fun hashCode(): Int {
            // Example: a static row with view type 2 and a null entity hashes to 31 * 0 + 2 = 2,
            // using the same two fields that equals compares.
            return 31 * Objects.hashCode(entity) + Objects.hashCode(viewType)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entity: EZPayEntity? = items[position].entity
        // Static rows ignore both arguments, while car rows require a non-null entity.
        holder.bind(this.context, entity)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val callback: Action1<Any?> = this.itemClickListener
        // types 2 and 3 are static rows without bound data; everything else is a car
        return when (viewType) {
            2 -> ViewHolder(
                layoutInflater.inflate(
                    R.layout.ezpay_inactive_title_item_view,
                    parent, false
                )
            )

            3 -> ViewHolder(
                layoutInflater.inflate(
                    R.layout.ezpay_maximum_item_view,
                    parent, false
                )
            )

            else -> CarViewHolder(
                layoutInflater.inflate(
                    R.layout.view_ezpay_car_item,
                    parent, false
                ),
                callback
            )
        }
    }

    /**
     * Base holder whose bind does nothing, used unchanged for static rows; itemView must be
     * non-null or the constructor throws.
     */
    open class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        open fun bind(context: Context?, data: EZPayEntity?) {
        }
    }

    class CarViewHolder(itemView: View, clickCallback: Action1<Any?>?) : ViewHolder(itemView) {
        @BindView(R.id.image)
        @JvmField var imageView: ImageView? = null

        @BindView(R.id.vehicle_number)
        @JvmField var tvVehicleNumber: TextView? = null

        @BindView(R.id.im_status)
        @JvmField var imStatus: ImageView? = null
        val listener: Action1<*>?

        init {
            // Fills the three view fields from the inflated row before any bind call uses them.
            ButterKnife.bind(this, itemView)
            this.listener = clickCallback
        }

        override fun bind(context: Context?, data: EZPayEntity?) {
            // Requires a non-null entity and context; a null vehicle number leaves the text empty
            // and is later treated as a car.
            tvVehicleNumber!!.text = data!!.vehicleNo
            // Exactly "Active" gives the active badge, the two pending statuses give the pending
            // badge, and any other value, including null, gives the terminated badge.
            if ("Active" == data.status) {
                imStatus!!.setImageDrawable(
                    getDrawable(
                        context!!,
                        R.drawable.status_label_icon_actived
                    )
                )
            } else {
                if ("Pending Registration" == data.status ||
                    "Pending Termination" == data.status
                ) {
                    imStatus!!.setImageDrawable(
                        getDrawable(
                            context!!,
                            R.drawable.status_label_icon_pending
                        )
                    )
                } else {
                    imStatus!!.setImageDrawable(
                        getDrawable(
                            context!!,
                            R.drawable.status_label_icon_terminated
                        )
                    )
                }
            }
            // the first letter of the vehicle number selects the vehicle icon
            val vehicleNumber = data.vehicleNo
            // Example: "GBA1234A" or "YN123" gives the truck icon, "FB4567" gives the motorcycle
            // icon, and "SJK99" or a null number gives the car icon.
            if (vehicleNumber != null &&
                (vehicleNumber.startsWith("G") || vehicleNumber.startsWith("W") || vehicleNumber.startsWith("X"))
            ) {
                imageView!!.setImageDrawable(
                    getDrawable(
                        context!!,
                        R.drawable.molecule_card_ezpay_truck
                    )
                )
            } else if (vehicleNumber != null && vehicleNumber.startsWith("Y")) {
                imageView!!.setImageDrawable(
                    getDrawable(
                        context!!,
                        R.drawable.molecule_card_ezpay_truck
                    )
                )
            } else if (vehicleNumber != null && vehicleNumber.startsWith("F")) {
                imageView!!.setImageDrawable(
                    getDrawable(
                        context!!,
                        R.drawable.molecule_card_ezpay_motorcycle
                    )
                )
            } else {
                imageView!!.setImageDrawable(
                    getDrawable(
                        context!!,
                        R.drawable.molecule_card_ezpay_car
                    )
                )
            }

            // A new listener is set on each bind, so a recycled row reports the entity it
            // currently shows.
            itemView.setOnClickListener(ClickDispatcher(28, this, data))
        }

        companion object {
            /**
             * Car wrappers carrying this value reach CarViewHolder through the default branch of
             * onCreateViewHolder.
             */
            const val viewType: Int = 0
        }
    }

    /**
     * Fills a CarViewHolder's three view fields from a source view and clears them again on
     * unbind; each lookup is optional, so a missing id leaves its field null.
     */
    class CarViewHolder_ViewBinding @UiThread constructor(
        target: CarViewHolder,
        source: View
    ) : Unbinder {
        var target: CarViewHolder? = target

        init {
            target.imageView = Utils.findOptionalViewAsType<ImageView>(
                source,
                R.id.image,
                "field 'imageView'",
                ImageView::class.java
            )
            target.tvVehicleNumber = Utils.findOptionalViewAsType<TextView>(
                source,
                R.id.vehicle_number,
                "field 'tvVehicleNumber'",
                TextView::class.java
            )
            target.imStatus = Utils.findOptionalViewAsType<ImageView>(
                source,
                R.id.im_status,
                "field 'imStatus'",
                ImageView::class.java
            )
        }

        override fun unbind() {
            val target = this.target
                ?: throw IllegalStateException("Bindings already cleared.")
            this.target = null

            // After this the holder's fields are null, and a later bind would fail on its non-null
            // assertions.
            target.imageView = null
            target.tvVehicleNumber = null
            target.imStatus = null
        }
    }
}
