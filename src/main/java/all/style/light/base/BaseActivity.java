/*
 * Base for activities: subclasses give the layout id and override the empty hooks. isTranslucent
 * and isAdEnabled return true unless overridden.
 */
package all.style.light.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * Sets the layout, binds the views, then runs initView, initViews and setup in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;
    protected Context mContext;
    protected Activity mActivity;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mContext = this;
        mActivity = this;
        if (isTranslucent()) {
            // The status bar is made translucent before the content view is set.
            QMUIStatusBarHelper.translucent(this);
        }
        setContentView(getLayoutId());
        // Binding must follow setContentView so the annotated views exist; the hooks run after it
        // and can use them.
        ButterKnife.bind(this);
        initView();
        initViews();
        setup();
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void setup() {
    }

    protected boolean isTranslucent() {
        return true;
    }

    protected boolean isAdEnabled() {
        return true;
    }
}
