package com.peldadex.btcomlib.models.eventbus;

/**
 * EventBus 通用事件：who sent it, which screen it is for, a code saying what it is, and its data.
 * For example code 1 / 2 from BraceletManager to "MainActivity" shows / closes the history sync
 * dialog.
 */
public class CommonEventBus<T> {

    public String from;
    public String to;
    public int code;
    public T data;

    public CommonEventBus(String from, String to, int code, T data) {
        this.from = from;
        this.to = to;
        this.code = code;
        this.data = data;
    }

    @Override
    public String toString() {
        return "CommonEventBus{from=" + from + ", to=" + to + ", code=" + code + ", data=" + data + "}";
    }
}
