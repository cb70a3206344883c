/*
 * Creates the app's storage folders and keeps a small list of user values in WG-InitialFile-1.txt,
 * under the external root when main._storagemode is 1 or internal storage when it is 2.
 * _loadinitialfile reads that list back into main's static fields. While the counter it reads is
 * 19 or less, it builds a fresh request suffix with _generatedeviceid and rewrites the file
 * through _saveinitialfile. The static time fields are scratch state shared by _generatedeviceid
 * and _process_globals, and both reset them. Writing relies on the wannagreet folder that
 * _createappdirectories makes.
 */
package mobi.nortaza.wannagreettrial;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.samples.httputils2.httputils2service;

public class commonsubs {
    private static commonsubs mostCurrent = new commonsubs();
    /**
     * Scratch values that _generatedeviceid fills from a single DateTime.getNow reading, so every
     * part of the suffix comes from the same instant.
     */
    public static long currentTimestamp = 0;
    public static long dayOfMonth = 0;
    public static long hourOfDay = 0;
    public static long minuteOfHour = 0;
    public static long month = 0;
    public static long secondOfMinute = 0;
    public static long spareLong6 = 0;
    public static long spareLong7 = 0;
    public static String spareText3 = "";
    public static String spareText4 = "";
    public static long year = 0;
    public Common __c = null;
    public httputils2service _httputils2service = null;
    public main _main = null;
    public reqpasform _reqpasform = null;
    public viewcontent _viewcontent = null;
    public viewcontact _viewcontact = null;
    public greetings _greetings = null;
    public greetinglist _greetinglist = null;
    public settings _settings = null;
    public sellfullversion _sellfullversion = null;
    public displaywebform _displaywebform = null;

    public static Object getObject() {
        // As a static code module it exposes no instance object, so any call ends in a
        // RuntimeException.
        throw new RuntimeException("Code module does not support this method.");
    }

    public static String _createappdirectories(BA ba) throws Exception {
        // The parent folder is made before the nested one because the second path lies inside the
        // first.
        if (main._storagemode == 1) {
            if (!Common.File.IsDirectory(Common.File.getDirRootExternal(), "appmaker.example/")) {
                Common.File.MakeDir(Common.File.getDirRootExternal(), "appmaker.example");
            }
            if (!Common.File.IsDirectory(Common.File.getDirRootExternal(), "appmaker.example/wannagreet/")) {
                Common.File.MakeDir(Common.File.getDirRootExternal(), "appmaker.example/wannagreet/");
            }
        }
        // Any mode other than 2, including 1 once its folders exist, returns here without touching
        // internal storage.
        if (main._storagemode != 2) {
            return "";
        }
        if (!Common.File.IsDirectory(Common.File.getDirInternal(), "appmaker.example/")) {
            Common.File.MakeDir(Common.File.getDirInternal(), "appmaker.example");
        }
        // If the nested folder is already there, nothing is left to create.
        if (Common.File.IsDirectory(Common.File.getDirInternal(), "appmaker.example/wannagreet/")) {
            return "";
        }
        Common.File.MakeDir(Common.File.getDirInternal(), "appmaker.example/wannagreet/");
        return "";
    }

    public static String _generatedeviceid(BA ba) throws Exception {
        // Fields are cleared before the clock is read, the same reset that _process_globals does.
        currentTimestamp = 0;
        hourOfDay = 0;
        minuteOfHour = 0;
        secondOfMinute = 0;
        spareLong6 = 0;
        spareLong7 = 0;
        year = 0;
        month = 0;
        dayOfMonth = 0;
        spareText3 = "";
        spareText4 = "";
        currentTimestamp = DateTime.getNow();
        year = DateTime.GetYear(currentTimestamp);
        month = DateTime.GetMonth(currentTimestamp);
        dayOfMonth = DateTime.GetDayOfMonth(currentTimestamp);
        hourOfDay = DateTime.GetHour(currentTimestamp);
        minuteOfHour = DateTime.GetMinute(currentTimestamp);
        secondOfMinute = DateTime.GetSecond(currentTimestamp);
        // The numbers are joined without padding or separators, so month 1 followed by day 12
        // gives "112", the same digits as month 11 followed by day 2.
        main._requestsuffix = "AndrId" + BA.NumberToString(year) + BA.NumberToString(month) + BA.NumberToString(dayOfMonth) + BA.NumberToString(hourOfDay) + BA.NumberToString(minuteOfHour) + BA.NumberToString(secondOfMinute);
        return "";
    }

    /**
     * Returns every shared field to zero or empty text, and like the other subs returns an empty
     * string.
     */
    public static String _process_globals() throws Exception {
        currentTimestamp = 0;
        hourOfDay = 0;
        minuteOfHour = 0;
        secondOfMinute = 0;
        spareLong6 = 0;
        spareLong7 = 0;
        year = 0;
        month = 0;
        dayOfMonth = 0;
        spareText3 = "";
        spareText4 = "";
        return "";
    }

    public static String _loadinitialfile(BA ba) throws Exception {
        List initialUserValues = new List();
        // Stays false when the mode is neither 1 nor 2 or the file is absent, and main's fields
        // then keep their current values.
        boolean fileRead = false;
        initialUserValues.Initialize();
        if (main._storagemode == 1 && Common.File.Exists(Common.File.getDirRootExternal(), "appmaker.example/wannagreet/WG-InitialFile-1.txt")) {
            initialUserValues = Common.File.ReadList(Common.File.getDirRootExternal(), "appmaker.example/wannagreet/WG-InitialFile-1.txt");
            fileRead = true;
        }
        if (main._storagemode == 2 && Common.File.Exists(Common.File.getDirInternal(), "appmaker.example/wannagreet/WG-InitialFile-1.txt")) {
            initialUserValues = Common.File.ReadList(Common.File.getDirInternal(), "appmaker.example/wannagreet/WG-InitialFile-1.txt");
            fileRead = true;
        }
        if (fileRead) {
            // Indices 0 to 5 are read unconditionally, so a file with fewer than six lines makes
            // Get fail, while index 6 is read only when the counter is above 19.
            main._reservedcounter = (int) BA.ObjectToNumber(initialUserValues.Get(0));
            main._userid = BA.ObjectToString(initialUserValues.Get(1));
            main._initialuserid = BA.ObjectToString(initialUserValues.Get(2));
            main._username = BA.ObjectToString(initialUserValues.Get(3));
            main._userdetail = BA.ObjectToString(initialUserValues.Get(4));
            main._greetingcountflag = (int) BA.ObjectToNumber(initialUserValues.Get(5));
            // Past 19 the stored suffix is kept; otherwise a new one is generated and saved
            if (main._reservedcounter > 19) {
                main._requestsuffix = BA.ObjectToString(initialUserValues.Get(6));
            } else {
                _generatedeviceid(ba);
                _saveinitialfile(ba);
            }
        }
        return "";
    }

    /**
     * The add order fixes the line positions, 0 to 6, that _loadinitialfile reads back by index.
     * With a storage mode other than 1 or 2 nothing is written.
     */
    public static String _saveinitialfile(BA ba) throws Exception {
        List initialUserValues = new List();
        initialUserValues.Initialize();
        initialUserValues.Add(Integer.valueOf(main._largetextsize));
        initialUserValues.Add(main._userid);
        initialUserValues.Add(main._initialuserid);
        initialUserValues.Add(main._username);
        initialUserValues.Add(main._userdetail);
        initialUserValues.Add(Integer.valueOf(main._greetingcountflag));
        initialUserValues.Add(main._requestsuffix);
        // Modes 1 and 2 exclude each other, so at most one copy is written, and WriteList replaces
        // any earlier file at that path.
        if (main._storagemode == 1) {
            Common.File.WriteList(Common.File.getDirRootExternal(), "appmaker.example/wannagreet/WG-InitialFile-1.txt", initialUserValues);
        }
        if (main._storagemode == 2) {
            Common.File.WriteList(Common.File.getDirInternal(), "appmaker.example/wannagreet/WG-InitialFile-1.txt", initialUserValues);
        }
        return "";
    }
}
