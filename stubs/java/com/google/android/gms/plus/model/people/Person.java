// Stand-in for Google+ Person: the profile of the signed-in account.
package com.google.android.gms.plus.model.people;

public final class Person {

	public static final class Gender {
		public static final int MALE = 0;
		public static final int FEMALE = 1;
		public static final int OTHER = 2;
	}

	public static final class Image {
		private final String url;

		Image(String url) {
			this.url = url;
		}

		public String getUrl() {
			return url;
		}
	}

	/** Given name is the display name's first word, family name the rest. */
	public static final class Name {
		private final String givenName;
		private final String familyName;

		Name(String displayName) {
			int space = displayName.indexOf(' ');
			givenName = space < 0 ? displayName : displayName.substring(0, space);
			familyName = space < 0 ? "" : displayName.substring(space + 1);
		}

		public String getGivenName() {
			return givenName;
		}

		/**
		 * Always null here; the library returned the profile's middle name when it had one.
		 */
		public String getMiddleName() {
			return null;
		}

		public String getFamilyName() {
			return familyName;
		}
	}

	private final String id;
	private final String displayName;
	private final String gender;
	private final String imageUrl;

	public Person(String id, String displayName, String gender, String imageUrl) {
		this.id = id;
		this.displayName = displayName;
		this.gender = gender;
		this.imageUrl = imageUrl;
	}

	public String getId() {
		return id;
	}

	public String getDisplayName() {
		return displayName;
	}

	public Name getName() {
		return new Name(displayName);
	}

	public int getGender() {
		return "male".equalsIgnoreCase(gender) ? Gender.MALE : "female".equalsIgnoreCase(gender) ? Gender.FEMALE : Gender.OTHER;
	}

	public Image getImage() {
		return new Image(imageUrl);
	}

	/**
	 * Built from the id; the library returned the profile URL that the service sent.
	 */
	public String getUrl() {
		return "https://plus.google.com/" + id;
	}
}
