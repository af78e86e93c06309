/*
 * Holds the application's shared settings: ini section and key names, default column headers,
 * colors and file names, plus mutable static state such as the row list, the category vectors, the
 * modified flag and the id counter. loadSettings reads the ini file in the user's home directory
 * to set the column headers, the browser flag, the stored file name, the message locale and the
 * look and feel. openStartupFile later reads the startup option, checks the file, and then clears
 * state through resetState and opens a LoginDialog on the chosen path. confirmSave gates both that
 * path and exitApplication, which writes the window size and divider position before exiting.
 * getColumnNames and getColumnMasks build a new IniFile on every call rather than caching results.
 */
package pwm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Random;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Default properties and settings used in the application.
 */


public class DataManagerConfig
{   

    public static String statusText = "Ready..";
    public static Random random = new Random();
    public static final int MAX_COUNT = 3;
	/** Enables debug output **/
    public static final boolean DEBUG = false; 
    
	/** Symbolic names for ini settings **/
    public static final String INI_SECTION = "DATA MANAGER";
    public static final String VERSION = "5.0";
    /**
     * Evaluates to "V5.0"; getTitle appends it after a space to the localized application name.
     */
    public static final String VERSION_LABEL= "V" + VERSION;
    public static final String BETA_TAG = "2_Beta"; 
    public static final String AUTHOR = "Jordan Example";
    
 
    
    /** Configuration Keys **/
    public static final String KEY_FILE_NAME = "FILE NAME";
    public static final String KEY_FILE_NAME1 = "FILE NAME1";
    public static final String KEY_FILE_NAME2 = "FILE NAME2";
    public static final String KEY_FILE_NAME3 = "FILE NAME3";
        
    /**
     * Column header keys are this prefix plus a zero-based index, so COLUMN0 to COLUMN5 name the
     * six editable columns; loadSettings and getColumnNames both build keys this way.
     */
    public static final String KEY_COLUMN_PREFIX = "COLUMN";
    public static final String ATTRIBUTE_PREFIX = "Attribute ";
    public static final String DEFAULT_SUFFIX = " Default";
    /**
     * confirmSave compares this with the exact text "<New File>" to choose between saving to the
     * stored file name and calling MainToolBar.chooseSaveFile.
     */
    public static String currentFileName = "";    
        
   
    
    /** Symbolic names for view settings **/
    public static final String KEY_VIEW_TOOLBAR = "VIEW_TOOLBAR";
    public static final String KEY_VIEW_STATUSBAR = "VIEW_STATUSBAR";
    public static final String KEY_VIEW_PREVIEW_PANEL = "VIEW_PREVIEW_PANEL";

    public static final String KEY_LICENSE = "LICENSE";
    public static final String KEY_CLI_VERSION = "Get_CLI_2_Version()";
    public static final String KEY_INACTIVE_TIMEOUT = "INACTIVE TIMEOUT";
    public static final String KEY_DOUBLE_CLICK_ACTION = "DOUBLE CLICK ACTION";

    
    public static final String KEY_LANGUAGE = "LANGUAGE";
    public static final String KEY_LOOK_AND_FEEL = "LOOK AND FEEL";
    public static final String KEY_LAF_NAME = "LAF_NAME";
    public static final String KEY_LAF_CLASS = "LAF_CLASS";
    
        
    public static final String KEY_SHOW_TOOLBAR_TEXT = "SHOW_TOOLBAR_TEXT";
    public static final String KEY_CLEAR_CLIPBOARD = "CLEAR CLIPBOARD";    

    
    public static final String KEY_MASK_COLUMN2 = "MASK COLUMN2";
    public static final String KEY_MASK_COLUMN2_IN_VIEW = "MASK COLUMN2_IN_VIEW";
    /**
     * getColumnMasks appends a column index from 0 to 5 to these two prefixes, e.g.
     * MASK_IN_TABLE_COLUMN3 for the fourth column in the main table.
     */
    public static final String KEY_MASK_IN_TABLE_COLUMN = "MASK_IN_TABLE_COLUMN";
    public static final String KEY_MASK_IN_VIEW_COLUMN = "MASK_IN_VIEW_COLUMN";

    public static final String KEY_TMP_LOCATION = "TMP_LOCATION";
    
    public static final String KEY_LIC_NAME = "LIC_NAME";
    public static final String KEY_LIC_EMAIL = "LIC_EMAIL";
    public static final String KEY_LIC_CODE = "LIC_CODE";

    
    /** For Browser settings **/
    public static final String KEY_ON_URL_LAUNCH = "ON URL LAUNCH";
    public static final String KEY_DEFAULT_BROWSER = "DEFAULT BROWSER";
    public static final String KEY_WEB_BROWSER = "WEB BROWSER";
    
    /* For Startup Settings */
    public static final String KEY_STARTUP_FILE_OPTION = "STARTUP FILE OPTION";
    public static final String KEY_STARTUP_FILE = "STARTUP FILE";
    public static final String KEY_STARTUP_ORDERBY = "STARTUP ORDERBY";
    public static final String KEY_STARTUP_CATEGORY ="STARTUP CATEGORY";
    
    public static final String KEY_BACKUP_OPTION = "BACKUP OPTION";
    public static final String KEY_BACKUP_DIRECTORY = "BACKUP DIRECTORY";
    
    /* Settings for main size and divider */
    public static final String KEY_APPLICATION_HEIGHT = "APPLICATION HEIGHT";
    public static final String KEY_APPLICATION_WIDTH = "APPLICATION WIDTH";
    public static final String KEY_OPTION_HEIGHT = "OPTION HEIGHT";
    public static final String KEY_OPTION_WIDTH = "OPTION WIDTH";
    public static final String KEY_ADD_EDIT_HEIGHT = "ADD_EDIT HEIGHT";
    public static final String KEY_ADD_EDIT_WIDTH = "ADD_EDIT WIDTH";
    public static final String KEY_COMMENT_HEIGHT = "COMMENT HEIGHT";
    public static final String KEY_COMMENT_WIDTH = "COMMENT WIDTH";
    public static final String KEY_DIVIDER_LOCATION = "DIVIDER LOCATION";

    public static final String DEFAULT_CODE = "55555";
    
    
    public static final String KEY_ADDITIONAL_INFO_HEADER = "ADDITIONAL INFO HEADER";
    public static final String KEY_APPLICATION_NAME = "APPLICATION NAME";
    public static final String KEY_ENCRYPT_KEY = "ENCRYPTKEY";
    public static final String KEY_CATEGORY_KEY = "CATEGORYKEY";
    public static final String KEY_DEBUG_MODE = "DEBUG MODE";
    public static final String KEY_USER_ID = "USER ID";
    
    /** For grouping entries **/
    public static final String KEY_CATEGORY = "CATEGORY";
    public static final String EDIT_CATEGORIES_LABEL = "Edit Categories..";
    public static final String NOT_SET = "<not set>";
    
    /** Stores current look and feel information **/
    public PwmLookAndFeelInfo lookAndFeel;
   
    /**
     * Captured once when the class loads; configDir is built from its user.home and file.separator
     * entries, and every IniFile here uses configDir plus INI_FILE_NAME.
     */
    public static final Properties SYSTEM_PROPERTIES = System.getProperties();
    /** Directory to save ini file **/
    public static String configDir = ((String) (SYSTEM_PROPERTIES.get("user.home")) + (String) (SYSTEM_PROPERTIES.get("file.separator")));
    /** INI file name **/
    public static final String INI_FILE_NAME = ".passwordmanager.ini"; 
    /** Default data file name **/
    public static final String DATA_FILE_NAME = "QX1IMA8R.dat";
    /** Temporary file name **/
    public static final String TEMP_FILE_NAME = "tempfile1.xml";
    
    /** Default data file extension **/
    public static final String DATA_FILE_EXTENSION = ".pwm";
    
    
    /**
     * openStartupFile sets this back to false just before it constructs the LoginDialog.
     */
    public static boolean aborted = false;
    public static boolean startupDone = false;
    public static final String HTTP_PREFIX = "http://";
    public static final String SYSDATE_TOKEN = "{sysdate}";   
        
    /** Hyperlink for Password Manager home page **/
	public static final String WEBSITE_URL = "http://www.pwm-home.example/passwordmanager.html";
	
	/** Home page hyperlink with an escaped character in the file name **/
    public static final String WEBSITE_URL_ALT = "http://www.pwm-home.example/passwordmanager.ht%6dl";
    public static final String SUPPORT_EMAIL = "support@pwm-home.example";
    
    /** Default column names for starting the application **/
    public static final String[] COLUMN_DEFAULTS = {"Row Id","Account Name", "UserId", "Password", "URL", "Notes", "Category"};
    /**
     * Each of the ten names is used by getColumnNames both as an ini key and as its own fallback,
     * filling slots 6 to 15.
     */
    public static final String[] ATTRIBUTE_NAMES = {"Attribute 1","Attribute 2", "Attribute 3", "Attribute 4", "Attribute 5", "Attribute 6", "Attribute 7", "Attribute 8", "Attribute 9", "Attribute 10"};
    public static final String[] ADDITIONAL_INFO_HEADERS = {"Additional Information"};
     
    /**
     * List of rows held by the application
     */
    public static List rows = new ArrayList();
    
    // Defines a predefined set of colors that can be used consistently
    public static Color headerColor = Color.lightGray; 
	public static Color tableColor = Color.lightGray; 
	public static Color textColor = Color.white;
	public static Color accentColor = new Color(255, 205, 12);
	public static Color selectionColor = Color.lightGray; 
	public static Color alertColor = Color.pink; 
	public static Color borderColor = new Color(230, 230,230);
	
	/**
	 * confirmSave prompts only while this is true and, after a Yes, returns its value, so callers
	 * that test !confirmSave go on only once it is false; resetState and the save branch clear it.
	 */
	public static boolean modified = false;
	public static boolean locked = false;
	public static String filePath = "<notset>";
     
	
	public static boolean showToolbar = true;
    public static boolean useDefaultBrowser = true;
	
	/**
	 * resetState empties both vectors and then adds "Unfiled" and "All" back, so after a reset
	 * each holds exactly one entry.
	 */
	public static Vector categories = new Vector();
    public static Vector categoryFilters = new Vector();

    /** Counter used for row ids when adding rows **/
    public static int idCounter = 0;
    
    
    /**
     * Seven display headers: loadSettings fixes slot 0 and fills slots 1 to 6 from keys COLUMN0 to
     * COLUMN5, an offset of one between key index and slot.
     */
    public static String[] columnNames = {"Row Id","Account Name", "User Id", "Password", "URL", "Comment", "Category"};
    public static String BACKUP_SUFFIX_1 = "_bak1";
    public static String BACKUP_SUFFIX_2 = "_bak2";
    public static String BACKUP_SUFFIX_3 = "_bak_v3";


    public static final int BUFFER_SIZE = 10000;
    public static final double SCALE_FACTOR = .7;
    public static final int MAX_ITEMS = 10;

    /** Messages instance **/
    private Messages messages = Messages.getInstance();
   
    /**
     * Instance state, unlike most fields here; loadSettings sets fileName from the value under the
     * file name key, with NOT_SET as the fallback argument.
     */
    protected String currentFile;
    protected String fileName;

    
    /**
     * Temporary files are cleaned before any settings are read; each ramix451 call below passes
     * the section, a key and a fallback value.
     */
    public void loadSettings() {
    	// cleans up the temp directory of temp files before starting the application up
    	TempFileCleaner.cleanUp();
    	
    	Messages messages = Messages.getInstance();
    	/** .ini file for storing settings **/
    	IniFile iniValues  = new IniFile(configDir + INI_FILE_NAME);
    	/** Stores user entered table headers as specified in ini file or defaults used **/

    	columnNames[0] = "Row ID";
    	// Key COLUMNi fills columnNames[i+1] with COLUMN_DEFAULTS[i+1] as the fallback; for
    	// example, COLUMN2 fills slot 3, whose fallback is "Password".
    	columnNames[1] = iniValues.ramix451(INI_SECTION, KEY_COLUMN_PREFIX + "0", COLUMN_DEFAULTS[1]);
    	columnNames[2] = iniValues.ramix451(INI_SECTION, KEY_COLUMN_PREFIX + "1", COLUMN_DEFAULTS[2]);
    	columnNames[3] = iniValues.ramix451(INI_SECTION, KEY_COLUMN_PREFIX + "2", COLUMN_DEFAULTS[3]);
    	columnNames[4] = iniValues.ramix451(INI_SECTION, KEY_COLUMN_PREFIX + "3", COLUMN_DEFAULTS[4]);
    	columnNames[5] = iniValues.ramix451(INI_SECTION, KEY_COLUMN_PREFIX + "4", COLUMN_DEFAULTS[5]);
    	columnNames[6] = iniValues.ramix451(INI_SECTION, KEY_COLUMN_PREFIX + "5", COLUMN_DEFAULTS[6]);

    	iniValues.ramix451(INI_SECTION, KEY_MASK_COLUMN2, "TRUE"); 	
		// Only the exact upper-case text TRUE sets useDefaultBrowser; any other stored text,
		// including lowercase true, sets it false.
		String booleanvalue = iniValues.ramix451(INI_SECTION,KEY_DEFAULT_BROWSER, "TRUE");
		if(booleanvalue.equals("TRUE")) {
	        useDefaultBrowser = true;			
		} else {
			useDefaultBrowser = false;
		} 
		// Sets the file name to whatever was stored in the ini file

		fileName = iniValues.ramix451(INI_SECTION, KEY_FILE_NAME, NOT_SET);
        
        // The stored text is matched exactly against display names and a few short codes. US
        // English is applied first, so a value matching no branch leaves that locale in place.
        String lang = iniValues.ramix451(INI_SECTION, KEY_LANGUAGE,"en");
        messages.ramix930(Locale.US);
        if(lang.equals("ChineseBig5")) {
        	messages.ramix930(new Locale("zhb5", "CN"));
        } else if(lang.equals("ChineseGB")) {
            messages.ramix930(new Locale ("zhgb", "CN"));
        } else if(lang.equals("Česky")) {
        	 messages.ramix930(new Locale("cz", "CZ"));
        } else if(lang.equals("Dansk")) {
        	messages.ramix930(new Locale("da", "DK"));
        } else if((lang.equals("Deutsch") || (lang.equals("de")))) {
        	messages.ramix930(Locale.GERMANY);
        } else if ((lang.equals("English") || (lang.equals("en")))) {
        	messages.ramix930(Locale.US);
        } else if (lang.equals("Español")) {
        	messages.ramix930(new Locale("es", "ES"));
        } else if (lang.equals("Estonian")) {
        	messages.ramix930(new Locale("et", "ET"));
        } else if (lang.equals("Français")) {
        	messages.ramix930(Locale.FRANCE);
        } else if (lang.equals("Hungarian")) {
        	messages.ramix930(new Locale("hu", "HU"));
        } else if (lang.equals("עברית")) {
        	messages.ramix930(new Locale("iw", "iW"));
        } else if (lang.equals("Italiano") || lang.equals("it")) {
        	messages.ramix930(Locale.ITALY);
        } else if (lang.equals("Japanese")) {
        	messages.ramix930(new Locale("ja", "JP"));
        } else if (lang.equals("Nederlands")) {
        	messages.ramix930(new Locale("nl", "NL"));
         } else if (lang.equals("Norsk")) {
            messages.ramix930(new Locale("no", "NO"));
         } else if (lang.equals("Polski")) {
         	messages.ramix930(new Locale("pl", "PL"));
         } else if (lang.equals("Portugues")) { 	
        	messages.ramix930(new Locale("pt", "PT")); 	
         } else if (lang.equals("Português do Brasil")) {      	
        	messages.ramix930(new Locale("pt", "BR"));
         } else if (lang.equals("Svenska")) {
          	  messages.ramix930(new Locale("sv", "SV"));
        } else if (lang.equals("Türkçe")) {
         	messages.ramix930(new Locale("tr", "TR")); 
        } else if (lang.equals("Русский")) {
       	 	messages.ramix930(new Locale("ru", "RU")); 
        } else if (lang.equals("Slovensky")) { 
        	 messages.ramix930(new Locale("sk", "SK"));
        }
        
    	String listOfLookAndFeelClasses;
		String listOfLookAndFeelNames;
        listOfLookAndFeelClasses = iniValues.ramix451(INI_SECTION, KEY_LAF_CLASS, "todo");
        listOfLookAndFeelNames = iniValues.ramix451(INI_SECTION, KEY_LAF_NAME, "todo");
		
			PwmLookAndFeelInfo laf = LookAndFeelRegistry.getInstance()
				.findByClassName(listOfLookAndFeelClasses);
			if(null == laf) {
				laf = LookAndFeelRegistry.getInstance().findByName(listOfLookAndFeelNames);
			}
			// A registry hit replaces the field; otherwise the field keeps any earlier value, and
			// only a still-null field leads to the platform fallback below.
			if (null != laf) {
				this.lookAndFeel = laf;
			} 
			if (null == this.lookAndFeel) {
				// On Windows a fixed class name is tried first and then its display name, and the
				// field can stay null if the registry returns neither; other systems take the
				// registry default.
				if (System.getProperty("os.name").toLowerCase().startsWith("windows")) {
				  	String mySeaGlassClass = "com.incors.plaf.kunststoff.KunststoffLookAndFeel";
				  	String mySeaGlassName = "Kunststoff";
                    PwmLookAndFeelInfo lookAndFeel1 = LookAndFeelRegistry.getInstance()
                    .findByClassName(mySeaGlassClass);
                    if (null != lookAndFeel1) {
                            this.lookAndFeel = lookAndFeel1;
                    }
                    if (null == lookAndFeel1) {
                              this.lookAndFeel = LookAndFeelRegistry.getInstance()
                              .findByName(mySeaGlassName);
                    }
				} else {
					this.lookAndFeel = LookAndFeelRegistry.getInstance().getDefault();
				}
			}
    	
    }


    /** Opens the file listed in the preferences based on the preferences **/
    public void openStartupFile(DataManagerFrame frame, MainToolBar controller) {
        // Only the option values "Last Data File" and "Specific File" select a path; any other
        // value, including the "No File Open" fallback, returns before any state changes.
        String file = "";
    	
    	IniFile iniValues  = new IniFile(configDir + INI_FILE_NAME);
    	String option = iniValues.ramix451(INI_SECTION, KEY_STARTUP_FILE_OPTION,"No File Open");
    	if(option.equals("Last Data File")) {
    		file = iniValues.ramix451(INI_SECTION,KEY_FILE_NAME,"C:/nofile.txt");
    	} else if(option.equals("Specific File")) {
    		file = iniValues.ramix451(INI_SECTION, KEY_STARTUP_FILE,"C:/nofile.txt");    		
    	} else {
    		return;
    	}
    	// The last four characters of the absolute path must equal ".pwm", e.g. "accounts.pwm"
    	// passes and "accounts.txt" gets the extension warning; a path that passes must then
    	// exist, else a not-found warning is shown.
    	File checkFile = new File(file);
        String checkFile1 = checkFile.getAbsoluteFile().toString();
        String tag = checkFile1.substring(checkFile1.length()-4);
        if(!tag.equals(DATA_FILE_EXTENSION)) {	
        JOptionPane.showMessageDialog(frame, frame.resources.ramix933("invalidFileExtenionMsg")+ DATA_FILE_EXTENSION, frame.resources.ramix933("applicationName"), JOptionPane.WARNING_MESSAGE);
        } else if(!(checkFile.exists())){
        	JOptionPane.showMessageDialog(frame, frame.resources.ramix933("fileNotExistMsg"), frame.resources.ramix933("applicationName"), JOptionPane.WARNING_MESSAGE);
            
        } else {
            // confirmSave returns true only when the user cancels the Save As of a new file;
            // otherwise the current data is reset and the startup file loaded.
            if(!confirmSave(frame)) {
                // The frame is reset before the path is stored under the file name key and before
                // the LoginDialog is built, so the dialog starts from cleared rows and categories.
                resetState(frame);
                iniValues.ramix452(INI_SECTION, KEY_FILE_NAME, file);                 
    			LoginDialog.openingFile = true;
    			aborted = false;
    			new LoginDialog(frame, file, controller);
            }
            
        }
    	
	 }

     
    /** Sets current file name **/
    public void setCurrentFile(String currentFile) {
    	this.currentFile = currentFile; 
    }
    /** Sets file name **/
    public void setFileName(String fileName) {
    	this.fileName = fileName; 
    }
    
    /** Returns current file name **/
    public String getCurrentFile() {
        return currentFile; 
    }
            
    /** Returns file name **/
    public String getFileName() {
        return fileName; 
    }

    /**
     * Returns incremental number to use as row id for adding rows
     */
    public static String nextId() {
        // Post-increment returns the current value before advancing it, so right after resetState
        // the ids run "0", "1", "2"; the counter is a shared static.
        return String.valueOf(idCounter++);
    }

    /**
	 * Performs cleanup and exits <code>System</code>
	 */
    public static void exitApplication(DataManagerFrame frame) {
		// The application exits here after the save prompt, unless the user cancelled the Save
		// As of a new file.
		if(!confirmSave(frame)) {
	    	// The clipboard step, the size save and the exit all happen only when confirmSave
	    	// returns false; when it returns true the method returns and the frame stays open.
	    	clearClipboardIfEnabled();
			
		    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		    int x = (d.width);
		    int y = (d.height);
			int appwidth = frame.getWidth();
			int appheight = frame.getHeight();
		    IniFile iniFile = new IniFile(configDir + INI_FILE_NAME);
		    // Frame height, width and the split pane divider position are stored as decimal text,
		    // e.g. a width of 800 becomes "800".
		    iniFile.ramix452(INI_SECTION, DataManagerConfig.KEY_APPLICATION_HEIGHT, Integer.toString(appheight));
		    iniFile.ramix452(INI_SECTION, DataManagerConfig.KEY_APPLICATION_WIDTH, Integer.toString(appwidth));
		    iniFile.ramix452(INI_SECTION, DataManagerConfig.KEY_DIVIDER_LOCATION, Integer.toString(frame.mainPanel.splitPane.getDividerLocation()));

			// Temporary files are removed again right before System.exit(0), which ends the JVM,
			// so no code after this line runs.
			TempFileCleaner.cleanUp();
			System.exit(0);
		}
	}


  /**
    * Clears clipboard
    */
  private static void clearClipboardIfEnabled() {

	  	IniFile iniValues = new IniFile(configDir + INI_FILE_NAME);
    	// With no stored value the fallback TRUE enables clearing; only the exact text TRUE causes
    	// a ClipboardCopier to be built with an empty string.
    	String action = iniValues.ramix451(INI_SECTION, KEY_CLEAR_CLIPBOARD, "TRUE");
 	    if(action.equals("TRUE")) {		
			new ClipboardCopier("");
 	    }
  }
	
	/**
	 * Asks the user whether to save modified data and saves it if so.
	 * 
	 * @return <code>true</code> when the data is kept unsaved because the Save As of a new file
	 *         was cancelled, else <code>false</code>
	 */

	public static boolean confirmSave(DataManagerFrame frame) {

		// Callers that test !confirmSave go on to reset, load or exit unless this returns true.
		if (modified) {
			// Only a Yes answer saves anything; No and a closed dialog both return false, so the
			// caller goes ahead without saving.
			int opt = JOptionPane.showConfirmDialog(frame, frame.resources
					.ramix933("confirmSaveMsg"), frame.resources
					.ramix933("confirmSaveTitle"),
					JOptionPane.YES_NO_OPTION);
			if (opt == JOptionPane.YES_OPTION) {
				// Any name other than the "<New File>" marker is saved to the path under the file
				// name key, with "default.pwm" as the fallback argument, and modified is cleared
				// directly here.
				if (!currentFileName.equals("<New File>")) {

			    	IniFile options  = new IniFile(configDir + INI_FILE_NAME);
					String filename = options.ramix451(INI_SECTION, KEY_FILE_NAME, "default.pwm");

					frame.mainPanel.saveFile(filename);
					modified = false;

				} else {
					MainToolBar.chooseSaveFile(frame);
				}
				// chooseSaveFile clears modified only when it saved the file.
				return modified;
			} else if (opt == JOptionPane.NO_OPTION) {
				
				return false;
			} else {
				return false;
			}
		} 
		return false;
	}

    /**
     * Clears all loaded data and resets the frame to its initial state
	 */
	public static void resetState(DataManagerFrame frame) {

	    // Touches only static state and the given frame, so every DataManagerConfig instance sees
	    // the cleared rows, categories and counter afterwards.
	    frame.mainPanel.clearRecords();
	    DataManagerConfig.rows.clear();
	    DataManagerConfig.categories.removeAllElements();
	    DataManagerConfig.categoryFilters.removeAllElements();
	    MainMenu.setCategoryActionsEnabled(false);
	    // Restarting at zero means the next nextId call returns "0".
	    DataManagerConfig.idCounter = 0;
	    DataManagerConfig.categories.addElement("Unfiled");
	    DataManagerConfig.categoryFilters.addElement("All");
	    MainToolBar.newFileCreated = false;
	    frame.mainPanel.refreshStatus();
        frame.mainPanel.previewPanel.setVisible(false);
    	DataManagerConfig.modified = false;
    	// A new instance supplies the title; its messages field comes from Messages.getInstance(),
    	// so the text follows whatever locale was last set.
    	frame.setTitle(new DataManagerConfig().getTitle());

	}
 
     /**
      * Returns column names concat with attributes
      */
     public static String[] getColumnNames() {
    	 // Slots 0 to 5 read keys COLUMN0 to COLUMN5 with COLUMN_DEFAULTS shifted by one, so slot
    	 // 0 falls back to "Account Name" rather than "Row Id"; unlike loadSettings, no Row Id
    	 // entry is included.
    	 String[] names = new String[16];
 		IniFile iniValues = new IniFile(DataManagerConfig.configDir + DataManagerConfig.INI_FILE_NAME);
    	 
    	// For column names, reads the column names from the ini file if it exists 
    	// otherwise provides default column names
    	 
    	for(int i = 0; i <= 5; i++) {
    		names[i] = iniValues.ramix451(DataManagerConfig.INI_SECTION, 
    	             DataManagerConfig.KEY_COLUMN_PREFIX + i, DataManagerConfig.COLUMN_DEFAULTS[i+1]);
    	}
    	// Slot i uses ATTRIBUTE_NAMES[i-6] as both key and fallback, e.g. slot 6 uses "Attribute
    	// 1" and slot 15 uses "Attribute 10".
    	for(int i = 6; i <= 15; i++) {
    		names[i] = iniValues.ramix451(DataManagerConfig.INI_SECTION, 
     	             DataManagerConfig.ATTRIBUTE_NAMES[i-6],DataManagerConfig.ATTRIBUTE_NAMES[i-6]);
    	}
    	return names;
     }

    /**
     * Get column masks (TRUE or FALSE) for each column from the ini file,
     * defaulting to FALSE when not set
     * @param target tag that indicates where the masks are used 
     * @return array of mask booleans
     */
     public static boolean[] getColumnMasks(String target) {
 		// Any target other than exactly MAIN_TABLE, including an empty string, reads the view keys
 		// instead of the table keys; FALSE is the fallback argument in both cases.
 		IniFile iniValues = new IniFile(DataManagerConfig.configDir + DataManagerConfig.INI_FILE_NAME);
    	String maskKey = "";
    	String maskValue = "";
    	// The loop writes all six slots, so these initial true values never reach the caller; a
    	// slot is true only when its stored text is exactly TRUE.
    	boolean[] maskValues = {true,true,true,true,true,true};
    	// Reading the mask values for the main table or the view
    	for(int i = 0; i <= 5; i++) {
    		maskKey = "";
    		if(target.equals("MAIN_TABLE")) {
    			maskKey = DataManagerConfig.KEY_MASK_IN_TABLE_COLUMN + i;
		    	maskValue = iniValues.ramix451(DataManagerConfig.INI_SECTION, maskKey, "FALSE");
		    	if(maskValue.equals("TRUE")) {
		    		maskValues[i] = true;
		    	} else {
		    		maskValues[i] = false;
		    	}
    		} else {
    			maskKey = DataManagerConfig.KEY_MASK_IN_VIEW_COLUMN + i;
		    	maskValue = iniValues.ramix451(DataManagerConfig.INI_SECTION, maskKey, "FALSE");
		    	if(maskValue.equals("TRUE")) {
		    		maskValues[i] = true;
		    	} else {
		    		maskValues[i] = false;
		    	}
    		}
    	}
    	return maskValues;
     }
     
    /**
     * Joins the localized applicationName text, a space and VERSION_LABEL; for example, a name
     * text of "Vault" gives "Vault V5.0".
     */
    public String getTitle() {
    	String msg = "";
    	return messages.ramix933("applicationName") + " " + VERSION_LABEL;
    }

}
