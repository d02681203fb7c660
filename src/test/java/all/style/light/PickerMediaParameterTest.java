/*
 * Writes a PickerMediaParameter, set up for video with a min, a max, a request code and one item,
 * to a Parcel and recreates it through its CREATOR, checking that each value survives the round
 * trip.
 */
package all.style.light;

import static org.junit.Assert.assertEquals;

import all.style.light.entity.MediaModel;
import all.style.light.entity.PickerMediaParameter;

import android.os.Parcel;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The media picker's options as they pass through an intent: written to a parcel and read back. */
@RunWith(RobolectricTestRunner.class)
public class PickerMediaParameterTest {

    @Test
    public void parcelKeepsEveryOption() {
        PickerMediaParameter sent = new PickerMediaParameter().video().min(2).max(5).requestCode(7)
                .pickerData(Collections.singletonList(new MediaModel()));
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // Rewinds the parcel to its start; without this, reading would begin past the written
        // data.
        parcel.setDataPosition(0);
        PickerMediaParameter received = PickerMediaParameter.CREATOR.createFromParcel(parcel);
        // Recycled only after createFromParcel has read everything it needs.
        parcel.recycle();
        assertEquals(PickerMediaParameter.TYPE_VIDEO, received.getType());
        assertEquals(2, received.getMin());
        assertEquals(5, received.getMax());
        assertEquals(7, received.getRequestCode());
        assertEquals(1, received.getPickerData().size());
    }
}
