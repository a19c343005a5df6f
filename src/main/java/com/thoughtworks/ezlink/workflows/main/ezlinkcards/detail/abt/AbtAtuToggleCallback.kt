/*
 * Turns a fetched toggle into a yes or no for the wrapped action: only a non-null toggle whose
 * isOn is true gives true.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt

import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.models.FeatureToggleEntity

class AbtAtuToggleCallback(private val action: Action1<in Boolean>?) : Function1<FeatureToggleEntity?, Unit> {
    override fun invoke(toggle: FeatureToggleEntity?) {
        action?.apply(toggle?.isOn == true)
    }
}
