/*
 * Uploads an image stream as a multipart request and returns the identifier the server assigns to
 * it. The multipart base class takes the stream, the file name and the part name from the getters
 * below, and genDataFromJSON turns the response body into the returned id.
 */
package com.belbetec.app.network.network_v2;

import android.content.Context;

import com.belbetec.app.utils.JsonUtils;

import java.io.InputStream;

import org.json.JSONException;

public class TaskUploadImage extends TaskNetworkMultiPartBase<String> {

    private InputStream inputStream;
    private String fileName;

    public TaskUploadImage(Context mContext , InputStream inputStream, String fileName) {
        super(mContext);
        this.inputStream = inputStream;
        this.fileName = fileName;
    }

    @Override
    protected String getNameEntity() {
        return "image";
    }

    @Override
    protected String genDataFromJSON(String data) throws JSONException {
        // JsonUtils parses the response body, and this method returns whatever id it yields
        // unchanged.
        String image_id = JsonUtils.genDataFromUploadImage(data);
        return image_id;
    }

    @Override
    protected InputStream getInputStream() {
        return inputStream;
    }

    @Override
    protected String getFileName() {
        return fileName;
    }

    @Override
    public String genURL() {
        return "https://www.dining-portal.example/api/upload_image.json";
    }

    @Override
    public int genMethod() {
        return 1;
    }


}
