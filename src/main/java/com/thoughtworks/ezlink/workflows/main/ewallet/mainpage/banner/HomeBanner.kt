/*
 * Holds one home banner's text, icon, and optional button labels and click actions, where a null
 * label hides that button when bound.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.mainpage.banner

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.thoughtworks.ezlink.base.functors.Action0

data class HomeBanner(
    @StringRes val titleId: Int,
    @StringRes val descId: Int,
    @DrawableRes val iconId: Int,
    @StringRes val yesId: Int?,
    @StringRes val noId: Int?,
    val actionYes: Action0?,
    val actionNo: Action0?
)
