package com.alipay.iap.android.loglite.comparison

/** Compares by each selector in turn; the first non-equal result decides. */
public class SelectorComparator<T>(vararg val selectors: (T) -> Comparable<*>?) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        for (selector in selectors) {
            val v1 = selector(a)
            val v2 = selector(b)
            // Nulls sort before non-null values; a zero falls through to the next selector.
            val diff = compareValues(v1, v2)
            if (diff != 0) return diff
        }
        return 0
    }
}
