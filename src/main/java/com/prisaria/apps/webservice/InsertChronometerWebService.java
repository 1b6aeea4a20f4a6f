/*
 * Sends one timed interval to the InsertOpexTimerChronometer SOAP operation and reports whether
 * the server accepted it. The interval's bounds are not parameters: they come from the shared
 * Globals.StartDate and Globals.FinishDate, so callers must set FinishDate before calling. The
 * request is a ksoap2 SoapObject in a SOAP 1.1 envelope, posted with HttpTransportSE. Afterwards
 * StartDate is moved up to FinishDate, so consecutive calls record back-to-back intervals.
 */
package com.prisaria.apps.webservice;

import android.util.Log;

import com.prisaria.apps.timerapp.Globals;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class InsertChronometerWebService {

    public static final String NAMESPACE = "http://tempuri.org/";
    /**
     * The endpoint is read from the timerapp.service.url system property when the class loads. If
     * that property is unset, the built-in address is used.
     */
    public static final String URL = System.getProperty("timerapp.service.url", "https://app.opextimer.example/OpexTimer.WebService/Service.asmx");
    public static String SOAP_ACTION = "http://tempuri.org/InsertOpexTimerChronometer";
    public static String METHOD_NAME = "InsertOpexTimerChronometer";

    public static boolean insertChronometer(String OpexTmrId, int OperationId, String OperationVolume, int UserId)
    {
        Boolean isInserted = false;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo _OpexTmrId            = new PropertyInfo();
        _OpexTmrId.name         = "OpexTmrId";
        _OpexTmrId.setValue(OpexTmrId);

        PropertyInfo _OperationId            = new PropertyInfo();
        _OperationId.name         = "OperationId";
        _OperationId.setValue(OperationId);

        PropertyInfo _StartDate            = new PropertyInfo();
        _StartDate.name         = "StartDate";
        _StartDate.setValue(Globals.StartDate);

        PropertyInfo _FinishDate            = new PropertyInfo();
        _FinishDate.name         = "FinishDate";
        _FinishDate.setValue(Globals.FinishDate);

        PropertyInfo _OperationVolume            = new PropertyInfo();
        _OperationVolume.name         = "OperationVolume";
        _OperationVolume.setValue(OperationVolume);

        PropertyInfo _UserId            = new PropertyInfo();
        _UserId.name         = "UserId";
        _UserId.setValue(UserId);

        // Properties are added in this order, and this is the order the parameters appear in the
        // outgoing request element.
        request.addProperty(_OpexTmrId);
        request.addProperty(_OperationId);
        request.addProperty(_StartDate);
        request.addProperty(_FinishDate);
        request.addProperty(_OperationVolume);
        request.addProperty(_UserId);

        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
                SoapSerializationEnvelope.VER11);
        // Setting dotNet makes ksoap2 serialize the body in the style ASP.NET ASMX services
        // expect.
        sse.dotNet = true;
        sse.setOutputSoapObject(request);
        HttpTransportSE ht = new HttpTransportSE(URL);
        try {
            ht.call(SOAP_ACTION, sse);
            if (sse.bodyIn instanceof SoapObject) {
                SoapObject response = (SoapObject) sse.bodyIn;
                // The first property of the reply is parsed with Boolean.valueOf, so only the text
                // "true" (in any case) gives true. Any other text, or a body that is not a
                // SoapObject, leaves the result false.
                isInserted = Boolean.valueOf(response.getProperty(0).toString());
            }
        } catch (Exception e) {
            // Transport and parsing exceptions are logged and swallowed, and the method then
            // returns false.
            Log.e("Sistem baglanti hatasi.", e.getMessage(), e);
        }
        // The next interval starts where this one finished.
        Globals.StartDate = Globals.FinishDate;
        // The StartDate update sits after the try block, so it happens whether or not the server
        // accepted the interval.
        return isInserted;
    }
}
