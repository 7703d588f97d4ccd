package com.android.sqws.mvp.view.tabs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Connects MeTabFragment's annotated fields to its layout and later disconnects them. The
 * constructor finds and casts each view by id, and unbind() nulls the same fields once.
 */
public class MeTabFragment_ViewBinding implements Unbinder {
  private MeTabFragment target;

  /**
   * Every lookup is required: an id missing from the layout, or a view of another type, makes
   * construction fail with an exception that names the field.
   */
  public MeTabFragment_ViewBinding(MeTabFragment target, View source) {
    this.target = target;

    target.tv_personal_column1 = Utils.findRequiredViewAsType(source, R.id.tv_personal_column1, "field 'tv_personal_column1'", LinearLayout.class);
    target.tv_personal_score = Utils.findRequiredViewAsType(source, R.id.tv_personal_score, "field 'tv_personal_score'", LinearLayout.class);
    target.tv_personal_column0 = Utils.findRequiredViewAsType(source, R.id.tv_personal_column0, "field 'tv_personal_column0'", LinearLayout.class);
    target.tv_personal_device = Utils.findRequiredViewAsType(source, R.id.tv_personal_device, "field 'tv_personal_device'", LinearLayout.class);
    target.tv_personal_evaluate = Utils.findRequiredViewAsType(source, R.id.tv_personal_evaluate, "field 'tv_personal_evaluate'", LinearLayout.class);
    target.tv_personal_order_record = Utils.findRequiredViewAsType(source, R.id.tv_personal_order_record, "field 'tv_personal_order_record'", LinearLayout.class);
    target.tv_personal_setting = Utils.findRequiredViewAsType(source, R.id.tv_personal_setting, "field 'tv_personal_setting'", LinearLayout.class);
    target.tv_personal_help = Utils.findRequiredViewAsType(source, R.id.tv_personal_help, "field 'tv_personal_help'", LinearLayout.class);
    target.layout_membership_card = Utils.findRequiredViewAsType(source, R.id.layout_membership_card, "field 'layout_membership_card'", LinearLayout.class);
    target.tv_membership_state = Utils.findRequiredViewAsType(source, R.id.tv_membership_state, "field 'tv_membership_state'", TextView.class);
    target.layout_logout = Utils.findRequiredViewAsType(source, R.id.layout_logout, "field 'layout_logout'", LinearLayout.class);
    target.image_user_bg = Utils.findRequiredViewAsType(source, R.id.image_user_bg, "field 'image_user_bg'", CircleImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);

  }

  /**
   * Nulls every bound field so the fragment releases its views. A second call throws because
   * target is cleared first.
   */
  @Override
  public void unbind() {
    MeTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_personal_column1 = null;
    target.tv_personal_score = null;
    target.tv_personal_column0 = null;
    target.tv_personal_device = null;
    target.tv_personal_evaluate = null;
    target.tv_personal_order_record = null;
    target.tv_personal_setting = null;
    target.tv_personal_help = null;
    target.layout_membership_card = null;
    target.tv_membership_state = null;
    target.layout_logout = null;
    target.image_user_bg = null;
    target.tv_user_name = null;
  }
}
