// Stand-in for the account server behind commons/RestApi, which cannot be had here: a small HTTP
// server (the JDK's own) answering RestApi's six paths, with the accounts in memory.
package accountserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Reads the JSON the app's request models write and answers what UserController reads: a 2xx
 * status, "authentication_token" from google_sign_in, and on failure a non-2xx status with
 * {"error_message": ...}. The password-reset code is sent to the mailer, which stands for the mail.
 * Requests are handled one at a time.
 */
public final class AccountServer {
    private static final String BASE = "/api/v1/free_app_users/";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    /** Accounts by email, each the "user" object it signed up with. */
    private final Map<String, JsonObject> accounts = new HashMap<>();
    /** Account email by authentication token. */
    private final Map<String, String> tokens = new HashMap<>();
    /** Password-reset code by email. */
    private final Map<String, String> resetCodes = new HashMap<>();
    private final Consumer<String> mailer;
    private final HttpServer server;

    private AccountServer(int port, Consumer<String> mailer) throws IOException {
        this.mailer = mailer;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on this machine's loopback address; reset codes are printed. */
    public static AccountServer start(int port) throws IOException {
        return start(port, System.out::println);
    }

    /** Starts a server on this machine's loopback address; each reset-code mail goes to the mailer. */
    public static AccountServer start(int port, Consumer<String> mailer) throws IOException {
        return new AccountServer(port, mailer);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("Account server listening on http://localhost:" + port + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            JsonObject body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(),
                    StandardCharsets.UTF_8), JsonObject.class);
            if (body == null) {
                body = new JsonObject();
            }
            reply = answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), body,
                    exchange.getRequestHeaders().getFirst("Authorization"));
        } catch (RuntimeException e) {
            reply = error(400, "Bad request: " + e.getMessage());
        }
        byte[] bytes = gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply answer(String method, String path, JsonObject body, String authorization) {
        if (!path.startsWith(BASE)) {
            return error(404, "No such path: " + path);
        }
        if (!method.equals(path.equals(BASE + "update.json") ? "PUT" : "POST")) {
            return error(405, "Method not allowed: " + method + " " + path);
        }
        switch (path.substring(BASE.length())) {
            case "sign_up.json":
                return signUp(object(body, "user"));
            case "sign_in.json":
                return signIn(string(body, "email"), string(body, "password"));
            case "forgot_password.json":
                return forgotPassword(string(body, "email"));
            case "reset_password.json":
                return resetPassword(object(body, "user"));
            case "google_sign_in.json":
                return googleSignIn(string(body, "user_id_token"));
            case "update.json":
                return update(authorization, object(body, "user"));
            default:
                return error(404, "No such path: " + path);
        }
    }

    private Reply signUp(JsonObject user) {
        String email = string(user, "email");
        String password = string(user, "password");
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
            return error(422, "Email and password are required");
        }
        if (!password.equals(string(user, "password_confirmation"))) {
            return error(422, "Password confirmation doesn't match password");
        }
        if (accounts.containsKey(email)) {
            return error(409, "Email has already been taken");
        }
        JsonObject account = user.deepCopy();
        account.remove("password_confirmation");
        accounts.put(email, account);
        return token(201, email);
    }

    private Reply signIn(String email, String password) {
        JsonObject account = email == null ? null : accounts.get(email);
        if (account == null || password == null || !password.equals(string(account, "password"))) {
            return error(401, "Invalid email or password");
        }
        return token(200, email);
    }

    private Reply forgotPassword(String email) {
        if (email == null || !accounts.containsKey(email)) {
            return error(404, "No account with this email");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        resetCodes.put(email, code);
        mailer.accept("To: " + email + " - your password reset code is " + code);
        return message("Reset code sent to " + email);
    }

    private Reply resetPassword(JsonObject user) {
        String email = string(user, "email");
        String code = string(user, "numeric_code");
        String password = string(user, "password");
        if (email == null || code == null || !code.equals(resetCodes.get(email))) {
            return error(422, "Invalid reset code");
        }
        if (password == null || password.isEmpty()
                || !password.equals(string(user, "password_confirmation"))) {
            return error(422, "Password confirmation doesn't match password");
        }
        resetCodes.remove(email);
        accounts.get(email).addProperty("password", password);
        return message("Password reset");
    }

    /** The account is keyed by the email in the ID token's payload when it has one, else by the token. */
    private Reply googleSignIn(String idToken) {
        if (idToken == null || idToken.isEmpty()) {
            return error(422, "ID token is required");
        }
        String email = emailOf(idToken);
        String key = email != null ? email : idToken;
        if (!accounts.containsKey(key)) {
            JsonObject account = new JsonObject();
            account.addProperty("email", email);
            accounts.put(key, account);
        }
        return token(200, key);
    }

    /** Stores the two fields AuthSignInGoogleAdditionalDetailsRequest's User carries. */
    private Reply update(String authorization, JsonObject user) {
        String email = authorization != null && authorization.startsWith("Token ")
                ? tokens.get(authorization.substring("Token ".length())) : null;
        if (email == null) {
            return error(401, "Invalid authentication token");
        }
        JsonObject account = accounts.get(email);
        for (String key : new String[]{"organisation_name", "contact_no"}) {
            if (user.has(key)) {
                account.add(key, user.get(key));
            }
        }
        JsonObject shown = account.deepCopy();
        shown.remove("password");
        JsonObject reply = new JsonObject();
        reply.add("user", shown);
        return new Reply(200, reply);
    }

    private Reply token(int status, String email) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        tokens.put(token, email);
        JsonObject reply = new JsonObject();
        reply.addProperty("authentication_token", token);
        return new Reply(status, reply);
    }

    private static String emailOf(String idToken) {
        String[] parts = idToken.split("\\.");
        try {
            JsonObject payload = new Gson().fromJson(new String(Base64.getUrlDecoder().decode(parts[1]),
                    StandardCharsets.UTF_8), JsonObject.class);
            return string(payload, "email");
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject object(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
    }

    private static String string(JsonObject body, String key) {
        JsonElement value = body == null ? null : body.get(key);
        return value != null && !value.isJsonNull() ? value.getAsString() : null;
    }

    private static Reply message(String text) {
        JsonObject reply = new JsonObject();
        reply.addProperty("message", text);
        return new Reply(200, reply);
    }

    private static Reply error(int status, String text) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error_message", text);
        return new Reply(status, reply);
    }

    private static final class Reply {
        final int status;
        final JsonObject body;

        Reply(int status, JsonObject body) {
            this.status = status;
            this.body = body;
        }
    }
}
