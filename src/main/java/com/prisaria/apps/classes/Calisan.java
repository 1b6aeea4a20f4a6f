/*
 * Serializable data holder keyed by an int ID, with a CalisanAdi string and several other string
 * fields read and written through getters and setters.
 */
package com.prisaria.apps.classes;

import java.io.Serializable;

public class Calisan  implements  Serializable{
	
	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = 1L;	
	private String CalisanAdi;
	private int ID;	
	



	private String OperasyonAdi;
    private String Gozlemci;
    private String SurecAdi;
    private  String IsYuku;
    private String Operator;


    /**
     * Aciklama, SurecId and OperasyonId are public fields with no accessors, so callers read and
     * assign them directly.
     */
    public String   Aciklama;
    public String  SurecId;
    public String OperasyonId;


	
	public Calisan() {
	}
	
	/**
	 * Sets only CalisanAdi; ID stays 0 and every other string field stays null until set.
	 */
	public Calisan(String name) {
		super();
		this.CalisanAdi=name;				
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
