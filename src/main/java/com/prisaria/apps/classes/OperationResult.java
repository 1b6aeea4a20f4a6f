/*
 * Public-field result pair; until assigned, Successful is false and ResultDescription null.
 */
package com.prisaria.apps.classes;

public class OperationResult {
    public boolean Successful;
    public String ResultDescription;
}
