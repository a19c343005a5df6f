/* Part of the back-end stand-in (see StubServer): the e-wallet's prepaid Mastercard (PBA) and proof of residence. */
package server;

final class MastercardRoutes {
    private MastercardRoutes() {
    }

    static State.Wallet pba(Req req, String walletId) {
        State.Wallet w = EWalletRoutes.own(req, walletId);
        if (!"ACTIVATED".equals(w.pbaStatus)) throw ApiError.bad("E404", "You have no prepaid card.");
        return w;
    }

    static void register(Router r) {
        r.post("v1/ewallet/pba/tokenize", req -> {
            State.User u = Auth.user(req);
            State.Wallet w = EWalletRoutes.own(req, req.str("wallet_id"));
            if (!"A".equals(u.kycStatus)) throw ApiError.bad("E522", "Please verify your identity before applying.");
            if ("ACTIVATED".equals(w.pbaStatus)) throw ApiError.bad("E400", "You already have a prepaid card.");
            w.pbaStatus = "ACTIVATED";
            return Wire.o("status", w.pbaStatus);
        });
        r.get("v1/ewallet/pba/details", req -> {
            State.Wallet w = pba(req, req.query.get("wallet_id"));
            return Wire.o("status", w.pbaStatus, "encrypted_card_data", "", "name", w.name,
                    "token_info", Wire.o("token_pan_suffix", w.dcan.substring(12), "wallet_id_suffix", w.id));
        });
        r.get("v1/ewallet/pba/tav", req -> {
            State.User u = Auth.user(req);
            pba(req, req.query.get("wallet_id"));
            return Wire.o("name", u.firstName, "address", u.address, "postal_code", u.postalCode, "country_code", "SG", "phone_number", u.mobile);
        });
        r.post("v1/ewallet/pba/lock", req -> {
            pba(req, req.str("wallet_id")).pbaLocked = true;
            return Wire.o("status", "SUSPENDED");
        });
        r.post("v1/ewallet/pba/unlock", req -> {
            pba(req, req.str("wallet_id")).pbaLocked = false;
            return Wire.o("status", "UNSUSPENDED");
        });
        r.post("v1/user/proof_of_residence", req -> {
            State.User u = Auth.user(req);
            Req.Part photo = null;
            for (Req.Part p : req.parts().values()) if (p.filename != null) photo = p;
            if (photo == null || photo.data.length == 0) throw ApiError.bad("E400", "Please attach a photo of your document.");
            if (photo.contentType != null && !photo.contentType.startsWith("image/") && !photo.contentType.equals("application/pdf")) {
                throw ApiError.bad("E400", "Please upload an image or PDF.");
            }
            if (u.wallet != null) u.wallet.porFile = photo.filename + " (" + photo.data.length + " bytes)";
            return Wire.o("status", "PENDING");
        });
    }
}
