/*
 * Stand-in for the Stripe Android SDK (com.stripe:stripe-android; the served 8.x/9.x are built on the old
 * support library, and Stripe is a payment service):
 * the parameters of a source to create (type, the type's own parameters, owner).
 */
package com.stripe.android.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class SourceParams {
    private String type;
    private Map<String, Object> apiParameterMap;
    private Map<String, Object> owner;

    public SourceParams setType(String type) {
        this.type = type;
        return this;
    }

    public SourceParams setApiParameterMap(Map<String, ?> apiParameterMap) {
        this.apiParameterMap = apiParameterMap == null ? null : new LinkedHashMap<>(apiParameterMap);
        return this;
    }

    public SourceParams setOwner(Map<String, ?> owner) {
        this.owner = owner == null ? null : new LinkedHashMap<>(owner);
        return this;
    }

    public String getType() {
        return type;
    }

    /** The form parameters of POST /v1/sources: type, the type's parameters under its name, owner. */
    public Map<String, Object> toParamMap() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("type", type);
        if (type != null && apiParameterMap != null) params.put(type, apiParameterMap);
        if (owner != null) params.put("owner", owner);
        return params;
    }
}
