/*
 * Describes one cell of a horizontal selector, either a text cell or an icon cell, with an integer
 * type naming the mode the cell stands for. getList builds a fresh, fixed sequence of thirteen
 * cells whose types run from 0 to 12 in list order, and the home screen's torch logic switches on
 * that type.
 */
package all.style.light.entity;

import all.style.light.R;

import java.util.ArrayList;
import java.util.List;

public class SgdModel {
    private boolean textCell;
    private String text;
    private int icon;

    /**
     * -1 marks a cell with no mode; the three-argument constructor keeps it, which is how the
     * blank padding cells of the home screen end up matching no mode.
     */
    private int type=-1;

    public SgdModel(boolean textCell, String text, int icon) {
        this.textCell = textCell;
        this.text = text;
        this.icon = icon;
    }
    public SgdModel(boolean textCell, String text, int icon,int type) {
        this.textCell = textCell;
        this.text = text;
        this.icon = icon;
        this.type=type;
    }

    public int getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public boolean isTextCell() {
        return textCell;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setTextCell(boolean textCell) {
        this.textCell = textCell;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static List<SgdModel> getList() {
        List<SgdModel> list = new ArrayList<>();
        list.add(new SgdModel(true, "手\n电\n筒", 0,0));
        list.add(new SgdModel(true, "感\n光\n灯", 0,1));
        list.add(new SgdModel(true, "SOS", 0,2));
        // Type 3 is the only icon cell: its text is empty and icon holds a drawable resource id,
        // while every text cell passes 0 for the icon.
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
