// Stand-in for the Yuntongxun (Cloopen) IM demo's OverflowAdapter (com.yuntongxun.ecdemo.common.base):
// the rows of the overflow (more) menu, one text per OverflowItem.
package com.yuntongxun.ecdemo.common.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class OverflowAdapter extends BaseAdapter {

    private final Context context;
    private OverflowItem[] items;

    public static class OverflowItem {
        private final String title;

        public OverflowItem(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    public OverflowAdapter(Context context, OverflowItem[] items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(OverflowItem[] items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public OverflowItem getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(getItem(position).getTitle());
        return view;
    }
}
