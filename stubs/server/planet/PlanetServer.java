// Stands in for the app's server under .../planet/api/ (and the media it links to under
// .../planet/media/): state in memory, seed data from planet/seed.json on the class path.
package planet;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlanetServer {
    static final String TOKEN = "Planet-Access-Token";
    static final Pattern PART_NAME = Pattern.compile("\\bname=\"([^\"]*)\"");

    static class User {
        String id, phone, password, nick, avatar = "", city = "", province = "";
        int gender;
        long cents;
        final List<JSONObject> bills = new ArrayList<>();
    }

    static class Video {
        int id, plays;
        String title, url;
        long cents;
        final Set<Integer> labels = new HashSet<>();
    }

    static class Order {
        int id;
        User user;
        Video video; // null for an envelope passed on by a share
        long cents;
        boolean opened, shared, taken;
    }

    private final HttpServer http;
    private final JSONObject seed;
    private final String root;
    private final Map<String, byte[]> media = new HashMap<>();
    private final List<Video> videos = new ArrayList<>();
    private final List<JSONObject> banners = new ArrayList<>();
    private final List<JSONObject> greetings = new ArrayList<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, User> wechat = new HashMap<>(); // WeChat auth code -> its account
    private final Map<String, String[]> sms = new HashMap<>(); // phone -> {outId, code}
    private final List<Order> orders = new ArrayList<>(); // order id = index + 1
    private final Deque<Order> waitingShares = new ArrayDeque<>();
    private final Set<String> uploaded = new HashSet<>(); // SHA-256 of uploaded files
    private final Set<String> adRewards = new HashSet<>(); // "userId:greetingId"
    private final List<String> feedbacks = new ArrayList<>(), crashLogs = new ArrayList<>(), tags = new ArrayList<>();
    private final Random random = new SecureRandom();
    private int nextUser = 1001, nextOutId = 1;

    private PlanetServer(int port) throws IOException {
        try (InputStream in = PlanetServer.class.getResourceAsStream("seed.json")) {
            seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // In this stub the server listens on the loopback address only, so it can be reached only
        // from the same machine, unlike a public server.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        root = "http://127.0.0.1:" + http.getAddress().getPort() + "/planet/";
        JSONArray vs = seed.getJSONArray("videos");
        for (int i = 0; i < vs.size(); i++) {
            JSONArray a = vs.getJSONArray(i);
            Video v = new Video();
            v.id = i + 1;
            v.title = a.getString(0);
            v.cents = Math.round(a.getDoubleValue(1) * 100);
            for (int j = 2; j < a.size(); j++) v.labels.add(a.getInteger(j));
            v.url = media("v" + v.id + ".mp4");
            videos.add(v);
        }
        for (Object o : seed.getJSONArray("banners")) {
            JSONArray a = (JSONArray) o;
            banners.add(obj("title", a.getString(0), "imgUrl", media(a.getString(1))));
        }
        JSONArray gs = seed.getJSONArray("greetings");
        for (int i = 0; i < gs.size(); i++) greetings.add(obj("id", i + 1, "content", gs.getString(i)));
        media(seed.getString("appFile"));
        http.createContext("/planet/", this::serve);
        http.start();
    }

    public static PlanetServer start(int port) throws IOException {
        return new PlanetServer(port);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("planet server at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }

    public String baseUrl() {
        return root + "api/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The code of the phone's latest unused SMS, or null. */
    public synchronized String smsCode(String phone) {
        String[] s = sms.get(phone);
        return s == null ? null : s[1];
    }

    public synchronized List<String> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    public synchronized List<String> crashLogs() {
        return new ArrayList<>(crashLogs);
    }

    public synchronized List<String> tags() {
        return new ArrayList<>(tags);
    }

    // Registers a file under /planet/media/ and returns its url: the file of that name beside this
    // class when there is one (the banners' PNG placeholders), else a generated line of text.
    private String media(String name) throws IOException {
        try (InputStream in = PlanetServer.class.getResourceAsStream(name)) {
            media.put(name, in != null ? in.readAllBytes() : ("PLANET " + name + "\n").getBytes(StandardCharsets.UTF_8));
        }
        return root + "media/" + name;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] in = ex.getRequestBody().readAllBytes(), out;
            String type = "application/json;charset=utf-8";
            int status = HttpURLConnection.HTTP_OK;
            if (path.startsWith("/planet/media/")) {
                String name = path.substring(14);
                out = media.get(name);
                type = name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
                if (out == null) {
                    out = new byte[0];
                    status = HttpURLConnection.HTTP_NOT_FOUND;
                }
            } else {
                JSONObject r = path.startsWith("/planet/api/") ? api(path.substring(12), ex.getRequestHeaders(), in) : null;
                if (r == null) {
                    r = fail("no such endpoint: " + path);
                    status = HttpURLConnection.HTTP_NOT_FOUND;
                }
                out = r.toJSONString().getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, out.length);
            ex.getResponseBody().write(out);
        } finally {
            ex.close();
        }
    }

    private synchronized JSONObject api(String ep, Headers h, byte[] in) {
        String ctype = h.getFirst("Content-Type");
        boolean multi = ctype != null && ctype.contains("boundary=");
        String text = multi ? "" : new String(in, StandardCharsets.UTF_8).trim();
        JSONObject b = text.startsWith("{") ? JSON.parseObject(text) : new JSONObject();
        User u = tokens.get(h.getFirst(TOKEN));
        boolean needsUser = ep.startsWith("wallet/") || ep.startsWith("envelope/") || ep.equals("user/updatePwd")
                || ep.equals("user/boundMobile") || ep.equals("consumption/credential/upload");
        if (needsUser && u == null) return fail("请先登录");
        if (ep.startsWith("video/play/")) return play(ep.substring(11), u);
        if (ep.startsWith("free/tag/")) {
            tags.add(ep.substring(9));
            return ok(null);
        }
        switch (ep) {
            case "user/sms": return sms(b.getString("phone"));
            case "user/registration": return register(b);
            case "user/login": return "third".equals(b.getString("type")) ? wechatLogin(b.getString("code")) : login(b);
            case "user/resetPwd": return resetPwd(b);
            case "user/updatePwd": return updatePwd(b, u);
            case "user/boundMobile": return bindPhone(b, u);
            case "user/update": return update(b.getIntValue("version"));
            case "video/list": return videoList(b, u);
            case "envelope/open": return openEnvelope(order(b.getString("envelopeId"), u));
            case "envelope/share": return share(order(b.getString("sn"), u), null);
            case "envelope/send": return send(u);
            case "envelope/active/send": {
                JSONObject g = greeting(b.getIntValue("greetingId"));
                return g == null ? fail("祝福语不存在") : share(order(b.getString("envelopeId"), u), g);
            }
            case "envelope/viewAdvertisingVideo": return viewAd(b.getIntValue("greetingId"), u);
            case "envelope/shareRedEnvelopes": return shareCounts(u);
            case "envelope/predicateSend": return ok(obj("send", firstUnopened(u) != null));
            case "greetings/all": return ok(greetings);
            case "wallet/info": return ok(obj("money", u.cents / 100.0));
            case "wallet/withdrawLimit": return ok(obj("withdrawLimit", u.cents / 100));
            case "wallet/withdraw": return withdraw(b, u);
            case "wallet/log/bill": return ok(page(reversed(u.bills), b));
            case "consumption/credential/upload": return upload(multipart(ctype, in).get("file"), u);
            case "feedback/add": return store(feedbacks, b.getString("content"), "反馈内容不能为空");
            case "banner/list": return ok(page(banners, b));
            case "free/client/log": return store(crashLogs, b.getString("content"), "日志内容为空");
            default: return null;
        }
    }

    private JSONObject sms(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) return fail("手机号格式不正确");
        String outId = "sms" + nextOutId++, code = String.format("%06d", random.nextInt(1000000));
        sms.put(phone, new String[]{outId, code});
        // No SMS is sent in this stub: the code is only printed to standard output and kept for
        // smsCode, where a real server would text it to the phone.
        System.out.println("[planet sms] " + phone + " code " + code + " outId " + outId);
        return ok(outId);
    }

    // True when code and outId match the phone's latest SMS; the caller then uses it up.
    private boolean smsMatches(JSONObject b, String phone) {
        String[] s = phone == null ? null : sms.get(phone);
        return s != null && s[0].equals(b.getString("outId")) && s[1].equals(b.getString("code"));
    }

    private JSONObject register(JSONObject b) {
        String phone = b.getString("phone"), password = b.getString("password");
        if (!smsMatches(b, phone)) return fail("验证码错误或已失效");
        if (byPhone(phone) != null) return fail("该手机号已注册");
        if (password == null || password.isEmpty()) return fail("密码不能为空");
        sms.remove(phone);
        newUser(phone, password, "用户" + phone.substring(7));
        return ok(null);
    }

    private JSONObject login(JSONObject b) {
        User u = byPhone(b.getString("account"));
        String password = b.getString("password");
        if (u == null || password == null || !password.equals(u.password)) return fail("账号或密码错误");
        return ok(loginData(u));
    }

    /**
     * Any non-empty code is accepted in this stub without asking WeChat, where a real login
     * exchanges the code with WeChat for the account; a code not seen before makes a new account
     * here.
     */
    private JSONObject wechatLogin(String code) {
        if (code == null || code.isEmpty()) return fail("微信授权码为空");
        User u = wechat.get(code);
        Order share = null;
        if (u == null) {
            u = newUser(null, null, "微信用户" + nextUser);
            wechat.put(code, u);
            Order shared = waitingShares.poll();
            if (shared != null) {
                shared.taken = true;
                share = newOrder(u, null, shared.cents);
            }
        }
        JSONObject data = loginData(u);
        if (share != null) data.put("shareEnvelope", obj("envelopeOrder", obj("id", share.id, "money", share.cents / 100.0)));
        return ok(data);
    }

    private JSONObject loginData(User u) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, u);
        return obj("planetAccessToken", token, "userInfo", obj("id", u.id, "nick", u.nick, "avatar", u.avatar,
                "gender", u.gender, "city", u.city, "province", u.province));
    }

    private JSONObject resetPwd(JSONObject b) {
        String phone = b.getString("phone"), pwd = b.getString("newPwd");
        if (!smsMatches(b, phone)) return fail("验证码错误或已失效");
        User u = byPhone(phone);
        if (u == null) return fail("该手机号未注册");
        if (pwd == null || pwd.isEmpty()) return fail("密码不能为空");
        sms.remove(phone);
        u.password = pwd;
        return ok(null);
    }

    private JSONObject updatePwd(JSONObject b, User u) {
        String old = b.getString("oldPwd"), pwd = b.getString("newPwd");
        if (old == null || !old.equals(u.password)) return fail("原密码错误");
        if (pwd == null || pwd.isEmpty()) return fail("新密码不能为空");
        u.password = pwd;
        return ok(null);
    }

    private JSONObject bindPhone(JSONObject b, User u) {
        String phone = b.getString("phone");
        if (!smsMatches(b, phone)) return fail("验证码错误或已失效");
        User other = byPhone(phone);
        if (other != null && other != u) return fail("该手机号已被其他账号绑定");
        sms.remove(phone);
        u.phone = phone;
        return ok(null);
    }

    private JSONObject update(int version) {
        int latest = seed.getIntValue("latestVersion");
        if (version >= latest) return fail("已是最新版本");
        return ok(obj("version", latest, "url", root + "media/" + seed.getString("appFile")));
    }

    private JSONObject videoList(JSONObject b, User u) {
        JSONArray labels = b.getJSONArray("label");
        List<JSONObject> list = new ArrayList<>();
        for (Video v : videos) {
            if (labels != null && !labels.isEmpty() && labels.stream().noneMatch(l -> v.labels.contains(((Number) l).intValue()))) continue;
            Order o = u == null ? null : orderOf(u, v);
            list.add(obj("id", v.id, "url", v.url, "title", v.title, "playVolume", v.plays, "watched", o != null && o.opened));
        }
        return ok(page(list, b));
    }

    private JSONObject play(String id, User u) {
        Video v = null;
        for (Video x : videos) if (String.valueOf(x.id).equals(id)) v = x;
        if (v == null) return fail("视频不存在");
        v.plays++;
        JSONObject data = new JSONObject();
        if (u != null) {
            Order o = orderOf(u, v);
            if (o == null) o = newOrder(u, v, v.cents);
            if (!o.opened) data.put("envelopeOrder", envelope(o));
        }
        return ok(data);
    }

    private JSONObject openEnvelope(Order o) {
        if (o == null) return fail("红包不存在");
        if (o.opened) return fail("红包已领取");
        o.opened = true;
        credit(o.user, o.cents, o.video != null ? "观看视频红包：" + o.video.title : "好友分享红包");
        return ok(obj("amount", o.cents / 100.0));
    }

    // Marks the user's opened envelope shared (with a greeting when given); it waits for the next new user.
    // Without a greeting the answer carries the link that the app shares (no page is served there).
    private JSONObject share(Order o, JSONObject greeting) {
        if (o == null) return fail("红包不存在");
        if (!o.opened) return fail("请先领取红包再分享");
        if (o.shared) return fail("红包已分享");
        o.shared = true;
        waitingShares.add(o);
        return ok(greeting == null ? obj("link", root + "share/" + o.id) : obj("greeting", greeting.getString("content")));
    }

    private JSONObject send(User u) {
        Order o = firstUnopened(u);
        return o == null ? fail("暂无可领取的红包") : ok(obj("envelopeOrder", envelope(o)));
    }

    private JSONObject viewAd(int greetingId, User u) {
        if (!adRewards.add(u.id + ":" + greetingId)) return fail("该广告奖励已领取");
        long cents = Math.round(seed.getDoubleValue("adReward") * 100);
        credit(u, cents, "观看广告视频奖励");
        return ok(obj("amount", cents / 100.0));
    }

    private JSONObject shareCounts(User u) {
        int waiting = 0, received = 0;
        for (Order o : orders) {
            if (o.user == u && o.shared) {
                if (o.taken) received++;
                else waiting++;
            }
        }
        return ok(obj("waiting", waiting, "received", received));
    }

    private JSONObject withdraw(JSONObject b, User u) {
        long cents = Math.round(b.getDoubleValue("amount") * 100);
        if (cents <= 0) return fail("提现金额必须大于0");
        if (cents > u.cents) return fail("余额不足");
        // In this stub a withdrawal only lowers the balance and adds a bill; no money is paid out
        // to WeChat or anywhere else, unlike a real withdrawal.
        credit(u, -cents, "wechat".equals(b.getString("app")) ? "提现到微信" : "提现");
        return ok(obj("money", u.cents / 100.0));
    }

    private JSONObject upload(byte[] file, User u) {
        if (file == null || file.length == 0) return fail("缺少凭证图片");
        try {
            if (!uploaded.add(Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(file)))) {
                return fail("该凭证已上传过，请勿重复上传");
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        long cents = Math.round(seed.getDoubleValue("uploadReward") * 100);
        credit(u, cents, "上传消费凭证奖励");
        return ok(obj("amount", cents / 100.0));
    }

    private JSONObject store(List<String> list, String content, String emptyMsg) {
        if (content == null || content.trim().isEmpty()) return fail(emptyMsg);
        list.add(content);
        return ok(null);
    }

    private User newUser(String phone, String password, String nick) {
        User u = new User();
        u.id = String.valueOf(nextUser++);
        u.phone = phone;
        u.password = password;
        u.nick = nick;
        users.put(u.id, u);
        return u;
    }

    private User byPhone(String phone) {
        for (User u : users.values()) if (phone != null && phone.equals(u.phone)) return u;
        return null;
    }

    private Order newOrder(User u, Video v, long cents) {
        Order o = new Order();
        o.id = orders.size() + 1;
        o.user = u;
        o.video = v;
        o.cents = cents;
        orders.add(o);
        return o;
    }

    // The user's order with this sn (its id), or null.
    private Order order(String sn, User u) {
        for (Order o : orders) if (String.valueOf(o.id).equals(sn) && o.user == u) return o;
        return null;
    }

    private Order orderOf(User u, Video v) {
        for (Order o : orders) if (o.user == u && o.video == v) return o;
        return null;
    }

    private Order firstUnopened(User u) {
        for (Order o : orders) if (o.user == u && !o.opened) return o;
        return null;
    }

    private static JSONObject envelope(Order o) {
        return obj("recordSn", String.valueOf(o.id), "money", o.cents / 100.0);
    }

    private JSONObject greeting(int id) {
        return id >= 1 && id <= greetings.size() ? greetings.get(id - 1) : null;
    }

    private static void credit(User u, long cents, String remark) {
        u.cents += cents;
        u.bills.add(obj("change_money", cents / 100.0, "insert_time", System.currentTimeMillis(), "remark", remark));
    }

    private static <T> List<T> reversed(List<T> list) {
        List<T> r = new ArrayList<>(list);
        Collections.reverse(r);
        return r;
    }

    // Page `current` (from 1) of `size` items.
    private static JSONObject page(List<?> list, JSONObject b) {
        int current = Math.max(1, b.getIntValue("current")), size = b.getIntValue("size") > 0 ? b.getIntValue("size") : 10;
        int from = (int) Math.min(list.size(), (long) (current - 1) * size), to = (int) Math.min(list.size(), (long) from + size);
        return obj("records", new ArrayList<>(list.subList(from, to)), "total", list.size(), "current", current, "size", size);
    }

    // Parts of a multipart/form-data body by their Content-Disposition name; none for another type.
    private static Map<String, byte[]> multipart(String ctype, byte[] in) {
        Map<String, byte[]> parts = new HashMap<>();
        int i = ctype == null || !ctype.startsWith("multipart/form-data") ? -1 : ctype.indexOf("boundary=");
        if (i < 0) return parts;
        String boundary = "--" + ctype.substring(i + 9).split(";")[0].replace("\"", "").trim();
        for (String p : new String(in, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int head = p.indexOf("\r\n\r\n");
            Matcher m = PART_NAME.matcher(head < 0 ? "" : p.substring(0, head));
            if (m.find()) {
                String body = p.substring(head + 4, p.endsWith("\r\n") ? p.length() - 2 : p.length());
                parts.put(m.group(1), body.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static JSONObject ok(Object data) {
        return obj("code", 1, "msg", "成功", "data", data);
    }

    private static JSONObject fail(String msg) {
        return obj("code", 0, "msg", msg);
    }
}
