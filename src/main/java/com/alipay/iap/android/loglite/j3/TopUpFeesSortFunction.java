/*
 * Returns a copy of the top-up fee list ordered by ascending denomination, leaving the input list
 * unchanged.
 */
package com.alipay.iap.android.loglite.j3;

import com.thoughtworks.ezlink.models.topup.TopUpFeesResponse;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Orders the top-up amounts offered for a card from the smallest denomination up. */
public final class TopUpFeesSortFunction implements Function<List<TopUpFeesResponse>, List<TopUpFeesResponse>> {
    @Override
    public List<TopUpFeesResponse> apply(List<TopUpFeesResponse> fees) {
        List<TopUpFeesResponse> sorted = new ArrayList<>(fees);
        // The sort is stable, so equal denominations keep their order; e.g. denominations 50, 10,
        // 20 come out as 10, 20, 50.
        Collections.sort(sorted, Comparator.comparingInt(fee -> fee.denomination));
        return sorted;
    }
}
