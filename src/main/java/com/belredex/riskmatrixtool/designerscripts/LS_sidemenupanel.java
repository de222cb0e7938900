/*
 * Sets LayoutBuilder's scale rate to 0.3 and hands every entry of the view map to scaleAll, with
 * no per-view positions.
 */
package com.belredex.riskmatrixtool.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_sidemenupanel {

public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(views);
}
}
