/* Part of the back-end stand-in (see StubServer): start-up endpoints (sunset message, app status, toggles, reminders). */
package server;

import java.util.ArrayList;
import java.util.List;

final class AppRoutes {
    private AppRoutes() {
    }

    static void register(Router r) {
        State s = State.S;
        r.get("v1/app/sunset-msg", req -> {
            if (s.sunsetError) throw new ApiError(500, "E500", "Service temporarily unavailable.");
            return s.sunset;
        });
        r.get("v1/app/{app_type}/{version_no}/status", req -> Wire.json(
                "force_update", s.forceUpdate, "normal_update", s.normalUpdate,
                "latest_version", s.latestVersion, "update_desc", s.updateDesc, "ezl_tl_merged", s.merged));
        r.get("session_validity", req -> new Wire.Raw(200, Wire.json("valid", Auth.user(req) != null)));
        r.get("v1/frontend_feature_toggles", req -> {
            List<Object> list = new ArrayList<>();
            s.toggles.forEach((name, status) -> list.add(Wire.json("name", name, "status", status, "version", 1)));
            return list;
        });
        r.get("v1/reminder/maintenance-reminder", req -> new ArrayList<>(s.maintenance));
        r.get("v1/address", req -> {
            String postal = req.query.get("postal_code");
            if (postal == null || !postal.matches("\\d{6}")) throw ApiError.bad("E400", "Invalid postal code.");
            return Wire.json("postal_code", postal, "address", "Blk " + Integer.parseInt(postal.substring(3)) + " Transit Road");
        });
    }

    /** POST /_stub/app-status and /_stub/sunset bodies. */
    static void set(Req req) {
        State s = State.S;
        if (req.str("force_update") != null) s.forceUpdate = req.bool("force_update");
        if (req.str("normal_update") != null) s.normalUpdate = req.bool("normal_update");
        if (req.str("merged") != null) s.merged = req.bool("merged");
        if (req.str("latest_version") != null) s.latestVersion = req.str("latest_version");
        if (req.str("update_desc") != null) s.updateDesc = req.str("update_desc");
    }

}
