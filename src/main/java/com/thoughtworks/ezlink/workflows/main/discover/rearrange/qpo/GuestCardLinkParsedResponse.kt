package com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo

/** The campaign's link for a guest card, once read from the server's answer. */
data class GuestCardLinkParsedResponse(val campaign: Campaign, val url: String)
