/*
 * Tests MainActivity's menu actions after a login. The report list exports the chosen report as
 * .xls and shares it through a chooser. Deleting reports removes their rows and files. The video
 * list opens the chosen file. Deleting the database leaves a working empty one. list() reads the
 * dialog that each menu opens, and report(name) gives the path where an exported report is
 * expected.
 */
package com.prisaria.apps.timerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;

import com.prisaria.apps.classes.Database2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import jxl.Sheet;
import jxl.Workbook;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Formatted once, when the class loads, in the same pattern as the dates in the report
     * entries.
     */
    private static final String TODAY = new SimpleDateFormat("dd/MM/yyyy").format(new Date());

    private static ListView list() {
        // The report, report-delete and video menus all show their entries in a list with this id,
        // inside the latest dialog.
        return ShadowDialog.getLatestDialog().findViewById(R.id.tarihs);
    }

    private static File report(String name) {
        // An entry name such as "dd/MM/yyyy-Line/Card" becomes the file "dd_MM_yyyy-Line_Card.xls"
        // in OpexTimer, under the app's external files directory.
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "OpexTimer/" + name.replace("/", "_") + ".xls");
    }

    @Test
    public void reportIsWrittenToXlsAndShared() throws Exception {
        MainActivity main = Steps.loginToMain("gozlemci", "1234");
        shadowOf(main).clickMenuItem(R.id.action_rapor);
        // Before any observation is archived, the menu shows only this toast and no list.
        assertEquals("Rapor bulunamadı.", ShadowToast.getTextOfLatestToast());

        Steps.archive(main);
        shadowOf(main).clickMenuItem(R.id.action_rapor);
        // The entry is named from the date, the line name and the card name.
        String name = TODAY + "-Montaj Hattı/Gözlem1";
        assertEquals(name, list().getAdapter().getItem(0).toString());
        shadowOf(list()).performItemClick(0);

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/vnd.ms-excel", share.getType());
        // The shared stream is a file URI of the exported report, so clicking the item is what
        // writes the file.
        assertEquals(Uri.fromFile(report(name)), share.getParcelableExtra(Intent.EXTRA_STREAM));
        // jxl's getCell takes the column and then the row, both counted from 0. Rows 2 to 7 hold
        // the header values, and row 9 is the first step.
        Sheet sheet = Workbook.getWorkbook(report(name)).getSheet(0);
        assertEquals("gozlemci", sheet.getCell(1, 2).getContents());
        assertEquals("Montaj Hattı", sheet.getCell(1, 4).getContents());
        assertEquals("Kasa Montajı", sheet.getCell(1, 5).getContents());
        assertEquals("Adet", sheet.getCell(1, 6).getContents());
        assertEquals("AYILMAZ", sheet.getCell(1, 7).getContents());
        assertEquals("Sınıf", sheet.getCell(3, 8).getContents());
        assertEquals("0", sheet.getCell(1, 9).getContents());
        assertEquals("30", sheet.getCell(2, 9).getContents());
        assertEquals("T", sheet.getCell(3, 9).getContents());
        assertTrue(sheet.getCell(5, 9).getContents().startsWith("00:00:"));
        assertTrue(sheet.getCell(6, 9).getContents().startsWith("00:30:"));
    }

    @Test
    public void deletingReportsRemovesTheirRowsAndFiles() throws Exception {
        MainActivity main = Steps.loginToMain("gozlemci", "1234");
        Steps.archive(main);
        // Two archives make two reports, which the dialog list shows as Gözlem1 and Gözlem2.
        Steps.archive(main);
        shadowOf(main).clickMenuItem(R.id.action_rapor);
        shadowOf(list()).performItemClick(0);
        File exported = report(TODAY + "-Montaj Hattı/Gözlem1");
        assertTrue(exported.exists());

        shadowOf(main).clickMenuItem(R.id.action_raporsil);
        Dialog reports = ShadowDialog.getLatestDialog();
        ListView list = list();
        // Removing the first of the two reports deletes its exported file and its row. The list
        // left in the dialog shrinks to the second report.
        shadowOf(list).performItemClick(0);
        Steps.choose(0);
        assertFalse(exported.exists());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(TODAY + "-Montaj Hattı/Gözlem2", list.getAdapter().getItem(0).toString());
        assertEquals(1, new Database2(main).calisanAnaRaporList().size());
        assertEquals("Rapor silindi.", ShadowToast.getTextOfLatestToast());

        // Removing the last report also closes the dialog.
        shadowOf(list).performItemClick(0);
        Steps.choose(0);
        assertFalse(reports.isShowing());
        assertEquals(0, new Database2(main).calisanAnaRaporList().size());
    }

    @Test
    public void videoListOpensTheChosenVideo() throws Exception {
        MainActivity main = Steps.loginToMain("gozlemci", "1234");
        shadowOf(main).clickMenuItem(R.id.action_raporVideo);
        assertEquals("Video bulunamadı.", ShadowToast.getTextOfLatestToast());

        // The list shows the file names in DCIM/OpexTimerVideos, so creating a file is enough to
        // make it appear.
        File video = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "OpexTimerVideos/17_12_2026_Montaj Hattı_Gözlem1_Video.mp4");
        video.getParentFile().mkdirs();
        assertTrue(video.createNewFile());
        shadowOf(main).clickMenuItem(R.id.action_raporVideo);
        assertEquals("17_12_2026_Montaj Hattı_Gözlem1_Video.mp4", list().getAdapter().getItem(0).toString());
        shadowOf(list()).performItemClick(0);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
        // The view intent's data is the plain file path, with no file: scheme.
        assertEquals(video.getPath(), view.getData().toString());
    }

    @Test
    public void deletingTheDatabaseLeavesANewEmptyOne() throws Exception {
        MainActivity main = Steps.loginToMain("gozlemci", "1234");
        Steps.archive(main);
        // After the database is deleted, the report list is empty. Archiving then works again on a
        // new database, which starts from a count of 1.
        shadowOf(main).clickMenuItem(R.id.action_deleteDatabase);
        assertEquals("Veritabanı silindi.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        shadowOf(main).clickMenuItem(R.id.action_rapor);
        assertEquals("Rapor bulunamadı.", ShadowToast.getTextOfLatestToast());

        Steps.archive(main);
        assertEquals(1, new Database2(main).calisanAnaRaporList().size());
    }
}
