/*
 * Renders one timeline row per MyRecordBean. The label text is chosen by timeLineType, then up to
 * three image slots are filled, in order, from the record's non-empty picture URLs. Each shown
 * image loads through Picasso with a placeholder. Tapping it opens ImagePagerActivity with the
 * whole URL list and that image's index, so paging starts at the tapped picture.
 */
package com.android.sqws.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.bean.MyRecordBean;
import com.android.sqws.widget.imageUtils.ImagePagerActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 检查（timeLineType "1"）和饮食（"3"）记录的时间轴：日期、时间、名称、备注和最多三张图片，
 * 点击图片打开图片浏览
 */
public class TimelineAdapter extends ListDataAdapter<MyRecordBean> {

	/**
	 * Only "3" changes behavior, giving the diet label; any other value, including null, uses the
	 * check label.
	 */
	private final String timeLineType;

	public TimelineAdapter(Context context, String timeLineType) {
		super(context);
		this.timeLineType = timeLineType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.sqws_personal_info_timeline, parent, false);
		}
		MyRecordBean record = list.get(position);
		String name = record.getFNAME() == null ? "" : record.getFNAME();
		String note = record.getFNOTE() == null ? "" : record.getFNOTE();
		int nameLabel = "3".equals(timeLineType) ? R.string.timeline_diet_name : R.string.timeline_check_name;
		((TextView) convertView.findViewById(R.id.tv_name)).setText(context.getString(nameLabel, name));
		((TextView) convertView.findViewById(R.id.tv_note)).setText(context.getString(R.string.timeline_note, note));
		((TextView) convertView.findViewById(R.id.tv_date)).setText(record.getFDATE());
		((TextView) convertView.findViewById(R.id.tv_time)).setText(record.getFTIME());

		// 只有非空的图片地址依次进入图片浏览
		final ArrayList<String> imageUrls = new ArrayList<String>();
		// URLs are compacted: a record with only FPIC2 and FPIC3 set fills image_1 and image_2,
		// and image_3 is hidden.
		for (String url : new String[]{record.getFPIC1(), record.getFPIC2(), record.getFPIC3()}) {
			if (url != null && !"".equals(url)) {
				imageUrls.add(url);
			}
		}
		int[] imageIds = {R.id.image_1, R.id.image_2, R.id.image_3};
		for (int i = 0; i < imageIds.length; i++) {
			ImageView image = convertView.findViewById(imageIds[i]);
			if (i < imageUrls.size()) {
				// Copied into a final local so the click listener captures this slot's index
				// rather than the loop variable.
				final int index = i;
				image.setVisibility(View.VISIBLE);
				Picasso.with(context).load(imageUrls.get(i)).placeholder(R.drawable.pictures_no)
						.error(R.drawable.pictures_no).into(image);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, ImagePagerActivity.class);
						// All listeners of this row share the same list instance.
						intent.putExtra("image_urls", imageUrls);
						intent.putExtra("image_index", index);
						context.startActivity(intent);
					}
				});
			} else {
				// A recycled row may still carry an earlier record's listener, so the listener is
				// cleared along with hiding the slot.
				image.setVisibility(View.GONE);
				image.setOnClickListener(null);
			}
		}
		return convertView;
	}
}
