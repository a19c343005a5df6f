/*
 * Back-end stand-in, card area: the BFF's card challenge-response (a signed read of the purse, then a top-up
 * command signed over the card's challenge and the card's receipt checked), the CEPAS common-layer SOAP
 * service used for auto top-up (message types 80-85), and test helpers under /_stub/nfc/ to queue a pending
 * top-up or an auto top-up amount for a card (a card of State whose auto top-up awaits activation takes its
 * amount from there; a written top-up marks the card's sync as SUCCEED), and the older payment service (msservices.asmx: top-up fee, card
 * payment answered as a test gateway would: a card number failing the Luhn check is declined). Card keys are
 * the issuer keys of device.SimulatedCard.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import device.SimulatedCard;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

public final class NfcRoutes {
    static final Map<String, Integer> pendingTopUps = new ConcurrentHashMap<>();
    static final Map<String, Integer> atuAmounts = new ConcurrentHashMap<>();
    static final Map<String, Boolean> atuEnabled = new ConcurrentHashMap<>();
    static final Map<String, byte[]> nonces = new ConcurrentHashMap<>();
    static final Map<String, byte[][]> outstanding = new ConcurrentHashMap<>();
    static final Map<String, Integer> lastBalance = new ConcurrentHashMap<>();
    static final SecureRandom random = new SecureRandom();
    static final Gson gson = new Gson();

    private NfcRoutes() {
    }

    /** A paid top-up of a stored-value card, to be written to the card at its next tap (job 14). */
    public static void queueTopUp(String can, int amount) {
        pendingTopUps.merge(can, amount, Integer::sum);
    }

    public static void register(HttpServer http) {
        http.createContext("/bff/v1/cepas/", NfcRoutes::bff);
        http.createContext("/cepas-cmnl/", NfcRoutes::soap);
        http.createContext("/_stub/nfc/", NfcRoutes::stub);
        http.createContext("/sslmss/msservices.asmx/", NfcRoutes::payment);
        http.createContext("/msservices/msservices.asmx/", NfcRoutes::payment);
    }

    /** /bff/v1/cepas/{can}/{step} */
    static void bff(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().split("/");
        String can = parts[4];
        String step = parts[5];
        Map<String, String> q = query(ex);
        byte[] key = SimulatedCard.key(can);
        String code = "40100";
        String data = null;
        JsonObject body = "POST".equals(ex.getRequestMethod())
                ? gson.fromJson(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class)
                : new JsonObject();
        switch (step) {
            case "secure-read-command": {
                byte[] nonce = new byte[8];
                random.nextBytes(nonce);
                nonces.put(can, nonce);
                code = "20000";
                data = "903203000A1403" + hex(nonce) + "71";
                break;
            }
            case "purse-authentication": {
                byte[] nonce = nonces.remove(can);
                byte[] rsp = SimulatedCard.hex(text(body, "purse_response"));
                if (nonce != null && checkPurse(can, nonce, rsp)) {
                    lastBalance.put(can, get3(rsp, 2));
                    code = "20000";
                }
                break;
            }
            case "topup-command": {
                Integer amount = pendingTopUps.get(can);
                String challenge = q.get("challenge");
                if (amount == null) {
                    code = "40400";
                    break;
                }
                if (lastBalance.getOrDefault(can, 0) + amount > SimulatedCard.MAX_BALANCE) {
                    code = "40300";
                    break;
                }
                // amount (3 bytes, cents) and a random transaction reference (4 bytes)
                byte[] cmd = new byte[7];
                random.nextBytes(cmd);
                put3(cmd, 0, amount);
                byte[] chal = SimulatedCard.hex(challenge);
                outstanding.put(can, new byte[][]{chal, cmd});
                byte[] mac = SimulatedCard.mac8(key, chal, new byte[]{0x70, 0x00}, cmd);
                code = "20000";
                data = "907000000F" + hex(cmd) + hex(mac);
                break;
            }
            case "topup-authentication": {
                byte[][] sent = outstanding.remove(can);
                byte[] rsp = SimulatedCard.hex(text(body, "topup_response"));
                if (sent != null && rsp.length == 11) {
                    byte[] newBalance = Arrays.copyOf(rsp, 3);
                    byte[] mac = SimulatedCard.mac8(key, sent[0], new byte[]{0x71}, sent[1], newBalance);
                    if (Arrays.equals(mac, Arrays.copyOfRange(rsp, 3, 11))) {
                        pendingTopUps.remove(can);
                        lastBalance.put(can, get3(newBalance, 0));
                        synchronized (State.S) {
                            State.Card c = State.S.cards.get(can);
                            if (c != null) {
                                c.balance = get3(newBalance, 0);
                                c.sync = "SUCCEED";
                            }
                        }
                        code = "20000";
                    }
                }
                break;
            }
            default:
                send(ex, 404, "{\"code\":\"E404\"}", "application/json");
                return;
        }
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        if (data != null) {
            result.addProperty("data", data);
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", "20000");
        envelope.add("data", result);
        send(ex, 200, envelope.toString(), "application/json");
    }

    /** A purse answer: the 62-byte purse record of this card, then the card's HMAC over nonce and record. */
    static boolean checkPurse(String can, byte[] nonce, byte[] rsp) {
        if (rsp.length < 94) {
            return false;
        }
        byte[] purse = Arrays.copyOf(rsp, 62);
        return hex(Arrays.copyOfRange(purse, 8, 16)).equals(can)
                && Arrays.equals(Arrays.copyOfRange(rsp, 62, 94), SimulatedCard.hmac(SimulatedCard.key(can), nonce, purse));
    }

    /** The CEPAS common-layer SOAP service, EZL_CEPAS_SERVICE, auto top-up messages 80 to 85. */
    static void soap(HttpExchange ex) throws IOException {
        Map<String, String> req = new HashMap<>();
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element root = factory.newDocumentBuilder().parse(new ByteArrayInputStream(ex.getRequestBody().readAllBytes()))
                    .getDocumentElement();
            Element apiReq = (Element) root.getElementsByTagNameNS("*", "APIReq").item(0);
            for (Node n = apiReq.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    req.put(n.getLocalName(), n.getTextContent());
                }
            }
        } catch (Exception e) {
            send(ex, 500, "<error/>", "text/xml");
            return;
        }
        String can = req.getOrDefault("can", "");
        byte[] key = SimulatedCard.key(can);
        String code = "20000";
        String apdu = "";
        switch (req.getOrDefault("messageType", "")) {
            case "80": {
                byte[] nonce = new byte[8];
                random.nextBytes(nonce);
                nonces.put(can, nonce);
                apdu = "903203000A1403" + hex(nonce) + "71";
                break;
            }
            case "81": {
                byte[] nonce = nonces.remove(can);
                if (nonce == null || !checkPurse(can, nonce, SimulatedCard.hex(req.getOrDefault("purseData", "")))) {
                    code = "44108";
                }
                break;
            }
            case "82":
            case "84": {
                Integer amount = atuAmounts.get(can);
                synchronized (State.S) {
                    State.Card c = State.S.cards.get(can);
                    if (amount == null && c != null && "Pending Activation".equals(c.atuStatus)) {
                        amount = (int) c.atuAmount;
                    }
                }
                if (amount == null) {
                    code = "44107";
                    break;
                }
                int p1 = "82".equals(req.get("messageType")) ? 0 : 1;
                byte[] body = new byte[3];
                put3(body, 0, amount);
                byte[] mac = SimulatedCard.mac8(key, SimulatedCard.hex(req.getOrDefault("challenge", "")), new byte[]{0x44, (byte) p1}, body);
                apdu = "9044" + (p1 == 0 ? "00" : "01") + "000B" + hex(body) + hex(mac);
                break;
            }
            case "83":
            case "85": {
                if (req.getOrDefault("receipt", "").startsWith("0000000000")) {
                    code = "44109";
                } else if ("85".equals(req.get("messageType"))) {
                    atuEnabled.put(can, true);
                }
                break;
            }
            default:
                code = "44108";
        }
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><EZL_CEPAS_SERVICEResponse xmlns=\"http://tempuri.org/CommonLayer/\"><EZL_CEPAS_SERVICEResult>"
                + "<ResponseCode>" + code + "</ResponseCode><APDU>" + apdu + "</APDU>"
                + "</EZL_CEPAS_SERVICEResult></EZL_CEPAS_SERVICEResponse></soap:Body></soap:Envelope>";
        send(ex, 200, xml, "text/xml; charset=utf-8");
    }

    /** /_stub/nfc/topup?can=&amount= (POST queues a pending top-up; GET reads it) and /_stub/nfc/atu likewise. */
    static void stub(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        String can = q.get("can");
        boolean atu = ex.getRequestURI().getPath().endsWith("/atu");
        Map<String, Integer> amounts = atu ? atuAmounts : pendingTopUps;
        if ("POST".equals(ex.getRequestMethod())) {
            ex.getRequestBody().readAllBytes();
            amounts.put(can, Integer.parseInt(q.get("amount")));
        }
        JsonObject result = new JsonObject();
        result.addProperty("amount", amounts.getOrDefault(can, 0));
        result.addProperty("enabled", atuEnabled.getOrDefault(can, false));
        send(ex, 200, result.toString(), "application/json");
    }

    /** Answers "status&code&text" lines: status 1 approves. */
    static void payment(HttpExchange ex) throws IOException {
        Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String path = ex.getRequestURI().getPath();
        String method = path.substring(path.lastIndexOf('/') + 1);
        String line;
        if ("MS_ProvideTopupFees".equals(method)) {
            int amount = Integer.parseInt(form.getOrDefault("topupAmount", "0"));
            line = amount > 0 ? "1&0&" + Math.max(50, amount / 100) : "0&9516&Invalid amount";
        } else if (!luhn(form.getOrDefault("inputCCNum", ""))) {
            line = "0&9600&Card declined";
        } else if (form.getOrDefault("inputDataTxnAmt", "").isEmpty()) {
            line = "0&9516&Invalid amount";
        } else {
            line = "1&0&Approved&" + form.getOrDefault("inputDataTxnRef", "");
        }
        send(ex, 200, "<html><body>\n" + line + "\n</body></html>", "text/html");
    }

    static boolean luhn(String number) {
        if (!number.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    static Map<String, String> form(String body) {
        Map<String, String> q = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }

    static Map<String, String> query(HttpExchange ex) {
        String raw = ex.getRequestURI().getRawQuery();
        return form(raw == null ? "" : raw);
    }

    static void send(HttpExchange ex, int status, String body, String type) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    static void put3(byte[] b, int at, int value) {
        b[at] = (byte) (value >> 16);
        b[at + 1] = (byte) (value >> 8);
        b[at + 2] = (byte) value;
    }

    static int get3(byte[] b, int at) {
        return (b[at] << 16) | ((b[at + 1] & 0xFF) << 8) | (b[at + 2] & 0xFF);
    }
}
