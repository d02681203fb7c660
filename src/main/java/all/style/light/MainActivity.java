/*
 * Main screen where a bottom bar of three tabs drives a pager of three fragments, with a banner ad
 * unless ads are off. setup builds the tabs first, then wires the pager to the tab segment, then
 * loads ads. The pager cannot be swiped, so pages change only through tab taps.
 */
package all.style.light;

import all.style.light.ad.AdActivity;
import all.style.light.ad.AdConfig;
import all.style.light.ad.AdManager;
import all.style.light.base.BaseFragment;
import all.style.light.fragment.HomeFrament;
import all.style.light.fragment.Tab2Frament;
import all.style.light.fragment.Tab4Fragment;

import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AdActivity {

    @BindView(R.id.pager)
    QMUIViewPager viewPager;
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    /**
     * Indexes 0 to 2 line up with the three tabs added in initTabs, so the order here and there
     * must change together.
     */
    private ArrayList<BaseFragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    private void initViewPager() {
        fragments = new ArrayList<>();
        fragments.add(new HomeFrament());
        fragments.add(new Tab2Frament());
        fragments.add(new Tab4Fragment());

        TabAdapter tabAdapter = new TabAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(tabAdapter);
        viewPager.setSwipeable(false);
        // Passing false keeps the tabs built in initTabs instead of creating tabs from adapter
        // page titles, which TabAdapter does not supply.
        tabSegment.setupWithViewPager(viewPager, false);
    }

    private void initTabs() {
        QMUITabBuilder tabBuilder = tabSegment.tabBuilder();
        // Null is the normal typeface and bold the selected one, so only the selected tab's label
        // turns bold.
        tabBuilder.setTypeface(null, Typeface.DEFAULT_BOLD);
        tabBuilder.setSelectedIconScale(1f);
        // The same 13sp size for normal and selected text, plus the icon scale of 1 above, means
        // selecting a tab changes no sizes.
        tabBuilder.setTextSize(QMUIDisplayHelper.sp2px(this, 13), QMUIDisplayHelper.sp2px(this, 13));
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel));
        tabBuilder.setText("手电筒");
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        // The one builder is reused: each build takes the drawables and text set just before it,
        // while typeface, icon scale and text size carry over to all three tabs.
        QMUITab tab = tabBuilder.build(this);
        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_nor));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_sel));
        tabBuilder.setText("工具");
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        QMUITab tab2 = tabBuilder.build(this);
        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_nor));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_sel));
        tabBuilder.setText("我的");
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        QMUITab tab3 = tabBuilder.build(this);
        tabSegment.addTab(tab);
        tabSegment.addTab(tab2);
        tabSegment.addTab(tab3);
        tabSegment.notifyDataChanged();
    }

    private void initBanner() {
        // When ads are off the method returns before anything ad related, so no full-screen video
        // is preloaded and no banner is shown.
        if (AdConfig.adFree){
            return;
        }
        AdManager adManager=AdManager.getInstance();
        adManager.withActivity(this);
        adManager.loadFullScreenVideoAd(false);
        showAds(bannerView);
    }

    @Override
    protected boolean isTranslucent() {
        return false;
    }

    @Override
    protected void setup() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        initTabs();
        initViewPager();
        initBanner();
    }


    /**
     * Serves the shared fragment list by position; getItem returns the stored instance rather than
     * a new one, and the count is the list size.
     */
    private class TabAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragments;

        public TabAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
