/*
 * Drives the screen where a user builds or edits one greeting list: a stored greeting, the
 * recipients who get it, and a send date and hour. Android lifecycle callbacks go to the BA
 * runtime, which raises named events once the first layout pass ends; the static underscore
 * methods handle them. On create the screen posts a list request, and _jobdone writes the HTTP
 * reply to an internal-cache file. The matching parser then fills the 1-based greeting and
 * recipient tables and pushes them into the controls. Save validates the inputs, shifts the date
 * by the time-zone offset and posts the list back. All screen state sits in static fields reached
 * through mostCurrent, so only one instance is live at a time.
 */
package mobi.nortaza.wannagreettrial;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.samples.httputils2.httpjob;
import anywheresoftware.b4a.samples.httputils2.httputils2service;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class greetinglist extends Activity implements B4AActivity{
	/**
	 * The instance now in the foreground. onCreate and onResume set it, onPause clears it, and
	 * every static handler reaches the views through it, so a handler run while it is null would
	 * fail.
	 */
	public static greetinglist mostCurrent;
	/**
	 * Set by WaitForLayout once the root layout has a non-zero width; reset on every onCreate so
	 * each new instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create event in this process has been raised; that event
	 * receives it as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime context that dispatches events to the handlers by name. The first
	 * onCreate creates it and later instances reuse it.
	 */
	public static BA processBA;
	/**
	 * Per-instance context bound to this activity's layout. It stays null until afterFirstLayout
	 * runs, which is how onResume tells a first creation from a return.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Points to a paused, unfinished instance so the next onCreate can finish it; onDestroy clears
     * it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Caches whether an activity_keypress handler exists; null means the lookup has not run yet,
     * and it runs on the first key press only.
     */
    private Boolean onKeySubExist = null; 
    private Boolean onKeyUpSubExist = null; 
    public Common __c = null;
public File.TextReaderWrapper feedbackReader = null;
public File.TextWriterWrapper feedbackWriter = null;
/**
 * Id and revision of the list being edited; 0 and 0 mean a new list. These are process globals:
 * _process_globals resets them but _globals does not. A successful save copies the server's id and
 * revision into them, so the next save is an update.
 */
public static int _listid = 0;
public static int _listrevision = 0;
public static String _statustext = "";
public static String _responsetext = "";
public static String _greetingname = "";
public static int _savedyear = 0;
public static int _savedmonth = 0;
public static int _savedday = 0;
public static int _savedhour = 0;
public static int _yearvalue = 0;
public static int _monthvalue = 0;
public static int _dayvalue = 0;
public static int _hourvalue = 0;
public static int _currentyear = 0;
public static int _currentmonth = 0;
public static int _currentday = 0;
public static int _currenthour = 0;
public static String _actionword = "";
public static String _draftnote = "";
public static String _recipientstext = "";
public static String _sendtext = "";
public static int _loadedyear = 0;
public static int _loadedmonth = 0;
public static int _loadedday = 0;
public static int _loadedhour = 0;
/**
 * 1-based row in _greetingtable of the greeting shown on the select button; 0 points at the unused
 * empty row.
 */
public static int _selectedgreetingindex = 0;
public static int _greetingcount = 0;
public static int _selectedkeycount = 0;
public static String _loadedlistname = "";
public static String _recipientssummary = "";
public static int _loadedlistid = 0;
public static int _loadedgreetingkey = 0;
public static int _loadedrevision = 0;
public static int _loadedstatecode = 0;
public static int _recipientcount = 0;
public static int _matchedgreetingindex = 0;
/**
 * Rows from 1 up hold column 1 title and column 2 key, filled by the list reply; row 0 and column
 * 0 stay empty strings.
 */
public static String[][] _greetingtable = null;
/**
 * Recipient keys the reply marks as selected, stored from index 1.
 */
public static String[] _selectedkeys = null;
/**
 * Rows from 1 up hold column 1 name, column 2 key and column 3 state, where "2" means in the list
 * and "1" means out of it.
 */
public static String[][] _recipienttable = null;
/**
 * For each list view, maps a visible position plus one to the recipient row it shows, stored as
 * strings; _drawinglistboxes rebuilds both.
 */
public static String[] _inlistindexes = null;
public static String[] _outlistindexes = null;
public static String _listnameinput = "";
public LabelWrapper _infolabel2 = null;
public LabelWrapper _listnamelabel = null;
public EditTextWrapper _listnameedittext = null;
public LabelWrapper _selectgreetinglabel = null;
public LabelWrapper _recipientslistlabel = null;
public LabelWrapper _recipientsinlabel = null;
public LabelWrapper _recipientsoutlabel = null;
public ListViewWrapper _recipientsinlistview = null;
public ListViewWrapper _recipientsoutlistview = null;
public ButtonWrapper _cancelbutton = null;
public ButtonWrapper _manualbutton = null;
public ButtonWrapper _savenowbutton = null;
public ButtonWrapper _daydispbutton = null;
public ButtonWrapper _daydowndispbutton = null;
public ButtonWrapper _dayupdispbutton = null;
public ButtonWrapper _hourdispbutton = null;
public ButtonWrapper _hourdowndispbutton = null;
public ButtonWrapper _hourupdispbutton = null;
public ButtonWrapper _monthdispbutton = null;
public ButtonWrapper _monthdowndispbutton = null;
public ButtonWrapper _monthupdispbutton = null;
public ButtonWrapper _selectgreetingdispbutton = null;
public ButtonWrapper _selectgreetingdownbutton = null;
public ButtonWrapper _selectgreetingupbutton = null;
public LabelWrapper _senddatelabel = null;
public LabelWrapper _sendtimelabel = null;
public ButtonWrapper _yeardispbutton = null;
public ButtonWrapper _yeardowndispbutton = null;
public ButtonWrapper _yearupdispbutton = null;
public httputils2service _httputils2service = null;
public main _main = null;
public reqpasform _reqpasform = null;
public viewcontent _viewcontent = null;
public viewcontact _viewcontact = null;
public greetings _greetings = null;
public settings _settings = null;
public sellfullversion _sellfullversion = null;
public displaywebform _displaywebform = null;
public commonsubs _commonsubs = null;

/**
 * Delegates to main's initializeProcessGlobals by reflection, so process globals are always set up
 * through that class; any failure is rethrown unchecked.
 */
public static void initializeProcessGlobals() {
             
    try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
		throw new RuntimeException(e);
	}
}
public static Class<?> getObject() {
		return greetinglist.class;
	}
	/**
	 * The root layout has no size yet at this point. onCreate therefore installs an empty BALayout
	 * and schedules WaitForLayout, and the events start firing from afterFirstLayout.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
    	// A null processBA marks the first instance in this process. The context is built once,
    	// handler subs are loaded from this class, and the device density is recorded for layout
    	// scaling.
    	if (processBA == null) {
    		processBA = new BA(this.getApplicationContext(), null, null, "mobi.nortaza.wannagreettrial", "mobi.nortaza.wannagreettrial.greetinglist");
    		processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
    	}
    	else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (greetinglist).");
				p.finish();
			}
		}
        // The runtime stays paused until afterFirstLayout raises the create and resume events.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Drops the old activity context so nothing reaches the previous instance's BA before the
		// new one exists.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // startFromActivity receives the runnable, and only a true result makes this method post
        // it after 5 ms.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Runs once the layout has a size. It creates the activity context and resets view ids, then
	 * raises globals, activity_create and activity_resume in that order.
	 */
	private void afterFirstLayout() {
        // A newer instance may have become mostCurrent while this one waited for layout; then this
        // one does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "mobi.nortaza.wannagreettrial", "mobi.nortaza.wannagreettrial.greetinglist");
        
        // Held weakly so the process context does not keep the activity alive.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // When the runtime reports shell mode, SHELL (first time only) and CREATE are raised first
        // and the activity wrapper is re-initialised.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "mobi.nortaza.wannagreettrial.greetinglist", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run first, then per-instance globals, so the wrapper fields and tables
        // exist before activity_create loads the layout.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (greetinglist) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If onPause cleared mostCurrent during activity_create, the resume event is skipped for
		// this instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (greetinglist) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection and only on API 11 and later; failures are
        // printed, not thrown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
        }
	}
	/**
	 * Items are collected before the menu exists; onCreateOptionsMenu turns them into real
	 * entries.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * The home button is enabled only when an activity_actionbarhomeclick handler exists. If
	 * runHook returns true it handles the menu itself. With no collected items the method returns
	 * false and no menu is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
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
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// Each click raises the item's event name in lower case plus "_click", e.g. event name
			// "Save" raises save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 /**
  * A press on the home button becomes activity_actionbarhomeclick; every other item gets the
  * default handling.
  */
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
    	processBA.raiseEvent(null, "activity_actionbarhomeclick");
    	return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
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
    /**
     * Window focus changes are forwarded only when a handler for them exists.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Turns a menu click into the named event, raised from the UI thread with the item title as
	 * sender; the click is always consumed.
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
    /**
     * If runHook returns true the key is consumed. Otherwise an existing activity_keypress handler
     * decides: a result of null or true consumes the key. False on Back finishes the activity, and
     * false for other keys falls through to the default handling.
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later, Back is consumed at once and handled in a posted
			// HandleKeyDelayed, so the handler runs after the key dispatch returns.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.keyCode = keyCode;
				BA.handler.post(hkd);
				return true;
			}
			else {
				Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
				if (res == null || res == true) {
                    return true;
                }
                else if (keyCode == KeyEvent.KEYCODE_BACK) {
					finish();
					return true;
				}
			}
		}
		
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Key-up follows the same rule: runHook returning true, or an activity_keyup handler returning
	 * null or true, consumes the key.
	 */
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
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it, not the one that started the
		// activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null when the activity pauses before its first layout, so no pause event is
        // raised then.
        if (_activity == null)
            return;
        // Only the foreground instance raises activity_pause; a replaced one just returns.
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (greetinglist) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // activity_pause receives whether the activity is finishing, which is the user-closed flag
        // the handler sees.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // A paused but unfinished instance is remembered so a new onCreate can finish it.
        if (!activityBA.activity.isFinishing()) 
		    previousOne= new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears the reference so a destroyed instance is never finished again.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// activity_resume is raised from a posted message, so it runs after onResume returns.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly and raises activity_resume only if that same instance is still
     * mostCurrent when the message runs, so a resume queued for a replaced instance is dropped.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
	        BA.LogInfo("** Activity (greetinglist) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		// Results go to the runtime first, then to the hooks, which get the two codes but not the
		// data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which reaches _globals.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult event per permission, carrying its name and whether the
     * grantResults entry at the same index equals PERMISSION_GRANTED.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Loads the GreetingList layout, styles its controls and sends the list request; the reply arrives
 * later through _jobdone. Font scaling must follow LoadLayout because it divides the sizes the
 * layout set.
 */
public static String _activity_create(boolean _firstTime) throws Exception{
mostCurrent._activity.LoadLayout("GreetingList",mostCurrent.activityBA);
_scalecontrolfonts();
_stylelistnameedit();
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence(""));
_requestgreetinglist();
return "";
}
/**
 * Pause and resume need no work here; all state stays in the static fields.
 */
public static String _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String _activity_resume() throws Exception{
return "";
}
// Shifts the saved send date and hour by the time-zone offset held in main.
public static String _advancedatebyhours() throws Exception{
// Copies the saved date into the current fields and adds main's offset to the hour. Only one day
// of carry is handled. Above 23 the hour drops by 24 and the day rises by one; below 0 it gains 24
// and the day falls by one. Example: hour 22 with offset 3 gives 25, so hour 1 of the next day.
_currentyear = _savedyear;
_currentmonth = _savedmonth;
_currentday = _savedday;
_currenthour = (int) (_savedhour+mostCurrent._main._timezoneoffset);
if ((_currenthour>23)) { 
_currenthour = (int) (_currenthour-24);
_currentday = (int) (_currentday+1);
// After the day rises, the month rolls over only when the day passes that month's last day in this
// table: 32 for 31-day months, 31 for 30-day months, and 29 or more for February. The checks run
// in month order, so a rolled-over day 1 never triggers a later check. Example: April 30 plus a
// day gives day 31, then month 5 day 1.
if ((_currentday==32) && (_currentmonth==1)) { 
_currentmonth = (int) (_currentmonth+1);
_currentday = (int) (1);
 };
if ((_currentday>=29) && (_currentmonth==2)) { 
_currentmonth = (int) (_currentmonth+1);
_currentday = (int) (1);
 };
if ((_currentday==32) && (_currentmonth==3)) { 
_currentmonth = (int) (_currentmonth+1);
_currentday = (int) (1);
 };
if ((_currentday==31) && (_currentmonth==4)) { 
_currentmonth = (int) (_currentmonth+1);
_currentday = (int) (1);
 };
if ((_currentday==32) && (_currentmonth==5)) { 
_currentmonth = (int) (_currentmonth+1);
_currentday = (int) (1);
 };
if ((_currentday==31) && (_currentmonth==6)) { 
_currentmonth = (int) (_currentmonth+1);
_currentday = (int) (1);
 };
if ((_currentday==32) && (_currentmonth==7)) { 
_currentmonth = (int) (_currentmonth+1);
_currentday = (int) (1);
 };
if ((_currentday==32) && (_currentmonth==8)) { 
_currentmonth = (int) (_currentmonth+1);
_currentday = (int) (1);
 };
if ((_currentday==31) && (_currentmonth==9)) { 
_currentmonth = (int) (_currentmonth+1);
_currentday = (int) (1);
 };
if ((_currentday==32) && (_currentmonth==10)) { 
_currentmonth = (int) (_currentmonth+1);
_currentday = (int) (1);
 };
if ((_currentday==31) && (_currentmonth==11)) { 
_currentmonth = (int) (_currentmonth+1);
_currentday = (int) (1);
 };
if ((_currentday==32) && (_currentmonth==12)) { 
_currentmonth = (int) (_currentmonth+1);
_currentday = (int) (1);
 };
// December rolls into month 13, which wraps to January. The year advances only when it is above
// the limit checked here, so 0 (annual) and -1 (disabled) stay as they are.
if ((_currentmonth==13)) { 
_currentmonth = (int) (1);
if ((_currentyear>2012)) { 
_currentyear = (int) (_currentyear+1);
 };
 };
 };
// Going back a day, day 0 becomes the last day of the previous month from this table. Example:
// March 1 at hour 1 with offset -3 gives hour -2, so hour 22 on February 28.
if ((_currenthour<0)) { 
_currenthour = (int) (_currenthour+24);
_currentday = (int) (_currentday-1);
if ((_currentday==0) && (_currentmonth==1)) { 
_currentmonth = (int) (_currentmonth-1);
_currentday = (int) (31);
 };
if ((_currentday==0) && (_currentmonth==2)) { 
_currentmonth = (int) (_currentmonth-1);
_currentday = (int) (31);
 };
if ((_currentday==0) && (_currentmonth==3)) { 
_currentmonth = (int) (_currentmonth-1);
_currentday = (int) (28);
 };
if ((_currentday==0) && (_currentmonth==4)) { 
_currentmonth = (int) (_currentmonth-1);
_currentday = (int) (31);
 };
if ((_currentday==0) && (_currentmonth==5)) { 
_currentmonth = (int) (_currentmonth-1);
_currentday = (int) (30);
 };
if ((_currentday==0) && (_currentmonth==6)) { 
_currentmonth = (int) (_currentmonth-1);
_currentday = (int) (31);
 };
if ((_currentday==0) && (_currentmonth==7)) { 
_currentmonth = (int) (_currentmonth-1);
_currentday = (int) (30);
 };
if ((_currentday==0) && (_currentmonth==8)) { 
_currentmonth = (int) (_currentmonth-1);
_currentday = (int) (31);
 };
if ((_currentday==0) && (_currentmonth==9)) { 
_currentmonth = (int) (_currentmonth-1);
_currentday = (int) (31);
 };
if ((_currentday==0) && (_currentmonth==10)) { 
_currentmonth = (int) (_currentmonth-1);
_currentday = (int) (30);
 };
if ((_currentday==0) && (_currentmonth==11)) { 
_currentmonth = (int) (_currentmonth-1);
_currentday = (int) (31);
 };
if ((_currentday==0) && (_currentmonth==12)) { 
_currentmonth = (int) (_currentmonth-1);
_currentday = (int) (30);
 };
// Month 0 wraps to December, and the year goes down only under the same rule as the forward case.
if ((_currentmonth==0)) { 
_currentmonth = (int) (12);
if ((_currentyear>2012)) { 
_currentyear = (int) (_currentyear-1);
 };
 };
 };
return "";
}
/**
 * Closes the screen without saving anything.
 */
public static String _cancelbutton_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Rebuilds the summary from scratch as "key:2," for each recipient in state "2", in row order.
 * Example: keys 7 and 12 in the list give "7:2,12:2,". Recipients in state "1" are left out, so
 * with none selected the summary is empty.
 */
public static String _buildrecipientssummary() throws Exception{
int _link = 0;
mostCurrent._recipientssummary = "";
{
final int step3 = 1;
final int limit3 = _recipientcount;
_link = (int) (1) ;
for (;_link <= limit3 ;_link = _link + step3 ) {
if ((mostCurrent._recipienttable[_link][(int) (3)]).equals(BA.NumberToString(2))) { 
mostCurrent._recipientssummary = mostCurrent._recipientssummary+mostCurrent._recipienttable[_link][(int) (2)]+":"+mostCurrent._recipienttable[_link][(int) (3)]+",";
 };
 }
};
return "";
}
/**
 * Day wraps from 1 down to 31 and from 31 up to 1 in every month; _savenowbutton_click rejects
 * days the month lacks.
 */
public static String _daydowndispbutton_click() throws Exception{
_dayvalue = (int) (_dayvalue-1);
if ((_dayvalue==0)) { 
_dayvalue = (int) (31);
 };
mostCurrent._daydispbutton.setText(BA.ObjectToCharSequence(_dayvalue));
return "";
}
public static String _dayupdispbutton_click() throws Exception{
_dayvalue = (int) (_dayvalue+1);
if ((_dayvalue==32)) { 
_dayvalue = (int) (1);
 };
mostCurrent._daydispbutton.setText(BA.ObjectToCharSequence(_dayvalue));
return "";
}
/**
 * Rebuilds both list views from _recipienttable. Rows in state "2" go to the in list and rows in
 * state "1" to the out list, each shown as "key: name". The row number is stored in the next
 * 1-based slot of _inlistindexes or _outlistindexes. Rows with any other state appear in neither
 * list.
 */
public static String _drawinglistboxes() throws Exception{
int _link = 0;
int _inlistpointer = 0;
int _outlistpointer = 0;
mostCurrent._recipientsinlistview.Clear();
mostCurrent._recipientsinlistview.getSingleLineLayout().setItemHeight(Common.DipToCurrent((int) (26)));
mostCurrent._recipientsoutlistview.Clear();
mostCurrent._recipientsoutlistview.getSingleLineLayout().setItemHeight(Common.DipToCurrent((int) (26)));
// With no recipients both views stay empty after the clear above.
if ((_recipientcount>0)) { 
_link = 0;
_inlistpointer = 0;
_outlistpointer = 0;
{
final int step9 = 1;
final int limit9 = _recipientcount;
_link = (int) (1) ;
for (;_link <= limit9 ;_link = _link + step9 ) {
if ((mostCurrent._recipienttable[_link][(int) (3)]).equals(BA.NumberToString(2))) { 
mostCurrent._recipientsinlistview.AddSingleLine(BA.ObjectToCharSequence(mostCurrent._recipienttable[_link][(int) (2)]+": "+mostCurrent._recipienttable[_link][(int) (1)]));
_inlistpointer = (int) (_inlistpointer+1);
mostCurrent._inlistindexes[_inlistpointer] = BA.NumberToString(_link);
 };
if ((mostCurrent._recipienttable[_link][(int) (3)]).equals(BA.NumberToString(1))) { 
mostCurrent._recipientsoutlistview.AddSingleLine(BA.ObjectToCharSequence(mostCurrent._recipienttable[_link][(int) (2)]+": "+mostCurrent._recipienttable[_link][(int) (1)]));
_outlistpointer = (int) (_outlistpointer+1);
mostCurrent._outlistindexes[_outlistpointer] = BA.NumberToString(_link);
 };
 }
};
 };
return "";
}
/**
 * Resets per-instance state before activity_create. Each table gets 99 rows of 4 empty strings, so
 * the 1-based parsers can use rows 1 to 98. Each view wrapper is created empty for the layout to
 * bind. _listid and _listrevision are left untouched.
 */
public static String _globals() throws Exception{
mostCurrent._statustext = "";
mostCurrent._responsetext = "";
mostCurrent._greetingname = "";
_savedyear = 0;
_savedmonth = 0;
_savedday = 0;
_savedhour = 0;
_yearvalue = 0;
_monthvalue = 0;
_dayvalue = 0;
_hourvalue = 0;
_currentyear = 0;
_currentmonth = 0;
_currentday = 0;
_currenthour = 0;
mostCurrent._actionword = "";
mostCurrent._draftnote = "";
mostCurrent._recipientstext = "";
mostCurrent._sendtext = "";
_loadedyear = 0;
_loadedmonth = 0;
_loadedday = 0;
_loadedhour = 0;
_selectedgreetingindex = 0;
_greetingcount = 0;
_selectedkeycount = 0;
mostCurrent._loadedlistname = "";
mostCurrent._recipientssummary = "";
_loadedlistid = 0;
_loadedgreetingkey = 0;
_loadedrevision = 0;
_loadedstatecode = 0;
_greetingcount = 0;
_recipientcount = 0;
_matchedgreetingindex = 0;
mostCurrent._greetingtable = new String[(int) (99)][];
{
int d0 = mostCurrent._greetingtable.length;
int d1 = (int) (4);
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._greetingtable[i0] = new String[d1];
Arrays.fill(mostCurrent._greetingtable[i0],"");
}
}
;
mostCurrent._selectedkeys = new String[(int) (99)];
Arrays.fill(mostCurrent._selectedkeys,"");
mostCurrent._recipienttable = new String[(int) (99)][];
{
int d0 = mostCurrent._recipienttable.length;
int d1 = (int) (4);
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._recipienttable[i0] = new String[d1];
Arrays.fill(mostCurrent._recipienttable[i0],"");
}
}
;
mostCurrent._inlistindexes = new String[(int) (99)];
Arrays.fill(mostCurrent._inlistindexes,"");
mostCurrent._outlistindexes = new String[(int) (99)];
Arrays.fill(mostCurrent._outlistindexes,"");
mostCurrent._listnameinput = "";
mostCurrent.feedbackReader = new File.TextReaderWrapper();
mostCurrent.feedbackWriter = new File.TextWriterWrapper();
mostCurrent._infolabel2 = new LabelWrapper();
mostCurrent._listnamelabel = new LabelWrapper();
mostCurrent._listnameedittext = new EditTextWrapper();
mostCurrent._selectgreetinglabel = new LabelWrapper();
mostCurrent._recipientslistlabel = new LabelWrapper();
mostCurrent._recipientsinlabel = new LabelWrapper();
mostCurrent._recipientsoutlabel = new LabelWrapper();
mostCurrent._recipientsinlistview = new ListViewWrapper();
mostCurrent._recipientsoutlistview = new ListViewWrapper();
mostCurrent._cancelbutton = new ButtonWrapper();
mostCurrent._manualbutton = new ButtonWrapper();
mostCurrent._savenowbutton = new ButtonWrapper();
mostCurrent._daydispbutton = new ButtonWrapper();
mostCurrent._daydowndispbutton = new ButtonWrapper();
mostCurrent._dayupdispbutton = new ButtonWrapper();
mostCurrent._hourdispbutton = new ButtonWrapper();
mostCurrent._hourdowndispbutton = new ButtonWrapper();
mostCurrent._hourupdispbutton = new ButtonWrapper();
mostCurrent._monthdispbutton = new ButtonWrapper();
mostCurrent._monthdowndispbutton = new ButtonWrapper();
mostCurrent._monthupdispbutton = new ButtonWrapper();
mostCurrent._selectgreetingdispbutton = new ButtonWrapper();
mostCurrent._selectgreetingdownbutton = new ButtonWrapper();
mostCurrent._selectgreetingupbutton = new ButtonWrapper();
mostCurrent._senddatelabel = new LabelWrapper();
mostCurrent._sendtimelabel = new LabelWrapper();
mostCurrent._yeardispbutton = new ButtonWrapper();
mostCurrent._yeardowndispbutton = new ButtonWrapper();
mostCurrent._yearupdispbutton = new ButtonWrapper();
return "";
}
/**
 * Hour wraps from 0 down to 23 and from 23 up to 0.
 */
public static String _hourdowndispbutton_click() throws Exception{
_hourvalue = (int) (_hourvalue-1);
if ((_hourvalue==-1)) { 
_hourvalue = (int) (23);
 };
mostCurrent._hourdispbutton.setText(BA.ObjectToCharSequence(_hourvalue));
return "";
}
public static String _hourupdispbutton_click() throws Exception{
_hourvalue = (int) (_hourvalue+1);
if ((_hourvalue==24)) { 
_hourvalue = (int) (0);
 };
mostCurrent._hourdispbutton.setText(BA.ObjectToCharSequence(_hourvalue));
return "";
}
/**
 * Receives both HTTP jobs; the job name picks the branch: "rglhcjob" for the list request and
 * "uglhcjob" for the save. The body is written to that job's own cache file, then parsed from it.
 * Other names do nothing. On failure only the info label changes, and the job is released after
 * either branch.
 */
public static String  _jobdone(httpjob _job) throws Exception{
Common.Log("JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success));
if (_job._success) { 
switch (BA.switchObjectToInt(_job._jobname,"rglhcjob","uglhcjob")) {
case 0: {
Common.File.WriteString(Common.File.getDirInternalCache(),"WGrglFile.txt",_job._getstring());
_loadgreetinglistfeedback();
 break; }
case 1: {
Common.File.WriteString(Common.File.getDirInternalCache(),"WGuglFile.txt",_job._getstring());
_loadgreetingupdatefeedback();
 break; }
}
;
 }else {
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Unsuccessfull connection to greetserver.example"));
 };
_job._release();
return "";
}
/**
 * Stores the manual page address in displaywebform's _weburl, then starts that activity.
 */
public static String _manualbutton_click() throws Exception{
mostCurrent._displaywebform._weburl = "http://greetserver.example/index_files/wannagreet_manualandroid_greetinglists.htm";
Common.StartActivity(processBA,(Object)(mostCurrent._displaywebform.getObject()));
return "";
}
/**
 * Month wraps from 1 down to 12 and from 12 up to 1.
 */
public static String _monthdowndispbutton_click() throws Exception{
_monthvalue = (int) (_monthvalue-1);
if ((_monthvalue==0)) { 
_monthvalue = (int) (12);
 };
mostCurrent._monthdispbutton.setText(BA.ObjectToCharSequence(_monthvalue));
return "";
}
public static String _monthupdispbutton_click() throws Exception{
_monthvalue = (int) (_monthvalue+1);
if ((_monthvalue==13)) { 
_monthvalue = (int) (1);
 };
mostCurrent._monthdispbutton.setText(BA.ObjectToCharSequence(_monthvalue));
return "";
}
/**
 * Only the list id and revision are process globals, so they persist across instances of this
 * screen within one process.
 */
public static String _process_globals() throws Exception{
_listid = 0;
_listrevision = 0;
return "";
}
// Parses the cached reply of the greeting list request, line by line.
public static String  _loadgreetinglistfeedback() throws Exception{
// Reads lines in fixed order: user id, list id, status, list name, list id, revision, greeting
// key, year, month, day, hour, then one unused line. Next come the greeting count and that many
// title/key pairs, one unused line, the selected-key count with its keys, one unused line, the
// recipient count with that many name/key pairs, and a closing "OK". The body is parsed only when
// the first line equals main's user id and the second equals _listid.
File.TextReaderWrapper _greetinglistfeedbackreader = null;
String _responcetext = "";
String _requeststatus = "";
int _link = 0;
int _detectedselected = 0;
int _detectlink = 0;
_greetinglistfeedbackreader = new File.TextReaderWrapper();
_responcetext = "";
_link = 0;
_detectedselected = 0;
_detectlink = 0;
if (Common.File.Exists(Common.File.getDirInternalCache(),"WGrglFile.txt")) { 
_greetinglistfeedbackreader.Initialize((java.io.InputStream)(Common.File.OpenInput(Common.File.getDirInternalCache(),"WGrglFile.txt").getObject()));
_responcetext = _greetinglistfeedbackreader.ReadLine();
// && short-circuits, so the second line is read only when the first matches; both must match to
// parse further.
if ((_responcetext.equals(mostCurrent._main._userid)) && (_greetinglistfeedbackreader.ReadLine().equals(BA.NumberToString(_listid)))) { 
_requeststatus = _greetinglistfeedbackreader.ReadLine();
_responcetext = _greetinglistfeedbackreader.ReadLine();
mostCurrent._loadedlistname = _responcetext;
_responcetext = _greetinglistfeedbackreader.ReadLine();
// Numeric lines are parsed as double, then truncated to int, so "12.0" gives 12; a non-numeric
// line throws NumberFormatException out through _jobdone.
_loadedlistid = (int) (Double.parseDouble(_responcetext));
_responcetext = _greetinglistfeedbackreader.ReadLine();
_loadedrevision = (int) (Double.parseDouble(_responcetext));
_responcetext = _greetinglistfeedbackreader.ReadLine();
_loadedgreetingkey = (int) (Double.parseDouble(_responcetext));
_responcetext = _greetinglistfeedbackreader.ReadLine();
_loadedyear = (int) (Double.parseDouble(_responcetext));
_responcetext = _greetinglistfeedbackreader.ReadLine();
_loadedmonth = (int) (Double.parseDouble(_responcetext));
_responcetext = _greetinglistfeedbackreader.ReadLine();
_loadedday = (int) (Double.parseDouble(_responcetext));
_responcetext = _greetinglistfeedbackreader.ReadLine();
_loadedhour = (int) (Double.parseDouble(_responcetext));
_responcetext = _greetinglistfeedbackreader.ReadLine();
_responcetext = _greetinglistfeedbackreader.ReadLine();
_greetingcount = (int) (Double.parseDouble(_responcetext));
if ((_greetingcount>0)) { 
{
final int step26 = 1;
final int limit26 = _greetingcount;
_link = (int) (1) ;
for (;_link <= limit26 ;_link = _link + step26 ) {
String _greetingtitle = _greetinglistfeedbackreader.ReadLine();
String _greetingkey = _greetinglistfeedbackreader.ReadLine();
// Entries past the table are still read so the reader stays on the right line, but are dropped;
// the count is then capped at the table length minus 1. Example: a count of 120 reads 240 lines,
// keeps 98 pairs and leaves the count at 98.
if ((_link < mostCurrent._greetingtable.length)) { 
mostCurrent._greetingtable[_link][(int) (1)] = _greetingtitle;
mostCurrent._greetingtable[_link][(int) (2)] = _greetingkey;
// The last row whose key equals the loaded greeting key becomes _matchedgreetingindex. With no
// match it keeps its earlier value, which is 0 after _globals.
if ((_loadedgreetingkey==Double.parseDouble(mostCurrent._greetingtable[_link][(int) (2)]))) { 
_matchedgreetingindex = _link;
 };
 };
 }
};
_greetingcount = Math.min(_greetingcount, mostCurrent._greetingtable.length - 1);
 };
_responcetext = _greetinglistfeedbackreader.ReadLine();
_responcetext = _greetinglistfeedbackreader.ReadLine();
_selectedkeycount = (int) (Double.parseDouble(_responcetext));
if ((_selectedkeycount>0)) { 
{
final int step32 = 1;
final int limit32 = _selectedkeycount;
_link = (int) (1) ;
for (;_link <= limit32 ;_link = _link + step32 ) {
String _selectedkey = _greetinglistfeedbackreader.ReadLine();
// Same rule as the greetings: extra keys are read and dropped, and the count is capped at 98.
if ((_link < mostCurrent._selectedkeys.length)) { 
mostCurrent._selectedkeys[_link] = _selectedkey;
 };
 }
};
_selectedkeycount = Math.min(_selectedkeycount, mostCurrent._selectedkeys.length - 1);
 };
_responcetext = _greetinglistfeedbackreader.ReadLine();
_responcetext = _greetinglistfeedbackreader.ReadLine();
_recipientcount = (int) (Double.parseDouble(_responcetext));
if ((_recipientcount>0)) { 
{
final int step40 = 1;
final int limit40 = _recipientcount;
_link = (int) (1) ;
for (;_link <= limit40 ;_link = _link + step40 ) {
String _recipientname = _greetinglistfeedbackreader.ReadLine();
String _recipientkey = _greetinglistfeedbackreader.ReadLine();
// Rows past the table are read, so the reader keeps its place, then skipped.
if ((_link >= mostCurrent._recipienttable.length)) { 
continue;
 };
mostCurrent._recipienttable[_link][(int) (1)] = _recipientname;
mostCurrent._recipienttable[_link][(int) (2)] = _recipientkey;
// When selected keys exist, a recipient starts in state 1 and becomes 2 if its key is among them.
// With no selected keys every recipient is state 1, out of the list. Example: selected keys 4 and
// 9 put the recipient with key 9 in state "2".
if ((_selectedkeycount>0)) { 
_detectedselected = (int) (1);
{
final int step44 = 1;
final int limit44 = _selectedkeycount;
_detectlink = (int) (1) ;
for (;_detectlink <= limit44 ;_detectlink = _detectlink + step44 ) {
if ((mostCurrent._selectedkeys[_detectlink]).equals(mostCurrent._recipienttable[_link][(int) (2)])) { 
_detectedselected = (int) (2);
 };
 }
};
mostCurrent._recipienttable[_link][(int) (3)] = BA.NumberToString(_detectedselected);
 }else {
mostCurrent._recipienttable[_link][(int) (3)] = BA.NumberToString(1);
 };
 }
};
_recipientcount = Math.min(_recipientcount, mostCurrent._recipienttable.length - 1);
 };
_responcetext = _greetinglistfeedbackreader.ReadLine();
// Data is applied only after a closing "OK". "Req-11" (existing list) and "Req-111" (new list)
// both fill the controls and differ only in the message; any other status just shows its code.
if ((_responcetext.equals("OK"))) { 
if ((_requeststatus.equals("Req-11"))) { 
_applyloadedgreeting();
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Greeting List requested with success."));
 }else 
{ if ((_requeststatus.equals("Req-111"))) { 
_applyloadedgreeting();
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Create new Greeting List."));
 }else {
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Other responce: "+_requeststatus));
 }}
;
 }else {
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Incomplete ok from greetserver.example"));
 };
 }else {
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Incomplete feedback from greetserver.example"));
 };
// The reader is closed only on the path that opened it.
_greetinglistfeedbackreader.Close();
 }else {
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("No response from greetserver.example"));
 };
return "";
}
// Parses the cached reply of the greeting list create/update request.
public static String  _loadgreetingupdatefeedback() throws Exception{
// Reads lines in this order: user id, status, list id, revision, "OK". On "Req-11" the returned id
// and revision become _listid and _listrevision, so the next save posts an update of that
// revision. "Req-1111" reports a duplicate list name. The success message depends on the save
// button's current text.
File.TextReaderWrapper _greetingupdatefeedbackreader = null;
String _responcetext = "";
String _requeststatus = "";
_greetingupdatefeedbackreader = new File.TextReaderWrapper();
_responcetext = "";
if (Common.File.Exists(Common.File.getDirInternalCache(),"WGuglFile.txt")) { 
_greetingupdatefeedbackreader.Initialize((java.io.InputStream)(Common.File.OpenInput(Common.File.getDirInternalCache(),"WGuglFile.txt").getObject()));
_responcetext = _greetingupdatefeedbackreader.ReadLine();
if ((_responcetext.equals(mostCurrent._main._userid))) { 
_requeststatus = _greetingupdatefeedbackreader.ReadLine();
_responcetext = _greetingupdatefeedbackreader.ReadLine();
_loadedlistid = (int) (Double.parseDouble(_responcetext));
_responcetext = _greetingupdatefeedbackreader.ReadLine();
_loadedrevision = (int) (Double.parseDouble(_responcetext));
_responcetext = _greetingupdatefeedbackreader.ReadLine();
if ((_responcetext.equals("OK"))) { 
if ((_requeststatus.equals("Req-11"))) { 
if ((mostCurrent._savenowbutton.getText().equals("Create Now"))) { 
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Greeting List created with success."));
 };
if ((mostCurrent._savenowbutton.getText().equals("Update Now"))) { 
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Greeting List updated with success."));
 };
_listid = _loadedlistid;
_listrevision = _loadedrevision;
 }else 
{ if ((_requeststatus.equals("Req-1111"))) { 
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("There is already a Greeting List with that name."));
 }else {
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Other issue: "+_requeststatus));
 }}
;
 }else {
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Incomplete ok from greetserver.example"));
 };
 }else {
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Incomplete feedback from greetserver.example"));
 };
_greetingupdatefeedbackreader.Close();
 }else {
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("No response from greetserver.example"));
 };
return "";
}
/**
 * A long click moves a recipient out of the list by setting its state to "1", then redraws.
 * Positions start at 0 but the index arrays start at 1, hence position + 1. Example: long-clicking
 * the first in-list item reads _inlistindexes[1], and that row reappears in the out list.
 */
public static String _recipientsinlistview_itemlongclick(int _position,Object _value) throws Exception{
mostCurrent._recipienttable[(int) (Double.parseDouble(mostCurrent._inlistindexes[(int) (_position+1)]))][(int) (3)] = BA.NumberToString(1);
_drawinglistboxes();
return "";
}
/**
 * Item clicks are ignored; only long clicks move recipients.
 */
public static String _recipientslistview_itemclick(int _position,Object _value) throws Exception{
return "";
}
/**
 * The reverse move: an out-list row is set to state "2" and appears in the in list after the
 * redraw.
 */
public static String _recipientsoutlistview_itemlongclick(int _position,Object _value) throws Exception{
mostCurrent._recipienttable[(int) (Double.parseDouble(mostCurrent._outlistindexes[(int) (_position+1)]))][(int) (3)] = BA.NumberToString(2);
_drawinglistboxes();
return "";
}
/**
 * Takes the list id and revision from viewcontent's selected row, columns 2 and 3, or uses 0 and 0
 * for a new list, and labels the save button to match. It then posts the user id, initial user id,
 * list id and revision as "p1=..;p2=..;p52=..;p50=..". Example: id 15 at revision 3 sends
 * p52=15;p50=3. The reply returns to _jobdone as "rglhcjob".
 */
public static String  _requestgreetinglist() throws Exception{
String _postdata = "";
httpjob _rglhcjob = null;
_postdata = "";
_rglhcjob = new httpjob();
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Requesting Greeting List."));
if ((mostCurrent._viewcontent._selectedindex!=0)) { 
_listid = (int) (Double.parseDouble(mostCurrent._viewcontent._contentrows[mostCurrent._viewcontent._selectedindex][(int) (2)]));
_listrevision = (int) (Double.parseDouble(mostCurrent._viewcontent._contentrows[mostCurrent._viewcontent._selectedindex][(int) (3)]));
mostCurrent._savenowbutton.setText(BA.ObjectToCharSequence("Update Now"));
 }else {
_listid = (int) (0);
_listrevision = (int) (0);
mostCurrent._savenowbutton.setText(BA.ObjectToCharSequence("Create Now"));
 };
_postdata = "p1="+mostCurrent._main._userid+";p2="+mostCurrent._main._initialuserid+";p52="+BA.NumberToString(_listid)+";p50="+BA.NumberToString(_listrevision);
_rglhcjob._initialize(processBA,"rglhcjob",greetinglist.getObject());
_rglhcjob._poststring("http://www.greetbackend.example/wannagreet/wg-reqgreetlist-1.pl",_postdata);
return "";
}
/**
 * Divides each control's text size by the user's font scale, e.g. 18 at scale 1.5 becomes 12, so
 * the layout keeps its designed text size whatever the system font setting. Each call divides the
 * current size again, so it must run only once per loaded layout.
 */
public static String _scalecontrolfonts() throws Exception{
mostCurrent._listnamelabel.setTextSize((float) (mostCurrent._listnamelabel.getTextSize()/(double)mostCurrent._main._accessibilityhelper.GetUserFontScale()));
mostCurrent._listnameedittext.setTextSize((float) (mostCurrent._listnameedittext.getTextSize()/(double)mostCurrent._main._accessibilityhelper.GetUserFontScale()));
mostCurrent._selectgreetinglabel.setTextSize((float) (mostCurrent._selectgreetinglabel.getTextSize()/(double)mostCurrent._main._accessibilityhelper.GetUserFontScale()));
mostCurrent._selectgreetingupbutton.setTextSize((float) (mostCurrent._selectgreetingupbutton.getTextSize()/(double)mostCurrent._main._accessibilityhelper.GetUserFontScale()));
mostCurrent._selectgreetingdispbutton.setTextSize((float) (mostCurrent._selectgreetingdispbutton.getTextSize()/(double)mostCurrent._main._accessibilityhelper.GetUserFontScale()));
mostCurrent._selectgreetingdownbutton.setTextSize((float) (mostCurrent._selectgreetingdownbutton.getTextSize()/(double)mostCurrent._main._accessibilityhelper.GetUserFontScale()));
mostCurrent._recipientslistlabel.setTextSize((float) (mostCurrent._recipientslistlabel.getTextSize()/(double)mostCurrent._main._accessibilityhelper.GetUserFontScale()));
mostCurrent._recipientsinlabel.setTextSize((float) (mostCurrent._recipientsinlabel.getTextSize()/(double)mostCurrent._main._accessibilityhelper.GetUserFontScale()));
mostCurrent._recipientsoutlabel.setTextSize((float) (mostCurrent._recipientsoutlabel.getTextSize()/(double)mostCurrent._main._accessibilityhelper.GetUserFontScale()));
mostCurrent._yearupdispbutton.setTextSize((float) (mostCurrent._yearupdispbutton.getTextSize()/(double)mostCurrent._main._accessibilityhelper.GetUserFontScale()));
mostCurrent._yeardispbutton.setTextSize((float) (mostCurrent._yeardispbutton.getTextSize()/(double)mostCurrent._main._accessibilityhelper.GetUserFontScale()));
mostCurrent._yeardowndispbutton.setTextSize((float) (mostCurrent._yeardowndispbutton.getTextSize()/(double)mostCurrent._main._accessibilityhelper.GetUserFontScale()));
mostCurrent._monthupdispbutton.setTextSize((float) (mostCurrent._monthupdispbutton.getTextSize()/(double)mostCurrent._main._accessibilityhelper.GetUserFontScale()));
mostCurrent._monthdispbutton.setTextSize((float) (mostCurrent._monthdispbutton.getTextSize()/(double)mostCurrent._main._accessibilityhelper.GetUserFontScale()));
mostCurrent._monthdowndispbutton.setTextSize((float) (mostCurrent._monthdowndispbutton.getTextSize()/(double)mostCurrent._main._accessibilityhelper.GetUserFontScale()));
mostCurrent._dayupdispbutton.setTextSize((float) (mostCurrent._dayupdispbutton.getTextSize()/(double)mostCurrent._main._accessibilityhelper.GetUserFontScale()));
mostCurrent._daydispbutton.setTextSize((float) (mostCurrent._daydispbutton.getTextSize()/(double)mostCurrent._main._accessibilityhelper.GetUserFontScale()));
mostCurrent._daydowndispbutton.setTextSize((float) (mostCurrent._daydowndispbutton.getTextSize()/(double)mostCurrent._main._accessibilityhelper.GetUserFontScale()));
mostCurrent._hourupdispbutton.setTextSize((float) (mostCurrent._hourupdispbutton.getTextSize()/(double)mostCurrent._main._accessibilityhelper.GetUserFontScale()));
mostCurrent._hourdispbutton.setTextSize((float) (mostCurrent._hourdispbutton.getTextSize()/(double)mostCurrent._main._accessibilityhelper.GetUserFontScale()));
mostCurrent._hourdowndispbutton.setTextSize((float) (mostCurrent._hourdowndispbutton.getTextSize()/(double)mostCurrent._main._accessibilityhelper.GetUserFontScale()));
mostCurrent._infolabel2.setTextSize((float) (mostCurrent._infolabel2.getTextSize()/(double)mostCurrent._main._accessibilityhelper.GetUserFontScale()));
mostCurrent._manualbutton.setTextSize((float) (mostCurrent._manualbutton.getTextSize()/(double)mostCurrent._main._accessibilityhelper.GetUserFontScale()));
mostCurrent._cancelbutton.setTextSize((float) (mostCurrent._cancelbutton.getTextSize()/(double)mostCurrent._main._accessibilityhelper.GetUserFontScale()));
mostCurrent._savenowbutton.setTextSize((float) (mostCurrent._savenowbutton.getTextSize()/(double)mostCurrent._main._accessibilityhelper.GetUserFontScale()));
return "";
}
/**
 * Walks a panel recursively and applies the same division to each child. The tests run in order:
 * view group (descend into it), then text view (labels, buttons and edit texts), then B4ASpinner.
 * A view that matches an earlier test is handled only by that test, and any other view is skipped.
 */
public static String _scaletextinpanel(PanelWrapper _panel1) throws Exception{
ConcreteViewWrapper _pcv = null;
LabelWrapper _l = null;
SpinnerWrapper _s = null;
PanelWrapper _childpanel = null;
int _i = 0;
int _size = 0;
_pcv = new ConcreteViewWrapper();
// The child count is read once, before the loop.
_size = _panel1.getSize();
for (_i = 0;_i < _size ;_i++) {
_pcv.setObject((View)(_panel1.Get(_i)));
if (_pcv.getObjectOrNull() instanceof ViewGroup) { 
_childpanel = new PanelWrapper();
_childpanel.setObject((ViewGroup)(_pcv.getObject()));
_scaletextinpanel(_childpanel);
 }else 
{ if (_pcv.getObjectOrNull() instanceof TextView) { 
_l = new LabelWrapper();
_l.setObject((TextView)(_pcv.getObject()));
_l.setTextSize((float) (_l.getTextSize()/(double)mostCurrent._main._accessibilityhelper.GetUserFontScale()));
 }else 
{ if (_pcv.getObjectOrNull() instanceof SpinnerWrapper.B4ASpinner) { 
_s = new SpinnerWrapper();
_s.setObject((SpinnerWrapper.B4ASpinner)(_pcv.getObject()));
_s.setTextSize((float) (_s.getTextSize()/(double)mostCurrent._main._accessibilityhelper.GetUserFontScale()));
 }}
}
;
 }
return "";
}
/**
 * "Exit Now" on the save button quits the application. Otherwise the checks run in order: the list
 * name must not be empty, the greeting display must not be empty, and the day must exist in its
 * month. Day 30 or 31 in February and day 31 in months 4, 6, 9 and 11 are rejected; day 29 in
 * February passes. When all pass, the control values are copied into the saved fields and
 * submitted.
 */
public static String _savenowbutton_click() throws Exception{
boolean _toomanydays = false;
if ((mostCurrent._savenowbutton.getText().equals("Exit Now"))) { 
Common.ExitApplication();
 }else 
{ if ((mostCurrent._listnameedittext.getText().equals(""))) { 
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("List Name should not be blank, try again !"));
 }else 
{ if ((mostCurrent._selectgreetingdispbutton.getText().equals(""))) { 
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Need to select a greeting to send, try again !"));
 }else {
_toomanydays = false;
_toomanydays = Common.False;
if ((_dayvalue==31) && (_monthvalue==2)) { 
_toomanydays = Common.True;
 };
if ((_dayvalue==30) && (_monthvalue==2)) { 
_toomanydays = Common.True;
 };
if ((_dayvalue==31) && (_monthvalue==4)) { 
_toomanydays = Common.True;
 };
if ((_dayvalue==31) && (_monthvalue==6)) { 
_toomanydays = Common.True;
 };
if ((_dayvalue==31) && (_monthvalue==9)) { 
_toomanydays = Common.True;
 };
if ((_dayvalue==31) && (_monthvalue==11)) { 
_toomanydays = Common.True;
 };
if ((_toomanydays==Common.False)) { 
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence(" Requesting ....  Wait for response ! "));
mostCurrent._listnameinput = mostCurrent._listnameedittext.getText();
// The greeting is sent by its key in column 2, not its title; a row shown as "5: Title" sends 5.
mostCurrent._greetingname = mostCurrent._greetingtable[_selectedgreetingindex][(int) (2)];
_savedyear = _yearvalue;
_savedmonth = _monthvalue;
_savedday = _dayvalue;
_savedhour = _hourvalue;
_submitgreetinglist();
 }else {
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("To many days for that month, try again !"));
 };
 }}};
return "";
}
/**
 * Down and up cycle through rows 1 to _greetingcount: below 1 wraps to the count and above the
 * count to 1. With 3 greetings, up from 3 gives 1 and down from 1 gives 3. With none, down selects
 * row 0 and up selects row 1, both empty.
 */
public static String _selectgreetingdownbutton_click() throws Exception{
_selectedgreetingindex = (int) (_selectedgreetingindex-1);
if ((_selectedgreetingindex<1)) { 
_selectedgreetingindex = _greetingcount;
 };
mostCurrent._selectgreetingdispbutton.setText(BA.ObjectToCharSequence(mostCurrent._greetingtable[_selectedgreetingindex][(int) (2)]+": "+mostCurrent._greetingtable[_selectedgreetingindex][(int) (1)]));
return "";
}
public static String _selectgreetingupbutton_click() throws Exception{
_selectedgreetingindex = (int) (_selectedgreetingindex+1);
if ((_selectedgreetingindex>_greetingcount)) { 
_selectedgreetingindex = (int) (1);
 };
mostCurrent._selectgreetingdispbutton.setText(BA.ObjectToCharSequence(mostCurrent._greetingtable[_selectedgreetingindex][(int) (2)]+": "+mostCurrent._greetingtable[_selectedgreetingindex][(int) (1)]));
return "";
}
/**
 * White field with black text, set after the layout is loaded.
 */
public static String _stylelistnameedit() throws Exception{
mostCurrent._listnameedittext.setColor(Colors.White);
mostCurrent._listnameedittext.setTextColor(Colors.Black);
return "";
}
/**
 * Shifts the date first, so the current fields hold the offset time, and sets the action word by
 * whether _listid is 0. It builds the recipient summary, then posts everything as one string. Only
 * the list name is URL-encoded, as UTF-8; the other values go as they are. The saved date and hour
 * (p55 to p58) are sent with the shifted ones (p65 to p68) and the offset (p59). The reply returns
 * to _jobdone as "uglhcjob".
 */
public static String  _submitgreetinglist() throws Exception{
String _postdata = "";
httpjob _uglhcjob = null;
_advancedatebyhours();
_postdata = "";
if ((_listid==0)) { 
mostCurrent._actionword = "created";
 }else {
mostCurrent._actionword = "updated";
 };
_buildrecipientssummary();
_postdata = "p1="+mostCurrent._main._userid+";p2="+mostCurrent._main._initialuserid+";p51="+java.net.URLEncoder.encode(mostCurrent._listnameinput,"UTF8")+";p52="+BA.NumberToString(_listid)+";p50="+BA.NumberToString(_listrevision)+";p53="+mostCurrent._greetingname+";p53="+mostCurrent._greetingname+";p54="+mostCurrent._recipientssummary+";p55="+BA.NumberToString(_savedyear)+";p56="+BA.NumberToString(_savedmonth)+";p57="+BA.NumberToString(_savedday)+";p58="+BA.NumberToString(_savedhour)+";p65="+BA.NumberToString(_currentyear)+";p66="+BA.NumberToString(_currentmonth)+";p67="+BA.NumberToString(_currentday)+";p68="+BA.NumberToString(_currenthour)+";p59="+BA.NumberToString(mostCurrent._main._timezoneoffset)+";";
_uglhcjob = new httpjob();
_uglhcjob._initialize(processBA,"uglhcjob",greetinglist.getObject());
_uglhcjob._poststring("http://www.greetbackend.example/wannagreet/wg-updgreetlist-1.pl",_postdata);
return "";
}
/**
 * Copies the parsed values into the working fields and the controls, then redraws the recipient
 * lists. The year shows as "Disabled" for -1, "Annually" for 0 and the number when positive;
 * month, day and hour always show as numbers.
 */
public static String  _applyloadedgreeting() throws Exception{
_listid = _loadedlistid;
_listrevision = _loadedrevision;
mostCurrent._listnameedittext.setText(BA.ObjectToCharSequence(mostCurrent._loadedlistname));
_selectedgreetingindex = _matchedgreetingindex;
mostCurrent._selectgreetingdispbutton.setText(BA.ObjectToCharSequence(mostCurrent._greetingtable[_selectedgreetingindex][(int) (2)]+": "+mostCurrent._greetingtable[_selectedgreetingindex][(int) (1)]));
_yearvalue = _loadedyear;
_monthvalue = _loadedmonth;
_dayvalue = _loadedday;
_hourvalue = _loadedhour;
if ((_yearvalue==-1)) { 
mostCurrent._yeardispbutton.setText(BA.ObjectToCharSequence("Disabled"));
 };
if ((_yearvalue==0)) { 
mostCurrent._yeardispbutton.setText(BA.ObjectToCharSequence("Annually"));
 };
if ((_yearvalue>0)) { 
mostCurrent._yeardispbutton.setText(BA.ObjectToCharSequence(_yearvalue));
 };
mostCurrent._monthdispbutton.setText(BA.ObjectToCharSequence(_monthvalue));
mostCurrent._daydispbutton.setText(BA.ObjectToCharSequence(_dayvalue));
mostCurrent._hourdispbutton.setText(BA.ObjectToCharSequence(_hourvalue));
_drawinglistboxes();
return "";
}
/**
 * Reaching the lower limit checked here jumps straight to 0, shown as "Annually"; from 0 the next
 * step gives -1, shown as "Disabled".
 */
public static String _yeardowndispbutton_click() throws Exception{
_yearvalue = (int) (_yearvalue-1);
if ((_yearvalue==2012)) { 
_yearvalue = (int) (0);
 };
if ((_yearvalue==-1)) { 
mostCurrent._yeardispbutton.setText(BA.ObjectToCharSequence("Disabled"));
 };
if ((_yearvalue==0)) { 
mostCurrent._yeardispbutton.setText(BA.ObjectToCharSequence("Annually"));
 };
if ((_yearvalue>0)) { 
mostCurrent._yeardispbutton.setText(BA.ObjectToCharSequence(_yearvalue));
 };
return "";
}
/**
 * Stepping up from -1 gives 0, shown as "Annually". From 0 the result 1 is replaced by the first
 * year the code offers, and positive years simply grow by one.
 */
public static String _yearupdispbutton_click() throws Exception{
_yearvalue = (int) (_yearvalue+1);
if ((_yearvalue==1)) { 
_yearvalue = (int) (2014);
 };
if ((_yearvalue==0)) { 
mostCurrent._yeardispbutton.setText(BA.ObjectToCharSequence("Annually"));
 };
if ((_yearvalue>0)) { 
mostCurrent._yeardispbutton.setText(BA.ObjectToCharSequence(_yearvalue));
 };
return "";
}
/**
 * Runs the Back handling that onKeyDown deferred, with the same rule: a handler result of null or
 * true consumes the key, and false on Back finishes the activity.
 */
private class HandleKeyDelayed implements Runnable {
    int keyCode;
    public void run() {
        runDirectly(keyCode);
    }
    public boolean runDirectly(int keyCode) {
        Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, 
            "activity_keypress", false, keyCode);
        if (res == null || res == true) {
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }
    
}
/**
 * Re-posts itself every 5 ms until the root layout has a width, then calls afterFirstLayout once.
 * It stops early if the layout is already done or no instance is in front.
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
		// Copies the measured size into the layout parameters so later layout passes keep that
		// size.
		mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
		mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
		afterFirstLayout = true;
		mostCurrent.afterFirstLayout();
	}
}
}
