package all.style.light.ad;

// 跳过广告时发送的事件
public class AdDialogCloseEvent {
}
