/*
 * Fills one EZPay detail row from an EntityWrapper that carries an EZPay entity. The base holder
 * inflates the layout, and init binds the view fields, so they are set before any bind call. bind
 * sets the vehicle number and status text first. It then branches on ezPayEntityState to choose
 * the status icon, the descriptions and which sections are visible. Last, it lays the feedback
 * message over that result. bindSofInfo is called from the active, pending-termination and
 * termination-failed branches to show the card panel.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.detail.view_model

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.models.payment.EZPayEntity
import com.thoughtworks.ezlink.ui.options.ChoiceBannerView
import com.thoughtworks.ezlink.workflows.main.ezpay.detail.EZPayDetailAdapter
import com.thoughtworks.ezlink.workflows.main.sof.ezpay.SOFItemViewHolder

import kotlin.jvm.JvmField

import org.jetbrains.annotations.Nullable

/**
 * button54ClickListener is attached only in the active branch, and only when a vehicle, IU or IC
 * change is pending.
 */
class EZPayEntityViewHolder(
    inflater: LayoutInflater?,
    container: ViewGroup?,
    @JvmField val button54ClickListener: View.OnClickListener,
) : EZPayDetailAdapter.BaseViewHolder(R.layout.ezpay_detail_entity, inflater!!, container) {
    @JvmField
    @BindView(R.id.layout54)
    @Nullable
    var layout54: LinearLayout? = null

    @JvmField
    @BindView(R.id.information54)
    @Nullable
    var tvInformation54: TextView? = null

    @JvmField
    @BindView(R.id.button54)
    @Nullable
    var button54: Button? = null

    @JvmField
    @BindView(R.id.static_description)
    @Nullable
    var tvStaticDescription: TextView? = null

    @JvmField
    @BindView(R.id.service_start_date)
    @Nullable
    var tvServiceStartDate: TextView? = null

    @JvmField
    @BindView(R.id.vehicle_number)
    @Nullable
    var tvVehicleNumber: TextView? = null

    @JvmField
    @BindView(R.id.status)
    @Nullable
    var tvStatus: TextView? = null

    @JvmField
    @BindView(R.id.sof_info)
    @Nullable
    var sofInfoLayout: ViewGroup? = null

    @JvmField
    @BindView(R.id.static_content)
    @Nullable
    var staticLayout: LinearLayout? = null

    @JvmField
    @BindView(R.id.terminate_tip)
    @Nullable
    var tvTerminateTip: TextView? = null

    @JvmField
    @BindView(R.id.image_status)
    @Nullable
    var imStatus: ImageView? = null

    @JvmField
    @BindView(R.id.bank_info)
    @Nullable
    var tvBankInfo: ChoiceBannerView? = null

    init {
        // The @Nullable fields let a layout without one of these ids leave that field null; it
        // then fails at its first !! in bind.
        ButterKnife.bind(this, itemView)
    }

    override fun bind(bindingData: EntityWrapper) {
        val context = itemView.context
        // ezPayEntity must be set, or this throws; a wrapper holding only a transaction entity
        // cannot use this holder.
        val entity = bindingData.ezPayEntity!!
        tvVehicleNumber!!.text = entity.vehicleNo
        // A null status clears the text; any status not listed here shows an empty string.
        tvStatus!!.text = when (entity.status) {
            "Active" -> "Activated"
            "Pending Registration" -> "Pending Registration"
            "Registration Failed" -> "Registration Unsuccessful"
            "Terminated" -> "Terminated"
            "Pending Termination" -> "Pending Termination"
            null -> null
            else -> ""
        }
        // The static content shows only while the entity has no transactions.
        staticLayout!!.visibility = if (entity.hasTransactions()) View.GONE else View.VISIBLE
        // A label that matches none of the five constants, such as the default 0, runs no branch,
        // so the views below keep what an earlier bind set on them.
        val label = bindingData.ezPayEntityState
        if (label == EntityWrapper.EZPAY_LABEL_PENDING_REGISTRATION) {
            imStatus!!.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.status_label_icon_pending))
            layout54!!.visibility = View.GONE
            tvTerminateTip!!.visibility = View.GONE
            val startDate = entity.serviceStartDate
            // A start date of "-" counts as missing, so the text without a date is used.
            tvStaticDescription!!.text = if (!TextUtils.isEmpty(startDate) && startDate != "-") {
                val serviceStartDate = context.resources.getString(R.string.ezpay_pending_activition_description_with_start_date)
                String.format(serviceStartDate, entity.serviceStartDate)
            } else {
                context.resources.getString(R.string.ezpay_pending_activition_description)
            }
            sofInfoLayout!!.visibility = View.GONE
            tvServiceStartDate!!.visibility = View.GONE
        } else if (label == EntityWrapper.EZPAY_LABEL_ACTIVE) {
            imStatus!!.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.status_label_icon_actived))
            tvTerminateTip!!.visibility = View.GONE
            // Passing true lets the service start date line show under the card info.
            bindSofInfo(entity, true)
            // 当车辆/ic改变时 显示更新动作
            if (TextUtils.isEmpty(entity.newVehicleNo) && TextUtils.isEmpty(entity.newIuNo) && !entity.isVehicleOwnerIcUpdated) {
                layout54!!.visibility = View.GONE
            } else {
                layout54!!.visibility = View.VISIBLE
                button54!!.visibility = View.VISIBLE

                // This is the case where only the vehicle number changed: the user confirms the
                // new number.
                if (!TextUtils.isEmpty(entity.newVehicleNo) && TextUtils.isEmpty(entity.newIuNo) && !entity.isVehicleOwnerIcUpdated) {
                    val vehicleNumberChanged:String = context.resources.getString(R.string.have_you_changed_your_vehicle_no_to)
                    val str = String.format(vehicleNumberChanged,entity.newVehicleNo)
                    tvInformation54!!.text = str
                    tvInformation54!!.setTextColor(ContextCompat.getColor(context, R.color.palette_hint_emergency))
                    button54!!.setText(R.string.confirm)
                } else if (TextUtils.isEmpty(entity.newVehicleNo) && !TextUtils.isEmpty(entity.newIuNo)&&!entity.isVehicleOwnerIcUpdated) {
                    val vehicleNumberChanged:String = context.resources.getString(R.string.have_you_changed_the_iu_number_to)//iu
                    val str = String.format(vehicleNumberChanged,entity.newIuNo)
                    tvInformation54!!.text = str
                    tvInformation54!!.setTextColor(ContextCompat.getColor(context, R.color.palette_hint_emergency))
                    button54!!.setText(R.string.confirm)
                } else {
                    tvInformation54!!.text =context.resources.getString(R.string.the_vehicle_information_has_been_changed)
                    tvInformation54!!.setTextColor(ContextCompat.getColor(context, R.color.palette_hint_emergency))
                    button54!!.setText(R.string.terminate_capwords)
                }
                // The listener is set again on each active bind; other branches hide layout54 but
                // leave the listener in place.
                button54!!.setOnClickListener(button54ClickListener)
            }
        } else if (label == EntityWrapper.EZPAY_LABEL_TERMINATED) {
            imStatus!!.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.status_label_icon_terminated))
            layout54!!.visibility = View.GONE
            tvTerminateTip!!.visibility = View.GONE
            // A null remarks value is printed as the text null.
            tvStaticDescription!!.text = """
            Failed Reason:
            ${entity.remarks}
            """.trimIndent()
            tvServiceStartDate!!.visibility = View.GONE
            sofInfoLayout!!.visibility = View.GONE
        } else if (label == EntityWrapper.EZPAY_LABEL_PENDING_TERMINATION) {
            imStatus!!.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.status_label_icon_pending))
            layout54!!.visibility = View.GONE
            tvTerminateTip!!.visibility = View.VISIBLE
            tvServiceStartDate!!.visibility = View.GONE
            // Passing false keeps the start date line hidden in the termination states.
            bindSofInfo(entity,false)
        } else if (label == EntityWrapper.EZPAY_LABEL_TERMINATION_FAILED) {
            imStatus!!.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.status_label_icon_terminated))
            layout54!!.visibility = View.GONE
            tvTerminateTip!!.visibility = View.VISIBLE
            tvServiceStartDate!!.visibility = View.GONE
            bindSofInfo(entity,false)
        }
        // 当状态更新成功，显示info
        if (bindingData.showFeedback) {
            if (bindingData.ezPayEntityState == EntityWrapper.EZPAY_LABEL_TERMINATION_FAILED) {
                layout54!!.visibility = View.VISIBLE
                tvInformation54!!.setText(R.string.information_ezpay_terminated)
            } else {
                tvInformation54!!.setText(R.string.information_ezpay_updated)
            }
            tvInformation54!!.setTextColor(ContextCompat.getColor(context, R.color.talritix_grey_text))
            button54!!.visibility = View.GONE
        }
    }

    fun bindSofInfo(entity: EZPayEntity, hasStartDate: Boolean) {
        // The card info shows only when both the issuer id and the masked card number are
        // non-empty; an exception from getIssuerId counts as no issuer.
        if (!TextUtils.isEmpty(runCatching { entity.getIssuerId() }.getOrNull()) && !TextUtils.isEmpty(entity.maskedCardNumber)) {
            // A new SOFItemViewHolder is made on every call to fill the existing bank banner view.
            val holder: SOFItemViewHolder = SOFItemViewHolder(tvBankInfo!!, false, "")
            val context: Context = holder.choiceBanner.context
            holder.bindInfo(context, entity, false)
            // Unlike the pending-registration check, a start date of "-" is not excluded here and
            // is shown as it is.
            if (hasStartDate && !TextUtils.isEmpty(entity.serviceStartDate)) {
                val text = String.format("Your EZ-Link Motoring service is effective from \n%s", entity.serviceStartDate)
                tvServiceStartDate!!.text = text
                tvServiceStartDate!!.visibility = View.VISIBLE
            } else {
                tvServiceStartDate!!.visibility = View.GONE
            }
            sofInfoLayout!!.visibility = View.VISIBLE
        } else {
            sofInfoLayout!!.visibility = View.GONE
        }
    }
}
