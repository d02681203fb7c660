package all.style.light.entity;

import all.style.light.R;

import java.util.ArrayList;
import java.util.List;

public class SgdModel {
    private boolean iswz;
    private String wz;
    private int ic;

    private int type=-1;

    public SgdModel(boolean iswz, String wz, int ic) {
        this.iswz = iswz;
        this.wz = wz;
        this.ic = ic;
    }
    public SgdModel(boolean iswz, String wz, int ic,int type) {
        this.iswz = iswz;
        this.wz = wz;
        this.ic = ic;
        this.type=type;
    }

    public int getIc() {
        return ic;
    }

    public int getType() {
        return type;
    }

    public String getWz() {
        return wz;
    }

    public boolean isIswz() {
        return iswz;
    }

    public void setIc(int ic) {
        this.ic = ic;
    }

    public void setIswz(boolean iswz) {
        this.iswz = iswz;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWz(String wz) {
        this.wz = wz;
    }

    public static List<SgdModel> getlist() {
        List<SgdModel> list = new ArrayList<>();
        list.add(new SgdModel(true, "手\n电\n筒", 0,0));
        list.add(new SgdModel(true, "感\n光\n灯", 0,1));
        list.add(new SgdModel(true, "SOS", 0,2));
        list.add(new SgdModel(false, "", R.mipmap.tab1_sd,3));
        list.add(new SgdModel(true, "9", 0,4));
        list.add(new SgdModel(true, "8", 0,5));
        list.add(new SgdModel(true, "7", 0,6));
        list.add(new SgdModel(true, "6", 0,7));
        list.add(new SgdModel(true, "5", 0,8));
        list.add(new SgdModel(true, "4", 0,9));
        list.add(new SgdModel(true, "3", 0,10));
        list.add(new SgdModel(true, "2", 0,11));
        list.add(new SgdModel(true, "1", 0,12));
        return list;
    }
}
