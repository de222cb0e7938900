/*
 * Android screen for editing a risk matrix: five legend bands that split the values 1 to 25,
 * fifteen heading texts and a 5x5 grid of numbered buttons. The data lives in the static lists
 * _lranges, _lslabels and _lgrid, each with a reserved item 0, and every edit handler writes into
 * those lists before repainting legends and grid buttons. Taps open modal panels over the blocking
 * panel _pnlblock, and their save buttons read the values the panels left in view tags. Files are
 * saved and loaded as flat lists through resumable state machines that can wait for a dialog or a
 * zero sleep. The rest routes Android lifecycle, key and menu callbacks into the BA event runtime,
 * which raises activity_create only after the first layout pass.
 */
package com.belredex.riskmatrixtool;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Static state outlives any single instance, while view wrappers are instance fields reached
 * through mostCurrent; every static handler below dereferences mostCurrent, so they assume an
 * instance is current.
 */
public class matrixeditor extends Activity implements B4AActivity {
    /**
     * Cleared in onCreate and set by WaitForLayout once the layout has a nonzero width, so each
     * new instance waits for its own first layout before activity_create is raised.
     */
    static boolean afterFirstLayout;
    /**
     * When true, onPause still raises activity_pause but leaves the process marked active and
     * keeps mostCurrent pointing at this instance.
     */
    public static boolean dontPause;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = false;
    /**
     * The instance whose views the static handlers use; set in onCreate and onResume and cleared
     * in onPause unless dontPause is set.
     */
    public static matrixeditor mostCurrent;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * if it is still alive and is not the new instance, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Process-wide event runtime, built by the first onCreate and reused by every later instance
     * in the same process.
     */
    public static BA processBA;
    /**
     * Passed to activity_create as its first-time flag, then cleared, so only the first creation
     * in a process sees true.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    /**
     * Slot index: item 0 is the slot last loaded or saved (0 selects the bundled default matrix),
     * items 1 to 3 hold the slot descriptions shown on the file panel; written out as
     * matrixsave.lst.
     */
    public static List _savedslotlist = null;
    /**
     * Cleared in _activity_create immediately before it is tested, so the startup load there
     * always runs.
     */
    public static boolean _bstartuploaddone = false;
    /**
     * While true, _handlerangetoggle ignores every call, so switch values set by code during a
     * refresh do not change bands or mark the matrix edited.
     */
    public static boolean _bsuppressevents = false;
    /**
     * Flat file image: item 0 a header, items 1-15 texts, 16-20 band bounds, 21-95 grid cells as
     * slot, display number and legend number triples (25 cells times 3 = 75 items).
     */
    public static List _lfiles = null;
    /**
     * Heading texts after reserved item 0: items 1-5 legends, 6-10 likelihood headings, 11-15
     * consequence headings; the set*text methods keep these indexes in step with the labels.
     */
    public static List _lslabels = null;
    /**
     * Upper bound of each legend band at items 1-5, with 0 meaning the band is off;
     * _updaterangelist keeps the highest active band at 25 and active bounds rising with the
     * index. Item 0 holds a text header.
     */
    public static List _lranges = null;
    /**
     * Grid cell records at items 1-25 behind an empty record at 0, so a grid button's numeric tag
     * indexes its record directly.
     */
    public static List _lgrid = null;
    /**
     * Grey for disabled items; _setslotcolor also treats this exact color as the signal to disable
     * a slot label.
     */
    public static int _colordisabled = 0;
    public static int _colorselected = 0;
    /**
     * Raised while _displaygridselector primes the grid picker; _btnsavegridnumber does nothing at
     * all, not even closing the panel, while it is set.
     */
    public static boolean _bgridselectorbusy = false;
    public static String _savedirectory = "";
    /**
     * Set by every editing path and cleared after the startup load; when true, leaving the editor
     * asks for confirmation first.
     */
    public static boolean _bmatrixedited = false;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Cached answer to whether activity_keypress exists, so the lookup happens once per instance;
     * onKeyUpSubExist does the same for activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public IME _ime = null;
    public B4XViewWrapper.XUI _xui = null;
    public ScrollViewWrapper _svmatrix = null;
    public LabelWrapper _lblbacktomenu = null;
    public PanelWrapper _pnlcolor1 = null;
    public PanelWrapper _pnlcolor2 = null;
    public PanelWrapper _pnlcolor3 = null;
    public PanelWrapper _pnlcolor4 = null;
    public PanelWrapper _pnlcolor5 = null;
    public PanelWrapper _pnlblock = null;
    public PanelWrapper _pnltextbg = null;
    public LabelWrapper _lbltextinputtitle = null;
    public LabelWrapper _lbltextlimitinfo = null;
    public EditTextWrapper _txttextinput = null;
    public ButtonWrapper _btnsavetext = null;
    public ButtonWrapper _btncanceltext = null;
    public LabelWrapper _lbllegend1 = null;
    public LabelWrapper _lbllegend2 = null;
    public LabelWrapper _lbllegend3 = null;
    public LabelWrapper _lbllegend4 = null;
    public LabelWrapper _lbllegend5 = null;
    public LabelWrapper _lbllikelihood1 = null;
    public LabelWrapper _lbllikelihood2 = null;
    public LabelWrapper _lbllikelihood3 = null;
    public LabelWrapper _lbllikelihood4 = null;
    public LabelWrapper _lbllikelihood5 = null;
    public LabelWrapper _lblconsequence1 = null;
    public LabelWrapper _lblconsequence2 = null;
    public LabelWrapper _lblconsequence3 = null;
    public LabelWrapper _lblconsequence4 = null;
    public LabelWrapper _lblconsequence5 = null;
    public ButtonWrapper _button1 = null;
    public ButtonWrapper _button2 = null;
    public ButtonWrapper _button3 = null;
    public ButtonWrapper _button4 = null;
    public ButtonWrapper _button5 = null;
    public ButtonWrapper _button6 = null;
    public ButtonWrapper _button7 = null;
    public ButtonWrapper _button8 = null;
    public ButtonWrapper _button9 = null;
    public ButtonWrapper _button10 = null;
    public ButtonWrapper _button11 = null;
    public ButtonWrapper _button12 = null;
    public ButtonWrapper _button13 = null;
    public ButtonWrapper _button14 = null;
    public ButtonWrapper _button15 = null;
    public ButtonWrapper _button16 = null;
    public ButtonWrapper _button17 = null;
    public ButtonWrapper _button18 = null;
    public ButtonWrapper _button19 = null;
    public ButtonWrapper _button20 = null;
    public ButtonWrapper _button21 = null;
    public ButtonWrapper _button22 = null;
    public ButtonWrapper _button23 = null;
    public ButtonWrapper _button24 = null;
    public ButtonWrapper _button25 = null;
    public LabelWrapper _lblrange1 = null;
    public LabelWrapper _lblrange2 = null;
    public LabelWrapper _lblrange3 = null;
    public LabelWrapper _lblrange4 = null;
    public LabelWrapper _lblrange5 = null;
    /**
     * Enable switches for bands 1 to 5; their value handlers route through _handlerangetoggle and
     * are reset by _refreshswitchesandtags.
     */
    public b4xswitch _b4xswitch1 = null;
    public b4xswitch _b4xswitch2 = null;
    public b4xswitch _b4xswitch3 = null;
    public b4xswitch _b4xswitch4 = null;
    public b4xswitch _b4xswitch5 = null;
    public LabelWrapper _lblreset = null;
    public LabelWrapper _lblloadfile = null;
    public LabelWrapper _lblsavefile = null;
    public PanelWrapper _pnlrangebg = null;
    public LabelWrapper _lblrangetitle = null;
    /**
     * Lower and upper bound pickers of the range editor; their value handlers keep the two at
     * least one or two apart.
     */
    public b4xplusminus _spnlower = null;
    public b4xplusminus _spnupper = null;
    public ButtonWrapper _btncancelrange = null;
    public ButtonWrapper _btnsaverange = null;
    public PanelWrapper _pnlgridbg = null;
    public LabelWrapper _lblgridnumbertitle = null;
    /**
     * Grid number picker; its _tag carries the grid slot being edited while the panel is open.
     */
    public b4xplusminus _pmgrid = null;
    public ButtonWrapper _btncancelgridnumber = null;
    public ButtonWrapper _btnsavegridnumber = null;
    public PanelWrapper _pnlfilesbg = null;
    public LabelWrapper _lblfilesmatrixtitle = null;
    public LabelWrapper _lblsaveslot1 = null;
    public LabelWrapper _lblsaveslot2 = null;
    public LabelWrapper _lblsaveslot3 = null;
    public ButtonWrapper _btncancelriskmatrix = null;
    public PanelWrapper _pnlsavebg = null;
    public LabelWrapper _lblsavematrixtitle = null;
    public EditTextWrapper _txtsaveas = null;
    public ButtonWrapper _btncancelsavematrix = null;
    public ButtonWrapper _btnsavematrix = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public starter _starter = null;
    public matrix _matrix = null;
    public xuiviewsutils _xuiviewsutils = null;

    /**
     * Builds the process runtime on first creation, finishes any stale instance still held in
     * previousOne, then installs an empty BALayout and polls for its first layout; the app's own
     * events are raised later from afterFirstLayout, not here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "com.belredex.riskmatrixtool",
                    "com.belredex.riskmatrixtool.matrixeditor");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity activity = previousOne.get();
            if (activity != null && activity != this) {
                BA.LogInfo("Killing previous instance (matrixeditor).");
                activity.finish();
            }
        }
        // Marked paused until afterFirstLayout raises activity_resume, so nothing treats this
        // instance as running before its layout has a size.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Dropped so events cannot reach a previous activity's BA before afterFirstLayout stores
        // the one for this instance.
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // Polling starts here only when the starter helper returns true; the helper also receives
        // the same runnable.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /**
     * Order matters: the activity BA and wrapper are built first, then process globals, then
     * per-activity globals (fresh view wrappers), then activity_create, then activity_resume; the
     * create handler loads layouts into those wrappers.
     */
    private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for layout; only the
        // current instance continues.
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "com.belredex.riskmatrixtool",
                    "com.belredex.riskmatrixtool.matrixeditor");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            // Reset so the views created by the upcoming layout loads are numbered from zero
            // again.
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            // Only in shell mode are the SHELL and CREATE events raised and the activity wrapper
            // rebound to the new BA.
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true, "com.belredex.riskmatrixtool.matrixeditor", processBA,
                        activityBA, _activity, Common.Density, mostCurrent);
                _activity.reinitializeForShell(activityBA, "activity");
            }
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (matrixeditor) Create, isFirst = " + isFirst + " **");
            // isFirst is passed before being cleared, so _activity_create sees true only on the
            // first creation in the process.
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            isFirst = false;
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (matrixeditor) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                // Called through reflection so the method is only looked up on API 11 and newer; a
                // failure is printed and ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    try {
                        Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    /**
     * A hook that returns true replaces the default menu building. Items collected by addMenuItem
     * are added in order; items flagged addToBar show as actions if there is room.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean handled = false;
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when a handler for its click exists;
            // reflection errors are printed and the menu is still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true takes over completely and the collected items are not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            handled = true;
        } else if (menuItems != null) {
            for (B4AMenuItem item : menuItems) {
                MenuItem menuItem = menu.add(item.title);
                if (item.drawable != null) {
                    menuItem.setIcon(item.drawable);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    try {
                        if (item.addToBar) {
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The listener raises the item's event name in lower case with "_click" appended.
                menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The home button is turned into activity_actionbarhomeclick; every other item goes to the
        // framework, because collected items handle clicks through their own listeners.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Raised only when a handler exists, so focus changes cost nothing otherwise.
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    public static Class<?> getObject() {
        return matrixeditor.class;
    }

    /**
     * Order: a hook that handles the key wins; otherwise activity_keypress is tried if it exists,
     * and only when it declines does the framework default run. On API 18 and newer, Back is
     * posted to run after this call and counts as handled at once.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (!processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            if (onKeySubExist == null) {
                onKeySubExist = processBA.subExists("activity_keypress");
            }
            if (onKeySubExist) {
                if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    HandleKeyDelayed delayed = new HandleKeyDelayed();
                    delayed.kc = keyCode;
                    BA.handler.post(delayed);
                    return handled;
                }
                // Other keys ask the handler synchronously, so its answer decides whether the
                // framework sees the key.
                if (new HandleKeyDelayed().runDirectly(keyCode)) {
                    return handled;
                }
            }
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Same order as onKeyDown; a null result from activity_keyup counts as consumed, so only an
     * explicit false lets the framework handle the key.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled;
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            handled = true;
        } else {
            if (onKeyUpSubExist == null) {
                onKeyUpSubExist = processBA.subExists("activity_keyup");
            }
            if (onKeyUpSubExist) {
                Boolean consumed = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
                if (consumed == null || consumed) {
                    return true;
                }
            }
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    /**
     * Only the current instance with a built wrapper reports pause; stray instances skip all of
     * this.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (_activity != null && this == mostCurrent) {
            // Open message boxes are dismissed before the app's pause handler runs.
            Msgbox.dismiss(true);
            if (!dontPause) {
                BA.LogInfo("** Activity (matrixeditor) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            } else {
                BA.LogInfo("** Activity (matrixeditor) Pause event (activity is not paused). **");
            }
            if (mostCurrent != null) {
                // Passes whether the activity is finishing, so the handler can tell a user close
                // from a pause.
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            }
            if (!dontPause) {
                processBA.setActivityPaused(true);
                mostCurrent = null;
            }
            // A paused instance that is not finishing is kept weakly, so the next onCreate can
            // finish it if a new instance replaces it.
            if (!activityBA.activity.isFinishing()) {
                previousOne = new WeakReference<>(this);
            }
            Msgbox.isDismissing = false;
            processBA.runHook("onpause", this, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    /**
     * Makes this instance current again; activity_resume itself is posted through ResumeMessage
     * rather than raised inline.
     */
    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // activityBA is null until the first layout, and then afterFirstLayout raises
        // activity_resume itself, so nothing is posted in that case.
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    /**
     * Raises the globals event, which reaches _globals and replaces every view wrapper field with
     * a new empty wrapper.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Raises one activity_permissionresult per permission.
        for (int i = 0; i < permissions.length; i++) {
            // grantResults is indexed with the permissions index, so both arrays must have the
            // same length; each grant becomes a boolean.
            Object[] args = {permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
        }
    }

    /**
     * Runs main's process globals through reflection; any failure, including a missing class or
     * method, is rethrown unchecked and stops startup.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Loads both layouts, styles the grid buttons, sizes the scroll panel, initializes the shared
     * lists and loads the last used slot.
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        if (_firsttime) {
            Common.LogImpl("52686978", "FIRST TIME", 0);
        }
        // Height-change events from the keyboard reach _ime_heightchanged, which repositions the
        // text and save panels.
        mostCurrent._ime.Initialize("IME");
        mostCurrent._ime.AddHeightChangedEvent(mostCurrent.activityBA);
        mostCurrent._activity.LoadLayout("RiskMatrixEditor", mostCurrent.activityBA);
        // The matrix layout goes inside the scroll view's panel, so it must load after the outer
        // layout that creates _svmatrix.
        mostCurrent._svmatrix.getPanel().LoadLayout("RiskMatrixEditorLayout", mostCurrent.activityBA);
        // Styles every Button inside the matrix panel with a 1 dip black border; grid colors are
        // applied later by _refreshgridbuttons.
        _colorizebuttons(mostCurrent._svmatrix.getPanel(), Common.DipToCurrent(1), Colors.Black);
        // The scrollable height ends 15 dip below the reset label, so everything down to it can be
        // scrolled into view.
        mostCurrent._svmatrix.getPanel()
                .setHeight(mostCurrent._lblreset.getTop() + mostCurrent._lblreset.getHeight() + Common.DipToCurrent(15));
        mostCurrent._activity.setTitle(BA.ObjectToCharSequence("Risk Matrix Editor"));
        _bstartuploaddone = false;
        _resetrangestate();
        // The lists must be initialized before the load below fills them; each load then clears
        // and rebuilds them.
        _lfiles.Initialize();
        _lslabels.Initialize();
        _lranges.Initialize();
        _lgrid.Initialize();
        if (!_bstartuploaddone) {
            // Reads the slot number from item 0 of _savedslotlist, which must already hold it;
            // slot 0 maps to default_matrix.mtx. The load pauses at a zero sleep, so the two lines
            // after this run before the display refresh.
            _loadmatrixfile(_savedirectory, (int) BA.ObjectToNumber(_savedslotlist.Get(0)), false);
        }
        _resetgridrange();
        _bmatrixedited = false;
        return "";
    }

    /**
     * Back closes an open modal panel if the blocking panel is visible, otherwise starts the
     * leave-editor flow; returning true stops the activity closing by itself.
     */
    public static boolean _activity_keypress(int _keycode) throws Exception {
        if (_keycode == KeyCodes.KEYCODE_BACK) {
            if (mostCurrent._pnlblock.getVisible()) {
                _hideallpanels();
            } else {
                _lblbacktomenu_click();
            }
            return true;
        }
        return false;
    }

    /**
     * Hides the keyboard so it is not left over the next screen.
     */
    public static String _activity_pause(boolean _userclosed) throws Exception {
        mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
        return "";
    }

    public static String _activity_resume() throws Exception {
        Common.LogImpl("52752513", "bMatrixEdited: " + BA.ObjectToString(_bmatrixedited), 0);
        return "";
    }

    /**
     * Switching on always enables the band. Switching off is allowed only while at least four
     * bands are active; otherwise the switch is silently put back on. _handlerangetoggle repeats
     * the check, which passes because the lists are unchanged in between.
     */
    public static String _b4xswitch1_valuechanged(boolean _value) throws Exception {
        if (_value) {
            _handlerangetoggle(1);
        } else if (_candisablelegend()) {
            _handlerangetoggle(1);
        } else {
            _setswitchsilently(mostCurrent._b4xswitch1, _value);
        }
        return "";
    }

    /**
     * Same rule as _b4xswitch1_valuechanged, for band 2.
     */
    public static String _b4xswitch2_valuechanged(boolean _value) throws Exception {
        if (_value) {
            _handlerangetoggle(2);
        } else if (_candisablelegend()) {
            _handlerangetoggle(2);
        } else {
            _setswitchsilently(mostCurrent._b4xswitch2, _value);
        }
        return "";
    }

    /**
     * Same rule as _b4xswitch1_valuechanged, for band 3.
     */
    public static String _b4xswitch3_valuechanged(boolean _value) throws Exception {
        if (_value) {
            _handlerangetoggle(3);
        } else if (_candisablelegend()) {
            _handlerangetoggle(3);
        } else {
            _setswitchsilently(mostCurrent._b4xswitch3, _value);
        }
        return "";
    }

    /**
     * Same rule as _b4xswitch1_valuechanged, for band 4.
     */
    public static String _b4xswitch4_valuechanged(boolean _value) throws Exception {
        if (_value) {
            _handlerangetoggle(4);
        } else if (_candisablelegend()) {
            _handlerangetoggle(4);
        } else {
            _setswitchsilently(mostCurrent._b4xswitch4, _value);
        }
        return "";
    }

    /**
     * Same rule as _b4xswitch1_valuechanged, for band 5.
     */
    public static String _b4xswitch5_valuechanged(boolean _value) throws Exception {
        if (_value) {
            _handlerangetoggle(5);
        } else if (_candisablelegend()) {
            _handlerangetoggle(5);
        } else {
            _setswitchsilently(mostCurrent._b4xswitch5, _value);
        }
        return "";
    }

    /**
     * Cancel buttons only close the panels; the shared lists are written only by the matching save
     * buttons.
     */
    public static String _btncancelgridnumber_click() throws Exception {
        _hideallpanels();
        return "";
    }

    public static String _btncancelrange_click() throws Exception {
        _hideallpanels();
        return "";
    }

    public static String _btncancelriskmatrix_click() throws Exception {
        _hideallpanels();
        return "";
    }

    /**
     * The save and text dialogs open the keyboard, so their cancel buttons hide it before closing.
     */
    public static String _btncancelsavematrix_click() throws Exception {
        mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
        _hideallpanels();
        return "";
    }

    public static String _btncanceltext_click() throws Exception {
        mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
        _hideallpanels();
        return "";
    }

    /**
     * Repaints the grid and logs a sample run of _sanitizetext.
     */
    public static String _btndebug_click() throws Exception {
        Common.LogImpl("56946817", "Refreshing grid display", 0);
        _refreshgridbuttons();
        // Traced: "This? %&*works @great!!!..mtx" keeps letters, digits and spaces and drops ?, %,
        // &, *, @, ! and dots, giving "This works greatmtx".
        String _strtext = _sanitizetext("This? %&*works @great!!!..mtx");
        Common.LogImpl("56946819", _strtext, Colors.Cyan);
        return "";
    }

    public static String _btnsavegridnumber_click() throws Exception {
        Common.LogImpl("55308417", "Original grid number: " + BA.ObjectToString(mostCurrent._lblgridnumbertitle.getTag()),
                Colors.Cyan);
        Common.LogImpl("55308418", "Selected grid number: " + BA.ObjectToString(mostCurrent._pnlgridbg.getTag()),
                Colors.Cyan);
        Common.LogImpl("55308419", "Grid slot position.Tag: " + BA.ObjectToString(mostCurrent._pmgrid._tag),
                Colors.Cyan);
        // The picker handler stores each selection in this tag, while the title label's tag still
        // holds the number the cell showed when opened.
        int _idisplaynumber = (int) BA.ObjectToNumber(mostCurrent._pnlgridbg.getTag());
        // While the picker is being primed nothing happens, and the panel is not closed either.
        if (!_bgridselectorbusy) {
            if (_idisplaynumber > 0) {
                // Example: a cell showing 12 changed to 5 calls _updategridlist(12), which swaps
                // the two numbers; picking 12 again only logs and closes.
                if (_idisplaynumber != BA.ObjectToNumber(mostCurrent._lblgridnumbertitle.getTag())) {
                    _updategridlist((int) BA.ObjectToNumber(mostCurrent._lblgridnumbertitle.getTag()));
                    _bmatrixedited = true;
                } else {
                    Common.LogImpl("55308428", "SAME DISPLAY NUMBER - NOT UPDATING GRID!!!", Colors.Magenta);
                }
            }
            _hideallpanels();
        }
        return "";
    }

    /**
     * The slot comes from the save panel's tag, set by _showsavematrixdialog; the trimmed text
     * becomes the slot description.
     */
    public static String _btnsavematrix_click() throws Exception {
        String _smatrixdescription = mostCurrent._txtsaveas.getText().trim();
        int _iselectedslot = (int) BA.ObjectToNumber(mostCurrent._pnlsavebg.getTag());
        mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
        _savematrixfile(_iselectedslot, _smatrixdescription);
        return "";
    }

    /**
     * Applies the range editor: the selected band ends at the upper value and the nearest active
     * band below ends just before the lower value, then later bands are pushed up and earlier ones
     * down so bounds keep rising.
     */
    public static String _btnsaverange_click() throws Exception {
        int _iselectedrange = (int) BA.ObjectToNumber(mostCurrent._pnlrangebg.getTag());
        int _iminspinner = (int) BA.ObjectToNumber(mostCurrent._spnlower._getselectedvalue());
        int _imaxspinner = (int) BA.ObjectToNumber(mostCurrent._spnupper._getselectedvalue());
        Common.LogImpl("59043974",
                "Saving new range (" + BA.NumberToString(_iselectedrange) + ") " + BA.NumberToString(_iminspinner) + "-"
                + BA.NumberToString(_imaxspinner) + " *********************************", 0);
        // The start slot is the band whose end moves to the new minimum minus one; if the band
        // just below is off, the search skips downward to an active one and falls back to that
        // band's index when none is found.
        int _iprevrange = _iselectedrange - 1;
        int _istartslot;
        // the lower bound belongs to the nearest active range below the selected one
        findStartSlot:
        {
            if ((int) BA.ObjectToNumber(_lranges.Get(_iprevrange)) == 0) {
                for (_istartslot = _iprevrange - 1; _istartslot >= 1; _istartslot--) {
                    Common.LogImpl("59043986", "Min Slot Data Check: " + BA.NumberToString(_istartslot), 0);
                    if ((int) BA.ObjectToNumber(_lranges.Get(_istartslot)) != 0) {
                        break findStartSlot;
                    }
                }
                _istartslot = _iprevrange;
            } else {
                Common.LogImpl("59043981", "OK - Minimum range slot is active.", 0);
                _istartslot = _iprevrange;
            }
        }
        // Band 5 keeps 25 as its end, so its upper value is not stored; band 1 has no band below,
        // so its lower value is not stored either.
        if (_iselectedrange < 5) {
            _lranges.Set(_iselectedrange, _imaxspinner);
        }
        if (_iselectedrange > 1) {
            // Example: bands 4, 8, 12, 18, 25 with band 2 set to 5-14: the start slot is band 1,
            // which gets 5 - 1 = 4, and band 2 gets 14.
            _lranges.Set(_istartslot, _iminspinner - 1);
        }
        Common.LogImpl("59044001", "After range inserts", 0);
        _logslotlist();
        // push the upper ranges up so they stay above the new maximum
        for (int _i = _iselectedrange + 1; _i <= 4; _i++) {
            // Every index here lies above the selected band, and the start slot lies below it, so
            // this test holds for every pass of this loop.
            if (_i != _istartslot && _i != _iselectedrange) {
                if (BA.ObjectToNumber(_lranges.Get(_i)) > 0.0
                        && BA.ObjectToNumber(_lranges.Get(_i)) <= _imaxspinner) {
                    Common.LogImpl("59044020", "updating slot " + BA.NumberToString(_i), 0);
                    // Continuing the example: band 3 (12) is not above 14, so it becomes 15; band
                    // 4 (18) is above 15 and stays, giving 4, 14, 15, 18, 25.
                    _imaxspinner++;
                    _lranges.Set(_i, _imaxspinner);
                    _imaxspinner = (int) BA.ObjectToNumber(_lranges.Get(_i));
                }
            } else {
                Common.LogImpl("59044013", "Not modifying fixed slot " + BA.NumberToString(_i), 0);
                _imaxspinner = (int) BA.ObjectToNumber(_lranges.Get(_i));
            }
        }
        // push the lower ranges down so they stay below the new minimum
        for (int _i = _istartslot + 1; _i >= 1; _i--) {
            // The loop starts at start slot plus one; that index and the start slot only reset
            // _iminspinner to their stored ends, so the bands further down are compared with the
            // start slot's new end.
            if (_i != _istartslot && _i != _iselectedrange) {
                if (BA.ObjectToNumber(_lranges.Get(_i)) > 0.0
                        && BA.ObjectToNumber(_lranges.Get(_i)) >= _iminspinner) {
                    Common.LogImpl("59044043", "updating slot " + BA.NumberToString(_i), 0);
                    // Example: bands 2, 6, 10, 15, 25 with band 3 set to 3-12: band 2 becomes 2,
                    // then band 1 (2) is not below it, so it drops to 1.
                    _iminspinner--;
                    _lranges.Set(_i, _iminspinner);
                    _iminspinner = (int) BA.ObjectToNumber(_lranges.Get(_i));
                }
            } else {
                Common.LogImpl("59044036", "Not modifying fixed slot " + BA.NumberToString(_i), 0);
                _iminspinner = (int) BA.ObjectToNumber(_lranges.Get(_i));
            }
        }
        Common.LogImpl("59044050", "After BACKWARD range integrity check", 0);
        Common.LogImpl("59044051", "After integrity checks...", 0);
        _logslotlist();
        // The legend labels and grid colors are recomputed from the updated bounds before the
        // panel closes.
        _updatelegenddisplay();
        _refreshgridbuttons();
        _hideallpanels();
        _bmatrixedited = true;
        return "";
    }

    /**
     * Validates and stores the text from the text panel; the panel's tag names the heading kind
     * and the field's tag holds the slot 1-5.
     */
    public static String _btnsavetext_click() throws Exception {
        String _ssingleword = "";
        mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
        String _stype = BA.ObjectToString(mostCurrent._pnltextbg.getTag());
        String _sanswer = mostCurrent._txttextinput.getText().trim();
        int _islot = (int) BA.ObjectToNumber(mostCurrent._txttextinput.getTag());
        // Legend and consequence headings share a single 14-character limit; likelihood headings
        // use a two-word rule.
        switch (BA.switchObjectToInt(_stype, "legend", "consequence", "likelihood")) {
            case 0:
            case 1: {
                // Over the limit, a warning is shown and the method returns with the panel still
                // open and nothing stored.
                if (_sanswer.length() > 14) {
                    B4XViewWrapper.XUI.MsgboxAsync(processBA,
                            BA.ObjectToCharSequence("Character limit exceeded for '" + _sanswer.trim() + "'"),
                            BA.ObjectToCharSequence("Warning"));
                    return "";
                }
                if (_stype.equals("legend")) {
                    _setlegendtext(_sanswer, _islot);
                    break;
                }
                _setconsequencetext(_sanswer, _islot);
                break;
            }
            case 2: {
                String _sword1;
                String _sword2;
                // Splits at the first space: "Very likely" gives "Very" and "likely"; anything
                // after a second space stays in the second word and counts against its limit.
                if (_sanswer.contains(" ")) {
                    Common.LogImpl("55505045", "Splitting text into two lines", 0);
                    _sword1 = _sanswer.substring(0, _sanswer.indexOf(" ")).trim();
                    _sword2 = _sanswer.substring(_sanswer.indexOf(" ")).trim();
                    _sanswer = _sword1.trim() + " " + _sword2.trim();
                } else {
                    _ssingleword = _sanswer;
                    _sword1 = "";
                    _sword2 = "";
                }
                // Each word must be 10 characters or fewer; a single word with no space goes
                // through the third check instead.
                if (_sword1.length() > 10) {
                    B4XViewWrapper.XUI.MsgboxAsync(processBA,
                            BA.ObjectToCharSequence("Character limit exceeded for '" + _sword1.trim() + "'"),
                            BA.ObjectToCharSequence("Warning"));
                    return "";
                }
                if (_sword2.length() > 10) {
                    B4XViewWrapper.XUI.MsgboxAsync(processBA,
                            BA.ObjectToCharSequence("Character limit exceeded for '" + _sword2.trim() + "'"),
                            BA.ObjectToCharSequence("Warning"));
                    return "";
                }
                if (_ssingleword.length() > 10) {
                    B4XViewWrapper.XUI.MsgboxAsync(processBA,
                            BA.ObjectToCharSequence("Character limit exceeded for '" + _ssingleword + "'"),
                            BA.ObjectToCharSequence("Warning"));
                    return "";
                }
                _setlikelihoodtext(_sanswer.trim(), _islot);
                break;
            }
            default:
                Common.LogImpl("55505066", "Unknown text type???", 0);
                break;
        }
        // Reached only after a text passed its checks; every failed check returned earlier with
        // the panel open.
        _hideallpanels();
        _bmatrixedited = true;
        return "";
    }

    /**
     * Each grid button passes its own slot (1 to 25) and the number it currently shows; the other
     * 24 button handlers differ only in those two values.
     */
    public static String _button1_click() throws Exception {
        _displaygridselector(1, mostCurrent._button1.getText());
        return "";
    }

    public static String _button10_click() throws Exception {
        _displaygridselector(10, mostCurrent._button10.getText());
        return "";
    }

    public static String _button11_click() throws Exception {
        _displaygridselector(11, mostCurrent._button11.getText());
        return "";
    }

    public static String _button12_click() throws Exception {
        _displaygridselector(12, mostCurrent._button12.getText());
        return "";
    }

    public static String _button13_click() throws Exception {
        _displaygridselector(13, mostCurrent._button13.getText());
        return "";
    }

    public static String _button14_click() throws Exception {
        _displaygridselector(14, mostCurrent._button14.getText());
        return "";
    }

    public static String _button15_click() throws Exception {
        _displaygridselector(15, mostCurrent._button15.getText());
        return "";
    }

    public static String _button16_click() throws Exception {
        _displaygridselector(16, mostCurrent._button16.getText());
        return "";
    }

    public static String _button17_click() throws Exception {
        _displaygridselector(17, mostCurrent._button17.getText());
        return "";
    }

    public static String _button18_click() throws Exception {
        _displaygridselector(18, mostCurrent._button18.getText());
        return "";
    }

    public static String _button19_click() throws Exception {
        _displaygridselector(19, mostCurrent._button19.getText());
        return "";
    }

    public static String _button2_click() throws Exception {
        _displaygridselector(2, mostCurrent._button2.getText());
        return "";
    }

    public static String _button20_click() throws Exception {
        _displaygridselector(20, mostCurrent._button20.getText());
        return "";
    }

    public static String _button21_click() throws Exception {
        _displaygridselector(21, mostCurrent._button21.getText());
        return "";
    }

    public static String _button22_click() throws Exception {
        _displaygridselector(22, mostCurrent._button22.getText());
        return "";
    }

    public static String _button23_click() throws Exception {
        _displaygridselector(23, mostCurrent._button23.getText());
        return "";
    }

    public static String _button24_click() throws Exception {
        _displaygridselector(24, mostCurrent._button24.getText());
        return "";
    }

    public static String _button25_click() throws Exception {
        _displaygridselector(25, mostCurrent._button25.getText());
        return "";
    }

    public static String _button3_click() throws Exception {
        _displaygridselector(3, mostCurrent._button3.getText());
        return "";
    }

    public static String _button4_click() throws Exception {
        _displaygridselector(4, mostCurrent._button4.getText());
        return "";
    }

    public static String _button5_click() throws Exception {
        _displaygridselector(5, mostCurrent._button5.getText());
        return "";
    }

    public static String _button6_click() throws Exception {
        _displaygridselector(6, mostCurrent._button6.getText());
        return "";
    }

    public static String _button7_click() throws Exception {
        _displaygridselector(7, mostCurrent._button7.getText());
        return "";
    }

    public static String _button8_click() throws Exception {
        _displaygridselector(8, mostCurrent._button8.getText());
        return "";
    }

    public static String _button9_click() throws Exception {
        _displaygridselector(9, mostCurrent._button9.getText());
        return "";
    }

    /**
     * Does nothing; _activity_create still calls it.
     */
    public static String _resetrangestate() throws Exception {
        return "";
    }

    /**
     * Fills the three slot labels on the file panel and shows it. A slot counts as used when its
     * numbered .mtx file exists; its text then comes from _savedslotlist, otherwise it reads
     * EMPTY.
     */
    public static String _updateslotlabels(String _mode) throws Exception {
        mostCurrent._lblsaveslot1.setTextColor(_colorselected);
        mostCurrent._lblsaveslot2.setTextColor(_colorselected);
        mostCurrent._lblsaveslot3.setTextColor(_colorselected);
        for (int _i = 1; _i <= 3; _i++) {
            String _sfilename = BA.NumberToString(_i) + ".mtx";
            Common.LogImpl("59764871",
                    "Checking if file exists: " + BA.ObjectToString(File.Exists(_savedirectory, _sfilename)), 0);
            // Colors carry the rule: in load mode used slots are enabled and empty ones disabled,
            // while in save mode every slot stays clickable, used ones in black.
            if (File.Exists(_savedirectory, _sfilename)) {
                if (_mode.equals("load")) {}
                if (_i == 1) {
                    mostCurrent._lblsaveslot1.setText(BA.ObjectToCharSequence(_savedslotlist.Get(1)));
                }
                if (_i == 2) {
                    mostCurrent._lblsaveslot2.setText(BA.ObjectToCharSequence(_savedslotlist.Get(2)));
                }
                if (_i == 3) {
                    mostCurrent._lblsaveslot3.setText(BA.ObjectToCharSequence(_savedslotlist.Get(3)));
                }
                if (_mode.equals("load")) {
                    _setslotcolor(_i, _colorselected);
                } else {
                    _setslotcolor(_i, Colors.Black);
                }
            } else {
                if (_i == 1) {
                    mostCurrent._lblsaveslot1.setText(BA.ObjectToCharSequence("EMPTY"));
                }
                if (_i == 2) {
                    mostCurrent._lblsaveslot2.setText(BA.ObjectToCharSequence("EMPTY"));
                }
                if (_i == 3) {
                    mostCurrent._lblsaveslot3.setText(BA.ObjectToCharSequence("EMPTY"));
                }
                if (_mode.equals("load")) {
                    _setslotcolor(_i, _colordisabled);
                } else {
                    _setslotcolor(_i, _colorselected);
                }
            }
        }
        mostCurrent._pnlfilesbg.setVisible(true);
        mostCurrent._pnlblock.setVisible(true);
        return "";
    }

    /**
     * Opens the grid number picker for one cell; the picker value, the title tag and the panel tag
     * all start at the cell's current number.
     */
    public static String _displaygridselector(int _gridslot, String _displaynumber) throws Exception {
        // The button text is parsed as a decimal and truncated, so the grid buttons must always
        // show numeric text.
        int _dispnum = (int) Double.parseDouble(_displaynumber);
        Common.LogImpl("55177346", "DisplayGridSelector", 0);
        _hideallpanels();
        mostCurrent._pnlblock.setVisible(true);
        _bgridselectorbusy = true;
        // The grid slot travels in the picker's tag until _updategridlist reads it.
        mostCurrent._pmgrid._tag = _gridslot;
        mostCurrent._pmgrid._setselectedvalue(_dispnum);
        // Kept as the original number so _btnsavegridnumber can tell whether the selection
        // changed.
        mostCurrent._lblgridnumbertitle.setTag(_dispnum);
        mostCurrent._pnlgridbg.setTag(_dispnum);
        _bgridselectorbusy = false;
        mostCurrent._pnlgridbg.setVisible(true);
        return "";
    }

    /**
     * Opens the text panel for one heading; the kind and slot go into tags for _btnsavetext, and
     * the input filter matches that method's limits.
     */
    public static String _showtextinput(String _stype, String _stext, int _islot) throws Exception {
        _hideallpanels();
        switch (BA.switchObjectToInt(_stype, "legend", "consequence", "likelihood")) {
            case 0:
            case 1:
                mostCurrent._lbltextlimitinfo.setText(BA.ObjectToCharSequence("(14 characters maximum)"));
                // A hard filter of 14 characters matches the check made again in _btnsavetext.
                mostCurrent._ime.SetLengthFilter(mostCurrent._txttextinput.getObject(), 14);
                break;
            case 2:
                mostCurrent._lbltextlimitinfo.setText(BA.ObjectToCharSequence("Maximum of 2 word allowed\nup to 10 characters per word"));
                // 21 characters fit two 10-character words and the space between them.
                mostCurrent._ime.SetLengthFilter(mostCurrent._txttextinput.getObject(), 21);
                break;
            default:
                Common.LogImpl("55439499", "Unknown text type???", 0);
                break;
        }
        mostCurrent._txttextinput.setText(BA.ObjectToCharSequence(_stext.trim()));
        // Puts the cursor after the existing text so typing appends to it.
        mostCurrent._txttextinput.setSelectionStart(_stext.trim().length());
        // _btnsavetext reads the slot back from this tag.
        mostCurrent._txttextinput.setTag(_islot);
        mostCurrent._lbltextinputtitle.setText(BA.ObjectToCharSequence(_stype.toUpperCase() + " SUB-HEADING"));
        mostCurrent._pnltextbg.setTag(_stype);
        mostCurrent._pnltextbg.setVisible(true);
        // The blocking panel is moved to the left edge before it is shown.
        mostCurrent._pnlblock.setLeft(0);
        mostCurrent._pnlblock.setVisible(true);
        mostCurrent._ime.ShowKeyboard(mostCurrent._txttextinput.getObject());
        return "";
    }

    /**
     * Gives every Button inside the panel, at any depth, a flat background with the given fill, no
     * corner radius and a black border of the given width.
     */
    public static String _colorizebuttons(PanelWrapper _panel, int _borderwidth, int _color) throws Exception {
        BA.IterableList _views = _panel.GetAllViewsRecursive();
        int _count = _views.getSize();
        for (int _i = 0; _i < _count; _i++) {
            ConcreteViewWrapper _v = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                    (View) _views.Get(_i));
            if (_v.getObjectOrNull() instanceof Button) {
                ColorDrawable _cd = new ColorDrawable();
                _cd.Initialize2(_color, 0, _borderwidth, Colors.Black);
                _v.setBackground(_cd.getObject());
            }
        }
        return "";
    }

    /**
     * Shows one band's state: enabled bands get black text and a start-end label, disabled bands
     * grey text, grey swatch and "(not in use)".
     */
    public static String _setlegendstate(PanelWrapper _pnlcolor, LabelWrapper _lbllegend, LabelWrapper _lblrange,
            int _islot, boolean _benabled) throws Exception {
        _lbllegend.setEnabled(_benabled);
        int _irangestart = _getrangestart(_islot);
        if (_benabled) {
            _lbllegend.setTextColor(Colors.Black);
            // Example with bands 4, 9, 0, 16, 25: band 1 shows 1-4, band 2 shows 5-9, band 5 shows
            // 17-25 because the last active end below it is 16.
            _lblrange.setText(BA.ObjectToCharSequence(BA.NumberToString(_israngefree(_islot) ? 1 : _irangestart) + "-"
                    + BA.NumberToString(_getnextrangevalue(_islot))));
        } else {
            _lbllegend.setTextColor(Colors.Gray);
            _pnlcolor.setColor(_colordisabled);
            _lblrange.setText(BA.ObjectToCharSequence("(not in use)"));
        }
        return "";
    }

    /**
     * Greys out or restores one picker's labels; disabling also pins the range to a single value,
     * 1 for the lower picker and 25 for the upper one.
     */
    public static String _setspinnerarrowsenabled(boolean _blower, boolean _benabled) throws Exception {
        if (_blower) {
            if (_benabled) {
                mostCurrent._spnlower._lblminus.setTextColor(Colors.Black);
                mostCurrent._spnlower._mainlabel.setTextColor(Colors.Black);
                mostCurrent._spnlower._lblplus.setTextColor(Colors.Black);
            } else {
                mostCurrent._spnlower._lblminus.setTextColor(Colors.LightGray);
                mostCurrent._spnlower._mainlabel.setTextColor(Colors.LightGray);
                mostCurrent._spnlower._lblplus.setTextColor(Colors.LightGray);
                // Pinning to 1 means the first active band can only start at 1.
                mostCurrent._spnlower._setnumericrange(1.0, 1.0, 1.0);
            }
        } else if (_benabled) {
            mostCurrent._spnupper._lblminus.setTextColor(Colors.Black);
            mostCurrent._spnupper._mainlabel.setTextColor(Colors.Black);
            mostCurrent._spnupper._lblplus.setTextColor(Colors.Black);
        } else {
            mostCurrent._spnupper._lblminus.setTextColor(Colors.LightGray);
            mostCurrent._spnupper._mainlabel.setTextColor(Colors.LightGray);
            mostCurrent._spnupper._lblplus.setTextColor(Colors.LightGray);
            mostCurrent._spnupper._setnumericrange(25.0, 25.0, 1.0);
        }
        return "";
    }

    /**
     * Keeps letters, digits, whitespace and the characters - _ ~ , ; : [ ] ( ) and apostrophe;
     * everything else is removed before whitespace is normalized.
     */
    public static String _sanitizetext(String _t) throws Exception {
        // drop disallowed characters, then turn every whitespace character into a plain space
        String _cleaned = Regex.Replace2("([^\\p{L}\\s\\d\\-_~,;:\\[\\]\\(\\)'])", 2, _t, "");
        return Regex.Replace2("\\s", 2, _cleaned, " ");
    }

    /**
     * Returns the first active band whose end is at least the number, or "0" when none fits.
     * Example with bands 4, 9, 0, 16, 25: 12 passes 4 and 9, skips the inactive band and matches
     * band 4.
     */
    public static String _findlegendnumber(int _inumber) throws Exception {
        for (int _i = 1; _i <= 5; _i++) {
            if (BA.ObjectToNumber(_lranges.Get(_i)) > 0.0 && _inumber <= (int) BA.ObjectToNumber(_lranges.Get(_i))) {
                return BA.NumberToString(_i);
            }
        }
        Common.LogImpl("53342349", "WARNING! LEGEND NUMBER NOT FOUND!!!", 0);
        return "0";
    }

    /**
     * Start value of a band: one past the last active end below it, or 1 when every band below is
     * off. Example with bands 4, 9, 0, 16, 25: band 4 starts at 10.
     */
    public static int _getrangestart(int _iselectedcell) throws Exception {
        int _inextrange;
        if (_israngefree(_iselectedcell)) {
            _inextrange = 1;
        } else {
            _inextrange = 0;
            int _iupperlimit = _iselectedcell - 1;
            for (int _i = 1; _i <= _iupperlimit; _i++) {
                if ((int) BA.ObjectToNumber(_lranges.Get(_i)) != 0) {
                    _inextrange = (int) BA.ObjectToNumber(_lranges.Get(_i));
                }
            }
            if (_inextrange != 0) {
                _inextrange++;
            } else {
                _inextrange = 1;
            }
        }
        return _inextrange;
    }

    /**
     * Returns 26 minus the number of active bands from the given index up to 5, the highest end
     * that leaves room for each later band. Example: bands 4 and 5 active gives 24.
     */
    public static int _getfreerangecount(int _istartslot) throws Exception {
        int _iactivecount = 0;
        for (; _istartslot <= 5; _istartslot++) {
            if ((int) BA.ObjectToNumber(_lranges.Get(_istartslot)) != 0) {
                _iactivecount++;
            }
        }
        return 25 - _iactivecount + 1;
    }

    /**
     * Counts active bands from index 1 up to the given index, the lowest end the band can take.
     * Example with bands 4, 9, 0, 16, 25: index 4 gives 3.
     */
    public static int _countactiveranges(int _iend) throws Exception {
        int _iused = 0;
        for (; _iend >= 1; _iend--) {
            if ((int) BA.ObjectToNumber(_lranges.Get(_iend)) != 0) {
                _iused++;
            }
        }
        return _iused;
    }

    /**
     * End value of a band: 25 when every band above it is off, otherwise the first nonzero end
     * from the band itself upward, so an active band returns its own end.
     */
    public static int _getnextrangevalue(int _istartslot) throws Exception {
        int _ilast = 25;
        if (!_isupperrangeempty(_istartslot)) {
            for (; _istartslot <= 5; _istartslot++) {
                if ((int) BA.ObjectToNumber(_lranges.Get(_istartslot)) != 0) {
                    return (int) BA.ObjectToNumber(_lranges.Get(_istartslot));
                }
            }
            return _ilast;
        }
        return _ilast;
    }

    /**
     * Replaces every view wrapper with a new empty one before the layouts load, so no wrapper
     * keeps a view from a previous instance.
     */
    public static String _globals() throws Exception {
        mostCurrent._ime = new IME();
        mostCurrent._xui = new B4XViewWrapper.XUI();
        mostCurrent._svmatrix = new ScrollViewWrapper();
        mostCurrent._lblbacktomenu = new LabelWrapper();
        mostCurrent._pnlcolor1 = new PanelWrapper();
        mostCurrent._pnlcolor2 = new PanelWrapper();
        mostCurrent._pnlcolor3 = new PanelWrapper();
        mostCurrent._pnlcolor4 = new PanelWrapper();
        mostCurrent._pnlcolor5 = new PanelWrapper();
        mostCurrent._pnlblock = new PanelWrapper();
        mostCurrent._pnltextbg = new PanelWrapper();
        mostCurrent._lbltextinputtitle = new LabelWrapper();
        mostCurrent._lbltextlimitinfo = new LabelWrapper();
        mostCurrent._txttextinput = new EditTextWrapper();
        mostCurrent._btnsavetext = new ButtonWrapper();
        mostCurrent._btncanceltext = new ButtonWrapper();
        mostCurrent._lbllegend1 = new LabelWrapper();
        mostCurrent._lbllegend2 = new LabelWrapper();
        mostCurrent._lbllegend3 = new LabelWrapper();
        mostCurrent._lbllegend4 = new LabelWrapper();
        mostCurrent._lbllegend5 = new LabelWrapper();
        mostCurrent._lbllikelihood1 = new LabelWrapper();
        mostCurrent._lbllikelihood2 = new LabelWrapper();
        mostCurrent._lbllikelihood3 = new LabelWrapper();
        mostCurrent._lbllikelihood4 = new LabelWrapper();
        mostCurrent._lbllikelihood5 = new LabelWrapper();
        mostCurrent._lblconsequence1 = new LabelWrapper();
        mostCurrent._lblconsequence2 = new LabelWrapper();
        mostCurrent._lblconsequence3 = new LabelWrapper();
        mostCurrent._lblconsequence4 = new LabelWrapper();
        mostCurrent._lblconsequence5 = new LabelWrapper();
        mostCurrent._button1 = new ButtonWrapper();
        mostCurrent._button2 = new ButtonWrapper();
        mostCurrent._button3 = new ButtonWrapper();
        mostCurrent._button4 = new ButtonWrapper();
        mostCurrent._button5 = new ButtonWrapper();
        mostCurrent._button6 = new ButtonWrapper();
        mostCurrent._button7 = new ButtonWrapper();
        mostCurrent._button8 = new ButtonWrapper();
        mostCurrent._button9 = new ButtonWrapper();
        mostCurrent._button10 = new ButtonWrapper();
        mostCurrent._button11 = new ButtonWrapper();
        mostCurrent._button12 = new ButtonWrapper();
        mostCurrent._button13 = new ButtonWrapper();
        mostCurrent._button14 = new ButtonWrapper();
        mostCurrent._button15 = new ButtonWrapper();
        mostCurrent._button16 = new ButtonWrapper();
        mostCurrent._button17 = new ButtonWrapper();
        mostCurrent._button18 = new ButtonWrapper();
        mostCurrent._button19 = new ButtonWrapper();
        mostCurrent._button20 = new ButtonWrapper();
        mostCurrent._button21 = new ButtonWrapper();
        mostCurrent._button22 = new ButtonWrapper();
        mostCurrent._button23 = new ButtonWrapper();
        mostCurrent._button24 = new ButtonWrapper();
        mostCurrent._button25 = new ButtonWrapper();
        mostCurrent._lblrange1 = new LabelWrapper();
        mostCurrent._lblrange2 = new LabelWrapper();
        mostCurrent._lblrange3 = new LabelWrapper();
        mostCurrent._lblrange4 = new LabelWrapper();
        mostCurrent._lblrange5 = new LabelWrapper();
        mostCurrent._b4xswitch1 = new b4xswitch();
        mostCurrent._b4xswitch2 = new b4xswitch();
        mostCurrent._b4xswitch3 = new b4xswitch();
        mostCurrent._b4xswitch4 = new b4xswitch();
        mostCurrent._b4xswitch5 = new b4xswitch();
        mostCurrent._lblreset = new LabelWrapper();
        mostCurrent._lblloadfile = new LabelWrapper();
        mostCurrent._lblsavefile = new LabelWrapper();
        mostCurrent._pnlrangebg = new PanelWrapper();
        mostCurrent._lblrangetitle = new LabelWrapper();
        mostCurrent._spnlower = new b4xplusminus();
        mostCurrent._spnupper = new b4xplusminus();
        mostCurrent._btncancelrange = new ButtonWrapper();
        mostCurrent._btnsaverange = new ButtonWrapper();
        mostCurrent._pnlgridbg = new PanelWrapper();
        mostCurrent._lblgridnumbertitle = new LabelWrapper();
        mostCurrent._pmgrid = new b4xplusminus();
        mostCurrent._btncancelgridnumber = new ButtonWrapper();
        mostCurrent._btnsavegridnumber = new ButtonWrapper();
        mostCurrent._pnlfilesbg = new PanelWrapper();
        mostCurrent._lblfilesmatrixtitle = new LabelWrapper();
        mostCurrent._lblsaveslot1 = new LabelWrapper();
        mostCurrent._lblsaveslot2 = new LabelWrapper();
        mostCurrent._lblsaveslot3 = new LabelWrapper();
        mostCurrent._btncancelriskmatrix = new ButtonWrapper();
        mostCurrent._pnlsavebg = new PanelWrapper();
        mostCurrent._lblsavematrixtitle = new LabelWrapper();
        mostCurrent._txtsaveas = new EditTextWrapper();
        mostCurrent._btncancelsavematrix = new ButtonWrapper();
        mostCurrent._btnsavematrix = new ButtonWrapper();
        return "";
    }

    /**
     * Every modal panel and the blocking panel are hidden together, so closing one dialog closes
     * them all.
     */
    public static String _hideallpanels() throws Exception {
        mostCurrent._pnlblock.setVisible(false);
        mostCurrent._pnltextbg.setVisible(false);
        mostCurrent._pnlrangebg.setVisible(false);
        mostCurrent._pnlgridbg.setVisible(false);
        mostCurrent._pnlfilesbg.setVisible(false);
        mostCurrent._pnlsavebg.setVisible(false);
        return "";
    }

    /**
     * Keeps the text and save panels visible above the keyboard: when the height grows, top
     * becomes the size change minus the panel height; when it shrinks, the panel is centred on
     * half the activity height.
     */
    public static String _ime_heightchanged(int _oldheight, int _newheight) throws Exception {
        int _heightdif = (int) (Common.Max(_oldheight, _newheight) - Common.Min(_oldheight, _newheight));
        if (mostCurrent._pnltextbg.getVisible()) {
            if (_oldheight < _newheight) {
                mostCurrent._pnltextbg.setTop(_heightdif - mostCurrent._pnltextbg.getHeight());
            } else {
                mostCurrent._pnltextbg.setTop((int) (Common.PerYToCurrent(50.0F, mostCurrent.activityBA)
                        - mostCurrent._pnltextbg.getHeight() / 2.0));
            }
        }
        if (mostCurrent._pnlsavebg.getVisible()) {
            if (_oldheight < _newheight) {
                mostCurrent._pnlsavebg.setTop(_heightdif - mostCurrent._pnlsavebg.getHeight());
            } else {
                mostCurrent._pnlsavebg.setTop((int) (Common.PerYToCurrent(50.0F, mostCurrent.activityBA)
                        - mostCurrent._pnlsavebg.getHeight() / 2.0));
            }
        }
        return "";
    }

    /**
     * True when every band below the given one is off, which makes that band start at 1.
     */
    public static boolean _israngefree(int _islot) throws Exception {
        boolean _bempty = true;
        int _iupperlimit = _islot - 1;
        for (int _i = 1; _i <= _iupperlimit; _i++) {
            if ((int) BA.ObjectToNumber(_lranges.Get(_i)) != 0) {
                _bempty = false;
                break;
            }
        }
        return _bempty;
    }

    /**
     * True when every band above the given one is off, which means the band ends at 25.
     */
    public static boolean _isupperrangeempty(int _iselectedrange) throws Exception {
        for (int _i = _iselectedrange + 1; _i <= 5; _i++) {
            if ((int) BA.ObjectToNumber(_lranges.Get(_i)) != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Example with bands 4, 9, 0, 16, 25 and band 4: pickers span 3 to 24, lower starts at 10 and
     * upper at 16, and both stay enabled because 10 > 1 and 16 < 25.
     */
    public static String _launchrangeeditor(int _iselectedrange, int _icolor) throws Exception {
        Common.LogImpl("58650753", "Launching range editor...", Colors.Green);
        int _ilowestvalue = _countactiveranges(_iselectedrange);
        int _ihighestvalue = _getfreerangecount(_iselectedrange);
        int _iinitialmin = _getrangestart(_iselectedrange);
        int _imaxspinner = _getnextrangevalue(_iselectedrange);
        mostCurrent._spnupper._setnumericrange(_ilowestvalue, _ihighestvalue, 1.0);
        mostCurrent._spnupper._setselectedvalue(_imaxspinner);
        mostCurrent._spnlower._setnumericrange(_ilowestvalue, _ihighestvalue, 1.0);
        mostCurrent._spnlower._setselectedvalue(_iinitialmin);
        mostCurrent._lblrangetitle.setColor(_icolor);
        if (_icolor == Colors.Red) {
            mostCurrent._lblrangetitle.setTextColor(Colors.White);
        } else {
            mostCurrent._lblrangetitle.setTextColor(Colors.Black);
        }
        // The lower picker is locked at 1 when the band starts at 1, and the upper one at 25 when
        // the band ends at 25.
        _setspinnerarrowsenabled(true, _iinitialmin > 1);
        _setspinnerarrowsenabled(false, _imaxspinner < 25);
        // _btnsaverange_click reads the band number back from this tag.
        mostCurrent._pnlrangebg.setTag(_iselectedrange);
        mostCurrent._pnlrangebg.setVisible(true);
        mostCurrent._pnlblock.setVisible(true);
        return "";
    }

    /**
     * Starts the leave-editor flow as a resumable sub, because it may wait for a confirmation
     * dialog.
     */
    public static void _lblbacktomenu_click() throws Exception {
        new ResumableSub_lblBackToMenu_Click(null).resume(processBA, null);
    }

    /**
     * Left empty; the dialogs here collect their answers through WaitFor in the resumable subs.
     */
    public static void _msgbox_result(int _result) throws Exception {}

    /**
     * Consequence heading labels open the text panel with their current text and slot 1-5; the
     * other four handlers differ only in slot.
     */
    public static String _lblconsequence1_click() throws Exception {
        _showtextinput("consequence", mostCurrent._lblconsequence1.getText(), 1);
        return "";
    }

    public static String _lblconsequence2_click() throws Exception {
        _showtextinput("consequence", mostCurrent._lblconsequence2.getText(), 2);
        return "";
    }

    public static String _lblconsequence3_click() throws Exception {
        _showtextinput("consequence", mostCurrent._lblconsequence3.getText(), 3);
        return "";
    }

    public static String _lblconsequence4_click() throws Exception {
        _showtextinput("consequence", mostCurrent._lblconsequence4.getText(), 4);
        return "";
    }

    public static String _lblconsequence5_click() throws Exception {
        _showtextinput("consequence", mostCurrent._lblconsequence5.getText(), 5);
        return "";
    }

    /**
     * Legend labels open the text panel with their current text and slot 1-5; the other four
     * handlers differ only in slot.
     */
    public static String _lbllegend1_click() throws Exception {
        _showtextinput("legend", mostCurrent._lbllegend1.getText(), 1);
        return "";
    }

    public static String _lbllegend2_click() throws Exception {
        _showtextinput("legend", mostCurrent._lbllegend2.getText(), 2);
        return "";
    }

    public static String _lbllegend3_click() throws Exception {
        _showtextinput("legend", mostCurrent._lbllegend3.getText(), 3);
        return "";
    }

    public static String _lbllegend4_click() throws Exception {
        _showtextinput("legend", mostCurrent._lbllegend4.getText(), 4);
        return "";
    }

    public static String _lbllegend5_click() throws Exception {
        _showtextinput("legend", mostCurrent._lbllegend5.getText(), 5);
        return "";
    }

    /**
     * Likelihood labels use the two-word rule in the text panel; the other four handlers differ
     * only in slot.
     */
    public static String _lbllikelihood1_click() throws Exception {
        _showtextinput("likelihood", mostCurrent._lbllikelihood1.getText(), 1);
        return "";
    }

    public static String _lbllikelihood2_click() throws Exception {
        _showtextinput("likelihood", mostCurrent._lbllikelihood2.getText(), 2);
        return "";
    }

    public static String _lbllikelihood3_click() throws Exception {
        _showtextinput("likelihood", mostCurrent._lbllikelihood3.getText(), 3);
        return "";
    }

    public static String _lbllikelihood4_click() throws Exception {
        _showtextinput("likelihood", mostCurrent._lbllikelihood4.getText(), 4);
        return "";
    }

    public static String _lbllikelihood5_click() throws Exception {
        _showtextinput("likelihood", mostCurrent._lbllikelihood5.getText(), 5);
        return "";
    }

    /**
     * The panel tag "load" makes the slot label clicks load instead of opening the save dialog.
     */
    public static String _lblloadfile_click() throws Exception {
        mostCurrent._pnlfilesbg.setTag("load");
        mostCurrent._lblfilesmatrixtitle.setText(BA.ObjectToCharSequence("Load Risk Matrix"));
        _updateslotlabels("load");
        return "";
    }

    /**
     * The range editor opens only for an enabled band; the color passed tints the editor's title.
     */
    public static String _lblrange1_click() throws Exception {
        Common.LogImpl("58323073", "B4XSwitch1.Value: " + BA.ObjectToString(mostCurrent._b4xswitch1._getvalue()), 0);
        if (mostCurrent._b4xswitch1._getvalue()) {
            _launchrangeeditor(1, Colors.Cyan);
        }
        return "";
    }

    public static String _lblrange2_click() throws Exception {
        if (mostCurrent._b4xswitch2._getvalue()) {
            _launchrangeeditor(2, Colors.Green);
        }
        return "";
    }

    public static String _lblrange3_click() throws Exception {
        if (mostCurrent._b4xswitch3._getvalue()) {
            _launchrangeeditor(3, Colors.Yellow);
        }
        return "";
    }

    public static String _lblrange4_click() throws Exception {
        if (mostCurrent._b4xswitch4._getvalue()) {
            _launchrangeeditor(4, Colors.ARGB(255, 255, 165, 0));
        }
        return "";
    }

    public static String _lblrange5_click() throws Exception {
        if (mostCurrent._b4xswitch5._getvalue()) {
            _launchrangeeditor(5, Colors.Red);
        }
        return "";
    }

    /**
     * Reloads the bundled default from assets as slot 0, then marks the matrix edited even though
     * nothing was typed.
     */
    public static String _lblreset_click() throws Exception {
        _loadmatrixfile(File.getDirAssets(), 0, false);
        _bmatrixedited = true;
        return "";
    }

    /**
     * The panel tag "save" makes the slot label clicks open the save dialog.
     */
    public static String _lblsavefile_click() throws Exception {
        mostCurrent._pnlfilesbg.setTag("save");
        mostCurrent._lblfilesmatrixtitle.setText(BA.ObjectToCharSequence("Save Risk Matrix"));
        _updateslotlabels("save");
        return "";
    }

    /**
     * Slot 1 either opens the save dialog or loads 1.mtx and records slot 1 as last used; slots 2
     * and 3 behave the same.
     */
    public static String _lblsaveslot1_click() throws Exception {
        if (mostCurrent._pnlfilesbg.getTag().equals("save")) {
            _showsavematrixdialog(1);
        } else {
            _loadmatrixfile(_savedirectory, 1, true);
        }
        return "";
    }

    public static String _lblsaveslot2_click() throws Exception {
        if (mostCurrent._pnlfilesbg.getTag().equals("save")) {
            _showsavematrixdialog(2);
        } else {
            _loadmatrixfile(_savedirectory, 2, true);
        }
        return "";
    }

    public static String _lblsaveslot3_click() throws Exception {
        if (mostCurrent._pnlfilesbg.getTag().equals("save")) {
            _showsavematrixdialog(3);
        } else {
            _loadmatrixfile(_savedirectory, 3, true);
        }
        return "";
    }

    /**
     * Resets the grid picker to allow every grid number from 1 to 25.
     */
    public static String _resetgridrange() throws Exception {
        mostCurrent._pmgrid._setnumericrange(1.0, 25.0, 1.0);
        return "";
    }

    /**
     * Starts the load state machine; the caller continues after its first zero sleep, before the
     * display is refreshed.
     */
    public static void _loadmatrixfile(String _sdir, int _iresultslot, boolean _bupdatelist) throws Exception {
        new ResumableSub_LoadMatrixFile(null, _sdir, _iresultslot, _bupdatelist).resume(processBA, null);
    }

    /**
     * Flag is raised around the whole refresh so switch values set from the loaded ranges cannot
     * re-enter _handlerangetoggle, change _lranges or set _bmatrixedited.
     */
    public static String _refreshmatrixdisplay() throws Exception {
        _bsuppressevents = true;
        _refreshlabeltexts();
        _refreshswitchesandtags();
        _refreshgridbuttons();
        _bsuppressevents = false;
        return "";
    }

    /**
     * Each picker change is stored in the panel tag, which _btnsavegridnumber compares with the
     * original number.
     */
    public static String _pmgrid_valuechanged(Object _value) throws Exception {
        int _iselectedgrid = (int) BA.ObjectToNumber(_value);
        mostCurrent._pnlgridbg.setTag(_iselectedgrid);
        Common.LogImpl("55242883", "Selection = " + BA.ObjectToString(mostCurrent._pnlgridbg.getTag()), 0);
        return "";
    }

    public static String _pnlblock_touch(int _action, float _x, float _y) throws Exception {
        return "";
    }

    /**
     * Tapping a color swatch toggles its band directly, with the same at-least-three rule applied
     * by _handlerangetoggle.
     */
    public static String _pnlcolor1_click() throws Exception {
        _handlerangetoggle(1);
        return "";
    }

    public static String _pnlcolor2_click() throws Exception {
        _handlerangetoggle(2);
        return "";
    }

    public static String _pnlcolor3_click() throws Exception {
        _handlerangetoggle(3);
        return "";
    }

    public static String _pnlcolor4_click() throws Exception {
        _handlerangetoggle(4);
        return "";
    }

    public static String _pnlcolor5_click() throws Exception {
        _handlerangetoggle(5);
        return "";
    }

    public static String _pnlgridnumberselector_touch(int _action, float _x, float _y) throws Exception {
        return "";
    }

    /**
     * Logs band ends 1 to 5 in order, used around every range change.
     */
    public static String _logslotlist() throws Exception {
        String _slotlist = "";
        for (int _i = 1; _i <= 5; _i++) {
            _slotlist = _slotlist + BA.ObjectToString(_lranges.Get(_i)) + " - ";
        }
        Common.LogImpl("57995397", "Slot list: " + _slotlist, 0);
        return "";
    }

    /**
     * Resets process-wide state; the lists are created here but initialized and filled by
     * _activity_create and the load.
     */
    public static String _process_globals() throws Exception {
        _savedslotlist = new List();
        _bstartuploaddone = false;
        _bsuppressevents = false;
        _lfiles = new List();
        _lslabels = new List();
        _lranges = new List();
        _lgrid = new List();
        // Fixed colors: grey for disabled items and a blue for selected items.
        _colordisabled = Colors.ARGB(255, 192, 192, 192);
        _colorselected = Colors.ARGB(255, 30, 144, 255);
        _bgridselectorbusy = false;
        _savedirectory = "";
        _bmatrixedited = false;
        return "";
    }

    /**
     * Allows switching a band off only while at least four are active, leaving at least three.
     * Example: 4, 9, 0, 16, 25 has four and passes; 4, 0, 0, 16, 25 has three and shows the
     * warning.
     */
    public static boolean _candisablelegend() throws Exception {
        int _iactive = 0;
        for (int _i = 1; _i <= 5; _i++) {
            if (BA.ObjectToNumber(_lranges.Get(_i)) > 0.0) {
                Common.LogImpl("57864324", BA.NumberToString(_i) + ": " + BA.ObjectToString(_lranges.Get(_i)), 0);
                _iactive++;
            }
        }
        if (_iactive < 4) {
            B4XViewWrapper.XUI.MsgboxAsync(processBA,
                    BA.ObjectToCharSequence("Cannot disable.\nA minimum of three legend keys are required."),
                    BA.ObjectToCharSequence("Risk Matrix Customizer"));
            return false;
        }
        return true;
    }

    /**
     * Walks every view in the activity; Buttons with a non-empty tag are grid buttons, and the tag
     * is their index into _lgrid.
     */
    public static String _refreshgridbuttons() throws Exception {
        BA.IterableList _views = mostCurrent._activity.GetAllViewsRecursive();
        int _count = _views.getSize();
        for (int _i = 0; _i < _count; _i++) {
            ConcreteViewWrapper _v = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                    (View) _views.Get(_i));
            if (_v.getObjectOrNull() instanceof Button) {
                ButtonWrapper _b = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                        (Button) _v.getObject());
                // grid buttons carry their slot index in the tag
                if (!_b.getTag().equals("")) {
                    int _igridslot = (int) BA.ObjectToNumber(_b.getTag());
                    // The text comes from the grid record, then the color is chosen from that
                    // text, so the text must be set first.
                    _b.setText(BA.ObjectToCharSequence(((matrix._grid_info) _lgrid.Get(_igridslot)).DisplayNumber));
                    _applygridbuttoncolor(_b);
                }
            }
        }
        return "";
    }

    /**
     * Swatch tags get each band's end and switches are set on for every nonzero end; called only
     * inside _refreshmatrixdisplay, where events are suppressed.
     */
    public static String _refreshswitchesandtags() throws Exception {
        mostCurrent._pnlcolor1.setTag(_lranges.Get(1));
        mostCurrent._pnlcolor2.setTag(_lranges.Get(2));
        mostCurrent._pnlcolor3.setTag(_lranges.Get(3));
        mostCurrent._pnlcolor4.setTag(_lranges.Get(4));
        mostCurrent._pnlcolor5.setTag(_lranges.Get(5));
        mostCurrent._b4xswitch1._setvalue(BA.ObjectToNumber(_lranges.Get(1)) > 0.0);
        mostCurrent._b4xswitch2._setvalue(BA.ObjectToNumber(_lranges.Get(2)) > 0.0);
        mostCurrent._b4xswitch3._setvalue(BA.ObjectToNumber(_lranges.Get(3)) > 0.0);
        mostCurrent._b4xswitch4._setvalue(BA.ObjectToNumber(_lranges.Get(4)) > 0.0);
        mostCurrent._b4xswitch5._setvalue(BA.ObjectToNumber(_lranges.Get(5)) > 0.0);
        _updatelegenddisplay();
        return "";
    }

    /**
     * Copies the 15 texts into their labels using the fixed index layout of _lslabels.
     */
    public static String _refreshlabeltexts() throws Exception {
        mostCurrent._lbllegend1.setText(BA.ObjectToCharSequence(_lslabels.Get(1)));
        mostCurrent._lbllegend2.setText(BA.ObjectToCharSequence(_lslabels.Get(2)));
        mostCurrent._lbllegend3.setText(BA.ObjectToCharSequence(_lslabels.Get(3)));
        mostCurrent._lbllegend4.setText(BA.ObjectToCharSequence(_lslabels.Get(4)));
        mostCurrent._lbllegend5.setText(BA.ObjectToCharSequence(_lslabels.Get(5)));
        mostCurrent._lbllikelihood1.setText(BA.ObjectToCharSequence(_lslabels.Get(6)));
        mostCurrent._lbllikelihood2.setText(BA.ObjectToCharSequence(_lslabels.Get(7)));
        mostCurrent._lbllikelihood3.setText(BA.ObjectToCharSequence(_lslabels.Get(8)));
        mostCurrent._lbllikelihood4.setText(BA.ObjectToCharSequence(_lslabels.Get(9)));
        mostCurrent._lbllikelihood5.setText(BA.ObjectToCharSequence(_lslabels.Get(10)));
        mostCurrent._lblconsequence1.setText(BA.ObjectToCharSequence(_lslabels.Get(11)));
        mostCurrent._lblconsequence2.setText(BA.ObjectToCharSequence(_lslabels.Get(12)));
        mostCurrent._lblconsequence3.setText(BA.ObjectToCharSequence(_lslabels.Get(13)));
        mostCurrent._lblconsequence4.setText(BA.ObjectToCharSequence(_lslabels.Get(14)));
        mostCurrent._lblconsequence5.setText(BA.ObjectToCharSequence(_lslabels.Get(15)));
        return "";
    }

    /**
     * Starts the save state machine; it may pause for an overwrite confirmation before writing.
     */
    public static void _savematrixfile(int _iselectedslot, String _smatrixdescription) throws Exception {
        new ResumableSub_SaveMatrixFile(null, _iselectedslot, _smatrixdescription).resume(processBA, null);
    }

    /**
     * Picks the first true case: 0 is white, otherwise the first band whose end is at least the
     * number. Example with bands 4, 9, 0, 16, 25: 12 fails 4, 9 and the off band, then matches 16,
     * giving orange. No match gives grey.
     */
    public static String _applygridbuttoncolor(ButtonWrapper _b) throws Exception {
        int _inumber = (int) Double.parseDouble(_b.getText());
        switch (BA.switchObjectToInt(true, _inumber == 0,
                _inumber <= BA.ObjectToNumber(_lranges.Get(1)),
                _inumber <= BA.ObjectToNumber(_lranges.Get(2)),
                _inumber <= BA.ObjectToNumber(_lranges.Get(3)),
                _inumber <= BA.ObjectToNumber(_lranges.Get(4)),
                _inumber <= BA.ObjectToNumber(_lranges.Get(5)))) {
            case 0:
                _b.setColor(Colors.White);
                break;
            case 1:
                _b.setColor(Colors.Cyan);
                break;
            case 2:
                _b.setColor(Colors.Green);
                break;
            case 3:
                _b.setColor(Colors.Yellow);
                break;
            case 4:
                _b.setColor(Colors.ARGB(255, 255, 165, 0));
                break;
            case 5:
                _b.setColor(Colors.Red);
                break;
            default:
                Common.LogImpl("53473425", "Unknown button???", 0);
                _b.setColor(_colordisabled);
                break;
        }
        return "";
    }

    /**
     * Opens the description dialog for one slot; the slot goes into both tags and the existing
     * description is offered for editing.
     */
    public static String _showsavematrixdialog(int _islot) throws Exception {
        mostCurrent._pnlfilesbg.setVisible(false);
        mostCurrent._lblsavematrixtitle.setText(BA.ObjectToCharSequence("Save Risk Matrix (Slot " + BA.NumberToString(_islot)
                + ")"));
        mostCurrent._txtsaveas.setEnabled(true);
        mostCurrent._txtsaveas.setTag(_islot);
        String _sdescription = BA.ObjectToString(_savedslotlist.Get(_islot));
        // A description containing "(empty" is not offered as text, so the field starts blank.
        String _stext = _sdescription.indexOf("(empty") > -1 ? "" : _sdescription;
        mostCurrent._txtsaveas.setText(BA.ObjectToCharSequence(_stext));
        mostCurrent._txtsaveas.setSelectionStart(mostCurrent._txtsaveas.getText().trim().length());
        mostCurrent._pnlsavebg.setTag(_islot);
        mostCurrent._pnlsavebg.setVisible(true);
        mostCurrent._pnlblock.setLeft(0);
        mostCurrent._pnlblock.setVisible(true);
        mostCurrent._ime.ShowKeyboard(mostCurrent._txtsaveas.getObject());
        return "";
    }

    /**
     * Keeps the upper picker at least one above the lower: moving lower to 14 with upper 14 raises
     * upper to 15.
     */
    public static String _spnlower_valuechanged(Object _value) throws Exception {
        if (BA.ObjectToNumber(mostCurrent._spnlower._getselectedvalue())
                > BA.ObjectToNumber(mostCurrent._spnupper._getselectedvalue()) - 1.0) {
            mostCurrent._spnupper._setselectedvalue(BA.ObjectToNumber(mostCurrent._spnlower._getselectedvalue()) + 1.0);
        }
        return "";
    }

    /**
     * Keeps the lower picker at least two below the upper: moving upper to 10 with lower 9 lowers
     * lower to 8.
     */
    public static String _spnupper_valuechanged(Object _value) throws Exception {
        if (BA.ObjectToNumber(mostCurrent._spnupper._getselectedvalue())
                < BA.ObjectToNumber(mostCurrent._spnlower._getselectedvalue()) + 2.0) {
            mostCurrent._spnlower._setselectedvalue(BA.ObjectToNumber(mostCurrent._spnupper._getselectedvalue()) - 2.0);
        }
        return "";
    }

    /**
     * Toggles a band unless events are suppressed: an active band is switched off only when
     * _candisablelegend allows it, an inactive one is always switched on. The matrix is marked
     * edited even when disabling was refused.
     */
    public static String _handlerangetoggle(int _islot) throws Exception {
        if (!_bsuppressevents) {
            if (BA.ObjectToNumber(_lranges.Get(_islot)) > 0.0) {
                if (_candisablelegend()) {
                    _updaterangelist(_islot);
                    Common.LogImpl("57798789", "TURNING OFF RANGE", 0);
                }
            } else {
                _updaterangelist(_islot);
            }
            _bmatrixedited = true;
        }
        return "";
    }

    /**
     * Sets the switch to the opposite of the value it reported, with events suppressed, so a
     * refused switch-off shows on again without toggling anything.
     */
    public static String _setswitchsilently(b4xswitch _switch, boolean _value) throws Exception {
        _bsuppressevents = true;
        _switch._setvalue(Common.Not(_value));
        _bsuppressevents = false;
        return "";
    }

    public static String _txtsaveas_textchanged(String _old, String _new) throws Exception {
        Common.LogImpl("510158081", "Save text changed: " + mostCurrent._txtsaveas.getText().trim(), 0);
        return "";
    }

    /**
     * Updates the label and its _lslabels entry together (slot 1 is item 11); an out-of-range slot
     * only logs.
     */
    public static String _setconsequencetext(String _stext, int _islot) throws Exception {
        switch (_islot) {
            case 1:
                mostCurrent._lblconsequence1.setText(BA.ObjectToCharSequence(_stext));
                _lslabels.Set(11, _stext);
                break;
            case 2:
                mostCurrent._lblconsequence2.setText(BA.ObjectToCharSequence(_stext));
                _lslabels.Set(12, _stext);
                break;
            case 3:
                mostCurrent._lblconsequence3.setText(BA.ObjectToCharSequence(_stext));
                _lslabels.Set(13, _stext);
                break;
            case 4:
                mostCurrent._lblconsequence4.setText(BA.ObjectToCharSequence(_stext));
                _lslabels.Set(14, _stext);
                break;
            case 5:
                mostCurrent._lblconsequence5.setText(BA.ObjectToCharSequence(_stext));
                _lslabels.Set(15, _stext);
                break;
            default:
                Common.LogImpl("55701650", "UNKNOWN CONSEQUENCE NUMBER", 0);
                break;
        }
        return "";
    }

    /**
     * The color decides the enabled state: only the disabled grey makes a slot label unclickable.
     */
    public static String _setslotcolor(int _islotnumber, int _color) throws Exception {
        if (_islotnumber == 1) {
            mostCurrent._lblsaveslot1.setTextColor(_color);
            mostCurrent._lblsaveslot1.setEnabled(_color != _colordisabled);
        }
        if (_islotnumber == 2) {
            mostCurrent._lblsaveslot2.setTextColor(_color);
            mostCurrent._lblsaveslot2.setEnabled(_color != _colordisabled);
        }
        if (_islotnumber == 3) {
            mostCurrent._lblsaveslot3.setTextColor(_color);
            mostCurrent._lblsaveslot3.setEnabled(_color != _colordisabled);
        }
        return "";
    }

    /**
     * Gives the edited cell the number picked and the cell that showed that number the cell's old
     * one, so each number stays on exactly one cell.
     */
    public static String _updategridlist(int _ioldnumber) throws Exception {
        matrix._grid_info _g = new matrix._grid_info();
        _g.Slot = BA.ObjectToString(mostCurrent._pmgrid._tag);
        _g.DisplayNumber = BA.ObjectToString(mostCurrent._pnlgridbg.getTag());
        Common.LogImpl("55373957",
                "Updating grid list: Replacing " + BA.NumberToString(_ioldnumber) + " with " + _g.DisplayNumber,
                Colors.Yellow);
        int _igridslot = (int) Double.parseDouble(_g.Slot);
        Common.LogImpl("55373961", "Searching list for duplicate to replace...", 0);
        // the cell that already shows the new number takes over the old one
        for (int _i = 1; _i <= 25; _i++) {
            matrix._grid_info _g2 = (matrix._grid_info) _lgrid.Get(_i);
            if (_g2.DisplayNumber.equals(_g.DisplayNumber)) {
                Common.LogImpl("55373967", "MATCH FOUND", 0);
                // The matching record is changed in place, so its own index in _lgrid now shows
                // the old number; the edited slot is then given the new record below.
                _g2.DisplayNumber = BA.NumberToString(_ioldnumber);
                _lgrid.Set(_igridslot, _g2);
                break;
            }
        }
        Common.LogImpl("55373976",
                "Updating grid list: Slot (" + _g.Slot + ")  Number (" + _g.DisplayNumber + ")", 0);
        _lgrid.Set(_igridslot, _g);
        _refreshgridbuttons();
        return "";
    }

    /**
     * Repaints all five bands: active ones get their fixed colors Cyan, Green, Yellow, orange and
     * Red, then _setlegendstate sets text and range labels.
     */
    public static String _updatelegenddisplay() throws Exception {
        Common.LogImpl("58192002", "Updating legend Display", 0);
        boolean _benabled1 = BA.ObjectToNumber(_lranges.Get(1)) > 0.0;
        if (_benabled1) {
            mostCurrent._pnlcolor1.setColor(Colors.Cyan);
        }
        _setlegendstate(mostCurrent._pnlcolor1, mostCurrent._lbllegend1, mostCurrent._lblrange1, 1, _benabled1);
        boolean _benabled2 = BA.ObjectToNumber(_lranges.Get(2)) > 0.0;
        if (_benabled2) {
            mostCurrent._pnlcolor2.setColor(Colors.Green);
        }
        _setlegendstate(mostCurrent._pnlcolor2, mostCurrent._lbllegend2, mostCurrent._lblrange2, 2, _benabled2);
        boolean _benabled3 = BA.ObjectToNumber(_lranges.Get(3)) > 0.0;
        if (_benabled3) {
            mostCurrent._pnlcolor3.setColor(Colors.Yellow);
        }
        _setlegendstate(mostCurrent._pnlcolor3, mostCurrent._lbllegend3, mostCurrent._lblrange3, 3, _benabled3);
        boolean _benabled4 = BA.ObjectToNumber(_lranges.Get(4)) > 0.0;
        if (_benabled4) {
            mostCurrent._pnlcolor4.setColor(Colors.ARGB(255, 255, 165, 0));
        }
        _setlegendstate(mostCurrent._pnlcolor4, mostCurrent._lbllegend4, mostCurrent._lblrange4, 4, _benabled4);
        boolean _benabled5 = BA.ObjectToNumber(_lranges.Get(5)) > 0.0;
        if (_benabled5) {
            mostCurrent._pnlcolor5.setColor(Colors.Red);
        }
        _setlegendstate(mostCurrent._pnlcolor5, mostCurrent._lbllegend5, mostCurrent._lblrange5, 5, _benabled5);
        return "";
    }

    /**
     * Updates the legend label and its _lslabels entry (items 1-5) together; an out-of-range slot
     * only logs.
     */
    public static String _setlegendtext(String _stext, int _islot) throws Exception {
        switch (_islot) {
            case 1:
                mostCurrent._lbllegend1.setText(BA.ObjectToCharSequence(_stext));
                _lslabels.Set(1, _stext);
                break;
            case 2:
                mostCurrent._lbllegend2.setText(BA.ObjectToCharSequence(_stext));
                _lslabels.Set(2, _stext);
                break;
            case 3:
                mostCurrent._lbllegend3.setText(BA.ObjectToCharSequence(_stext));
                _lslabels.Set(3, _stext);
                break;
            case 4:
                mostCurrent._lbllegend4.setText(BA.ObjectToCharSequence(_stext));
                _lslabels.Set(4, _stext);
                break;
            case 5:
                mostCurrent._lbllegend5.setText(BA.ObjectToCharSequence(_stext));
                _lslabels.Set(5, _stext);
                break;
            default:
                Common.LogImpl("55570578", "UNKNOWN LEGEND NUMBER", 0);
                break;
        }
        return "";
    }

    /**
     * Updates the likelihood label and its _lslabels entry (items 6-10) together; an out-of-range
     * slot only logs.
     */
    public static String _setlikelihoodtext(String _stext, int _islot) throws Exception {
        switch (_islot) {
            case 1:
                mostCurrent._lbllikelihood1.setText(BA.ObjectToCharSequence(_stext));
                _lslabels.Set(6, _stext);
                break;
            case 2:
                mostCurrent._lbllikelihood2.setText(BA.ObjectToCharSequence(_stext));
                _lslabels.Set(7, _stext);
                break;
            case 3:
                mostCurrent._lbllikelihood3.setText(BA.ObjectToCharSequence(_stext));
                _lslabels.Set(8, _stext);
                break;
            case 4:
                mostCurrent._lbllikelihood4.setText(BA.ObjectToCharSequence(_stext));
                _lslabels.Set(9, _stext);
                break;
            case 5:
                mostCurrent._lbllikelihood5.setText(BA.ObjectToCharSequence(_stext));
                _lslabels.Set(10, _stext);
                break;
            default:
                Common.LogImpl("55636114", "UNKNOWN likelihood NUMBER", 0);
                break;
        }
        return "";
    }

    /**
     * Switches one band on or off, then sets the highest active band to 25 and walks down lowering
     * any end that is not below the next active end above it.
     */
    public static String _updaterangelist(int _islot) throws Exception {
        Common.LogImpl("57929857",
                "************************************ UPDATING RANGE LIST ************************************", 0);
        Common.LogImpl("57929858", "ORIGINAL RANGE LIST", 0);
        _logslotlist();
        if (BA.ObjectToNumber(_lranges.Get(_islot)) > 0.0) {
            _lranges.Set(_islot, 0);
        } else {
            switch (_islot) {
                case 1:
                    _lranges.Set(_islot, 2);
                    break;
                case 2:
                case 3:
                case 4:
                    // A band switched on starts one past the band below: with bands 4, 9, 12, 0,
                    // 25, band 4 gets 13. If the band below is off, this gives 1.
                    _lranges.Set(_islot, BA.ObjectToNumber(_lranges.Get(_islot - 1)) + 1.0);
                    break;
                case 5:
                    _lranges.Set(_islot, 25);
                    break;
                default:
                    break;
            }
        }
        Common.LogImpl("57929875", "RANGE LIST UPDATED", 0);
        _logslotlist();
        int _ilastused = 0;
        for (int _i = 1; _i <= 5; _i++) {
            if (BA.ObjectToNumber(_lranges.Get(_i)) > 0.0) {
                _ilastused = _i;
            }
        }
        // Example: disabling band 5 in 4, 9, 12, 16, 25 leaves band 4 as the highest active band,
        // so it becomes 25.
        _lranges.Set(_ilastused, 25);
        Common.LogImpl("57929885", "LAST USED RANGE VALUE '" + BA.NumberToString(_ilastused) + "' SET TO 25", 0);
        // walk down from the last used range, keeping every active range below the one above it
        int _ipos = _ilastused - 1;
        int _ilast = 25;
        while (_ipos >= 1) {
            int _ivalue = (int) BA.ObjectToNumber(_lranges.Get(_ipos));
            if (_ivalue > 0) {
                Common.LogImpl("57929895",
                        "Slot " + BA.NumberToString(_ipos) + " = " + BA.NumberToString(_ivalue) + "  *** iLast = "
                        + BA.NumberToString(_ilast), 0);
                // Example: enabling band 5 in 4, 9, 12, 25, 0 sets it to 25, and band 4 (25) is
                // then lowered to 24.
                if (_ivalue >= _ilast) {
                    _ivalue = _ilast - 1;
                    _lranges.Set(_ipos, _ivalue);
                }
            }
            // Inactive bands pass the limit from above through unchanged, so the next active band
            // below is compared with the nearest active end.
            if (_ivalue <= 0) {
                _ivalue = _ilast;
            }
            _ipos--;
            _ilast = _ivalue;
        }
        Common.LogImpl("57929905", "RANGE LIST RE-ORDERED", 0);
        _logslotlist();
        Common.LogImpl("57929907", "----------------------------------------", 0);
        _updatelegenddisplay();
        _refreshgridbuttons();
        return "";
    }

    /**
     * Resumable sub: resume loops over states, where "continue" moves straight to the next state
     * and "break" falls to "return", suspending until the runtime calls resume again. It builds
     * _lfiles, writes slot.mtx, updates the slot list and closes the editor.
     */
    public static class ResumableSub_SaveMatrixFile extends BA.ResumableSub {
        int limit11;
        int limit5;
        int limit8;
        int step11;
        int step5;
        int step8;
        String _sfilename = "";
        int _i = 0;
        matrix._grid_info _g = null;
        int _result = 0;
        matrixeditor parent;
        int _isaveslot;
        String _smatrixdescription;

        public ResumableSub_SaveMatrixFile(matrixeditor parent, int _isaveslot, String _smatrixdescription) {
            this.parent = parent;
            this._isaveslot = _isaveslot;
            this._smatrixdescription = _smatrixdescription;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        _sfilename = BA.NumberToString(_isaveslot) + ".mtx";
                        Common.LogImpl("59895938", "Ready to save matrix file: " + _sfilename, 0);
                        matrixeditor._lfiles.Clear();
                        // Item 0 is a header, so the file's texts start at 1, matching the load
                        // layout.
                        matrixeditor._lfiles.Add("MATRIX FILE");
                        continue;
                    case 1:
                        state = 4;
                        step5 = 1;
                        limit5 = 15;
                        _i = 1;
                        state = 22;
                        continue;
                    case 3:
                        state = 23;
                        // States 1, 22, 23 and 3 form a loop over _i from 1 to 15 that copies
                        // every heading text.
                        matrixeditor._lfiles.Add(matrixeditor._lslabels.Get(_i));
                        continue;
                    case 4:
                        state = 7;
                        step8 = 1;
                        limit8 = 5;
                        _i = 1;
                        state = 24;
                        continue;
                    case 6:
                        state = 25;
                        // States 4, 24, 25 and 6 copy band ends 1 to 5, so they land at items 16
                        // to 20 of the file.
                        matrixeditor._lfiles.Add(matrixeditor._lranges.Get(_i));
                        continue;
                    case 7:
                        state = 10;
                        step11 = 1;
                        limit11 = 25;
                        _i = 1;
                        state = 26;
                        continue;
                    case 9:
                        state = 27;
                        _g = (matrix._grid_info) matrixeditor._lgrid.Get(_i);
                        matrixeditor._lfiles.Add(_g.Slot);
                        matrixeditor._lfiles.Add(_g.DisplayNumber);
                        // Each cell writes slot, display number and the band it currently falls
                        // in, giving items 21 to 95 for 25 cells.
                        matrixeditor._lfiles.Add(matrixeditor._findlegendnumber((int) Double.parseDouble(_g.DisplayNumber)));
                        continue;
                    case 10:
                        state = 21;
                        // An existing slot file needs confirmation; a new slot is written directly
                        // through state 20.
                        if (File.Exists(matrixeditor._savedirectory, _sfilename)) {
                            state = 12;
                            continue;
                        }
                        state = 20;
                        continue;
                    case 12:
                        state = 13;
                        Common.Msgbox2Async(BA.ObjectToCharSequence("Are you sure you want to overwrite the saved matrix file in this slot?"),
                                BA.ObjectToCharSequence("Confirm overwite"), "Yes", "Cancel", "",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                (Bitmap) Common.Null), matrixeditor.processBA, true);
                        // Suspends until the dialog's msgbox_result event arrives; resume then
                        // starts at state 28, which stores the answer.
                        Common.WaitFor("msgbox_result", matrixeditor.processBA, this, null);
                        state = 28;
                        break;
                    case 13:
                        state = 18;
                        if (_result == DialogResponse.POSITIVE) {
                            state = 15;
                            continue;
                        }
                        state = 17;
                        continue;
                    case 15:
                        state = 18;
                        Common.LogImpl("59895961", "Saving matrix file: " + _sfilename, Colors.Yellow);
                        // The old file is deleted first, then the list is written in its place.
                        File.Delete(matrixeditor._savedirectory, _sfilename);
                        File.WriteList(matrixeditor._savedirectory, _sfilename, matrixeditor._lfiles);
                        continue;
                    case 17:
                        // cancelled: leave the existing file and slot list untouched
                        state = 18;
                        // The break returns from resume with no further wait registered, so state
                        // 21 is skipped and the save panel stays open.
                        break;
                    case 18:
                        state = 21;
                        continue;
                    case 20:
                        state = 21;
                        Common.LogImpl("59895968", "Saving matrix file: " + _sfilename, Colors.Yellow);
                        File.Delete(matrixeditor._savedirectory, _sfilename);
                        File.WriteList(matrixeditor._savedirectory, _sfilename, matrixeditor._lfiles);
                        continue;
                    case 21:
                        state = -1;
                        // Records the description and makes this slot the last used one, so the
                        // next editor start loads it.
                        matrixeditor._savedslotlist.Set(_isaveslot, _smatrixdescription);
                        matrixeditor._savedslotlist.Set(0, _isaveslot);
                        File.WriteList(matrixeditor._savedirectory, "matrixsave.lst", matrixeditor._savedslotlist);
                        matrixeditor._hideallpanels();
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Saved to slot "
                                + BA.NumberToString(_isaveslot)), false);
                        // A successful save closes the editor.
                        matrixeditor.mostCurrent._activity.Finish();
                        continue;
                    case 22:
                        state = 4;
                        // The loop test works for either step direction; here the step is always
                        // 1.
                        if (step5 > 0 && _i <= limit5 || step5 < 0 && _i >= limit5) {
                            state = 3;
                        }
                        continue;
                    case 23:
                        state = 22;
                        _i = _i + 0 + step5;
                        continue;
                    case 24:
                        state = 7;
                        if (step8 > 0 && _i <= limit8 || step8 < 0 && _i >= limit8) {
                            state = 6;
                        }
                        continue;
                    case 25:
                        state = 24;
                        _i = _i + 0 + step8;
                        continue;
                    case 26:
                        state = 10;
                        if (step11 > 0 && _i <= limit11 || step11 < 0 && _i >= limit11) {
                            state = 9;
                        }
                        continue;
                    case 27:
                        state = 26;
                        _i = _i + 0 + step11;
                        continue;
                    case 28:
                        state = 13;
                        // The dialog result arrives as the first item of the resume arguments.
                        _result = (Integer) result[0];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Resumable sub that reads a matrix file into _lfiles, rebuilds the three shared lists from
     * its fixed positions, yields once, refreshes the display and optionally records the slot as
     * last used.
     */
    public static class ResumableSub_LoadMatrixFile extends BA.ResumableSub {
        int limit14;
        int limit19;
        int limit25;
        int step14;
        int step19;
        int step25;
        String _sfilename = "";
        int _i = 0;
        matrix._grid_info _g = null;
        matrixeditor parent;
        String _sdir;
        int _isaveslot;
        boolean _bupdatelist;

        public ResumableSub_LoadMatrixFile(matrixeditor parent, String _sdir, int _isaveslot, boolean _bupdatelist) {
            this.parent = parent;
            this._sdir = _sdir;
            this._isaveslot = _isaveslot;
            this._bupdatelist = _bupdatelist;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        _sfilename = BA.NumberToString(_isaveslot) + ".mtx";
                        continue;
                    case 1:
                        state = 6;
                        // Slot 0 means the bundled default file instead of a numbered slot file.
                        if (_isaveslot == 0) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 6;
                        _sfilename = "default_matrix.mtx";
                        continue;
                    case 6:
                        state = 7;
                        Common.LogImpl("59633796", "Getting ready to load matrix file: " + _sfilename, Colors.Yellow);
                        matrixeditor._lfiles.Clear();
                        continue;
                    case 7:
                        state = 12;
                        // A missing file falls back to the default matrix from assets, so the list
                        // positions below always exist if that asset is valid.
                        if (File.Exists(_sdir, _sfilename)) {
                            state = 9;
                            continue;
                        }
                        state = 11;
                        continue;
                    case 9:
                        state = 12;
                        matrixeditor._lfiles = File.ReadList(_sdir, _sfilename);
                        Common.LogImpl("59633801", "file exists: " + _sfilename, Colors.Yellow);
                        continue;
                    case 11:
                        state = 12;
                        matrixeditor._lfiles = File.ReadList(File.getDirAssets(), "default_matrix.mtx");
                        Common.LogImpl("59633804", "file doesn't exist : " + _sfilename + " (loading default matrix",
                                Colors.Yellow);
                        continue;
                    case 12:
                        state = 13;
                        matrixeditor._lslabels.Clear();
                        // Rebuilds the texts after a reserved item 0, reading file items 1 to 15.
                        matrixeditor._lslabels.Add("TEXTS");
                        continue;
                    case 13:
                        state = 16;
                        step14 = 1;
                        limit14 = 15;
                        _i = 1;
                        state = 29;
                        continue;
                    case 15:
                        state = 30;
                        matrixeditor._lslabels.Add(matrixeditor._lfiles.Get(_i));
                        continue;
                    case 16:
                        state = 17;
                        matrixeditor._lranges.Clear();
                        matrixeditor._lranges.Add("RANGE");
                        continue;
                    case 17:
                        state = 20;
                        step19 = 1;
                        // Band ends come from file items 16 to 20 and go to _lranges items 1 to 5.
                        limit19 = 20;
                        _i = 16;
                        state = 31;
                        continue;
                    case 19:
                        state = 32;
                        matrixeditor._lranges.Add(matrixeditor._lfiles.Get(_i));
                        continue;
                    case 20:
                        state = 21;
                        matrixeditor._lgrid.Clear();
                        // placeholder so grid entries start at index 1
                        _g = new matrix._grid_info();
                        matrixeditor._lgrid.Add(_g);
                        continue;
                    case 21:
                        state = 24;
                        // _i runs 21, 24, ... 93, which is 25 passes, each reading three items and
                        // the last ending at item 95.
                        step25 = 3;
                        limit25 = 95;
                        _i = 21;
                        state = 33;
                        continue;
                    case 23:
                        state = 34;
                        _g = new matrix._grid_info();
                        _g.Slot = BA.ObjectToString(matrixeditor._lfiles.Get(_i + 0));
                        _g.DisplayNumber = BA.ObjectToString(matrixeditor._lfiles.Get(_i + 1));
                        _g.LegendSlot = BA.ObjectToString(matrixeditor._lfiles.Get(_i + 2));
                        matrixeditor._lgrid.Add(_g);
                        continue;
                    case 24:
                        state = 25;
                        // Sleep(0) returns to the caller and resumes at state 35 from the message
                        // queue, so the caller's remaining lines run before the display refresh.
                        Common.Sleep(matrixeditor.mostCurrent.activityBA, this, 0);
                        state = 35;
                        break;
                    case 25:
                        state = 28;
                        // Only user loads record the slot; the startup load and reset pass false.
                        if (_bupdatelist) {
                            state = 27;
                        }
                        continue;
                    case 27:
                        state = 28;
                        // Item 0 of the slot list becomes the loaded slot and the list is saved at
                        // once.
                        matrixeditor._savedslotlist.Set(0, _isaveslot);
                        File.WriteList(matrixeditor._savedirectory, "matrixsave.lst", matrixeditor._savedslotlist);
                        continue;
                    case 28:
                        state = -1;
                        matrixeditor._hideallpanels();
                        continue;
                    case 29:
                        state = 16;
                        if (step14 > 0 && _i <= limit14 || step14 < 0 && _i >= limit14) {
                            state = 15;
                        }
                        continue;
                    case 30:
                        state = 29;
                        _i = _i + 0 + step14;
                        continue;
                    case 31:
                        state = 20;
                        if (step19 > 0 && _i <= limit19 || step19 < 0 && _i >= limit19) {
                            state = 19;
                        }
                        continue;
                    case 32:
                        state = 31;
                        _i = _i + 0 + step19;
                        continue;
                    case 33:
                        state = 24;
                        if (step25 > 0 && _i <= limit25 || step25 < 0 && _i >= limit25) {
                            state = 23;
                        }
                        continue;
                    case 34:
                        state = 33;
                        _i = _i + 0 + step25;
                        continue;
                    case 35:
                        state = 25;
                        matrixeditor._refreshmatrixdisplay();
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Resumable sub for leaving the editor: with unsaved edits it waits for a Yes/Cancel dialog
     * and finishes only on Yes; without edits it finishes at once.
     */
    public static class ResumableSub_lblBackToMenu_Click extends BA.ResumableSub {
        int _result = 0;
        matrixeditor parent;

        public ResumableSub_lblBackToMenu_Click(matrixeditor parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 10;
                        // _bmatrixedited decides whether the dialog is needed; cleared only after
                        // the startup load.
                        if (matrixeditor._bmatrixedited) {
                            state = 3;
                            continue;
                        }
                        state = 9;
                        continue;
                    case 3:
                        state = 4;
                        Common.Msgbox2Async(BA.ObjectToCharSequence("Are you sure that you want to leave the Risk Matrix Editor without saving?"),
                                BA.ObjectToCharSequence("Risk Matrix Editor"), "Yes", "Cancel", "",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                (Bitmap) Common.Null), matrixeditor.processBA, true);
                        Common.WaitFor("msgbox_result", matrixeditor.processBA, this, null);
                        state = 11;
                        break;
                    case 4:
                        state = 7;
                        // Only the positive button finishes the activity; Cancel leaves the editor
                        // open with edits intact.
                        if (_result == DialogResponse.POSITIVE) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        matrixeditor.mostCurrent._activity.Finish();
                        continue;
                    case 7:
                        state = 10;
                        continue;
                    case 9:
                        state = 10;
                        matrixeditor.mostCurrent._activity.Finish();
                        continue;
                    case 10:
                        state = -1;
                        continue;
                    case 11:
                        state = 4;
                        _result = (Integer) result[0];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Posted from onResume; raises activity_resume only if the instance it was made for is still
     * current when it runs.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            matrixeditor current = matrixeditor.mostCurrent;
            if (current != null && current == activity.get()) {
                matrixeditor.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (matrixeditor) Resume **");
                // Checked again because mostCurrent may change between the outer test and this
                // call.
                if (current == matrixeditor.mostCurrent) {
                    matrixeditor.processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
                }
            }
        }
    }

    /**
     * Runs activity_keypress for one key code, either at once or posted for Back.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            boolean handled = false;
            Boolean consumed = (Boolean) matrixeditor.processBA.raiseEvent2(matrixeditor.this._activity, false,
                    "activity_keypress", false, keyCode);
            // Only an explicit false lets Back finish the activity; any other key declined this
            // way is left to the framework, and null or true counts as handled.
            if (consumed != null && !consumed) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    matrixeditor.this.finish();
                    handled = true;
                }
            } else {
                handled = true;
            }
            return handled;
        }
    }

    /**
     * Raises the menu item's "_click" event with the item's title as sender and always reports the
     * click as handled.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            matrixeditor.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Polls every 5 ms until the layout has a width, then fixes its size and calls
     * afterFirstLayout once; it stops when there is no current instance.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (!matrixeditor.afterFirstLayout && matrixeditor.mostCurrent != null) {
                if (matrixeditor.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    // The measured size is written into the layout parameters so later layout
                    // loads see fixed dimensions.
                    matrixeditor.mostCurrent.layout.getLayoutParams().height = matrixeditor.mostCurrent.layout.getHeight();
                    matrixeditor.mostCurrent.layout.getLayoutParams().width = matrixeditor.mostCurrent.layout.getWidth();
                    matrixeditor.afterFirstLayout = true;
                    matrixeditor.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
