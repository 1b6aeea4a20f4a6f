/*
 * Submits an observation summary to the InsertOpexTimerObservationResult SOAP operation and turns
 * the reply into an OperationResult holding a success flag and a message. All nine values are
 * strings and are sent unchanged as request parameters. The reply's wrapper element is unpacked,
 * and its Successfull field decides the outcome. On failure the server's ResultDescription is
 * passed through; on success a fixed local message replaces it. Any exception during the call or
 * parsing yields a failed result with a fixed generic message.
 */
package com.prisaria.apps.webservice;

import android.util.Log;

import com.prisaria.apps.classes.OperationResult;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class InsertObservationWebService{

    public static final String NAMESPACE = "http://tempuri.org/";
    public static final String URL = System.getProperty("timerapp.service.url", "https://app.opextimer.example/OpexTimer.WebService/Service.asmx");
    public static String SOAP_ACTION = "http://tempuri.org/InsertOpexTimerObservationResult";
    public static String METHOD_NAME = "InsertOpexTimerObservationResult";

    /**
     * Every argument is forwarded as it is, with no parsing or validation here. The format of the
     * cycle times and the date is therefore up to the caller and the server.
     */
    public static OperationResult insertObservationResult(String contractId, String processId, String observationNo, String userId, String averageCycleTime, String observationDate, String totalAverageCycleTime, String operatorNo, String registerNumber)
    {
        // If the reply body is not a SoapObject, neither branch below runs. This object is then
        // returned with whatever default field values OperationResult has.
        OperationResult operationResult = new OperationResult();
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo _contractId            = new PropertyInfo();
        _contractId.name        = "contractId";
        _contractId.setValue(contractId);

        PropertyInfo _processId           = new PropertyInfo();
        _processId.name        = "processId";
        _processId.setValue(processId);

        PropertyInfo _observationNo           = new PropertyInfo();
        _observationNo.name        = "observationNo";
        _observationNo.setValue(observationNo);

        PropertyInfo _userId           = new PropertyInfo();
        _userId.name        = "userId";
        _userId.setValue(userId);

        PropertyInfo _averageCycleTime           = new PropertyInfo();
        _averageCycleTime.name        = "averageCycleTime";
        _averageCycleTime.setValue(averageCycleTime);

        PropertyInfo _date           = new PropertyInfo();
        _date.name        = "observationDate";
        _date.setValue(observationDate);

        PropertyInfo _totalAverageCycleTime           = new PropertyInfo();
        _totalAverageCycleTime.name        = "totalAverageCycleTime";
        _totalAverageCycleTime.setValue(totalAverageCycleTime);

        PropertyInfo _operatorNo           = new PropertyInfo();
        // The operatorNo argument is sent under the element name operatorName. The element name
        // must match what the service declares, not the Java parameter name.
        _operatorNo.name        = "operatorName";
        _operatorNo.setValue(operatorNo);

        PropertyInfo _registerNumber           = new PropertyInfo();
        _registerNumber.name        = "registerNumber";
        _registerNumber.setValue(registerNumber);

        request.addProperty(_contractId);
        request.addProperty(_processId);
        request.addProperty(_observationNo);
        request.addProperty(_userId);
        request.addProperty(_averageCycleTime);
        request.addProperty(_date);
        request.addProperty(_totalAverageCycleTime);
        request.addProperty(_operatorNo);
        request.addProperty(_registerNumber);


        SoapSerializationEnvelope sse = new SoapSerializationEnvelope(
                SoapSerializationEnvelope.VER11);
        sse.dotNet = true;
        sse.setOutputSoapObject(request);
        HttpTransportSE ht = new HttpTransportSE(URL);
        try {
            ht.call(SOAP_ACTION, sse);
            if (sse.bodyIn instanceof SoapObject) {
                SoapObject response = (SoapObject) sse.bodyIn;
                // The .NET service wraps the return value in an element named after the method
                // plus "Result". If that element or its fields are missing, this or the following
                // lookups fail and control lands in the catch.
                SoapObject op_result= (SoapObject) response.getProperty("InsertOpexTimerObservationResultResult");
                // The field is looked up by the exact name Successfull. Boolean.valueOf treats
                // anything other than "true" (in any case) as false, which routes it to the
                // failure branch.
                Boolean isDone = Boolean.valueOf(op_result.getProperty("Successfull").toString());
                if(!isDone)
                {
                    operationResult.ResultDescription = op_result.getProperty("ResultDescription").toString();
                    operationResult.Successful = false;
                }
                else{
                    operationResult.Successful =true;
                    operationResult.ResultDescription ="Kayıt C-Pro'ya gönderildi.";
                }

            }
        } catch (Exception e) {
            // Any exception, including a failed cast or a missing property, overwrites whatever
            // was set so far with the generic failure message.
            operationResult.Successful =false;
            operationResult.ResultDescription ="Beklenmedik hata oluştu.";
            Log.e("Sistem baglanti hatasi.", e.getMessage(), e);
        }
        return  operationResult;
    }
}
