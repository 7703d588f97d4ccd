/*
 * Generated ButterKnife binder that finds the QR-card screen's three views and assigns them to the
 * activity, with unbind clearing them.
 */
package com.android.sqws.mvp.view.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.sqws.R;

public class MyQrCodeCardActivity_ViewBinding implements Unbinder {
  private MyQrCodeCardActivity target;

  public MyQrCodeCardActivity_ViewBinding(MyQrCodeCardActivity target) {
    // Looks up the views in the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MyQrCodeCardActivity_ViewBinding(MyQrCodeCardActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.personalTv = Utils.findRequiredViewAsType(source, R.id.personalTv, "field 'personalTv'", TextView.class);
    // The field qrImgImageView is filled from the id iv_qr_image, and a failed lookup reports the
    // quoted field name.
    target.qrImgImageView = Utils.findRequiredViewAsType(source, R.id.iv_qr_image, "field 'qrImgImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyQrCodeCardActivity target = this.target;
    // A second unbind throws here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.personalTv = null;
    target.qrImgImageView = null;
  }
}
