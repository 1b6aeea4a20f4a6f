/*
 * Builds and shows a one-button modal alert with the given title and message on the given context.
 */
package com.prisaria.apps.timerapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogCreator {
    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        alertDialog.setTitle(title);

        alertDialog.setMessage(message);

        // A null status is unboxed here and throws NullPointerException; false adds the error
        // icon, and true shows none.
        if(status == false)
            alertDialog.setIcon(R.drawable.error_icon);

        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        alertDialog.show();
    }
}
