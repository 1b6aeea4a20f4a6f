/*
 * Loads the processes of a contract from the GetOpexTimerProcess SOAP operation and returns them
 * as Process objects. The request carries one integer ContractId, and the reply's first property
 * holds the rows. Each row's ContractId, ContractName, UnitId, ProcessId and ProcessName are read
 * by name, with the three ids parsed as integers. Failures are logged and swallowed, so the caller
 * receives an empty or partly filled list instead of an exception.
 */
package com.prisaria.apps.webservice;

import android.util.Log;

import com.prisaria.apps.webserviceserializables.Process;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ProcessWebService {

    public static final String NAMESPACE = "http://tempuri.org/";
    public static final String URL = System.getProperty("timerapp.service.url", "https://test.opextimer.example/OpexTimer.WebService/Service.asmx");
    public static String SOAP_ACTION = "http://tempuri.org/GetOpexTimerProcess";
    public static String METHOD_NAME = "GetOpexTimerProcess";

    /**
     * Returns a new list on every call. An empty list can mean either no processes or a failed
     * request.
     */
    public static ArrayList<Process> getProcess(int contractId)
    {
        ArrayList<Process> result = new ArrayList<>();

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo prop = new PropertyInfo();
        prop.setName("ContractId");
        prop.setValue(contractId);
        prop.setType(int.class);
        request.addProperty(prop);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

        try {
            androidHttpTransport.call(SOAP_ACTION, envelope);

            if (envelope.bodyIn instanceof SoapObject) {
                SoapObject objResult = (SoapObject)envelope.bodyIn;
                // getProperty(0) takes the single result element of the .NET reply. If the body
                // has no properties this throws, and the list stays empty.
                SoapObject resultArray = (SoapObject)objResult.getProperty(0);
                Log.d("WEB_SERVICE","Value: "+resultArray.toString());

                for(int i=0; i<resultArray.getPropertyCount(); i++){
                    // Each child is cast to SoapObject. A primitive child would raise
                    // ClassCastException and stop mapping at that row.
                    SoapObject Info = (SoapObject) resultArray.getProperty(i);
                    Process model = new Process();
                    model.ContractId = Integer.valueOf(Info.getProperty("ContractId").toString());
                    model.ContractName = Info.getProperty("ContractName").toString();
                    model.UnitId        = Integer.valueOf(Info.getProperty("UnitId").toString());
                    // As with the other ids, non-numeric text here throws, and the rows already
                    // added are kept.
                    model.ProcessId = Integer.valueOf(Info.getProperty("ProcessId").toString());
                    model.ProcessName = Info.getProperty("ProcessName").toString();
                    result.add(model);
                }
            }
        } catch (Exception e) {
            Log.e("Service", e.getMessage());
        }

        return result;
    }
}
