/*
 * Serializable bean mirroring one row of the islemler table. Database2.islemlers fills it through
 * the setters in column order. setCalisanlar_ana reads Islem, Baslangic, Bitis, CalisanID and
 * Hacim through the getters to copy the operation into the archive, and reads the ID to delete the
 * live row.
 */
package com.prisaria.apps.classes;

import java.io.Serializable;

public class Islems implements Serializable {

    private int ID;
    private int CalisanID;
    private String Islem;
    private String Baslangic;
    private String Bitis;
    /**
     * Follows the table: 1 while the operation is open, 0 after Database2.islem_update closes it.
     */
    private int Durum;
    private String Zaman;
    private String Hacim;

    public Islems() {
    }

    /**
     * Leaves ID at 0, since this constructor has no ID parameter; only setID assigns it.
     */
    public Islems(int calisanID, String islem, String baslangic, String bitis,int durum,String zaman,String hacim) {
        CalisanID = calisanID;
        Islem = islem;
        Baslangic = baslangic;
        Bitis = bitis;
        Durum=durum;
        Zaman=zaman;
        Hacim=hacim;
    }

    public int getCalisanID() {
        return CalisanID;
    }

    public String getIslem() {
        return Islem;
    }

    public String getBaslangic() {
        return Baslangic;
    }

    public String getBitis() {
        return Bitis;
    }
    public int getDurum() {
        return Durum;
    }
    public String getZaman() {
        return Zaman;
    }

    public int getID() {

        return ID;
    }

    public String getHacim() {
        return Hacim;
    }

    public void setCalisanID(int calisanID) {
        CalisanID = calisanID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setIslem(String islem) {
        Islem = islem;
    }

    public void setBaslangic(String baslangic) {
        Baslangic = baslangic;
    }

    public void setBitis(String bitis) {
        Bitis = bitis;
    }

    public void setDurum(int durum) {
        Durum = durum;
    }
    public void setZaman(String zaman) {
        Zaman = zaman;
    }

    public void setHacim(String hacim) {
        Hacim = hacim;
    }
}
