package all.style.light.fragment;

import all.style.light.R;
import all.style.light.ResIds;
import all.style.light.activty.FeedbackActivity;
import all.style.light.activty.PrivacyActivity;
import all.style.light.ad.AdFragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.c.a;

/**
 * Tab with three buttons: feedback, privacy policy and user agreement.
 */
public final class Tab4Fragment extends AdFragment {
    /**
     * Views keyed by id; emptied in onDestroyView so views of a destroyed hierarchy are not handed
     * out again.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab4;
    }

    @Override
    protected void bindClicks() {
        // The cast assumes this id belongs to a QMUIAlphaImageButton; if the view is missing, the
        // null result fails on the next line.
        QMUIAlphaImageButton feedbackButton = (QMUIAlphaImageButton) getCachedView(ResIds.feedbackButton);
        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Fragment fragment = Tab4Fragment.this;
                Pair[] params = new Pair[0];
                FragmentActivity activity = fragment.requireActivity();
                Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
                a.c(activity, FeedbackActivity.class, params);

            }
        });

        QMUIAlphaImageButton privacyButton = (QMUIAlphaImageButton) getCachedView(ResIds.privacyButton);
        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The privacy and agreement buttons open the same activity and differ only in this
                // second argument: 0 here, 1 below.
                PrivacyActivity.launch(Tab4Fragment.this.getContext(), 0);
            }
        });

        QMUIAlphaImageButton agreementButton = (QMUIAlphaImageButton) getCachedView(ResIds.agreementButton);
        agreementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PrivacyActivity.launch(Tab4Fragment.this.getContext(), 1);

            }
        });

    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns null while the fragment has no view. A found view is cached. An id that finds
     * nothing stores null, which reads as a miss, so it is searched again on every call.
     */
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View findViewById;
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            findViewById = view2.findViewById(i);
            this.viewCache.put(i, findViewById);
        } else {
            findViewById = view;
        }
        return findViewById;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, a recreated view would get views of the old hierarchy out of the cache.
        clearViewCache();
    }
}
