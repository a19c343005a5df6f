/*
 * Answers the wrapped action with false on any toggle fetch error, and ignores the error itself.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt

import com.thoughtworks.ezlink.base.functors.Action1

class AbtAtuToggleErrorCallback(private val action: Action1<in Boolean>?) : Function1<Throwable?, Unit> {
    override fun invoke(error: Throwable?) {
        action?.apply(false)
    }
}
