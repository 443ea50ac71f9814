/*
 * Uploads an image as a multipart request to the profile cover endpoint. The multipart base class
 * takes the stream, the file name and the part name from the getters below. Any successful
 * response body is reported as true without being parsed.
 */
package com.belbetec.app.network.network_v2;

import android.content.Context;

import java.io.InputStream;

import org.json.JSONException;

public class TaskUploadCover extends TaskNetworkMultiPartBase<Boolean> {

    InputStream inputStream;
    String imageName;

    public TaskUploadCover(Context mContext , InputStream inputStream, String imageName) {
        super(mContext);
        this.inputStream = inputStream;
        this.imageName = imageName;
    }

    @Override
    protected String getNameEntity() {
        return "cover";
    }

    @Override
    protected Boolean genDataFromJSON(String data) throws JSONException {
        return true;
    }

    @Override
    protected InputStream getInputStream() {
        return inputStream;
    }

    @Override
    protected String getFileName() {
        return imageName;
    }

    @Override
    public String genURL() {
        return "https://www.dining-portal.example/api/profile/cover.json";
    }

    @Override
    public int genMethod() {
        // This is the request method code handed to the base class, and it differs from the code
        // used by the general image upload.
        return 2;
    }


}
