/*
 * Runs one screen where the user composes the text pieces of a greeting, previews it and saves it
 * on a remote server over HTTP. The Android lifecycle methods create one BA per process and one
 * per activity, wait for the first layout pass, and then raise named events such as globals,
 * activity_create, clicks and key presses, which BA dispatches to the matching static underscore
 * methods. When a saved list entry is selected, activity_create posts a request job. jobdone
 * writes the reply to a cache file, and a process method parses that file line by line and fills
 * the form. Save copies the form into static fields and posts them, and the update reply commits
 * the new greeting number and revision. All state is static and reached through mostCurrent, so
 * the handlers work only while an instance is current.
 */
package mobi.nortaza.wannagreettrial;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class greetings extends Activity implements B4AActivity{
	/**
	 * The instance currently in front. onCreate and onResume set it, and onPause clears it. The
	 * static handlers reach views through it, so they must run only while it is non-null.
	 */
	public static greetings mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a non-zero layout width. It stops the polling
	 * runnable from running afterFirstLayout twice.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create event has been raised in this process. That value is
	 * passed as the create event's first-time flag.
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
     * Weak reference to an instance that paused without finishing. A later onCreate finishes it so
     * that two copies of this screen never stay alive together.
     */
    public static WeakReference<Activity> previousOne;
    	/**
    	 * Number of the greeting being edited; 0 means a new greeting. sendupdaterequest reads it
    	 * to choose "created" or "updated". The request and update replies replace it with the
    	 * server's number.
    	 */
    	public static int _greetingnumber = 0;
	public static int _greetingrevision = 0;
	/**
	 * Number and revision parsed from a server reply. They are held here and copied into
	 * _greetingnumber and _greetingrevision only after the reply's closing "OK" line is seen.
	 */
	public static int _newgreetingnumber = 0;
	public static int _newgreetingrevision = 0;
	public static String _greetingname = "";
	public static String _beforename = "";
	public static String _beforedate = "";
	public static String _afterdate = "";
	public static String _beforesignature = "";
	public static String _savestatus = "";
	/**
	 * Field texts parsed from a request reply. fillformfromloaded copies them into the edit boxes.
	 */
	public static String _loadedname = "";
	public static String _loadedbeforename = "";
	public static String _loadedbeforedate = "";
	public static String _loadedafterdate = "";
	public static String _loadedbeforesignature = "";
	/**
	 * Numeric copies of the three choice strings, 1 or 2, set just before an update post. If a
	 * choice string is neither value, the flag keeps its earlier value, which _globals resets to
	 * 0.
	 */
	public static int _tonameflag = 0;
	public static int _dateflag = 0;
	public static int _signatureflag = 0;
	/**
	 * Toggle states kept as the strings "1" and "2", not as numbers. Every test compares against
	 * BA.NumberToString(1) or (2), and a green button shows "1" while a red one shows "2".
	 */
	public static String _tonamechoice = "";
	public static String _datechoice = "";
	public static String _signaturechoice = "";
    public anywheresoftware.b4a.keywords.Common __c = null;
    public anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _greetingfilereader = null;
public anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _greetingfilewriter = null;
public anywheresoftware.b4a.objects.LabelWrapper _infolabel1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _infolabel2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cancelbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _manualbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _savegreetingbutton = null;
public anywheresoftware.b4a.objects.LabelWrapper _greetingnamelabel = null;
public anywheresoftware.b4a.objects.EditTextWrapper _greetingnameedittext = null;
public anywheresoftware.b4a.objects.LabelWrapper _beforenamelabel = null;
public anywheresoftware.b4a.objects.EditTextWrapper _beforenameedittext = null;
public anywheresoftware.b4a.objects.LabelWrapper _beforedatelabel = null;
public anywheresoftware.b4a.objects.EditTextWrapper _beforedateedittext = null;
public anywheresoftware.b4a.objects.LabelWrapper _afterdatelabel = null;
public anywheresoftware.b4a.objects.EditTextWrapper _afterdateedittext = null;
public anywheresoftware.b4a.objects.LabelWrapper _beforesignaturelabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _greetingsubjectlabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _greetingreportlabel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _tonamebutton = null;
public anywheresoftware.b4a.objects.EditTextWrapper _beforesignatureedittext = null;
public anywheresoftware.b4a.objects.ButtonWrapper _datebutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _signatureatendbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _smrefreshbutton = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public mobi.nortaza.wannagreettrial.main _main = null;
public mobi.nortaza.wannagreettrial.reqpasform _reqpasform = null;
public mobi.nortaza.wannagreettrial.viewcontent _viewcontent = null;
public mobi.nortaza.wannagreettrial.viewcontact _viewcontact = null;
public mobi.nortaza.wannagreettrial.greetinglist _greetinglist = null;
public mobi.nortaza.wannagreettrial.settings _settings = null;
public mobi.nortaza.wannagreettrial.sellfullversion _sellfullversion = null;
public mobi.nortaza.wannagreettrial.displaywebform _displaywebform = null;
public mobi.nortaza.wannagreettrial.commonsubs _commonsubs = null;
/**
 * Caches whether the keypress and keyup handlers exist, so subExists runs once per instance rather
 * than on every key event.
 */
private Boolean onKeySubExist = null;
private Boolean onKeyUpSubExist = null;
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The process-wide BA is built only on the first creation in this process. Later creations
		// reuse it and instead finish the instance remembered in previousOne, unless it is this
		// one.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "mobi.nortaza.wannagreettrial", "mobi.nortaza.wannagreettrial.greetings");
			processBA.loadHtSubs(this.getClass());
			// The display density is stored once for the layout class, so dimensions in loaded
			// layouts scale to this device.
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (greetings).");
				p.finish();
			}
		}
        // The process is marked paused until afterFirstLayout raises the resume event.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
        // The weak handle to the old activity BA is cleared, so nothing reaches the old instance's
        // views before afterFirstLayout installs the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The first-layout poll is scheduled here only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has been measured. The root's current size is then
	 * written into its layout params and afterFirstLayout runs. Nothing happens if an earlier run
	 * already did this or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means Android has not laid the view out yet, so the runnable reposts
			// itself and tries again in 5 ms.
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
	private void afterFirstLayout() {
        // A stale instance, replaced before its layout finished, does nothing.
        if (this != mostCurrent)
			return;
        activityBA = new BA(this, layout, processBA, "mobi.nortaza.wannagreettrial", "mobi.nortaza.wannagreettrial.greetings");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart at 0 for each new activity BA, so the views loaded next are numbered
        // from a fresh start.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "mobi.nortaza.wannagreettrial.greetings", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run before this screen's globals. initializeProcessGlobals reaches the
        // main class by reflection, and _globals creates the empty wrappers before activity_create
        // loads the layout into them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (greetings) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the create event, so every later instance in this process reports isFirst
		// as false.
		isFirst = false;
		// Checked again because mostCurrent may have changed while the create event ran, for
		// example after onPause cleared it.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (greetings) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection only on API 11 and later. Any failure is
        // just printed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
        }
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when a home-click handler exists. A
            // reflection failure is printed and ignored.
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
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each entry raises the lower-cased event name followed by "_click". For example, an
			// event name of "Help" raises "help_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action bar home item is turned into the activity_actionbarhomeclick event and marked
    // handled. Other items fall through to the platform.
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
       // The focus event is raised only if a handler for it exists.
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
		return greetings.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A hook that returns true swallows the key. Otherwise the keypress handler, if it exists,
		// decides.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later, the back key is handled on a later handler turn and reported as
			// consumed at once. Whether to finish is decided when the posted runnable runs.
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
 * Raises activity_keypress. A null or true result counts as consumed. A false result on the back
 * key finishes the activity. Any other key with a false result returns false, so onKeyDown passes
 * it to the platform.
 */
private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// As with keypress, a null or true result from the handler marks the key as consumed.
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// The new intent replaces the stored one, so later getIntent calls see it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing is raised if pause comes before afterFirstLayout built the wrapper, or if this
        // instance is no longer current.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (greetings) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
		processBA.setActivityPaused(true);
        // Clearing mostCurrent stops any pending ResumeMessage or WaitForLayout from acting on
        // this instance.
        mostCurrent = null;
        // A paused instance that is not finishing is remembered. The next onCreate finishes it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // During first creation activityBA is still null, and afterFirstLayout raises resume
        // itself. On later resumes the event is posted, so it runs after the current lifecycle
        // call returns.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume only if the instance it captured is still mostCurrent when the
     * message runs. A pause in between cancels it.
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
            BA.LogInfo("** Activity (greetings) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
        }
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to BA first. The hook then gets only the request and result codes,
		// without the intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}

private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    // One permission event is raised per requested permission, each paired with whether its grant
    // result equals PERMISSION_GRANTED.
    for (int i = 0;i < permissions.length;i++) {
        Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
            
}

public static void  initializeProcessGlobals() {
		try {
		    // Any reflection failure is rethrown unchecked, so activity creation stops instead of
		    // running with uninitialised globals.
		    Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// The layout must be loaded before styling and scaling, because those steps call methods on the
// view wrappers.
mostCurrent._activity.LoadLayout("Greetings",mostCurrent.activityBA);
_styleedittexts();
_scaletextsizes();
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence(""));
// A positive list index means an existing greeting, so its data is requested from the server. The
// request is asynchronous. The default choices set below are shown first and later replaced by
// fillformfromloaded when the reply arrives.
if (mostCurrent._viewcontent._selectedindex>0) { 
_sendgreetingrequest();
mostCurrent._savegreetingbutton.setText(BA.ObjectToCharSequence("Update Now"));
 }else {
// With no selection, the number is forced to 0, so a save is posted as "created".
_greetingnumber = (int) (0);
mostCurrent._savegreetingbutton.setText(BA.ObjectToCharSequence("Save Now"));
 };
// All three toggles start at choice "1", shown in green.
mostCurrent._tonamechoice = BA.NumberToString(1);
mostCurrent._datechoice = BA.NumberToString(1);
mostCurrent._signaturechoice = BA.NumberToString(1);
mostCurrent._tonamebutton.setColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
mostCurrent._datebutton.setColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
mostCurrent._signatureatendbutton.setColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _cancelbutton_click() throws Exception{
// Closing the screen discards any unsaved edits.
mostCurrent._activity.Finish();
return "";
}
public static String  _datebutton_click() throws Exception{
// Toggles between "1" (green) and "2" (red). Any value other than "2", including an empty string,
// switches to "2".
if ((mostCurrent._datechoice).equals(BA.NumberToString(2))) { 
mostCurrent._datechoice = BA.NumberToString(1);
mostCurrent._datebutton.setColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
 }else {
mostCurrent._datechoice = BA.NumberToString(2);
mostCurrent._datebutton.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
return "";
}
/**
 * Copies the parsed reply into the edit boxes and colours each toggle from its choice string. A
 * string that is neither "1" nor "2" leaves that button's colour unchanged. It then commits the
 * staged number and revision and refreshes the preview.
 */
public static String  _fillformfromloaded() throws Exception{
mostCurrent._greetingnameedittext.setText(BA.ObjectToCharSequence(_loadedname));
mostCurrent._beforenameedittext.setText(BA.ObjectToCharSequence(_loadedbeforename));
mostCurrent._beforedateedittext.setText(BA.ObjectToCharSequence(_loadedbeforedate));
mostCurrent._afterdateedittext.setText(BA.ObjectToCharSequence(_loadedafterdate));
mostCurrent._beforesignatureedittext.setText(BA.ObjectToCharSequence(_loadedbeforesignature));
if ((mostCurrent._tonamechoice).equals(BA.NumberToString(1))) { 
mostCurrent._tonamebutton.setColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
 };
if ((mostCurrent._tonamechoice).equals(BA.NumberToString(2))) { 
mostCurrent._tonamebutton.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
if ((mostCurrent._datechoice).equals(BA.NumberToString(1))) { 
mostCurrent._datebutton.setColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
 };
if ((mostCurrent._datechoice).equals(BA.NumberToString(2))) { 
mostCurrent._datebutton.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
if ((mostCurrent._signaturechoice).equals(BA.NumberToString(1))) { 
mostCurrent._signatureatendbutton.setColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
 };
if ((mostCurrent._signaturechoice).equals(BA.NumberToString(2))) { 
mostCurrent._signatureatendbutton.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
// From here the screen edits the loaded greeting, so a later save sends this number and reports
// "updated".
_greetingnumber = _newgreetingnumber;
_greetingrevision = _newgreetingrevision;
_smrefreshbutton_click();
return "";
}
public static String  _globals() throws Exception{
// Resets all screen globals and creates empty view wrappers. The views they control are attached
// when activity_create loads the layout.
mostCurrent._greetingfilereader = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
mostCurrent._greetingfilewriter = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
mostCurrent._greetingname = "";
mostCurrent._beforename = "";
mostCurrent._beforedate = "";
mostCurrent._afterdate = "";
mostCurrent._beforesignature = "";
mostCurrent._savestatus = "";
mostCurrent._loadedname = "";
mostCurrent._loadedbeforename = "";
mostCurrent._loadedbeforedate = "";
mostCurrent._loadedafterdate = "";
mostCurrent._loadedbeforesignature = "";
_tonameflag = 0;
_dateflag = 0;
_signatureflag = 0;
mostCurrent._tonamechoice = "";
mostCurrent._datechoice = "";
mostCurrent._signaturechoice = "";
mostCurrent._infolabel1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._infolabel2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._cancelbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._manualbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._savegreetingbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._greetingnamelabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._greetingnameedittext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._beforenamelabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._beforenameedittext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._beforedatelabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._beforedateedittext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._afterdatelabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._afterdateedittext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._beforesignaturelabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._greetingsubjectlabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._greetingreportlabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._tonamebutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._beforesignatureedittext = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._datebutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._signatureatendbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._smrefreshbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public static String  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _job) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success));
// On success the job name chooses the parser: "wgrgjob" maps to case 0 and "wgugjob" to case 1.
// Any other name matches neither case, and the reply is dropped.
if (_job._success==anywheresoftware.b4a.keywords.Common.True) { 
switch (BA.switchObjectToInt(_job._jobname,"wgrgjob","wgugjob")) {
case 0: {
// The reply body is saved to the internal cache directory first. The parser reads it back from
// that file, not from the job.
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"WGReqGreetingFile.txt",_job._getstring());
_processrequestresponse();
 break; }
case 1: {
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"WGUpdGreetingFile.txt",_job._getstring());
_processupdateresponse();
 break; }
}
;
 }else {
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Unsuccessfull connection to greetingapp.example"));
 };
// The job is released on every path, success or failure.
_job._release();
return "";
}
public static String  _manualbutton_click() throws Exception{
// The manual page address is set on the web form before it starts, so that screen can read it when
// it opens.
mostCurrent._displaywebform._weburl = "http://greetingapp.example/index_files/wannagreet_manualandroid_greetings.htm";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._displaywebform.getObject()));
return "";
}
public static String  _process_globals() throws Exception{
// Process-level reset. All four numbers return to 0, which marks a new greeting.
_greetingnumber = (int) (0);
_greetingrevision = (int) (0);
_newgreetingnumber = (int) (0);
_newgreetingrevision = (int) (0);
return "";
}
/**
 * Parses the request reply file. The first line must equal the user id and the second the
 * requested greeting number; otherwise a login message is shown. Only response code "4" is
 * followed by data fields: name, number, revision, four texts and three choice strings, then an
 * "OK" line.
 */
public static String  _processrequestresponse() throws Exception{
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _reqreader = null;
String _extractresponse = "";
_reqreader = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_extractresponse = "";
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"WGReqGreetingFile.txt")) { 
_reqreader.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"WGReqGreetingFile.txt").getObject()));
 // line 1: user id
_extractresponse = _reqreader.ReadLine();
if ((_extractresponse).equals(mostCurrent._main._userid)) { 
 // line 2: greeting number
_extractresponse = _reqreader.ReadLine();
if ((_extractresponse).equals(BA.NumberToString(_greetingnumber))) { 
 // line 3: response code
_extractresponse = _reqreader.ReadLine();
anywheresoftware.b4a.keywords.Common.Log(" RGResponse:"+_extractresponse);
if ((_extractresponse).equals("4")) { 
mostCurrent._loadedname = _reqreader.ReadLine();
// Number and revision are parsed as doubles and cast to int, so a line like "105.0" becomes 105.
_newgreetingnumber = (int) (Double.parseDouble(_reqreader.ReadLine()));
_newgreetingrevision = (int) (Double.parseDouble(_reqreader.ReadLine()));
mostCurrent._loadedbeforename = _reqreader.ReadLine();
mostCurrent._loadedbeforedate = _reqreader.ReadLine();
mostCurrent._loadedafterdate = _reqreader.ReadLine();
mostCurrent._loadedbeforesignature = _reqreader.ReadLine();
mostCurrent._tonamechoice = _reqreader.ReadLine();
mostCurrent._datechoice = _reqreader.ReadLine();
mostCurrent._signaturechoice = _reqreader.ReadLine();
// The loaded values are copied into the form only when the closing line is "OK". Without it, the
// parsed fields stay staged but are not shown.
if ((_reqreader.ReadLine()).equals("OK")) { 
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Info received OK."));
_fillformfromloaded();
 }else {
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Info not received correctly."));
 };
 }else if ((_extractresponse).equals("2")) { 
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Greeting Not Found."));
 }else if ((_extractresponse).equals("3")) { 
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Login Issue."));
 }else {
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Other request problem."));
 };
 }else {
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Incomplete Login to WannaGreet."));
 };
 }else {
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Login not found on WannaGreet at greetingapp.example"));
 };
// The reader is closed only on the path where the file existed and was opened.
_reqreader.Close();
 }else {
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("No response from greetingapp.example"));
 };
return "";
}
/**
 * Parses the update reply file. Line one must be the user id and line two the greeting name just
 * sent. Line three is a status: "Req-1" carries a number, a revision and an "OK" line, "Req-0" and
 * "Req-11" map to their own messages, and anything else is a general problem.
 */
public static String  _processupdateresponse() throws Exception{
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _updreader = null;
String _extractresponse = "";
_updreader = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_extractresponse = "";
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"WGUpdGreetingFile.txt")) { 
_updreader.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"WGUpdGreetingFile.txt").getObject()));
 // line 1: user id
_extractresponse = _updreader.ReadLine();
if ((_extractresponse).equals(mostCurrent._main._userid)) { 
 // line 2: greeting name
_extractresponse = _updreader.ReadLine();
if ((_extractresponse).equals(mostCurrent._greetingname)) { 
 // line 3: request status
_extractresponse = _updreader.ReadLine();
if ((_extractresponse).equals("Req-1")) { 
_newgreetingnumber = (int) (Double.parseDouble(_updreader.ReadLine()));
_newgreetingrevision = (int) (Double.parseDouble(_updreader.ReadLine()));
_extractresponse = _updreader.ReadLine();
// After "OK" the new number and revision are committed. For example, after creating a greeting,
// _greetingnumber changes from 0 to the server's number, so the next save is reported as
// "updated".
if ((_extractresponse).equals("OK")) { 
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Greeting "+mostCurrent._savestatus+"."));
_greetingnumber = _newgreetingnumber;
_greetingrevision = _newgreetingrevision;
 }else {
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Greeting not "+mostCurrent._savestatus+" correctly."));
 };
 }else if ((_extractresponse).equals("Req-0")) { 
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Request problem."));
 }else if ((_extractresponse).equals("Req-11")) { 
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Chose a different Greeting Name."));
 }else {
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Other request problem."));
 };
 }else {
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Incomplete Login to WannaGreet."));
 };
 }else {
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Login not found on WannaGreet at greetingapp.example"));
 };
_updreader.Close();
 }else {
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("No response from greetingapp.example"));
 };
return "";
}
public static String  _sendgreetingrequest() throws Exception{
String _postdata = "";
anywheresoftware.b4a.samples.httputils2.httpjob _requestjob = null;
// Column 2 of the selected content row holds the greeting number and column 3 its revision. Both
// are parsed as doubles and cast to int.
_greetingnumber = (int) (Double.parseDouble(mostCurrent._viewcontent._contentrows[mostCurrent._viewcontent._selectedindex][(int) (2)]))	;
_greetingrevision = (int) (Double.parseDouble(mostCurrent._viewcontent._contentrows[mostCurrent._viewcontent._selectedindex][(int) (3)]));
// The post body is a series of name=value pairs joined by ";". It holds the two ids from main plus
// the number and revision.
_postdata = "p1="+mostCurrent._main._userid+";p2="+mostCurrent._main._initialuserid+";p32="+BA.NumberToString(_greetingnumber)+";p30="+BA.NumberToString(_greetingrevision);
anywheresoftware.b4a.keywords.Common.Log(_postdata);
_requestjob = new anywheresoftware.b4a.samples.httputils2.httpjob();
// The name "wgrgjob" is how jobdone later recognises this reply and sends it to
// processrequestresponse.
_requestjob._initialize(processBA,"wgrgjob",greetings.getObject());
_requestjob._poststring("http://www.greetingserver.example/wannagreet/wg-reqgreeting-1.pl",_postdata);
return "";
}
/**
 * Walks every child of a panel. It recurses into nested view groups and divides each text view's
 * or spinner's size by the user font scale.
 */
public static String  _scalefontsrecursive(anywheresoftware.b4a.objects.PanelWrapper _pn) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _cv = null;
int _i = 0;
anywheresoftware.b4a.objects.PanelWrapper _childpanel = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.SpinnerWrapper _spnr = null;
_cv = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
{
final int step4 = 1;
// The loop runs from 0 to size minus one inclusive. An empty panel gives a limit of -1, so the
// loop body never runs.
final int limit4 = (int) (_pn.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
_cv.setObject((android.view.View)(_pn.Get(_i)));
if (_cv.getObjectOrNull() instanceof android.view.ViewGroup) { 
 // descend into the nested panel
_childpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_childpanel.setObject((android.view.ViewGroup)(_cv.getObject()));
_scalefontsrecursive(_childpanel);
 }else if(_cv.getObjectOrNull() instanceof android.widget.TextView) { 
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.setObject((android.widget.TextView)(_cv.getObject()));
// Dividing by the user font scale cancels the system text enlargement. At a scale of 1.3, a size
// of 26 becomes 20.
_lbl.setTextSize((float) (_lbl.getTextSize()/anywheresoftware.b4a.objects.Accessibility.GetUserFontScale()));
 }else if(_cv.getObjectOrNull() instanceof anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner) { 
_spnr = new anywheresoftware.b4a.objects.SpinnerWrapper();
_spnr.setObject((anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner)(_cv.getObject()));
_spnr.setTextSize((float) (_spnr.getTextSize()/anywheresoftware.b4a.objects.Accessibility.GetUserFontScale()));
 };
 }
};
return "";
}
public static String  _savegreetingbutton_click() throws Exception{
// Only an existing greeting whose number is above 100 may be changed. A number of 100 or less
// stops the save here with a message.
if (mostCurrent._viewcontent._selectedindex!=0) { 
 // greetings numbered 100 or below are public and read-only
if (!((double)(Double.parseDouble(mostCurrent._viewcontent._contentrows[mostCurrent._viewcontent._selectedindex][(int) (2)]))>100)) { 
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Public greetings can't be changed."));
if (true) return "";
 };
 };
// An empty name blocks the save. Other fields may be empty.
if ((mostCurrent._greetingnameedittext.getText()).equals("")) { 
mostCurrent._infolabel2.setText(BA.ObjectToCharSequence("Greeting Name should not be blank, try again !"));
 }else {
// The edit box texts are copied into statics, because sendupdaterequest builds the post from those
// fields and not from the views.
mostCurrent._greetingname = mostCurrent._greetingnameedittext.getText();
mostCurrent._beforename = mostCurrent._beforenameedittext.getText();
mostCurrent._beforedate = mostCurrent._beforedateedittext.getText();
mostCurrent._afterdate = mostCurrent._afterdateedittext.getText();
mostCurrent._beforesignature = mostCurrent._beforesignatureedittext.getText();
// Turns the choice strings into the numeric flags that are posted. Each string is tested against
// both values, so a value other than "1" or "2" leaves its flag unchanged.
if ((mostCurrent._tonamechoice).equals(BA.NumberToString(1))) { 
_tonameflag = (int) (1);
 };
if ((mostCurrent._tonamechoice).equals(BA.NumberToString(2))) { 
_tonameflag = (int) (2);
 };
if ((mostCurrent._datechoice).equals(BA.NumberToString(1))) { 
_dateflag = (int) (1);
 };
if ((mostCurrent._datechoice).equals(BA.NumberToString(2))) { 
_dateflag = (int) (2);
 };
if ((mostCurrent._signaturechoice).equals(BA.NumberToString(1))) { 
_signatureflag = (int) (1);
 };
if ((mostCurrent._signaturechoice).equals(BA.NumberToString(2))) { 
_signatureflag = (int) (2);
 };
_sendupdaterequest();
 };
return "";
}
public static String  _styleedittexts() throws Exception{
mostCurrent._greetingnameedittext.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._greetingnameedittext.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._beforenameedittext.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._beforenameedittext.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._beforedateedittext.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._beforedateedittext.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._afterdateedittext.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._afterdateedittext.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._beforesignatureedittext.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._beforesignatureedittext.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
return "";
}
public static String  _scaletextsizes() throws Exception{
// Each text size is divided by the user font scale, so this screen keeps its designed sizes
// whatever the system font setting. A scale of 1.0 leaves sizes unchanged.
mostCurrent._greetingnamelabel.setTextSize((float) (mostCurrent._greetingnamelabel.getTextSize()/anywheresoftware.b4a.objects.Accessibility.GetUserFontScale()));
mostCurrent._greetingnameedittext.setTextSize((float) (mostCurrent._greetingnameedittext.getTextSize()/anywheresoftware.b4a.objects.Accessibility.GetUserFontScale()));
mostCurrent._beforenamelabel.setTextSize((float) (mostCurrent._beforenamelabel.getTextSize()/anywheresoftware.b4a.objects.Accessibility.GetUserFontScale()));
mostCurrent._beforenameedittext.setTextSize((float) (mostCurrent._beforenameedittext.getTextSize()/anywheresoftware.b4a.objects.Accessibility.GetUserFontScale()));
mostCurrent._beforedatelabel.setTextSize((float) (mostCurrent._beforedatelabel.getTextSize()/anywheresoftware.b4a.objects.Accessibility.GetUserFontScale()));
mostCurrent._beforedateedittext.setTextSize((float) (mostCurrent._beforedateedittext.getTextSize()/anywheresoftware.b4a.objects.Accessibility.GetUserFontScale()));
mostCurrent._afterdatelabel.setTextSize((float) (mostCurrent._afterdatelabel.getTextSize()/anywheresoftware.b4a.objects.Accessibility.GetUserFontScale()));
mostCurrent._afterdateedittext.setTextSize((float) (mostCurrent._afterdateedittext.getTextSize()/anywheresoftware.b4a.objects.Accessibility.GetUserFontScale()));
mostCurrent._beforesignaturelabel.setTextSize((float) (mostCurrent._beforesignaturelabel.getTextSize()/anywheresoftware.b4a.objects.Accessibility.GetUserFontScale()));
mostCurrent._beforesignatureedittext.setTextSize((float) (mostCurrent._beforesignatureedittext.getTextSize()/anywheresoftware.b4a.objects.Accessibility.GetUserFontScale()));
mostCurrent._tonamebutton.setTextSize((float) (mostCurrent._tonamebutton.getTextSize()/anywheresoftware.b4a.objects.Accessibility.GetUserFontScale()));
mostCurrent._datebutton.setTextSize((float) (mostCurrent._datebutton.getTextSize()/anywheresoftware.b4a.objects.Accessibility.GetUserFontScale()));
mostCurrent._signatureatendbutton.setTextSize((float) (mostCurrent._signatureatendbutton.getTextSize()/anywheresoftware.b4a.objects.Accessibility.GetUserFontScale()));
mostCurrent._smrefreshbutton.setTextSize((float) (mostCurrent._smrefreshbutton.getTextSize()/anywheresoftware.b4a.objects.Accessibility.GetUserFontScale()));
mostCurrent._greetingsubjectlabel.setTextSize((float) (mostCurrent._greetingsubjectlabel.getTextSize()/anywheresoftware.b4a.objects.Accessibility.GetUserFontScale()));
mostCurrent._infolabel2.setTextSize((float) (mostCurrent._infolabel2.getTextSize()/anywheresoftware.b4a.objects.Accessibility.GetUserFontScale()));
mostCurrent._cancelbutton.setTextSize((float) (mostCurrent._cancelbutton.getTextSize()/anywheresoftware.b4a.objects.Accessibility.GetUserFontScale()));
mostCurrent._manualbutton.setTextSize((float) (mostCurrent._manualbutton.getTextSize()/anywheresoftware.b4a.objects.Accessibility.GetUserFontScale()));
mostCurrent._savegreetingbutton.setTextSize((float) (mostCurrent._savegreetingbutton.getTextSize()/anywheresoftware.b4a.objects.Accessibility.GetUserFontScale()));
return "";
}
public static String  _signatureatendbutton_click() throws Exception{
// Same toggle rule as the date button: "2" goes back to "1" and green, anything else becomes "2"
// and red.
if ((mostCurrent._signaturechoice).equals(BA.NumberToString(2))) { 
mostCurrent._signaturechoice = BA.NumberToString(1);
mostCurrent._signatureatendbutton.setColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
 }else {
mostCurrent._signaturechoice = BA.NumberToString(2);
mostCurrent._signatureatendbutton.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
return "";
}
public static String  _smrefreshbutton_click() throws Exception{
String _subject = "";
String _namepart = "";
String _datepart = "";
String _signaturepart = "";
// The subject is the greeting name, the word "from" and the user name from main. With a name of
// "Hello" and a user name of "Sam", it reads "Hello from Sam".
_subject = mostCurrent._greetingnameedittext.getText()+" from "+mostCurrent._main._username;
_namepart = mostCurrent._beforenameedittext.getText();
// Choice "1" inserts the placeholder word "ContactName" after the typed text. Choice "2" adds only
// a space. For example, "Dear" gives "Dear ContactName " or "Dear ".
if ((mostCurrent._tonamechoice).equals(BA.NumberToString(1))) { 
_namepart = _namepart+" ContactName ";
 };
if ((mostCurrent._tonamechoice).equals(BA.NumberToString(2))) { 
_namepart = _namepart+" ";
 };
_datepart = mostCurrent._beforedateedittext.getText();
// Choice "1" appends the placeholder "SelectedDate", and choice "2" only a space, in the same way
// as the name part.
if ((mostCurrent._datechoice).equals(BA.NumberToString(1))) { 
_datepart = _datepart+" SelectedDate ";
 };
if ((mostCurrent._datechoice).equals(BA.NumberToString(2))) { 
_datepart = _datepart+" ";
 };
// The signature part joins the text after the date and the text before the signature. Choice "1"
// adds two spaces and the user name.
_signaturepart = mostCurrent._afterdateedittext.getText()+" "+mostCurrent._beforesignatureedittext.getText();
if ((mostCurrent._signaturechoice).equals(BA.NumberToString(1))) { 
_signaturepart = _signaturepart+"  "+mostCurrent._main._username;
 };
if ((mostCurrent._signaturechoice).equals(BA.NumberToString(2))) { 
_signaturepart = _signaturepart+" ";
 };
 // preview only; nothing is saved here
mostCurrent._greetingsubjectlabel.setText(BA.ObjectToCharSequence(_subject));
mostCurrent._greetingreportlabel.setText(BA.ObjectToCharSequence(_namepart+_datepart+_signaturepart));
return "";
}
public static String  _tonamebutton_click() throws Exception{
// Same toggle rule for the name button. An initial empty choice switches to "2".
if ((mostCurrent._tonamechoice).equals(BA.NumberToString(2))) { 
mostCurrent._tonamechoice = BA.NumberToString(1);
mostCurrent._tonamebutton.setColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
 }else {
mostCurrent._tonamechoice = BA.NumberToString(2);
mostCurrent._tonamebutton.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
return "";
}
public static String  _sendupdaterequest() throws Exception{
String _postdata = "";
anywheresoftware.b4a.samples.httputils2.httpjob _updatejob = null;
// The save status word is chosen before posting, and processupdateresponse puts it into its
// messages. Number 0 gives "created"; any other number gives "updated".
if (_greetingnumber==0) { 
mostCurrent._savestatus = "created";
 }else {
mostCurrent._savestatus = "updated";
 };
 // the typed texts go form-encoded, so a ';' or '=' in them stays in its own field
_postdata = "p1="+mostCurrent._main._userid+";p2="+mostCurrent._main._initialuserid+";p31="+java.net.URLEncoder.encode(mostCurrent._greetingname,"UTF8")+";p32="+BA.NumberToString(_greetingnumber)+";p30="+BA.NumberToString(_greetingrevision)+";p33="+java.net.URLEncoder.encode(_beforename,"UTF8")+";p34="+java.net.URLEncoder.encode(_beforedate,"UTF8")+";p35="+java.net.URLEncoder.encode(_afterdate,"UTF8")+";p36="+java.net.URLEncoder.encode(_beforesignature,"UTF8")+";p37="+BA.NumberToString(_tonameflag)+";p38="+BA.NumberToString(_dateflag)+";p39="+BA.NumberToString(_signatureflag);
_updatejob = new anywheresoftware.b4a.samples.httputils2.httpjob();
// The name "wgugjob" routes the reply to processupdateresponse in jobdone. Until that reply has
// been processed, _greetingnumber and _greetingrevision keep their old values.
_updatejob._initialize(processBA,"wgugjob",greetings.getObject());
_updatejob._poststring("http://www.greetingserver.example/wannagreet/wg-updgreeting-1.pl",_postdata);
return "";
}
}
