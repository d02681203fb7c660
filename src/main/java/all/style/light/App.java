/*
 * Application class that keeps a static handle to itself and runs app-wide setup once per process:
 * MultiDex first, then LitePal, the module initializer and Umeng pre-initialization with the ad
 * app id and the channel string resource.
 */
package all.style.light;

import all.style.light.ad.AdConfig;
import all.style.light.util.ModuleInitializer;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.qmuiteam.qmui.arch.e_2;
import com.umeng.commonsdk.UMConfigure;

import org.litepal.LitePal;

public class App extends Application {
    public static App getContext() {
        return instance;
    }

    private static App instance;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

  @Override
  public void onCreate() {
        super.onCreate();
        instance=this;
        g.c.a.a.a(true);
        LitePal.initialize(instance);
        e_2.d(instance);
        ModuleInitializer.init(instance);
      UMConfigure.preInit(this,AdConfig.appId,getString(R.string.channel));
  }
}
