/*
 * Fetches the operators for a contract from the GetOpexTimerOperator SOAP operation and maps each
 * returned row to an Operator. The reply's first property is treated as the array, and each of its
 * children as one record whose fields are read by name and parsed from text. The method never
 * returns null. On an empty reply, a non-object body or an early error the list is empty. If an
 * exception hits partway through, the list holds the rows mapped before it.
 */
package com.prisaria.apps.webservice;

import android.util.Log;

import com.prisaria.apps.webserviceserializables.Operator;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class OperatorWebSevice {
    public static final String NAMESPACE = "http://tempuri.org/";
    /**
     * Uses this built-in address unless timerapp.service.url is set when the class loads.
     */
    public static final String URL = System.getProperty("timerapp.service.url", "https://test.opextimer.example/OpexTimer.WebService/Service.asmx");
    public static String SOAP_ACTION = "http://tempuri.org/GetOpexTimerOperator";
    public static String METHOD_NAME = "GetOpexTimerOperator";

    public static ArrayList<Operator> getOperator(int contractId)
    {
        ArrayList<Operator> result = new ArrayList<>();

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo prop = new PropertyInfo();
        prop.setName("ContractId");
        prop.setValue(contractId);
        // Declaring int.class makes the parameter serialize as an integer instead of having its
        // type inferred.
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
                // The .NET reply wraps the list in a single result element whose children are the
                // rows. An empty list simply skips the loop.
                SoapObject resultArray = (SoapObject)objResult.getProperty(0);
                Log.d("WEB_SERVICE","Value: "+resultArray.toString());

                for(int i=0; i<resultArray.getPropertyCount(); i++){
                    SoapObject Info = (SoapObject) resultArray.getProperty(i);
                    Operator model = new Operator();
                    // Integer.valueOf throws NumberFormatException on non-numeric text. That ends
                    // the loop, and the rows added so far stay in the list.
                    model.ContractId = Integer.valueOf(Info.getProperty("ContractId").toString());
                    model.OperatorName = Info.getProperty("OperatorName").toString();
                    model.PersonelId = Integer.valueOf(Info.getProperty("PersonelId").toString());
                    model.FullName = Info.getProperty("FullName").toString();
                    model.RegisterNumber = Info.getProperty("RegisterNumber").toString();
                    result.add(model);
                }
            }
        } catch (Exception e) {
            // Errors are logged and swallowed, so callers cannot tell a failed request from a
            // contract with no operators.
            Log.e("Service", e.getMessage());
        }
        return result;
    }
}
