package com.thoughtworks.ezlink.workflows.main.sof.add

/** Card-number rules for prepaid (PBA) cards; the form itself tests the PBA prefix today. */
class PbaCardNumberUtils
