/*
 * Fills a list-view timeline of monitoring records. The type string given at construction picks
 * which fields of each DietDrugCheckRecord are shown and which of its picture lists is used.
 * getView builds each row from scratch: it writes the date and time from whichever timestamp
 * fields are set, fills the labels for that type, then lays out up to nine square thumbnails in
 * three groups. Thumbnails load through a lazily created Glide RequestManager; tapping one opens
 * AlbumActivity on the full path list at the tapped index. onListDataChange replaces or extends
 * the backing list and asks for a redraw.
 */
package com.android.sqws.mvp.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.app.DrpApplication;
import com.android.sqws.mvp.model.MonitorBean.DietDrugCheckRecord;
import com.android.sqws.mvp.model.MonitorBean.PicBean;
import com.android.sqws.utils.ImageLoader;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.rajesh.zlbum.ui.AlbumActivity;

import java.util.ArrayList;
import java.util.List;

public class MonitorDietDrugCheckAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater = null;
    private RequestManager mImgLoader;
    /**
     * Backing list. When onListDataChange replaces it, it holds the caller's own list object, so
     * later appends write into that same caller-owned list.
     */
    private List<DietDrugCheckRecord> list = null;
    /**
     * Row kind for getView's switch: "1" diet, "2" drug, "3" check, "4" visit, "5" lab, "6" exam,
     * "7" surgery, "8" referral. It must be non-null, because switching on a null String throws
     * NullPointerException.
     */
    private String type;

    public MonitorDietDrugCheckAdapter(List<DietDrugCheckRecord> list, Context mContext, String type) {
        this.list = list;
        this.mContext = mContext;
        this.type = type;
        // The inflater comes from the given context, so rows inflate with that context's theme.
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * 懒加载
     */
    public synchronized RequestManager getImgLoader() {
        // The manager is created on first use and then cached; synchronized means racing first
        // calls still share one instance. It is bound to the application instance, so its requests
        // follow the application lifecycle rather than any screen's.
        if (mImgLoader == null) {
            mImgLoader = Glide.with(DrpApplication.getInstance());
        }
        return mImgLoader;
    }

    public void onListDataChange(List<DietDrugCheckRecord> bean, boolean isFirst) {
        // With isFirst true the given list becomes the backing list as it is, for a first page or
        // a refresh. Otherwise its items are appended, which needs a non-null backing list from
        // the constructor or an earlier call.
        if (isFirst) {
            list = bean;
        } else {
            list.addAll(bean);
        }
        // Makes the list view call getCount and getView again so new or replaced rows appear.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position while no list is set.
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id does not stay with a record when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Each call inflates a fresh row and ignores the recycled view. Visibility set for one
        // record (medication block, check line, extra times, picture groups) therefore never
        // carries over to another row, at the cost of an inflate and about thirty lookups per
        // call.
        ViewHolder holder = new ViewHolder();
        // Inflating with a null parent means the row root's layout parameters from the XML are not
        // applied against the list.
        view = inflater.inflate(R.layout.adapter_diet_timeline, null);

        holder.tv_date = view.findViewById(R.id.tv_date);
        holder.tv_time = view.findViewById(R.id.tv_time);
        holder.tv_type = view.findViewById(R.id.tv_type);
        holder.tv_note = view.findViewById(R.id.tv_note);
        holder.tv_check = view.findViewById(R.id.tv_check);

        holder.image_1 = view.findViewById(R.id.image_1);
        holder.image_2 = view.findViewById(R.id.image_2);
        holder.image_3 = view.findViewById(R.id.image_3);
        holder.image_4 = view.findViewById(R.id.image_4);
        holder.image_5 = view.findViewById(R.id.image_5);
        holder.image_6 = view.findViewById(R.id.image_6);
        holder.image_7 = view.findViewById(R.id.image_7);
        holder.image_8 = view.findViewById(R.id.image_8);
        holder.image_9 = view.findViewById(R.id.image_9);

        holder.layou_pic_group1 = view.findViewById(R.id.layou_pic_group1);
        holder.layou_pic_group2 = view.findViewById(R.id.layou_pic_group2);
        holder.layou_pic_group3 = view.findViewById(R.id.layou_pic_group3);

        holder.layout_medication = view.findViewById(R.id.layout_medication);
        holder.tv_medication_name = view.findViewById(R.id.tv_medication_name);
        holder.tv_medication_measure = view.findViewById(R.id.tv_medication_measure);
        holder.tv_medication_frequency = view.findViewById(R.id.tv_medication_frequency);
        holder.tv_time_jz = view.findViewById(R.id.tv_time_jz);
        holder.tv_time_cy = view.findViewById(R.id.tv_time_cy);
        view.setTag(holder);
        // The record is read before any null handling, so every slot in the list must hold a
        // record.
        DietDrugCheckRecord bean = list.get(position);
        List<PicBean> picList = null;
        //准备日期赋值
        if (!StringUtils.isTrimEmpty(bean.getFrecDate())) {
            holder.tv_date.setText(bean.getFrecDate().split(" ")[0]);
            holder.tv_time.setText(bean.getFrecDate().split(" ")[1]);
        }
        //检查日期赋值
        if (!StringUtils.isTrimEmpty(bean.getFcheckTime())) {
            holder.tv_date.setText(bean.getFcheckTime().split(" ")[0]);
            holder.tv_time.setText(bean.getFcheckTime().split(" ")[1]);
        }
        //检验日期赋值
        if (!StringUtils.isTrimEmpty(bean.getFjcTime())) {
            holder.tv_date.setText(bean.getFjcTime().split(" ")[0]);
            holder.tv_time.setText(bean.getFjcTime().split(" ")[1]);
        }


        // An unmatched type leaves the type, note and check text blank and picList null. The row
        // then shows only its date, with no pictures.
        switch (type) {
            case "1"://营养宣教
                picList = bean.getDietPics();
                // The diet type picks the label appended after person_center_label_4_1. It must
                // not be null. Any other value leaves tv_type and tv_note unset, though the diet
                // pictures are still shown.
                switch (bean.getFdietType()) {
                    case "1":
                        holder.tv_type.setText(
                                mContext.getString(R.string.person_center_label_4_1) + mContext.getString(R.string.person_center_label_4_2));
                        holder.tv_note.setText(
                                mContext.getString(R.string.person_center_label_record) + bean.getFdietDesc());
                        break;
                    case "2":
                        holder.tv_type.setText(
                                mContext.getString(R.string.person_center_label_4_1) + mContext.getString(R.string.person_center_label_4_3));
                        holder.tv_note.setText(
                                mContext.getString(R.string.person_center_label_record) + bean.getFdietDesc());
                        break;
                    case "3":
                        holder.tv_type.setText(
                                mContext.getString(R.string.person_center_label_4_1) + mContext.getString(R.string.person_center_label_4_4));
                        holder.tv_note.setText(
                                mContext.getString(R.string.person_center_label_record) + bean.getFdietDesc());
                        break;
                    case "4":
                        holder.tv_type.setText(
                                mContext.getString(R.string.person_center_label_4_1) + mContext.getString(R.string.person_center_label_4_5));
                        holder.tv_note.setText(
                                mContext.getString(R.string.person_center_label_record) + bean.getFdietDesc());
                        break;
                }
                break;
            case "2"://药物治疗
                // Drug rows reveal the medication block. Each line joins its label, a colon and
                // the value; dosage is followed directly by its unit, and the frequency value by
                // the frequency text.
                holder.tv_type.setText(mContext.getString(R.string.person_center_label_4_1_2) + bean.getFdrugType());
                holder.tv_note.setText(mContext.getString(R.string.person_center_label_record) + bean.getFdrugDesc());
                holder.layout_medication.setVisibility(View.VISIBLE);
                holder.tv_medication_name.setText(mContext.getString(R.string.label_medication_name) + ":" + bean.getFdrugName());
                holder.tv_medication_measure.setText(mContext.getString(R.string.label_medication_measure) + ":" + bean.getFdrugDosage() + bean.getFdrugDosageUnit());
                holder.tv_medication_frequency.setText(mContext.getString(R.string.label_medication_frequency) + ":" + bean.getFdrugFreqValue() + bean.getFdrugFreq());
                picList = bean.getDrugPics();
                break;
            case "3"://检查检验
                // Check rows reveal tv_check for the check name and use the check picture list.
                holder.tv_type.setText(mContext.getString(R.string.person_center_label_4_1_3) + bean.getFcheckType());
                holder.tv_note.setText(mContext.getString(R.string.person_center_label_record) + bean.getFcheckDesc());
                holder.tv_check.setText(mContext.getString(R.string.person_center_label_check) + bean.getFcheckName());
                holder.tv_check.setVisibility(View.VISIBLE);
                picList = bean.getCheckPics();
                break;
            case "5":    //检验类别
                // Lab rows use a fixed label text, the remark as the note, the lab item name on
                // the check line, and the generic picture list.
                holder.tv_type.setText("检查类别：" + bean.getFjcType());
                holder.tv_note.setText(mContext.getString(R.string.person_center_label_record) + bean.getFremark());
                holder.tv_check.setText(mContext.getString(R.string.person_center_label_check) + bean.getFjcItemName());
                holder.tv_check.setVisibility(View.VISIBLE);
                picList = bean.getPics();
                break;
            case "4":    //就诊类别
                // Visit rows show the diagnosis on the check line and the visit time on
                // tv_time_jz. A non-empty Fdate replaces the header date chosen above.
                holder.tv_type.setText("门诊类别：" + bean.getFmzType());
                holder.tv_note.setText(mContext.getString(R.string.person_center_label_record) + bean.getFremark());
                holder.tv_check.setText(mContext.getString(R.string.person_center_label_check) + bean.getFzd());
                holder.tv_check.setVisibility(View.VISIBLE);
                picList = bean.getPics();
                //就诊时间赋值
                if (!StringUtils.isTrimEmpty(bean.getFdate())) {
                    holder.tv_date.setText(bean.getFdate().split(" ")[0]);
                    holder.tv_time.setText(bean.getFdate().split(" ")[1]);
                }
                //就诊时间
                holder.tv_time_jz.setVisibility(View.VISIBLE);
                holder.tv_time_jz.setText("就诊时间：" + bean.getFvisitTime());
                //出院时间
                if ("2".equals(bean.getFtype())) {
                    holder.tv_time_cy.setVisibility(View.VISIBLE);
                    holder.tv_time_cy.setText("出院时间：" + bean.getFleaveTime());
                }
                break;
            case "7":    //手术信息
                // Surgery rows have no check line and reuse tv_time_jz for the operation time.
                holder.tv_type.setText("手术名称：" + bean.getFopDesc());
                holder.tv_note.setText(mContext.getString(R.string.person_center_label_record) + bean.getFremark());
                picList = bean.getPics();
                //就诊时间赋值
                if (!StringUtils.isTrimEmpty(bean.getFdate())) {
                    holder.tv_date.setText(bean.getFdate().split(" ")[0]);
                    holder.tv_time.setText(bean.getFdate().split(" ")[1]);
                }
                holder.tv_time_jz.setVisibility(View.VISIBLE);
                holder.tv_time_jz.setText("手术时间：" + bean.getFopTime());
                break;
            case "8":    //转诊信息
                // Referral rows reuse tv_time_jz for the transfer time and take their header date
                // from Fdate when set.
                holder.tv_type.setText("项目类别：" + bean.getFtransType());
                holder.tv_note.setText(mContext.getString(R.string.person_center_label_record) + bean.getFremark());
                picList = bean.getPics();
                //就诊时间赋值
                if (!StringUtils.isTrimEmpty(bean.getFdate())) {
                    holder.tv_date.setText(bean.getFdate().split(" ")[0]);
                    holder.tv_time.setText(bean.getFdate().split(" ")[1]);
                }
                holder.tv_time_jz.setVisibility(View.VISIBLE);
                holder.tv_time_jz.setText("转诊时间：" + bean.getFtransTime());
                break;
            case "6":    //体检信息
                // Exam rows use the check line for the exam item name and tv_time_jz for the exam
                // date.
                holder.tv_type.setText("体检类别：" + bean.getFexamType());
                holder.tv_check.setText("体检项目：" + bean.getFexamItemName());
                holder.tv_check.setVisibility(View.VISIBLE);
                holder.tv_note.setText(mContext.getString(R.string.person_center_label_record) + bean.getFremark());
                picList = bean.getPics();
                //就诊时间赋值
                if (!StringUtils.isTrimEmpty(bean.getFdate())) {
                    holder.tv_date.setText(bean.getFdate().split(" ")[0]);
                    holder.tv_time.setText(bean.getFdate().split(" ")[1]);
                }
                holder.tv_time_jz.setVisibility(View.VISIBLE);
                holder.tv_time_jz.setText("体检时间：" + bean.getFexamDate());
                break;
        }

        // Collects every picture path, including any past the ninth that get no thumbnail, and is
        // shared by all the click listeners below. Taps can only happen after the loop ends, so
        // each listener sees the full list.
        final ArrayList<String> imageUrls = new ArrayList<>();
        if (bean != null) {
            //处理显示图片
            if (picList != null && picList.size() > 0) {
                // Thumbnail size comes from the screen, not from the row's measured width.
                DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                int width = dm.widthPixels; //获得屏幕宽度
                // Each thumbnail is a square a quarter of the screen width: a 1080 px wide screen
                // gives 270 by 270 px.
                int viewWith = width * 1 / 4;  //图片的宽度
                // Index i maps to image_(i+1), and indices 0, 3 and 6 also reveal picture groups
                // 1, 2 and 3. Rows of three therefore appear only as they fill: with five
                // pictures, groups 1 and 2 show and images 1 to 5 are loaded.
                for (int i = 0; i < picList.size(); i++) {
                    imageUrls.add(picList.get(i).getFpicPath());
                    if (i == 0) {
                        holder.layou_pic_group1.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams params_image = holder.image_1.getLayoutParams();
                        // Width and height are both set so each thumbnail stays square whatever
                        // size the layout gives it.
                        params_image.width = viewWith;
                        params_image.height = viewWith;
                        holder.image_1.setLayoutParams(params_image);
                        // Goes through the shared manager from getImgLoader, and passes
                        // icon_load_image along with the path.
                        ImageLoader.loadImage(getImgLoader(), holder.image_1, picList.get(i).getFpicPath(), R.mipmap.icon_load_image);
                        holder.image_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens the browser at index 0 of imageUrls; each later branch
                                // passes its own index the same way.
                                imageBrower(0, imageUrls);
                            }
                        });
                    } else if (i == 1) {
                        ViewGroup.LayoutParams params_image = holder.image_2.getLayoutParams();
                        params_image.width = viewWith;
                        params_image.height = viewWith;
                        holder.image_2.setLayoutParams(params_image);
                        ImageLoader.loadImage(getImgLoader(), holder.image_2, picList.get(i).getFpicPath(), R.mipmap.icon_load_image);
                        holder.image_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                imageBrower(1, imageUrls);
                            }
                        });
                    } else if (i == 2) {
                        ViewGroup.LayoutParams params_image = holder.image_3.getLayoutParams();
                        params_image.width = viewWith;
                        params_image.height = viewWith;
                        holder.image_3.setLayoutParams(params_image);
                        ImageLoader.loadImage(getImgLoader(), holder.image_3, picList.get(i).getFpicPath(), R.mipmap.icon_load_image);
                        holder.image_3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                imageBrower(2, imageUrls);
                            }

                        });
                    } else if (i == 3) {
                        // Reaching the fourth picture starts the second row of thumbnails.
                        holder.layou_pic_group2.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams params_image = holder.image_4.getLayoutParams();
                        params_image.width = viewWith;
                        params_image.height = viewWith;
                        holder.image_4.setLayoutParams(params_image);
                        ImageLoader.loadImage(getImgLoader(), holder.image_4, picList.get(i).getFpicPath(), R.mipmap.icon_load_image);
                        holder.image_4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                imageBrower(3, imageUrls);
                            }
                        });
                    } else if (i == 4) {
                        ViewGroup.LayoutParams params_image = holder.image_5.getLayoutParams();
                        params_image.width = viewWith;
                        params_image.height = viewWith;
                        holder.image_5.setLayoutParams(params_image);
                        ImageLoader.loadImage(getImgLoader(), holder.image_5, picList.get(i).getFpicPath(), R.mipmap.icon_load_image);
                        holder.image_5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                imageBrower(4, imageUrls);
                            }
                        });
                    } else if (i == 5) {
                        ViewGroup.LayoutParams params_image = holder.image_6.getLayoutParams();
                        params_image.width = viewWith;
                        params_image.height = viewWith;
                        holder.image_6.setLayoutParams(params_image);
                        ImageLoader.loadImage(getImgLoader(), holder.image_6, picList.get(i).getFpicPath(), R.mipmap.icon_load_image);
                        holder.image_6.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                imageBrower(5, imageUrls);
                            }
                        });
                    } else if (i == 6) {
                        // Reaching the seventh picture starts the third and last row; indices past
                        // 8 match no branch.
                        holder.layou_pic_group3.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams params_image = holder.image_7.getLayoutParams();
                        params_image.width = viewWith;
                        params_image.height = viewWith;
                        holder.image_7.setLayoutParams(params_image);
                        ImageLoader.loadImage(getImgLoader(), holder.image_7, picList.get(i).getFpicPath(), R.mipmap.icon_load_image);
                        holder.image_7.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                imageBrower(6, imageUrls);
                            }
                        });
                    } else if (i == 7) {
                        ViewGroup.LayoutParams params_image = holder.image_8.getLayoutParams();
                        params_image.width = viewWith;
                        params_image.height = viewWith;
                        holder.image_8.setLayoutParams(params_image);
                        ImageLoader.loadImage(getImgLoader(), holder.image_8, picList.get(i).getFpicPath(), R.mipmap.icon_load_image);
                        holder.image_8.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                imageBrower(7, imageUrls);
                            }
                        });
                    } else if (i == 8) {
                        ViewGroup.LayoutParams params_image = holder.image_9.getLayoutParams();
                        params_image.width = viewWith;
                        params_image.height = viewWith;
                        holder.image_9.setLayoutParams(params_image);
                        ImageLoader.loadImage(getImgLoader(), holder.image_9, picList.get(i).getFpicPath(), R.mipmap.icon_load_image);
                        holder.image_9.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                imageBrower(8, imageUrls);
                            }
                        });
                    }
                }
            }
        }
        return view;
    }


    /**
     * Holds the views looked up from adapter_diet_timeline for one row. getView fills a new holder
     * on every call.
     */
    class ViewHolder {
        TextView tv_date, tv_time, tv_type, tv_note, tv_check,
                tv_medication_name, tv_medication_measure, tv_medication_frequency,
                tv_time_jz, tv_time_cy;
        ImageView image_1, image_2, image_3, image_4, image_5, image_6, image_7, image_8, image_9;
        RelativeLayout layou_pic_group1, layou_pic_group2, layou_pic_group3;    //照片分组
        LinearLayout layout_medication;//用药指导专用
    }

    /**
     * 图片浏览-图片放大
     *
     * @param position
     * @param urls2s
     */
    protected void imageBrower(int position, ArrayList<String> urls2s) {
        // Passes the full path list and the start index as extras read by AlbumActivity. No
        // new-task flag is added, so mContext should be an Activity context.
        Intent intent = new Intent(mContext, AlbumActivity.class);
        intent.putExtra("extra_image", urls2s);
        intent.putExtra("extra_index", position);
        mContext.startActivity(intent);
    }
}
