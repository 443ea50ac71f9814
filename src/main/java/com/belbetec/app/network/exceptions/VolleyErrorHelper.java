/*
 * Wraps a failure as a VolleyError carrying an app code and text, either given directly or derived
 * from another VolleyError by its type and HTTP response.
 */
package com.belbetec.app.network.exceptions;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public class VolleyErrorHelper extends VolleyError {

    private String messageError;
    private int errorCode;

    public VolleyErrorHelper(String messageError, int errorCode) {
        this.messageError = messageError;
        this.errorCode = errorCode;
    }

    /**
     * Timeouts give SERVER_BUSY and network or connection errors give NO_NETWORK; any other error
     * takes the HTTP status, for example 404, or UNKNOWN_EXCEPTION when no response arrived.
     */
    public VolleyErrorHelper(VolleyError error) {
        if (error instanceof TimeoutError) {
            errorCode = ExceptionConstant.SERVER_BUSY;
            messageError = error.getMessage();

        } else if (isNetworkProblem(error)) {
            errorCode = ExceptionConstant.NO_NETWORK;
            messageError =  error.getMessage();

        } else {
            if(error.networkResponse != null){

                errorCode = error.networkResponse.statusCode;

            }else{
                errorCode = ExceptionConstant.UNKNOWN_EXCEPTION;
            }
            try{
                // With a null message this gives e.g. "class com.android.volley.ServerError"; with
                // a message but no cause of a cause, the chained getCause throws and messageError
                // stays null.
                messageError = error.getClass().toString() + (error.getMessage() == null ? "" : " /\n " + error.getMessage() + " /\n " + error.getCause().getCause().getMessage());
            }catch (NullPointerException npe){
                npe.printStackTrace();
            }
        }
    }

    private boolean isNetworkProblem(VolleyError error) {
        return (error instanceof NetworkError) || (error instanceof NoConnectionError);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessageError() {
        return messageError;
    }
}
