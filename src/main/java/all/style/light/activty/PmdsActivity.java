/*
 * Runs a full-screen scrolling text display with an ad banner. initViews rotates the
 * BulletTextView by 270 degrees and starts an endlessly repeating ObjectAnimator on its dx. Typing
 * in the input replaces the text, resets the animation range and restarts it, and a five-column
 * color grid sets the text color. The close button hides the footer, input and top bar, and
 * tapping the text brings them back. Views are fetched through findViewCached, and the animator is
 * cancelled in onDestroy.
 */
package all.style.light.activty;

import all.style.light.R;
import all.style.light.ResIds;
import all.style.light.ad.AdActivity;
import all.style.light.adapter.ColorAdapter;
import all.style.light.util.ColorProvider;
import all.style.light.util.SimpleTextWatcher;
import all.style.light.entity.SettingsBean;
import all.style.light.view.BulletTextView;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;

public final class PmdsActivity extends AdActivity {

    private ArrayList<Integer> colorList;
    private SettingsBean settings;
    private ObjectAnimator marqueeAnimator;
    /**
     * Lazily built map from view id to the view found for it; see findViewCached.
     */
    private HashMap<Integer, View> viewCache;

    // Getter for marqueeAnimator
    public static final ObjectAnimator getMarqueeAnimator(PmdsActivity activity) {
        // Used by the TextWatcher in bindBarrageInput to reach the current animator; it is null
        // until startMarquee has run.
        return activity.marqueeAnimator;
    }

    public PmdsActivity() {
        super();
        ArrayList<Integer> list = new ArrayList<>(0);
        this.colorList = list;
        // The same empty list object is kept in colorList and passed into the settings bean, so
        // both refer to one list.
        this.settings = new SettingsBean(10000, 200, Color.WHITE, Color.BLACK, 2, list, 0, 1);
    }

    /**
     * 开始跑马灯
     */
    private final void startMarquee() {
        // ObjectAnimator drives "dx" through a setDx setter found by reflection, so renaming that
        // setter stops the motion. The text is turned 270 degrees, so it starts at the screen
        // height, as after an edit, and travels to minus the screen width plus the text width.
        ObjectAnimator animator = ObjectAnimator.ofFloat(findViewCached(ResIds.bullet),
                "dx",
                new float[]{
                        getResources().getDisplayMetrics().heightPixels * 1.0F,
                        -((BulletTextView) findViewCached(ResIds.bullet)).getTextWidth() -
                                getResources().getDisplayMetrics().widthPixels * 1.0F
                });
        animator.setInterpolator(new LinearInterpolator());
        SettingsBean settings = this.settings;
        // settings is set in the constructor, so the 2000 ms fallback applies only if it is null
        // here.
        animator.setDuration(settings != null ? settings.getDuration() : 2000L);
        // Repeats with restart until cancelled, which onDestroy does.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        this.marqueeAnimator = animator;
        if (animator != null) {
            animator.start();
        }
    }

    private final void bindBarrageInput() {
        EditText editText = (EditText) findViewCached(ResIds.barrageInput);
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                BulletTextView bulletTextView = (BulletTextView) findViewCached(ResIds.bullet);
                if (bulletTextView != null) {
                    bulletTextView.setText(String.valueOf(editable));
                }
                ObjectAnimator animator = getMarqueeAnimator(PmdsActivity.this);
                if (animator != null) {
                    // After an edit the end value is minus the text width only, without also
                    // subtracting the screen width as startMarquee does. Example: a height of 2000
                    // px and a text width of 600 px give a range from 2000 to -600.
                    animator.setFloatValues(new float[]{
                            getResources().getDisplayMetrics().heightPixels * 1.0F,
                            -((BulletTextView) findViewCached(ResIds.bullet)).getTextWidth()
                    });
                }
                ObjectAnimator marquee = getMarqueeAnimator(PmdsActivity.this);
                if (marquee != null) {
                    // Starting again restarts the animator from the new start value.
                    marquee.start();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pmd;
    }

    @Override
    protected void initViews() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        ((BulletTextView) findViewCached(ResIds.bullet)).setDegrees(270);
        startMarquee();
        // Runs after startMarquee, so the watcher finds an animator to update on the first edit.
        bindBarrageInput();
        ColorAdapter adapter = new ColorAdapter();
        RecyclerView rv = (RecyclerView) findViewCached(ResIds.recycler);
        // Five columns; each cell's position indexes ColorProvider.getColors(), the same list set
        // on the adapter below.
        rv.setLayoutManager(new GridLayoutManager(mActivity, 5));
        rv.setAdapter(adapter);
        adapter.setList(ColorProvider.getColors());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                BulletTextView bulletTextView = (BulletTextView) findViewCached(ResIds.bullet);
                if (bulletTextView != null) {
                    // List entries are passed to getColor, so they are color resource ids. The
                    // lookup calls getColors again and relies on it returning the same order the
                    // adapter holds.
                    bulletTextView.setTextColor(getColor(ColorProvider.getColors().get(position)));
                }
            }
        });
        ((QMUIAlphaImageButton) findViewCached(ResIds.closeButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ConstraintLayout constraintLayout = (ConstraintLayout) findViewCached(ResIds.footer);
                // Hides the footer, input and top bar, leaving the text on screen; the click
                // listener on the text shows all three again.
                constraintLayout.setVisibility(View.GONE);
                EditText editText = (EditText) findViewCached(ResIds.barrageInput);
                editText.setVisibility(View.GONE);
                View topBar = findViewCached(ResIds.topBar);
                topBar.setVisibility(View.GONE);
            }
        });
        ((BulletTextView) findViewCached(ResIds.bullet)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ConstraintLayout constraintLayout = (ConstraintLayout) findViewCached(ResIds.footer);
                constraintLayout.setVisibility(View.VISIBLE);
                EditText editText = (EditText) findViewCached(ResIds.barrageInput);
                editText.setVisibility(View.VISIBLE);
                View topBar = findViewCached(ResIds.topBar);
                topBar.setVisibility(View.VISIBLE);
            }
        });
        ((QMUITopBarLayout) findViewCached(ResIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });
        ((QMUITopBarLayout) findViewCached(ResIds.topBar)).setBackgroundResource(R.color.whiteno);
        // The banner goes into the container view through showAds inherited from AdActivity.
        showAds((FrameLayout) findViewCached(ResIds.container));
    }

    public View findViewCached(int i) {
        // The map is created on the first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(i);
        if (view == null) {
            // A null result is cached too, but get returns null for it as well, so a missing id is
            // looked up again on every call.
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled here because the infinitely repeating animator would otherwise keep running
        // and keep driving the view.
        ObjectAnimator animator = this.marqueeAnimator;
        if (animator != null) {
            animator.cancel();
        }
    }
}
