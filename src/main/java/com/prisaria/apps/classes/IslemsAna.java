/*
 * Serializable data holder for one record of two int fields and four strings, read and written
 * only through plain getters and setters with no validation or conversion.
 */
package com.prisaria.apps.classes;

import java.io.Serializable;

public class IslemsAna implements Serializable
{

    /**
     * ID keeps the default 0 with either constructor; setID is the only method that writes it.
     */
    private int ID;
    private int CalisanID;
    private String Islem;
    private String Baslangic;
    private String Bitis;
    private String Hacim;

    /**
     * The no-argument form leaves every int at 0 and every String null, so each value has to come
     * from the setters.
     */
    public IslemsAna()
    {
    }

    /**
     * ID is not a parameter here, so it stays 0 until setID is called.
     */
    public IslemsAna(int CalisanID, String Islem, String Baslangic, String Bitis, String Hacim)
    {
        this.CalisanID = CalisanID;
        this.Islem = Islem;
        this.Baslangic = Baslangic;
        this.Bitis = Bitis;
        this.Hacim = Hacim;
    }

    public int getCalisanID()
    {
        return CalisanID;
    }

    public String getIslem()
    {
        return Islem;
    }

    public String getBaslangic()
    {
        return Baslangic;
    }

    public String getBitis()
    {
        return Bitis;
    }

    public String getHacim()
    {
        return Hacim;
    }

    public int getID()
    {
        return ID;
    }

    public void setCalisanID(int calisanID)
    {
        CalisanID = calisanID;
    }


    public void setID(int ID) {
        this.ID = ID;
    }

    public void setIslem(String islem) {
        this.Islem = islem;
    }

    public void setHacim(String hacim) {
        this.Hacim = hacim;
    }

    public void setBaslangic(String baslangic) {
        this.Baslangic = baslangic;
    }

    public void setBitis(String bitis) {
        this.Bitis = bitis;
    }

}
