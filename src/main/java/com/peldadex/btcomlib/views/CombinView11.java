/*
 * Wraps an inflated layout of four TextViews and a LineBar so callers can fill them without
 * touching the children. The constructor inflates the layout and caches each child. setTitle
 * routes a string to one label by its position, and setDatas passes a list of SleepUnit items
 * through to the LineBar.
 */
package com.peldadex.btcomlib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.btcomlib.R;
import com.peldadex.btcomlib.models.bluetooth.bean.SleepUnit;
import com.peldadex.btcomlib.utils.ViewUtils;

import java.util.List;

public class CombinView11 extends LinearLayout {

    private LinearLayout root;
    private TextView textView1;
    private TextView textView2;
    private TextView textView3;
    private TextView textView4;
    private LineBar lineBar;

    public CombinView11(Context context) {
        this(context, null);
    }

    public CombinView11(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CombinView11(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(getContext());
        initDatas();
    }

    private void initDatas() {
    }

    /**
     * model picks the label: 1 to 4 map to the four TextViews in layout order, and any other
     * number changes nothing.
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
        }
    }

    private void initView(Context context) {
        //2.加载布局文件 并使CombinView11持有该View对象
        View view = View.inflate(context, R.layout.cb11_layout, this);
       root = view.findViewById(R.id.cb11_root_ll);
       textView1=view.findViewById(R.id.cb11_t1);
       textView2=view.findViewById(R.id.cb11_t2);
       textView3 =  view.findViewById(R.id.cb11_t3);
       textView4 =  view.findViewById(R.id.cb11_t4);

      lineBar=view.findViewById(R.id.cb11_lineBar);

    }

    /**
     * The list goes to the LineBar unchanged; the null check skips the call if the layout has no
     * bar with that id.
     */
    public void setDatas(List<SleepUnit> datas){
        if (lineBar!=null){
            lineBar.setDatas(datas);
        }
    }



}
