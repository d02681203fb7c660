package all.style.light.activty;

import all.style.light.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ShouDianTongActivity_ViewBinding implements Unbinder {
  /**
   * Binds topbar, switchButton and bannerView by id; each lookup throws if the view is missing from
   * the layout or has a different type.
   */
  public ShouDianTongActivity_ViewBinding(ShouDianTongActivity target, View source) {
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field \'topbar\'", QMUITopBarLayout.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.kaiguan, "field \'switchButton\'", ImageView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field \'bannerView\'", FrameLayout.class);
  }

  @Override
  public void unbind() {
  }
}
