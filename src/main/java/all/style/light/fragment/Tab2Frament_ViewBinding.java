/*
 * Assigns the fragment's topbar and list fields from views in the given root. ButterKnife's
 * findRequiredViewAsType throws if an id is missing or has the wrong type; unbind does nothing.
 */
package all.style.light.fragment;

import all.style.light.R;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab2Frament_ViewBinding implements Unbinder {
  public Tab2Frament_ViewBinding(Tab2Frament frag, View source) {
    frag.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    frag.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  /**
   * Both fields keep their view references after this returns.
   */
  @Override
  public void unbind() {
  }
}
