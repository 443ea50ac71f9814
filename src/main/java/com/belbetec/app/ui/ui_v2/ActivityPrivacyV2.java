/*
 * Shows a user's profile fields (full name, birthday, gender, introduction), each on a row whose
 * background reflects that field's privacy state, and lets the user change those states and save
 * them. initVariables relies on initViews having already found the views: it loads an avatar file
 * named in the "PROFILE" preferences, fills the fields from the ItemUser passed in the intent,
 * then fetches the privacy list from the network. Tapping a row opens DialogPrivacyV2 for that
 * field, and its onComplete callback writes the chosen state into listItemPrivacy, redraws that
 * row and marks the screen as changed. The save button sends the whole list only after such a
 * change; otherwise it just leaves the screen.
 */
package com.belbetec.app.ui.ui_v2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.belbetec.app.dialog.DialogPrivacyV2;
import com.belbetec.app.item.item_v2.ItemPrivacy;
import com.belbetec.app.item.item_v2.ItemTitlePrivacy;
import com.belbetec.app.item.item_v2.ItemUser;
import com.belbetec.app.network.network_v2.TaskGetPrivacyInfoV2;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.network.network_v2.TaskUpdatePrivacyInfoV2;
import com.belbetec.app.utils.Utils;
import com.belbetec.app.views.AutoResizeTextView;
import com.belbetec.app.views.RoundedImageView;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class ActivityPrivacyV2 extends ActivityBaseV2 implements View.OnClickListener, DialogPrivacyV2.OnCompleteListener {

    // layout
    private ViewGroup layoutFullName;
    private ViewGroup layoutBirthday;
    private ViewGroup layoutGender;
    private ViewGroup layoutIntroduce;

    // edit text
    private EditText edtFullName;
    private EditText edtBirthday;
    private EditText edtGender;
    private EditText edtIntroduce;

    // text view
    private AutoResizeTextView txtFullName;
    private AutoResizeTextView txtBirthday;
    private AutoResizeTextView txtIntroduce;
    private AutoResizeTextView txtGender;
    private TextView txtAvatar;
    private Button btnUpdate;
    //avatar
    private RoundedImageView imageAvatar;
    private ImageView imgTimeline;


    // const variable

    public static final int TYPE_FULLNAME = 0;
    public static final int TYPE_BIRTHDAY = 1;
    public static final int TYPE_GENDER = 2;
    public static final int TYPE_INTRODUCE = 3;

    // bundle variable
    public static final String ITEM_USER = "ITEM USER";
    public static final String IMAGE_NAME = "IMAGE NAME";

    private SharedPreferences sharedPreferences;
    private ItemUser mItemUser;
    /**
     * Null until the privacy fetch succeeds; onComplete then changes its items in place, and
     * updatePrivacy sends this same list.
     */
    private ArrayList<ItemPrivacy> listItemPrivacy;
    /**
     * Set on every dialog completion, even when the chosen state equals the old one, and never
     * reset on this screen.
     */
    private boolean isStateChange; // if state change, must call request update privacy-api

    @Override
    protected void onConfigChanged() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initHeader();
        setTitleActionBar(getString(R.string.my_page_privacy));
        // findViewById layout
        layoutFullName = (ViewGroup) findViewById(R.id.container_fullname);
        layoutBirthday = (ViewGroup) findViewById(R.id.container_birthday);
        layoutGender = (ViewGroup) findViewById(R.id.container_gender);
        layoutIntroduce = (ViewGroup) findViewById(R.id.container_introduce);
        btnUpdate = (Button) findViewById(R.id.btn_save);

        // findViewById edittext focus
        edtFullName = (EditText) findViewById(R.id.edt_fullname);
        edtBirthday = (EditText) findViewById(R.id.edt_birthday);
        edtGender = (EditText) findViewById(R.id.edt_gender);
        edtIntroduce = (EditText) findViewById(R.id.edt_introduce);

        // findViewById textview
        txtFullName = (AutoResizeTextView) findViewById(R.id.txt_fullname);
        txtBirthday = (AutoResizeTextView) findViewById(R.id.txt_birthday);
        txtIntroduce = (AutoResizeTextView) findViewById(R.id.txt_introduce);
        txtGender = (AutoResizeTextView) findViewById(R.id.txt_gender);
        txtAvatar = (TextView) findViewById(R.id.txt_user_name);

        //findViewById imageview
        imageAvatar = (RoundedImageView) findViewById(R.id.img_avatar);
        imgTimeline = (ImageView) findViewById(R.id.img_time_line);

        // setOnClickListener layout
        layoutFullName.setOnClickListener(this);
        layoutBirthday.setOnClickListener(this);
        layoutGender.setOnClickListener(this);
        layoutIntroduce.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        // The avatar key holds a file name; the empty default means none is stored, so no file
        // read is tried.
        sharedPreferences = getSharedPreferences("PROFILE", Context.MODE_PRIVATE);

        String mUserImage = sharedPreferences.getString("avatarSocialNetwork.png", "");
        if (!mUserImage.equalsIgnoreCase("")) {
            Bitmap bitmap = Utils.readBitmapFromFile(getApplicationContext(), mUserImage);
            // If the file cannot be decoded, the layout's default images and border stay as they
            // are.
            if (bitmap != null) {
                imageAvatar.setImageBitmap((bitmap));
                // The timeline header shows a blurred copy of the same bitmap, using a blur value
                // of 4f.
                imgTimeline.setImageBitmap(Utils.blurBitmap(getApplicationContext(), bitmap, 4f));
                imageAvatar.setBorderColor(Color.WHITE);
                imageAvatar.setBorderWidth(4f);
            }
        }

        // User data is filled in at once, while the privacy fetch is asynchronous, so row
        // backgrounds keep their layout defaults until the response arrives.
        getUserInformation();
        getPrivacyInfo();

    }

    // get privacy information
    private void getPrivacyInfo() {

        // This loading indicator is dismissed by both the success and the error callback below.
        showLoading(getString(R.string.loading_privacy));

        final TaskGetPrivacyInfoV2 taskGetPrivacyInfoV2 = new TaskGetPrivacyInfoV2(getApplicationContext());
        taskGetPrivacyInfoV2.request(new Response.Listener<ArrayList<ItemPrivacy>>() {
            @Override
            public void onResponse(ArrayList<ItemPrivacy> response) {
                // The list is stored before the UI update, which is what lets onClick start
                // handling row taps.
                listItemPrivacy = response;
                updateStatusPrivacy(listItemPrivacy);
                disMissLoading();
                // The task is destroyed on either outcome, so every fetch builds a fresh task.
                taskGetPrivacyInfoV2.destroy();

            }
        }, new TaskNetworkBaseV2.ErrorListener() {
            @Override
            public void onErrorListener(int messageId, String errorData) {
                disMissLoading();
                showToastExceptionVolleyError(getApplicationContext(), messageId, errorData);
                taskGetPrivacyInfoV2.destroy();
            }
        });

    }

    // update status privacy to UI
    private void updateStatusPrivacy(ArrayList<ItemPrivacy> listStatus) {
        // Reads fixed positions, so a response with fewer than four items throws here.
        updateTextViewPrivacy2(layoutFullName, listStatus.get(TYPE_FULLNAME));
        updateTextViewPrivacy2(layoutBirthday, listStatus.get(TYPE_BIRTHDAY));
        updateTextViewPrivacy2(layoutGender, listStatus.get(TYPE_GENDER));
        updateTextViewPrivacy2(layoutIntroduce, listStatus.get(TYPE_INTRODUCE));
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_privacy_v2;
    }

    @Override
    public void onClick(View v) {
        // Before the privacy response arrives, or after it failed, listItemPrivacy is null, so
        // row taps are ignored.
        if (listItemPrivacy == null && v != btnUpdate) {
            return;
        }
        if (v == layoutFullName) {
            showDialogPrivacy(getString(R.string.title_update_privacy_fullname), listItemPrivacy.get(TYPE_FULLNAME));
        } else if (v == layoutBirthday) {
            showDialogPrivacy(getString(R.string.title_update_privacy_birthday), listItemPrivacy.get(TYPE_BIRTHDAY));
        } else if (v == layoutIntroduce) {
            showDialogPrivacy(getString(R.string.title_update_privacy_introduce), listItemPrivacy.get(TYPE_INTRODUCE));
        } else if (v == layoutGender) {
            showDialogPrivacy(getString(R.string.title_update_privacy_gender), listItemPrivacy.get(TYPE_GENDER));
        } else if (v == btnUpdate) {
            // The save button passes the null check even without data; in that case isStateChange
            // is still false, because onComplete can only run from a dialog opened on a loaded
            // list, so the screen just closes.
            if (isStateChange) {
                updatePrivacy(listItemPrivacy);
            } else
                onBackPressed();
        }
    }

    private void getUserInformation() {
        // get bundle
        mItemUser = (ItemUser) getIntent().getSerializableExtra(ITEM_USER);
        if (mItemUser != null) {
            // Last name comes first: last name "L" and first name "F" give "L F". With no ItemUser
            // extra, all fields stay empty.
            edtFullName.setText(mItemUser.getLastName() + " " + mItemUser.getFirstName());
            edtBirthday.setText(mItemUser.getBirthday());
            setGenderText(mItemUser);
            txtAvatar.setText(mItemUser.getDisplayName());
            edtIntroduce.setText(mItemUser.getIntroduce());
        }
    }

    // gender information
    private void setGenderText(ItemUser itemUser) {
        // Gender 0 shows female; every other value, including unexpected ones, shows male.
        if (itemUser.getGender() == 0) {
            edtGender.setText(R.string.female);
        } else {
            edtGender.setText(R.string.male);
        }
    }

    // request update privacy of user
    private void updatePrivacy(ArrayList<ItemPrivacy> list) {
        showLoading(getString(R.string.loading_update_privacy));

        // The task gets the whole list, not only the changed items.
        final TaskUpdatePrivacyInfoV2 taskUpdatePrivacyInfoV2 = new TaskUpdatePrivacyInfoV2(getApplicationContext(), list);
        taskUpdatePrivacyInfoV2.request(new Response.Listener<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                Toast.makeText(getApplicationContext(), R.string.update_privacy_success, Toast.LENGTH_SHORT).show();
                disMissLoading();
                // Only success leaves the screen; on error the user stays, isStateChange remains
                // true, and pressing save again retries with the same list.
                onBackPressed();
                taskUpdatePrivacyInfoV2.destroy();
            }
        }, new TaskNetworkBaseV2.ErrorListener() {
            @Override
            public void onErrorListener(int messageId, String errorData) {
                showToastExceptionVolleyError(getApplicationContext(), messageId, errorData);
                disMissLoading();
                taskUpdatePrivacyInfoV2.destroy();
            }
        });

    }

    private void showDialogPrivacy(String titleDialog, ItemPrivacy itemPrivacy) {
        ItemTitlePrivacy itemTitlePrivacy = new ItemTitlePrivacy();
        // The title item's state is 0 when the field is public and 1 for any other state (a state
        // of 2 also becomes 1); both branches mark it selected.
        if (itemPrivacy.getState() == 0) {
            itemTitlePrivacy.setState(0);
            itemTitlePrivacy.setSelected(true);
        } else {
            itemTitlePrivacy.setState(1);
            itemTitlePrivacy.setSelected(true);
        }

        DialogPrivacyV2 dialogPrivacyV2 = new DialogPrivacyV2();
        Bundle bundle = new Bundle();
        bundle.putBoolean("RETURN FRAGMENT", false);
        // The row's own ItemPrivacy goes into the arguments along with the title item and dialog
        // title; the result comes back through onComplete rather than through this object.
        bundle.putSerializable("ITEM PRIVACY", itemPrivacy);
        bundle.putSerializable("ITEM TITLE PRIVACY", itemTitlePrivacy);
        bundle.putString("TITLE DIALOG", titleDialog);
        dialogPrivacyV2.setArguments(bundle);
        // Registering this activity as the listener is what routes the dialog's result to
        // onComplete.
        dialogPrivacyV2.setmListener(this);
        dialogPrivacyV2.show(getSupportFragmentManager(), DialogPrivacyV2.class.getName());

    }

    @Override
    public void onComplete(ItemPrivacy itemPrivacy) {
        isStateChange = true;

        // Items are matched by type value rather than by index, and only the first match is
        // updated before the loop stops. A type outside 0 to 3 still updates the stored state but
        // redraws no row.
        for (int i = 0, size = listItemPrivacy.size(); i < size; i++) {
            if (itemPrivacy.getType() == listItemPrivacy.get(i).getType()) {
                listItemPrivacy.get(i).setState(itemPrivacy.getState());
                switch (itemPrivacy.getType()) {
                    case TYPE_FULLNAME:
                        updateTextViewPrivacy2(layoutFullName, itemPrivacy);
                        break;
                    case TYPE_BIRTHDAY:
                        updateTextViewPrivacy2(layoutBirthday, itemPrivacy);
                        break;

                    case TYPE_GENDER:
                        updateTextViewPrivacy2(layoutGender, itemPrivacy);
                        break;

                    case TYPE_INTRODUCE:
                        updateTextViewPrivacy2(layoutIntroduce, itemPrivacy);
                        break;
                }
                break;
            }
        }
    }

    // update privacy textview
    private void updateTextViewPrivacy(TextView txt, ItemPrivacy itemPrivacy) {
        if (itemPrivacy.getState() == 0) {
            txt.setText(R.string.str_public);
        } else {
            txt.setText(R.string.str_private);
        }
    }

    // update privacy background follow-privacy status
    private void updateTextViewPrivacy2(ViewGroup txt, ItemPrivacy itemPrivacy) {
        // State 0 gives the unlocked background, and any other state gives the locked one,
        // matching how showDialogPrivacy maps states to 0 or 1.
        if (itemPrivacy.getState() == 0) {
            txt.setBackgroundResource(R.drawable.bt_unrock);
        } else {
            txt.setBackgroundResource(R.drawable.bt_rock);
        }
    }
}
