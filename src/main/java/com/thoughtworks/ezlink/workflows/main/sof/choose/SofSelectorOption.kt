package com.thoughtworks.ezlink.workflows.main.sof.choose

/**
 * sofModels is nullable, so consumers must handle an absent list.
 */
data class SofSelectorOption(
    val sofModels: List<SofModel>?,
    val cardNoticeResId: Int,
    val hasDda: Boolean,
)
