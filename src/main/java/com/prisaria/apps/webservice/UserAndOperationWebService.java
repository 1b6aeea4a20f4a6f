/*
 * Fetches, for one user id, the rows returned by the GetOpexTimerUserAndOperation SOAP operation.
 * It returns one UserAndOperation per row with its UserId, ContractDescription, FactoryId and
 * ContractId. The id is sent as a typed integer, and the reply's first property is treated as the
 * list of rows. Each row's fields are read by name, with ids parsed from text. Errors are logged
 * and swallowed, so the result is never null but may be empty or cut short.
 */
package com.prisaria.apps.webservice;

import android.util.Log;

import com.prisaria.apps.webserviceserializables.UserAndOperation;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class UserAndOperationWebService {

    public static final String NAMESPACE = "http://tempuri.org/";
    public static final String URL = System.getProperty("timerapp.service.url", "https://test.opextimer.example/OpexTimer.WebService/Service.asmx");
    public static String SOAP_ACTION = "http://tempuri.org/GetOpexTimerUserAndOperation";
    public static String METHOD_NAME = "GetOpexTimerUserAndOperation";

    public static ArrayList<UserAndOperation> getUserAndOperation(int UserId)
    {
        ArrayList<UserAndOperation> result = new ArrayList<>();

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo prop = new PropertyInfo();
        prop.setName("UserId");
        prop.setValue(UserId);
        // Typing the property as int.class keeps the id serialized as an integer element.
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
                // The .NET reply wraps the rows in one result element. If the body has no
                // properties, this throws and the list stays empty.
                SoapObject resultArray = (SoapObject)objResult.getProperty(0);

                // Logs the whole raw result at debug level before any field is read.
                Log.d("WEB_SERVICE","Value: "+resultArray.toString());

                for(int i=0; i<resultArray.getPropertyCount(); i++){
                    SoapObject Info = (SoapObject) resultArray.getProperty(i);
                    UserAndOperation model = new UserAndOperation();
                    // Each Integer.valueOf throws on non-numeric text. The exception exits the
                    // loop, and earlier rows are kept.
                    model.UserId = Integer.valueOf(Info.getProperty("UserId").toString());
                    model.ContractDescription = Info.getProperty("ContractDescription").toString();
                    model.FactoryId = Integer.valueOf(Info.getProperty("FactoryId").toString());
                    model.ContractId = Integer.valueOf(Info.getProperty("ContractId").toString());
                    result.add(model);
                }
            }
        } catch (Exception e) {
            // Only the message is logged; the empty or partial list is returned either way.
            Log.e("Service", e.getMessage());
        }

        return result;
    }
}
