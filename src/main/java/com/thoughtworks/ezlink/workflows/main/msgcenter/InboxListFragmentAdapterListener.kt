package com.thoughtworks.ezlink.workflows.main.msgcenter

/** The inbox list's tap listener: taps are handled with [fragment]'s view model. */
class InboxListFragmentAdapterListener(val fragment: InboxListFragment) : OnItemClickListener
