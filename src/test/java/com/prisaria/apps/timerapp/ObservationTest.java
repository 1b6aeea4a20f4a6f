/*
 * Follows an observation card on MainActivity from the observer dialog to its sent result. The
 * service fills the dialog's spinners and registers the observer. Steps are posted under their
 * letters, and a pause does not count. Finishing archives the card and advances the daily counter,
 * and the result goes to the service. A running card comes back when the screen is built again. db
 * reads the rows the app saved, and steps(card) finds a card's rows through its tag. finishAndSend
 * chains the volume step, the finish and the send.
 */
package com.prisaria.apps.timerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.prisaria.apps.classes.Database2;
import com.prisaria.apps.classes.Islems;
import com.prisaria.apps.webservice.InsertObserverWebService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Map;

import jxl.Workbook;

@RunWith(RobolectricTestRunner.class)
public class ObservationTest {
    /**
     * Built on the application context, so the tests read the rows the activity saved.
     */
    private final Database2 db = new Database2(RuntimeEnvironment.getApplication());

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private List<Islems> steps(View card) {
        // Each card's tag holds the integer id that its rows are stored under.
        return db.islemlers((Integer) card.getTag());
    }

    /** Adds a volume of 5, finishes the card once it has these rows, sends its result and returns what the service got. */
    private Map<String, String> finishAndSend(View card, int rows) throws Exception {
        Steps.volume(card, "5");
        Steps.waitFor(() -> steps(card).size() == rows);
        card.findViewById(R.id.bitir).performClick();
        Steps.choose(0);
        // The insert count is taken before sending, so the map returned is the one this send
        // produced.
        int sent = Steps.standIn().inserts.size();
        assertEquals("İşlem başarılı", Steps.send());
        return Steps.standIn().inserts.get(sent);
    }

    @Test
    public void newObservationFillsTheDialogFromTheServiceAndRegistersTheObserver() throws Exception {
        MainActivity main = Steps.loginToMain("gozlemci", "1234");
        Dialog dialog = Steps.observerDialog();
        Spinner operation = dialog.findViewById(R.id.txtObserverScreenOperationName);
        Spinner process = dialog.findViewById(R.id.txtObserverScreenProcessName);
        Spinner operator = dialog.findViewById(R.id.txtObserverScreenOperator);
        assertEquals(2, operation.getCount());
        assertEquals("Kasa Montajı", process.getSelectedItem().toString());
        operation.setSelection(1);
        // Spinner delivers its selection callback through a posted message. Idling the looper lets
        // the process list reload before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Koli Kapatma", process.getSelectedItem().toString());
        assertEquals(1, process.getCount());
        assertEquals("ZDEMIR", operator.getSelectedItem().toString());
        assertEquals("Koli", ((Spinner) dialog.findViewById(R.id.txtObserverScreenObserverWU)).getSelectedItem());
        ((EditText) dialog.findViewById(R.id.txtDescription)).setText("ilk");

        View card = Steps.newCard(main);
        // The last insert is the observer registration sent when the card was created. Its ids
        // come from the dialog's choices.
        Map<String, String> observer = Steps.standIn().inserts.get(Steps.standIn().inserts.size() - 1);
        assertEquals("InsertOpexTimerObserver", observer.get("method"));
        assertEquals("42", observer.get("CompanyId"));
        assertEquals("420", observer.get("ProcessId"));
        assertEquals("3", observer.get("ProcessUnit"));
        assertEquals("7", observer.get("UserId"));
        assertEquals("503", observer.get("PersonelId"));
        assertEquals("ilk", observer.get("Description"));
        assertEquals("Gözlem1", text(card, R.id.calisantxt));
        // While a card is open, the button for adding another card stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.ekle).getVisibility());
        assertEquals("Paketleme", db.get_calisan_ad((Integer) card.getTag()).getOperasyonAdi());
        assertTrue(InsertObserverWebService.insertObserver(42, 420, 3, "ilk", 7, 503));
    }

    @Test
    public void stepsArePostedAndClosedUnderTheirLetters() throws Exception {
        MainActivity main = Steps.loginToMain("gozlemci", "1234");
        View card = Steps.newCard(main);
        Steps.step(card, R.id.t);
        // A step posted before the card is started is refused, and only this toast appears.
        assertEquals("Gözlem başlamadı.", ShadowToast.getTextOfLatestToast());

        card.findViewById(R.id.bitir).performClick();
        assertEquals("Gözlemi Bitir", text(card, R.id.bitir));
        Steps.pass(30500);
        Map<String, String> t = Steps.step(card, R.id.t);
        assertEquals("1000", t.get("OperationId"));
        assertEquals(Globals.OpexTmrId, t.get("OpexTmrId"));
        // Worked example: the first step runs from "00:00" to a finish that begins "00:30:" after
        // 30.5 s.
        assertEquals("00:00", t.get("StartDate"));
        assertTrue(t.get("FinishDate").startsWith("00:30:"));

        card.findViewById(R.id.duraklat).performClick();
        Steps.pass(100000);
        card.findViewById(R.id.duraklat).performClick();
        assertEquals("Duraklat", text(card, R.id.duraklat));
        Steps.pass(15000);
        Map<String, String> v = Steps.step(card, R.id.v);
        assertEquals("1002", v.get("OperationId"));
        // The 100 s spent paused are not counted. V starts where T finished, and after 15 more
        // seconds its finish begins "00:45:".
        assertEquals(t.get("FinishDate"), v.get("StartDate"));
        assertTrue(v.get("FinishDate").startsWith("00:45:"));

        card.findViewById(R.id.k).performClick();
        Dialog volume = ShadowDialog.getLatestDialog();
        ((EditText) volume.findViewById(R.id.txtHacim)).setText("5");
        List<Map<String, String>> inserts = Steps.standIn().inserts;
        int sent = inserts.size();
        volume.findViewById(R.id.btnHacimEkle).performClick();
        // The wait covers both the volume insert and the fourth row. The rows are T, V, K and a
        // row with an empty letter.
        Steps.waitFor(() -> inserts.size() > sent && steps(card).size() == 4);
        assertEquals("1005", inserts.get(sent).get("OperationId"));
        assertEquals("5", inserts.get(sent).get("OperationVolume"));
        List<Islems> rows = steps(card);
        assertEquals("T", rows.get(0).getIslem());
        assertEquals("V", rows.get(1).getIslem());
        assertEquals("K", rows.get(2).getIslem());
        assertEquals("5", rows.get(2).getHacim());
        assertEquals("", rows.get(3).getIslem());
        assertEquals("Önceki İşlem : K", text(card, R.id.mevcut));
    }

    @Test
    public void finishArchivesCountsAndSendsTheAverageCycle() throws Exception {
        MainActivity main = Steps.loginToMain("gozlemci", "1234");
        View card = Steps.timedCard(main, R.id.t);
        Steps.pass(45000);
        Steps.step(card, R.id.b);
        Steps.pass(45000);
        Steps.volume(card, "5");
        Steps.waitFor(() -> steps(card).size() == 4);

        card.findViewById(R.id.bitir).performClick();
        Steps.choose(0);
        // Finishing removes the card from the list, leaves one archived report and clears its
        // rows. The daily counter moves to 2, both in Globals and in the database.
        assertEquals(0, ((LinearLayout) main.findViewById(R.id.timerslist)).getChildCount());
        assertEquals(1, db.calisanAnaRaporList().size());
        assertEquals(0, steps(card).size());
        assertEquals(2, Globals.sayac);
        assertEquals(2, db.getSayac().getSayac());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ekle).getVisibility());

        int sent = Steps.standIn().inserts.size();
        assertEquals("İşlem başarılı", Steps.send());
        Map<String, String> result = Steps.standIn().inserts.get(sent);
        assertEquals("InsertOpexTimerObservationResult", result.get("method"));
        assertEquals("15.0", result.get("averageCycleTime"));
        assertEquals("24.0", result.get("totalAverageCycleTime"));
        assertEquals("Ahmet Yılmaz", result.get("operatorName"));
        assertEquals("R-501", result.get("registerNumber"));

        main.findViewById(R.id.ekle).performClick();
        // The next card is named from the advanced counter.
        assertEquals("Gözlem2", text(Steps.newCard(main), R.id.calisantxt));
    }

    @Test
    public void anObservationOverAnHourCountsItsHours() throws Exception {
        MainActivity main = Steps.loginToMain("gozlemci", "1234");
        View card = Steps.newCard(main);
        card.findViewById(R.id.bitir).performClick();
        // The clock moves an hour before the first step. The report's first row then reads 60 in
        // column 1, where a short observation reads 0.
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        Steps.pass(30500);
        Steps.step(card, R.id.t);
        assertEquals("726.0", finishAndSend(card, 3).get("averageCycleTime"));

        shadowOf(main).clickMenuItem(R.id.action_rapor);
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.tarihs)).performItemClick(0);
        String name = new SimpleDateFormat("dd_MM_yyyy").format(new Date()) + "-Montaj Hattı_Gözlem1.xls";
        File report = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "OpexTimer/" + name);
        assertEquals("60", Workbook.getWorkbook(report).getSheet(0).getCell(1, 9).getContents());
    }

    @Test
    public void dailyCounterNamesTheCardsAndStartsAgainOnANewDay() throws Exception {
        db.insertSayac(1);
        // With two counter rows stored, the card takes its number from the later one, 5.
        db.insertSayac(5);
        MainActivity main = Steps.loginToMain("gozlemci", "1234");
        assertEquals("Gözlem5", text(Steps.newCard(main), R.id.calisantxt));
        // Once the stored date no longer matches today, a newly built MainActivity resets the
        // counter to 1.
        db.getWritableDatabase().execSQL("UPDATE gözlemSayac SET Tarih='01/01/2000'");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, Globals.sayac);
        assertEquals(1, db.getSayac().getSayac());
    }

    @Test
    public void resultWithoutVolumeShowsTheServiceRefusal() throws Exception {
        MainActivity main = Steps.loginToMain("gozlemci", "1234");
        Steps.archive(main);
        // An archive with no volume step is refused by the service, and send returns the refusal's
        // text.
        assertEquals("Ortalama çevrim süresi hesaplanamadı.", Steps.send());
    }

    @Test
    public void deleteRemovesTheCardAndItsRows() throws Exception {
        MainActivity main = Steps.loginToMain("gozlemci", "1234");
        View card = Steps.newCard(main);
        card.findViewById(R.id.bitir).performClick();
        Steps.waitFor(() -> steps(card).size() == 1);
        // Clicking kappa and choosing the first option removes the card, its rows and its name
        // row. The add button shows again afterwards.
        card.findViewById(R.id.kappa).performClick();
        Steps.choose(0);
        assertEquals(0, ((LinearLayout) main.findViewById(R.id.timerslist)).getChildCount());
        assertEquals(0, steps(card).size());
        assertEquals(null, db.get_calisan_ad((Integer) card.getTag()).getCalisanAdi());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ekle).getVisibility());
    }

    @Test
    public void runningObservationComesBackWhenTheAppStartsAgain() throws Exception {
        MainActivity main = Steps.loginToMain("gozlemci", "1234");
        ((Spinner) Steps.observerDialog().findViewById(R.id.txtObserverScreenOperator)).setSelection(1);
        View card = Steps.timedCard(main, R.id.b);
        Steps.waitFor(() -> steps(card).size() == 2);

        // A second MainActivity is built over the same database, and it restores the running card
        // from the saved rows.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout cards = again.findViewById(R.id.timerslist);
        assertEquals(1, cards.getChildCount());
        View restored = cards.getChildAt(0);
        assertEquals("Gözlem1", text(restored, R.id.calisantxt));
        assertEquals("Önceki İşlem : B", text(restored, R.id.mevcut));
        assertEquals("Gözlemi Bitir", text(restored, R.id.bitir));
        assertEquals(View.GONE, again.findViewById(R.id.ekle).getVisibility());
        // A CloseGuard error that names a cursor means that restoring left a cursor open.
        for (Throwable open : ShadowCloseGuard.getErrors())
            assertFalse(open.getMessage(), open.getMessage().contains("Cursor"));
        // After a pause, the row count is still 2, so restoring added no rows.
        Thread.sleep(200);
        assertEquals(2, steps(card).size());
        Steps.pass(5000);
        // It resumes from the first step's wall-clock time, which the host's clock does not move.
        String[] running = text(restored, R.id.ch).split(":");
        // The text at ch reads MM:SS:cc under an hour. For example, "00:05:12" gives 0 * 60 + 5 =
        // 5 seconds.
        assertTrue(Integer.parseInt(running[0]) * 60 + Integer.parseInt(running[1]) >= 5);

        // Its result carries its own operator, whom this activity's dialog never chose.
        Steps.step(restored, R.id.v);
        Map<String, String> result = finishAndSend(restored, 4);
        assertEquals("Mehmet Kaya", result.get("operatorName"));
        assertEquals("R-502", result.get("registerNumber"));
    }
}
