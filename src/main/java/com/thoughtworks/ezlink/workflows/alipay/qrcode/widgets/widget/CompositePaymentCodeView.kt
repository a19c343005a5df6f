/*
 * Draws the payment code state as a vertical stack: a QR bitmap, the code split into groups of
 * four, and a refresh hint. Loading and Failed clear the image and show a message instead. A tap
 * on the image while a code is shown drops it through resetCode.
 */
package com.thoughtworks.ezlink.workflows.alipay.qrcode.widgets.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.workflows.alipay.qrcode.widgets.data.PaymentCodeState

/** The payment code as a QR code with its digits under it, and a line telling when it refreshes. */
class CompositePaymentCodeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AbstractPaymentCodeView(context, attrs) {
    /**
     * Laid out at QR_SIZE by QR_SIZE pixels, the same size as the bitmap drawn into it.
     */
    private val qrImage = ImageView(context)
    private val codeText = TextView(context).apply { gravity = Gravity.CENTER }
    private val hintText = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(qrImage, LinearLayout.LayoutParams(QR_SIZE, QR_SIZE).apply { gravity = Gravity.CENTER_HORIZONTAL })
            addView(codeText)
            addView(hintText)
        })
        // Only a shown code can be dropped; taps while loading or failed do nothing.
        qrImage.setOnClickListener { if (state == PaymentCodeState.Success) resetCode() }
        // The state starts as Loading, so the first draw shows the loading text.
        render()
    }

    override fun render() {
        val shownCode = code
        when (state) {
            // A Success set with no code leaves the previous drawing in place.
            PaymentCodeState.Success -> if (shownCode != null) {
                qrImage.setImageBitmap(qrBitmap(shownCode))
                // For example, 1234567890 becomes 1234 5678 90.
                codeText.text = shownCode.chunked(4).joinToString(" ")
                hintText.text = context.getString(R.string.payment_code_refresh_hint, autoRefreshSeconds)
            }
            PaymentCodeState.Loading -> {
                qrImage.setImageBitmap(null)
                codeText.setText(R.string.payment_code_loading)
                hintText.text = ""
            }
            PaymentCodeState.Failed -> {
                qrImage.setImageBitmap(null)
                codeText.setText(R.string.payment_code_failed)
                hintText.text = ""
            }
        }
    }

    private fun qrBitmap(content: String): Bitmap {
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE)
        // The pixels are row-major: index i is column i % 512 and row i / 512, so index 513 is
        // pixel (1, 1).
        val pixels = IntArray(QR_SIZE * QR_SIZE) { i -> if (matrix.get(i % QR_SIZE, i / QR_SIZE)) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888)
    }

    companion object {
        private const val QR_SIZE = 512
    }
}
