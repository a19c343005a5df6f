package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.view_model

import com.thoughtworks.ezlink.models.abt.AbtTransaction

/** One row of the paged ABT transaction list: type 1 is a date header, any other a transaction. */
class AbtTransactionWrapper(val type: Int) {
    var dateString: String? = null
    var abtTransactionListItem: AbtTransaction? = null
}
