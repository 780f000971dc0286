// Stands in for the app's backend, which can't be had: a small in-memory server that answers the
// app's single POST endpoint from what earlier calls sent. Nothing is persisted.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTTP server on 127.0.0.1:18080 that accepts any path. The body is the app's JSON parameter map;
 * req_method picks the call and req_token the user. Every reply is HTTP 200 with
 * {"status","message","data"}, status "000" meaning success.
 */
public class BackendServer {

    public static final int PORT = 18080;

    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    private static final Pattern CARD_NO = Pattern.compile("\\d{12,19}");
    private static final Pattern DIGITS = Pattern.compile("\\d+");
    /** Calls that work without a session. */
    private static final Set<String> PUBLIC_METHODS = new HashSet<>(Arrays.asList(
            "sendRegisterSmsCode", "register", "checkIn", "queryBankInfo"));
    private static final String[] FACE_PHOTOS = {"_zhayan", "_diantou", "_zhangzui", "_yaotou"};
    /** Fields saveAccountBase keeps, named as the app's UserInfoBean. */
    private static final String[] BASE_FIELDS = {"name", "idCard", "idCardDates", "idCardDatee", "personJob",
            "compType", "compName", "monthIncome", "eduDegree", "eduSchool", "creditCardNo", "bankName",
            "proviceInfo", "cityInfo", "habitaulAddr"};
    /** Fields phone authentication keeps. */
    private static final String[] CONTACT_FIELDS = {"Contact_name1", "Contact_tel1", "Contact_type1",
            "proviceInfo", "cityInfo", "habitaulAddr"};
    private static final Map<String, String> BANKS = new LinkedHashMap<>();

    static {
        BANKS.put("0102", "工商银行");
        BANKS.put("0103", "农业银行");
        BANKS.put("0104", "中国银行");
        BANKS.put("0105", "建设银行");
        BANKS.put("0308", "招商银行");
    }

    private static BackendServer running;

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    /** Accounts by mobile. */
    private final Map<String, BackendAccount> accounts = new HashMap<>();
    /** Mobile by session token. */
    private final Map<String, String> sessions = new HashMap<>();
    /** Pending SMS codes by purpose: "<codeType>:<mobile>", "credit:<creditId>", "reset:<mobile>". */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    /** Phone authentications waiting for their code, by creditId; "owner" is the mobile. */
    private final Map<String, JsonObject> credits = new HashMap<>();
    private int nextProjNo = 1;
    private int nextCreditId = 1;

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 0);
        http.createContext("/", this::serve);
        // The dispatcher thread inherits daemon status from the thread that starts it, so the
        // test JVM can exit with the server still up.
        Thread starter = new Thread(http::start, "backend-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        }
        catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Starts the server, or returns the one already running.
     */
    public static synchronized BackendServer start() {
        if (running == null) {
            try {
                running = new BackendServer();
            }
            catch (IOException e) {
                throw new IllegalStateException("cannot listen on 127.0.0.1:" + PORT, e);
            }
        }
        return running;
    }

    /**
     * The last SMS code sent to mobile, whatever its purpose, or null.
     */
    public synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("[backend] listening on http://127.0.0.1:" + PORT + "/");
        Thread.currentThread().join();
    }

    private void serve(HttpExchange exchange) throws IOException {
        JsonObject reply;
        try {
            JsonObject req = parse(readAll(exchange.getRequestBody()));
            reply = req == null ? fail("001", "请求数据格式错误") : dispatch(req);
        }
        catch (RuntimeException e) {
            e.printStackTrace();
            reply = fail("999", "系统异常");
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized JsonObject dispatch(JsonObject req) {
        String method = str(req, "req_method");
        JsonObject data = data(req);
        String token = str(req, "req_token");
        BackendAccount user = accounts.get(sessions.get(token));
        if (user == null && !PUBLIC_METHODS.contains(method)) {
            return fail("040", "登录已失效，请重新登录");
        }
        if (user != null) {
            markOverdue(user);
        }
        switch (method) {
            case "sendRegisterSmsCode": {
                String mobile = str(data, "mobile");
                if (!MOBILE.matcher(mobile).matches()) {
                    return fail("001", "手机号码格式不正确");
                }
                String type = str(req, "req_code_type");
                sendCode((type.isEmpty() ? "1" : type) + ":" + mobile, mobile);
                return ok("验证码已发送", null);
            }
            case "register":
                return register(data);
            case "checkIn": {
                BackendAccount account = accounts.get(str(req, "req_mobile"));
                if (account == null || !account.password.equals(str(req, "req_password"))) {
                    return fail("001", "手机号或密码错误");
                }
                return ok("登录成功", login(account));
            }
            case "changePwd":
                if (!user.password.equals(str(req, "req_old_password"))) {
                    return fail("001", "原密码错误");
                }
                if (str(req, "req_new_password").isEmpty()) {
                    return fail("001", "新密码不能为空");
                }
                user.password = str(req, "req_new_password");
                return ok("密码修改成功", null);
            case "getAccountInfo":
                return ok("", user.toAccountInfo());
            case "uploadphoto":
                return uploadPhoto(user, req, token);
            case "saveAccountBase":
                for (String field : BASE_FIELDS) {
                    if (data.has(field) && !data.get(field).isJsonNull()) {
                        user.userInfo.addProperty(field, str(data, field));
                    }
                    else {
                        user.userInfo.remove(field);
                    }
                }
                if (!str(data, "name").isEmpty() && !str(data, "idCard").isEmpty()) {
                    user.realnameFlg = "1";
                }
                return ok("保存成功", null);
            case "queryBankInfo": {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, String> bank : BANKS.entrySet()) {
                    list.add(bank(bank.getKey(), null));
                }
                JsonObject result = new JsonObject();
                result.add("list", list);
                return ok("", result);
            }
            case "bindCard":
                return bindCard(user, data);
            case "getBankCards": {
                JsonObject result = new JsonObject();
                result.add("cardList", user.cardsJson());
                return ok("", result);
            }
            case "mobileCredit":
                return mobileCredit(user, data);
            case "sendCreditCode": {
                String creditId = str(data, "creditId");
                if (!ownsCredit(user, creditId)) {
                    return fail("001", "认证流水号无效");
                }
                sendCode("credit:" + creditId, user.mobile);
                return ok("验证码已发送", null);
            }
            case "commitMobileCode": {
                String creditId = str(data, "creditId");
                if (!ownsCredit(user, creditId)) {
                    return fail("001", "认证流水号无效");
                }
                if (!takeCode("credit:" + creditId, str(data, "captcha"))) {
                    return fail("001", "验证码错误");
                }
                copy(credits.remove(creditId), user.userInfo, CONTACT_FIELDS);
                copy(data, user.userInfo, CONTACT_FIELDS);
                user.mobileCredit = "Y";
                return ok("手机认证成功", null);
            }
            case "resetServicePwd":
                return resetServicePwd(user, req, data);
            case "checkwithdraw": {
                JsonObject refusal = withdrawRefusal(user);
                return refusal != null ? refusal : ok("", null);
            }
            case "withdraw":
                return withdraw(user, req);
            case "getLoanList": {
                JsonArray list = new JsonArray();
                for (int i = user.loans.size() - 1; i >= 0; i--) {
                    list.add(user.loans.get(i).toJson());
                }
                JsonObject result = new JsonObject();
                result.add("loanList", list);
                return ok("", result);
            }
            case "getTrialInfo": {
                BackendAccount.Loan loan = openLoan(user, data);
                if (loan == null) {
                    return fail("002", "借款不存在或已结清");
                }
                JsonObject result = new JsonObject();
                result.addProperty("principal", BackendAccount.money(loan.principalAmt));
                result.addProperty("interest", BackendAccount.money(loan.interestAmt));
                result.addProperty("penalty", "0.00");
                result.addProperty("fee", "0.00");
                result.addProperty("prepaymentFee", "0.00");
                result.addProperty("fullPaymentAmount", BackendAccount.money(loan.outstandingAmount));
                return ok("", result);
            }
            case "makeReimbursement": {
                BackendAccount.Loan loan = openLoan(user, data);
                if (loan == null) {
                    return fail("002", "借款不存在或已结清");
                }
                BigDecimal due = loan.outstandingAmount;
                if (user.balance.compareTo(due) < 0) {
                    return fail("029", "余额不足");
                }
                user.balance = user.balance.subtract(due);
                loan.outstandingAmount = BigDecimal.ZERO;
                loan.status = "S7";
                user.creditEnable = user.creditEnable.add(loan.principalAmt);
                user.creditUsed = user.creditUsed.subtract(loan.principalAmt);
                record(user, due, "RB");
                return ok("还款成功", null);
            }
            case "getdealrecord": {
                JsonArray list = new JsonArray();
                for (int i = user.records.size() - 1; i >= 0; i--) {
                    list.add(user.records.get(i).deepCopy());
                }
                JsonObject result = new JsonObject();
                result.add("dealrecordList", list);
                return ok("", result);
            }
            case "queryAmt": {
                JsonObject result = new JsonObject();
                result.addProperty("amt", BackendAccount.money(user.balance));
                return ok("", result);
            }
            case "cashout": {
                if (!user.password.equals(str(req, "req_password"))) {
                    return fail("001", "登录密码错误");
                }
                BigDecimal amount = amount(str(req, "req_amount"));
                if (amount == null || amount.signum() <= 0) {
                    return fail("001", "提现金额不正确");
                }
                if (amount.compareTo(user.balance) > 0) {
                    return fail("029", "余额不足");
                }
                user.balance = user.balance.subtract(amount);
                return ok("提现成功", null);
            }
            default:
                return fail("001", "未知的请求方法：" + method);
        }
    }

    private JsonObject register(JsonObject data) {
        String mobile = str(data, "mobile");
        String password = str(data, "password");
        if (!MOBILE.matcher(mobile).matches()) {
            return fail("001", "手机号码格式不正确");
        }
        if (accounts.containsKey(mobile)) {
            return fail("001", "该手机号已注册");
        }
        if (password.isEmpty()) {
            return fail("001", "密码不能为空");
        }
        if (!takeCode("1:" + mobile, str(data, "captcha"))) {
            return fail("001", "验证码错误");
        }
        BackendAccount account = new BackendAccount(mobile, password);
        accounts.put(mobile, account);
        return ok("注册成功", login(account));
    }

    /** Issues a fresh token; the user's earlier tokens stop working. */
    private JsonObject login(BackendAccount account) {
        sessions.values().removeIf(account.mobile::equals);
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, account.mobile);
        JsonObject result = new JsonObject();
        result.addProperty("token", token);
        return result;
    }

    private JsonObject uploadPhoto(BackendAccount user, JsonObject req, String token) {
        String name = str(req, "req_photo_name");
        if (name.isEmpty()) {
            return fail("001", "照片名称不能为空");
        }
        user.photos.put(name, str(req, "req_photo"));
        boolean allFaces = true;
        for (String suffix : FACE_PHOTOS) {
            allFaces &= user.photos.containsKey(token + suffix);
        }
        if (allFaces) {
            user.photoCretid = "1";
        }
        return ok("上传成功", null);
    }

    private JsonObject bindCard(BackendAccount user, JsonObject data) {
        String bankId = str(data, "bankId");
        String cardNo = str(data, "cardNo");
        if (!BANKS.containsKey(bankId)) {
            return fail("001", "不支持该银行");
        }
        if (!CARD_NO.matcher(cardNo).matches()) {
            return fail("001", "银行卡号格式不正确");
        }
        for (JsonObject card : user.cards) {
            if (cardNo.equals(str(card, "cardNo"))) {
                return fail("001", "该银行卡已绑定");
            }
        }
        if (!takeCode("6:" + str(data, "mobile"), str(data, "captcha"))) {
            return fail("001", "验证码错误");
        }
        user.cards.add(bank(bankId, cardNo));
        user.cbFlag = "1";
        return ok("绑卡成功", null);
    }

    private JsonObject mobileCredit(BackendAccount user, JsonObject data) {
        String servicePassword = str(data, "PhonePassword");
        if (servicePassword.isEmpty()) {
            return fail("001", "服务密码不能为空");
        }
        if (user.servicePassword != null && user.servicePassword.equals(servicePassword)) {
            user.wrongServicePasswords = 0;
            copy(data, user.userInfo, CONTACT_FIELDS);
            user.mobileCredit = "Y";
            return ok("手机认证成功", null);
        }
        // The details wait under a new creditId for the SMS code or the service password reset.
        String creditId = String.format("CR%08d", nextCreditId++);
        JsonObject pending = new JsonObject();
        copy(data, pending, CONTACT_FIELDS);
        pending.addProperty("owner", user.mobile);
        credits.put(creditId, pending);
        String status;
        String message;
        if (user.servicePassword == null) {
            status = "04";
            message = "请输入短信验证码";
            sendCode("credit:" + creditId, user.mobile);
        }
        else if (++user.wrongServicePasswords >= 3) {
            status = "06";
            message = "服务密码错误次数过多，请重置服务密码";
        }
        else {
            status = "05";
            message = "服务密码错误";
        }
        JsonObject result = new JsonObject();
        result.addProperty("code", status);
        result.addProperty("errdesc", message);
        result.addProperty("creditId", creditId);
        return reply(status, message, result);
    }

    /** Flag "0" sends a code to the user's mobile; "1" checks it and sets the service password. */
    private JsonObject resetServicePwd(BackendAccount user, JsonObject req, JsonObject data) {
        String flag = str(req, "req_flag");
        if ("0".equals(flag)) {
            sendCode("reset:" + user.mobile, user.mobile);
            return ok("验证码已发送", null);
        }
        if (!"1".equals(flag)) {
            return fail("001", "参数错误");
        }
        String servicePassword = str(data, "PhonePassword");
        if (servicePassword.isEmpty()) {
            return fail("001", "服务密码不能为空");
        }
        if (!takeCode("reset:" + user.mobile, str(data, "captcha"))) {
            return fail("001", "验证码错误");
        }
        user.servicePassword = servicePassword;
        user.wrongServicePasswords = 0;
        return ok("服务密码重置成功", null);
    }

    /** Why the user may not borrow now, or null. */
    private JsonObject withdrawRefusal(BackendAccount user) {
        if (!"1".equals(user.realnameFlg)) {
            return fail("010", "未实名认证");
        }
        if (!"1".equals(user.cbFlag)) {
            return fail("011", "未绑卡");
        }
        for (BackendAccount.Loan loan : user.loans) {
            if ("S6".equals(loan.status)) {
                return fail("030", "您有逾期贷款，暂不能借款");
            }
        }
        if (user.creditEnable.signum() <= 0) {
            return fail("027", "暂无可取金额");
        }
        return null;
    }

    private JsonObject withdraw(BackendAccount user, JsonObject req) {
        if (!user.password.equals(str(req, "req_password"))) {
            return fail("001", "登录密码错误");
        }
        BigDecimal amount = amount(str(req, "req_amount"));
        if (amount == null || amount.signum() <= 0) {
            return fail("001", "借款金额不正确");
        }
        if (amount.compareTo(user.creditEnable) > 0) {
            return fail("028", "可用额度不足");
        }
        String term = str(req, "req_term");
        Matcher digits = DIGITS.matcher(term);
        int months = digits.find() ? Math.max(1, Integer.parseInt(digits.group())) : 1;
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");

        BackendAccount.Loan loan = new BackendAccount.Loan();
        loan.projNo = nextProjNo++;
        loan.productName = "消费借款";
        loan.loanAmount = amount;
        loan.principalAmt = amount;
        loan.interestAmt = amount.multiply(new BigDecimal("0.01")).multiply(BigDecimal.valueOf(months));
        loan.outstandingAmount = loan.principalAmt.add(loan.interestAmt);
        loan.paymentMethod = "到期一次性还本付息";
        loan.status = "S5";
        loan.contractNo = "HT" + new SimpleDateFormat("yyyyMMdd").format(calendar.getTime())
                + String.format("%06d", loan.projNo);
        loan.applyLoanDate = calendar.getTimeInMillis();
        loan.loanTerm = term.isEmpty() ? months + "个月" : term;
        loan.loanStart = day.format(calendar.getTime());
        calendar.add(Calendar.MONTH, months);
        loan.loanEnd = day.format(calendar.getTime());
        user.loans.add(loan);

        user.creditEnable = user.creditEnable.subtract(amount);
        user.creditUsed = user.creditUsed.add(amount);
        user.balance = user.balance.add(amount);
        record(user, amount, "BW");
        return ok("借款成功", loan.toJson());
    }

    /** Running loans past their end day become overdue (S6). */
    private static void markOverdue(BackendAccount user) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        for (BackendAccount.Loan loan : user.loans) {
            if ("S5".equals(loan.status) && loan.loanEnd.compareTo(today) < 0) {
                loan.status = "S6";
            }
        }
    }

    /** The user's unsettled loan named by data.projNo, or null. */
    private static BackendAccount.Loan openLoan(BackendAccount user, JsonObject data) {
        String projNo = str(data, "projNo");
        for (BackendAccount.Loan loan : user.loans) {
            if (String.valueOf(loan.projNo).equals(projNo) && !"S7".equals(loan.status)) {
                return loan;
            }
        }
        return null;
    }

    private static void record(BackendAccount user, BigDecimal amount, String type) {
        JsonObject record = new JsonObject();
        record.addProperty("transDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        record.addProperty("transAmount", new BigDecimal(BackendAccount.money(amount)));
        record.addProperty("transType", type);
        user.records.add(record);
    }

    private boolean ownsCredit(BackendAccount user, String creditId) {
        JsonObject pending = credits.get(creditId);
        return pending != null && user.mobile.equals(str(pending, "owner"));
    }

    private void sendCode(String purpose, String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(purpose, code);
        lastCodes.put(mobile, code);
        System.out.println("[backend] SMS code for " + mobile + ": " + code);
    }

    /** True if code is the one pending for purpose, which is then used up. */
    private boolean takeCode(String purpose, String code) {
        String expected = smsCodes.get(purpose);
        if (expected == null || !expected.equals(code)) {
            return false;
        }
        smsCodes.remove(purpose);
        return true;
    }

    private static JsonObject bank(String bankId, String cardNo) {
        JsonObject bank = new JsonObject();
        bank.addProperty("bankID", bankId);
        bank.addProperty("bankName", BANKS.get(bankId));
        if (cardNo != null) {
            bank.addProperty("cardNo", cardNo);
        }
        return bank;
    }

    /** Copies the named fields that from has (non-null) into to. */
    private static void copy(JsonObject from, JsonObject to, String[] fields) {
        for (String field : fields) {
            if (from.has(field) && !from.get(field).isJsonNull()) {
                to.addProperty(field, str(from, field));
            }
        }
    }

    private static JsonObject ok(String message, JsonElement data) {
        return reply("000", message, data);
    }

    private static JsonObject fail(String status, String message) {
        return reply(status, message, null);
    }

    private static JsonObject reply(String status, String message, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        reply.add("data", data);
        return reply;
    }

    /** The trimmed string value of key, or "" when absent, null or not a primitive. */
    private static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value != null && value.isJsonPrimitive() ? value.getAsString().trim() : "";
    }

    /** req_data as an object, also when it came as a JSON string; empty when missing. */
    private static JsonObject data(JsonObject req) {
        JsonElement value = req.get("req_data");
        if (value != null && value.isJsonPrimitive()) {
            value = parse(value.getAsString());
        }
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
    }

    private static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text);
        }
        catch (NumberFormatException e) {
            return null;
        }
    }

    /** Parses leniently (the app strips every backslash from its body); null if unreadable. */
    private static JsonObject parse(String body) {
        try {
            JsonReader reader = new JsonReader(new StringReader(body));
            reader.setLenient(true);
            JsonElement element = JsonParser.parseReader(reader);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        }
        catch (JsonParseException e) {
            return null;
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
