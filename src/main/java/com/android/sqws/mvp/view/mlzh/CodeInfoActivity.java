/*
 * Shows a card number from the "card_no" intent extra as text and as a barcode image as wide as
 * the screen. initWidget sets the title and wires the back button. initData reads the extra,
 * measures the display and draws the bitmap. Both rely on the bound view fields already being set.
 */
package com.android.sqws.mvp.view.mlzh;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.utils.Barcode;

public class CodeInfoActivity extends BaseActivity implements View.OnClickListener {
    private CodeInfoActivity activity;


    @BindView(R.id.btn_back)
    LinearLayout btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;


    @BindView(R.id.iv_card_barcode)
    ImageView iv_card_barcode;
    @BindView(R.id.tv_membership_no)
    TextView tv_membership_no;
    private String card_number;

    /**
     * Starting barcode width in pixels; initData overwrites it with the display width, for example
     * 1080 on a screen 1080 pixels wide.
     */
    private int width = 720;


    @Override
    protected int getContentView() {
        return R.layout.activity_barcode_info;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        this.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        tv_title.setText(R.string.app_name);
        activity = this;

        btn_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        // getStringExtra yields null when the caller added no "card_no"; the same value feeds both
        // the label and the barcode.
        card_number = getIntent().getStringExtra("card_no");
        tv_membership_no.setText(card_number);


        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        width = dm.widthPixels;
        // The barcode spans the full display width at a fixed height of 300 pixels.
        Bitmap bitmap = Barcode.getBarcodeBitmap(card_number, width, 300, false);
        iv_card_barcode.setImageBitmap(bitmap);


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * Rebuilds the barcode from whatever card_number and width hold when it runs, so its output
     * depends on initData having stored them first.
     */
    Runnable doCreateBarCode = new Runnable() {
        @Override
        public void run() {
            Bitmap bitmap = Barcode.getBarcodeBitmap(card_number, width, 300, false);
            iv_card_barcode.setImageBitmap(bitmap);
        }
    };


}
