// Stand-in for FastBle's BleException (com.clj.fastble.exception): why a BLE operation failed.
package com.clj.fastble.exception;

import java.io.Serializable;

public class BleException implements Serializable {

    private final String description;

    public BleException(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "BleException{description='" + description + "'}";
    }
}
