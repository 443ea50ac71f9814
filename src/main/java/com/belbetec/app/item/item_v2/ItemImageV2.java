/*
 * Describes one image entry: an id paired with either a local Uri and orientation or a remote URL,
 * plus flags for whether it is checked and whether it has been uploaded. It implements Parcelable
 * so entries can travel in Android Intents and Bundles, and writeToParcel and the private Parcel
 * constructor must keep the same field order.
 */
package com.belbetec.app.item.item_v2;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class ItemImageV2 implements Parcelable {

    private Uri mUri;
    private String id;
    private int mOrientation;
    private boolean isChecked;
    private boolean hasUploaded;
    private String imageUrl = "";

    public ItemImageV2(String id, Uri mUri, int mOrientation, boolean mChecked, boolean hasUploaded) {
        this.mUri = mUri;
        this.mOrientation = mOrientation;
        this.id = id;
        this.isChecked = mChecked;
        this.hasUploaded = hasUploaded;
    }

    /**
     * New local entries start unchecked and not uploaded, with imageUrl left at its empty default.
     */
    public ItemImageV2(String id, Uri uri, int orientation) {
        this(id, uri, orientation, false, false);
    }

    /**
     * Builds an entry from an id and a URL alone, marked checked and uploaded, with orientation
     * -1.
     */
    public ItemImageV2(String mId, String imageUrl) {
        this(mId, Uri.parse(""), -1, true, true, imageUrl);
    }

    public String getId(){
        return id;
    }

    public Uri getmUri() {
        return mUri;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setmUri(Uri mUri) {
        this.mUri = mUri;
    }

    public int getmOrientation() {
        return mOrientation;
    }

    public void setmOrientation(int mOrientation) {
        this.mOrientation = mOrientation;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public ItemImageV2(String mId, Uri mUri, int mOrientation, boolean mChecked, boolean hasUploaded, String imageUrl) {
        this.mUri = mUri;
        this.mOrientation = mOrientation;
        this.id = mId;
        this.isChecked = mChecked;
        this.hasUploaded = hasUploaded;
        this.imageUrl = imageUrl;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: Uri, orientation, checked byte,
     * id, uploaded byte, URL; changing the order on one side alone corrupts every rebuilt entry.
     */
    private ItemImageV2(Parcel in) {
        mUri = in.readParcelable(Uri.class.getClassLoader());
        mOrientation = in.readInt();
        isChecked = in.readByte() != 0;
        id = in.readString();
        hasUploaded = in.readByte() != 0;
        imageUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mUri, 0);
        dest.writeInt(mOrientation);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeString(id);
        dest.writeByte(hasUploaded ? (byte) 1 : 0);
        dest.writeString(imageUrl);
    }

    /**
     * Parcelable requires this so the platform can rebuild single entries and arrays of them.
     */
    public static final Creator<ItemImageV2> CREATOR = new Creator<ItemImageV2>() {
        @Override
        public ItemImageV2 createFromParcel(Parcel in) {
            return new ItemImageV2(in);
        }

        @Override
        public ItemImageV2[] newArray(int size) {
            return new ItemImageV2[size];
        }
    };

    /**
     * Sets the uploaded flag, which writeToParcel carries across parceling.
     */
    public void setUpload(boolean justUploaded) {
        this.hasUploaded = justUploaded;
    }

    public boolean hasUploaded() {
        return hasUploaded;
    }
}
