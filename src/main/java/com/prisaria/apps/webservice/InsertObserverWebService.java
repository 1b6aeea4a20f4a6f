/*
 * Registers an observer record through the InsertOpexTimerObserver SOAP operation. On success it
 * stores the server-assigned OpexTmrId in the shared Globals.OpexTmrId. Four of the integer ids
 * are optional: a value of 0 leaves that element out of the request. The method returns true only
 * when the reply could be read down to the OpexTmrId field. Transport or parsing errors are logged
 * and give false.
 */
package com.prisaria.apps.webservice;

import android.util.Log;

import com.prisaria.apps.timerapp.Globals;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class InsertObserverWebService {

    public static final String NAMESPACE = "http://tempuri.org/";
    public static final String URL = System.getProperty("timerapp.service.url", "https://app.opextimer.example/OpexTimer.WebService/Service.asmx");
    public static String SOAP_ACTION = "http://tempuri.org/InsertOpexTimerObserver";
    public static String METHOD_NAME = "InsertOpexTimerObserver";

    /**
     * CompanyId and Description are always sent, while ProcessId, ProcessUnit, UserId and
     * PersonelId are sent only when non-zero. For example, insertObserver(5, 0, 3, "x", 7, 0)
     * produces the elements CompanyId, ProcessUnit, Description and UserId, in that order.
     */
    public static boolean insertObserver(int CompanyId, int ProcessId, int ProcessUnit, String Description, int UserId, int PersonelId)
    {
        Boolean isInserted = false;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        // Every PropertyInfo is built up front, including those later skipped because their id is
        // zero.
        PropertyInfo _CompanyId            = new PropertyInfo();
        _CompanyId.name         = "CompanyId";
        _CompanyId.setValue(CompanyId);

        PropertyInfo _ProcessId            = new PropertyInfo();
        _ProcessId.name         = "ProcessId";
        _ProcessId.setValue(ProcessId);

        PropertyInfo _ProcessUnit            = new PropertyInfo();
        _ProcessUnit.name         = "ProcessUnit";
        _ProcessUnit.setValue(ProcessUnit);

        PropertyInfo _Description            = new PropertyInfo();
        _Description.name         = "Description";
        _Description.setValue(Description);

        PropertyInfo _UserId            = new PropertyInfo();
        _UserId.name         = "UserId";
        _UserId.setValue(UserId);

        PropertyInfo _PersonelId            = new PropertyInfo();
        _PersonelId.name         = "PersonelId";
        _PersonelId.setValue(PersonelId);

        // Elements are added in a fixed order, so skipping an optional one does not reorder the
        // rest.
        request.addProperty(_CompanyId);

        // Ids of zero are left out of the request.
        if(ProcessId != 0)
            request.addProperty(_ProcessId);

        if(ProcessUnit != 0)
            request.addProperty(_ProcessUnit);

        request.addProperty(_Description);

        if(UserId != 0)
            request.addProperty(_UserId);

        if(PersonelId != 0)
            request.addProperty(_PersonelId);

        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
                SoapSerializationEnvelope.VER11);
        sse.dotNet = true;
        sse.setOutputSoapObject(request);
        HttpTransportSE ht = new HttpTransportSE(URL);
        try {
            ht.call(SOAP_ACTION, sse);
            if (sse.bodyIn instanceof SoapObject) {
                SoapObject response = (SoapObject) sse.bodyIn;
                // The return value is wrapped in InsertOpexTimerObserverResult, an object whose
                // OpexTmrId child holds the new id as text.
                SoapObject result= (SoapObject) response.getProperty("InsertOpexTimerObserverResult");
                // These lines run only when the result object was read successfully. On any failure
                // Globals.OpexTmrId keeps its previous value and false is returned.
                Globals.OpexTmrId = result.getProperty("OpexTmrId").toString();
                isInserted = true;
            }
        } catch (Exception e) {
            Log.e("Sistem baglanti hatasi.", e.getMessage(), e);
        }
        return isInserted;
    }
}
