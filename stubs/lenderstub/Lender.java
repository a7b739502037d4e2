// Stand-in for the lender's server, which can't be had: the in-memory state (users, SMS codes, cookies,
// identity data, bank cards, loan orders with instalments, bills, coupons, payment pre-orders) and the
// /app/ and /thirdparty/ endpoints the app calls. LenderServer checks sign and cookie before calling here.
package lenderstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

class Lender {
    static final String FILES = "http://api.lender.example/files/";
    static final Set<String> COMMON = Set.of("platform", "version", "packageName", "os_name", "os_version",
            "UMENG_CHANNEL", "width_height", "openid", "token", "gps");
    /** Endpoints answered without a logged-in user. */
    static final Set<String> PUBLIC = Set.of("/app/getCellPhoneCheckCode", "/app/register", "/app/login",
            "/app/forgetPassword", "/app/getAppConfigs", "/app/getSlideshows", "/app/getSchools",
            "/app/getUserSelections", "/app/getBankFormInfo", "/thirdparty/getBankList", "/app/getLoanReasons",
            "/app/getStaging", "/app/getStagingDetail", "/app/getRequiredRiskValidations");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final int PAGE_SIZE = 10;

    /** A refusal the app shows: errcode 1, data.retMsg. */
    static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    static class Reply {
        final String info;
        final Map<String, Object> data = new LinkedHashMap<>();

        Reply(String info, Object... keysAndValues) {
            this.info = info;
            for (int i = 0; i < keysAndValues.length; i += 2) {
                data.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        }
    }

    static class User {
        int id;
        String phone, pwd, name = "", idNo = "", headimgurl = "", upToken, upKey;
        boolean baseInfo;
        final Map<String, String> info = new LinkedHashMap<>();
    }

    static class Card {
        int id;
        User user;
        String bankName, bankCode, cardNum, phone, holder, idCardNo;
        boolean bound;
    }

    class Inst {
        int id, period;
        Loan loan;
        long principal, interest, fee, verify; // cents
        LocalDate due;
        boolean paid;

        long lateDays() {
            return paid ? 0 : Math.max(0, ChronoUnit.DAYS.between(due, LocalDate.now()));
        }

        long penalty() {
            return Math.round((principal + interest) * data.get("penalty_rate").getAsDouble() * lateDays());
        }

        long total() {
            return principal + interest + fee + verify + penalty();
        }

        /** 0 to pay, 1 paid, 2 overdue, 3 overdue more than 30 days. */
        int state() {
            return paid ? 1 : lateDays() == 0 ? 0 : lateDays() > 30 ? 3 : 2;
        }
    }

    static class Loan {
        int id;
        User user;
        String tradeNo, reason, account;
        long principal;
        LocalDateTime time;
        final List<Inst> insts = new ArrayList<>();

        long sum(java.util.function.ToLongFunction<Inst> f) {
            return insts.stream().mapToLong(f).sum();
        }

        /** Bill and order state: 0 repaying, 1 paid off, 2 overdue. */
        int state() {
            if (insts.stream().allMatch(i -> i.paid)) return 1;
            return insts.stream().anyMatch(i -> i.state() >= 2) ? 2 : 0;
        }
    }

    static class Coupon {
        int id;
        User user;
        JsonObject def;
        LocalDate added;
        boolean used;

        LocalDate end() {
            return added.plusDays(def.get("valid_days").getAsInt());
        }

        /** 0 usable, 1 used, 2 expired. */
        int state() {
            return used ? 1 : end().isBefore(LocalDate.now()) ? 2 : 0;
        }
    }

    static class PreOrder {
        String tn;
        User user;
        List<Inst> insts;
        long amount;
        Coupon coupon;
        boolean paid;
    }

    final JsonObject data;
    final Map<String, User> users = new HashMap<>();        // by phone
    final Map<String, User> cookies = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();      // phone#type -> code
    final Map<Integer, Card> cards = new LinkedHashMap<>();
    final Map<Integer, Loan> loans = new LinkedHashMap<>();
    final Map<Integer, Inst> insts = new HashMap<>();
    final List<Coupon> coupons = new ArrayList<>();
    final Map<String, PreOrder> preOrders = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();      // uploaded files by key
    private final Random random = new Random();
    private final Consumer<String> log;
    private int nextId = 1;

    Lender(JsonObject data, Consumer<String> log) {
        this.data = data;
        this.log = log;
    }

    Reply call(String path, Map<String, String> p, User u) {
        if (u == null && !PUBLIC.contains(path)) throw new Fail("请先登录");
        switch (path) {
            case "/app/getCellPhoneCheckCode": return checkCode(p);
            case "/app/register": return register(p);
            case "/app/login": return login(p);
            case "/app/forgetPassword": return forgetPassword(p);
            case "/app/changePassword": return changePassword(p, u);
            case "/app/updatePhone": return updatePhone(p, u);
            case "/app/getUserMainPageInfo": return mainPageInfo(u);
            case "/app/getLoginInfo":
                return new Reply("", "max_credit", yuan(maxCredit(u)), "used_credit", yuan(usedCredit(u)),
                        "available_credit", yuan(maxCredit(u) - usedCredit(u)), "risk_query_user_id", String.valueOf(u.id));
            case "/app/getSlideshows": return slideshows();
            case "/app/getAppConfigs": return new Reply("", toArgs(data.getAsJsonObject("app_configs")));
            case "/app/updateHeadimg":
                u.upToken = UUID.randomUUID().toString().replace("-", "");
                u.upKey = "avatar/" + u.id + "-" + nextId++;
                return new Reply("", "headimgurl_uptoken", u.upToken, "headimgurl_key", u.upKey);
            case "/app/getRequiredRiskValidations": return new Reply("", "list", data.get("validations"));
            case "/app/getVerifyInfo": return verifyInfo(u);
            case "/app/getUserSelections": return new Reply("", "educationLevelList", data.get("education_levels"));
            case "/app/getSchools": return new Reply("", "schools", named("schools", "name"));
            case "/app/verifyIdCard": return verifyIdCard(p, u);
            case "/app/saveUserInfo": return saveUserInfo(p, u);
            case "/app/getBankFormInfo":
            case "/thirdparty/getBankList": return new Reply("", "bank_list", data.get("banks"));
            case "/app/readBindBankCard": return readBindBankCard(p, u);
            case "/app/confirmBindBankCard": return confirmBindBankCard(p, u);
            case "/app/getBankCards": return bankCards(u);
            case "/app/getLoanReasons": return new Reply("", "reasons", named("loan_reasons", "reason"));
            case "/app/getStaging": return staging();
            case "/app/getStagingDetail": return stagingDetail(p);
            case "/app/addLoanOrder": return addLoanOrder(p, u);
            case "/app/getLoanOrders": return loanOrders(p, u);
            case "/app/getRepayments": return repayments(p, u);
            case "/app/getRepaymentDetail": return repaymentDetail(p, u);
            case "/app/getAllUnRepayment": return allUnRepayment(u);
            case "/app/getYhqs": return coupons(p, u);
            case "/thirdparty/bfrz_pre_order": return preOrder(p, u);
            default: return null;
        }
    }

    // ---- accounts ----

    private Reply checkCode(Map<String, String> p) {
        String phone = phone(p, "phone");
        int type = num(p, "type");
        boolean known = users.containsKey(phone);
        if (type == 1 && known) throw new Fail("该手机号已注册");
        if (type == 2 && !known) throw new Fail("该手机号未注册");
        if (type == 4 && known) throw new Fail("该手机号已被使用");
        if (type != 1 && type != 2 && type != 4) throw new Fail("验证码类型错误");
        sendCode(phone, String.valueOf(type));
        return new Reply("验证码已发送");
    }

    private void sendCode(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "#" + type, code);
        log.accept("SMS to " + phone + " type " + type + ": 您的验证码是" + code);
    }

    /** A code is valid until it is used or replaced by a newer one for the same phone and type. */
    private void useCode(String phone, String type, String code) {
        if (code == null || !code.equals(codes.get(phone + "#" + type))) throw new Fail("验证码错误");
        codes.remove(phone + "#" + type);
    }

    private void checkSecretKey(Map<String, String> p) {
        if (!LenderServer.md5(p.get("phone") + p.get("password")).equals(p.get("secretkey"))) throw new Fail("密钥校验失败");
    }

    private Reply register(Map<String, String> p) {
        String phone = phone(p, "phone");
        if (users.containsKey(phone)) throw new Fail("该手机号已注册");
        checkSecretKey(p);
        useCode(phone, "1", p.get("code"));
        User u = new User();
        u.id = nextId++;
        u.phone = phone;
        u.pwd = text(p, "password");
        users.put(phone, u);
        for (JsonElement e : data.getAsJsonArray("new_user_coupons")) {
            Coupon c = new Coupon();
            c.id = nextId++;
            c.user = u;
            c.def = e.getAsJsonObject();
            c.added = LocalDate.now();
            coupons.add(c);
        }
        return new Reply("注册成功");
    }

    private Reply login(Map<String, String> p) {
        checkSecretKey(p);
        User u = users.get(p.get("phone"));
        if (u == null || !u.pwd.equals(p.get("password"))) throw new Fail("手机号或密码错误");
        return new Reply("登录成功", "cookie", newCookie(u));
    }

    private String newCookie(User u) {
        String cookie = UUID.randomUUID().toString().replace("-", "");
        cookies.put(cookie, u);
        return cookie;
    }

    private Reply forgetPassword(Map<String, String> p) {
        String phone = phone(p, "phone");
        User u = users.get(phone);
        if (u == null) throw new Fail("该手机号未注册");
        checkSecretKey(p);
        useCode(phone, "2", p.get("code"));
        u.pwd = text(p, "password");
        return new Reply("密码已重置");
    }

    private Reply changePassword(Map<String, String> p, User u) {
        if (!LenderServer.md5(text(p, "oldpassword")).equals(u.pwd)) throw new Fail("原密码错误");
        u.pwd = LenderServer.md5(text(p, "password"));
        return new Reply("密码修改成功");
    }

    private Reply updatePhone(Map<String, String> p, User u) {
        String phone = phone(p, "new_phone");
        if (users.containsKey(phone)) throw new Fail("该手机号已被使用");
        useCode(phone, "4", p.get("code"));
        users.remove(u.phone);
        u.phone = phone;
        users.put(phone, u);
        cookies.values().removeIf(x -> x == u);
        return new Reply("手机号修改成功", "cookie", newCookie(u));
    }

    // ---- profile and verification ----

    private Reply mainPageInfo(User u) {
        long[] due = dueSums(u);
        return new Reply("", "name", u.name, "phone", u.phone, "headimgurl", u.headimgurl, "idcard_number", u.idNo,
                "man_verify", u.baseInfo ? 1 : 0, "repayment_today", yuan(due[0]), "repayment_7day", yuan(due[1]),
                "repayment_total", yuan(due[2]));
    }

    private long maxCredit(User u) {
        return u.baseInfo ? data.get("max_credit").getAsLong() * 100 : 0;
    }

    /** Principal not yet repaid. */
    private long usedCredit(User u) {
        return userLoans(u).stream().flatMap(l -> l.insts.stream()).filter(i -> !i.paid).mapToLong(i -> i.principal).sum();
    }

    private Reply slideshows() {
        List<Object> list = new ArrayList<>();
        JsonArray slides = data.getAsJsonArray("slides");
        for (int i = 0; i < slides.size(); i++) {
            JsonObject s = slides.get(i).getAsJsonObject();
            list.add(map("imgurl", FILES + "slide/" + i + ".png", "type", s.get("type"), "h5url", s.get("h5url")));
        }
        return new Reply("", "slideshows", list);
    }

    private Reply verifyInfo(User u) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("validations")) {
            String code = e.getAsJsonObject().get("code").getAsString();
            boolean passed = code.equals("base_info") ? u.baseInfo
                    : code.equals("bank_card") && cards.values().stream().anyMatch(c -> c.user == u && c.bound);
            list.add(map("code", code, "name", e.getAsJsonObject().get("name"), "state", passed ? 1 : 0));
        }
        return new Reply("", "list", list, "credit", yuan(maxCredit(u)));
    }

    private Reply verifyIdCard(Map<String, String> p, User u) {
        String name = text(p, "name").trim();
        String id = text(p, "idcard_number").trim().toUpperCase(Locale.ROOT);
        if (!name.matches("[\\u4e00-\\u9fa5]{2,4}")) throw new Fail("姓名格式不正确");
        if (!validIdNumber(id)) throw new Fail("身份证号码不正确");
        u.name = name;
        u.idNo = id;
        return new Reply("身份验证通过");
    }

    static boolean validIdNumber(String id) {
        if (!id.matches("\\d{17}[\\dX]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    /** Both base-information steps (person, education, address, contacts); any non-common param is kept. */
    private Reply saveUserInfo(Map<String, String> p, User u) {
        if (u.idNo.isEmpty()) throw new Fail("请先完成身份验证");
        p.forEach((k, v) -> {
            if (!COMMON.contains(k) && !k.equals("cookie")) u.info.put(k, v);
        });
        u.baseInfo = true;
        return new Reply("保存成功");
    }

    // ---- bank cards ----

    private JsonObject bank(String code) {
        for (JsonElement e : data.getAsJsonArray("banks")) {
            if (e.getAsJsonObject().get("bank_code").getAsString().equals(code)) return e.getAsJsonObject();
        }
        return null;
    }

    private Reply readBindBankCard(Map<String, String> p, User u) {
        JsonObject bank = bank(p.get("bank_code"));
        if (bank == null) throw new Fail("不支持该银行");
        String num = text(p, "card_num");
        if (!num.matches("\\d{12,19}")) throw new Fail("银行卡号不正确");
        if (cards.values().stream().anyMatch(c -> c.user == u && c.bound && c.cardNum.equals(num))) throw new Fail("该银行卡已绑定");
        Card c = new Card();
        c.id = nextId++;
        c.user = u;
        c.bankName = bank.get("bank_name").getAsString();
        c.bankCode = bank.get("bank_code").getAsString();
        c.cardNum = num;
        c.phone = phone(p, "phone");
        c.holder = text(p, "name");
        c.idCardNo = p.getOrDefault("id_card_no", u.idNo);
        cards.put(c.id, c);
        sendCode(c.phone, "bindcard");
        return new Reply("验证码已发送", "card_id", c.id);
    }

    private Reply confirmBindBankCard(Map<String, String> p, User u) {
        Card c = cards.get(num(p, "card_id"));
        if (c == null || c.user != u || c.bound) throw new Fail("银行卡不存在");
        useCode(c.phone, "bindcard", p.get("sms_code"));
        c.bound = true;
        return new Reply("绑定成功");
    }

    private Reply bankCards(User u) {
        List<Object> list = new ArrayList<>();
        for (Card c : cards.values()) {
            if (c.user != u || !c.bound) continue;
            list.add(map("card_id", c.id, "card_num", c.cardNum.substring(c.cardNum.length() - 4), "card_full_num", c.cardNum,
                    "bank_name", c.bankName, "bank_code", c.bankCode, "name", c.holder, "id_card_no", c.idCardNo, "phone", c.phone));
        }
        return new Reply("", "bankcard_list", list);
    }

    // ---- loans ----

    private Reply staging() {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("stagings")) {
            JsonObject s = e.getAsJsonObject();
            list.add(map("staging_id", s.get("staging_id"), "total_period", s.get("total_period"), "period_days", s.get("period_days")));
        }
        return new Reply("", "staging_list", list);
    }

    private JsonObject plan(Map<String, String> p) {
        int id = num(p, "staging_id");
        for (JsonElement e : data.getAsJsonArray("stagings")) {
            if (e.getAsJsonObject().get("staging_id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new Fail("分期方案不存在");
    }

    /** Instalments for a plan: principal, interest, fee and verify fee split evenly, remainder on the last one. */
    private List<Inst> instalments(JsonObject plan, long principal) {
        int n = plan.get("total_period").getAsInt();
        int days = plan.get("period_days").getAsInt();
        long interest = Math.round(principal * plan.get("interest_rate").getAsDouble() * n);
        long fee = Math.round(principal * plan.get("fee_rate").getAsDouble());
        long verify = Math.round(plan.get("verify_money").getAsDouble() * 100);
        List<Inst> list = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            Inst t = new Inst();
            t.period = i;
            t.principal = share(principal, n, i);
            t.interest = share(interest, n, i);
            t.fee = share(fee, n, i);
            t.verify = share(verify, n, i);
            t.due = LocalDate.now().plusDays((long) days * i);
            list.add(t);
        }
        return list;
    }

    private static long share(long total, int n, int i) {
        return i < n ? total / n : total - total / n * (n - 1);
    }

    private Reply stagingDetail(Map<String, String> p) {
        JsonObject plan = plan(p);
        long principal = cents(p, "loan_money");
        List<Inst> list = instalments(plan, principal);
        List<Object> rows = new ArrayList<>();
        long interest = 0, fee = 0, verify = 0, total = 0;
        for (Inst t : list) {
            rows.add(map("index", t.period, "day", String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), t.due)),
                    "money", money(t.total()), "repaytime", t.due.format(DAY)));
            interest += t.interest;
            fee += t.fee;
            verify += t.verify;
            total += t.total();
        }
        return new Reply("", "staging_id", plan.get("staging_id"), "loan_money", money(principal), "staging_detail_list", rows,
                "interest_money", money(interest), "fee_money", money(fee), "verify_money", money(verify), "total_money", money(total));
    }

    private Reply addLoanOrder(Map<String, String> p, User u) {
        if (!u.baseInfo) throw new Fail("请先完成基本信息认证");
        JsonObject plan = plan(p);
        long principal = cents(p, "loan_money");
        if (principal > maxCredit(u) - usedCredit(u)) throw new Fail("借款金额超出可用额度");
        String reason = text(p, "loan_reason");
        Card card = cards.get(num(p, "card_id"));
        if (card == null || card.user != u || !card.bound) throw new Fail("请选择已绑定的银行卡");
        Loan l = new Loan();
        l.id = nextId++;
        l.user = u;
        l.time = LocalDateTime.now();
        l.tradeNo = "LN" + l.time.format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%06d", l.id);
        l.reason = reason;
        l.account = card.bankName + "(" + card.cardNum.substring(card.cardNum.length() - 4) + ")";
        l.principal = principal;
        for (Inst t : instalments(plan, principal)) {
            t.id = nextId++;
            t.loan = l;
            l.insts.add(t);
            insts.put(t.id, t);
        }
        loans.put(l.id, l);
        return new Reply("借款申请已提交", "order_id", l.id, "trade_no", l.tradeNo, "repayment_id", l.id);
    }

    private List<Loan> userLoans(User u) {
        List<Loan> list = new ArrayList<>();
        for (Loan l : loans.values()) if (l.user == u) list.add(0, l); // newest first
        return list;
    }

    private Reply loanOrders(Map<String, String> p, User u) {
        List<Object> list = new ArrayList<>();
        for (Loan l : page(userLoans(u), num(p, "page"), 0)) {
            // Order progress (Constants.ORDER_STATE): paid out at once, so 3 repaying until paid off (4).
            list.add(map("order_id", l.id, "trade_no", l.tradeNo, "loan_reason", l.reason, "period_desc", l.insts.size() + "期",
                    "account", l.account, "addtime_format", l.time.format(TIME), "state", l.state() == 1 ? 4 : 3, "loan_money", yuan(l.principal)));
        }
        return new Reply("", "loanorder_list", list);
    }

    /** state 0 all, 1 repaying (bill state 0 or 2), 2 paid off (bill state 1); page from 1. */
    private Reply repayments(Map<String, String> p, User u) {
        int state = num(p, "state");
        List<Loan> matching = new ArrayList<>();
        for (Loan l : userLoans(u)) {
            if (state == 0 || (state == 2) == (l.state() == 1)) matching.add(l);
        }
        List<Object> list = new ArrayList<>();
        for (Loan l : page(matching, num(p, "page"), 1)) {
            list.add(map("repayment_id", l.id, "trade_no", l.tradeNo, "state", l.state(), "loan_time", l.time.format(TIME),
                    "loan_money", yuan(l.principal), "total_period", l.insts.size(), "total_money", yuan(l.sum(Inst::total)),
                    "hetong_url", FILES + "contract/" + l.id + ".pdf"));
        }
        return new Reply("", "repayment_list", list);
    }

    private Reply repaymentDetail(Map<String, String> p, User u) {
        Loan l = loans.get(num(p, "repayment_id"));
        if (l == null || l.user != u) throw new Fail("账单不存在");
        List<Object> list = new ArrayList<>();
        for (Inst t : l.insts) list.add(mxb(t));
        long paid = l.insts.stream().filter(t -> t.paid).mapToLong(Inst::total).sum();
        return new Reply("", "repayment_id", l.id, "state", l.state(), "state_desc", STATE_DESC[l.state()],
                "loan_money", yuan(l.principal), "interest_money", yuan(l.sum(t -> t.interest)), "fee_money", yuan(l.sum(t -> t.fee)),
                "verify_money", yuan(l.sum(t -> t.verify)), "other_money", yuan(l.sum(Inst::penalty)),
                "total_money", yuan(l.sum(Inst::total)), "repayed_money", yuan(paid), "unrepay_money", yuan(l.sum(Inst::total) - paid),
                "mxb_list", list);
    }

    private static final String[] STATE_DESC = {"待还款", "已还款", "已逾期", "严重逾期"};

    private Map<String, Object> mxb(Inst t) {
        return map("mxb_id", t.id, "period", t.period, "repay_money", yuan(t.principal + t.interest), "fee_money", yuan(t.fee),
                "verify_money", yuan(t.verify), "penalty_money", yuan(t.penalty()), "total_money", yuan(t.total()),
                "repaytime", t.due.format(DAY), "state", t.state(), "state_desc", STATE_DESC[t.state()]);
    }

    private List<Inst> unpaid(User u) {
        List<Inst> list = new ArrayList<>();
        for (Loan l : loans.values()) if (l.user == u) for (Inst t : l.insts) if (!t.paid) list.add(t);
        list.sort((a, b) -> a.due.compareTo(b.due));
        return list;
    }

    /** Unpaid instalments due by today (overdue included), within 7 days, and all; as cents. */
    private long[] dueSums(User u) {
        long[] sums = new long[3];
        for (Inst t : unpaid(u)) {
            long days = ChronoUnit.DAYS.between(LocalDate.now(), t.due);
            if (days <= 0) sums[0] += t.total();
            if (days <= 7) sums[1] += t.total();
            sums[2] += t.total();
        }
        return sums;
    }

    private Reply allUnRepayment(User u) {
        List<Object> today = new ArrayList<>(), week = new ArrayList<>(), all = new ArrayList<>();
        for (Inst t : unpaid(u)) {
            long days = ChronoUnit.DAYS.between(LocalDate.now(), t.due);
            if (days <= 0) today.add(mxb(t));
            if (days <= 7) week.add(mxb(t));
            all.add(mxb(t));
        }
        return new Reply("", "list_today", today, "list_7day", week, "list_total", all);
    }

    // ---- coupons and payment ----

    /** state: the coupon state to list (0 usable, 1 used, 2 expired); any other value lists all. Page from 1. */
    private Reply coupons(Map<String, String> p, User u) {
        int state = num(p, "state");
        List<Coupon> mine = new ArrayList<>();
        for (Coupon c : coupons) if (c.user == u && (state == c.state() || state < 0 || state > 2)) mine.add(c);
        List<Object> list = new ArrayList<>();
        for (Coupon c : page(mine, num(p, "page"), 1)) {
            Map<String, Object> m = map("id", c.id, "state", c.state(), "addtime_format", c.added.format(DAY),
                    "activetimes_format", c.added.format(DAY), "activetimee_format", c.end().format(DAY));
            for (String k : new String[] {"title", "type", "cash", "dis_money", "discount", "description", "scope"}) m.put(k, c.def.get(k));
            list.add(m);
        }
        return new Reply("", "yhq_list", list);
    }

    /** The amount after the coupon, as RepayBillActivity computes it (type 0 cash, type 1 capped discount). */
    private static double afterCoupon(double price, JsonObject c) {
        double cash = c.get("cash").getAsDouble(), cap = c.get("dis_money").getAsDouble(), discount = c.get("discount").getAsDouble();
        switch (c.get("type").getAsInt()) {
            case 0: return price - cash;
            case 1: return price > cap ? price - cap + cap * discount : price * discount;
            default: return price;
        }
    }

    private Reply preOrder(Map<String, String> p, User u) {
        List<Inst> chosen = new ArrayList<>();
        for (String id : text(p, "mxb_ids").split(",")) {
            if (id.trim().isEmpty()) continue;
            Inst t = id.trim().matches("\\d+") ? insts.get(Integer.parseInt(id.trim())) : null;
            if (t == null || t.loan.user != u) throw new Fail("分期账单不存在");
            if (t.paid) throw new Fail("该分期已还清");
            chosen.add(t);
        }
        if (chosen.isEmpty()) throw new Fail("请选择分期账单");
        if (bank(p.get("pay_code")) == null) throw new Fail("不支持该银行");
        for (String k : new String[] {"acc_no", "id_holder", "mobile", "id_card"}) text(p, k);
        double expected = chosen.stream().mapToLong(Inst::total).sum() / 100.0;
        Coupon coupon = null;
        if (p.containsKey("coupon_id")) {
            int id = num(p, "coupon_id");
            coupon = coupons.stream().filter(c -> c.id == id && c.user == u && c.state() == 0).findFirst().orElse(null);
            if (coupon == null) throw new Fail("优惠券不可用");
            expected = afterCoupon(expected, coupon.def);
        }
        long amount = cents(p, "txn_amt");
        if (Math.abs(amount - expected * 100) > 5) throw new Fail("支付金额与账单不符");
        PreOrder o = new PreOrder();
        o.tn = "TN" + System.currentTimeMillis() + nextId++;
        o.user = u;
        o.insts = chosen;
        o.amount = amount;
        o.coupon = coupon;
        preOrders.put(o.tn, o);
        log.accept("PREORDER " + o.tn + " user " + u.phone + " amount " + money(amount) + " mxb_ids " + p.get("mxb_ids"));
        return new Reply("", "tn", o.tn);
    }

    /** The payment provider's notice that a pre-order was paid: its instalments are repaid, its coupon used. */
    boolean paid(String tn) {
        PreOrder o = preOrders.get(tn);
        if (o == null || o.paid) return false;
        o.paid = true;
        for (Inst t : o.insts) t.paid = true;
        if (o.coupon != null) o.coupon.used = true;
        log.accept("PAID " + tn);
        return true;
    }

    /** The text of a loan's contract, one line each. */
    List<String> contract(int loanId) {
        Loan l = loans.get(loanId);
        if (l == null) return null;
        List<String> lines = new ArrayList<>();
        lines.add("Loan contract " + l.tradeNo);
        lines.add("Borrower: " + l.user.phone + ", ID " + l.user.idNo);
        lines.add("Signed: " + l.time.format(TIME));
        lines.add("Principal: " + money(l.principal) + " CNY in " + l.insts.size() + " instalments");
        lines.add("Paid to account ending " + l.account.replaceAll("\\D", ""));
        for (Inst t : l.insts) lines.add("Instalment " + t.period + " due " + t.due.format(DAY) + ": " + money(t.total()) + " CNY");
        return lines;
    }

    // ---- helpers ----

    private static <T> List<T> page(List<T> all, int page, int first) {
        int from = Math.max(0, (page - first) * PAGE_SIZE);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private List<Object> named(String key, String field) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) list.add(map(field, e.getAsString()));
        return list;
    }

    private static Object[] toArgs(JsonObject o) {
        List<Object> args = new ArrayList<>();
        o.entrySet().forEach(e -> {
            args.add(e.getKey());
            args.add(e.getValue());
        });
        return args.toArray();
    }

    static Map<String, Object> map(Object... keysAndValues) {
        return new Reply(null, keysAndValues).data;
    }

    private static String text(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) throw new Fail("缺少参数" + key);
        return v;
    }

    private static int num(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(text(p, key).trim());
        } catch (NumberFormatException e) {
            throw new Fail("参数" + key + "不正确");
        }
    }

    private static long cents(Map<String, String> p, String key) {
        try {
            long c = Math.round(Double.parseDouble(text(p, key).trim()) * 100);
            if (c <= 0) throw new Fail("金额不正确");
            return c;
        } catch (NumberFormatException e) {
            throw new Fail("金额不正确");
        }
    }

    private static String phone(Map<String, String> p, String key) {
        String phone = text(p, key).trim();
        if (!phone.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
        return phone;
    }

    private static double yuan(long cents) {
        return cents / 100.0;
    }

    private static String money(long cents) {
        return String.format(Locale.ROOT, "%.2f", cents / 100.0);
    }
}
