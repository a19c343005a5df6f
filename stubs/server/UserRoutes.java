/* Part of the back-end stand-in (see StubServer): sign-in, OTPs, sign-up, passwords, profile. */
package server;

final class UserRoutes {
    private UserRoutes() {
    }

    static final String WRONG_LOGIN = "Incorrect login ID or password.";

    static void register(Router r) {
        State s = State.S;

        // ---- sign-in
        r.post("v2/users/login", UserRoutes::login);
        r.post("v1/users/authentication", UserRoutes::login);
        r.post("v1/user/authorise", req -> {
            State.User u = s.userByNric(req.str("nric_fin"));
            if (u == null || !u.password.equals(req.str("password"))) throw ApiError.bad("E400", WRONG_LOGIN);
            return u.entity(s.login(u));
        });
        r.post("v1/user/logout", req -> {
            Auth.user(req);
            s.sessions.remove(Auth.token(req));
            return Wire.json();
        });
        r.post("v1/users/password/validate", req -> {
            State.User u = Auth.user(req);
            if (!u.password.equals(req.str("password"))) return Wire.json("validate_status", "FAILED", "message", "Incorrect password.");
            return Wire.json("validate_status", "AUTHENTICATED", "message", "");
        });
        r.post("v1/users/validate", req -> {
            State.User u = s.userByLogin(req.str("mobile_or_email"));
            if (u == null) throw ApiError.bad("E414", "This account does not exist.");
            if (!u.password.equals(req.str("password"))) throw ApiError.bad("E415", WRONG_LOGIN);
            String to = req.str("mobile_or_email");
            return Wire.json("verification_code", s.checkOtp(to, req.str("pin_code"), "E416", "E417").verificationCode);
        });

        // ---- OTPs
        r.post("v1/mobile-otp", req -> sendTo(req.str("mobile")));
        r.post("v2/mobile-otp/send", req -> sendTo(req.str("mobile")));
        r.post("v1/email-otp", req -> {
            String email = req.str("email");
            State.User other = s.userByLogin(email);
            if (req.bool("check_availability") && other != null && !isCaller(req, other)) {
                throw ApiError.bad("E409", "This e-mail address is already in use.");
            }
            return sendTo(email);
        });
        r.post("v1/mobile-otp/verification", req -> Wire.json("verification_code",
                s.checkOtp(req.str("mobile"), req.str("otp"), "E442", "E442").verificationCode));
        r.post("v2/mobile-otp/verify", req -> Wire.json("verification_code",
                s.checkOtp(req.str("mobile"), req.str("otp"), "E416", "E417").verificationCode));
        r.post("v1/email-otp/verification", req -> Wire.json("verification_code",
                s.checkOtp(req.str("email"), req.str("otp"), "E441", "E441").verificationCode));
        r.post("v1/otp/send", req -> {
            String mobile = req.str("mobile_number");
            State.User u = s.userByNric(req.str("nric_fin"));
            if (mobile == null && u != null) mobile = u.mobile;
            if (mobile == null) throw ApiError.bad("E400", "Mobile number is required.");
            sendTo(mobile);
            return Wire.json("masked_mobile_number", "****" + mobile.substring(Math.max(0, mobile.length() - 4)));
        });
        r.post("v1/otp/verify", req -> {
            String mobile = req.str("mobile_number");
            State.User u = s.userByNric(req.str("nric_fin"));
            if (mobile == null && u != null) mobile = u.mobile;
            s.checkOtp(mobile, req.str("pin_code"), "E442", "E442");
            return Wire.json();
        });

        // ---- sign-up and availability
        r.get("v1/user/{nric_fin}/is_existed", req -> Wire.json("existed", s.userByNric(req.param("nric_fin")) != null));
        r.get("v1/user/mobile/{mobile}/is_existed", req -> Wire.json("existed", s.userByLogin(req.param("mobile")) != null));
        r.get("v1/users/signup/email/availability", req -> {
            if (s.userByLogin(req.query.get("email")) != null) throw ApiError.bad("E409", "This e-mail address is already in use.");
            return Wire.json();
        });
        r.get("v1/users/signup/account/availability", req -> {
            boolean email = s.userByLogin(req.query.get("email")) != null;
            boolean mobile = s.userByLogin(req.query.get("mobile")) != null;
            if (email || mobile) {
                return Wire.json("result", "ERROR", "message", (email ? "This e-mail address" : "This mobile number") + " is already in use.");
            }
            return Wire.json("result", "SUCCESS", "message", "");
        });
        r.post("v1/users/registration/availability", req -> {
            boolean emailTaken = s.userByLogin(req.str("email")) != null, taken = emailTaken || s.userByLogin(req.str("mobile")) != null;
            return Wire.json("can_continue_to_register", !taken, "reminder_message",
                    taken ? "An account with this e-mail address or mobile number already exists." : "",
                    "reason", !taken ? "" : emailTaken ? "DUPLICATE_EMAIL" : "DUPLICATE_MOBILE");
        });
        r.post("v1/user/signup", req -> {
            if (s.userByNric(req.str("nric_fin")) != null) throw ApiError.bad("E409", "This NRIC/FIN is already registered.");
            String mobile = req.str("mobile_number");
            State.Otp otp = s.otps.get(String.valueOf(mobile).toLowerCase());
            if (otp == null || !otp.verified) s.checkOtp(mobile, req.str("pin_code"), "E442", "E442");
            State.User u = newUser(req, mobile, req.str("email"));
            u.nric = req.str("nric_fin");
            u.firstName = req.str("first_name");
            u.lastName = req.str("last_name");
            State.Session session = s.login(u);
            return Wire.json("access_token", session.token, "refresh_token", session.refreshToken,
                    "is_ezl3_user", u.ezl3, "nric_fin", u.nric, "client_id", u.clientId);
        });
        r.post("v1/users/signup", req -> {
            State.User u = newUser(req, req.str("mobile"), req.str("email"));
            u.firstName = req.str("name");
            return u.entity(s.login(u));
        });
        r.post("v2/users/signup", req -> {
            String mobile = first(req, "mobile", "mobile_number");
            String code = req.str("verification_code");
            if (code != null && !String.valueOf(mobile).equalsIgnoreCase(s.takeVerification(code))) {
                throw ApiError.bad("E416", "Mobile number is not verified.");
            }
            if (code == null) {
                State.Otp otp = s.otps.get(String.valueOf(mobile).toLowerCase());
                if (otp == null || !otp.verified) throw ApiError.bad("E416", "Mobile number is not verified.");
            }
            State.User u = newUser(req, mobile, req.str("email"));
            u.firstName = first(req, "name", "first_name");
            return u.entity(s.login(u));
        });

        // ---- forgotten password
        r.post("v1/users/forget-password/otp", req -> {
            State.User byMobile = s.userByLogin(req.str("mobile")), byEmail = s.userByLogin(req.str("email"));
            State.User u = byMobile != null ? byMobile : byEmail;
            // Each contact given must name the one account: one no user has, or another user's, names none.
            if (u == null || req.str("mobile") != null && byMobile != u || req.str("email") != null && byEmail != u) throw ApiError.bad("E414", "This account does not exist.");
            sendTo(req.str("mobile") != null ? u.mobile : u.email);
            return Wire.json("contact_id", u.clientId);
        });
        r.post("v1/users/forget-password/password", req -> {
            String to = s.takeVerification(req.str("verification_code"));
            State.User u = to == null ? null : s.userByLogin(to);
            if (u == null) throw ApiError.bad("E442", "The verification has expired. Please request a new OTP.");
            u.password = password(req.str("new_password"));
            return Wire.json();
        });
        r.post("v1/user/reset_password", req -> {
            State.User u = s.userByNric(req.str("nric_fin"));
            if (u == null) throw ApiError.bad("E414", "This account does not exist.");
            s.checkOtp(u.mobile, req.str("pin_code"), "E442", "E442");
            u.password = password(req.str("new_password"));
            return Wire.json();
        });

        // ---- profile (signed in)
        r.get("v1/users/profile", req -> Auth.user(req).entity(null));
        r.post("v1/user/profile/edit", req -> {
            State.User u = Auth.user(req);
            if (req.str("first_name") != null) u.firstName = req.str("first_name");
            if (req.str("last_name") != null) u.lastName = req.str("last_name");
            if (req.str("birthday") != null) u.birthday = req.str("birthday");
            if (req.str("address") != null) u.address = req.str("address");
            if (req.str("postal_code") != null) u.postalCode = req.str("postal_code");
            if (req.str("marketing_flag") != null) u.marketing = req.bool("marketing_flag");
            if (req.str("is_ezl3_user") != null) u.ezl3 = req.bool("is_ezl3_user");
            if (req.str("abt_transaction_notification_flag") != null) {
                u.abtNotification = req.bool("abt_transaction_notification_flag");
            }
            return u.entity(null);
        });
        r.post("v1/users/change-password", req -> {
            State.User u = Auth.user(req);
            if (!u.password.equals(req.str("old_password"))) throw ApiError.bad("E400", "Your current password is incorrect.");
            u.password = password(req.str("new_password"));
            return Wire.json();
        });
        r.post("v1/users/change-email/email", req -> {
            State.User u = Auth.user(req);
            String email = req.str("email");
            State.User other = s.userByLogin(email);
            if (other != null && other != u) throw ApiError.bad("E409", "This e-mail address is already in use.");
            s.checkOtp(email, req.str("otp"), "E442", "E442");
            u.email = email;
            return u.entity(null);
        });
        r.post("v1/users/change-mobile/mobile", req -> {
            State.User u = Auth.user(req);
            String mobile = req.str("mobile");
            State.User other = s.userByLogin(mobile);
            if (other != null && other != u) throw ApiError.bad("E409", "This mobile number is already in use.");
            s.checkOtp(mobile, req.str("otp"), "E442", "E442");
            u.mobile = mobile;
            u.mobileOverwritten = false;
            return u.entity(null);
        });
        r.post("v1/users/tfa", req -> {
            State.User u = Auth.user(req);
            // The e-mail is proven by the code its verification gave, the mobile by the OTP sent to it.
            String email = req.str("email"), mobile = req.str("mobile");
            if (req.str("verification_code") != null && !String.valueOf(email).equalsIgnoreCase(s.takeVerification(req.str("verification_code")))) {
                throw ApiError.bad("E441", "Your e-mail address is not verified.");
            }
            s.checkOtp(mobile != null ? mobile : email, req.str("otp"), "E442", "E442");
            if (email != null) u.email = email;
            if (mobile != null) u.mobile = mobile;
            u.tfa = true;
            return u.entity(null);
        });
        r.post("v2/tfa", req -> {
            State.User u = Auth.user(req);
            s.checkOtp(req.str("email"), req.str("otp"), "E441", "E441");
            u.email = req.str("email");
            u.tfa = true;
            return u.entity(null);
        });
        r.get("v1/user/consent", req -> Wire.json("transit_txn_details", Auth.user(req).consent.get("transit_txn_details")));
        r.post("v1/user/add_update_consent", req -> {
            State.User u = Auth.user(req);
            u.consent.put(String.valueOf(req.str("consent_type")), req.str("status"));
            if ("TRANSIT_HISTORY".equals(req.str("consent_type"))) u.consent.put("transit_txn_details", "true".equals(req.str("status")) ? "YES" : "NO");
            return Wire.json("transit_txn_details", u.consent.get("transit_txn_details"));
        });
    }

    /** Password sign-in; a device not seen before also needs the OTP just sent to the login ID (pin_code). */
    static Object login(Req req) {
        State s = State.S;
        String login = req.str("mobile_or_email");
        State.User u = s.userByLogin(login);
        if (u == null || !u.password.equals(req.str("password"))) throw ApiError.bad("E400", WRONG_LOGIN);
        String device = String.valueOf(req.str("device_id"));
        if (u.newDeviceOtp && !u.devices.contains(device)) {
            String pin = req.str("pin_code");
            if (pin == null || pin.isEmpty()) {
                throw new ApiError(400, "E412", "Please verify this device with an OTP.", u.clientId);
            }
            s.checkOtp(login, pin, "E442", "E442");
        }
        u.devices.add(device);
        return u.entity(s.login(u));
    }

    static Object sendTo(String to) {
        if (to == null || to.isEmpty()) throw ApiError.bad("E400", "Mobile number or e-mail is required.");
        State.S.sendOtp(to);
        return Wire.json();
    }

    static boolean isCaller(Req req, State.User u) {
        State.Session session = State.S.sessions.get(String.valueOf(Auth.token(req)));
        return session != null && session.clientId.equals(u.clientId);
    }

    static State.User newUser(Req req, String mobile, String email) {
        State s = State.S;
        if (s.userByLogin(mobile) != null || s.userByLogin(email) != null) {
            throw ApiError.bad("E409", "An account with this e-mail address or mobile number already exists.");
        }
        State.User u = s.addUser(mobile, email, password(req.str("password")));
        u.birthday = req.str("birthday");
        u.address = req.str("address");
        u.postalCode = req.str("postal_code");
        u.marketing = req.bool("marketing_flag");
        if (req.str("device_id") != null) u.devices.add(req.str("device_id"));
        return u;
    }

    /** A new password: 8 or more characters. */
    static String password(String p) {
        if (p == null || p.length() < 8) {
            throw ApiError.bad("E400", "Password must have at least 8 characters.");
        }
        return p;
    }

    static String first(Req req, String... names) {
        for (String n : names) if (req.str(n) != null) return req.str(n);
        return null;
    }
}
