/*
 * Adapts a Kotlin Function1 callback for use as an RxJava Consumer and a Func1. Every mode, 0 to
 * 12 or any other value, passes the received value to the callback unchanged, so the mode does not
 * change what accept does.
 */
package com.alipay.iap.android.loglite.clicklisteners

import com.thoughtworks.ezlink.base.functors.Func1
import io.reactivex.functions.Consumer
import kotlin.jvm.functions.Function1

class Function1Consumer(val mode: Int, val callback: Function1<Object,kotlin.Unit>): Consumer<Object>, Func1<Object> {
  /**
   * Anything the callback throws goes back to the caller of accept.
   */
  override fun accept(t : Object)  {
    when(mode) {
      0 -> callback.invoke(t)
      1 -> callback.invoke(t)
      2 -> callback.invoke(t)
      3 -> callback.invoke(t)
      4 -> callback.invoke(t)
      5 -> callback.invoke(t)
      6 -> callback.invoke(t)
      7 -> callback.invoke(t)
      8 -> callback.invoke(t)
      9 -> callback.invoke(t)
      10 -> callback.invoke(t)
      11 -> callback.invoke(t)
      12 -> callback.invoke(t)
      else -> callback.invoke(t)
    }
  }
}
