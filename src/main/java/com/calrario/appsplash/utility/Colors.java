/*
 * Holds the theme colours as static fields shared by the whole process; ConfigParser writes them
 * and any code can read them.
 */
package com.calrario.appsplash.utility;

/**
 * The theme colours (ARGB ints), written by ConfigParser from the config's Theme element.
 */
public class Colors {

    /**
     * Each field starts at 0 until written. As ARGB that is alpha 0, a fully transparent colour,
     * whereas opaque black is 0xFF000000.
     */
    public static int headerColor;
    public static int headerTextColor;
    public static int headerIconsColor;
    public static int contentBackgroundsColor;
    public static int titlesColor;
    public static int subtitlesColor;
    public static int mainTextsColor;
    public static int buttonsLinksColor;
    public static int buttonsTextColor;
    public static int bordersColor;
    public static int highlightsColor;
    public static int iconsColor;
    public static int menuBackgroundColor;
    public static int menuTextColor;
    public static int menuIconsColor;
}
