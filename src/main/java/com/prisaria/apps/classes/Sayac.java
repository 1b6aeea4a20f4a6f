/*
 * Serializable row of two ints and a date string tarih, each behind a plain getter and setter;
 * SayacHandler compares tarih with today's date as dd/MM/yyyy text, so its format must match.
 */
package com.prisaria.apps.classes;

import java.io.Serializable;

public class Sayac implements Serializable {
    private int sayacID;
    private int sayac;
    private String tarih;

    public int getSayacID() {
        return sayacID;
    }

    public void setSayacID(int sayacID) {
        this.sayacID = sayacID;
    }

    public int getSayac() {
        return sayac;
    }

    public void setSayac(int sayac) {
        this.sayac = sayac;
    }

    public String getTarih() {
        return tarih;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }

}
