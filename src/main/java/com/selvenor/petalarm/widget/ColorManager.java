package com.selvenor.petalarm.widget;

import android.graphics.Color;

import java.util.Arrays;
import java.util.List;

/**
 * The app's theme colours as plain colour ints. zhuse is the primary colour (colorPrimary), zhuse2
 * to zhuse5 are ever lighter tints of it and beijingse is the page background; the title* fields
 * are text colours.
 */
public class ColorManager {

    /** 主色 */
    public static int zhuse = Color.parseColor("#F3C744");
    public static int zhuse2 = Color.parseColor("#F6D26C");
    public static int zhuse3 = Color.parseColor("#F9DE94");
    public static int zhuse4 = Color.parseColor("#FFEBC2");
    public static int zhuse5 = Color.parseColor("#FFF1D3");
    /** 背景色 */
    public static int beijingse = Color.parseColor("#FDF9EA");

    /** 主要文字 */
    public static int titleZhuse = Color.parseColor("#333333");
    public static int titleZhuse2 = Color.parseColor("#666666");
    /** 辅助文字 */
    public static int titleFuzhuse = Color.parseColor("#878EA0");
    public static int titleFuzhuse2 = Color.parseColor("#B1B6C2");
    /** 提示性文字 */
    public static int titleTishixingwenzi = Color.parseColor("#999999");
    /** 逾期 */
    public static int titleYuqi = Color.parseColor("#F8534B");
    /** 未逾期 */
    public static int titleWeiyuqi = Color.parseColor("#3B8730");

    /**
     * Background colours of the record labels in a calendar cell, four per list; even and odd days
     * get the two orders so neighbouring cells differ.
     */
    public static List<Integer> getJSBackgroundColorList(boolean even) {
        if (even) {
            return Arrays.asList(zhuse, Color.parseColor("#FF9090"), Color.parseColor("#6AB4F9"), Color.parseColor("#77CDB5"));
        }
        return Arrays.asList(Color.parseColor("#6AB4F9"), Color.parseColor("#77CDB5"), zhuse, Color.parseColor("#FF9090"));
    }
}
