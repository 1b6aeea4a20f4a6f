/*
 * Authenticates a user name and password against the Login SOAP operation and records the outcome
 * in Globals. The credentials travel as one complex CEVALogin object, so the envelope needs a type
 * mapping for that class before the call. A positive user id in the reply means success.
 * Globals.UserId takes whatever id came back, but a User holding the name is stored in
 * Globals._User only on success.
 */
package com.prisaria.apps.webservice;

import android.util.Log;

import com.prisaria.apps.classes.User;
import com.prisaria.apps.timerapp.Globals;
import com.prisaria.apps.webserviceserializables.CEVALogin;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class LoginWebService {
    public static final String NAMESPACE = "http://tempuri.org/";
    public static final String URL = System.getProperty("timerapp.service.url", "https://app.opextimer.example/OpexTimer.WebService/Service.asmx");
    public static String WS_SOAP_ACTION_Login = "http://tempuri.org/Login";
    public static String WS_METHOD_NAME_Login = "Login";

    public static boolean Login(String UserName, String Password) {
        boolean result = false;
        SoapObject request = new SoapObject(NAMESPACE, WS_METHOD_NAME_Login);

        CEVALogin Credentials = new CEVALogin();
        Credentials.UserName = UserName;
        Credentials.Password = Password;

        PropertyInfo cevaLogin = new PropertyInfo();
        cevaLogin.setName("CevaLogin");
        cevaLogin.setValue(Credentials);
        // Setting the type to CEVALogin ties this property to the mapping registered on the
        // envelope below.
        cevaLogin.setType(Credentials.getClass());
        request.addProperty(cevaLogin);

        SoapSerializationEnvelope envelope;
        envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.dotNet = true;

        envelope.setOutputSoapObject(request);
        // Registers CEVALogin under the service namespace so it is written with that element type.
        // The mapping must be in place before call runs.
        envelope.addMapping(NAMESPACE, "CEVALogin", CEVALogin.class);

        HttpTransportSE ht = new HttpTransportSE(URL);
        try {
            ht.call(WS_SOAP_ACTION_Login, envelope);

            if (envelope.bodyIn instanceof SoapObject) {
                SoapObject result_array = (SoapObject) envelope.bodyIn;
                // LoginResult is parsed as an integer. Non-numeric text throws and lands in the
                // catch, which leaves Globals.UserId as it was. Zero or negative ids are stored,
                // but they count as a failed login.
                Globals.UserId = Integer.valueOf(result_array.getProperty("LoginResult").toString());

                if(Globals.UserId > 0)
                    result = true;

                if (result) {
                    User loginUser = new User();
                    loginUser.UserName = UserName;
                    Globals._User = loginUser;
                }
            }
        } catch (Exception e) {
            // On any exception the method returns false, and Globals._User is not touched.
            Log.e("Sistem baglanti hatasi.", e.getMessage(), e);
        }
        return result;
    }
}
