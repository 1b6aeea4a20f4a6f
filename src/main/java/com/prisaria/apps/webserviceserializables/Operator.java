/*
 * Holds operator fields, and string conversion returns OperatorName, or null when it is unset.
 */
package com.prisaria.apps.webserviceserializables;

public class Operator {

	public int PersonelId;
	public String OperatorName;
	public String RegisterNumber;
	public int ContractId;
	public String FullName;

	@Override
	public String toString()
	{
		return OperatorName;
	}

}
