/* Part of the back-end stand-in (see StubServer): EZ-Pay, vehicles whose motoring charges go to a saved bank card. */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class EZPayRoutes {
    private EZPayRoutes() {
    }

    static Map<String, Object> entity(State.User u, State.Vehicle v) {
        State.Sof f = null;
        for (State.Sof x : u.sofs) if (x.id.equals(v.sofId)) f = x;
        return Wire.json("vehicle_no", v.no, "vehicle_owner_nric_fin", v.ownerNric, "status", "ACTIVE".equals(v.status) ? "Active" : "Terminated", "active", "ACTIVE".equals(v.status),
                "masked_card_number", f == null ? null : f.masked, "issuer_id", f == null ? null : TopUpRoutes.issuerId(f), "service_start_date", v.startDate);
    }

    static State.Vehicle own(Req req) {
        State.User u = Auth.user(req);
        State.Vehicle v = State.S.vehicles.get(String.valueOf(req.param("vehicle_no")).toUpperCase());
        if (v == null || !u.clientId.equals(v.clientId)) throw ApiError.bad("E404", "This vehicle is not registered for EZ-Pay.");
        return v;
    }

    static void register(Router r) {
        State s = State.S;
        r.get("v1/ez_pay/{vehicle_no}/is_existed", req -> {
            Auth.user(req);
            State.Vehicle v = s.vehicles.get(req.param("vehicle_no").toUpperCase());
            return Wire.json("existed", v != null && "ACTIVE".equals(v.status));
        });
        r.get("v1/ez_pay/sof/{bin_no}/is_valid", req -> Wire.json("valid", req.param("bin_no").matches("[45]\\d{5}")));
        r.post("v1/ez_pay/register", req -> {
            State.User u = Auth.user(req);
            String no = String.valueOf(req.str("vehicle_no")).toUpperCase().replace(" ", "");
            if (!no.matches("[A-Z]{1,3}\\d{1,4}[A-Z]")) throw ApiError.bad("E400", "The vehicle number is not valid.");
            State.Vehicle old = s.vehicles.get(no);
            if (old != null && "ACTIVE".equals(old.status)) throw ApiError.bad("E409", "This vehicle is already registered for EZ-Pay.");
            State.Sof f = TopUpRoutes.own(u, req.str("sof_id"));
            String nric = req.bool("owner") ? u.nric : req.str("vehicle_owner_nric_fin");
            if (nric == null || !nric.matches("[STFGM]\\d{7}[A-Z]")) throw ApiError.bad("E400", "The owner's NRIC/FIN is not valid.");
            State.Vehicle v = new State.Vehicle();
            v.no = no;
            v.ownerNric = nric;
            v.sofId = f.id;
            v.clientId = u.clientId;
            v.startDate = java.time.LocalDate.now().toString();
            s.vehicles.put(no, v);
            return Wire.json("vehicle_no", no, "vehicle_owner_nric_fin", nric, "status", "Active", "sof_card", TopUpRoutes.sof(f));
        });
        r.get("v1/ez_pay/list", req -> {
            State.User u = Auth.user(req);
            List<Object> list = new ArrayList<>();
            s.vehicles.values().forEach(v -> {
                if (u.clientId.equals(v.clientId) && "ACTIVE".equals(v.status)) list.add(entity(u, v));
            });
            return list;
        });
        r.get("v1/ez_pay/{vehicle_no}/detail", req -> entity(Auth.user(req), own(req)));
        r.post("v1/ez_pay/{vehicle_no}/update", req -> {
            State.User u = Auth.user(req);
            State.Vehicle v = own(req);
            for (State.Sof f : u.sofs) if (f.primary) v.sofId = f.id;
            return entity(u, v);
        });
        r.post("v1/ez_pay/{vehicle_no}/terminate", req -> {
            State.Vehicle v = own(req);
            if (!"ACTIVE".equals(v.status)) throw ApiError.bad("E400", "EZ-Pay is already terminated for this vehicle.");
            v.status = "TERMINATED";
            return entity(Auth.user(req), v);
        });
        r.get("v1/ez_pay/{vehicle_no}/txn_list", req -> {
            State.Vehicle v = own(req);
            List<Object> list = new ArrayList<>();
            for (int i = v.txns.size() - 1; i >= 0; i--) {
                State.Txn t = v.txns.get(i);
                list.add(Wire.json("vehicle_no", v.no, "txn_amount", State.dollars(-t.amount), "display_txn_amt", "$" + State.dollars(-t.amount),
                        "txn_date_time", t.at, "display_txn_datetime", t.at, "location_name", t.merchant, "txn_category", t.category));
            }
            return list;
        });
    }
}
