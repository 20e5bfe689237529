/*
 * Bean for one homepage icon: the target feature's ID and name, the glyph as a unicode string and
 * the Utils.IconFont to draw it with, all set through setters.
 */
package com.calrario.appsplash.model.descriptions;

import com.calrario.appsplash.utility.Utils;

import java.io.Serializable;

/**
 * An icon of the Homepage feature that opens the feature with appItemID.
 */
public class HomepageItem implements Serializable {

    private long appItemID;
    private String appItemName;
    private String iconUnicode;
    private Utils.IconFont font;

    public void setAppItemID(long appItemID) {
        this.appItemID = appItemID;
    }

    public void setAppItemName(String appItemName) {
        this.appItemName = appItemName;
    }

    public void setIconUnicode(String iconUnicode) {
        this.iconUnicode = iconUnicode;
    }

    public void setFont(Utils.IconFont font) {
        this.font = font;
    }
}
