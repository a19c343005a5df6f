package com.thoughtworks.ezlink.workflows.main.ewallet.merchant

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.models.card.QrDetail
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity
import com.thoughtworks.ezlink.workflows.main.ewallet.pay.WalletPayInfo

/**
 * Asks to confirm a payment (merchant, amount, and the wallet's balance once loaded) before the PIN
 * is asked for. The merchant comes as "extra_qr_detail" (with "extra_pay_title"), or from a merchant
 * app's pay information; "Confirm" runs [listener].
 */
class ConfirmMerchantDialog() : BottomSheetDialogFragment() {
    var listener: View.OnClickListener? = null
    private var host: FragmentActivity? = null

    constructor(context: Context, payInfo: WalletPayInfo?) : this() {
        host = context as? FragmentActivity
        arguments = Bundle().apply {
            putParcelable(EXTRA_QR_DETAIL, QrDetail().apply {
                merchantName = payInfo?.merchantName
                amountInDollar = payInfo?.amountInDollar
            })
        }
    }

    /** Shows the dialog over the activity it was made for; "Confirm" closes it and runs [onConfirm]. */
    fun show(onConfirm: () -> Unit) {
        listener = View.OnClickListener {
            dismiss()
            onConfirm()
        }
        show(host!!.supportFragmentManager, TAG)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_confirm_merchant, container, false)
        val args = requireArguments()
        val detail = args.getParcelable<QrDetail>(EXTRA_QR_DETAIL)
        args.getString(EXTRA_PAY_TITLE)?.let { view.findViewById<TextView>(R.id.title).text = it }
        view.findViewById<TextView>(R.id.merchant_name).text = detail?.merchantName
        view.findViewById<TextView>(R.id.merchant_amount).text = "$" + detail?.amountInDollar
        view.findViewById<View>(R.id.confirm_pay).setOnClickListener { listener?.onClick(it) }
        return view
    }

    companion object {
        const val TAG = "ConfirmMerchantDialog"
        private const val EXTRA_QR_DETAIL = "extra_qr_detail"
        private const val EXTRA_PAY_TITLE = "extra_pay_title"

        /** Shows the balance of the wallet the payment comes from. */
        @JvmStatic
        fun onEWalletLoaded(dialog: ConfirmMerchantDialog, qrDetail: QrDetail, entity: EWalletEntity) {
            dialog.view?.findViewById<TextView>(R.id.wallet_balance)?.text = "$" + entity.availableBalanceInDollar
        }
    }
}
