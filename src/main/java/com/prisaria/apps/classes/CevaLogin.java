/*
 * Carries a UserName and Password pair as a kSOAP2 KvmSerializable, which maps the two fields to
 * property indexes 0 and 1 so a SOAP serializer can read and write them by position.
 */
package com.prisaria.apps.classes;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class CevaLogin implements KvmSerializable
{
    public  String UserName;
    public  String Password;


    public CevaLogin() {
    }
    public CevaLogin(String   UserName,String Password) {
        this.UserName=UserName;
        this.Password=Password ;
    }

    @Override
    public Object getProperty(int index) {
        // Index 0 returns UserName and 1 returns Password; any other index falls through to null.
        switch(index){
            case 0:
                return UserName;
            case 1:
                return Password;


        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of indexes handled by getProperty, getPropertyInfo and
        // setProperty.
        return 2;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        switch(index){
            case 0:
                // The name set here is the element name used for this index when the object is
                // serialized.
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "UserName";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Password";
                break;


            default:break;
        }

    }

    @Override
    public void setProperty(int index, Object value)
    {
        switch(index){
            case 0:
                // Calls toString on value, so a null value throws NullPointerException; indexes
                // other than 0 and 1 are ignored.
                UserName=value.toString();
                break;
            case 1:
                Password=value.toString();
                break;

            default:
                break;
        }

    }
}
