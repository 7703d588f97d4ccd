/*
 * Generic response envelope: Gson fills code, desc and entity from matching JSON keys, with entity
 * typed by T.
 */
package com.android.sqws.mvp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseResultBean<T> implements Serializable {

    @SerializedName("code")
    public int code;
    @SerializedName("desc")
    public String desc;
    @SerializedName("entity")
    public T entity;

}
