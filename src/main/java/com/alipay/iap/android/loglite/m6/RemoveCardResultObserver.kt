/*
 * Reacts to the outcome of removing a card: on success it closes the card detail screen and
 * announces the removal. Any other result is ignored.
 */
package com.alipay.iap.android.loglite.m6

import androidx.lifecycle.Observer

import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.data.source.Result
import com.thoughtworks.ezlink.data.source.eventbus.NoticedEvent
import com.thoughtworks.ezlink.data.source.eventbus.RemoveCardEvent
import com.thoughtworks.ezlink.utils.EventBus
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.AbtCardDetailFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.AbtCardDetailPresenter

class RemoveCardResultObserver(
    @JvmField val presenter: AbtCardDetailPresenter
) : Observer<Any?> {

    override fun onChanged(result: Any?) {
        if (result is Result.Success<*>) {
            val cardDetailFragment = presenter.view as AbtCardDetailFragment
            cardDetailFragment.setStatusBarTheme(false)
            val cardDetailActivity = cardDetailFragment.requireActivity()
            cardDetailActivity.finish()
            // Two buses are used. The fragment's own bus, when set, gets a success notice with the
            // remove_success text. The application component's bus gets a RemoveCardEvent whether
            // or not the fragment has a bus.
            val bus = cardDetailFragment.eventBus
            if (bus != null) {
                val event: NoticedEvent = NoticedEvent(
                    cardDetailFragment.getString(R.string.remove_success),
                    NoticedEvent.Type.SUCCESS
                )
                bus.subject.onNext(event)
            }

            // requireContext throws if the fragment is no longer attached.
            val context = cardDetailFragment.requireContext()

            val eventBus: EventBus =
                (context.applicationContext as TalriTixApplication).appComponent.eventBus()
            eventBus.subject.onNext(RemoveCardEvent(""))
        }
    }

}
