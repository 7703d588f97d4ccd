package com.peldadex.btcomlib.models.https.responses;

/**
 * 服务器返回的基本结果. resultCode 0 means the server accepted the request.
 */
public class BaseResponse {

    public int resultCode;
    public String resultDes;

    @Override
    public String toString() {
        return "BaseResponse{resultCode=" + resultCode + ", resultDes=" + resultDes + "}";
    }
}
