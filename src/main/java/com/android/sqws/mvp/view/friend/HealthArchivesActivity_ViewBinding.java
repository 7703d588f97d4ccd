/*
 * Binds the header views of HealthArchivesActivity (name, a circular image, sex, age, height,
 * weight) together with its tab strip and pager by id, and nulls them all on unbind.
 */
package com.android.sqws.mvp.view.friend;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;
import com.android.sqws.widget.PagerSliding.PagerSlidingTabStrip;

import de.hdodenhof.circleimageview.CircleImageView;

public class HealthArchivesActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private HealthArchivesActivity target;

  /**
   * Uses the window's decor view as the root, so it must run after the content view is set.
   */
  public HealthArchivesActivity_ViewBinding(HealthArchivesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HealthArchivesActivity_ViewBinding(HealthArchivesActivity target, View source) {
    this.target = target;

    // Each required lookup throws with the field name if the id is absent or the view has another
    // type, and any fields set before the failure stay set.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.image_user_bg = Utils.findRequiredViewAsType(source, R.id.image_user_bg, "field 'image_user_bg'", CircleImageView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_height = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tv_height'", TextView.class);
    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
    // The tab strip and pager are only bound here; nothing in this class connects one to the
    // other.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HealthArchivesActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.tv_title = null;
    target.tv_name = null;
    target.image_user_bg = null;
    target.tv_sex = null;
    target.tv_age = null;
    target.tv_height = null;
    target.tv_weight = null;
    target.tabs = null;
    target.pager = null;
  }
}
