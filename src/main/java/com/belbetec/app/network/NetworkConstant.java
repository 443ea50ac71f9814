/*
 * Shared server address pieces and two image names used by the network tasks.
 */
package com.belbetec.app.network;

public class NetworkConstant {

    public static final String URL_API_V2 = "https://www.api-host.example";
    /**
     * Expands to the host followed by "/api", the prefix used by the TaskBase endpoints.
     */
    public static final String URL_API = URL_API_V2 + "/api";

    public static final String AVATAR_IMAGE_NAME = "avatar";
    public static final String COVER_IMAGE_NAME = "cover";
}
