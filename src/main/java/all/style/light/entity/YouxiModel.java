/*
 * Stores one game listing as a LitePal table row, with every attribute, score included, kept as a
 * String field.
 */
package all.style.light.entity;

import org.litepal.crud.LitePalSupport;

public class YouxiModel extends LitePalSupport {

    public String sysId;
    public String title;
    public String image;
    public String type;
    public String score;
    public String biaoqian;
    public String renqi;
    public String huamian;
    public String yunyingshang;


}
