/*
 * Checks connectivity before a network call and, when offline, shows its own error alert, so
 * callers only need to branch on the returned boolean.
 */
package com.prisaria.apps.timerapp;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

public class Helper {
    private static AlertDialogCreator alert = new AlertDialogCreator();

    public static boolean isNetworkAvailable(Activity activity){
        ConnectivityManager connectivityManager =
                (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null means there is no active network; the && chain stops there before isAvailable or
        // isConnected are reached.
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() &&
                connectivityManager.getActiveNetworkInfo().isConnected())
        {
            return true;
        }
        else
        {
            alert.showAlertDialog(activity, "Baglanti hatasi", "Internet baglantinizi kontrol ediniz.", false);
            return false;
        }
    }

}
