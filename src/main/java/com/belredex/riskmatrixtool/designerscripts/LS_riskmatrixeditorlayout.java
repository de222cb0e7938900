/*
 * Lays out the risk-matrix editor for the given width and scale. The upper section holds five
 * legend rows, each with a label, a colour panel, a range label and a switch. The lower section is
 * a 5x5 grid of buttons with likelihood labels in a left column and consequence headers above, and
 * border panels and a reset label are sized around both sections. Each position is a fraction of
 * width or a multiple of scale, formatted with BA.NumberToString, parsed back with
 * Double.parseDouble and truncated to int. Order matters: the switches read their own width, the
 * borders read views placed earlier, and lblreset reads the matrix border's final bounds.
 */
package com.belredex.riskmatrixtool.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_riskmatrixeditorlayout {

/**
 * Any key missing from views makes views.get return null and throws NullPointerException. The
 * height argument is never read, and tops and heights are left alone except for the two border
 * panels and lblreset's top.
 */
public static void LS_general(java.util.LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
// No scaleAll call follows the rate change, so every position below is set explicitly.
LayoutBuilder.setScaleRate(0.3d);

    // Both headings take the left half (width 1000 gives 500) and both instruction labels take the
    // full width, all starting at 0.
    views.get("lblheadinglegend").vw.setLeft((int)(0d));
views.get("lblheadinglegend").vw.setWidth((int)((0.5d *width) - (0d)));
views.get("lbllegendinstructions").vw.setLeft((int)(0d));
views.get("lbllegendinstructions").vw.setWidth((int)((1.0d *width) - (0d)));
// With width 1000 and scale 2, this gives legend_width 300, legend_left 20, color_left 440 and
// reset_width 980. reset_width is really the right edge less a 10*scale margin.
String legend_width=BA.NumberToString(0.3d*width);
String legend_left=BA.NumberToString(10.0d*scale);
String color_left=BA.NumberToString(0.44d*width);
String reset_width=BA.NumberToString(1.0d*width-10.0d*scale);
views.get("lbllegend1").vw.setLeft((int)(Double.parseDouble(legend_left)));
// The expression left + legend_width - left reduces to legend_width, so each legend label is 300
// wide from 20, ending at 320.
views.get("lbllegend1").vw.setWidth((int)(Double.parseDouble(legend_left)+Double.parseDouble(legend_width)-Double.parseDouble(legend_left)));
// The switch is right-aligned by keeping its designer width: at width 120 its left is 980 - 120 =
// 860. Resizing a switch after this line would not re-align it.
views.get("b4xswitch1").vw.setLeft((int)(Double.parseDouble(reset_width)-views.get("b4xswitch1").vw.getWidth()));
views.get("pnlcolor1").vw.setLeft((int)(Double.parseDouble(color_left)));
// The colour panel and range label share the same left (440) and width (300), so they overlap
// exactly and end at 740.
views.get("pnlcolor1").vw.setWidth((int)(Double.parseDouble(color_left)+Double.parseDouble(legend_width)-Double.parseDouble(color_left)));
views.get("lblrange1").vw.setLeft((int)(Double.parseDouble(color_left)));
views.get("lblrange1").vw.setWidth((int)(Double.parseDouble(color_left)+Double.parseDouble(legend_width)-Double.parseDouble(color_left)));
// Rows 2 to 5 repeat row 1's pattern with the same four values. Only the tops from the layout
// separate the rows.
views.get("lbllegend2").vw.setLeft((int)(Double.parseDouble(legend_left)));
views.get("lbllegend2").vw.setWidth((int)(Double.parseDouble(legend_left)+Double.parseDouble(legend_width)-Double.parseDouble(legend_left)));
views.get("b4xswitch2").vw.setLeft((int)(Double.parseDouble(reset_width)-views.get("b4xswitch2").vw.getWidth()));
views.get("pnlcolor2").vw.setLeft((int)(Double.parseDouble(color_left)));
views.get("pnlcolor2").vw.setWidth((int)(Double.parseDouble(color_left)+Double.parseDouble(legend_width)-Double.parseDouble(color_left)));
views.get("lblrange2").vw.setLeft((int)(Double.parseDouble(color_left)));
views.get("lblrange2").vw.setWidth((int)(Double.parseDouble(color_left)+Double.parseDouble(legend_width)-Double.parseDouble(color_left)));
views.get("lbllegend3").vw.setLeft((int)(Double.parseDouble(legend_left)));
views.get("lbllegend3").vw.setWidth((int)(Double.parseDouble(legend_left)+Double.parseDouble(legend_width)-Double.parseDouble(legend_left)));
views.get("b4xswitch3").vw.setLeft((int)(Double.parseDouble(reset_width)-views.get("b4xswitch3").vw.getWidth()));
views.get("pnlcolor3").vw.setLeft((int)(Double.parseDouble(color_left)));
views.get("pnlcolor3").vw.setWidth((int)(Double.parseDouble(color_left)+Double.parseDouble(legend_width)-Double.parseDouble(color_left)));
views.get("lblrange3").vw.setLeft((int)(Double.parseDouble(color_left)));
views.get("lblrange3").vw.setWidth((int)(Double.parseDouble(color_left)+Double.parseDouble(legend_width)-Double.parseDouble(color_left)));
views.get("lbllegend4").vw.setLeft((int)(Double.parseDouble(legend_left)));
views.get("lbllegend4").vw.setWidth((int)(Double.parseDouble(legend_left)+Double.parseDouble(legend_width)-Double.parseDouble(legend_left)));
views.get("b4xswitch4").vw.setLeft((int)(Double.parseDouble(reset_width)-views.get("b4xswitch4").vw.getWidth()));
views.get("pnlcolor4").vw.setLeft((int)(Double.parseDouble(color_left)));
views.get("pnlcolor4").vw.setWidth((int)(Double.parseDouble(color_left)+Double.parseDouble(legend_width)-Double.parseDouble(color_left)));
views.get("lblrange4").vw.setLeft((int)(Double.parseDouble(color_left)));
views.get("lblrange4").vw.setWidth((int)(Double.parseDouble(color_left)+Double.parseDouble(legend_width)-Double.parseDouble(color_left)));
views.get("lbllegend5").vw.setLeft((int)(Double.parseDouble(legend_left)));
views.get("lbllegend5").vw.setWidth((int)(Double.parseDouble(legend_left)+Double.parseDouble(legend_width)-Double.parseDouble(legend_left)));
views.get("b4xswitch5").vw.setLeft((int)(Double.parseDouble(reset_width)-views.get("b4xswitch5").vw.getWidth()));
views.get("pnlcolor5").vw.setLeft((int)(Double.parseDouble(color_left)));
views.get("pnlcolor5").vw.setWidth((int)(Double.parseDouble(color_left)+Double.parseDouble(legend_width)-Double.parseDouble(color_left)));
views.get("lblrange5").vw.setLeft((int)(Double.parseDouble(color_left)));
views.get("lblrange5").vw.setWidth((int)(Double.parseDouble(color_left)+Double.parseDouble(legend_width)-Double.parseDouble(color_left)));
    views.get("lblheadinggrid").vw.setLeft((int)(0d));
views.get("lblheadinggrid").vw.setWidth((int)((0.5d *width) - (0d)));
views.get("lblgridinstructions").vw.setLeft((int)(0d));
views.get("lblgridinstructions").vw.setWidth((int)((1.0d *width) - (0d)));
// These are the grid's column edges, 0.165*width apart after a first column of 0.175*width. Width
// 1000 gives 175, 340, 505, 670, 835 and 1000: one 175-wide label column and five 165-wide grid
// columns.
String far_left2=BA.NumberToString(0.175d*width);
String middle_left2=BA.NumberToString(0.34d*width);
String middle_right2=BA.NumberToString(0.505d*width);
String far_right2=BA.NumberToString(0.67d*width);
String right_bite2=BA.NumberToString(0.835d*width);
String side_left2=BA.NumberToString(1.0d*width);
// All six likelihood labels fill the first column (0 to 175). lblconsequence spans the five grid
// columns, from 175 wide 825.
views.get("lbllikelihood").vw.setLeft((int)(0d));
views.get("lbllikelihood").vw.setWidth((int)(Double.parseDouble(far_left2)-0d));
views.get("lblconsequence").vw.setLeft((int)(Double.parseDouble(far_left2)));
views.get("lblconsequence").vw.setWidth((int)(Double.parseDouble(side_left2)-Double.parseDouble(far_left2)));
views.get("lbllikelihood1").vw.setLeft((int)(0d));
views.get("lbllikelihood1").vw.setWidth((int)(Double.parseDouble(far_left2)-0d));
views.get("lbllikelihood2").vw.setLeft((int)(0d));
views.get("lbllikelihood2").vw.setWidth((int)(Double.parseDouble(far_left2)-0d));
views.get("lbllikelihood3").vw.setLeft((int)(0d));
views.get("lbllikelihood3").vw.setWidth((int)(Double.parseDouble(far_left2)-0d));
views.get("lbllikelihood4").vw.setLeft((int)(0d));
views.get("lbllikelihood4").vw.setWidth((int)(Double.parseDouble(far_left2)-0d));
views.get("lbllikelihood5").vw.setLeft((int)(0d));
views.get("lbllikelihood5").vw.setWidth((int)(Double.parseDouble(far_left2)-0d));
// Each consequence header gets one column, and its width is the difference of adjacent edges. At
// width 1080, 0.34*1080 - 0.175*1080 = 367.2 - 189 = 178.2, which truncates to 178.
views.get("lblconsequence1").vw.setLeft((int)(Double.parseDouble(far_left2)));
views.get("lblconsequence1").vw.setWidth((int)(Double.parseDouble(middle_left2)-Double.parseDouble(far_left2)));
views.get("lblconsequence2").vw.setLeft((int)(Double.parseDouble(middle_left2)));
views.get("lblconsequence2").vw.setWidth((int)(Double.parseDouble(middle_right2)-Double.parseDouble(middle_left2)));
views.get("lblconsequence3").vw.setLeft((int)(Double.parseDouble(middle_right2)));
views.get("lblconsequence3").vw.setWidth((int)(Double.parseDouble(far_right2)-Double.parseDouble(middle_right2)));
views.get("lblconsequence4").vw.setLeft((int)(Double.parseDouble(far_right2)));
views.get("lblconsequence4").vw.setWidth((int)(Double.parseDouble(right_bite2)-Double.parseDouble(far_right2)));
views.get("lblconsequence5").vw.setLeft((int)(Double.parseDouble(right_bite2)));
views.get("lblconsequence5").vw.setWidth((int)(Double.parseDouble(side_left2)-Double.parseDouble(right_bite2)));
// Buttons are numbered row by row, so button n sits in column ((n - 1) mod 5) + 1. For example,
// buttons 1, 6, 11, 16 and 21 share the first grid column, 175 to 340 at width 1000.
views.get("button1").vw.setLeft((int)(Double.parseDouble(far_left2)));
views.get("button1").vw.setWidth((int)(Double.parseDouble(middle_left2)-Double.parseDouble(far_left2)));
views.get("button6").vw.setLeft((int)(Double.parseDouble(far_left2)));
views.get("button6").vw.setWidth((int)(Double.parseDouble(middle_left2)-Double.parseDouble(far_left2)));
views.get("button11").vw.setLeft((int)(Double.parseDouble(far_left2)));
views.get("button11").vw.setWidth((int)(Double.parseDouble(middle_left2)-Double.parseDouble(far_left2)));
views.get("button16").vw.setLeft((int)(Double.parseDouble(far_left2)));
views.get("button16").vw.setWidth((int)(Double.parseDouble(middle_left2)-Double.parseDouble(far_left2)));
views.get("button21").vw.setLeft((int)(Double.parseDouble(far_left2)));
views.get("button21").vw.setWidth((int)(Double.parseDouble(middle_left2)-Double.parseDouble(far_left2)));
// Buttons 2, 7, 12, 17 and 22 form the second column, 340 to 505.
views.get("button2").vw.setLeft((int)(Double.parseDouble(middle_left2)));
views.get("button2").vw.setWidth((int)(Double.parseDouble(middle_right2)-Double.parseDouble(middle_left2)));
views.get("button7").vw.setLeft((int)(Double.parseDouble(middle_left2)));
views.get("button7").vw.setWidth((int)(Double.parseDouble(middle_right2)-Double.parseDouble(middle_left2)));
views.get("button12").vw.setLeft((int)(Double.parseDouble(middle_left2)));
views.get("button12").vw.setWidth((int)(Double.parseDouble(middle_right2)-Double.parseDouble(middle_left2)));
views.get("button17").vw.setLeft((int)(Double.parseDouble(middle_left2)));
views.get("button17").vw.setWidth((int)(Double.parseDouble(middle_right2)-Double.parseDouble(middle_left2)));
views.get("button22").vw.setLeft((int)(Double.parseDouble(middle_left2)));
views.get("button22").vw.setWidth((int)(Double.parseDouble(middle_right2)-Double.parseDouble(middle_left2)));
// Buttons 3, 8, 13, 18 and 23 form the third column, 505 to 670.
views.get("button3").vw.setLeft((int)(Double.parseDouble(middle_right2)));
views.get("button3").vw.setWidth((int)(Double.parseDouble(far_right2)-Double.parseDouble(middle_right2)));
views.get("button8").vw.setLeft((int)(Double.parseDouble(middle_right2)));
views.get("button8").vw.setWidth((int)(Double.parseDouble(far_right2)-Double.parseDouble(middle_right2)));
views.get("button13").vw.setLeft((int)(Double.parseDouble(middle_right2)));
views.get("button13").vw.setWidth((int)(Double.parseDouble(far_right2)-Double.parseDouble(middle_right2)));
views.get("button18").vw.setLeft((int)(Double.parseDouble(middle_right2)));
views.get("button18").vw.setWidth((int)(Double.parseDouble(far_right2)-Double.parseDouble(middle_right2)));
views.get("button23").vw.setLeft((int)(Double.parseDouble(middle_right2)));
views.get("button23").vw.setWidth((int)(Double.parseDouble(far_right2)-Double.parseDouble(middle_right2)));
// Buttons 4, 9, 14, 19 and 24 form the fourth column, 670 to 835.
views.get("button4").vw.setLeft((int)(Double.parseDouble(far_right2)));
views.get("button4").vw.setWidth((int)(Double.parseDouble(right_bite2)-Double.parseDouble(far_right2)));
views.get("button9").vw.setLeft((int)(Double.parseDouble(far_right2)));
views.get("button9").vw.setWidth((int)(Double.parseDouble(right_bite2)-Double.parseDouble(far_right2)));
views.get("button14").vw.setLeft((int)(Double.parseDouble(far_right2)));
views.get("button14").vw.setWidth((int)(Double.parseDouble(right_bite2)-Double.parseDouble(far_right2)));
views.get("button19").vw.setLeft((int)(Double.parseDouble(far_right2)));
views.get("button19").vw.setWidth((int)(Double.parseDouble(right_bite2)-Double.parseDouble(far_right2)));
views.get("button24").vw.setLeft((int)(Double.parseDouble(far_right2)));
views.get("button24").vw.setWidth((int)(Double.parseDouble(right_bite2)-Double.parseDouble(far_right2)));
// Buttons 5, 10, 15, 20 and 25 form the last column, 835 to the right edge.
views.get("button5").vw.setLeft((int)(Double.parseDouble(right_bite2)));
views.get("button5").vw.setWidth((int)(Double.parseDouble(side_left2)-Double.parseDouble(right_bite2)));
views.get("button10").vw.setLeft((int)(Double.parseDouble(right_bite2)));
views.get("button10").vw.setWidth((int)(Double.parseDouble(side_left2)-Double.parseDouble(right_bite2)));
views.get("button15").vw.setLeft((int)(Double.parseDouble(right_bite2)));
views.get("button15").vw.setWidth((int)(Double.parseDouble(side_left2)-Double.parseDouble(right_bite2)));
views.get("button20").vw.setLeft((int)(Double.parseDouble(right_bite2)));
views.get("button20").vw.setWidth((int)(Double.parseDouble(side_left2)-Double.parseDouble(right_bite2)));
views.get("button25").vw.setLeft((int)(Double.parseDouble(right_bite2)));
views.get("button25").vw.setWidth((int)(Double.parseDouble(side_left2)-Double.parseDouble(right_bite2)));
// The legend border overhangs by 2*scale on each side. With width 1000 and scale 2, left is -4 and
// width is 1000 + 4 + 4 = 1008, and its top sits 1*scale above 0.
views.get("pnllegendborder").vw.setLeft((int)((0d)- 2.0d*scale));
views.get("pnllegendborder").vw.setWidth((int)(1.0d*width+2.0d*scale-((0d)- 2.0d*scale)));
views.get("pnllegendborder").vw.setTop((int)((0d)-1.0d*scale));
// The height runs from the border's top to 30*scale below lbllegend5's bottom. With lbllegend5 at
// top 600, height 50 and scale 2, the height is 600 + 50 + 60 + 2 = 712. This needs lbllegend5's
// top and height from the layout.
views.get("pnllegendborder").vw.setHeight((int)(views.get("lbllegend5").vw.getTop()+views.get("lbllegend5").vw.getHeight()+30.0d*scale-((0d)-1.0d*scale)));
views.get("pnlmatrixborder").vw.setLeft((int)((0d)- 2.0d*scale));
views.get("pnlmatrixborder").vw.setWidth((int)(1.0d*width+2.0d*scale-((0d)- 2.0d*scale)));
// The matrix border starts 5*scale above the grid heading and reads lblheadinggrid's top, which
// this method never changes.
views.get("pnlmatrixborder").vw.setTop((int)(views.get("lblheadinggrid").vw.getTop()-5.0d*scale));
// The border reaches lbllikelihood1's bottom plus half the grid heading's height. With the heading
// at top 800 and height 40, lbllikelihood1 at top 900 and height 60, and scale 2, the top is 790
// and the height is 900 + 60 + 20 - 790 = 190.
views.get("pnlmatrixborder").vw.setHeight((int)(views.get("lbllikelihood1").vw.getTop()+views.get("lbllikelihood1").vw.getHeight()+views.get("lblheadinggrid").vw.getHeight()/2d-(views.get("lblheadinggrid").vw.getTop()-5.0d*scale)));
// lblreset takes the middle band from 0.3 to 0.7 of the width, which is left 300 and width 400 at
// width 1000.
views.get("lblreset").vw.setLeft((int)(0.3d*width));
views.get("lblreset").vw.setWidth((int)((0.7d*width)-(0.3d*width)));
// The top is the matrix border's bottom (790 + 190 = 980 in the example above). It reads values
// set on the two lines before, so it must stay after them.
views.get("lblreset").vw.setTop((int)(views.get("pnlmatrixborder").vw.getTop()+views.get("pnlmatrixborder").vw.getHeight()));
}
}
