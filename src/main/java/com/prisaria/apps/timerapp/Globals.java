/*
 * Process-wide static fields shared between screens and helpers, such as the user name set at
 * login, the UserId read for password changes and the sayac value set by SayacHandler; nothing
 * here is persisted or synchronized, so values reset when the process restarts.
 */
package com.prisaria.apps.timerapp;

import com.prisaria.apps.classes.Calisan;
import com.prisaria.apps.classes.Contractses;
import com.prisaria.apps.classes.User;

public class Globals {
    public static int sayac;
    public static int UserId;
    public static int PersonelId;
    public static String OpexTmrId;
    public static String StartDate;
    public static String FinishDate;
    public static boolean permission;
    public static boolean _isVideoRecord = false;
    public static boolean _isVideoPause = false;
    public static String userName = null;
    public static String videoFileName = null;
    public static String dosyaYolu = null;
    public static boolean _TimerXmlVisible;
    public static String Password;
    public static Calisan _Calisan;
    public static Contractses _Contracts;
    public static User _User;
}
