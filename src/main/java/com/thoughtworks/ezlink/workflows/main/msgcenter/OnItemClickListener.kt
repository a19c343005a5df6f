package com.thoughtworks.ezlink.workflows.main.msgcenter

/** Receives the taps on inbox messages. */
interface OnItemClickListener
