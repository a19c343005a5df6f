/*
 * Runs one of several unrelated jobs as a Callable, chosen by kind, with target and argument cast
 * to the types that job needs. Kind 0 writes a config container to a file. Kinds 1 to 4 compute a
 * DiffUtil result between a RecyclerView adapter's current items and a new list. Other kinds map a
 * Stripe PaymentIntent to a Single. A target or argument of the wrong type for the kind throws
 * ClassCastException.
 */
package com.alipay.iap.android.loglite.tasks

import androidx.recyclerview.widget.DiffUtil

import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.stripe.android.model.PaymentIntent
import com.thoughtworks.ezlink.base.DiffCallback
import com.thoughtworks.ezlink.workflows.family.managemember.adapter.MemberDetailsCardAdapter
import com.thoughtworks.ezlink.workflows.main.ewallet.mainpage.TalriTixCardsRecyclerViewAdapter
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.SOFListAdapter
import com.thoughtworks.ezlink.workflows.main.ezpay.main.has_car.CarRecyclerViewAdapter
import com.thoughtworks.ezlink.workflows.main.stripe.PaymentSecureException
import com.thoughtworks.ezlink.workflows.main.stripe.SOFHelper

import io.reactivex.Single

import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Callable

// The kind picks which of the merged callables runs.
class CallableDispatcher(val kind: Int, val target: Any, val argument: Any) : Callable<Any?> {
    /**
     * Only kind 0 does file I/O, so only it can throw IOException.
     */
    @Throws(IOException::class)
    override fun call(): Any? = when (kind) {
                0 -> {
                    val cacheClient = target as ConfigCacheClient
                    val configContainer = argument as ConfigContainer

                    val configStorageClient = cacheClient.b
                    // Writes that go through the same storage client are serialized by locking on
                    // it.
                    synchronized(configStorageClient) {
                        var fileOutputStream: FileOutputStream? = null
                        try {
                            // Mode 0 is Context.MODE_PRIVATE, so the file is replaced rather than
                            // appended to.
                            fileOutputStream = configStorageClient.a.openFileOutput(configStorageClient.b, 0)
                            fileOutputStream.write(configContainer.toString().toByteArray(charset("UTF-8")))
                        } finally {
                            // The stream is closed in finally even if the write fails, and the
                            // IOException still reaches the caller.
                            if (fileOutputStream != null)
                                fileOutputStream.close()
                        }
                    }
                    null
                }
                1 -> {
                    val fragment = target as MemberDetailsCardAdapter
                    val itemEntities = argument as List<Any>
                    // Returns the DiffResult from the adapter's current items to the new list; the
                    // adapter itself is not changed here.
                    DiffUtil.calculateDiff(DiffCallback(fragment.items, itemEntities))
                }
                2 -> {
                    val fragment = target as
                            TalriTixCardsRecyclerViewAdapter
                    val itemEntities = argument as List<Any>
                    DiffUtil.calculateDiff(DiffCallback(fragment.itemWrappers, itemEntities))
                }
                3 -> {
                    val fragment = target as SOFListAdapter
                    val itemEntities = argument as List<Any>
                    DiffUtil.calculateDiff(DiffCallback(fragment.items, itemEntities))
                }
                4 -> {
                    val fragment = target as CarRecyclerViewAdapter
                    val itemEntities = argument as List<Any>
                    DiffUtil.calculateDiff(DiffCallback(fragment.items, itemEntities))
                }
                else -> {
                    val sofHelper = target as SOFHelper
                    val paymentIntent = argument as PaymentIntent
                    val paymentIntentStatus = paymentIntent.E
                    // A status of requires_capture or succeeded yields a Single of the same value.
                    // A status of requires_source_action yields an error Single carrying
                    // PaymentSecureException. Any other status, null included, yields the fallback
                    // result.
                    when (paymentIntentStatus) {
                        "requires_capture" -> Single.just(paymentIntent.a)
                        "requires_source_action" -> Single.error<Any>(PaymentSecureException(paymentIntent.b()))
                        "succeeded" -> Single.just(paymentIntent.a)
                        else -> Single.just(SOFHelper.fallbackResult(paymentIntent.s))
                    }
                }
            }
}
