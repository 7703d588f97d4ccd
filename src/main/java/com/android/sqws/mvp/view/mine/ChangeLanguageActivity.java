/*
 * Lets the user choose between following the system language, simplified Chinese and English, then
 * applies the choice and restarts the home screen. onCreate wires the buttons and registers the
 * radio listener, then preselects a button from the locale stored through LocaleUtils. The
 * listener records the choice in choose_language, auto and select. OK applies choose_language to
 * the app resources, stores it (null for follow-system) and relaunches HomeActivity in a cleared
 * task. Cancel, or OK with nothing selected, just finishes. initWidget narrows the title, radio
 * group and button row to three quarters of the screen width.
 */
package com.android.sqws.mvp.view.mine;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqws.R;
import com.android.sqws.base.BaseActivity;
import com.android.sqws.mvp.view.home.HomeActivity;
import com.android.sqws.utils.LocaleUtils;

import java.util.Locale;

/**
 * 选择语言模块
 */
public class ChangeLanguageActivity extends BaseActivity {
    /**
     * Stays null until a radio button is checked; for the follow-system option it holds the
     * default locale at the moment of checking.
     */
    public Locale choose_language = null;
    /**
     * True only for the follow-system option; it tells OK to store null instead of a concrete
     * locale.
     */
    private boolean auto = false;
    // 选择了语言没
    private boolean select = false;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.radioGroup)
    RadioGroup groupLanguage;
    @BindView(R.id.radio0)
    RadioButton radio0;
    @BindView(R.id.radio1)
    RadioButton radio1;
    @BindView(R.id.radio2)
    RadioButton radio2;

    @BindView(R.id.btn_cancel)
    Button btn_cancel;
    @BindView(R.id.btn_ok)
    Button btn_ok;
    @BindView(R.id.layout_operate)
    LinearLayout layout_operate;

    /**
     * 获得layoutId
     *
     * @return
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_language_setting;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        //设置状态栏黑色字体，布局延伸到状态栏下
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        WindowManager wm = this.getWindowManager();
        int width = 0;
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;

        ViewGroup.LayoutParams layoutParams = tv_title.getLayoutParams();
        // Integer division runs first, so a width of 1080 gives 270 * 3 = 810, and 1083 also gives
        // 810.
        layoutParams.width = width / 4 * 3;
        tv_title.setLayoutParams(layoutParams);
        layoutParams = groupLanguage.getLayoutParams();
        layoutParams.width = width / 4 * 3;
        groupLanguage.setLayoutParams(layoutParams);
        layoutParams = layout_operate.getLayoutParams();
        layoutParams.width = width / 4 * 3;
        layout_operate.setLayoutParams(layoutParams);
    }

    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The buttons used below must already be bound when super.onCreate returns.
        super.onCreate(savedInstanceState);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The listener is registered before the preselection below, so a check made there that
        // changes the group's state goes through this same switch and fills choose_language, auto
        // and select.
        groupLanguage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.radio0:
                        choose_language = Locale.getDefault();
                        auto = true;
                        select = true;
                        break;
                    case R.id.radio1:
                        choose_language = Locale.SIMPLIFIED_CHINESE;
                        auto = false;
                        select = true;
                        break;
                    case R.id.radio2:
                        choose_language = Locale.ENGLISH;
                        auto = false;
                        select = true;
                        break;
                    default:
                        break;
                }
            }
        });

        // Null means no explicit language was stored. OK also stores null for follow-system, so
        // that option comes back as radio0 next time.
        Locale userLocale = LocaleUtils.getUserLocale(this);
        if (null == userLocale) {
            // 如果没有设置
            radio0.setChecked(true);
        } else {
            // Both country and language must match. zh_CN picks radio1, and en_US, en_GB or bare
            // en (Locale.ENGLISH has an empty country) pick radio2. Anything else, such as en_AU
            // or zh_TW, falls back to radio0.
            if (userLocale.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry()) && userLocale.getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) { //简体中文
                radio1.setChecked(true);
            } else if (userLocale.getCountry().equals(Locale.US.getCountry()) && userLocale.getLanguage().equals(Locale.US.getLanguage())) { //英文
                radio2.setChecked(true);
            } else if (userLocale.getCountry().equals(Locale.UK.getCountry()) && userLocale.getLanguage().equals(Locale.UK.getLanguage())) { //英文
                radio2.setChecked(true);
            } else if (userLocale.getCountry().equals(Locale.ENGLISH.getCountry()) && userLocale.getLanguage().equals(Locale.ENGLISH.getLanguage())) { //英文
                radio2.setChecked(true);
            } else {
                radio0.setChecked(true);
            }
        }

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 切换语言
                if (select) {
                    // Changes this app's Resources in place, so resources loaded afterwards use
                    // the new locale.
                    Resources resources = getResources();
                    DisplayMetrics dm = resources.getDisplayMetrics();
                    Configuration config = resources.getConfiguration();
                    config.locale = choose_language;
                    resources.updateConfiguration(config, dm);
                    // For follow-system the stored locale is cleared instead of saving the current
                    // default, which keeps a later system language change effective.
                    if (auto) {
                        LocaleUtils.saveUserLocale(ChangeLanguageActivity.this, null);
                    } else {
                        LocaleUtils.saveUserLocale(ChangeLanguageActivity.this, config.locale);
                    }

                    // 再次重开主界面，刷新整个UI
                    Intent intent = new Intent(ChangeLanguageActivity.this, HomeActivity.class);
                    // NEW_TASK with CLEAR_TASK removes every activity in the task, this one
                    // included, and starts HomeActivity fresh so every screen is rebuilt with the
                    // new locale.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    // When no option was checked there is nothing to apply, so OK behaves like
                    // cancel.
                    finish();
                }
            }
        });
    }
}
