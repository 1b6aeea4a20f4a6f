/*
 * Sets Globals.sayac from the counter stored in Database2: it restarts at 1 when no date is stored
 * or the stored date differs from today's dd/MM/yyyy text, otherwise it keeps the stored value,
 * and in every branch it writes the chosen value back with insertSayac.
 */
package com.prisaria.apps.timerapp;

import android.content.Context;

import com.prisaria.apps.classes.Database2;
import com.prisaria.apps.classes.Sayac;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SayacHandler {
    public static void setGlobalsSayac(Context context) {
        Database2 dt = new Database2(context);
        SimpleDateFormat sd = new SimpleDateFormat("dd/MM/yyyy");
        String tarih = sd.format(new Date().getTime());
        Sayac sayac = dt.getSayac();
        //eğer database elemanı null ise;
        if (sayac.getTarih() == null) {
            Globals.sayac = 1;
            dt.insertSayac(1);
        } else {
            try {
                // A count left from an earlier day is dropped and restarted at 1.
                if (!(tarih.equals(sayac.getTarih()))) {
                    Globals.sayac = 1;
                    dt.insertSayac(1);
                } else { //eğer sayac.getTarih() == şimdiki tarih ise;
                    Globals.sayac = sayac.getSayac();
                    dt.insertSayac(Globals.sayac);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
