package all.style.light.fragment;

import all.style.light.R;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab2Frament_ViewBinding implements Unbinder {
  public Tab2Frament_ViewBinding(Tab2Frament frag, View source) {
    frag.topbar = c.c(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    frag.list = c.c(source, R.id.list, "field 'list'", RecyclerView.class);
  }
}
