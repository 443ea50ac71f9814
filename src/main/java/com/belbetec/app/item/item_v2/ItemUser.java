/*
 * Mutable, Serializable user record: the no-argument constructor leaves every field at its
 * default, and the three-argument one fills only e-mail, password and display name. Every other
 * field is set one by one through its setter, and nothing is validated or normalized on the way in
 * or out.
 */
package com.belbetec.app.item.item_v2;

import java.io.Serializable;

/**
 * A user's account and profile: id, kind of account, names, gender (0 female, 1 male, 2 other),
 * birthday, introduction, avatar and cover URLs, and the login fields e-mail and password.
 */
public class ItemUser implements Serializable {

	/**
	 * A String rather than an int, so ids must be compared with equals, not ==.
	 */
	private String userID;
	private String kind;
	private String email;
	/**
	 * Not transient, so it is written out with the other fields whenever the object is serialized.
	 */
	private String password;
	private String deviceId;
	private String displayName;
	private String firstName;
	private String lastName;
	/**
	 * An unset gender reads as 0, which is female in the mapping above, so a user built by either
	 * constructor counts as female until setGender runs.
	 */
	private int gender;
	/**
	 * Raw text as set; no date format is checked here.
	 */
	private String birthday;
	private String introduce;
	private String imageUrl;
	private String coverUrl;
	private boolean isNew;

	public ItemUser() {
	}

	public ItemUser(String email, String password, String displayName) {
		this.email = email;
		this.password = password;
		this.displayName = displayName;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}
}
