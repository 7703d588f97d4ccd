package com.peldadex.btcomlib.models.bluetooth.products.three2one;

/**
 * 三合一指令生成. The meter only notifies its readings, so no command is sent to it yet.
 */
public class ThreeOneBytesMake {
}
