/*
 * Robolectric tests that drive the account screens by typing into views and tapping them by id,
 * then follow each next started screen. Each test first seeds users in the test server. The checks
 * afterwards cover the saved preferences (token, member id, chat token, phone) and the server's
 * user rows, which are live maps. SMS codes are read back from the server once a screen has asked
 * for one. The private helpers only wrap the inherited start, click and wait calls with view-id
 * lookups.
 */
package com.lc.swallowvoice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lc.swallowvoice.FlowTest;
import com.lc.swallowvoice.R;
import com.lc.swallowvoice.api.AdoLimTimePost;
import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.utils.Utils;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.Http;

import java.io.IOException;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The account jobs, each run through the screens as the app joins them, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowsTest extends FlowTest {

    // ------------------------------------------------------------------ helpers

    private static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    /**
     * Looks the view up by id on the activity and taps it through the inherited click.
     */
    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Asks the screen for an SMS code to `phone` and types the code the phone got. */
    private void smsCode(Activity a, int sendId, String phone, int codeId) throws InterruptedException {
        // A zero id means this screen requests the code without a tap; the forgot-password and
        // change-password flows pass 0.
        if (sendId != 0) {
            click(a, sendId);
        }
        // The code request runs asynchronously, so this polls until the server has recorded a code
        // for this phone.
        waitFor(() -> server.smsCode(phone) != null);
        type(a, codeId, server.smsCode(phone));
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void passwordLogin() throws Exception {
        Map<String, Object> ann = server.addUser("13900000001", "secret1", "Ann");
        LoginNewActivity login = start(LoginNewActivity.class);
        // Each login flow here ticks the agreement layout before tapping login.
        click(login, R.id.login_check_layout);
        type(login, R.id.loginac, "13900000001");
        type(login, R.id.login_pw, "wrong");
        click(login, R.id.tv_login);
        // The toast helper checks the latest toast text. The empty token shows that nothing was
        // saved.
        toast("密码错误");
        assertFalse(login.isFinishing());
        assertEquals("", prefs.getToken());

        // the chat token can't be fetched: the screen says so and stops loading
        type(login, R.id.login_pw, "secret1");
        // Swaps the shared HTTP client for one that fails only the chat-token request. The
        // password check therefore succeeds, and the failure lands on the second step. The finally
        // block restores the original client even if the toast check fails.
        OkHttpClient client = Http.getInstance().client;
        Http.getInstance().client = client.newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("rongcode_token")) {
                throw new IOException("offline");
            }
            return chain.proceed(chain.request());
        }).build();
        try {
            click(login, R.id.tv_login);
            toast("网络连接失败");
        } finally {
            Http.getInstance().client = client;
        }
        // The latest dialog, the one shown while logging in, must be closed after the failure
        // rather than left up.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());

        // With the original client back, the same password completes both steps and the screen
        // finishes.
        click(login, R.id.tv_login);
        waitFor(login::isFinishing);
        assertFalse(prefs.getToken().isEmpty());
        assertEquals(ann.get("id"), prefs.readMemberId());
        // The test server issues chat tokens as "im:" followed by the member id. The chat client
        // must be connected as that id.
        assertEquals("im:" + ann.get("id"), prefs.getIMToken());
        assertEquals(String.valueOf(ann.get("id")), io.rong.imlib.RongCoreClient.getInstance().getCurrentUserId());
    }

    @Test
    public void smsLoginChoosesOneOfSeveralAccounts() throws Exception {
        // Two accounts share one phone, so the SMS login must offer a list to choose from.
        server.addUser("13900000002", "a", "Ann");
        Map<String, Object> bea = server.addUser("13900000002", "b", "Bea");
        LoginNewActivity login = start(LoginNewActivity.class);
        click(login, R.id.tv_login_code);
        LoginCodeActivity code = next(login, LoginCodeActivity.class);
        type(code, R.id.login_et_phone, "13900000002");
        smsCode(code, R.id.login_code_btn, "13900000002", R.id.login_code_et);
        click(code, R.id.login_check_layout);
        click(code, R.id.tv_login_code);

        ChooseUseListActivity choose = next(code, ChooseUseListActivity.class);
        // Row 1 is the account added second, and its id is the one expected in the saved member
        // id.
        click(row(choose.findViewById(R.id.base_recyclerView), 1));
        // Choosing an account closes both the list and the code-login screen behind it.
        waitFor(code::isFinishing);
        assertTrue(choose.isFinishing());
        assertEquals(bea.get("id"), prefs.readMemberId());
        assertEquals("im:" + bea.get("id"), prefs.getIMToken());
        assertEquals("13900000002", prefs.getPhone());
    }

    @Test
    public void firstLoginFillsInTheProfile() throws Exception {
        LoginCodeActivity code = start(LoginCodeActivity.class);
        type(code, R.id.login_et_phone, "13900000003");
        smsCode(code, R.id.login_code_btn, "13900000003", R.id.login_code_et);
        click(code, R.id.login_check_layout);
        // Keeps the code that smsCode typed, so it can be typed again after the wrong attempt.
        String sent = server.smsCode("13900000003");
        // The choice always mismatches. A code ending in 0 gets "1", any other code gets "0", and
        // in both cases the single digit cannot equal the sent code.
        type(code, R.id.login_code_et, sent.endsWith("0") ? "1" : "0"); // a wrong code says so and lets the user try again
        click(code, R.id.tv_login_code);
        toast("验证码错误");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        type(code, R.id.login_code_et, sent);
        click(code, R.id.tv_login_code);

        // The phone has no account yet, so a correct code leads to the profile screen instead of
        // finishing.
        RegisterPersonalInfoActivity info = next(code, RegisterPersonalInfoActivity.class);
        assertEquals("13900000003", prefs.getPhone());
        type(info, R.id.et_nickname, "Cat");
        click(info, R.id.tv_sex);
        // Picks item 1 of the sex picker, and the server is then expected to store gender 1.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        click(info, R.id.tv_birthday);
        // Confirms the date dialog untouched; the birthday assertion below expects a 1990 date
        // from it.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_datetime_complete_tv).performClick();
        click(info, R.id.tv_keep_info);
        waitFor(info::isFinishing);

        Map<String, Object> cat = server.userByPhone("13900000003");
        assertEquals("Cat", cat.get("nickname"));
        assertEquals(1, cat.get("gender"));
        assertTrue(String.valueOf(cat.get("birthday")).startsWith("1990-"));
        // An avatar is expected on the new user even though the test never picks one.
        assertFalse(String.valueOf(cat.get("avatar")).isEmpty());
        assertFalse(prefs.getToken().isEmpty());
        assertEquals("im:" + cat.get("id"), prefs.getIMToken());
    }

    @Test
    public void registerWithPhoneAndPassword() throws Exception {
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.register_name_et, "Dan");
        type(register, R.id.login_phone_et, "13900000004");
        type(register, R.id.register_password_et, "pw4444");
        type(register, R.id.register_password_et2, "pw4444");
        ((CheckBox) register.findViewById(R.id.regist_checkbox)).setChecked(true);
        click(register, R.id.register_btn);
        waitFor(register::isFinishing);

        // The test server keeps the password as typed, so it can be compared directly.
        assertEquals("pw4444", server.userByPhone("13900000004").get("password"));
        assertFalse(prefs.getToken().isEmpty());
        assertEquals("13900000004", prefs.getPhone());
    }

    @Test
    public void forgotPasswordPhoneCodeNewPassword() throws Exception {
        Map<String, Object> eve = server.addUser("13900000005", "old", "Eve");
        LoginNewActivity login = start(LoginNewActivity.class);
        click(login, R.id.tv_for);
        ForgPwActivity forg = next(login, ForgPwActivity.class);
        // The reset starts from the account's user_num value rather than from a typed phone.
        type(forg, R.id.edittext_phone, String.valueOf(eve.get("user_num")));
        click(forg, R.id.tv_ne);

        CodeVerActivity ver = next(forg, CodeVerActivity.class);
        // The code screen requests the code by itself, and the code goes into its loginac field.
        smsCode(ver, 0, "13900000005", R.id.loginac);
        click(ver, R.id.tv_ne1);
        ResPwActivity res = next(ver, ResPwActivity.class);
        type(res, R.id.loginac, "new5");
        click(res, R.id.tv_fi);
        waitFor(res::isFinishing);

        // Finishing the reset closes the whole chain of screens opened for it.
        assertTrue(ver.isFinishing() && forg.isFinishing());
        // The map returned by addUser is the server's own row, so it already shows the new
        // password.
        assertEquals("new5", eve.get("password"));
    }

    @Test
    public void forgetPasswordScreenResetsByCode() throws Exception {
        Map<String, Object> fay = server.addUser("13900000006", "old", "Fay");
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class);
        type(forget, R.id.forget_phone_et, "13900000006");
        smsCode(forget, R.id.forget_code_btn, "13900000006", R.id.forget_code_et);
        type(forget, R.id.forget_password_et, "new6");
        type(forget, R.id.forget_password_et2, "new6");
        click(forget, R.id.forget_save_btn);

        toast("密码已重置");
        assertEquals("new6", fay.get("password"));
    }

    @Test
    public void changePasswordWhileLoggedIn() throws Exception {
        // The test starts signed in, so the second half can use the password just set as the old
        // one.
        Map<String, Object> gus = login("13900000007", "Gus");
        SetEditPwActivity edit = start(SetEditPwActivity.class);
        type(edit, R.id.loginac, "13900000007");
        click(edit, R.id.tv_fi);
        SendCodeActivity send = next(edit, SendCodeActivity.class);
        smsCode(send, 0, "13900000007", R.id.loginac);
        click(send, R.id.tv_ne1);
        SetPwActivity set = next(send, SetPwActivity.class);
        type(set, R.id.loginac, "new7");
        click(set, R.id.tv_fi);
        waitFor(set::isFinishing);
        assertTrue(send.isFinishing() && edit.isFinishing());
        assertEquals("new7", gus.get("password"));

        // The in-app change must accept the password set by the SMS flow as the current one.
        ChangePasswordActivity change = start(ChangePasswordActivity.class);
        type(change, R.id.change_old_password_et, "new7");
        type(change, R.id.change_password_et, "newer7");
        type(change, R.id.change_password_et2, "newer7");
        click(change, R.id.change_save_btn);
        waitFor(change::isFinishing);
        assertEquals("newer7", gus.get("password"));
    }

    @Test
    public void changeTheBoundPhone() throws Exception {
        Map<String, Object> hal = login("13900000008", "Hal");
        // The code goes to the currently saved phone, not the new one, so that phone is saved
        // before the screen opens.
        prefs.savePhone("13900000008");
        ChangeBindPhoneActivity bind = start(ChangeBindPhoneActivity.class);
        type(bind, R.id.new_phone_et, "13900000009");
        smsCode(bind, R.id.bind_get_code, "13900000008", R.id.bind_code_et);
        click(bind, R.id.bind_submit_btn);
        waitFor(bind::isFinishing);

        assertEquals("13900000009", hal.get("mobile"));
        assertEquals("13900000009", prefs.getPhone());
    }

    @Test
    public void oneClickWechatAndQqEndInTheAppsFailureHandling() throws Exception {
        LoginNewActivity login = start(LoginNewActivity.class);
        ShadowLooper.idleMainLooper(); // one-click pre-check: the stand-in fails, the screen logs it
        click(login, R.id.login_check_layout);
        click(login, R.id.iv_wechat);
        // The WeChat tap is expected to end in this toast with no dialog left showing.
        assertEquals("您的设备未安装微信客户端，请先安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The older login screen must also end quietly on the WeChat tap.
        LoginActivity other = start(LoginActivity.class);
        click(other, R.id.login_check_layout);
        ReflectionHelpers.setStaticField(Utils.class, "lastClickTime", 0L); // taps within 1 s count once
        click(other, R.id.iv_wechat);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The QQ tap must neither finish the screen nor store a token.
        click(login, R.id.iv_qq);
        assertFalse(login.isFinishing());
        assertEquals("", prefs.getToken());
    }

    @Test
    public void teenModePasswordOnAndTimeLimit() throws Exception {
        Map<String, Object> ivy = login("13900000010", "Ivy");
        AdolescentActivity teen = start(AdolescentActivity.class);
        click(teen, R.id.adolescent_btn);
        AdolescentPwActivity pw = next(teen, AdolescentPwActivity.class);
        type(pw, R.id.adolescent_pw_et, "1234");
        click(pw, R.id.adolescent_confirm_tv);
        waitFor(pw::isFinishing);
        assertTrue(prefs.readQ());
        // Teen mode is recorded both in preferences and as 1 in the user's server row.
        assertEquals(1, ivy.get("is_teenagers"));

        // MainNavigationActivity reports the time used; at the day's limit the server answers code 4
        AdoLimTimePost time = new AdoLimTimePost(new AsyCallBack<BaseDataResult>());
        time.time = 40;
        // The post runs with an empty callback. The unlock screen is started from the app context,
        // so the test looks for it on the application shadow rather than on an activity.
        time.execute();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent unlock = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AdolescentPwActivity.class.getName(), unlock.getComponent().getClassName());
        // The extra falls back to 0 here, so a value of 1 shows that the launcher set it.
        assertEquals(1, unlock.getIntExtra("status", 0));
    }

    @Test
    public void agreementOpensInWebActivity() throws Exception {
        LoginNewActivity login = start(LoginNewActivity.class);
        click(login, R.id.tv_release_agreement);
        WebActivity web = next(login, WebActivity.class);
        WebView page = web.findViewById(R.id.web_webView);
        // The agreement is page id 30 on the app's web host, loaded in the in-app web screen with
        // its title.
        assertEquals("https://app.example/index/index/page?id=30", shadowOf(page).getLastLoadedUrl());
        assertEquals("用户协议", text(web.findViewById(R.id.title_center_layout)));
    }
}
