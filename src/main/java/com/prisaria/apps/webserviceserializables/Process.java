/*
 * Holds process and contract fields, and string conversion returns ProcessName, or null when it is
 * unset.
 */
package com.prisaria.apps.webserviceserializables;

public class Process
{
    public int ProcessId;
    public int ContractId;
    public int UnitId;
    public String ProcessName;
    public String ContractName;

    public String toString() {
            return this.ProcessName;
    }
}
