/*
 * Result pair whose Successfull is a boxed Boolean, so it starts null, not false.
 */
package com.prisaria.apps.classes;

public class Response {
    public Boolean Successfull;
    public String Description;
}
