/* Part of the back-end stand-in (see StubServer): identity verification (KYC, MyInfo). Status X: not verified, A: approved. */
package server;

final class KycRoutes {
    private KycRoutes() {
    }

    static Object status(State.User u) {
        return Wire.json("contact_id", u.clientId, "full_name", (u.firstName == null ? "" : u.firstName) + (u.lastName == null ? "" : " " + u.lastName),
                "nric_fin", u.nric, "date_of_birth", u.birthday, "address", u.address, "kyc_status", u.kycStatus,
                "kyc_level", "A".equals(u.kycStatus) ? "A" : "X", "approved", "A".equals(u.kycStatus));
    }

    static void verify(State.User u, Req req) {
        String nric = req.str("nric_fin") != null ? req.str("nric_fin") : req.str("nric");
        if (nric == null || !nric.matches("[STFGM]\\d{7}[A-Z]")) throw ApiError.bad("E461", "The NRIC/FIN is not valid.");
        State.User other = State.S.userByNric(nric);
        if (other != null && other != u) throw ApiError.bad("E461", "This NRIC/FIN is verified on another account.");
        u.nric = nric;
        if (req.str("full_name") != null) u.firstName = req.str("full_name");
        if (req.str("date_of_birth") != null) u.birthday = req.str("date_of_birth");
        u.kycStatus = "A";
        u.kycMyInfo = true;
    }

    static void register(Router r) {
        r.get("v1/users/kyc/status", req -> status(Auth.user(req)));
        r.post("v1/users/kyc", req -> {
            verify(Auth.user(req), req);
            return Wire.json();
        });
        r.get("v2/myinfo/authorize", req -> {
            Auth.user(req);
            return Wire.json("code_challenge", State.token(), "code_challenge_method", "S256", "state", State.token(), "nonce", State.token());
        });
        r.post("v2/myinfo/user", req -> {
            State.User u = Auth.user(req);
            if (req.str("code") == null) throw ApiError.bad("E461", "MyInfo authorisation failed.");
            return Wire.json("name", u.firstName, "nric", u.nric, "date_of_birth", u.birthday,
                    "registered_address", u.address == null ? null : Wire.json("street", u.address, "country", "SG"));
        });
    }
}
