/*
 * Retrieves units from the GetOpexTimerUnit SOAP operation for one unit id and maps each returned
 * row to a Unit holding its UnitId and UnitName. The single integer argument is sent as the UnitId
 * element. The reply's first property is walked as a list of row objects, with each id parsed from
 * text. On any error the returned list is empty or holds only the rows read before the failure.
 */
package com.prisaria.apps.webservice;

import android.util.Log;

import com.prisaria.apps.webserviceserializables.Unit;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class UnitWebService {

    public static final String NAMESPACE = "http://tempuri.org/";
    public static final String URL = System.getProperty("timerapp.service.url", "https://app.opextimer.example/OpexTimer.WebService/Service.asmx");
    public static String SOAP_ACTION = "http://tempuri.org/GetOpexTimerUnit";
    public static String METHOD_NAME = "GetOpexTimerUnit";

    /**
     * The argument is the only request element. The reply may contain any number of rows, and each
     * becomes one list entry.
     */
    public static ArrayList<Unit> getUnit(int unitId)
    {
        ArrayList<Unit> result = new ArrayList<>();
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo prop = new PropertyInfo();
        prop.setName("UnitId");
        prop.setValue(unitId);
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
                SoapObject resultArray = (SoapObject)objResult.getProperty(0);
                // The whole raw result is written to the debug log before any field is read.
                Log.d("WEB_SERVICE","Value: "+resultArray.toString());

                for(int i=0; i<resultArray.getPropertyCount(); i++){
                    SoapObject Info = (SoapObject) resultArray.getProperty(i);
                    Unit model = new Unit();
                    // A non-numeric UnitId throws and ends the loop; rows already added stay in
                    // the returned list.
                    model.UnitId = Integer.valueOf(Info.getProperty("UnitId").toString());
                    model.UnitName = Info.getProperty("UnitName").toString();
                    result.add(model);
                }
            }
        } catch (Exception e) {
            // Only the message is logged, and the method falls through to return the list as it
            // stands.
            Log.e("Service", e.getMessage());
        }

        return result;
    }
}
