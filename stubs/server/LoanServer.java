// Stand-in for the lender's server (the app's HTTP API cannot be had). It serves the endpoints the
// app calls, under the context path /watercloud_saas-api-web, from in-memory state; every answer
// is computed from that state and the request. Written from the app's callers only.
// Start: java -cp <gson.jar>:<classes> server.LoanServer [port]   (default port 8080)
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class LoanServer {

    static final String CONTEXT = "/watercloud_saas-api-web";
    static final String SWITCH = "/loansupermarket-app/information/saasConsole";
    static final String CAPTCHA = "/v3/app/borrower/getVerifyCode.do";
    static final String ALIPAY = "/v3/app/ybjPayment/appCheckLogin/alipay";

    /** A failed call: code and msg go into the envelope, the app toasts msg. */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its parameters (query and form body), session and the logged-in user, if any. */
    static final class Call {
        String method, path, host, query;
        Map<String, String> p = new HashMap<>();
        Model.Session session;
        Model.User user;

        /** A parameter as text; a missing one, or the text "null" a Java null turns into, is "". */
        String get(String key) {
            String v = p.get(key);
            return v == null || "null".equals(v) ? "" : v.trim();
        }
    }

    interface Api {
        Object run(Call c);
    }

    final Model m = new Model();
    final Map<String, Api> api = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final LoanRoutes loans;

    private LoanServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        routes();
        loans = new LoanRoutes(this);
    }

    /** Starts a server on the port (0 picks a free one) and returns it running. */
    public static LoanServer start(int port) throws IOException {
        LoanServer s = new LoanServer(port);
        s.http.start();
        log("listening on port " + s.port() + ", API under " + CONTEXT);
        return s;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    // ---- accessors for tests (the log stands in for the phone) ------------------------------

    /** The last SMS code sent to this phone (login/register, password reset or bank card), or null. */
    public synchronized String lastSmsCode(String phone) {
        return m.lastSms.get(phone);
    }

    /** The feedback received so far, oldest first (phone, content, contact, type, time). */
    public synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(m.feedback);
    }

    /** The last voice code read out to this phone when signing, or null. */
    public synchronized String lastVoiceCode(String phone) {
        return m.lastVoice.get(phone);
    }

    /** The captcha text of a session: pass the session id or the app's whole cookie text. */
    public synchronized String captchaText(String cookieOrSessionId) {
        Model.Session s = m.sessions.get(sessionId(cookieOrSessionId));
        return s == null ? null : s.captcha;
    }

    /** The launch switch the splash screen reads. */
    public synchronized void setLaunchSwitch(boolean flag, String guideImg) {
        m.launchFlag = flag;
        m.launchGuideImg = guideImg == null ? "" : guideImg;
    }

    /** Moves the server's clock on by days (due dates, overdue days). */
    public synchronized void advanceDays(long days) {
        m.dayOffset += days;
    }

    /** Seconds between signing and the money being paid out (default 0). */
    public synchronized void setDisburseSeconds(long seconds) {
        m.disburseSeconds = seconds;
    }

    /** What a back office would do: put an order into a status (e.g. 7 rejected, 8 re-auth, 5 re-apply). */
    public synchronized void setOrderStatus(String orderId, int status) {
        for (Model.Order o : m.orders) {
            if (String.valueOf(o.id).equals(orderId)) {
                o.status = status;
            }
        }
    }

    // ---- plumbing --------------------------------------------------------------------------

    static void log(String text) {
        System.out.println("[loan-server " + java.time.LocalTime.now().withNano(0) + "] " + text);
    }

    private static String sessionId(String cookie) {
        if (cookie == null) {
            return "";
        }
        for (String part : cookie.split("[;,]")) {
            String t = part.trim();
            if (t.startsWith("JSESSIONID=")) {
                return t.substring("JSESSIONID=".length());
            }
        }
        return cookie.contains("=") ? "" : cookie.trim();
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    String randomHex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02X", random.nextInt(256)));
        }
        return sb.toString();
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    static Fail fail(String msg) {
        return new Fail("1000", msg);
    }

    private static void parse(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Call c = new Call();
            c.method = ex.getRequestMethod();
            c.path = ex.getRequestURI().getPath();
            c.host = ex.getRequestHeaders().getFirst("Host");
            c.query = ex.getRequestURI().getRawQuery();
            parse(c.query, c.p);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8), c.p);
            }
            synchronized (this) {
                c.session = m.sessions.get(sessionId(ex.getRequestHeaders().getFirst("Cookie")));
                if (c.session == null) {
                    c.session = new Model.Session();
                    c.session.id = randomHex(16);
                    m.sessions.put(c.session.id, c.session);
                    ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + c.session.id + "; Path=/; HttpOnly");
                }
                c.user = c.session.phone == null ? null : m.users.get(c.session.phone);
                route(ex, c);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=UTF-8", "server error".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, Call c) throws IOException {
        if (c.path.equals(SWITCH)) {
            json(ex, map("success", true, "code", "000", "msg", "", "data",
                    map("flag", m.launchFlag, "guideImg", m.launchGuideImg)));
            return;
        }
        if (c.path.equals(CONTEXT + CAPTCHA)) {
            c.session.captcha = captchaText();
            send(ex, 200, "image/png", captchaPng(c.session.captcha));
            return;
        }
        if (c.path.startsWith(CONTEXT + "/adjunct/")) {
            byte[] image = m.images.get(c.path.substring((CONTEXT + "/adjunct/").length()));
            if (image == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                send(ex, 200, image.length > 1 && image[0] == (byte) 0x89 ? "image/png" : "image/jpeg", image);
            }
            return;
        }
        if (c.path.startsWith(CONTEXT) && loans.isPage(c.path.substring(CONTEXT.length()))) {
            html(ex, loans.page(c, c.path.substring(CONTEXT.length())));
            return;
        }
        if (c.path.startsWith("/webSaas/")) {
            String page = h5(c);
            if (page == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                html(ex, page);
            }
            return;
        }
        Api a = c.path.startsWith(CONTEXT) ? api.get(c.path.substring(CONTEXT.length())) : null;
        if (a == null) {
            send(ex, 404, "application/json;charset=UTF-8", "{\"success\":false,\"code\":\"404\",\"msg\":\"接口不存在\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            if (c.path.contains("appCheckLogin") && c.user == null) {
                throw new Fail("-111", "请先登录");
            }
            Object result = a.run(c);
            json(ex, map("success", true, "code", "000", "msg", "", "result", result == null ? map() : result));
        } catch (Fail f) {
            log(c.path + " -> " + f.code + " " + f.getMessage());
            json(ex, map("success", false, "code", f.code, "msg", f.getMessage()));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void json(HttpExchange ex, Object body) throws IOException {
        send(ex, 200, "application/json;charset=UTF-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private void html(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "text/html;charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body style=\"font-family:sans-serif;padding:16px\"><h3>"
                + esc(title) + "</h3>" + body + "</body></html>";
    }

    // ---- captcha and codes -----------------------------------------------------------------

    private String captchaText() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private byte[] captchaPng(String text) throws IOException {
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(240, 244, 250));
        g.fillRect(0, 0, 120, 44);
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            g.drawLine(random.nextInt(120), random.nextInt(44), random.nextInt(120), random.nextInt(44));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        for (int i = 0; i < text.length(); i++) {
            g.setColor(new Color(20 + random.nextInt(100), 20 + random.nextInt(100), 60 + random.nextInt(120)));
            g.drawString(String.valueOf(text.charAt(i)), 10 + i * 26, 32 + random.nextInt(6) - 3);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** "Sends" a code: keeps it for 5 minutes under purpose and phone, and writes it to the log. */
    String sendCode(String purpose, String phone, boolean voice) {
        Model.Code code = new Model.Code();
        code.code = randomDigits(6);
        code.expires = m.now().plusMinutes(5);
        m.codes.put(purpose + ":" + phone, code);
        (voice ? m.lastVoice : m.lastSms).put(phone, code.code);
        log((voice ? "VOICE" : "SMS") + " to " + phone + " (" + purpose + "): " + code.code);
        return code.code;
    }

    /** Checks and uses up a code. */
    void useCode(String purpose, String phone, String given) {
        Model.Code code = m.codes.get(purpose + ":" + phone);
        if (code == null || code.expires.isBefore(m.now()) || !code.code.equals(given)) {
            throw fail("验证码错误或已过期");
        }
        m.codes.remove(purpose + ":" + phone);
    }

    static void checkPhone(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw fail("请输入正确的手机号");
        }
    }

    Model.User user(Call c) {
        if (c.user == null) {
            throw new Fail("-111", "请先登录");
        }
        return c.user;
    }

    private Map<String, Object> login(Call c, Model.User u) {
        String token = randomHex(16);
        m.tokens.put(token, u.phone);
        c.session.phone = u.phone;
        c.user = u;
        log("login " + u.phone);
        return map("token", token);
    }

    // ---- launch, home and account ----------------------------------------------------------

    private void routes() {
        api.put("/v3/app/cms/a1/getIndexInfo.do", c -> {
            List<String> scrolls = new ArrayList<>();
            int unRead = 0;
            for (Model.Notice n : m.notices) {
                scrolls.add(n.title);
                if (c.user != null && !c.user.readNotices.contains(n.id)) {
                    unRead++;
                }
            }
            return map("moreProductUrl", c.host == null ? "" : "http://" + c.host + "/webSaas/html/Home/index.html",
                    "unRead", unRead, "needLoaction", 0, "scrolls", scrolls);
        });

        api.put("/v3/app/borrower/a8/sendMessageVerifyCodeImage.do", c -> {
            String captcha = c.session.captcha;
            // a captcha answers one try only
            c.session.captcha = null;
            if (captcha == null || !captcha.equalsIgnoreCase(c.get("code"))) {
                throw fail("图形验证码错误，请重新输入");
            }
            String phone = c.get("phone");
            checkPhone(phone);
            String type = c.get("type");
            if ("2".equals(type) && !m.users.containsKey(phone)) {
                throw fail("该手机号尚未注册");
            }
            sendCode("2".equals(type) ? "reset" : "login", phone, false);
            return map();
        });

        // SMS login: registers a new phone with the password given, logs in a known one.
        api.put("/v3/app/borrower/a12/regist.do", c -> {
            String phone = c.get("phone");
            checkPhone(phone);
            useCode("login", phone, c.get("code"));
            Model.User u = m.users.get(phone);
            if (u == null) {
                if (c.get("password").isEmpty()) {
                    throw fail("请设置登录密码");
                }
                u = new Model.User();
                u.phone = phone;
                u.password = c.get("password");
                m.users.put(phone, u);
                log("registered " + phone);
            }
            return login(c, u);
        });

        api.put("/v3/app/borrower/a1/login.do", c -> {
            Model.User u = m.users.get(c.get("phone"));
            if (u == null) {
                throw fail("该手机号尚未注册");
            }
            if (!u.password.equals(c.get("password"))) {
                throw fail("手机号或密码错误");
            }
            return login(c, u);
        });

        api.put("/v3/app/borrower/a4/resetPassword.do", c -> {
            String phone = c.get("phone");
            Model.User u = m.users.get(phone);
            if (u == null) {
                throw fail("该手机号尚未注册");
            }
            useCode("reset", phone, c.get("code"));
            if (c.get("password").isEmpty()) {
                throw fail("请输入新密码");
            }
            u.password = c.get("password");
            return map();
        });

        api.put("/v3/app/borrower/a3/appCheckLogin/updatePassword.do", c -> {
            Model.User u = user(c);
            if (!u.password.equals(c.get("oldPassword"))) {
                throw fail("原密码错误");
            }
            if (c.get("newPassword").isEmpty()) {
                throw fail("请输入新密码");
            }
            u.password = c.get("newPassword");
            m.tokens.values().removeIf(u.phone::equals);
            return login(c, u);
        });

        api.put("/v3/app/mine/c6/appCheckLogin/getMyInfo.do", c -> {
            Model.User u = user(c);
            int ended = 0;
            for (Model.Order o : m.ordersOf(u.phone)) {
                if (o.status == Model.ENDED) {
                    ended++;
                }
            }
            return map("name", u.name == null ? "" : u.name, "phone", u.phone.substring(0, 3) + "****" + u.phone.substring(7),
                    "phoneNormal", u.phone, "starLevel", Math.min(5, 1 + ended));
        });

        api.put("/v3/app/borrower/a7/loginOut.do", c -> {
            if (c.user != null) {
                log("logout " + c.user.phone);
            }
            m.sessions.remove(c.session.id);
            return map();
        });

        api.put("/v3/app/mine/c4/addBwFeedbackInfo.do", c -> {
            if (c.get("feedbackContent").isEmpty()) {
                throw fail("请填写反馈内容");
            }
            Map<String, String> f = new LinkedHashMap<>();
            f.put("phone", c.user == null ? "" : c.user.phone);
            f.put("content", c.get("feedbackContent"));
            f.put("contact", c.get("contactPhone"));
            f.put("type", c.get("type"));
            f.put("time", m.now().format(Model.TIME));
            m.feedback.add(f);
            log("feedback #" + m.feedback.size() + " from " + f.get("contact") + ": " + f.get("content"));
            return map();
        });
    }

    // ---- H5 pages under /webSaas -------------------------------------------------------------

    /** Cities the city picker offers (a small table, not a full list). */
    private static final String[] CITIES = {"北京市", "上海市", "广州市", "深圳市", "杭州市", "成都市", "武汉市", "西安市"};

    private String h5(Call c) {
        String name = c.path.startsWith("/webSaas/html/") ? c.path.substring("/webSaas/html/".length()) : "";
        switch (name) {
            case "Home/index.html": {
                StringBuilder sb = new StringBuilder("<ul>");
                for (Model.Product p : m.products.values()) {
                    sb.append("<li>").append(esc(p.merchantName)).append(" · ").append(esc(p.name)).append("：")
                            .append(p.minAmount).append("~").append(p.maxAmount).append("元，").append(esc(p.loanTerm())).append("</li>");
                }
                return page("更多产品", sb.append("</ul>").toString());
            }
            case "CreditCertification/bankCardList.html": {
                StringBuilder sb = new StringBuilder("<ul>");
                for (String bank : LoanRoutes.BANKS.values()) {
                    sb.append("<li>").append(esc(bank)).append("</li>");
                }
                return page("支持银行", sb.append("</ul>").toString());
            }
            case "Notice/noticeDetail.html":
                for (Model.Notice n : m.notices) {
                    if (String.valueOf(n.id).equals(c.get("id"))) {
                        if (c.user != null) {
                            c.user.readNotices.add(n.id);
                        }
                        return page(n.title, "<p>" + esc(n.content) + "</p><p>" + n.time.format(Model.DAY) + "</p>");
                    }
                }
                return page("公告", "<p>公告不存在</p>");
            case "Setting/aboutUs.html":
                return page("关于我们", "<p>我们为用户提供小额借款服务，审核快、到账快。</p>");
            case "Activity/helpCenter.html":
                return page("帮助中心", "<p>借款：选择产品、完成认证、提交审核、签约提现。</p><p>还款：在订单中选择银行卡或支付宝还款，单期产品可申请展期。</p>");
            case "City/city.html": {
                // the city picker of the person-info screen: a tap hands the city back through the app's bridge
                StringBuilder sb = new StringBuilder("<ul>");
                for (String city : CITIES) {
                    sb.append("<li><a href=\"javascript:window.android.goBack('").append(esc(city)).append("')\">")
                            .append(esc(city)).append("</a></li>");
                }
                return page("选择城市", sb.append("</ul>").toString());
            }
            case "Agreement/changeBank.html":
                return page("更换银行卡说明", "<p>借款未结清期间不能更换银行卡。</p>");
            case "Agreement/borrow_saas.html":
                return page("借款协议", "<p>借款人按约定的期限和金额还款，逾期按日收取逾期费用。</p>");
            case "Agreement/zxpl_saas.html":
                return page("征信授权书", "<p>本人授权平台查询、使用本人的信用信息，用于借款审核。</p>");
            case "Agreement/fwxy_saas.html":
                return page("服务协议", "<p>注册即表示您同意本平台的服务条款。</p>");
            default:
                return null;
        }
    }
}
