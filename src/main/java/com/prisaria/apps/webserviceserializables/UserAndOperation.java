/*
 * Holds factory, user and contract ids, and toString returns the contract description.
 */
package com.prisaria.apps.webserviceserializables;

public class UserAndOperation
{
	public int FactoryId, UserId, ContractId;
	public String ContractDescription;

	@Override
	public String toString() {
		return ContractDescription;
	}
}
