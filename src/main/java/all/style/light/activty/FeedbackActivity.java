/*
 * Feedback screen: the top bar gets a title and a back button that closes it, and tapping the
 * submit image shows a short success toast and closes the screen; nothing else happens on submit
 * here.
 */
package all.style.light.activty;

import all.style.light.R;
import all.style.light.ResIds;
import all.style.light.base.BaseActivity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

public final class FeedbackActivity extends BaseActivity {
   private HashMap<Integer, View> viewCache;

   @Override
   protected int getLayoutId() {
      return R.layout.activity_feedback;
   }

   @Override
   protected boolean isTranslucent() {
      return false;
   }

   @Override
   protected void setup() {
      ((QMUITopBarLayout)this.findCachedView(ResIds.topBar)).setTitle("意见反馈");
      ((QMUITopBarLayout)this.findCachedView(ResIds.topBar)).addLeftBackImageButton().setOnClickListener(new OnClickListener() {
         public final void onClick(View it) {
            FeedbackActivity.this.finish();
         }
      });
      ((ImageView)this.findCachedView(ResIds.submitButton)).setOnClickListener(new OnClickListener() {
         public final void onClick(View it) {
            // The toast is shown before finish and stays on screen after the activity closes.
            Toast toast = Toast.makeText(FeedbackActivity.this, "提交成功！", Toast.LENGTH_SHORT);
            toast.show();
            FeedbackActivity.this.finish();
         }
      });
   }

   /**
    * Lazily creates the map, then finds each id once and reuses the view; an id that finds nothing
    * is stored as null and searched again next time.
    */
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
}
