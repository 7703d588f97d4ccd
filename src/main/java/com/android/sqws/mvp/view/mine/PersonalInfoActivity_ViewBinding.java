/*
 * Generated ButterKnife binder for the personal-information screen. The two-argument constructor
 * finds seventy views under a root view and assigns each one to the activity field named in its
 * quoted description. unbind nulls those same seventy fields in the same order, after clearing its
 * own target. The bindings follow a per-item naming pattern (lv_, tv_, et_, iv_ and, for several
 * items, tv_necessary_) that groups the views of one profile item together.
 */
package com.android.sqws.mvp.view.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds a reference to the activity only between construction and unbind; after unbind it keeps
 * nothing.
 */
public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and its null value is how unbind detects a repeated
   * call.
   */
  private PersonalInfoActivity target;

  /**
   * Delegates with the activity's decor view, so it must be created after setContentView; if
   * created earlier, the first required lookup throws.
   */
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType finds the view and checks its class. Either failure throws
   * IllegalStateException with the quoted field description, so a broken layout stops here instead
   * of leaving a field null.
   */
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target, View source) {
    this.target = target;

    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    // The field tv_more is filled from the id iv_more and typed TextView, so the view at that id
    // must be a TextView or a subclass of it.
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'tv_more'", TextView.class);
    // image_user_bg is cast to CircleImageView from the hdodenhof library, so a plain ImageView at
    // that id fails the type check.
    target.image_user_bg = Utils.findRequiredViewAsType(source, R.id.image_user_bg, "field 'image_user_bg'", CircleImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The lv_personal_ rows are bound as LinearLayout, so only ViewGroup and View methods are
    // reachable on them without a cast.
    target.lv_personal_avatar = Utils.findRequiredViewAsType(source, R.id.lv_personal_avatar, "field 'lv_personal_avatar'", LinearLayout.class);
    target.lv_personal_name = Utils.findRequiredViewAsType(source, R.id.lv_personal_name, "field 'lv_personal_name'", LinearLayout.class);
    target.lv_personal_sex = Utils.findRequiredViewAsType(source, R.id.lv_personal_sex, "field 'lv_personal_sex'", LinearLayout.class);
    target.lv_personal_qrcode = Utils.findRequiredViewAsType(source, R.id.lv_personal_qrcode, "field 'lv_personal_qrcode'", LinearLayout.class);
    target.lv_personal_phone = Utils.findRequiredViewAsType(source, R.id.lv_personal_phone, "field 'lv_personal_phone'", LinearLayout.class);
    target.lv_personal_weixin = Utils.findRequiredViewAsType(source, R.id.lv_personal_weixin, "field 'lv_personal_weixin'", LinearLayout.class);
    target.layout_base_info = Utils.findRequiredViewAsType(source, R.id.layout_base_info, "field 'layout_base_info'", LinearLayout.class);
    target.iv_name = Utils.findRequiredViewAsType(source, R.id.iv_name, "field 'iv_name'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // et_name, et_idcd, et_address, et_relatives_name and et_relatives_phone are the only et_
    // fields typed EditText; the other seven et_ fields are typed TextView.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.iv_qr_code = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'iv_qr_code'", ImageView.class);
    // tv_necessary_idcd follows the tv_necessary_ pattern that is used below for height, weight,
    // waistline, waistline_inch and the step item.
    target.tv_necessary_idcd = Utils.findRequiredViewAsType(source, R.id.tv_necessary_idcd, "field 'tv_necessary_idcd'", TextView.class);
    target.iv_idcd = Utils.findRequiredViewAsType(source, R.id.iv_idcd, "field 'iv_idcd'", ImageView.class);
    target.tv_idcd = Utils.findRequiredViewAsType(source, R.id.tv_idcd, "field 'tv_idcd'", TextView.class);
    target.et_idcd = Utils.findRequiredViewAsType(source, R.id.et_idcd, "field 'et_idcd'", EditText.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.iv_address = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'iv_address'", ImageView.class);
    target.tv_relatives_name = Utils.findRequiredViewAsType(source, R.id.tv_relatives_name, "field 'tv_relatives_name'", TextView.class);
    target.et_relatives_name = Utils.findRequiredViewAsType(source, R.id.et_relatives_name, "field 'et_relatives_name'", EditText.class);
    target.iv_relatives_name = Utils.findRequiredViewAsType(source, R.id.iv_relatives_name, "field 'iv_relatives_name'", ImageView.class);
    target.tv_relatives_phone = Utils.findRequiredViewAsType(source, R.id.tv_relatives_phone, "field 'tv_relatives_phone'", TextView.class);
    target.et_relatives_phone = Utils.findRequiredViewAsType(source, R.id.et_relatives_phone, "field 'et_relatives_phone'", EditText.class);
    target.iv_relatives_phone = Utils.findRequiredViewAsType(source, R.id.iv_relatives_phone, "field 'iv_relatives_phone'", ImageView.class);
    target.lv_relation_type = Utils.findRequiredViewAsType(source, R.id.lv_relation_type, "field 'lv_relation_type'", LinearLayout.class);
    target.tv_relation_type = Utils.findRequiredViewAsType(source, R.id.tv_relation_type, "field 'tv_relation_type'", TextView.class);
    // Typed TextView although the name starts with et_. Because EditText extends TextView, an
    // EditText in the layout would still pass the cast, but the field exposes only TextView
    // methods.
    target.et_relation_type = Utils.findRequiredViewAsType(source, R.id.et_relation_type, "field 'et_relation_type'", TextView.class);
    target.iv_relation_type = Utils.findRequiredViewAsType(source, R.id.iv_relation_type, "field 'iv_relation_type'", ImageView.class);
    // The bdate group uses layout_bdate as its row instead of the lv_ prefix the other rows use.
    target.layout_bdate = Utils.findRequiredViewAsType(source, R.id.layout_bdate, "field 'layout_bdate'", LinearLayout.class);
    target.tv_bdate = Utils.findRequiredViewAsType(source, R.id.tv_bdate, "field 'tv_bdate'", TextView.class);
    target.et_bdate = Utils.findRequiredViewAsType(source, R.id.et_bdate, "field 'et_bdate'", TextView.class);
    target.iv_bdate = Utils.findRequiredViewAsType(source, R.id.iv_bdate, "field 'iv_bdate'", ImageView.class);
    target.iv_base_info = Utils.findRequiredViewAsType(source, R.id.iv_base_info, "field 'iv_base_info'", ImageView.class);
    // From here, five items repeat the same set of five views: the lv_ row, tv_, tv_necessary_, an
    // et_ view typed TextView, and iv_.
    target.lv_height = Utils.findRequiredViewAsType(source, R.id.lv_height, "field 'lv_height'", LinearLayout.class);
    target.tv_height = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tv_height'", TextView.class);
    target.tv_necessary_height = Utils.findRequiredViewAsType(source, R.id.tv_necessary_height, "field 'tv_necessary_height'", TextView.class);
    target.et_height = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'et_height'", TextView.class);
    target.iv_height = Utils.findRequiredViewAsType(source, R.id.iv_height, "field 'iv_height'", ImageView.class);
    target.lv_weight = Utils.findRequiredViewAsType(source, R.id.lv_weight, "field 'lv_weight'", LinearLayout.class);
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    target.tv_necessary_weight = Utils.findRequiredViewAsType(source, R.id.tv_necessary_weight, "field 'tv_necessary_weight'", TextView.class);
    target.et_weight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'et_weight'", TextView.class);
    target.iv_weight = Utils.findRequiredViewAsType(source, R.id.iv_weight, "field 'iv_weight'", ImageView.class);
    target.lv_waistline = Utils.findRequiredViewAsType(source, R.id.lv_waistline, "field 'lv_waistline'", LinearLayout.class);
    target.tv_waistline = Utils.findRequiredViewAsType(source, R.id.tv_waistline, "field 'tv_waistline'", TextView.class);
    target.tv_necessary_waistline = Utils.findRequiredViewAsType(source, R.id.tv_necessary_waistline, "field 'tv_necessary_waistline'", TextView.class);
    target.et_waistline = Utils.findRequiredViewAsType(source, R.id.et_waistline, "field 'et_waistline'", TextView.class);
    target.iv_waistline = Utils.findRequiredViewAsType(source, R.id.iv_waistline, "field 'iv_waistline'", ImageView.class);
    target.lv_waistline_inch = Utils.findRequiredViewAsType(source, R.id.lv_waistline_inch, "field 'lv_waistline_inch'", LinearLayout.class);
    target.tv_waistline_inch = Utils.findRequiredViewAsType(source, R.id.tv_waistline_inch, "field 'tv_waistline_inch'", TextView.class);
    target.tv_necessary_waistline_inch = Utils.findRequiredViewAsType(source, R.id.tv_necessary_waistline_inch, "field 'tv_necessary_waistline_inch'", TextView.class);
    target.et_waistline_inch = Utils.findRequiredViewAsType(source, R.id.et_waistline_inch, "field 'et_waistline_inch'", TextView.class);
    target.iv_waistline_inch = Utils.findRequiredViewAsType(source, R.id.iv_waistline_inch, "field 'iv_waistline_inch'", ImageView.class);
    target.lv_step_length = Utils.findRequiredViewAsType(source, R.id.lv_step_length, "field 'lv_step_length'", LinearLayout.class);
    target.tv_step_length = Utils.findRequiredViewAsType(source, R.id.tv_step_length, "field 'tv_step_length'", TextView.class);
    // The step item's view is named tv_necessary_step, not tv_necessary_step_length; its layout id
    // and field name still match.
    target.tv_necessary_step = Utils.findRequiredViewAsType(source, R.id.tv_necessary_step, "field 'tv_necessary_step'", TextView.class);
    target.et_step_length = Utils.findRequiredViewAsType(source, R.id.et_step_length, "field 'et_step_length'", TextView.class);
    target.iv_step_length = Utils.findRequiredViewAsType(source, R.id.iv_step_length, "field 'iv_step_length'", ImageView.class);
    // radio_man and radio_woman are bound separately from sex_choice, and the binder doesn't check
    // that the buttons sit inside that group.
    target.radio_man = Utils.findRequiredViewAsType(source, R.id.radio_man, "field 'radio_man'", RadioButton.class);
    target.radio_woman = Utils.findRequiredViewAsType(source, R.id.radio_woman, "field 'radio_woman'", RadioButton.class);
    target.sex_choice = Utils.findRequiredViewAsType(source, R.id.sex_choice, "field 'sex_choice'", RadioGroup.class);
    // These are the last two bindings. Each lookup is independent, so the order of the lookups
    // doesn't change the result.
    target.tv_bmi = Utils.findRequiredViewAsType(source, R.id.tv_bmi, "field 'tv_bmi'", TextView.class);
    target.tv_bmi_detail = Utils.findRequiredViewAsType(source, R.id.tv_bmi_detail, "field 'tv_bmi_detail'", TextView.class);
  }

  /**
   * Drops the activity's view references so the views aren't kept reachable through these fields;
   * call it at most once.
   */
  @Override
  public void unbind() {
    // Copies target to a local so the fields can still be nulled after the binder's own reference
    // is dropped.
    PersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the binder's reference first is what makes the null check above reject any later
    // call.
    this.target = null;

    // Each of the seventy assignments mirrors one lookup in the constructor, in the same order, so
    // a field added there must also be nulled here.
    target.btn_back = null;
    target.tv_more = null;
    // After this block, activity code that still runs must not dereference these fields.
    target.image_user_bg = null;
    target.tv_title = null;
    target.lv_personal_avatar = null;
    target.lv_personal_name = null;
    target.lv_personal_sex = null;
    target.lv_personal_qrcode = null;
    target.lv_personal_phone = null;
    target.lv_personal_weixin = null;
    target.layout_base_info = null;
    target.iv_name = null;
    target.tv_name = null;
    target.et_name = null;
    target.iv_sex = null;
    target.tv_sex = null;
    target.iv_qr_code = null;
    target.tv_necessary_idcd = null;
    target.iv_idcd = null;
    target.tv_idcd = null;
    target.et_idcd = null;
    target.tv_phone = null;
    target.tv_address = null;
    target.et_address = null;
    target.iv_address = null;
    target.tv_relatives_name = null;
    target.et_relatives_name = null;
    target.iv_relatives_name = null;
    target.tv_relatives_phone = null;
    target.et_relatives_phone = null;
    target.iv_relatives_phone = null;
    target.lv_relation_type = null;
    target.tv_relation_type = null;
    target.et_relation_type = null;
    target.iv_relation_type = null;
    target.layout_bdate = null;
    target.tv_bdate = null;
    target.et_bdate = null;
    target.iv_bdate = null;
    target.iv_base_info = null;
    target.lv_height = null;
    target.tv_height = null;
    target.tv_necessary_height = null;
    target.et_height = null;
    target.iv_height = null;
    target.lv_weight = null;
    target.tv_weight = null;
    target.tv_necessary_weight = null;
    target.et_weight = null;
    target.iv_weight = null;
    target.lv_waistline = null;
    target.tv_waistline = null;
    target.tv_necessary_waistline = null;
    target.et_waistline = null;
    target.iv_waistline = null;
    target.lv_waistline_inch = null;
    target.tv_waistline_inch = null;
    target.tv_necessary_waistline_inch = null;
    target.et_waistline_inch = null;
    target.iv_waistline_inch = null;
    target.lv_step_length = null;
    target.tv_step_length = null;
    target.tv_necessary_step = null;
    target.et_step_length = null;
    target.iv_step_length = null;
    // The radio buttons and their group are cleared like every other view; nothing here removes
    // listeners set on them.
    target.radio_man = null;
    target.radio_woman = null;
    target.sex_choice = null;
    target.tv_bmi = null;
    // This is the last field cleared, and afterwards the activity holds none of the views bound in
    // the constructor.
    target.tv_bmi_detail = null;
  }
}
