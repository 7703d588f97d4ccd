/*
 * Binds thirteen views of the XLXD record activity: the title bar controls, the start and end time
 * rows and labels, iv_more, the loading list and the no-record text. The one-argument constructor
 * searches the window's decor view, and the two-argument one searches any given root. unbind()
 * nulls every field and may succeed only once.
 */
package com.android.sqws.mvp.view.monitor.Xlxd;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

import com.android.sqws.widget.ListView.LoadListView;

public class MonitorXLXDRecordActivity_ViewBinding implements Unbinder {
    private MonitorXLXDRecordActivity target;

    public MonitorXLXDRecordActivity_ViewBinding(MonitorXLXDRecordActivity target) {
        // Delegates with the decor view, so the activity's layout must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public MonitorXLXDRecordActivity_ViewBinding(MonitorXLXDRecordActivity target, View source) {
        this.target = target;

        target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.layout_right = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layout_right'", LinearLayout.class);
        target.iv_back_icon = Utils.findRequiredViewAsType(source, R.id.iv_back_icon, "field 'iv_back_icon'", ImageView.class);
        target.iv_right_icon = Utils.findRequiredViewAsType(source, R.id.iv_right_icon, "field 'iv_right_icon'", ImageView.class);
        target.r_layout_title = Utils.findRequiredViewAsType(source, R.id.r_layout_title, "field 'r_layout_title'", RelativeLayout.class);
        target.lv_start_time = Utils.findRequiredViewAsType(source, R.id.lv_start_time, "field 'lv_start_time'", LinearLayout.class);
        target.lv_end_time = Utils.findRequiredViewAsType(source, R.id.lv_end_time, "field 'lv_end_time'", LinearLayout.class);
        // iv_more is bound as a TextView, so the view under that id in the layout must be a
        // TextView or the lookup fails.
        target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", LoadListView.class);
        target.tv_no_record = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tv_no_record'", TextView.class);
        target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
        target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    }

    @Override
    public void unbind() {
        MonitorXLXDRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind() hit the check above and
        // throw.
        this.target = null;

        target.btn_back = null;
        target.tv_title = null;
        target.layout_right = null;
        target.iv_back_icon = null;
        target.iv_right_icon = null;
        target.r_layout_title = null;
        target.lv_start_time = null;
        target.lv_end_time = null;
        target.iv_more = null;
        target.listView = null;
        target.tv_no_record = null;
        target.tv_start_time = null;
        target.tv_end_time = null;
    }
}
