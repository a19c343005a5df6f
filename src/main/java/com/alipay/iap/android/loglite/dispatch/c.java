package com.alipay.iap.android.loglite.dispatch;

import com.thoughtworks.ezlink.data.source.remote.Response;
import com.thoughtworks.ezlink.models.FeatureToggleEntity;
import com.thoughtworks.ezlink.models.FrontendFeatureToggleEntity;
import com.thoughtworks.ezlink.models.UpdateAbtWithDdaResponse;

import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Mapping steps: 3 and 4 take the data out of an envelope the converter step did not unwrap (Ryde
 * prices, home banners), 7 indexes the frontend feature toggles by name, 13 tells whether any e-wallet exists, 17 reads whether the
 * ABT auto top-up update succeeded.
 */
public final class c implements Function {
    private final int kind;

    public c(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 3:
            case 4:
                return ((Response) value).data;
            case 7: {
                Map<String, FeatureToggleEntity> byName = new HashMap<>();
                for (FeatureToggleEntity toggle : (List<FeatureToggleEntity>) value) {
                    byName.put(toggle.name, toggle);
                }
                FrontendFeatureToggleEntity toggles = new FrontendFeatureToggleEntity(byName);
                toggles.setLoadTime();
                return toggles;
            }
            case 13:
                return !((List<?>) value).isEmpty();
            case 17:
                return ((UpdateAbtWithDdaResponse) value).isUpdateSuccess();
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
