/*
 * Tests the password change screen against the web service that Steps logs in to. open logs in,
 * picks the password change item in MainActivity's menu, checks that the started intent names
 * PasswordChangeActivity and builds that activity from it. change fills the three password fields
 * and presses the button, and alert reads the message of the newest alert dialog. The local checks
 * are read at once with alert, while changes the service must answer are read through
 * Steps.alertAfterProgress, which first waits out the progress dialog.
 */
package com.prisaria.apps.timerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PasswordChangeTest {
    /** Logs in and opens the password change screen from MainActivity's menu. */
    private PasswordChangeActivity open(String user, String password) throws Exception {
        MainActivity main = Steps.loginToMain(user, password);
        shadowOf(main).clickMenuItem(R.id.action_passwordChange);
        Intent next = shadowOf(main).getNextStartedActivity();
        // Unless the menu item really started PasswordChangeActivity, the screen built from this
        // intent would not be the one under test.
        assertEquals(PasswordChangeActivity.class.getName(), next.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so its fields exist before
        // change writes into them.
        return Robolectric.buildActivity(PasswordChangeActivity.class, next).setup().get();
    }

    private static void change(PasswordChangeActivity screen, String old, String new1, String new2) {
        ((EditText) screen.findViewById(R.id.txtOldPassword)).setText(old);
        ((EditText) screen.findViewById(R.id.txtNewPassword)).setText(new1);
        ((EditText) screen.findViewById(R.id.txtNewPassword2)).setText(new2);
        screen.findViewById(R.id.btnPasswordChange).performClick();
    }

    private static String alert() {
        // Each press that fails a check shows a new dialog, so the latest one carries the message
        // of the last press.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void eachLocalCheckShowsItsMessage() throws Exception {
        PasswordChangeActivity screen = open("gozlemci", "1234");
        // The old password is filled but both new fields are empty.
        change(screen, "1234", "", "");
        assertEquals("Tüm alanlar doldurulmalıdır.", alert());
        // All three fields are equal, so the new password matches the old one.
        change(screen, "1234", "1234", "1234");
        assertEquals("Eski ve yeni şifreniz aynı.", alert());
        // The new password differs from the old one, but its repeat differs from it in the last
        // character.
        change(screen, "1234", "5678", "5679");
        assertEquals("Yeni şifre ve tekrarı aynı olmalıdır.", alert());
    }

    @Test
    public void rightOldPasswordChangesItAndTheNewOneLogsIn() throws Exception {
        PasswordChangeActivity screen = open("sefa", "abcd");
        change(screen, "abcd", "dcba", "dcba");
        assertEquals("Şifreniz değiştirildi.", Steps.alertAfterProgress());
        // A successful change empties the old password field.
        assertEquals("", ((EditText) screen.findViewById(R.id.txtOldPassword)).getText().toString());
        // Logging in again with the new password succeeds, because the service keeps the changed
        // password for later logins.
        assertNotNull(Steps.loginToMain("sefa", "dcba"));
    }

    @Test
    public void wrongOldPasswordShowsTheServiceReason() throws Exception {
        PasswordChangeActivity screen = open("gozlemci", "1234");
        change(screen, "4321", "5678", "5678");
        assertEquals("Eski şifreniz hatalı.", Steps.alertAfterProgress());
        // A refused change leaves the typed old password in its field, unlike the successful case.
        assertEquals("4321", ((EditText) screen.findViewById(R.id.txtOldPassword)).getText().toString());
    }
}
