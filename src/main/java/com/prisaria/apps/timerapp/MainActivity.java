/*
 * Runs timed work observations as cards in a list: each card has a chronometer, start/finish and
 * pause buttons, and step buttons whose clicks close the current step and open the next. A new
 * card comes from a chain: callWebService loads the user's operations in
 * AsyncCallGetUserAndOperation, whose onPostExecute opens observer_dialog, whose spinners load
 * processes, operators and units by blocking web calls, and whose save button stores a Calisan row
 * and calls yeni_ekle. Step rows go to Database2 on the single islemThread executor and, through
 * AsyncCallInsertChronometer, to a web service; the tasks for processes, units, operators,
 * observers and chronometer rows read their inputs from static fields set just before execute.
 * Finishing a card can post an average cycle through insertCProObservation, the menu exports
 * stored observations to an .xls sheet with jxl and shares it, and a card can record video through
 * the one held Camera and a MediaRecorder.
 */
package com.prisaria.apps.timerapp;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.os.StrictMode;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.prisaria.apps.classes.Calisan;
import com.prisaria.apps.classes.CalisanAna;
import com.prisaria.apps.classes.CalisanIDveZaman;
import com.prisaria.apps.classes.CalisanveIslemlerAna;
import com.prisaria.apps.classes.Chronometer;
import com.prisaria.apps.classes.DakikaSaniye;
import com.prisaria.apps.classes.Database2;
import com.prisaria.apps.classes.IslemsAna;
import com.prisaria.apps.classes.OperationResult;
import com.prisaria.apps.webservice.InsertChronometerWebService;
import com.prisaria.apps.webservice.InsertObservationWebService;
import com.prisaria.apps.webservice.InsertObserverWebService;
import com.prisaria.apps.webservice.OperatorWebSevice;
import com.prisaria.apps.webservice.ProcessWebService;
import com.prisaria.apps.webservice.UnitWebService;
import com.prisaria.apps.webservice.UserAndOperationWebService;
import com.prisaria.apps.webserviceserializables.Operator;
import com.prisaria.apps.webserviceserializables.Process;
import com.prisaria.apps.webserviceserializables.Unit;
import com.prisaria.apps.webserviceserializables.UserAndOperation;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class MainActivity extends AppCompatActivity {

    /**
     * Holds the unit name last picked in the observer dialog's unit spinner; it is taken from
     * unitNameArray by index.
     */
    String unitName = "";
    String OperatorName = "";
    Context cx;
    Activity act;
    LinearLayout liste, linearLayoutonCamera;
    FrameLayout preview;
    Button ekle, bitir, duraklat, captureButtonStart, captureButtonPause, recordVideo;
    /**
     * Built in onCreate but held only while a video is recording: acquired when the recorder
     * starts, and released on finish, on delete and in onPause, each time only while isRecording
     * is true, so acquire and release stay paired.
     */
    PowerManager.WakeLock screenLock;

    /**
     * The observations of the report picked in calisanlar_dialog. It is kept as a field so
     * onRequestPermissionsResult can write that same report once storage permission is granted.
     */
    List<CalisanveIslemlerAna> cviass;

    // Web Service Method //
    private AlertDialogCreator alert = new AlertDialogCreator();
    /**
     * Set to a new dialog for each observation in insertCProObservation; each
     * AsyncCallInsertObservationResult copies the current value when it is made, so every task
     * dismisses the dialog shown for its own observation.
     */
    private ProgressDialog progressDialog;
    /**
     * These static fields carry inputs to the AsyncTask classes below. The UI thread sets them
     * right before execute(), and doInBackground reads whatever value they hold when it runs.
     */
    private static int UserId;
    private static int ContractId;

    private static int CompanyId;
    private static int ProcessId;
    private static int UnitId;
    private static String Description;
    private static String userName;
    private Process[] processArray;
    /**
     * Starts as a one-element array; AsyncCallGetUnit replaces it with the names of the units
     * returned for the selected process's UnitId.
     */
    private String[] unitNameArray = {""};
    private Operator[] operatorArray;
    private UserAndOperation[] userAndOperationArray;
    private static int PersonelId;


    private static int OperationId;
    /**
     * Copied from Globals.OpexTmrId by every step button before AsyncCallInsertChronometer sends
     * it.
     */
    public static String OpexTmrId;
    private static String OperationVolume;

    /**
     * The cpro fields are filled once per observation in insertCProObservation's loop and copied
     * by AsyncCallInsertObservationResult when it is constructed.
     */
    String cproOperasyonId;
    String cproSurecId;
    String cproGozlemNo;
    String cproUserId;
    String cproTarih;
    String cproAverageCycle;
    String cproOperator;
    String totalcproAverageCycle;
    Toast tmes;
    ArrayList<Operator> operatorArrayList;

    /**
     * The process last picked in the observer dialog. The step buttons send its ProcessId when it
     * is non-null; otherwise ProcessId keeps its earlier value.
     */
    Process process;
    UserAndOperation userAndOperation;
    /**
     * Set by the operator spinner. It stays null for cards restored in onCreate, which is the case
     * AsyncCallInsertObservationResult handles by looking up the operator by name.
     */
    Operator operator;
    List<Process> processArrayList;
    List<Unit> unitArrayList;
    List<UserAndOperation> userAndOperationArrayList;

    private static String StartDate;
    private static String FinishDate;
    private static String OperatorFullName;

    /**
     * The volume text typed in the K button's dialog; it is passed to islem as hacimdegeri and
     * stored with the step.
     */
    String hacim = "";

    /**
     * Non-null only between prepareVideoRecorder and releaseMediaRecorder, which sets it back to
     * null.
     */
    static MediaRecorder mMediaRecorder;
    /**
     * At most one camera is held by the activity: videoInit, onResume and prepareVideoRecorder
     * open it only when this is null, and releaseCamera releases it and clears it.
     */
    Camera mCamera;
    /**
     * True from mMediaRecorder.start() until finish, delete or onPause stops the recording; it
     * decides whether the recorder must be stopped and the wake lock released.
     */
    boolean isRecording = false;
    CameraPreview mPreview;
    // Step rows are written on this one thread, in the order of the clicks.
    static final ExecutorService islemThread = Executors.newSingleThreadExecutor();

    /**
     * Sets up the window, restores unfinished observations as running cards, and otherwise starts
     * a new observation at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // Klavye açıldığında ekran içeriği kaydırılır.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Lets the window paint the status bar background and drops translucent status, on API
        // levels from KITKAT_WATCH up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); // Üst bar rengi
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        //Video çekimi boyunca ekranın kapanmasına engel olmak için...
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // SCREEN_BRIGHT_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP keeps the screen bright and turns it
        // on when acquired; here it is only created, and prepareVideoRecorder's caller acquires
        // it.
        PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        screenLock = powerManager.newWakeLock((PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP), "TAG");

        //Logo
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.drawable.ic_launcher);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        setContentView(R.layout.activity_main);
        act = this;
        cx = this;
        // Starts the AppSer service with no extras each time the activity is created.
        startService(new Intent(getBaseContext(), AppSer.class));
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        Database2 db = new Database2(cx);
        SayacHandler.setGlobalsSayac(cx);
        ekle = findViewById(R.id.ekle);
        liste = findViewById(R.id.timerslist);

        ekle.setOnClickListener(ekle_cl);
        // Cleared so no video name from an earlier run is used; observer_dialog's save sets it
        // before any recording can start.
        Globals.videoFileName = "";

        // Loads Globals._Calisan from this activity's preferences, with an empty string for every
        // key not stored yet.
        getSharedPrefrences();
        // Observations still running when the app was closed come back as running cards.
        List<CalisanIDveZaman> bekleyenler = db.bekleynler();
        // Each restored card gets a null dialog, its stored start time as zaman and its last step
        // as the previous step, so yeni_ekle resumes its chronometer instead of waiting for a
        // start click.
        for (CalisanIDveZaman b : bekleyenler)
            yeni_ekle(db.get_calisan_ad(b.getCalisanID()).getCalisanAdi(), null, b.getCalisanID(), b.getZaman(), b.getSonislem());
        // Otherwise starts the chain that loads the user's operations and then opens the observer
        // dialog, so the activity opens straight into a new observation.
        if (bekleyenler.isEmpty())
            ekle.performClick();
        else
            ekle.setVisibility(View.GONE);
    }

    /**
     * The add button's listener; each click runs the whole chain of web calls that ends in a new
     * observer dialog.
     */
    View.OnClickListener ekle_cl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            callWebService();
        }
    };

    /**
     * Observer dialog with dependent spinners. Picking an operation loads its processes and
     * operators. Picking a process loads its units. Each setAdapter selects the first item and
     * fires that spinner's listener, so the chain fills itself. userAndOperationArray must
     * already be filled; AsyncCallGetUserAndOperation fills it before opening this dialog.
     */
    void observer_dialog() {
        // A plain Dialog on the activity context; it is dismissed by the save button before the
        // new card is built.
        final Dialog dialog = new Dialog(cx);
        dialog.setContentView(R.layout.observer_screen);
        dialog.setTitle("Gözlem Ekle");

        final Spinner txtOperationName = dialog.findViewById(R.id.txtObserverScreenOperationName);
        final TextView txtObserver = dialog.findViewById(R.id.txtObserverScreenObserver);
        final Spinner txtProcessName = dialog.findViewById(R.id.txtObserverScreenProcessName);
        final Spinner txtObserverWU = dialog.findViewById(R.id.txtObserverScreenObserverWU);
        final Spinner txtOperator = dialog.findViewById(R.id.txtObserverScreenOperator);
        final EditText txtDescription = dialog.findViewById(R.id.txtDescription);
        Button btnSave = dialog.findViewById(R.id.btnObserverScreenSave);
        // The observer name shown here is read back on save both for the blank check and as the
        // card's Gozlemci value.
        txtObserver.setText(Globals._User.UserName);

        ArrayAdapter<UserAndOperation> op = new ArrayAdapter<UserAndOperation>(dialog.getContext(),
                android.R.layout.simple_spinner_item, userAndOperationArray);
        op.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Setting this adapter lets the spinner select its first operation, whose listener fills
        // the process and operator spinners, whose process listener in turn fills the unit
        // spinner.
        txtOperationName.setAdapter(op);

        txtProcessName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index i is valid in processArray because the process adapter was built from that
                // same array.
                process = processArray[i];
                // AsyncCallGetUnit reads the static UnitId, so it has to be set here before
                // execute().
                UnitId = process.UnitId;
                AsyncCallGetUnit callUnit = new AsyncCallGetUnit();

                try {
                    // get() blocks the UI thread until the unit web call returns. Waiting here is
                    // what makes unitNameArray ready before the adapter is built.
                    callUnit.execute().get();
                    ArrayAdapter<String> op = new ArrayAdapter<String>(dialog.getContext(),
                            android.R.layout.simple_spinner_item, unitNameArray);
                    op.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    txtObserverWU.setAdapter(op);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });

        txtOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The operator adapter is built from operatorArray, so the spinner index maps
                // straight onto it.
                operator = operatorArray[i];
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });

        txtOperationName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                userAndOperation = userAndOperationArray[i];
                // ContractId must be set before both tasks run, because AsyncCallGetProcess and
                // AsyncCallOperator both read the static field.
                ContractId = userAndOperation.ContractId;
                UserId = Globals.UserId;
                AsyncCallGetProcess callProcess = new AsyncCallGetProcess();
                AsyncCallOperator callOperator = new AsyncCallOperator();
                try {
                    // The process list is loaded and its adapter set before the operator call
                    // starts, so the two web calls run one after the other, each blocking this
                    // listener until it returns.
                    callProcess.execute().get();
                    ArrayAdapter<Process> op = new ArrayAdapter<Process>(dialog.getContext(),
                            android.R.layout.simple_spinner_item, processArray);
                    op.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    txtProcessName.setAdapter(op);

                    // Same blocking pattern: operatorArray has to be filled before the adapter
                    // below is built from it.
                    callOperator.execute().get();
                    ArrayAdapter<Operator> operators = new ArrayAdapter<Operator>(dialog.getContext(),
                            android.R.layout.simple_spinner_item, operatorArray);
                    operators.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    txtOperator.setAdapter(operators);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        txtObserverWU.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Disabled after any selection, including the one made automatically by
                // setAdapter, so the user cannot change the unit by hand; a new process refills it
                // through the process listener.
                txtObserverWU.setEnabled(false);
                unitName = unitNameArray[i];
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected items are read from the spinners themselves rather than from the
                // listener fields, so the values saved match what is shown on screen.
                UserAndOperation operationName = null;
                if (txtOperationName.getSelectedItem() != null) {
                    operationName = (UserAndOperation) txtOperationName.getSelectedItem();
                }

                Process processName = null;
                if (txtProcessName.getSelectedItem() != null) {
                    processName = (Process) txtProcessName.getSelectedItem();
                }

                Operator selectedOperator = (Operator) txtOperator.getSelectedItem();

                // CompanyId is taken from the userAndOperation field that the operation listener
                // last set, then ProcessId, UnitId and PersonelId are overwritten only when a
                // process and an operator are selected.
                CompanyId = userAndOperation.ContractId;
                if (processName != null) {
                    ProcessId = processName.ProcessId;
                    UnitId = processName.UnitId;
                }

                UserId = Globals.UserId;
                if (selectedOperator != null) {
                    PersonelId = selectedOperator.PersonelId;
                }
                Description = txtDescription.getText().toString();
                AsyncCallInsertObserver callInsertObserver = new AsyncCallInsertObserver();
                // The observer insert reads CompanyId, ProcessId, UnitId, Description, UserId and
                // PersonelId, so all of them are set above before execute(); its result is not
                // read.
                callInsertObserver.execute();
                // The toast is shown straight away, without waiting for the observer insert to
                // finish.
                show_toast(Toast.makeText(cx, getString(R.string.Kaydet), Toast.LENGTH_SHORT));

                String observerName = txtObserver.getText().toString();

                if (!userAndOperation.ContractDescription.trim().equals("") || !observerName.trim().equals("") || !processName.ProcessName.trim().equals("")) {
                    Globals._TimerXmlVisible = true;
                }

                // Every new card starts with no video recording; the capture button sets the flag
                // again when recording starts.
                Globals._isVideoRecord = false;
                ekle.setVisibility(View.GONE);
                Database2 db = new Database2(cx);
                Calisan c = new Calisan();
                // The card and its Calisan row share one name made from the gozlem string and
                // Globals.sayac: with sayac 3 both are the gozlem text followed by 3.
                c.setCalisanAdi(getString(R.string.gozlem) + Globals.sayac);
                c.setOperasyonAdi(txtOperationName.getSelectedItem().toString());
                c.Aciklama = Description;

                UserAndOperation userOperation = (UserAndOperation) txtOperationName.getSelectedItem();
                if (userOperation != null){
                    // OperasyonId stores the contract id as text; insertCProObservation sends it
                    // on, and AsyncCallInsertObservationResult parses it back to an int to look up
                    // operators.
                    c.OperasyonId = String.valueOf(userOperation.ContractId);
                }


                c.setGozlemci(txtObserver.getText().toString());
                if (txtProcessName.getSelectedItem() != null) {
                    c.setSurecAdi(txtProcessName.getSelectedItem().toString());

                    Process process = (Process) txtProcessName.getSelectedItem();
                    if (process != null){
                        c.SurecId = String.valueOf(process.ProcessId);
                    }
                }

                if (txtObserverWU.getSelectedItem() != null)
                    c.setIsYuku(txtObserverWU.getSelectedItem().toString());
                if (txtOperator.getSelectedItem() != null)
                    c.setOperator(txtOperator.getSelectedItem().toString());

                // The row is inserted before get_last_calisanid is called below, so that call
                // returns this observation's id, which becomes the card's tag.
                db.calisan_ekle(c);

                Globals._Calisan = c;

                // The video name is the current day as dd_MM_yyyy, the operation name and the
                // observation name joined with underscores; getOutputMediaFile then adds _Video
                // and .mp4.
                Globals.videoFileName = new SimpleDateFormat("dd_MM_yyyy").format(new Date().getTime()) + "_" + txtOperationName.getSelectedItem().toString() + "_" + getString(R.string.gozlem) + Globals.sayac;

                // The dialog is passed on as well, but yeni_ekle only dismisses it when zaman is
                // non-empty, which is never the case from here.
                dialog.dismiss();
                yeni_ekle(getResources().getString(R.string.gozlem) + Globals.sayac, dialog,
                        db.get_last_calisanid().getID(), "", "");
            }
        });
        dialog.show();
    }

    /**
     * Adds a card for a named worker: the name is stored with calisan_ekle and the returned code
     * decides the outcome, while a blank name only shows a prompt and keeps the dialog open.
     */
    void calisan_dialog() {
        final Dialog d = new Dialog(cx);
        d.setContentView(R.layout.adgir);
        d.setTitle(getString(R.string.calisan_adi_girin));
        Button b = d.findViewById(R.id.eklebuton);
        final EditText ad = d.findViewById(R.id.ad);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String adi = ad.getText().toString();

                if (!adi.trim().equals("")) {
                    Calisan c = new Calisan();
                    c.setCalisanAdi(adi);
                    Database2 db = new Database2(cx);
                    String result = db.calisan_ekle(c);

                    // Only the codes hata, ok and var are handled; any other result leaves the
                    // dialog open with no message.
                    switch (result) {
                        case "hata":
                            show_toast(Toast.makeText(cx, getString(R.string.beklenmeyen_hata), Toast.LENGTH_SHORT));
                            break;
                        case "ok":
                            yeni_ekle(adi, d, db.get_last_calisanid().getID(), "", "");
                            break;
                        case "var":
                            show_toast(Toast.makeText(cx, getString(R.string.calisan_mevcut), Toast.LENGTH_SHORT));
                            break;
                    }
                } else {
                    show_toast(Toast.makeText(cx, getString(R.string.calisan_adi_gir), Toast.LENGTH_SHORT));
                }
            }
        });

        d.show();
    }

    /**
     * Builds one card from the timerr layout and wires all its buttons. id is the database id of
     * the observation, kept as the card's tag and read by every handler at click time. A non-empty
     * zaman restores a running observation and onceki_islem is its last step; an empty zaman
     * leaves the card waiting for the start click.
     */
    void yeni_ekle(String calisanadi, final Dialog d, int id, final String zaman, String onceki_islem) {
        // Yeni ekle tıklandığında tasarım oluşturuluyor.
        final View v2 = LayoutInflater.from(liste.getContext()).inflate(R.layout.timerr, liste, false);
        final Chronometer ch = v2.findViewById(R.id.ch);
        final TextView calisanad = v2.findViewById(R.id.calisantxt);
        final TextView takip = v2.findViewById(R.id.takip);
        final TextView telapsed = v2.findViewById(R.id.elapsed);
        final TextView mevcut = v2.findViewById(R.id.mevcut);
        // Video
        videoInit(v2);

        calisanad.setText(calisanadi);
        // This tag is the card's running flag: islem sets it true when the chronometer starts,
        // pause sets it false and resume true, and the step buttons act only while it is true.
        calisanad.setTag(false);

        // bitir and duraklat are activity fields, reassigned by each new card; the capture button
        // handlers set up in videoInit click these fields.
        bitir = v2.findViewById(R.id.bitir);
        duraklat = v2.findViewById(R.id.duraklat);

        ImageButton sil_button =  v2.findViewById(R.id.kappa);

        sil_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final CharSequence[] kapa = new CharSequence[]{getString(R.string.evet), getString(R.string.hayir)};
                final AlertDialog.Builder b = new AlertDialog.Builder(cx);
                b.setTitle(getString(R.string.calisan_sil));
                b.setItems(kapa, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int x) {
                        // Choosing yes deletes this card's database rows, removes the card,
                        // releases the recorder, camera and recording's wake lock, and deletes the
                        // recorded video file if one was created.
                        if (x == 0) {
                            // Deletes this card's rows by its id before the card view is removed,
                            // so the tag is still read from the view.
                            Database2 db = new Database2(cx);
                            db.temizle((Integer) v2.getTag());
                            liste.removeView(v2);
                            releaseMediaRecorder();
                            releaseCamera();
                            // The wake lock is held only while recording, so releasing it is tied
                            // to isRecording.
                            if (isRecording)
                                screenLock.release();
                            isRecording = false;
                            Globals._isVideoRecord = false;
                            ekle.setVisibility(View.VISIBLE);

                            // Globals.dosyaYolu is the path getOutputMediaFile built for the last
                            // recording, so the deleted file is that recording.
                            if (Globals.dosyaYolu != null && Globals.dosyaYolu != ""){

                                File file = new File(Globals.dosyaYolu);
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                            di.dismiss();
                        } else
                            //Kullanıcı hayir derse diyalogu kapatsın
                            di.dismiss();
                    }
                });
                b.show();
            }
        });

        // Pause stays disabled until islem starts the chronometer.
        duraklat.setEnabled(false);
        Button btnT = v2.findViewById(R.id.t);
        // Each step button's height is set to its share of the screen width, as worked out in
        // resize_view.
        resize_view(btnT);
        Button btnH = v2.findViewById(R.id.h);
        resize_view(btnH);
        Button btnV = v2.findViewById(R.id.v);
        resize_view(btnV);
        Button btnY = v2.findViewById(R.id.y);
        resize_view(btnY);
        Button btnB = v2.findViewById(R.id.b);
        resize_view(btnB);
        Button btnK = v2.findViewById(R.id.k);
        resize_view(btnK);
        // Set before the card is added, since every handler and every islemThread job reads the id
        // from this tag.
        v2.setTag(id);

        // Yeni çalışan eklendiğinde gözlemi bitir butonunun davranışının ayarlanması
        bitir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Button bitirbtn = (Button) view;
                // The button text is the card's state: while it still shows the start text the
                // click starts the observation, and once it shows gozlemi_bitir the click asks to
                // finish. Both sides are lowercased before the comparison.
                String bitirbtntext = bitirbtn.getText().toString().toLowerCase();
                Globals.StartDate = "00:00";

                // While this flag is set the capture buttons are hidden as soon as the start or
                // finish button is used.
                if (Globals._TimerXmlVisible){
                    captureButtonStart.setVisibility(View.GONE);
                    captureButtonPause.setVisibility(View.GONE);
                }
                if (bitirbtntext.equals(getString(R.string.gozlemi_bitir).toLowerCase())) {


                    final CharSequence[] bit = new CharSequence[]{getString(R.string.evet), getString(R.string.hayir)};
                    AlertDialog.Builder b = new AlertDialog.Builder(cx);
                    b.setTitle(getString(R.string.islem_bitsin_mi));
                    b.setItems(bit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int x) {
                            if (x == 0) {
                                final Database2 db = new Database2(cx);
                                // Both calls use this card's id before the view is removed; only
                                // after them is the card taken out of the list.
                                db.islemsil_bos((Integer) v2.getTag());
                                db.setCalisanlar_ana((Integer) v2.getTag());

                                liste.removeView(v2);

                                Globals.videoFileName = "";
                                // Asks whether to send the result: yes reads this observation's
                                // rows by the card id and hands them to insertCProObservation, no
                                // does nothing further.
                                new AlertDialog.Builder(MainActivity.this)
                                        .setTitle(R.string.bilgilendirme)
                                        .setMessage(R.string.gozlemSonucu)
                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                CalisanAna calisanAna = new CalisanAna();
                                                calisanAna.setUser_ID((Integer) v2.getTag());
                                                Database2 db = new Database2(cx);
                                                List<CalisanveIslemlerAna> cviass = db.calisanveIslemlers_ana(calisanAna);
                                                insertCProObservation(cviass);
                                            }})
                                        .setNegativeButton(android.R.string.no, null).show();

                                // The counter is raised and stored at once, so the next
                                // observation, even after a restart, gets the next number in its
                                // name.
                                Globals.sayac = Globals.sayac + 1;
                                db.insertSayac(Globals.sayac);

                                // If a recording is running it is stopped together with the
                                // observation: preview hidden, recorder stopped and released,
                                // camera locked and wake lock freed.
                                if (isRecording) {
                                    preview.setVisibility(View.INVISIBLE);
                                    mMediaRecorder.stop();
                                    releaseMediaRecorder();
                                    mCamera.lock();
                                    screenLock.release();
                                    isRecording = false;
                                    Globals._isVideoRecord = false;
                                }

                                ekle.setVisibility(View.VISIBLE);
                                Globals._TimerXmlVisible = true;
                                di.dismiss();
                            } else
                                di.dismiss();
                        }

                    });

                    AlertDialog alrt = b.show();
                    //Dialogun boyutunu değiştirmek için eklendi.
                    Window window = alrt.getWindow();
                    // Width and height here are in pixels, 1100 by 700, on every screen density.
                    window.setLayout(1100, 700);
                } else {

                    // The first click switches the text to gozlemi_bitir and starts the
                    // observation with an empty zaman, so islem writes the first step row.
                    bitirbtn.setText(getString(R.string.gozlemi_bitir));
                    islem(view, calisanad, ch, v2, bitir, duraklat, takip, telapsed, mevcut, zaman, "");
                }
            }
        });

        // Durdur işlemi
        final TextView elapsedfield = telapsed;
        duraklat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final Button durdurbtn = (Button) view;
                String durdurbtntext = durdurbtn.getText().toString();
                // The same button toggles between pausing and resuming; its current text decides
                // which one happens.
                if (durdurbtntext.equals(getString(R.string.duraklat))) {
                    ch.stop();
                    // The elapsed reading is kept as text in the elapsed field so resume can
                    // rebuild the chronometer base from it.
                    elapsedfield.setText(String.valueOf(ch.getTimeElapsed()));
                    durdurbtn.setText(getString(R.string.devam));
                    // While paused the running flag is false, so the step buttons refuse to record
                    // steps.
                    calisanad.setTag(false);
                } else if (durdurbtntext.equals(getString(R.string.devam))) {
                    // An empty field counts as zero elapsed time.
                    String elapsed = elapsedfield.getText().toString();
                    long secondsElapsed = 0;
                    if (!elapsed.equals("")) {
                        secondsElapsed = Long.valueOf(elapsed);
                    }
                    // Shifting the base back by the saved amount makes the chronometer continue
                    // from where it stopped: a saved 90000 puts the base 90000 ms in the past, so
                    // it shows 1:30 again.
                    ch.setBase(SystemClock.elapsedRealtime() - secondsElapsed);
                    ch.start();
                    durdurbtn.setText(getString(R.string.duraklat));
                    calisanad.setTag(true);
                }
            }
        });

        // Every step button follows the same pattern: copy the timer id and chronometer text to
        // the fields, set its own fixed OperationId, send the chronometer row, then record the
        // step locally through islem if the card is running.
        btnT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button sends OperationId 1000; the other step buttons use 1001 to 1005 in
                // the same place.
                OpexTmrId = Globals.OpexTmrId;
                Globals.FinishDate = ch.getText().toString();
                OperationId = 1000;
                OperationVolume = "0";

                // ProcessId keeps its previous value when no process was picked in the observer
                // dialog.
                if(process != null){
                    ProcessId = process.ProcessId;
                }

                UserId = Globals.UserId;

                new AsyncCallInsertChronometer().execute();
                show_toast(Toast.makeText(cx, getString(R.string.islemdegisT), Toast.LENGTH_SHORT));

                // islem gets this button as v, so its label becomes the name of the step being
                // closed.
                if ((Boolean) calisanad.getTag())
                    islem(v, calisanad, ch, v2, bitir, duraklat, takip, telapsed, mevcut, zaman, "");
                else {
                    show_toast(Toast.makeText(cx, getString(R.string.gozlem_baslamadi), Toast.LENGTH_SHORT));
                }

            }
        });


        btnH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OpexTmrId = Globals.OpexTmrId;
                Globals.FinishDate = ch.getText().toString();
                // OperationId 1001 for this button.
                OperationId = 1001;
                OperationVolume = "0";

                if(process != null){
                    ProcessId = process.ProcessId;
                }

                UserId = Globals.UserId;
                new AsyncCallInsertChronometer().execute();
                show_toast(Toast.makeText(cx, getString(R.string.islemdegisH), Toast.LENGTH_SHORT));
                if ((Boolean) calisanad.getTag())
                    islem(v, calisanad, ch, v2, bitir, duraklat, takip, telapsed, mevcut, zaman, "");
                else {
                    show_toast(Toast.makeText(cx, getString(R.string.gozlem_baslamadi), Toast.LENGTH_SHORT));
                }
            }
        });



        btnV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OpexTmrId = Globals.OpexTmrId;
                Globals.FinishDate = ch.getText().toString();
                // OperationId 1002 for this button.
                OperationId = 1002;
                OperationVolume = "0";

                if(process != null){
                    ProcessId = process.ProcessId;
                }

                UserId = Globals.UserId;

                new AsyncCallInsertChronometer().execute();
                show_toast(Toast.makeText(cx, getString(R.string.islemdegisV), Toast.LENGTH_SHORT));
                if ((Boolean) calisanad.getTag())
                    islem(v, calisanad, ch, v2, bitir, duraklat, takip, telapsed, mevcut, zaman, "");
                else {
                    show_toast(Toast.makeText(cx, getString(R.string.gozlem_baslamadi), Toast.LENGTH_SHORT));
                }

            }
        });


        btnY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OpexTmrId = Globals.OpexTmrId;
                Globals.FinishDate = ch.getText().toString();
                // OperationId 1003 for this button.
                OperationId = 1003;
                OperationVolume = "0";

                if(process != null){
                    ProcessId = process.ProcessId;
                }

                UserId = Globals.UserId;
                new AsyncCallInsertChronometer().execute();
                show_toast(Toast.makeText(cx, getString(R.string.islemdegisY), Toast.LENGTH_SHORT));
                if ((Boolean) calisanad.getTag())
                    islem(v, calisanad, ch, v2, bitir, duraklat, takip, telapsed, mevcut, zaman, "");
                else {
                    show_toast(Toast.makeText(cx, getString(R.string.gozlem_baslamadi), Toast.LENGTH_SHORT));
                }

            }
        });


        btnB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OpexTmrId = Globals.OpexTmrId;
                Globals.FinishDate = ch.getText().toString();
                // OperationId 1004 for this button.
                OperationId = 1004;
                OperationVolume = "0";

                if(process != null){
                    ProcessId = process.ProcessId;
                }

                UserId = Globals.UserId;

                new AsyncCallInsertChronometer().execute();
                show_toast(Toast.makeText(cx, getString(R.string.islemdegisB), Toast.LENGTH_SHORT));
                if ((Boolean) calisanad.getTag())
                    islem(v, calisanad, ch, v2, bitir, duraklat, takip, telapsed, mevcut, zaman, "");
                else {
                    show_toast(Toast.makeText(cx, getString(R.string.gozlem_baslamadi), Toast.LENGTH_SHORT));
                }

            }
        });
// Hacim işlemi çalıştırma
        btnK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // The K step needs a running card; it asks for a volume first and records the step
                // only when that dialog's button is pressed.
                if ((Boolean) calisanad.getTag()) {
                    final Dialog d = new Dialog(cx);
                    // The volume dialog cannot be dismissed by back or an outside touch, so it
                    // closes only through its button.
                    d.setCancelable(false);
                    d.setContentView(R.layout.hacimgir);
                    Button b = d.findViewById(R.id.btnHacimEkle);
                    final EditText et = d.findViewById(R.id.txtHacim);
                    et.requestFocus();
                    d.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

                    d.setTitle(getString(R.string.hacimGir));
                    b.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {

                            // The same volume text goes to the web call as OperationVolume and to
                            // the local step update as hacimdegeri; it is not checked here, an
                            // empty text is passed on as it is.
                            hacim = et.getText().toString();

                            OpexTmrId = Globals.OpexTmrId;
                            Globals.FinishDate = ch.getText().toString();
                            OperationId = 1005;

                            if(process != null){
                                ProcessId = process.ProcessId;
                            }

                            UserId = Globals.UserId;
                            // OperationVolume is the only step field that differs from the other
                            // buttons, which all send "0".
                            OperationVolume = et.getText().toString();
                            new AsyncCallInsertChronometer().execute();
                            show_toast(Toast.makeText(cx, getString(R.string.islemdegisK), Toast.LENGTH_SHORT));
                            islem(v, calisanad, ch, v2, bitir, duraklat, takip, telapsed, mevcut, zaman, hacim);
                            d.dismiss();
                        }
                    });

                    d.show();
                } else {
                    show_toast(Toast.makeText(cx, getString(R.string.gozlem_baslamadi), Toast.LENGTH_SHORT));
                }
            }
        });
        // The card is added to the list before a restored observation is resumed below.
        liste.addView(v2);
        // For a restored card the running flag is still false, so islem takes its start branch
        // and, because zaman is set, rebuilds the base from the stored start instead of writing a
        // new row.
        if (!zaman.trim().equals("")) {
            // A restored observation resumes once, from its first step's time, and shows its last
            // step as the previous one.
            bitir.setText(getString(R.string.gozlemi_bitir));
            mevcut.setText(getString(R.string.onceki_islem) + " : " + onceki_islem);
            islem(bitir, calisanad, ch, v2, bitir, duraklat, takip, telapsed, mevcut, zaman, "");

            if (d != null)
                d.dismiss();
        }
    }

    /**
     * Keeps one toast on screen: the previous one is cancelled before the new one shows. On the
     * first call tmes is null and the empty catch absorbs the resulting exception.
     */
    void show_toast(Toast st_tost) {
        try {
            // A failing cancel is ignored so the new toast still shows.
            tmes.cancel();
        } catch (Exception ex) {
        }
        tmes = st_tost;
        tmes.show();
    }

    /**
     * For each observation in the list, works out total time, the time in the B, Y, R and W
     * classes and the total volume from its steps' finish times, then starts one
     * AsyncCallInsertObservationResult with its own progress dialog.
     */
    void insertCProObservation(List<CalisanveIslemlerAna> cviass) {

        for (int ii = 0; ii < cviass.size(); ii++) {
            CalisanveIslemlerAna cviaObject = cviass.get(ii);

            // These fields are overwritten for every observation; each task copies them when it is
            // constructed just below.
            cproOperasyonId = cviaObject.OperasyonId;
            cproSurecId = cviaObject.SurecId;
            cproTarih = cviaObject.Tarih;
            cproGozlemNo = "";
            cproUserId = String.valueOf(Globals.UserId);
            cproOperator = cviaObject.getOperator();

            // totalTime holds the previous step's finish in seconds, so each step's length is its
            // finish minus this value.
            int totalTime = 0;
            int totalWorkingTime = 0;
            float totalHacim = 0;

            for (int i = 0; i < cviaObject.islemlers.size(); i++) {
                IslemsAna islemsAnaObject = cviaObject.islemlers.get(i);
                if (!islemsAnaObject.getBaslangic().trim().equals("") && !islemsAnaObject.getBitis().trim().equals("")) {

                    String finishTimeText = islemsAnaObject.getBitis();

                    // A mm:ss finish gets an hour part so it can be parsed as HH:mm:ss: 02:05
                    // becomes 00:02:05, which gives 125 seconds.
                    if (finishTimeText.split(":").length < 4) {
                        finishTimeText = "00:".concat(finishTimeText);
                    }

                    final Calendar calendarInstanceForFinishDate = Calendar.getInstance();
                    SimpleDateFormat formatterForFinishDate = new SimpleDateFormat("HH:mm:ss");
                    try {
                        calendarInstanceForFinishDate.setTime(formatterForFinishDate.parse(finishTimeText));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Finish Date
                    int finishTime = calendarInstanceForFinishDate.get(Calendar.SECOND) +
                            calendarInstanceForFinishDate.get(Calendar.MINUTE) * 60 +
                            calendarInstanceForFinishDate.get(Calendar.HOUR_OF_DAY) * 3600;

                    // Only steps whose class is B, Y, R or W add their length: with a previous
                    // finish of 60 s and this finish at 105 s, 45 s is added to totalWorkingTime.
                    if (islemsAnaObject.getIslem().equals("B") || islemsAnaObject.getIslem().equals("Y") ||
                            islemsAnaObject.getIslem().equals("R") || islemsAnaObject.getIslem().equals("W")) {
                        // totalWorkingTime collects these classes' time, which avg then takes out
                        // of the total.
                        totalWorkingTime = totalWorkingTime + (finishTime - totalTime);
                    }

                    // Toplam hacim; sayı olmayan değerler atlanır
                    try {
                        if (!islemsAnaObject.getHacim().equals("")) {
                            // Parsed as an int, so a decimal such as 2.5 also throws and is
                            // skipped like any text that is not a number.
                            totalHacim = totalHacim + Integer.valueOf(islemsAnaObject.getHacim());
                        }
                    } catch (Exception ex) {
                    }

                    // Steps with an empty start or finish are skipped and do not move totalTime.
                    totalTime = finishTime;
                }
            }

            // Average cycle time per unit of volume, leaving out the B, Y, R and W segments: with
            // a last finish of 120 s, 45 s in those classes and a total volume of 5, avg is (120 -
            // 45) / 5 = 15.0 and totalAvg is 120 / 5 = 24.0. totalHacim is a float, so when no
            // volume was entered these divisions give Infinity or NaN rather than throwing.
            float avg = (totalTime - totalWorkingTime) / totalHacim;
            float totalAvg = totalTime / totalHacim;

            try {
                cproAverageCycle = String.valueOf(avg);
                cproAverageCycle = cproAverageCycle.replace(",", ".");

                totalcproAverageCycle = String.valueOf(totalAvg);
                totalcproAverageCycle = totalcproAverageCycle.replace(",", ".");
            } catch (Exception ex) {
            }
            // A new progress dialog is shown for each observation in the list; each task dismisses
            // the one it copied.
            progressDialog = ProgressDialog.show(this, "", getString(R.string.cproaktarim));

            // Each observation gets its own task, so one send per observation in the list.
            AsyncCallInsertObservationResult callInsertObservationResult = new AsyncCallInsertObservationResult();
            callInsertObservationResult.execute();
        }
    }

    /**
     * Records a step on a card. When the card's running flag is false it starts the chronometer,
     * writing a first row for a new observation or rebuilding the time of a restored one. When it
     * is already running, the clicked button's label closes the current step and a new row opens
     * the next, both on islemThread.
     */
    void islem(View v, TextView ca, final Chronometer ch, final View v2, Button bitir, Button duraklat, final TextView takip, TextView telapsed, TextView mevcut, String zaman, final String hacimdegeri) {
        // Çalışan ekranı açıldığında ilk işlemleri başlatan kodlar.
        if (!(Boolean) ca.getTag()) {
            duraklat.setEnabled(true);
            // TextView ilk açılışta tag false algılıyor
            ca.setTag(true);
            takip.setText("");
            // The elapsed text left by an earlier pause, if any, lets a start continue from that
            // reading instead of zero.
            final String melap = telapsed.getText().toString();
            long base = 0;
            if (zaman.trim().equals("")) {
                // Devam eden bir görev yoksa kod buraya giriyor.
                islemThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        new Database2(cx).islem_ekle(ch.getText().toString(), (Integer) v2.getTag());
                    }
                });
                // A brand-new card has an empty elapsed field, so base is 0 and the chronometer
                // starts at 0:00.
                if (!melap.equals(""))
                    base = Long.valueOf(melap);
                mevcut.setText(getString(R.string.onceki_islem) + " : - ");
                show_toast(Toast.makeText(cx, getString(R.string.gozlem_baslatildi), Toast.LENGTH_SHORT));
            } else {
                // zaman is parsed as dd/MM/yyyy HH:mm:ss.S; the chronometer then shows the time
                // since then: a start 90 seconds ago gives base 90000 and a display of 1:30.
                Date d1 = dt(zaman);
                Calendar calendar = Calendar.getInstance();
                // The absolute value keeps base positive even if the stored time lies after the
                // device's current time.
                long diff = Math.abs(calendar.getTime().getTime() - d1.getTime());
                base = diff;
                show_toast(Toast.makeText(cx, getString(R.string.gozleme_devam), Toast.LENGTH_SHORT));
            }

            // Chronometer counts from base, so subtracting the elapsed amount from elapsedRealtime
            // makes it show that amount right away.
            ch.setBase(SystemClock.elapsedRealtime() - base);
            ch.start();
        } else {
            // Çalışan zaten in progress durumdaysa (yani zaten bir tane çalıştırılmışsa)
            final Button b = (Button) v;
            // takip takes the clicked button's label, which the update job below reads as the name
            // of the step being closed.
            takip.setText(b.getText().toString());

            // The update and the following insert run in this order on the one database thread,
            // after the rows of earlier clicks, which keeps the database work off the UI thread.
            // Both receive this card's id from the v2 tag and the chronometer text at that moment.
            islemThread.execute(new Runnable() {
                @Override
                public void run() {
                    final Database2 db = new Database2(cx);
                    db.islem_update(takip.getText().toString(), (Integer) v2.getTag(), ch.getText().toString(), hacimdegeri);
                    db.islem_ekle(ch.getText().toString(), (Integer) v2.getTag());
                }
            });

            // Shows the step just closed as the previous one.
            mevcut.setText(getString(R.string.onceki_islem) + " : " + b.getText().toString());
        }
    }

    /**
     * Sets a button's height to its share of the screen width. With a 1080 px wide screen, density
     * 3 and 6 buttons in the row: gaps (6 - 1) * 3 dp = 45 px, margin 16 dp = 48 px, so w = (1080
     * - 93) / 6 = 164 px.
     */
    void resize_view(View v) {
        Display dp = this.getWindowManager().getDefaultDisplay();
        Point p = new Point();
        dp.getSize(p);

        LinearLayout l = (LinearLayout) v.getParent();
        int dps = 0;
        if (l.getChildCount() > 1)
            dps = (int) pxFromDp(cx, (l.getChildCount() - 1) * 3);
        dps = dps + (int) pxFromDp(cx, 16);//kenar boşluğu
        // The parent's child count is used both for the gaps and as the divisor, so every button
        // in a row gets the same height.
        int w = (p.x - dps) / l.getChildCount();

        LinearLayout.LayoutParams prms = (LinearLayout.LayoutParams) v.getLayoutParams();
        prms.height = w;
        v.setLayoutParams(prms);
    }

    /**
     * Converts dp to pixels with the display density: 16 dp at density 2.0 gives 32 px.
     */
    public static float pxFromDp(final Context context, final float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each menu item opens a different screen or action; the event is always passed on to the
        // superclass afterwards.
        if (id == R.id.action_passwordChange) {
            startActivity(new Intent(this, PasswordChangeActivity.class));
        } else if (id == R.id.action_rapor) {
            raporlar_getir(false);

        } else if (id == R.id.action_raporsil) {
            raporlar_getir(true);
        } else if (id == R.id.action_raporVideo) {
            // Builds the video list adapter for this activity and fills it; the list itself is
            // handled inside VideoListAdapter.
            VideoListAdapter videoListAdapter = new VideoListAdapter(cx);
            videoListAdapter.videoList();
            videoListAdapter.fillAdapter();
        } else if (id == R.id.action_deleteDatabase) {

            Database2 db = new Database2(cx);
            // Deletes the database through Database2 and then shows a message; the cards already
            // on screen stay.
            db.DeleteDatabase(cx);
            alert.showAlertDialog(MainActivity.this, "", getString(R.string.deleteDatabaseMessage), false);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the list of stored reports; sil chooses between exporting a report and deleting one.
     */
    void raporlar_getir(boolean sil) {
        Database2 db = new Database2(cx);
        List<CalisanAna> tarihler = db.calisanAnaRaporList();

        if (tarihler.size() > 0) {
            calisanlar_dialog(tarihler, sil);
        } else {
            show_toast(Toast.makeText(cx, getString(R.string.rapor_bulunamadi), Toast.LENGTH_SHORT));
        }
    }

    /**
     * Shows the stored reports by their toString text. In export mode a tap writes and shares an
     * .xls file; in delete mode a yes removes the report file, its database rows and its list
     * entry.
     */
    void calisanlar_dialog(final List<CalisanAna> tarihler, final boolean sil) {
        final Dialog d = new Dialog(cx);
        d.setContentView(R.layout.tarihler);
        d.setTitle(getString(sil ? R.string.rapor_silme : R.string.rapor_tarihleri));
        ListView lv = d.findViewById(R.id.tarihs);

        // list adapter tarihleri basar
        final ArrayAdapter a = new ArrayAdapter(this, android.R.layout.simple_list_item_1, android.R.id.text1, tarihler);
        // The adapter wraps the tarihler list itself, so removing an entry from it and calling
        // notifyDataSetChanged updates the list on screen.
        lv.setAdapter(a);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (!sil) {
                    Database2 db = new Database2(cx);
                    // The chosen report's observations are stored in the field so a later
                    // permission grant can export the same list.
                    cviass = db.calisanveIslemlers_ana(tarihler.get(position));

                    if (cviass.size() > 0) {
                        // Check permission
                        if (writePermission() && readPermission()) {
                            yazdir(cviass);
                        }
                        // The dialog closes whether or not permission was already granted; without
                        // it, the export runs from onRequestPermissionsResult.
                        d.dismiss();
                    } else {
                        show_toast(Toast.makeText(cx, getString(R.string.beklenmeyen_hata), Toast.LENGTH_SHORT));
                    }
                } else {
                    final CharSequence[] trh = new CharSequence[]{getString(R.string.evet), getString(R.string.hayir)};
                    AlertDialog.Builder b = new AlertDialog.Builder(cx);
                    b.setTitle(tarihler.get(position).toString());
                    b.setItems(trh, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface da, int x) {
                            if (x == 0) {
                                String file_name = tarihler.get(position).toString().replace("/", "_");

                                // Reports are looked up where yazdir writes them, through get_file:
                                // the app's external files folder, OpexTimer, by the report name plus
                                // ".xls".
                                File file = get_file(file_name);
                                if (file.exists())
                                    file.delete();

                                Database2 db = new Database2(cx);
                                db.sil_rapor(tarihler.get(position));
                                // The entry is removed after its database rows, and the dialog
                                // closes once the last report is gone.
                                tarihler.remove(position);

                                if (tarihler.size() > 0) {
                                    a.notifyDataSetChanged();
                                    show_toast(Toast.makeText(cx, getString(R.string.rapor_silindi), Toast.LENGTH_SHORT));
                                } else
                                    d.dismiss();
                                da.dismiss();
                            } else
                                da.dismiss();
                        }
                    });
                    b.show();
                }
            }
        });
        d.show();
    }

    /**
     * Returns the report file for a name: the app's external files folder, subfolder OpexTimer,
     * file name plus .xls, so a name a_b gives OpexTimer/a_b.xls there.
     */
    private File get_file(String date) {
        String externalFilesPath = cx.getExternalFilesDir(null).getAbsolutePath();
        // xls dosyasının oluşturulduğu yerin ayarları
        createDirIfNotExists("OpexTimer");
        // mkdirs makes the folder if it is missing and does nothing if it already exists.
        File reportDir = new File(externalFilesPath + "/OpexTimer");
        reportDir.mkdirs();
        date = date + ".xls";
        File name = new File(reportDir, date);
        return name;
    }

    /**
     * Creates a folder of this name under the external storage root; returns false only when the
     * folder is missing and mkdirs fails.
     */
    public boolean createDirIfNotExists(String path) {
        boolean ret = true;

        File file = new File(Environment.getExternalStorageDirectory(), path);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Writes the observations to one sheet, one block per observation: header rows with
     * description, date, observer, operation, process, workload unit and operator, a column header
     * row, then one row per step. When the file is written it is shared.
     */
    void yazdir(List<CalisanveIslemlerAna> list) {

        // The file name comes from the first observation's toString with slashes turned into
        // underscores.
        File file = get_file(list.get(0).toString().replace("/", "_"));
        WorkbookSettings ws = new WorkbookSettings();
        ws.setLocale(new Locale("tr", "TR"));
        WritableWorkbook myExcelFile = null;
        try {
            myExcelFile = Workbook.createWorkbook(file, ws);
            // The sheet is named after the first observation's Tarih.
            WritableSheet wsh = myExcelFile.createSheet(list.get(0).Tarih, 0);

            int counter = 0;

            for (int ii = 0; ii < list.size(); ii++) {
                CalisanveIslemlerAna cviaObject = list.get(ii);

                // Moves past the previous block: counter still holds that block's column header
                // row, so adding its step count plus 2 leaves one blank row. With 3 steps, the
                // header at row 8 and steps in rows 9 to 11 give a next block at row 13.
                if (ii > 0) {
                    counter = counter + (list.get(ii - 1).islemlers.size() + 2);
                }

                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                // The Tarih row shows the day of the export, not the observation's own Tarih.
                String today = sdf.format(new Date());

                // Gözlem bilgileri
                Label l_Aciklama = new Label(0, counter, "Açıklama");
                Label l_AciklamaValue = new Label(1, counter, cviaObject.Description);
                counter++;
                Label l_Tarih = new Label(0, counter, "Tarih");
                Label l_TarihValue = new Label(1, counter, today);
                // The observer row is one below Tarih and the operation row two below the
                // observer, so one row stays blank between them.
                int row = counter + 1;
                Label l_Gozlemci = new Label(0, row, getString(R.string.Gozlemci));
                Label l_GozlemciValue = new Label(1, row, String.valueOf(cviaObject.getGozlemci()));
                row = row + 2;
                Label l_Operasyon = new Label(0, row, getString(R.string.OperasyonAdi));
                Label l_OperasyonValue = new Label(1, row, String.valueOf(cviaObject.getOperasyonAdi()));
                row++;
                Label l_Surec = new Label(0, row, getString(R.string.SurecAdi));
                String surecAdi;
                if (cviaObject.getSurecAdi() != null && !cviaObject.getSurecAdi().isEmpty()) {
                    surecAdi = cviaObject.getSurecAdi();
                } else {
                    surecAdi = "";
                }
                Label l_SurecValue = new Label(1, row, surecAdi);
                row++;
                Label l_IsYuku = new Label(0, row, getString(R.string.IsYukuBirimi));
                String isYuku;
                if (cviaObject.getIsYuku() != null && !cviaObject.getIsYuku().isEmpty()) {
                    isYuku = cviaObject.getIsYuku();
                } else {
                    isYuku = "";
                }
                Label l_IsYukuValue = new Label(1, row, isYuku);
                row++;
                Label l_Operator = new Label(0, row, getString(R.string.Operator));
                Label l_OperatorValue = new Label(1, row, String.valueOf(cviaObject.getOperator()));
                // counter now points at the column header row, which the step rows count from.
                counter = row + 1;

                // Sütun başlıkları
                Label h_Index = new Label(0, counter, "#");
                Label h_Dk = new Label(1, counter, getString(R.string.dk));
                Label h_Sn = new Label(2, counter, getString(R.string.sn));
                Label h_Sinif = new Label(3, counter, getString(R.string.sinif));
                Label h_Hacim = new Label(4, counter, getString(R.string.hacim));
                Label h_StartTime = new Label(5, counter, getString(R.string.raporOlayBaslangic));
                Label h_FinishTime = new Label(6, counter, getString(R.string.raporOlayBitis));

                try {
                    wsh.addCell(l_Aciklama);
                    wsh.addCell(l_AciklamaValue);
                    wsh.addCell(l_Tarih);
                    wsh.addCell(l_TarihValue);
                    wsh.addCell(l_Operasyon);
                    wsh.addCell(l_OperasyonValue);
                    wsh.addCell(l_Gozlemci);
                    wsh.addCell(l_GozlemciValue);
                    wsh.addCell(l_Surec);
                    wsh.addCell(l_SurecValue);
                    wsh.addCell(l_IsYuku);
                    wsh.addCell(l_IsYukuValue);
                    wsh.addCell(l_Operator);
                    wsh.addCell(l_OperatorValue);
                    wsh.addCell(h_Index);
                    wsh.addCell(h_Dk);
                    wsh.addCell(h_Sn);
                    wsh.addCell(h_Sinif);
                    wsh.addCell(h_Hacim);
                    wsh.addCell(h_StartTime);
                    wsh.addCell(h_FinishTime);
                } catch (RowsExceededException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                }

                // A step with an empty start or finish writes nothing, but keeps its index, so its
                // row stays blank and the numbering jumps.
                for (int i = 0; i < cviaObject.islemlers.size(); i++) {
                    IslemsAna islemsAnaObject = cviaObject.islemlers.get(i);

                    if (!islemsAnaObject.getBaslangic().trim().equals("") && !islemsAnaObject.getBitis().trim().equals("")) {

                        String finishTimeText = islemsAnaObject.getBitis();
                        // The same hour padding as in insertCProObservation: 02:05 is read as
                        // 00:02:05.
                        if (finishTimeText.split(":").length < 4)
                            finishTimeText = "00:".concat(finishTimeText);

                        final Calendar calendarInstanceForFinishDate = Calendar.getInstance();
                        // A finish that fails to parse jumps to the outer ParseException catch, so
                        // write, close and sharing are skipped for the whole file.
                        calendarInstanceForFinishDate.setTime(new SimpleDateFormat("HH:mm:ss").parse(finishTimeText));

                        // Hours are folded into the minutes column: 00:02:05 gives 2 in the Dk
                        // column and 5 in the Sn column.
                        int fdmin = calendarInstanceForFinishDate.get(Calendar.MINUTE) +
                                calendarInstanceForFinishDate.get(Calendar.HOUR_OF_DAY) * 60;
                        int fdsec = calendarInstanceForFinishDate.get(Calendar.SECOND);

                        // Step i goes one row below the column header plus its index, so the first
                        // step is right under the header.
                        int rowIndex = counter + i + 1;
                        Label label_Index = new Label(0, rowIndex, String.valueOf(i + 1));
                        Label label_Dk = new Label(1, rowIndex, String.valueOf(fdmin));
                        Label label_Sn = new Label(2, rowIndex, String.valueOf(fdsec));
                        Label label_Sinif = new Label(3, rowIndex, islemsAnaObject.getIslem());
                        Label label_Hacim = new Label(4, rowIndex, islemsAnaObject.getHacim());
                        Label l_StartTime = new Label(5, rowIndex, islemsAnaObject.getBaslangic());
                        Label l_FinishTime = new Label(6, rowIndex, islemsAnaObject.getBitis());

                        try {
                            wsh.addCell(label_Index);
                            wsh.addCell(label_Dk);
                            wsh.addCell(label_Sn);
                            wsh.addCell(label_Sinif);
                            wsh.addCell(label_Hacim);
                            wsh.addCell(l_StartTime);
                            wsh.addCell(l_FinishTime);
                        } catch (RowsExceededException e) {
                            e.printStackTrace();
                        } catch (WriteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // The workbook is written before close, and sharing starts only after close succeeds.
            myExcelFile.write();
            try {
                myExcelFile.close();
                // The file is shared only after it is closed, so the receiving app gets the
                // complete workbook.
                paylas(file);
            } catch (WriteException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers the report to any app that accepts an Excel file through the system chooser.
     */
    void paylas(File f) {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.setType("application/vnd.ms-excel");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
        startActivity(Intent.createChooser(sharingIntent, "Share"));

    }

    /**
     * Parses the dd/MM/yyyy HH:mm:ss.S text of a stored start time; returns null when it cannot be
     * parsed.
     */
    Date dt(String d) {
        Date dat = null;
        // A new formatter each call; the parse is lenient by default.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.S");
        try {
            dat = sdf.parse(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dat;
    }

    /**
     * Returns the minutes and seconds between two hh:mm:ss:SS times, or null if either fails to
     * parse.
     */
    DakikaSaniye ds(String start, String end) {

        Date d1 = null;
        Date d2 = null;
        DakikaSaniye dakikaSaniye = null;
        try {
            // hh is the 12-hour field, and SS is read as milliseconds.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm:ss:SS");

            d1 = simpleDateFormat.parse(start); // start time
            d2 = simpleDateFormat.parse(end); // finish time

            //in milliseconds
            long diff = d2.getTime() - d1.getTime();

            // Both parts are taken modulo 60: from 10:00:05:00 to 10:01:20:00 the difference is
            // 75000 ms, giving 1 minute and 15 seconds, and whole hours drop out.
            int diffSeconds = (int) (diff / 1000) % 60;
            int diffMinutes = (int) (diff / (60 * 1000)) % 60;
            dakikaSaniye = new DakikaSaniye(String.valueOf(diffMinutes), String.valueOf(diffSeconds));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dakikaSaniye;
    }

    // Kalıcı izinler
    public boolean writePermission() {
        // Below API 23 storage permission comes with installation, so it returns true; from 23 it
        // returns true only if already granted, otherwise it starts the request and returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {

                // Request code 1; the answer arrives in onRequestPermissionsResult, which then
                // runs the export.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    /**
     * Same pattern as writePermission for reading: true below API 23 or when granted, otherwise a
     * request and false.
     */
    public boolean readPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // When the first requested permission is granted, the report picked last in
        // calisanlar_dialog is written and shared; the request code is not checked.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            yazdir(cviass);
        }
    }

    /**
     * Loads the user's operations into userAndOperationArray and then opens the observer dialog
     * on the UI thread, so the dialog never sees an unfilled array.
     */
    private class AsyncCallGetUserAndOperation extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            // The list is copied into an array because the operation spinner adapter and its
            // listener work by index on the array.
            userAndOperationArrayList = UserAndOperationWebService.getUserAndOperation(Globals.UserId);
            userAndOperationArray = new UserAndOperation[userAndOperationArrayList.size()];
            for (int i = 0; i < userAndOperationArrayList.size(); i++) {
                userAndOperationArray[i] = userAndOperationArrayList.get(i);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            observer_dialog();
        }
    }

    /**
     * Loads the processes of the static ContractId into processArray. Its onPostExecute does
     * nothing; the operation listener waits with get() and builds the adapter itself.
     */
    private class AsyncCallGetProcess extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {

            // ContractId is read when the task runs, so the operation listener sets it before
            // calling execute().
            processArrayList = ProcessWebService.getProcess(ContractId);
            processArray = new Process[processArrayList.size()];

            for (int i = 0; i < processArrayList.size(); i++) {
                processArray[i] = processArrayList.get(i);
            }
            return null;
        }

        /**
         * Empty on purpose of the calling pattern: nothing here touches the UI.
         */
        @Override
        protected void onPostExecute(Void result) {

        }
    }

    /**
     * Loads the units for the static UnitId and keeps only their names, which is all the unit
     * spinner shows.
     */
    private class AsyncCallGetUnit extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            unitArrayList = UnitWebService.getUnit(UnitId);
            unitNameArray = new String[unitArrayList.size()];

            for (int i = 0; i < unitArrayList.size(); i++) {
                unitNameArray[i] = unitArrayList.get(i).UnitName;
            }
            return null;
        }
    }

    /**
     * Loads the operators of the static ContractId into operatorArray, which the operator spinner
     * and its listener index into.
     */
    private class AsyncCallOperator extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            operatorArrayList = OperatorWebSevice.getOperator(ContractId);
            operatorArray = new Operator[operatorArrayList.size()];

            for (int i = 0; i < operatorArrayList.size(); i++) {
                operatorArray[i] = operatorArrayList.get(i);
            }
            return null;
        }
    }

    /**
     * Sends the observer's ids and description from the static fields that the save button sets
     * right before execute(); the response is not used.
     */
    private class AsyncCallInsertObserver extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            InsertObserverWebService.insertObserver(CompanyId, ProcessId, UnitId, Description, UserId, PersonelId);
            return null;
        }
    }

    /**
     * Sends one chronometer row from the four static fields that a step button sets just before
     * execute().
     */
    private class AsyncCallInsertChronometer extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            InsertChronometerWebService.insertChronometer(OpexTmrId, OperationId, OperationVolume, UserId);
            return null;
        }
    }

    /**
     * The task class below declares its own field with this name, and that one is what its
     * onPostExecute reads.
     */
    OperationResult insertObservationResult = new OperationResult();
    /**
     * Sends the values that insertCProObservation put into the cpro fields, together with the
     * operator picked in the observer dialog. A restored observation, which went through no dialog,
     * sends the operator of its contract whose name it archived. The result decides which message
     * is shown after the progress dialog closes.
     */
    private class AsyncCallInsertObservationResult extends AsyncTask<String, Void, Void> {
        // Copies taken when the task is made: insertCProObservation's loop overwrites the fields
        // for the next observation before this task runs.
        final String cproOperasyonId = MainActivity.this.cproOperasyonId, cproSurecId = MainActivity.this.cproSurecId,
                cproGozlemNo = MainActivity.this.cproGozlemNo, cproUserId = MainActivity.this.cproUserId,
                cproAverageCycle = MainActivity.this.cproAverageCycle, cproTarih = MainActivity.this.cproTarih,
                totalcproAverageCycle = MainActivity.this.totalcproAverageCycle, cproOperator = MainActivity.this.cproOperator;
        final ProgressDialog progressDialog = MainActivity.this.progressDialog;
        OperationResult insertObservationResult;

        @Override
        protected Void doInBackground(String... params) {
            Operator sent = operator;
            // When several operators share the same name, the last match in the returned list is
            // the one sent.
            if (sent == null)
                for (Operator o : OperatorWebSevice.getOperator(Integer.parseInt(cproOperasyonId)))
                    if (o.OperatorName.equals(cproOperator))
                        sent = o;
            insertObservationResult = InsertObservationWebService.insertObservationResult(cproOperasyonId,
                    cproSurecId, cproGozlemNo, cproUserId, cproAverageCycle, cproTarih, totalcproAverageCycle,
                    sent.FullName, String.valueOf(sent.RegisterNumber));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Dismisses the progress dialog copied when this task was made, before any message is
            // shown.
            progressDialog.dismiss();
            if (insertObservationResult.Successful) {
                alert.showAlertDialog(MainActivity.this, "",
                        "İşlem başarılı", false);
            } else {
                alert.showAlertDialog(MainActivity.this, "", insertObservationResult.ResultDescription, false);
            }
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    @Override
    public void onBackPressed() {
        //Geri tuşunu devre dışı bıraktı
    }

    /**
     * Stops an active recording, releases its wake lock and gives the camera back to the system
     * when the activity leaves the foreground. onResume opens the camera again for the card.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isRecording) {
            preview.setVisibility(View.INVISIBLE);
            mMediaRecorder.stop();
            releaseMediaRecorder();
            mCamera.lock();
            isRecording = false;
            screenLock.release();
        }
        releaseCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is reopened only when at least one card exists, since only cards show the
        // preview and record.
        if (mCamera == null && liste.getChildCount() > 0)
            mCamera = getCameraInstance();
    }

    /**
     * Binds the capture buttons of the card view v to the activity fields, opens the camera if
     * none is held, and makes sure the DCIM video folder exists.
     */
    public void videoInit(View v) {
        // A camera still held from the previous card is used again; it can't be opened twice.
        if (mCamera == null)
            mCamera = getCameraInstance();
        // The same DCIM/OpexTimerVideos folder that getOutputMediaFile writes the recordings into.
        final File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "OpexTimerVideos");

        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }

        captureButtonStart = v.findViewById(R.id.button_captureStart);
        captureButtonPause = v.findViewById(R.id.button_capturePause);

        // MediaRecorder.pause and resume exist only from API 24 (N), so the pause button is hidden
        // below that level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            captureButtonPause.setVisibility(View.GONE);
        }

        captureButtonStart.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Globals.StartDate = "00:00";
                        // While recording, the start button stops: the gallery is refreshed and
                        // the finish button is clicked, whose yes answer stops and releases the
                        // recorder.
                        if (Globals._isVideoRecord) {
                            // Stop recording and save file
                            refreshGallery();
                            bitir.performClick();

                        } else {

                            Toast.makeText(cx, getString(R.string.VideoBeepMessage), Toast.LENGTH_LONG).show();

                            // The preview is built on the held camera and placed in the activity's
                            // camera_preview frame; the recorder later draws on the same surface.
                            mPreview = new CameraPreview(cx, mCamera);
                            preview = findViewById(R.id.camera_preview);
                            preview.setVisibility(View.VISIBLE);
                            preview.addView(mPreview);
                            captureButtonStart.setVisibility(View.VISIBLE);

                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                captureButtonPause.setVisibility(View.GONE);
                            } else {
                                captureButtonPause.setVisibility(View.VISIBLE);
                            }

                            // The card's own finish and pause buttons are hidden while recording,
                            // so the capture buttons control both.
                            bitir.setVisibility(View.GONE);
                            duraklat.setVisibility(View.GONE);



                            Globals._TimerXmlVisible = false;
                            // Camera is available and unlocked, MediaRecorder is prepared,
                            // now you can start recording
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    // Runs 2000 ms after the click; if the recorder cannot be
                                    // prepared it is released and nothing starts.
                                    if (prepareVideoRecorder()) {

                                        // Clicking the finish button here starts a card that has
                                        // not started yet, so the chronometer and the recording
                                        // begin together.
                                        bitir.performClick();
                                        // Start Recording
                                        mMediaRecorder.start();
                                        isRecording = true;
                                        Globals._isVideoRecord = true;

                                        captureButtonPause.setEnabled(true);
                                        captureButtonStart.setText(R.string.VideoStopText);
                                        // Held until recording stops in finish, delete or onPause.
                                        screenLock.acquire();
                                    } else {
                                        // Release MediaRecorder and please try again
                                        releaseMediaRecorder();
                                    }
                                }
                            }, 2000);
                        }
                    }
                }
        );

        captureButtonPause.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // _isVideoPause tracks the recorder state; each click flips it and changes
                        // the button text to match.
                        if (Globals._isVideoPause){
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // Clicking the card's pause button with the recorder keeps the
                                // chronometer paused and resumed in step with the video.
                                duraklat.performClick();

                                if (mMediaRecorder != null){
                                    mMediaRecorder.resume();
                                }
                                Globals._isVideoPause = false;
                                captureButtonPause.setText(R.string.VideoPauseText);
                                Toast.makeText(cx, getString(R.string.VideoResumeInfo), Toast.LENGTH_SHORT).show();
                            }
                        }
                        else{
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                duraklat.performClick();

                                if (mMediaRecorder != null){
                                    mMediaRecorder.pause();
                                }
                                Globals._isVideoPause = true;

                                captureButtonPause.setText(R.string.VideoResumeText);
                                Toast.makeText(cx, getString(R.string.VideoPauseInfo), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
        );
    }

    // A safe way to get an instance of the Camera object.
    public static Camera getCameraInstance() {
        // Opens the default camera, turns its display by 90 degrees and sets continuous picture
        // focus. Any exception is caught, so the result is null when the camera could not be
        // opened.
        Camera c = null;
        try {
            c = Camera.open(); // attempt to get a Camera instance
            c.setDisplayOrientation(90);
            Camera.Parameters params = c.getParameters();
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            c.setParameters(params);
        } catch (Exception e) {
            // Camera is not available (in use or does not exist)
        }
        return c; // returns null if camera is unavailable
    }

    /**
     * Configures a recorder on the held camera in the order MediaRecorder needs: camera, sources,
     * profile, output file, preview surface, then prepare. Returns false, with the recorder
     * released, if prepare fails.
     */
    private boolean prepareVideoRecorder() {
        // The card's camera, which the preview shows, is already open and is the one recorded.
        if (mCamera == null)
            mCamera = getCameraInstance();
        mMediaRecorder = new MediaRecorder();

        // A 90 degree hint matches the 90 degree display orientation set in getCameraInstance.
        mMediaRecorder.setOrientationHint(90);

        // Step 1: Unlock and set camera to MediaRecorder
        mCamera.unlock();
        // The camera is unlocked just before this, which MediaRecorder requires before it can use
        // a camera the app holds.
        mMediaRecorder.setCamera(mCamera);
        // Step 2: Set sources
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        // Step 3: Set a CamcorderProfile
        mMediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_720P));
        // Step 4: Set output file
        mMediaRecorder.setOutputFile(getOutputMediaFile(MEDIA_TYPE_VIDEO).toString());
        // Step 5: Set the preview output
        mMediaRecorder.setPreviewDisplay(mPreview.getHolder().getSurface());
        // Step 6: Prepare configured MediaRecorder
        try {
            mMediaRecorder.prepare();
        } catch (IllegalStateException e) {
            Log.d("MediaRecordHatası", "IllegalStateException preparing MediaRecorder: " + e.getMessage());
            releaseMediaRecorder();
            return false;
        } catch (IOException e) {
            Log.d("MediaRecordHatası", "IOException preparing MediaRecorder: " + e.getMessage());
            releaseMediaRecorder();
            return false;
        }
        return true;
    }

    /**
     * Releases the recorder and locks the camera again for the app, then asks the media scanner to
     * index the file at Globals.dosyaYolu so the recording shows up in the gallery. Does nothing
     * when no recorder exists.
     */
    private void releaseMediaRecorder() {
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();   // clear recorder configuration
            mMediaRecorder.release(); // release the recorder object
            mMediaRecorder = null;
            // Relies on mCamera still being held while a recorder exists.
            mCamera.lock();           // lock camera for later use
            // The scan result is only logged.
            MediaScannerConnection.scanFile(this,
                    new String[]{Globals.dosyaYolu}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
        }
    }

    /**
     * Releases the camera for other apps and hides the preview frame; both steps are skipped when
     * there is nothing to release or hide.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.release();        // release the camera for other applications
            mCamera = null;
        }
        if (preview!=null){
            preview.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The only type getOutputMediaFile accepts; any other value makes it return null.
     */
    private static final int MEDIA_TYPE_VIDEO = 3;

    /**
     * Builds the .mp4 path in DCIM/OpexTimerVideos from Globals.videoFileName and also stores it
     * in Globals.dosyaYolu. Returns null when the folder cannot be created.
     */
    private static File getOutputMediaFile(int type) {

        String finalFileName;
        finalFileName = Globals.videoFileName + "_Video";
        // Slashes and hyphens become underscores: a-b/c gives a-b/c_Video, then a_b_c_Video, and
        // the file a_b_c_Video.mp4.
        finalFileName = finalFileName.replace("/", "_").replace("-","_");

        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "OpexTimerVideos");
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }
        // Create a media file name
        File mediaFile;

        if (type == MEDIA_TYPE_VIDEO) {

            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    finalFileName + ".mp4");
            // Kept globally so releaseMediaRecorder, refreshGallery and the delete button all
            // refer to this same file.
            Globals.dosyaYolu = mediaStorageDir.getPath() + File.separator +
                    finalFileName + ".mp4";
        } else {
            return null;
        }

        return mediaFile;
    }

    /**
     * Makes the last recording visible to other apps: from KITKAT a scan of that one file, below
     * it the media-mounted broadcast.
     */
    public void refreshGallery() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(new File(Globals.dosyaYolu));
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
        } else {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse(Globals.dosyaYolu)));
        }
    }

    /**
     * Reads this activity's private preferences into a fresh Globals._Calisan; each missing key
     * gives an empty string.
     */
    private void getSharedPrefrences() {
        SharedPreferences mySharedPreferences = this.getPreferences(Context.MODE_PRIVATE);
        Globals._Calisan = new Calisan();

        Globals._Calisan.setOperasyonAdi(mySharedPreferences.getString("OperasyonAdi", ""));
        Globals._Calisan.setGozlemci(mySharedPreferences.getString("Gozlemci", ""));
        Globals._Calisan.setSurecAdi(mySharedPreferences.getString("SurecAdi", ""));
        Globals._Calisan.setIsYuku(mySharedPreferences.getString("IsYuku", ""));
        Globals._Calisan.setOperator(mySharedPreferences.getString("Operator", ""));
    }

    /**
     * Writes the same five keys that getSharedPrefrences reads, from Globals._Calisan's getters.
     */
    private void setSharedPrefrences(){
        SharedPreferences mySharedPreferences =  this.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("OperasyonAdi", Globals._Calisan.getOperasyonAdi().toString());
        editor.putString("Gozlemci", Globals._Calisan.getGozlemci().toString());
        editor.putString("SurecAdi", Globals._Calisan.getSurecAdi().toString());
        editor.putString("IsYuku", Globals._Calisan.getIsYuku().toString());
        editor.putString("Operator", Globals._Calisan.getOperator().toString());
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    /**
     * Entry point of the observer chain: AsyncCallGetUserAndOperation fills the operations and
     * then opens observer_dialog.
     */
    private void callWebService() {
        // User And Operations
        AsyncCallGetUserAndOperation callUserAndOperation = new AsyncCallGetUserAndOperation();
        callUserAndOperation.execute();
    }


}
