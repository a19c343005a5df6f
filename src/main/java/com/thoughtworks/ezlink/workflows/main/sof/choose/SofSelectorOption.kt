/*
 * Bundles a notice resource id, optional SOF models and a DDA flag.
 */
package com.thoughtworks.ezlink.workflows.main.sof.choose

data class SofSelectorOption(
    val cardNoticeResId: Int,
    val sofModels: List<SofModel>?,
    val hasDda: Boolean,
)
