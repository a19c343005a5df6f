/*
 * Adapts a Number-returning lambda into a Comparator; toInt truncates, so 0.7 compares as equal.
 */
package com.alipay.iap.android.loglite.comparator

class FunctionComparator(val comparison: (Any?, Any?) -> Number) : Comparator<Any?> {

    override fun compare(a: Any?, b: Any?): Int {
        return comparison(a, b).toInt()
    }
}
