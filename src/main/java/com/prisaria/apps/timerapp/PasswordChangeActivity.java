/*
 * Password change screen: it validates three text fields, sends the old and new password with
 * Globals.UserId to UpdateUserPasswordWebService on an AsyncTask, and shows the service's
 * ResultDescription. The entered values reach the background task through static fields, and the
 * result comes back through the updateResult field.
 */
package com.prisaria.apps.timerapp;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prisaria.apps.classes.OperationResult;
import com.prisaria.apps.webservice.UpdateUserPasswordWebService;

public class PasswordChangeActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;
    private static String oldPassword;
    private static String newPassword;
    private static String newPassword2;

    private TextView txtOldPassword, txtNewPassword, txtNewPassword2;
    private Button btnPasswordChange;
    private AlertDialogCreator alert = new AlertDialogCreator();
    /**
     * Starts as an empty OperationResult and is replaced by whatever the web service returns in
     * doInBackground.
     */
    OperationResult updateResult = new OperationResult();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_change);
        init();
        registerEventHandlers();
    }

    public void init(){
        txtOldPassword = findViewById(R.id.txtOldPassword);
        txtNewPassword = findViewById(R.id.txtNewPassword);
        txtNewPassword2 = findViewById(R.id.txtNewPassword2);
        btnPasswordChange = findViewById(R.id.btnPasswordChange);
    }

    public void registerEventHandlers() {
        btnPasswordChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateUserPassword();
            }
        });
    }

    /**
     * Checks run in order and only the first failing one is shown; for example old a, new a,
     * repeat b reports the same-password message, not the mismatch.
     */
    private void updateUserPassword(){
        if(Helper.isNetworkAvailable(this)){
            oldPassword = txtOldPassword.getText().toString();
            newPassword = txtNewPassword.getText().toString();
            newPassword2 = txtNewPassword2.getText().toString();

            if ((oldPassword.length() == 0) || (newPassword.length() == 0) || (newPassword2.length() == 0))
            {
                alert.showAlertDialog(PasswordChangeActivity.this,"Hata",
                        "Tüm alanlar doldurulmalıdır.", false);
            }
            else if(oldPassword.equals(newPassword))
            {
                alert.showAlertDialog(PasswordChangeActivity.this,"Hata",
                        "Eski ve yeni şifreniz aynı.", false);
            }
            else if(newPassword.equals(newPassword2) != true)
            {
                alert.showAlertDialog(PasswordChangeActivity.this,"Hata",
                        "Yeni şifre ve tekrarı aynı olmalıdır.", false);
            }
            else{
                // Stored in a field so onPostExecute can dismiss it once the call returns.
                progressDialog = ProgressDialog.show(PasswordChangeActivity.this, "","Kontrol ediliyor...");
                new AsyncCallWebService().execute();
            }
        }
    }

    private class AsyncCallWebService extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            // Uses the static Globals.UserId as it stands, so it is 0 if nothing assigned it
            // earlier in the process.
            updateResult = UpdateUserPasswordWebService.updateUserPassword(Globals.UserId, oldPassword, newPassword);
                    return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {}

        @Override
        protected void onPreExecute() {}

        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            
            // The description is shown for both outcomes, always with the error icon because
            // status is false.
            alert.showAlertDialog(PasswordChangeActivity.this,"",updateResult.ResultDescription, false);
            // Fields are cleared only on success, so after a failure the user can correct the
            // entries.
            if (updateResult.Successful)
            {
                txtOldPassword.setText("");
                txtNewPassword.setText("");
                txtNewPassword2.setText("");
            }
        }
    }
}
