package com.prisaria.apps.timerapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.Objects;
import java.util.function.BooleanSupplier;

import standin.WebServiceStandIn;

/** What the tests share: the web service stand-in, waiting for the app's tasks, and logging in. */
final class Steps {
    private static WebServiceStandIn standIn;
    /** The MainActivity that loginToMain opened, to take it through its lifecycle. */
    static ActivityController<MainActivity> main;

    static WebServiceStandIn standIn() throws Exception {
        if (standIn == null) {
            standIn = new WebServiceStandIn(0, Paths.get("stubs/webservice/service-data.txt"));
            System.setProperty("timerapp.service.url", standIn.url());
        }
        return standIn;
    }

    /** Runs the main looper until the condition holds, as the app's background tasks finish. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean())
                return;
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** The message of the alert shown once the progress dialog is gone. */
    static String alertAfterProgress() throws InterruptedException {
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(alert);
        return shadowOf(alert).getMessage().toString();
    }

    /** Answers OK to the question whether to send the result, and returns the service's answer as shown. */
    static String send() throws InterruptedException {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return alertAfterProgress();
    }

    /** Presses a card's K button and adds this volume. */
    static void volume(View card, String hacim) {
        card.findViewById(R.id.k).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.txtHacim)).setText(hacim);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnHacimEkle).performClick();
    }

    /** Logs in on a phone whose user has granted the permissions that LoginActivity asks for. */
    static LoginActivity typeLogin(String user, String password) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WAKE_LOCK);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.txtUserName)).setText(user);
        ((EditText) login.findViewById(R.id.txtPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    /** Runs the main looper for this long, as time passes on the phone. */
    static void pass(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Chooses an item of the latest dialog's list, as the app's yes/no item dialogs ask. */
    static void choose(int item) {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The observer dialog that MainActivity opens on start, once the service has filled it. */
    static Dialog observerDialog() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnObserverScreenSave) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Saves the observer dialog as it is filled and waits for the service's OpexTmrId. */
    static View newCard(MainActivity main) throws Exception {
        Globals.OpexTmrId = null;
        observerDialog().findViewById(R.id.btnObserverScreenSave).performClick();
        waitFor(() -> Globals.OpexTmrId != null);
        LinearLayout cards = main.findViewById(R.id.timerslist);
        return cards.getChildAt(cards.getChildCount() - 1);
    }

    /** Presses a card's step button and waits until its chronometer record is sent and answered. */
    static Map<String, String> step(View card, int button) throws Exception {
        int sent = standIn.inserts.size();
        card.findViewById(button).performClick();
        waitFor(() -> standIn.inserts.size() > sent && Objects.equals(Globals.StartDate, Globals.FinishDate));
        return standIn.inserts.get(sent);
    }

    /** Times one T step on a new card and finishes it, so that the app archives it; leaves the send question open. */
    static void archive(MainActivity main) throws Exception {
        if (main.findViewById(R.id.ekle).getVisibility() == View.VISIBLE)
            main.findViewById(R.id.ekle).performClick();
        View card = timedCard(main, R.id.t);
        card.findViewById(R.id.bitir).performClick();
        choose(0);
    }

    /** A new card, started and timed for 30 seconds, then one step pressed. */
    static View timedCard(MainActivity main, int button) throws Exception {
        View card = newCard(main);
        card.findViewById(R.id.bitir).performClick();
        pass(30500);
        step(card, button);
        return card;
    }

    /** Logs in through LoginActivity and opens the MainActivity it starts. */
    static MainActivity loginToMain(String user, String password) throws Exception {
        standIn();
        LoginActivity login = typeLogin(user, password);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        main = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
        return main.get();
    }
}
