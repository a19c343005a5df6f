/*
 * Wraps a one-argument Kotlin function so it can be used as an Rx Consumer or an Rx Predicate.
 */
package com.alipay.iap.android.loglite.topup3

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

import kotlin.jvm.functions.Function1

class Function1Consumer(
  val level: Int,
  val function: Function1<Any?, Any?>
) :
  Consumer<Any?>, Predicate<Any?> {

  override fun accept(value: Any?) {
    // Every level calls the function with the value and discards the result, including 8, which
    // falls to else, so level never changes what accept does.
    when (level) {
      0 -> function.invoke(value)
      1 -> function.invoke(value)
      2 -> function.invoke(value)
      3 -> function.invoke(value)
      4 -> function.invoke(value)
      5 -> function.invoke(value)
      6 -> function.invoke(value)
      7 -> function.invoke(value)
      9 -> function.invoke(value)
      10 -> function.invoke(value)
      11 -> function.invoke(value)
      12 -> function.invoke(value)
      13 -> function.invoke(value)
      14 -> function.invoke(value)
      15 -> function.invoke(value)
      16 -> function.invoke(value)
      17 -> function.invoke(value)
      18 -> function.invoke(value)
      19 -> function.invoke(value)
      else ->
        function.invoke(value)
    }
  }

  /**
   * The function must return a non-null Boolean, or the cast throws; that Boolean decides whether
   * the value passes the filter.
   */
  override fun test(value: Any): Boolean {
    return function.invoke(value) as Boolean
  }
}
