/*
 * Gives screens constant names for layout view ids. Each field copies one R.id value, so code can
 * write ResIds.submitButton instead of the layout's own id name. When an id is renamed in a
 * layout, only the matching field here needs to change.
 */
package all.style.light;

/**
 * View ids the screens look up by name.
 */
public final class ResIds {
    public static final int topBar = R.id.topbar;
    public static final int warningTopBar = R.id.topbar;
    public static final int submitButton = R.id.submit;
    public static final int bullet = R.id.bullet;
    public static final int barrageInput = R.id.et_input_barrage;
    public static final int recycler = R.id.rv;
    public static final int closeButton = R.id.close;
    public static final int footer = R.id.foot;
    public static final int container = R.id.container;
    public static final int waveView = R.id.wave;
    public static final int batteryText = R.id.tv_battery;
    public static final int bannerContainer = R.id.bannerView;
    public static final int blinkImageOne = R.id.iv1;
    public static final int blinkImageTwo = R.id.iv2;
    public static final int feedbackButton = R.id.btn_feedback;
    public static final int privacyButton = R.id.btn_privacy;
    public static final int agreementButton = R.id.btn_agreement;
}
