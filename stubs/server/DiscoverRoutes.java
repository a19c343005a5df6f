/* Part of the back-end stand-in (see StubServer): discover tab (partner campaigns, services), home banners, rewards. */
package server;

import java.util.List;
import java.util.Map;

final class DiscoverRoutes {
    private DiscoverRoutes() {
    }

    static final Map<String, Object> CAMPAIGN = Wire.json("id", "CP1", "name", "Ride and win", "incentive_type", "CASHBACK",
            "image_url", "", "reward_description", "$1 cash back", "active_status", true, "campaign_url", "", "success_url", "",
            "success_url_regex", "", "short_descriptions", "Take 5 rides this week", "full_descriptions", "Take 5 rides this week and get $1.",
            "terms_and_conditions", "One reward per user.");

    /** The campaign with its partner page and success address served here (under pages/). */
    static Map<String, Object> campaign(Req req) {
        Map<String, Object> c = new java.util.LinkedHashMap<>(CAMPAIGN);
        String page = "http://" + req.header("host") + "/pages/partner.example/ride-and-win";
        c.put("campaign_url", page);
        c.put("success_url", page + "/done");
        return c;
    }

    static double num(Req req, String name) {
        try {
            return Double.parseDouble(req.str(name));
        } catch (RuntimeException e) {
            throw ApiError.bad("E400", "Please choose both pick-up and drop-off points.");
        }
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    static void register(Router r) {
        State s = State.S;
        r.get("v1/qpo/campaigns/ezl-partnerships", req -> List.of(campaign(req)));
        r.get("v1/qpo/campaigns/ezl-partnerships/{campaign_id}", req -> {
            if (!CAMPAIGN.get("id").equals(req.param("campaign_id"))) throw ApiError.bad("E404", "Campaign not found.");
            return campaign(req);
        });
        r.get("v1/qpo/campaigns/ezl-services", req -> List.of(Wire.json("id", "SV1", "name", "EZ-Pay", "type", "EZ_PAY",
                "incentive_type", "NONE", "image_url", "", "reward_description", "", "terms_and_conditions", ""),
                Wire.json("id", "SV2", "name", "EZ-Reload", "type", "CBT_AUTO_TOPUP", "incentive_type", "NONE", "image_url", "",
                        "reward_description", "Your card tops itself up from your bank card.",
                        "terms_and_conditions", "http://" + req.header("host") + "/pages/transitcard.example/ezreload/terms")));
        r.get("v1/campaigns/home-page", req -> List.of(Wire.json("id", "B1", "name", "Top up and save", "description", "Top-up rewards",
                "imagePath", "", "link", "", "startDate", "2026-01-01", "endDate", "2099-12-31", "status", "ACTIVE", "type", "HERO")));
        r.post("v1/instant-rewards/redemption-code/award", req -> {
            State.User u = Auth.user(req);
            String code = String.valueOf(req.str("redemption_code")).trim().toUpperCase();
            Long cents = s.redemptionCodes.get(code);
            if (cents == null) throw ApiError.bad("E400", "This code is not valid or has been used.");
            if (u.wallet == null) throw ApiError.bad("E400", "Set up your e-wallet to receive the reward.");
            s.redemptionCodes.remove(code);
            u.wallet.balance += cents;
            State.txn(u.wallet.txns, cents, u.wallet.balance, "Reward " + code, "REWARD");
            return Wire.json("incentive_type", "CASHBACK", "cash_back_amount", State.dollars(cents));
        });
        r.post("v2/instant-rewards/third-party/award", req -> {
            State.User u = Auth.user(req);
            if (!CAMPAIGN.get("id").equals(req.str("campaign_id"))) throw ApiError.bad("E404", "Campaign not found.");
            boolean first = u.rewardedCampaigns.add(req.str("campaign_id"));
            if (first && u.wallet != null) {
                u.wallet.balance += 100;
                State.txn(u.wallet.txns, 100, u.wallet.balance, "Reward " + CAMPAIGN.get("name"), "REWARD");
            }
            return Wire.json("succeeded", first && u.wallet != null, "campaign_name", CAMPAIGN.get("name"), "incentive_type", "CASHBACK",
                    "cash_back_amount", "1.00", "event_type", "THIRD_PARTY");
        });
        r.post("v1/instant-rewards/internal/try-award", req -> {
            Map<String, Object> won = Auth.user(req).instantRewards.remove(req.str("event_type"));
            if (won == null) return Wire.json("succeeded", false, "event_type", req.str("event_type"));
            return Wire.json("succeeded", true, "event_type", req.str("event_type"), "incentive_type", "CASHBACK",
                    "name", won.get("name"), "cash_back_amount", won.get("cash_back_amount"));
        });
        r.get("v1/card/topup-rebate/status", req -> {
            Auth.user(req);
            return Wire.json("bonus_type", "NONE");
        });
        r.post("v1/card/topup-rebate", req -> {
            CardRoutes.own(req, req.str("can"));
            return Wire.json("has_rebated", false);
        });
        r.post("v1/ryde/estimate", req -> {
            double km = km(num(req, "pickup_latitude"), num(req, "pickup_longitude"), num(req, "dropoff_latitude"), num(req, "dropoff_longitude"));
            List<Object> list = new java.util.ArrayList<>();
            String[][] types = {{"RydeX", "3.00", "0.60"}, {"RydeXL", "4.50", "0.90"}};
            for (int i = 0; i < types.length; i++) {
                String[] t = types[i];
                double fare = Double.parseDouble(t[1]) + Double.parseDouble(t[2]) * km;
                list.add(Wire.json("title", t[0], "type", i, "currency", "SGD", "fare", String.format("%.2f", fare),
                        "action", t[0].toUpperCase(), "deeplink", "ryde://book?type=" + t[0]));
            }
            return list;
        });
        r.post("v1/rewards/user/migrate", req -> {
            Auth.user(req);
            return Wire.json();
        });
        r.post("v1/fwd/activation", req -> {
            State.User u = Auth.user(req);
            u.fwd = true;
            return Wire.json();
        });
        r.post("v2/fwd/activation", req -> {
            State.User u = Auth.user(req);
            if (req.str("nric_fin") != null) u.nric = req.str("nric_fin");
            u.fwd = true;
            return u.entity(null);
        });
    }
}
