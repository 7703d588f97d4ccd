// Stand-in for the Yuntongxun (Cloopen) IM SDK's ECInitParams (com.yuntongxun.ecsdk): the two
// login settings the old code passes on.
package com.yuntongxun.ecsdk;

public class ECInitParams {

    public enum LoginAuthType { NORMAL_AUTH, PASSWORD_AUTH }

    public enum LoginMode { AUTO, FORCE_LOGIN }
}
