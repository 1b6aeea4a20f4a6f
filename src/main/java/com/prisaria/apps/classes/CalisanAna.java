/*
 * Serializable data holder with the same CalisanAdi, ID and string fields as Calisan, adding a
 * Tarih string and a User_ID, and rendering itself as text through toString.
 */
package com.prisaria.apps.classes;

import java.io.Serializable;

public class CalisanAna implements  Serializable {
	private static final long serialVersionUID = 1L;
	private String CalisanAdi;
	private int ID;
    private String IsYuku;
    private String Operator;

	public String getOperasyonAdi() {
		return OperasyonAdi;
	}
	public void setOperasyonAdi(String operasyonAdi) {
		OperasyonAdi = operasyonAdi;
	}
	public String getGozlemci() {
		return Gozlemci;
	}
	public void setGozlemci(String gozlemci) {
		Gozlemci = gozlemci;
	}
	public String getSurecAdi() {
		return SurecAdi;
	}
	public void setSurecAdi(String surecAdi) {
		SurecAdi = surecAdi;
	}
	public String getIsYuku() {
		return IsYuku;
	}
	public void setIsYuku(String isYuku) {

		IsYuku = isYuku;
	}
	public String getOperator() {
		return Operator;
	}
	public void setOperator(String operator) {
		Operator = operator;
	}

	/**
	 * These fields are declared below the accessors that use them; where a field sits in the
	 * source has no effect on behavior.
	 */
	private String OperasyonAdi;
	private String Gozlemci;
	private String SurecAdi;

	public CalisanAna() {
	}
	/**
	 * The time argument is stored in Tarih; ID and User_ID stay 0 and the other strings stay null.
	 */
	public CalisanAna(String name,String time) {
		super();
		this.CalisanAdi=name;
		this.Tarih=time;
	}
	public String getCalisanAdi() {
		return CalisanAdi;
	}
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		this.ID = iD;
	}
	
	public void setCalisanAdi(String calisanAdi) {
		this.CalisanAdi = calisanAdi;
	}
	public String getTarih() {
		return Tarih;
	}
	public void setTarih(String tarih) {
		this.Tarih = tarih;
	}
	public int getUser_ID() {
		return User_ID;
	}
	public void setUser_ID(int user_ID) {
		this.User_ID = user_ID;
	}
	private String Tarih;
	private int User_ID;
	
	/**
	 * Builds Tarih-OperasyonAdi/CalisanAdi, so Tarih "a", OperasyonAdi "b" and CalisanAdi "c" give
	 * "a-b/c"; an unset field prints as the text "null".
	 */
	public String toString() {
		return getTarih()+"-"+getOperasyonAdi() +"/"+ getCalisanAdi();
		
	}


}
