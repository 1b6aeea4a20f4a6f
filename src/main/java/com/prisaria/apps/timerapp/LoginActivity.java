/*
 * Login screen: it validates the typed name and password, checks them with LoginWebService on a
 * background AsyncTask, and opens MainActivity on success. Values pass from the click handler to
 * the task through Globals.userName and the static password field, and the result comes back
 * through the static isLoggedIn flag, so onPostExecute reads whatever the last doInBackground
 * stored.
 */
package com.prisaria.apps.timerapp;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.prisaria.apps.webservice.LoginWebService;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;
    private static String password;
    private static boolean isLoggedIn;
    private static boolean isAppAuthorized;
    private EditText txtUserName;
    private EditText txtPassword;
    private Button btnLogin;
    private static int ContractId;

    private AlertDialogCreator alert = new AlertDialogCreator();

    /**
     * Binds the three views and asks for any missing runtime permissions; it runs in onCreate and
     * again on every login click.
     */
    public void init(){
        txtUserName = findViewById(R.id.txtUserName);
        txtPassword = findViewById(R.id.txtPassword);
        btnLogin = findViewById(R.id.btnLogin);
        checkAndRequestPermissions();
    }

    /**
     * Must run after init, since btnLogin is null until findViewById has assigned it.
     */
    public void registerEventHandlers() {
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                init();
                loginProcess();
            }
        });
    }

    /**
     * Checks happen in order: network first (Helper shows its own alert when offline), then an
     * empty name or password, and only then the remote call.
     */
    private void loginProcess(){
        if(Helper.isNetworkAvailable(this)){
            Globals.userName = txtUserName.getText().toString();
            password = txtPassword.getText().toString();

            if (Globals.userName.length() == 0 || password.length() == 0)
            {
                alert.showAlertDialog(this,"Kullanici Bilgileri Hatalı",
                        "Kullanici adi ve sifre bos olamaz", false);
            }
            else{
                // Kept in a field so onPostExecute can dismiss it after the call returns.
                progressDialog = ProgressDialog.show(LoginActivity.this, "","Kontrol ediliyor...");
                new AsyncCallWebService().execute();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        init();
        registerEventHandlers();
    }

    private class AsyncCallWebService extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            // Runs off the UI thread; the result goes into the static isLoggedIn for onPostExecute
            // to read on the UI thread.
            isLoggedIn = LoginWebService.Login(Globals.userName, password);
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {}

        @Override
        protected void onPreExecute() {}

        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();

            if(isLoggedIn){
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                // The extra is read again from the text field, not from Globals.userName, and
                // stored under the key data.
                intent.putExtra("data", txtUserName.getText().toString());
                startActivity(intent);
            }
            else{
                alert.showAlertDialog(LoginActivity.this,"Hata","Kullanıcı adı veya parolanız hatalı", false);
            }
        }
    }

    /**
     * Collects the five permissions not yet granted and asks for them in one dialog with request
     * code 1; returns false when a request was made and true when all were already granted.
     */
    private boolean checkAndRequestPermissions() {
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int externalStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int RecordAudio = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        int readExternalStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int WAKELOCK = ContextCompat.checkSelfPermission(this, Manifest.permission.WAKE_LOCK);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (camera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (externalStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (RecordAudio != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
        }
        if (readExternalStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (WAKELOCK != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WAKE_LOCK);
        }

        // Example: with only CAMERA and RECORD_AUDIO denied, the list holds those two and
        // requestPermissions gets a two-element array.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this,
                    listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),1);
            return false;
        }
        return true;
    }
}
