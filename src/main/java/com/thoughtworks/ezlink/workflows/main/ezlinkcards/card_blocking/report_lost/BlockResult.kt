/*
 * The two outcomes of a block request, which BlockingNominateFragment observes to choose the next
 * screen.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.report_lost

sealed class BlockResult {

    object Success: BlockResult()

    object Fail: BlockResult()
}
