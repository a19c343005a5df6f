/*
 * On each animation value change, records whether the layer's r value is exactly 1.0 and redraws
 * the layer only when that flag flips.
 */
package com.alipay.iap.android.loglite.layer;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.layer.BaseLayer;

public final class BaseLayerInvalidator implements BaseKeyframeAnimation.AnimationListener {
    public final BaseLayer layer;

    public BaseLayerInvalidator(BaseLayer baseLayer) {
        this.layer = baseLayer;
    }

    @Override // com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation.AnimationListener
    public final void onValueChanged() {
        BaseLayer baseLayer = this.layer;
        boolean z = baseLayer.r.l() == 1.0f;
        // Comparing against the stored x skips invalidateSelf for repeated equal results: 0.3 then
        // 0.5 both give false and trigger no redraw.
        if (z != baseLayer.x) {
            baseLayer.x = z;
            baseLayer.o.invalidateSelf();
        }
    }
}
