/* Part of the back-end stand-in (see StubServer): discover tab (partner campaigns, services), home banners, rewards. */
package server;

import java.util.List;
import java.util.Map;

final class DiscoverRoutes {
    private DiscoverRoutes() {
    }

    static final Map<String, Object> CAMPAIGN = Wire.o("id", "CP1", "name", "Ride and win", "incentive_type", "CASHBACK",
            "image_url", "", "reward_description", "$1 cash back", "active_status", true, "campaign_url", "", "success_url", "",
            "success_url_regex", "", "short_descriptions", "Take 5 rides this week", "full_descriptions", "Take 5 rides this week and get $1.",
            "terms_and_conditions", "One reward per user.");

    static void register(Router r) {
        State s = State.S;
        r.get("v1/qpo/campaigns/ezl-partnerships", req -> List.of(CAMPAIGN));
        r.get("v1/qpo/campaigns/ezl-partnerships/{campaign_id}", req -> {
            if (!CAMPAIGN.get("id").equals(req.param("campaign_id"))) throw ApiError.bad("E404", "Campaign not found.");
            return CAMPAIGN;
        });
        r.get("v1/qpo/campaigns/ezl-services", req -> List.of(Wire.o("id", "SV1", "name", "EZ-Pay", "type", "EZ_PAY",
                "incentive_type", "NONE", "image_url", "", "reward_description", "", "terms_and_conditions", "")));
        r.get("v1/campaigns/home-page", req -> List.of(Wire.o("id", "B1", "name", "Top up and save", "description", "Top-up rewards",
                "imagePath", "", "link", "", "startDate", "2026-01-01", "endDate", "2099-12-31", "status", "ACTIVE", "type", "TOPUP_REWARD")));
        r.post("v1/instant-rewards/redemption-code/award", req -> {
            State.User u = Auth.user(req);
            String code = String.valueOf(req.str("redemption_code")).trim().toUpperCase();
            Long cents = s.redemptionCodes.get(code);
            if (cents == null) throw ApiError.bad("E400", "This code is not valid or has been used.");
            if (u.wallet == null) throw ApiError.bad("E400", "Set up your e-wallet to receive the reward.");
            s.redemptionCodes.remove(code);
            u.wallet.balance += cents;
            State.txn(u.wallet.txns, cents, u.wallet.balance, "Reward " + code, "REWARD");
            return Wire.o("incentive_type", "CASHBACK", "cash_back_amount", State.dollars(cents));
        });
        r.post("v1/rewards/user/migrate", req -> {
            Auth.user(req);
            return Wire.o();
        });
        r.post("v1/fwd/activation", req -> {
            State.User u = Auth.user(req);
            u.fwd = true;
            return Wire.o();
        });
        r.post("v2/fwd/activation", req -> {
            State.User u = Auth.user(req);
            if (req.str("nric_fin") != null) u.nric = req.str("nric_fin");
            u.fwd = true;
            return u.entity(null);
        });
    }
}
