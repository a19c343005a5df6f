package com.alipay.iap.android.loglite.topup2;

import com.thoughtworks.ezlink.models.topup.TopUpFeesResponse;

import java.util.Comparator;

/**
 * Orders TopUpFeesResponse items by ascending denomination. Both arguments must be
 * TopUpFeesResponse, or the cast throws.
 */
public final class DenominationComparator implements Comparator {
    public DenominationComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        TopUpFeesResponse topUpFeeResponse = (TopUpFeesResponse) obj;
        TopUpFeesResponse topUpFeeResponse1 = (TopUpFeesResponse) obj2;
        // For example, 10 against 50 gives -40, so 10 sorts first.
        return topUpFeeResponse.denomination - topUpFeeResponse1.denomination;
    }
}
