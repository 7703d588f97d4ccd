/*
 * Binds ConsultDoctorActivity's six views, among them the search EditText, the
 * PagerSlidingTabStrip and the ViewPager, and nulls all six in unbind(). The one-argument
 * constructor searches the window's decor view, and the other searches the root it receives. Every
 * lookup is required, so a layout lacking one of these ids fails during binding.
 */
package com.android.sqws.mvp.view.home.doctor;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;
import com.android.sqws.widget.PagerSliding.PagerSlidingTabStrip;

public class ConsultDoctorActivity_ViewBinding implements Unbinder {
  private ConsultDoctorActivity target;

  public ConsultDoctorActivity_ViewBinding(ConsultDoctorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConsultDoctorActivity_ViewBinding(ConsultDoctorActivity target, View source) {
    this.target = target;

    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ConsultDoctorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind() hit the check above and throw.
    this.target = null;

    target.btn_back = null;
    target.tv_title = null;
    target.et_search = null;
    target.tv_search = null;
    target.tabs = null;
    target.pager = null;
  }
}
