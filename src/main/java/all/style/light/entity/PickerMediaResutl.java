/*
 * Reports the outcome of one picking request: the request code it answers, whether anything was
 * picked, and the picked items. A new instance starts unpicked with an empty list; addData marks
 * it picked and replaces the list's contents, even when the passed list is empty.
 */
package all.style.light.entity;

import java.util.ArrayList;

public class PickerMediaResutl {
    /**
     * 请求Code
     */
    private final int requestCode;
    /**
     * 选择后返回的数据列表
     */
    private final ArrayList<MediaModel> resultData;

    /**
     * 是否选择了
     */
    private boolean isPicker;

    public PickerMediaResutl(int requestCode) {
        this.requestCode = requestCode;
        isPicker=false;
        resultData=new ArrayList<>();
    }

    public void addData(ArrayList<MediaModel> pickerData){
        isPicker=true;
        resultData.clear();
        resultData.addAll(pickerData);
    }

    public int getRequestCode() {
        return requestCode;
    }

    public ArrayList<MediaModel> getResultData() {
        return resultData;
    }

    public boolean isPicker() {
        return isPicker;
    }
}
