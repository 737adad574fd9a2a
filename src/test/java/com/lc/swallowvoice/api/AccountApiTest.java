/*
 * Drives the app's account request classes end to end against a StandInServer that setUp starts
 * fresh for every test. Each test builds a request object, fills its public fields, calls
 * execute(false) and blocks in Recorder.await() until the request library reports onEnd. Then it
 * checks what arrived through onSuccess or onFail, or what the server stored. Most tests first
 * create an account through register() so later requests have a real user id and token.
 */
package com.lc.swallowvoice.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fenrilio.helper.http.AsyCallBack;
import com.lc.swallowvoice.MyApplication;
import com.lc.swallowvoice.base.BaseDataResult;
import com.lc.swallowvoice.httpresult.LoginResult;
import com.lc.swallowvoice.httpresult.MyInfoResult;
import com.lc.swallowvoice.httpresult.PersonalInfoResult;
import com.lc.swallowvoice.httpresult.RegistResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import backend.StandInServer;

/**
 * The app's account API classes run through the request library against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {

    /**
     * Created in setUp and stopped in tearDown, so no account or row carries over between tests.
     */
    private StandInServer server;

    /** Records what the request library hands to the app's callback. */
    static class Recorder<T> extends AsyCallBack<T> {
        /**
         * Set only by onSuccess; stays null when a request ends through onFail.
         */
        T result;
        /**
         * The message passed with onSuccess; a refused password login still arrives here rather
         * than through onFail.
         */
        String toast;
        /**
         * Set only by onFail.
         */
        String failToast;
        /**
         * Set by onEnd; await() polls it to know the request is over.
         */
        boolean ended;

        @Override
        public void onSuccess(String toast, int type, T t) throws Exception {
            this.toast = toast;
            result = t;
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            failToast = toast;
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            ended = true;
        }

        /**
         * Alternates idling the Robolectric main looper with 10 ms sleeps, up to 500 rounds (about
         * five seconds), so callbacks posted to the main thread can run while the request is in
         * flight. It fails the test if onEnd never came.
         */
        Recorder<T> await() throws InterruptedException {
            for (int i = 0; i < 500 && !ended; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            assertTrue("request did not end", ended);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // Set before the test body builds any request, so every request in the test sees this
        // server's address.
        System.setProperty("swallowvoice.server", server.url());
    }

    @After
    public void tearDown() {
        // System properties are JVM-wide, so clearing this keeps a later test from seeing the
        // address of a server that has stopped.
        System.clearProperty("swallowvoice.server");
        server.stop();
    }

    /** Registers an account through RegisterPost and returns its login data. */
    private RegistResult register(String phone, String password, String nickname) throws Exception {
        Recorder<RegistResult> back = new Recorder<>();
        RegisterPost post = new RegisterPost(back);
        post.phone = phone;
        post.password = password;
        post.repassword = password;
        post.nickname = nickname;
        post.execute(false);
        RegistResult result = back.await().result;
        // Code 1 is the success value these tests expect; failing here stops a test before it
        // reads a missing token or user id.
        assertEquals(1, result.code);
        return result;
    }

    @Test
    public void passwordLoginRefusesAWrongPasswordAndParsesLoginResult() throws Exception {
        RegistResult registered = register("13800000001", "secret1", "Ann");

        Recorder<LoginResult> wrong = new Recorder<>();
        AccLoginPost post = new AccLoginPost(wrong);
        post.account = "13800000001";
        post.password = "not-it";
        post.execute(false);
        // A wrong password is not an onFail case: the body parses with code 0 and the server's
        // message comes as the toast.
        assertEquals(0, wrong.await().result.code);
        assertEquals("密码错误", wrong.toast);

        Recorder<LoginResult> back = new Recorder<>();
        post = new AccLoginPost(back);
        post.account = "13800000001";
        post.password = "secret1";
        post.execute(false);
        LoginResult result = back.await().result;
        assertEquals(1, result.code);
        // Logging in with the right password must resolve to the same user that registration
        // created, with a non-empty token.
        assertEquals(registered.data.user_id, result.data.user_id);
        assertFalse(result.data.token.isEmpty());
    }

    @Test
    public void wrongSmsCodeReachesOnFail() throws Exception {
        Recorder<Object> back = new Recorder<>();
        LoginPost1 post = new LoginPost1(back);
        post.mobile = "13800000002";
        post.code = "0000";
        post.execute(false);

        // Unlike a wrong password, a wrong SMS code ends in onFail, so only failToast is checked
        // and result stays null.
        assertEquals("验证码错误", back.await().failToast);
    }

    @Test
    public void unknownTokenLogsOut() throws Exception {
        // A token the server never issued; after the request ends, the stored token must have been
        // emptied.
        MyApplication.basePreferences.saveToken("stale-token");

        Recorder<MyInfoResult> back = new Recorder<>();
        new MyInfoPost(back).execute(false);
        back.await();

        assertEquals("", MyApplication.basePreferences.getToken());
    }

    @Test
    public void formPostCarriesItsFields() throws Exception {
        RegistResult registered = register("13800000003", "secret3", "Cat");

        Recorder<BaseDataResult> back = new Recorder<>();
        ChangePersonInfoPost post = new ChangePersonInfoPost(back);
        // The token goes in through refreshToken, while the GET request below sets its public
        // token field directly.
        post.refreshToken(registered.data.token);
        post.nickname = "小猫";
        post.execute(false);
        back.await();

        // Reads the server's stored user rather than the response, which shows that the nickname
        // field really went out in the form body.
        assertEquals("小猫", server.user(registered.data.user_id).get("nickname"));
    }

    @Test
    public void getCarriesTokenAndParsesProfile() throws Exception {
        RegistResult registered = register("13800000004", "secret4", "Dan");

        Recorder<PersonalInfoResult> back = new Recorder<>();
        PersonalInfomationPost get = new PersonalInfomationPost(back);
        get.token = registered.data.token;
        get.execute(false);

        PersonalInfoResult result = back.await().result;
        assertNotNull(result);
        assertEquals("Dan", result.data.nickname);
        // The registration gives user_id as a string while the profile id is an int, hence the
        // parse before comparing.
        assertEquals(Integer.parseInt(registered.data.user_id), result.data.id);
    }
}
