/*
 * Adapts one untyped target to three callback interfaces, and each method casts target to the type
 * it needs: an Action1 of String in apply, a path relative to the external storage directory in f,
 * and an Activity in onComplete. An instance works only through the interface that matches its
 * target, and any other use fails at the cast.
 */
package com.alipay.iap.android.loglite.callbacks2

import android.app.Activity
import android.os.Environment

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.utils.AppReviewUtil
import com.alipay.iap.android.loglite.callback.CallbackAdapter

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException

@Suppress("UNCHECKED_CAST")
class ActionCallback(val target: Any?) : OnCompleteListener<Any>, Action2<Int, String>,
    SingleOnSubscribe<String> {
    /**
     * The Int argument is ignored; only the String is forwarded to the target.
     */
    override fun apply(t1: Int?, t2: String?) {
        (target as Action1<String>).apply(t2)
    }

    // Reads the named file under external storage line by line and emits its content
    @Throws(IOException::class)
    override fun f(emitter: SingleEmitter<String>) {
        val externalStorage =
            File(Environment.getExternalStorageDirectory(), target as String?)
        val curLine = StringBuilder()
        val reader =
            BufferedReader(FileReader(externalStorage))
        var line: String?
        reader.use {
            // The also block stores each line before the null test. Every line gets a trailing
            // newline, so a file with lines a and b yields "a\nb\n" and an empty file yields an
            // empty string.
            while (reader.readLine().also { line = it } != null) {
                curLine.append(line)
                curLine.append("\n")
            }
        }
        // Reached only after use has closed the reader, so an IOException from opening or reading
        // the file skips this call.
        emitter.onSuccess(curLine.toString())
    }

    override fun onComplete(task: Task<Any>) {
        val activity = target as Activity
        if (task.q()) {
            val reviewInfo: ReviewInfo? = task.m() as ReviewInfo?
            val flow =
                AppReviewUtil.reviewManager?.a(
                    activity, reviewInfo
                )
            flow?.b(CallbackAdapter(14))
        }
    }

}
