/*
 * Shows medication records as list rows, each with name, dosage, frequency, note, date, time and
 * up to three photos. setDataForLoader replaces or extends the backing list and asks the list to
 * redraw. getView inflates a new row for each record and collects the non-empty photo URLs into
 * one list, so tapping a photo opens ImagePagerActivity at that photo's place in the list. When
 * timeLineType is "2", the row also shows the medication category, and tapping its update area
 * opens AddMedicineActivity with the record's raw fields.
 */
package com.android.sqws.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.bean.MyRecordBean;
import com.android.sqws.fragment.personal.photo.activity.AddMedicineActivity;
import com.android.sqws.widget.imageUtils.ImageLoader;
import com.android.sqws.widget.imageUtils.ImagePagerActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 用药信息
 * 
 */
public class TimelineMedicineAdapter extends BaseAdapter {
	/**
	 * Backing rows read by position in getCount, getItem and getView; only setDataForLoader
	 * changes them.
	 */
	private List<MyRecordBean> list = new ArrayList<MyRecordBean>();
	private LayoutInflater inflater;
	private ImageLoader mImageLoader;

	/**
	 * The only constructor overwrites this default; only "2" turns on the category text and the
	 * edit tap in getView.
	 */
	private String timeLineType = "2";
	private Context context;

	public TimelineMedicineAdapter(Context context, String timeLineType) {
		this.context = context;
		this.timeLineType = timeLineType;
	}

	/**
	 * With isClear true the new records replace the old ones, otherwise they are appended after
	 * them; the elements are copied in, so the caller's list object is not kept, and a null list
	 * throws from addAll.
	 */
	public void setDataForLoader(List<MyRecordBean> list, boolean isClear) {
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
		// Positions at or past the end return null instead of throwing; negative positions still
		// reach list.get.
		return position >= getCount() ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		mImageLoader = ImageLoader.getInstance(3, ImageLoader.Type.LIFO);

		inflater = LayoutInflater.from(parent.getContext());
		// A new row is inflated on every call and convertView is ignored, so no state carries over
		// from a recycled row.
		convertView = inflater.inflate(
				R.layout.sqws_personal_info_timeline_medicine, null);

		final ViewHolder viewHolder = new ViewHolder();

		viewHolder.tv_name = convertView
				.findViewById(R.id.tv_medicine_name);
		viewHolder.tv_dosage = convertView
				.findViewById(R.id.tv_medicine_dosage);
		viewHolder.tv_times = convertView
				.findViewById(R.id.tv_medicine_times);
		viewHolder.tv_type = convertView
				.findViewById(R.id.tv_medicine_type);
		viewHolder.tv_date = convertView.findViewById(R.id.tv_date);
		viewHolder.tv_time = convertView.findViewById(R.id.tv_time);
		viewHolder.tv_note = convertView
				.findViewById(R.id.tv_medicine_note);
		viewHolder.image_1 = convertView
				.findViewById(R.id.image_1);
		viewHolder.image_2 = convertView
				.findViewById(R.id.image_2);
		viewHolder.image_3 = convertView
				.findViewById(R.id.image_3);

		viewHolder.iv_update = convertView
				.findViewById(R.id.relative);
		convertView.setTag(viewHolder);

		MyRecordBean mRecordBean = list.get(position);
		String fid = mRecordBean.getFID();
		// Null fields become "" so labels never show "null"; these unformatted values are the ones
		// passed to the edit screen.
		String fname = mRecordBean.getFNAME() == null ? "" : mRecordBean
				.getFNAME();
		String fdosage = mRecordBean.getFDOSAGE() == null ? "" : mRecordBean
				.getFDOSAGE();
		String ftimes = mRecordBean.getFTIMES() == null ? "" : mRecordBean
				.getFTIMES();
		String fnote = mRecordBean.getFNOTE() == null ? "" : mRecordBean
				.getFNOTE();

		String fDate = mRecordBean.getFDATE();
		String fTime = mRecordBean.getFTIME();
		String fType = mRecordBean.getFTYPE();
		String name = mRecordBean.getFNAME() == null ? "" : mRecordBean
				.getFNAME();
		String dosage = mRecordBean.getFDOSAGE() == null ? "" : mRecordBean
				.getFDOSAGE();
		// The '#' to '/' swap is for display only, so "1#2" shows as "1/2" while the edit Intent
		// still gets "1#2".
		if (!"".equals(dosage)) {
			dosage = dosage.replace("#", "/");
		}
		String times = mRecordBean.getFTIMES() == null ? "" : mRecordBean
				.getFTIMES();
		if (!"".equals(times)) {
			times = times.replace("#", "/");
		}
		String fpic1 = mRecordBean.getFPIC1();
		String fpic2 = mRecordBean.getFPIC2();
		String fpic3 = mRecordBean.getFPIC3();
		final String[] images = { fpic1, fpic2, fpic3 };

		// Holds only the non-null, non-empty photo slots in slot order, so a photo's pager index
		// is its place here; e.g. slots "", "a", "b" give ["a","b"] and tapping image_3 opens
		// index 1.
		ArrayList<String> imageUrls = new ArrayList<String>();
		for (int i = 0; i < images.length; i++) {
			if (!"".equals(images[i]) && images[i] != null) {
				imageUrls.add(images[i]);
			}
		}
		viewHolder.tv_name.setText("药物名称:" + name);
		viewHolder.tv_times.setText("用药剂量:" + times);
		viewHolder.tv_dosage.setText("用药频次:" + dosage);
		viewHolder.tv_note.setText("备        注:" + fnote);
		viewHolder.tv_date.setText(fDate);
		viewHolder.tv_time.setText(fTime);
		// An empty or null slot leaves the ImageView as inflated, with no click listener.
		if (!"".equals(images[0]) && images[0] != null) {

			viewHolder.image_1.setImageResource(R.drawable.pictures_no);
			Picasso.with(context).load(images[0])
					.placeholder(R.drawable.pictures_no)
					.error(R.drawable.pictures_no).into(viewHolder.image_1);
			
			viewHolder.image_1.setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// Index 0 holds because a non-empty first slot is always the first
							// entry of imageUrls.
							imageBrower(0, imageUrls);
						}
					});
		}

		if (!"".equals(images[1]) && images[1] != null) {
			viewHolder.image_2.setImageResource(R.drawable.pictures_no);
			Picasso.with(context).load(images[1])
			.placeholder(R.drawable.pictures_no)
			.error(R.drawable.pictures_no).into(viewHolder.image_2);
			viewHolder.image_2.setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// indexOf returns the first equal URL, so two slots with the same URL
							// both open the pager at the earlier one.
							imageBrower(imageUrls.indexOf(images[1]), imageUrls);
						}
					});
		}

		if (!"".equals(images[2]) && images[2] != null) {
			Picasso.with(context).load(images[2])
			.placeholder(R.drawable.pictures_no)
			.error(R.drawable.pictures_no).into(viewHolder.image_3);
			mImageLoader.loadImage(images[2],
					viewHolder.image_3, true);
			viewHolder.image_3.setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							imageBrower(imageUrls.indexOf(images[2]), imageUrls);
						}
					});
		}

		// Codes "1" to "4" map to oral, injection, external and other; any other value leaves
		// tv_type as inflated.
		if (timeLineType.equals("2")) {
			if ("1".equals(fType)) {
				viewHolder.tv_type.setText("用药类别:口服");
			} else if ("2".equals(fType)) {
				viewHolder.tv_type.setText("用药类别:注射");
			} else if ("3".equals(fType)) {
				viewHolder.tv_type.setText("用药类别:外用");
			} else if ("4".equals(fType)) {
				viewHolder.tv_type.setText("用药类别:其他");
			}
			viewHolder.iv_update.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Sends "update" as the choice plus the raw fields and all three photo slots,
					// which may be null or empty; the receiving activity must read these same
					// keys.
					Intent i = new Intent(context, AddMedicineActivity.class);
					i.putExtra("choice", "update");
					i.putExtra("ftype", fType);
					i.putExtra("fid", fid);
					i.putExtra("fnote", fnote);
					i.putExtra("fname", fname);
					i.putExtra("ftimes", ftimes);
					i.putExtra("fdosage", fdosage);
					i.putExtra("images0", images[0]);
					i.putExtra("images1", images[1]);
					i.putExtra("images2", images[2]);
					context.startActivity(i);
				}
			});
		}
		return convertView;
	}

	/**
	 * Opens the pager with the compacted URL list and the start index computed by the caller.
	 */
	protected void imageBrower(int position, ArrayList<String> urls) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		context.startActivity(intent);
	}

	static class ViewHolder {
		public TextView tv_name;
		public TextView tv_dosage;
		public TextView tv_times;
		public TextView tv_type;
		public TextView tv_date;
		public TextView tv_time;
		public TextView tv_note;
		public ImageView image_1;
		public ImageView image_2;
		public ImageView image_3;
		/**
		 * The row's clickable update area, found by the id relative.
		 */
		private RelativeLayout iv_update;
	}
}
