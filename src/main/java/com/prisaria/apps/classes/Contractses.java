/*
 * Holds a single public ContractsName string, with no accessors or constructor logic.
 */
package com.prisaria.apps.classes;

public class Contractses {

	public String ContractsName;
	


}
