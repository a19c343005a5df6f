/*
 * Runs one of five deferred tasks chosen by kind, with target cast to the type that task needs.
 * The tasks read the next alarm manager id, turn the NFC state into a Single, fetch the firebase
 * remote config namespace, load a cached config container from a file, or map a Stripe
 * PaymentIntent status to a Single. Kind 3 works only on its local container, under a lock on the
 * storage client.
 */
package com.alipay.iap.android.loglite.jobs

import androidx.work.impl.utils.IdGenerator
import androidx.work.impl.utils.IdGeneratorKt
import com.talritix.nfc.EzlNFCManager
import com.talritix.nfc.NFCMException
import com.google.firebase.remoteconfig.RemoteConfigComponent
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigStorageClient
import com.stripe.android.model.PaymentIntent
import com.thoughtworks.ezlink.workflows.main.stripe.PaymentFailureException
import com.thoughtworks.ezlink.workflows.main.stripe.PaymentSecureException
import io.reactivex.Single
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.util.concurrent.Callable
import org.json.JSONException
import org.json.JSONObject

class PaymentIntentSupplier(@JvmField val target: Any?, @JvmField val kind: Int) : Callable<Any?> {

    @Throws(IOException::class)
    override fun call(): Any? {
        // container stays null unless the file is found and parses as JSON.
        var container: ConfigContainer? = null
        when (kind) {
            0 -> {
                val generator = target as IdGenerator
                return IdGeneratorKt.a(generator.a, "next_alarm_manager_id")
            }
            // Emits true when NFC is enabled, otherwise fails with an NFCMException built with
            // code 2.
            1 -> return if ((target as EzlNFCManager).isNfcEnabled()) Single.just(true)
            else Single.error<Boolean>(NFCMException(NFCMException.desc[2], null, 2))
            2 -> return (target as RemoteConfigComponent).get("firebase")
            3 -> {
                val storageClient = target as ConfigStorageClient
                // Locking on the storage client serialises this read with any other code that
                // synchronizes on the same object.
                synchronized(storageClient) {
                    var stream: FileInputStream? = null
                    try {
                        stream = storageClient.a.openFileInput(storageClient.b)
                        // available() serves as the buffer size, and a single read fills it before
                        // the bytes are decoded as UTF-8 JSON.
                        val available = stream.available()
                        val bytes = ByteArray(available)
                        stream.read(bytes, 0, available)
                        val json = String(bytes, charset("UTF-8"))
                        container = ConfigContainer.copyOf(JSONObject(json))
                    } catch (e: JSONException) {
                        // Missing or malformed cache file: no container
                    } catch (e: FileNotFoundException) {
                    } finally {
                        // Runs on success and after either caught exception; an IOException from
                        // read or close propagates, as declared.
                        stream?.close()
                    }
                }
                return container
            }
            else -> {
                val paymentIntent = target as PaymentIntent
                val status: String = paymentIntent.E
                // requires_capture and succeeded pass the intent through, and
                // requires_source_action fails with PaymentSecureException. Any other status, such
                // as requires_payment_method, fails with PaymentFailureException.
                val errorSingle: Single<PaymentIntent> = when (status) {
                    "requires_capture" -> Single.just(paymentIntent)
                    "requires_source_action" -> Single.error(
                        PaymentSecureException(paymentIntent.b())
                    )
                    "succeeded" -> Single.just(paymentIntent)
                    else -> Single.error(PaymentFailureException())
                }
                return errorSingle
            }
        }
    }
}
