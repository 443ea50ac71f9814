/*
 * Supplies the stream, file name, part name and URL that TaskNetworkMultiPartBase puts into a
 * multipart PUT; any successful response yields true.
 */
package com.belbetec.app.network.network_v2;

import android.content.Context;

import com.belbetec.app.network.NetworkConstant;

import java.io.InputStream;

import org.json.JSONException;

/**
 * Uploads the user's avatar as a multipart part named "avatar"; the response body is not parsed.
 */
public class TaskUploadAvatarProfile extends TaskNetworkMultiPartBase<Boolean> {

	/**
	 * The multipart base reads and closes this stream when it builds the body, so one task uploads
	 * it once.
	 */
	private InputStream inputStream;
	private String imageName;

	public TaskUploadAvatarProfile(Context mContext, InputStream inputStream, String imageName) {
		super(mContext);
		this.inputStream = inputStream;
		this.imageName = imageName;
	}

	@Override
	protected String getNameEntity() {
		return NetworkConstant.AVATAR_IMAGE_NAME;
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
		return "https://www.dining-portal.example/api/profile/avatar.json";
	}

	@Override
	public int genMethod() {
		// 2 is Volley's Request.Method.PUT.
		return 2;
	}
}
