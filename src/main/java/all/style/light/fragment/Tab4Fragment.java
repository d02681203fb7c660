/*
 * Hooks up three buttons on this tab. The feedback button passes FeedbackActivity to a.c. The
 * privacy and agreement buttons both call PrivacyActivity.launch and differ only in the integer
 * they pass, 0 or 1. Buttons are found through getCachedView, which stores findViewById results in
 * a lazily created map. onDestroyView empties that map, so lookups after the view is recreated
 * reach the new hierarchy.
 */
package all.style.light.fragment;

import all.style.light.R;
import all.style.light.ResIds;
import all.style.light.activty.FeedbackActivity;
import all.style.light.activty.PrivacyActivity;
import all.style.light.ad.AdFragment;

import android.view.View;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import java.util.HashMap;

import kotlin.Pair;

import org.jetbrains.anko.c.a;

public final class Tab4Fragment extends AdFragment {
    /**
     * Maps a view id to the view found for it; stays null until the first lookup.
     */
    private HashMap<Integer, View> viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab4;
    }

    @Override
    protected void bindClicks() {
        // getCachedView returns null before the fragment's view exists, and setOnClickListener
        // would then throw, so this must run after the view is created.
        QMUIAlphaImageButton feedbackButton = (QMUIAlphaImageButton) getCachedView(ResIds.feedbackButton);
        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                a.c(requireActivity(), FeedbackActivity.class, new Pair[0]);

            }
        });

        QMUIAlphaImageButton privacyButton = (QMUIAlphaImageButton) getCachedView(ResIds.privacyButton);
        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PrivacyActivity.launch(Tab4Fragment.this.getContext(), 0);
            }
        });

        QMUIAlphaImageButton agreementButton = (QMUIAlphaImageButton) getCachedView(ResIds.agreementButton);
        agreementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Same screen as the privacy button; only the integer argument differs.
                PrivacyActivity.launch(Tab4Fragment.this.getContext(), 1);

            }
        });

    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Returns the view for id i, from the cache if present, otherwise from getView().findViewById.
     * With no root view it returns null and caches nothing. An id absent from the layout is stored
     * as null, so the next call searches again.
     */
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(i);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops references to the destroyed hierarchy; without this, a recreated view would have
        // listeners bound to stale buttons.
        clearViewCache();
    }
}
