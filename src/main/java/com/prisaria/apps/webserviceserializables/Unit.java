/*
 * Pairs a unit's numeric id with its name as public fields.
 */
package com.prisaria.apps.webserviceserializables;

public class Unit
{
	public int UnitId;
	public String UnitName;
}
