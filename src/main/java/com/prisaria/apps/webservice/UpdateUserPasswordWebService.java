/*
 * Changes a user's password through the UpdateUserPassword SOAP operation and returns an
 * OperationResult describing the outcome. Besides the three arguments, the request carries the
 * user name from the shared Globals.userName, so that field must be set before calling. The
 * reply's UpdateUserPasswordResult object is read for its Successfull flag. On failure the
 * server's ResultDescription is passed through, and on success a fixed local message is used. Any
 * exception yields a failed result with a fixed generic message.
 */
package com.prisaria.apps.webservice;

import android.util.Log;

import com.prisaria.apps.classes.OperationResult;
import com.prisaria.apps.timerapp.Globals;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class UpdateUserPasswordWebService {
    public static final String NAMESPACE = "http://tempuri.org/";
    public static final String URL = System.getProperty("timerapp.service.url", "https://app.opextimer.example/OpexTimer.WebService/Service.asmx");
    public static String SOAP_ACTION = "http://tempuri.org/UpdateUserPassword";
    public static String METHOD_NAME = "UpdateUserPassword";

    /**
     * userId and both passwords are forwarded unchanged. Nothing here compares the old and new
     * passwords or checks them for emptiness.
     */
    public static OperationResult updateUserPassword(int userId, String oldPassword, String password)
    {
        // If the reply body is not a SoapObject, neither branch below runs, and this object is
        // returned with its default field values.
        OperationResult operationResult = new OperationResult();
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo _userId            = new PropertyInfo();
        _userId.name        = "userId";
        _userId.setValue(userId);

        PropertyInfo _oldPassword           = new PropertyInfo();
        _oldPassword.name        = "oldPassword";
        _oldPassword.setValue(oldPassword);

        PropertyInfo _newPassword           = new PropertyInfo();
        _newPassword.name        = "newPassword";
        _newPassword.setValue(password);

        PropertyInfo _userName           = new PropertyInfo();
        _userName.name        = "userName";
        // This is read from Globals at call time. Globals.userName is a separate field from
        // Globals._User, which LoginWebService fills.
        _userName.setValue(Globals.userName);

        request.addProperty(_userId);
        request.addProperty(_oldPassword);
        request.addProperty(_newPassword);
        request.addProperty(_userName);


        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
                SoapSerializationEnvelope.VER11);
        sse.dotNet = true;
        sse.setOutputSoapObject(request);
        HttpTransportSE ht = new HttpTransportSE(URL);
        try {
            ht.call(SOAP_ACTION, sse);
            if (sse.bodyIn instanceof SoapObject) {
                SoapObject response = (SoapObject) sse.bodyIn;
                SoapObject op_result= (SoapObject) response.getProperty("UpdateUserPasswordResult");
                // Only the text "true" (in any case) counts as success. Any other value takes the
                // failure branch and shows the server's description.
                Boolean isDone = Boolean.valueOf(op_result.getProperty("Successfull").toString());
                if(!isDone)
                {
                    operationResult.ResultDescription = op_result.getProperty("ResultDescription").toString();
                    operationResult.Successful = false;
                }
                else{
                    operationResult.Successful =true;
                    operationResult.ResultDescription ="Şifreniz değiştirildi.";
                }
            }
        } catch (Exception e) {
            // A missing element, a failed cast or a transport error all end here, replacing any
            // partial result.
            operationResult.Successful =false;
            operationResult.ResultDescription ="Beklenmedik hata oluştu.";
            Log.e("Sistem baglanti hatasi.", e.getMessage(), e);
        }
        return  operationResult;
    }
}
