/*
 * Reports whether the frontend toggle set holds an "abt_atu" entry, as a plain function.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt

import com.thoughtworks.ezlink.models.FrontendFeatureToggleEntity

object AbtAtuHasDataMapper : Function1<FrontendFeatureToggleEntity, Boolean> {
    override fun invoke(toggles: FrontendFeatureToggleEntity): Boolean {
        return toggles.hasData("abt_atu")
    }
}
