/*
 * Wraps an error handler so the fragment's status bar theme is reset before the error is
 * forwarded; a null action only resets the theme.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt

import com.thoughtworks.ezlink.base.functors.Action1

class CardBlockingErrorCallback(
        private val presenter: AbtCardDetailPresenter,
        private val action: Action1<in Throwable>?
) : Function1<Throwable?, Unit> {
    override fun invoke(error: Throwable?) {
        (presenter.view as AbtCardDetailFragment).setStatusBarTheme(false)
        action?.apply(error)
    }
}
