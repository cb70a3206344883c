/*
 * Runs the main screen of an Android app on the B4A runtime. The Activity lifecycle methods create
 * one process-wide BA and one BA per activity, wait for the first layout, and then raise named
 * events (activity_create, activity_resume, key, menu and permission events) that the BA
 * dispatches to the static underscore-prefixed handlers further down. Those handlers share state
 * only through static fields. activity_create loads the layout, starts the banner, downloads a
 * button-ad text file and requests storage permission; the permission results pick a storage mode
 * and either request initial counts from a server or open the login form. Downloaded files are
 * parsed into static counters, and a 5-second timer copies them onto the count buttons once a load
 * flag is set.
 */
package mobi.nortaza.wannagreettrial;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.samples.httputils2.httpjob;
import anywheresoftware.b4a.samples.httputils2.httputils2service;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
	/**
	 * The instance currently in the foreground: set in onCreate and onResume, cleared in onPause.
	 * The static handlers reach every view through it, so they can only act while it is non-null.
	 */
	public static main mostCurrent;
	/**
	 * True once WaitForLayout has seen a measured layout. onCreate resets it so that each new
	 * instance repeats the setup in afterFirstLayout.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time flag; it is true only for the first creation in
	 * the process and is cleared right after that event.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the process globals of every module are set up at most
     * once per process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Shared by all instances of this activity; onCreate builds it only when it is still null.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that was paused without finishing. The next onCreate finishes
     * it if it is a different object, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;

public static int _currentversion = 0;
public static int _largetextsize = 0;
public static int _smalltextsize = 0;
public static int _remoteversion = 0;
public static int _reservedcounter = 0;
public static anywheresoftware.b4a.objects.Timer _refreshtimer = null;
public static int _adlinecount = 0;
public static String _adurl = "";
public static String _adstatus = "";
public static String _requestsuffix = "";
public static String _selectedsection = "";
public static String _payloadtext = "";
public static String _licensestatus = "";
public static String _license_test = "";
public static anywheresoftware.b4a.objects.Accessibility _accessibilityhelper = null;
public static String _userid = "";
public static String _initialuserid = "";
public static String _username = "";
public static String _userdetail = "";
public static int _greetingcountflag = 0;
public static String _selectedlistname = "";
public static String _pendingmessage = "";
public static int _timezoneoffset = 0;
public static int _storagemode = 0;
public static int _dataavailable = 0;
public static int _pendingflag = 0;
public static anywheresoftware.b4a.objects.RuntimePermissions _rtp = null;
public static int _parsedcontactcount = 0;
public static int _parsedgreetingcount = 0;
public static int _parsedgreetinglistcount = 0;
public static int _parsedgreetingtodaycount = 0;
public static int _parsedspare = 0;
public static int _contactscount = 0;
public static int _greetingscount = 0;
public static int _greetinglistscount = 0;
public static int _greetingstodaycount = 0;
public static String _initstatus = "";
public static int _initialdataloaded = 0;
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _buttonadreader = null;
public anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _initialreader = null;
public anywheresoftware.b4a.admobwrapper.AdViewWrapper _ad = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmap1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _programnamelabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _subtitlelabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _toastmessagelabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _contactslabel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _contactscountlabelbutton = null;
public anywheresoftware.b4a.objects.LabelWrapper _greetingslabel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _greetingscountlabelbutton = null;
public anywheresoftware.b4a.objects.LabelWrapper _greetinglistslabel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _greetinglistscountlabelbutton = null;
public anywheresoftware.b4a.objects.LabelWrapper _greetingstodaylabel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _greetingstodaycountlabelbutton = null;
public anywheresoftware.b4a.objects.LabelWrapper _commercialadlabel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _greetlistsbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _adbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _contactsbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _exitbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _manualmenuitem = null;
public anywheresoftware.b4a.objects.ButtonWrapper _settingsbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _greetingsbutton = null;
public httputils2service _httputils2service = null;
public mobi.nortaza.wannagreettrial.reqpasform _reqpasform = null;
public mobi.nortaza.wannagreettrial.viewcontent _viewcontent = null;
public mobi.nortaza.wannagreettrial.viewcontact _viewcontact = null;
public mobi.nortaza.wannagreettrial.greetings _greetings = null;
public mobi.nortaza.wannagreettrial.greetinglist _greetinglist = null;
public mobi.nortaza.wannagreettrial.settings _settings = null;
public mobi.nortaza.wannagreettrial.sellfullversion _sellfullversion = null;
public mobi.nortaza.wannagreettrial.displaywebform _displaywebform = null;
public mobi.nortaza.wannagreettrial.commonsubs _commonsubs = null;

/**
 * ORs together the non-null mostCurrent fields of the nine activity classes, so the result is true
 * while any one of them has an instance between onCreate/onResume and onPause.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (reqpasform.mostCurrent != null);
vis = vis | (viewcontent.mostCurrent != null);
vis = vis | (viewcontact.mostCurrent != null);
vis = vis | (greetings.mostCurrent != null);
vis = vis | (greetinglist.mostCurrent != null);
vis = vis | (settings.mostCurrent != null);
vis = vis | (sellfullversion.mostCurrent != null);
vis = vis | (displaywebform.mostCurrent != null);
return vis;}
 @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first creation in the process builds the process BA from the application context and
		// records the display density. A later creation instead finishes a lingering earlier
		// instance, so two copies of this screen are never left alive.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "mobi.nortaza.wannagreettrial", "mobi.nortaza.wannagreettrial.main");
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
        // The BA stays marked paused until afterFirstLayout clears the flag after activity_create
        // has run.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
        // Drops the link to any earlier instance's BA; afterFirstLayout installs the new one once
        // the layout is measured.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		WaitForLayout wl = new WaitForLayout();
		// The layout poll is posted 5 ms later only when startFromActivity returns true. Otherwise
		// wl is left with that helper, which was handed it.
		if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a nonzero width. It stops early if setup already ran
	 * or no instance is current, and otherwise calls afterFirstLayout exactly once.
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
			// Pins the layout params to the measured pixel size, so views added later are placed
			// against a fixed size rather than wrap or match values.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Ignores calls for an instance that is no longer current. It builds the activity BA and
	 * wrapper, then sets up process globals, then instance globals, then raises activity_create
	 * and activity_resume, in that order.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "mobi.nortaza.wannagreettrial", "mobi.nortaza.wannagreettrial.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this activity creates.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Only in shell mode are the SHELL and CREATE events raised, and the wrapper is then
        // re-initialized for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "mobi.nortaza.wannagreettrial.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come first (and only once) because instance globals and activity_create
        // use fields such as the timer and permission objects created there.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because the create handler may cause this instance to stop being current;
		// in that case the resume is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called through reflection on API 11 and later so that menu items added during
        // activity_create are shown.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	/**
	 * Collects items for onCreateOptionsMenu; the list is created lazily on the first add.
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
            // The action bar home button is enabled only when a handler for its click exists.
            // Reflection failures are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook returning true means it has built the menu itself, so the default items are
		// skipped.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		// With no items, false is returned so that no menu is shown.
		if (menuItems == null) {
			return false;
		}
		for (B4AMenuItem b4amenuitem : menuItems) {
			android.view.MenuItem mi = menu.add(b4amenuitem.title);
			if (b4amenuitem.drawable != null)
				mi.setIcon(b4amenuitem.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (b4amenuitem.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lowercased with the BA culture, so an item named "Save" raises
			// "save_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(b4amenuitem.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only the home button is handled here; other items go to their own click listeners or to the
    // default handling.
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
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Cached lookups: null means the sub has not been checked yet; each is looked up once, on the
     * first key event.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later the Back key is consumed at once and its handler runs later from
			// the message queue. Otherwise the handler runs right away and decides whether the key
			// is consumed.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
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
		// Reached when no keypress handler exists or the handler returned false for a key other
		// than Back.
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result from activity_keypress means the key is consumed. A false result
		 * for Back finishes the activity; for any other key it returns false so the default
		 * handling runs.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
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
			// As with key-down, a null or true result consumes the event.
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return it rather than the one that
		// first started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A null wrapper means afterFirstLayout never ran for this instance, so there is no pause
        // event to raise.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before pausing so they do not outlive the window.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // After this, WaitForLayout, ResumeMessage and any handler that needs the activity do
        // nothing until the next onResume.
        mostCurrent = null;
        // Only an instance that is not finishing is remembered, so a new onCreate can finish it.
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
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted instead of raised directly, and ResumeMessage drops it if
        	// another instance has become current by then.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the target activity weakly, so a queued message neither keeps a closed activity alive
     * nor resumes the wrong one.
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
            BA.LogInfo("** Activity (main) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result is forwarded to the BA first; the hook receives only the two codes and not
		// the intent data.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One activity_permissionresult event is raised per requested permission, carrying its
        // name and whether it was granted; the two arrays are indexed together.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }

/**
 * Sets up the screen, then starts three asynchronous paths: the banner ad, the button-ad download,
 * and the storage permission request whose result drives the rest of start-up.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("MainPage",mostCurrent.activityBA);
mostCurrent._bitmap1 = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"wannagreet-background.jpg");
mostCurrent._activity.SetBackgroundImageNew((android.graphics.Bitmap)(mostCurrent._bitmap1.getObject()));
_scaletextsizes((anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))));
// Compared in _loadbuttonadfile with the version read from the downloaded file; a remote value of
// 23 or more switches the ad button to a new-version link.
_currentversion = (int) (22);
_largetextsize = (int) (20);
_smalltextsize = (int) (10);
mostCurrent._adbutton.setText(BA.ObjectToCharSequence("Vendor.example"));
_adurl = "http://www.vendor.example";
_licensestatus = "";
_initialdataloaded = (int) (0);
// Ticks every 5000 ms into _timer1_tick, which moves loaded counts onto the screen.
_refreshtimer.Initialize(processBA,"Timer1",(long) (5000));
_refreshtimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._toastmessagelabel.setText(BA.ObjectToCharSequence("Awaiting info from Vendor.example"));
// The displayed counts start at zero until _loadinitialfile copies real values in.
_contactscount = (int) (0);
_greetingscount = (int) (0);
_greetinglistscount = (int) (0);
_greetingstodaycount = (int) (0);
_showadbanner();
_fetchbuttonadfile();
_storagemode = (int) (0);
_dataavailable = (int) (0);
// The answer arrives through _activity_permissionresult, which chains on to the write permission.
_rtp.CheckAndRequest(processBA,"android.permission.READ_EXTERNAL_STORAGE");
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Read granted leads to a request for write. Write granted gives storage mode 1, and any denial
 * gives mode 2. For example, read granted and write denied ends in mode 2, and
 * _checkdataavailability runs once for that outcome.
 */
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
if ((_permission).equals("android.permission.READ_EXTERNAL_STORAGE")) { 
if (_result) { 
_rtp.CheckAndRequest(processBA,"android.permission.WRITE_EXTERNAL_STORAGE");
 }else {
_storagemode = (int) (2);
_checkdataavailability();
 };
 };
if ((_permission).equals("android.permission.WRITE_EXTERNAL_STORAGE")) { 
if (_result) { 
_storagemode = (int) (1);
_checkdataavailability();
 }else {
_storagemode = (int) (2);
_checkdataavailability();
 };
 };
// A location result is accepted but causes no action.
if ((_permission).equals("android.permission.ACCESS_FINE_LOCATION")) { 
 };
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _ad_adscreendismissed() throws Exception{
return "";
}
public static String  _ad_failedtoreceivead(String _errorreason) throws Exception{
return "";
}
/**
 * When a banner arrives, the placeholder label text is cleared and the license status is reset to
 * empty, which _timer1_tick treats as the normal state.
 */
public static String  _ad_receivead() throws Exception{
_adstatus = "ADD333";
_licensestatus = "";
mostCurrent._commercialadlabel.setText(BA.ObjectToCharSequence(""));
return "";
}
public static String  _adbutton_click() throws Exception{
// The target URL is handed over through the form's static field before the form is started.
mostCurrent._displaywebform._weburl = _adurl;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._displaywebform.getObject()));
return "";
}
public static String  _contactsbutton_click() throws Exception{
// The section name is a shared static value set just before the content screen opens; the other
// count and list buttons below do the same with their own section names.
_selectedsection = "Contacts";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._viewcontent.getObject()));
return "";
}
public static String  _contactscountlabelbutton_click() throws Exception{
_selectedsection = "Contacts";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._viewcontent.getObject()));
return "";
}
/**
 * Sends a GET for the button-ad text file with tag 333. A successful response goes to
 * _hc_responsesuccess, which streams it to the cache, and _imageresponse_streamfinish then parses
 * it.
 */
public static String  _fetchbuttonadfile() throws Exception{
anywheresoftware.b4h.okhttp.OkHttpClientWrapper _hc = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper();
anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest _req = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest();
_hc.Initialize("hc");
_req.InitializeGet("http://www.vendor.example/wannagreet/wg-buttonad-1t.txt");
_hc.Execute(processBA,_req,(int) (333));
return "";
}
/**
 * POSTs the user id, the initial user id and the request suffix joined with no separator (for
 * example "A", "B" and "" give "AB"). The reply arrives in _jobdone under the job name hcsubs.
 */
public static String  _requestinitialdata() throws Exception{
String _commandstr = "";
mostCurrent._toastmessagelabel.setText(BA.ObjectToCharSequence("Retrieving Inital Data."));
_commandstr = ""+_userid+""+_initialuserid+""+_requestsuffix+"";
httpjob _hcsubs = new httpjob();
_hcsubs._initialize(processBA,"hcsubs",main.getObject());
_hcsubs._poststring("http://www.vendor-data.example/wannagreet/wg-getinit-1.pl",_commandstr);
return "";
}
public static String  _showadbanner() throws Exception{
mostCurrent._ad.Initialize(mostCurrent.activityBA,"ad","");
// The banner is at least 50dip high and takes the place of the ad label
if (mostCurrent._commercialadlabel.getHeight()<anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))) { 
// For a label 40dip tall, the banner is placed at the label's position and width but given 50dip
// of height; otherwise it uses the label's own height.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._ad.getObject()),mostCurrent._commercialadlabel.getLeft(),mostCurrent._commercialadlabel.getTop(),mostCurrent._commercialadlabel.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
 }else {
mostCurrent._activity.AddView((android.view.View)(mostCurrent._ad.getObject()),mostCurrent._commercialadlabel.getLeft(),mostCurrent._commercialadlabel.getTop(),mostCurrent._commercialadlabel.getWidth(),mostCurrent._commercialadlabel.getHeight());
 };
mostCurrent._ad.LoadAd();
return "";
}
public static String  _exitbutton_click() throws Exception{
// Only when the external data file exists does this re-request the initial data; otherwise
// pressing the button does nothing.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"appmaker.example/wannagreet/WG-InitialFile-1.txt")) { 
_requestinitialdata();
 };
return "";
}
/**
 * Runs for each new instance. It resets the counters and the load flag and gives every view field
 * a fresh wrapper before activity_create uses them.
 */
public static String  _globals() throws Exception{
mostCurrent._buttonadreader = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
mostCurrent._initialreader = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_parsedcontactcount = (int) (0);
_parsedgreetingcount = (int) (0);
_parsedgreetinglistcount = (int) (0);
_parsedgreetingtodaycount = (int) (0);
_parsedspare = (int) (0);
_contactscount = (int) (0);
_greetingscount = (int) (0);
_greetinglistscount = (int) (0);
_greetingstodaycount = (int) (0);
_initstatus = "";
_initialdataloaded = (int) (0);
mostCurrent._ad = new anywheresoftware.b4a.admobwrapper.AdViewWrapper();
mostCurrent._bitmap1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._programnamelabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._subtitlelabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._toastmessagelabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._contactslabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._contactscountlabelbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._greetingslabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._greetingscountlabelbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._greetinglistslabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._greetinglistscountlabelbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._greetingstodaylabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._greetingstodaycountlabelbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._commercialadlabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._greetlistsbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._adbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._contactsbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._exitbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._manualmenuitem = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._settingsbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._greetingsbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public static String  _greetinglistscountlabelbutton_click() throws Exception{
_selectedsection = "GreetLists";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._viewcontent.getObject()));
return "";
}
public static String  _greetingsbutton_click() throws Exception{
// The button's text decides its action: "Greetings" opens the greetings section and "Create Login"
// opens the login form. _checkdataavailability sets one or the other, and any other text does
// nothing.
if (mostCurrent._greetingsbutton.getText().equals("Greetings")) { 
_selectedsection = "Greetings";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._viewcontent.getObject()));
 };
if (mostCurrent._greetingsbutton.getText().equals("Create Login")) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._reqpasform.getObject()));
 };
return "";
}
public static String  _greetingscountlabelbutton_click() throws Exception{
_selectedsection = "Greetings";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._viewcontent.getObject()));
return "";
}
public static String  _greetlistsbutton_click() throws Exception{
_selectedsection = "GreetLists";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._viewcontent.getObject()));
return "";
}
public static String  _hc_responsesuccess(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response,int _tag) throws Exception{
// The body is written to WGButtonAdFile.txt in the internal cache, replacing any earlier copy. Its
// completion is reported as ImageResponse_StreamFinish with the same tag, 333.
_response.GetAsynchronously(processBA,"ImageResponse",(java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"WGButtonAdFile.txt",anywheresoftware.b4a.keywords.Common.False).getObject()),anywheresoftware.b4a.keywords.Common.True,(int) (333));
return "";
}
public static String  _imageresponse_streamfinish(boolean _success,int _tag) throws Exception{
// A failed stream leaves the ad button with its start-up text.
if (_success) { 
_loadbuttonadfile();
 };
return "";
}
/**
 * Only a successful job named hcsubs is saved as WGInitialFile.txt and parsed. Every job is
 * released, whether or not it succeeded.
 */
public static String  _jobdone(httpjob _job) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success));
if (_job._success) { 
switch (BA.switchObjectToInt(_job._jobname,"hcsubs")) {
case 0: {
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"WGInitialFile.txt",_job._getstring());
_loadinitialfile();
 break; }
default: {
 break; }
}
;
 };
_job._release();
return "";
}
/**
 * Only the allow callback clears the license status; the deny and error callbacks just log.
 */
public static String  _lc_allow() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("Allow");
_licensestatus = "";
return "";
}
public static String  _lc_dontallow() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("DontAllow");
return "";
}
public static String  _lc_error(String _error) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("error: "+_error);
return "";
}
public static String  _manualmenuitem_click() throws Exception{
mostCurrent._displaywebform._weburl = "http://vendor.example/index_files/wannagreet_manualandroid_main_page.htm";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._displaywebform.getObject()));
return "";
}
/**
 * The flag is set before the calls, so a module that throws is not retried; the checked exception
 * is rethrown unchecked.
 */
public static void initializeProcessGlobals() {
    if (!processGlobalsRun) {
        processGlobalsRun = true;
        try {
            httputils2service._process_globals();
            _process_globals();
            reqpasform._process_globals();
            viewcontent._process_globals();
            viewcontact._process_globals();
            greetings._process_globals();
            greetinglist._process_globals();
            settings._process_globals();
            sellfullversion._process_globals();
            displaywebform._process_globals();
            commonsubs._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
/**
 * Creates the timer and permission objects used by activity_create and resets all shared values to
 * empty or zero.
 */
public static String  _process_globals() throws Exception{
_currentversion = (int) (0);
_largetextsize = (int) (0);
_smalltextsize = (int) (0);
_remoteversion = (int) (0);
_reservedcounter = (int) (0);
_refreshtimer = new anywheresoftware.b4a.objects.Timer();
_adlinecount = 0;
_adurl = "";
_adstatus = "";
_requestsuffix = "";
_selectedsection = "";
_payloadtext = "";
_payloadtext = BA.__b(new byte[]{},(int) (253978));
_licensestatus = "";
_license_test = "";
_accessibilityhelper = new anywheresoftware.b4a.objects.Accessibility();
_userid = "";
_initialuserid = "";
_username = "";
_userdetail = "";
_greetingcountflag = (int) (0);
_selectedlistname = "";
_pendingmessage = "";
_timezoneoffset = (int) (0);
_storagemode = (int) (0);
_dataavailable = (int) (0);
_pendingflag = (int) (0);
_rtp = new anywheresoftware.b4a.objects.RuntimePermissions();
return "";
}
/**
 * The button shows the text and URL of the last entry read, unless a newer remote version replaces
 * them. A missing file or a first line that is not empty falls back to the default text and URL.
 */
public static String  _loadbuttonadfile() throws Exception{
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"WGButtonAdFile.txt")) { 
mostCurrent._buttonadreader.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"WGButtonAdFile.txt").getObject()));
// Expected layout: empty line, entry count, per entry (skipped line, button text, url), end marker, remote version
if ((mostCurrent._buttonadreader.ReadLine()).equals("")) { 
// The count is parsed as a double and truncated, so "2" or "2.0" both give two entries. Each entry
// is three lines, and a count of 0 skips the loop.
_adlinecount = (int) (Double.parseDouble(mostCurrent._buttonadreader.ReadLine()));
{
final int step5 = 1;
final int limit5 = _adlinecount;
for (int _i = 1;_i <= limit5 ;_i = _i + step5 ) {
mostCurrent._buttonadreader.ReadLine();
mostCurrent._adbutton.setText(BA.ObjectToCharSequence(mostCurrent._buttonadreader.ReadLine()));
_adurl = mostCurrent._buttonadreader.ReadLine();
 }
};
// The END line only sets the ad status; the version line after it is read whether or not END was
// present.
if ((mostCurrent._buttonadreader.ReadLine()).equals("END")) { 
_adstatus = "ADD333";
_licensestatus = "";
 };
_remoteversion = (int) (Double.parseDouble(mostCurrent._buttonadreader.ReadLine()));
// With a remote version of 23 and a current version of 22, the button is switched to the store
// link for the full app.
if (_remoteversion>_currentversion) { 
mostCurrent._adbutton.setText(BA.ObjectToCharSequence("New Version Available"));
_adurl = "https://play.google.com/store/apps/details?id=mobi.nortaza.wannagreet";
 };
mostCurrent._buttonadreader.Close();
}else {
mostCurrent._buttonadreader.Close();
mostCurrent._adbutton.setText(BA.ObjectToCharSequence("Vendor.example (faulty file)"));
_adurl = "http://www.vendor.example";
 };
}else {
mostCurrent._adbutton.setText(BA.ObjectToCharSequence("Vendor.example (no file)"));
_adurl = "http://www.vendor.example";
 };
return "";
}
/**
 * Expected layout: a user id that must equal _userid, then a return code. For code 2 there follow
 * four counts and an empty line; codes 0, 1 and 3 each map to a status message, and any other code
 * leaves the previous status in place.
 */
public static String  _loadinitialfile() throws Exception{
int _returnvalue = 0;
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"WGInitialFile.txt")) { 
mostCurrent._initialreader.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"WGInitialFile.txt").getObject()));
if ((mostCurrent._initialreader.ReadLine()).equals(_userid)) { 
_returnvalue = (int) (Double.parseDouble(mostCurrent._initialreader.ReadLine()));
if (_returnvalue==2) { 
_parsedcontactcount = (int) (Double.parseDouble(mostCurrent._initialreader.ReadLine()));
_parsedgreetingcount = (int) (Double.parseDouble(mostCurrent._initialreader.ReadLine()));
_parsedgreetinglistcount = (int) (Double.parseDouble(mostCurrent._initialreader.ReadLine()));
_parsedgreetingtodaycount = (int) (Double.parseDouble(mostCurrent._initialreader.ReadLine()));
// The parsed counts are copied to the displayed ones only when the trailing line is empty;
// otherwise the displayed counts keep their old values.
if ((mostCurrent._initialreader.ReadLine()).equals("")) { 
_contactscount = _parsedcontactcount;
_greetingscount = _parsedgreetingcount;
_greetinglistscount = _parsedgreetinglistcount;
_greetingstodaycount = _parsedgreetingtodaycount;
_initstatus = "Inital all OK.";
 }else {
_initstatus = "Inital ok problem.";
 };
 }else {
if (_returnvalue==0) { 
_initstatus = "Login not found.";
 };
if (_returnvalue==1) { 
_initstatus = "Login issue.";
 };
if (_returnvalue==3) { 
_initstatus = "PasCode issue.";
 };
 };
 }else {
_initstatus = "Return id problem.";
 };
mostCurrent._initialreader.Close();
 }else {
_initstatus = "Return file not found.";
 };
// Set in every case, even when the file is missing, so the next timer tick shows the status once.
_initialdataloaded = (int) (1);
return "";
}
/**
 * Walks the view tree depth first and divides each text size by the user's font scale. For
 * example, with a font scale of 1.25 a size of 20 becomes 16. Running it twice on the same views
 * would shrink the text again.
 */
public static String  _scaletextsizes(anywheresoftware.b4a.objects.PanelWrapper _vg) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _vw = null;
int _i = 0;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
anywheresoftware.b4a.objects.SpinnerWrapper _cb = null;
// Undo the user's font scale so the layout keeps its designed text sizes
_vw = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_i = 0;
{
final int step2 = 1;
final int limit2 = (int) (_vg.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_vw.setObject((android.view.View)(_vg.Get(_i)));
// Containers are recursed into first; buttons fall under the TextView case because they extend
// TextView.
if (_vw.getObjectOrNull() instanceof android.view.ViewGroup) {
_scaletextsizes((anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_vw.getObject()))));
 }else 
{ if (_vw.getObjectOrNull() instanceof android.widget.TextView) {
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl.setObject((android.widget.TextView)(_vw.getObject()));
_lbl.setTextSize((float) (_lbl.getTextSize()/(double)anywheresoftware.b4a.objects.Accessibility.GetUserFontScale()));
 }else if(_vw.getObjectOrNull() instanceof anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner) { 
_cb = new anywheresoftware.b4a.objects.SpinnerWrapper();
_cb.setObject((anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner)(_vw.getObject()));
_cb.setTextSize((float) (_cb.getTextSize()/(double)anywheresoftware.b4a.objects.Accessibility.GetUserFontScale()));
 }}
;
 }
};
return "";
}
public static String  _startrefreshtimer() throws Exception{
// Does the same as the timer setup in activity_create: 5000 ms ticks into _timer1_tick.
_refreshtimer.Initialize(processBA,"Timer1",(long) (5000));
_refreshtimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _settingsbutton_click() throws Exception{
// Settings open only once the greetings button shows "Greetings", meaning local data was found;
// otherwise the user is told to create a login.
if (mostCurrent._greetingsbutton.getText().equals("Greetings")) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._settings.getObject()));
 }else {
mostCurrent._toastmessagelabel.setText(BA.ObjectToCharSequence("Create Login first."));
 };
return "";
}
public static String  _checkdataavailability() throws Exception{
// storageMode 1 uses external storage, 2 internal storage
if (_storagemode==1 && anywheresoftware.b4a.keywords.Common.File.getExternalWritable()==anywheresoftware.b4a.keywords.Common.True) { 
_storagemode = (int) (1);
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"appmaker.example/wannagreet/WG-InitialFile-1.txt")) { 
_dataavailable = (int) (1);
 };
 }else {
_storagemode = (int) (2);
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"appmaker.example/wannagreet/WG-InitialFile-1.txt")) { 
_dataavailable = (int) (1);
 };
 };
// When the data file is found, it is loaded locally, server counts are requested and the greetings
// button is enabled. When it is not found, the app directories and device id are created and the
// login form is opened.
if (_dataavailable==1) { 
mostCurrent._commonsubs._loadinitialfile(mostCurrent.activityBA);
_requestinitialdata();
_selectedlistname = "Greetings";
mostCurrent._greetingsbutton.setText(BA.ObjectToCharSequence("Greetings"));
 }else {
mostCurrent._toastmessagelabel.setText(BA.ObjectToCharSequence("No login = no data.  Create your login first."));
mostCurrent._commonsubs._createappdirectories(mostCurrent.activityBA);
_selectedlistname = "Create Login";
mostCurrent._greetingsbutton.setText(BA.ObjectToCharSequence("Create Login"));
mostCurrent._commonsubs._generatedeviceid(mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._reqpasform.getObject()));
 };
return "";
}
/**
 * Fires every 5 seconds. While the license status is empty, a pending load is shown once and its
 * flag is cleared; later ticks swap the "Inital all OK." status for a welcome line. A non-empty
 * license status replaces that same text with "Awaiting License".
 */
public static String  _timer1_tick() throws Exception{
String _sysdatetimestr = "";
String _isoformatstr = "";
String _isotimestr = "";
int _year = 0;
int _month = 0;
int _day = 0;
int _hour = 0;
int _minute = 0;
_sysdatetimestr = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// The current time zone offset is stored in a shared field on each tick.
_timezoneoffset = (int) (anywheresoftware.b4a.keywords.Common.DateTime.GetTimeZoneOffsetAt(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
// The timestamp is formatted into a string and parsed back to a long for each date part.
_year = (int) (anywheresoftware.b4a.keywords.Common.DateTime.GetYear((long) (Double.parseDouble(_sysdatetimestr))));
_month = (int) (anywheresoftware.b4a.keywords.Common.DateTime.GetMonth((long) (Double.parseDouble(_sysdatetimestr))));
_day = (int) (anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth((long) (Double.parseDouble(_sysdatetimestr))));
_hour = (int) (anywheresoftware.b4a.keywords.Common.DateTime.GetHour((long) (Double.parseDouble(_sysdatetimestr))));
_minute = (int) (anywheresoftware.b4a.keywords.Common.DateTime.GetMinute((long) (Double.parseDouble(_sysdatetimestr))));
_isoformatstr = anywheresoftware.b4a.keywords.Common.NumberFormat2(_year,(int) (4),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+anywheresoftware.b4a.keywords.Common.NumberFormat2(_month,(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+anywheresoftware.b4a.keywords.Common.NumberFormat2(_day,(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
_isotimestr = anywheresoftware.b4a.keywords.Common.NumberFormat2(_hour,(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+":"+anywheresoftware.b4a.keywords.Common.NumberFormat2(_minute,(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
if ((_licensestatus).equals("")) { 
if (_initialdataloaded==1) { 
mostCurrent._contactscountlabelbutton.setText(BA.ObjectToCharSequence(_contactscount));
mostCurrent._greetingscountlabelbutton.setText(BA.ObjectToCharSequence(_greetingscount));
mostCurrent._greetinglistscountlabelbutton.setText(BA.ObjectToCharSequence(_greetinglistscount));
mostCurrent._greetingstodaycountlabelbutton.setText(BA.ObjectToCharSequence(_greetingstodaycount));
mostCurrent._toastmessagelabel.setText(BA.ObjectToCharSequence(_initstatus));
// Clearing the flag means each completed load updates the buttons only once, until
// _loadinitialfile sets it again.
_initialdataloaded = (int) (0);
 }else {
if (mostCurrent._toastmessagelabel.getText().equals("Inital all OK.")) { 
mostCurrent._toastmessagelabel.setText(BA.ObjectToCharSequence("Welcome "+_username));
 };
 };
 }else {
if (mostCurrent._toastmessagelabel.getText().equals("Inital all OK.")) { 
mostCurrent._toastmessagelabel.setText(BA.ObjectToCharSequence("Awaiting License"));
 };
 };
// Lets pending UI messages run so the new label texts are drawn.
anywheresoftware.b4a.keywords.Common.DoEvents();
return "";
}
}
