package com.alipay.iap.android.loglite.topup3

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

import kotlin.jvm.functions.Function1

/**
 * Adapts a Kotlin Function1 to an RxJava Consumer and Predicate; every level calls the function
 * the same way.
 */
class Function1Consumer(
  val level: Int,
  val function: Function1<Any?, Any?>
) :
  Consumer<Any?>, Predicate<Any?> {

  override fun accept(p1: Any?) {
    when (level) {
      0 -> function.invoke(p1)
      1 -> function.invoke(p1)
      2 -> function.invoke(p1)
      3 -> function.invoke(p1)
      4 -> function.invoke(p1)
      5 -> function.invoke(p1)
      6 -> function.invoke(p1)
      7 -> function.invoke(p1)
      9 -> function.invoke(p1)
      10 -> function.invoke(p1)
      11 -> function.invoke(p1)
      12 -> function.invoke(p1)
      13 -> function.invoke(p1)
      14 -> function.invoke(p1)
      15 -> function.invoke(p1)
      16 -> function.invoke(p1)
      17 -> function.invoke(p1)
      18 -> function.invoke(p1)
      19 -> function.invoke(p1)
      else ->
        function.invoke(p1)
    }
  }

  override fun test(p1: Any): Boolean {
    // Used as a Predicate, the function must return a non-null Boolean, or the cast throws.
    return function.invoke(p1) as Boolean
  }
}
