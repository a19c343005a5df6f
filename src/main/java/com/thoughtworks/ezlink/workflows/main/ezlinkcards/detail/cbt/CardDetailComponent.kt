package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt

import com.thoughtworks.ezlink.utils.EventBus
import com.thoughtworks.ezlink.utils.NfcHelper

/** What the CBT card detail screen takes from its graph. */
interface CardDetailComponent {
    fun presenter(): CardDetailContract.Presenter
    fun nfcHelper(): NfcHelper
    fun eventBus(): EventBus
}
