/*
 * Keeps one risk matrix in static lists and answers lookups against it. _loadmatrixfile reads a
 * flat list, from the given file or else the bundled default_matrix.mtx asset, and splits it into
 * rating descriptions, five rating range limits, 25 grid cells and optional colors;
 * _generatecustommatrixstring writes the same flat list back out as tagged text. The rating
 * lookups each take the first of the five ranges whose limit is positive and not below the rating,
 * then return that range's description, abbreviation or colors, while _getscore reads a cell's
 * number from the grid. _process_globals must run first, and _cleanandloadmatrixlists should run
 * before _loadmatrixfile so that default colors are in place.
 */
package com.belredex.riskmatrixtool;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

public class matrix {
    private static matrix mostCurrent = new matrix();
	
	public static class _matrixscore_info{
		public boolean IsInitialized;
		public int Consequence;
		public int Likelyhood;
		public int Score;
		public String Description;
		public String AdviceA;
		public String AdviceB;
		public void Initialize() {
			IsInitialized = true;
			Consequence = 0;
			Likelyhood = 0;
			Score = 0;
			Description = "";
			AdviceA = "";
			AdviceB = "";
		}
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
	public static class _title_text_info{
		public boolean IsInitialized;
		public String Type;
		public String Number;
		public String Text;
		public void Initialize() {
			IsInitialized = true;
			Type = "";
			Number = "";
			Text = "";
		}
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
	/**
	 * One grid cell built from three consecutive list entries and kept as strings; _getscore
	 * parses DisplayNumber, and _generatecustommatrixstring parses all three back to numbers.
	 */
	public static class _grid_info{
		public boolean IsInitialized;
		public String Slot;
		public String DisplayNumber;
		public String LegendSlot;
		public void Initialize() {
			IsInitialized = true;
			Slot = "";
			DisplayNumber = "";
			LegendSlot = "";
		}
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
	public static class _legend_info{
		public boolean IsInitialized;
		public int RangeLimit;
		public String RangeDescription;
		public void Initialize() {
			IsInitialized = true;
			RangeLimit = 0;
			RangeDescription = "";
		}
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
	/**
	 * Five background colors with matching text colors, numbered to line up with rating ranges 1
	 * to 5.
	 */
	public static class _matrix_colors_info{
		public boolean IsInitialized;
		public int Color1;
		public int Color2;
		public int Color3;
		public int Color4;
		public int Color5;
		public int Text1;
		public int Text2;
		public int Text3;
		public int Text4;
		public int Text5;
		public void Initialize() {
			IsInitialized = true;
			Color1 = 0;
			Color2 = 0;
			Color3 = 0;
			Color4 = 0;
			Color5 = 0;
			Text1 = 0;
			Text2 = 0;
			Text3 = 0;
			Text4 = 0;
			Text5 = 0;
		}
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
	/**
	 * The pair returned by _getsinglecolorinfo for one rating.
	 */
	public static class _matrix_single_color_info{
		public boolean IsInitialized;
		public int BaseColor;
		public int TextColor;
		public void Initialize() {
			IsInitialized = true;
			BaseColor = 0;
			TextColor = 0;
		}
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Built-in defaults set by _initmatrixcolors; they are copied into _activecolors when a loaded
 * file has no color entries.
 */
public static _matrix_colors_info _matrixcolors = null;
/**
 * Colors the lookups actually use, either read from the file or copied from _matrixcolors.
 */
public static _matrix_colors_info _activecolors = null;
/**
 * Raw entries of the loaded file in file order; every index used in this module is a position in
 * this list.
 */
public static List _matrixvalues = null;
/**
 * Index 0 holds the matrix type and indexes 1 to 15 hold the file's entries 1 to 15, so index i
 * lines up with range i for i from 1 to 5.
 */
public static List _ratingdescriptions = null;
/**
 * Index 0 is the marker "RANGE" and indexes 1 to 5 are the limits, which are compared as numbers.
 */
public static List _ratingranges = null;
/**
 * Index 0 is an empty cell and indexes 1 to 25 are the real cells.
 */
public static List _gridlist = null;
public Common __c = null;
public static String _lastmessage = "";
public dateutils _dateutils = null;
public main _main = null;
public matrixeditor _matrixeditor = null;
public starter _starter = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * Set by _loadmatrixfile: true when the asset default was read because the named file was absent.
 */
public static boolean _usingdefaultmatrix = false;
/**
 * The module is used only through its static methods, so asking for an instance object always
 * throws.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Each <headings> tag joins five entries with " | " between them. In <gridlayout> every number
 * goes through NumberFormat with at least two integer digits and no fraction, so a limit of 4
 * becomes "04" and values under 100 sit in two-character pairs with no separator.
 */
public static String  _generatecustommatrixstring(BA _ba) throws Exception{
String _s = "";
matrix._grid_info _mi = null;
Common.LogImpl("511534337","Generating custom matrix string...",Colors.Green);
_s = "<riskmatrix>\n"+"";
_s = _s+"  <headings>";
{
final int step9 = 1;
final int limit9 = 4;
for (int _i = 1; (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = (0 + _i + step9) ) {
_s = _s+BA.ObjectToString(_matrixvalues.Get(_i))+" | ";
 }
};
_s = _s+BA.ObjectToString(_matrixvalues.Get(5))+"</headings>\n"+"  <headings>";
{
final int step13 = 1;
final int limit13 = 9;
for (int _i = 6; (step13 > 0 && _i <= limit13) || (step13 < 0 && _i >= limit13); _i = (0 + _i + step13) ) {
_s = _s+BA.ObjectToString(_matrixvalues.Get(_i))+" | ";
 }
};
_s = _s+BA.ObjectToString(_matrixvalues.Get(10))+"</headings>\n"+"  <headings>";
{
final int step17 = 1;
final int limit17 = 14;
for (int _i = 11; (step17 > 0 && _i <= limit17) || (step17 < 0 && _i >= limit17); _i = (0 + _i + step17) ) {
_s = _s+BA.ObjectToString(_matrixvalues.Get(_i))+" | ";
 }
};
_s = _s+BA.ObjectToString(_matrixvalues.Get(15))+"</headings>\n";
_s = _s+"  <gridlayout>";
{
final int step24 = 1;
final int limit24 = 20;
for (int _i = 16; (step24 > 0 && _i <= limit24) || (step24 < 0 && _i >= limit24); _i = (0 + _i + step24) ) {
_s = _s+Common.NumberFormat(BA.ObjectToNumber(_matrixvalues.Get(_i)),2,0);
 }
};
// Grid cells are stored as Slot / DisplayNumber / LegendSlot triples
{
final int step28 = 3;
final int limit28 = 95;
for (int _i = 21; (step28 > 0 && _i <= limit28) || (step28 < 0 && _i >= limit28); _i = (0 + _i + step28) ) {
_mi = new _grid_info();
_mi.Slot /*String*/  = BA.ObjectToString(_matrixvalues.Get(_i+0));
_mi.DisplayNumber /*String*/  = BA.ObjectToString(_matrixvalues.Get(_i+1));
_mi.LegendSlot /*String*/  = BA.ObjectToString(_matrixvalues.Get(_i+2));
// Cell strings are parsed back to numbers so that they get the same two-digit padding; a
// non-numeric cell makes parseDouble throw.
_s = _s+Common.NumberFormat(Double.parseDouble(_mi.Slot /*String*/ ),2,0);
_s = _s+Common.NumberFormat(Double.parseDouble(_mi.DisplayNumber /*String*/ ),2,0);
_s = _s+Common.NumberFormat(Double.parseDouble(_mi.LegendSlot /*String*/ ),2,0);
 }
};
_s = _s+"</gridlayout>\n";
// Entries 96 to 105 hold the custom colors, if present
if (_matrixvalues.getSize()>96) { 
Common.LogImpl("511534380","Reading custom matrix colors...",Colors.Cyan);
// Each color is written exactly as stored, without number formatting, in its own <colors> tag; the
// closing tag is added on both branches.
_s = _s+"  <colors>"+BA.ObjectToString(_matrixvalues.Get(96))+"</colors>\n";
_s = _s+"  <colors>"+BA.ObjectToString(_matrixvalues.Get(97))+"</colors>\n";
_s = _s+"  <colors>"+BA.ObjectToString(_matrixvalues.Get(98))+"</colors>\n";
_s = _s+"  <colors>"+BA.ObjectToString(_matrixvalues.Get(99))+"</colors>\n";
_s = _s+"  <colors>"+BA.ObjectToString(_matrixvalues.Get(100))+"</colors>\n";
_s = _s+"  <colors>"+BA.ObjectToString(_matrixvalues.Get(101))+"</colors>\n";
_s = _s+"  <colors>"+BA.ObjectToString(_matrixvalues.Get(102))+"</colors>\n";
_s = _s+"  <colors>"+BA.ObjectToString(_matrixvalues.Get(103))+"</colors>\n";
_s = _s+"  <colors>"+BA.ObjectToString(_matrixvalues.Get(104))+"</colors>\n";
_s = _s+"  <colors>"+BA.ObjectToString(_matrixvalues.Get(105))+"</colors>\n";
_s = _s+"</riskmatrix>";
 }else {
Common.LogImpl("511534393","No custom matrix colors...",Colors.Cyan);
_s = _s+"</riskmatrix>";
 }
return _s;
}
/**
 * Takes the first range whose limit is positive and at least _ratingnumber. With limits 4, 9, 14,
 * 19, 25, a rating of 10 fails 4 and 9 and matches range 3, which gives description 3. Limits of 0
 * or less are skipped, so unused ranges can be left at 0; a rating above every limit gives
 * "UNKOWN".
 */
public static String  _getratingdescription(BA _ba,int _ratingnumber) throws Exception{
int _i = 0;
{
final int step2 = 1;
final int limit2 = 5;
for (_i = 1; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = (0 + _i + step2) ) {
if (BA.ObjectToNumber(_ratingranges.Get(_i))>0 && _ratingnumber<=(int)(BA.ObjectToNumber(_ratingranges.Get(_i)))) { 
return BA.ObjectToString(_ratingdescriptions.Get(_i));
 }
 }
};
Common.LogImpl("511337740","WARNING! RATING DESCRIPTION NOT FOUND!!!",Colors.Red);
return "UNKOWN";
}
/**
 * Uses the same range search as _getratingdescription, then abbreviates the matched description.
 * For "Very High" and rating 12, basic gives "VH", review gives "VH" and "12" on two lines, print
 * and risk-outcome give "VH-12", and pdf-grid gives "(VH-12)"; a one-word "Low" gives "L", "L-12"
 * and so on.
 */
public static String  _getratingnumbertext(BA _ba,int _ratingnumber,String _returndest) throws Exception{
int _i = 0;
String _t1 = "";
int _pos = 0;
{
final int step2 = 1;
final int limit2 = 5;
for (_i = 1; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = (0 + _i + step2) ) {
if (BA.ObjectToNumber(_ratingranges.Get(_i))>0 && _ratingnumber<=(int)(BA.ObjectToNumber(_ratingranges.Get(_i)))) { 
_t1 = BA.ObjectToString(_ratingdescriptions.Get(_i));
_pos = _t1.indexOf(" ");
// Abbreviation is the first letter plus the first letter after the space, if any
switch (BA.switchObjectToInt(_returndest,"basic","review","print","risk-outcome","pdf-grid")) {
case 0: {
if (_pos>-1) { 
return _t1.substring(0,1)+_t1.substring(_pos+1,_pos+2);
 }else {
return _t1.substring(0,1);
 }
 }
case 1: {
if (_pos>-1) { 
return _t1.substring(0,1)+_t1.substring(_pos+1,_pos+2)+"\n"+BA.NumberToString(_ratingnumber);
 }else {
return _t1.substring(0,1)+"\n"+BA.NumberToString(_ratingnumber);
 }
 }
case 2: 
case 3: {
if (_pos>-1) { 
return _t1.substring(0,1)+_t1.substring(_pos+1,_pos+2)+"-"+BA.NumberToString(_ratingnumber);
 }else {
return _t1.substring(0,1)+"-"+BA.NumberToString(_ratingnumber);
 }
 }
case 4: {
if (_pos>-1) { 
return "("+_t1.substring(0,1)+_t1.substring(_pos+1,_pos+2)+"-"+BA.NumberToString(_ratingnumber)+")";
 }else {
return "("+_t1.substring(0,1)+"-"+BA.NumberToString(_ratingnumber)+")";
 }
 }
default: {
Common.LogImpl("511468840","Unkown return destination!!!",Colors.Red);
 break; }
}
// Leaves the loop after the first matching range, so an unknown destination logs twice and ends at
// "UNKOWN" without trying later ranges.
break;
 }
 }
};
Common.LogImpl("511468847","WARNING! RATING NUMBER - NOT FOUND!!!",Colors.Red);
return "UNKOWN";
}
/**
 * Starts from black text on gray so that a rating outside every range still gets a usable pair.
 * Range i selects Color i and Text i from _activecolors, so the result follows colors loaded from
 * the file when they are present.
 */
public static _matrix_single_color_info  _getsinglecolorinfo(BA _ba,int _ratingnumber) throws Exception{
matrix._matrix_single_color_info _sr = null;
int _i = 0;
_sr = new _matrix_single_color_info();
_sr.BaseColor /*int*/  = Colors.Gray;
_sr.TextColor /*int*/  = Colors.Black;
{
final int step4 = 1;
final int limit4 = 5;
for (_i = 1; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = (0 + _i + step4) ) {
if (BA.ObjectToNumber(_ratingranges.Get(_i))>0 && _ratingnumber<=(int)(BA.ObjectToNumber(_ratingranges.Get(_i)))) { 
if (_i==1) { 
_sr.BaseColor /*int*/  = _activecolors.Color1 /*int*/ ;
_sr.TextColor /*int*/  = _activecolors.Text1 /*int*/ ;
return _sr;
 }else if(_i==2) { 
_sr.BaseColor /*int*/  = _activecolors.Color2 /*int*/ ;
_sr.TextColor /*int*/  = _activecolors.Text2 /*int*/ ;
return _sr;
 }else if(_i==3) { 
_sr.BaseColor /*int*/  = _activecolors.Color3 /*int*/ ;
_sr.TextColor /*int*/  = _activecolors.Text3 /*int*/ ;
return _sr;
 }else if(_i==4) { 
_sr.BaseColor /*int*/  = _activecolors.Color4 /*int*/ ;
_sr.TextColor /*int*/  = _activecolors.Text4 /*int*/ ;
return _sr;
 }else if(_i==5) { 
_sr.BaseColor /*int*/  = _activecolors.Color5 /*int*/ ;
_sr.TextColor /*int*/  = _activecolors.Text5 /*int*/ ;
return _sr;
 }
break;
 }
 }
};
Common.LogImpl("511403301","WARNING! RATING COLOR NOT FOUND!!!",Colors.Red);
return _sr;
}
/**
 * _likelihood and _consequence each run 1 to 5, and anything else returns 0. Cells are stored
 * likelihood by likelihood, so likelihood 2, consequence 3 gives index 5*2+3-5 = 8. The cell's
 * DisplayNumber is returned with any fraction dropped.
 */
public static int  _getscore(BA _ba,int _likelihood,int _consequence) throws Exception{
int _ii = 0;
int _i = 0;
int _j = 0;
_ii = 0;
{
final int step3 = 1;
final int limit3 = 5;
for (_i = 1; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = (0 + _i + step3) ) {
{
final int step5 = 1;
final int limit5 = 5;
for (_j = 1; (step5 > 0 && _j <= limit5) || (step5 < 0 && _j >= limit5); _j = (0 + _j + step5) ) {
if (_likelihood==_i && _consequence==_j) { 
// Grid list index 0 is a placeholder, so cells start at 1
_ii = 5*_i+_j-5;
// The indexes reached run from 1 to 25, so the empty cell at index 0 is never parsed; a
// non-numeric DisplayNumber makes parseDouble throw.
return (int)(Double.parseDouble(((matrix._grid_info)_gridlist.Get(_ii)).DisplayNumber /*String*/ ));
 }
 }
};
 }
};
return 0;
}
/**
 * Each list is initialized only if needed and then emptied, so repeated calls leave the same empty
 * lists. _matrixcolors is reset to the defaults, but _activecolors is left untouched.
 * _process_globals must have created the lists first.
 */
public static String  _cleanandloadmatrixlists(BA _ba) throws Exception{
if (!_matrixvalues.IsInitialized()) { 
_matrixvalues.Initialize();}
_matrixvalues.Clear();
if (!_ratingdescriptions.IsInitialized()) { 
_ratingdescriptions.Initialize();}
_ratingdescriptions.Clear();
if (!_ratingranges.IsInitialized()) { 
_ratingranges.Initialize();}
_ratingranges.Clear();
if (!_gridlist.IsInitialized()) { 
_gridlist.Initialize();}
_gridlist.Clear();
_initmatrixcolors(_ba);
return "";
}
/**
 * Copies field by field, so _activecolors stays a separate object and later changes to it do not
 * alter the defaults.
 */
public static String  _copycolorstoactive(BA _ba) throws Exception{
_activecolors.Color1 /*int*/  = _matrixcolors.Color1 /*int*/ ;
_activecolors.Color2 /*int*/  = _matrixcolors.Color2 /*int*/ ;
_activecolors.Color3 /*int*/  = _matrixcolors.Color3 /*int*/ ;
_activecolors.Color4 /*int*/  = _matrixcolors.Color4 /*int*/ ;
_activecolors.Color5 /*int*/  = _matrixcolors.Color5 /*int*/ ;
_activecolors.Text1 /*int*/  = _matrixcolors.Text1 /*int*/ ;
_activecolors.Text2 /*int*/  = _matrixcolors.Text2 /*int*/ ;
_activecolors.Text3 /*int*/  = _matrixcolors.Text3 /*int*/ ;
_activecolors.Text4 /*int*/  = _matrixcolors.Text4 /*int*/ ;
_activecolors.Text5 /*int*/  = _matrixcolors.Text5 /*int*/ ;
return "";
}
/**
 * Initialize zeroes every field before the five default background colors and black text colors
 * are set.
 */
public static String  _initmatrixcolors(BA _ba) throws Exception{
_matrixcolors.Initialize();
_matrixcolors.Color1 /*int*/  = Colors.Cyan;
_matrixcolors.Color2 /*int*/  = Colors.Green;
_matrixcolors.Color3 /*int*/  = Colors.Yellow;
_matrixcolors.Color4 /*int*/  = Colors.ARGB(255,255,165,0);
_matrixcolors.Color5 /*int*/  = Colors.Red;
_matrixcolors.Text1 /*int*/  = Colors.Black;
_matrixcolors.Text2 /*int*/  = Colors.Black;
_matrixcolors.Text3 /*int*/  = Colors.Black;
_matrixcolors.Text4 /*int*/  = Colors.Black;
_matrixcolors.Text5 /*int*/  = Colors.Black;
return "";
}
/**
 * If _parent/_filename exists it is read, otherwise the asset default is read, with each line
 * becoming one entry. The list is then split into the description, range and grid lists, replacing
 * their contents. Colors come from entries 96 to 105 when the file has more than 96 entries;
 * otherwise they come from _matrixcolors, which holds all zeros unless _initmatrixcolors ran
 * earlier.
 */
public static String  _loadmatrixfile(BA _ba,String _parent,String _filename) throws Exception{
String _msg = "";
int _i = 0;
int _start = 0;
matrix._grid_info _mi = null;
// Empties the previous list before it is replaced by the newly read one.
_matrixvalues.Clear();
if (File.Exists(_parent,_filename)) { 
Common.LogImpl("511141124","Loading custom risk matrix file: "+_filename,0);
_matrixvalues = File.ReadList(_parent,_filename);
_usingdefaultmatrix = false;
 }else {
Common.LogImpl("511141128","Custom matrix file not found... loading default!",0);
_matrixvalues = File.ReadList(File.getDirAssets(),"default_matrix.mtx");
_usingdefaultmatrix = true;
 };
// Entry 0 is the matrix type, entries 1 to 15 the headings
_ratingdescriptions.Clear();
_msg = BA.ObjectToString(_matrixvalues.Get(0));
// Only the three known types are kept; any other value in entry 0 is stored as "jsa".
if ((_msg.equals("jsa") || _msg.equals("jha") || _msg.equals("jsea"))) { 
_ratingdescriptions.Add(_msg);
 }else {
_ratingdescriptions.Add("jsa");
 };
{
final int step18 = 1;
final int limit18 = 15;
for (_i = 1; (step18 > 0 && _i <= limit18) || (step18 < 0 && _i >= limit18); _i = (0 + _i + step18) ) {
_ratingdescriptions.Add(_matrixvalues.Get(_i));
 }
};
_start = 15;
// Entries 16 to 20 are the rating range limits
_ratingranges.Clear();
_ratingranges.Add("RANGE");
{
final int step22 = 1;
final int limit22 = _start+5;
for (_i = _start+1; (step22 > 0 && _i <= limit22) || (step22 < 0 && _i >= limit22); _i = (0 + _i + step22) ) {
_ratingranges.Add(_matrixvalues.Get(_i));
 }
};
// Entries 21 to 95 are the grid cells; index 0 of the grid list is a placeholder
_gridlist.Clear();
_mi = new _grid_info();
_gridlist.Add(_mi);
{
final int step25 = 3;
final int limit25 = 95;
// Starting at 21 and stepping by 3 up to 93 gives 25 triples, one per cell, and the last triple
// reads entry 95.
for (_i = _start+6; (step25 > 0 && _i <= limit25) || (step25 < 0 && _i >= limit25); _i = (0 + _i + step25) ) {
_mi = new _grid_info();
_mi.Slot /*String*/  = BA.ObjectToString(_matrixvalues.Get(_i+0));
_mi.DisplayNumber /*String*/  = BA.ObjectToString(_matrixvalues.Get(_i+1));
_mi.LegendSlot /*String*/  = BA.ObjectToString(_matrixvalues.Get(_i+2));
_gridlist.Add(_mi);
 }
};
_msg = "Matrix file list size: "+BA.NumberToString(_matrixvalues.getSize());
Common.LogImpl("511141188",_msg,Colors.Yellow);
if (_matrixvalues.getSize()>96) { 
_activecolors.Color1 /*int*/  = (int) (BA.ObjectToNumber(_matrixvalues.Get(96)));
_activecolors.Color2 /*int*/  = (int) (BA.ObjectToNumber(_matrixvalues.Get(97)));
_activecolors.Color3 /*int*/  = (int) (BA.ObjectToNumber(_matrixvalues.Get(98)));
_activecolors.Color4 /*int*/  = (int) (BA.ObjectToNumber(_matrixvalues.Get(99)));
_activecolors.Color5 /*int*/  = (int) (BA.ObjectToNumber(_matrixvalues.Get(100)));
_activecolors.Text1 /*int*/  = (int) (BA.ObjectToNumber(_matrixvalues.Get(101)));
_activecolors.Text2 /*int*/  = (int) (BA.ObjectToNumber(_matrixvalues.Get(102)));
_activecolors.Text3 /*int*/  = (int) (BA.ObjectToNumber(_matrixvalues.Get(103)));
_activecolors.Text4 /*int*/  = (int) (BA.ObjectToNumber(_matrixvalues.Get(104)));
_activecolors.Text5 /*int*/  = (int) (BA.ObjectToNumber(_matrixvalues.Get(105)));
 }else {
_copycolorstoactive(_ba);
 };
return "";
}
/**
 * Creates fresh, empty objects for all shared state; until this runs every static field is null,
 * and the other methods fail on first use.
 */
public static String  _process_globals() throws Exception{
_matrixcolors = new _matrix_colors_info();
_activecolors = new _matrix_colors_info();
_matrixvalues = new List();
_ratingdescriptions = new List();
_ratingranges = new List();
_gridlist = new List();
_lastmessage = "";
_usingdefaultmatrix = false;
return "";
}
}
