/*
 * Plain data holder with an ID, a CalisanID and a Saat string, filled through setters or the
 * two-argument constructor.
 */
package com.prisaria.apps.classes;

public class Bekleyen {
	private int ID;
	private int CalisanID;
	private String Saat;
	public Bekleyen() {
	}
	
	/**
	 * Leaves ID at its default 0; only setID assigns it.
	 */
	public Bekleyen(int calisanID,String saat) {
		super();
		this.CalisanID=calisanID;
		this.Saat=saat;		
	}

	public int getID() {
		return ID;
	}

	public int getCalisanID() {
		return CalisanID;
	}

	public String getSaat() {
		return Saat;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public void setCalisanID(int calisanID) {
		CalisanID = calisanID;
	}

	public void setSaat(String saat) {
		Saat = saat;
	}
		

}
