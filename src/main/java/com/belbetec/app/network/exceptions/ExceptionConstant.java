/*
 * Error codes 700 to 703 for app-level failures, which lie outside the standard HTTP status range
 * below 600.
 */
package com.belbetec.app.network.exceptions;

public class ExceptionConstant {
    public static final int UNKNOWN_EXCEPTION = 700;
    public static final int SERVER_BUSY = 701;
    public static final int NO_NETWORK = 702;
    public static final int ERROR_CODE_PARSE_JSON = 703;
}
