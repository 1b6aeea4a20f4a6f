/*
 * Groups login fields: id, user code, LDAP flag, LDAP name and password.
 */
package com.prisaria.apps.webserviceserializables;

public class Login
{
	public int Id;
	public String UserCode;
	public Boolean LdapUser;
	public String LdapUserName;
	public String Password;
}
