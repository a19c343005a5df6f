package com.alipay.iap.android.loglite.groupinfo

import com.thoughtworks.ezlink.workflows.family.groupinfo.GroupInfoMemberCell

/**
 * Orders member cells by the position of their status in [statusOrder].
 */
class StatusOrderComparator(val statusOrder: List<Any?>) : Comparator<Any?> {
    /**
     * Both arguments must be GroupInfoMemberCell. A status missing from statusOrder gets index -1
     * and sorts first.
     */
    override fun compare(first: Any?, second: Any?): Int {
        val _model1 = statusOrder.indexOf((first as GroupInfoMemberCell).status)
        val _model2 = statusOrder.indexOf((second as GroupInfoMemberCell).status)
        return _model1.compareTo(_model2)
    }
}
