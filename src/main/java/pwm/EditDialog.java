/*
 * Builds a modal Swing form around one PasswordEntry and hands the result back to a
 * DataManagerPanel. The constructor copies the record into text components and places them on a
 * basic-info tab, an attributes tab and a notes tab. In Add mode it then overwrites the fields
 * with INI defaults through fillDefaults and expandDate. It wires the buttons and the category
 * combo to NewEditDialogAction, which dispatches on a command string. OK disposes the dialog and
 * calls add or saveEdit on the panel, and the getters still read the entered text afterwards. Each
 * NewEditDialogAction event and each title-bar close passes the dialog's current width and height
 * to the INI file through ramix452.
 */
package pwm;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

/**
 * Modal dialog for adding a record when mode is "Add", or editing one for any other mode. Labels
 * and defaults come from the INI file named after DataManagerConfig.configDir. The entered values are read
 * back through the getters.
 */
public class EditDialog extends JDialog {


  protected DataManagerFrame dataManagerFrame;

  protected JLabel nameLabel;
  protected JLabel userIdLabel;
  protected JLabel passwordLabel;
  protected JLabel urlLabel;
  protected JLabel notesLabel;
  protected JLabel categoryLabel;
  protected JLabel emptyLabel1;
  protected JLabel emptyLabel2;
  protected JLabel emptyLabel3;
  protected JLabel emptyLabel4;

  protected JTextField nameField;
  protected JTextField userIdField;
  protected JPasswordField passwordMaskField;
  /**
   * Plain JTextField, so the password shows as typed; getPassword, the strength key listener, the
   * password label's mnemonic and fillDefaults all use this field rather than passwordMaskField.
   */
  public JTextField passwordField;
  protected JTextField urlField;
  protected JTextArea notesArea;
  protected JComboBox categoryCombo;
  /**
   * Current category name. It is set in the constructor, then changed only by the CATEGORY action,
   * and getCategory returns it instead of reading the combo.
   */
  protected String category;

  protected JPanel mainPanel;

  /**
   * Range 0 to 10, filled from PasswordStrength.rate truncated to int; its text shows that integer
   * followed by "0%".
   */
  protected JProgressBar strengthBar;

  protected JLabel attributeLabel1;
  protected JLabel attributeLabel2;
  protected JLabel attributeLabel3;
  protected JLabel attributeLabel4;
  protected JLabel attributeLabel5;
  protected JLabel attributeLabel6;
  protected JLabel attributeLabel7;
  protected JLabel attributeLabel8;
  protected JLabel attributeLabel9;
  protected JLabel attributeLabel10;
  protected JLabel createdOnLabel;
  protected JLabel updatedOnLabel;

  protected JTextField attributeField1;
  protected JTextField attributeField2;
  protected JTextField attributeField3;
  protected JTextField attributeField4;
  protected JTextField attributeField5;
  protected JTextField attributeField6;
  protected JTextField attributeField7;
  protected JTextField attributeField8;
  protected JTextField attributeField9;
  protected JTextField attributeField10;
  protected JTextField createdOnField;
  protected JTextField updatedOnField;

  protected JButton changeLayoutButton;
  protected JButton okButton;
  protected JButton cancelButton;
  protected JButton generatePasswordButton;
  protected JButton copyPasswordButton;
  protected JButton copyUserIdButton;
  protected JButton launchUrlButton;
  protected JButton openNotesButton;

  /**
   * Panel whose add or saveEdit the SET action calls after the dialog is disposed.
   */
  protected DataManagerPanel recordList;

  /**
   * Compared with "Add" by equals, so any other value gives the edit variant, including a
   * differently cased "add"; a null mode throws at the first comparison in the constructor.
   */
  protected String mode;
  /**
   * The default "0" is replaced by the record's row id in the constructor before any getter can be
   * called.
   */
  protected String recordId = "0";


  /**
   * Evaluated when the class loads, so ADDITIONAL_INFO_HEADERS must have at least one entry or
   * loading EditDialog fails.
   */
  protected final static String HEADING = DataManagerConfig.ADDITIONAL_INFO_HEADERS[0];

  /**
   * Also prefixed to the created-on, updated-on and attribute labels, so every label in the left
   * column grows by the same eight characters.
   */
  protected String indent = "        ";       // 8 spaces

  private Messages messages = Messages.getInstance();

  /**
   * Used as the maximum height of the single-line fields and the combo, and as the preferred
   * height of the attribute and date fields, so box and spring layouts never stretch them taller
   * than 25 pixels.
   */
  private int fieldHeight = 25;


  /**
   * Builds every component from record and mode. record must be non-null because its getters
   * supply every initial text. parentFrame.menuBar must already hold copyPwdAction, copyUidAction
   * and launchUrlAction, since three buttons are built from them.
   */
  public EditDialog(DataManagerFrame parentFrame,
                    DataManagerPanel recordList,
                    PasswordEntry record,
                    String mode) {

    // With parentFrame as owner and modal set, showing the dialog blocks input to the frame until
    // the dialog is disposed or hidden.
    super(parentFrame);
    setModal(true);                 // Make Modal Dialog

    this.recordList = recordList;

    this.mode = mode;
    // The row id is kept apart from the fields so getRecordId returns it even though no component
    // displays it.
    recordId = record.getRowId();

    // Create GUI
    Container content = getContentPane();

    // Read labels and deafult values from INI file
    String iniFileName = DataManagerConfig.configDir + ".passwordmanager.ini";
    // This instance supplies only labels and the heading; fillDefaults and the action handlers
    // each open their own IniFile on the same path.
    IniFile ini = new IniFile(iniFileName);

    mainPanel = new JPanel();

    // Create the panels that structure the dialog
    JPanel   basicInfoTabPanel = new JPanel();

    JPanel   basicInfoPanel = new JPanel();

    JPanel   attributesPanel = new JPanel();
    JPanel   notesPanel = new JPanel();
    JPanel   buttonPanel = new JPanel();

    JPanel   layoutPanel = new JPanel();
    layoutPanel.setBorder(BorderFactory.createEmptyBorder());

    // Create JTabbed pane with 3 tabs: basicInfo, Attributes and Notes
    JTabbedPane tabbedPane = new JTabbedPane();

    // Tab order is basic info, attributes, notes; each title is also used as the tab's tooltip.
    tabbedPane.addTab(messages.ramix933("basicInfo"),
                      null, basicInfoTabPanel,
                      messages.ramix933("basicInfo"));

    tabbedPane.addTab(messages.ramix933("attributes"),
                      null, attributesPanel,
                      messages.ramix933("attributes"));
    tabbedPane.addTab(messages.ramix933("notes"),
                      null, notesPanel,
                      messages.ramix933("notes"));

    // Grid Bag Layout Manager
    GridBagLayout gb = new GridBagLayout();
    // This single constraints object is mutated for every placement, so settings such as insets
    // and weights carry over until reassigned. It is registered only with gb, while the panels use
    // SpringLayout, so the visible grid positions come from the order of add calls and
    // makeCompactGrid.
    GridBagConstraints c = new GridBagConstraints();

    // GridLayout Manager
    GridLayout gl = new GridLayout(23, 2);

    // SpringUtilities.makeCompactGrid later assigns cells row by row in the order children were
    // added, so changing the add order moves fields between rows.
    basicInfoPanel.setLayout(new SpringLayout());
    attributesPanel.setLayout(new SpringLayout());

    // Labels are read from the DATA MANAGER section by COLUMN0 to COLUMN5, falling back to
    // DataManagerConfig.COLUMN_DEFAULTS[1] to [6]. The indent pads each right-aligned label.
    nameLabel     = new JLabel(indent +
                               ini.ramix451("DATA MANAGER", "COLUMN0", DataManagerConfig.COLUMN_DEFAULTS[1]),
                               JLabel.TRAILING);
    userIdLabel   = new JLabel(indent +
                               ini.ramix451("DATA MANAGER", "COLUMN1", DataManagerConfig.COLUMN_DEFAULTS[2]),
                               JLabel.TRAILING);
    passwordLabel = new JLabel(indent +
                               ini.ramix451("DATA MANAGER", "COLUMN2", DataManagerConfig.COLUMN_DEFAULTS[3]),
                               JLabel.TRAILING);
    urlLabel      = new JLabel(indent +
                               ini.ramix451("DATA MANAGER", "COLUMN3", DataManagerConfig.COLUMN_DEFAULTS[4]),
                               JLabel.TRAILING);
    notesLabel    = new JLabel(indent +
                               ini.ramix451("DATA MANAGER", "COLUMN4", DataManagerConfig.COLUMN_DEFAULTS[5]),
                               JLabel.TRAILING);
    categoryLabel = new JLabel(indent +
                               ini.ramix451("DATA MANAGER", "COLUMN5", DataManagerConfig.COLUMN_DEFAULTS[6]),
                               JLabel.TRAILING);

    emptyLabel1 = new JLabel("");
    emptyLabel2 = new JLabel("");
    emptyLabel3 = new JLabel("");
    emptyLabel4 = new JLabel("");

    nameField     = new JTextField(record.getAccountName());
    userIdField   = new JTextField(record.getUserId());
    passwordMaskField = new JPasswordField(record.getPassword());
    passwordField = new JTextField(record.getPassword());
    urlField      = new JTextField(record.getUrl());

    notesArea     = new JTextArea(record.getComment());

    // Ten rows set the text area's preferred height; the scroll pane handles longer notes.
    notesArea.setRows(10);


    // Word wrapping keeps long notes inside the visible width, so only vertical scrolling is
    // needed.
    notesArea.setLineWrap(true);
    notesArea.setWrapStyleWord(true);

    JScrollPane areaScrollPane = new JScrollPane(notesArea);
    // The vertical bar is always shown, so the notes tab keeps the same width whether or not the
    // text overflows.
    areaScrollPane.setVerticalScrollBarPolicy(
      JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

    // Create Key listener to pick up key events as the password field is
    // modified and change strength indicator
    passwordField.addKeyListener(new KeyAdapter() {

      // strengthBar is assigned further down in this constructor; these callbacks only run after
      // the dialog is shown, by which time it is set. All three handlers recompute from the whole
      // current text, not from the key.
      public void keyTyped (KeyEvent e) {
        // The double rating is truncated, e.g. 6.8 becomes 6, so the bar fills 6 of 10.
        strengthBar.setValue((int)PasswordStrength.rate(passwordField.getText()));
        // This second rating's result is discarded; the displayed text computes a third rating on
        // its own.
        PasswordStrength.rate(passwordField.getText());
        // The integer and "0%" are concatenated, e.g. 6 gives "60%" and 10 gives "100%", while 0
        // gives "00%".
        String strength = messages.ramix933("passwordStrength") +
          " " +
          Integer.toString((int)PasswordStrength.rate(passwordField.getText())) + "0%";

        strengthBar.setString(strength);
      }

      // During keyPressed and keyTyped the field listeners run before the text component applies
      // the key, so the bar may still reflect the text before the keystroke.
      public void keyPressed (KeyEvent e) {
        strengthBar.setValue((int)PasswordStrength.rate(passwordField.getText()));
        String strength =
          Integer.toString((int)PasswordStrength.rate(passwordField.getText())) + "0%";
      strengthBar.setString(messages.ramix933("passwordStrength") +
                            " " + Integer.toString((int)PasswordStrength.rate(passwordField.getText())) + "0%");

      }

      // keyReleased comes after the character has been inserted or deleted, so this handler leaves
      // the bar matching the field's current text.
      public void keyReleased (KeyEvent e) {
        strengthBar.setValue((int)PasswordStrength.rate(passwordField.getText()));
        String strength =
          Integer.toString((int)PasswordStrength.rate(passwordField.getText())) + "0%";
      strengthBar.setString(messages.ramix933("passwordStrength") +
                            " " + Integer.toString((int)PasswordStrength.rate(passwordField.getText())) + "0%");
      }

    });


    // Category combo
    JComboBox categoryBox = new JComboBox(DataManagerConfig.categories);
    // DataManagerConfig.categories must hold at least one entry, since setSelectedIndex(0) and elementAt(0)
    // both throw on an empty list. The first entry is the fallback when the record's category
    // matches none, including a null category.
    categoryBox.setSelectedIndex(0);
    category = (String)DataManagerConfig.categories.elementAt(0);

    // The loop does not stop at a match, so with duplicate category names the last equal entry is
    // selected; every entry must be a non-null String for the cast and equals call.
    for ( int i = 0; i< DataManagerConfig.categories.size(); i++ ) {
      String s = (String)DataManagerConfig.categories.elementAt(i);
      if (s.equals(record.getCategory())) {
        category = s;
        categoryBox.setSelectedIndex(i);
      }
    }

    // The listener is attached after the initial selection, so the setSelectedIndex calls above
    // fire no CATEGORY action, which would also pass the dialog size to the INI file.
    categoryBox.addActionListener(new NewEditDialogAction(this, "CATEGORY"));

    // Set Sizes
    nameField.setMaximumSize(new Dimension(800, fieldHeight));
    // An 800-wide, fieldHeight-high maximum keeps BoxLayout rows from stretching these fields
    // vertically.
    userIdField.setMaximumSize(new Dimension(800, fieldHeight));
    passwordMaskField.setMaximumSize(new Dimension(800, fieldHeight));
    passwordField.setMaximumSize(new Dimension(800, fieldHeight));
    urlField.setMaximumSize(new Dimension(800, fieldHeight));
    categoryBox.setMaximumSize(new Dimension(800, fieldHeight));


    // Buttons
    if (mode.equals("Add")) {
      // In both branches the new button is replaced by the result of ramix536.setButtonText, cast
      // back to JButton.
      okButton = new JButton();
      okButton = (JButton)ramix536.setButtonText(okButton, messages.ramix933("add"));

      setTitle(messages.ramix933("addRecord"));
    }
    else {
      okButton = new JButton();
      okButton = (JButton)ramix536.setButtonText(okButton, messages.ramix933("save"));

      // nameField still holds the record's account name here; in Add mode fillDefaults runs later,
      // but that title carries no name anyway.
      setTitle(messages.ramix933("editRecord") + " - " + nameField.getText());
    }

    changeLayoutButton = new JButton();
    changeLayoutButton = (JButton)ramix536.setButtonText(changeLayoutButton,
                                                   messages.ramix933("change2SingleLayout"));

    // The four images are loaded from the classpath root under /images/gui; a missing file gives a
    // null URL, which makes the ImageIcon constructor throw.
    ImageIcon playIcon = new ImageIcon(this.getClass().getResource("/images/gui/Play16.gif"));
    ImageIcon copyPasswordIcon = new ImageIcon(this.getClass().getResource("/images/gui/CopyPWD16.gif"));
    ImageIcon copyUserIdIcon = new ImageIcon(this.getClass().getResource("/images/gui/Copy16.gif"));
    ImageIcon launchUrlIcon = new ImageIcon(this.getClass().getResource("/images/gui/Web16.gif"));

    // Pressing Enter in the dialog clicks okButton and so triggers the SET action.
    getRootPane().setDefaultButton(okButton);

    cancelButton = new JButton();
    generatePasswordButton = new JButton();
    // A JButton built from an Action takes that action's text and enabled state and calls the
    // action on click; the setIcon calls below replace the icon the action supplies.
    copyPasswordButton = new JButton(parentFrame.menuBar.copyPwdAction);
    copyUserIdButton = new JButton(parentFrame.menuBar.copyUidAction);
    launchUrlButton = new JButton(parentFrame.menuBar.launchUrlAction);
    openNotesButton = new JButton();

    cancelButton =  (JButton)ramix536.setButtonText(cancelButton, messages.ramix933("cancel"));
    openNotesButton = (JButton)ramix536.setButtonText(openNotesButton,
                                               messages.ramix933("openComment"));

    generatePasswordButton.setIcon(playIcon);
    copyPasswordButton.setIcon(copyPasswordIcon);
    copyUserIdButton.setIcon(copyUserIdIcon);
    launchUrlButton.setIcon(launchUrlIcon);


    // Each tooltip text passes through ramix536.ramix196 before it is set.
    generatePasswordButton.setToolTipText(ramix536.ramix196(
        messages.ramix933("generatePassword")));
    copyPasswordButton.setToolTipText(ramix536.ramix196(
        messages.ramix933("copyPassword")));
    copyUserIdButton.setToolTipText(ramix536.ramix196(
        messages.ramix933("copyUserId")));
    launchUrlButton.setToolTipText(ramix536.ramix196(
        messages.ramix933("launchUrl")));

    // Each button gets its own NewEditDialogAction, whose command string selects the branch in
    // actionPerformed.
    okButton.addActionListener(new NewEditDialogAction(this, "SET"));
    cancelButton.addActionListener(new NewEditDialogAction(this, "CANCEL"));

    generatePasswordButton.addActionListener(new NewEditDialogAction(this, "PASSWORD"));
    // COPY_PWD, COPY_UID and LAUNCH_URL match no branch in actionPerformed, so these listeners
    // only pass the dialog size to the INI file; the button's work is done by the menu-bar Action
    // it was built from.
    copyPasswordButton.addActionListener(
      new NewEditDialogAction(this, "COPY_PWD"));
    copyUserIdButton.addActionListener(
      new NewEditDialogAction(this, "COPY_UID"));
    launchUrlButton.addActionListener(
      new NewEditDialogAction(this, "LAUNCH_URL"));


    openNotesButton.addActionListener(new NewEditDialogAction(this, "OPENNOTES"));


    // Password strength meter (0-10)
    strengthBar  = new JProgressBar(0, 10);
    // The bar starts from record.getPassword(); setText calls such as those in fillDefaults fire
    // no key events, so in Add mode the bar keeps this value until the user types.
    strengthBar.setValue((int)PasswordStrength.rate(record.getPassword()));
    strengthBar.setString(messages.ramix933("passwordStrength") +
                          " " +
                          Integer.toString((int)PasswordStrength.rate(record.getPassword())) + "0%");
    // Without string painting the progress bar would not draw the percentage text set above.
    strengthBar.setStringPainted(true);
    strengthBar.setToolTipText(messages.ramix933("passwordStrength"));
    strengthBar.setBorderPainted(true);
    strengthBar.setForeground(Color.red);

    // Alt+C clicks Cancel.
    cancelButton.setMnemonic(KeyEvent.VK_C);

    // Set up Layout Manager (gridbag)
    int labelCol  = 0;
    int labelRow  = 0;
    int fieldCol  = 1;
    int fieldRow  = 0;

    int colSpan   = 1;
    int fieldColSpan  = 3;

    // Weights for the grid bag constraints
    c.weightx = 1.0D;
    c.weighty = 1.0D;

    c.fill        = GridBagConstraints.HORIZONTAL;


    // These insets define the amount of white space around the edges of each
    // cell.
    int insetTop = 1;
    c.insets = new Insets(insetTop, 0, 0, 0);

    //Name
    c.gridx       = labelCol;
    // Post-increment gives gridy the old value, e.g. 0 for the name label, and leaves labelRow at
    // 1 for the next label.
    c.gridy       = labelRow++;
    c.gridwidth   = colSpan;
    gb.setConstraints(nameLabel, c);
    basicInfoPanel.add(nameLabel);

    c.gridx       = fieldCol;
    c.gridy       = fieldRow++;
    c.gridwidth   = fieldColSpan;
    gb.setConstraints(nameField, c);
    nameField.setColumns(20);
    basicInfoPanel.add(nameField);

    //User Id
    c.gridx       = labelCol;
    c.gridy       = labelRow++;
    c.gridwidth   = colSpan;
    gb.setConstraints(userIdLabel, c);
    basicInfoPanel.add(userIdLabel);

    JPanel userIdPanel = new JPanel();

    userIdPanel.setLayout(new BoxLayout(userIdPanel,BoxLayout.X_AXIS));
    userIdPanel.add(userIdField);
    userIdPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    // The copy-user-id button is only placed when editing an existing record; in Add mode the
    // panel holds just the field and a 10-pixel gap.
    if (!mode.equals("Add"))
      userIdPanel.add(copyUserIdButton);

    userIdPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

    c.gridx       = fieldCol;
    c.gridy       = fieldRow++;
    c.gridwidth   = fieldColSpan;
    gb.setConstraints(userIdField, c);
    basicInfoPanel.add(userIdPanel);


    //Password
    c.gridx       = labelCol;
    c.gridy       = labelRow++;
    c.gridwidth   = colSpan;
    gb.setConstraints(passwordLabel, c);
    basicInfoPanel.add(passwordLabel);

    // Password Panel
    JPanel passwordPanel = new JPanel();
    passwordPanel.setLayout(new BoxLayout(passwordPanel,BoxLayout.X_AXIS));
    passwordPanel.add(passwordField);
    passwordPanel.add(Box.createRigidArea(new Dimension(10, 0)));

    passwordPanel.add(generatePasswordButton);

    passwordPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    // Same rule as the user-id row: the copy-password button is placed only outside Add mode,
    // while the generate button is always present.
    if (!mode.equals("Add"))
      passwordPanel.add(copyPasswordButton);



    passwordPanel.setAlignmentX(Component.LEFT_ALIGNMENT);


    c.gridx       = fieldCol;
    c.gridy       = fieldRow;

    c.insets      = new Insets(0, 0, 0, 0);

    // Narrowed by one so the grid-bag cell after it can take the generate button.
    c.gridwidth   = fieldColSpan - 1;


    gb.setConstraints(passwordField, c);
    basicInfoPanel.add(passwordPanel);

    // Cell next to the password field
    c.weightx = 0.5D;
    c.weighty = 1.0D;
    c.gridx       = fieldCol + 2;
    c.gridy       = fieldRow;
    c.gridwidth  = GridBagConstraints.REMAINDER; //end row
    c.insets      = new Insets(0, 0, 0, 0);
    gb.setConstraints(generatePasswordButton, c);
    // This empty label becomes the left cell of the fourth SpringLayout row, putting the strength
    // bar added next directly under the password panel in the right column.
    basicInfoPanel.add(new JLabel());

    fieldRow++;


    // Add Password Strength meter into next row below password field
    c.weightx = 1.0D;
    c.weighty = 1.0D;
    c.gridx       = fieldCol;
    c.gridy       = fieldRow++;
    c.gridwidth   = fieldColSpan;
    c.insets      = new Insets(0, 0, 0, 0);
    gb.setConstraints(strengthBar, c);
    basicInfoPanel.add(strengthBar);

    // These increments only shift the grid-bag rows for later labels; the SpringLayout grid has no
    // blank row here.
    labelRow++; // Blank row
    labelRow++;

    // URL
    c.gridx       = labelCol;
    c.gridy       = labelRow++;
    c.gridwidth   = colSpan;
    c.insets = new Insets(insetTop, 0, 0, 0);
    gb.setConstraints(urlLabel, c);
    basicInfoPanel.add(urlLabel);

    JPanel urlPanel = new JPanel();
    urlPanel.setLayout(new BoxLayout(urlPanel,BoxLayout.X_AXIS));
    urlPanel.add(urlField);
    urlPanel.add(Box.createRigidArea(new Dimension(10, 0)));

    // The launch-URL button is likewise left out in Add mode.
    if (!mode.equals("Add")) urlPanel.add(launchUrlButton);
    urlPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

    c.gridx       = fieldCol;
    c.gridy       = fieldRow++;
    c.gridwidth   = fieldColSpan;
    gb.setConstraints(urlField, c);
    basicInfoPanel.add(urlPanel);




    // Category
    c.gridx       = labelCol;
    c.gridy       = labelRow++;
    c.gridwidth   = colSpan;
    gb.setConstraints(categoryLabel, c);
    basicInfoPanel.add(categoryLabel);

    c.gridx       = fieldCol;
    c.gridy       = fieldRow++;
    c.gridwidth   = fieldColSpan;
    gb.setConstraints(categoryBox, c);
    basicInfoPanel.add(categoryBox);




    // Alt+A moves focus to the name field; each label below does the same for its own field.
    nameLabel.setDisplayedMnemonic('A');
    nameLabel.setLabelFor(nameField);

    userIdLabel.setDisplayedMnemonic('U');
    userIdLabel.setLabelFor(userIdField);

    passwordLabel.setDisplayedMnemonic('P');
    // The mnemonic targets the visible-text password field, the one the dialog reads back.
    passwordLabel.setLabelFor(passwordField);

    urlLabel.setDisplayedMnemonic('L');
    urlLabel.setLabelFor(urlField);

    notesLabel.setDisplayedMnemonic('N');
    notesLabel.setLabelFor(notesArea);

    categoryLabel.setDisplayedMnemonic('T');
    categoryLabel.setLabelFor(categoryBox);

    // The INI key and the fallback label are the same entry of DataManagerConfig.ATTRIBUTE_NAMES, so without an INI
    // entry the key itself is shown. ATTRIBUTE_NAMES needs at least ten entries.
    attributeLabel1 = new JLabel (indent +
                                  ini.ramix451("DATA MANAGER",
                                                    DataManagerConfig.ATTRIBUTE_NAMES[0],
                                                    DataManagerConfig.ATTRIBUTE_NAMES[0]),
                                                    JLabel.TRAILING);

    attributeLabel2 = new JLabel (indent +
                                  ini.ramix451("DATA MANAGER",
                                                    DataManagerConfig.ATTRIBUTE_NAMES[1],
                                                    DataManagerConfig.ATTRIBUTE_NAMES[1]),
                                                    JLabel.TRAILING);

    attributeLabel3 = new JLabel (indent +
                                  ini.ramix451("DATA MANAGER",
                                                    DataManagerConfig.ATTRIBUTE_NAMES[2],
                                                    DataManagerConfig.ATTRIBUTE_NAMES[2]),
                                                    JLabel.TRAILING);

    attributeLabel4 = new JLabel (indent +
                                  ini.ramix451("DATA MANAGER",
                                                    DataManagerConfig.ATTRIBUTE_NAMES[3],
                                                    DataManagerConfig.ATTRIBUTE_NAMES[3]),
                                                    JLabel.TRAILING);

    attributeLabel5 = new JLabel (indent +
                                  ini.ramix451("DATA MANAGER",
                                                    DataManagerConfig.ATTRIBUTE_NAMES[4],
                                                    DataManagerConfig.ATTRIBUTE_NAMES[4]),
                                                    JLabel.TRAILING);

    attributeLabel6 = new JLabel (indent +
                                  ini.ramix451("DATA MANAGER",
                                                    DataManagerConfig.ATTRIBUTE_NAMES[5],
                                                    DataManagerConfig.ATTRIBUTE_NAMES[5]),
                                                    JLabel.TRAILING);

    attributeLabel7 = new JLabel (indent +
                                  ini.ramix451("DATA MANAGER",
                                                    DataManagerConfig.ATTRIBUTE_NAMES[6],
                                                    DataManagerConfig.ATTRIBUTE_NAMES[6]),
                                                    JLabel.TRAILING);

    attributeLabel8 = new JLabel (indent +
                                  ini.ramix451("DATA MANAGER",
                                                    DataManagerConfig.ATTRIBUTE_NAMES[7],
                                                    DataManagerConfig.ATTRIBUTE_NAMES[7]),
                                                    JLabel.TRAILING);

    attributeLabel9 = new JLabel (indent +
                                  ini.ramix451("DATA MANAGER",
                                                    DataManagerConfig.ATTRIBUTE_NAMES[8],
                                                    DataManagerConfig.ATTRIBUTE_NAMES[8]),
                                                    JLabel.TRAILING);

    attributeLabel10 = new JLabel(indent +
                                  ini.ramix451("DATA MANAGER",
                                                    DataManagerConfig.ATTRIBUTE_NAMES[9],
                                                    DataManagerConfig.ATTRIBUTE_NAMES[9]),
                                                    JLabel.TRAILING);

    // Unlike the other labels, the date labels come from the message bundle and cannot be renamed
    // in the INI file.
    createdOnLabel = new JLabel(indent +
                                messages.ramix933("createdOn"),
                                JLabel.TRAILING);

    updatedOnLabel = new JLabel(indent +
                                messages.ramix933("updatedOn"),
                                JLabel.TRAILING);


    attributeField1 = new JTextField(record.getExtra1());
    attributeField2 = new JTextField(record.getExtra2());
    attributeField3 = new JTextField(record.getExtra3());
    attributeField4 = new JTextField(record.getExtra4());
    attributeField5 = new JTextField(record.getExtra5());
    attributeField6 = new JTextField(record.getExtra6());
    attributeField7 = new JTextField(record.getExtra7());
    attributeField8 = new JTextField(record.getExtra8());
    attributeField9 = new JTextField(record.getExtra9());
    attributeField10 = new JTextField(record.getExtra10());

    createdOnField  = new JTextField(record.getCreatedOn());
    updatedOnField      = new JTextField(record.getUpdatedOn());

    // Read-only, so getCreatedOn returns the record's value as loaded, or whatever fillDefaults
    // leaves there, which is untouched.
    createdOnField.setEditable(false);
    updatedOnField.setEditable(false);

    attributeField1.setMaximumSize(new Dimension(800, fieldHeight));
    attributeField2.setMaximumSize(new Dimension(800, fieldHeight));
    attributeField3.setMaximumSize(new Dimension(800, fieldHeight));
    attributeField4.setMaximumSize(new Dimension(800, fieldHeight));
    attributeField5.setMaximumSize(new Dimension(800, fieldHeight));
    attributeField6.setMaximumSize(new Dimension(800, fieldHeight));
    attributeField7.setMaximumSize(new Dimension(800, fieldHeight));
    attributeField8.setMaximumSize(new Dimension(800, fieldHeight));
    attributeField9.setMaximumSize(new Dimension(800, fieldHeight));
    attributeField10.setMaximumSize(new Dimension(800, fieldHeight));
    createdOnField.setMaximumSize(new Dimension(800, fieldHeight));
    updatedOnField.setMaximumSize(new Dimension(800, fieldHeight));

    // A compact spring grid sizes each column to its widest preferred child, so these 400-pixel
    // preferred widths set the attributes column's width.
    attributeField1.setPreferredSize(new Dimension(400, fieldHeight));
    attributeField2.setPreferredSize(new Dimension(400, fieldHeight));
    attributeField3.setPreferredSize(new Dimension(400, fieldHeight));
    attributeField4.setPreferredSize(new Dimension(400, fieldHeight));
    attributeField5.setPreferredSize(new Dimension(400, fieldHeight));
    attributeField6.setPreferredSize(new Dimension(400, fieldHeight));
    attributeField7.setPreferredSize(new Dimension(400, fieldHeight));
    attributeField8.setPreferredSize(new Dimension(400, fieldHeight));
    attributeField9.setPreferredSize(new Dimension(400, fieldHeight));
    attributeField10.setPreferredSize(new Dimension(400, fieldHeight));
    createdOnField.setPreferredSize(new Dimension(400, fieldHeight));
    updatedOnField.setPreferredSize(new Dimension(400, fieldHeight));

    attributeLabel1.setDisplayedMnemonic('1');
    attributeLabel1.setLabelFor(attributeField1);

    attributeLabel2.setDisplayedMnemonic('2');
    attributeLabel2.setLabelFor(attributeField2);

    attributeLabel3.setDisplayedMnemonic('3');
    attributeLabel3.setLabelFor(attributeField3);

    attributeLabel4.setDisplayedMnemonic('4');
    attributeLabel4.setLabelFor(attributeField4);

    attributeLabel5.setDisplayedMnemonic('5');
    attributeLabel5.setLabelFor(attributeField5);

    attributeLabel6.setDisplayedMnemonic('6');
    attributeLabel6.setLabelFor(attributeField6);

    attributeLabel7.setDisplayedMnemonic('7');
    attributeLabel7.setLabelFor(attributeField7);

    attributeLabel8.setDisplayedMnemonic('8');
    attributeLabel8.setLabelFor(attributeField8);

    attributeLabel9.setDisplayedMnemonic('9');
    attributeLabel9.setLabelFor(attributeField9);

    // The tenth label uses '0', so the keys 1 to 9 and 0 map to attributes one to ten.
    attributeLabel10.setDisplayedMnemonic('0');
    attributeLabel10.setLabelFor(attributeField10);

    createdOnLabel.setLabelFor(createdOnField);
    updatedOnLabel.setLabelFor(updatedOnField);


    JLabel additionalHeading = new JLabel(ini.ramix451("DATA MANAGER",
                                                           "ADDITIONAL INFO HEADER",
                                                           messages.ramix933("additionalAttributes")));
    additionalHeading.setForeground(Color.blue);

    // If mode is Add fill field defaults
    if (mode.equals("Add")) fillDefaults();

    // Set up Layout Manager (gridbag)
    labelCol  = 0;
    // The counters are reset for the attributes tab; fillDefaults above could only run once every
    // field it writes, including the ten attribute fields, had been created.
    labelRow  = 0;
    fieldCol  = 1;
    fieldRow  = 0;

    colSpan   = 1;
    fieldColSpan  = 3;


    c.gridx       = labelCol;
    c.gridy       = labelRow++;
    c.gridwidth   = colSpan;
    gb.setConstraints(attributeLabel1, c);
    attributesPanel.add(attributeLabel1);

    c.gridx       = fieldCol;
    c.gridy       = fieldRow++;
    c.gridwidth   = fieldColSpan;
    gb.setConstraints(attributeField1, c);
    attributesPanel.add(attributeField1);

    c.gridx       = labelCol;
    c.gridy       = labelRow++;
    c.gridwidth   = colSpan;
    gb.setConstraints(attributeLabel2, c);
    attributesPanel.add(attributeLabel2);

    c.gridx       = fieldCol;
    c.gridy       = fieldRow++;
    c.gridwidth   = fieldColSpan;
    gb.setConstraints(attributeField2, c);
    attributesPanel.add(attributeField2);

    c.gridx       = labelCol;
    c.gridy       = labelRow++;
    c.gridwidth   = colSpan;
    gb.setConstraints(attributeLabel3, c);
    attributesPanel.add(attributeLabel3);

    c.gridx       = fieldCol;
    c.gridy       = fieldRow++;
    c.gridwidth   = fieldColSpan;
    gb.setConstraints(attributeField3, c);
    attributesPanel.add(attributeField3);

    c.gridx       = labelCol;
    c.gridy       = labelRow++;
    c.gridwidth   = colSpan;
    gb.setConstraints(attributeLabel4, c);
    attributesPanel.add(attributeLabel4);

    c.gridx       = fieldCol;
    c.gridy       = fieldRow++;
    c.gridwidth   = fieldColSpan;
    gb.setConstraints(attributeField4, c);
    attributesPanel.add(attributeField4);

    c.gridx       = labelCol;
    c.gridy       = labelRow++;
    c.gridwidth   = colSpan;
    gb.setConstraints(attributeLabel5, c);
    attributesPanel.add(attributeLabel5);

    c.gridx       = fieldCol;
    c.gridy       = fieldRow++;
    c.gridwidth   = fieldColSpan;
    gb.setConstraints(attributeField5, c);
    attributesPanel.add(attributeField5);

    c.gridx       = labelCol;
    c.gridy       = labelRow++;
    c.gridwidth   = colSpan;
    gb.setConstraints(attributeLabel6, c);
    attributesPanel.add(attributeLabel6);

    c.gridx       = fieldCol;
    c.gridy       = fieldRow++;
    c.gridwidth   = fieldColSpan;
    gb.setConstraints(attributeField6, c);
    attributesPanel.add(attributeField6);

    c.gridx       = labelCol;
    c.gridy       = labelRow++;
    c.gridwidth   = colSpan;
    gb.setConstraints(attributeLabel7, c);
    attributesPanel.add(attributeLabel7);

    c.gridx       = fieldCol;
    c.gridy       = fieldRow++;
    c.gridwidth   = fieldColSpan;
    gb.setConstraints(attributeField7, c);
    attributesPanel.add(attributeField7);

    c.gridx       = labelCol;
    c.gridy       = labelRow++;
    c.gridwidth   = colSpan;
    gb.setConstraints(attributeLabel8, c);
    attributesPanel.add(attributeLabel8);

    c.gridx       = fieldCol;
    c.gridy       = fieldRow++;
    c.gridwidth   = fieldColSpan;
    gb.setConstraints(attributeField8, c);
    attributesPanel.add(attributeField8);

    c.gridx       = labelCol;
    c.gridy       = labelRow++;
    c.gridwidth   = colSpan;
    gb.setConstraints(attributeLabel9, c);
    attributesPanel.add(attributeLabel9);

    c.gridx       = fieldCol;
    c.gridy       = fieldRow++;
    c.gridwidth   = fieldColSpan;
    gb.setConstraints(attributeField9, c);
    attributesPanel.add(attributeField9);

    c.gridx       = labelCol;
    c.gridy       = labelRow++;
    c.gridwidth   = colSpan;
    gb.setConstraints(attributeLabel10, c);
    attributesPanel.add(attributeLabel10);

    c.gridx       = fieldCol;
    c.gridy       = fieldRow++;
    c.gridwidth   = fieldColSpan;
    gb.setConstraints(attributeField10, c);
    attributesPanel.add(attributeField10);

    // Created On
    c.gridx       = labelCol;
    c.gridy       = labelRow++;
    c.gridwidth   = colSpan;
    gb.setConstraints(createdOnLabel, c);
    // The created-on and updated-on pairs go to basicInfoPanel, not the attributes tab, becoming
    // its seventh and eighth rows.
    basicInfoPanel.add(createdOnLabel);

    c.gridx       = fieldCol;
    c.gridy       = fieldRow++;
    c.gridwidth   = fieldColSpan;
    gb.setConstraints(createdOnField, c);
    basicInfoPanel.add(createdOnField);


    // Updated On
    c.gridx       = labelCol;
    c.gridy       = labelRow++;
    c.gridwidth   = colSpan;
    gb.setConstraints(updatedOnLabel, c);
    basicInfoPanel.add(updatedOnLabel);

    c.gridx       = fieldCol;
    c.gridy       = fieldRow++;
    c.gridwidth   = fieldColSpan;
    gb.setConstraints(updatedOnField, c);
    basicInfoPanel.add(updatedOnField);


    // Blank Label
    c.gridx       = labelCol;
    c.gridy       = labelRow++;
    c.gridwidth   = colSpan;
    JLabel blankLabel = new JLabel("");
    gb.setConstraints(blankLabel, c);
    // The blank label is the panel's twenty-first child, following the ten label and field pairs.
    attributesPanel.add(blankLabel);

    int buttonRow = fieldRow++;

    // OK Button
    c.gridx       = fieldCol;
    c.gridy       = buttonRow;
    c.gridwidth   = 1;
    gb.setConstraints(okButton, c);


    // okButton and cancelButton are added here first, but the later buttonPanel.add calls take
    // them out again, because a Swing component has only one parent.
    attributesPanel.add(okButton);

    // Cancel Button
    c.gridx       = fieldCol + 1;
    c.gridy       = buttonRow;
    c.gridwidth   = 1;
    gb.setConstraints(cancelButton, c);
    attributesPanel.add(cancelButton);


    // 8 rows by 2 columns matches the 16 children added: name, user id panel, password panel,
    // blank label with strength bar, URL panel, category combo, created on, updated on, each with
    // its label on the left. The four 6 values are the starting x and y offsets and the horizontal
    // and vertical gaps in pixels.
    SpringUtilities.makeCompactGrid(basicInfoPanel, 8, 2, 6, 6, 6, 6);

    int numRows = 11;

    // The eleven rows give the ten attribute label and field pairs one row each, with the blank
    // label starting the eleventh.
    SpringUtilities.makeCompactGrid(attributesPanel, numRows, 2, 6, 6, 6, 6);

    // Notes Panel
    notesPanel.setLayout(new BoxLayout(notesPanel, BoxLayout.Y_AXIS));

    // The scroll pane is the notes tab's only child, so the text area fills the tab.
    notesPanel.add(areaScrollPane);


// Button Panel
    buttonPanel.setLayout(new BoxLayout(buttonPanel,BoxLayout.X_AXIS));
    // Adding the two buttons here moves them out of attributesPanel, so they sit below the tabs
    // and stay visible whichever tab is open.
    buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);

    // Set border for layout panel and add Button
    layoutPanel.setLayout(new BoxLayout(layoutPanel, BoxLayout.Y_AXIS));
    layoutPanel.setBorder(
                          BorderFactory.createTitledBorder(messages.ramix933("layout")));
    layoutPanel.add(changeLayoutButton);
    changeLayoutButton.setAlignmentX(Component.CENTER_ALIGNMENT);
    layoutPanel.setMaximumSize(new Dimension(800, 50));
    layoutPanel.setPreferredSize(new Dimension(800, 50));


    //*** Basic Info Tab ***
    basicInfoTabPanel.setLayout(new BoxLayout(basicInfoTabPanel, BoxLayout.Y_AXIS));
    basicInfoTabPanel.add(basicInfoPanel);
    // A fixed 20-pixel gap under the basic info grid.
    basicInfoTabPanel.add(Box.createRigidArea(new Dimension(0, 20)));

    mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
    // The main panel stacks the tabs above the button row.
    mainPanel.add(tabbedPane);


    mainPanel.add(buttonPanel);
    content.add(mainPanel);

    // pack sizes the dialog from the overridden getPreferredSize, so it opens at 450 by 180
    // whatever the content needs.
    pack();

    // Catches title-bar closing, which the button handlers never see.
    addWindowListener(new OptionWindowAction(this));


  }


  public String getRecordId() { return recordId; }
  public String getEntryName() { return nameField.getText(); }
  public String getUserId() { return userIdField.getText(); }
  public String getPassword() { return passwordField.getText(); }
  public String getUrl() { return urlField.getText(); }
  public String getNotes() { return notesArea.getText(); }
  /**
   * Returns the tracked category field, which the CATEGORY action keeps in step with the combo.
   */
  public String getCategory() { return category; }
  /**
   * Returns the text of the read-only created-on field, i.e. the record's stored value.
   */
  public String getCreatedOn() { return createdOnField.getText(); }

  /**
   * A fixed size rather than one computed from the components; pack in the constructor relies on
   * it.
   */
  public Dimension getPreferredSize() {
    return new Dimension(450, 180);
  }

  /**
   * Same 450 by 180 as getPreferredSize.
   */
  public Dimension getDefaultSize() {
    return new Dimension(450, 180);
  }



  /**
   * Returns an empty Vector when all ten attribute fields are empty, and otherwise all ten texts
   * in field order, blanks included. For example, with only field 3 set to "x" the result has 10
   * elements, "x" at index 2 and "" elsewhere.
   */
  public Vector getAttributes() {
    Vector givenData = new Vector();

    // Exact comparison with "", so a field holding only spaces counts as filled and makes the full
    // ten-element vector come back.
    if (attributeField1.getText().equals("") &&
        attributeField2.getText().equals("") &&
        attributeField3.getText().equals("") &&
        attributeField4.getText().equals("") &&
        attributeField5.getText().equals("") &&
        attributeField6.getText().equals("") &&
        attributeField7.getText().equals("") &&
        attributeField8.getText().equals("") &&
        attributeField9.getText().equals("") &&
        attributeField10.getText().equals(""))

      return givenData;

    // Element index i holds attributeField i+1, matching the order of record.getExtra1 to
    // getExtra10.
    givenData.addElement(attributeField1.getText());
    givenData.addElement(attributeField2.getText());
    givenData.addElement(attributeField3.getText());
    givenData.addElement(attributeField4.getText());
    givenData.addElement(attributeField5.getText());
    givenData.addElement(attributeField6.getText());
    givenData.addElement(attributeField7.getText());
    givenData.addElement(attributeField8.getText());
    givenData.addElement(attributeField9.getText());
    givenData.addElement(attributeField10.getText());

    return givenData;
  }



  /*
   * Handles the button and combo events of the add / edit dialog
   */

  protected class NewEditDialogAction  implements ActionListener {

    /**
     * The dialog whose size is recorded and which is disposed; the constructor always passes the
     * enclosing EditDialog.
     */
    EditDialog dialog;

    private String command;

    public NewEditDialogAction(EditDialog dialog,  String command) {

      this.dialog = dialog;
      this.command = command;
    }

    /**
     * Every command first passes the current size to the INI file, then the command string selects
     * at most one branch; unknown commands stop after the size step.
     */
    public void actionPerformed(ActionEvent e) {

      int width  = dialog.getWidth();
      int height = dialog.getHeight();

      String iniFileName = DataManagerConfig.configDir + ".passwordmanager.ini";

      // Remember the dialog size
      IniFile ini = new IniFile(iniFileName);
      // Height is passed before width, each as a decimal string, under ADD_EDIT HEIGHT and
      // ADD_EDIT WIDTH in the DATA MANAGER section.
      ini.ramix452("DATA MANAGER", "ADD_EDIT HEIGHT", Integer.toString(height));
      ini.ramix452("DATA MANAGER", "ADD_EDIT WIDTH", Integer.toString(width));


      if ("SET".equals(command)) {

        // Disposing first ends the modal dialog; the components keep their text, so the getters
        // still return the entered values after the dialog closes.
        dialog.dispose();
        // mode is the enclosing dialog's field, the same instance as dialog since every action is
        // created with this.
        if (mode.equals("Add")) {
          dialog.recordList.add();
        }
        else
          dialog.recordList.saveEdit();
      }
      else if ("CATEGORY".equals(command)) {
        // The source is the combo the listener was attached to, so the cast holds.
        JComboBox combo = (JComboBox)e.getSource();
        String categoryValue = (String)combo.getSelectedItem();
        // This assigns the enclosing EditDialog's category, which getCategory returns.
        category = categoryValue;
      }
      else if ("CANCEL".equals(command)) {
        // Cancel only disposes; recordList is not called, so nothing entered reaches the record
        // list.
        dialog.dispose();
      }
      else if ("OPENNOTES".equals(command)) {
        try{
          // Reads COMMENT WIDTH and COMMENT HEIGHT with a fallback of "500" each; the results are
          // not kept, and any exception is caught and ignored.
          ini.ramix451("DATA MANAGER","COMMENT WIDTH","500");
          ini.ramix451("DATA MANAGER","COMMENT HEIGHT","500");
        }
        catch(Exception io){}

      }
      else if ("PASSWORD".equals(command)) {
        // The generator gets this dialog as its argument before it is shown.
        PasswordGeneratorDialog generator = new PasswordGeneratorDialog(dialog);
        generator.show();
      }
    }
  }

  // ******************
  // Window Adapter: stores the dialog size when it is closed
  // ******************
  private class OptionWindowAction extends WindowAdapter {

    private EditDialog dialog;

    OptionWindowAction(EditDialog dialog) {
      this.dialog = dialog;
    }

    /**
     * Runs for title-bar closing only; dispose from the OK or Cancel handlers raises no
     * windowClosing, which is why those handlers record the size themselves.
     */
    public void windowClosing(WindowEvent e) {

      int width  = dialog.getWidth();
      int height = dialog.getHeight();

      String iniFileName = DataManagerConfig.configDir + ".passwordmanager.ini";

      IniFile ini = new IniFile(iniFileName);
      ini.ramix452("DATA MANAGER", "ADD_EDIT HEIGHT", Integer.toString(height));
      ini.ramix452("DATA MANAGER", "ADD_EDIT WIDTH", Integer.toString(width));
    }
  }


  // Look up the record with the given id in the loaded record list and show
  // its attributes and dates
  private void loadRecord(String recordId) {

    String nameValue = "";

    // DataManagerConfig.rows must hold PasswordEntry objects with non-null row ids, or the cast or
    // the equals call throws.
    int recordListSize = DataManagerConfig.rows.size();
    // Process each loaded record
    for (int i=0; i < recordListSize; i++) {
      PasswordEntry record = (PasswordEntry)DataManagerConfig.rows.get(i);

      // If record match found write to outputs
      if (record.getRowId().equals(recordId)) {
        attributeField1.setText(record.getExtra1());
        attributeField2.setText(record.getExtra2());
        attributeField3.setText(record.getExtra3());
        attributeField4.setText(record.getExtra4());
        attributeField5.setText(record.getExtra5());
        attributeField6.setText(record.getExtra6());
        attributeField7.setText(record.getExtra7());
        attributeField8.setText(record.getExtra8());
        attributeField9.setText(record.getExtra9());
        attributeField10.setText(record.getExtra10());
        createdOnField.setText(record.getCreatedOn());
        updatedOnField.setText(record.getUpdatedOn());
        // Stops at the first matching row id; with no match all twelve fields keep their current
        // text.
        return;
      }
    }
  }


  /**
   * If value is {sysdate} (ignoring surrounding blanks) return the current
   * date, otherwise return value unchanged.
   */

  private String expandDate(String value) {
    String mappedValue  = value;
    // value must be non-null, since trim on null throws; surrounding blanks are ignored, e.g. "
    // {sysdate} " counts as the macro.
    String wrkVal       = value.trim();

    // Only an exact, case-sensitive match is replaced; "Due {sysdate}" or "{SYSDATE}" is returned
    // unchanged, with no substitution inside longer text.
    if (wrkVal.trim().equals("{sysdate}")) {

      Date date = new Date();
      // Format such as '2002.Jul.11 09:55:01.110 EDT' (not used)
      DateFormat df = new SimpleDateFormat("yyyy.MMM.dd HH:mm:ss.SSS z");

      // Format used, such as '11-Jul-2002 09:55:01 EDT', in the local time zone
      df = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss z");
      // The pattern prints day, abbreviated month, four-digit year, 24-hour time and the zone
      // abbreviation, all in the JVM's default time zone and locale.
      df.setTimeZone(TimeZone.getDefault());

      wrkVal = df.format(date);
      // Only the macro case returns new text; otherwise the untrimmed input comes back as passed.
      mappedValue = wrkVal;
    }

    return(mappedValue);

  }


  //Fill dialog fields with default values as set in Options dialog
  private void fillDefaults() {

    // Read labels and deafult values from INI file
    String iniFileName = DataManagerConfig.configDir + ".passwordmanager.ini";
    // Opened separately from the constructor's IniFile, on the same path.
    IniFile ini = new IniFile(iniFileName);

    // Read Defaults from PWM initialisation file
    String nameDefault = ini.ramix451("DATA MANAGER", "COLUMN0 Default", "");
    // Every default passes through expandDate, so any field's INI default may be {sysdate} and
    // receive the current date-time.
    nameDefault = expandDate(nameDefault);
    nameField.setText(nameDefault);

    String userIdDefault = ini.ramix451("DATA MANAGER", "COLUMN1 Default", "");
    userIdDefault = expandDate(userIdDefault);
    userIdField.setText(userIdDefault);

    String passwordDefault = ini.ramix451("DATA MANAGER", "COLUMN2 Default", "");
    passwordDefault = expandDate(passwordDefault);
    // The generated default reaches passwordField only; the strength bar keeps the value computed
    // from the record until a key event.
    passwordField.setText(passwordDefault);

    // Unlike the other basic fields, the URL default has a non-empty fallback, so a new record's
    // URL starts prefilled even without an INI entry.
    String urlDefault = ini.ramix451("DATA MANAGER", "COLUMN3 Default", "http://");
    urlDefault = expandDate(urlDefault);
    urlField.setText(urlDefault);

    // The fallback is the macro itself, so without a COLUMN4 Default entry a new record's notes
    // start with the current date-time.
    String notesDefault = ini.ramix451("DATA MANAGER", "COLUMN4 Default", "{sysdate}");
    // Check for {sysdate} macro and if found replace with current date
    notesDefault = expandDate(notesDefault);
    notesArea.setText(notesDefault);

    // Attribute keys are numbered from 1 ("Attribute 1 Default" to "Attribute 10 Default"), while
    // the basic field keys run from COLUMN0 to COLUMN4.
    String att1Default = ini.ramix451("DATA MANAGER", "Attribute 1 Default", "");
    att1Default = expandDate(att1Default);
    attributeField1.setText(att1Default);

    String att2Default = ini.ramix451("DATA MANAGER", "Attribute 2 Default", "");
    att2Default = expandDate(att2Default);
    attributeField2.setText(att2Default);

    String att3Default = ini.ramix451("DATA MANAGER", "Attribute 3 Default", "");
    att3Default = expandDate(att3Default);
    attributeField3.setText(att3Default);

    String att4Default = ini.ramix451("DATA MANAGER", "Attribute 4 Default", "");
    att4Default = expandDate(att4Default);
    attributeField4.setText(att4Default);

    String att5Default = ini.ramix451("DATA MANAGER", "Attribute 5 Default", "");
    att5Default = expandDate(att5Default);
    attributeField5.setText(att5Default);

    String att6Default = ini.ramix451("DATA MANAGER", "Attribute 6 Default", "");
    att6Default = expandDate(att6Default);
    attributeField6.setText(att6Default);

    String att7Default = ini.ramix451("DATA MANAGER", "Attribute 7 Default", "");
    att7Default = expandDate(att7Default);
    attributeField7.setText(att7Default);

    String att8Default = ini.ramix451("DATA MANAGER", "Attribute 8 Default", "");
    att8Default = expandDate(att8Default);
    attributeField8.setText(att8Default);

    String att9Default = ini.ramix451("DATA MANAGER", "Attribute 9 Default", "");
    att9Default = expandDate(att9Default);
    attributeField9.setText(att9Default);

    String att10Default = ini.ramix451("DATA MANAGER", "Attribute 10 Default", "");
    att10Default = expandDate(att10Default);
    attributeField10.setText(att10Default);

  }


}
