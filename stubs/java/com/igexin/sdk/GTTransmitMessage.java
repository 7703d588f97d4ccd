// Stand-in for the Getui push SDK's GTTransmitMessage (com.igexin.sdk): one
// pass-through message, whose payload is the bytes the sender put in it.
package com.igexin.sdk;

public class GTTransmitMessage {

    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
