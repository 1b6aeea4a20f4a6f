package com.prisaria.apps.classes;

/**
 * Kullanıcı sınıfı.
 */

public class User {
    /**Kullanıcı adı değeri.*/
    public String UserName;
}
