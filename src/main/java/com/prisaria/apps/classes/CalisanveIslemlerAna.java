/*
 * Data holder like CalisanveIslemler but with IslemsAna items, a Tarih string and a User_ID, and
 * with a toString that joins Tarih, OperasyonAdi and Calisan.
 */
package com.prisaria.apps.classes;

import java.util.List;

public class CalisanveIslemlerAna {
	public int ID;
	public String Calisan;
	public String Tarih;
	public List<IslemsAna> islemlers;
	public int User_ID;


	/**
	 * Where CalisanveIslemler has Aciklama, this class has Description, so the two classes don't
	 * line up field by field.
	 */
	public String Description;
	public String SurecId;
	public String OperasyonId;

	public CalisanveIslemlerAna() {

	}


	public int getID() {
		return ID;
	}


	public String getCalisan() {
		return Calisan;
	}

	public String getTarih() {
		return Tarih;
	}

	public List<IslemsAna> getIslemlers() {
		return islemlers;
	}
	public int getUser_ID() {
		return User_ID;
	}
	public void setID(int iD) {
		ID = iD;
	}


	public void setCalisan(String calisan) {
		Calisan = calisan;
	}
	public void setTarih(String tarih) {
		Tarih = tarih;
	}


	public void setIslemlers(List<IslemsAna> islemlers) {
		this.islemlers = islemlers;
	}
	public void setUser_ID(int user_ID) {
		User_ID = user_ID;
	}


	/**
	 * Sets the five constructor fields; islemlers keeps the given list reference, not a copy, and
	 * the private and public string extras stay null.
	 */
	public CalisanveIslemlerAna(int iD, String calisan,String tarih, List<IslemsAna> islemlers, int user_ID) {
		super();
		ID = iD;
		Calisan = calisan;
		Tarih=tarih;
		this.islemlers = islemlers;
		this.User_ID=user_ID;
	}


	/**
	 * The five private fields are reached only through the accessors below, while all other fields
	 * are public.
	 */
	private String OperasyonAdi;
	private String Gozlemci;
	private String SurecAdi;
	private  String IsYuku;
	private String Operator;
	public String getOperasyonAdi() {
		return OperasyonAdi;
	}
	public void setOperasyonAdi(String operasyonAdi) {
		this.OperasyonAdi = operasyonAdi;
	}
	public String getGozlemci() {
		return Gozlemci;
	}
	public void setGozlemci(String gozlemci) {
		this.Gozlemci = gozlemci;
	}
	public String getSurecAdi() {
		return SurecAdi;
	}
	public void setSurecAdi(String surecAdi) {
		this.SurecAdi = surecAdi;
	}
	public String getIsYuku() {
		return IsYuku;
	}
	public void setIsYuku(String isYuku) {
		this.IsYuku = isYuku;
	}
	public String getOperator() {
		return Operator;
	}
	public void setOperator(String operator) {
		this.Operator = operator;
	}
	/**
	 * Formats as Tarih-OperasyonAdi/Calisan, so "a", "b" and "c" give "a-b/c"; a null field prints
	 * as the text "null".
	 */
	public String toString() {
		return getTarih()+"-"+getOperasyonAdi() +"/"+ getCalisan();

	}


}
