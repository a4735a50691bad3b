/*
 * Drives the teacher app's sign-in screens end to end under Robolectric against the `server`
 * fixture from AppTestCase: the first-run agreement dialog, requesting and entering an SMS code,
 * the rules that enable the login button, the splash check of a stored user, and sign-out from
 * settings. The tests share state through BaseApp.spUtils keys ("firstRun", "id", "user_name") and
 * UserSession, where an empty user id means no session. `requestCode` must run before
 * `server.smsCode(PHONE)` is read, because the code only exists once the screen has asked for it.
 */
package com.lanrerix.teacher.main.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrerix.common.BaseApp;
import com.lanrerix.common.v1.widget.ClearSpaceEditText;
import com.lanrerix.teacher.main.R;
import com.lanrerix.teacher.main.constants.UserSession;
import com.lanrerix.teacher.main.support.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTestCase {
    /**
     * An 11-digit number starting with 13, which the button rules accept; "12345678901" (11 digits
     * starting 12) and "1380000000" (10 digits) are rejected.
     */
    private static final String PHONE = "13800000000";

    /**
     * Returns the class name of the activity that `activity` started, or null if none.
     * Robolectric's getNextStartedActivity takes the intent off the queue, so a second call
     * reports the next start, not the same one.
     */
    private static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Storing firstRun=false before the build keeps the agreement dialog from opening; the first
     * test, which skips this write, expects that dialog.
     */
    private LoginActivity openLogin() {
        BaseApp.spUtils.putBoolean("firstRun", false);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Types PHONE, taps "send SMS", then waits until the server has a code for the number and the
     * send button has been disabled.
     */
    private void requestCode(LoginActivity login) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        login.findViewById(R.id.tv_sendSms).performClick();
        await(() -> server.smsCode(PHONE) != null && !login.findViewById(R.id.tv_sendSms).isEnabled());
    }

    @Test
    public void firstRunAgreementThenLoginWithTheSentCodeOpensMain() {
        // No "firstRun" write here, so the agreement dialog opens and is the latest dialog.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) agreement.findViewById(R.id.tv_msg)).getText().toString().contains("《用户协议》和《隐私政策》"));
        agreement.findViewById(R.id.btn_confirm).performClick();
        // Confirming the agreement stores firstRun=false, so later logins skip the dialog.
        assertFalse(BaseApp.spUtils.getBoolean("firstRun"));

        requestCode(login);
        ((EditText) login.findViewById(R.id.et_smsCode)).setText(server.smsCode(PHONE));
        Button button = login.findViewById(R.id.btn_login);
        assertTrue(button.isEnabled());
        button.performClick();
        // A successful login finishes the screen; only after that is the started activity checked.
        await(() -> login.isFinishing());

        assertEquals(MainActivity.class.getName(), nextScreen(login));
        // User 1001 is the server's account for PHONE, and the same id is stored directly in the
        // splash and settings tests.
        assertEquals("1001", UserSession.getUserId());
        assertEquals("王老师", UserSession.getMajorTeacherName());
        assertEquals(PHONE, BaseApp.spUtils.getString("user_name"));
    }

    @Test
    public void cancellingTheAgreementLeaves() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Cancelling the agreement closes the login screen at once; the check below needs no
        // await.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(login.isFinishing());
        // The key is either unset or still true, so the dialog appears again on the next launch.
        assertTrue(BaseApp.spUtils.getBooleanWithDefault("firstRun", true));
    }

    @Test
    public void wrongCodeShowsTheServersMessageAndStays() {
        LoginActivity login = openLogin();
        requestCode(login);
        // Picks a code that cannot match: if the server sent "000000", "111111" is used, otherwise
        // "000000".
        String wrong = server.smsCode(PHONE).equals("000000") ? "111111" : "000000";
        ((EditText) login.findViewById(R.id.et_smsCode)).setText(wrong);
        login.findViewById(R.id.btn_login).performClick();
        // The toast text is the server's error message for a wrong code.
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextScreen(login));
        assertFalse(login.isFinishing());
        // A failed login leaves the user id as the empty string.
        assertEquals("", UserSession.getUserId());
    }

    @Test
    public void loginButtonNeedsAValidPhoneAndASixCharacterCode() {
        LoginActivity login = openLogin();
        EditText phone = login.findViewById(R.id.et_phone);
        EditText code = login.findViewById(R.id.et_smsCode);
        Button button = login.findViewById(R.id.btn_login);
        // Both fields start empty, so the button starts disabled.
        assertFalse(button.isEnabled());
        phone.setText("12345678901");
        code.setText("123456");
        // A 6-character code is not enough while the number starts with 12.
        assertFalse(button.isEnabled());
        phone.setText(PHONE);
        assertTrue(button.isEnabled());
        code.setText("12345");
        // Five characters disable the button again even with a valid phone.
        assertFalse(button.isEnabled());
        phone.setText("1380000000");
        code.setText("123456");
        assertFalse(button.isEnabled());

        // the phone field still checks after it leaves the window and comes back
        ViewGroup parent = (ViewGroup) phone.getParent();
        // At this point the field holds the 10-digit number, so the button is disabled until
        // setText(PHONE) below.
        int at = parent.indexOfChild(phone);
        parent.removeView(phone);
        parent.addView(phone, at);
        phone.setText(PHONE);
        assertTrue(button.isEnabled());

        // grouped, typing over the first digits leaves the cursor after the typed one
        ((ClearSpaceEditText) phone).setEnabledReplace(true, 4, " ");
        phone.setText(PHONE);
        // With grouping on, the 11 digits show as 3 + 4 + 4 separated by spaces.
        assertEquals("138 0000 0000", phone.getText().toString());
        // Replacing "138" with "5" gives "5 0000 0000"; the 9 remaining digits "500000000" regroup
        // as "500 0000 00", and the cursor sits at 1, just after the typed 5.
        phone.getText().replace(0, 3, "5");
        assertEquals("500 0000 00", phone.getText().toString());
        assertEquals(1, phone.getSelectionStart());
    }

    @Test
    public void splashWithAStoredUserChecksItWithTheServer() {
        // Stores id 1001 directly, so the splash takes its stored-user path without a login.
        BaseApp.spUtils.putString("id", "1001");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), nextScreen(splash));
        // The server's check of user 1001 also fills in the teacher code.
        assertEquals("T8K3Q2", UserSession.getMajorTeacherCode());

        // Id 999 is unknown to the server, so the second splash goes to login with the "session
        // expired" toast.
        BaseApp.spUtils.putString("id", "999");
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(again::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextScreen(again));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signOutFromSettingsClearsTheSessionAndOpensLogin() {
        BaseApp.spUtils.putString("id", "1001");
        GeneralSettingsActivity settings = Robolectric.buildActivity(GeneralSettingsActivity.class).setup().get();
        // Sign-out asks for confirmation; the session is cleared only after btn_confirm in the
        // dialog, with no await in between.
        settings.findViewById(R.id.btn_loginout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals("", UserSession.getUserId());
        assertEquals(LoginActivity.class.getName(), nextScreen(settings));
    }
}
