/*
 * Stand-in for the Stripe Android SDK (com.stripe:stripe-android; the served 8.x/9.x are built on the old
 * support library, and Stripe is a payment service):
 * a payment source (here a card) as Stripe created it.
 */
package com.stripe.android.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Source {
    private String id;
    private String type;
    private StripeSourceTypeModel sourceTypeModel;

    public static Source fromString(String json) {
        try {
            return fromJson(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    public static Source fromJson(JSONObject json) {
        if (json == null || !"source".equals(json.optString("object"))) return null;
        Source source = new Source();
        source.id = Json.optString(json, "id");
        source.type = Json.optString(json, "type");
        if ("card".equals(source.type)) source.sourceTypeModel = SourceCardData.fromJson(json.optJSONObject("card"));
        return source;
    }

    public String getId() {
        return id;
    }



    public StripeSourceTypeModel getSourceTypeModel() {
        return sourceTypeModel;
    }
}
