/*
 * Connects the fragment's view fields to the views in its inflated layout by id, and routes clicks
 * on the switch button to onClick. Each lookup is required, so a missing id or a view of the wrong
 * type fails at binding time with a message naming the field. DebouncingOnClickListener drops
 * rapid repeat clicks.
 */
package all.style.light.fragment;

import all.style.light.R;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class HomeFrament_ViewBinding implements Unbinder {
  public HomeFrament_ViewBinding(final HomeFrament target, View source) {
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.kg, "field 'switchButton' and method 'onClick'");
    target.switchButton = Utils.castView(view, R.id.kg, "field 'switchButton'", QMUIAlphaImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.lightImage = Utils.findRequiredViewAsType(source, R.id.iv_l, "field 'lightImage'", ImageView.class);
    target.listBackground = Utils.findRequiredViewAsType(source, R.id.rvbg, "field 'listBackground'", ImageView.class);
  }

  /**
   * Leaves the fields and the click listener as they are; unbinding clears nothing.
   */
  @Override
  public void unbind() {
  }
}
