package com.thoughtworks.ezlink.workflows.main.sof.choose

/** What the source-of-funds chooser tells its screen: an option tapped, "change" tapped, "add a bank card" tapped. */
interface OnClickSOFListener {
    fun onSofSelected(sofItem: SofModel)

    fun onSelectSofClick()

    fun onAddBankCardClick()
}
