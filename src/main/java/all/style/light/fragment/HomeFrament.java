/*
 * Runs a flashlight screen: a horizontal list of mode cells is padded so that any real cell can
 * scroll to the middle, and after each touch-driven scroll the cell nearest the centre is snapped
 * there and its type becomes lastItemType. The switch button first shows an ad, and torchOn flips
 * only once the ad is dismissed. applyTorchPattern then reads torchOn and lastItemType to choose
 * steady light, light-sensor control or a blink thread at a given period. The blink thread and the
 * main thread share the flashing flag and the torch, and any earlier blink thread is stopped and
 * joined before a new pattern starts.
 */
package all.style.light.fragment;

import all.style.light.R;
import all.style.light.ad.AdFragment;
import all.style.light.adapter.SgdAdapter;
import all.style.light.entity.SgdModel;
import all.style.light.utils.DensityUtils;
import all.style.light.utils.NearestItemUtils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import java.util.ArrayList;
import java.util.List;

public class HomeFrament extends AdFragment {

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.kg)
    QMUIAlphaImageButton switchButton;
    @BindView(R.id.iv_l)
    ImageView lightImage;
    @BindView(R.id.rvbg)
    ImageView listBackground;
    private SgdAdapter adapter;
    /**
     * Half the list's width in pixels, set once the list has been laid out; the snapping code
     * measures each cell's centre against it.
     */
    private int screenCenterX;
    /**
     * Number of blank cells added at each end; it stays 0 until the first layout computes it.
     */
    private int padding=0;
    private List<SgdModel> sgdItems;
    /**
     * Type of the cell last snapped to the centre; -1 until the first centring, and -1 matches no
     * case in applyTorchPattern.
     */
    private int lastItemType=-1;
    private boolean torchOn=false;
    /**
     * volatile because the blink thread reads it in its loop while the main thread writes it; once
     * it is false, the loop ends at its next check.
     */
    private volatile boolean flashing=false;
    private Thread blinkThread;
    private CameraManager cameraManager;
    private SensorManager sensorManager;
    private Sensor lightSensor;
    private DecelerateInterpolator interpolator=new DecelerateInterpolator();
    /**
     * Set by any touch on the list and cleared when that scroll goes idle, so only user-driven
     * scrolls are snapped; the smooth scroll started by centerItem finds it false and does not
     * snap again.
     */
    private boolean touching=false;

    /**
     * Reused for each snap, and cleared before it is filled, to hold the candidate cells with
     * their distances from the centre.
     */
    private List<NearestItemUtils.Item> centerCandidates=new ArrayList<>();
    /**
     * Builds the cells with padding blank items before and after the real ones; with padding 2 the
     * adapter holds 13 + 4 = 17 items and the real cells sit at positions 2 to 14. It must run
     * after padding is known, which is why initView calls it from the layout listener.
     */
    private void setupRecycler(){
        adapter=new SgdAdapter();
        sgdItems=SgdModel.getList();
        for (int i = 0; i < padding; i++) {
            sgdItems.add(0, new SgdModel(true, "", 1));
        }
        for (int i = 0; i < padding; i++) {
            sgdItems.add(new SgdModel(true, "", 1));
        }
        adapter.setData(sgdItems);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //当前停止滑动
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int first = layoutManager.findFirstVisibleItemPosition();
                    int last = layoutManager.findLastVisibleItemPosition();
                    Log.i("ccb", "onScrollStateChanged:首个item: " + first + "  末尾item:" + last);
                    if (touching) {
                        touching = false;
                        //计算居中位置
                        int centerSelectIndex = first + (last - first) / 2;
                        // Position 0 has no cell before it to compare, so it goes straight to
                        // centerItem, which clamps it up to padding.
                        if (centerSelectIndex == 0) {
                            centerItem(centerSelectIndex);
                        } else {
                            //真正被选中的Item可能在上下三个之间，滑动后位置不准，所以获取这三个Item的位置和中心位置的差值
                            centerCandidates.clear();
                            // Measures the cells at centerSelectIndex - 1, centerSelectIndex and
                            // centerSelectIndex + 1 by their distance from the centre; with
                            // screenCenterX 540, a cell spanning 480 to 620 has its centre at 550
                            // and a distance of 10.
                            for (int i = centerSelectIndex - 1; i < centerSelectIndex + 2; i++) {
                                View view = recyclerView.getLayoutManager().findViewByPosition(i);
                                int x = view.getLeft() + view.getWidth() / 2;
                                centerCandidates.add(new NearestItemUtils.Item(i, Math.abs(screenCenterX - x)));
                            }
                            //取差值最近的Item
                            centerSelectIndex = NearestItemUtils.findNearest(centerCandidates).index;
                            //把当前真正被选中的Item移动到中心
                            centerItem(centerSelectIndex);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //滑动时重绘各子项
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    View v = recyclerView.getChildAt(i);
                    v.invalidate();
                }
            }
        });
        list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the list still receives the touch and scrolls; the flag only
                // records that a touch happened.
                touching=true;
                return false;
            }
        });

    }

    /**
     * Looks up the default ambient light sensor and attaches the single sensorListener at the
     * normal delay; from then on the listener drives the torch from lux readings.
     */
    private void registerLightSensor(){
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        sensorManager.registerListener(sensorListener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Clamps index to the real cells, scrolls that cell's centre onto screenCenterX, then records
     * the cell's type and reapplies the torch pattern. With 17 items and padding 2, any index ends
     * up between 2 and 17 - 2 - 1 = 14.
     */
    private void centerItem(int index){

        if (index<padding)index=padding;
        if (index>=adapter.getItemCount()-padding-1)index=adapter.getItemCount()-padding-1;

        LinearLayoutManager layoutManager = (LinearLayoutManager) list.getLayoutManager();
        //居中选中的View
        View clickView = layoutManager.findViewByPosition(index);
        Log.i("ccb", "滑动后中间View的索引: " +index);
        // A cell with no laid-out view cannot be measured, so nothing scrolls and lastItemType
        // keeps its old value.
        if (clickView==null) return;
        //滑动后居中View距离屏幕中心还有一半长度的位置
        int size = (clickView.getWidth() / 2);
        int clickViewX = clickView.getLeft();
        // Offset from the cell's centre to the screen centre: a cell at left 600 and width 200
        // with screenCenterX 540 gives 600 - 540 + 100 = 160, so the content moves 160 pixels
        // left.
        int x = clickViewX - screenCenterX + size;
        Log.i("ccb", "\n居中位置距离左部距离: " + screenCenterX + "\n当前居中控件距离左部距离: " + clickViewX+ "\n当前居中控件的一半高度: " + size+ "\n滑动后再次移动距离: " + x);
        list.smoothScrollBy(x, 0, interpolator);
        // sgdItems is the list handed to the adapter, so the same index names the cell that was
        // shown.
        lastItemType=sgdItems.get(index).getType();
        applyTorchPattern();
    }
    // One listener for the fragment's life: registering it again while in the light-sensor mode
    // must not leave an earlier one registered that the switch-off cannot reach.
    private LightSensorListener sensorListener=new LightSensorListener();
    /**
     * Detaches the listener and also turns the torch off, so leaving the sensor mode, or switching
     * it off, ends dark.
     */
    private void unregisterLightSensor(){
        if (sensorManager!=null)
            sensorManager.unregisterListener(sensorListener);
        turnOffTorch();
    }

    /**
     * Camera id "0" is passed straight to setTorchMode; an access error is only printed and leaves
     * the torch as it was.
     */
    public void turnOffTorch(){
        try {
            cameraManager.setTorchMode("0", false);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Types 2 to 12 blink with the half-cycle lengths below: type 3 uses 1000 ms down to 600 ms
     * for type 7, types 2 and 8 both use 500 ms, and type 12 uses 100 ms. Type 0 gives steady
     * light and type 1 hands control to the light sensor.
     */
    public void applyTorchPattern(){
        // The earlier blink thread stops, and is waited for, before the new pattern takes the torch.
        if (blinkThread!=null){
            blinkThread.interrupt();
            try {
                blinkThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            blinkThread=null;
        }
        // Set before the switch so a new blink thread sees the on/off state as it starts; with the
        // torch switched off, the thread's loop ends at once. Cases 0 and 1 clear it again because
        // they do not blink.
        flashing=torchOn;
        switch (lastItemType){
            case 2:
            case 8:
                blinkTorch(500);
                break;
            case 9:
                blinkTorch(400);
                break;
            case 10:
                blinkTorch(300);
                break;
            case 11:
                blinkTorch(200);
                break;
            case 12:
                blinkTorch(100);
                break;
            case 3:
                blinkTorch(1000);
                break;
            case 4:
                blinkTorch(900);
                break;
            case 5:
                blinkTorch(800);
                break;
            case 6:
                blinkTorch(700);
                break;
            case 7:
                blinkTorch(600);
                break;
            // With the torch on, the sensor takes over; with it off, unregisterLightSensor also
            // turns the torch off.
            case 1:
                flashing=false;
                if (torchOn){
                    registerLightSensor();
                }else {
                    unregisterLightSensor();
                }
                break;
            case 0:
                flashing=false;
                if (torchOn){
                    turnOnTorch();
                }else {
                    turnOffTorch();
                }
                break;
        }
    }

    public void turnOnTorch(){

        try {
            cameraManager.setTorchMode("0", true);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts a thread that switches the torch on and off, each half lasting time milliseconds, so
     * 500 gives one flash per second. It stores the thread in blinkThread so applyTorchPattern and
     * onDestroy can interrupt it; callers stop any earlier thread first, as applyTorchPattern
     * does.
     */
    public void blinkTorch(int time) {
        blinkThread=new Thread(new Runnable() {
            @Override
            public void run() {
                while (flashing) {
                    // 打开闪光灯
                    turnOnTorch();
                    try {
                        Thread.sleep(time);
                    } catch (InterruptedException e) {
                        // Stopped: end dark, as a whole cycle does.
                        turnOffTorch();
                        return;
                    }
                    // 关闭闪光灯
                    turnOffTorch();
                    try {
                        Thread.sleep(time);
                    } catch (InterruptedException e) {
                        // Interrupted during the dark half, so the torch is already off.
                        return;
                    }
                }
            }
        });
        blinkThread.start();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void initView() {
        // Must be set before any torch call, since turnOnTorch and turnOffTorch both go through
        // it.
        cameraManager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
        list.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        list.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // gets called after layout has been done but before display
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Removed after the first call so padding and the adapter are built only once;
                    // otherwise each later layout would rebuild the cells and add another scroll
                    // and touch listener.
                    list.getViewTreeObserver()
                            .removeOnGlobalLayoutListener(this);
                }
                //获取屏幕中心位置
                screenCenterX = list.getWidth() / 2;
                //首尾分别填充该值的数量的Item,即使首尾的Item滑动到中间
                int size = DensityUtils.dp2px(getActivity(), 100);
                int visibleCount = list.getWidth() / size;
                // With 100dp as 262 pixels and a 1080-pixel list, visibleCount is 4 and padding is
                // (4 + 1) / 2 = 2.
                padding = ((visibleCount + 1) / 2);
                setupRecycler();
            }
        });
        //初始化后滑动到预定位置
        list.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 100 ms later so the layout listener has had a chance to set padding and the
                // adapter; position padding is the first real cell, of type 0.
                centerItem(padding);
            }
        }, 100);
    }

    @Override
    protected void onAdDismissed() {
        // Posted to the list so the toggle and the icon change run on the main thread after the ad
        // callback has returned.
        list.post(new Runnable() {
            @Override
            public void run() {
                //更新开关状态和图标
                torchOn=!torchOn;
                applyTorchPattern();
                if (torchOn){
                    lightImage.setImageResource(R.mipmap.tab1_lightk);
                    switchButton.setImageResource(R.mipmap.tab1_lk);
                }else {
                    lightImage.setImageResource(R.mipmap.tab1_lightg);
                    switchButton.setImageResource(R.mipmap.tab1_lg);
                }
            }
        });
    }

    @OnClick(R.id.kg)
    public void onClick() {
        // The torch is not toggled here; that waits for onAdDismissed.
        showAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the screen stops the blinking and the light sensor.
        if (blinkThread!=null) blinkThread.interrupt();
        // Both checks cover a blink thread or sensor that was never created because its mode was
        // never chosen.
        if (sensorManager!=null) sensorManager.unregisterListener(sensorListener);
    }

    /**
     * Turns the torch on below 50 lux and off at 50 or above, so 30 lux lights it and 200 lux
     * darkens it. It detaches itself on the first reading after lastItemType leaves 1, so a mode
     * change needs no explicit unregister.
     */
    public class LightSensorListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // 获取传感器数据
            float lux = event.values[0];
            float acc = event.accuracy;
            if (lastItemType!=1){
                sensorManager.unregisterListener(this);
                return;
            }

            if (lux < 50) {
                // 环境光较弱时执行相应操作
                turnOnTorch();
            } else {
                // 环境光较强时执行相应操作
                turnOffTorch();
            }
            Log.i("8899", "onSensorChanged: acc"+acc
                    +"onSensorChanged: lux"+lux);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }



}
