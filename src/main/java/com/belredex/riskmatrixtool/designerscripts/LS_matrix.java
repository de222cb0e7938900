/*
 * Lays out the risk matrix screen after scaling the views at rate 0.3. The screen has a
 * full-screen privacy panel, a title strip, two columns, a score banner and text labels. The
 * likelihood column and the consequences column each hold five row panels, and the banner sits
 * under the grid. Every position derives from width, height and scale. Many later steps read sizes
 * written by earlier ones, so the order of statements matters. Row 5 sits on top and row 1 at the
 * bottom, and each consequence panel copies the vertical extent of its likelihood row.
 */
package com.belredex.riskmatrixtool.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_matrix{

/**
 * Every name looked up below must be a key in views; a missing one makes get return null and the
 * following .vw access throw NullPointerException.
 */
public static void  LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// str carries each computed number as text, and every use parses it back to double before the int
// cast.
double top,left,cellwidth,startcellconsequences,cellendconsequences,mainheight;
String str;
// mainheight is 50*scale, e.g. 100 with scale 2; it sets the title label's height and later
// offsets pnlmatrix.
str = BA.NumberToString((double)(50.0*scale)) ;
mainheight = Double.parseDouble(str);
views.get("lblmain").vw.setHeight((int)(Double.parseDouble(str))) ;
//Privacy Policy
views.get("pnlprivacy").vw.setLeft((int)(0d));
views.get("pnlprivacy").vw.setWidth((int)((0d) + 1.0*width - (0d)));
views.get("pnlprivacy").vw.setTop((int)(0d));
views.get("pnlprivacy").vw.setHeight((int)((0d) + 1.0*height - (0d)));
views.get("lblprivacyclose").vw.setLeft((int)((0d) + 0.30*width));
views.get("lblprivacyclose").vw.setWidth((int)(0.70*width - (0.30*width)));
views.get("lblprivacyclose").vw.setTop((int)((0d) + 0.93*height));
views.get("lblprivacyclose").vw.setHeight((int)(0.98*height - (0.93*height)));
// wvprivacy is inset 2*scale on each side and reads pnlprivacy's width set above, so that panel
// must be sized first; width 400 and scale 2 give 392.
views.get("wvprivacy").vw.setLeft((int)(2.0*scale));
views.get("wvprivacy").vw.setWidth((int)(views.get("pnlprivacy").vw.getWidth() - 2.0*scale - 2.0*scale));
views.get("wvprivacy").vw.setTop((int)(0d));
views.get("wvprivacy").vw.setHeight((int)((0d) + 1.0*height - (0d)));
//Main grid/matrix
views.get("pnlmatrix").vw.setLeft((int)(0d));
views.get("pnlmatrix").vw.setWidth((int)((0d) + 1.0*width - (0d)));
//Top header/label support
str = BA.NumberToString((double)(10.0*scale)) ;
left = Double.parseDouble(str);
cellwidth = (double)(0.39*(double)width);
str = BA.NumberToString(cellwidth) ;
//Likelyhood
views.get("lbllikelyhood").vw.setLeft((int)(left));
views.get("lbllikelyhood").vw.setWidth((int)(Double.parseDouble(str) - left));
views.get("pnllikelyhood1").vw.setLeft((int)(left));
views.get("pnllikelyhood1").vw.setWidth((int)(Double.parseDouble(str) - left));
views.get("pnllikelyhood2").vw.setLeft((int)(left));
views.get("pnllikelyhood2").vw.setWidth((int)(Double.parseDouble(str) - left));
views.get("pnllikelyhood3").vw.setLeft((int)(left));
views.get("pnllikelyhood3").vw.setWidth((int)(Double.parseDouble(str) - left));
views.get("pnllikelyhood4").vw.setLeft((int)(left));
views.get("pnllikelyhood4").vw.setWidth((int)(Double.parseDouble(str) - left));
views.get("pnllikelyhood5").vw.setLeft((int)(left));
views.get("pnllikelyhood5").vw.setWidth((int)(Double.parseDouble(str) - left));
//Consequences
left = (double)(0.40*(double)width);
str = BA.NumberToString((double)(left));
startcellconsequences = Double.parseDouble(str);
cellwidth = (double)(1.0*(double)width - 10.0*scale);
str = BA.NumberToString(cellwidth) ;
cellendconsequences = Double.parseDouble(str);
views.get("lblconsequences").vw.setLeft((int)(startcellconsequences));
views.get("lblconsequences").vw.setWidth((int)(cellendconsequences - startcellconsequences));
views.get("pnlconsequence1").vw.setLeft((int)(startcellconsequences));
views.get("pnlconsequence1").vw.setWidth((int)(cellendconsequences - startcellconsequences));
views.get("pnlconsequence2").vw.setLeft((int)(startcellconsequences));
views.get("pnlconsequence2").vw.setWidth((int)(cellendconsequences - startcellconsequences));
views.get("pnlconsequence3").vw.setLeft((int)(startcellconsequences));
views.get("pnlconsequence3").vw.setWidth((int)(cellendconsequences - startcellconsequences));
views.get("pnlconsequence4").vw.setLeft((int)(startcellconsequences));
views.get("pnlconsequence4").vw.setWidth((int)(cellendconsequences - startcellconsequences));
views.get("pnlconsequence5").vw.setLeft((int)(startcellconsequences));
views.get("pnlconsequence5").vw.setWidth((int)(cellendconsequences - startcellconsequences));
//Probability labels
left = (double)( 5d) ;
str = BA.NumberToString((double)(views.get("lbllikelyhood").vw.getWidth() - 5.0));
views.get("lbllikelyhood1").vw.setLeft((int)(Double.parseDouble(BA.NumberToString(left)))) ;
views.get("lbllikelyhood1").vw.setWidth((int)(Double.parseDouble(str) - Double.parseDouble(BA.NumberToString(left)))) ;
views.get("lbllikelyhood2").vw.setLeft((int)(Double.parseDouble(BA.NumberToString(left)))) ;
views.get("lbllikelyhood2").vw.setWidth((int)(Double.parseDouble(str) - Double.parseDouble(BA.NumberToString(left)))) ;
views.get("lbllikelyhood3").vw.setLeft((int)(Double.parseDouble(BA.NumberToString(left)))) ;
views.get("lbllikelyhood3").vw.setWidth((int)(Double.parseDouble(str) - Double.parseDouble(BA.NumberToString(left)))) ;
views.get("lbllikelyhood4").vw.setLeft((int)(Double.parseDouble(BA.NumberToString(left)))) ;
views.get("lbllikelyhood4").vw.setWidth((int)(Double.parseDouble(str) - Double.parseDouble(BA.NumberToString(left)))) ;
views.get("lbllikelyhood5").vw.setLeft((int)(Double.parseDouble(BA.NumberToString(left)))) ;
views.get("lbllikelyhood5").vw.setWidth((int)(Double.parseDouble(str) - Double.parseDouble(BA.NumberToString(left)))) ;
views.get("label1").vw.setLeft((int)(Double.parseDouble(BA.NumberToString(left)))) ;
views.get("label1").vw.setWidth((int)(Double.parseDouble(str) - Double.parseDouble(BA.NumberToString(left)))) ;
views.get("label2").vw.setLeft((int)(Double.parseDouble(BA.NumberToString(left)))) ;
views.get("label2").vw.setWidth((int)(Double.parseDouble(str) - Double.parseDouble(BA.NumberToString(left)))) ;
views.get("label3").vw.setLeft((int)(Double.parseDouble(BA.NumberToString(left)))) ;
views.get("label3").vw.setWidth((int)(Double.parseDouble(str) - Double.parseDouble(BA.NumberToString(left)))) ;
views.get("label4").vw.setLeft((int)(Double.parseDouble(BA.NumberToString(left)))) ;
views.get("label4").vw.setWidth((int)(Double.parseDouble(str) - Double.parseDouble(BA.NumberToString(left)))) ;
views.get("label5").vw.setLeft((int)(Double.parseDouble(BA.NumberToString(left)))) ;
views.get("label5").vw.setWidth((int)(Double.parseDouble(str) - Double.parseDouble(BA.NumberToString(left)))) ;
//Consequence labels
left = (double)( 5d) ;
str = BA.NumberToString((double)(views.get("lblconsequences").vw.getWidth() - 5.0));
views.get("lblconsequence1").vw.setLeft((int)(Double.parseDouble(BA.NumberToString(left)))) ;
views.get("lblconsequence1").vw.setWidth((int)(Double.parseDouble(str) - Double.parseDouble(BA.NumberToString(left)))) ;
views.get("lblconsequence2").vw.setLeft((int)(Double.parseDouble(BA.NumberToString(left)))) ;
views.get("lblconsequence2").vw.setWidth((int)(Double.parseDouble(str) - Double.parseDouble(BA.NumberToString(left)))) ;
views.get("lblconsequence3").vw.setLeft((int)(Double.parseDouble(BA.NumberToString(left)))) ;
views.get("lblconsequence3").vw.setWidth((int)(Double.parseDouble(str) - Double.parseDouble(BA.NumberToString(left)))) ;
views.get("lblconsequence4").vw.setLeft((int)(Double.parseDouble(BA.NumberToString(left)))) ;
views.get("lblconsequence4").vw.setWidth((int)(Double.parseDouble(str) - Double.parseDouble(BA.NumberToString(left)))) ;
views.get("lblconsequence5").vw.setLeft((int)(Double.parseDouble(BA.NumberToString(left)))) ;
views.get("lblconsequence5").vw.setWidth((int)(Double.parseDouble(str) - Double.parseDouble(BA.NumberToString(left)))) ;
views.get("label11").vw.setLeft((int)(Double.parseDouble(BA.NumberToString(left)))) ;
views.get("label11").vw.setWidth((int)(Double.parseDouble(str) - Double.parseDouble(BA.NumberToString(left)))) ;
views.get("label12").vw.setLeft((int)(Double.parseDouble(BA.NumberToString(left)))) ;
views.get("label12").vw.setWidth((int)(Double.parseDouble(str) - Double.parseDouble(BA.NumberToString(left)))) ;
views.get("label13").vw.setLeft((int)(Double.parseDouble(BA.NumberToString(left)))) ;
views.get("label13").vw.setWidth((int)(Double.parseDouble(str) - Double.parseDouble(BA.NumberToString(left)))) ;
views.get("label14").vw.setLeft((int)(Double.parseDouble(BA.NumberToString(left)))) ;
views.get("label14").vw.setWidth((int)(Double.parseDouble(str) - Double.parseDouble(BA.NumberToString(left)))) ;
views.get("label15").vw.setLeft((int)(Double.parseDouble(BA.NumberToString(left)))) ;
views.get("label15").vw.setWidth((int)(Double.parseDouble(str) - Double.parseDouble(BA.NumberToString(left)))) ;
//Likelyhood labels
views.get("lbllikelyhood").vw.setTop((int)( 5.0*scale));
views.get("lbllikelyhood").vw.setHeight((int)((0.07*height) - 5.0*scale));
//Consequences labels
views.get("lblconsequences").vw.setTop((int)( 5.0*scale));
views.get("lblconsequences").vw.setHeight((int)((0.07*height) - 5.0*scale));
//First row of cells
views.get("pnllikelyhood5").vw.setTop((int)(0.08*height));
views.get("pnllikelyhood5").vw.setHeight((int)(0.21*height - (0.08*height)));
// top + height - top reduces to the likelihood panel's height, so each consequence panel mirrors
// its row's band; the likelihood panel must be placed first.
views.get("pnlconsequence5").vw.setTop(views.get("pnllikelyhood5").vw.getTop());
views.get("pnlconsequence5").vw.setHeight(views.get("pnllikelyhood5").vw.getTop() + views.get("pnllikelyhood5").vw.getHeight() - views.get("pnllikelyhood5").vw.getTop());
//Second row of cells
views.get("pnllikelyhood4").vw.setTop((int)(0.22*height));
views.get("pnllikelyhood4").vw.setHeight((int)(0.36*height - (0.22*height)));
views.get("pnlconsequence4").vw.setTop(views.get("pnllikelyhood4").vw.getTop());
views.get("pnlconsequence4").vw.setHeight(views.get("pnllikelyhood4").vw.getTop() + views.get("pnllikelyhood4").vw.getHeight() - views.get("pnllikelyhood4").vw.getTop());
//Third row of cells
views.get("pnllikelyhood3").vw.setTop((int)(0.37*height));
views.get("pnllikelyhood3").vw.setHeight((int)(0.52*height - (0.37*height)));
views.get("pnlconsequence3").vw.setTop(views.get("pnllikelyhood3").vw.getTop());
views.get("pnlconsequence3").vw.setHeight(views.get("pnllikelyhood3").vw.getTop() + views.get("pnllikelyhood3").vw.getHeight() - views.get("pnllikelyhood3").vw.getTop());
//Fourth row of cells
views.get("pnllikelyhood2").vw.setTop((int)(0.53*height));
views.get("pnllikelyhood2").vw.setHeight((int)(0.66*height - (0.53*height)));
views.get("pnlconsequence2").vw.setTop(views.get("pnllikelyhood2").vw.getTop());
views.get("pnlconsequence2").vw.setHeight(views.get("pnllikelyhood2").vw.getTop() + views.get("pnllikelyhood2").vw.getHeight() - views.get("pnllikelyhood2").vw.getTop());
//Fifth row of cells
views.get("pnllikelyhood1").vw.setTop((int)(0.67*height));
views.get("pnllikelyhood1").vw.setHeight((int)(0.83*height - (0.67*height)));
views.get("pnlconsequence1").vw.setTop(views.get("pnllikelyhood1").vw.getTop());
views.get("pnlconsequence1").vw.setHeight(views.get("pnllikelyhood1").vw.getTop() + views.get("pnllikelyhood1").vw.getHeight() - views.get("pnllikelyhood1").vw.getTop());
//Place the lower labels of the cells just above the bottom of the cell titles
top = views.get("lbllikelyhood1").vw.getTop() + views.get("lbllikelyhood1").vw.getHeight() - 15.0 * scale;
str = BA.NumberToString((double)(top)) ;
// label1 to label5 share this top and run to the height of their own row panel, so with top 30
// label1 gets 128 - 30 = 98 while label5 gets 104 - 30 = 74.
views.get("label1").vw.setTop((int)(Double.parseDouble(str))) ;
views.get("label1").vw.setHeight((int)(views.get("pnllikelyhood1").vw.getHeight() - Double.parseDouble(str))) ;
views.get("label2").vw.setTop((int)(Double.parseDouble(str))) ;
views.get("label2").vw.setHeight((int)(views.get("pnllikelyhood2").vw.getHeight() - Double.parseDouble(str))) ;
views.get("label3").vw.setTop((int)(Double.parseDouble(str))) ;
views.get("label3").vw.setHeight((int)(views.get("pnllikelyhood3").vw.getHeight() - Double.parseDouble(str))) ;
views.get("label4").vw.setTop((int)(Double.parseDouble(str))) ;
views.get("label4").vw.setHeight((int)(views.get("pnllikelyhood4").vw.getHeight() - Double.parseDouble(str))) ;
views.get("label5").vw.setTop((int)(Double.parseDouble(str))) ;
views.get("label5").vw.setHeight((int)(views.get("pnllikelyhood5").vw.getHeight() - Double.parseDouble(str))) ;
// label11 to label15 take the same top, and their height expression reduces to the height of
// label1..label5, so those must be set first.
views.get("label11").vw.setTop((int)(Double.parseDouble(str))) ;
views.get("label11").vw.setHeight((int)(views.get("label1").vw.getTop() + views.get("label1").vw.getHeight() - Double.parseDouble(str))) ;
views.get("label12").vw.setTop((int)(Double.parseDouble(str))) ;
views.get("label12").vw.setHeight((int)(views.get("label2").vw.getTop() + views.get("label2").vw.getHeight() - Double.parseDouble(str))) ;
views.get("label13").vw.setTop((int)(Double.parseDouble(str))) ;
views.get("label13").vw.setHeight((int)(views.get("label3").vw.getTop() + views.get("label3").vw.getHeight() - Double.parseDouble(str))) ;
views.get("label14").vw.setTop((int)(Double.parseDouble(str))) ;
views.get("label14").vw.setHeight((int)(views.get("label4").vw.getTop() + views.get("label4").vw.getHeight() - Double.parseDouble(str))) ;
views.get("label15").vw.setTop((int)(Double.parseDouble(str))) ;
views.get("label15").vw.setHeight((int)(views.get("label5").vw.getTop() + views.get("label5").vw.getHeight() - Double.parseDouble(str))) ;
//Main grid/matrix
views.get("pnlmatrix").vw.setTop((int)(mainheight + 5.0*scale));
views.get("pnlmatrix").vw.setHeight((int)(mainheight + (double)(views.get("pnllikelyhood1").vw.getHeight() + views.get("pnllikelyhood1").vw.getTop()) + 0.015 * (double)height - (mainheight + 5.0*scale)));
//Bottom risk score banner
views.get("pnlriskcolor").vw.setLeft((int)( 10.0 * scale));
views.get("pnlriskcolor").vw.setWidth((int)(1.0*width - 10.0 * scale - 10.0 * scale));
views.get("pnlriskcolor").vw.setTop((int)(0 + views.get("pnlmatrix").vw.getHeight() + (double)(views.get("pnlmatrix").vw.getTop())));
views.get("pnlriskcolor").vw.setHeight((int)(0.99*height - (0 + views.get("pnlmatrix").vw.getHeight() + (double)(views.get("pnlmatrix").vw.getTop()))));
// lblriskscore is inset 10*scale inside the banner and ends 2 unscaled units above its bottom,
// e.g. 320 wide and 14 tall.
views.get("lblriskscore").vw.setLeft((int)( 10.0 * scale));
views.get("lblriskscore").vw.setWidth((int)(views.get("pnlriskcolor").vw.getWidth() - 10.0 * scale - 10.0 * scale));
views.get("lblriskscore").vw.setTop((int)(0d));
views.get("lblriskscore").vw.setHeight((int)(views.get("pnlriskcolor").vw.getHeight() - 2 - (0d)));
}
}
