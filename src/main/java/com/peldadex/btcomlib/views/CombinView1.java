/*
 * Combines an inflated layout holding an EditText and an underline View into one input widget. The
 * three-argument constructor reads a title, a hint, an input style and three colours from XML
 * attributes into fields. initView then inflates the layout, keeps the EditText and the line, and
 * pushes those fields onto them. Callers later change the text, hint or keyboard type through the
 * public setters and read the typed value back with getTitle1.
 */
package com.peldadex.btcomlib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.peldadex.btcomlib.R;

public class CombinView1 extends LinearLayout {
    private String title1,hint1;
    private EditText title1_ed;
    /**
     * Used as the fallback when the linecolor attribute is absent; hintColor and textColor follow
     * the same rule for their own attributes.
     */
    private int lineColor=0xffffff ;
    private int hintColor=0xffffff;
    private int textColor=0xffffff;
    private View lineView;

    /**
     * Read from the inputStyle attribute with default 0; only the value 1 has an effect, in
     * setInputStyle.
     */
    private int inputStyle;

    public CombinView1(Context context) {
        this(context, null);
    }

    public CombinView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CombinView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //1.获取自定义的属性值
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CombinView1);
        if(ta!=null){
            title1=ta.getString(R.styleable.CombinView1_title1);
            hint1=ta.getString(R.styleable.CombinView1_hint1);
            inputStyle=ta.getInt(R.styleable.CombinView1_inputStyle,0);
            lineColor = ta.getColor(R.styleable.CombinView1_linecolor,lineColor);
            hintColor = ta.getColor(R.styleable.CombinView1_hintcolor,hintColor);
            textColor = ta.getColor(R.styleable.CombinView1_textcolor,textColor);

            //4.使用完毕后回收
            ta.recycle();
        }
        // Runs after the attributes are read, because initView copies these fields onto the
        // inflated views.
        initView(getContext());
    }

    private void initView(Context context) {
        //2.加载布局文件 并使CombinView1持有该View对象
        View view = View.inflate(context, R.layout.cb1_layout, this);
        LinearLayout cb1_root_ll = view.findViewById(R.id.cb1_root_ll);


        lineView = view.findViewById(R.id.cb1_line_v);

        title1_ed = view.findViewById(R.id.cb1_ed);

        title1_ed.setTextColor(textColor);
        title1_ed.setHintTextColor(hintColor);
        lineView.setBackgroundColor(lineColor);
        //3.设置对应的值
        setTitle1(title1);
        setHint1(hint1);
        setInputStyle();

    }


    /**
     * Value 1 switches the field to masked password text; any other value keeps the input type set
     * in the layout.
     */
    private void setInputStyle() {
        if (inputStyle==1){
            title1_ed.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

    }

    /**
     * Returns the live text of the field with surrounding whitespace removed, so text the user
     * typed shows here even though the title1 field still holds the last value set.
     */
    public String getTitle1() {
        return title1_ed.getText().toString().trim();
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
        if (title1_ed!=null){
            title1_ed.setText(title1);
        }
    }

    public void setHint1(String hint1) {
        this.hint1 = hint1;
        if (title1_ed!=null){
            title1_ed.setHint(hint1);
        }
    }


    /**
     * Maps model 0 to phone, 1 to plain text, 2 to numbers and 3 to email; other values are
     * ignored. Calling this after inputStyle 1 replaces the password type.
     */
    public void setTittle1InputType(int model){
        if (title1_ed!=null){
            if (model==0){
                title1_ed.setInputType(InputType.TYPE_CLASS_PHONE);
            }else if (model==1){
                title1_ed.setInputType(EditorInfo.TYPE_CLASS_TEXT);
            }else if (model==2){
                title1_ed.setInputType(InputType.TYPE_CLASS_NUMBER);
            }else if (model==3){
                title1_ed.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            }
        }
    }
    /**
     * The index goes straight to EditText.setSelection, so it must lie within the current text
     * length, for example the length of the text just set with setTitle1.
     */
    public void setSelection(int length){
        title1_ed.setSelection(length);
    }
}
