/* Part of the back-end stand-in (see StubServer): Alipay+ authorisation of the e-wallet (OAuth code, trial check, revoke). */
package server;

final class AlipayRoutes {
    private AlipayRoutes() {
    }

    static void register(Router r) {
        r.get("v1/ezl/oauth/authorize", req -> {
            State.User u = Auth.user(req);
            if (!"code".equals(req.query.get("response_type"))) throw ApiError.bad("E400", "Unsupported response type.");
            if (u.wallet == null) throw ApiError.bad("E400", "Set up your e-wallet first.");
            u.alipayAuthorised = true;
            return Wire.o("code", State.token());
        });
        r.get("v1/ezl/oauth/trial_user/check", req -> {
            State.User u = Auth.user(req);
            return Wire.o("couldBeTrialUser", !"A".equals(u.kycStatus));
        });
        r.delete("v1/ezl/oauth/revoke_token", req -> {
            Auth.user(req).alipayAuthorised = false;
            return new Wire.Raw(200, Wire.o());
        });
    }
}
