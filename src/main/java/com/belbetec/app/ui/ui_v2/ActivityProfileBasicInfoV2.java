/*
 * Lets the user edit a passed-in profile and avatar. initVariables fills the fields from that user
 * and shows the avatar cached in the "PROFILE" preferences. Saving builds a new ItemUser and
 * finishes only when the server accepts it. An avatar pick goes through onActivityResult to
 * uploadAvatar, which sets the result but keeps the screen open, so a later save still reports the
 * avatar change.
 */
package com.belbetec.app.ui.ui_v2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.volley.Response;
import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.network.network_v2.TaskNetworkMultiPartBase;
import com.belbetec.app.network.network_v2.TaskUpdateProfileV2;
import com.belbetec.app.network.network_v2.TaskUploadAvatarProfile;
import com.belbetec.app.utils.Utils;
import com.belbetec.app.views.FloatLabel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import th.co.systena.bang_guru.R;

/**
 * Edits the profile my page passes (Bundle "DATA", key "USER NAME"): display name, first and last
 * name, gender, birthday and introduction, saved with TaskUpdateProfileV2, and the avatar, picked
 * from the gallery and uploaded with TaskUploadAvatarProfile. My page gets back the changed user
 * under "NEED RELOAD PROFILE" and "NEED RELOAD AVATAR" = true when the avatar changed.
 */
public class ActivityProfileBasicInfoV2 extends ActivityBaseV2 implements View.OnClickListener {

	/**
	 * Request code of the gallery pick, checked again in onActivityResult.
	 */
	private static final int PICK_AVATAR = 1;
	/**
	 * Serves as both the cache file name and the preference key. After an upload the key holds its
	 * own name as the value.
	 */
	private static final String AVATAR_FILE = "avatarSocialNetwork.png";

	private ItemUser mItemUser;
	/**
	 * Set only after a successful upload, and carried in every later result.
	 */
	private boolean mAvatarChanged;
	private ImageView imgAvatar;
	private FloatLabel edtDisplayName, edtFirstName, edtLastName, edtBirthday, edtIntroduce;
	private RadioGroup rgGender;

	@Override
	protected int layoutId() {
		return R.layout.activity_profile_basic_info_v2;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		initHeader();
		setTitleActionBar(getString(R.string.v4_mypage_profile));
		mRightButton.setText(R.string.save_profile);
		showRightButtonBar();
		mRightButton.setOnClickListener(this);

		imgAvatar = (ImageView) findViewById(R.id.img_avatar);
		imgAvatar.setOnClickListener(this);
		edtDisplayName = (FloatLabel) findViewById(R.id.edt_display_name);
		edtFirstName = (FloatLabel) findViewById(R.id.edt_first_name);
		edtLastName = (FloatLabel) findViewById(R.id.edt_last_name);
		edtBirthday = (FloatLabel) findViewById(R.id.edt_birthday);
		edtIntroduce = (FloatLabel) findViewById(R.id.edt_introduce);
		rgGender = (RadioGroup) findViewById(R.id.rg_gender);
	}

	@Override
	protected void initVariables(Bundle savedInstanceState) {
		// The starting intent must carry the "DATA" bundle with an ItemUser under "USER NAME".
		mItemUser = (ItemUser) getIntent().getBundleExtra("DATA").getSerializable("USER NAME");
		edtDisplayName.getEditText().setText(mItemUser.getDisplayName());
		edtFirstName.getEditText().setText(mItemUser.getFirstName());
		edtLastName.getEditText().setText(mItemUser.getLastName());
		edtBirthday.getEditText().setText(mItemUser.getBirthday());
		edtIntroduce.getEditText().setText(mItemUser.getIntroduce());
		// Gender 0 checks female and 1 checks male; any other value leaves both unchecked.
		if (mItemUser.getGender() == 0) {
			rgGender.check(R.id.rb_female);
		} else if (mItemUser.getGender() == 1) {
			rgGender.check(R.id.rb_male);
		}

		// An empty value means no avatar has been cached yet, so the layout's default image stays.
		String avatar = getProfilePreferences().getString(AVATAR_FILE, "");
		if (avatar.length() > 0) {
			Bitmap bitmap = Utils.readBitmapFromFile(getApplicationContext(), avatar);
			if (bitmap != null)
				imgAvatar.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mRightButton) {
			saveProfile();
		} else if (v == imgAvatar) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent, getString(R.string.v4_mypage_profile)), PICK_AVATAR);
		}
	}

	private void saveProfile() {
		final String displayName = edtDisplayName.getEditText().getText().toString().trim();
		// Display name is the only required field; the other texts may be saved empty.
		if (displayName.length() == 0) {
			showError(edtDisplayName, R.string.display_name_not_null);
			return;
		}
		// A fresh object is sent, so mItemUser stays unchanged if the request fails; it is
		// replaced only on success. Identity and image fields are copied across because they
		// cannot be edited here.
		final ItemUser itemUser = new ItemUser();
		itemUser.setUserID(mItemUser.getUserID());
		itemUser.setKind(mItemUser.getKind());
		itemUser.setEmail(mItemUser.getEmail());
		itemUser.setImageUrl(mItemUser.getImageUrl());
		itemUser.setCoverUrl(mItemUser.getCoverUrl());
		itemUser.setDisplayName(displayName);
		itemUser.setFirstName(edtFirstName.getEditText().getText().toString().trim());
		itemUser.setLastName(edtLastName.getEditText().getText().toString().trim());
		itemUser.setBirthday(edtBirthday.getEditText().getText().toString().trim());
		itemUser.setIntroduce(edtIntroduce.getEditText().getText().toString().trim());
		int checked = rgGender.getCheckedRadioButtonId();
		// With no button checked, getCheckedRadioButtonId gives -1 and the old gender is kept; for
		// example a stored 2 is sent as 2.
		itemUser.setGender(checked == R.id.rb_female ? 0 : checked == R.id.rb_male ? 1 : mItemUser.getGender());

		showLoading();
		final TaskUpdateProfileV2 task = new TaskUpdateProfileV2(getApplicationContext(), itemUser);
		task.request(new Response.Listener<Boolean>() {
			@Override
			public void onResponse(Boolean response) {
				disMissLoading();
				task.destroy();
				mItemUser = itemUser;
				getProfilePreferences().edit().putString("USER NAME", displayName).commit();
				Toast.makeText(getApplicationContext(), R.string.update_profile_success, Toast.LENGTH_SHORT).show();
				// The result must be set before finish for the caller to receive it.
				sendResult();
				finish();
			}
		}, loadingErrorListener(task));
	}

	private void sendResult() {
		Intent data = new Intent();
		// Before any save, this is still the user that was passed in, so an avatar-only result
		// carries the unchanged profile.
		data.putExtra("NEED RELOAD PROFILE", mItemUser);
		data.putExtra("NEED RELOAD AVATAR", mAvatarChanged);
		setResult(RESULT_OK, data);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or a result without a content URI changes nothing.
		if (requestCode == PICK_AVATAR && resultCode == RESULT_OK && data != null && data.getData() != null) {
			try {
				InputStream inputStream = getContentResolver().openInputStream(data.getData());
				// Data that cannot be decoded gives null, and then nothing is uploaded and no
				// message is shown.
				Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
				if (bitmap != null)
					uploadAvatar(bitmap);
			} catch (IOException e) {
				// Also catches the FileNotFoundException that openInputStream throws for a URI it
				// cannot open.
				showNotificationError(getString(R.string.unknown_error));
			}
		}
	}

	private void uploadAvatar(final Bitmap bitmap) {
		showLoading(getString(R.string.loading_upload_avatar));
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// The upload is always re-encoded as JPEG at quality 100 under the name "avatar.jpg",
		// while the local cache stores the decoded bitmap through Utils.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		TaskUploadAvatarProfile task = new TaskUploadAvatarProfile(getApplicationContext(),
				new ByteArrayInputStream(stream.toByteArray()), "avatar.jpg");
		task.request(new Response.Listener<Boolean>() {
			@Override
			public void onResponse(Boolean response) {
				disMissLoading();
				// The cache is written only after the server accepts the upload, so the local
				// avatar matches the uploaded one.
				Utils.writeBitmapToFile(getApplicationContext(), bitmap, AVATAR_FILE);
				getProfilePreferences().edit().putString(AVATAR_FILE, AVATAR_FILE).commit();
				imgAvatar.setImageBitmap(bitmap);
				mAvatarChanged = true;
				// The result is set without finishing, so pressing back still hands the avatar
				// change to the caller.
				sendResult();
			}
		}, new TaskNetworkMultiPartBase.ErrorListener() {
			@Override
			public void onErrorListener(int errorCode, String errorMessage) {
				disMissLoading();
				// A failed upload leaves the shown avatar, the cache and mAvatarChanged as they
				// were.
				showToastExceptionVolleyError(getApplicationContext(), errorCode, errorMessage);
			}
		});
	}

	private SharedPreferences getProfilePreferences() {
		return getSharedPreferences("PROFILE", MODE_PRIVATE);
	}

	@Override
	protected void onConfigChanged() {

	}
}
