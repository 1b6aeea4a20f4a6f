/*
 * Drives the whole app from the command line under Robolectric. The start test prepares the
 * service URL, the camera and the permissions, then opens the launch intent. Each step goes
 * through act and then settle, and a newly started screen replaces the current one through open.
 * The fields activity and controller always hold the screen opened last, and act, id and print
 * read them. chooseIn and print each walk the view tree depth-first from a window's decor view.
 */
package com.prisaria.apps.timerapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.time.Duration;

import standin.WebServiceStandIn;

/**
 * Starts the app in its host, Robolectric, as a phone starts it: the web service stand-in on this
 * machine, the application (TimerApp), then the manifest's launcher activity, with the permissions
 * it asks for granted. Prints what the opened screen shows. The system property "steps" may then act as a user, steps split by ";":
 * "type ID TEXT", "click ID", "menu ID", "choose TEXT" (a list item, spinner option or button of the open dialog, else of the screen),
 * "wait SECONDS" and "restart" (the app is closed and started again); the screen is printed after each.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * The screen opened last. act, id and print find views and resources through it.
     */
    private Activity activity;
    /**
     * Controller of that screen, kept so that "restart" can pause, stop and destroy it.
     */
    private ActivityController<? extends Activity> controller;
    /**
     * The launcher intent, kept so that "restart" can open the same screen again.
     */
    private Intent launch;

    @Test
    public void start() throws Exception {
        // A URL that is already set is kept, so a run can point the app at another service. Only
        // when it is absent does a WebServiceStandIn start from the data file.
        if (System.getProperty("timerapp.service.url") == null) {
            WebServiceStandIn standIn = new WebServiceStandIn(0, Paths.get("stubs/webservice/service-data.txt"));
            System.setProperty("timerapp.service.url", standIn.url());
        }
        System.out.println("Web service: " + System.getProperty("timerapp.service.url"));
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // The phone's camera is Robolectric's: a back camera with a 720p profile, as a phone has.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers camera 0 as back-facing, so code that looks for a back camera finds one.
        ShadowCamera.addCameraInfo(0, back);
        // The profile belongs to camera 0 at QUALITY_720P, with a frame size of 1280 by 720.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_720P, ShadowCamcorderProfile.createProfile(
                0, CamcorderProfile.QUALITY_720P, 2, 2, 12000000, 30, 1280, 720, 3, 96000, 48000, 2));
        // The user accepts the permissions that the app asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The launcher intent names the manifest's launcher activity as its component, and open
        // needs that component.
        launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(launch);
        // An unset property splits to a single empty string, which the check below skips, and so
        // does a blank step between two semicolons.
        for (String step : System.getProperty("steps", "").split(";")) {
            // A limit of 3 keeps text with spaces whole. For example, "type name Ali Veli" gives
            // ["type", "name", "Ali Veli"].
            String[] words = step.trim().split(" ", 3);
            if (words[0].isEmpty())
                continue;
            System.out.println("> " + step.trim());
            if (words[0].equals("restart")) {
                // The old screen runs through its whole teardown before the launcher screen is
                // built again. Only the activity is rebuilt; the Robolectric application object
                // stays the same.
                controller.pause().stop().destroy();
                open(launch);
                continue;
            }
            act(words);
            settle();
            // getNextStartedActivity hands over each started intent only once. An intent with a
            // component names an activity class, so it is opened as the next screen.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
                continue;
            }
            print();
            // An intent without a component, such as a chooser or a view intent, cannot be opened
            // here, so it is printed instead. For a chooser, EXTRA_INTENT holds the shared intent,
            // and its EXTRA_STREAM holds the shared file.
            if (next != null) {
                Intent shared = next.getParcelableExtra(Intent.EXTRA_INTENT);
                System.out.println("Opens: " + next + (shared == null ? "" : " of " + shared + " "
                        + shared.getParcelableExtra(Intent.EXTRA_STREAM)));
            }
        }
    }

    private void open(Intent intent) throws Exception {
        // asSubclass throws if the named class is not an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the screen through create, start, resume and visible, as a launch does.
        controller = Robolectric.buildActivity(screen, intent).setup();
        activity = controller.get();
        settle();
        print();
    }

    private void act(String[] words) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, so only a showing one receives choose, type
        // and click steps.
        boolean inDialog = dialog != null && dialog.isShowing();
        switch (words[0]) {
            case "wait":
                // "wait 1.5" moves the main looper's clock 1500 ms ahead and runs the tasks that
                // fall due in that time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (Double.parseDouble(words[1]) * 1000)));
                return;
            case "menu":
                shadowOf(activity).clickMenuItem(id(words[1]));
                return;
            case "choose":
                // The split left the rest of the text in words[2], so the two parts are joined
                // again. For example, "choose Yeni Gözlem" gives "Yeni Gözlem".
                String choice = words.length > 2 ? words[1] + " " + words[2] : words[1];
                View root = inDialog ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
                if (!chooseIn(root, choice))
                    System.out.println("  (nothing shows \"" + choice + "\")");
                return;
        }
        // An id that exists in the showing dialog wins. Otherwise the view is looked up in the
        // activity.
        View view = inDialog && dialog.findViewById(id(words[1])) != null ? dialog.findViewById(id(words[1]))
                : activity.findViewById(id(words[1]));
        // The text is set directly, without key events. A step with no text clears the field.
        if (words[0].equals("type"))
            ((TextView) view).setText(words.length > 2 ? words[2] : "");
        else
            view.performClick();
    }

    /**
     * The search is depth-first, and the first match ends it. A list item matches when the
     * String.valueOf of its adapter item equals the choice. A spinner is selected at that
     * position. Any other list gets an item click whose position and id are both i.
     */
    private static boolean chooseIn(View view, String choice) {
        if (view instanceof AdapterView && view.isShown()) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getCount(); i++) {
                if (!String.valueOf(list.getItemAtPosition(i)).equals(choice))
                    continue;
                if (list instanceof Spinner)
                    list.setSelection(i);
                else
                    list.performItemClick(null, i, i);
                return true;
            }
        }
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(choice))
            return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (chooseIn(((ViewGroup) view).getChildAt(i), choice))
                    return true;
            }
        }
        return false;
    }

    private int id(String name) {
        // getIdentifier returns 0 for an unknown name.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** Lets the app's background work finish, as a user waits for the screen to settle. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of idling, each followed by a 50 ms sleep, give work on other threads
        // about a second of real time to post its results. idle then runs those results on the
        // main looper.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private void print() {
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        print(activity.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        // A toast stays the latest until another one is shown, so its text may be printed again
        // after later steps.
        if (ShadowToast.getTextOfLatestToast() != null)
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }

    private static void print(View view, String indent) {
        // Only the view's own visibility is checked, and a hidden view's children are skipped with
        // it.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Views with no id print an empty name.
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + " text=\"" + text.getText()
                    + "\"" + (text.getHint() != null ? " hint=\"" + text.getHint() + "\"" : ""));
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            // The items come from the adapter, so entries that are scrolled out of sight are
            // listed too.
            for (int i = 0; i < list.getCount(); i++)
                System.out.println(indent + (list instanceof Spinner ? "option \"" : "item \"") + list.getItemAtPosition(i) + "\"");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
