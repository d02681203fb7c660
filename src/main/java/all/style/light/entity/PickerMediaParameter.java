/*
 * Describes a media-picking request: the kind of media, the minimum and maximum count, the request
 * code and any items already chosen. Callers start from the defaults of the no-argument
 * constructor (one picture, request code 1001) and chain the fluent setters, each of which returns
 * the same instance. Being Parcelable, it can travel inside an Intent or Bundle; writeToParcel and
 * the Parcel constructor must handle the fields in the same order: type, min, max, requestCode,
 * then the list.
 */
package all.style.light.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PickerMediaParameter implements Parcelable {
    public static final int TYPE_PICTURE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    public static final int DEFAULT_REQUEST_CODE = 1001;
    public static final int RESULT_OK = 1000;

    /**
     * Key strings for passing the parameter and the picked list; sender and receiver must use the
     * same key.
     */
    public static final String PICKER_MEDIA="PickerMediaOptions";
    public static final String PICKER_MEDIA_DATA="PickerMedia";

    private int type;
    private int min;
    private int max;
    private int requestCode;
    /**
     * Final, so the list object itself never changes: pickerData(...) and the Parcel constructor
     * refill it in place, and getPickerData hands out this same list rather than a copy.
     */
    private final ArrayList<MediaModel> pickerData;

    public PickerMediaParameter() {
        this.type=TYPE_PICTURE;
        this.min = 1;
        this.max = 1;
        this.requestCode = DEFAULT_REQUEST_CODE;
        pickerData=new ArrayList<>();
    }

    protected PickerMediaParameter(Parcel in) {
        type = in.readInt();
        min = in.readInt();
        max = in.readInt();
        requestCode = in.readInt();
        pickerData=new ArrayList<>();
        // Read after the four ints, as writeToParcel wrote it last; MediaModel's class loader is
        // what lets the list's elements be rebuilt.
        in.readList(pickerData, MediaModel.class.getClassLoader());
    }

    public PickerMediaParameter video(){
        this.type=TYPE_VIDEO;
        return this;
    }

    public PickerMediaParameter picture(){
        this.type=TYPE_PICTURE;
        return this;
    }

    public PickerMediaParameter audio(){
        this.type=TYPE_AUDIO;
        return this;
    }

    public PickerMediaParameter min(int min){
        this.min=min;
        return this;
    }

    public PickerMediaParameter max(int max){
        this.max=max;
        return this;
    }

    public PickerMediaParameter requestCode(int requestCode){
        this.requestCode=requestCode;
        return this;
    }

    /**
     * Clears before adding, so the call replaces the current items rather than appending to them;
     * an empty list leaves no items.
     */
    public PickerMediaParameter pickerData(List<MediaModel> pickerData){
        this.pickerData.clear();
        this.pickerData.addAll(pickerData);
        return this;
    }

    public static final Creator<PickerMediaParameter> CREATOR = new Creator<PickerMediaParameter>() {
        @Override
        public PickerMediaParameter createFromParcel(Parcel in) {
            return new PickerMediaParameter(in);
        }

        @Override
        public PickerMediaParameter[] newArray(int size) {
            return new PickerMediaParameter[size];
        }
    };

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(min);
        dest.writeInt(max);
        dest.writeInt(requestCode);
        dest.writeList(pickerData);
    }

    public int getType() {
        return type;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public ArrayList<MediaModel> getPickerData() {
        return pickerData;
    }
}
