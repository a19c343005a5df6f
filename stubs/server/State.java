/*
 * Part of the back-end stand-in (see StubServer): everything the server knows, in memory. Requests are
 * served one at a time (StubServer locks on State.S), so plain collections are enough.
 */
package server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class State {
    public static final State S = new State();
    static final SecureRandom RANDOM = new SecureRandom();

    public static final class User {
        public String clientId, email, mobile, password, nric, firstName, lastName, birthday, address, postalCode;
        public boolean marketing, abtNotification, tfa = true, ezl3 = true, mobileOverwritten, kycMyInfo, fwd, alipayAuthorised;
        /** Whether a login from a device not seen before needs an OTP (error E412). */
        public boolean newDeviceOtp = true;
        public final Set<String> devices = new HashSet<>(), rewardedCampaigns = new HashSet<>();
        public Wallet wallet;
        public final List<Sof> sofs = new ArrayList<>();
        public String kycStatus = "X", pushToken;
        public final List<Message> messages = new ArrayList<>();
        public final Map<String, Object> settings = new LinkedHashMap<>();
        /** Instant rewards this user wins the next time the app tries the event type (EZ_PAY, ...): name, cash_back_amount. */
        public final Map<String, Map<String, Object>> instantRewards = new LinkedHashMap<>();
        public Map<String, Object> consent = new LinkedHashMap<>();

        public Map<String, Object> entity(Session s) {
            return Wire.json("client_id", clientId, "email", email, "mobile_number", mobile, "nric_fin", nric,
                    "first_name", firstName, "last_name", lastName, "birthday", birthday, "address", address,
                    "postal_code", postalCode, "marketing_flag", marketing,
                    "abt_transaction_notification_flag", abtNotification, "tfa", tfa, "is_ezl3_user", ezl3,
                    "mobile_overwritten", mobileOverwritten, "kyc_myinfo", kycMyInfo, "card_protection", fwd,
                    "access_token", s == null ? null : s.token, "refresh_token", s == null ? null : s.refreshToken);
        }
    }

    public static final class Session {
        public String token, refreshToken, clientId;
        public long expiresAt;
    }

    public static final class Otp {
        public String code, verificationCode;
        public long expiresAt;
        public boolean verified;
    }

    public static final class Txn {
        public long amount; // cents, negative for a payment
        public long balanceAfter;
        public String at, merchant, category;
        /** A payment made abroad with the wallet's prepaid Mastercard: the amount in the foreign currency, its fee (cents). */
        public String foreignAmount, foreignCurrency;
        public long fee;
    }

    public static final class Card {
        public String can, name, type = "CBT", ownerId, status = "normal", statusMessage = "", createdAt, caseSubtype, reportDate;
        /** A seeded balance status (e.g. LIMITED); null: OVERDUE below zero, else SUFFICENT. */
        public String balanceStatus;
        public long balance; // cents
        public boolean expired;
        /** Auto top-up: status (Deactivated, Pending Activation, Activated), the bank card it charges, amount, ARN. */
        public String atuStatus = "Deactivated", atuSofId, arn, sync = "NO_PENDING_SYNC";
        public long atuAmount = 2000;
        public final List<Txn> txns = new ArrayList<>();
    }

    /** A saved bank card (source of funds). A number ending in 0002 is declined, as Stripe's test card is. */
    public static final class Sof {
        public String id, masked, expiry, issuer = "VISA", fundType = "CREDIT";
        public boolean primary;

        public boolean declines() {
            return masked.endsWith("0002");
        }
    }

    /** A card payment (Stripe payment intent) paying for a top-up; settled when the app asks for its result. */
    public static final class Intent {
        public String id, clientId, sofId, walletId, can, status = "PENDING", error;
        public long amount; // cents
    }

    /** A family group; its members (the head of family first) are known by mobile number. */
    public static final class Group {
        public String uuid, name, imageUrl, hofId;
        public boolean active = true;
        public final List<Member> members = new ArrayList<>();
        public final List<Map<String, Object>> notifications = new ArrayList<>();
    }

    public static final class Member {
        public String mobile, displayName, inviteUuid, status = "PENDING"; // PENDING, ACTIVE, DECLINED, WITHDRAWN
        public boolean hof;
        public long invitedAt = System.currentTimeMillis();
        public final List<String> cards = new ArrayList<>();
    }

    /** A vehicle registered for EZ-Pay (motoring payments charged to a saved bank card). */
    public static final class Vehicle {
        public String no, ownerNric, sofId, clientId, status = "ACTIVE", startDate;
        public final List<Txn> txns = new ArrayList<>();
    }

    /** An inbox message. */
    public static final class Message {
        public int id;
        public String title, content, date;
        public boolean read;
    }

    public static final class Wallet {
        public String id, pin, name, dcan, status = "ACTIVE", createdAt, porFile;
        public long balance; // cents
        public int pinFailures;
        public final List<Txn> txns = new ArrayList<>();
        public String pbaStatus, pbaName, pbaToken; // prepaid Mastercard
        public boolean pbaLocked;
    }

    /** A merchant app's payment order, created through POST /_stub/payment-orders. */
    public static final class Order {
        public String ref, appId, merchant;
        public long amount, expiresAt;
        public boolean paid;
    }

    // App status and start-up settings, changed through /_stub/...
    public Map<String, Object> sunset;
    public boolean sunsetError, forceUpdate, normalUpdate, merged;
    public String latestVersion, updateDesc;
    public final Map<String, String> toggles = new LinkedHashMap<>();
    public final List<Map<String, Object>> maintenance = new ArrayList<>();
    public long tokenTtlMillis;

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new LinkedHashMap<>();
    /** Last OTP sent to each destination (mobile, e-mail or NRIC/FIN), lower-cased. */
    public final Map<String, Otp> otps = new LinkedHashMap<>();
    public final Map<String, Card> cards = new LinkedHashMap<>();
    public final Map<String, Intent> intents = new LinkedHashMap<>();
    public final Map<String, Group> groups = new LinkedHashMap<>();
    public final Map<String, Vehicle> vehicles = new LinkedHashMap<>();
    /** Redemption codes still unused, with their cash-back in cents. */
    public final Map<String, Long> redemptionCodes = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    private int seq;

    private State() {
        reset();
    }

    public void reset() {
        sunset = Wire.json("header_title", "TalriTix is moving", "body_text", "Move over to the SimplyGo app",
                "body_text_desc", "Your cards and wallet can be used there.", "footer_title", "",
                "footer_body_text", "", "dismissible_btn_name", "Not now", "dismissible_btn_on", true);
        sunsetError = forceUpdate = normalUpdate = merged = false;
        latestVersion = "3.32.0";
        updateDesc = "A new version is available.";
        toggles.clear();
        maintenance.clear();
        tokenTtlMillis = 60 * 60 * 1000L;
        users.clear();
        sessions.clear();
        otps.clear();
        cards.clear();
        intents.clear();
        groups.clear();
        vehicles.clear();
        redemptionCodes.clear();
        orders.clear();
        seq = 0;
    }

    public synchronized String nextId(String prefix) {
        return prefix + (++seq);
    }

    public static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---- users and sessions

    public User userByLogin(String mobileOrEmail) {
        if (mobileOrEmail == null) return null;
        for (User u : users.values()) {
            if (mobileOrEmail.equalsIgnoreCase(u.email) || mobileOrEmail.equals(u.mobile)) return u;
        }
        return null;
    }

    public User userByNric(String nric) {
        for (User u : users.values()) if (nric != null && nric.equalsIgnoreCase(u.nric)) return u;
        return null;
    }

    public User addUser(String mobile, String email, String password) {
        User u = new User();
        u.clientId = nextId("C");
        u.mobile = mobile;
        u.email = email;
        u.password = password;
        users.put(u.clientId, u);
        return u;
    }

    public Session login(User u) {
        Session s = new Session();
        s.token = token();
        s.refreshToken = token();
        s.clientId = u.clientId;
        s.expiresAt = System.currentTimeMillis() + tokenTtlMillis;
        sessions.put(s.token, s);
        return s;
    }

    // ---- OTPs

    public Otp sendOtp(String to) {
        Otp o = new Otp();
        // E-mail OTPs have 4 digits (the app's V2 e-mail box submits at 4), SMS OTPs 6.
        o.code = to.contains("@") ? String.format("%04d", RANDOM.nextInt(10_000)) : String.format("%06d", RANDOM.nextInt(1_000_000));
        o.expiresAt = System.currentTimeMillis() + 5 * 60 * 1000L;
        otps.put(to.toLowerCase(), o);
        return o;
    }

    /** Checks an OTP sent to `to`: unknown or wrong gives wrongCode, too old gives expiredCode. */
    public Otp checkOtp(String to, String code, String wrongCode, String expiredCode) {
        Otp o = to == null ? null : otps.get(to.toLowerCase());
        if (o == null || code == null || !code.equals(o.code)) {
            throw ApiError.bad(wrongCode, "The OTP you entered is incorrect.");
        }
        if (o.expiresAt < System.currentTimeMillis()) {
            throw ApiError.bad(expiredCode, "The OTP has expired. Please request a new one.");
        }
        o.verified = true;
        o.verificationCode = token();
        return o;
    }

    /** The destination whose verified OTP produced this verification code (used once), or null. */
    public String takeVerification(String verificationCode) {
        for (Map.Entry<String, Otp> e : otps.entrySet()) {
            if (verificationCode != null && verificationCode.equals(e.getValue().verificationCode)) {
                otps.remove(e.getKey());
                return e.getKey();
            }
        }
        return null;
    }

    // ---- cards

    public Card addCard(String can, String type, long balance) {
        Card c = new Card();
        c.can = can;
        c.type = type == null ? "CBT" : type;
        c.balance = balance;
        c.name = "Card " + can.substring(Math.max(0, can.length() - 4));
        c.createdAt = java.time.LocalDate.now().toString();
        cards.put(can, c);
        return c;
    }

    public Wallet walletById(String id) {
        for (User u : users.values()) if (u.wallet != null && u.wallet.id.equals(id)) return u.wallet;
        return null;
    }

    public static Txn txn(List<Txn> list, long amount, long balanceAfter, String merchant, String category) {
        Txn t = new Txn();
        t.amount = amount;
        t.balanceAfter = balanceAfter;
        t.merchant = merchant;
        t.category = category;
        t.at = java.time.LocalDateTime.now().withNano(0).toString();
        list.add(t);
        return t;
    }

    /** "12.5" or "12.50" dollars to cents. */
    public static long cents(String dollars) {
        try {
            return new java.math.BigDecimal(dollars.trim()).movePointRight(2).longValueExact();
        } catch (RuntimeException e) {
            throw ApiError.bad("E400", "Invalid amount.");
        }
    }

    public static String dollars(long cents) {
        return (cents < 0 ? "-" : "") + String.format("%d.%02d", Math.abs(cents) / 100, Math.abs(cents) % 100);
    }
}
