// Stand-in for the Getui push SDK's IUserLoggerInterface (com.igexin.sdk).
package com.igexin.sdk;

public interface IUserLoggerInterface {

    void log(String message);
}
