/*
 * Tests video recording on MainActivity's observation cards, with Robolectric's shadow camera,
 * camcorder profile, media recorder and power manager. Each test logs in and opens a card through
 * Steps, then presses the card's capture, pause, finish and delete buttons and advances the main
 * looper's clock with Steps.pass. The recorder is reached through the static
 * MainActivity.mMediaRecorder and the camera through main.mCamera. The camera method runs before
 * each test, so a back camera and a 720p profile exist before the activity starts. The lifecycle
 * test pauses and resumes the activity through the controller kept in Steps.main.
 */
package com.prisaria.apps.timerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prisaria.apps.classes.Database2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** A phone's back camera with a 720p profile. */
    @Before
    public void camera() {
        // Camera id 0 is made a back camera, and the profile below is registered for that same id.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // The 1280 and 720 given here are the frame width and height that the recording test
        // expects the recorder to use.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_720P, ShadowCamcorderProfile.createProfile(
                0, CamcorderProfile.QUALITY_720P, 2, 2, 12000000, 30, 1280, 720, 3, 96000, 48000, 2));
    }

    /** Presses a card's capture button and waits until it records. */
    private static void record(View card) {
        card.findViewById(R.id.button_captureStart).performClick();
        // Two seconds of looper time are given to the start of recording, as the first test also
        // waits this long before it finds the recorder recording.
        Steps.pass(2000);
    }

    @Test
    public void captureFilmsTheObservationPausesWithItAndStopsThroughTheFinishQuestion() throws Exception {
        MainActivity main = Steps.loginToMain("gozlemci", "1234");
        View card = Steps.newCard(main);
        // The camera opened for the card is kept, so later steps can check whether the activity
        // still holds the same object.
        Camera camera = main.mCamera;

        Button capture = card.findViewById(R.id.button_captureStart);
        capture.performClick();
        FrameLayout preview = main.findViewById(R.id.camera_preview);
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertTrue(preview.getChildAt(0) instanceof CameraPreview);
        // While a video is being captured, the card hides its finish and pause buttons.
        assertEquals(View.GONE, card.findViewById(R.id.bitir).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.duraklat).getVisibility());

        Steps.pass(2000);
        // The shadow is kept in a local, so its state can still be checked after MainActivity
        // clears the static field.
        ShadowMediaRecorder recorder = shadowOf(MainActivity.mMediaRecorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertSame(camera, recorder.getCamera());
        assertEquals(1280, recorder.getVideoWidth());
        assertEquals(720, recorder.getVideoHeight());
        // The expected file lies under DCIM/OpexTimerVideos and starts with the current date in
        // the dd_MM_yyyy pattern.
        File video = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "OpexTimerVideos/"
                + new SimpleDateFormat("dd_MM_yyyy").format(new Date()) + "_Montaj Hattı_Gözlem1_Video.mp4");
        assertEquals(video.getPath(), recorder.getOutputPath());
        assertEquals("Videoyu Durdur", capture.getText().toString());
        assertEquals("Gözlemi Bitir", text(card, R.id.bitir));

        Steps.pass(10500);
        card.findViewById(R.id.button_capturePause).performClick();
        assertEquals("Videoya Devam", text(card, R.id.button_capturePause));
        // Only the prefix of the chronometer text is checked, because its last field depends on
        // exact timing.
        String paused = text(card, R.id.ch);
        assertTrue(paused.startsWith("00:10:"));
        Steps.pass(5000);
        // Five seconds pass while the video is paused, and the chronometer shows the same text.
        assertEquals(paused, text(card, R.id.ch));
        card.findViewById(R.id.button_capturePause).performClick();
        assertEquals("Videoyu Duraklat", text(card, R.id.button_capturePause));
        Steps.pass(5000);
        // After the resume, five more seconds move the text from 00:10: to 00:15:, so the five
        // paused seconds are not counted.
        assertTrue(text(card, R.id.ch).startsWith("00:15:"));

        capture.performClick();
        // A second press on capture asks the finish question, and the first list item is chosen.
        Steps.choose(0);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertNull(MainActivity.mMediaRecorder);
        // Once recording stops, the recorder is released and the static field is cleared, and one
        // row is in Database2's calisanAnaRaporList.
        assertEquals(1, new Database2(main).calisanAnaRaporList().size());

        main.findViewById(R.id.ekle).performClick();
        Steps.newCard(main);
        // A new card after a finished recording still uses the first camera, unreleased.
        assertSame(camera, main.mCamera);
        assertFalse(shadowOf(camera).isReleased());
    }

    @Test
    public void leavingTheAppGivesBackTheCameraAndTheRecordingsWakeLock() throws Exception {
        MainActivity main = Steps.loginToMain("gozlemci", "1234");
        View card = Steps.newCard(main);
        Camera camera = main.mCamera;
        // Pausing the activity releases the camera, and resuming it opens a new one.
        Steps.main.pause();
        assertTrue(shadowOf(camera).isReleased());
        Steps.main.resume();
        assertNotSame(camera, main.mCamera);
        assertFalse(shadowOf(main.mCamera).isReleased());

        record(card);
        // The newest wake lock is held while a video is recorded.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        Steps.main.pause();
        assertNull(MainActivity.mMediaRecorder);
        // Pausing during a recording drops the recorder and releases the wake lock.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void deletingTheCardWhileRecordingGivesBackTheWakeLock() throws Exception {
        MainActivity main = Steps.loginToMain("gozlemci", "1234");
        View card = Steps.newCard(main);
        record(card);
        card.findViewById(R.id.kappa).performClick();
        // The card's kappa button asks a question, and the first item is chosen; the wake lock and
        // Globals._isVideoRecord are then given up.
        Steps.choose(0);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertFalse(Globals._isVideoRecord);
    }
}
