/*
 * Checks that the application object is TimerApp and that the package's launch intent opens
 * LoginActivity with its user name and password hints and its login button label.
 */
package com.prisaria.apps.timerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensTheLoginScreenWithItsFields() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TimerApp);
        // The intent comes from the package manager, so the test follows the manifest's launcher
        // entry; without such an entry it is null and the next line throws.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(LoginActivity.class, launcher);

        // Built from the resolved class and the launch intent, so the screen checked is the one
        // the launcher opens.
        Activity login = Robolectric.buildActivity(launcher, launch).setup().get();
        assertEquals("Kullanıcı adı", ((EditText) login.findViewById(R.id.txtUserName)).getHint().toString());
        assertEquals("Şifre", ((EditText) login.findViewById(R.id.txtPassword)).getHint().toString());
        assertEquals("Giriş", ((Button) login.findViewById(R.id.btnLogin)).getText().toString());
    }
}
