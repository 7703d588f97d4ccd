/*
 * Base list adapter that owns one backing list; subclasses only implement getView and read their
 * items from list.
 */
package com.android.sqws.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版页面的列表适配器基类：持有数据列表，setDataForLoader 替换或追加数据后刷新
 */
public abstract class ListDataAdapter<T> extends BaseAdapter {

	/**
	 * Final: setDataForLoader changes its contents in place, and the list object itself is never
	 * replaced.
	 */
	protected final List<T> list = new ArrayList<T>();
	protected final Context context;

	protected ListDataAdapter(Context context) {
		this.context = context;
	}

	/**
	 * isClear 为 true 时替换原有数据，否则追加，然后刷新
	 */
	public void setDataForLoader(List<T> list, boolean isClear) {
		// list must not be null; with isClear false, the new items go after the current ones.
		if (isClear)
			this.list.clear();
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is just the position, so ids shift when items are inserted or removed.
		return position;
	}
}
