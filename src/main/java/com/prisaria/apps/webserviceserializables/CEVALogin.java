/*
 * Carries a user name and password as a ksoap2 KvmSerializable, so the SOAP serializer can read
 * and write them by index as two string properties.
 */
package com.prisaria.apps.webserviceserializables;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class CEVALogin implements KvmSerializable
{
	public String UserName, Password;
	
	public CEVALogin() { }
	
	public CEVALogin(String un, String pas)
	{
		this.UserName = un;
		this.Password = pas;
	}

	@Override
	public Object getProperty(int index) {
		
		// Index 0 is UserName and 1 is Password; any other index returns null.
		switch(index)
		{
		case 0:
			return this.UserName;
			
		case 1:
			return this.Password;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must match the cases in getProperty and getPropertyInfo, since the indexes 0 to count
		// minus 1 are read.
		return 2;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// Any index other than 0 or 1 leaves info unchanged.
		switch (index)
		{
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "UserName";
			break;
		
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Password";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// A null value throws NullPointerException from toString; indexes outside 0 to 1 are
		// ignored.
		switch (index)
		{
		case 0:
			this.UserName = value.toString();
			break;

		case 1:
			this.Password = value.toString();
			break;
		}
	}

    public String getInnerText() {
            return null;
    }

    public void setInnerText(String s) {
    }
}
