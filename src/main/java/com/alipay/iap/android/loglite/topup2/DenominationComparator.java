/*
 * Comparator that orders TopUpFeesResponse objects by ascending denomination, using the difference
 * between the two values.
 */
package com.alipay.iap.android.loglite.topup2;

import com.thoughtworks.ezlink.models.topup.TopUpFeesResponse;

import java.util.Comparator;

public final class DenominationComparator implements Comparator {
    public DenominationComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {
        TopUpFeesResponse firstFee = (TopUpFeesResponse) first;
        TopUpFeesResponse secondFee = (TopUpFeesResponse) second;
        // For example 10 against 50 gives -40, so 10 sorts first; equal denominations give 0 and
        // keep their relative order under a stable sort.
        return firstFee.denomination - secondFee.denomination;
    }
}
