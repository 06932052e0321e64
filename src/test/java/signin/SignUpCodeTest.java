/*
 * Covers the code screen that phone entry opens for a new number. The right code opens the sign-up
 * wizard, a wrong code is refused, and the third wrong one goes back to phone entry; after the
 * countdown the timer becomes a resend link. Each test reads the code the server recorded with
 * lastCode and types it digit by digit into the hidden field. The later tests check that digits
 * typed early, a resend, leaving the app and a recreate do not spoil the code that is checked.
 */
package signin;

import android.os.Bundle;
import android.widget.TextView;

import com.sanags.ubaar.customerLast.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import signin.level1_check_number.Login_1_EnterPhoneNumber;
import signup.activity.SignUpActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign-up code sent by SMS opens the sign-up wizard; wrong codes and resends. */
public class SignUpCodeTest extends AuthRun {

    static final String PHONE = "09120000004";

    Login_2_EnterCodeFromServer codeScreen() {
        Login_1_EnterPhoneNumber entry = phoneEntry();
        enterPhone(entry, PHONE);
        return next(entry, Login_2_EnterCodeFromServer.class);
    }

    /**
     * Returns a code the server cannot have sent: 22222 when the sent code is 11111, and 11111
     * otherwise.
     */
    static String wrong(String code) {
        return code.equals("11111") ? "22222" : "11111";
    }

    @Test
    public void codeFromSmsOpensSignUp() {
        Login_2_EnterCodeFromServer code = codeScreen();
        typeCode(code, server.lastCode(PHONE));
        SignUpActivity wizard = next(code, SignUpActivity.class);
        settle();
        // The wizard's level label shows the Persian digit two for its first step.
        assertEquals("۲", text(wizard, R.id.AddOrder_LevelView));
    }

    @Test
    public void wrongCodeIsRefusedAndTheThirdGoesBackToPhoneEntry() {
        Login_2_EnterCodeFromServer code = codeScreen();
        String wrong = wrong(server.lastCode(PHONE));
        typeCode(code, wrong);
        assertEquals("کد وارد شده صحیح نیست", waitForSnackbar(code));
        // A refused code clears the digit boxes, so the next try starts again from the first box.
        assertEquals("", text(code, R.id.EnterCode_TextViewCode5));
        assertNull(shadowOf(code).getNextStartedActivity());
        typeCode(code, wrong);
        settle();
        // The second wrong code is refused too, and still nothing is started.
        assertNull(shadowOf(code).getNextStartedActivity());
        typeCode(code, wrong);
        // After the third wrong code the screen sends the user back to phone entry.
        next(code, Login_1_EnterPhoneNumber.class);
    }

    @Test
    public void resendAfterTheCountdown() {
        Login_2_EnterCodeFromServer code = codeScreen();
        String first = server.lastCode(PHONE);
        TextView timer = view(code, R.id.EnterCode_TextViewTimer);
        // 36 s on the looper clock run the countdown out, so the timer shows the resend text.
        idleFor(36000);
        assertEquals("ارسال مجدد کد", timer.getText().toString());

        // Within the server's 30 s since the first code: refused with 549.
        timer.performClick();
        waitUntil("the refusal", () -> latestDialog() != null);
        assertTrue(texts(latestDialog().getWindow().getDecorView())
                .contains("کد تایید به تازگی ارسال شده است، لطفا کمی بعد دوباره تلاش کنید"));
        // The refusal leaves the server's last code unchanged, so no new SMS went out.
        assertEquals(first, server.lastCode(PHONE));

        server.setSmsTiming(0, 120000);
        // With the new SMS timing the same tap is accepted, and a new code replaces the first.
        timer.performClick();
        waitUntil("a new code", () -> !first.equals(server.lastCode(PHONE)));
        settle();
        idleFor(2000);
        // Two seconds after the resend the timer reads thirty-three in Persian digits, which shows
        // the countdown started again with the resend.
        assertEquals("۳۳", timer.getText().toString());
        // Once a new code has been sent, the first one is refused.
        typeCode(code, first);
        assertEquals("کد وارد شده صحیح نیست", waitForSnackbar(code));
        typeCode(code, server.lastCode(PHONE));
        next(code, SignUpActivity.class);
    }

    @Test
    public void digitsTypedBeforeLeavingTheAppAndARecreateStayInTheCode() {
        Login_1_EnterPhoneNumber entry = phoneEntry();
        enterPhone(entry, PHONE);
        ActivityController<Login_2_EnterCodeFromServer> screen =
                Robolectric.buildActivity(Login_2_EnterCodeFromServer.class, started(entry)).setup();
        String sent = server.lastCode(PHONE);
        typeCode(screen.get(), sent.substring(0, 1));
        // One digit goes in before the screen is left and one after it returns, and the rest after
        // a recreate; the wizard still opens, so the full code survived both.
        screen.pause().saveInstanceState(new Bundle()).stop().restart().start().resume();
        typeCode(screen.get(), sent.substring(1, 2));
        screen.recreate();
        typeCode(screen.get(), sent.substring(2));
        next(screen.get(), SignUpActivity.class);
    }

    @Test
    public void digitsTypedBeforeTheCountdownEndsAreNotSent() {
        Login_2_EnterCodeFromServer code = codeScreen();
        // Two digits typed during the countdown; the whole code typed later still opens the
        // wizard, so those two were not kept in front of it.
        typeCode(code, "12");
        idleFor(36000);
        typeCode(code, server.lastCode(PHONE));
        next(code, SignUpActivity.class);
    }

    @Test
    public void digitsTypedBeforeAResendAreNotSent() {
        Login_2_EnterCodeFromServer code = codeScreen();
        String first = server.lastCode(PHONE);
        idleFor(36000);
        // A digit typed before the resend must be dropped, or the code typed next would not match.
        typeCode(code, "7");
        server.setSmsTiming(0, 120000);
        view(code, R.id.EnterCode_TextViewTimer).performClick();
        waitUntil("a new code", () -> !first.equals(server.lastCode(PHONE)));
        settle();
        typeCode(code, server.lastCode(PHONE));
        next(code, SignUpActivity.class);
    }
}
