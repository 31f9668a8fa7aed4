/*
 * Stand-in for the app's API server, which can't be had (README: "API stand-in").
 * A small in-memory HTTP server (JDK com.sun.net.httpserver), driven by the table actions.txt
 * beside this file: one row per action the app calls, naming its operation, the collection it
 * touches, the record key and where the answer goes in the action's result bean. It stores what
 * the app sends and answers from what it stored and from a seed (JSON {"collection": [records]})
 * that a run or a test gives, in the app's envelope {Code, ErrorDesc, Description, Current, Result}.
 * One per JVM: its state is static.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.master.vhunter.util.codec.CryptoHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiServer {

    /** The parameters ParamsInterceptor adds to every request: protocol, not data. */
    private static final List<String> COMMON = Arrays.asList("token", "userid", "LoginType",
            "source", "Culture", "platform", "imei", "umengfrom", "PageIndex", "PageSize");
    /** The parameters PasswordEncryptor encrypts with the key of the last act107. */
    private static final List<String> ENCRYPTED = Arrays.asList("loginPwd", "password",
            "oldPassword", "newPassword", "openUserID");
    private static final String USERS = "users";
    private static final String CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
    /** The texts a record answers from its codes: text field, code field, list of the served dictionary (filters). */
    private static final String[][] TEXTS = {{"BusinessText", "BusinessCode", "Trade"}, {"WorkPlaceText", "WorkPlaceCode", "Area"},
            {"ComPropertyText", "ComProperty", "Property"}, {"WorkStatusText", "WorkStatus", "WorkStatus"},
            {"EducationText", "Education", "Education"}, {"EducationText", "EducationLevel", "Education"}, {"SexText", "Sex", "Gender"},
            {"AreaText", "Area", "Area"}, {"PositionTexts", "PositionCodes", "Post"}, {"TradeTexts", "TradeCodes", "Trade"},
            {"AreaTexts", "AreaCodes", "Area"}, {"MonthlySalaryText", "MonthlySalary", "MonthlySalary"},
            {"ProgressText", "Progress", "Feedback"},
            {"SalaryText", "SalaryCode", "Salary"}, {"WorkExpText", "WorkExpCode", "WorkExp"},
            {"EducationText", "EducationCode", "Education"}, {"FunctionText", "FunctionCode", "Post"}};
    /** The feedback code of a payment for a resume's contact (查看联系方式), which entitles the payer to it. */
    private static final String CONTACT_PAID = "9";
    /** Records of a pair, one per pair of users: the collection and its two parties' fields (a boss and an HR; a talent and an HR). */
    private static final String[][] PAIRS = {{"boles", "EntUserNo", "BoleUserNo"}, {"entrusts", "PerUserNo", "BoleUserNo"}};
    /** Who saw whom (seen=): relationtype, the viewer's ShopType, the viewed user's ShopType (0 HR, 1 boss, 2 talent). */
    private static final String[][] VIEWS = {{"22", "1", "0"}, {"32", "2", "0"}, {"24", "1", "2"}, {"28", "0", "2"}};
    /**
     * The records a record of a collection answers from those its keys name, as the server joins them:
     * collection, field answered, key field, collection named and its field holding the key, the field
     * taken ("-": the record as the app sees it). A position: its publisher, its enterprise and that one's name.
     */
    private static final String[][] JOINS = {{"positions", "Recruiter", "_owner", USERS, "UserID", "-"},
            {"positions", "Company", "CompanyNo", "employers", "CompanyNo", "-"},
            {"positions", "CompnayName", "CompanyNo", "employers", "CompanyNo", "ComName"},
            {"positions", "EnterpriseName", "CompanyNo", "employers", "CompanyNo", "ComName"}};

    private static final Random random = new SecureRandom();
    private static final Map<String, Row> rows = new HashMap<>();
    private static final Map<String, List<Map<String, Object>>> store = new HashMap<>();
    private static final Map<String, byte[]> files = new HashMap<>();
    private static final LinkedList<String> keys = new LinkedList<>();
    private static HttpServer http;
    private static long seq;
    private static boolean counting;

    /** One row of actions.txt: ACTION OP COLLECTION KEY PATH [options]. */
    private static final class Row {
        String op, coll, key, path;
        final Map<String, String> opts = new HashMap<>();

        List<String> list(String opt) {
            String v = opts.get(opt);
            return v == null ? new ArrayList<String>() : Arrays.asList(v.split(","));
        }
    }

    /** One request as the server read it. */
    private static final class Req {
        final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final List<Object[]> uploads = new ArrayList<>(); // {field, file name, bytes}
        String host, key;
    }

    private ApiServer() {
    }

    /** Starts the server on host:port with the rows of the table file; a second call does nothing. */
    public static synchronized void start(String host, int port, String table) throws IOException {
        if (http != null) {
            return;
        }
        for (String line : Files.readAllLines(Paths.get(table), StandardCharsets.UTF_8)) {
            String[] f = line.trim().split("\\s+");
            if (f.length < 5 || f[0].startsWith("#")) {
                continue;
            }
            Row row = new Row();
            row.op = f[1];
            row.coll = f[2];
            row.key = f[3];
            row.path = f[4];
            for (int i = 5; i < f.length; i++) {
                int eq = f[i].indexOf('=');
                row.opts.put(eq < 0 ? f[i] : f[i].substring(0, eq), eq < 0 ? "" : f[i].substring(eq + 1));
            }
            rows.put(f[0].toLowerCase(), row);
        }
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        http.createContext("/", ApiServer::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
            rows.clear();
        }
    }

    /** Forgets all that was stored and loads the seed: {"collection": [records], ...}. */
    public static synchronized void seed(String json) {
        store.clear();
        files.clear();
        keys.clear();
        seq = 1000;
        JSONObject seed = JSON.parseObject(json == null || json.trim().isEmpty() ? "{}" : json);
        for (String name : seed.keySet()) {
            for (Object rec : seed.getJSONArray(name)) {
                Map<String, Object> r = new LinkedHashMap<String, Object>((JSONObject) rec);
                if (name.equals(USERS)) {
                    r.putIfAbsent("UserID", String.valueOf(++seq));
                    r.put("_owner", r.get("UserID"));
                }
                coll(name).add(r);
            }
        }
    }

    /** A copy of the records of a collection, as stored (internal fields included). */
    public static synchronized List<Map<String, Object>> stored(String collection) {
        List<Map<String, Object>> copy = new ArrayList<>();
        for (Map<String, Object> rec : coll(collection)) {
            copy.add(new LinkedHashMap<>(rec));
        }
        return copy;
    }

    /** Runs the stand-in for the start command: java server.ApiServer [seed.json], by default stubs/server/seed.json. */
    public static void main(String[] args) throws IOException {
        seed(new String(Files.readAllBytes(Paths.get(args.length > 0 ? args[0] : "stubs/server/seed.json")), StandardCharsets.UTF_8));
        start("127.0.0.1", 80, "stubs/server/actions.txt");
    }

    private static void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req req = read(x);
            synchronized (ApiServer.class) {
                Row row = rows.get(path.substring(path.lastIndexOf('/') + 1).toLowerCase());
                if (path.startsWith("/files/")) {
                    out = files.get(path);
                    type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg"
                            : "application/octet-stream";
                } else if (row == null) {
                    System.err.println("ApiServer: no row in actions.txt for " + path);
                    out = null;
                } else {
                    out = JSON.toJSONString(answer(row, req)).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = null;
        }
        if (out == null) {
            x.sendResponseHeaders(404, -1);
        } else {
            x.getResponseHeaders().set("Content-Type", type);
            x.sendResponseHeaders(200, out.length);
            try (OutputStream o = x.getResponseBody()) {
                o.write(out);
            }
        }
        x.close();
    }

    /** Reads the parameters of the query and of the body (form, JSON or multipart with files). */
    private static Req read(HttpExchange x) throws IOException {
        Req req = new Req();
        req.host = x.getRequestHeaders().getFirst("Host");
        form(req, x.getRequestURI().getRawQuery());
        byte[] body = x.getRequestBody().readAllBytes();
        String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.ISO_8859_1);
        if (type.startsWith("multipart/")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9);
            for (String part : text.split(Pattern.quote("--" + boundary))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile(" name=\"([^\"]*)\"").matcher(part);
                if (head < 0 || !name.find()) {
                    continue;
                }
                String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
                if (file.find()) {
                    req.uploads.add(new Object[] {name.group(1), file.group(1), bytes});
                } else {
                    req.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        } else if (text.trim().startsWith("{")) {
            JSONObject json = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
            for (String k : json.keySet()) {
                req.params.put(k, json.getString(k));
            }
        } else {
            form(req, text);
        }
        for (String name : ENCRYPTED) {
            if (req.params.containsKey(name)) {
                req.params.put(name, decrypt(req, req.params.get(name)));
            }
        }
        return req;
    }

    private static void form(Req req, String query) {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                req.params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** Tries the keys act107 issued, newest first; a value none of them opens stays as it came. */
    private static String decrypt(Req req, String value) {
        synchronized (ApiServer.class) {
            for (String key : keys) {
                String plain = crypt("decrypt", value, key);
                if (plain != null) {
                    req.key = key;
                    return plain;
                }
            }
        }
        return value;
    }

    /** The app's own util.codec.CryptoHelper (encrypt / decrypt with the key, utf-8; null on failure). */
    private static String crypt(String method, String text, String key) {
        return method.equals("encrypt") ? CryptoHelper.encrypt(text, key, "utf-8") : CryptoHelper.decrypt(text, key, "utf-8");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> answer(Row row, Req req) {
        Map<String, String> p = req.params;
        Map<String, Object> user = find(coll(USERS), "Token", p.get("token"));
        boolean mine = row.opts.containsKey("mine");
        if ((mine || row.op.equals("me")) && user == null) {
            return error(11, "登录已失效，请重新登录");
        }
        for (String need : row.list("need")) {
            if (empty(p.get(need))) {
                return error(1, "缺少参数 " + need);
            }
        }
        // The data sent: the parameters less the common ones, renamed by as=param:Field,...
        Map<String, Object> data = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!has(COMMON, e.getKey())) {
                data.put(e.getKey(), e.getValue());
            }
        }
        // json=p,..: these parameters are JSON texts, kept as the objects and lists they hold.
        for (String json : row.list("json")) {
            if (data.containsKey(json)) {
                data.put(json, JSON.parse(data.get(json).toString()));
            }
        }
        Map<String, Object> sent = new LinkedHashMap<>(data); // a parameter may be named under several fields
        for (String as : row.list("as")) {
            String[] pf = as.split(":");
            if (sent.containsKey(pf[0])) {
                // param:Field.Sub puts the value into an object field (a post's BlogText.Text).
                String[] path = pf[1].split("\\.", 2);
                data.remove(pf[0]);
                Object value = sent.get(pf[0]);
                if (path.length == 2) {
                    Map<String, Object> field = new LinkedHashMap<>();
                    field.put(path[1], value);
                    value = field;
                }
                data.put(path[0], value);
            }
        }
        // The record the request names: by its key (among the user's own with mine); without a
        // key, the user himself (users) or the first record he owns (mine).
        List<Map<String, Object>> coll = coll(row.coll);
        // owner=P: the records of the user whom the parameter P names ("0": the caller).
        Object owner = row.opts.containsKey("owner") ? data.remove(row.opts.get("owner")) : null;
        List<Map<String, Object>> scope = !empty(owner) && !"0".equals(owner) ? owned(coll, map("UserID", owner), row.opts.getOrDefault("mine", "").split(","))
                : mine ? owned(coll, user, row.opts.get("mine").split(",")) : coll;
        // self=V (list): a parameter sent as V names the caller: only his own records, and it filters nothing else.
        if (row.op.equals("list") && data.values().removeIf(v -> String.valueOf(v).equals(row.opts.get("self")))) {
            scope = owned(coll, user);
        }
        Object id = get(data, row.key);
        // user=F: without a KEY sent, the user's field F names the record (his EntId: his enterprise).
        if (empty(id) && row.opts.containsKey("user") && user != null) {
            id = get(user, row.opts.get("user"));
        }
        // self=V: a key sent as V names the caller's own record (the first he owns).
        Map<String, Object> rec = empty(id) ? null : String.valueOf(id).equals(row.opts.get("self"))
                ? owned(coll, user).stream().findFirst().orElse(null) : find(scope, row.key, id);
        if (row.key.equals("-") && user != null && (row.coll.equals(USERS) || mine)) {
            rec = row.coll.equals(USERS) ? user : scope.isEmpty() ? null : scope.get(0);
        }
        Object value = "True";
        switch (row.op) {
            case "key": {
                // The seed as PasswordEncryptor.decodeSeed reads it: first '1' -> the key is at
                // the even places from 2 on, else at the odd places.
                String key = token(24);
                keys.addFirst(key);
                StringBuilder seed = new StringBuilder(random.nextBoolean() ? "1" + token(1) : "0");
                for (char c : key.toCharArray()) {
                    seed.append(c).append(token(1));
                }
                value = map("Seed", seed.toString());
                break;
            }
            case "login":
                if (rec == null) {
                    return error(row.opts.containsKey("code") ? Integer.parseInt(row.opts.get("code")) : 1, "用户不存在");
                }
                if (data.containsKey("password") && !String.valueOf(data.get("password")).equals(get(rec, "password"))) {
                    return error(1, "密码错误");
                }
                rec.put("Token", token(32));
                user = rec;
                // fall through: answers the user
            case "me":
                value = user;
                if (req.key != null && get(user, "password") != null) {
                    // Token1: the password, encrypted with the key the request came with.
                    value = new LinkedHashMap<>((Map<String, Object>) shown(user, user));
                    ((Map<String, Object>) value).put("Token1", crypt("encrypt", (String) get(user, "password"), req.key));
                }
                break;
            case "register":
                if (rec != null) {
                    return error(1, "该账号已注册");
                }
                user = put(coll, data, null);
                user.put("UserID", String.valueOf(++seq));
                user.put("_owner", user.get("UserID"));
                user.put("Token", token(32));
                value = user;
                // first=COLL:KEY: the new user's first record of COLL (a new KEY), holding the
                // parameters sent (else his own fields) that copy=p:Field,.. names; only=F:V,.. only for a user whose F is V.
                if (row.opts.containsKey("first") && matches(user, new HashMap<String, Object>(), row)) {
                    String[] ck = row.opts.get("first").split(":");
                    Map<String, Object> first = put(coll(ck[0]), map(ck[1], String.valueOf(++seq)), null);
                    for (String pf : row.list("copy")) {
                        String from = pf.split(":")[0];
                        Object v = p.containsKey(from) && !has(COMMON, from) ? p.get(from) : get(user, from);
                        if (!empty(v)) {
                            first.put(pf.split(":")[1], v);
                        }
                    }
                    first.put("_owner", user.get("UserID"));
                }
                break;
            case "get":
                rec = rec != null || !row.key.equals("-") || mine ? rec : coll.isEmpty() ? null : coll.get(0);
                if (rec == null && row.opts.containsKey("none")) {
                    String none = row.opts.get("none"); // a JSON object {..} answers as that object
                    return ok(row.path, none.startsWith("{") ? JSON.parseObject(none) : none, user);
                }
                if (rec == null) {
                    return error(1, "记录不存在");
                }
                value = related(row, rec, user);
                if (row.opts.containsKey("also")) {
                    value = shown(value, user);
                    also(row, p, (Map<String, Object>) value, user);
                }
                seen(row, rec, user);
                break;
            case "list":
            case "count": {
                List<Object> found = new ArrayList<>();
                for (Map<String, Object> r : scope) {
                    if (matches(r, data, row) && others(row, r, user)) {
                        // join=COLL:FIELD: the record of COLL whose FIELD holds this one's key.
                        String[] join = row.opts.containsKey("join") ? row.opts.get("join").split(":") : null;
                        Object o = join == null ? r : find(coll(join[0]), join[1], get(r, row.key));
                        // mark=F:COLL:K: the record answers F, the K of the first COLL record that holds
                        // its KEY and the values sent, else "0" (a resume's recommendation to the position sent).
                        String[] mark = row.opts.containsKey("mark") ? row.opts.get("mark").split(":") : null;
                        if (mark != null) {
                            Map<String, Object> by = new LinkedHashMap<>(data);
                            by.put(row.key, get(r, row.key));
                            Map<String, Object> m = coll(mark[1]).stream().filter(x -> matches(x, by, row)).findFirst().orElse(null);
                            o = shown(r, user); // a copy, as the app sees the record (its Degree too)
                            ((Map<String, Object>) o).put(mark[0], m == null ? "0" : get(m, mark[2]));
                        }
                        o = show(row, o, p, user);
                        if (o != null) {
                            found.add(row.opts.containsKey("field") ? get((Map<String, Object>) o, row.opts.get("field")) : o);
                        }
                    }
                }
                // each=F: a record per comma value sent for F, in order; one that no record holds as
                // {F: value, KEY: "0"} when F is all that is sent.
                String each = row.opts.get("each");
                if (each != null) {
                    List<Object> ordered = new ArrayList<>();
                    for (String v : String.valueOf(data.get(each)).split(",")) {
                        Object hit = find((List<Map<String, Object>>) (List<?>) found, each, v);
                        if (hit == null && data.size() == 1 && !v.isEmpty()) {
                            Map<String, Object> none = map(each, v);
                            none.put(row.key, "0");
                            hit = none;
                        }
                        if (hit != null) {
                            ordered.add(hit);
                        }
                    }
                    found = ordered;
                }
                // tally=F:LIST:T:N: in place of the records, the dictionary's entries that their F holds, counted.
                found = row.opts.containsKey("tally") ? tally(row, found) : found;
                // desc=F: by their F (as text: a time), the greatest first; of equal ones, the last stored first.
                if (row.opts.containsKey("desc")) {
                    Collections.reverse(found);
                    found.sort(Comparator.comparing((Object o) -> String.valueOf(get((Map<String, Object>) o, row.opts.get("desc")))).reversed());
                }
                int size = empty(p.get("PageSize")) ? found.size() : Integer.parseInt(p.get("PageSize"));
                int from = Math.min(found.size(), (empty(p.get("PageIndex")) ? 0 : Integer.parseInt(p.get("PageIndex")) - 1) * size);
                value = row.op.equals("count") ? found.size() : found.subList(from, Math.min(found.size(), from + size));
                value = refs(row, value, user);
                Map<String, Object> envelope = ok(row.path, value, user);
                Map<String, Object> parent = parent(envelope, row.path);
                if (parent != envelope && row.op.equals("list")) {
                    parent.put("IsLastPage", from + size >= found.size());
                    parent.put("RecordCount", found.size());
                }
                // codes=NAME:FIELD: beside the list, the FIELD values of the records found, joined by "|".
                if (row.opts.containsKey("codes")) {
                    String[] nf = row.opts.get("codes").split(":");
                    Set<String> codes = new LinkedHashSet<>();
                    for (Object o : found) {
                        codes.add(String.valueOf(get((Map<String, Object>) o, nf[1])));
                    }
                    parent.put(nf[0], String.join("|", codes));
                }
                // flat: the records answer without their object and list fields (a bean of plain fields can't read them).
                if (row.opts.containsKey("flat")) {
                    for (Object o : (List<Object>) parent.get(row.path.substring(row.path.lastIndexOf('.') + 1))) {
                        ((Map<String, Object>) o).values().removeIf(v -> v instanceof Map || v instanceof List);
                    }
                }
                also(row, p, parent, user);
                return envelope;
            }
            case "save":
                Map<String, Object> refused = pay(row, data, p, user);
                if (refused != null) {
                    return refused;
                }
                boolean fresh = rec == null;
                if (fresh && row.opts.containsKey("from")) {
                    // from=COLL:F: a new record starts as a copy of the COLL record whose F is the value sent.
                    String[] from = row.opts.get("from").split(":");
                    Map<String, Object> source = find(coll(from[0]), from[1], get(data, from[1]));
                    if (source == null) {
                        return error(1, "记录不存在");
                    }
                    rec = put(coll, source, null);
                    rec.keySet().removeIf(k -> k.startsWith("_"));
                }
                rec = put(coll, data, rec);
                putFields(row, rec);
                // new=F:V: a new record starts with F = V, as the server gives it.
                for (String fv : fresh ? row.list("new") : new ArrayList<String>()) {
                    rec.putIfAbsent(fv.split(":")[0], fv.split(":")[1]);
                }
                if (!row.key.equals("-") && empty(get(rec, row.key))) {
                    rec.put(row.key, String.valueOf(++seq));
                }
                // alias=F: the record holds its KEY as F too, the name another reader gives it.
                if (row.opts.containsKey("alias")) {
                    rec.put(row.opts.get("alias"), get(rec, row.key));
                }
                if (user != null && !rec.containsKey("_owner")) {
                    rec.put("_owner", get(user, "UserID"));
                }
                take(row, rec, p, user);
                break;
            case "update":
            case "delete":
                if (row.op.equals("delete") && has(row.list("in"), row.key) && !empty(id)) {
                    // in=KEY: every record whose KEY is among the comma values sent.
                    List<String> ids = Arrays.asList(id.toString().split(","));
                    for (Map<String, Object> r : new ArrayList<>(scope)) {
                        if (ids.contains(String.valueOf(get(r, row.key)))) {
                            coll.remove(r);
                            rec = r;
                        }
                    }
                }
                if (rec == null) {
                    return error(1, "记录不存在");
                }
                if (row.op.equals("update")) {
                    putFields(row, put(coll, data, rec));
                    take(row, rec, p, user);
                } else {
                    coll.remove(rec);
                }
                break;
            case "toggle": {
                // One record per user and key; on= / off= name the parameter that says which
                // way, else it flips. state=FIELD answers {FIELD: on}.
                boolean on = row.opts.containsKey("on") ? truthy(p.get(row.opts.get("on")))
                        : row.opts.containsKey("off") ? !truthy(p.get(row.opts.get("off"))) : rec == null;
                if (on && rec == null) {
                    put(coll, data, null).put("_owner", get(user, "UserID"));
                } else if (!on && rec != null) {
                    coll.remove(rec);
                }
                value = row.opts.containsKey("state") ? map(row.opts.get("state"), on) : value;
                break;
            }
            case "upload":
                if (req.uploads.isEmpty()) {
                    return error(1, "缺少文件");
                }
                for (Object[] up : req.uploads) {
                    String file = "/files/" + (++seq) + "/" + up[1];
                    files.put(file, (byte[]) up[2]);
                    value = "http://" + req.host + file;
                    rec = put(coll, data, null);
                    rec.put("Url", value);
                    rec.put("_owner", user == null ? null : get(user, "UserID"));
                }
                break;
            case "code":
                // Stands in for the text message: the code is stored, where a test reads it.
                rec = put(coll, data, rec);
                rec.put("ValidCode", String.valueOf(1000 + random.nextInt(9000)));
                break;
            case "check":
                if (rec == null || !matches(rec, data, row)) {
                    return error(1, row.opts.containsKey("err") ? row.opts.get("err") : "校验失败");
                }
                break;
            case "passwd":
                if (rec == null) {
                    return error(1, "用户不存在");
                }
                if (data.containsKey("oldPassword") && !String.valueOf(data.get("oldPassword")).equals(get(rec, "password"))) {
                    return error(1, "原密码错误");
                }
                rec.put("password", data.get("newPassword"));
                break;
            default:
                throw new IllegalArgumentException("unknown op " + row.op);
        }
        String ret = row.opts.get("ret");
        if ("rec".equals(ret)) {
            value = rec;
        } else if ("key".equals(ret)) {
            value = rec == null ? null : get(rec, row.key);
        } else if ("true".equals(ret)) {
            value = "True";
        } else if (ret != null) {
            value = rec == null ? null : get((Map<String, Object>) shown(rec, user), ret);
        }
        // set=F[:V]: the user's field F takes V, by default the answer (an upload's URL).
        if (row.opts.containsKey("set") && user != null) {
            String[] fv = row.opts.get("set").split(":", 2);
            user.put(fv[0], fv.length == 2 ? fv[1] : value);
        }
        value = refs(row, value, user);
        Map<String, Object> envelope = ok(row.path, value, user);
        // filled=F,..: ErrorDesc holds the record's completeness.
        if (row.opts.containsKey("filled") && rec != null) {
            envelope.put("ErrorDesc", String.valueOf(filled(row, rec)));
        }
        return envelope;
    }

    /** put=F:V,.. (save, update): the record takes F = V, as the server sets it (a resume published: IsOpen 1). */
    private static void putFields(Row row, Map<String, Object> rec) {
        for (String fv : row.list("put")) {
            put(null, map(fv.split(":", 2)[0], fv.split(":", 2)[1]), rec);
        }
    }

    /**
     * make=COLL:KEY:P[=V] (save, update): when parameter P is sent (as V), also a new record of COLL
     * (a new KEY), the caller's, holding what take=F:PATH,.. names (a recommendation, from the resume
     * and position sent); without make=, the record saved takes them (a record of a pair, its
     * caller's side). take=*:PATH takes all the fields of the record PATH names that it holds none of.
     */
    @SuppressWarnings("unchecked")
    private static void take(Row row, Map<String, Object> rec, Map<String, String> p, Map<String, Object> user) {
        String[] make = row.opts.containsKey("make") ? row.opts.get("make").split(":") : null;
        String[] pv = make == null ? null : make[2].split("=", 2);
        if (make != null && (empty(p.get(pv[0])) || pv.length == 2 && !pv[1].equals(p.get(pv[0])))) {
            return;
        }
        Map<String, Object> made = make == null ? rec : new LinkedHashMap<String, Object>();
        for (String take : row.list("take")) {
            String[] fp = take.split(":", 2);
            Object v = path(fp[1], made, p, user);
            if (fp[0].equals("*") && v instanceof Map) {
                for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                    if (!e.getKey().startsWith("_") && get(made, e.getKey()) == null) {
                        made.put(e.getKey(), e.getValue());
                    }
                }
            } else if (v != null) {
                place(made, fp[0], v instanceof Map ? shown(v, null) : v);
            }
        }
        if (make != null) {
            rule(row, made, p, user);
            made.put(make[1], String.valueOf(++seq));
            made.put("_owner", get(user, "UserID"));
            coll(make[0]).add(made);
        }
    }

    /**
     * rel=F:U (get): the record answers F, when it holds none, the relation of the caller and the
     * user its U names: the WarrantStatus of their record of a pair (PAIRS), -3 when they have none.
     */
    @SuppressWarnings("unchecked")
    private static Object related(Row row, Map<String, Object> rec, Map<String, Object> user) {
        if (!row.opts.containsKey("rel")) {
            return rec;
        }
        String[] fu = row.opts.get("rel").split(":");
        Map<String, Object> copy = (Map<String, Object>) shown(rec, user);
        Object other = get(rec, fu[1]), me = user == null ? null : get(user, "UserID");
        Object status = -3;
        for (String[] pair : PAIRS) {
            for (Map<String, Object> r : coll(pair[0])) {
                List<String> parties = Arrays.asList(String.valueOf(get(r, pair[1])), String.valueOf(get(r, pair[2])));
                if (!empty(me) && !empty(other) && parties.contains(me.toString()) && parties.contains(other.toString())) {
                    status = get(r, "WarrantStatus");
                }
            }
        }
        if (get(copy, fu[0]) == null) {
            copy.put(fu[0], status);
        }
        return copy;
    }

    /**
     * seen=COLL:U (get): the caller's view of a record of another user (the one its U names) is kept
     * in COLL, that user's: relationtype (VIEWS, by the two users' ShopTypes), UserID the viewer,
     * RelationDT the time; one per viewer and type.
     */
    private static void seen(Row row, Map<String, Object> rec, Map<String, Object> user) {
        String[] cu = row.opts.containsKey("seen") ? row.opts.get("seen").split(":") : null;
        Map<String, Object> viewed = cu == null || user == null ? null : find(coll(USERS), "UserID", get(rec, cu[1]));
        for (String[] view : viewed == null || viewed == user ? new String[0][] : VIEWS) {
            if (view[1].equals(String.valueOf(get(user, "ShopType"))) && view[2].equals(String.valueOf(get(viewed, "ShopType")))) {
                Map<String, Object> kept = null;
                for (Map<String, Object> r : owned(coll(cu[0]), viewed)) {
                    boolean same = view[0].equals(String.valueOf(get(r, "relationtype")));
                    kept = same && String.valueOf(get(user, "UserID")).equals(String.valueOf(get(r, "UserID"))) ? r : kept;
                }
                if (kept == null) {
                    kept = put(coll(cu[0]), map("relationtype", view[0]), null);
                    kept.put("UserID", get(user, "UserID"));
                    kept.put("_owner", get(viewed, "UserID"));
                }
                kept.put("RelationDT", path("now", null, null, null));
            }
        }
    }

    /** others (list): only the records that another user made (their _owner is not the caller). */
    private static boolean others(Row row, Map<String, Object> rec, Map<String, Object> user) {
        return !row.opts.containsKey("others") || user == null || !String.valueOf(get(user, "UserID")).equals(String.valueOf(rec.get("_owner")));
    }

    /**
     * show=P:PATH,.. (list): each record answers the fields of the record PATH names (stepping from
     * it as take= paths do: a record of a pair, its other party), under the prefix P, where it holds none;
     * when PATH names a value, not a record, it answers it as P (an invitation's PerWorkPlaceText, its resume's AreaText).
     */
    @SuppressWarnings("unchecked")
    private static Object show(Row row, Object o, Map<String, String> p, Map<String, Object> user) {
        if (!row.opts.containsKey("show") || !(o instanceof Map)) {
            return o;
        }
        Map<String, Object> copy = (Map<String, Object>) shown(o, user);
        for (String show : row.list("show")) {
            String[] fp = show.split(":", 2);
            Object source = path(fp[1], (Map<String, Object>) o, p, user);
            if (source instanceof Map) {
                ((Map<String, Object>) shown(source, null)).forEach((k, v) -> {
                    if (get(copy, fp[0] + k) == null) {
                        copy.put(fp[0] + k, v);
                    }
                });
            } else if (source != null && get(copy, fp[0]) == null) {
                copy.put(fp[0], source); // PATH names a value: P is the field that answers it
            }
        }
        return copy;
    }

    /**
     * also=F:ACTION[:Q:V..] (count, get): beside the count (in the record got), F holds the number of records
     * that the row of ACTION lists for the caller (with its parameters Q = V; V me.F: the caller's field F).
     */
    private static void also(Row row, Map<String, String> p, Map<String, Object> parent, Map<String, Object> user) {
        for (String also : row.list("also")) {
            String[] fa = also.split(":");
            Map<String, String> params = new HashMap<>();
            params.put("token", String.valueOf(p.get("token")));
            for (int i = 2; i + 1 < fa.length; i += 2) {
                params.put(fa[i], given(fa[i + 1], user));
            }
            parent.put(fa[0], recordCount(rows.get(fa[1].toLowerCase()), params));
        }
    }

    /** A value that an option gives (also=, refs=): itself, or with me.F the caller's field F. */
    private static String given(String value, Map<String, Object> user) {
        return value.startsWith("me.") ? String.valueOf(path(value, null, null, user)) : value;
    }

    /** filled=F,..: the percent of these fields that the record holds, not empty (F.Sub: field Sub of its object F). */
    @SuppressWarnings("unchecked")
    private static int filled(Row row, Map<String, Object> rec) {
        List<String> filled = row.list("filled");
        int held = 0;
        for (String f : filled) {
            String[] fs = f.split("\\.", 2);
            Object v = get(rec, fs[0]);
            held += empty(fs.length == 2 && v instanceof Map ? get((Map<String, Object>) v, fs[1]) : v) ? 0 : 1;
        }
        return held * 100 / filled.size();
    }

    private static Map<String, Object> ok(String path, Object value, Map<String, Object> user) {
        Map<String, Object> envelope = map("Code", 0);
        envelope.put("ErrorDesc", "");
        if (!path.equals("-")) {
            String[] names = path.split("\\.");
            parent(envelope, path).put(names[names.length - 1], contact(shown(value, user), user));
        }
        return envelope;
    }

    private static Map<String, Object> error(int code, String text) {
        Map<String, Object> envelope = map("Code", code);
        envelope.put("ErrorDesc", text);
        return envelope;
    }

    /** The object that holds the last name of the path, made on the way. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> parent(Map<String, Object> envelope, String path) {
        Map<String, Object> at = envelope;
        String[] names = path.split("\\.");
        for (int i = 0; i < names.length - 1; i++) {
            at = (Map<String, Object>) at.computeIfAbsent(names[i], n -> new LinkedHashMap<String, Object>());
        }
        return at;
    }

    /**
     * What the app sees of records, their objects and lists too: no internal (_...) fields or
     * passwords, a token only its own; WorkYears from a start of work; Age from a Birthday; Degree by filled=; texts of codes.
     */
    @SuppressWarnings("unchecked")
    private static Object shown(Object value, Map<String, Object> user) {
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object o : (List<Object>) value) {
                list.add(shown(o, user));
            }
            return list;
        }
        if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>((Map<String, Object>) value);
            copy.replaceAll((k, v) -> shown(v, user));
            boolean isUser = coll(USERS).stream().anyMatch(u -> u == value);
            if (isUser) {
                // What the server gives every user whose record holds none: RoleType -1 (not yet
                // certified), EntId "0" (no enterprise), UserNo his UserID.
                Map<String, Object> given = map("RoleType", -1);
                given.put("EntId", "0");
                given.put("UserNo", get(copy, "UserID"));
                for (Map.Entry<String, Object> e : given.entrySet()) {
                    if (get(copy, e.getKey()) == null) {
                        copy.put(e.getKey(), e.getValue());
                    }
                }
                // His counts as the server gives them: the records that the counts= rows list for him.
                counts(copy);
            }
            // Its WorkYears, as the server gives it: whole 365-day years (as the app counts years back,
            // DateUtil.formatYearsAgo) from a user's StartWorkDT or a resume's StartWorkTime, "yyyy-MM-dd"
            // or "yyyy.MM.dd HH:mm:ss", to today + 年; without one, the WorkYears it holds, a user's else 无.
            Object start = empty(get(copy, "StartWorkDT")) ? get(copy, "StartWorkTime") : get(copy, "StartWorkDT");
            Object years = get(copy, "WorkYears");
            if (isUser || !empty(start)) {
                put(null, map("WorkYears", !empty(start) ? ChronoUnit.DAYS.between(LocalDate.parse(start.toString().substring(0, 10)
                        .replace('.', '-')), LocalDate.now()) / 365 + "年" : empty(years) ? "无" : years), copy);
            }
            // Its Age, as the server gives it from its Birthday: the inverse of the app's (age - 1/2) * 365 days back.
            Object birthday = get(copy, "Birthday");
            if (!empty(birthday)) {
                put(null, map("Age", String.valueOf(Math.round(ChronoUnit.DAYS.between(LocalDate.parse(birthday.toString()),
                        LocalDate.now()) / 365.0 + 0.5))), copy);
            }
            // Its Degree, when it holds none: its completeness by the filled= of a row that saves its collection.
            for (Row row : rows.values()) {
                if (row.opts.containsKey("filled") && get(copy, "Degree") == null && coll(row.coll).stream().anyMatch(r -> r == value)) {
                    copy.put("Degree", filled(row, copy));
                }
            }
            joins(value, copy);
            // Its texts, as the server gives them: the dictionary's texts of its codes ("1001|1002"),
            // joined by "," as the screens join them; none found, the text it holds.
            Map<String, Object> dictionary = dictionary();
            for (String[] t : TEXTS) {
                Object codes = get(copy, t[1]);
                List<String> texts = new ArrayList<>();
                for (String code : empty(codes) ? new String[0] : codes.toString().split("\\|")) {
                    Object text = text(get(dictionary, t[2]), code);
                    if (text != null) {
                        texts.add(text.toString());
                    }
                }
                if (!texts.isEmpty()) {
                    put(null, map(t[0], String.join(",", texts)), copy);
                }
            }
            Object token = user == null ? null : user.get("Token");
            copy.keySet().removeIf(k -> k.startsWith("_") || k.equalsIgnoreCase("password")
                    || k.equals("Token") && !copy.get(k).equals(token));
            return copy;
        }
        return value;
    }

    /**
     * counts=F:P[,Q:V..] (list): a user answers F, the number of records that the row lists when
     * its parameter P names his UserNo (and Q is V), as the server counts them.
     */
    private static void counts(Map<String, Object> user) {
        // The users that a counted list shows (show=) answer no counts of their own.
        for (Row row : counting ? new ArrayList<Row>() : rows.values()) {
            List<String> counts = row.list("counts");
            if (!counts.isEmpty()) {
                String[] fp = counts.get(0).split(":");
                Map<String, String> params = new HashMap<>();
                params.put(fp[1], String.valueOf(get(user, "UserNo")));
                for (String qv : counts.subList(1, counts.size())) {
                    params.put(qv.split(":")[0], qv.split(":")[1]);
                }
                counting = true;
                try {
                    put(null, map(fp[0], recordCount(row, params)), user);
                } finally {
                    counting = false;
                }
            }
        }
    }

    /** The number of records that the row lists when asked with these parameters (its RecordCount). */
    private static Object recordCount(Row row, Map<String, String> params) {
        Req req = new Req();
        req.params.putAll(params);
        return parent(answer(row, req), row.path).get("RecordCount");
    }

    /** The dictionary the stand-in serves (its filters record, Act602); empty without one. */
    private static Map<String, Object> dictionary() {
        return coll("filters").isEmpty() ? new HashMap<String, Object>() : coll("filters").get(0);
    }

    /**
     * tally=F:LIST:T:N (list): in place of the records found, one per entry of the dictionary's
     * LIST whose Key is a bit of their F (a sum of keys, as the app sends the labels chosen): T its
     * Value, N the number of records that hold it; an entry that none holds is left out. Without
     * LIST (F::T:N), one per value of F that they hold: T that value (a recommendation's Progress).
     */
    @SuppressWarnings("unchecked")
    private static List<Object> tally(Row row, List<Object> found) {
        String[] f = row.opts.get("tally").split(":");
        Map<Object, Long> counted = new LinkedHashMap<>();
        for (Object r : f[1].isEmpty() ? found : new ArrayList<Object>()) {
            Object v = get((Map<String, Object>) r, f[0]);
            if (!empty(v)) {
                counted.merge(v.toString(), 1L, Long::sum);
            }
        }
        Object list = get(dictionary(), f[1]);
        for (Object o : list instanceof List ? (List<Object>) list : new ArrayList<Object>()) {
            long bit = Long.parseLong(String.valueOf(((Map<String, Object>) o).get("Key")));
            long number = found.stream().map(r -> get((Map<String, Object>) r, f[0]))
                    .filter(v -> !empty(v) && (Long.parseLong(v.toString()) & bit) != 0).count();
            if (number > 0) {
                counted.put(((Map<String, Object>) o).get("Value"), number);
            }
        }
        List<Object> tallied = new ArrayList<>();
        counted.forEach((t, n) -> {
            Map<String, Object> entry = map(f[2], t);
            entry.put(f[3], n);
            tallied.add(entry);
        });
        return tallied;
    }

    /**
     * via=P:PATH,.. (list, count, check): the value of parameter P, when sent, is the one that PATH
     * (as take= reads it) reaches from the record (Act346: an evaluation's recommendation's Referee).
     */
    private static boolean via(Map<String, Object> rec, Map<String, Object> data, Row row) {
        for (String pp : row.list("via")) {
            String[] pv = pp.split(":", 2);
            Object sent = get(data, pv[0]);
            if (sent != null && !sent.toString().equals(String.valueOf(path(pv[1], rec, Collections.<String, String>emptyMap(), null)))) {
                return false;
            }
        }
        return true;
    }

    /**
     * refs=F:COLL:R[=G]:HOW[:Q=V..],..: each record answered (of a list, or the one got) answers F (F.Sub: in its
     * object F) from the COLL records that refer to it, as the caller sees them: those whose R holds its KEY (with
     * =G its field G; R may hold several, comma-joined) and, when given, whose Q is V. HOW: mine (1 when the caller
     * holds one, else 0), count (their number), or A/B/.. (the list of them, each {A, B, ..}: its own field, else
     * its writer's, the user as the app sees him).
     */
    @SuppressWarnings("unchecked")
    private static Object refs(Row row, Object value, Map<String, Object> user) {
        if (!row.opts.containsKey("refs") || !(value instanceof Map || value instanceof List)) {
            return value;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object o : (List<Object>) value) {
                list.add(refs(row, o, user));
            }
            return list;
        }
        Map<String, Object> rec = (Map<String, Object>) value, copy = (Map<String, Object>) shown(rec, user);
        for (String ref : row.list("refs")) {
            String[] r = ref.split(":"), rg = r[2].split("=");
            Object to = get(rec, rg.length == 2 ? rg[1] : row.key);
            Map<String, String> where = new HashMap<>(); // Q = V, each V given once for all the records
            for (int i = 4; i < r.length; i++) {
                where.put(r[i].split("=")[0], given(r[i].split("=")[1], user));
            }
            List<Map<String, Object>> held = new ArrayList<>();
            for (Map<String, Object> x : coll(r[1])) {
                boolean refers = !empty(to) && has(Arrays.asList(String.valueOf(get(x, rg[0])).split(",")), to.toString());
                for (Map.Entry<String, String> qv : where.entrySet()) {
                    refers &= qv.getValue().equals(String.valueOf(get(x, qv.getKey())));
                }
                if (refers) {
                    held.add(x);
                }
            }
            String me = user == null ? null : String.valueOf(get(user, "UserID"));
            place(copy, r[0], r[3].equals("mine") ? (Object) (held.stream().anyMatch(x -> me != null && me.equals(x.get("_owner"))) ? 1 : 0)
                    : r[3].equals("count") ? (Object) held.size() : written(held, r[3].split("/")));
        }
        return copy;
    }

    /** Of each record, the fields named: its own, else its writer's (the user as the app sees him). */
    @SuppressWarnings("unchecked")
    private static List<Object> written(List<Map<String, Object>> records, String[] fields) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> x : records) {
            Map<String, Object> writer = (Map<String, Object>) shown(find(coll(USERS), "UserID", x.get("_owner")), null);
            Map<String, Object> one = new LinkedHashMap<>();
            for (String f : fields) {
                one.put(f, get(x, f) != null || writer == null ? get(x, f) : get(writer, f));
            }
            list.add(one);
        }
        return list;
    }

    /** JOINS: the record answers the records (or their field) that its keys name, as they stand; none found, what it holds. */
    private static void joins(Object rec, Map<String, Object> copy) {
        for (String[] j : JOINS) {
            Map<String, Object> named = coll(j[0]).stream().anyMatch(r -> r == rec) ? find(coll(j[3]), j[4], get(copy, j[2])) : null;
            if (named != null) {
                put(null, map(j[1], j[5].equals("-") ? shown(named, null) : get(named, j[5])), copy);
            }
        }
    }

    /** The Value of the entry whose Key is code in a list of the dictionary, its entries' Items too; null if none. */
    @SuppressWarnings("unchecked")
    private static Object text(Object list, String code) {
        for (Object o : list instanceof List ? (List<Object>) list : new ArrayList<Object>()) {
            Map<String, Object> entry = (Map<String, Object>) o;
            Object text = code.equals(String.valueOf(entry.get("Key"))) ? entry.get("Value") : text(entry.get("Items"), code);
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    /**
     * The value a take= PATH names: its first step the caller (me, as the app sees him), the date and time (now), a text
     * ('text), a field of the record made or a parameter sent; each next step a field of the record
     * at hand (else as the app sees it), COLL/F: the record of COLL whose F is the value at hand, 'text: the text (=F: the first
     * step F) when the value at hand is held (not empty, not 0), or @LIST: its text in the served dictionary's LIST.
     * A+B: the values of several paths joined as one text.
     */
    @SuppressWarnings("unchecked")
    private static Object path(String path, Map<String, Object> made, Map<String, String> p, Map<String, Object> user) {
        if (path.contains("+")) {
            StringBuilder joined = new StringBuilder();
            for (String one : path.split("\\+")) {
                Object v = path(one, made, p, user);
                joined.append(v == null ? "" : v);
            }
            return joined.toString();
        }
        String[] steps = path.split("\\.");
        Object at = steps[0].equals("me") ? shown(user, null) : steps[0].equals("now") ? LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
                : steps[0].startsWith("'") ? steps[0].substring(1) : get(made, steps[0]) != null ? get(made, steps[0]) : p.get(steps[0]);
        for (int i = 1; i < steps.length && at != null; i++) {
            String[] cf = steps[i].split("/");
            at = steps[i].startsWith("'") || steps[i].startsWith("=") ? (held(at) ? path(steps[i].replaceFirst("^=", ""), made, p, user) : null)
                    : steps[i].startsWith("@") ? text(get(dictionary(), steps[i].substring(1)), at.toString())
                    : cf.length == 2 ? find(coll(cf[0]), cf[1], at) : at instanceof Map ? field((Map<String, Object>) at, steps[i]) : null;
        }
        return at;
    }

    /** A field of a record: the one it holds, else the one it answers as the app sees it (a resume's AreaText, WorkYears). */
    @SuppressWarnings("unchecked")
    private static Object field(Map<String, Object> rec, String name) {
        return get(rec, name) != null ? get(rec, name) : get((Map<String, Object>) shown(rec, null), name);
    }

    /** Puts the value under F, F.Sub (field Sub of object F) or F[].Sub (of the one object in list F). */
    @SuppressWarnings("unchecked")
    private static void place(Map<String, Object> rec, String name, Object value) {
        String[] fs = name.split("\\.", 2);
        boolean list = fs[0].endsWith("[]");
        String f = list ? fs[0].substring(0, fs[0].length() - 2) : fs[0];
        if (fs.length == 1) {
            rec.put(f, value);
            return;
        }
        Object at = rec.computeIfAbsent(f, k -> list ? new ArrayList<>(Collections.singletonList(new LinkedHashMap<String, Object>()))
                : new LinkedHashMap<String, Object>());
        ((Map<String, Object>) (list ? ((List<Object>) at).get(0) : at)).put(fs[1], value);
    }

    /**
     * A payment (save): pass=P the parameter P is the caller's login password, not stored;
     * pay=P:COLL:F:.. the amount P leaves the caller's COLL record, each F lower by it, refused
     * above the first F; move=COLL:KEY:P:F:Q then the COLL record whose KEY is parameter P takes
     * parameter Q as F. Answers the error that refuses it, else null.
     */
    private static Map<String, Object> pay(Row row, Map<String, Object> data, Map<String, String> p, Map<String, Object> user) {
        String pass = row.opts.get("pass");
        if (pass != null) {
            Object sent = get(data, pass);
            data.keySet().removeIf(k -> k.equalsIgnoreCase(pass));
            if (user == null || !String.valueOf(sent).equals(get(user, "password"))) {
                return error(1, "登录密码错误");
            }
        }
        String[] pay = row.opts.containsKey("pay") ? row.opts.get("pay").split(":") : new String[0];
        if (pay.length > 2) {
            long amount = empty(get(data, pay[0])) ? 0 : Long.parseLong(get(data, pay[0]).toString());
            Map<String, Object> wallet = owned(coll(pay[1]), user).stream().findFirst().orElse(new LinkedHashMap<String, Object>());
            if (amount > amount(wallet, pay[2])) {
                return error(1, "余额不足");
            }
            for (int i = 2; i < pay.length && amount > 0; i++) {
                put(null, map(pay[i], amount(wallet, pay[i]) - amount), wallet);
            }
        }
        String[] move = row.opts.containsKey("move") ? row.opts.get("move").split(":") : new String[0];
        Map<String, Object> moved = move.length == 5 ? find(coll(move[0]), move[1], p.get(move[2])) : null;
        if (moved != null) {
            put(null, map(move[3], p.get(move[4])), moved);
        }
        return null;
    }

    private static long amount(Map<String, Object> rec, String field) {
        Object v = get(rec, field);
        return empty(v) ? 0 : Long.parseLong(v.toString());
    }

    /**
     * rule=F:CODE:PATH (make): the made record's F, a trade's rules as the JSON text of a list, gets
     * the rule {Feedback: CODE, Gold: the value PATH names} when that is held (not empty, not 0).
     */
    private static void rule(Row row, Map<String, Object> made, Map<String, String> p, Map<String, Object> user) {
        for (String rule : row.list("rule")) {
            String[] fcp = rule.split(":", 3);
            Object gold = path(fcp[2], made, p, user), text = path(fcp[0], made, p, user);
            if (held(gold)) {
                JSONArray rules = empty(text) ? new JSONArray() : JSON.parseArray(text.toString());
                Map<String, Object> added = map("Feedback", Integer.parseInt(fcp[1]));
                added.put("Gold", Long.parseLong(gold.toString()));
                rules.add(added);
                place(made, fcp[0], rules.toJSONString());
            }
        }
    }

    /**
     * A resume's contact, as the server gives it: a record holding a PersonalNo answers its MPhone,
     * and its Personal's, only to the users entitled to that resume's contact (entitled); the
     * records and lists it holds answer so too. Works on what shown() copied.
     */
    @SuppressWarnings("unchecked")
    private static Object contact(Object value, Map<String, Object> user) {
        if (value instanceof List) {
            ((List<Object>) value).forEach(o -> contact(o, user));
        }
        if (value instanceof Map) {
            Map<String, Object> rec = (Map<String, Object>) value;
            rec.values().forEach(v -> contact(v, user));
            Object personalNo = get(rec, "PersonalNo"), personal = get(rec, "Personal");
            if (!empty(personalNo) && !entitled(personalNo, user)) {
                rec.keySet().removeIf(k -> k.equalsIgnoreCase("MPhone"));
                if (personal instanceof Map) {
                    ((Map<String, Object>) personal).keySet().removeIf(k -> k.equalsIgnoreCase("MPhone"));
                }
            }
        }
        return value;
    }

    /**
     * Whether the user may see the contact of the resume personalNo names: he owns it, or a
     * recommendation of it names him its Referee (the HR who recommended it), or he paid for its
     * contact (a deposit of his, of feedbackType CONTACT_PAID, on a recommendation of it).
     */
    private static boolean entitled(Object personalNo, Map<String, Object> user) {
        String me = user == null ? null : String.valueOf(get(user, "UserID"));
        Map<String, Object> resume = find(coll("resumes"), "PersonalNo", personalNo);
        boolean entitled = me != null && resume != null && me.equals(String.valueOf(resume.get("_owner")));
        List<Map<String, Object>> deposits = me == null ? new ArrayList<Map<String, Object>>() : owned(coll("deposits"), user);
        for (Map<String, Object> rc : me == null ? new ArrayList<Map<String, Object>>() : coll("recommends")) {
            if (String.valueOf(personalNo).equals(String.valueOf(get(rc, "PersonalNo")))) {
                entitled |= me.equals(String.valueOf(get(rc, "Referee"))) || deposits.stream().anyMatch(d ->
                        CONTACT_PAID.equals(String.valueOf(get(d, "feedbackType"))) && String.valueOf(get(rc, "RecommendID")).equals(String.valueOf(get(d, "recommendId"))));
            }
        }
        return entitled;
    }

    private static List<Map<String, Object>> coll(String name) {
        return store.computeIfAbsent(name, n -> new ArrayList<Map<String, Object>>());
    }

    /**
     * The user's records: those whose _owner is his UserID; with mine=F,.. those whose F is his
     * UserID, or (F:COLL) the F of a COLL record he owns (a recommendation's PersonalNo, his resume's).
     */
    private static List<Map<String, Object>> owned(List<Map<String, Object>> coll, Map<String, Object> user, String... by) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> r : coll) {
            for (String fc : by.length == 0 || by[0].isEmpty() ? new String[] {"_owner"} : by) {
                String[] f = fc.split(":");
                Object v = get(r, f[0]);
                if (user != null && !empty(v) && (f.length == 2 ? find(owned(coll(f[1]), user), f[0], v) != null
                        : v.toString().equals(String.valueOf(get(user, "UserID"))))) {
                    mine.add(r);
                    break;
                }
            }
        }
        return mine;
    }

    private static Map<String, Object> find(List<Map<String, Object>> coll, String field, Object value) {
        for (Map<String, Object> r : coll) {
            if (!empty(value) && String.valueOf(value).equals(String.valueOf(get(r, field)))) {
                return r;
            }
        }
        return null;
    }

    /**
     * Whether the record holds each value sent (those named by by=, when given) under a field it
     * has: equal, or among the comma-separated values (in=Field,...), or sharing a value with it, both
     * "|"-joined (share=Field,...), or containing it (like=Field,...);
     * a value named by all=V,... stands for any, by all=V:W|.. for the values W; only=F:V,... the record's F must be V; range=F:P:Q its number F
     * lies between the parameters P and Q sent.
     */
    private static boolean matches(Map<String, Object> rec, Map<String, Object> data, Row row) {
        if (!via(rec, data, row)) {
            return false;
        }
        for (String fv : row.list("only")) {
            if (!fv.split(":")[1].equals(String.valueOf(get(rec, fv.split(":")[0])))) {
                return false;
            }
        }
        if (!inRange(rec, data, row)) {
            return false;
        }
        for (Map.Entry<String, Object> e : data.entrySet()) {
            String k = e.getKey(), sent = String.valueOf(e.getValue());
            Object value = get(rec, k);
            if (value == null || row.opts.containsKey("by") && !has(row.list("by"), k) || has(row.list("all"), sent)) {
                continue;
            }
            String some = row.list("all").stream().filter(a -> a.startsWith(sent + ":")).findFirst().orElse(null);
            boolean ok = some != null ? has(Arrays.asList(some.substring(sent.length() + 1).split("\\|")), value.toString())
                    : has(row.list("in"), k) ? has(Arrays.asList(sent.split(",")), value.toString())
                    : has(row.list("share"), k) ? !Collections.disjoint(Arrays.asList(value.toString().split("\\|")),
                            Arrays.asList(sent.split("\\|")))
                    : has(row.list("like"), k) ? value.toString().contains(sent) : value.toString().equals(sent);
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    /** range=F:P:Q: the record's number F (none: 0) is at least the parameter P and at most Q, each when sent. */
    private static boolean inRange(Map<String, Object> rec, Map<String, Object> data, Row row) {
        for (String fpq : row.list("range")) {
            String[] f = fpq.split(":");
            Object held = get(rec, f[0]), min = get(data, f[1]), max = get(data, f[2]);
            double value = empty(held) ? 0 : Double.parseDouble(held.toString());
            if (!empty(min) && value < Double.parseDouble(min.toString()) || !empty(max) && value > Double.parseDouble(max.toString())) {
                return false;
            }
        }
        return true;
    }

    /** Adds the data to rec (a new record of coll when rec is null), field names matched without case. */
    private static Map<String, Object> put(List<Map<String, Object>> coll, Map<String, Object> data, Map<String, Object> rec) {
        if (rec == null) {
            rec = new LinkedHashMap<>();
            coll.add(rec);
        }
        for (Map.Entry<String, Object> e : data.entrySet()) {
            String name = e.getKey();
            for (String k : rec.keySet()) {
                name = k.equalsIgnoreCase(e.getKey()) ? k : name;
            }
            rec.put(name, e.getValue());
        }
        return rec;
    }

    private static Object get(Map<String, Object> rec, String field) {
        for (Map.Entry<String, Object> e : rec.entrySet()) {
            if (e.getKey().equalsIgnoreCase(field)) {
                return e.getValue();
            }
        }
        return null;
    }

    private static boolean has(List<String> names, String name) {
        for (String n : names) {
            if (n.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    private static boolean empty(Object o) {
        return o == null || o.toString().isEmpty();
    }

    /** Held: not empty, not 0 (a position's Reward of 0 is none). */
    private static boolean held(Object o) {
        return !empty(o) && !"0".equals(o.toString());
    }

    private static boolean truthy(String s) {
        return "1".equals(s) || "true".equalsIgnoreCase(s);
    }

    private static Map<String, Object> map(String k, Object v) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(k, v);
        return m;
    }

    private static String token(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
