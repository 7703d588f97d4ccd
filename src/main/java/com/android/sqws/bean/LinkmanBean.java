/*
 * Holds one phone-book contact, filled through its setters. contactId can be set but has no
 * getter. Unlike the other beans it is not Serializable, so it cannot be put in an Intent extra
 * the way they are.
 */
package com.android.sqws.bean;

import android.graphics.Bitmap;

/**
 * 手机通讯录联系人
 */
public class LinkmanBean {
	private String contactId;
	private String displayName;
	private String phone;
	private Bitmap photo;

	public String getDisplayName() {
		return displayName;
	}

	public String getPhone() {
		return phone;
	}

	public Bitmap getPhoto() {
		return photo;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPhoto(Bitmap photo) {
		this.photo = photo;
	}
}
