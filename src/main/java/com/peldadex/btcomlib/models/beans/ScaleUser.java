package com.peldadex.btcomlib.models.beans;

import com.peldadex.btcomlib.utils.UserSpUtil;

/**
 * The signed-in user the devices measure.
 */
public class ScaleUser {

    public long userID;

    /**
     * The current user, read from the user store ("USER_ID"). userID is 0 when nobody is signed
     * in.
     */
    public static ScaleUser getUser() {
        ScaleUser user = new ScaleUser();
        user.userID = UserSpUtil.readLong("USER_ID");
        return user;
    }
}
