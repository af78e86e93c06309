/*
 * Builds the main window's menu bar and turns menu choices into work on the shared
 * DataManagerFrame, the DataManagerConfig statics and the .passwordmanager.ini file under
 * DataManagerConfig.configDir. createMenuBar creates every menu, item and menuAction, so it must
 * run before the enable/disable helpers, setCategoryActionsEnabled or any listener, because all of
 * them use the fields it assigns. Items built on a menuAction are dispatched on a fixed action
 * name. The rest reach actionPerformed and are matched by their localized label with the '$'
 * mnemonic marker removed. importRecords reads comma-separated records into the main panel, and
 * saveToFile writes records back out as comma-separated lines under a category header.
 */
package pwm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.util.Vector;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// main menu builder
public class MainMenu
        extends JFrame
        implements ActionListener, ChangeListener
{

    /**
     * Owning window. Its timers, mainPanel and toolBar are used by most handlers, so it must be
     * set before any menu event arrives.
     */
    protected DataManagerFrame frame;
    /**
     * Toolbar passed to the LoginDialog opened by the Lock and re-open branches of
     * actionPerformed; the FILE_OPEN branch of menuAction passes frame.toolBar instead.
     */
    protected MainToolBar state;
    /**
     * Holds the most recent options dialog; each Option choice replaces it with a new instance.
     */
    protected OptionsDialog optionsDialog;
    /**
     * Holds the last dialog created by the text, HTML or XML export branches; the record-count
     * branch uses a local ExportDialog instead.
     */
    protected ExportDialog exportDialog;
    /**
     * Static so that the static setCategoryActionsEnabled can reach it. Each createMenuBar call
     * replaces it, so that setter acts on the menu bar built last.
     */
    public static JMenuItem recordCountItem;
    /**
     * Loaded from /help/Master.hs in createMenuBar and left unset if that load throws.
     */
    private HelpSet helpSet;
    /**
     * Broker handed to the help item's context-help listener; it stays null when the help set
     * could not be loaded.
     */
    private HelpBroker helpBroker;
    public static JMenuItem categoryItem;
    /**
     * Records whether the idle timer was running when actionPerformed began, so the timer is
     * restarted at the end only in that case.
     */
    private boolean wasRunning;
    /**
     * Every label, and every label comparison in actionPerformed, goes through ramix933 on this
     * instance, so changing a message text changes both what an item shows and which branch it
     * reaches.
     */
    private Messages messages = Messages.getInstance();
    // menus
    public JMenu fileMenu;
    public JMenu toolMenu;
    public JMenu helpMenu;
    /**
     * These static items (change password, lock, import, close, export menu, record count,
     * category) are switched on or off together by setCategoryActionsEnabled.
     */
    public static JMenuItem changePasswordItem;
    public static JMenuItem lockItem;
    public static JMenuItem importItem;
    public static JMenuItem closeItem;
    public JMenuItem newItem;
    public JMenuItem openItem;
    public JMenuItem spareItem;
    /**
     * Submenu listing up to three recent files. Its mouse listener reloads the entries each time
     * the pointer enters it.
     */
    public JMenu reOpenMenu;
    public JMenuItem clearListItem;
    public JMenuItem reOpenItem1;
    public JMenuItem reOpenItem2;
    public JMenuItem reOpenItem3;
    public JMenuItem saveItem;
    public JMenuItem saveAsItem;
    public static JMenu exportMenu;
    public JMenuItem toTextItem;
    public JMenuItem toHtmlItem;
    public JMenuItem toXmlItem;
    public JMenuItem exitItem;
    public JMenu recordMenu;
    public JMenuItem addItem;
    public JMenuItem editItem;
    public JMenuItem deleteItem;
    public JMenuItem viewItem;
    public JMenuItem duplicateItem;
    // copy menu
    public JMenuItem copyUidItem;
    public JMenuItem copyPwdItem;
    public JMenuItem copyUrlItem;
    public JMenuItem copyRecordItem;
    public JMenuItem goUrlItem;
    /**
     * Bulk submenu holding the category changer and the UpdatedOn item. disableEditActions is the
     * only helper that enables it, and the other three enable/disable helpers all disable it.
     */
    private JMenu bulkMenu;
    /**
     * Filled by stateChanged, which clears it and rebuilds it from DataManagerConfig.categories on
     * every state change.
     */
    private JMenu changeCategoryMenu;
    private JMenuItem updateOnItem;
    public JMenu viewMenu;
    public JMenuItem toolBarItem;
    public JMenuItem statusBarItem;
    public JMenuItem previewPanelItem;
    // tool menu
    public JMenuItem optionItem;
    public JMenuItem passwordGenItem;
    public JMenuItem clearClipItem;
    // help menu
    public JMenuItem helpItem;
    public JMenuItem aboutItem;
    public JMenuItem systemInfoItem;
    public JMenuItem licenseItem;
    public JMenuItem webSiteItem;
    public JMenuItem registrationItem;
    // file menu
    protected Action newFileAction;
    protected Action openFileAction;
    protected Action closeFileAction;
    protected Action saveFileAction;
    protected Action saveFileAsAction;
    // record menu
    protected Action addRecordAction;
    protected Action editRecordAction;
    protected Action deleteRecordAction;
    protected Action viewRecordAction;
    protected Action duplicateRecordAction;
    protected Action copyUidAction;
    protected Action copyPwdAction;
    protected Action copyUrlAction;
    protected Action copyRecordAction;
    protected Action launchUrlAction;
    // tool menu
    protected Action optionAction;
    protected Action changePasswordAction;
    protected Action lockAction;
    protected Action importAction;
    protected Action exportAction;
    // view menu
    protected Action toolBarAction;
    protected Action statusBarAction;
    protected Action previewPanelAction;
    protected Action updateOnAction;
    protected Action changeCategoryAction;


    //constructor
    public MainMenu(DataManagerFrame f, MainToolBar s)
    {
        // Only stores the two references; no menu exists until createMenuBar is called.
        frame = f;
        state = s;
    }


    //-----------------------------------------------------------------------
    // method to create menus
    public JMenuBar createMenuBar()
    {
        // Builds the whole menu tree, wires the listeners, then sets labels and accelerators. The
        // order matters: disableRecordActions, applyMenuText and setAccelerators all use fields
        // assigned earlier in this method, and would fail on null if moved before them.
        JMenuBar menuBar = new JMenuBar();
        // create icons to be used with menu items
        ImageIcon addIcon = new ImageIcon(getClass().getResource("/images/gui/Add16.gif"));
        ImageIcon openIcon = new ImageIcon(getClass().getResource("/images/gui/Open16.gif"));
        ImageIcon closeIcon = new ImageIcon(getClass().getResource("/images/gui/Close16.gif"));
        ImageIcon importIcon = new ImageIcon(getClass().getResource("/images/gui/Import16.gif"));
        ImageIcon exportIcon = new ImageIcon(getClass().getResource("/images/gui/Export16.gif"));
        ImageIcon stopIcon = new ImageIcon(getClass().getResource("/images/gui/Stop16.gif"));
        ImageIcon helpIcon = new ImageIcon(getClass().getResource("/images/gui/Help16.gif"));
        ImageIcon aboutIcon = new ImageIcon(getClass().getResource("/images/gui/About16.gif"));
        ImageIcon systemIcon = new ImageIcon(getClass().getResource("/images/gui/System16.gif"));
        ImageIcon licenseIcon = new ImageIcon(getClass().getResource("/images/gui/License16.gif"));
        ImageIcon webIcon = new ImageIcon(getClass().getResource("/images/gui/Web16.gif"));
        new ImageIcon(getClass().getResource("/images/gui/Filler16.gif"));
        ImageIcon optionIcon = new ImageIcon(getClass().getResource("/images/gui/Option16.gif"));
        ImageIcon lockIcon = new ImageIcon(getClass().getResource("/images/gui/Lock16.gif"));
        ImageIcon menuKeyIcon = new ImageIcon(getClass().getResource("/images/gui/MenuKey16.gif"));
        ImageIcon categoryIcon = new ImageIcon(getClass().getResource("/images/gui/Category16.gif"));
        ImageIcon playIcon = new ImageIcon(getClass().getResource("/images/gui/Play16.gif"));
        ImageIcon countIcon = new ImageIcon(getClass().getResource("/images/gui/Count16.gif"));
        ImageIcon clearIcon = new ImageIcon(getClass().getResource("/images/gui/Clear16.gif"));
        ImageIcon addRecordIcon = new ImageIcon(getClass().getResource("/images/gui/Add16.gif"));
        ImageIcon editIcon = new ImageIcon(getClass().getResource("/images/gui/Edit16.gif"));
        ImageIcon duplicateIcon = new ImageIcon(getClass().getResource("/images/gui/DuplicateRecord16.gif"));
        ImageIcon deleteIcon = new ImageIcon(getClass().getResource("/images/gui/Delete16.gif"));
        ImageIcon viewIcon = new ImageIcon(getClass().getResource("/images/gui/View16.gif"));
        ImageIcon copyIcon = new ImageIcon(getClass().getResource("/images/gui/Copy16.gif"));
        ImageIcon copyPwdIcon = new ImageIcon(getClass().getResource("/images/gui/CopyPWD16.gif"));
        ImageIcon copyUrlIcon = new ImageIcon(getClass().getResource("/images/gui/CopyURL16.gif"));
        ImageIcon copyRecordIcon = new ImageIcon(getClass().getResource("/images/gui/CopyRecord16.gif"));
        ImageIcon goUrlIcon = new ImageIcon(getClass().getResource("/images/gui/Web16.gif"));

        // Any exception while loading the help set is caught and printed, and menu building
        // carries on with helpSet and helpBroker left unset.
        try {
            // get help files
            URL hsURL = getClass().getResource("/help/Master.hs");
            HelpSet hs = new HelpSet(null, hsURL);
            helpSet = hs;
            helpBroker = helpSet.createHelpBroker();
        } catch (Exception ee) {
            System.out.println("HelpSet pwm not found");
        }
        // One ini file object serves the recent-file list and the view toggles here; the handlers
        // open the same path again on each use.
        IniFile iniFile = new IniFile(DataManagerConfig.configDir + ".passwordmanager.ini");
        // set menus creation
        fileMenu = new JMenu();
        toolMenu = new JMenu();
        recordMenu = new JMenu();
        viewMenu = new JMenu();
        helpMenu = new JMenu();
        // add menus the menu bar
        menuBar.add(fileMenu);
        // The bar's order follows these add calls: File, Record, View, Tool, Help.
        menuBar.add(recordMenu);
        menuBar.add(viewMenu);
        menuBar.add(toolMenu);
        menuBar.add(helpMenu);
        // file
        reOpenMenu = new JMenu();
        reOpenMenu.setIcon(openIcon);
        clearListItem = new JMenuItem();
        // Each recent entry takes its text from ramix451 with "<not set>" as the third argument,
        // and that marker is what hides the item below. The name "ReOpen" is how actionPerformed
        // recognises these items and takes the file path from their text.
        String recentFileName = iniFile.ramix451("DATA MANAGER", "FILE NAME1", "<not set>");
        reOpenItem1 = new JMenuItem(recentFileName);
        reOpenItem1.setName("ReOpen");
        String recentFileName2 = iniFile.ramix451("DATA MANAGER", "FILE NAME2", "<not set>");
        reOpenItem2 = new JMenuItem(recentFileName2);
        reOpenItem2.setName("ReOpen");
        String recentFileName3 = iniFile.ramix451("DATA MANAGER", "FILE NAME3", "<not set>");
        reOpenItem3 = new JMenuItem(recentFileName3);
        reOpenItem3.setName("ReOpen");
        // hide unused file re-open items
        if (reOpenItem1.getText().equals("<not set>"))
            reOpenItem1.setVisible(false);
        if (reOpenItem2.getText().equals("<not set>"))
            reOpenItem2.setVisible(false);
        if (reOpenItem3.getText().equals("<not set>"))
            reOpenItem3.setVisible(false);
        // Id 1 selects the recent-file refresh in MenuMouseAction.mouseEntered, so entries stored
        // after startup appear without rebuilding the menu.
        reOpenMenu.addMouseListener(new MenuMouseAction(1));
        reOpenMenu.add(clearListItem);
        reOpenMenu.addSeparator();
        reOpenMenu.add(reOpenItem1);
        reOpenMenu.add(reOpenItem2);
        reOpenMenu.add(reOpenItem3);
        // add mnemonic key
        newFileAction = new menuAction("FILE_NEW", aboutIcon, "New File..", new Integer(KeyEvent.VK_N));
        openFileAction = new menuAction("FILE_OPEN", aboutIcon, "Open File..", new Integer(KeyEvent.VK_O));
        closeFileAction = new menuAction("FILE_CLOSE", aboutIcon, "Close File..", new Integer(KeyEvent.VK_C));
        saveFileAction = new menuAction("FILE_SAVE", aboutIcon, "Save File..", new Integer(KeyEvent.VK_S));
        saveFileAsAction = new menuAction("FILE_SAVEAS", aboutIcon, "Save File As..", new Integer(KeyEvent.VK_A));
        addRecordAction = new menuAction("RECORD_ADD", aboutIcon, "Add Record..", new Integer(KeyEvent.VK_A));
        editRecordAction = new menuAction("RECORD_EDIT", aboutIcon, "Edit Record..", new Integer(KeyEvent.VK_E));
        deleteRecordAction = new menuAction("RECORD_DELETE", aboutIcon, "Delete Record..", new Integer(KeyEvent.VK_D));
        viewRecordAction = new menuAction("RECORD_VIEW", aboutIcon, "View Record..", new Integer(KeyEvent.VK_W));
        duplicateRecordAction = new menuAction("RECORD_DUPLICATE", aboutIcon, "Duplicate Record..", new Integer(KeyEvent.VK_D));
        copyUidAction = new menuAction("COPY_UID", aboutIcon, "Copy UserId..", new Integer(KeyEvent.VK_U));
        copyPwdAction = new menuAction("COPY_PWD", aboutIcon, "Copy Password..", new Integer(KeyEvent.VK_P));
        copyUrlAction = new menuAction("COPY_URL", aboutIcon, "Copy URL..", new Integer(KeyEvent.VK_U));
        copyRecordAction = new menuAction("COPY_RECORD", aboutIcon, "Copy Record..", new Integer(KeyEvent.VK_R));
        launchUrlAction = new menuAction("LAUNCH_URL", aboutIcon, "Launch URL..", new Integer(KeyEvent.VK_L));
        // One action serves every item stateChanged creates; the category those items add is told
        // apart by their action command.
        changeCategoryAction = new menuAction("CHANGE_CATEGORY", aboutIcon, "Category", new Integer(KeyEvent.VK_C));
        updateOnAction = new menuAction("UPDATE_UPDATEDON", aboutIcon, "Update UpdatedOn..", new Integer(KeyEvent.VK_O));
        optionAction = new menuAction("OPTION", aboutIcon, "Option..", new Integer(KeyEvent.VK_I));
        changePasswordAction = new menuAction("CHANGE_PASSWORD", aboutIcon, "Change Password..", new Integer(KeyEvent.VK_O));
        lockAction = new menuAction("LOCK", aboutIcon, "Lock..", new Integer(KeyEvent.VK_O));
        importAction = new menuAction("IMPORT", aboutIcon, "Import..", new Integer(KeyEvent.VK_O));
        exportAction = new menuAction("EXPORT", aboutIcon, "Export..", new Integer(KeyEvent.VK_O));
        toolBarAction = new menuAction("VIEW_TOOLBAR", aboutIcon, "View ToolBar..", new Integer(KeyEvent.VK_T));
        statusBarAction = new menuAction("VIEW_STATUSBAR", aboutIcon, "View StatusBar..", new Integer(KeyEvent.VK_S));
        previewPanelAction = new menuAction("VIEW_PREVIEWPANEL", aboutIcon, "View Preview Panel..", new Integer(KeyEvent.VK_P));
        // items
        newItem = new JMenuItem(newFileAction);
        openItem = new JMenuItem(openFileAction);
        closeItem = new JMenuItem(closeFileAction);
        saveItem = new JMenuItem(saveFileAction);
        saveAsItem = new JMenuItem(saveFileAsAction);
        toTextItem = new JMenuItem();
        toHtmlItem = new JMenuItem();
        toXmlItem = new JMenuItem();
        exitItem = new JMenuItem();
        // The export submenu is built on exportAction and shares its enabled state. Its three
        // format items have no action and are matched by label in actionPerformed.
        exportMenu = new JMenu(exportAction);
        importItem = new JMenuItem(importAction);
        // set menu icon
        newItem.setIcon(addIcon);
        openItem.setIcon(openIcon);
        closeItem.setIcon(closeIcon);
        saveItem.setIcon(addIcon);
        saveAsItem.setIcon(addIcon);
        exitItem.setIcon(stopIcon);
        exportMenu.setIcon(exportIcon);
        importItem.setIcon(importIcon);
        // add export sub menu
        exportMenu.add(toTextItem);
        exportMenu.add(toHtmlItem);
        exportMenu.add(toXmlItem);
        // tool
        changePasswordItem = new JMenuItem(changePasswordAction);
        // changePasswordItem, lockItem and importItem are built on actions and also get this
        // object as listener below, so one click reaches both menuAction and actionPerformed.
        // menuAction has no branch for those names beyond its final refreshStatus, so their work
        // is done in actionPerformed.
        lockItem = new JMenuItem(lockAction);
        lockItem.setIcon(lockIcon);
        changePasswordItem.setIcon(menuKeyIcon);
        // record
        addItem = new JMenuItem(addRecordAction);
        editItem = new JMenuItem(editRecordAction);
        deleteItem = new JMenuItem(deleteRecordAction);
        viewItem = new JMenuItem(viewRecordAction);
        duplicateItem = new JMenuItem(duplicateRecordAction);
        // copy
        copyUidItem = new JMenuItem(copyUidAction);
        copyPwdItem = new JMenuItem(copyPwdAction);
        copyUrlItem = new JMenuItem(copyUrlAction);
        copyRecordItem = new JMenuItem(copyRecordAction);
        goUrlItem = new JMenuItem(launchUrlAction);
        // Bulk submenu, enabled only while disableEditActions is in effect.
        bulkMenu = new JMenu();
        // change category
        changeCategoryMenu = new JMenu();
        // The listener lets stateChanged build the category list when the submenu changes state
        // rather than once here.
        changeCategoryMenu.addChangeListener(this);
        // update record
        updateOnItem = new JMenuItem(updateOnAction);
        bulkMenu.add(changeCategoryMenu);
        bulkMenu.add(updateOnItem);
        // view
        toolBarItem = new JCheckBoxMenuItem(toolBarAction);
        statusBarItem = new JCheckBoxMenuItem(statusBarAction);
        previewPanelItem = new JCheckBoxMenuItem(previewPanelAction);
        // disable edit menus
        disableRecordActions();
        // set view menus
        if (iniFile.ramix451("DATA MANAGER", "VIEW_TOOLBAR", "TRUE").equals("TRUE"))
            toolBarItem.setSelected(true);
        // For all three view items only the exact text "TRUE" ticks the item, with "TRUE" passed
        // as the third argument; any other text, lowercase "true" included, leaves the item
        // cleared.
        if (iniFile.ramix451("DATA MANAGER", "VIEW_STATUSBAR", "TRUE").equals("TRUE"))
            statusBarItem.setSelected(true);
        if (iniFile.ramix451("DATA MANAGER", "VIEW_PREVIEW_PANEL", "TRUE").equals("TRUE"))
            previewPanelItem.setSelected(true);
        // set icon
        addItem.setIcon(addRecordIcon);
        editItem.setIcon(editIcon);
        deleteItem.setIcon(deleteIcon);
        viewItem.setIcon(viewIcon);
        duplicateItem.setIcon(duplicateIcon);
        // set copy menu icon
        copyUidItem.setIcon(copyIcon);
        copyPwdItem.setIcon(copyPwdIcon);
        copyUrlItem.setIcon(copyUrlIcon);
        copyRecordItem.setIcon(copyRecordIcon);
        goUrlItem.setIcon(goUrlIcon);
        bulkMenu.setIcon(addRecordIcon);
        // tool
        optionItem = new JMenuItem();
        passwordGenItem = new JMenuItem();
        clearClipItem = new JMenuItem();
        // Record count and category items start disabled; setCategoryActionsEnabled turns them on,
        // as createNewFile does when it calls it with true.
        recordCountItem = new JMenuItem();
        categoryItem = new JMenuItem();
        recordCountItem.setEnabled(false);
        categoryItem.setEnabled(false);
        // set tool menu icon
        optionItem.setIcon(optionIcon);
        passwordGenItem.setIcon(playIcon);
        clearClipItem.setIcon(clearIcon);
        recordCountItem.setIcon(countIcon);
        categoryItem.setIcon(categoryIcon);
        // help
        aboutItem = new JMenuItem();
        helpItem = new JMenuItem();
        systemInfoItem = new JMenuItem();
        licenseItem = new JMenuItem();
        registrationItem = new JMenuItem();
        webSiteItem = new JMenuItem();
        // set help menu icon
        helpItem.setIcon(helpIcon);
        aboutItem.setIcon(aboutIcon);
        systemInfoItem.setIcon(systemIcon);
        licenseItem.setIcon(licenseIcon);
        registrationItem.setIcon(licenseIcon);
        webSiteItem.setIcon(webIcon);
        // add action listener
        clearListItem.addActionListener(this);
        reOpenItem1.addActionListener(this);
        reOpenItem2.addActionListener(this);
        reOpenItem3.addActionListener(this);
        reOpenMenu.addActionListener(this);
        exitItem.addActionListener(this);
        exportMenu.addActionListener(this);
        toTextItem.addActionListener(this);
        toHtmlItem.addActionListener(this);
        toXmlItem.addActionListener(this);
        importItem.addActionListener(this);
        changePasswordItem.addActionListener(this);
        lockItem.addActionListener(this);
        optionItem.addActionListener(this);
        passwordGenItem.addActionListener(this);
        clearClipItem.addActionListener(this);
        recordCountItem.addActionListener(this);
        categoryItem.addActionListener(this);
        // Help is shown through JavaHelp's CSH.DisplayHelpFromSource with the broker loaded above.
        helpItem.addActionListener(new CSH.DisplayHelpFromSource(helpBroker));
        aboutItem.addActionListener(this);
        systemInfoItem.addActionListener(this);
        licenseItem.addActionListener(this);
        registrationItem.addActionListener(this);
        webSiteItem.addActionListener(this);
        // add file menu item in row
        fileMenu.add(newItem);
        fileMenu.add(openItem);
        fileMenu.add(reOpenMenu);
        fileMenu.add(closeItem);
        fileMenu.addSeparator();
        fileMenu.add(saveItem);
        fileMenu.add(saveAsItem);
        fileMenu.addSeparator();
        fileMenu.add(changePasswordItem);
        fileMenu.add(lockItem);
        fileMenu.addSeparator();
        fileMenu.add(importItem);
        fileMenu.add(exportMenu);
        fileMenu.addSeparator();
        fileMenu.add(exitItem);
        // add record menu item in row
        recordMenu.add(addItem);
        recordMenu.add(editItem);
        recordMenu.add(deleteItem);
        recordMenu.add(viewItem);
        recordMenu.add(duplicateItem);
        recordMenu.addSeparator();
        recordMenu.add(copyUidItem);
        recordMenu.add(copyPwdItem);
        recordMenu.add(copyUrlItem);
        recordMenu.add(copyRecordItem);
        recordMenu.addSeparator();
        recordMenu.add(goUrlItem);
        recordMenu.addSeparator();
        recordMenu.add(bulkMenu);
        // view menu
        viewMenu.add(toolBarItem);
        viewMenu.add(statusBarItem);
        viewMenu.add(previewPanelItem);
        // add tool menu item in row
        toolMenu.add(optionItem);
        toolMenu.add(categoryItem);
        toolMenu.add(passwordGenItem);
        toolMenu.addSeparator();
        toolMenu.add(clearClipItem);
        toolMenu.add(recordCountItem);
        // add help menu item in row
        helpMenu.add(helpItem);
        helpMenu.add(webSiteItem);
        helpMenu.addSeparator();
        helpMenu.add(systemInfoItem);
        helpMenu.addSeparator();
        helpMenu.add(licenseItem);
        helpMenu.add(aboutItem);
        // apply menu text
        applyMenuText();
        // set accelerator
        setAccelerators();

        // The bar is returned, not attached here; the caller installs it on the window.
        return menuBar;
    }

    // implement method stateChanged
    public void stateChanged(ChangeEvent e)
    {
        // This runs on every state change of the change-category submenu. It rebuilds the list
        // from DataManagerConfig.categories each time, so categories added since the last rebuild
        // appear.
        Vector categories = new Vector();
        // clear change category menu
        changeCategoryMenu.removeAll();
        // change category menu
        for (int i = 0; i < 1 + DataManagerConfig.categories.size(); i++) {
            // The loop bound is one past the end and this break stops it at size, so each index is
            // visited once and an empty category list adds no items.
            if (i == DataManagerConfig.categories.size())
                break;
            String category = (String) DataManagerConfig.categories.elementAt(i);
            // "Unfiled" is never offered as a target category here, even when it is in the list.
            if (!category.equals("Unfiled")) {
                // Each item shares changeCategoryAction, and the category name set as its action
                // command reaches menuAction, which passes it to mainPanel.changeCategory.
                // Example: category "Web" gives an item labelled "Web" whose command is "Web".
                JMenuItem item = new JMenuItem(changeCategoryAction);
                item.setText(category);
                item.setActionCommand((String) category);
                changeCategoryMenu.add(item);
            }
        }
    }

    // implement method actionPerformed
    public void actionPerformed(ActionEvent e)
    {
        // The cast means only JMenuItem sources are expected. The branches below are separate ifs
        // rather than else-if, so a label equal to two message texts would run both branches.
        JMenuItem source = (JMenuItem) (e.getSource());
        String text = source.getText();
        // Stays empty except for the recent-file items, where it receives the file path.
        String actionText = "";
        // stop idle timer while doing an action
        if (frame.timers.idleTimer.isRunning())
            wasRunning = true;
        else
            wasRunning = false;
        // The idle timer is paused for the duration of the command and restarted at the end,
        // except after Close and Lock.
        if (wasRunning)
            frame.timers.idleTimer.stop();

        // named items (re-open entries) carry the action in the name
        // and the file path in the text
        if (source.getName() != null) {
            // A component's name is null unless one was set, and only the recent-file items set
            // "ReOpen". For them the label, which is a file path, moves into actionText and
            // matching continues on "ReOpen".
            text = source.getName();
            actionText = source.getText();
        }
        // check menu items
        // file
        if (text.equals(stripMnemonic(messages.ramix933("exit"))))
            DataManagerConfig.exitApplication(frame);
        // tool
        if (text.equals(stripMnemonic(messages.ramix933("option")))) {
            // Dialog size comes from OPTION WIDTH and OPTION HEIGHT. A value parseInt rejects,
            // such as "wide", throws and the dialog falls back to 500 by 570.
            optionsDialog = new OptionsDialog(frame);
            optionsDialog.initialize(frame);
            try {
                IniFile iniFile = new IniFile(DataManagerConfig.configDir + ".passwordmanager.ini");
                String optWidth = iniFile.ramix451("DATA MANAGER", "OPTION WIDTH", "800");
                String optHeight = iniFile.ramix451("DATA MANAGER", "OPTION HEIGHT", "600");
                optionsDialog.setSize(Integer.parseInt(optWidth), Integer.parseInt(optHeight));
            } catch (Exception ee) {
                optionsDialog.setSize(500, 570);
            }
            optionsDialog.show();
        }
        if (text.equals(stripMnemonic(messages.ramix933("passwordGenerator")))) {
            PasswordGeneratorDialog pwdDialog =
                    new PasswordGeneratorDialog(frame);
            // show the dialog
            pwdDialog.show();
        }
        // The clear-clipboard item only constructs a ClipboardCopier with an empty string.
        if (text.equals(stripMnemonic(messages.ramix933("clearClipBoard"))))
            new ClipboardCopier("");
        if (text.equals(stripMnemonic(messages.ramix933("recordCount")))) {
            // ExportDialog takes a number per use: 3 here together with initForCount, and 0, 1 and
            // 2 in the text, HTML and XML branches below, where the same number is also written to
            // its format field.
            ExportDialog dlg = new ExportDialog(3);
            dlg.initForCount(frame);
            dlg.setSize(250, 350);
            dlg.show();
        }
        // help
        if (text.equals(stripMnemonic(messages.ramix933("about")))) {
            AboutDialog dlg = new AboutDialog(frame);
            dlg.show();
        }
        if (text.equals(stripMnemonic(messages.ramix933("help"))))
            javax.swing.JOptionPane.showMessageDialog(frame,
                    "Help is available only in English in this version.",
                    messages.ramix933("applicationName"),
                    JOptionPane.WARNING_MESSAGE);
        if (text.equals(stripMnemonic(messages.ramix933("systemInfo")))) {
            SystemInfoDialog dlg = new SystemInfoDialog(frame);
            dlg.show();
        }
        if (text.equals(stripMnemonic(messages.ramix933("license")))) {
            ramix162 dlg = new ramix162(frame);
            dlg.show();
        }
        if (text.equals(stripMnemonic(messages.ramix933("registration")))) {
            RegistrationReminderDialog dlg = new RegistrationReminderDialog();
            dlg.show();
        }
        if (text.equals(stripMnemonic(messages.ramix933("webSite"))))
            ramix536.openBrowser(
                    "http://www.vendor.example/index.html");
        // Export menu
        if (text.equals(stripMnemonic(messages.ramix933("toText")))) {
            exportDialog = new ExportDialog(0);
            exportDialog.format = 0;
            exportDialog.initForExport(frame);
            exportDialog.setSize(250, 350);
            exportDialog.show();
        }
        if (text.equals(stripMnemonic(messages.ramix933("toHtml")))) {
            exportDialog = new ExportDialog(1);
            exportDialog.format = 1;
            exportDialog.initForExport(frame);
            // The HTML dialog is 400 pixels tall; the text, XML and record-count dialogs are 350.
            exportDialog.setSize(250, 400);
            exportDialog.show();
        }
        if (text.equals(stripMnemonic(messages.ramix933("toXml")))) {
            exportDialog = new ExportDialog(2);
            exportDialog.format = 2;
            exportDialog.initForExport(frame);
            exportDialog.setSize(250, 350);
            exportDialog.show();
        }
        // File Menu
        if (text.equals(stripMnemonic(messages.ramix933("close")))) {
            // Close takes effect only when DataManagerConfig.confirmSave returns false. The idle
            // timer is not restarted after this branch or after lock.
            if (!DataManagerConfig.confirmSave(frame))
                DataManagerConfig.resetState(frame);
        }
        // Lock proceeds only when confirmSave returns false. The state is then reset and the
        // stored FILE NAME is handed to a new LoginDialog, so access to the same file goes back
        // through that dialog.
        if (text.equals(stripMnemonic(messages.ramix933("lock")))) {
            if (!DataManagerConfig.confirmSave(frame)) {
                DataManagerConfig.resetState(frame);
                // Open new file
                IniFile iniFile = new IniFile(DataManagerConfig.configDir + ".passwordmanager.ini");
                // Reads FILE NAME with "<not set>" as the third argument and passes the result to
                // LoginDialog unchanged.
                String fileNameOnly = iniFile.ramix451("DATA MANAGER", "FILE NAME", "<not set>");
                // set flag for opening file operation
                LoginDialog.openingFile = true;
                // Both flags are set before the LoginDialog is constructed, in the same way as in
                // the re-open branch and in menuAction's FILE_OPEN branch.
                DataManagerConfig.aborted = false;
                LoginDialog dlg = new LoginDialog(frame, fileNameOnly, state);
            }
        }
        // Import is matched by label here although importItem also carries importAction;
        // menuAction has no IMPORT branch, so this is the path that imports.
        if (text.equals(stripMnemonic(messages.ramix933("import")))) 
            importRecords();
        // The category item opens a CategoryDialog on the frame and makes it visible.
        if (text.equals(stripMnemonic(messages.ramix933("category"))))
            new CategoryDialog(frame).setVisible(true);
        // Example: choosing the recent entry "/home/u/keys.pwm" checks that its last four
        // characters are ".pwm", then that the file exists, and only then asks confirmSave before
        // resetting and opening it.
        if (text.equals("ReOpen")) {
            File dbFile = new File(actionText);
            String pwdFileExt = dbFile.getAbsoluteFile().toString();
            // Takes the last four characters of the absolute path; the comparison is exact, so a
            // name ending ".PWM" is refused.
            String extension = pwdFileExt.substring(pwdFileExt.length() - 4);
            // .pwm extension required
            if (!extension.equals(".pwm"))
                JOptionPane.showMessageDialog(frame,
                        messages.ramix933("invalidExtension") + ".pwm",
                        messages.ramix933("applicationName"),
                        JOptionPane.WARNING_MESSAGE);
            else if (!dbFile.exists())
                JOptionPane.showMessageDialog(frame,
                        messages.ramix933("noFileExist"),
                        messages.ramix933("applicationName"),
                        JOptionPane.WARNING_MESSAGE);
            else {
                // The current file is closed and the chosen one opened only when
                // DataManagerConfig.confirmSave returns false. The path is stored as FILE NAME first,
                // so later Open, Save As and Lock start from it.
                if (!DataManagerConfig.confirmSave(frame)) {
                    DataManagerConfig.resetState(frame);
                    IniFile iniFile = new IniFile(DataManagerConfig.configDir + ".passwordmanager.ini");
                    // save db file name into ini
                    iniFile.ramix452("DATA MANAGER", "FILE NAME", actionText);
                    // set flag for opening file operation
                    LoginDialog.openingFile = true;
                    DataManagerConfig.aborted = false;
                    LoginDialog dlg = new LoginDialog(frame, actionText, state);
                }
            }
        }
        // Change password constructs a LoginDialog with true as its second argument.
        if (text.equals(stripMnemonic(messages.ramix933("changePassword"))))
            new LoginDialog(frame, true);
        // Clear File menu re-open items
        if (text.equals(stripMnemonic(messages.ramix933("clearList")))) {
            // Writes "<not set>" to all three recent keys. The visible items change the next time
            // the pointer enters the re-open menu, when MenuMouseAction reads the keys again and
            // hides them.
            IniFile iniFile = new IniFile(DataManagerConfig.configDir + ".passwordmanager.ini");
            iniFile.ramix452("DATA MANAGER", "FILE NAME1", "<not set>");
            iniFile.ramix452("DATA MANAGER", "FILE NAME2", "<not set>");
            iniFile.ramix452("DATA MANAGER", "FILE NAME3", "<not set>");
        }
        // reset idle timer after editing
        if (!(text.equals(stripMnemonic(messages.ramix933("close")))
                || text.equals(stripMnemonic(messages.ramix933("lock")))))
            if (wasRunning)
                frame.timers.idleTimer.restart();
    }


    //-----------------------------------------------------------------------
    public void chooseSaveFile()
    {
        // get file name from ini file
        IniFile iniFile = new IniFile(DataManagerConfig.configDir + ".passwordmanager.ini");
        // The chooser starts at the stored FILE NAME and offers a .dat filter, but the chosen name
        // is passed to saveToFile as picked, with no extension added.
        String fileNamePath = iniFile.ramix451("DATA MANAGER", "FILE NAME", "<not set>");
        JFileChooser exportFileChooser = new JFileChooser(fileNamePath);
        ExtensionFilter exportTextFilter = new ExtensionFilter();
        // set extension filter
        exportTextFilter.addExtension("dat");
        exportFileChooser.setFileFilter(exportTextFilter);
        // show save file dialog
        int returnVal = exportFileChooser.showSaveDialog(frame);
        // Cancel or an error in the chooser returns without writing anything.
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File selectedFile = exportFileChooser.getSelectedFile();
            String s = selectedFile.getAbsoluteFile().toString();
            saveToFile(s);
        }
    }

    //-----------------------------------------------------------------------
    public void importRecords()
    {
        // read ini file
        IniFile iniFile = new IniFile(DataManagerConfig.configDir + ".passwordmanager.ini");
        // The default category for lines with an empty first field comes from COLUMN0, falling
        // back to DataManagerConfig.columnNames[1].
        String defaultCat = iniFile.ramix451("DATA MANAGER", "COLUMN0", DataManagerConfig.columnNames[1]);
        // The chooser below starts from the stored FILE NAME.
        String filenamePath = iniFile.ramix451("DATA MANAGER", "FILE NAME", "<not set>");
        // Stays empty if the chooser is cancelled; opening "" then throws inside the try, the
        // exception is printed and nothing is imported.
        String path = "";
        // set file name for input file
        JFileChooser exportFileChooser = new JFileChooser(filenamePath);
        // show file chooser dialog
        int returnVal = exportFileChooser.showOpenDialog(frame);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File selectedFile = exportFileChooser.getSelectedFile();
            path = selectedFile.getAbsoluteFile().toString();
        }
        PasswordEntry newRecord;
        // file input stream, closed when the import ends
        try (FileInputStream in = new FileInputStream(path);
                BufferedReader br = new BufferedReader(new InputStreamReader(in))) {
            // record counter
            int counter = 0;
            // read records
            while (br.ready()) {
                // Each line gets the default category if needed, is split, has its fields mapped,
                // and is added to the main panel with 'y' when it held more than six fields and
                // 'n' otherwise. Example: "Web,bob,secret" has three fields and gets 'n'. The
                // combo boxes are refreshed after every record.
                counter = counter + 1;
                String nextLine = br.readLine();
                // A line starting with a comma has an empty first field, and prefixing the default
                // category fills it. The default is the ini COLUMN0 value, or
                // DataManagerConfig.columnNames[1] when that is unset. With a default of "Web",
                // ",bob,secret" becomes "Web,bob,secret".
                if (nextLine.startsWith(",")) {
                    // add default category which is the category from ini file
                    nextLine = defaultCat + nextLine;
                }
                // break the record to fields
                CsvTokenizer stringToken = new CsvTokenizer(nextLine, ",");
                // create new record
                newRecord = new PasswordEntry();
                // get total number of tokens
                int totalToken = stringToken.countTokens();
                // i is the zero-based field index. Fields 0 to 15 map to account name, user id,
                // password, URL, comment, category and Extra1 to Extra10, fields 16 to 99 are
                // dropped, and field 100 sets the comment again, replacing field 4.
                int i = 0;
                // get tokens from record
                while (stringToken.hasMoreTokens()) {
                    String token = stringToken.nextToken();
                    // if 101 fields then field 100 is assumed to be notes
                    if (i == 100)
                        newRecord.setComment(token);
                    else {
                        // add to record
                        if (i == 0)
                            newRecord.setAccountName(token);
                        else if (i == 1)
                            newRecord.setUserId(token);
                        else if (i == 2)
                            newRecord.setPassword(token);
                        else if (i == 3)
                            newRecord.setUrl(token);
                        else if (i == 4)
                            newRecord.setComment(token);
                        else if (i == 5) {
                            // A category from field 5 is also passed to addCategory, which adds it
                            // to the shared lists when it is new.
                            newRecord.setCategory(token);
                            // add new category to the list
                            addCategory(token);
                        } else if (i == 6) {
                            newRecord.setExtra1(token);
                        } else if (i == 7)
                            newRecord.setExtra2(token);
                        else if (i == 8)
                            newRecord.setExtra3(token);
                        else if (i == 9)
                            newRecord.setExtra4(token);
                        else if (i == 10)
                            newRecord.setExtra5(token);
                        else if (i == 11)
                            newRecord.setExtra6(token);
                        else if (i == 12)
                            newRecord.setExtra7(token);
                        else if (i == 13)
                            newRecord.setExtra8(token);
                        else if (i == 14)
                            newRecord.setExtra9(token);
                        else if (i == 15)
                            newRecord.setExtra10(token);
                    }
                    i = i + 1;
                }
                // add record to records
                if (totalToken > 6)
                    frame.mainPanel.add(newRecord, 'y');
                else
                    frame.mainPanel.add(newRecord, 'n');
                // refresh with the record has been added
                frame.mainPanel.refreshComboBoxes();
            }
        } catch (Exception ex) {
            // Any exception ends the whole import at that point; records already added to the
            // panel stay there.
            System.out.println("Exception Occurred " + ex);
        }
    }


    //-----------------------------------------------------------------------
    // method to add new category
    private void addCategory(String s)
    {
        // The match against DataManagerConfig.categories is exact and case-sensitive. A duplicate
        // changes nothing. A new name is appended to both categories and categoryFilters, so the
        // two lists grow together.
        int newCategory = 1;
        // The scan stops at the first equal name; only DataManagerConfig.categories is searched,
        // not categoryFilters.
        for (int k = 0; k < DataManagerConfig.categories.size(); k++) {
            if (s.equals((String) DataManagerConfig.categories.elementAt(k))) {
                newCategory = 0;
                break;
            }
        }
        if (newCategory == 1) {
            DataManagerConfig.categoryFilters.addElement(s);
            DataManagerConfig.categories.addElement(s);
        }
    }

    //-----------------------------------------------------------------------
    public void saveToFile(String fileFullPath)
    {
        // An existing file at this path is replaced. The first line is the category header.
        // Each record follows on one comma-separated line: column0 as stored, then columns 1,
        // 2, 3, 7, 8 and 9, with "&amp;" turned back into "&".
        try (PrintStream p = new PrintStream(new FileOutputStream(fileFullPath))) {
            // print category record
            p.println(buildCategoryHeader());
            // Records are written in the order of DataManagerConfig.rows, each element cast to
            // PasswordEntry.
            for (int i = 0; i < DataManagerConfig.rows.size(); i++) {
                PasswordEntry record = (PasswordEntry) DataManagerConfig.rows.get(i);
                // The account name is written as stored, so an "&amp;" in it stays encoded. Fields
                // are joined with bare commas and no quoting, so a comma inside a field becomes an
                // extra field on reading.
                p.println(record.getAccountName() + ","
                        + unescape(record.getUserId()) + ","
                        + unescape(record.getPassword()) + ","
                        + unescape(record.getUrl()) + ","
                        + unescape(record.getExtra2()) + ","
                        + unescape(record.getExtra3()) + ","
                        + unescape(record.getExtra4()));
            }
            // PrintStream does not throw on write errors, so checkError is how a failed write
            // reaches the error dialog below.
            if (p.checkError())
                throw new IOException(fileFullPath);
        } catch (Exception e) {
            // The message's #FILE# and #ERROR# markers are replaced with the path and the
            // exception message; String.valueOf turns a null message into "null".
            JOptionPane.showMessageDialog(frame, messages.ramix933("exportFailedMsg")
                    .replace("#FILE#", fileFullPath).replace("#ERROR#", String.valueOf(e.getMessage())),
                    messages.ramix933("applicationName"), JOptionPane.ERROR_MESSAGE);
        }
    }


    //-----------------------------------------------------------------------
    private String unescape(String notes)
    {
        // replace &amp; with &
        return Utils.replaceAll(notes, "&amp;", "&");
    }

    //-----------------------------------------------------------------------
    public String buildCategoryHeader()
    {
        // With categories [Unfiled, Web] the result is "CATEGORY RECORD,Unfiled,Web", and an empty
        // list gives "CATEGORY RECORD,". The "&amp;" replacement applies to the whole line.
        String categoryList = "";
        // The first element starts the list and each later one is preceded by a comma, so the
        // result has no trailing comma.
        for (int k = 0; k < DataManagerConfig.categories.size(); k++) {
            if (k == 0)
                categoryList = (String) DataManagerConfig.categories.elementAt(k);
            else
                categoryList = categoryList + "," +
                        ((String) DataManagerConfig.categories.elementAt(k));
        }

        return unescape("CATEGORY RECORD," + categoryList);
    }


    //-----------------------------------------------------------------------
    // method to enable/disable menu
    public static void setCategoryActionsEnabled(boolean enabled)
    {
        // Acts on the static items from the latest createMenuBar; a call before createMenuBar has
        // run throws a NullPointerException on the first null field.
        recordCountItem.setEnabled(enabled);
        categoryItem.setEnabled(enabled);
        // file menu
        exportMenu.setEnabled(enabled);
        importItem.setEnabled(enabled);
        changePasswordItem.setEnabled(enabled);
        lockItem.setEnabled(enabled);
        closeItem.setEnabled(enabled);
        // tool menu
        recordCountItem.setEnabled(enabled);
    }


    //-----------------------------------------------------------------------
    // method to strip mnemonic
    public static String stripMnemonic(String s)
    {
        // Use '$' as a mnemonic character
        int index = s.indexOf('$');
        // Removes only the first '$', and only if a character follows it. Example: "E$xit" gives
        // "Exit", while "Total$" is returned unchanged. actionPerformed compares labels with this
        // result, so it must match the text setMnemonicText puts on the item.
        if (index != -1
                && (s.length() - index) > 1)
            s = s.substring(0, index) + s.substring(index + 1);
        return s;
    }

    //-----------------------------------------------------------------------
    // method to set mnemonic and text
    public JMenu setMnemonicText(JMenu item, String s)
    {
        // Use '$' as a mnemonic character
        int index = s.indexOf('$');
        // Same rule as stripMnemonic, and the character after the first '$' becomes the mnemonic
        // in lowercase. Example: "$File" shows "File" with mnemonic 'f'. A label without a usable
        // '$' is shown as given and keeps any mnemonic set earlier.
        if (index != -1
                && (s.length() - index) > 1) {
            item.setText(s.substring(0, index) +
                    s.substring(index + 1));
            item.setMnemonic(Character.toLowerCase(s.charAt(index + 1)));
        } else {
            item.setText(s);
        }
        return item;
    }

    /**
     * JMenuItem overload with the same handling. Since JMenu is a JMenuItem, the JMenu version is
     * chosen at compile time for menu fields, so its return value can be assigned back without a
     * cast.
     */
    public JMenuItem setMnemonicText(JMenuItem item, String s)
    {
        // Use '$' as a mnemonic character
        int index = s.indexOf('$');
        if (index != -1
                && (s.length() - index) > 1) {
            item.setText(s.substring(0, index) +
                    s.substring(index + 1));
            item.setMnemonic(Character.toLowerCase(s.charAt(index + 1)));
        } else {
            item.setText(s);
        }
        return item;
    }


    //-----------------------------------------------------------------------
    // method to apply menu text
    public void applyMenuText()
    {
        // set menu name
        // menu
        fileMenu = setMnemonicText(fileMenu, messages.ramix933("file"));
        // Each call returns the object passed in, so these fields keep pointing at the items
        // already placed in the menu tree and only their text and mnemonic change. The message
        // keys used here are the ones actionPerformed matches, so a key changed here must be
        // changed there as well.
        toolMenu = setMnemonicText(toolMenu, messages.ramix933("tool"));
        recordMenu = setMnemonicText(recordMenu, messages.ramix933("record"));
        helpMenu = setMnemonicText(helpMenu, messages.ramix933("help"));
        // file menu text
        newItem = setMnemonicText(newItem, messages.ramix933("new"));
        openItem = setMnemonicText(openItem, messages.ramix933("open"));
        saveItem = setMnemonicText(saveItem, messages.ramix933("save"));
        saveAsItem = setMnemonicText(saveAsItem, messages.ramix933("saveAsFile"));
        reOpenMenu = setMnemonicText(reOpenMenu, messages.ramix933("reOpen"));
        clearListItem = setMnemonicText(clearListItem, messages.ramix933("clearList"));
        closeItem = setMnemonicText(closeItem, messages.ramix933("close"));
        changePasswordItem = setMnemonicText(changePasswordItem, messages.ramix933("changePassword"));
        lockItem = setMnemonicText(lockItem, messages.ramix933("lock"));
        importItem = setMnemonicText(importItem, messages.ramix933("import"));
        exportMenu = setMnemonicText(exportMenu, messages.ramix933("export"));
        toTextItem = setMnemonicText(toTextItem, messages.ramix933("toText"));
        toHtmlItem = setMnemonicText(toHtmlItem, messages.ramix933("toHtml"));
        toXmlItem = setMnemonicText(toXmlItem, messages.ramix933("toXml"));
        exitItem = setMnemonicText(exitItem, messages.ramix933("exit"));
        // view menu
        viewMenu = setMnemonicText(viewMenu, messages.ramix933("view"));
        // record menu text
        addItem = setMnemonicText(addItem, messages.ramix933("add"));
        editItem = setMnemonicText(editItem, messages.ramix933("edit"));
        deleteItem = setMnemonicText(deleteItem, messages.ramix933("delete"));
        // viewItem uses the same "view" key as viewMenu, and helpItem uses "help" like helpMenu,
        // so each pair shows the same label.
        viewItem = setMnemonicText(viewItem, messages.ramix933("view"));
        duplicateItem = setMnemonicText(duplicateItem, messages.ramix933("duplicate"));
        copyUidItem = setMnemonicText(copyUidItem, messages.ramix933("copyUserId"));
        copyPwdItem = setMnemonicText(copyPwdItem, messages.ramix933("copyPassword"));
        copyUrlItem = setMnemonicText(copyUrlItem, messages.ramix933("copyUrl"));
        copyRecordItem = setMnemonicText(copyRecordItem, messages.ramix933("copyRecord"));
        goUrlItem = setMnemonicText(goUrlItem, messages.ramix933("goUrl"));
        // bulk menu
        bulkMenu = setMnemonicText(bulkMenu, messages.ramix933("bulkAction"));
        changeCategoryMenu = setMnemonicText(changeCategoryMenu, messages.ramix933("changeCategory"));
        updateOnItem = setMnemonicText(updateOnItem, messages.ramix933("updateUpdatedOn"));
        // view menu text
        toolBarItem = setMnemonicText(toolBarItem, messages.ramix933("toolBar"));
        statusBarItem = setMnemonicText(statusBarItem, messages.ramix933("statusBar"));
        previewPanelItem = setMnemonicText(previewPanelItem, messages.ramix933("previewPanel"));
        // tool menu text
        optionItem = setMnemonicText(optionItem, messages.ramix933("option"));
        categoryItem = setMnemonicText(categoryItem, messages.ramix933("category"));
        passwordGenItem = setMnemonicText(passwordGenItem, messages.ramix933("passwordGenerator"));
        clearClipItem = setMnemonicText(clearClipItem, messages.ramix933("clearClipBoard"));
        recordCountItem = setMnemonicText(recordCountItem, messages.ramix933("recordCount"));
        // help menu text
        helpItem = setMnemonicText(helpItem, messages.ramix933("help"));
        webSiteItem = setMnemonicText(webSiteItem, messages.ramix933("webSite"));
        systemInfoItem = setMnemonicText(systemInfoItem, messages.ramix933("systemInfo"));
        licenseItem = setMnemonicText(licenseItem, messages.ramix933("license"));
        registrationItem = setMnemonicText(registrationItem, messages.ramix933("registration"));
        aboutItem = setMnemonicText(aboutItem, messages.ramix933("about"));
    }


    //-----------------------------------------------------------------------
    private void setAccelerators()
    {
        // file menu
        exitItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_MASK));
        // F1 with no modifier fires the help item's context-help listener; Alt+F4 reaches the exit
        // branch and Alt+L the lock branch of actionPerformed.
        helpItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
        lockItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.ALT_MASK));
    }


    //------------------------------------------------------------------------
    // method to enable record edit toolbar
    protected void enableRecordActions()
    {
        // enable toolbar
        closeFileAction.setEnabled(true);
        // Turns on the file, tool, import/export and per-record actions together, while leaving
        // the bulk menu disabled.
        saveFileAction.setEnabled(true);
        saveFileAsAction.setEnabled(true);
        // tool menu
        changePasswordAction.setEnabled(true);
        lockAction.setEnabled(true);
        // export & import
        importAction.setEnabled(true);
        exportAction.setEnabled(true);
        // edit record
        addRecordAction.setEnabled(true);
        editRecordAction.setEnabled(true);
        deleteRecordAction.setEnabled(true);
        viewRecordAction.setEnabled(true);
        duplicateRecordAction.setEnabled(true);
        // copy menu
        copyUidAction.setEnabled(true);
        copyPwdAction.setEnabled(true);
        copyUrlAction.setEnabled(true);
        copyRecordAction.setEnabled(true);
        // launch menu
        launchUrlAction.setEnabled(true);
        // bulk action menu is disabled if record not selected
        bulkMenu.setEnabled(false);
    }


    //-----------------------------------------------------------------------
    // method to disable record edit toolbar
    protected void disableRecordActions()
    {
        // disable toolbar
        closeFileAction.setEnabled(false);
        // Reverses enableRecordActions. createMenuBar calls it, so every one of these actions
        // starts out disabled.
        saveFileAction.setEnabled(false);
        saveFileAsAction.setEnabled(false);
        // tool menu
        changePasswordAction.setEnabled(false);
        lockAction.setEnabled(false);
        // export & import
        importAction.setEnabled(false);
        exportAction.setEnabled(false);
        // edit record
        addRecordAction.setEnabled(false);
        editRecordAction.setEnabled(false);
        deleteRecordAction.setEnabled(false);
        viewRecordAction.setEnabled(false);
        duplicateRecordAction.setEnabled(false);
        // copy menu
        copyUidAction.setEnabled(false);
        copyPwdAction.setEnabled(false);
        copyUrlAction.setEnabled(false);
        copyRecordAction.setEnabled(false);
        // launch menu
        launchUrlAction.setEnabled(false);
        // bulk action menu is disabled if record not selected
        bulkMenu.setEnabled(false);
    }


    //------------------------------------------------------------------------
    // method to enable record edit toolbar
    protected void enableEditActions()
    {
        // edit record
        editRecordAction.setEnabled(true);
        // Narrower than enableRecordActions: only the record, copy and launch actions change, and
        // the file and tool actions keep their state.
        deleteRecordAction.setEnabled(true);
        viewRecordAction.setEnabled(true);
        duplicateRecordAction.setEnabled(true);
        // copy menu
        copyUidAction.setEnabled(true);
        copyPwdAction.setEnabled(true);
        copyUrlAction.setEnabled(true);
        copyRecordAction.setEnabled(true);
        // launch menu
        launchUrlAction.setEnabled(true);
        // bulk action menu is disabled if record not selected
        bulkMenu.setEnabled(false);
    }


    //-----------------------------------------------------------------------
    // method to disable record edit toolbar
    protected void disableEditActions()
    {
        // edit record
        editRecordAction.setEnabled(false);
        // Disables the edit, view, duplicate, copy and launch actions and enables the bulk menu,
        // so under these helpers the bulk menu is on only after this call.
        viewRecordAction.setEnabled(false);
        duplicateRecordAction.setEnabled(false);
        // copy menu
        copyUidAction.setEnabled(false);
        copyPwdAction.setEnabled(false);
        copyUrlAction.setEnabled(false);
        copyRecordAction.setEnabled(false);
        // launch menu
        launchUrlAction.setEnabled(false);
        // enable bulk action menu
        bulkMenu.setEnabled(true);
    }


    /**
     * Action type behind most menu items; actionName selects the branch in actionPerformed, and
     * every call ends with mainPanel.refreshStatus.
     */
    public class menuAction
            extends AbstractAction
    {
        /**
         * Fixed name such as "FILE_SAVE"; a name with no branch does nothing beyond the final
         * refreshStatus.
         */
        String actionName;

        //-----------------------------------------------------------------------
        // constructor
        public menuAction(String name, ImageIcon icon, String text, Integer m)
        {
            // Only the mnemonic is stored as an action value; the item's label and icon are set by
            // createMenuBar and applyMenuText.
            super();
            // set action name
            actionName = name;
            // mnemonic key
            putValue(AbstractAction.MNEMONIC_KEY, m);
        }

        //-----------------------------------------------------------------------
        // actionPerformed
        public void actionPerformed(ActionEvent e)
        {
            // local variables
            String testCat = "";
            String pwd = "";
            String n = "";
            String uid = "";
            String fileNamePath = "";
            String copyUidName = "Copy ";
            // copy prefix for the copy menu source field
            String copyPwdName = "Copy ";
            String copyUrlName = "Copy ";
            // Built before any suffix is appended to copyUidName, so it is always "Copy Record".
            String copyRecordName = copyUidName + "Record";
            String goToUrlName = "Go ";
            // get data from ini file
            IniFile iniFile = new IniFile(DataManagerConfig.configDir + ".passwordmanager.ini");

            // file menu
            if (actionName.equals("FILE_NEW")) {
                // if yes then close the existing file
                if (!DataManagerConfig.confirmSave(frame)) {
                    // A new file is created only when confirmSave returns false; the idle timer is
                    // restarted in either case.
                    createNewFile();
                    frame.mainPanel.setStatus(stripMnemonic(messagesOf(MainMenu.this).ramix933("newFile")));
                }
                // reset timer
                frame.timers.idleTimer.restart();
            }
            // Open file
            else if (actionName.equals("FILE_OPEN")) {
                // get file name from ini file
                fileNamePath = iniFile.ramix451("DATA MANAGER", "FILE NAME", "<not set>");
                // The chooser starts at the stored FILE NAME, and the .pwm filter is added and
                // made current; a file of another type can still be picked and is refused below.
                JFileChooser exportFileChooser = new JFileChooser(fileNamePath);
                ExtensionFilter exportTextFilter = new ExtensionFilter();
                // set extension filter
                exportTextFilter.addExtension("pwm");
                exportFileChooser.addChoosableFileFilter(exportTextFilter);
                exportFileChooser.setFileFilter(exportTextFilter);
                exportTextFilter.setDescription(messagesOf(MainMenu.this).ramix933("applicationName") + " Files  (*.pwm)");
                // selected open file dialog
                int returnVal = exportFileChooser.showOpenDialog(frame);
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    File selectedFile = exportFileChooser.getSelectedFile();
                    String fileName = selectedFile.getAbsoluteFile().toString();
                    // The last four characters of the absolute path must be exactly ".pwm", or a
                    // warning is shown and nothing changes.
                    String extension = fileName.substring(fileName.length() - 4);
                    if (!extension.equals(".pwm"))
                        JOptionPane.showMessageDialog(frame,
                                messagesOf(MainMenu.this).ramix933("invalidFileExtenionMsg") + ".pwm",
                                messagesOf(MainMenu.this).ramix933("applicationName"),
                                JOptionPane.WARNING_MESSAGE);
                    else {
                        // if yes then close the existing file
                        if (!DataManagerConfig.confirmSave(frame)) {
                            // The current state is reset and the chosen path stored as FILE NAME
                            // before the LoginDialog opens it.
                            DataManagerConfig.resetState(frame);
                            // save db file name into ini
                            iniFile.ramix452("DATA MANAGER", "FILE NAME", selectedFile.getAbsoluteFile().toString());
                            // set flag for opening file operation
                            LoginDialog.openingFile = true;
                            // Same flag setup as the Lock and re-open branches of the outer
                            // actionPerformed, but the toolbar passed is frame.toolBar.
                            DataManagerConfig.aborted = false;
                            // open file
                            LoginDialog dlg = new LoginDialog(frame, selectedFile.getAbsoluteFile().toString(), frame.toolBar);
                        }
                    }
                }
            }
            // close file menu
            else if (actionName.equals("FILE_CLOSE")) {
                // if yes then close the existing file
                if (!DataManagerConfig.confirmSave(frame)) {
                    DataManagerConfig.resetState(frame);
                    // Closing also clears the preview by passing null.
                    frame.mainPanel.showPreview(null);
                    frame.mainPanel.setStatus(messagesOf(MainMenu.this).ramix933("fileClosed"));
                }
            }
            // Save file menu
            else if (actionName.equals("FILE_SAVE")) {
                // reset timer
                frame.timers.idleTimer.restart();
                // Save writes only when DataManagerConfig.modified is set, using FILE NAME with
                // "default.dat" as the third argument; clearing the flag afterwards sends a
                // repeated Save to the nothing-to-save status.
                if (DataManagerConfig.modified) {
                    // get file name
                    IniFile iniFiles = new IniFile(DataManagerConfig.configDir + ".passwordmanager.ini");
                    fileNamePath = iniFiles.ramix451("DATA MANAGER", "FILE NAME", "default.dat");
                    // save file
                    frame.mainPanel.saveFile(fileNamePath);
                    frame.mainPanel.setStatus(messagesOf(MainMenu.this).ramix933("fileSaved"));
                    DataManagerConfig.modified = false;
                } else
                    frame.mainPanel.setStatus(messagesOf(MainMenu.this).ramix933("nothingToSave"));
            } else if (actionName.equals("FILE_SAVEAS")) {
                // stop idle timer while showing the dialog
                frame.timers.idleTimer.stop();
                // saveAs runs while the timer is stopped, because it shows a file chooser and a
                // LoginDialog.
                saveAs(frame);
                // reset timer
                frame.timers.idleTimer.restart();
            }
            // record menu
            else if (actionName.equals("RECORD_ADD")) {
                // stop timer while showing the dialog
                frame.timers.idleTimer.stop();
                // Each record command stops the idle timer, runs the panel method, then starts the
                // timer again, so the panel's dialogs do not run the timer down.
                frame.mainPanel.showAddDialog();
                // start timer after dialog is closed
                frame.timers.idleTimer.start();
            } else if (actionName.equals("RECORD_EDIT")) {
                // stop timer while showing the dialog
                frame.timers.idleTimer.stop();
                frame.mainPanel.showEditDialog();
                // start timer after dialog is closed
                frame.timers.idleTimer.start();
            } else if (actionName.equals("RECORD_DELETE")) {
                // stop timer while showing the dialog
                frame.timers.idleTimer.stop();
                frame.mainPanel.deleteRecords();
                // start timer after dialog is closed
                frame.timers.idleTimer.start();
            } else if (actionName.equals("RECORD_VIEW")) {
                // stop timer while showing the dialog
                frame.timers.idleTimer.stop();
                frame.mainPanel.showViewDialog();
                // start timer after dialog is closed
                frame.timers.idleTimer.start();
            } else if (actionName.equals("RECORD_DUPLICATE")) {
                // stop timer while showing the dialog
                frame.timers.idleTimer.stop();
                frame.mainPanel.duplicateRecord();
                // start timer after dialog is closed
                frame.timers.idleTimer.start();
            } else if (actionName.equals("COPY_UID")) {
                // get the field name
                copyUidName += iniFile.ramix451("DATA MANAGER", "COLUMN1", DataManagerConfig.columnNames[2]);
                // stop timer while showing the dialog
                frame.timers.idleTimer.stop();
                // Example: with COLUMN1 set to "Login", copyField receives "Copy Login"; without
                // that key the name comes from DataManagerConfig.columnNames[2]. COPY_PWD and
                // COPY_URL use COLUMN2 with columnNames[3] and COLUMN3 with columnNames[4].
                frame.mainPanel.copyField(copyUidName);
                // start timer after dialog is closed
                frame.timers.idleTimer.start();
            } else if (actionName.equals("COPY_PWD")) {
                // get the field name
                copyPwdName += iniFile.ramix451("DATA MANAGER", "COLUMN2", DataManagerConfig.columnNames[3]);
                // stop timer while showing the dialog
                frame.timers.idleTimer.stop();
                frame.mainPanel.copyField(copyPwdName);
                // start timer after dialog is closed
                frame.timers.idleTimer.start();
            } else if (actionName.equals("COPY_URL")) {
                // get the field name
                copyUrlName += iniFile.ramix451("DATA MANAGER", "COLUMN3", DataManagerConfig.columnNames[4]);
                // stop timer while showing the dialog
                frame.timers.idleTimer.stop();
                frame.mainPanel.copyField(copyUrlName);
                // start timer after dialog is closed
                frame.timers.idleTimer.start();
            } else if (actionName.equals("COPY_RECORD")) {
                // stop timer while showing the dialog
                frame.timers.idleTimer.stop();
                frame.mainPanel.copyField(copyRecordName);
                // start timer after dialog is closed
                frame.timers.idleTimer.start();
            } else if (actionName.equals("LAUNCH_URL")) {
                // get the field name
                goToUrlName += iniFile.ramix451("DATA MANAGER", "COLUMN3", DataManagerConfig.columnNames[4]);
                // stop timer while showing the dialog
                frame.timers.idleTimer.stop();
                // launch Url
                frame.mainPanel.goToUrl();
                // start timer after dialog is closed
                frame.timers.idleTimer.start();
            }
            // Tool menu
            else if (actionName.equals("OPTION")) {
                // Same sizing as the option branch of the outer actionPerformed: OPTION WIDTH and
                // OPTION HEIGHT from the ini, 500 by 570 when parsing fails.
                optionsDialog = new OptionsDialog(frame);
                optionsDialog.initialize(frame);
                try {
                    String optWidth = iniFile.ramix451("DATA MANAGER", "OPTION WIDTH", "800");
                    String optHeight = iniFile.ramix451("DATA MANAGER", "OPTION HEIGHT", "600");
                    optionsDialog.setSize(Integer.parseInt(optWidth), Integer.parseInt(optHeight));
                } catch (Exception ee) {
                    optionsDialog.setSize(500, 570);
                }

                optionsDialog.show();
            } else if (actionName.equals("VIEW_TOOLBAR")) {
                // The check box has already toggled when its action fires, so isSelected gives the
                // new state, which is written to the ini and applied to the frame.
                if (toolBarItem.isSelected()) {
                    iniFile.ramix452("DATA MANAGER", "VIEW_TOOLBAR", "TRUE");
                    frame.toolBar.setVisible(true);
                } else {
                    iniFile.ramix452("DATA MANAGER", "VIEW_TOOLBAR", "FALSE");
                    frame.toolBar.setVisible(false);
                }
            } else if (actionName.equals("VIEW_STATUSBAR")) {
                if (statusBarItem.isSelected()) {
                    iniFile.ramix452("DATA MANAGER", "VIEW_STATUSBAR", "TRUE");
                    frame.mainPanel.statusBar.setVisible(true);
                } else {
                    iniFile.ramix452("DATA MANAGER", "VIEW_STATUSBAR", "FALSE");
                    frame.mainPanel.statusBar.setVisible(false);
                }
            } else if (actionName.equals("VIEW_PREVIEWPANEL")) {
                if (previewPanelItem.isSelected()) {
                    iniFile.ramix452("DATA MANAGER", "VIEW_PREVIEW_PANEL", "TRUE");
                    frame.mainPanel.previewPanel.setVisible(true);
                    // Showing the preview puts the divider at 70 percent of the split with width
                    // 10; hiding it sets the width to 0 so no handle remains.
                    frame.mainPanel.splitPane.setDividerLocation(0.7);
                    frame.mainPanel.splitPane.setDividerSize(10);
                } else {
                    iniFile.ramix452("DATA MANAGER", "VIEW_PREVIEW_PANEL", "FALSE");
                    frame.mainPanel.previewPanel.setVisible(false);
                    frame.mainPanel.splitPane.setDividerSize(0);
                }
            } else if (actionName.equals("CHANGE_CATEGORY"))
                frame.mainPanel.changeCategory(e.getActionCommand());
            else if (actionName.equals("UPDATE_UPDATEDON")) {
                frame.mainPanel.updateUpdatedOnField();
            }
            // refresh view
            frame.mainPanel.refreshStatus();
        }

        // method to save file with other name and path
        //-----------------------------------------------------------------------
        public void saveAs(DataManagerFrame frame)
        {
            // get file name from ini file
            IniFile iniFile = new IniFile(DataManagerConfig.configDir + ".passwordmanager.ini");
            // The chooser starts from FILE NAME. The .pwm filter's description is built from
            // frame.resources rather than the menu's Messages.
            String fileNamePath = iniFile.ramix451("DATA MANAGER", "FILE NAME", "<not set>");
            JFileChooser exportFileChooser = new JFileChooser(fileNamePath);

            ExtensionFilter exportTextFilter = new ExtensionFilter();
            // set extension filter
            exportTextFilter.addExtension("pwm");
            exportFileChooser.addChoosableFileFilter(exportTextFilter);
            exportFileChooser.setFileFilter(exportTextFilter);
            exportTextFilter.setDescription(frame.resources.ramix933("applicationName") +
                    " Files (*.pwm)");
            int returnVal = exportFileChooser.showSaveDialog(frame);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File selectedFile = exportFileChooser.getSelectedFile();
                String fileName = selectedFile.getAbsoluteFile().toString();
                // Example: "/home/u/backup" becomes "/home/u/backup.pwm", while "/home/u/keys.pwm"
                // is kept as it is.
                String extension = fileName.substring(fileName.length() - 4);
                if (!extension.equals(".pwm")) {
                    fileName = fileName + ".pwm";
                }
                // set full path of file name
                DataManagerConfig.filePath = fileName;
                // prompt for password
                LoginDialog.openingFile = false;
                // DataManagerConfig.filePath and openingFile are set before the dialog is built. The
                // file is written only if DataManagerConfig.aborted is still false afterwards, and this
                // method does not reset aborted itself.
                LoginDialog dlg = new LoginDialog(frame);
                if (!DataManagerConfig.aborted) {
                    // enable save button
                    frame.toolBar.saveButton.setEnabled(true);
                    // enable close button
                    frame.toolBar.closeButton.setEnabled(true);
                    // save file
                    frame.mainPanel.saveFile(fileName);
                    DataManagerConfig.modified = false;
                    DataManagerConfig app = new DataManagerConfig();
                    // The title becomes the application title, " - " and the full path, for
                    // instance "<title> - /home/u/backup.pwm".
                    frame.setTitle(app.getTitle() + " - " + fileName);
                    // Save becomes visible and Close is hidden, the reverse of the state
                    // createNewFile leaves.
                    frame.toolBar.saveButton.setVisible(true);
                    frame.toolBar.closeButton.setVisible(false);
                    // createNewFile disables saveFileAction, so enabling it here is what makes
                    // plain Save usable after the first Save As.
                    frame.menuBar.saveFileAction.setEnabled(true);
                    frame.mainPanel.setStatus(messagesOf(MainMenu.this).ramix933("fileSaved"));
                }
            }
        }

        //------------------------------------------------------------------------
        // method to create new file
        private void createNewFile()
        {
            // Reached only from FILE_NEW after confirmSave returns false. Panel records are
            // cleared first, then the shared rows and category lists, and the defaults go back in
            // afterwards.
            DataManagerConfig app = new DataManagerConfig();
            // reset app
            DataManagerConfig.currentFileName = messagesOf(MainMenu.this).ramix933("newFileTitle");
            frame.mainPanel.clearRecords();
            // clear records
            DataManagerConfig.rows.clear();
            // category
            DataManagerConfig.categories.removeAllElements();
            // Both lists are emptied before the defaults are added, so a new file starts with
            // categories [Unfiled] and filters [All, Unfiled].
            DataManagerConfig.categoryFilters.removeAllElements();
            // set file object to null
            frame.mainPanel.showPreview(null);
            // enable menu
            setCategoryActionsEnabled(true);
            // disable change password menu
            changePasswordItem.setEnabled(false);
            // lock menu
            lockItem.setEnabled(false);
            // set category
            DataManagerConfig.idCounter = 0;
            DataManagerConfig.categories.addElement("Unfiled");
            DataManagerConfig.categoryFilters.addElement("All");
            DataManagerConfig.categoryFilters.addElement("Unfiled");
            // save file disabled
            saveFileAction.setEnabled(false);
            // save file as menu
            saveFileAsAction.setEnabled(true);
            // Save As and Add Record are enabled while Save stays disabled; saveAs enables Save
            // once a path has been chosen.
            addRecordAction.setEnabled(true);
            // set flag as new file is opened
            MainToolBar.newFileCreated = true;
            // refresh table
            frame.mainPanel.refreshComboBoxes();
            // set table visible
            frame.mainPanel.tablePanel.setVisible(true);
            // The empty new file starts out unmodified, and DataManagerConfig.startupDone is set as
            // after a file is loaded.
            DataManagerConfig.modified = false;
            frame.setTitle(app.getTitle() + " " +
                    messagesOf(MainMenu.this).ramix933("newFileTitle"));
            DataManagerConfig.startupDone = true;
            JOptionPane.showMessageDialog(frame,
                    messagesOf(MainMenu.this).ramix933("newFileMsg"),
                    messagesOf(MainMenu.this).ramix933("applicationName"),
                    JOptionPane.INFORMATION_MESSAGE);
            // The Save button is hidden and Close shown; a successful saveAs swaps them back.
            frame.toolBar.saveButton.setVisible(false);
            frame.toolBar.closeButton.setVisible(true);
        }
    }

    /**
     * Mouse listener tagged with a menu id. Only id 1, the recent-file menu, has any behaviour,
     * and only on mouse entry.
     */
    public class MenuMouseAction
            implements MouseListener
    {
        private int menuId;

        //-----------------------------------------------------------------------
        //constructor
        public MenuMouseAction(int id)
        {
            // menu id
            menuId = id;
        }

        //-----------------------------------------------------------------------
        public void mouseEntered(MouseEvent e)
        {
            // Re-reads all three recent keys, restores the "ReOpen" name and shows or hides each
            // item by the "<not set>" marker, so changes from Clear List or from opening files
            // appear the next time the pointer enters the menu.
            switch (menuId) {
                case 1:
                    // get data from ini file
                    IniFile iniFile = new IniFile(DataManagerConfig.configDir + ".passwordmanager.ini");
                    // FILE NAME1
                    String recentFileName = iniFile.ramix451("DATA MANAGER", "FILE NAME1", "<not set>");
                    reOpenItem1.setText(recentFileName);
                    reOpenItem1.setName("ReOpen");
                    String recentFileName2 = iniFile.ramix451("DATA MANAGER", "FILE NAME2", "<not set>");
                    reOpenItem2.setText(recentFileName2);
                    reOpenItem2.setName("ReOpen");
                    String recentFileName3 = iniFile.ramix451("DATA MANAGER", "FILE NAME3", "<not set>");
                    reOpenItem3.setText(recentFileName3);
                    reOpenItem3.setName("ReOpen");
                    // hide unused file re-open items
                    if (reOpenItem1.getText().equals("<not set>"))
                        reOpenItem1.setVisible(false);
                    else
                        reOpenItem1.setVisible(true);
                    if (reOpenItem2.getText().equals("<not set>"))
                        reOpenItem2.setVisible(false);
                    else
                        reOpenItem2.setVisible(true);
                    if (reOpenItem3.getText().equals("<not set>")) {
                        reOpenItem3.setVisible(false);
                    } else
                        reOpenItem3.setVisible(true);

                    break;
            }
        }
        //-----------------------------------------------------------------------

        public void mouseExited(MouseEvent e)
        {
            switch (menuId) {
            }
        }
        //-----------------------------------------------------------------------

        public void mouseReleased(MouseEvent e)
        {
        }
        //-----------------------------------------------------------------------

        public void mousePressed(MouseEvent e)
        {
        }
        //-----------------------------------------------------------------------

        public void mouseClicked(MouseEvent e)
        {
        }
    }

    //-----------------------------------------------------------------------
    static Messages messagesOf(MainMenu menu)
    {
        // Returns the given menu's Messages instance, which menuAction uses for its status texts
        // and dialogs.
        return menu.messages;
    }

}
