/*
 * Implements many unrelated callback interfaces in one class, and the constructor's type code
 * picks which behaviour a shared method runs, so an instance only means something for the
 * interface its caller hands it to. accept treats its argument as a Throwable and logs it by type.
 * apply encodes a Crashlytics report, a messaging event extension or a performance metric into
 * bytes. subscribe starts a Firebase Messaging token operation and passes the emitter to a
 * TokenTaskListener. onApplyWindowInsets pads a view by the bar insets, while call,
 * onActivityResult and onComplete do nothing.
 */
package com.alipay.iap.android.loglite.callback

import android.view.View

import androidx.activity.result.ActivityResultCallback
import androidx.arch.core.util.Function
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import com.alipay.iap.android.loglite.token.TokenTaskListener
import com.google.android.datatransport.Transformer
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform
import com.google.firebase.encoders.proto.ProtobufEncoder
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.ProtoEncoderDoNotUse
import com.google.firebase.messaging.f
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.perf.v1.PerfMetric
import com.thoughtworks.ezlink.base.functors.Action0
import com.thoughtworks.ezlink.utils.exception.FirebaseDeleteTokenException
import com.thoughtworks.ezlink.utils.exception.FirebaseGetTokenException
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.exception.PollFailException

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.UnknownHostException
import java.nio.charset.Charset

import timber.log.Timber

/**
 * type is read only by accept, apply, subscribe and then(task); every other override behaves the
 * same whatever its value.
 */
class CallbackAdapter (
        private val type : Int,
        ):  Function<Any, Any>
            , Transformer<Any, Any>
            , Continuation<Any, Any>
            , Consumer<Any>
            , OnCompleteListener<Any>
            , SingleOnSubscribe<Any>
            , OnApplyWindowInsetsListener
            , Action0
            , Predicate<Any>, SuccessContinuation<Any?, Any?>, ActivityResultCallback<Any> {

    override fun call() {
    }

    override fun accept(t: Any) {

        // The cast runs before the type check, so a non-Throwable argument throws
        // ClassCastException for every type code, including those that would otherwise do nothing.
        val e = t as Throwable

        // Only types 13 and 22 act; any other type falls into the empty branch and the error is
        // dropped.
        when(type) {

            // Type 13 writes a Crashlytics log line rather than recording an exception, and the
            // prefix tells an UnknownHostException apart from every other throwable.
            13 -> {
                if (e is UnknownHostException) {
                    FirebaseCrashlytics.getInstance().log("UnknownHostException occured." + e.localizedMessage)
                } else {
                    FirebaseCrashlytics.getInstance().log("UndeliverableException occured." + e.localizedMessage)
                }
            }

            22 -> Timber.a(e)

            else
            ->
            {
            }
        }
    }

    override fun apply(p1: Any): Any {

        // Any type other than 7 or 10 must carry a PerfMetric, or the cast throws.
        return when(type) {

            7 -> {
                val report = p1 as CrashlyticsReport
                // The string that the transform returns for the report is turned into UTF-8 bytes.
                CrashlyticsReportJsonTransform.a.b(report).toByteArray(Charset.forName("UTF-8"))
            }

            10 -> {
                val extension = p1 as MessagingClientEventExtension
                val encoder: ProtobufEncoder = ProtoEncoderDoNotUse.a
                val stream = ByteArrayOutputStream()
                try {
                    encoder.encode(extension, stream)
                } catch (e: IOException) {
                    // in-memory stream; whatever was written so far is returned
                }
                stream.toByteArray()
            }

            else
            -> (p1 as PerfMetric).h()
        }
    }

    override fun onActivityResult(result: Any) {
    }

    override fun onApplyWindowInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {

        // 7 = status bars | navigation bars | caption bar
        val insets: Insets = windowInsets.getInsets(7)

        // The view's existing padding is replaced, not added to, so padding set in layout is lost
        // once insets arrive.
        v.setPadding(
            insets.left,
            insets.top,
            insets.right,
            insets.bottom
        )

        // Returning CONSUMED stops these insets from reaching child views.
        return WindowInsetsCompat.CONSUMED
    }

    override fun subscribe(emitter: SingleEmitter<Any>) {

        when(type) {

            15 -> try {

                // Success is emitted before the chained calls run, so subscribers see true
                // whatever follows, and RxJava ignores any later emission on the same emitter.
                emitter.onSuccess(true)
                FirebaseMessaging.d().b().f(TokenTaskListener(emitter, 1))
            } catch (e: Exception) {

                // The isDisposed check skips the error for a subscriber that has gone; for type 15
                // this also covers an emitter already finished by onSuccess.
                if (!emitter.isDisposed) {

                    emitter.onError(FirebaseDeleteTokenException())
                }
            }

            else -> try {

                // Locking on the FirebaseMessaging class makes this lookup run one at a time with
                // any other code that holds the same lock.
                val instance = synchronized(FirebaseMessaging::class.java) {
                    FirebaseMessaging.getInstance(FirebaseApp.getInstance())
                }
                // The source is shared by the task run on the instance's executor and the listener
                // below, which links the background work to the emitter.
                val source = TaskCompletionSource<String>()
                val tokenTask = f(instance, source, 2)
                instance.f.execute(tokenTask)
                // The Single's result comes from the TokenTaskListener once the source's task
                // finishes, not from this method.
                source.task.f(TokenTaskListener(emitter, 0))
            } catch (e: Exception) {

                if (!emitter.isDisposed) {

                    emitter.onError(FirebaseGetTokenException())
                }
            }
        }
    }

    override fun onComplete(task: Task<Any>) {

    }

    // Acts as a filter that passes PollFailException and its subclasses only.
    override fun test(t: Any): Boolean = t is PollFailException

    override fun then(task: Task<Any>): Any {

        return when(type) {
            // Type 8 gives -1 and every other type 403; the task itself is never read.
            8 -> -1

            else -> 403
        }
    }

    override fun then(result: Any?): Task<Any?> = Tasks.f(null)
}
