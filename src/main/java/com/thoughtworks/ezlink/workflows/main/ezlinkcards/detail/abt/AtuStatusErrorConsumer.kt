/*
 * Swallows ATU status errors: invoke ignores the throwable, null included.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt

internal object AtuStatusErrorConsumer : (Throwable?) -> Unit {

    override fun invoke(throwable: Throwable?) {
    }
}
