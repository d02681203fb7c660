/*
 * Warning sign screen: after setting up the top bar and back button, it starts a blink loop that
 * flips two image drawables between levels 0 and 1 in opposite phase, and shows a banner ad. The
 * loop reschedules itself until onDestroy clears the flag.
 */
package all.style.light.activty;

import all.style.light.R;
import all.style.light.ResIds;
import all.style.light.ad.AdActivity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

public final class JgpActivity extends AdActivity {
   /**
    * Checked on each startBlink call; once false, no further blink is posted.
    */
   private boolean animating = true;
   private HashMap<Integer, View> viewCache;

   @Override
   protected int getLayoutId() {
      return R.layout.activity_jgp;
   }

   @Override
   protected boolean isTranslucent() {
      return false;
   }

   @Override
   protected void setup() {
      ((QMUITopBarLayout)this.findCachedView(ResIds.warningTopBar)).setTitle("警告牌");
      ((QMUITopBarLayout)this.findCachedView(ResIds.warningTopBar)).setBackgroundResource(R.color.whiteno);
      ((QMUITopBarLayout)this.findCachedView(ResIds.warningTopBar)).addLeftBackImageButton().setOnClickListener(new OnClickListener() {
         public final void onClick(View it) {
            JgpActivity.this.finish();
         }
      });
      ((ImageView)this.findCachedView(ResIds.blinkImageTwo)).setImageLevel(1);
      startBlink();
      showAds((FrameLayout) this.findCachedView(ResIds.bannerContainer));
   }

   public View findCachedView(int viewId) {
      if (viewCache == null) {
         viewCache = new HashMap<>();
      }

      View view = viewCache.get(viewId);
      if (view == null) {
         view = findViewById(viewId);
         viewCache.put(viewId, view);
      }
      return view;
   }

   // Every 500 ms toggles the two images to opposite drawable levels until the activity is destroyed.
   public final void startBlink() {
      if (animating) {
         ((ImageView)this.findCachedView(ResIds.blinkImageOne)).postDelayed(new Runnable() {
            public final void run() {
               ImageView image = (ImageView)JgpActivity.this.findCachedView(ResIds.blinkImageOne);
               Drawable drawable = image.getDrawable();
               int level;
               // Any nonzero level counts as on and goes to 0; only 0 goes to 1.
               if (drawable.getLevel() == 0) {
                  level = 1;
               } else {
                  level = 0;
               }

               drawable.setLevel(level);
               image = (ImageView)JgpActivity.this.findCachedView(ResIds.blinkImageTwo);
               drawable = image.getDrawable();
               // level ^ 1 gives the other value: 1 becomes 0 and 0 becomes 1.
               drawable.setLevel(level ^ 1);
               JgpActivity.this.startBlink();
            }
         }, 500L);
      }

   }


   @Override
   protected void onDestroy() {
      super.onDestroy();
      // A callback already posted still runs once after this, but its startBlink call sees false
      // and posts no more.
      animating = false;
   }
}
