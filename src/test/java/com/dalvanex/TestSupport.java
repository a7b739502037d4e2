package com.dalvanex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvanex.utils.OurMD5;
import com.dalvanex.utils.Session;
import com.dalvanex.utils.TranslateUtils;
import com.dalvanex.web.WebCallback;
import com.dalvanex.web.WebResult;
import com.dalvanex.web.XYBaseWebRequest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps for the tests: running the main looper while the lender stand-in answers, reading the SMS
 * codes from its log, and setting up users through the app's own request code (XYBaseWebRequest).
 */
public final class TestSupport {
    public static final String PASSWORD = "abc12345";
    /** A valid 18-character ID number (right check digit) and a name the stand-in accepts. */
    public static final String ID_NUMBER = "110105199003071239";
    public static final String NAME = "张三";
    public static final String CARD_NUMBER = "6222020200112233445";

    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.currentTimeMillis() % 100000) * 100);

    private TestSupport() {
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, letting the network threads work, until the condition holds (15 s at most). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            idle(50);
        }
    }

    /** Advances the main looper's clock by ms while real time passes for the network threads. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** A mobile number no test has used in this run. */
    public static String newPhone() {
        return "139" + String.format("%08d", SEQ.incrementAndGet() % 100000000);
    }

    /** The code in the last SMS the stand-in logged for this phone and type, or null. */
    public static String smsCode(String phone, String type) {
        try {
            String code = null;
            Pattern p = Pattern.compile("SMS to " + phone + " type " + type + ": 您的验证码是(\\d{6})");
            List<String> lines = Files.readAllLines(Paths.get("target/lender-stub.log"), StandardCharsets.UTF_8);
            for (String line : lines) {
                Matcher m = p.matcher(line);
                if (m.find()) {
                    code = m.group(1);
                }
            }
            return code;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the SMS the stand-in sends to this phone with this type and returns its code. */
    public static String awaitSmsCode(final String phone, final String type) {
        waitFor("SMS code to " + phone, () -> smsCode(phone, type) != null);
        return smsCode(phone, type);
    }

    /** Sends one request through XYBaseWebRequest and returns {error message, result}. */
    public static Object[] request(String path, Map<String, Object> params) {
        final Object[] answer = new Object[3];
        XYBaseWebRequest.commonRequest(app(), path, params, new WebCallback<WebResult>() {
            @Override
            public void onResultReceived(String errorMessage, WebResult result) {
                answer[0] = errorMessage;
                answer[1] = result;
                answer[2] = Boolean.TRUE;
            }
        });
        waitFor(path, () -> answer[2] != null);
        return answer;
    }

    /** Sends one request that must succeed and returns its data. */
    public static Map call(String path, Object... keyValues) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        return call(path, params);
    }

    public static Map call(String path, Map<String, Object> params) {
        Object[] answer = request(path, params);
        if (answer[0] != null) {
            throw new AssertionError(path + ": " + answer[0]);
        }
        return ((WebResult) answer[1]).data;
    }

    /** The login answer for this phone and typed password: null when accepted, else the server's message. */
    public static String loginError(String phone, String password) {
        return (String) request("/app/login", TranslateUtils.getLoginParams(phone, OurMD5.getOurMD5(password)))[0];
    }

    /** Registers a new user with PASSWORD and logs in, as the register screen does; returns the phone. */
    public static String loggedInUser() {
        String phone = newPhone();
        call("/app/getCellPhoneCheckCode", "phone", phone, "type", 1);
        String md5 = OurMD5.getOurMD5(PASSWORD);
        call("/app/register", "phone", phone, "password", md5, "code", awaitSmsCode(phone, "1"),
                "secretkey", OurMD5.getOurMD5(phone, md5));
        Map data = call("/app/login", TranslateUtils.getLoginParams(phone, md5));
        Session session = Session.getInstance(app());
        session.setPhone(phone);
        session.setPWD(md5);
        session.setCookie((String) data.get("cookie"));
        return phone;
    }

    /** A logged-in user who passed the identity check and saved both base-information steps. */
    public static String verifiedUser() {
        String phone = loggedInUser();
        call("/app/verifyIdCard", "name", NAME, "idcard_number", ID_NUMBER);
        call("/app/saveUserInfo", "name", NAME, "idcard_number", ID_NUMBER, "company_name", "北京大学",
                "education_level", "本科", "address", "北京市 北京市 东城区", "father_name", "张父", "father_phone", "13900000001",
                "mother_name", "张母", "mother_phone", "13900000002", "friend_name", "李四", "friend_phone", "13900000003");
        Session.getInstance(app()).setWhetherHasPermission(true);
        return phone;
    }

    /** Binds a card for the logged-in user; returns its card_id. */
    public static int bindCard(String phone) {
        return bindCard(phone, CARD_NUMBER);
    }

    public static int bindCard(String phone, String cardNumber) {
        Map data = call("/app/readBindBankCard", "bank_code", firstBankCode(), "card_num", cardNumber, "phone", phone,
                "name", NAME, "id_card_no", ID_NUMBER);
        int cardId = TranslateUtils.d2i(data.get("card_id"));
        call("/app/confirmBindBankCard", "card_id", cardId, "sms_code", awaitSmsCode(phone, "bindcard"));
        return cardId;
    }

    /** Pre-orders the instalments at the amount, with more key-values (e.g. coupon_id), and sends the payment provider's notice that it was paid. */
    public static void pay(String phone, String mxbIds, String amount, Object... more) {
        Object[] keyValues = {"txn_amt", amount, "pay_source", 3, "mxb_ids", mxbIds, "acc_no", CARD_NUMBER, "pay_code",
                firstBankCode(), "id_holder", NAME, "mobile", phone, "id_card", ID_NUMBER};
        String tn = (String) call("/thirdparty/bfrz_pre_order", Stream.concat(Arrays.stream(keyValues), Arrays.stream(more)).toArray()).get("tn");
        try {
            HttpURLConnection notice = (HttpURLConnection) new URL("http://api.lender.example/thirdparty/bfrz_notify").openConnection();
            notice.setDoOutput(true);
            try (OutputStream out = notice.getOutputStream()) {
                out.write(("tn=" + tn).getBytes(StandardCharsets.UTF_8));
            }
            if (notice.getResponseCode() != 200) {
                throw new AssertionError("payment notice refused");
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The fragment a view pager of the activity shows at position i (FragmentPagerAdapter's tag), also after recreation. */
    public static android.support.v4.app.Fragment page(android.support.v4.app.FragmentActivity activity, int pagerId, int i) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + i);
    }

    public static String firstBankCode() {
        Map data = call("/thirdparty/getBankList");
        return (String) ((Map) ((List) data.get("bank_list")).get(0)).get("bank_code");
    }

    /** A verified user with a card and one loan of the given amount on the first plan; returns the phone. */
    public static String userWithLoan(int money) {
        String phone = verifiedUser();
        int cardId = bindCard(phone);
        Map plan = (Map) ((List) call("/app/getStaging").get("staging_list")).get(0);
        call("/app/addLoanOrder", "loan_money", money, "loan_reason", "装修", "staging_id",
                TranslateUtils.d2i(plan.get("staging_id")), "card_id", cardId);
        return phone;
    }

    /** The text of the latest ProgressHUD.showError, which shows as a toast with the HUD's view. */
    public static String hudError() {
        if (ShadowToast.getLatestToast() == null || ShadowToast.getLatestToast().getView() == null) {
            return null;
        }
        return ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(com.obdetix.toasttools.R.id.message)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts a view draws (e.g. VerticalProgress's steps). */
    public static List<String> drawn(View view) {
        final List<String> texts = new ArrayList<>();
        view.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    private static void collect(View v, String label, List<View> found) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
            found.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), label, found);
        }
    }

    /** Taps the clickable view labelled so (a button, not a title of the same text), else the row holding the label. */
    public static void tap(Activity activity, String label) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), label, found);
        View v = found.get(0);
        for (View f : found) {
            if (f.isClickable()) {
                v = f;
                break;
            }
        }
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        click(v);
    }

    public static void click(View view) {
        view.performClick();
        idle(10);
    }
}
