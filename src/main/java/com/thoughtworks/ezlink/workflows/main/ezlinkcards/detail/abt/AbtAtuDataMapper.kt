/*
 * Picks the "abt_atu" entry out of the frontend toggle set as a plain function, and the result may
 * be null.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt

import com.thoughtworks.ezlink.models.FeatureToggleEntity
import com.thoughtworks.ezlink.models.FrontendFeatureToggleEntity

object AbtAtuDataMapper : Function1<FrontendFeatureToggleEntity, FeatureToggleEntity?> {
    override fun invoke(toggles: FrontendFeatureToggleEntity): FeatureToggleEntity? {
        return toggles.getData("abt_atu")
    }
}
