/*
 * Stands in for the app's donor server, which cannot be had. Written from the app's models
 * (com.telmelix.bloodkerala.model) and its ApiService; keeps all its state in memory, so it
 * starts empty on every run. Serves the API under http://127.0.0.1:<port>/api/ and the banner
 * images it names under /banners/. Only the JDK's HttpServer and Jackson databind are used.
 * Verification codes are never put in an answer: a stand-in for the SMS gateway prints each one
 * on standard output ("SMS to +91<phone>: ...") and keeps the last one per phone (lastSmsCode),
 * and verify and login check the code the app sends.
 */
package donorservice;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public class DonorService {

    /** Date-time format of date_time and created_at; HistoryAdapter parses this form. */
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static final String[] BLOOD_GROUPS = {"A+", "A-", "B+", "B-", "AB+", "AB-", "O+", "O-"};
    static final String[] DISTRICTS = {"Thiruvananthapuram", "Kollam", "Pathanamthitta", "Alappuzha",
            "Kottayam", "Idukki", "Ernakulam", "Thrissur", "Palakkad", "Malappuram", "Kozhikode",
            "Wayanad", "Kannur", "Kasaragod"};
    /** Taluks per district, in the order of DISTRICTS; taluk ids run 1.. over the whole table. */
    static final String[][] TALUKS = {
            {"Thiruvananthapuram", "Neyyattinkara", "Nedumangad"}, {"Kollam", "Karunagappally", "Kottarakkara"},
            {"Adoor", "Thiruvalla", "Ranni"}, {"Cherthala", "Ambalappuzha", "Mavelikkara"},
            {"Kottayam", "Changanassery", "Vaikom"}, {"Thodupuzha", "Devikulam", "Peerumade"},
            {"Kanayannur", "Aluva", "Muvattupuzha"}, {"Thrissur", "Chalakudy", "Kodungallur"},
            {"Palakkad", "Ottapalam", "Chittur"}, {"Ernad", "Tirur", "Perinthalmanna"},
            {"Kozhikode", "Vadakara", "Koyilandy"}, {"Mananthavady", "Sulthan Bathery", "Vythiri"},
            {"Kannur", "Thalassery", "Taliparamba"}, {"Kasaragod", "Hosdurg", "Manjeshwaram"}};

    static final class Taluk {
        final String id, name, districtId;

        Taluk(String id, String name, String districtId) {
            this.id = id;
            this.name = name;
            this.districtId = districtId;
        }
    }

    static final class Donor {
        String userId, name, phone, bloodGroupId, districtId, talukId, dob, gender, email, address,
                weight, comment, createdAt;
        boolean verified, donated;
        String otp;         // pending OTP (registration or login), null when none
        String loginToken;  // token handed out by get_otp, good for one login
        String userToken;   // session token handed out by login
        final List<Map<String, Object>> donations = new ArrayList<>();
    }

    private final ObjectMapper mapper = new ObjectMapper();
    private final SecureRandom random = new SecureRandom();
    private final int requestedPort;
    private final String version;
    private final List<String> banners;
    private final Map<String, byte[]> bannerPngs = new ConcurrentHashMap<>();
    private final Map<String, Taluk> taluks = new LinkedHashMap<>();

    // State; every access holds the monitor of this object.
    private final Map<String, Donor> donorsById = new LinkedHashMap<>();
    private final Map<String, Donor> donorsByPhone = new HashMap<>();
    private final Map<String, Donor> donorsByUserToken = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private int nextUserId = 1;
    private int nextDonationId = 1;

    private final Object lifecycle = new Object();
    private HttpServer server;
    private ExecutorService executor;

    /** Version and banners come from the system properties donor.version and donor.banners. */
    public DonorService(int port) {
        this(port, System.getProperty("donor.version", "1.0"),
                System.getProperty("donor.banners", "banner1,banner2").split(","));
    }

    public DonorService(int port, String version, String... banners) {
        this.requestedPort = port;
        this.version = version;
        this.banners = new ArrayList<>();
        for (String b : banners) {
            if (!b.trim().isEmpty()) this.banners.add(b.trim());
        }
        int id = 1;
        for (int d = 0; d < TALUKS.length; d++) {
            for (String t : TALUKS[d]) {
                taluks.put(String.valueOf(id), new Taluk(String.valueOf(id), t, String.valueOf(d + 1)));
                id++;
            }
        }
    }

    public void start() throws IOException {
        synchronized (lifecycle) {
            if (server != null) throw new IllegalStateException("already started");
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
            executor = Executors.newFixedThreadPool(4);
            server.setExecutor(executor);
            server.createContext("/api/", this::handleApi);
            server.createContext("/banners/", this::handleBanner);
            server.start();
        }
    }

    public void stop() {
        synchronized (lifecycle) {
            if (server == null) return;
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int port() {
        synchronized (lifecycle) {
            if (server == null) throw new IllegalStateException("not started");
            return server.getAddress().getPort();
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    public static void main(String[] args) throws IOException {
        DonorService service = new DonorService(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        service.start();
        Runtime.getRuntime().addShutdownHook(new Thread(service::stop));
        System.out.println(service.baseUrl());
    }

    // ---- HTTP plumbing ----

    private void handleApi(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/api/".length());
            String method = ex.getRequestMethod();
            boolean get = "GET".equals(method), post = "POST".equals(method);
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String token = ex.getRequestHeaders().getFirst("token");
            Map<String, Object> answer;
            switch (path) {
                case "app_version": answer = get ? appVersion() : null; break;
                case "blood_group": answer = get ? bloodGroups() : null; break;
                case "districts": answer = get ? districts() : null; break;
                case "taluk": answer = get ? taluk(q.get("district_id")) : null; break;
                case "search": answer = get ? search(q) : null; break;
                case "donation_history": answer = get ? donationHistory(token) : null; break;
                case "register": answer = post ? register(body(ex)) : null; break;
                case "verify": answer = post ? verify(body(ex)) : null; break;
                case "resend": answer = post ? resend(body(ex)) : null; break;
                case "get_otp": answer = post ? getOtp(body(ex)) : null; break;
                case "login": answer = post ? login(token, body(ex)) : null; break;
                case "donate_now": answer = post ? donateNow(token, body(ex)) : null; break;
                default:
                    send(ex, 404, json(obj("status", false, "message", "Not found")));
                    return;
            }
            if (answer == null) send(ex, 405, json(obj("status", false, "message", "Method not allowed")));
            else send(ex, 200, json(answer));
        } catch (BadRequest e) {
            send(ex, 400, json(obj("status", false, "message", e.getMessage())));
        } catch (RuntimeException e) {
            send(ex, 500, json(obj("status", false, "message", "Internal error")));
        } finally {
            ex.close();
        }
    }

    private void handleBanner(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/banners/".length());
            String name = path.endsWith(".png") ? path.substring(0, path.length() - 4) : null;
            if (!"GET".equals(ex.getRequestMethod())) {
                ex.sendResponseHeaders(405, -1);
            } else if (name == null || !banners.contains(name)) {
                ex.sendResponseHeaders(404, -1);
            } else {
                byte[] png = bannerPngs.computeIfAbsent(name, DonorService::bannerPng);
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(200, png.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(png);
                }
            }
        } finally {
            ex.close();
        }
    }

    /** A solid-colour placeholder PNG, its colour taken from the banner's name. */
    static byte[] bannerPng(String name) {
        BufferedImage img = new BufferedImage(600, 250, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(Math.floorMod(name.hashCode(), 360) / 360f, 0.6f, 0.85f));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static final class BadRequest extends RuntimeException {
        private static final long serialVersionUID = 1L;

        BadRequest(String message) {
            super(message);
        }
    }

    private JsonNode body(HttpExchange ex) throws IOException {
        JsonNode node;
        try (InputStream in = ex.getRequestBody()) {
            node = mapper.readTree(in);
        } catch (IOException e) {
            throw new BadRequest("Malformed JSON body");
        }
        if (node == null || !node.isObject()) throw new BadRequest("A JSON object body is required");
        return node;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private byte[] json(Object value) throws IOException {
        return mapper.writeValueAsBytes(value);
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** An ordered JSON object from key, value pairs. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The trimmed text of the first present key, or "" when none is present. */
    static String text(JsonNode node, String... keys) {
        for (String k : keys) {
            JsonNode v = node.get(k);
            if (v != null && !v.isNull()) return v.asText().trim();
        }
        return "";
    }

    /** A null, empty or "0" filter value means "any". */
    static boolean any(String v) {
        return v == null || v.trim().isEmpty() || v.trim().equals("0");
    }

    private String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private String otp() {
        return String.valueOf(1000 + random.nextInt(9000));
    }

    static boolean same(String a, String b) {
        return a != null && b != null
                && MessageDigest.isEqual(a.getBytes(StandardCharsets.UTF_8), b.getBytes(StandardCharsets.UTF_8));
    }

    /** The SMS gateway stand-in: "sends" the donor's pending code to the donor's phone. */
    private void sendSms(Donor d) {
        smsCodes.put(d.phone, d.otp);
        System.out.println("SMS to +91" + d.phone + ": your verification code is " + d.otp);
    }

    /** The last code the SMS stand-in sent to a phone, or null: what its owner reads on the phone. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    static String now() {
        return LocalDateTime.now().format(DATE_TIME);
    }

    static String bloodGroupName(String id) {
        int i = index(id, BLOOD_GROUPS.length);
        return i < 0 ? null : BLOOD_GROUPS[i];
    }

    static String districtName(String id) {
        int i = index(id, DISTRICTS.length);
        return i < 0 ? null : DISTRICTS[i];
    }

    /** The 0-based index of a 1-based id string below count, or -1. */
    static int index(String id, int count) {
        try {
            int i = Integer.parseInt(id.trim()) - 1;
            return i >= 0 && i < count ? i : -1;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    // ---- endpoints: reference data ----

    /** VersionCheck: message, status, status_code, version, banner[{image_name, image_status}]. */
    Map<String, Object> appVersion() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String b : banners) {
            list.add(obj("image_name", "http://127.0.0.1:" + port() + "/banners/" + b + ".png", "image_status", "1"));
        }
        return obj("status", true, "status_code", 200, "message", "App version", "version", version, "banner", list);
    }

    Map<String, Object> bloodGroups() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < BLOOD_GROUPS.length; i++) {
            list.add(obj("blood_group_id", String.valueOf(i + 1), "blood_group_name", BLOOD_GROUPS[i]));
        }
        return obj("status", true, "status_code", 200, "message", "Blood groups", "data", list);
    }

    Map<String, Object> districts() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < DISTRICTS.length; i++) {
            list.add(obj("district_id", String.valueOf(i + 1), "district", DISTRICTS[i]));
        }
        return obj("status", true, "status_code", 200, "message", "Districts", "data", list);
    }

    Map<String, Object> taluk(String districtId) {
        if (districtId == null || districtName(districtId) == null) {
            return obj("status", false, "status_code", 404, "message", "Unknown district", "data", new ArrayList<>());
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Taluk t : taluks.values()) {
            if (t.districtId.equals(districtId.trim())) list.add(obj("taluk_id", t.id, "taluk_name", t.name));
        }
        return obj("status", true, "status_code", 200, "message", "Taluks", "data", list);
    }

    // ---- endpoints: registration and login ----

    /** ResponseModel: message, status, status_code, data{message, user_id}, error; the OTP goes by SMS. */
    synchronized Map<String, Object> register(JsonNode b) {
        String phone = text(b, "phone"), name = text(b, "name");
        String group = text(b, "blood_group", "bloodGroup"), district = text(b, "district");
        String taluk = text(b, "taluk");
        String error = null;
        if (name.isEmpty()) error = "Name is required";
        else if (!phone.matches("\\d{10}")) error = "A 10 digit mobile number is required";
        else if (donorsByPhone.containsKey(phone) && donorsByPhone.get(phone).verified) error = "Mobile number already registered";
        else if (bloodGroupName(group) == null) error = "Unknown blood group";
        else if (districtName(district) == null) error = "Unknown district";
        else if (!taluks.containsKey(taluk) || !taluks.get(taluk).districtId.equals(district)) error = "Unknown taluk for this district";
        if (error != null) {
            return obj("status", false, "status_code", 400, "message", "Registration failed", "error", error);
        }
        // A registration that was never verified is replaced, so a mistyped code can be retried.
        if (donorsByPhone.containsKey(phone)) donorsById.remove(donorsByPhone.get(phone).userId);
        Donor d = new Donor();
        d.userId = String.valueOf(nextUserId++);
        d.name = name;
        d.phone = phone;
        d.bloodGroupId = group;
        d.districtId = district;
        d.talukId = taluk;
        d.dob = text(b, "dob");
        d.gender = text(b, "gender");
        d.email = text(b, "email");
        d.address = text(b, "address");
        d.weight = text(b, "weight");
        d.comment = text(b, "comment");
        d.createdAt = now();
        d.otp = otp();
        donorsById.put(d.userId, d);
        donorsByPhone.put(phone, d);
        sendSms(d);
        return obj("status", true, "status_code", 200, "message", "Registered, verify the OTP",
                "data", obj("message", "OTP sent to " + phone, "user_id", d.userId));
    }

    /** VerificationModel: status, status_code, message. The body holds user_id and the code typed. */
    synchronized Map<String, Object> verify(JsonNode b) {
        Donor d = donorsById.get(text(b, "user_id"));
        if (d == null) return obj("status", false, "status_code", 404, "message", "Unknown user");
        if (!d.verified) {
            if (!same(text(b, "otp"), d.otp)) return obj("status", false, "status_code", 400, "message", "Invalid OTP");
            d.verified = true;
            d.otp = null;
        }
        return obj("status", true, "status_code", 200, "message", "Mobile number verified");
    }

    /** ResendModel: status, status_code, message. The pending OTP is sent by SMS again. */
    synchronized Map<String, Object> resend(JsonNode b) {
        Donor d = donorsByPhone.get(text(b, "phone"));
        String otp = text(b, "otp");
        if (d == null) return obj("status", false, "status_code", 404, "message", "Mobile number not registered");
        if (d.otp == null) return obj("status", false, "status_code", 400, "message", "No OTP pending");
        if (!otp.isEmpty() && !otp.equals(d.otp)) {
            return obj("status", false, "status_code", 400, "message", "OTP does not match the pending one");
        }
        sendSms(d);
        return obj("status", true, "status_code", 200, "message", "OTP sent again to " + d.phone);
    }

    /** ValidateModel (no unknown keys allowed): message, status, status_code, token; the OTP goes by SMS. */
    synchronized Map<String, Object> getOtp(JsonNode b) {
        Donor d = donorsByPhone.get(text(b, "phone"));
        if (d == null) return obj("status", false, "status_code", 404, "message", "Mobile number not registered");
        if (!d.verified) return obj("status", false, "status_code", 403, "message", "Mobile number not verified");
        d.otp = otp();
        d.loginToken = token();
        sendSms(d);
        return obj("status", true, "status_code", 200, "message", "OTP sent", "token", d.loginToken);
    }

    /** UserLoginModel: status, message, data{profile}, user_token, donated. */
    synchronized Map<String, Object> login(String token, JsonNode b) {
        Donor d = donorsByPhone.get(text(b, "phone"));
        if (d == null || !d.verified || !same(token, d.loginToken) || !same(text(b, "otp"), d.otp)) {
            return obj("status", false, "message", "Invalid mobile number, OTP or token");
        }
        d.otp = null;
        d.loginToken = null;
        if (d.userToken != null) donorsByUserToken.remove(d.userToken);
        d.userToken = token();
        donorsByUserToken.put(d.userToken, d);
        Map<String, Object> profile = obj("user_id", d.userId, "name", d.name, "phone", d.phone, "email", d.email,
                "dob", d.dob, "gender", d.gender, "address", d.address, "district", districtName(d.districtId),
                "taluk_name", taluks.get(d.talukId).name, "weight", d.weight,
                "blood_group_name", bloodGroupName(d.bloodGroupId));
        return obj("status", true, "message", "Login successful", "data", profile,
                "user_token", d.userToken, "donated", d.donated);
    }

    // ---- endpoints: search and donations ----

    /** SearchModel: status, status_code, message, data[SearchData]; index is an offset. */
    synchronized Map<String, Object> search(Map<String, String> q) {
        int count, index;
        try {
            count = Integer.parseInt(q.getOrDefault("count", "10").trim());
            index = Integer.parseInt(q.getOrDefault("index", "0").trim());
        } catch (NumberFormatException e) {
            return obj("status", false, "status_code", 400, "message", "count and index must be numbers", "data", new ArrayList<>());
        }
        if (count < 1 || index < 0) {
            return obj("status", false, "status_code", 400, "message", "count must be positive and index not negative", "data", new ArrayList<>());
        }
        String group = q.get("blood_group"), district = q.get("district"), taluk = q.get("taluk");
        List<Map<String, Object>> page = new ArrayList<>();
        int seen = 0;
        for (Donor d : donorsById.values()) {
            if (!d.verified) continue;
            if (!any(group) && !group.trim().equals(d.bloodGroupId)) continue;
            if (!any(district) && !district.trim().equals(d.districtId)) continue;
            if (!any(taluk) && !taluk.trim().equals(d.talukId)) continue;
            if (seen++ < index) continue;
            if (page.size() == count) break;
            page.add(obj("user_id", d.userId, "name", d.name, "blood_group_name", bloodGroupName(d.bloodGroupId),
                    "email", d.email, "phone", d.phone, "district", districtName(d.districtId),
                    "taluk_name", taluks.get(d.talukId).name));
        }
        if (page.isEmpty()) return obj("status", false, "status_code", 404, "message", "No donors found", "data", page);
        return obj("status", true, "status_code", 200, "message", "Donors", "data", page);
    }

    /** CommonDataModel: status, message. */
    synchronized Map<String, Object> donateNow(String token, JsonNode b) {
        Donor d = token == null ? null : donorsByUserToken.get(token);
        if (d == null) return obj("status", false, "message", "Invalid token, please log in again");
        String dateTime = parseDateTime(text(b, "date_time"));
        String bank = text(b, "blood_bank"), district = text(b, "district_id");
        if (dateTime == null) return obj("status", false, "message", "date_time must be yyyy-MM-dd HH:mm:ss");
        if (bank.isEmpty()) return obj("status", false, "message", "Place of donation is required");
        if (districtName(district) == null) return obj("status", false, "message", "Unknown district");
        d.donations.add(obj("id", String.valueOf(nextDonationId++), "user_id", d.userId, "date_time", dateTime,
                "blood_bank", bank, "comments", text(b, "comments"), "created_at", now(),
                "district_id", district, "district", districtName(district)));
        d.donated = true;
        return obj("status", true, "message", "Donation recorded");
    }

    /** HistoryModel (no unknown keys allowed): status, status_code, message, data[entries]. */
    synchronized Map<String, Object> donationHistory(String token) {
        Donor d = token == null ? null : donorsByUserToken.get(token);
        if (d == null) return obj("status", false, "status_code", 401, "message", "Invalid token, please log in again");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : d.donations) list.add(new LinkedHashMap<>(m));
        list.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("date_time")).reversed());
        if (list.isEmpty()) return obj("status", false, "status_code", 404, "message", "No history found", "data", list);
        return obj("status", true, "status_code", 200, "message", "Donation history", "data", list);
    }

    /** yyyy-MM-dd HH:mm:ss (what the app sends) or yyyy-MM-dd, normalised to the first; else null. */
    static String parseDateTime(String s) {
        for (String p : Arrays.asList("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")) {
            try {
                DateTimeFormatter f = DateTimeFormatter.ofPattern(p);
                return p.length() > 10 ? LocalDateTime.parse(s, f).format(DATE_TIME)
                        : LocalDate.parse(s, f).atStartOfDay().format(DATE_TIME);
            } catch (DateTimeParseException e) {
                // try the next form
            }
        }
        return null;
    }
}
