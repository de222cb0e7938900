/*
 * Scales the editor's views at rate 0.3. Then it stretches the title across the screen, fills the
 * space beneath it with the inset scroll view, covers the screen with pnlblock and centers five
 * background panels.
 */
package com.belredex.riskmatrixtool.designerscripts;

public class LS_riskmatrixeditor{

public static void  LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("lblmain").vw.setLeft((int)(0d));
views.get("lblmain").vw.setWidth((int)((0d) + 1.0*width - (0d)));
views.get("svmatrix").vw.setLeft((int)( 10.0 * scale));
views.get("svmatrix").vw.setWidth((int)(1.0*width - 10.0 * scale - 10.0 * scale));
// svmatrix starts at lblmain's bottom and takes the remaining height; lblmain's top and height
// keep the values scaleAll left.
views.get("svmatrix").vw.setTop((int)(0 + views.get("lblmain").vw.getHeight() + (double)(views.get("lblmain").vw.getTop())));
views.get("svmatrix").vw.setHeight((int)(1.0*height - (0 + views.get("lblmain").vw.getHeight() + (double)(views.get("lblmain").vw.getTop()))));
views.get("pnlblock").vw.setLeft((int)(0d));
views.get("pnlblock").vw.setWidth((int)((0d) + 1.0*width - (0d)));
views.get("pnlblock").vw.setTop((int)(0d));
views.get("pnlblock").vw.setHeight((int)((0d) + 1.0*height - (0d)));
// Each panel keeps its scaled size and is centered; getWidth()/2 is integer division, so a
// 301-wide panel on a 400-wide screen gets left 200 - 150 = 50.
views.get("pnltextbg").vw.setLeft((int)(0.50*width - views.get("pnltextbg").vw.getWidth()/2));
views.get("pnltextbg").vw.setTop((int)(0.50*height - views.get("pnltextbg").vw.getHeight()/2));
views.get("pnlrangebg").vw.setLeft((int)(0.50*width - views.get("pnlrangebg").vw.getWidth()/2));
views.get("pnlrangebg").vw.setTop((int)(0.50*height - views.get("pnlrangebg").vw.getHeight()/2));
views.get("pnlgridbg").vw.setLeft((int)(0.50*width - views.get("pnlgridbg").vw.getWidth()/2));
views.get("pnlgridbg").vw.setTop((int)(0.50*height - views.get("pnlgridbg").vw.getHeight()/2));
views.get("pnlfilesbg").vw.setLeft((int)(0.50*width - views.get("pnlfilesbg").vw.getWidth()/2));
views.get("pnlfilesbg").vw.setTop((int)(0.50*height - views.get("pnlfilesbg").vw.getHeight()/2));
views.get("pnlsavebg").vw.setLeft((int)(0.50*width - views.get("pnlsavebg").vw.getWidth()/2));
views.get("pnlsavebg").vw.setTop((int)(0.50*height - views.get("pnlsavebg").vw.getHeight()/2));
}
}
