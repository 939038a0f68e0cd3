package backend;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Replacement for the app's backend, which can't be had: serves the *.php scripts of AppConstants
 * on this machine. It keeps users, referrals, balances, task reports and payout requests for as
 * long as it runs, and serves settings, rewards, notifications and apps from data.json beside it.
 * Every reply is computed from that store and the posted form. It does not check request hashes.
 * Run: BackendServer [port] (8787, the port in the app's string qw, by default).
 */
public class BackendServer {

    static class User {
        String id, name, phone, password, refCode, joinedWith;
        long balance;
        int views;
    }

    static class Payout {
        String id, userId, contact, amount, name, date, status;
    }

    private static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class);
    private static final SecureRandom RANDOM = new SecureRandom();

    /** What data.json holds; a test may change it while the server runs. */
    public final Map<String, Object> data;
    private final List<User> users = new ArrayList<>();
    private final List<Payout> payouts = new ArrayList<>();
    private final List<String> installs = new ArrayList<>();
    private final HttpServer http;

    @SuppressWarnings("unchecked")
    private BackendServer(int port) throws IOException {
        data = (Map<String, Object>) JSON.fromJson(new String(read("data.json"), StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8787;
        start(port);
        System.out.println("Serving on http://localhost:" + port + "/");
    }

    public void stop() {
        http.stop(0);
    }

    private static byte[] read(String name) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream(name)) {
            return in == null ? null : read(in);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String script = exchange.getRequestURI().getPath().substring(1);
        byte[] body;
        int status = 200;
        if (script.endsWith(".png")) {
            body = read(script.replace("/", ""));
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            Map<String, String> form = new LinkedHashMap<>();
            String query = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            Map<String, Object> reply = answer(script, form, host);
            body = reply == null ? null : JSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        if (body == null) {
            status = 404;
            body = new byte[0];
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @SuppressWarnings("unchecked")
    synchronized Map<String, Object> answer(String script, Map<String, String> form, String host) {
        Map<String, String> settings = (Map<String, String>) data.get("settings");
        switch (script) {
            case "ads_account.php": {
                Map<String, Object> reply = reply("true", "");
                reply.putAll(settings);
                return reply;
            }
            case "registration.php": {
                if (find(u -> u.phone, form.get("txtnumber")) != null) {
                    return reply("false", "This number is already registered");
                }
                User user = new User();
                user.id = String.valueOf(users.size() + 1);
                user.name = form.get("txtname");
                user.phone = form.get("txtnumber");
                user.password = form.get("txtpass");
                user.joinedWith = form.get("ref_number_from");
                do {
                    user.refCode = String.format("%06X", RANDOM.nextInt(0x1000000));
                } while (find(u -> u.refCode, user.refCode) != null);
                users.add(user);
                return reply("true", "Registration successful, please log in");
            }
            case "login.php": {
                User user = find(u -> u.phone, form.get("usercontact"));
                if (user == null || !user.password.equals(form.get("userpassword"))) {
                    return reply("false", "Wrong mobile number or password");
                }
                Map<String, Object> reply = reply("true", "Welcome " + user.name);
                reply.put("user_id", encrypt(user.id, settings.get("sabc")));
                reply.put("name", user.name);
                reply.put("ref_code", user.refCode);
                return reply;
            }
            case "notification.php": {
                return ok("notifications", data.get("notifications"));
            }
            case "application_list.php": {
                List<Map<String, Object>> apps = new ArrayList<>();
                for (Map<String, Object> app : (List<Map<String, Object>>) data.get("apps")) {
                    Map<String, Object> copy = new LinkedHashMap<>(app);
                    copy.put("logo", "http://" + host + "/" + app.get("logo"));
                    apps.add(copy);
                }
                return ok("data", apps);
            }
            default:
                break;
        }
        User user = find(u -> u.id, form.containsKey("uid") ? form.get("uid") : form.get("userid"));
        if (user == null) {
            return script.endsWith(".php") ? reply("false", "Unknown user") : null;
        }
        switch (script) {
            case "earning_count.php": {
                return ok("current_balance", String.valueOf(user.balance));
            }
            case "recharge_request.php": {
                long amount;
                try {
                    amount = Long.parseLong(form.get("amount"));
                } catch (NumberFormatException e) {
                    amount = 0;
                }
                if (amount <= 0) {
                    return reply("false", "Enter a valid amount");
                }
                if (amount > user.balance) {
                    return reply("false", "Your balance is too low for this amount");
                }
                user.balance -= amount;
                Payout payout = new Payout();
                payout.id = String.valueOf(payouts.size() + 1);
                payout.userId = user.id;
                payout.contact = form.get("contact");
                payout.amount = String.valueOf(amount);
                payout.name = user.name;
                payout.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                payout.status = "Pending";
                payouts.add(payout);
                return reply("true", "Payout request received");
            }
            case "recharge_history.php": {
                List<Map<String, Object>> records = new ArrayList<>();
                for (Payout payout : payouts) {
                    if (payout.userId.equals(user.id)) {
                        Map<String, Object> record = new LinkedHashMap<>();
                        record.put("id", payout.id);
                        record.put("number", payout.contact);
                        record.put("amount", payout.amount);
                        record.put("operator", payout.name);
                        record.put("status", payout.status);
                        record.put("date", payout.date);
                        records.add(record);
                    }
                }
                return ok("records", records);
            }
            case "my_team.php": {
                List<Map<String, Object>> team = new ArrayList<>();
                for (User member : users) {
                    if (user.refCode.equals(member.joinedWith)) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("name", member.name);
                        row.put("contact", member.phone);
                        team.add(row);
                    }
                }
                return ok("data", team);
            }
            case "moredata.php":
                return task(user, form);
            default:
                return reply("false", "Unknown script " + script);
        }
    }

    /**
     * A task report: setting_id 0 is a view, 2 a click, 1 an install (with the package's name and
     * size). Each accepted task adds its reward from data.json to the balance; an install of a
     * package this user was already paid for is refused.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> task(User user, Map<String, String> form) {
        String setting = String.valueOf(form.get("setting_id"));
        Object reward = ((Map<String, Object>) data.get("rewards")).get(setting);
        if (reward == null) {
            return refused("Unknown task");
        }
        String install = user.id + ":" + form.get("name");
        if (setting.equals("1") && (form.get("name") == null || form.get("name").isEmpty() || installs.contains(install))) {
            return refused("This install was not accepted");
        }
        long amount = ((Number) reward).longValue();
        user.balance += amount;
        String earned = "You earned " + amount + ". Your balance is " + user.balance + ".";
        Map<String, Object> reply = reply("true", earned);
        if (setting.equals("0")) {
            user.views++;
            reply.put("data", String.valueOf(user.views));
        } else if (setting.equals("2")) {
            reply.put("data", earned);
        } else {
            installs.add(install);
            reply.put("dialog_msg", earned + " Installed: " + form.get("name") + " (" + form.get("install") + " MB).");
        }
        return reply;
    }

    /**
     * A refused task report: its message also under the keys that the task dialog reads.
     */
    private static Map<String, Object> refused(String message) {
        Map<String, Object> reply = reply("false", message);
        reply.put("data", message);
        reply.put("dialog_msg", message);
        return reply;
    }

    /**
     * A successful reply that carries one value.
     */
    private static Map<String, Object> ok(String key, Object value) {
        Map<String, Object> reply = reply("true", "");
        reply.put(key, value);
        return reply;
    }

    /**
     * The reply's status under each name that the app's replies use.
     */
    private static Map<String, Object> reply(String success, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", success);
        reply.put("status", success);
        reply.put("message", message);
        reply.put("msg", message);
        return reply;
    }

    /**
     * AES/CBC/PKCS5 with the key's MD5 as IV and its SHA-256 as key, in Base64: what the app's
     * AesDecryptor reverses.
     */
    static String encrypt(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), "AES"),
                    new IvParameterSpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8))));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private User find(Function<User, String> field, String value) {
        for (User user : users) {
            if (field.apply(user).equals(value)) {
                return user;
            }
        }
        return null;
    }
}
