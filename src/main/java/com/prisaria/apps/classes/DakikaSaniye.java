/*
 * Holds public dakika and saniye strings; its only constructor requires both.
 */
package com.prisaria.apps.classes;

public class DakikaSaniye {
	public String dakika;
	public String saniye;
	public DakikaSaniye(String dakika, String saniye) {
		super();
		this.dakika = dakika;
		this.saniye = saniye;
	}
}
