/*
 * Shows a modal Swing dialog of seven tabs (general, column settings, security, clipboard,
 * browser, startup and backup) that reads and writes the application's settings through IniFile. A
 * caller constructs it with the owning frame and must then call initialize, which builds every
 * control, fills them through loadSettings, and packs the window. Each button and the browser,
 * startup and backup radio buttons carry an OptionDialogAction bound to one command string. Its
 * actionPerformed records the dialog size and then toggles related controls, opens a file chooser,
 * edits the column table, or on SAVE writes every control back through ramix452 and closes. The
 * control fields, the column table and the security table model are shared state that these inner
 * listeners read, so they must exist before any event fires.
 */
package pwm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;

/**
 * The constructor only passes the owner to JDialog, so every control field stays null until
 * initialize runs. Call initialize once before showing the dialog, because the listeners and
 * loadSettings dereference those fields directly.
 */
public class OptionsDialog extends JDialog {

    /**
     * When true, the security table models print each cell change and then every row to standard
     * output. It only affects that logging, never the stored settings.
     */
    protected boolean debug = false;

    /**
     * The owning frame, set by initialize. The action handlers use its idle timer, use it as the
     * parent of the file choosers, and use its menu bar, toolbar and main panel when applyLanguage
     * refreshes the text.
     */
    protected DataManagerFrame dataManager;

    protected JLabel fileNameLabel;
    /**
     * Filled from the FILE NAME key with "<not set>" as the third argument to ramix451. On SAVE
     * its text is written back under the same key unchanged.
     */
    protected JTextField fileNameField;
    /**
     * Holds the browser path from the WEB BROWSER key. Its enabled state follows the browser radio
     * buttons, so only a "FALSE" DEFAULT BROWSER value or the specific-browser choice lets the
     * user edit it.
     */
    protected JTextField browserField;

    protected JButton saveButton;
    protected JButton chooseBrowserButton;
    protected JButton cancelButton;
    protected JButton extraButton;

    /**
     * Ranges from 5 to 60 minutes. loadSettings sets it from INACTIVE TIMEOUT, and SAVE turns its
     * value into milliseconds for the frame's idle timer.
     */
    protected JSlider inactiveTimeoutSlider;

    /**
     * Each of these check boxes is written as the string "TRUE" or "FALSE" on SAVE. When loading,
     * only the exact text "TRUE" ticks one.
     */
    protected JCheckBox showToolBarTextCheck;
    protected JCheckBox clearClipboardCheck;
    protected JCheckBox showPasswordInTableCheck;
    protected JCheckBox showPasswordInRecordCheck;

    /**
     * The action commands of these three radio buttons double as the stored ON URL LAUNCH values.
     * loadSettings compares against the same literal strings, so a renamed command must be renamed
     * in both places.
     */
    protected ButtonGroup copyGroup;
    protected JRadioButton copyNothingRadio;
    protected JRadioButton copyUserIdRadio;
    protected JRadioButton copyPasswordRadio;

    /**
     * The action commands "Default Browser" and "Specific Browser" are also the commands of the
     * OptionDialogAction listeners that enable or disable browserField and chooseBrowserButton.
     */
    protected ButtonGroup browserGroup;
    protected JRadioButton useDefaultBrowserRadio;
    protected JRadioButton specificBrowserRadio;

    /**
     * Selects the STARTUP FILE OPTION value. Only the "Specific File" choice enables
     * startupFileField and chooseStartupFileButton, and only that choice writes STARTUP FILE on
     * SAVE.
     */
    protected ButtonGroup startupGroup;
    protected JRadioButton noFileOpenRadio;
    protected JRadioButton lastFileRadio;
    protected JRadioButton specificFileRadio;
    protected JButton chooseStartupFileButton;
    protected JTextField startupFileField;

    /**
     * "No Backup" and "Take Backup" are both the radio commands and the stored BACKUP OPTION
     * values. Taking a backup enables the directory field and its chooser button.
     */
    protected ButtonGroup backupGroup;
    protected JRadioButton noBackupRadio;
    protected JRadioButton takeBackupRadio;
    protected JButton chooseBackupDirButton;
    protected JTextField backupDirField;

    /**
     * CheckBoxListener sets flagChecked from this box's state when the box is the event source.
     * The flag mirrors the box and is not written to the settings file.
     */
    protected JCheckBox flagCheckBox;
    protected JCheckBox useDefaultBrowserCheck;

    protected boolean flagChecked;
    /**
     * Starts from DataManagerConfig.useDefaultBrowser. CheckBoxListener flips it together with the
     * enabled state of browserField and chooseBrowserButton.
     */
    protected boolean useDefaultBrowser;

    protected DataManagerPanel helper;

    /**
     * A 16-row, two-column grid. Column 0 holds a name and column 1 a default value. Rows 0 to 5
     * are the fixed record columns and rows 6 to 15 are the ten attributes. SAVE and
     * resetColumnDefaults both index it by these row numbers.
     */
    private JTable columnTable;
    /**
     * Backed by SecurityTableModel, so it has one row for the password column. Its two Boolean
     * cells become the MASK_IN_TABLE_COLUMN2 and MASK_IN_VIEW_COLUMN2 values on SAVE.
     */
    private JTable securityTable;

    private int defaultSize = 300;

    private int preferredWidth = defaultSize + 0;
    private int preferredHeight = defaultSize + 0;

    private JComboBox orderByCombo;
    private JComboBox categoryCombo;
    private JComboBox doubleClickCombo;
    private JComboBox languageCombo;
    private JComboBox lookAndFeelCombo;

    protected TitledBorder inactiveTimeoutBorder;
    protected JPanel inactiveTimeoutPanel;
    protected JLabel timeoutLabel;
    /**
     * The one messages object behind every label lookup (ramix933) in this class. applyLanguage
     * passes it a Locale through ramix930, so lookups made after a language change may return
     * different text.
     */
    private Messages messages =
        Messages.getInstance();
    /**
     * Read once, when the object is created, so it keeps the text of the bundle in effect at that
     * time. The slider listener replaces any "#MINUTES#" token in it with the current minute
     * count.
     */
    protected String timeoutMessage = messages.ramix933("inactiveTimeOutMsg");

    /**
     * Builds every tab, then loads the stored values into them. The dialog is modal, so showing it
     * blocks the caller until it is closed. Settings are kept in ".passwordmanager.ini", prefixed
     * by DataManagerConfig.configDir, under the "DATA MANAGER" section.
     */
    public void initialize(DataManagerFrame dataManager) {

        // The dialog must be modal so that opening it blocks the frame until SAVE or CANCEL
        // disposes it, or the window is closed.
        this.dataManager = dataManager;
        this.setModal(true);
        this.setSize(1000, 500);

        Container container = getContentPane();
        // The path is plain string concatenation, so configDir must already end with a separator.
        // Without one, the file name is glued onto the directory name.
        IniFile ini =
            new IniFile(DataManagerConfig.configDir +
                                        ".passwordmanager.ini");
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));

        JPanel panel2 = new JPanel();
        panel2.setLayout(new BoxLayout(panel2, BoxLayout.X_AXIS));
        //Create the components
        fileNameLabel = new JLabel(messages.ramix933("File Name"));

        new CheckBoxListener();
        // ramix451 gets the section, the key and "<not set>". The text it returns seeds the field
        // before loadSettings runs.
        fileNameField =
                new JTextField(ini.ramix451("DATA MANAGER",
                                                    "FILE NAME",
                                                    "<not set>"));

        saveButton = new JButton();
        // The button that ramix536.setButtonText returns is the one that gets the listener, the
        // default-button role and a place in panel2. Keep the reassignment so that all three refer
        // to the same object.
        saveButton = ramix536.setButtonText(saveButton, 
        messages.ramix933("save"));

        cancelButton = new JButton();
        cancelButton = ramix536.setButtonText(cancelButton, 
        messages.ramix933("cancel"));

        // Making Save the root pane's default button means Enter, pressed in a focused field that
        // does not consume it, runs the SAVE branch.
        this.getRootPane().setDefaultButton(saveButton);

        // Each OptionDialogAction stores one command string, and actionPerformed compares it with
        // string literals. A command passed here that matches no branch does nothing except record
        // the dialog size.
        saveButton.addActionListener(new OptionDialogAction(this,
                "SAVE"));
        cancelButton.addActionListener(new OptionDialogAction(this,
                "CANCEL"));

        new JLabel("");
        JButton columnDefaultButton = new JButton();
        columnDefaultButton = ramix536.setButtonText(columnDefaultButton, 
        messages.ramix933("setDefaultValue"));

        columnDefaultButton.addActionListener(new OptionDialogAction(this,
                "COLUMN DEFAULT"));
        JButton columnEditButton = new JButton();
        columnEditButton = ramix536.setButtonText(columnEditButton, 
        messages.ramix933("edit"));

        columnEditButton.addActionListener(new OptionDialogAction(this,
                "EDIT COLUMN"));

        // The header order matches the columns of rowData: column 0 is the name and column 1 the
        // default value. resetColumnDefaults, EDIT COLUMN and SAVE all rely on that order.
        String[] columnHeaders = { 
        messages.ramix933("columnName"),
        messages.ramix933("defaultValue") };
        Object rowData[][] = buildColumnData();
        // JTable built from arrays uses a DefaultTableModel whose cells can all be edited in
        // place. This is why SAVE reads the current cell text instead of the values loaded from
        // the file.
        columnTable = new JTable(rowData, columnHeaders);
        columnTable.setGridColor(DataManagerConfig.accentColor);
        columnTable.setSelectionBackground(DataManagerConfig.selectionColor);

        columnTable.setBackground(DataManagerConfig.textColor);
        columnTable.setEditingColumn(1);
        columnTable.setEditingColumn(2);

        // Row 0 is selected before the dialog is shown, so getSelectedRow returns 0 rather than -1
        // for the EDIT COLUMN branch until the user changes the selection.
        columnTable.getSelectionModel().setSelectionInterval(0, 0);
        columnTable.grabFocus();

        panel2.add(saveButton);
        panel2.add(cancelButton);

        fileNameLabel.setText(fileNameLabel.getText());
        new JLabel(fileNameField.getText());

        browserField =
                new JTextField(ini.ramix451("DATA MANAGER",
                                                    "WEB BROWSER", ""));
        // Sends the "MISC DEFAULT" command. actionPerformed has no branch for it, so a click only
        // stores the dialog size.
        JButton browserButton = new JButton("xxx..");
        browserButton.addActionListener(new OptionDialogAction(this,
                "MISC DEFAULT"));
        chooseBrowserButton = new JButton(messages.ramix933("chooseBrowser"));
        chooseBrowserButton.addActionListener(new OptionDialogAction(this,
                "CHOOSE Browser"));

        useDefaultBrowserCheck = new JCheckBox(messages.ramix933("Use Default Browser"));
        // This seeds the box and the two browser controls from DataManagerConfig. loadSettings,
        // which runs later, sets the enabled state of browserField and chooseBrowserButton again
        // from the DEFAULT BROWSER key, so the key decides what the user finally sees.
        useDefaultBrowserCheck.setSelected(DataManagerConfig.useDefaultBrowser);
        useDefaultBrowser = DataManagerConfig.useDefaultBrowser;

        if (DataManagerConfig.useDefaultBrowser) {
            browserField.setEnabled(false);
            chooseBrowserButton.setEnabled(false);
        }

        // One listener instance is shared by the browser box and the toolbar, clipboard and mask
        // boxes. It reacts only when the source is flagCheckBox or useDefaultBrowserCheck, so for
        // the others their isSelected state is read directly on SAVE.
        CheckBoxListener boxListener = new CheckBoxListener();
        useDefaultBrowserCheck.addItemListener(boxListener);

        Border etched =
        BorderFactory.createRaisedBevelBorder();
        Border loweredBevel =
        BorderFactory.createLoweredBevelBorder();
        // A red line outside a raised bevel that wraps a lowered bevel. The same border object is
        // set on the column, security, clipboard, browser, startup and backup tab panels.
        CompoundBorder compound =
        BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.red), BorderFactory.createCompoundBorder(etched, loweredBevel));

        inactiveTimeoutPanel = new JPanel();
        inactiveTimeoutBorder =
        BorderFactory.createTitledBorder(timeoutMessage);

        // Create the slider
         inactiveTimeoutSlider = new JSlider();
         timeoutLabel = new JLabel();

        //Listen to changes in the slider's value
        inactiveTimeoutSlider.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    JSlider source = (JSlider) e.getSource();

                    // Skipping events while the knob is still being dragged means the label is
                    // rewritten once per drag, with the final value. For example, a drag from 30
                    // to 45 updates the text only when it stops at 45.
                    if (!source.getValueIsAdjusting()) {
                        int inactiveMinutes = source.getValue();

                        if (timeoutLabel != null) {
                            timeoutLabel.setText(Utils.replaceAll(timeoutMessage,
                                                                   "#MINUTES#",
                                                                   Integer.toString(
                                                                             inactiveMinutes)));
                        }
                    }
                }
            });

        //Turn on labels at major tick marks.
        inactiveTimeoutSlider.setMinorTickSpacing(1);
        // Every minute gets a minor tick and every fifth minute a labelled major tick. With the 5
        // to 60 range this gives labels 5, 10, up to 60.
        inactiveTimeoutSlider.setMajorTickSpacing(5);
        inactiveTimeoutSlider.setPaintTicks(true);
        inactiveTimeoutSlider.setPaintLabels(true);

        // The model clamps later setValue calls to this range. A stored INACTIVE TIMEOUT of 2
        // shows as 5, and 90 shows as 60. SAVE then writes the clamped value.
        inactiveTimeoutSlider.setMinimum(5);
        inactiveTimeoutSlider.setMaximum(60);

        inactiveTimeoutPanel.setLayout(new BoxLayout(inactiveTimeoutPanel,
                                                     BoxLayout.Y_AXIS));        

        inactiveTimeoutPanel.setBorder(BorderFactory.createTitledBorder(messages.ramix933("inactiveTimeOut")));
        inactiveTimeoutPanel.add(timeoutLabel);
        inactiveTimeoutPanel.add(inactiveTimeoutSlider);
        // In a Y_AXIS BoxLayout, children line up by their X alignment. Every panel added to
        // generalPanel uses 0.0, so they all share a left edge. A child with a different value
        // would shift the whole column.
        inactiveTimeoutPanel.setAlignmentX((float)0.0);


        // The items are label text from the current bundle, and SAVE stores the selected text
        // itself. After a language switch a stored DOUBLE CLICK ACTION may match neither item, and
        // loadSettings then keeps the first item, which is selected by default.
        doubleClickCombo = new JComboBox<String>();
        doubleClickCombo.addItem(messages.ramix933("editRecord"));
        doubleClickCombo.addItem(messages.ramix933("viewRecord"));

        // The layout manager sets the combo's bounds when it lays out the panel, so this size is
        // replaced. The setMaximumSize call below is the limit BoxLayout honours.
        doubleClickCombo.setSize(30, 30);

        TitledBorder doubleClickComboBorder =
        BorderFactory.createTitledBorder(messages.ramix933("doubleClickAction"));

        JPanel tblPanel = new JPanel();
        tblPanel.setLayout(new BoxLayout(tblPanel, BoxLayout.X_AXIS));
        new JLabel(messages.ramix933("doubleClickAction"));
        // The two 20-pixel rigid areas add up to a 40-pixel indent before the combo. The same
        // pattern is used for the other rows on this tab.
        tblPanel.add(Box.createRigidArea(new Dimension(20, 0)));
        tblPanel.add(Box.createRigidArea(new Dimension(20, 0)));
        tblPanel.add(doubleClickCombo);
        tblPanel.setBorder(doubleClickComboBorder);
        doubleClickCombo.setMaximumSize(new Dimension(400, 25));
        tblPanel.setAlignmentX((float)0.0);


        languageCombo = new JComboBox<String>();
        // "English" is added first, so it is selected by default when loadSettings finds no match
        // for the current bundle's longLanguage text.
        languageCombo.addItem("English");
        String values = 
        messages.ramix933("availableLanguages");
        String value = null;

        // The availableLanguages text is split on ':' and each piece becomes one item. Every piece
        // should match one of the literals in applyLanguage. A piece that matches none still gets
        // stored as LANGUAGE, but no Locale is passed to ramix930.
        CsvTokenizer st =
            new CsvTokenizer(values, ":");
        int i = 0;
        while (st.hasMoreTokens()) {
            value = st.nextToken();
            languageCombo.addItem(value);
            i++;
        }
        languageCombo.setSize(30, 30);

        TitledBorder languageComboBorder =
        BorderFactory.createTitledBorder(messages.ramix933("language"));

        JPanel langPanel = new JPanel();
        langPanel.setLayout(new BoxLayout(langPanel, BoxLayout.X_AXIS));
        new JLabel(messages.ramix933("language"));
        langPanel.add(Box.createRigidArea(new Dimension(20, 0)));
        langPanel.add(Box.createRigidArea(new Dimension(20, 0)));
        langPanel.add(languageCombo);
        langPanel.setBorder(languageComboBorder);
        languageCombo.setMaximumSize(new Dimension(400, 25));
        langPanel.setAlignmentX((float)0.0);

        lookAndFeelCombo = new JComboBox<PwmLookAndFeelInfo>();
        
        // The combo holds the registry's PwmLookAndFeelInfo objects themselves, shown by their
        // toString. loadSettings can select one with setSelectedItem only if the object it finds
        // equals an item in this list.
        PwmLookAndFeelInfo[] cbFormatNames = LookAndFeelRegistry.getInstance().getAll();
        
        for (int j = 0; j < cbFormatNames.length; j++) {
            lookAndFeelCombo.addItem(cbFormatNames[j]);
        }

        lookAndFeelCombo.setSize(30, 30);

        JPanel lookAndFeelPanel = new JPanel();

        lookAndFeelPanel.setLayout(new BoxLayout(lookAndFeelPanel,
                                                 BoxLayout.X_AXIS));
        new JLabel(messages.ramix933("lookAndFeel"));
        new JLabel(messages.ramix933("restartPWMMsg"));
        lookAndFeelPanel.add(Box.createRigidArea(new Dimension(20, 0)));
        lookAndFeelPanel.add(Box.createRigidArea(new Dimension(20, 0)));
        lookAndFeelPanel.add(lookAndFeelCombo);

        lookAndFeelCombo.setMaximumSize(new Dimension(400, 25));
        lookAndFeelPanel.setAlignmentX((float)0.0);
        
        JPanel lookAndFeelMsgPanel = new JPanel();

        lookAndFeelMsgPanel.setLayout(new BoxLayout(lookAndFeelMsgPanel,
                                                 BoxLayout.X_AXIS));
        
        // The restart note sits under the combo because this dialog only stores LAF_CLASS and
        // LAF_NAME on SAVE and applies nothing to the running interface.
        JLabel lookAndFeelMsgLabel = new JLabel(messages.ramix933("restartPWMMsg"));
        lookAndFeelMsgPanel.add(Box.createRigidArea(new Dimension(20, 0)));
        lookAndFeelMsgPanel.add(Box.createRigidArea(new Dimension(20, 0)));
        lookAndFeelMsgPanel.add(lookAndFeelMsgLabel);
        lookAndFeelMsgLabel.setMaximumSize(new Dimension(400, 25));
        lookAndFeelMsgPanel.setAlignmentX((float)0.0);



        // A Y_AXIS panel that stacks the combo row over the note row, both inside one titled
        // border.
        JPanel lookAndFeelCompoundPanel = new JPanel();
        lookAndFeelCompoundPanel.setLayout(new BoxLayout(lookAndFeelCompoundPanel, BoxLayout.Y_AXIS));
        TitledBorder lookAndFeelComboBorder =
        BorderFactory.createTitledBorder(messages.ramix933("lookAndFeel"));
        lookAndFeelCompoundPanel.setLayout(new BoxLayout(lookAndFeelCompoundPanel, BoxLayout.Y_AXIS));
        lookAndFeelCompoundPanel.setBorder(lookAndFeelComboBorder);
        lookAndFeelCompoundPanel.add(lookAndFeelPanel);
        lookAndFeelCompoundPanel.add(lookAndFeelMsgPanel);

        // Written as SHOW_TOOLBAR_TEXT "TRUE" or "FALSE" on SAVE. It is added to boxListener, but
        // that listener takes no action for it.
        showToolBarTextCheck =
                new JCheckBox(messages.ramix933("showToolBarLabel"));
        showToolBarTextCheck.addItemListener(boxListener);

        JPanel showToolBarTextPanel = new JPanel();

        showToolBarTextPanel.setLayout(new BoxLayout(showToolBarTextPanel,
                                                     BoxLayout.Y_AXIS));
        showToolBarTextPanel.setBorder(BorderFactory.createTitledBorder("ToolBar"));

        showToolBarTextPanel.add(Box.createRigidArea(new Dimension(20, 0)));
        showToolBarTextPanel.add(Box.createRigidArea(new Dimension(20, 0)));
        showToolBarTextPanel.add(showToolBarTextCheck);
        showToolBarTextCheck.setMaximumSize(new Dimension(400, 25));
        showToolBarTextPanel.setAlignmentX((float)0.0);

        // Top to bottom, the General tab shows the timeout slider, the double-click action, the
        // language, the look and feel and the toolbar option, each preceded by a 20-pixel gap.
        JPanel generalPanel = new JPanel();
        generalPanel.setLayout(new BoxLayout(generalPanel, BoxLayout.Y_AXIS));

        generalPanel.add(Box.createRigidArea(new Dimension(0, 20)));
        generalPanel.add(inactiveTimeoutPanel);
        generalPanel.add(Box.createRigidArea(new Dimension(0, 20)));
        generalPanel.add(tblPanel);
        generalPanel.add(Box.createRigidArea(new Dimension(0, 20)));
        generalPanel.add(langPanel);

        generalPanel.add(Box.createRigidArea(new Dimension(0, 20)));
        generalPanel.add(lookAndFeelCompoundPanel);

        generalPanel.add(Box.createRigidArea(new Dimension(0, 20)));
        generalPanel.add(showToolBarTextPanel);

        JPanel templateButtonPanel = new JPanel();
        // GridLayout fills cells row by row. With three empty labels ahead of it, the Edit button
        // lands in the bottom-right cell of the 2-by-2 grid: (0,0), (0,1) and (1,0) are blank,
        // (1,1) is the button.
        templateButtonPanel.setLayout(new GridLayout(2, 2));

        for (int j = 0; j < 3; j++) {
            templateButtonPanel.add(new JLabel(""));
        }

        templateButtonPanel.add(columnEditButton);

        JPanel columnButtonPanel = new JPanel();
        // The same 2-by-2 trick places the reset-defaults button in the bottom-right cell under
        // the table.
        columnButtonPanel.setLayout(new GridLayout(2, 2));

        for (int j = 0; j < 3; j++) {
            columnButtonPanel.add(new JLabel(""));
        }

        columnButtonPanel.add(columnDefaultButton);

        // BorderLayout lets the scrolled column table take all the space left between the Edit row
        // above and the reset row below.
        JPanel columnPanel = new JPanel();
        columnPanel.setLayout(new BorderLayout());
        columnPanel.add(templateButtonPanel, BorderLayout.NORTH);
        columnPanel.add(new JScrollPane(columnTable), BorderLayout.CENTER);
        columnPanel.add(columnButtonPanel, BorderLayout.SOUTH);
        columnPanel.setBorder(BorderFactory.createEtchedBorder());
        columnPanel.setBorder(compound);

        JPanel securityPanel = new JPanel();

        clearClipboardCheck =
                new JCheckBox(messages.ramix933("clearClipBoardOnExit"));
        showPasswordInTableCheck =
                new JCheckBox(messages.ramix933("showPasswordInTable"));
        showPasswordInRecordCheck =
                new JCheckBox(messages.ramix933("showPasswordInRecord"));

        clearClipboardCheck.addItemListener(boxListener);
        showPasswordInTableCheck.addItemListener(boxListener);
        showPasswordInRecordCheck.addItemListener(boxListener);

        JPanel clipboardPanel = new JPanel();
        clipboardPanel.setLayout(new BoxLayout(clipboardPanel, BoxLayout.Y_AXIS));
        clipboardPanel.setBorder(BorderFactory.createTitledBorder("Clipboard"));

        clipboardPanel.add(clearClipboardCheck);
        clipboardPanel.setAlignmentX((float)0.0);

        // The model's second and third columns hold Boolean values, so JTable draws them as check
        // boxes that can be edited. Column 0 shows the column name and is read-only.
        securityTable = new JTable( new SecurityTableModel());
        // A 70-pixel viewport height leaves room for the header and the model's single row without
        // needing more vertical space.
        securityTable.setPreferredScrollableViewportSize(new Dimension(500,
                                                                       70));

        //Create the scroll pane and add the table to it.
        JScrollPane scrollPane = new JScrollPane(securityTable);

        JPanel panel3 = new JPanel();
        panel3.setLayout(new BoxLayout(panel3, BoxLayout.Y_AXIS));
        panel3.setBorder(BorderFactory.createTitledBorder("Mask Data"));

        panel3.add(scrollPane);
        panel3.setAlignmentX((float)0.0);

        securityPanel.setLayout(new BoxLayout(securityPanel,
                                              BoxLayout.Y_AXIS));

        securityPanel.add(Box.createRigidArea(new Dimension(0, 10)));
        securityPanel.add(clipboardPanel);
        securityPanel.add(Box.createRigidArea(new Dimension(0, 20)));

        securityPanel.add(panel3);
        securityPanel.setBorder(compound);

        JPanel copyActionPanel = new JPanel();
        copyActionPanel.setBorder(BorderFactory.createEtchedBorder());
        copyActionPanel.setLayout(new BoxLayout(copyActionPanel,
                                                BoxLayout.Y_AXIS));
        copyGroup = new ButtonGroup();

        // Copy Nothing starts selected so that the group always has a selection. SAVE calls
        // getSelection().getActionCommand() without a null check, and a ButtonGroup does not let a
        // click clear its selected button.
        copyNothingRadio =
                new JRadioButton(messages.ramix933("copyNothingMsg"));
        copyNothingRadio.setActionCommand("Copy Nothing");
        copyNothingRadio.setSelected(true);
        copyGroup.add(copyNothingRadio);

        copyActionPanel.add(Box.createRigidArea(new Dimension(0, 20)));
        copyActionPanel.add(copyNothingRadio);

        copyUserIdRadio = new JRadioButton(messages.ramix933("copyUserIdMsg"));
        copyUserIdRadio.setActionCommand("Copy UserId");
        copyGroup.add(copyUserIdRadio);
        copyActionPanel.add(copyUserIdRadio);

        copyPasswordRadio =
                new JRadioButton(messages.ramix933("copyPasswordMsg"));
        copyPasswordRadio.setActionCommand("Copy Password");
        copyGroup.add(copyPasswordRadio);
        copyActionPanel.add(copyPasswordRadio);
        copyActionPanel.setBorder(compound);

        JPanel browserActionPanel = new JPanel();
        browserActionPanel.setBorder(BorderFactory.createEtchedBorder());
        browserActionPanel.setLayout(new BoxLayout(browserActionPanel,
                                                   BoxLayout.Y_AXIS));

        browserGroup = new ButtonGroup();

        // Selected at build time for the same reason as the copy group. loadSettings may then move
        // the selection to specificBrowserRadio.
        useDefaultBrowserRadio =
                new JRadioButton(messages.ramix933("useDefaultBrowser"));
        useDefaultBrowserRadio.setAlignmentX((float)0.0);
        useDefaultBrowserRadio.setActionCommand("Default Browser");

        useDefaultBrowserRadio.addActionListener(new OptionDialogAction(this,
                "Default Browser"));
        useDefaultBrowserRadio.setSelected(true);
        browserGroup.add(useDefaultBrowserRadio);
        browserActionPanel.add(Box.createRigidArea(new Dimension(0, 20)));
        browserActionPanel.add(useDefaultBrowserRadio);
        specificBrowserRadio =
                new JRadioButton(messages.ramix933("selectBrowser"));
        specificBrowserRadio.setAlignmentX((float)0.0);
        specificBrowserRadio.setActionCommand("Specific Browser");
        specificBrowserRadio.addActionListener(new OptionDialogAction(this,
                "Specific Browser"));
        browserGroup.add(specificBrowserRadio);
        browserActionPanel.add(specificBrowserRadio);
        // BoxLayout would otherwise stretch the field to the full panel width. The 400-by-25 cap
        // keeps it one line high next to its chooser button.
        browserField.setMaximumSize(new Dimension(400, 25));

        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.add(Box.createRigidArea(new Dimension(20, 0)));
        panel.add(browserField);
        panel.add(Box.createRigidArea(new Dimension(20, 0)));
        panel.add(chooseBrowserButton);

        panel.setAlignmentX((float)0.0);

        browserActionPanel.add(panel);
        browserActionPanel.setBorder(compound);

        TitledBorder fileStartupBorder =
        BorderFactory.createTitledBorder(messages.ramix933("startupFile"));
        TitledBorder orderByBorder =
        BorderFactory.createTitledBorder(messages.ramix933("startupOrderby"));
        TitledBorder categoryBorder =
        BorderFactory.createTitledBorder(messages.ramix933("startupCategory"));

        JPanel startupFilePanel = new JPanel();
        startupFilePanel.setLayout(new BoxLayout(startupFilePanel,
                                                 BoxLayout.Y_AXIS));
        startupFilePanel.setBorder(fileStartupBorder);


        JPanel startupPanel = new JPanel();
        startupPanel.setBorder(BorderFactory.createEtchedBorder());
        startupPanel.setLayout(new BoxLayout(startupPanel, BoxLayout.Y_AXIS));

        // noFileOpenRadio is selected below so that the group has a selection before loadSettings
        // and SAVE read it.
        startupGroup = new ButtonGroup();

        noFileOpenRadio = new JRadioButton(messages.ramix933("openNothingMsg"));
        noFileOpenRadio.setActionCommand("No File Open");
        noFileOpenRadio.addActionListener(new OptionDialogAction(this,
                "No File Open"));
        noFileOpenRadio.setSelected(true);
        startupGroup.add(noFileOpenRadio);
        startupFilePanel.add(noFileOpenRadio);

        lastFileRadio = new JRadioButton(messages.ramix933("openLastMsg"));
        lastFileRadio.setAlignmentX((float)0.0);
        lastFileRadio.setActionCommand("Last Data File");
        lastFileRadio.addActionListener(new OptionDialogAction(this,
                "Last Data File"));
        startupGroup.add(lastFileRadio);
        startupFilePanel.add(lastFileRadio);

        specificFileRadio = new JRadioButton(messages.ramix933("openFileMsg"));
        specificFileRadio.setAlignmentX((float)0.0);
        specificFileRadio.setActionCommand("Specific File");
        specificFileRadio.addActionListener(new OptionDialogAction(this,
                "Specific File"));
        startupGroup.add(specificFileRadio);

        startupFilePanel.add(specificFileRadio);
        chooseStartupFileButton =
                new JButton(messages.ramix933("chooseStartupFile"));
        chooseStartupFileButton.addActionListener(new OptionDialogAction(this,
                "Choose Startup File"));
        // Starts empty. loadSettings fills it from STARTUP FILE, and the Choose Startup File
        // handler replaces it with the absolute path of the chosen file.
        startupFileField = new JTextField();
        startupFileField.setMaximumSize(new Dimension(400, 25));

        JPanel panel1 = new JPanel();
        panel1.setLayout(new BoxLayout(panel1, BoxLayout.X_AXIS));
        panel1.add(Box.createRigidArea(new Dimension(20, 0)));
        panel1.add(startupFileField);
        panel1.add(Box.createRigidArea(new Dimension(20, 0)));
        panel1.add(chooseStartupFileButton);
        panel1.setAlignmentX((float)0.0);
        startupFilePanel.add(panel1);

        startupPanel.setBorder(compound);

        // "<None>" sits at index 0 and is selected first, so an unknown stored STARTUP ORDERBY
        // leaves it selected and SAVE writes "<None>" back.
        orderByCombo = new JComboBox<String>();
        orderByCombo.addItem("<None>");
        orderByCombo.setSelectedIndex(0);
        orderByCombo.setSize(30, 30);
        // Entries 1 to 6 of columnNames are listed. Index 0 is not shown, and its place is taken by
        // the "<None>" item.
        orderByCombo.addItem(DataManagerConfig.columnNames[1]);
        orderByCombo.addItem(DataManagerConfig.columnNames[2]);
        orderByCombo.addItem(DataManagerConfig.columnNames[3]);
        orderByCombo.addItem(DataManagerConfig.columnNames[4]);
        orderByCombo.addItem(DataManagerConfig.columnNames[5]);
        orderByCombo.addItem(DataManagerConfig.columnNames[6]);

        JPanel orderByPanel = new JPanel();
        orderByPanel.setLayout(new BoxLayout(orderByPanel, BoxLayout.X_AXIS));
        JLabel orderByLabel = new JLabel(messages.ramix933("orderBy"));
        orderByPanel.add(Box.createRigidArea(new Dimension(20, 0)));
        orderByPanel.add(orderByLabel);
        orderByPanel.add(Box.createRigidArea(new Dimension(20, 0)));
        orderByPanel.add(orderByCombo);
        orderByPanel.setBorder(orderByBorder);
        orderByCombo.setMaximumSize(new Dimension(400, 25));

        orderByPanel.setAlignmentX((float)0.0);

        // "All" comes first, then every category except "Unfiled". For example, categories
        // [Unfiled, Work, Home] give the items All, Work, Home.
        categoryCombo = new JComboBox<String>();
        categoryCombo.addItem("All");
        categoryCombo.setSelectedIndex(0);
        categoryCombo.setSize(30, 30);

        for (int j = 0; j < DataManagerConfig.categories.size(); j++) {
            if (!DataManagerConfig.categories.elementAt(j).equals("Unfiled")) {
                categoryCombo.addItem(DataManagerConfig.categories.elementAt(j));
            }
        }

        JPanel panelCategory = new JPanel();
        panelCategory.setLayout(new BoxLayout(panelCategory, BoxLayout.X_AXIS));
        JLabel categoryLabel = new JLabel(ramix536.ramix196(messages.ramix933("category")));
        panelCategory.add(Box.createRigidArea(new Dimension(20, 0)));
        panelCategory.add(categoryLabel);
        panelCategory.add(Box.createRigidArea(new Dimension(20, 0)));
        panelCategory.add(categoryCombo);
        panelCategory.setBorder(categoryBorder);
        categoryCombo.setMaximumSize(new Dimension(400, 25));

        panelCategory.setAlignmentX((float)0.0);

        startupPanel.add(Box.createRigidArea(new Dimension(0, 20)));
        startupPanel.add(startupFilePanel);

        startupPanel.add(Box.createRigidArea(new Dimension(0, 20)));
        startupPanel.add(orderByPanel);
        startupPanel.add(Box.createRigidArea(new Dimension(0, 20)));
        startupPanel.add(panelCategory);

        backupGroup = new ButtonGroup();

        // No Backup starts selected so that backupGroup always has a selection when SAVE reads its
        // action command.
        noBackupRadio = new JRadioButton(messages.ramix933("noBackup"));
        noBackupRadio.setActionCommand("No Backup");
        noBackupRadio.addActionListener(new OptionDialogAction(this,
                "No Backup"));
        noBackupRadio.setToolTipText(messages.ramix933("noBackupTip"));
        noBackupRadio.setSelected(true);
        noBackupRadio.setAlignmentX((float)0.0);
        backupGroup.add(noBackupRadio);

        takeBackupRadio = new JRadioButton(messages.ramix933("takeBackup2"));
        takeBackupRadio.setActionCommand("Take Backup");
        takeBackupRadio.addActionListener(new OptionDialogAction(this,
                "Take Backup"));
        takeBackupRadio.setToolTipText(messages.ramix933("takeBackup2Tip"));
        takeBackupRadio.setAlignmentX((float)0.0);
        backupGroup.add(takeBackupRadio);
        takeBackupRadio.setMaximumSize(new Dimension(400, 25));

        // The same tip text is put on both the directory field and the panel around it, so
        // hovering over either shows it.
        String dmsg =
            messages.ramix933("backupDirectoryTip");
        TitledBorder backupDirBorder =
        BorderFactory.createTitledBorder(messages.ramix933("backupDirectory"));

        chooseBackupDirButton =
                new JButton(messages.ramix933("chooseBackupDirectory"));
        chooseBackupDirButton.addActionListener(new OptionDialogAction(this,
                "Choose Backup Directory"));
        backupDirField = new JTextField();
        backupDirField.setToolTipText(dmsg);
        backupDirField.setMaximumSize(new Dimension(400, 25));

        JPanel backupDirectoryPanel = new JPanel();
        backupDirectoryPanel.setLayout(new BoxLayout(backupDirectoryPanel,
                                                     BoxLayout.Y_AXIS));
        backupDirectoryPanel.add(backupDirField);
        backupDirectoryPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        backupDirectoryPanel.add(chooseBackupDirButton);
        backupDirectoryPanel.setAlignmentX((float)0.0);
        backupDirectoryPanel.setBorder(backupDirBorder);
        backupDirectoryPanel.setToolTipText(dmsg);

        // Holds the two radio buttons of backupGroup, whose choice is stored as BACKUP OPTION.
        JPanel optionPanel2 = new JPanel();
        TitledBorder backupOption2Border =
        BorderFactory.createTitledBorder(messages.ramix933("backupOption2"));
        JLabel afterSaveButtonClickedLabel =
            new JLabel(
                       messages.ramix933("whenSaveButtonClicked"));
        optionPanel2.setLayout(new BoxLayout(optionPanel2, BoxLayout.Y_AXIS));
        optionPanel2.setBorder(backupOption2Border);

        optionPanel2.add(noBackupRadio);
        optionPanel2.add(takeBackupRadio);

        JPanel optionPanel1 = new JPanel();
        TitledBorder backupOption1Border =
        BorderFactory.createTitledBorder(messages.ramix933("backupOption1"));

        // A single button in a ButtonGroup cannot be cleared by clicking it, so this choice stays
        // selected.
        ButtonGroup option1Group = new ButtonGroup();
        JRadioButton takeBackup1Radio = new JRadioButton(messages.ramix933("takeBackup1"));
        takeBackup1Radio.setToolTipText(messages.ramix933("takeBackup1Tip"));
        option1Group.add(takeBackup1Radio);
        takeBackup1Radio.setMaximumSize(new Dimension(400, 25));
        takeBackup1Radio.setSelected(true);

        optionPanel1.setLayout(new BoxLayout(optionPanel1, BoxLayout.Y_AXIS));
        optionPanel1.setBorder(backupOption1Border);

        optionPanel1.add(takeBackup1Radio);
        
        JPanel backupTakerPanel = new JPanel();
        backupTakerPanel.setLayout(new BoxLayout(backupTakerPanel,
                                                 BoxLayout.Y_AXIS));
        backupTakerPanel.add(Box.createRigidArea(new Dimension(0, 20)));
        backupTakerPanel.add(optionPanel1);
        backupTakerPanel.add(Box.createRigidArea(new Dimension(0, 20)));
        backupTakerPanel.add(optionPanel2);
        backupTakerPanel.add(Box.createRigidArea(new Dimension(0, 20)));
        backupTakerPanel.add(backupDirectoryPanel);
        backupTakerPanel.setBorder(compound);
        // Must run after every control above exists, since it sets all of them, and before pack so
        // that the loaded text is part of the size calculation.
        loadSettings();

        // getResource returns null when an image is missing from the classpath, and ImageIcon's
        // URL constructor then throws NullPointerException. All seven images must be packaged
        // under /images/gui.
        ImageIcon icon1 =
                new ImageIcon(getClass()
                                        .getResource("/images/gui/General16.gif"));
        ImageIcon icon2 =
                new ImageIcon(getClass()
                                        .getResource("/images/gui/ColumnSettings16.gif"));
        ImageIcon icon3 =
                new ImageIcon(getClass()
                                        .getResource("/images/gui/Security16.gif"));
        ImageIcon icon4 =
                new ImageIcon(getClass()
                                        .getResource("/images/gui/ClipBoard16.gif"));
        ImageIcon icon5 =
                new ImageIcon(getClass().getResource("/images/gui/Web16.gif"));
        ImageIcon icon6 =
                new ImageIcon(getClass()
                                        .getResource("/images/gui/Startup16.gif"));
        ImageIcon icon7 =
                new ImageIcon(getClass()
                                        .getResource("/images/gui/Backup16.gif"));

        // The tab order here is the order the user sees. Each tab's tooltip is the same text as
        // its title.
        JTabbedPane jtb = new JTabbedPane();
        jtb.addTab( messages.ramix933("general"), icon1, generalPanel, 
        messages.ramix933("general"));
        jtb.addTab( messages.ramix933("columnSettings"), icon2, columnPanel, 
        messages.ramix933("columnSettings"));
        jtb.addTab( messages.ramix933("security"), icon3, securityPanel, 
        messages.ramix933("security"));
        jtb.addTab( messages.ramix933("clipboard"), icon4, copyActionPanel, 
        messages.ramix933("clipboard"));
        jtb.addTab( messages.ramix933("browser"), icon5, browserActionPanel, 
        messages.ramix933("browser"));
        jtb.addTab( messages.ramix933("startup"), icon6, startupPanel, 
        messages.ramix933("startup"));
        jtb.addTab( messages.ramix933("backup"), icon7, backupTakerPanel, 
        messages.ramix933("backup"));

        mainPanel.add(jtb);

        mainPanel.add(panel2);


        container.add(mainPanel);

        this.setTitle(ramix536.ramix196(messages.ramix933("option")));

        // Closing with the window button stores only the dialog size. None of the other settings
        // are written on that path.
        this.addWindowListener(new OptionWindowAction(this));
        // pack() sizes the window from getPreferredSize, which this class overrides to 400 by 180.
        // The 1000-by-500 setSize at the start of initialize therefore does not set the final
        // size.
        pack();
        // Places the dialog at the top-left corner of the screen rather than centring it on the
        // owner.
        this.setLocation(0,0);
    }

    /**
     * Sets only the owner frame. initialize must follow before the dialog is used.
     */
    public OptionsDialog(DataManagerFrame parent) {
        super(parent);

    }

    /**
     * A fixed 400 by 180, whatever the content, which is what pack() uses for the window size.
     */
    public Dimension getPreferredSize() {
        return new Dimension(400, 180);
    }

    /**
     * Returns the same fixed 400 by 180 as getPreferredSize.
     */
    public Dimension getDefaultDialogSize() {
        return new Dimension(400, 180);
    }

    /**
     * Copies each stored value into its control, read through ramix451 on one IniFile with a
     * fallback passed as the third argument. It also sets the enabled state of the browser,
     * startup-file and backup-directory controls so that they match the selected radio buttons.
     */
    private void loadSettings() {
        IniFile ini =
            new IniFile(DataManagerConfig.configDir +
                                                     ".passwordmanager.ini");

        int inactiveMinutes;
        int defaultMinutes = 30;

        String enteredValue =
            ini.ramix451("DATA MANAGER",
                                      "INACTIVE TIMEOUT",
                                      "30");

        // Text that is not a whole number falls back to 30 minutes. A number outside 5 to 60 is
        // clamped by the slider instead, as with 90, which becomes 60.
        try {
            inactiveMinutes = Integer.parseInt(enteredValue);
        } catch (Exception e) {
            inactiveMinutes = defaultMinutes;
        }

        inactiveTimeoutSlider.setValue(inactiveMinutes);

        enteredValue =
                ini.ramix451("DATA MANAGER",
                                      "DOUBLE CLICK ACTION",
                                      messages.ramix933("editRecord"));

        // The loop does not stop at the first match, so if the two items were equal the later
        // index would win. A stored value matching neither item leaves the first item selected.
        for (int i = 0; i < doubleClickCombo.getItemCount(); i++) {
            if (doubleClickCombo.getItemAt(i).equals(enteredValue)) {
                doubleClickCombo.setSelectedIndex(i);
            }
        }

        // Selects the item equal to the current bundle's longLanguage text. SAVE compares the
        // chosen item with this same text to decide whether the language changed.
        for (int i = 0; i < languageCombo.getItemCount(); i++) {
            if (languageCombo.getItemAt(i)
                                     .equals(messages.ramix933("longLanguage"))) {
                languageCombo.setSelectedIndex(i);
            }
        }

        PwmLookAndFeelInfo laf = null;
        String lafClass = ini.ramix451("DATA MANAGER", "LAF_CLASS", "todo");
        String lafName = ini.ramix451("DATA MANAGER", "LAF_NAME", "todo");
        // The lookup tries the stored class name first and falls back to the stored name. For
        // example, an unknown LAF_CLASS with a LAF_NAME the registry knows still finds that entry.
        PwmLookAndFeelInfo _laf = LookAndFeelRegistry.getInstance().findByClassName(lafClass);
        
        if(null == _laf) {
            _laf = LookAndFeelRegistry.getInstance().findByName(lafName);
        }
        
        if(null != _laf) {
            laf = _laf;
        }

        // With no stored match, Windows systems get the registry entry named "Kunststoff" and all
        // others the registry default.
        if (System.getProperty("os.name").toLowerCase().startsWith("windows") && null == laf) {
           laf = LookAndFeelRegistry.getInstance().findByName("Kunststoff");    
           lookAndFeelCombo.setSelectedItem(laf);
        }
        else {
           if (laf == null) laf = LookAndFeelRegistry.getInstance().getDefault();
           lookAndFeelCombo.setSelectedItem(laf);
        }
        

        enteredValue = ini.ramix451("DATA MANAGER",
                                             "SHOW_TOOLBAR_TEXT", "FALSE");

        // Only the exact string "TRUE" ticks a box. "true", "yes" or an empty value leave it
        // unticked, which is how each box was created.
        if (enteredValue.equals("TRUE")) {
            showToolBarTextCheck.setSelected(true);
        }

        enteredValue = ini.ramix451("DATA MANAGER",
                                             "CLEAR CLIPBOARD", "TRUE");

        if (enteredValue.equals("TRUE")) {
            clearClipboardCheck.setSelected(true);
        }

        enteredValue = ini.ramix451("DATA MANAGER",
                                             "MASK COLUMN2", "FALSE");

        if (enteredValue.equals("TRUE")) {
            showPasswordInTableCheck.setSelected(true);
        }

        enteredValue =
                ini.ramix451("DATA MANAGER",
                                      "MASK COLUMN2_IN_VIEW", "FALSE");

        if (enteredValue.equals("TRUE")) {
            showPasswordInRecordCheck.setSelected(true);
        }

        enteredValue = ini.ramix451("DATA MANAGER",
                                             "ON URL LAUNCH",
                                             "Copy Nothing");

        // Any value other than the two matched strings, including an empty one, falls through to
        // Copy Nothing.
        if (enteredValue.equals("Copy UserId")) {
            copyUserIdRadio.setSelected(true);
        } else if (enteredValue.equals("Copy Password")) {
            copyPasswordRadio.setSelected(true);
        } else {
            copyNothingRadio.setSelected(true);
        }

        String useDefaultBrowser =
                ini.ramix451("DATA MANAGER",
                                      "DEFAULT BROWSER", "TRUE");

        if (useDefaultBrowser.equals("TRUE")) {
            useDefaultBrowserRadio.setSelected(true);
        } else {
            specificBrowserRadio.setSelected(true);
        }

        browserField.setText(ini.ramix451("DATA MANAGER",
                                                    "WEB BROWSER", ""));

        // Only exactly "FALSE" enables the path field and its chooser button. Every other value,
        // including the "TRUE" fallback, disables them.
        if ("FALSE".equals(useDefaultBrowser)) {
            chooseBrowserButton.setEnabled(true);
            browserField.setEnabled(true);
        } else {
            chooseBrowserButton.setEnabled(false);
            browserField.setEnabled(false);
        }

        String enteredStartupValue =
                ini.ramix451("DATA MANAGER",
                                      "STARTUP FILE OPTION",
                                      "No File Open");

        // An unrecognised STARTUP FILE OPTION selects noFileOpenRadio, but the enabling chain
        // below changes neither control for such a value.
        if (enteredStartupValue.equals("Specific File")) {
            specificFileRadio.setSelected(true);
        } else if (enteredStartupValue.equals("Last Data File")) {
            lastFileRadio.setSelected(true);
        } else {
            noFileOpenRadio.setSelected(true);
        }

        startupFileField.setText(ini.ramix451("DATA MANAGER",
                                                       "STARTUP FILE",
                                                       ""));

        if ("Specific File".equals(enteredStartupValue)) {
            chooseStartupFileButton.setEnabled(true);
            startupFileField.setEnabled(true);
        } else if ("Last Data File".equals(enteredStartupValue)) {
            chooseStartupFileButton.setEnabled(false);
            startupFileField.setEnabled(false);
        } else if ("No File Open".equals(enteredStartupValue)) {
            chooseStartupFileButton.setEnabled(false);
            startupFileField.setEnabled(false);
        }

        String enteredOrderBy =
                ini.ramix451("DATA MANAGER",
                                      "STARTUP ORDERBY", "<None>");

        // Matches on equal strings. A stored column name that is no longer among the items, for
        // example after columns were renamed, leaves "<None>" selected.
        for (int i = 0; i < orderByCombo.getItemCount(); i++) {
            if (orderByCombo.getItemAt(i).equals(enteredOrderBy))
                orderByCombo.setSelectedIndex(i);
        }

        String enteredCategory =
                ini.ramix451("DATA MANAGER",
                                      "STARTUP CATEGORY", "All");
        boolean found = false;

        // The loop does not stop at a match. found records whether any item equals the stored
        // category, for the append step below.
        for (int i = 0; i < categoryCombo.getItemCount(); i++) {
            if (categoryCombo.getItemAt(i).equals(enteredCategory)) {
                categoryCombo.setSelectedIndex(i);
                found = true;
            }
        }

        // A stored category that is not in the list, other than "All", is appended and selected.
        // This keeps a saved category visible and savable even when it is absent from categories.
        if (!found) {
            if (!enteredCategory.equals("All")) {
                categoryCombo.addItem(enteredCategory);
                categoryCombo.setSelectedIndex(categoryCombo.getItemCount() -
                                               1);
            }
        }

        String backupEnteredValue =
                ini.ramix451("DATA MANAGER",
                                      "BACKUP OPTION", "No Backup");

        if (backupEnteredValue.equals("Take Backup")) {
            takeBackupRadio.setSelected(true);
        } else {
            noBackupRadio.setSelected(true);
        }

        backupDirField.setText(ini.ramix451("DATA MANAGER",
                                                     "BACKUP DIRECTORY",
                                                     ""));

        // The enabled state follows the stored text, not the radio buttons. A value that is
        // neither literal selects noBackupRadio but leaves both controls in their current state.
        if ("Take Backup".equals(backupEnteredValue)) {
            chooseBackupDirButton.setEnabled(true);
            backupDirField.setEnabled(true);
        } else if ("No Backup".equals(backupEnteredValue)) {
            chooseBackupDirButton.setEnabled(false);
            backupDirField.setEnabled(false);
        }
    }

    /**
     * This mirrors buildColumnData(). Rows 0 to 5 take COLUMN_DEFAULTS[1..6], with the index shifted by
     * one, so COLUMN_DEFAULTS[0] is never used. Rows 6 to 15 take ATTRIBUTE_NAMES[0..9]. The table must have
     * exactly 16 rows.
     */
    private void resetColumnDefaults() {
        // Row i gets COLUMN_DEFAULTS[i + 1]. For example, row 0 shows COLUMN_DEFAULTS[1], and all
        // six default-value cells are cleared.
        for (int i = 0; i < 6; i++) {
            columnTable.setValueAt(DataManagerConfig.COLUMN_DEFAULTS[i + 1],
                                   i, 0);
            columnTable.setValueAt("", i, 1);
        }

        // Row i gets ATTRIBUTE_NAMES[i - 6], so row 6 shows ATTRIBUTE_NAMES[0] and row 15 shows
        // ATTRIBUTE_NAMES[9], each with an empty default value.
        for (int i = 6; i < 16; i++) {
            columnTable.setValueAt(DataManagerConfig.ATTRIBUTE_NAMES[i -
                                                                            6],
                                   i, 0);
            columnTable.setValueAt("", i, 1);
        }

        columnTable.setValueAt("http://", 3, 1);
        columnTable.setValueAt("{sysdate}", 4, 1);
    }

    /**
     * Builds the 16-by-2 grid for columnTable from the settings file, with names in column 0 and
     * default values in column 1. The st array only holds each name on its way into rd.
     */
    private Object[][] buildColumnData() {
        String st[] = new String[16];
        String rd[][] = new String[16][2];

        IniFile ini =
            new IniFile(DataManagerConfig.configDir +
                                                     ".passwordmanager.ini");

        // Row i reads key "COLUMN" + i with COLUMN_DEFAULTS[i + 1] as fallback. For example, row 2
        // reads COLUMN2 and falls back to COLUMN_DEFAULTS[3]. Its default value comes from
        // "COLUMN2 Default".
        for (int i = 0; i <= 5; i++) {
            st[i] =
                    ini.ramix451("DATA MANAGER", "COLUMN" + i,
                                          DataManagerConfig.COLUMN_DEFAULTS[i + 1]);
            rd[i][0] = st[i];
            rd[i][1] =
                    ini.ramix451("DATA MANAGER",
                                          "COLUMN" + i + " Default", "");

            if (i == 3) {
                rd[i][1] =
                        ini.ramix451("DATA MANAGER",
                                              "COLUMN" + i + " Default", "http://");
            }

            if (i == 4) {
                rd[i][1] =
                        ini.ramix451("DATA MANAGER",
                                              "COLUMN" + i + " Default", "{sysdate}");
            }
        }

        // Rows 6 to 15 are keyed by the ATTRIBUTE_NAMES entries themselves, offset by 6. For example, row
        // 6 uses ATTRIBUTE_NAMES[0] both as the key and as the fallback name.
        for (int i = 6; i <= 15; i++) {
            st[i] =
                    ini.ramix451("DATA MANAGER", DataManagerConfig.ATTRIBUTE_NAMES[i -
                                                                              6],
                                          DataManagerConfig.ATTRIBUTE_NAMES[i - 6]);

            rd[i][0] = st[i];
            rd[i][1] =
                    ini.ramix451("DATA MANAGER",
                                          DataManagerConfig.ATTRIBUTE_NAMES[i - 6] +
                                          " Default", "");
        }

        return rd;
    }

    /**
     * Maps the chosen display name to a Locale through a chain of exact string comparisons and
     * passes it to messages.ramix930. It then stores the name as LANGUAGE and refreshes the frame.
     * A name with no branch skips the ramix930 call but is still stored.
     */
    private void applyLanguage(String value) {
        if (value.equals("ChineseBig5")) {
            messages.ramix930(new Locale("zhb5",
                                                                           "CN"));
        } else if (value.equals("ChineseGB")) {
            messages.ramix930(new Locale("zhgb",
                                                                           "CN"));
        } else if (value.equals("\u010cesky")) {
            messages.ramix930(new Locale("cz",
                                                                           "CZ"));
        } else if (value.equals("Dansk")) {
            messages.ramix930(new Locale("da",
                                                                           "DK"));
        } else if (value.equals("Deutsch")) {
            messages.ramix930(Locale.GERMANY);
        } else if (value.equals("English")) {
            messages.ramix930(Locale.US);
        } else if (value.equals("Espa\u00f1ol")) {
            messages.ramix930(new Locale("es", "ES"));
        } else if (value.equals("Estonian")) {
            messages.ramix930(new Locale("et",
                                                                           "ET"));
        } else if (value.equals("Fran\u00e7ais")) {
            messages.ramix930(Locale.FRANCE);
        } else if (value.equals("Hungarian")) {
            messages.ramix930(new Locale("hu",
                                                                           "HU"));
        } else if (value.equals("\u05e2\u05d1\u05e8\u05d9\u05ea")) {
            messages.ramix930(new Locale("iw",
                                                                           "iW"));
        } else if (value.equals("Italiano")) {
            messages.ramix930(Locale.ITALY);
        } else if (value.equals("Japanese")) {
            messages.ramix930(new Locale("ja",
                                                                           "JP"));
        } else if (value.equals("Nederlands")) {
            messages.ramix930(new Locale("nl",
                                                                           "NL"));
        } else if (value.equals("Norsk")) {
            messages.ramix930(new Locale("no",
                                                                           "NO"));
        } else if (value.equals("Polski")) {
            messages.ramix930(new Locale("pl",
                                                                           "PL"));
        } else if (value.equals("Portugues")) {
            messages.ramix930(new Locale("pt",
                                                                           "PT"));
        } else if (value.equals("Portugu\u00eas do Brasil")) {
            messages.ramix930(new Locale("pt",
                                                                           "BR"));
        } else if (value.equals("Svenska")) {
            messages.ramix930(new Locale("sv",
                                                                           "SV"));
        } else if (value.equals("T\u00fcrk\u00e7e")) {
            messages.ramix930(new Locale("tr",
                                                                           "TR"));
        } else if (value.equals("\u0420\u0443\u0441\u0441\u043a\u0438\u0439")) {
            messages.ramix930(new Locale("ru",
                                                                           "RU"));
        } else if (value.equals("Slovensky")) {
            messages.ramix930(new Locale("sk",
                                                                           "SK"));
        }

        // A separate IniFile object from the one SAVE holds. The LANGUAGE value is written through
        // this one.
        IniFile ini =
            new IniFile(DataManagerConfig.configDir +
                                                     ".passwordmanager.ini");
        ini.ramix452("DATA MANAGER", "LANGUAGE", value);
        // dataManager must already be set by initialize. The menu bar, toolbar and main panel are
        // refreshed in that order after the new Locale has been passed on.
        dataManager.menuBar.applyMenuText();
        dataManager.toolBar.updateButtonTexts();
        dataManager.mainPanel.updateButtonText();
        dataManager.mainPanel.updateMenuText();
        dataManager.mainPanel.refreshLabels();
    }

    /**
     * Passes the Locale for the language combo's current item to messages.ramix930, using the same
     * name-to-Locale table as applyLanguage. It neither stores LANGUAGE nor refreshes the frame,
     * and the two tables have to be changed together when a language is added.
     */
    public void applySelectedLanguage() {
        // getSelectedItem returns null if nothing is selected, and equals would then fail. The
        // combo has "English" selected from the first addItem onwards.
        String value = (String) languageCombo.getSelectedItem();

        if (value.equals("ChineseBig5")) {
            messages.ramix930(new Locale("zhb5",
                                                                           "CN"));
        } else if (value.equals("ChineseGB")) {
            messages.ramix930(new Locale("zhgb",
                                                                           "CN"));
        } else if (value.equals("\u010cesky")) {
            messages.ramix930(new Locale("cz",
                                                                           "CZ"));
        } else if (value.equals("Dansk")) {
            messages.ramix930(new Locale("da",
                                                                           "DK"));
        } else if (value.equals("Deutsch")) {
            messages.ramix930(Locale.GERMANY);
        } else if (value.equals("English")) {
            messages.ramix930(Locale.US);
        } else if (value.equals("Espa\u00f1ol")) {
            messages.ramix930(new Locale("es", "ES"));
        } else if (value.equals("Estonian")) {
            messages.ramix930(new Locale("et",
                                                                           "ET"));
        } else if (value.equals("Fran\u00e7ais")) {
            messages.ramix930(Locale.FRANCE);
        } else if (value.equals("Hungarian")) {
            messages.ramix930(new Locale("hu",
                                                                           "HU"));
        } else if (value.equals("\u05e2\u05d1\u05e8\u05d9\u05ea")) {
            messages.ramix930(new Locale("iw",
                                                                           "iW"));
        } else if (value.equals("Italiano")) {
                        messages.ramix930(Locale.ITALY);
        } else if (value.equals("Japanese")) {
            messages.ramix930(new Locale("ja",
                                                                           "JP"));
        } else if (value.equals("Nederlands")) {
            messages.ramix930(new Locale("nl",
                                                                           "NL"));
        } else if (value.equals("Norsk")) {
            messages.ramix930(new Locale("no",
                                                                           "NO"));
        } else if (value.equals("Polski")) {
            messages.ramix930(new Locale("pl",
                                                                           "PL"));
        } else if (value.equals("Portugues")) {
            messages.ramix930(new Locale("pt",
                                                                           "PT"));
        } else if (value.equals("Portugu\u00eas do Brasil")) {
            messages.ramix930(new Locale("pt",
                                                                           "BR"));
        } else if (value.equals("Svenska")) {
            messages.ramix930(new Locale("sv",
                                                                           "SV"));
        } else if (value.equals("T\u00fcrk\u00e7e")) {
            messages.ramix930(new Locale("tr",
                                                                           "TR"));
        } else if (value.equals("\u0420\u0443\u0441\u0441\u043a\u0438\u0439")) {
            messages.ramix930(new Locale("ru",
                                                                           "RU"));
        } else if (value.equals("Slovensky")) {
            messages.ramix930(new Locale("sk",
                                                                           "SK"));
        }
    }

    /**
     * A six-row variant of SecurityTableModel, with one row per record column from index 0 to 5
     * and the same three columns. The check-box values live only in its rows array.
     */
    class SecurityTableModelPro extends AbstractTableModel {
        private String[] columnNames;
        private String[] rowNames;

        private boolean maskInTable[];
        private boolean maskInView[];
        private Object[][] rows;

        SecurityTableModelPro() {
            columnNames =
                    new String[] { "Column Name", "Mask Value In Main Table",
                                   "Mask Value In View Record" };

            rowNames = DataManagerConfig.getColumnNames();
            maskInTable = DataManagerConfig.getColumnMasks("MAIN_TABLE");
            maskInView = DataManagerConfig.getColumnMasks("VIEW_RECORD");

            // Rows come from indices 0 to 5 of getColumnNames and getColumnMasks, so both arrays need at least
            // six elements.
            rows =
                    new Object[][] {
                        {
                        rowNames[0],
                        new Boolean(maskInTable[0]), //"Account Name"
                        new Boolean(maskInView[0])
                        },

                        {
                        rowNames[1],
                        new Boolean(maskInTable[1]), //"User ID"
                        new Boolean(maskInView[1])
                        },

                        {
                        rowNames[2],
                        new Boolean(maskInTable[2]), //"Password"
                        new Boolean(maskInView[2])
                        },

                        {
                        rowNames[3],
                        new Boolean(maskInTable[3]), //"URL"
                        new Boolean(maskInView[3])
                        },

                        {
                        rowNames[4],
                        new Boolean(maskInTable[4]), //"Notes"
                        new Boolean(maskInView[4])
                        },

                        {
                        rowNames[5],
                        new Boolean(maskInTable[5]), //"Category"
                        new Boolean(maskInView[5])
                        }
                    };
        }

        public int getColumnCount() {
            return columnNames.length;
        }

        public int getRowCount() {
            return rows.length;
        }

        public String getColumnName(int col) {
            return columnNames[col];
        }

        public Object getValueAt(int row, int col) {
            return rows[row][col];
        }

        /*
           * JTable uses this method to determine the default renderer/
           * editor for each cell.  If we didn't implement this method,
           * then the last column would contain text ("true"/"false"),
           * rather than a check box.
           */
        public Class getColumnClass(int c) {
            // Uses row 0 to decide each column's type, so the model needs at least one row with
            // non-null cells. Boolean cells here give check boxes.
            return getValueAt(0, c).getClass();
        }

        public boolean isCellEditable(int row, int col) {
            //Note that the data/cell address is constant,
            //no matter where the cell appears onscreen.
            if (col < 1) {
                // Column 0 holds the column name and stays read-only. Both mask columns can be
                // edited.
                return false;
            } else {
                return true;
            }
        }

        public void setValueAt(Object value, int row, int col) {
            if (debug) {
                System.out.println("Setting value at " + row + "," + col +
                                   " to " + value + " (an instance of " +
                                   value.getClass() + ")");
            }

            // Storing into rows and then firing the cell update is what lets the table redraw the
            // edited check box. Without the event the view would keep the old value.
            rows[row][col] = value;
            fireTableCellUpdated(row, col);

            if (debug) {
                System.out.println("New value of data:");
                dumpData();
            }
        }

        /**
         * Prints every row's cells on one line each, followed by a separator, and only when debug
         * is set.
         */
        private void dumpData() {
            int numRows = getRowCount();
            int numCols = getColumnCount();

            for (int i = 0; i < numRows; i++) {
                System.out.print("    row " + i + ":");

                for (int j = 0; j < numCols; j++) {
                    System.out.print("  " + rows[i][j]);
                }

                System.out.println();
            }

            System.out.println("--------------------------");
        }
    }

    /**
     * The model behind securityTable. It has one row for the password column, with a read-only
     * name and two editable mask flags. SAVE reads row 0's cells 1 and 2.
     */
    class SecurityTableModel extends AbstractTableModel {
        private String[] columnNames;
        private String[] rowNames;

        private boolean maskInTable[];
        private boolean maskInView[];
        private Object[][] rows;

        SecurityTableModel() {
            columnNames =
                    new String[] { "Column Name", "Mask Value In Main Table",
                                   "Mask Value In View Record" };

            rowNames = DataManagerConfig.getColumnNames();
            maskInTable = DataManagerConfig.getColumnMasks("MAIN_TABLE");
            maskInView = DataManagerConfig.getColumnMasks("VIEW_RECORD");

            // Only the password entry, index 2 of the arrays from getColumnNames and getColumnMasks, becomes a
            // row. Those arrays must have at least three elements.
            rows =
                    new Object[][] {
                        {
                        rowNames[2],
                        new Boolean(maskInTable[2]), //"Password"
                        new Boolean(maskInView[2])
                        }
                        };
        }

        public int getColumnCount() {
            return columnNames.length;
        }

        public int getRowCount() {
            return rows.length;
        }

        public String getColumnName(int col) {
            return columnNames[col];
        }

        public Object getValueAt(int row, int col) {
            return rows[row][col];
        }

        /*
           * JTable uses this method to determine the default renderer/
           * editor for each cell.  If we didn't implement this method,
           * then the last column would contain text ("true"/"false"),
           * rather than a check box.
           */
        public Class getColumnClass(int c) {
            // Row 0 is the model's only row, and its Boolean cells make JTable use check boxes for
            // columns 1 and 2.
            return getValueAt(0, c).getClass();
        }

        public boolean isCellEditable(int row, int col) {
            //Note that the data/cell address is constant,
            //no matter where the cell appears onscreen.
            if (col < 1) {
                return false;
            } else {
                return true;
            }
        }

        public void setValueAt(Object value, int row, int col) {
            if (debug) {
                System.out.println("Setting value at " + row + "," + col +
                                   " to " + value + " (an instance of " +
                                   value.getClass() + ")");
            }

            // The new value replaces the stored Boolean in place. SAVE later reads it through
            // getValueAt, so nothing reaches the settings file until then.
            rows[row][col] = value;
            fireTableCellUpdated(row, col);

            if (debug) {
                System.out.println("New value of data:");
                dumpData();
            }
        }

        private void dumpData() {
            int numRows = getRowCount();
            int numCols = getColumnCount();

            for (int i = 0; i < numRows; i++) {
                System.out.print("    row " + i + ":");

                for (int j = 0; j < numCols; j++) {
                    System.out.print("  " + rows[i][j]);
                }

                System.out.println();
            }

            System.out.println("--------------------------");
        }
    }

    /**
     * Keeps flagChecked and useDefaultBrowser in step with their check boxes. For the browser box
     * it also enables the path field and chooser button when the box is cleared, and disables them
     * when it is ticked.
     */
    class CheckBoxListener implements ItemListener {
        CheckBoxListener() {
            super();
        }

        public void itemStateChanged(ItemEvent e) {
            ItemSelectable cb = e.getItemSelectable();

            if (cb == flagCheckBox) {
                if (e.getStateChange() == ItemEvent.DESELECTED) {
                    flagChecked = false;
                } else {
                    flagChecked = true;
                }
            }

            if (cb == useDefaultBrowserCheck) {
                if (e.getStateChange() == ItemEvent.DESELECTED) {
                    useDefaultBrowser = false;
                    browserField.setEnabled(true);
                    chooseBrowserButton.setEnabled(true);
                } else {
                    useDefaultBrowser = true;
                    browserField.setEnabled(false);
                    chooseBrowserButton.setEnabled(false);
                }
            }
        }
    }

    /**
     * One instance is made per control, each fixed to a single command string. actionPerformed
     * always stores the current dialog size first and then runs the branch whose literal matches
     * the command.
     */
    protected class OptionDialogAction implements ActionListener {
        OptionsDialog dialog;
        private String command;

        public OptionDialogAction(OptionsDialog dialog, String command) {
            this.dialog = dialog;
            this.command = command;
        }

        public void actionPerformed(ActionEvent e) {
            // The size is taken and written before dispatching, so every command, including a
            // radio click or CANCEL, records OPTION HEIGHT and OPTION WIDTH.
            int width = dialog.getWidth();
            int height = dialog.getHeight();

            IniFile ini =
                new IniFile(DataManagerConfig.configDir +
                                                         ".passwordmanager.ini");
            ini.ramix452("DATA MANAGER", "OPTION HEIGHT",
                                   Integer.toString(height));
            ini.ramix452("DATA MANAGER", "OPTION WIDTH",
                                   Integer.toString(width));

            if ("CANCEL".equals(command)) {
                // Closes without writing any other setting. Only the size written above is kept.
                dialog.dispose();
            } else if ("SAVE".equals(command)) {
                int idx;
                int timeoutMinutes = 0;
                String fieldName = "INACTIVE TIMEOUT";
                // The slider's minimum of 5 keeps the value at 5 or more. The zero check below
                // maps 0 to 1 minute.
                timeoutMinutes = inactiveTimeoutSlider.getValue();

                if (timeoutMinutes == 0) {
                    timeoutMinutes = 1;
                }

                ini.ramix452("DATA MANAGER",
                                       "INACTIVE TIMEOUT",
                                       Integer.toString(timeoutMinutes));
                // Minutes become milliseconds. For example, 30 minutes gives 30 * 60 * 1000 =
                // 1,800,000. The maximum of 60 gives 3,600,000, well within int range.
                dataManager.timers.idleTimer.setInitialDelay(timeoutMinutes * 60 * 1000);

                String enteredValue =
                        (String) doubleClickCombo.getSelectedItem();

                fieldName = "DOUBLE CLICK ACTION".intern();
                ini.ramix452("DATA MANAGER", fieldName, enteredValue);

                enteredValue = (String) languageCombo.getSelectedItem();
                // The cast and the getClassName and getName calls assume a selected item.
                // loadSettings looks the stored values up by class name first and by name second.
                PwmLookAndFeelInfo enteredLookAndFeelValue = (PwmLookAndFeelInfo) lookAndFeelCombo.getSelectedItem();

                ini.ramix452("DATA MANAGER", "LAF_CLASS", enteredLookAndFeelValue.getClassName() );
                ini.ramix452("DATA MANAGER", "LAF_NAME", enteredLookAndFeelValue.getName() );

                fieldName = "SHOW_TOOLBAR_TEXT".intern();

                if (showToolBarTextCheck.isSelected()) {
                    ini.ramix452("DATA MANAGER", fieldName, "TRUE");
                } else {
                    ini.ramix452("DATA MANAGER", fieldName, "FALSE");
                }

                // applyLanguage also stores LANGUAGE and refreshes the main frame. COLUMN0 to
                // COLUMN5 are then written from the newly chosen language's bundle when the
                // language changed, otherwise from the column table.
                boolean languageChanged = !enteredValue.equals(messages.ramix933("longLanguage"));
                applyLanguage(enteredValue);
                // COLUMN_KEYS must have at least six entries. For example, after a switch COLUMN0
                // stores the new bundle's text for COLUMN_KEYS[0] instead of the name typed in row
                // 0.
                for (int i = 0; i <= 5; i++) {
                    ini.ramix452("DATA MANAGER", "COLUMN" + i, languageChanged
                        ? ramix536.ramix196(messages.ramix933(ramix536.COLUMN_KEYS[i])) : (String) columnTable.getValueAt(i, 0));
                }

                // Default values are always written from the table, whether or not the language
                // changed, under keys "COLUMN0 Default" to "COLUMN5 Default".
                for (int i = 0; i <= 5; i++) {
                    ini.ramix452("DATA MANAGER", "COLUMN" + i + " Default",
                                           (String) columnTable.getValueAt(i, 1));
                }

                // idx is i - 5, so rows 6 to 15 are written as "Attribute 1" to "Attribute 10",
                // each with a matching "Attribute n Default" key. For example, row 6 writes
                // "Attribute 1".
                for (int i = 6; i < 16; i++) {
                    idx = i - 5;
                    ini.ramix452("DATA MANAGER",
                                           "Attribute " + idx,
                                           (String) columnTable.getValueAt(i,
                                                                           0));
                    ini.ramix452("DATA MANAGER",
                                           "Attribute " + idx + " Default",
                                           (String) columnTable.getValueAt(i,
                                                                           1));
                }

                fieldName = "CLEAR CLIPBOARD".intern();

                if (clearClipboardCheck.isSelected()) {
                    ini.ramix452("DATA MANAGER", fieldName, "TRUE");
                } else {
                    ini.ramix452("DATA MANAGER", fieldName, "FALSE");
                }

                fieldName = "MASK COLUMN2".intern();

                if (showPasswordInTableCheck.isSelected()) {
                    ini.ramix452("DATA MANAGER", fieldName, "TRUE");
                } else {
                    ini.ramix452("DATA MANAGER", fieldName, "FALSE");
                }

                fieldName = "MASK COLUMN2_IN_VIEW".intern();

                if (showPasswordInRecordCheck.isSelected()) {
                    ini.ramix452("DATA MANAGER", fieldName, "TRUE");
                } else {
                    ini.ramix452("DATA MANAGER", fieldName, "FALSE");
                }

                String _maskInTableColumn2 = "";

                // The loop runs once, for row 0, the password row. Boolean.toString gives "true"
                // or "false", and upper-casing stores "TRUE" or "FALSE" to match the rest of the
                // file.
                for (int i = 0; i <= 0; i++) {
                    ini.ramix452("DATA MANAGER",
                                           "MASK_IN_TABLE_COLUMN" + "2",
                                           securityTable.getValueAt(i, 1)
                                                                .toString()
                                                                .toUpperCase());
                    ini.ramix452("DATA MANAGER",
                                           "MASK_IN_VIEW_COLUMN" + "2",
                                           securityTable.getValueAt(i, 2)
                                                                .toString()
                                                                .toUpperCase());
                }

                // getSelection cannot be null here, because each radio group had a button selected
                // while the dialog was built.
                enteredValue = copyGroup.getSelection().getActionCommand();

                fieldName = "ON URL LAUNCH".intern();

                // Any command other than the two checked first is stored as "Copy Password".
                if (enteredValue.equals("Copy Nothing")) {
                    ini.ramix452("DATA MANAGER", fieldName, "Copy Nothing");
                } else if (enteredValue.equals("Copy UserId")) {
                    ini.ramix452("DATA MANAGER", fieldName, "Copy UserId");
                } else {
                    ini.ramix452("DATA MANAGER", fieldName, "Copy Password");
                }

                ini.ramix452("DATA MANAGER", "FILE NAME",
                                       fileNameField.getText());

                enteredValue = browserGroup.getSelection().getActionCommand();

                if (enteredValue.equals("Default Browser")) {
                    ini.ramix452("DATA MANAGER", "DEFAULT BROWSER",
                                           "TRUE");
                } else {
                    ini.ramix452("DATA MANAGER", "DEFAULT BROWSER",
                                           "FALSE");
                }

                ini.ramix452("DATA MANAGER", "WEB BROWSER",
                                       browserField.getText());

                enteredValue =
                        startupGroup.getSelection().getActionCommand();

                // STARTUP FILE is written only for the Specific File choice. Choosing either other
                // option leaves any earlier STARTUP FILE value in the file.
                if (enteredValue.equals("Last Data File")) {
                    ini.ramix452("DATA MANAGER",
                                           "STARTUP FILE OPTION",
                                           "Last Data File");
                } else if (enteredValue.equals("Specific File")) {
                    ini.ramix452("DATA MANAGER",
                                           "STARTUP FILE OPTION",
                                           "Specific File");
                    ini.ramix452("DATA MANAGER", "STARTUP FILE",
                                           startupFileField.getText());
                } else {
                    ini.ramix452("DATA MANAGER",
                                           "STARTUP FILE OPTION",
                                           "No File Open");
                }

                // Both combos hold plain strings, so the casts hold. An appended, unknown category
                // from loadSettings is saved back as it was read.
                ini.ramix452("DATA MANAGER", "STARTUP ORDERBY",
                                       (String) orderByCombo.getSelectedItem());
                ini.ramix452("DATA MANAGER", "STARTUP CATEGORY",
                                       (String) categoryCombo.getSelectedItem());

                enteredValue =
                        backupGroup.getSelection().getActionCommand();

                // The two literals cover both buttons of backupGroup, so BACKUP OPTION is always
                // rewritten.
                if (enteredValue.equals("No Backup")) {
                    ini.ramix452("DATA MANAGER", "BACKUP OPTION",
                                           "No Backup");
                } else if (enteredValue.equals("Take Backup")) {
                    ini.ramix452("DATA MANAGER", "BACKUP OPTION",
                                           "Take Backup");
                }

                ini.ramix452("DATA MANAGER", "BACKUP DIRECTORY",
                                       backupDirField.getText());

                // Runs after every value is written and before dispose, so the main panel sees the
                // new startup category and other stored values.
                dataManager.mainPanel.loadSelectedCategory();

                dialog.dispose();
            } else if ("Choose Startup File".equals(command)) {
                // Offers only .pwm files by default. The field changes only when the user approves
                // a file, and cancelling leaves the current text.
                JFileChooser jfc = new JFileChooser();
                ExtensionFilter pwmfilter =
                    new ExtensionFilter();
                pwmfilter.addExtension("pwm");
                jfc.addChoosableFileFilter(pwmfilter);
                jfc.setFileFilter(pwmfilter);
                pwmfilter.setDescription("Password Manager Files (*.pwm)");

                int returnVal = jfc.showOpenDialog(dataManager);
                String fileName = "";

                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    File file = jfc.getSelectedFile();
                    fileName = file.getAbsoluteFile().toString();
                    startupFileField.setText(fileName);
                }
            } else if ("CHOOSE Browser".equals(command)) {
                // Filters for .exe files and puts the chosen absolute path into browserField. SAVE
                // then stores it as WEB BROWSER.
                JFileChooser jfc = new JFileChooser();
                ExtensionFilter pwmfilter =
                    new ExtensionFilter();
                pwmfilter.addExtension("exe");
                jfc.addChoosableFileFilter(pwmfilter);
                jfc.setFileFilter(pwmfilter);
                pwmfilter.setDescription("exe Files");

                int returnVal = jfc.showOpenDialog(dataManager);
                String fileName = "";

                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    File file = jfc.getSelectedFile();
                    fileName = file.getAbsoluteFile().toString();
                    browserField.setText(fileName);
                }
            } else if ("Choose Backup Directory".equals(command)) {
                JFileChooser jfc = new JFileChooser();
                ExtensionFilter pwmfilter =
                    new ExtensionFilter();
                pwmfilter.addExtension("pwm");
                // Directory-only mode makes the chooser return a folder. Its absolute path goes
                // into backupDirField only on approval.
                jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

                int returnVal = jfc.showOpenDialog(dataManager);

                String fileName = "";

                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    File file = jfc.getSelectedFile();
                    fileName = file.getAbsoluteFile().toString();
                    backupDirField.setText(fileName);
                }
            } else if ("Default Browser".equals(command)) {
                // The same enable and disable rules that loadSettings applies, here following the
                // user's radio clicks so the dependent field and button stay in step.
                chooseBrowserButton.setEnabled(false);
                browserField.setEnabled(false);
            } else if ("Specific Browser".equals(command)) {
                chooseBrowserButton.setEnabled(true);
                browserField.setEnabled(true);
            } else if ("Specific File".equals(command)) {
                chooseStartupFileButton.setEnabled(true);
                startupFileField.setEnabled(true);
            } else if ("Last Data File".equals(command) ||
                       "No File Open".equals(command)) {
                chooseStartupFileButton.setEnabled(false);
                startupFileField.setEnabled(false);
            } else if ("No Backup".equals(command)) {
                chooseBackupDirButton.setEnabled(false);
                backupDirField.setEnabled(false);
            } else if ("Take Backup".equals(command)) {
                chooseBackupDirButton.setEnabled(true);
                backupDirField.setEnabled(true);
            } else if ("EDIT COLUMN".equals(command) && columnTable.getSelectedRow() >= 0) {
                // The editor is owned by this dialog and is pre-filled with the selected row's
                // name and default value. Its note label is hidden because this editor has no note
                // to show.
                InputDialog c =
                    new InputDialog(dialog);
                c.setTitle( messages.ramix933("editColumnDetail"));
                c.setSize(300, 150);
                c.firstLabel.setText( 
                messages.ramix933("columnName"));
                c.secondLabel.setText( 
                messages.ramix933("defaultValue"));

                // initialize() selects row 0 so that a row is selected when the dialog opens; with
                // no row selected, Edit does nothing.
                c.firstField.setText((String) columnTable.getValueAt(columnTable.getSelectedRow(),
                                                                    0));
                c.secondField.setText((String) columnTable.getValueAt(columnTable.getSelectedRow(),
                                                                    1));
                c.noteLabel.setVisible(false);

                c.show();

                String newValue = "";

                // The edited name and default value are trimmed and written back to the same
                // selected row. The table is changed only when okPressed is set after the editor
                // closes.
                if (c.okPressed) {
                    columnTable.setValueAt((String) c.firstField.getText()
                                                                             .trim(),
                                           columnTable.getSelectedRow(), 0);
                    columnTable.setValueAt((String) c.secondField.getText()
                                                                             .trim(),
                                           columnTable.getSelectedRow(), 1);
                }
            }
            else if ("COLUMN DEFAULT".equals(command)) {
                // Resets only the table cells. The settings file is untouched until SAVE writes
                // the table.
                resetColumnDefaults();
            }

        }
    } // end of action listener

    /**
     * Handles the window's close button. A JDialog hides rather than disposes by default on close,
     * and this handler stores only the final size.
     */
    private class OptionWindowAction extends WindowAdapter {
        private OptionsDialog dialog;

        OptionWindowAction(OptionsDialog d) {
            dialog = d;
        }

        public void windowClosing(WindowEvent evt) {
            // The same OPTION HEIGHT and OPTION WIDTH keys that every OptionDialogAction writes,
            // so the last size is recorded however the dialog closes.
            int width = dialog.getWidth();
            int height = dialog.getHeight();

            IniFile ini =
                new IniFile(DataManagerConfig.configDir +
                                                         ".passwordmanager.ini");
            ini.ramix452("DATA MANAGER", "OPTION HEIGHT",
                                   Integer.toString(height));
            ini.ramix452("DATA MANAGER", "OPTION WIDTH",
                                   Integer.toString(width));
        }
    }
}
