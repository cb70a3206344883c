/*
 * Drives one screen that loads a single contact from a remote server, lets the user edit its name,
 * email, greeting and send schedule, and posts the result back. The lifecycle methods follow the
 * BA event model. onCreate builds the layout and WaitForLayout polls until it has a size, then
 * afterFirstLayout raises globals, activity_create and activity_resume, which land in the
 * underscore-prefixed subs below. On create, _requestcontactlookup posts an HTTP job. _jobdone
 * saves each reply to a cache file and hands it to _readlookupresponse or _readupdateresponse,
 * which parse it line by line into the shared static fields and the form. Static fields carry
 * state between these subs and to the other activities, such as main._userid and
 * viewcontent._selectedindex.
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

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.Accessibility;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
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

public class viewcontact extends Activity implements B4AActivity{
	/**
	 * Instance that currently owns the screen. It is set in onCreate and onResume and cleared in
	 * onPause; static subs reach the views through it.
	 */
	public static viewcontact mostCurrent;
	/**
	 * Set once the layout has a nonzero size, so that any WaitForLayout runnable still queued
	 * returns without running afterFirstLayout a second time.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of this process has been raised; it is passed to
	 * that event as the first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Held weakly so that a paused, unfinished instance can be finished by the next onCreate
     * without this field keeping it alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Contact id and number of the record being looked up or saved; 0 for both means a new
     * contact. Only _process_globals resets them, so they survive recreation of this activity.
     */
    public static int _contactid = 0;
    public static int _contactnumber = 0;
    public static String _contactname = "";
    public static String _emailaddress = "";
    public static int _sendyear = 0;
    public static int _sendmonth = 0;
    public static int _sendday = 0;
    public static int _sendhour = 0;
    public static int _greetingid = 0;
    public static int _adjustedyear = 0;
    public static int _adjustedmonth = 0;
    public static int _adjustedday = 0;
    public static int _adjustedhour = 0;
    public static int _yearvalue = 0;
    public static int _monthvalue = 0;
    public static int _dayvalue = 0;
    public static int _hourvalue = 0;
    /**
     * Id and number of the contact currently loaded into the form. _savenowbutton_click copies
     * them into _contactid and _contactnumber just before sending.
     */
    public static int _econtactid = 0;
    public static int _econtactnumber = 0;
    public static int _spare1 = 0;
    /**
     * Values parsed from the lookup reply. They stay here until _showloadedcontact copies them
     * into the form and the editing fields.
     */
    public static String _loadedname = "";
    public static String _loadedemail = "";
    public static int _loadedcontactid = 0;
    public static int _loadedcontactnumber = 0;
    public static int _spare2 = 0;
    public static int _spare3 = 0;
    public static int _spare4 = 0;
    public static int _spare5 = 0;
    public static int _loadedyear = 0;
    public static int _loadedmonth = 0;
    public static int _loadedday = 0;
    public static int _loadedhour = 0;
    public static int _spare6 = 0;
    public static int _loadedgreeting = 0;
    /**
     * Row index into _greetingtable, not a greeting id; valid rows run from 1 to _greetingcount.
     */
    public static int _selectedgreeting = 0;
    public static int _greetingcount = 0;
    public static int _spare7 = 0;
    public static int _spare8 = 0;
    /**
     * Either "created" or "updated", chosen in _sendupdate and reused in the status text once the
     * update reply arrives.
     */
    public static String _updateaction = "";
    /**
     * Rows are indexed from 1, and row 0 stays empty. Column 1 holds a greeting name and column 2
     * its numeric id as text.
     */
    public static String _greetingtable[][] = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Set before anything else so that the WaitForLayout runnable and the static subs see this
		// instance.
		mostCurrent = this;
                // processBA lives for the whole process, so it and the device scale are set up
                // only on the first create.
                if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "mobi.nortaza.wannagreettrial", "mobi.nortaza.wannagreettrial.viewcontact");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// Finishes an older paused instance so that only one copy of this screen stays alive.
			if (p != null && p != this) {
				BA.LogInfo("Killing previous instance (viewcontact).");
                                p.finish();
			}
		}
		// Events stay marked as paused until afterFirstLayout has run the create and resume subs.
		processBA.setActivityPaused(true);
		processBA.runHook("oncreate", this, null);
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		WaitForLayout wl = new WaitForLayout();
		// The layout wait is scheduled here only when startFromActivity returns true; the first
		// check runs after 5 ms.
		if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
			BA.handler.postDelayed(wl, 5);
	}
	private void afterFirstLayout() {
        // A newer instance may have taken over while the layout wait was pending; only the current
        // one goes on to build the BA context.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "mobi.nortaza.wannagreettrial", "mobi.nortaza.wannagreettrial.viewcontact");
        
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			// In shell mode the framework is told about the create first, and the activity wrapper
			// is then set up again for the shell.
			processBA.raiseEvent2(null, true, "CREATE", true, "mobi.nortaza.wannagreettrial.viewcontact", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must exist before the globals sub runs, because the create sub reads
        // static state from other modules.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (viewcontact) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because the create sub may have finished this activity or opened another
		// one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (viewcontact) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				// Called through reflection so the code still loads on API levels that lack the
				// method; it rebuilds the menu after the create sub has added its items.
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
                
    }
	/**
	 * Collects menu items added during create. onCreateOptionsMenu later turns them into real
	 * MenuItems.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when a handler sub for it exists. If the
            // reflective call fails, the error is printed and the menu is still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation completely.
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
			// The listener raises eventName + "_click" using the lowercased event name, so the
			// handler is found whatever the case of the declared name.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // A home tap is always consumed and raised as an event, without checking whether the handler
    // sub exists.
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
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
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
		return viewcontact.class;
	}
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		// The lookup for the keypress sub is done once per instance and cached in the Boolean
		// field.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // From API 18 up, the back key is posted to the handler instead of being handled
            // inline, and it is reported as consumed at once. If the sub returns false, finish()
            // then runs later from the queue.
            if (keyCode == KeyEvent.KEYCODE_BACK &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                // Other keys are handled at once. They fall through to the default handling only
                // when the sub returns false.
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result means the sub consumed the key. A false result on the back key
			// closes the screen; on any other key it lets the system handle it.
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
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// As with keypress, a null or true result from activity_keyup counts as consumed.
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls see the new one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // The pause event is skipped when create never completed (_activity is null) or when
        // another instance is now current.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (viewcontact) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only an instance that is not finishing is remembered, so that the next onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    @Override
    public void onDestroy() {
        super.onDestroy();
		// Clears the reference even if it points at another instance.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }
    @Override 
	public void onResume() {
		super.onResume();
		mostCurrent = this;
        Msgbox.isDismissing = false;
        // On the first start, afterFirstLayout raises resume itself. Later resumes are posted so
        // that they run after onResume returns.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Stale messages are dropped if the activity was paused again or replaced before this
			// ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (viewcontact) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Assumes permissions and grantResults have the same length. Each entry raises its own
        // event with a granted flag.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    public static void initializeProcessGlobals() {
        try {
            // Calls main.initializeProcessGlobals in this package by reflection. Any failure,
            // including a missing method, is rethrown unchecked and stops the create.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * View wrappers and text streams for this screen. _globals replaces them with fresh empty wrappers
 * on each create.
 */
public Common __c = null;
public File.TextReaderWrapper _textreader = null;
public File.TextWriterWrapper _textwriter = null;
public EditTextWrapper _contactnameedittext = null;
public EditTextWrapper _emailadredittext = null;
public LabelWrapper _infolabel1 = null;
public LabelWrapper _infolabel2 = null;
public ButtonWrapper _cancelbutton = null;
public ButtonWrapper _manualbutton = null;
public ButtonWrapper _savenowbutton = null;
public LabelWrapper _emailadrlabel = null;
public LabelWrapper _contactnamelabel = null;
public LabelWrapper _selectgreetinglabel = null;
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
public greetings _greetings = null;
public greetinglist _greetinglist = null;
public settings _settings = null;
public sellfullversion _sellfullversion = null;
public displaywebform _displaywebform = null;
public commonsubs _commonsubs = null;

public static String  _activity_create(boolean _firsttime) throws Exception{
// The layout has to be loaded before the views are rescaled and coloured. The lookup request goes
// out last, so that its reply can fill the loaded views.
mostCurrent._activity.LoadLayout("ViewContact",mostCurrent.activityBA);
_scaletextsizes((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(mostCurrent._activity.getObject())));
_seteditcolors();
mostCurrent._infolabel1.setText(BA.ObjectToCharSequence("If any problems email: support@greetings.example"));
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence(". "));
_requestcontactlookup();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
// Shifts the chosen send date and hour by the main module's time zone offset.
public static String  _advancesenddate() throws Exception{
// Copies the local schedule and shifts only the hour by the offset; a single day step covers
// offsets up to one day in either direction. Example: 30 Apr at 22 with offset 3 gives hour 25,
// which becomes hour 1 on day 31, and the April check then turns that into 1 May.
_adjustedyear = _sendyear;
_adjustedmonth = _sendmonth;
_adjustedday = _sendday;
_adjustedhour = _sendhour + main._timezoneoffset;
// Forward rollover. At most one month check can match, because the month change comes before the
// checks for later months and day 1 matches none of them.
if (_adjustedhour>23) { 
_adjustedhour = _adjustedhour-24;
_adjustedday = _adjustedday+1;
if (_adjustedday==32 && _adjustedmonth==1) { //Jan
_adjustedmonth = _adjustedmonth+1;
_adjustedday = 1;
 };
// Any day of 29 or more in February rolls over, so every February is treated as having 28 days.
if (_adjustedday>=29 && _adjustedmonth==2) { //Feb
_adjustedmonth = _adjustedmonth+1;
_adjustedday = 1;
 };
if (_adjustedday==32 && _adjustedmonth==3) { //Mar
_adjustedmonth = _adjustedmonth+1;
_adjustedday = 1;
 };
if (_adjustedday==31 && _adjustedmonth==4) { //Apr
_adjustedmonth = _adjustedmonth+1;
_adjustedday = 1;
 };
if (_adjustedday==32 && _adjustedmonth==5) { //May
_adjustedmonth = _adjustedmonth+1;
_adjustedday = 1;
 };
if (_adjustedday==31 && _adjustedmonth==6) { //Jun
_adjustedmonth = _adjustedmonth+1;
_adjustedday = 1;
 };
if (_adjustedday==32 && _adjustedmonth==7) { //Jul
_adjustedmonth = _adjustedmonth+1;
_adjustedday = 1;
 };
if (_adjustedday==32 && _adjustedmonth==8) { //Aug
_adjustedmonth = _adjustedmonth+1;
_adjustedday = 1;
 };
if (_adjustedday==31 && _adjustedmonth==9) { //Sep
_adjustedmonth = _adjustedmonth+1;
_adjustedday = 1;
 };
if (_adjustedday==32 && _adjustedmonth==10) { //Oct
_adjustedmonth = _adjustedmonth+1;
_adjustedday = 1;
 };
if (_adjustedday==31 && _adjustedmonth==11) { //Nov
_adjustedmonth = _adjustedmonth+1;
_adjustedday = 1;
 };
if (_adjustedday==32 && _adjustedmonth==12) { //Dec
_adjustedmonth = _adjustedmonth+1;
_adjustedday = 1;
 };
// After December 32 the month is 13. It wraps to January, and the year goes up only when it is a
// real year, so 0 (annually) and -1 (disabled) stay as they are.
if (_adjustedmonth==13) { 
_adjustedmonth = 1;
if (_adjustedyear>2012) { 
_adjustedyear = _adjustedyear+1;};
 };
 };
// Backward rollover. Day 0 becomes the last day of the previous month. Example: 1 Mar at 1 with
// offset -3 gives hour -2, which becomes hour 22 on day 0, then 28 Feb.
if (_adjustedhour<0) { 
_adjustedhour = _adjustedhour+24;
_adjustedday = _adjustedday-1;
if (_adjustedday==0 && _adjustedmonth==1) { //Jan
_adjustedmonth = _adjustedmonth-1;
_adjustedday = 31;
 };
if (_adjustedday==0 && _adjustedmonth==2) { //Feb
_adjustedmonth = _adjustedmonth-1;
_adjustedday = 31;
 };
if (_adjustedday==0 && _adjustedmonth==3) { //Mar
_adjustedmonth = _adjustedmonth-1;
_adjustedday = 28;
 };
if (_adjustedday==0 && _adjustedmonth==4) { //Apr
_adjustedmonth = _adjustedmonth-1;
_adjustedday = 31;
 };
if (_adjustedday==0 && _adjustedmonth==5) { //May
_adjustedmonth = _adjustedmonth-1;
_adjustedday = 30;
 };
if (_adjustedday==0 && _adjustedmonth==6) { //Jun
_adjustedmonth = _adjustedmonth-1;
_adjustedday = 31;
 };
if (_adjustedday==0 && _adjustedmonth==7) { //Jul
_adjustedmonth = _adjustedmonth-1;
_adjustedday = 30;
 };
if (_adjustedday==0 && _adjustedmonth==8) { //Aug
_adjustedmonth = _adjustedmonth-1;
_adjustedday = 31;
 };
if (_adjustedday==0 && _adjustedmonth==9) { //Sep
_adjustedmonth = _adjustedmonth-1;
_adjustedday = 31;
 };
if (_adjustedday==0 && _adjustedmonth==10) { //Oct
_adjustedmonth = _adjustedmonth-1;
_adjustedday = 30;
 };
if (_adjustedday==0 && _adjustedmonth==11) { //Nov
_adjustedmonth = _adjustedmonth-1;
_adjustedday = 31;
 };
if (_adjustedday==0 && _adjustedmonth==12) { //Dec
_adjustedmonth = _adjustedmonth-1;
_adjustedday = 30;
 };
// January day 0 has already become month 0 day 31, which maps to 31 Dec of the previous year.
// Again only years above 2012 change.
if (_adjustedmonth==0) { 
_adjustedmonth = 12;
if (_adjustedyear>2012) { 
_adjustedyear = _adjustedyear-1;};
 };
 };
return "";
}
public static String  _cancelbutton_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _daydowndispbutton_click() throws Exception{
// Days wrap within 1 to 31 whatever the month. Dates such as 31 April are rejected only when
// saving.
_dayvalue = _dayvalue-1;
if (_dayvalue==0) { 
_dayvalue = 31;};
mostCurrent._daydispbutton.setText(BA.ObjectToCharSequence(_dayvalue));
return "";
}
public static String  _dayupdispbutton_click() throws Exception{
_dayvalue = _dayvalue+1;
if (_dayvalue==32) { 
_dayvalue = 1;};
mostCurrent._daydispbutton.setText(BA.ObjectToCharSequence(_dayvalue));
return "";
}
public static String  _globals() throws Exception{
_contactname = "";
_emailaddress = "";
_sendyear = 0;
_sendmonth = 0;
_sendday = 0;
_sendhour = 0;
_greetingid = 0;
_adjustedyear = 0;
_adjustedmonth = 0;
_adjustedday = 0;
_adjustedhour = 0;
_yearvalue = 0;
_monthvalue = 0;
_dayvalue = 0;
_hourvalue = 0;
_econtactid = 0;
_econtactnumber = 0;
_spare1 = 0;
_loadedname = "";
_loadedemail = "";
_loadedcontactid = 0;
_loadedcontactnumber = 0;
_spare2 = 0;
_spare3 = 0;
_spare4 = 0;
_spare5 = 0;
_loadedyear = 0;
_loadedmonth = 0;
_loadedday = 0;
_loadedhour = 0;
_spare6 = 0;
_loadedgreeting = 0;
_selectedgreeting = 0;
_greetingcount = 0;
_spare7 = 0;
_spare8 = 0;
_updateaction = "";
// Holds 99 rows, so at most 98 greetings fit, since row 0 is never used. Every cell starts as an
// empty string rather than null.
_greetingtable = new String[99][];
{
int d0 = _greetingtable.length;
for (int i0 = 0;i0 < d0;i0++) {
_greetingtable[i0] = new String[4];
Arrays.fill(_greetingtable[i0],"");
}
}
// Each create starts with fresh empty wrappers in place of any left from a previous instance.
mostCurrent._textreader = new File.TextReaderWrapper();
mostCurrent._textwriter = new File.TextWriterWrapper();
mostCurrent._contactnameedittext = new EditTextWrapper();
mostCurrent._emailadredittext = new EditTextWrapper();
mostCurrent._infolabel1 = new LabelWrapper();
mostCurrent._infolabel2 = new LabelWrapper();
mostCurrent._cancelbutton = new ButtonWrapper();
mostCurrent._manualbutton = new ButtonWrapper();
mostCurrent._savenowbutton = new ButtonWrapper();
mostCurrent._emailadrlabel = new LabelWrapper();
mostCurrent._contactnamelabel = new LabelWrapper();
mostCurrent._selectgreetinglabel = new LabelWrapper();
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
public static String  _hourdowndispbutton_click() throws Exception{
// Hours wrap within 0 to 23.
_hourvalue = _hourvalue-1;
if (_hourvalue==-1) { 
_hourvalue = 23;};
mostCurrent._hourdispbutton.setText(BA.ObjectToCharSequence(_hourvalue));
return "";
}
public static String  _hourupdispbutton_click() throws Exception{
_hourvalue = _hourvalue+1;
if (_hourvalue==24) { 
_hourvalue = 0;};
mostCurrent._hourdispbutton.setText(BA.ObjectToCharSequence(_hourvalue));
return "";
}
public static String  _jobdone(httpjob _job) throws Exception{
// Job names route the reply: "rchcjob" is the lookup started in _requestcontactlookup and
// "uchcjob" is the update started in _sendupdate.
Common.Log("JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success));
if (_job._success) { 
switch (BA.switchObjectToInt(_job._jobname,"rchcjob","uchcjob")) {
case 0: {
// The reply body goes to a cache file first, and the parser then reads it back from that file line
// by line.
File.WriteString(File.getDirInternalCache(),"WGrcFile.txt",_job._getstring());
_readlookupresponse();
 break; }
case 1: {
File.WriteString(File.getDirInternalCache(),"WGucFile.txt",_job._getstring());
_readupdateresponse();
 break; }
default:
 break;
}
 }else {
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Unsuccessfull connection to greetings.example"));
 };
// The job is released whether or not the request succeeded.
_job._release();
return "";
}
public static String  _manualbutton_click() throws Exception{
// The URL must be set before the web activity starts, because that activity reads it from this
// static field.
displaywebform._weburl = "http://greetings.example/manual/contacts.htm";
Common.StartActivity(processBA,displaywebform.getObject());
return "";
}
public static String  _monthdowndispbutton_click() throws Exception{
// Months wrap within 1 to 12.
_monthvalue = _monthvalue-1;
if (_monthvalue==0) { 
_monthvalue = 12;};
mostCurrent._monthdispbutton.setText(BA.ObjectToCharSequence(_monthvalue));
return "";
}
public static String  _monthupdispbutton_click() throws Exception{
_monthvalue = _monthvalue+1;
if (_monthvalue==13) { 
_monthvalue = 1;};
mostCurrent._monthdispbutton.setText(BA.ObjectToCharSequence(_monthvalue));
return "";
}
public static String  _process_globals() throws Exception{
// Runs once per process, unlike _globals, so the contact id and number survive when this screen is
// recreated.
_contactid = 0;
_contactnumber = 0;
return "";
}
public static String  _readlookupresponse() throws Exception{
File.TextReaderWrapper replyReader = new File.TextReaderWrapper();
// Line order expected: user id, status code, name, contact id, contact number, email, greeting id,
// year, month, day, hour, greeting count, then one name line and one id line per greeting, and
// finally "OK".
if (File.Exists(File.getDirInternalCache(),"WGrcFile.txt")) { 
replyReader.Initialize(File.OpenInput(File.getDirInternalCache(),"WGrcFile.txt").getObject());
String userId = replyReader.ReadLine();
// A reply for a different user is ignored, and the incomplete-feedback message is shown.
if (userId.equals(main._userid)) { 
String errorCode = replyReader.ReadLine();
_loadedname = replyReader.ReadLine();
// Numbers are parsed as doubles and truncated, so "12.0" reads as 12; a line that is not a number
// throws out of this sub.
_loadedcontactid = (int)(Double.parseDouble(replyReader.ReadLine()));
_loadedcontactnumber = (int)(Double.parseDouble(replyReader.ReadLine()));
_loadedemail = replyReader.ReadLine();
_loadedgreeting = (int)(Double.parseDouble(replyReader.ReadLine()));
_loadedyear = (int)(Double.parseDouble(replyReader.ReadLine()));
_loadedmonth = (int)(Double.parseDouble(replyReader.ReadLine()));
_loadedday = (int)(Double.parseDouble(replyReader.ReadLine()));
_loadedhour = (int)(Double.parseDouble(replyReader.ReadLine()));
_greetingcount = (int)(Double.parseDouble(replyReader.ReadLine()));
// The loaded value is a greeting id. It is kept here because _loadedgreeting is reused below as a
// row index.
int loadedGreetingId = _loadedgreeting;
_loadedgreeting = 1; // the first greeting where the contact's own is not listed
if (_greetingcount>0) { //Load the greetings
final int limit = _greetingcount;
// Both lines of every entry are read even past the table's capacity, so the reader stays aligned
// for the final "OK" line.
for (int i = 1; i <= limit; i++) {
String greetingName = replyReader.ReadLine();
String greetingId = replyReader.ReadLine();
if (i < _greetingtable.length) {
_greetingtable[i][1] = greetingName;
_greetingtable[i][2] = greetingId;
// the loaded greeting id is replaced by its index in the list
if (loadedGreetingId==Double.parseDouble(_greetingtable[i][2])) { 
_loadedgreeting = i;};
 }
 }
// Caps the count to the rows actually stored. Example: a count of 120 reads 240 lines, stores rows
// 1 to 98 and leaves the count at 98.
if (_greetingcount>_greetingtable.length-1) { 
_greetingcount = _greetingtable.length-1;};
 };
// The form is filled only when the trailing line is exactly "OK". The status code then only
// chooses the message, and the form is filled for every code, including the ones that report
// errors.
if (replyReader.ReadLine().equals("OK")) { 
_showloadedcontact();
if (errorCode.equals("Req-0")) { 
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Login problem."));
 };
if (errorCode.equals("Req-1")) { 
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Odd contact number."));
 };
if (errorCode.equals("Req-11")) { 
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Contact received with success."));
 };
if (errorCode.equals("Req-111")) { 
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Create new Contact."));
 };
if (errorCode.equals("Req-1111")) { 
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Contact not found."));
 };
 }else {
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Incomplete ok from greetings.example"));
 };
 }else {
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Incomplete feedback from greetings.example"));
 };
// The reader is closed on both parse paths but not when the file is missing, since it was never
// opened then.
replyReader.Close();
 }else {
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("No response from greetings.example"));
 };
return "";
}
public static String  _readupdateresponse() throws Exception{
File.TextReaderWrapper replyReader = new File.TextReaderWrapper();
if (File.Exists(File.getDirInternalCache(),"WGucFile.txt")) { 
replyReader.Initialize(File.OpenInput(File.getDirInternalCache(),"WGucFile.txt").getObject());
// Line order expected: user id, contact name, status code, contact id, contact number, then "OK".
String userId = replyReader.ReadLine();
if (userId.equals(main._userid)) { 
String contactName = replyReader.ReadLine();
// The reply counts only if it names the contact just sent, which ties it to the latest save
// request.
if (contactName.equals(_contactname)) { 
String errorCode = replyReader.ReadLine();
int contactId = (int)(Double.parseDouble(replyReader.ReadLine()));
int contactNumber = (int)(Double.parseDouble(replyReader.ReadLine()));
if (replyReader.ReadLine().equals("OK")) { 
// An id of 0 together with "Req-LI" opens the sales screen. "Req-LI" with any other id only shows
// a generic message.
if (contactId==0 && errorCode.equals("Req-LI")) { 
Common.StartActivity(processBA,sellfullversion.getObject());
 }else if (errorCode.equals("Req-1")) { 
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Contact "+_updateaction+" with success."));
// Both the current and the editing ids take the server's values, so the next save updates this
// record instead of creating a new one.
_contactid = contactId;
_econtactid = contactId;
_contactnumber = contactNumber;
_econtactnumber = contactNumber;
// Columns 2 and 3 of the selected list row are rewritten so that the list shows the new id and
// number. Index 0 means the contact was not opened from the list.
if (viewcontent._selectedindex!=0) { //Update the contact list entry
viewcontent._contentrows[viewcontent._selectedindex][2] = BA.NumberToString(contactId);
viewcontent._contentrows[viewcontent._selectedindex][3] = BA.NumberToString(contactNumber);
 };
 }else if (errorCode.equals("Req-0")) { 
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Login problem."));
 }else if (errorCode.equals("Req-LI")) { 
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Other problem."));
 }else if (errorCode.equals("Req-11")) { 
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Choose different Contact Name."));
 }else {
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Other "+_updateaction+" problem."));
 };
 }else {
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Incomplete ok from greetings.example"));
 };
 }else {
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Incomplete feedback from greetings.example"));
 };
 }else {
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Incomplete feedback from greetings.example"));
 };
replyReader.Close();
 }else {
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("No response from greetings.example"));
 };
return "";
}
public static String  _requestcontactlookup() throws Exception{
String _request = "";
// Index 0 in the content list means a new contact. Otherwise columns 2 and 3 of that row hold the
// id and number as numeric text.
if (viewcontent._selectedindex!=0) { 
_contactid = (int)(Double.parseDouble(viewcontent._contentrows[viewcontent._selectedindex][2]));
_contactnumber = (int)(Double.parseDouble(viewcontent._contentrows[viewcontent._selectedindex][3]));
mostCurrent._savenowbutton.setText(BA.ObjectToCharSequence("Update Now"));
 }else {
_contactid = 0;
_contactnumber = 0;
mostCurrent._savenowbutton.setText(BA.ObjectToCharSequence("Create Now"));
 };
// The body is a series of key=value pairs joined by semicolons. A new contact still sends a
// lookup, with id and number 0, so that the greeting list is loaded.
_request = "p1="+main._userid+";p2="+main._initialuserid+";p12="+BA.NumberToString(_contactid)+";p10="+BA.NumberToString(_contactnumber);
httpjob _job = new httpjob();
// Its result comes back through _jobdone under this job name.
_job._initialize(processBA,"rchcjob",getObject());
_job._poststring("http://www.greetings.example/wannagreet/wg-reqcontact-1.pl",_request);
return "";
}
// Compensates text sizes for the user's font scale, descending into nested containers.
public static String  _scaletextsizes(PanelWrapper _panel) throws Exception{
// A single wrapper is reused for every child and is repointed on each loop pass.
ConcreteViewWrapper _cv = new ConcreteViewWrapper();
int size = _panel.getSize();
for (int _i = 0;_i < size;_i++) {
_cv.setObject((View)(_panel.Get(_i)));
// Containers are handled by recursion, so labels at any depth are reached.
if (_cv.getObjectOrNull() instanceof ViewGroup) { 
_scaletextsizes((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_cv.getObject())));
 }else if(_cv.getObjectOrNull() instanceof TextView) { 
LabelWrapper _lbl = new LabelWrapper();
_lbl.setObject((TextView)(_cv.getObject()));
// Divides by the user font scale. Example: a size of 18 at scale 1.5 becomes 12, which cancels the
// system enlargement. Running this twice on the same views divides twice.
_lbl.setTextSize((float) (_lbl.getTextSize()/Accessibility.GetUserFontScale()));
 }else if(_cv.getObjectOrNull() instanceof SpinnerWrapper.B4ASpinner) { 
SpinnerWrapper _sp = new SpinnerWrapper();
_sp.setObject((SpinnerWrapper.B4ASpinner)(_cv.getObject()));
_sp.setTextSize((float) (_sp.getTextSize()/Accessibility.GetUserFontScale()));
 };
 }
return "";
}
public static String  _savenowbutton_click() throws Exception{
int _dayscheck = 0;
// This button's caption selects the action. The checks run in a fixed order, and only the first
// failing one is reported.
if ((mostCurrent._savenowbutton.getText()).equals("Exit Now")) { 
Common.ExitApplication();
 }else if ((mostCurrent._contactnameedittext.getText()).equals("")) { 
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Contact Name should not be blank, try again !"));
 }else if ((mostCurrent._emailadredittext.getText()).indexOf("@")==-1) { 
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Without Email Address we can't send the greeting, try again !"));
 }else if ((mostCurrent._selectgreetingdispbutton.getText()).equals("")) { 
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Need to select a greeting to send, try again !"));
 }else {
_dayscheck = 1;
// Rejects 30 or 31 February and the 31st of 30-day months. 29 February passes.
if (_dayvalue==31 && _monthvalue==2) { 
_dayscheck = 2;};
if (_dayvalue==30 && _monthvalue==2) { 
_dayscheck = 2;};
if (_dayvalue==31 && _monthvalue==4) { 
_dayscheck = 2;};
if (_dayvalue==31 && _monthvalue==6) { 
_dayscheck = 2;};
if (_dayvalue==31 && _monthvalue==9) { 
_dayscheck = 2;};
if (_dayvalue==31 && _monthvalue==11) { 
_dayscheck = 2;};
if (_dayscheck!=2) { 
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence(" Requesting .... "+" Wait for response ! "));
// The form values are copied into the send fields only after every check has passed, so a rejected
// attempt leaves the previous values in place.
_contactname = mostCurrent._contactnameedittext.getText();
_contactid = _econtactid;
_contactnumber = _econtactnumber;
_emailaddress = mostCurrent._emailadredittext.getText();
// The selected row's column 2 is parsed into the greeting id. Parsing throws if that cell is not
// numeric.
_greetingid = (int)(Double.parseDouble(_greetingtable[_selectedgreeting][2]));
_sendyear = _yearvalue;
_sendmonth = _monthvalue;
_sendday = _dayvalue;
_sendhour = _hourvalue;
_sendupdate();
 }else {
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("To many days for that month, try again !"));
 };
 };
return "";
}
public static String  _selectgreetingdownbutton_click() throws Exception{
// Moves within rows 1 to _greetingcount, wrapping at both ends. The button shows the row as "id:
// name".
_selectedgreeting = _selectedgreeting-1;
if (_selectedgreeting==0) { 
_selectedgreeting = _greetingcount;};
mostCurrent._selectgreetingdispbutton.setText(BA.ObjectToCharSequence(_greetingtable[_selectedgreeting][2]+": "+_greetingtable[_selectedgreeting][1]));
return "";
}
public static String  _selectgreetingupbutton_click() throws Exception{
_selectedgreeting = _selectedgreeting+1;
if (_selectedgreeting>_greetingcount) { 
_selectedgreeting = 1;};
mostCurrent._selectgreetingdispbutton.setText(BA.ObjectToCharSequence(_greetingtable[_selectedgreeting][2]+": "+_greetingtable[_selectedgreeting][1]));
return "";
}
public static String  _seteditcolors() throws Exception{
// Gives both edit boxes a white background and black text, whatever the theme supplies.
mostCurrent._contactnameedittext.setColor(Colors.White);
mostCurrent._contactnameedittext.setTextColor(Colors.Black);
mostCurrent._emailadredittext.setColor(Colors.White);
mostCurrent._emailadredittext.setTextColor(Colors.Black);
return "";
}
// Sends the contact and its schedule to the server.
public static String  _sendupdate() throws Exception{
String _request = "";
// Recomputes the adjusted schedule first, so the request carries both the local and the
// offset-shifted date and hour.
_advancesenddate();
// A contact id of 0 marks a create, and any other id an update; the word is reused in the update
// reply message.
if (_contactid==0) { 
_updateaction = "created";
 }else {
_updateaction = "updated";
 };
// Only the name and email are URL-encoded as UTF-8. The numbers go as plain digits, and the time
// zone offset is sent too.
_request = "p1="+main._userid+";p2="+main._initialuserid+";p5="+main._requestsuffix
+";p11="+java.net.URLEncoder.encode(_contactname,"UTF8")+";p12="+BA.NumberToString(_contactid)+";p10="+BA.NumberToString(_contactnumber)
+";p13="+java.net.URLEncoder.encode(_emailaddress,"UTF8")+";p14="+BA.NumberToString(_greetingid)
+";p15="+BA.NumberToString(_sendyear)+";p16="+BA.NumberToString(_sendmonth)+";p17="+BA.NumberToString(_sendday)+";p18="+BA.NumberToString(_sendhour)
+";p25="+BA.NumberToString(_adjustedyear)+";p26="+BA.NumberToString(_adjustedmonth)+";p27="+BA.NumberToString(_adjustedday)+";p28="+BA.NumberToString(_adjustedhour)
+";p19="+BA.NumberToString(main._timezoneoffset)+";";
httpjob _job = new httpjob();
// Its reply comes back through _jobdone under this job name.
_job._initialize(processBA,"uchcjob",getObject());
_job._poststring("http://www.greetings.example/wannagreet/wg-updcontact-1t.pl",_request);
return "";
}
// Fills the form with the contact data read from the lookup response.
public static String  _showloadedcontact() throws Exception{
mostCurrent._contactnameedittext.setText(BA.ObjectToCharSequence(_loadedname));
// The editing ids come from the lookup, and _savenowbutton_click later copies them into the send
// fields.
_econtactid = _loadedcontactid;
_econtactnumber = _loadedcontactnumber;
mostCurrent._emailadredittext.setText(BA.ObjectToCharSequence(_loadedemail));
// By this point _loadedgreeting holds a table row index, since _readlookupresponse replaced the id
// with its position.
_selectedgreeting = _loadedgreeting;
mostCurrent._selectgreetingdispbutton.setText(BA.ObjectToCharSequence(_greetingtable[_selectedgreeting][2]+": "+_greetingtable[_selectedgreeting][1]));
_yearvalue = _loadedyear;
_monthvalue = _loadedmonth;
_dayvalue = _loadedday;
_hourvalue = _loadedhour;
// Year codes: -1 shows "Disabled", 0 shows "Annually", and any positive value shows the year
// itself.
if (_yearvalue==-1) { 
mostCurrent._yeardispbutton.setText(BA.ObjectToCharSequence("Disabled"));};
if (_yearvalue==0) { 
mostCurrent._yeardispbutton.setText(BA.ObjectToCharSequence("Annually"));};
if (_yearvalue>0) { 
mostCurrent._yeardispbutton.setText(BA.ObjectToCharSequence(_yearvalue));};
mostCurrent._monthdispbutton.setText(BA.ObjectToCharSequence(_monthvalue));
mostCurrent._daydispbutton.setText(BA.ObjectToCharSequence(_dayvalue));
mostCurrent._hourdispbutton.setText(BA.ObjectToCharSequence(_hourvalue));
return "";
}
public static String  _yeardowndispbutton_click() throws Exception{
// Stepping down from 2013 skips to 0 (Annually), and the next step down gives -1 (Disabled).
_yearvalue = _yearvalue-1;
if (_yearvalue==2012) { 
_yearvalue = 0;};
if (_yearvalue==-1) { 
mostCurrent._yeardispbutton.setText(BA.ObjectToCharSequence("Disabled"));};
if (_yearvalue==0) { 
mostCurrent._yeardispbutton.setText(BA.ObjectToCharSequence("Annually"));};
if (_yearvalue>0) { 
mostCurrent._yeardispbutton.setText(BA.ObjectToCharSequence(_yearvalue));};
return "";
}
public static String  _yearupdispbutton_click() throws Exception{
_yearvalue = _yearvalue+1;
// Stepping up from 0 gives 1, which jumps straight to 2014; from -1 the step lands on 0
// (Annually).
if (_yearvalue==1) { 
_yearvalue = 2014;};
if (_yearvalue==0) { 
mostCurrent._yeardispbutton.setText(BA.ObjectToCharSequence("Annually"));};
if (_yearvalue>0) { 
mostCurrent._yeardispbutton.setText(BA.ObjectToCharSequence(_yearvalue));};
return "";
}
	static class WaitForLayout implements Runnable {
		public void run() {
			// Runnables queued earlier return once the first layout pass has been handled.
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			// A width of 0 means the view has not been measured yet, so the check runs again after
			// another 5 ms.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the measured size into the layout parameters before the create sub loads its
			// views into this layout.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
}
