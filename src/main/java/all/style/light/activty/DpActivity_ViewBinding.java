/*
 * Fills DpActivity's five bound fields by finding each id in the given root view and casting it to
 * the field's type; findRequiredViewAsType throws if an id is missing or the type differs, so the
 * layout must hold all five. unbind leaves the fields set.
 */
package all.style.light.activty;

import all.style.light.R;
import all.style.light.view.MaskFilterView;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DpActivity_ViewBinding implements Unbinder {
  public DpActivity_ViewBinding(DpActivity target, View source) {
    target.touchLayout = Utils.findRequiredViewAsType(source, R.id.ll, "field 'touchLayout'", ConstraintLayout.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.anniu, "field 'closeButton'", ImageView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    target.blurView = Utils.findRequiredViewAsType(source, R.id.ffd, "field 'blurView'", MaskFilterView.class);
    target.contentImage = Utils.findRequiredViewAsType(source, R.id.dp, "field 'contentImage'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
