/*
 * Builds a composite row from an inflated layout of five TextViews, a divider view and an
 * ImageView, filled from XML attributes. The constructor reads five titles and a drawable into
 * fields, initView inflates and caches the children, and initDatas copies the fields onto them, so
 * that order must hold. After that, public methods change one label's text, one or all labels'
 * text size, the image, or whether the fifth label and its divider show.
 */
package com.peldadex.btcomlib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.utils.ViewUtils;

public class CombinView8 extends LinearLayout {

    private LinearLayout root;

    private TextView textView1;
    private TextView textView2;
    private TextView textView3;
    private TextView textView4;
    private TextView textView5;
    private View cb5_t5_hl;

    private ImageView imageView;
    private String title1;
    private String title2;
    private String title3;
    private String title4;
    private String title5;
    /**
     * Read from the srcbt attribute; null when the attribute is absent, which leaves the ImageView
     * empty in initDatas.
     */
    private Drawable src;

    public CombinView8(Context context) {
        this(context, null);
    }

    public CombinView8(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CombinView8(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //1.获取自定义的属性值
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CombinView8);
        if(ta!=null){
            title1=ta.getString(R.styleable.CombinView8_title1);
            title2=ta.getString(R.styleable.CombinView8_title2);
            title3=ta.getString(R.styleable.CombinView8_title3);
            title4=ta.getString(R.styleable.CombinView8_title4);
            title5=ta.getString(R.styleable.CombinView8_title5);
            src=ta.getDrawable(R.styleable.CombinView8_srcbt);


            //4.使用完毕后回收
            ta.recycle();
        }
        // initView must run before initDatas, since initDatas dereferences the views it finds.
        initView(getContext());
        initDatas();
    }

    /**
     * 初始化 titleView 的值
     */

    private void initDatas() {

        // A title attribute that is not set was read as null, and setText(null) shows an empty
        // label.
        textView1.setText(title1);
        textView2.setText(title2);
        textView3.setText(title3);
        textView4.setText(title4);
        textView5.setText(title5);
        imageView.setImageDrawable(src);
    }

    /**
     * model 1 to 5 selects the label in layout order; other values are ignored.
     */
    public void setTitle(int model ,String title) {
        if (model==1){
            ViewUtils.setTextViewStr(textView1,title);
        }else if (model==2){
            ViewUtils.setTextViewStr(textView2,title);
        }else if (model==3){
            ViewUtils.setTextViewStr(textView3,title);
        }else if (model==4){
            ViewUtils.setTextViewStr(textView4,title);
        }else if (model==5){
            ViewUtils.setTextViewStr(textView5,title);
        }
    }

    public void setImaSrc(int id){
        if (imageView!=null){
            imageView.setImageResource(id);
        }
    }
    /**
     * Shows or hides the fifth label together with its divider, so within this method the two
     * always change together.
     */
    public void setTitle5Display(boolean bl) {
     if (bl){
         ViewUtils.displayView(textView5);
         ViewUtils.displayView(cb5_t5_hl);
     }else{
         ViewUtils.goneView(textView5);
         ViewUtils.goneView(cb5_t5_hl);
     }
    }

    private void initView(Context context) {
        //2.加载布局文件 并使CombinView8持有该View对象
        View view = View.inflate(context, R.layout.cb8_layout, this);
       root = view.findViewById(R.id.cb8_root_ll);
        textView1=view.findViewById(R.id.cb8_title1);
        textView2=view.findViewById(R.id.cb8_title2);
        textView3 =  view.findViewById(R.id.cb8_title3);
        textView4 =  view.findViewById(R.id.cb8_title4);
        textView5 =  view.findViewById(R.id.cb8_title5);
        // Kept so setTitle5Display can show or hide it along with the fifth label.
        cb5_t5_hl = view.findViewById(R.id.cb5_t5_hl);

        imageView = view.findViewById(R.id.cb8_iv);

    }

    /**
     * Same 1 to 5 mapping as setTitle; the size goes to ViewUtils.setTextSize as given, in
     * whatever unit that helper uses.
     */
    public void setTitleSize(int model,int size){
        if (model==1){
            ViewUtils.setTextSize(textView1,size);
        }else  if (model==2){
            ViewUtils.setTextSize(textView2,size);
        }else  if (model==3){
            ViewUtils.setTextSize(textView3,size);
        }else  if (model==4){
            ViewUtils.setTextSize(textView4,size);
        }else  if (model==5){
            ViewUtils.setTextSize(textView5,size);
        }
    }
    /**
     * Applies one size to all five labels; setTitleSizes(14) has the same effect as
     * setTitleSize(n, 14) for each n from 1 to 5.
     */
    public void setTitleSizes(int size){

            ViewUtils.setTextSize(textView1,size);

            ViewUtils.setTextSize(textView2,size);

            ViewUtils.setTextSize(textView3,size);

            ViewUtils.setTextSize(textView4,size);

            ViewUtils.setTextSize(textView5,size);
    }


}
