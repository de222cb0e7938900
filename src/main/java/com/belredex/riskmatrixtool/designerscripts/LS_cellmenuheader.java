/*
 * Scales the passed views at rate 0.3 through the library and then computes no further position or
 * size for any of them.
 */
package com.belredex.riskmatrixtool.designerscripts;

public class LS_cellmenuheader{

public static void  LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
}
}
