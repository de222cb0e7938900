/*
 * Runs the main screen of a risk matrix app. The user taps one of five likelihood cells and one of
 * five consequence cells, and the matrix module turns that pair into a score, a description and a
 * colour for the result panel. A side drawer lists the default matrix, three saved slots and some
 * links. Choosing a slot stores its number in entry 0 of the shared slot list, reloads that slot's
 * .mtx file and writes the list to matrixsave.lst. The lifecycle methods build one process-wide
 * BA, wait for the first layout pass, then raise globals, activity_create and activity_resume,
 * which land in the static underscore methods. Those methods reach views through mostCurrent,
 * which onPause nulls.
 */
package com.belredex.riskmatrixtool;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
    /**
     * The live instance, set in onCreate and onResume and cleared in onPause unless dontPause is
     * set; every static handler below dereferences it, so they only work while an instance is
     * current.
     */
    public static main mostCurrent;
    /**
     * Set once WaitForLayout sees a measured layout, so later polls posted for the same creation
     * stop instead of running afterFirstLayout twice.
     */
    static boolean afterFirstLayout;
    /**
     * True until the first activity_create has been raised in this process; passed to
     * _activity_create so one-time setup (save directory, slot list, colours) runs only once.
     */
    static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so each module's process globals are set once per process,
     * not once per activity instance.
     */
    private static boolean processGlobalsRun = false;
    BALayout layout;
    /**
     * Created on the first onCreate of the process and kept across instances; every event, hook
     * and subExists lookup in this class goes through it.
     */
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = false;
    /**
     * Weak handle to an instance that paused without finishing, so the next onCreate can finish it
     * and only one main screen stays alive.
     */
    public static WeakReference<Activity> previousOne;
	/**
	 * When true, onPause raises activity_pause but neither marks the process paused nor clears
	 * mostCurrent.
	 */
	public static boolean dontPause;
    /**
     * Caches whether an activity_keypress handler exists; null means not yet looked up, so the
     * lookup happens on the first key press only.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Cache for the first three key parts of _xordecodestring, filled on its first call and
     * reused; part 3 is rebuilt on every call.
     */
    private static byte[][] xorKeyParts;
    @SuppressWarnings("UnusedDeclaration")
    public Common __c;
    public b4xdrawer _drawer;
    public PanelWrapper _pnlmenuheader;
    public LabelWrapper _lblmain;
    public LabelWrapper _lblappinfo;
    public B4XViewWrapper.XUI _xui;
    public customlistview _clvmenu;
    public LabelWrapper _label0;
    public LabelWrapper _lblmenudescription;
    public LabelWrapper _lblmenuicon;
    public PanelWrapper _pnlprivacy;
    public WebViewWrapper _wvprivacy;
    public LabelWrapper _lblprivacyclose;
    public PanelWrapper _pnlriskcolor;
    public LabelWrapper _lblriskscore;
    public PanelWrapper _pnlmatrix;
    public PanelWrapper _pnllikelyhood1;
    public PanelWrapper _pnllikelyhood2;
    public PanelWrapper _pnllikelyhood3;
    public PanelWrapper _pnllikelyhood4;
    public PanelWrapper _pnllikelyhood5;
    public PanelWrapper _pnlconsequence1;
    public PanelWrapper _pnlconsequence2;
    public PanelWrapper _pnlconsequence3;
    public PanelWrapper _pnlconsequence4;
    public PanelWrapper _pnlconsequence5;
    public LabelWrapper _lbllikelyhood1;
    public LabelWrapper _lbllikelyhood2;
    public LabelWrapper _lbllikelyhood3;
    public LabelWrapper _lbllikelyhood4;
    public LabelWrapper _lbllikelyhood5;
    public LabelWrapper _lblconsequence1;
    public LabelWrapper _lblconsequence2;
    public LabelWrapper _lblconsequence3;
    public LabelWrapper _lblconsequence4;
    public LabelWrapper _lblconsequence5;
    public LabelWrapper _lblmenubutton;
    public dateutils _dateutils;
    public matrixeditor _matrixeditor;
    public starter _starter;
    public matrix _matrix;
    public xuiviewsutils _xuiviewsutils;
    /**
     * Measured height of _lblmain after the drawer layouts load, set in _initdrawer.
     */
    static public int _toolbarheight = 0;
    static public String _xorvalue1 = "";
    static public String _xorvalue2 = "";

    /**
     * Likelihood and consequence picked on the grid plus the derived score and description; both
     * axes are zeroed by _resetmatrixpanel and set by the ten cell click handlers.
     */
    static public matrix._matrixscore_info _currentriskscore;
    static public matrix._matrixscore_info _defaultriskscore;
    /**
     * Fill and border colours for a grid cell in its selected (On) and unselected (Off) state;
     * Initialize zeroes all four, and _initappcolors then sets the real values.
     */
    public static class _matrixappcolors_info{
        public boolean IsInitialized;
        public int On;
        public int Off;
        public int BorderON;
        public int BorderOFF;
        public void Initialize() {
            IsInitialized = true;
            On = 0;
            Off = 0;
            BorderON = 0;
            BorderOFF = 0;
        }
        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }
    /**
     * Process-wide cell colours; only valid after _initappcolors, which _activity_create calls on
     * the first creation only.
     */
    static public _matrixappcolors_info _appcolors;
    /**
     * Icon glyph strings built from character codes in _process_globals and placed into menu cell
     * labels.
     */
    static public String _checkicon = "";
    static public String _editicon = "";
    static public String _supporticon = "";
    static public String _websiteicon = "";
    static public String _privacyicon = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.belredex.riskmatrixtool", "com.belredex.riskmatrixtool.main");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
                p.finish();
            }
        }
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been set.
        this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        // Clears the shared activity BA so nothing uses the previous instance's BA until
        // afterFirstLayout installs the new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted only when the starter helper returns true; otherwise it is not
        // posted from here.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }
    /**
     * Runs once per instance after the first measured layout. It builds the activity BA, sets
     * process globals and then view globals, raises activity_create with isFirst, then marks the
     * process resumed and raises activity_resume.
     */
    private void afterFirstLayout() {
        // A newer instance may have become current while the poll waited; a stale one must not
        // raise events.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "com.belredex.riskmatrixtool", "com.belredex.riskmatrixtool.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance is about to create.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.belredex.riskmatrixtool.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create handlers run in between, and mostCurrent can change in that time, for
        // example when onPause nulls it; resume is only raised for the instance that is still
        // current.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                // Invoked through reflection so the call is not linked on platforms below
                // Honeycomb; asks Android to rebuild the options menu from the items added during
                // create.
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
	/**
	 * Collects items added from activity code; onCreateOptionsMenu turns them into platform menu
	 * items.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is only enabled when a handler for its click exists, and
            // that handler is raised by onOptionsItemSelected.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	/**
	 * Raises the item's click event from the UI thread with the item title as sender and always
	 * reports the click as handled.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Runs the activity_keypress event. A null or true result consumes the key; a false result for
	 * Back finishes the activity, so _activity_keypress returning False on Back closes the screen.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
				return true;
			else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
        }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null || this != mostCurrent)
            return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is only going to the background is remembered, so a later onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
            processBA.runHook("onresume", this, null);
    }
    /**
     * Deferred resume. It only fires if the instance it was made for is still mostCurrent, checked
     * both before and after marking the process resumed, because a pause can slip in between.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            main mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
    /**
     * Polls every 5 ms until the content layout has a non-zero width. It then pins the layout
     * params to the measured size and runs afterFirstLayout on the current instance. Stops quietly
     * when there is no current instance or when the layout was already handled.
     */
    static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
         // The result goes to the BA first, so any pending result callback runs before hooks see
         // it.
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    /**
     * Raises one activity_permissionresult event per requested permission, pairing each name with
     * whether its grant result was PERMISSION_GRANTED.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }

/**
 * True when either this activity or the matrix editor has a current instance.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (matrixeditor.mostCurrent != null);
return vis;}
/**
 * Runs every module's process-globals routine once per process, in a fixed order; checked
 * exceptions are rethrown unchecked so lifecycle callers need no throws clause.
 */
public static void initializeProcessGlobals() {
    if (main.processGlobalsRun == false) {
        main.processGlobalsRun = true;
        try {
            dateutils._process_globals();
            main._process_globals();
            matrixeditor._process_globals();
            starter._process_globals();
            matrix._process_globals();
            xuiviewsutils._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
/**
 * First creation only: picks the save directory, fills the slot list (which must be initialized
 * before _loadsavedslots adds to it) and sets the cell colours. Every creation then builds the
 * drawer and side menu and loads the matrix lists. The privacy panel is shown while the marker
 * file written by _lblprivacyclose_click is absent; only its existence is checked.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
if (_firsttime) { 
mostCurrent._matrixeditor._savedirectory = new RuntimePermissions().GetSafeDirDefaultExternal("");
mostCurrent._matrixeditor._savedslotlist.Initialize();
_loadsavedslots();
_initappcolors();
 };
_initdrawer();
mostCurrent._matrix._cleanandloadmatrixlists(mostCurrent.activityBA);
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._matrixeditor._savedirectory,"privacypolicy.txt")==anywheresoftware.b4a.keywords.Common.False) { 
_showprivacypolicy();
 };
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back with the drawer open only closes the drawer and consumes the key; any other case returns
// False, which makes the key handler finish the activity on Back.
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK && mostCurrent._drawer._getleftopen()) { 
mostCurrent._drawer._setleftopen(anywheresoftware.b4a.keywords.Common.False);
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Rebuilds state that may have changed while away, for example in the editor: it reloads the
 * selected matrix file and refreshes the slot labels. It then clears every checkmark before
 * marking the slot whose number sits in entry 0 of the slot list.
 */
public static String  _activity_resume() throws Exception{
_reloadmainmatrix();
_reloadmatrixslots();
_resetmatrixcheckmarks();
_setmatrixcheckmark((int)(BA.ObjectToNumber(mostCurrent._matrixeditor._savedslotlist.Get(0))));
return "";
}
/**
 * Highlights the tapped cell and unhighlights the others on the same axis. Children 2 to 6 of the
 * matrix panel are the likelihood cells and 7 to 11 the consequence cells, so likelihood clears _i
 * 1..5 and consequence clears _i 6..10 via GetView(_i+1). The score is then recomputed from both
 * axes.
 */
public static String  _paintmatrixcell(anywheresoftware.b4a.objects.PanelWrapper _cell,boolean _tableft) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _b = null;
anywheresoftware.b4a.objects.PanelWrapper _plr = null;
int _i = 0;
_b = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// clear the other cells of the same group before highlighting the tapped one
if (_tableft) { 
{
final int step7 = 1;
final int limit7 = 5;
for (_i = 1 ; (step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7); _i = (0 + _i + step7) ) {
_plr = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._pnlmatrix.GetView(_i+1).getObject()));
_b.Initialize2(_appcolors.Off,10,3,_appcolors.BorderOFF);
_plr.setBackground(_b.getObject());
_plr.setTag("");
 }
};
 }else {
{
final int step18 = 1;
final int limit18 = 10;
for (_i = 6 ; (step18 > 0 && _i <= limit18) || (step18 < 0 && _i >= limit18); _i = (0 + _i + step18) ) {
_plr = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._pnlmatrix.GetView(_i+1).getObject()));
_b.Initialize2(_appcolors.Off,10,3,_appcolors.BorderOFF);
_plr.setBackground(_b.getObject());
_plr.setTag("");
 }
};
 };
// The tapped cell is painted last, so it ends up with the On colours even though the loop just
// painted it Off.
_b.Initialize2(_appcolors.On,10,3,_appcolors.BorderON);
_cell.setTag("");
_cell.setBackground(_b.getObject());
_currentriskscore.Score = mostCurrent._matrix._getscore(mostCurrent.activityBA,_currentriskscore.Likelyhood,_currentriskscore.Consequence);
_currentriskscore.Description = mostCurrent._matrix._getratingdescription(mostCurrent.activityBA,_currentriskscore.Score);
// The result panel is only updated for a positive score; otherwise the prompt text set by
// _resetmatrixpanel stays.
if (_currentriskscore.Score>0) { 
_updateriskdisplay();};
return "";
}
/**
 * Builds one side-menu cell by type: "header", "switchable" (a matrix slot), "function" (icon plus
 * action) or "about". The panel is added to the activity only while its layout loads and is then
 * removed, so the caller can add it to the list. Loading the layout rebinds _lblmenudescription,
 * _lblmenuicon and _label0 to this cell's views, so the code after it styles this cell only.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createmenucell(String _ct,String _icon,String _description,int _w,int _h) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
mostCurrent._activity.AddView((android.view.View)(_p.getObject()),0,0,_w,_h);
switch (BA.switchObjectToInt(_ct,"header","switchable","function","about")) {
case 0: {
_p.LoadLayout("cellMenuHeader",mostCurrent.activityBA);
// Headers always end at 40 dip, whatever height was passed in; _label0 is later sized with this
// value.
_h = anywheresoftware.b4a.keywords.Common.DipToCurrent(40);
mostCurrent._lblmenudescription.setHeight(_h);
 break; }
case 1: {
_p.LoadLayout("cellMenuSelectable",mostCurrent.activityBA);
// A saved slot's label is enabled only when its file exists. The description is matched against
// slot names 1 to 3 to choose 1.mtx, 2.mtx or 3.mtx, and the first equal name wins. The default
// entry stays enabled.
switch (BA.switchObjectToInt(_description,BA.ObjectToString(mostCurrent._matrixeditor._savedslotlist.Get(1)),BA.ObjectToString(mostCurrent._matrixeditor._savedslotlist.Get(2)),BA.ObjectToString(mostCurrent._matrixeditor._savedslotlist.Get(3)),"Default risk matrix")) {
case 0: {
mostCurrent._lblmenudescription.setEnabled(anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._matrixeditor._savedirectory,"1.mtx"));
 break; }
case 1: {
mostCurrent._lblmenudescription.setEnabled(anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._matrixeditor._savedirectory,"2.mtx"));
 break; }
case 2: {
mostCurrent._lblmenudescription.setEnabled(anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._matrixeditor._savedirectory,"3.mtx"));
 break; }
case 3: {
anywheresoftware.b4a.keywords.Common.LogImpl("","default matrix selection is always enabled",0);
 break; }
default: {
anywheresoftware.b4a.keywords.Common.LogImpl("","UNKNOWN RISK MATRIX ("+_description+")",anywheresoftware.b4a.keywords.Common.Colors.Red);
 break; }
}
;
if (mostCurrent._lblmenudescription.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._lblmenudescription.setTextColor(mostCurrent._matrixeditor._colordisabled);};
mostCurrent._lblmenuicon.setEnabled(mostCurrent._lblmenudescription.getEnabled());
mostCurrent._lblmenuicon.setText(BA.ObjectToCharSequence(""));
 break; }
case 2: {
_p.LoadLayout("cellMenuFunction",mostCurrent.activityBA);
mostCurrent._lblmenuicon.setText(BA.ObjectToCharSequence(_icon));
 break; }
case 3: {
_p.LoadLayout("cellMenuSelectable",mostCurrent.activityBA);
mostCurrent._lblmenuicon.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblmenudescription.setTextSize(mostCurrent._lblmenudescription.getTextSize()-1);
mostCurrent._lblmenudescription.setTextColor(mostCurrent._matrixeditor._colordisabled);
mostCurrent._lblmenudescription.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblmenudescription.setHeight(_h-anywheresoftware.b4a.keywords.Common.DipToCurrent(20));
 break; }
}
;
mostCurrent._lblmenudescription.setText(BA.ObjectToCharSequence(_description));
mostCurrent._label0.SetLayout(0,0,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100,mostCurrent.activityBA),_h);
_p.RemoveView();
if (true) return _p;
return null;
}
/**
 * Places the check icon in child view 2 of every menu cell whose value equals the slot key: 0 maps
 * to "matrix-default" and, for example, 2 to "matrix-2". Existing marks are not cleared here, so
 * callers run _resetmatrixcheckmarks first.
 */
public static String  _setmatrixcheckmark(int _checkedslot) throws Exception{
String _statusstr = "";
int _i = 0;
anywheresoftware.b4a.objects.PanelWrapper _slot = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.keywords.Common.LogImpl("","Displaying matrix checkmark ("+BA.NumberToString(_checkedslot)+")",anywheresoftware.b4a.keywords.Common.Colors.Green);
_statusstr = "";
if (_checkedslot==0) { 
_statusstr = "matrix-default";
 }else {
_statusstr = "matrix-"+BA.NumberToString(_checkedslot);
 };
_i = 0;
{
final int step6 = 1;
final int limit6 = mostCurrent._clvmenu._getsize()-1;
for (_i = 0 ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = (0 + _i + step6) ) {
if ((BA.ObjectToString(mostCurrent._clvmenu._getvalue(_i))).equals(_statusstr)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("","found: "+_statusstr,0);
_slot = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._clvmenu._getpanel(_i).getObject()));
_lbl = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_slot.GetView(2).getObject()));
anywheresoftware.b4a.keywords.Common.LogImpl("",_lbl.getText(),0);
_lbl.setText(BA.ObjectToCharSequence(_checkicon));
 };
 }
};
return "";
}
public static String  _showprivacypolicy() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("","DisplayingPrivacyPolicy",anywheresoftware.b4a.keywords.Common.Colors.Green);
// Reads the policy HTML from the app assets each time the panel is shown.
mostCurrent._wvprivacy.LoadHtml(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"privacypolicy.html"));
mostCurrent._pnlprivacy.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Fills the result panel with the score's colours, bold 18-point text and "description (rating
 * text)". The bold typeface also turns off the link in _lblriskscore_click.
 */
public static String  _updateriskdisplay() throws Exception{
matrix._matrix_single_color_info _c = null;
_c = mostCurrent._matrix._getsinglecolorinfo(mostCurrent.activityBA,_currentriskscore.Score);
mostCurrent._pnlriskcolor.setColor(_c.BaseColor);
mostCurrent._lblriskscore.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT_BOLD);
mostCurrent._lblriskscore.setTextSize(18);
mostCurrent._lblriskscore.setTextColor(_c.TextColor);
mostCurrent._lblriskscore.setText(BA.ObjectToCharSequence(_currentriskscore.Description+" ("+mostCurrent._matrix._getratingnumbertext(mostCurrent.activityBA,_currentriskscore.Score,"risk-outcome")+")"));
return "";
}
public static String  _sendsupportemail() throws Exception{
int _imailclientsavailable = 0;
anywheresoftware.b4a.phone.Phone.Email _ei = null;
anywheresoftware.b4a.objects.IntentWrapper _email = null;
// Counts email handlers through the message/rfc822 send query in _countintenthandlers; with none,
// a message box replaces the send.
_imailclientsavailable = _countintenthandlers("email");
anywheresoftware.b4a.keywords.Common.LogImpl(""," iMailClientsAvailable = "+BA.NumberToString(_imailclientsavailable),0);
if (_imailclientsavailable>0) { 
_ei = new anywheresoftware.b4a.phone.Phone.Email();
_ei.To.Add("");
_ei.Subject = "Risk Matrix Tool Query";
_ei.Body = "";
_email = (anywheresoftware.b4a.objects.IntentWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.IntentWrapper(), (android.content.Intent)(_ei.GetIntent()));
// Grants read access on any URI the email intent carries to the receiving app.
_email.setFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,_email.getObject());
 }else {
mostCurrent._xui.MsgboxAsync(processBA,BA.ObjectToCharSequence("Please install an email application to use this function."),BA.ObjectToCharSequence("Unable to locate email app"));
anywheresoftware.b4a.keywords.Common.LogImpl("",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Creates fresh view wrappers on the current instance; the layout loads in _initdrawer and
 * _createmenucell later bind them to real views.
 */
public static String  _globals() throws Exception{
mostCurrent._drawer = new b4xdrawer();
mostCurrent._pnlmenuheader = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblmain = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblappinfo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._xui = new B4XViewWrapper.XUI();
mostCurrent._clvmenu = new customlistview();
mostCurrent._label0 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblmenudescription = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblmenuicon = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnlprivacy = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._wvprivacy = new anywheresoftware.b4a.objects.WebViewWrapper();
mostCurrent._lblprivacyclose = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnlriskcolor = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblriskscore = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnlmatrix = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnllikelyhood1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnllikelyhood2 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnllikelyhood3 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnllikelyhood4 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnllikelyhood5 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlconsequence1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlconsequence2 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlconsequence3 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlconsequence4 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlconsequence5 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbllikelyhood1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbllikelyhood2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbllikelyhood3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbllikelyhood4 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbllikelyhood5 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblconsequence1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblconsequence2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblconsequence3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblconsequence4 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblconsequence5 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblmenubutton = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Starts the menu action as a resumable routine, so the Sleep inside it pauses without blocking
 * the UI thread.
 */
public static void  _handlemenuclick(String _svalue) throws Exception{
new ResumableSub_HandleMenuClick(null,_svalue).resume(processBA, null);
}
/**
 * State machine for the menu action. The switch maps the value to a state: 3 for any matrix entry,
 * 5 edit, 7 website, 9 support, 11 privacy and 13 for anything else. Every branch ends in state
 * 14, which closes the drawer and sets -1 to finish.
 */
public static class ResumableSub_HandleMenuClick extends BA.ResumableSub {
public ResumableSub_HandleMenuClick(main parent,String _svalue) {
this.parent = parent;
this._svalue = _svalue;
}
main parent;
String _svalue;
anywheresoftware.b4a.phone.Phone.PhoneIntents _p = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 14;
// Values come from _populatesidemenu; a tapped header or the about cell has no match and falls to
// state 13, which logs it and closes the drawer.
switch (BA.switchObjectToInt(_svalue,"matrix-default","matrix-1","matrix-2","matrix-3","edit-matrix","contact-website","contact-support","contact-privacy")) {
case 0: 
case 1: 
case 2: 
case 3: {
this.state = 3;
break;
}
case 4: {
this.state = 5;
break;
}
case 5: {
this.state = 7;
break;
}
case 6: {
this.state = 9;
break;
}
case 7: {
this.state = 11;
break;
}
default: {
this.state = 13;
break;
}
}
;
 if (true) break;

case 3:
this.state = 14;
// The slot number was already stored in entry 0 by the click handler. Here the marks are redrawn
// from it and the whole list is saved to matrixsave.lst, so _loadsavedslots restores the selection
// next time.
_resetmatrixcheckmarks();
_setmatrixcheckmark((int)(BA.ObjectToNumber(mostCurrent._matrixeditor._savedslotlist.Get(0))));
anywheresoftware.b4a.keywords.Common.File.WriteList(mostCurrent._matrixeditor._savedirectory,"matrixsave.lst",mostCurrent._matrixeditor._savedslotlist);
// Returning here hands control back; after 200 ms the routine re-enters at state 15.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,200);
this.state = 15;
return;
case 15:
this.state = 14;
anywheresoftware.b4a.keywords.Common.LogImpl("","pausing between matrix reload...",anywheresoftware.b4a.keywords.Common.Colors.Magenta);
 if (true) break;

case 5:
this.state = 14;
// Opens the editor; on return, _activity_resume reloads the matrix and slot labels that may have
// changed there.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._matrixeditor.getObject());
 if (true) break;

case 7:
this.state = 14;
anywheresoftware.b4a.keywords.Common.LogImpl("","Opening URL...",0);
_p = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,_p.OpenBrowser("https://riskapp.example/risk-matrix-editor/"));
 if (true) break;

case 9:
this.state = 14;
_sendsupportemail();
 if (true) break;

case 11:
this.state = 14;
_showprivacypolicy();
 if (true) break;

case 13:
this.state = 14;
anywheresoftware.b4a.keywords.Common.LogImpl("",_svalue+" not coded yet!",anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._drawer._setleftopen(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 14:
this.state = -1;
mostCurrent._drawer._setleftopen(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;
            }
        }
    }
}
/**
 * Sets the cell colours used by every paint and reset: translucent white (alpha 180) with a gray
 * border when Off, and translucent green with a red border when On.
 */
public static String  _initappcolors() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("","Initializing Matrix APP & RATING colors",0);
_appcolors.Initialize();
_appcolors.Off = anywheresoftware.b4a.keywords.Common.Colors.ARGB(180,255,255,255);
_appcolors.On = anywheresoftware.b4a.keywords.Common.Colors.ARGB(180,0,255,0);
_appcolors.BorderOFF = anywheresoftware.b4a.keywords.Common.Colors.Gray;
_appcolors.BorderON = anywheresoftware.b4a.keywords.Common.Colors.Red;
return "";
}
public static String  _initdrawer() throws Exception{
// The drawer is 300 dip wide. Its center panel gets the matrix layout and its left panel the side
// menu layout; loading these binds the grid, result and menu fields. That binding must happen
// before _populatesidemenu reads the menu list's width and before _lblmain's height is read.
mostCurrent._drawer._initialize(mostCurrent.activityBA,main.getObject(),"Drawer",(B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._activity.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent(300));
mostCurrent._drawer._getcenterpanel().LoadLayout("Matrix",mostCurrent.activityBA);
mostCurrent._drawer._getleftpanel().LoadLayout("SideMenuPanel",mostCurrent.activityBA);
// Shows the two values decoded in _process_globals on two lines.
mostCurrent._lblappinfo.setText(BA.ObjectToCharSequence(_xorvalue1+anywheresoftware.b4a.keywords.Common.CRLF+_xorvalue2));
_populatesidemenu();
_toolbarheight = mostCurrent._lblmain.getHeight();
anywheresoftware.b4a.keywords.Common.LogImpl("","Toolbar height: "+BA.NumberToString(_toolbarheight),0);
return "";
}
/**
 * Returns how many activities accept the intent: "PDF" queries VIEW with application/pdf, and any
 * other type queries SEND with message/rfc822. Every match adds one and matches filtered by the
 * marker test subtract it again, so 3 handlers with one filtered give 2.
 */
public static int  _countintenthandlers(String _ctype) throws Exception{
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
anywheresoftware.b4a.objects.IntentWrapper _iw = null;
anywheresoftware.b4a.BA.IterableList _ret = null;
int _iclientcount = 0;
int _i = 0;
String _sapp = "";
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_iw = new anywheresoftware.b4a.objects.IntentWrapper();
if ((_ctype).equals("PDF")) { 
_iw.Initialize(_iw.ACTION_VIEW,"file://");
_iw.SetType("application/pdf");
 }else {
_iw.Initialize(_iw.ACTION_SEND,"file://");
_iw.SetType("message/rfc822");
 };
_ret = _pm.QueryIntentActivities((android.content.Intent)(_iw.getObject()));
_iclientcount = 0;
{
final int step5 = 1;
final int limit5 = _ret.getSize()-1;
for (_i = 0 ; (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = (0 + _i + step5) ) {
_sapp = BA.ObjectToString(_ret.Get(_i));
_iclientcount = _iclientcount+1;
anywheresoftware.b4a.keywords.Common.LogImpl("",BA.NumberToString(_iclientcount)+" "+_sapp,0);
// the company's own apps are not counted
if (_sapp.contains("jsaonthego")) { 
_iclientcount = _iclientcount-1;};
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("",BA.NumberToString(_iclientcount)+" PDF viewer applications found",anywheresoftware.b4a.keywords.Common.Colors.Cyan);
if (true) return _iclientcount;
return 0;
}
public static String  _lblmenubutton_click() throws Exception{
// Toggles the drawer from the toolbar button.
mostCurrent._drawer._setleftopen(anywheresoftware.b4a.keywords.Common.Not(mostCurrent._drawer._getleftopen()));
return "";
}
/**
 * Runs for a tap on any menu cell's description label. The sender view is mapped back to its list
 * index and value. A matrix value stores its slot number (0 for default, 1 to 3) in entry 0 of the
 * slot list and reloads that matrix. The grid is then reset and _handlemenuclick takes over for
 * marks, saving and closing the drawer.
 */
public static void  _lblmenudescription_click() throws Exception{
new ResumableSub_lblMenuDescription_Click(null).resume(processBA, null);
}
public static class ResumableSub_lblMenuDescription_Click extends BA.ResumableSub {
public ResumableSub_lblMenuDescription_Click(main parent) {
this.parent = parent;
}
main parent;
String _svalue = "";
int _index = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_svalue = "";
_index = 0;
// Sender is the tapped label; the list resolves which item it belongs to.
_index = mostCurrent._clvmenu._getitemfromview((B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
_svalue = BA.ObjectToString(mostCurrent._clvmenu._getvalue(_index));
if (true) break;

case 1:
this.state = 4;
if ((_svalue).equals("matrix-default")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
mostCurrent._matrixeditor._savedslotlist.Set(0,0);
_reloadmainmatrix();
// Each branch that sleeps re-enters at its own state (14, 15 or 16) after 200 ms and rejoins the
// chain of checks; the matrix-3 branch does not sleep.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,200);
this.state = 14;
return;
case 14:
this.state = 4;
;
 if (true) break;

case 4:
this.state = 7;
if ((_svalue).equals("matrix-1")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
mostCurrent._matrixeditor._savedslotlist.Set(0,1);
_reloadmainmatrix();
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,200);
this.state = 15;
return;
case 15:
this.state = 7;
;
 if (true) break;

case 7:
this.state = 10;
if ((_svalue).equals("matrix-2")) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
mostCurrent._matrixeditor._savedslotlist.Set(0,2);
_reloadmainmatrix();
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,200);
this.state = 16;
return;
case 16:
this.state = 10;
;
 if (true) break;

case 10:
this.state = 13;
if ((_svalue).equals("matrix-3")) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
mostCurrent._matrixeditor._savedslotlist.Set(0,3);
_reloadmainmatrix();
 if (true) break;

case 13:
// Every value reaches this state, including non-matrix ones such as "edit-matrix", so the grid is
// reset before any menu action runs.
this.state = -1;
_setmatrixlabels();
_resetmatrixpanel();
_handlemenuclick(_svalue);
if (true) break;

            }
        }
    }
}
public static String  _lblmenuicon_click() throws Exception{
return "";
}
public static String  _lblprivacyclose_click() throws Exception{
// Only the marker file's existence is checked later, so its content does not matter.
anywheresoftware.b4a.keywords.Common.File.WriteString(mostCurrent._matrixeditor._savedirectory,"privacypolicy.txt","Viewed");
mostCurrent._pnlprivacy.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _lblriskscore_click() throws Exception{
anywheresoftware.b4a.phone.Phone.PhoneIntents _i = null;
// DEFAULT is set only while the prompt text is shown by _resetmatrixpanel; once a score is
// displayed in bold, taps do nothing.
if ((mostCurrent._lblriskscore.getTypeface()).equals(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("","Opening URL...",0);
_i = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,_i.OpenBrowser("https://riskapp.example/"));
 };
return "";
}
/**
 * The slot list layout is: entry 0 is the selected slot number as text ("0" for default), and
 * entries 1 to 3 are the slot names. A saved list replaces the object entirely; otherwise the
 * defaults are added to the list initialized in _activity_create.
 */
public static String  _loadsavedslots() throws Exception{
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._matrixeditor._savedirectory,"matrixsave.lst")) { 
mostCurrent._matrixeditor._savedslotlist = anywheresoftware.b4a.keywords.Common.File.ReadList(mostCurrent._matrixeditor._savedirectory,"matrixsave.lst");
 }else {
mostCurrent._matrixeditor._savedslotlist.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(0),"(empty save slot 1)","(empty save slot 2)","(empty save slot 3)"}));
 };
return "";
}
/**
 * The second argument of each add is the item value that the click and checkmark code match on.
 * The list order is header, default, slots 1 to 3, edit, header, website, support, privacy, about.
 * Every value starting with "matrix-" is treated as a slot by the reload and reset loops. Slot
 * labels read entries 1 to 3 of the slot list, which must already be filled.
 */
public static String  _populatesidemenu() throws Exception{
mostCurrent._clvmenu._add((B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createmenucell("header","","Risk matrix",mostCurrent._clvmenu._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent(40)).getObject()),"header");
mostCurrent._clvmenu._add((B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createmenucell("switchable","","Default risk matrix",mostCurrent._clvmenu._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent(60)).getObject()),"matrix-default");
mostCurrent._clvmenu._add((B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createmenucell("switchable","",BA.ObjectToString(mostCurrent._matrixeditor._savedslotlist.Get(1)),mostCurrent._clvmenu._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent(60)).getObject()),"matrix-1");
mostCurrent._clvmenu._add((B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createmenucell("switchable","",BA.ObjectToString(mostCurrent._matrixeditor._savedslotlist.Get(2)),mostCurrent._clvmenu._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent(60)).getObject()),"matrix-2");
mostCurrent._clvmenu._add((B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createmenucell("switchable","",BA.ObjectToString(mostCurrent._matrixeditor._savedslotlist.Get(3)),mostCurrent._clvmenu._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent(60)).getObject()),"matrix-3");
mostCurrent._clvmenu._add((B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createmenucell("function",_editicon,"Customize risk matrix",mostCurrent._clvmenu._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent(60)).getObject()),"edit-matrix");
mostCurrent._clvmenu._add((B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createmenucell("header","","Information",mostCurrent._clvmenu._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent(40)).getObject()),"header");
mostCurrent._clvmenu._add((B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createmenucell("function",_websiteicon,"Website (tutorial)",mostCurrent._clvmenu._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent(60)).getObject()),"contact-website");
mostCurrent._clvmenu._add((B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createmenucell("function",_supporticon,"Support",mostCurrent._clvmenu._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent(60)).getObject()),"contact-support");
mostCurrent._clvmenu._add((B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createmenucell("function",_privacyicon,"Privacy policy",mostCurrent._clvmenu._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent(60)).getObject()),"contact-privacy");
mostCurrent._clvmenu._add((B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _createmenucell("about","",anywheresoftware.b4a.keywords.Common.CRLF+"Copyright 2019"+anywheresoftware.b4a.keywords.Common.CRLF+"Northwind Tools Pty Ltd."+anywheresoftware.b4a.keywords.Common.CRLF+"All rights reserved.",mostCurrent._clvmenu._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent(120)).getObject()),"about");
return "";
}
public static String  _setmatrixlabels() throws Exception{
// Rating descriptions 6 to 10 label the likelihood rows and 11 to 15 the consequence columns, as
// loaded by the matrix module.
mostCurrent._lbllikelyhood1.setText(BA.ObjectToCharSequence(mostCurrent._matrix._ratingdescriptions.Get(6)));
mostCurrent._lbllikelyhood2.setText(BA.ObjectToCharSequence(mostCurrent._matrix._ratingdescriptions.Get(7)));
mostCurrent._lbllikelyhood3.setText(BA.ObjectToCharSequence(mostCurrent._matrix._ratingdescriptions.Get(8)));
mostCurrent._lbllikelyhood4.setText(BA.ObjectToCharSequence(mostCurrent._matrix._ratingdescriptions.Get(9)));
mostCurrent._lbllikelyhood5.setText(BA.ObjectToCharSequence(mostCurrent._matrix._ratingdescriptions.Get(10)));
mostCurrent._lblconsequence1.setText(BA.ObjectToCharSequence(mostCurrent._matrix._ratingdescriptions.Get(11)));
mostCurrent._lblconsequence2.setText(BA.ObjectToCharSequence(mostCurrent._matrix._ratingdescriptions.Get(12)));
mostCurrent._lblconsequence3.setText(BA.ObjectToCharSequence(mostCurrent._matrix._ratingdescriptions.Get(13)));
mostCurrent._lblconsequence4.setText(BA.ObjectToCharSequence(mostCurrent._matrix._ratingdescriptions.Get(14)));
mostCurrent._lblconsequence5.setText(BA.ObjectToCharSequence(mostCurrent._matrix._ratingdescriptions.Get(15)));
return "";
}
public static String  _pnlconsequence1_click() throws Exception{
// Each axis click handler stores its level from 1 to 5 and repaints; consequence cells pass False
// so only consequence cells 7 to 11 are cleared.
_currentriskscore.Consequence = 1;
_paintmatrixcell(mostCurrent._pnlconsequence1,anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _pnlconsequence2_click() throws Exception{
_currentriskscore.Consequence = 2;
_paintmatrixcell(mostCurrent._pnlconsequence2,anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _pnlconsequence3_click() throws Exception{
_currentriskscore.Consequence = 3;
_paintmatrixcell(mostCurrent._pnlconsequence3,anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _pnlconsequence4_click() throws Exception{
_currentriskscore.Consequence = 4;
_paintmatrixcell(mostCurrent._pnlconsequence4,anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _pnlconsequence5_click() throws Exception{
_currentriskscore.Consequence = 5;
_paintmatrixcell(mostCurrent._pnlconsequence5,anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _pnllikelyhood1_click() throws Exception{
// Likelihood cells pass True, which clears likelihood cells 2 to 6 before highlighting.
_currentriskscore.Likelyhood = 1;
_paintmatrixcell(mostCurrent._pnllikelyhood1,anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _pnllikelyhood2_click() throws Exception{
_currentriskscore.Likelyhood = 2;
_paintmatrixcell(mostCurrent._pnllikelyhood2,anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _pnllikelyhood3_click() throws Exception{
_currentriskscore.Likelyhood = 3;
_paintmatrixcell(mostCurrent._pnllikelyhood3,anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _pnllikelyhood4_click() throws Exception{
_currentriskscore.Likelyhood = 4;
_paintmatrixcell(mostCurrent._pnllikelyhood4,anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _pnllikelyhood5_click() throws Exception{
_currentriskscore.Likelyhood = 5;
_paintmatrixcell(mostCurrent._pnllikelyhood5,anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _pnlprivacy_touch(int _action,float _x,float _y) throws Exception{
return "";
}
/**
 * Runs once per process through initializeProcessGlobals, before any activity code uses these
 * fields. The two strings decoded here need the package info, which is read on the first decode
 * call.
 */
public static String  _process_globals() throws Exception{
_toolbarheight = 0;
_xorvalue1 = _xordecodestring(new byte[]{},112152);
_xorvalue2 = _xordecodestring(new byte[]{},529497);
_currentriskscore = new matrix._matrixscore_info();
_defaultriskscore = new matrix._matrixscore_info();
_appcolors = new main._matrixappcolors_info();
_checkicon = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0xe5ca));
_editicon = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0xe3c9));
_supporticon = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0xe0be));
_websiteicon = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0xe894));
_privacyicon = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(0xe88f));
return "";
}
/**
 * Loads default_matrix.mtx for slot 0 or "<n>.mtx" otherwise, for example slot 2 loads 2.mtx from
 * the save directory. It then relabels and resets the grid and shows a toast naming the slot from
 * entry n of the list.
 */
public static String  _reloadmainmatrix() throws Exception{
int _slotdata = 0;
String _filename = "";
_slotdata = (int)(BA.ObjectToNumber(mostCurrent._matrixeditor._savedslotlist.Get(0)));
_filename = "";
if (_slotdata==0) { 
_filename = "default_matrix.mtx";
 }else {
_filename = BA.NumberToString(_slotdata)+".mtx";
 };
anywheresoftware.b4a.keywords.Common.LogImpl("","Reloading main matrix file: "+_filename,anywheresoftware.b4a.keywords.Common.Colors.Cyan);
mostCurrent._matrix._loadmatrixfile(mostCurrent.activityBA,mostCurrent._matrixeditor._savedirectory,_filename);
_setmatrixlabels();
_resetmatrixpanel();
if (_slotdata==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Default risk matrix loaded"),anywheresoftware.b4a.keywords.Common.False);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("'"+BA.ObjectToString(mostCurrent._matrixeditor._savedslotlist.Get(_slotdata))+"' risk matrix loaded"),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Walks the menu list and, for each "matrix-" item, clears the check icon in child 2 and relabels
 * the text in child 1. _slotnumber counts only those items, so the default entry is 0 and the
 * slots are 1 to 3.
 */
public static String  _reloadmatrixslots() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _slot = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
int _listcount = 0;
int _i = 0;
int _slotnumber = 0;
String _r = "";
int _datacolor = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("","Reloading matrix slots...",anywheresoftware.b4a.keywords.Common.Colors.Green);
// Size minus one, because the loop bound is inclusive.
_listcount = mostCurrent._clvmenu._getsize()-1;
_i = 0;
_r = "";
_datacolor = 0;
{
final int step8 = 1;
final int limit8 = _listcount;
for (_i = 0 ; (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = (0 + _i + step8) ) {
_r = BA.ObjectToString(mostCurrent._clvmenu._getvalue(_i));
if (_r.contains("matrix-")) { 
_slot = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._clvmenu._getpanel(_i).getObject()));
_lbl = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_slot.GetView(2).getObject()));
_lbl.setText(BA.ObjectToCharSequence(""));
_lbl = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_slot.GetView(1).getObject()));
// the first (default) entry supplies the normal text color
if (_slotnumber==0) { 
_datacolor = _lbl.getTextColor();};
// Slots show their saved name in the default entry's text colour when the slot's file exists, and
// "empty save slot n" in the disabled colour when it does not.
if (_slotnumber>0) { 
_r = BA.ObjectToString(mostCurrent._matrixeditor._savedslotlist.Get(_slotnumber));
anywheresoftware.b4a.keywords.Common.LogImpl("","Reloading: "+BA.NumberToString(_i)+". "+_r,0);
// The saved name is matched back against entries 1 to 3 to pick the file to check; the first equal
// name wins.
switch (BA.switchObjectToInt(_r,BA.ObjectToString(mostCurrent._matrixeditor._savedslotlist.Get(1)),BA.ObjectToString(mostCurrent._matrixeditor._savedslotlist.Get(2)),BA.ObjectToString(mostCurrent._matrixeditor._savedslotlist.Get(3)),"Default risk matrix")) {
case 0: {
_lbl.setEnabled(anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._matrixeditor._savedirectory,"1.mtx"));
 break; }
case 1: {
_lbl.setEnabled(anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._matrixeditor._savedirectory,"2.mtx"));
 break; }
case 2: {
_lbl.setEnabled(anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._matrixeditor._savedirectory,"3.mtx"));
 break; }
case 3: {
anywheresoftware.b4a.keywords.Common.LogImpl("","default matrix selection is always enabled",0);
 break; }
default: {
anywheresoftware.b4a.keywords.Common.LogImpl("","UNKNOWN RISK MATRIX ("+_r+")",anywheresoftware.b4a.keywords.Common.Colors.Red);
 break; }
}
;
if (_lbl.getEnabled()) { 
_lbl.setText(BA.ObjectToCharSequence(_r));
_lbl.setTextColor(_datacolor);
 }else {
_lbl.setText(BA.ObjectToCharSequence("empty save slot "+BA.NumberToString(_slotnumber)));
_lbl.setTextColor(mostCurrent._matrixeditor._colordisabled);
 };
 };
_slotnumber = _slotnumber+1;
 };
 }
};
return "";
}
/**
 * Clears the icon label (child 2) of every "matrix-" menu item; _setmatrixcheckmark then sets one
 * mark.
 */
public static String  _resetmatrixcheckmarks() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _slot = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
int _listcount = 0;
int _i = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("","Resetting matrix checkmarks",anywheresoftware.b4a.keywords.Common.Colors.Green);
_listcount = mostCurrent._clvmenu._getsize()-1;
_i = 0;
{
final int step8 = 1;
final int limit8 = _listcount;
for (_i = 0 ; (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = (0 + _i + step8) ) {
String _r = BA.ObjectToString(mostCurrent._clvmenu._getvalue(_i));
if (_r.contains("matrix-")) { 
_slot = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._clvmenu._getpanel(_i).getObject()));
_lbl = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_slot.GetView(2).getObject()));
_lbl.setText(BA.ObjectToCharSequence(""));
 };
 }
};
return "";
}
/**
 * Returns the grid to its unselected state. It reinitializes the matrix colours and both score
 * records, zeroes both axes and paints cells 2 to 11 Off. The result panel goes back to the prompt
 * with the default typeface, which enables the link in _lblriskscore_click.
 */
public static String  _resetmatrixpanel() throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _b = null;
anywheresoftware.b4a.objects.PanelWrapper _n = null;
int _i = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("","Reseting Main Risk Matrix Panel",anywheresoftware.b4a.keywords.Common.Colors.Green);
mostCurrent._matrix._initmatrixcolors(mostCurrent.activityBA);
_currentriskscore.Initialize();
_defaultriskscore.Initialize();
_currentriskscore.Likelyhood = 0;
_currentriskscore.Consequence = 0;
_b = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_b.Initialize2(_appcolors.Off,10,3,_appcolors.BorderOFF);
{
final int step7 = 1;
final int limit7 = 10;
for (_i = 1 ; (step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7); _i = (0 + _i + step7) ) {
_n = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._pnlmatrix.GetView(_i+1).getObject()));
_n.setColor(_appcolors.Off);
_n.setBackground(_b.getObject());
_n.setTag("");
 }
};
mostCurrent._pnlriskcolor.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(80,0,0,0));
mostCurrent._lblriskscore.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
mostCurrent._lblriskscore.setTextSize(14);
mostCurrent._lblriskscore.setText(BA.ObjectToCharSequence("Tap here to check out our mobile solution for creating your JSAs/JHAs on-the-go"));
mostCurrent._lblriskscore.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
return "";
}
// decodes the bytes in place with key parts built from the package name, version and restrictKey
public static String  _xordecodestring(final byte[] _data,final int _restrictkey) throws Exception{
new Runnable() {
    {
        // Integer division truncates, for example a restrictKey of 20 gives 2 + 915159 = 915161.
        int key = _restrictkey / 9 + 915159;
        if (main.xorKeyParts == null) {
            main.xorKeyParts = new byte[4][];
            // The package name, the version name and the version code are read once per process
            // and cached.
            main.xorKeyParts[0] = BA.packageName.getBytes("UTF8");
            main.xorKeyParts[1] = BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionName.getBytes("UTF8");
            if (main.xorKeyParts[1].length == 0) {
                main.xorKeyParts[1] = "".getBytes("UTF8");
            }
            // The cast keeps only the low byte of the version code, for example 300 becomes 44.
            main.xorKeyParts[2] = new byte[] {(byte) BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionCode};
        }
        // The derived key is split into four bytes, most significant first.
        main.xorKeyParts[3] = new byte[] {(byte) (key >>> 24), (byte) (key >>> 16), (byte) (key >>> 8), (byte) key};
        // XORs the data with each key part in turn, repeating a shorter part over the data through
        // j % length. The caller's array is changed in place, and the same XOR run over the output
        // gives back the input.
        for (int i = 0; i < 4; i++) {
            int j = 0;
            try {
                for (; j < _data.length; j++) {
                    _data[j] ^= main.xorKeyParts[i][j % main.xorKeyParts[i].length];
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void run() {}
};
return new String(_data, "UTF8");
}
}
