package com.peldadex.btcomlib.common;

/**
 * A command from a library helper back to its owner, e.g. UploadDataUtils reporting
 * UPLOAD_DATA_SUCCESS.
 */
public interface IOrder {

    void cmd(int order, Object data);
}
