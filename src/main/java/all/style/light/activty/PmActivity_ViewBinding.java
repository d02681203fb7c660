/*
 * Binds PmActivity's touch layout, close button and banner container from the given root by id,
 * and fails if any of them is missing or of the wrong type; unbind clears nothing.
 */
package all.style.light.activty;

import all.style.light.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PmActivity_ViewBinding implements Unbinder {
  public PmActivity_ViewBinding(PmActivity target, View source) {
    target.touchLayout = Utils.findRequiredViewAsType(source, R.id.ll, "field 'touchLayout'", ConstraintLayout.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.anniu, "field 'closeButton'", ImageView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
  }
}
