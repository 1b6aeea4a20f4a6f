/*
 * Data holder grouping an ID and a Calisan string with a list of Islems objects, plus public and
 * private string fields. The list passed to the constructor or setter is stored as the same
 * reference, so changes made through either reference are visible to both.
 */
package com.prisaria.apps.classes;

import java.util.List;

public class CalisanveIslemler {
	public int ID;
	public String Calisan;
	public List<Islems> islemlers;


    /**
     * Public fields with no accessors, matching the same three fields in Calisan.
     */
    public  String   Aciklama;
    public  String  SurecId;
    public  String OperasyonId;


	public CalisanveIslemler() {
		 
	}
	

	public int getID() {
		return ID;
	}


	public String getCalisan() {
		return Calisan;
	}


	public List<Islems> getIslemlers() {
		return islemlers;
	}

	public void setID(int iD) {
		ID = iD;
	}


	public void setCalisan(String calisan) {
		Calisan = calisan;
	}


	public void setIslemlers(List<Islems> islemlers) {
		this.islemlers = islemlers;
	}

	/**
	 * The five private string fields and the three public ones stay null after this constructor.
	 */
	public CalisanveIslemler(int iD, String calisan, List<Islems> islemlers) {
		super();
		ID = iD;
		Calisan = calisan;
		this.islemlers = islemlers;
	}



	/**
	 * These five private fields are reachable only through the getters and setters below.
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




}
