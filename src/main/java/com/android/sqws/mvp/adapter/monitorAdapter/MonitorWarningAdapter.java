/*
 * Builds one list row per monitoring warning record, choosing labels, values and units according
 * to the record's data type. Callers create it with a list and a context, then call
 * onListDataChange either to replace the list or to append a page of results, and the adapter
 * notifies its view. getView fills each row in three steps: it identifies the owner (the current
 * user or a contact looked up in the local contact store), highlights flagged rows, and then fills
 * the value slots for one of five type codes. Avatars load through a lazily created Glide
 * RequestManager that is shared by all rows.
 */
package com.android.sqws.mvp.adapter.monitorAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.app.AppManager;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.database.ContactSqlManager;
import com.android.sqws.mvp.model.DataBase.ContactBean;
import com.android.sqws.mvp.model.MonitorBean.WarningDataResult;
import com.android.sqws.utils.ImageLoader;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MonitorWarningAdapter extends BaseAdapter{
	private LayoutInflater inflater = null;
	/**
	 * Backing data for getCount, getItem and getView; it may be null, in which case the adapter
	 * reports no rows.
	 */
	private List<WarningDataResult> list= null;
	/**
	 * Created on first use by getImgLoader, then reused for every avatar load.
	 */
	private RequestManager mImgLoader;

	public MonitorWarningAdapter(List<WarningDataResult> list, Context mContext) {
		this.list = list;
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * Synchronized so that concurrent first callers still end up sharing one RequestManager; it is
	 * bound to the application instance, not to a screen's lifecycle.
	 */
	public synchronized RequestManager getImgLoader() {
		if (mImgLoader == null) {
			mImgLoader = Glide.with(DrpApplication.getInstance());
		}
		return mImgLoader;
	}


	/**
	 * With refreshList true the adapter adopts the caller's list object itself, so later appends
	 * also change that caller-owned list. With false the new results are added after the current
	 * rows, which suits loading another page.
	 */
	public void onListDataChange(List<WarningDataResult> selectorResults, boolean refreshList){
		if(refreshList){
			list = selectorResults;
		}else{
			list.addAll(selectorResults);
		}
		notifyDataSetChanged();
	}

	public int getCount() {
		if(list == null){
			return 0;
		}
		return list.size();
	}

	public Object getItem(int position) {
		if(list == null){
			return null;
		}
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A row is inflated and bound on every call, and every value comes from the record at this
	 * position in the current list.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		convertView = inflater.inflate(R.layout.adapter_monitor_warning, null);
		holder.tv_date = convertView.findViewById(R.id.tv_date);
		holder.tv_suggest = convertView.findViewById(R.id.tv_suggest);
		holder.iv_avatar = convertView.findViewById(R.id.iv_avatar);
		holder.tv_name = convertView.findViewById(R.id.tv_name);

		holder.tv_value_name1 = convertView.findViewById(R.id.tv_value_name1);
		holder.tv_value1 = convertView.findViewById(R.id.tv_value1);

		holder.tv_value_name2 = convertView.findViewById(R.id.tv_value_name2);
		holder.tv_value2 = convertView.findViewById(R.id.tv_value2);

		holder.tv_value_name3 = convertView.findViewById(R.id.tv_value_name3);
		holder.tv_value3 = convertView.findViewById(R.id.tv_value3);

		holder.tv_value_unit1 = convertView.findViewById(R.id.tv_value_unit1);
		holder.tv_value_unit2 = convertView.findViewById(R.id.tv_value_unit2);
		holder.tv_value_unit3 = convertView.findViewById(R.id.tv_value_unit3);

		holder.layout_suggest = convertView.findViewById(R.id.layout_suggest);
		convertView.setTag(holder);

		// When the record belongs to the logged-in account, the name becomes a fixed self label
		// and the user's own avatar is used. Any other account gets its nickname and the avatar
		// from the local contact row.
		final WarningDataResult obj = list.get(position);
		if(obj.getFaccount().equals(AppManager.getUserAccount())) {
			holder.tv_name.setText("我");
			// An empty avatar string is turned into null so that ImageLoader falls back to the
			// default user placeholder.
			ImageLoader.loadImage(getImgLoader(), holder.iv_avatar, StringUtils.isEmpty(AppManager.getFavatar()) ? null : AppManager.getFavatar(), R.mipmap.avater_user_p);
		}else {
			ContactBean contactBean = ContactSqlManager.getContact(AppManager.getUserAccount(), obj.getFaccount());
			holder.tv_name.setText(AppManager.getContactNick( obj.getFaccount()));
			// If there is no local contact row, no avatar load is started and the image view keeps
			// whatever the layout gives it.
			if(contactBean!= null){
				ImageLoader.loadImage(getImgLoader(), holder.iv_avatar, StringUtils.isEmpty(contactBean.getAvatar()) ? null : contactBean.getAvatar(), R.mipmap.avater_user_p);
			}
		}

		// Only the flag value "1" changes the suggestion area's background, and every other flag
		// leaves the layout's own background in place.
		if("1".equals(obj.getFflag())) {
			holder.layout_suggest.setBackgroundColor(convertView.getResources().getColor(R.color.sign));
		}
		holder.tv_date.setText(obj.getFdate());
		// Type "01" uses all three slots: the first two hold the two blood-pressure readings with
		// their shared unit, and the third holds the pulse with its own unit. All of slots 2 and 3
		// are made visible explicitly.
		if("01".equals(obj.getFdatatype())){
			holder.tv_value_name1.setText(convertView.getResources().getString(R.string.label_monitor_ssy));
			holder.tv_value_name2.setText(convertView.getResources().getString(R.string.label_monitor_szy));
			holder.tv_value_name3.setText(convertView.getResources().getString(R.string.label_monitor_unit_xl));
			holder.tv_value1.setText(obj.getFssy());
			holder.tv_value2.setText(obj.getFszy());
			holder.tv_value3.setText(obj.getFxl());
			holder.tv_value_unit1.setText(convertView.getResources().getString(R.string.label_monitor_unit_blood_pressure));
			holder.tv_value_unit2.setText(convertView.getResources().getString(R.string.label_monitor_unit_blood_pressure));
			holder.tv_value_unit3.setText(convertView.getResources().getString(R.string.label_monitor_unit_xl_2));

			holder.tv_value_name2.setVisibility(View.VISIBLE);
			holder.tv_value_name3.setVisibility(View.VISIBLE);
			holder.tv_value2.setVisibility(View.VISIBLE);
			holder.tv_value3.setVisibility(View.VISIBLE);
			holder.tv_value_unit2.setVisibility(View.VISIBLE);
			holder.tv_value_unit3.setVisibility(View.VISIBLE);

			// The suggestion string is a format resource, and each type passes its own index name
			// into it as the argument.
			holder.tv_suggest.setText(convertView.getResources().getString(R.string.label_monitor_warning_suggest, convertView.getResources().getString(R.string.monitor_index_blood_pressure)));

		}else if("02".equals(obj.getFdatatype())){
			// The type label is chosen by the glucose type code, where a one-digit and a two-digit
			// form give the same label, so "3" and "03" both show type_blood_glucose_value3. For a
			// code outside 0–4 and 00–04, the first name slot keeps its layout text.
			switch (obj.getGlutype()){
				case "0":
					holder.tv_value_name1.setText(convertView.getResources().getString(R.string.type_blood_glucose_value0));
					break;
				case "1":
					holder.tv_value_name1.setText(convertView.getResources().getString(R.string.type_blood_glucose_value1));
					break;
				case "2":
					holder.tv_value_name1.setText(convertView.getResources().getString(R.string.type_blood_glucose_value2));
					break;
				case "3":
					holder.tv_value_name1.setText(convertView.getResources().getString(R.string.type_blood_glucose_value3));
					break;
				case "4":
					holder.tv_value_name1.setText(convertView.getResources().getString(R.string.type_blood_glucose_value4));
					break;
				case "00":
					holder.tv_value_name1.setText(convertView.getResources().getString(R.string.type_blood_glucose_value0));
					break;
				case "01":
					holder.tv_value_name1.setText(convertView.getResources().getString(R.string.type_blood_glucose_value1));
					break;
				case "02":
					holder.tv_value_name1.setText(convertView.getResources().getString(R.string.type_blood_glucose_value2));
					break;
				case "03":
					holder.tv_value_name1.setText(convertView.getResources().getString(R.string.type_blood_glucose_value3));
					break;
				case "04":
					holder.tv_value_name1.setText(convertView.getResources().getString(R.string.type_blood_glucose_value4));
					break;
			}
			holder.tv_value1.setText(obj.getGluvalue());
			holder.tv_suggest.setText(convertView.getResources().getString(R.string.label_monitor_warning_suggest, convertView.getResources().getString(R.string.monitor_index_blood_glucose)));


		}else if("03".equals(obj.getFdatatype())){
			holder.tv_value_name1.setText(convertView.getResources().getString(R.string.label_monitor_xybhd));
			holder.tv_value_name2.setText(convertView.getResources().getString(R.string.label_monitor_unit_xl));
			holder.tv_value_name3.setText(convertView.getResources().getString(R.string.label_monitor_body_temperature));
			holder.tv_value1.setText(obj.getFxybhd());
			holder.tv_value2.setText(obj.getFxl());
			holder.tv_value_name2.setVisibility(View.VISIBLE);
			holder.tv_value2.setVisibility(View.VISIBLE);
			holder.tv_value_unit2.setVisibility(View.VISIBLE);

			holder.tv_suggest.setText(convertView.getResources().getString(R.string.label_monitor_warning_suggest, convertView.getResources().getString(R.string.monitor_index_blood_oxygen)));

		}else if("04".equals(obj.getFdatatype())){
			holder.tv_value_name1.setText(convertView.getResources().getString(R.string.monitor_index_blood_fat));
			holder.tv_value1.setText(obj.getFatvalue());
			holder.tv_value_unit1.setText(convertView.getResources().getString(R.string.label_monitor_unit_blood_fat));

			holder.tv_suggest.setText(convertView.getResources().getString(R.string.label_monitor_warning_suggest, convertView.getResources().getString(R.string.monitor_index_blood_fat)));

		}else if("05".equals(obj.getFdatatype())){
			holder.tv_value_name1.setText(convertView.getResources().getString(R.string.label_input_value_blood_uric_acid));
			holder.tv_value1.setText(obj.getBuavalue());
			holder.tv_value_unit1.setText(convertView.getResources().getString(R.string.label_monitor_unit_blood_uric_acid));

			holder.tv_suggest.setText(convertView.getResources().getString(R.string.label_monitor_warning_suggest, convertView.getResources().getString(R.string.monitor_index_blood_uric_acid)));

		}
		return convertView;
	}

	/**
	 * Holds the views found in one inflated row so the binding code can refer to them by name. It
	 * is attached to the row as its tag.
	 */
	class ViewHolder{
		TextView tv_date;//日期
		TextView tv_name;
		CircleImageView iv_avatar;
		LinearLayout layout_suggest;

		TextView tv_value_name1; //数值名称
		TextView tv_value_name2; //数值名称
		TextView tv_value_name3; //数值名称

		TextView tv_value_unit1; //数值单位
		TextView tv_value_unit2; //数值单位
		TextView tv_value_unit3; //数值单位

		TextView tv_value1;
		TextView tv_value2;
		TextView tv_value3;
		TextView tv_suggest;

	}
}
