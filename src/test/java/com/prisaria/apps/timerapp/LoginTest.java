/*
 * Checks LoginActivity's answers to four kinds of input. A right user name and password open
 * MainActivity with the user name in the "data" extra and fill Globals. A wrong password, an empty
 * field or a missing network each end in an alert that carries its own message.
 */
package com.prisaria.apps.timerapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void standIn() throws Exception {
        Steps.standIn();
    }

    @Test
    public void rightPasswordOpensMainActivityAndSetsTheUser() throws Exception {
        LoginActivity login = Steps.typeLogin("gozlemci", "1234");
        // The lambda can only capture an effectively final local, so the array carries the intent
        // out of it. getNextStartedActivity hands the intent over only once, so it has to be kept
        // here.
        Intent[] next = new Intent[1];
        Steps.waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("gozlemci", next[0].getStringExtra("data"));
        assertEquals(7, Globals.UserId);
        assertEquals("gozlemci", Globals._User.UserName);
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginActivity login = Steps.typeLogin("gozlemci", "12345");
        assertEquals("Kullanıcı adı veya parolanız hatalı", Steps.alertAfterProgress());
        // A refused login starts no activity.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyFieldShowsItsMessage() throws Exception {
        Steps.typeLogin("gozlemci", "");
        assertEquals("Kullanici adi ve sifre bos olamaz",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void noNetworkShowsTheConnectionError() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the app sees no connection and stops before calling the service.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Steps.typeLogin("gozlemci", "1234");
        assertEquals("Internet baglantinizi kontrol ediniz.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
