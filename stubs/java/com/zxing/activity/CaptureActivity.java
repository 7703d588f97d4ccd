// Stand-in for the QR capture screen of the older zxing demo module (com.zxing.activity): the
// same typed-in capture screen as the com.google.zxing.activity stand-in, returning the text in
// the extra "result".
package com.zxing.activity;

public class CaptureActivity extends com.google.zxing.activity.CaptureActivity {

    @Override
    protected String resultExtra() {
        return "result";
    }
}
