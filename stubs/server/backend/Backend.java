// Stand-in for the app's REST backend (http.RetrofitService and the captcha image): an in-memory HTTP server on 127.0.0.1.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Serves the endpoints the app calls under /credit-web/service, answering {"code","message","result"}
 * ("00" = success, "-1" = unknown session). The "sessionid" header names the user; state lives in memory.
 */
public class Backend {
    private static final String S = "/credit-web/service";
    private static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ0123456789";
    /** Verifications by authType: face, WeChat public account, Zhima credit, operator, contacts. */
    private static final String[] AUTH_TYPES = {"1", "2", "4", "5", "8"};
    private static final String[] AUTH_NAMES = {"人脸识别", "微信公众号验证", "芝麻信用授权", "运营商授权", "通讯录上传"};
    /** Power each verification adds, in the order of AUTH_TYPES (face 80: FaceCheckActivity shows it). */
    public static final int[] AUTH_POWER = {80, 10, 30, 30, 20};
    public static final int STARS_PER_DAY = 10;
    public static final int OPERATOR_SMS_LIMIT = 5;

    /** A user as stored by the stand-in. */
    public static class StoredUser {
        public int id;
        public String userMobile;
        public String token;
        public String nickName;
        public String fullName;
        public String idCard;
        public int isBj;
        public String invitationCode;
        public Integer inviterId;
        public int openMining = 1;
        public int power;
        public BigDecimal balance = BigDecimal.ZERO;
        public BigDecimal firstRewards = BigDecimal.ZERO;
        public BigDecimal secondRewards = BigDecimal.ZERO;
        public String lastDailyLogin;
        /** authTypes done, in order. */
        public final Set<String> auths = new LinkedHashSet<>();
        /** Power changes: description, changePower, createTime. */
        public final List<Map<String, Object>> powerRecords = new ArrayList<>();
        /** Stars not yet collected: day (yyyy-MM-dd) -> key "1".."10" -> value. */
        public final Map<String, Map<String, String>> fruit = new LinkedHashMap<>();
        /** Face, ID card front and back, as uploaded. */
        public final List<byte[]> identityImages = new ArrayList<>();
        public JsonElement contacts;
        public String operatorCode;
        public String wxCode;
        public String zhimaBizNo;
        private String operatorSmsDay;
        private int operatorSmsCount;
        private String rewardDay;
        private BigDecimal rewardToday = BigDecimal.ZERO;
        /** The days (yyyy-MM-dd) the last coin-query answered as firstdayMap and seconddayMap. */
        private List<String> queriedDays = new ArrayList<>();
    }

    // settings
    public String operatorPassword = "147258";
    public String operatorQueryPassword = "258369";
    public BigDecimal oneLevelCoin = new BigDecimal("20");
    public BigDecimal twoLevelCoin = new BigDecimal("10");
    public BigDecimal autonymLevelCoin = new BigDecimal("10");
    public BigDecimal maxInvitationCoin = new BigDecimal("200");
    public String inviteTip;
    /** Unread notices; notice/index answers their count. */
    public final List<String> notices = new ArrayList<>();
    private int versionCode;
    private String currentVersion = "1.0";
    private String upgradeContent = "";
    private boolean forcedUpgrade;
    private String upgradeUrl;
    private byte[] apk = new byte[0];

    // state
    private final Map<Integer, StoredUser> users = new LinkedHashMap<>();
    private final Map<String, StoredUser> tokens = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<String> feedback = new ArrayList<>();
    private final Random random = new Random();
    private final Gson gson = new Gson();
    private HttpServer server;

    /** Starts a stand-in on 127.0.0.1:port (0 = a free port). */
    public static Backend start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        Backend backend = new Backend();
        backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + backend.url());
    }

    /** Base URL, e.g. http://127.0.0.1:8080 (no trailing slash), for the "credit.baseUrl" property. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized String captchaText(String deviceId) {
        return captchas.get(String.valueOf(deviceId));
    }

    /** The operator SMS code last sent to the user with this phone. */
    public synchronized String operatorCode(String phone) {
        StoredUser u = userByPhone(phone);
        return u == null ? null : u.operatorCode;
    }

    /** The code the WeChat public account gives the user with this phone. */
    public synchronized String wxCode(String phone) {
        StoredUser u = userByPhone(phone);
        return u == null ? null : u.wxCode;
    }

    public synchronized StoredUser userByPhone(String phone) {
        for (StoredUser u : users.values()) {
            if (u.userMobile.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    public synchronized List<StoredUser> users() {
        return new ArrayList<>(users.values());
    }

    public synchronized List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    /** checkVersion answers a Version only when versionCode is above the app's. */
    public synchronized void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public synchronized void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public synchronized void setUpgradeContent(String upgradeContent) {
        this.upgradeContent = upgradeContent;
    }

    public synchronized void setForcedUpgrade(boolean forcedUpgrade) {
        this.forcedUpgrade = forcedUpgrade;
    }

    /** Download URL of the new version; by default the stand-in's /app/credit.apk, which serves setApk's bytes. */
    public synchronized void setUpgradeUrl(String upgradeUrl) {
        this.upgradeUrl = upgradeUrl;
    }

    public synchronized void setApk(byte[] apk) {
        this.apk = apk;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            if (path.equals(S + "/kaptcha/getKaptchaImage")) {
                send(ex, 200, "image/png", captcha(String.valueOf(query.get("deviceId"))));
            } else if (path.equals(S + "/qrcode/image")) {
                send(ex, 200, "image/png", qrPng(query.get("code")));
            } else if (path.equals(S + "/zhima/h5")) {
                send(ex, 200, "text/html;charset=UTF-8", ("<html><body><h3>芝麻信用授权</h3><p>" + query.get("bizNo")
                        + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/app/credit.apk")) {
                byte[] file;
                synchronized (this) {
                    file = apk;
                }
                send(ex, 200, "application/vnd.android.package-archive", file);
            } else {
                Map<String, Object> answer;
                synchronized (this) {
                    answer = route(path, query, body, ex);
                }
                if (answer == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json;charset=UTF-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> route(String path, Map<String, String> query, byte[] raw, HttpExchange ex) throws IOException {
        if (!path.startsWith(S + "/")) {
            return null;
        }
        String p = path.substring(S.length());
        String text = new String(raw, StandardCharsets.UTF_8);
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        JsonElement element = contentType != null && contentType.startsWith("multipart/") ? null : gson.fromJson(text, JsonElement.class);
        JsonObject json = element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        switch (p) {
            case "/sms/get":
                return sendSms(json);
            case "/smsLogin":
                return smsLogin(json);
            case "/checkVersion":
                return checkVersion(json);
        }
        StoredUser u = tokens.get(ex.getRequestHeaders().getFirst("sessionid"));
        if (u == null) {
            return answer("-1", "登录已失效，请重新登录", null);
        }
        String today = LocalDate.now().toString();
        switch (p) {
            case "/user/queryUserInfo":
                return ok(userJson(u));
            case "/user/saveUserExt":
                return saveUserExt(u, json);
            case "/checkInvitationCode": {
                StoredUser owner = userByCode(str(json, "invitationCode"));
                if (owner == null) {
                    return answer("01", "邀请码不存在", null);
                }
                return owner == u ? answer("02", "不能填写自己的邀请码", null) : ok(null);
            }
            case "/user/updateUserInfo":
                u.nickName = str(json, "nickName");
                return ok(null);
            case "/logout":
                tokens.remove(u.token);
                u.token = null;
                return ok(null);
            case "/account-query": {
                Map<String, Object> r = new LinkedHashMap<>();
                // strings: the app re-parses this result from its toString()
                r.put("userId", String.valueOf(u.id));
                r.put("openMining", String.valueOf(u.openMining));
                r.put("balance", u.balance.toPlainString());
                r.put("avaliableNum", u.balance.toPlainString());
                return ok(r);
            }
            case "/switch-mining":
                u.openMining = "1".equals(str(json, "openMining")) ? 1 : 0;
                return ok(null);
            case "/computingPower/countComputingPower":
                if (today.equals(u.lastDailyLogin)) {
                    return answer("05", "今日已登录", null);
                }
                u.lastDailyLogin = today;
                addPower(u, 1, "每日登录");
                return ok(null);
            case "/checkTodayFirstLogin":
                return today.equals(u.lastDailyLogin) ? answer("04", "今日已登录", null) : ok(null);
            case "/generateCoinFlag":
                grow(u);
                return ok(null);
            case "/coin-query": {
                grow(u);
                u.queriedDays = starDays(u);
                Map<String, Object> r = new LinkedHashMap<>();
                if (u.queriedDays.size() > 0) {
                    r.put("firstdayMap", u.fruit.get(u.queriedDays.get(0)));
                }
                if (u.queriedDays.size() > 1) {
                    r.put("seconddayMap", u.fruit.get(u.queriedDays.get(1)));
                }
                return ok(r);
            }
            case "/get-coin": {
                // the days the app was shown: a record sent again finds its stars already collected
                List<String> days = u.queriedDays;
                collect(u, days.size() > 0 ? u.fruit.get(days.get(0)) : null, json.get("firstdayMap"));
                collect(u, days.size() > 1 ? u.fruit.get(days.get(1)) : null, json.get("seconddayMap"));
                return ok(null);
            }
            case "/computingPower-ranking":
                return powerRanking(u);
            case "/mining-ranking":
                return miningRanking(u);
            case "/computingPower-record": {
                List<Map<String, Object>> list = new ArrayList<>(u.powerRecords);
                Collections.reverse(list);
                return ok(list);
            }
            case "/computingPower-query": {
                int lower = 0;
                for (StoredUser o : users.values()) {
                    if (o.power < u.power) {
                        lower++;
                    }
                }
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("power", String.valueOf(u.power));
                r.put("rate", String.valueOf(users.size() > 1 ? lower * 100 / (users.size() - 1) : 0));
                return ok(r);
            }
            case "/coinFruit/calculate":
                return ok(String.valueOf(AUTH_TYPES.length - u.auths.size()));
            case "/notice/index":
                return ok(String.valueOf(notices.size()));
            case "/auth/all": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (String type : u.auths) {
                    Map<String, Object> a = new LinkedHashMap<>();
                    a.put("authType", type);
                    list.add(a);
                }
                return ok(list);
            }
            case "/auth/realName": {
                List<byte[]> files = files(contentType, raw);
                if (files.size() < 3) {
                    return answer("01", "请上传人脸和身份证正反面照片", null);
                }
                u.identityImages.clear();
                u.identityImages.addAll(files.subList(0, 3));
                completeAuth(u, "1");
                return ok(null);
            }
            case "/mobileCertification/getMobileCertificationSMS":
                return operatorSms(u, json, today);
            case "/operator/applyCollect":
                return operatorVerify(u, json, today);
            case "/mobileContact/batchInsert":
                u.contacts = element;
                completeAuth(u, "8");
                return ok(null);
            case "/wxVerification/Verification":
                if (!u.wxCode.equals(str(json, "code"))) {
                    return answer("01", "验证码错误", null);
                }
                completeAuth(u, "2");
                return ok(null);
            case "/zhima-certification": {
                if (isEmpty(str(json, "name")) || isEmpty(str(json, "idCard")) || isEmpty(str(json, "phone"))) {
                    return answer("01", "请填写姓名、身份证号和手机号", null);
                }
                u.zhimaBizNo = UUID.randomUUID().toString().replace("-", "");
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("bizNo", u.zhimaBizNo);
                r.put("url", url() + S + "/zhima/h5?bizNo=" + u.zhimaBizNo);
                return ok(r);
            }
            case "/zhima-approve": {
                String bizNo = str(json, "bizNo");
                if (bizNo == null || !bizNo.equals(u.zhimaBizNo)) {
                    return answer("01", "芝麻信用授权未完成", null);
                }
                completeAuth(u, "4");
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("bizNo", bizNo);
                return ok(r);
            }
            case "/invitation/invitationIndex": {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("invitationCode", u.invitationCode);
                r.put("firstRewards", u.firstRewards);
                r.put("secondRewards", u.secondRewards);
                r.put("oneLevelCoin", oneLevelCoin);
                r.put("autonymLevelCoin", autonymLevelCoin);
                r.put("twoLevelCoin", twoLevelCoin);
                r.put("maxInvitationCoin", maxInvitationCoin);
                r.put("tip", inviteTip);
                return ok(r);
            }
            case "/invitation/getInvitationRewards": {
                int first = 0, second = 0;
                for (StoredUser o : users.values()) {
                    if (o.inviterId != null && o.inviterId == u.id) {
                        first++;
                    } else if (o.inviterId != null && users.get(o.inviterId).inviterId != null
                            && users.get(o.inviterId).inviterId == u.id) {
                        second++;
                    }
                }
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("firstNum", first);
                r.put("secondNum", second);
                r.put("firstRewards", u.firstRewards);
                r.put("secondRewards", u.secondRewards);
                return ok(r);
            }
            case "/qrcode/get":
                return ok(url() + S + "/qrcode/image?code=" + URLEncoder.encode(u.invitationCode, "UTF-8"));
            case "/feedback/add":
                feedback.add(str(json, "content"));
                return ok(null);
        }
        return null;
    }

    private Map<String, Object> sendSms(JsonObject json) {
        String expected = captchas.remove(String.valueOf(str(json, "deviceId")));
        String captcha = str(json, "captcha");
        if (expected == null || captcha == null || !expected.equalsIgnoreCase(captcha)) {
            return answer("01", "图形验证码错误", null);
        }
        String phone = str(json, "userPhone");
        String code = digits(6);
        smsCodes.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return answer("00", "发送成功", null);
    }

    private Map<String, Object> smsLogin(JsonObject json) {
        String phone = str(json, "username");
        String code = str(json, "smsCode");
        if (code == null || !code.equals(smsCodes.get(phone))) {
            return answer("01", "短信验证码错误", null);
        }
        smsCodes.remove(phone);
        StoredUser u = userByPhone(phone);
        if (u == null) {
            u = new StoredUser();
            u.id = users.size() + 1;
            u.userMobile = phone;
            do {
                u.invitationCode = randomText(CODE_CHARS, 6);
            } while (userByCode(u.invitationCode) != null);
            u.wxCode = digits(6);
            users.put(u.id, u);
            System.out.println("[backend] WeChat public-account code for " + phone + ": " + u.wxCode);
        }
        if (u.token != null) {
            tokens.remove(u.token);
        }
        u.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(u.token, u);
        return ok(userJson(u));
    }

    private Map<String, Object> checkVersion(JsonObject json) {
        int client;
        try {
            client = Integer.parseInt(str(json, "version"));
        } catch (NumberFormatException e) {
            client = 0;
        }
        if (versionCode <= client) {
            return ok(null);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("currentVersion", currentVersion);
        r.put("upgradeContent", upgradeContent);
        r.put("forcedUpgrade", forcedUpgrade ? "1" : "0");
        r.put("url", upgradeUrl != null ? upgradeUrl : url() + "/app/credit.apk");
        return ok(r);
    }

    /** Nickname, invitation code, name and ID card; the fields sent are stored. */
    private Map<String, Object> saveUserExt(StoredUser u, JsonObject json) {
        String code = str(json, "invitationCode");
        if (code != null) {
            StoredUser inviter = userByCode(code);
            if (inviter == null || inviter == u) {
                return answer("01", "邀请码不存在", null);
            }
            if (u.inviterId == null) {
                u.inviterId = inviter.id;
            }
        }
        if (json.has("nickName")) {
            u.nickName = str(json, "nickName");
        }
        if (json.has("fullName")) {
            u.fullName = str(json, "fullName");
        }
        if (json.has("idCard")) {
            u.idCard = str(json, "idCard");
        }
        return ok(null);
    }

    private Map<String, Object> powerRanking(StoredUser u) {
        List<StoredUser> sorted = new ArrayList<>(users.values());
        Collections.sort(sorted, new Comparator<StoredUser>() {
            @Override
            public int compare(StoredUser a, StoredUser b) {
                return a.power != b.power ? Integer.compare(b.power, a.power) : Integer.compare(a.id, b.id);
            }
        });
        List<Map<String, Object>> list = new ArrayList<>();
        for (StoredUser o : sorted.subList(0, Math.min(20, sorted.size()))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("nickName", o.nickName);
            item.put("power", o.power);
            list.add(item);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("computingPower", u.power);
        r.put("ranking", sorted.indexOf(u) + 1);
        r.put("computingPowerList", list);
        return ok(r);
    }

    private Map<String, Object> miningRanking(StoredUser u) {
        List<StoredUser> sorted = new ArrayList<>(users.values());
        Collections.sort(sorted, new Comparator<StoredUser>() {
            @Override
            public int compare(StoredUser a, StoredUser b) {
                int c = b.balance.compareTo(a.balance);
                return c != 0 ? c : Integer.compare(a.id, b.id);
            }
        });
        List<Map<String, Object>> list = new ArrayList<>();
        for (StoredUser o : sorted.subList(0, Math.min(20, sorted.size()))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("nickName", o.nickName);
            item.put("totalNum", o.balance);
            list.add(item);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("coinNum", u.balance);
        r.put("ranking", sorted.indexOf(u) + 1);
        r.put("coinAccountList", list);
        return ok(r);
    }

    /** Operator step 1: passwords checked, then an SMS code "sent" (1405); 1406 when already authorised. */
    private Map<String, Object> operatorSms(StoredUser u, JsonObject json, String today) {
        if (u.auths.contains("5")) {
            return answer("1406", "授权成功", null);
        }
        Map<String, Object> wrong = operatorPasswords(u, json);
        if (wrong != null) {
            return wrong;
        }
        if (!today.equals(u.operatorSmsDay)) {
            u.operatorSmsDay = today;
            u.operatorSmsCount = 0;
        }
        if (u.operatorSmsCount >= OPERATOR_SMS_LIMIT) {
            return answer("1408", "验证码发送次数超限", null);
        }
        u.operatorSmsCount++;
        u.operatorCode = digits(6);
        System.out.println("[backend] operator SMS code for " + u.userMobile + ": " + u.operatorCode);
        return answer("1405", "验证码已发送", null);
    }

    /** Operator step 2: the code ("captch") with the same passwords; 1406 marks the operator verification done. */
    private Map<String, Object> operatorVerify(StoredUser u, JsonObject json, String today) {
        Map<String, Object> wrong = operatorPasswords(u, json);
        if (wrong != null) {
            return wrong;
        }
        String password = str(json, "password");
        if (password.matches("(.)\\1*") || "123456".equals(password) || "654321".equals(password)) {
            return answer("1403", "简单密码或初始密码无法登录", null);
        }
        if (u.operatorCode == null) {
            // no code pending (used or never sent): send a new one
            return operatorSms(u, json, today);
        }
        if (!u.operatorCode.equals(str(json, "captch"))) {
            return answer("1404", "校验码出错", null);
        }
        u.operatorCode = null;
        completeAuth(u, "5");
        return answer("1406", "授权成功", null);
    }

    private Map<String, Object> operatorPasswords(StoredUser u, JsonObject json) {
        if (!operatorPassword.equals(str(json, "password"))) {
            return answer("1401", "服务密码错误", null);
        }
        if (u.isBj == 1 && !operatorQueryPassword.equals(str(json, "queryPwd"))) {
            return answer("1402", "查询密码错误", null);
        }
        return null;
    }

    /** Marks a verification done once: its power, and for the face check the invitation rewards. */
    private void completeAuth(StoredUser u, String type) {
        if (!u.auths.add(type)) {
            return;
        }
        for (int i = 0; i < AUTH_TYPES.length; i++) {
            if (AUTH_TYPES[i].equals(type)) {
                addPower(u, AUTH_POWER[i], AUTH_NAMES[i]);
            }
        }
        if (type.equals("1") && u.inviterId != null) {
            u.balance = u.balance.add(autonymLevelCoin);
            StoredUser first = users.get(u.inviterId);
            first.firstRewards = first.firstRewards.add(reward(first, oneLevelCoin));
            if (first.inviterId != null) {
                StoredUser second = users.get(first.inviterId);
                second.secondRewards = second.secondRewards.add(reward(second, twoLevelCoin));
            }
        }
    }

    /** Adds an invitation reward to the balance within the daily limit; returns what was added. */
    private BigDecimal reward(StoredUser u, BigDecimal amount) {
        String today = LocalDate.now().toString();
        if (!today.equals(u.rewardDay)) {
            u.rewardDay = today;
            u.rewardToday = BigDecimal.ZERO;
        }
        BigDecimal given = amount.min(maxInvitationCoin.subtract(u.rewardToday)).max(BigDecimal.ZERO);
        u.rewardToday = u.rewardToday.add(given);
        u.balance = u.balance.add(given);
        return given;
    }

    private void addPower(StoredUser u, int change, String description) {
        u.power += change;
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("description", description);
        record.put("changePower", change);
        record.put("createTime", Instant.now().toEpochMilli());
        u.powerRecords.add(record);
    }

    /** Keeps yesterday's and today's stars; while mining is on, today's ten grow once. */
    private void grow(StoredUser u) {
        LocalDate now = LocalDate.now();
        String today = now.toString();
        String yesterday = now.minusDays(1).toString();
        for (Iterator<String> it = u.fruit.keySet().iterator(); it.hasNext(); ) {
            String day = it.next();
            if (!day.equals(today) && !day.equals(yesterday)) {
                it.remove();
            }
        }
        if (u.openMining == 1 && !u.fruit.containsKey(today)) {
            Map<String, String> stars = new LinkedHashMap<>();
            for (int i = 1; i <= STARS_PER_DAY; i++) {
                stars.put(String.valueOf(i), BigDecimal.valueOf(100 + random.nextInt(900), 4).toPlainString());
            }
            u.fruit.put(today, stars);
        }
    }

    /** Days with stars left, oldest first: the first is the app's firstdayMap, the second its seconddayMap. */
    private List<String> starDays(StoredUser u) {
        List<String> days = new ArrayList<>();
        for (Map.Entry<String, Map<String, String>> day : u.fruit.entrySet()) {
            if (!day.getValue().isEmpty()) {
                days.add(day.getKey());
            }
        }
        return days;
    }

    /** Moves the collected stars (keys sent by the app) from the day to the balance, at the stored values. */
    private void collect(StoredUser u, Map<String, String> day, JsonElement sent) {
        if (day == null || sent == null || !sent.isJsonObject()) {
            return;
        }
        for (Map.Entry<String, JsonElement> e : sent.getAsJsonObject().entrySet()) {
            String value = day.remove(e.getKey());
            if (value != null) {
                u.balance = u.balance.add(new BigDecimal(value));
            }
        }
    }

    private Map<String, Object> userJson(StoredUser u) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", u.id);
        r.put("token", u.token);
        r.put("nickName", u.nickName);
        r.put("userMobile", u.userMobile);
        r.put("fullName", u.fullName);
        r.put("idCard", u.idCard);
        r.put("isBj", u.isBj);
        return r;
    }

    private StoredUser userByCode(String code) {
        for (StoredUser u : users.values()) {
            if (u.invitationCode.equalsIgnoreCase(String.valueOf(code))) {
                return u;
            }
        }
        return null;
    }

    /** A new random 4-character captcha for the device, drawn as a PNG. */
    private byte[] captcha(String deviceId) throws IOException {
        String text;
        synchronized (this) {
            text = randomText(CAPTCHA_CHARS, 4);
            captchas.put(deviceId, text);
        }
        BufferedImage img = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(new Color(0xF2F4FA));
        g.fillRect(0, 0, 120, 48);
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(random.nextInt(0xFFFFFF)).brighter());
            g.drawLine(random.nextInt(120), random.nextInt(48), random.nextInt(120), random.nextInt(48));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 30));
        for (int i = 0; i < text.length(); i++) {
            g.setColor(new Color(random.nextInt(120), random.nextInt(120), 80 + random.nextInt(120)));
            g.drawString(String.valueOf(text.charAt(i)), 10 + i * 26, 34 + random.nextInt(9) - 4);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A PNG of the QR code of a text, encoded by zxing. */
    private static byte[] qrPng(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage img = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                img.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The file parts of a multipart/form-data body. */
    private static List<byte[]> files(String contentType, byte[] body) {
        List<byte[]> files = new ArrayList<>();
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return files;
        }
        String boundary = "--" + contentType.substring(at + 9).split(";")[0].replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.substring(0, headerEnd).contains("filename=")) {
                continue;
            }
            String data = part.substring(headerEnd + 4);
            if (data.endsWith("\r\n")) {
                data = data.substring(0, data.length() - 2);
            }
            files.add(data.getBytes(StandardCharsets.ISO_8859_1));
        }
        return files;
    }

    private static Map<String, Object> ok(Object result) {
        return answer("00", "成功", result);
    }

    private static Map<String, Object> answer(String code, String message, Object result) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code);
        r.put("message", message);
        r.put("result", result);
        return r;
    }

    private static String str(JsonObject json, String key) {
        JsonElement e = json.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private String digits(int n) {
        return randomText("0123456789", n);
    }

    private String randomText(String chars, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(data);
        }
    }
}
