/*
 * Shows a three-column grid of tools; tapping a tile shows an ad before opening anything.
 * initViews fills a ToolAdapter from ToolData.getTools(). The click listener stores the tapped
 * position in selectedIndex and calls showAd(). onAdDismissed then reads that index, starts the
 * activity mapped to positions 0 to 8, and clears it. selectedIndex is the only state shared
 * between the tap and the later dismissal callback, so the tap must come first.
 */
package all.style.light.fragment;

import all.style.light.R;
import all.style.light.activty.CompassActivity;
import all.style.light.activty.DiancActivity;
import all.style.light.activty.DpActivity;
import all.style.light.activty.GradienterActivity;
import all.style.light.activty.JgpActivity;
import all.style.light.activty.PmActivity;
import all.style.light.activty.PmdsActivity;
import all.style.light.activty.ShouDianTongActivity;
import all.style.light.activty.ZhiChiActivity;
import all.style.light.ad.AdFragment;
import all.style.light.adapter.ToolAdapter;
import all.style.light.data.ToolData;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab2Frament extends AdFragment {
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    /**
     * -1 means no tap is pending; any other value is the adapter position still waiting to be
     * opened.
     */
    private int selectedIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initViews() {
        topbar.setTitle("工具");

        topbar.setBackgroundResource(R.color.whiteno);

        // Three tiles per row, so nine tools lay out as three rows of three.
        list.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        BaseQuickAdapter<Integer, BaseViewHolder> adapter = new ToolAdapter();
        list.setAdapter(adapter);

        adapter.setList(ToolData.getTools());

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position is only recorded here; the activity is started in onAdDismissed,
                // not in this listener.
                selectedIndex = position;
                showAd();
            }
        });

    }

    @Override
    protected void onAdDismissed() {
        // A dismissal with no recorded tap opens nothing.
        if(selectedIndex==-1)return;

        // Posting to the top bar's message queue runs the switch after the current callback has
        // returned, on the UI thread.
        topbar.post(new Runnable() {
            @Override
            public void run() {
                // The case numbers must follow the order of ToolData.getTools(); a position above
                // 8 matches no case and opens nothing.
                switch (selectedIndex) {
                    case 0:
                        startActivity(new Intent(getActivity(), JgpActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(getActivity(), GradienterActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(getActivity(), CompassActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(getActivity(), DiancActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(getActivity(), ShouDianTongActivity.class));
                        break;
                    case 5:
                        startActivity(new Intent(getActivity(), PmActivity.class));
                        break;
                    case 6:
                        startActivity(new Intent(getActivity(), PmdsActivity.class));
                        break;
                   case 7:
                        startActivity(new Intent(getActivity(), DpActivity.class));
                        break;
                   case 8:
                        startActivity(new Intent(getActivity(), ZhiChiActivity.class));
                        break;
                }

                // Reset after navigating so a later dismissal does not reopen the same screen.
                selectedIndex =-1;

            }
        });
    }
}
