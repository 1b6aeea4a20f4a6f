/*
 * Data holder pairing an int CalisanID with Zaman and Sonislem strings; the fields are public, so
 * the accessors are optional.
 */
package com.prisaria.apps.classes;

public class CalisanIDveZaman {
	public int CalisanID;
	public String Zaman;
	public String Sonislem;
	public CalisanIDveZaman() {
		 
	}
	public int getCalisanID() {
		return CalisanID;
	}
	public String getZaman() {
		return Zaman;
	}
	public String getSonislem() {
		return Sonislem;
	}
	public void setCalisanID(int calisanID) {
		CalisanID = calisanID;
	}
	public void setZaman(String zaman) {
		Zaman = zaman;
	}
	public void setSonislem(String sonislem) {
		Sonislem = sonislem;
	}
	/**
	 * Assigns all three fields at once; the no-argument constructor instead leaves CalisanID at 0
	 * and both strings null.
	 */
	public CalisanIDveZaman(int calisanID, String zaman, String sonislem) {
		super();
		CalisanID = calisanID;
		Zaman = zaman;
		Sonislem = sonislem;
	}
	

}
