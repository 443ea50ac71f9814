/*
 * Volley error listener that logs each failure and turns it into one of two app error codes before
 * handing it to the subclass's onError.
 */
package com.belbetec.app.network.exceptions;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public abstract class ExceptionListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError volleyError) {

        if(volleyError.getMessage() == null){
            Log.e("BelbeTec","No message");
            volleyError.toString();
        }else {
            Log.e("BelbeTec",volleyError.getMessage());
        }

        // Timeouts are detected by class name in the error text, since Throwable.toString starts
        // with the class name; any other failure, HTTP errors included, is reported as NO_NETWORK.
        if(volleyError.toString().contains("TimeoutError")){
            onError(ExceptionConstant.SERVER_BUSY, volleyError.toString());
        }else {
            onError(ExceptionConstant.NO_NETWORK, volleyError.toString());
        }
    }

    protected abstract void onError(int errorCode,String errorMessage);
}
