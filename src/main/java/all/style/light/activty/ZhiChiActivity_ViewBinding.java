package all.style.light.activty;

import all.style.light.R;
import all.style.light.view.ScaleView;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ZhiChiActivity_ViewBinding implements Unbinder {
  /**
   * Binds scaleView, bannerView and closeButton by id; each lookup throws if the view is missing or is not of
   * the stated type.
   */
  public ZhiChiActivity_ViewBinding(ZhiChiActivity target, View source) {
    target.scaleView = Utils.findRequiredViewAsType(source, R.id.sv, "field \'scaleView\'", ScaleView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field \'bannerView\'", FrameLayout.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.anniu, "field \'closeButton\'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
