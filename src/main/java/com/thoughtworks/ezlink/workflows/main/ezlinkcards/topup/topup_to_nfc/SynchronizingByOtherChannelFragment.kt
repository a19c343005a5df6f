package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc

import androidx.fragment.app.Fragment

/**
 * The page for a top-up that another channel is already writing onto the card. Its call-us link
 * dials through CallbackDispatcher kind 21; nothing in the app shows the page yet.
 */
class SynchronizingByOtherChannelFragment : Fragment()
