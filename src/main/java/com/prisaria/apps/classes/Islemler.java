/*
 * Holds one operation's ID, owning CalisanID, Islem text and Baslangic/Bitis strings in public
 * fields set by the constructor.
 */
package com.prisaria.apps.classes;

public class Islemler {
    public  int ID;
    public  int CalisanID;
    public  String Islem;
    public  String Baslangic;
    public  String Bitis;

    public Islemler(int id,int calisanid,String islem,String baslama,String bitis) {
        ID=id;
        CalisanID = calisanid;
        Islem = islem;
        Baslangic = baslama;
        Bitis = bitis;
    }

}
