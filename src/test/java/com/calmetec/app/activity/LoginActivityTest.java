/*
 * Drives LoginActivity under Robolectric against a backend started before each test and stopped
 * after it, checking what the screen starts, shows and stores. Helpers launch the activity, type
 * into views, click them and then drain the main looper, and take the next started intent while
 * asserting its target class. Outcomes that depend on a server reply are awaited with
 * TestSupport.waitFor, on a toast text or on the activity finishing. Within one test, launches
 * share the application's preferences, so a dialog agreed or a login stored by one launch shapes
 * the next.
 */
package com.calmetec.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.calmetec.app.R;
import com.calmetec.app.TestSupport;
import com.calmetec.app.activity.sec.HomeSecActivity;
import com.calmetec.app.base.ZZBaseWebActivity;
import com.calmetec.app.data.FinalData;
import com.calmetec.backend.BackendServer;
import com.zz.app.arvinlib.entity.ParamEntity;
import com.zz.app.arvinlib.utils.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The launcher: stored login, privacy dialog, SMS code, both login modes, and code 410. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Recreated for every test; tests read the SMS codes it has issued through smsCodeFor.
     */
    private BackendServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static LoginActivity launch() {
        // setup() runs the activity through create, start and resume, so the stored-login check
        // and the privacy dialog have already happened when this returns.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Marks the privacy dialog as agreed, so that no dialog is up. */
    private void agreed() {
        // commit() writes synchronously rather than in the background like apply(), so a launch
        // made right after this already reads FIRST_START as false.
        app.getSharedPreferences("NB_FIRST_START", Context.MODE_PRIVATE).edit().putBoolean("FIRST_START", false).commit();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs the tasks the click posted to the main looper, so UI changes are in place before
        // the test asserts.
        ShadowLooper.idleMainLooper();
    }

    /** The next started activity, checked to be of the given class. */
    private static Intent started(Class<?> type) {
        // Activity starts from any activity are recorded on the application shadow;
        // getNextStartedActivity removes the intent it returns, so each call consumes one start,
        // and a null here fails the test at the next line.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String webUrl() {
        // Web screens receive their page as a ParamEntity parcelable under "intent_param_object";
        // consuming the start here lets the next call read the next page opened.
        return started(ZZBaseWebActivity.class).<ParamEntity>getParcelableExtra("intent_param_object").getUrl();
    }

    private void waitForToast(String text) {
        TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in by the form's button and waits for the home; returns its intent. */
    private static Intent loginLandsOnHome(LoginActivity a) {
        click(a, R.id.btn_login);
        // The login screen finishes only after it has handled the reply, so waiting for that makes
        // sure the home start is recorded before it is read.
        TestSupport.waitFor(a::isFinishing);
        return started(HomeSecActivity.class);
    }

    @Test
    public void launchWithStoredLoginOpensHomeWithSelOfPosition() {
        LoginActivity a = launch();
        ShadowLooper.idleMainLooper();
        // With no stored login, the first launch stays open and starts nothing.
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());

        // Each row holds account, password and the role number expected on the home intent; for
        // example liqiang expects 1.
        String[][] users = {{"zhangwei", "Zw123456", "0"}, {"liqiang", "Lq123456", "1"},
                {"wanglei", "Wl123456", "2"}, {"chenjing", "Cj123456", "3"}};
        for (String[] user : users) {
            TestSupport.login(user[0], user[1]);
            LoginActivity b = launch();
            // With a stored login the screen skips the form and finishes by itself.
            TestSupport.waitFor(b::isFinishing);
            // The -1 default makes a missing role extra fail instead of matching role 0.
            assertEquals(Integer.parseInt(user[2]), started(HomeSecActivity.class).getIntExtra(FinalData.intent_role_num, -1));
        }
    }

    @Test
    public void privacyDialogOnFirstLaunchOnly() {
        LoginActivity a = launch();
        // No FIRST_START preference exists yet, so this first launch shows the privacy dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.YongHu).performClick();
        assertEquals("https://portal.example:8085/user.html", webUrl());
        dialog.findViewById(R.id.YinSi).performClick();
        assertEquals("https://portal.example:8085/priv.html", webUrl());
        CheckBox agreement = a.findViewById(R.id.protocol_cb);
        Spanned text = (Spanned) agreement.getText();
        // The checkbox label carries clickable spans; the first one must cover the
        // privacy-agreement title and opens the same page as the dialog link.
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《隐私协议》", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        spans[0].onClick(agreement);
        assertEquals("https://portal.example:8085/priv.html", webUrl());
        dialog.findViewById(R.id.but_return).performClick();
        // Leaving through but_return finishes the screen without recording agreement.
        assertTrue(a.isFinishing());

        // 返回 is not remembered; 同意 is.
        LoginActivity b = launch();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.but_ok).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(b.isFinishing());
        // A further launch shows no new dialog: the latest alert dialog is still the dismissed
        // one, so agreement was kept.
        launch();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void smsCodeIsCheckedRequestedAndCountedDown() {
        // Suppresses the privacy dialog so the form can be used directly.
        agreed();
        LoginActivity a = launch();
        TextView errorMsg = a.findViewById(R.id.errorMsg);
        TextView code = a.findViewById(R.id.tv_verifycode);
        click(a, R.id.tv_verifycode);
        // An empty phone number is rejected locally, and so is the ten-digit number that follows.
        assertEquals("请输入手机号", errorMsg.getText().toString());
        type(a, R.id.et_account, "1380000000");
        click(a, R.id.tv_verifycode);
        assertEquals("手机号输入错误", errorMsg.getText().toString());
        assertEquals(View.VISIBLE, errorMsg.getVisibility());
        // Neither sent anything: no progress dialog came up.
        assertNull(ShadowDialog.getLatestDialog());

        type(a, R.id.et_account, "13900000009");
        click(a, R.id.tv_verifycode);
        waitForToast("该手机号未注册");
        // A failed request leaves the code button enabled, so no countdown starts on failure.
        assertTrue(code.isEnabled());

        type(a, R.id.et_account, "13800000001");
        click(a, R.id.tv_verifycode);
        waitForToast("验证码已发送您的手机");
        assertNotNull(server.smsCodeFor("13800000001"));
        assertEquals(View.GONE, errorMsg.getVisibility());
        // A successful request starts the countdown at 60s and disables the button.
        assertEquals("60s", code.getText().toString());
        assertFalse(code.isEnabled());
        // Advancing the looper clock by 1 s shows 59s; another 59 s reaches the full 60 s and
        // restores the label and the button.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("59s", code.getText().toString());
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertEquals("验证码", code.getText().toString());
        assertTrue(code.isEnabled());
    }

    @Test
    public void loginByPhoneAndCode() {
        agreed();
        LoginActivity a = launch();
        View button = a.findViewById(R.id.btn_login);
        type(a, R.id.et_account, "13800000001");
        click(a, R.id.tv_verifycode);
        // The typed code at the end must be the one the server issued, so the test waits until it
        // exists.
        TestSupport.waitFor(() -> server.smsCodeFor("13800000001") != null);
        type(a, R.id.et_message_auth, "x");
        // The login button needs both a non-empty code and the checked agreement; clearing the
        // code disables it again.
        assertFalse(button.isEnabled());
        click(a, R.id.protocol_cb);
        assertTrue(button.isEnabled());
        type(a, R.id.et_message_auth, "");
        assertFalse(button.isEnabled());

        type(a, R.id.et_message_auth, "x");
        click(a, R.id.btn_login);
        // A wrong code ends with an error toast, and the screen stays open for a retry.
        waitForToast("验证码错误");
        type(a, R.id.et_message_auth, server.smsCodeFor("13800000001"));
        assertEquals(0, loginLandsOnHome(a).getIntExtra(FinalData.intent_role_num, -1));
        // A successful login stores the user id, the role id and the permission list in the
        // "sp_app_ab" preferences.
        assertEquals("1001", PreferenceHelper.readString(app, "sp_app_ab", "user-id"));
        assertEquals("3", PreferenceHelper.readString(app, "sp_app_ab", "role-id"));
        assertTrue(PreferenceHelper.readString(app, "sp_app_ab", "permissionList").startsWith("APP_101000,APP_102000,"));
    }

    @Test
    public void loginByAccountAndPassword() {
        agreed();
        LoginActivity a = launch();
        View button = a.findViewById(R.id.btn_login);
        // Selecting account mode shows the account and password inputs and hides the phone and
        // code inputs.
        click(a, R.id.accountContainer);
        assertTrue(a.findViewById(R.id.accountContainer).isSelected());
        assertEquals(View.VISIBLE, a.findViewById(R.id.accountInputContainer).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.passwordInputContainer).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.phoneInputContainer).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.verifyInputContainer).getVisibility());

        EditText password = a.findViewById(R.id.et_password);
        // Each click on display_text switches the password between shown and masked.
        click(a, R.id.display_text);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(a, R.id.display_text);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        click(a, R.id.protocol_cb);
        type(a, R.id.et_account_account, "liqiang");
        // The button needs agreement, account and password all present; unchecking the agreement
        // disables it, and the last click checks it again.
        assertFalse(button.isEnabled());
        type(a, R.id.et_password, "wrong");
        assertTrue(button.isEnabled());
        click(a, R.id.protocol_cb);
        assertFalse(button.isEnabled());
        click(a, R.id.protocol_cb);

        click(a, R.id.btn_login);
        waitForToast("账号或密码错误");
        type(a, R.id.et_password, "Lq123456");
        // The role number on the intent (1) differs from the stored role id ("2").
        assertEquals(1, loginLandsOnHome(a).getIntExtra(FinalData.intent_role_num, -1));
        assertEquals("1002", PreferenceHelper.readString(app, "sp_app_ab", "user-id"));
        assertEquals("2", PreferenceHelper.readString(app, "sp_app_ab", "role-id"));
    }

    @Test
    public void code410ClearsLoginAndReturnsToLogin() {
        TestSupport.login("zhangwei", "Zw123456");
        LoginActivity a = launch();
        TestSupport.waitFor(a::isFinishing);
        // The home is built from the intent the login screen actually started, so it gets the same
        // extras.
        HomeSecActivity home = Robolectric.buildActivity(HomeSecActivity.class, started(HomeSecActivity.class)).setup().get();
        // The server no longer knows the stored token.
        PreferenceHelper.write(app, "sp_app_ab", "sp_login_data", "{\"accessToken\":\"expired\"}");
        // peekNextStartedActivity leaves the intent queued, so started() below can still consume
        // the LoginActivity start.
        click(home, R.id.id_tab_4);
        TestSupport.waitFor(() -> {
            Intent next = shadowOf(home).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(LoginActivity.class.getName());
        });
        // The 410 handling leaves the stored login as an empty string.
        assertEquals("", PreferenceHelper.readString(app, "sp_app_ab", "sp_login_data"));
        LoginActivity b = Robolectric.buildActivity(LoginActivity.class, started(LoginActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        // With no stored login, the login screen opened from that intent stays open.
        assertFalse(b.isFinishing());
    }
}
