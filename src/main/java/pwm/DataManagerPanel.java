/*
 * Builds and drives the main record screen: a JTable of PasswordEntry rows backed by a
 * PasswordTableModel, a filter bar with a search field and category, order-by and column combos, a
 * hidden toolbar, a right-click popup menu, an HTML preview in a split pane, and a status bar.
 * Selection events on the table feed updateSelection, which copies the chosen record into the
 * labels and fields and renders it through showPreview. Buttons and combos route through
 * PanelAction, and menu item events through actionPerformed, into the add, edit, view, duplicate,
 * delete, copy and URL methods. Each of those reads the selected view row from the table and the
 * record from tableModel. Record changes set the shared DataManagerConfig.modified flag and status
 * text, and most commands pause the frame's idle timer while they run.
 */
package pwm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.StringReader;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumn;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Panel for the record table and its tools. actionPerformed dispatches by the label or name of a
 * JMenuItem, and stateChanged refills the change-category submenu, which the constructor registers
 * it with.
 */
public class DataManagerPanel extends JPanel implements ActionListener, ChangeListener {

    protected JComboBox categoryCombo;			// category combo box

    protected JComboBox orderByCombo;			// order by combo box

    protected JComboBox columnCombo;			// column combo box

    public JPanel buttonPanel;					// toolbar panel

    /**
     * Shows the current tableModel. Methods call tableModel.get with view row indexes from this
     * table, so they rely on view rows and model rows lining up one to one.
     */
    protected JTable table;

    /**
     * Replaced as a whole by loadTable, filterByCategory, searchRecords and loadCategory, and
     * created on demand by the add methods while still null. After a filter or search it holds
     * what ramix536 returned for that query.
     */
    protected PasswordTableModel tableModel;

    protected JButton findButton;

    protected JButton addButton;

    protected JButton viewButton;

    protected JButton editButton;

    protected JButton deleteButton;

    protected JButton copyUserIdButton;

    protected JButton copyPasswordButton;

    protected JButton copyUrlButton;

    protected JButton goUrlButton;

    protected JButton logoButton;

    protected JLabel searchLabel;

    protected JLabel spacerLabel;

    protected JLabel categoryLabel;

    protected JLabel orderByLabel;

    protected JList list;

    protected JTextField searchField;		// search field

    protected JPopupMenu popupMenu;			// popup menu

    /**
     * Owning window. It supplies the menu bar actions used by the popup, the idle timer in timers,
     * and mainPanel, which the FIND, CATEGORY and ORDERBY commands call back into.
     */
    protected DataManagerFrame frame;

    protected JDialog recordHelper;

    /**
     * Most recent add or edit dialog. add and saveEdit read the entered values back from it, so
     * they only make sense while it holds the dialog that was just confirmed.
     */
    protected EditDialog addEditDialog;

    protected ViewRecordDialog viewDialog;

    /**
     * View row index of the last single selection. updateSelection, the key listener and each
     * action method set it, and saveEdit and remove act on it without reading the table again.
     */
    protected int selectedRow;

    /**
     * Eight spaces placed in front of each column label text in the constructor. refreshLabels
     * sets those labels without it.
     */
    protected String indent = "        ";

    /**
     * Prefix for the copy command strings built from the column-name preferences. For example, a
     * COLUMN2 value of Password gives the command "Copy Password".
     */
    protected String copyPrefix = "Copy ";

    /**
     * Last category applied by FIND or CATEGORY. ORDERBY falls back to it when the category combo
     * shows the editCategory entry, and it starts as the fixed "All".
     */
    protected String selectedCategory = "All";

    protected String allColumnsText = "All Columns";

    protected String addCommand = "Add";

    protected String editCommand = "Edit";

    protected String deleteCommand = "Delete";

    protected String viewCommand = "View";

    protected String duplicateCommand = "Duplicate";

    /**
     * The copy user id, copy password, copy URL and go URL commands stay empty until the
     * constructor fills them from the COLUMN1 and COLUMN3 preferences. PanelAction and copyField
     * both compare against these same fields, so the strings act as shared dispatch keys.
     */
    protected String copyUserIdCommand = "";

    protected String copyPasswordCommand = "";

    protected String copyUrlCommand = "";

    protected String goUrlCommand = "";

    /**
     * Field initializers run in textual order, so copyPrefix is already set here and this gives
     * "Copy Record". Placing this line above copyPrefix would produce "nullRecord".
     */
    protected String copyRecordCommand = copyPrefix + "Record";

    private JMenuItem addItem;

    private JMenuItem editItem;

    private JMenuItem duplicateItem;

    private JMenuItem deleteItem;

    private JMenuItem viewItem;

    private JMenuItem copyUserIdItem;

    private JMenuItem copyPasswordItem;

    private JMenuItem copyUrlItem;

    private JMenuItem copyRecordItem;

    private JMenuItem goUrlItem;

    private JMenu bulkActionMenu;

    private JMenu changeCategoryMenu;

    private JMenuItem updateUpdatedOnItem;

    private JMenuItem[] menuItems;

    /**
     * Shared by every PanelAction. It records whether the idle timer was running when FIND,
     * CATEGORY or ORDERBY began, so that only a timer that had been running is started again.
     */
    private boolean timerWasRunning;

    /**
     * Texts are fetched through ramix933 at the point of use, which is why refreshLabels,
     * updateMenuText and updateButtonText can set new values later.
     */
    private Messages messages = Messages.getInstance();

    protected JLabel statusLabel;

    protected JLabel recordCountLabel;

    protected JPanel statusBar;

    protected JPanel previewRefreshPanel;

    protected JPanel previewPanel;

    protected JPanel tablePanel;


    protected JSplitPane splitPane;

    protected JLabel columnLabel0;

    protected JLabel columnLabel1;

    protected JLabel columnLabel2;

    protected JLabel columnLabel3;

    protected JLabel columnLabel4;

    protected JLabel columnLabel5;

    protected JLabel nameLabel;

    protected JLabel userIdLabel;

    protected JLabel passwordLabel;

    protected JLabel urlLabel;

    protected JLabel notesLabel;

    protected JLabel categoryValueLabel;

    protected JTextField nameField;					// account name field

    protected JTextField userIdField;				// user id field

    protected JPasswordField hiddenPasswordField;		// password field (hidden echo)

    public JTextField passwordField;				// password field (visible echo)

    protected JTextField urlField;					// URL field

    protected JTextArea notesArea;					// notes text area

    protected String previewText;

    protected JPanel progressPanel;

    protected JProgressBar progressBar;

    protected JLabel infoLabel0;

    protected JLabel infoLabel1;

    protected JLabel infoLabel2;

    protected JLabel infoLabel3;

    protected JLabel infoLabel4;

    protected JLabel infoLabel5;

    protected JLabel infoLabel6;

    protected JLabel infoLabel7;

    protected JLabel infoLabel8;

    protected JLabel infoLabel9;

    protected JLabel infoLabel10;

    protected JLabel infoLabel11;

    protected JTextField infoField0;

    protected JTextField infoField1;

    protected JTextField infoField2;

    protected JTextField infoField3;

    protected JTextField infoField4;

    protected JTextField infoField5;

    protected JTextField infoField6;

    protected JTextField infoField7;

    protected JTextField infoField8;

    protected JTextField infoField9;

    protected JTextField infoField10;

    protected JTextField infoField11;

    protected JTextArea textArea;

    protected JEditorPane previewPane;

    protected JScrollPane previewScroll;

    protected HTMLEditorKit previewKit;

    /**
     * Maximum and preferred height in pixels of the single-line record fields. The width on the
     * next field is applied the same way near the end of the constructor.
     */
    private int     fieldHeight = 25;

    private int     fieldWidth = 50;

    /**
     * Builds the table, its mouse listener and popup menu, the filter bar, the status bar and the
     * preview. The layout is then chosen from the passwordmanager.ini preferences under the
     * DataManagerConfig.configDir prefix.
     */
    public DataManagerPanel(DataManagerFrame frame) {

        super();

        this.frame = frame;

        table = new JTable();

        Color orange = new Color(255, 205, 12);

        Color gray = new Color(128, 128, 128);

        Color lightGray = new Color(204, 204, 204);

        // Grid, selection and background colors all come from DataManagerConfig rather than the
        // look and feel.
        table.setGridColor(DataManagerConfig.accentColor);

        table.setSelectionBackground(DataManagerConfig.selectionColor);

        table.setBackground(DataManagerConfig.textColor);

        // Ignores events while a drag selection is still adjusting. Once the selection settles and
        // is not empty, it refreshes the details. Clearing the selection leaves the last record's
        // details on screen.
        table.getSelectionModel().addListSelectionListener(

            new ListSelectionListener() {

                public void valueChanged(ListSelectionEvent e) {

                    if (e.getValueIsAdjusting()) {

                        return;

                    }

                    ListSelectionModel lsm = (ListSelectionModel) e.getSource();

                    if (!lsm.isSelectionEmpty()) {

                        int minIndex = lsm.getMinSelectionIndex();

                        updateSelection();

                    }

                }

            }

                );

        // On release of Enter, Up or Down, stores the selected row and refreshes the details, but
        // only for a single, in-range selection.
        KeyAdapter tableKeyListener = new KeyAdapter() {

            public void keyReleased(KeyEvent e) {

                int keyCode = e.getKeyCode();

                if (keyCode == KeyEvent.VK_ENTER || keyCode == KeyEvent.VK_DOWN || keyCode == KeyEvent.VK_UP) {

                    selectedRow = table.getSelectedRow();

                    if (selectedRow < table.getRowCount() && selectedRow >= 0) {

                        if (table.getSelectedRowCount() == 1) {

                            PasswordEntry data = tableModel.get(selectedRow);

                            updateSelection();

                        }

                    }

                }

            }

        };

        // The popup check runs on press, click and release, because platforms differ in which of
        // these mouse events reports isPopupTrigger as true.
        MouseAdapter tableMouseListener = new MouseAdapter() {

            public void mousePressed(MouseEvent e) {

                showPopupMenu(e);

            }

            public void mouseClicked(MouseEvent e) {

                // Any click on the table restarts the idle timer.
                frame.timers.idleTimer.restart();

                showPopupMenu(e);

                // The DOUBLE CLICK ACTION preference is read again on every double-click. Only a
                // value equal to the localized editRecord text opens the editor, and any other
                // value opens the viewer. The idle timer is stopped around the dialog call and
                // started afterwards.
                if (e.getClickCount() == 2) {

                    frame.timers.idleTimer.stop();

                    IniFile preferences = new IniFile(DataManagerConfig.configDir + ".passwordmanager.ini");

                    String useMode = preferences.ramix451("DATA MANAGER", "DOUBLE CLICK ACTION", messages.ramix933("editRecord"));

                    if (useMode.equals(messages.ramix933("editRecord"))) {

                        showEditDialog();

                    } else {

                        showViewDialog();

                    }

                    frame.timers.idleTimer.start();

                }

            }

            public void mouseReleased(MouseEvent m) {

                updateSelection();

                // More than one selected row calls menuBar.disableEditActions. One or none calls
                // menuBar.enableEditActions.
                if (table.getSelectedRowCount() > 1) {

                    frame.menuBar.disableEditActions();

                } else {

                    frame.menuBar.enableEditActions();

                }

                showPopupMenu(m);

            }

            // Enables items by selection size. With exactly one row, all single-record items are
            // on and Bulk Action is off. With zero or several rows, only Add, Delete and the Bulk
            // Action menu are on.
            private void showPopupMenu(MouseEvent m) {

                if (m.isPopupTrigger()) {

                    if (table.getSelectedRowCount() == 1) {

                        addItem.setEnabled(true);

                        editItem.setEnabled(true);

                        duplicateItem.setEnabled(true);

                        deleteItem.setEnabled(true);

                        viewItem.setEnabled(true);

                        copyUserIdItem.setEnabled(true);

                        copyPasswordItem.setEnabled(true);

                        copyUrlItem.setEnabled(true);

                        copyRecordItem.setEnabled(true);

                        goUrlItem.setEnabled(true);

                        bulkActionMenu.setEnabled(false);

                    } else {

                        addItem.setEnabled(true);

                        editItem.setEnabled(false);

                        duplicateItem.setEnabled(false);

                        deleteItem.setEnabled(true);

                        viewItem.setEnabled(false);

                        copyUserIdItem.setEnabled(false);

                        copyPasswordItem.setEnabled(false);

                        copyUrlItem.setEnabled(false);

                        copyRecordItem.setEnabled(false);

                        goUrlItem.setEnabled(false);

                        bulkActionMenu.setEnabled(true);

                        Vector menuItems = new Vector();

                        // The category submenu is rebuilt each time, from DataManagerConfig.categories minus
                        // "Unfiled".
                        changeCategoryMenu.removeAll();

                        for (int i = 0; i < DataManagerConfig.categories.size(); i++) {

                            String categoryName = (String)DataManagerConfig.categories.elementAt(i);

                            if (!categoryName.equals("Unfiled")) {

                                // These items carry no action. stateChanged replaces them with
                                // items bound to changeCategoryAction when the submenu's state
                                // changes.
                                changeCategoryMenu.add(new JMenuItem(categoryName));

                            }

                        }

                    }

                    // The menu appears at the mouse position, in the coordinates of the component
                    // that received the event.
                    popupMenu.show(m.getComponent(), m.getX(), m.getY());

                }

            }

        };

        table.addMouseListener(tableMouseListener);

        // Every preference read in this class opens DataManagerConfig.configDir +
        // ".passwordmanager.ini" under the DATA MANAGER section.
        IniFile preferences = new IniFile(DataManagerConfig.configDir + ".passwordmanager.ini");

        // COLUMNn falls back to DataManagerConfig.COLUMN_DEFAULTS[n+1]. Index 0 of that array is never used as a
        // column label.
        columnLabel0 = new JLabel(indent + preferences.ramix451("DATA MANAGER", "COLUMN0", DataManagerConfig.COLUMN_DEFAULTS[1]), SwingConstants.TRAILING);

        columnLabel1 = new JLabel(indent + preferences.ramix451("DATA MANAGER", "COLUMN1", DataManagerConfig.COLUMN_DEFAULTS[2]), SwingConstants.TRAILING);

        columnLabel2 = new JLabel(indent + preferences.ramix451("DATA MANAGER", "COLUMN2", DataManagerConfig.COLUMN_DEFAULTS[3]), SwingConstants.TRAILING);

        columnLabel3 = new JLabel(indent + preferences.ramix451("DATA MANAGER", "COLUMN3", DataManagerConfig.COLUMN_DEFAULTS[4]), SwingConstants.TRAILING);

        columnLabel4 = new JLabel(indent + preferences.ramix451("DATA MANAGER", "COLUMN4", DataManagerConfig.COLUMN_DEFAULTS[5]), SwingConstants.TRAILING);

        columnLabel5 = new JLabel(indent + preferences.ramix451("DATA MANAGER", "COLUMN5", DataManagerConfig.COLUMN_DEFAULTS[6]), SwingConstants.TRAILING);

        nameLabel = new JLabel("");

        userIdLabel = new JLabel("");

        passwordLabel = new JLabel("");

        urlLabel = new JLabel("");

        notesLabel = new JLabel("");

        categoryValueLabel = new JLabel("");

        nameField = new JTextField();

        userIdField = new JTextField();

        hiddenPasswordField = new JPasswordField();

        passwordField = new JTextField();

        urlField = new JTextField();

        notesArea = new JTextArea();

        notesArea.setRows(10);

        notesArea.setLineWrap(true);

        notesArea.setWrapStyleWord(true);

        JScrollPane notesScrollPane = new JScrollPane(notesArea);

        notesScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        textArea = new JTextArea();

        JScrollPane scrollPane = new JScrollPane(textArea);

        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

        previewPane = new JEditorPane();

        previewScroll = new JScrollPane();

        previewScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);


        previewPane.setContentType("text/html");

        previewPane.setBackground(new Color(0xd6d3d6));

        try {

            previewKit = new HTMLEditorKit();

            previewPane.setEditable(false);

            previewPane.setEditorKit(previewKit);

        } catch (Exception ex) { System.out.println(ex.getMessage()); }

        previewScroll.getViewport().add(previewPane);

        previewPane.setCaretPosition(0);

        buttonPanel = new JPanel();

        JPanel filterPanel = new JPanel();

        ImageIcon deleteIcon = new ImageIcon(getClass().getResource("/images/gui/Delete24.gif"));

        ImageIcon copyIcon = new ImageIcon(getClass().getResource("/images/gui/Copy24.gif"));

        ImageIcon copyPasswordIcon = new ImageIcon(getClass().getResource("/images/gui/CopyPWD24.gif"));

        ImageIcon addIcon = new ImageIcon(getClass().getResource("/images/gui/Add24.gif"));

        ImageIcon editIcon = new ImageIcon(getClass().getResource("/images/gui/Edit24.gif"));

        ImageIcon viewIcon = new ImageIcon(getClass().getResource("/images/gui/View24.gif"));

        ImageIcon webIcon = new ImageIcon(getClass().getResource("/images/gui/Web24.gif"));

        ImageIcon findIcon = new ImageIcon(getClass().getResource("/images/gui/Find16.gif"));

        // Unlike the classpath icons above, the logo is read from the relative file path
        // images/logo.gif, which resolves against the working directory.
        ImageIcon logoIcon = new ImageIcon("images/logo.gif");

        // The copy and go commands embed the column names from COLUMN1 to COLUMN3, so renaming a
        // column in the preferences changes these command strings too. The go command uses "Go "
        // rather than copyPrefix.
        copyUserIdCommand = copyPrefix + preferences.ramix451("DATA MANAGER", "COLUMN1", DataManagerConfig.COLUMN_DEFAULTS[2]);

        copyPasswordCommand = copyPrefix + preferences.ramix451("DATA MANAGER", "COLUMN2", DataManagerConfig.COLUMN_DEFAULTS[3]);

        copyUrlCommand = copyPrefix + preferences.ramix451("DATA MANAGER", "COLUMN3", DataManagerConfig.COLUMN_DEFAULTS[4]);

        goUrlCommand = "Go " + preferences.ramix451("DATA MANAGER", "COLUMN3", DataManagerConfig.COLUMN_DEFAULTS[4]);

        addButton = new JButton();

        editButton = new JButton();

        deleteButton = new JButton();

        viewButton = new JButton();

        copyUserIdButton = new JButton();

        copyPasswordButton = new JButton();

        copyUrlButton = new JButton(copyUrlCommand);

        goUrlButton = new JButton();

        findButton = new JButton();

        // Runs only after the buttons exist, because updateButtonText sets text, mnemonic and tool
        // tip on eight of them. copyUrlButton keeps the copyUrlCommand text given to its
        // constructor.
        updateButtonText();

        // Add the icons

        addButton.setIcon(addIcon);

        editButton.setIcon(editIcon);

        deleteButton.setIcon(deleteIcon);

        viewButton.setIcon(viewIcon);

        copyUserIdButton.setIcon(copyIcon);

        copyPasswordButton.setIcon(copyPasswordIcon);

        goUrlButton.setIcon(webIcon);

        findButton.setIcon(findIcon);

        // Enter a tool tip

        addButton.setToolTipText(ramix536.ramix196(messages.ramix933("add")));

        editButton.setToolTipText(ramix536.ramix196(messages.ramix933("edit")));

        deleteButton.setToolTipText(ramix536.ramix196(messages.ramix933("delete")));

        viewButton.setToolTipText(ramix536.ramix196(messages.ramix933("view")));

        copyUserIdButton.setToolTipText(ramix536.ramix196(messages.ramix933("copyUserId")));

        copyPasswordButton.setToolTipText(ramix536.ramix196(messages.ramix933("copyPassword")));

        goUrlButton.setToolTipText(ramix536.ramix196(messages.ramix933("goUrl")));

        findButton.setToolTipText(ramix536.ramix196(messages.ramix933("find")));

        logoButton = new JButton(logoIcon);

        Color buttonBackground = DataManagerConfig.headerColor;

        addButton.setBackground(buttonBackground);

        editButton.setBackground(buttonBackground);

        deleteButton.setBackground(buttonBackground);

        viewButton.setBackground(buttonBackground);

        copyUserIdButton.setBackground(buttonBackground);

        copyPasswordButton.setBackground(buttonBackground);

        copyUrlButton.setBackground(buttonBackground);

        goUrlButton.setBackground(buttonBackground);

        addButton.setBorderPainted(false);

        editButton.setBorderPainted(false);

        deleteButton.setBorderPainted(false);

        viewButton.setBorderPainted(false);

        copyUserIdButton.setBorderPainted(false);

        copyPasswordButton.setBorderPainted(false);

        copyUrlButton.setBorderPainted(false);

        goUrlButton.setBorderPainted(false);

        // Add button listeners

        addButton.addMouseListener(new PanelMouseAction(1));

        editButton.addMouseListener(new PanelMouseAction(2));

        deleteButton.addMouseListener(new PanelMouseAction(3));

        viewButton.addMouseListener(new PanelMouseAction(8));

        copyUserIdButton.addMouseListener(new PanelMouseAction(4));

        copyPasswordButton.addMouseListener(new PanelMouseAction(5));

        goUrlButton.addMouseListener(new PanelMouseAction(6));

        copyUrlButton.addMouseListener(new PanelMouseAction(7));

        // Each button's PanelAction stores its command string. The copy and go strings are the
        // values computed above, so they must be set before these listeners are built.
        addButton.addActionListener(new PanelAction(addCommand));

        editButton.addActionListener(new PanelAction(editCommand));

        deleteButton.addActionListener(new PanelAction(deleteCommand));

        viewButton.addActionListener(new PanelAction(viewCommand));

        copyPasswordButton.addActionListener(new PanelAction(copyPasswordCommand));

        copyUserIdButton.addActionListener(new PanelAction(copyUserIdCommand));

        copyUrlButton.addActionListener(new PanelAction(copyUrlCommand));

        goUrlButton.addActionListener(new PanelAction(goUrlCommand));

        // The find button and Enter in the search field both send "FIND", so they run the same
        // search.
        findButton.addActionListener(new PanelAction("FIND"));

        // Icons for the pop-up menu

        ImageIcon add16Icon = new ImageIcon(getClass().getResource("/images/gui/Add16.gif"));

        ImageIcon edit16Icon = new ImageIcon(getClass().getResource("/images/gui/Edit16.gif"));

        ImageIcon duplicate16Icon = new ImageIcon(getClass().getResource("/images/gui/DuplicateRecord16.gif"));

        ImageIcon delete16Icon = new ImageIcon(getClass().getResource("/images/gui/Delete16.gif"));

        ImageIcon view16Icon = new ImageIcon(getClass().getResource("/images/gui/View16.gif"));

        ImageIcon copy16Icon = new ImageIcon(getClass().getResource("/images/gui/Copy16.gif"));

        ImageIcon copyPassword16Icon = new ImageIcon(getClass().getResource("/images/gui/CopyPWD16.gif"));

        ImageIcon copyUrl16Icon = new ImageIcon(getClass().getResource("/images/gui/CopyURL16.gif"));

        ImageIcon copyRecord16Icon = new ImageIcon(getClass().getResource("/images/gui/CopyRecord16.gif"));

        ImageIcon web16Icon = new ImageIcon(getClass().getResource("/images/gui/Web16.gif"));

        // Menu items for the pop-up menu

        addItem = new JMenuItem(frame.menuBar.addRecordAction);

        editItem = new JMenuItem(frame.menuBar.editRecordAction);

        duplicateItem = new JMenuItem(frame.menuBar.duplicateRecordAction);

        deleteItem = new JMenuItem(frame.menuBar.deleteRecordAction);

        viewItem = new JMenuItem(frame.menuBar.viewRecordAction);

        copyUserIdItem = new JMenuItem(frame.menuBar.copyUidAction);

        copyPasswordItem = new JMenuItem(frame.menuBar.copyPwdAction);

        copyUrlItem = new JMenuItem(frame.menuBar.copyUrlAction);

        copyRecordItem = new JMenuItem(frame.menuBar.copyRecordAction);

        goUrlItem = new JMenuItem(frame.menuBar.launchUrlAction);

        bulkActionMenu = new JMenu();

        changeCategoryMenu = new JMenu();

        changeCategoryMenu.addChangeListener(DataManagerPanel.this);

        updateUpdatedOnItem = new JMenuItem(frame.menuBar.updateOnAction);

        bulkActionMenu.add(changeCategoryMenu);

        bulkActionMenu.add(updateUpdatedOnItem);

        addItem.setIcon(add16Icon);

        editItem.setIcon(edit16Icon);

        duplicateItem.setIcon(duplicate16Icon);

        deleteItem.setIcon(delete16Icon);

        viewItem.setIcon(view16Icon);

        copyUserIdItem.setIcon(copy16Icon);

        copyPasswordItem.setIcon(copyPassword16Icon);

        copyUrlItem.setIcon(copyUrl16Icon);

        copyRecordItem.setIcon(copyRecord16Icon);

        goUrlItem.setIcon(web16Icon);

        bulkActionMenu.setIcon(web16Icon);

        // Must follow the creation of all thirteen items and menus it relabels. The text and
        // mnemonic it sets replace the names the items took from their actions.
        updateMenuText();

        popupMenu = new JPopupMenu("Menu");

        popupMenu.add(addItem);

        popupMenu.add(editItem);

        popupMenu.add(deleteItem);

        popupMenu.add(viewItem);

        popupMenu.add(duplicateItem);

        popupMenu.addSeparator();

        popupMenu.add(copyUserIdItem);

        popupMenu.add(copyPasswordItem);

        popupMenu.add(copyUrlItem);

        popupMenu.add(copyRecordItem);

        popupMenu.addSeparator();

        popupMenu.add(goUrlItem);

        popupMenu.add(bulkActionMenu);

        table.add(popupMenu);

        // Layout toolbar

        buttonPanel.setLayout(new GridLayout(1, 3));

        buttonPanel.add(addButton);

        buttonPanel.add(editButton);

        buttonPanel.add(deleteButton);

        buttonPanel.add(viewButton);

        buttonPanel.add(copyUserIdButton);

        buttonPanel.add(copyPasswordButton);

        buttonPanel.add(goUrlButton);

        buttonPanel.setVisible(false);

        // Layout filter panel

        categoryCombo = new JComboBox();

        // The localized "all" text is appended to DataManagerConfig.categoryFilters. The combo then shows element
        // 0, which is that new entry only when the vector was empty before.
        DataManagerConfig.categoryFilters.addElement(messages.ramix933("all"));

        // Only this first element is added here. The full list, with the localized substitutions,
        // comes from refreshComboBoxes.
        categoryCombo.addItem(DataManagerConfig.categoryFilters.elementAt(0));

        categoryCombo.setSelectedIndex(0);

        orderByCombo = new JComboBox();

        // "<None>" stays at index 0 permanently. refreshComboBoxes removes everything after it and
        // appends the six sort columns, so sort choices exist only after that call.
        orderByCombo.addItem("<None>");

        orderByCombo.setSelectedIndex(0);

        orderByCombo.addActionListener(new PanelAction("ORDERBY"));

        orderByCombo.setSize(30, 30);

        columnCombo = new JComboBox();

        // Starting with one item matters, because refreshComboBoxes refills this combo only when
        // it already holds at least one item.
        columnCombo.addItem(messages.ramix933("allColumns"));

        columnCombo.setSelectedIndex(0);

        categoryCombo.addActionListener(new PanelAction("CATEGORY"));

        searchLabel = new JLabel(messages.ramix933("search"), SwingConstants.CENTER);

        spacerLabel = new JLabel(" ", SwingConstants.RIGHT);

        categoryLabel = new JLabel(ramix536.ramix196(messages.ramix933("category")), SwingConstants.RIGHT);

        orderByLabel = new JLabel(messages.ramix933("orderBy"), SwingConstants.RIGHT);

        searchField = new JTextField();

        searchField.addActionListener(new PanelAction("FIND"));

        // Each combo gets a 150 by 25 minimum and preferred size and an unbounded maximum, so the
        // X-axis BoxLayout can stretch them into spare width.
        int comboWidth = 150;

        columnCombo.setMinimumSize(new Dimension(comboWidth, 25));

        columnCombo.setPreferredSize(new Dimension(comboWidth, 25));

        columnCombo.setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));

        orderByCombo.setMinimumSize(new Dimension(comboWidth, 25));

        orderByCombo.setPreferredSize(new Dimension(comboWidth, 25));

        orderByCombo.setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));

        categoryCombo.setMinimumSize(new Dimension(comboWidth, 25));

        categoryCombo.setPreferredSize(new Dimension(comboWidth, 25));

        categoryCombo.setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));

        addButton.setEnabled(true);

        // Left to right, the bar holds the search label, field, column combo and find button, then
        // order-by, then category, separated by 5-pixel rigid gaps.
        filterPanel.setLayout(new BoxLayout(filterPanel, BoxLayout.X_AXIS));

        filterPanel.setAlignmentX(LEFT_ALIGNMENT);

        filterPanel.add(searchLabel);

        filterPanel.add(searchField);

        filterPanel.add(columnCombo);

        filterPanel.add(findButton);

        filterPanel.add(Box.createRigidArea(new Dimension(5, 0)));

        filterPanel.add(orderByLabel);

        filterPanel.add(orderByCombo);

        filterPanel.add(Box.createRigidArea(new Dimension(5, 0)));

        filterPanel.add(categoryLabel);

        filterPanel.add(categoryCombo);

        statusBar = new JPanel();

        statusBar.setLayout(new BoxLayout(statusBar, BoxLayout.X_AXIS));

        // The unbounded maximum lets the status text take all spare width, which pushes the record
        // count and spacer to the right edge.
        statusLabel = new JLabel(messages.ramix933("ready"));

        statusLabel.setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));

        recordCountLabel = new JLabel();

        JLabel spacer = new JLabel("  ");

        // Needs statusLabel and recordCountLabel, which are both created just above.
        refreshStatus();

        statusBar.add(statusLabel);

        statusBar.add(recordCountLabel);

        statusBar.add(spacer);

        nameField.setMaximumSize(new Dimension(fieldWidth, fieldHeight));

        userIdField.setMaximumSize(new Dimension(fieldWidth, fieldHeight));

        hiddenPasswordField.setMaximumSize(new Dimension(fieldWidth, fieldHeight));

        passwordField.setMaximumSize(new Dimension(fieldWidth, fieldHeight));

        urlField.setMaximumSize(new Dimension(fieldWidth, fieldHeight));

        nameField.setPreferredSize(new Dimension(fieldWidth, fieldHeight));

        userIdField.setPreferredSize(new Dimension(fieldWidth, fieldHeight));

        hiddenPasswordField.setPreferredSize(new Dimension(fieldWidth, fieldHeight));

        passwordField.setPreferredSize(new Dimension(fieldWidth, fieldHeight));

        urlField.setPreferredSize(new Dimension(fieldWidth, fieldHeight));

        // Table panel

        tablePanel = new JPanel();

        tablePanel.setLayout(new BoxLayout(tablePanel, BoxLayout.X_AXIS));

        previewRefreshPanel = new JPanel();

        // The comparison is exact and case-sensitive. Any stored value other than "TRUE", such as
        // "true", hides the status bar.
        if (!preferences.ramix451("DATA MANAGER", "VIEW_STATUSBAR", "TRUE").equals("TRUE")) {

            statusBar.setVisible(false);

        }

        previewPanel = new JPanel();

        previewPanel.setLayout(new BoxLayout(previewPanel, BoxLayout.X_AXIS));

        previewPanel.add(previewScroll);

        // previewPanel is added here and then handed to the split pane. A component has only one
        // parent, so it ends up only as the split pane's right side.
        tablePanel.add(new JScrollPane(table), BorderLayout.CENTER);

        tablePanel.add(previewPanel);

        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tablePanel, previewPanel);

        splitPane.setOneTouchExpandable(false);

        splitPane.setDividerLocation(0.7);

        splitPane.setDividerSize(10);

        previewPanel.setVisible(true);

        previewPanel.setVisible(true);

        // When the preview is turned off, a divider size of 0 leaves no divider to drag, and the
        // table panel fills the split pane.
        if (preferences.ramix451("DATA MANAGER", "VIEW_PREVIEW_PANEL", "TRUE").equals("TRUE")) {

            previewPanel.setVisible(true);

            splitPane.setDividerLocation(0.7);

            splitPane.setDividerSize(10);

        } else {

            previewPanel.setVisible(false);

            splitPane.setDividerSize(0);

        }

        setLayout(new BorderLayout());

        add(statusBar, BorderLayout.SOUTH);

        add(filterPanel, BorderLayout.NORTH);

        add(splitPane);

        // No row can be selected yet and tableModel is still null, so this call changes nothing.
        // It reaches tableModel only when exactly one row is selected.
        updateSelection();

    }

    /**
     * Copies the single selected record into the labels, the edit fields and the preview. With
     * zero or several rows selected it does nothing, so the previous record's details stay
     * visible.
     */
    public void updateSelection() {

        if (table.getSelectedRowCount() == 1) {

            selectedRow = table.getSelectedRow();

            if (selectedRow < table.getRowCount() && selectedRow >= 0) {

                if (table.getSelectedRowCount() != 1) {

                    JOptionPane.showMessageDialog(frame, messages.ramix933("multipleSelectionNotAllowedMsg"));

                } else {

                    PasswordEntry data = tableModel.get(selectedRow);

                    nameLabel.setText(data.getAccountName());

                    userIdLabel.setText(data.getUserId());

                    passwordLabel.setText(data.getPassword());

                    urlLabel.setText(data.getUrl());

                    categoryValueLabel.setText(data.getCategory());

                    notesLabel.setText(data.getComment());

                    nameField.setText(data.getAccountName());

                    userIdField.setText(data.getUserId());

                    passwordField.setText(data.getPassword());

                    urlField.setText(data.getUrl());

                    notesArea.setText(data.getComment());

                    previewRefreshPanel.setVisible(false);

                    previewRefreshPanel.setVisible(true);

                    previewPanel.setVisible(true);

                    showPreview(data);

                }

            }

        }

    }


    /**
     * Renders previewData as HTML from ViewRecordDialog.buildStaticHtml, or empty text when it is
     * null. setEditorKit gives the pane a fresh document from the new kit, so read inserts into an
     * empty document at offset 0. Errors are printed to standard output, and the layout steps
     * below still run.
     */
    public void showPreview(PasswordEntry previewData) {

        String divider = " : " ;

        try {

            HTMLEditorKit previewHTMLEditorKit = new HTMLEditorKit();

            previewPane.setEditable(false);

            previewPane.setEditorKit(previewHTMLEditorKit);

            BufferedReader componentBufferedReader ;

            if (previewData != null) {

                componentBufferedReader = new BufferedReader(new StringReader(

                            ViewRecordDialog.buildStaticHtml(previewData)

                            ));

            } else {

                componentBufferedReader = new BufferedReader(new StringReader(""));

            }

            previewHTMLEditorKit.read(componentBufferedReader,

                previewPane.getDocument(),

                0);

        } catch (Exception exception) { System.out.println(exception.getMessage()); }

        // Each call switches previewPanel to vertical stacking with a preferred size of 500 by
        // 470. Container.add removes previewScroll from its current parent before adding it, so
        // only one copy is kept.
        previewPanel.setLayout(new BoxLayout(previewPanel, BoxLayout.Y_AXIS));

        previewPanel.setPreferredSize(new Dimension(500, 470));

        previewScroll.getViewport().add(previewPane);

        // Moving the caret to the start scrolls the preview back to the top of the record.
        previewPane.setCaretPosition(0);

        previewPanel.add(previewScroll);

    }


    /**
     * Re-reads the localized filter labels and the six column names from preferences. Unlike the
     * constructor, it sets the column labels without the indent prefix.
     */
    public void refreshLabels() {

        searchLabel.setText(messages.ramix933("search"));

        orderByLabel.setText(messages.ramix933("orderBy"));

        categoryLabel.setText(ramix536.ramix196(messages.ramix933("category")));

        IniFile preferences = new IniFile(DataManagerConfig.configDir + ".passwordmanager.ini");

        columnLabel0.setText(preferences.ramix451("DATA MANAGER", "COLUMN0", DataManagerConfig.COLUMN_DEFAULTS[1]));

        columnLabel1.setText(preferences.ramix451("DATA MANAGER", "COLUMN1", DataManagerConfig.COLUMN_DEFAULTS[2]));

        columnLabel2.setText(preferences.ramix451("DATA MANAGER", "COLUMN2", DataManagerConfig.COLUMN_DEFAULTS[3]));

        columnLabel3.setText(preferences.ramix451("DATA MANAGER", "COLUMN3", DataManagerConfig.COLUMN_DEFAULTS[4]));

        columnLabel4.setText(preferences.ramix451("DATA MANAGER", "COLUMN4", DataManagerConfig.COLUMN_DEFAULTS[5]));

        columnLabel5.setText(preferences.ramix451("DATA MANAGER", "COLUMN5", DataManagerConfig.COLUMN_DEFAULTS[6]));

    }

    /**
     * setItemText returns the object it was given, so these reassignments keep the same items
     * already placed in the popup.
     */
    public void updateMenuText() {

        addItem = setItemText(addItem, messages.ramix933("add"));

        editItem = setItemText(editItem, messages.ramix933("edit"));

        duplicateItem = setItemText(duplicateItem, messages.ramix933("duplicate"));

        deleteItem = setItemText(deleteItem, messages.ramix933("delete"));

        viewItem = setItemText(viewItem, messages.ramix933("view"));

        copyUserIdItem = setItemText(copyUserIdItem, messages.ramix933("copyUserId"));

        copyPasswordItem = setItemText(copyPasswordItem, messages.ramix933("copyPassword"));

        copyUrlItem = setItemText(copyUrlItem, messages.ramix933("copyUrl"));

        copyRecordItem = setItemText(copyRecordItem, messages.ramix933("copyRecord"));

        goUrlItem = setItemText(goUrlItem, messages.ramix933("goUrl"));

        bulkActionMenu = setItemText(bulkActionMenu, messages.ramix933("bulkAction"));

        changeCategoryMenu = setItemText(changeCategoryMenu, messages.ramix933("changeCategory"));

        updateUpdatedOnItem = setItemText(updateUpdatedOnItem, messages.ramix933("updateUpdatedOn"));

    }

    /**
     * Relabels eight toolbar buttons and resets their tool tips from the same localized keys.
     * copyUrlButton is not touched here.
     */
    public void updateButtonText() {

        addButton = setButtonText(addButton, messages.ramix933("add"));

        editButton = setButtonText(editButton, messages.ramix933("edit"));

        deleteButton = setButtonText(deleteButton, messages.ramix933("delete"));

        viewButton = setButtonText(viewButton, messages.ramix933("view"));

        copyUserIdButton = setButtonText(copyUserIdButton, messages.ramix933("copyUserId"));

        copyPasswordButton = setButtonText(copyPasswordButton, messages.ramix933("copyPassword"));

        goUrlButton = setButtonText(goUrlButton, messages.ramix933("goUrl"));

        findButton = setButtonText(findButton, ramix536.ramix196(messages.ramix933("find")));

        addButton.setToolTipText(ramix536.ramix196(messages.ramix933("add")));

        editButton.setToolTipText(ramix536.ramix196(messages.ramix933("edit")));

        deleteButton.setToolTipText(ramix536.ramix196(messages.ramix933("delete")));

        viewButton.setToolTipText(ramix536.ramix196(messages.ramix933("view")));

        copyUserIdButton.setToolTipText(ramix536.ramix196(messages.ramix933("copyUserId")));

        copyPasswordButton.setToolTipText(ramix536.ramix196(messages.ramix933("copyPassword")));

        goUrlButton.setToolTipText(ramix536.ramix196(messages.ramix933("goUrl")));

        findButton.setToolTipText(ramix536.ramix196(messages.ramix933("find")));

    }

    /**
     * Returns its argument unchanged. add, saveEdit and replaceCommasWithSpaces pass every field
     * value through it.
     */
    public String plain(String text) {

        return text;

    }

    /**
     * Recurses until Utils.replaceAll leaves the text unchanged, then returns that text. Null or
     * whitespace-only input returns an empty string.
     */
    private String collapseCommas(String text) {

        String returnText = "";

        if (text != null && !text.trim().equals("")) {

            String temp = Utils.replaceAll(text, ",,", ",");

            if (temp.equals(text)) {

                return temp;

            } else {

                returnText = collapseCommas(temp);

            }

        }

        return returnText;

    }

    /**
     * Passes the text through plain, has Utils.replaceAll swap "," for " ", and passes the result
     * through plain again.
     */
    private String replaceCommasWithSpaces(String text) {

        String temp = "";

        temp = plain(text);

        return plain(Utils.replaceAll(temp, ",", " "));

    }


    /**
     * Add the record to the data table. The data entered in the add/edit dialog
     * is retrieved and then added to the table.
     */

    public void add() {

        // Every value taken from the dialog passes through plain. The record then gets a new
        // RowId from DataManagerConfig.nextId and new CreatedOn and UpdatedOn values from
        // Utils.currentDateString.
        PasswordEntry data = new PasswordEntry();

        data.setAccountName(plain(addEditDialog.getEntryName()));

        data.setUserId(plain(addEditDialog.getUserId()));

        data.setPassword(plain(addEditDialog.getPassword()));

        data.setUrl(plain(addEditDialog.getUrl()));

        data.setComment(plain(addEditDialog.getNotes()));

        data.setCategory(plain(addEditDialog.getCategory()));

        data.setRowId(DataManagerConfig.nextId());

        data.setCreatedOn(Utils.currentDateString());

        data.setUpdatedOn(Utils.currentDateString());

        // Custom fields are copied only when the dialog returns a non-empty vector. Elements 0 to
        // 9 go to Extra1 to Extra10 in order.
        Vector customFields = addEditDialog.getAttributes();

        if (customFields.size() != 0) {

            data.setExtra1(plain((String)customFields.elementAt(0)));

            data.setExtra2(plain((String)customFields.elementAt(1)));

            data.setExtra3(plain((String)customFields.elementAt(2)));

            data.setExtra4(plain((String)customFields.elementAt(3)));

            data.setExtra5(plain((String)customFields.elementAt(4)));

            data.setExtra6(plain((String)customFields.elementAt(5)));

            data.setExtra7(plain((String)customFields.elementAt(6)));

            data.setExtra8(plain((String)customFields.elementAt(7)));

            data.setExtra9(plain((String)customFields.elementAt(8)));

            data.setExtra10(plain((String)customFields.elementAt(9)));

        }

        // A null model means nothing has been loaded yet, so a new empty model is created and
        // installed before the row is added.
        if (tableModel == null) {

            tableModel = new PasswordTableModel();

            table.setModel(tableModel);

            table.sizeColumnsToFit(0);

        }

        tableModel.add(data);

        // The status text is only stored here. It appears on screen the next time refreshStatus or
        // setStatus runs.
        DataManagerConfig.modified = true;

        DataManagerConfig.statusText = messages.ramix933("recordAdded");

        // The first view column is hidden only while its header still reads "Row Id", so a model
        // created just above loses that column exactly once.
        TableColumn column0 = null;

        column0 = table.getColumnModel().getColumn(0);

        if (((String)column0.getHeaderValue()).equals("Row Id")) {

            table.removeColumn(column0);

        }

    }

    /**
     * Adds a copy of the given record to the end of the data table.
     */

    public void add(PasswordEntry addData, char addType) {

        // The record built by ramix536.copyEntry always receives a new RowId value before it is
        // added.
        PasswordEntry data = ramix536.copyEntry(addData);

        data.setRowId(DataManagerConfig.nextId());

        if (tableModel == null) {

            tableModel = new PasswordTableModel();

            table.setModel(tableModel);

            table.sizeColumnsToFit(0);

        }

        // Unlike the dialog-driven add, this leaves the status text and the selection unchanged.
        tableModel.add(data);

        DataManagerConfig.modified = true;

        TableColumn column0 = null;

        // The first call before startup has finished hides view column 0 and marks startup done.
        // Later calls, and calls after loadTable, which sets the flag too, leave the columns
        // alone.
        if (!DataManagerConfig.startupDone) {

            table.removeColumn(table.getColumnModel().getColumn(0));

            DataManagerConfig.startupDone = true;

        }

    }

    /**
     * Modifies an existing record. The modification is done in the add/edit dialog
     * and the changes are then put into the table.
     */

    public void saveEdit() {

        // The record replaces the entry at selectedRow. It must therefore follow showEditDialog,
        // which set both selectedRow and addEditDialog for the same row.
        PasswordEntry data = new PasswordEntry();

        data.setRowId(addEditDialog.getRecordId());

        data.setAccountName(plain(addEditDialog.getEntryName()));

        data.setUserId(plain(addEditDialog.getUserId()));

        data.setPassword(plain(addEditDialog.getPassword()));

        data.setUrl(plain(addEditDialog.getUrl()));

        data.setComment(plain(addEditDialog.getNotes()));

        data.setCategory(plain(addEditDialog.getCategory()));

        // The RowId and CreatedOn values come back from the dialog unchanged. Only UpdatedOn gets
        // a new value from Utils.currentDateString on each save.
        data.setCreatedOn(addEditDialog.getCreatedOn());

        /** set the UpdatedOn time */

        data.setUpdatedOn(Utils.currentDateString());

        tableModel.set(selectedRow, data);

        DataManagerConfig.modified = true;

        Vector customFields = addEditDialog.getAttributes();

        if (customFields.size() != 0) {

            data.setExtra1(plain((String)customFields.elementAt(0)));

            data.setExtra2(plain((String)customFields.elementAt(1)));

            data.setExtra3(plain((String)customFields.elementAt(2)));

            data.setExtra4(plain((String)customFields.elementAt(3)));

            data.setExtra5(plain((String)customFields.elementAt(4)));

            data.setExtra6(plain((String)customFields.elementAt(5)));

            data.setExtra7(plain((String)customFields.elementAt(6)));

            data.setExtra8(plain((String)customFields.elementAt(7)));

            data.setExtra9(plain((String)customFields.elementAt(8)));

            data.setExtra10(plain((String)customFields.elementAt(9)));

        }

        setStatus(messages.ramix933("recordModified"));

    }

    /**
     * Removes the currently selected row from the table model.
     */

    public void remove() {

        // Removes the row recorded in selectedRow by this panel, not a row read from the table at
        // this moment.
        tableModel.remove(selectedRow);

        DataManagerConfig.modified = true;

    }

    /**
     * Fixed at 600 by 300, whatever the layout of the child components would suggest.
     */
    public Dimension getPreferredSize() {

        return new Dimension(600, 300);

    }

    /**
     * Not an override of getMinimumSize. It only returns 200 by 200 to callers that ask for it by
     * this name.
     */
    public Dimension getMinimumPanelSize() {

        return new Dimension(200, 200);

    }


    /**
     * Records fileName as current, then loads the model through ramix536.loadFile with the history
     * flag and password. Column 0 is hidden and startupDone is set, so add(PasswordEntry, char)
     * does not hide a second column.
     */
    public void loadTable(String fileName, boolean updateHistory, String password) {

        DataManagerConfig.currentFileName = fileName;

        tableModel = ramix536.loadFile(fileName, updateHistory, password);

        table.setModel(tableModel);

        table.sizeColumnsToFit(0);

        TableColumn column0 = null;

        column0 = table.getColumnModel().getColumn(0);

        table.removeColumn(column0);

        DataManagerConfig.startupDone = true;

    }

    /**
     * Selecting the row also fires the selection listener, so updateSelection can run twice for
     * one call. This has no other effect because it only copies the record again.
     */
    public void selectRow(int rowNum) {

        table.getSelectionModel().setSelectionInterval(rowNum, rowNum);

        table.grabFocus();

        updateSelection();

    }

    /**
     * Selects the selected rows again and gives the table the focus. Example: rows 2 and 5
     * selected stay the only rows selected. An empty selection makes rowIds[0] throw, so
     * callers first check that a row is selected.
     */
    public void selectRows() {

        ListSelectionModel rowSelModel = table.getSelectionModel();

        int[] rowIds = table.getSelectedRows();

        int downId = rowIds[0];

        // The selection is first reset to row 0 and then replaced by the selected rows.
        rowSelModel.setSelectionInterval(0,0);

        rowSelModel.setSelectionInterval(downId, downId);

        // Each remaining row is added as its own one-row interval, so unselected gaps stay
        // unselected. For rows {2, 5}, the interval [2,2] is set, then [5,5] is added and becomes
        // the lead.
        for (int l = 1; l < rowIds.length; l++)
            rowSelModel.addSelectionInterval(rowIds[l], rowIds[l]);

        table.grabFocus();

        updateSelection();

    }

    /**
     * Same as selectRow(int), except that focus moves to the table only when grabFocus is true.
     * The SEARCH command passes false.
     */
    public void selectRow(int rowNum, boolean grabFocus) {

        table.getSelectionModel().setSelectionInterval(rowNum, rowNum);

        if (grabFocus == true) {

            table.grabFocus();

        }

        updateSelection();

    }


    /**
     * The localized "all" text is mapped to the fixed "All" before ramix536.sortedModel is called.
     */
    public void filterByCategory(String category, String sortBy) {

        if (category.equals(messages.ramix933("all"))) category = "All";

        // sortBy is the order-by combo text. As after every model swap, view column 0 is hidden so
        // the id column never shows.
        tableModel = ramix536.sortedModel(category, sortBy);

        table.setModel(tableModel);

        table.sizeColumnsToFit(0);

        TableColumn column0 = null;

        column0 = table.getColumnModel().getColumn(0);

        table.removeColumn(column0);

    }

    /**
     * An empty result keeps the current model on screen and shows a warning that echoes the
     * category, column and search text. A non-empty result replaces the model, hides column 0 and
     * reports, for example, "3 " followed by the recordsFound text.
     */
    public void searchRecords(String category, String sortBy, String searchString, String columnName) {

        // The originals are kept because category may be rewritten to "All" for the query, while
        // the warning must show what the user chose.
        String origColumnName = columnName;

        String origCategory = category;

        if (category.equals(messages.ramix933("all"))) {

            category = "All";

        }

        PasswordTableModel returnModel = ramix536.sortedModel(category, sortBy, searchString, columnName);

        if (returnModel.size() == 0) {

            String errorMessage = ramix536.ramix196(messages.ramix933("category")) + " = " + origCategory +

                                  "\n" + messages.ramix933("column") + " = " + origColumnName +

                                  "\n" + messages.ramix933("searchString") + " = " + searchString +

                                  "\n\n" + messages.ramix933("noRecordsFound");

            JOptionPane.showMessageDialog(frame,

                                          errorMessage, messages.ramix933("applicationName"),

                                          JOptionPane.WARNING_MESSAGE
                                         );

            setStatus(messages.ramix933("noRecordsFound"));

        } else {

            tableModel = returnModel;

            table.setModel(tableModel);

            table.sizeColumnsToFit(0);

            TableColumn column0 = null;

            column0 = table.getColumnModel().getColumn(0);

            table.removeColumn(column0);

            setStatus(tableModel.getRowCount() + " " + messages.ramix933("recordsFound"));

        }

    }

    /**
     * Loads the category currently shown in the combo, then rebuilds all three filter combos.
     */
    public void loadSelectedCategory() {

        loadCategory((String)categoryCombo.getSelectedItem());

        refreshComboBoxes();

    }

    /**
     * Works like filterByCategory, but builds the model through ramix536.categoryModel with no
     * sort order.
     */
    public void loadCategory(String category) {

        if (category.equals(messages.ramix933("all"))) category = "All";

        tableModel = ramix536.categoryModel(category);

        table.setModel(tableModel);

        table.sizeColumnsToFit(0);

        TableColumn column0 = null;

        column0 = table.getColumnModel().getColumn(0);

        table.removeColumn(column0);

    }

    /**
     * Category combo layout: index 0 shows the localized "all" text and index 1 the localized
     * "editCategory" entry. Every later index shows the matching element of DataManagerConfig.categoryFilters. The
     * combo is refilled only when it already has items.
     */
    public void refreshComboBoxes() {

        Vector categories = new Vector();

        categories = DataManagerConfig.categoryFilters;

        if (categoryCombo != null) {

            if (categoryCombo.getItemCount() > 0) {

                categoryCombo.removeAllItems();

                for (int i = 0; i < DataManagerConfig.categoryFilters.size(); i++) {

                    if (i == 0) categoryCombo.addItem(messages.ramix933("all"));

                    else if (i == 1) categoryCombo.addItem(messages.ramix933("editCategory"));

                    else categoryCombo.addItem(DataManagerConfig.categoryFilters.elementAt(i));

                }

                categoryCombo.grabFocus();

            }

        } else {

            // This branch fills a new combo straight from DataManagerConfig.categoryFilters, with no localized
            // "all" or "editCategory" substitution.
            categoryCombo = new JComboBox();

            for (int i = 0; i < DataManagerConfig.categoryFilters.size(); i++) {

                categoryCombo.addItem(DataManagerConfig.categoryFilters.elementAt(i));

            }

            categoryCombo.grabFocus();

        }

        if (orderByCombo != null && orderByCombo.getItemCount() > 0) {

            int items = orderByCombo.getItemCount();

            // Removing index 1 over and over deletes everything after "<None>". With 7 items the
            // loop runs 6 times and leaves only index 0.
            for (int i = 1; i < items; i++) {

                orderByCombo.removeItemAt(1);

            }

            // The six sort choices are added in a fixed order: account name, user id, password,
            // URL, notes, category.
            orderByCombo.addItem(messages.ramix933("accountName"));

            orderByCombo.addItem(messages.ramix933("userId"));

            orderByCombo.addItem(messages.ramix933("password"));

            orderByCombo.addItem(messages.ramix933("url"));

            orderByCombo.addItem(messages.ramix933("notes"));

            orderByCombo.addItem(ramix536.ramix196(messages.ramix933("category")));

            orderByCombo.grabFocus();

        }

        // Refills the column combo with allColumns first, followed by the same six names. Because
        // grabFocus runs last here, this combo ends up with focus when it had items.
        if (columnCombo != null && columnCombo.getItemCount() > 0) {

            int items = columnCombo.getItemCount();

            columnCombo.removeAllItems();

            columnCombo.addItem(messages.ramix933("allColumns"));

            columnCombo.addItem(messages.ramix933("accountName"));

            columnCombo.addItem(messages.ramix933("userId"));

            columnCombo.addItem(messages.ramix933("password"));

            columnCombo.addItem(messages.ramix933("url"));

            columnCombo.addItem(messages.ramix933("notes"));

            columnCombo.addItem(ramix536.ramix196(messages.ramix933("category")));

            columnCombo.grabFocus();

        }

    }

    /**
     * Saves every row to fileName through the table model, and leaves selection and status as
     * they are.
     */
    public void saveFile(String fileName) {

        tableModel.saveFile(fileName);

    }

    /**
     * The row count is read once before the loop, so remove is called exactly that many times,
     * always with index 0.
     */
    public void clearRecords() {

        int rows = table.getRowCount();

        for (int i = 0; i < rows; i++) {

            tableModel.remove(0);

        }

    }

    /**
     * Installs the model on the table only. The tableModel field that the action methods read from
     * keeps its old value, and column 0 stays visible.
     */
    public void setTableModel(PasswordTableModel model) {

        table.setModel(model);

        table.sizeColumnsToFit(0);

    }

    /**
     * Rebuilds the change-category submenu on every state change of that menu, so it reflects the
     * current DataManagerConfig.categories list. "Unfiled" is never offered. Each item's action command is the
     * category name.
     */
    public void stateChanged(ChangeEvent e) {

        Vector menuItems = new Vector();

        changeCategoryMenu.removeAll();

        for (int i = 0; i < DataManagerConfig.categories.size(); i++) {

            String categoryName = (String)DataManagerConfig.categories.elementAt(i);

            if (!categoryName.equals("Unfiled")) {

                // All items share one changeCategoryAction, so the action command set below is
                // what carries each category's name.
                JMenuItem item = new JMenuItem(frame.menuBar.changeCategoryAction);

                item.setText(categoryName);

                item.setActionCommand(categoryName);

                changeCategoryMenu.add(item);

            }

        }

    }

    /**
     * The new entry starts with the category combo's current text, which may be the localized
     * "all" entry.
     */
    protected void showAddDialog() {

        String selectedCategory = (String)categoryCombo.getSelectedItem();

        PasswordEntry data = new PasswordEntry();

        data.setCategory(selectedCategory);

        // When MainToolBar.newFileCreated is false, only the newFileMsg message is shown and no dialog is
        // opened.
        if (!MainToolBar.newFileCreated) {

            // newFileCreated is a static flag on MainToolBar. Until it is true, adding a record
            // only shows newFileMsg.
            JOptionPane.showMessageDialog(frame, messages.ramix933("newFileMsg"));

        } else {

            addEditDialog = new EditDialog(

                frame,

                DataManagerPanel.this,

                data,

                "Add");

            // The dialog size comes from ADD_EDIT WIDTH and ADD_EDIT HEIGHT. A value that parseInt
            // rejects throws, and the catch falls back to 475 by 500.
            try {

                IniFile preferences = new IniFile(DataManagerConfig.configDir + ".passwordmanager.ini");

                String dialogWidth = preferences.ramix451("DATA MANAGER", "ADD_EDIT WIDTH", "475");

                String dialogHeight = preferences.ramix451("DATA MANAGER", "ADD_EDIT HEIGHT", "500");

                addEditDialog.setSize(Integer.parseInt(dialogWidth), Integer.parseInt(dialogHeight));

            } catch (Exception ep) {

                addEditDialog.setSize(475, 500);

            }

            // After show returns, the last table row is selected and the status bar refreshed from
            // DataManagerConfig.statusText.
            addEditDialog.show();

            selectRow(table.getRowCount()-1);

            refreshStatus();

        }

    }

    /**
     * getSelectedRow returns -1 when nothing is selected, which fails the >= 0 check and shows
     * selectRecordMsg. Several selected rows show multipleSelectionNotAllowedMsg instead. View,
     * duplicate, copy and go URL use the same two guards.
     */
    protected void showEditDialog() {

        selectedRow = table.getSelectedRow();

        if (selectedRow < table.getRowCount() && selectedRow >= 0) {

            if (table.getSelectedRowCount() != 1) {

                JOptionPane.showMessageDialog(frame, messages.ramix933("multipleSelectionNotAllowedMsg"));

            } else {

                PasswordEntry data = tableModel.get(selectedRow);

                addEditDialog = new EditDialog(

                    frame,

                    DataManagerPanel.this,

                    data,

                    "Edit"

                );

                try {

                    IniFile preferences = new IniFile(DataManagerConfig.configDir + ".passwordmanager.ini");

                    String dialogWidth = preferences.ramix451("DATA MANAGER", "ADD_EDIT WIDTH", "475");

                    String dialogHeight = preferences.ramix451("DATA MANAGER", "ADD_EDIT HEIGHT", "500");

                    addEditDialog.setSize(Integer.parseInt(dialogWidth), Integer.parseInt(dialogHeight));

                } catch (Exception ep) {

                    addEditDialog.setSize(475, 500);

                }

                addEditDialog.show();

                // The row is selected again after the dialog, so the details and preview show the
                // edited values.
                selectRow(selectedRow);

            }

        } else {

            JOptionPane.showMessageDialog(frame, messages.ramix933("selectRecordMsg"));

        }

    }

    /**
     * Builds a ViewRecordDialog with the selected record. Nothing here calls show on it, so
     * whether it appears is decided inside that dialog.
     */
    protected void showViewDialog() {

        selectedRow = table.getSelectedRow();

        if (selectedRow < table.getRowCount() && selectedRow >= 0) {

            if (table.getSelectedRowCount() != 1) {

                JOptionPane.showMessageDialog(frame, messages.ramix933("multipleSelectionNotAllowedMsg"));

            } else {

                PasswordEntry data = tableModel.get(selectedRow);

                viewDialog = new ViewRecordDialog(

                    frame,

                    data
                );

                selectRow(selectedRow);

            }

        } else {

            JOptionPane.showMessageDialog(frame, messages.ramix933("selectRecordMsg"));

        }

    }

    /**
     * Appends a copy of the single selected record to the end of the current model, then selects
     * that new last row.
     */
    protected void duplicateRecord() {

        selectedRow = table.getSelectedRow();

        int rowCount = table.getRowCount() ;

        if (selectedRow < table.getRowCount() && selectedRow >= 0) {

            if (table.getSelectedRowCount() != 1) {

                JOptionPane.showMessageDialog(frame, messages.ramix933("multipleSelectionNotAllowedMsg"));

            } else {

                PasswordEntry data = tableModel.get(selectedRow);

                PasswordEntry duplicateData = new PasswordEntry();

                duplicateData.setAccountName(data.getAccountName());

                duplicateData.setUserId(data.getUserId());

                duplicateData.setPassword(data.getPassword());

                duplicateData.setUrl(data.getUrl());

                duplicateData.setComment(data.getComment());

                duplicateData.setCategory(data.getCategory());

                duplicateData.setExtra1(data.getExtra1());

                duplicateData.setExtra2(data.getExtra2());

                duplicateData.setExtra3(data.getExtra3());

                duplicateData.setExtra4(data.getExtra4());

                duplicateData.setExtra5(data.getExtra5());

                duplicateData.setExtra6(data.getExtra6());

                duplicateData.setExtra7(data.getExtra7());

                duplicateData.setExtra8(data.getExtra8());

                duplicateData.setExtra9(data.getExtra9());

                duplicateData.setExtra10(data.getExtra10());

                // The duplicate copies the AccountName to Extra10 values from the source record. It
                // gets fresh CreatedOn, UpdatedOn and RowId values instead of the source's.
                duplicateData.setCreatedOn(Utils.currentDateString());

                duplicateData.setUpdatedOn(Utils.currentDateString());

                duplicateData.setRowId(DataManagerConfig.nextId());

                tableModel.add(duplicateData);

                DataManagerConfig.modified = true;

                // Selects the last row after add and grabs focus.
                selectRow(table.getRowCount()-1, true);

                DataManagerConfig.statusText = messages.ramix933("recordDuplicated");

                refreshStatus();

            }

        } else {

            JOptionPane.showMessageDialog(frame, messages.ramix933("selectRecordMsg"));

        }

    }

    /**
     * After a Yes answer (showConfirmDialog returns 0, YES_OPTION), sets categoryName on every
     * selected row, not only the first. The guard only checks that at least one row is selected.
     */
    protected void changeCategory(String categoryName) {

        selectedRow = table.getSelectedRow();

        if (selectedRow < table.getRowCount() && selectedRow >= 0) {

            String confirmMessage = Utils.replaceAll(messages.ramix933("changeCategoryMsg"), "#CATEGORY#", categoryName);

            System.out.println(confirmMessage);

            String message = confirmMessage;

            String title = messages.ramix933("confirmCategoryChange");

            if (JOptionPane.showConfirmDialog(frame, message, title, JOptionPane.YES_NO_OPTION) == 0) {

                int[] rowIds = table.getSelectedRows();

                PasswordEntry data;

                int rowId;

                for (int l = 0; l < rowIds.length; l++) {

                    rowId = rowIds[l];

                    data = tableModel.get(rowId);

                    data.setCategory(categoryName);

                }

                DataManagerConfig.modified = true;

                // selectRows keeps the whole multi-selection and refreshes the details, so the
                // user still sees which rows changed.
                selectRows();

                DataManagerConfig.statusText = messages.ramix933("categoryChanged");

                refreshStatus();

            }

        } else {

            JOptionPane.showMessageDialog(frame, messages.ramix933("selectRecordMsg"));

        }

    }

    /**
     * Applies the new UpdatedOn value to every selected row after a Yes answer, then reselects
     * those rows.
     */
    protected void updateUpdatedOnField() {

        selectedRow = table.getSelectedRow();

        if (selectedRow < table.getRowCount() && selectedRow >= 0) {

            String message = messages.ramix933("updateUpdatedOnMsg");

            String title = messages.ramix933("confirmUpdateUpdatedOn");

            if (JOptionPane.showConfirmDialog(frame, message, title, JOptionPane.YES_NO_OPTION) == 0) {

                int[] rowIds = table.getSelectedRows();

                PasswordEntry data;

                int rowId;

                for (int l = 0; l < rowIds.length; l++) {

                    rowId = rowIds[l];

                    data = tableModel.get(rowId);

                    data.setUpdatedOn(Utils.currentDateString());

                }

                DataManagerConfig.modified = true;

                selectRows();

                // Unlike the other status messages, this text is fixed English rather than a
                // localized key.
                DataManagerConfig.statusText = "Current time updated on the UpdatedOn field for the selected records.";

                refreshStatus();

            }

        } else {

            JOptionPane.showMessageDialog(frame, messages.ramix933("selectRecordMsg"));

        }

    }

    /**
     * Deletes every selected row after a Yes answer. The guard only needs some row to be selected.
     */
    protected void deleteRecords() {

        selectedRow = table.getSelectedRow();

        if (selectedRow < table.getRowCount() && selectedRow >= 0) {

            String message = messages.ramix933("confirmDeleteMsg");

            String title = messages.ramix933("confirmDelete");

            if (JOptionPane.showConfirmDialog(frame, message, title, JOptionPane.YES_NO_OPTION) == 0) {

                int[] rowIds = table.getSelectedRows();

                String[] accountDates;

                // One entry per selected row, read from each record's RowId.
                accountDates = new String[rowIds.length];

                for (int k = 0; k < rowIds.length; k++) {

                    accountDates[k] = tableModel.get(rowIds[k]).getRowId();

                }

                tableModel.remove(accountDates);

                DataManagerConfig.modified = true;

                // selectedRow is the first selected row. If it still exists it is selected again,
                // otherwise the row before it is. For example, with 5 rows and row 4 deleted, 4
                // rows remain, 4 equals the count, so row 3 is selected.
                if (selectedRow != table.getRowCount()) {

                    selectRow(selectedRow);

                } else {

                    selectRow(selectedRow-1);

                }

                DataManagerConfig.statusText = messages.ramix933("recordDeleted");

                refreshStatus();

            }

        } else {

            JOptionPane.showMessageDialog(frame, messages.ramix933("selectRecordMsg"));

        }

    }

    /**
     * The four command strings are checked in the order password, user id, URL, record. If two
     * column names produce the same string, the earlier branch wins, and a command that matches
     * none copies nothing.
     */
    protected void copyField(String command) {

        selectedRow = table.getSelectedRow();

        if (selectedRow < table.getRowCount() && selectedRow >= 0) {

            if (table.getSelectedRowCount() != 1) {

                JOptionPane.showMessageDialog(frame, messages.ramix933("multipleSelectionNotAllowedMsg"));

            } else {

                PasswordEntry data = tableModel.get(selectedRow);

                if (copyPasswordCommand.equals(command)) {

                    new ClipboardCopier(data.getPasswordCopy());

                    setStatus(messages.ramix933("passwordCopied"));

                } else if (copyUserIdCommand.equals(command)) {

                    new ClipboardCopier(data.getUserIdCopy());

                    setStatus(messages.ramix933("userIdCopied"));

                } else if (copyUrlCommand.equals(command)) {

                    new ClipboardCopier(data.getUrlCopy());

                    setStatus(messages.ramix933("urlCopied"));

                } else if (copyRecordCommand.equals(command)) {

                    String content = buildRecordText(data);

                    new ClipboardCopier(content);

                    setStatus(messages.ramix933("recordCopied"));

                }

            }

        } else {

            JOptionPane.showMessageDialog(frame, messages.ramix933("selectRecordMsg"));

        }

    }

    /**
     * Opens the URL of the selected record. The "ON URL LAUNCH" preference
     * decides what is copied as well: "Copy Nothing" (default), "Copy UserId"
     * or "Copy Password".
     */

    protected void goToUrl() {

        // The preferences are read before the selection guard, so the file is opened even when no
        // row is selected.
        IniFile preferences = new IniFile(DataManagerConfig.configDir + ".passwordmanager.ini");

        selectedRow = table.getSelectedRow();

        if (selectedRow < table.getRowCount() && selectedRow >= 0) {

            if (table.getSelectedRowCount() != 1) {

                JOptionPane.showMessageDialog(frame, messages.ramix933("multipleSelectionNotAllowedMsg"));

            } else {

                PasswordEntry data = tableModel.get(selectedRow);

                // RUN THE URL *********************************************

                ramix536.openBrowser(data.getUrl());

                // ON URL LAUNCH ********************************************

                String copyAction = preferences.ramix451("DATA MANAGER", "ON URL LAUNCH", "Copy Nothing");

                // The preference value must match exactly. Any other text, including the default
                // "Copy Nothing", copies nothing after the browser call.
                if (copyAction.equals("Copy UserId")) {

                    new ClipboardCopier(data.getUserIdCopy());

                } else if (copyAction.equals("Copy Password")) {

                    new ClipboardCopier(data.getPasswordCopy());

                }

            }

        } else {

            JOptionPane.showMessageDialog(frame, messages.ramix933("selectRecordMsg"));

        }

    }

    /**
     * Produces six lines, each made of a column name from COLUMN0 to COLUMN5, " : " and the record
     * value, ending in a newline. For example, a COLUMN0 of Name and an account of Bank gives the
     * first line "Name : Bank". These names carry no indent, unlike the table labels.
     */
    private String buildRecordText(PasswordEntry data) {

        String content = "";

        IniFile preferences = new IniFile(DataManagerConfig.configDir + ".passwordmanager.ini");

        String divider = " : " ;

        String newLine = "\n";

        String column0 = preferences.ramix451("DATA MANAGER", "COLUMN0", DataManagerConfig.COLUMN_DEFAULTS[1]);

        String column1 = preferences.ramix451("DATA MANAGER", "COLUMN1", DataManagerConfig.COLUMN_DEFAULTS[2]);

        String column2 = preferences.ramix451("DATA MANAGER", "COLUMN2", DataManagerConfig.COLUMN_DEFAULTS[3]);

        String column3 = preferences.ramix451("DATA MANAGER", "COLUMN3", DataManagerConfig.COLUMN_DEFAULTS[4]);

        String column4 = preferences.ramix451("DATA MANAGER", "COLUMN4", DataManagerConfig.COLUMN_DEFAULTS[5]);

        String column5 = preferences.ramix451("DATA MANAGER", "COLUMN5", DataManagerConfig.COLUMN_DEFAULTS[6]);

        column0 += divider;

        column1 += divider;

        column2 += divider;

        column3 += divider;

        column4 += divider;

        column5 += divider;

        String name = data.getAccountName();

        String userId = data.getUserId();

        String password = data.getPassword();

        String url = data.getUrl();

        String notes = data.getComment();

        String category = data.getCategory();

        content = column0 + name + newLine +

                  column1 + userId + newLine +

                  column2 + password + newLine +

                  column3 + url + newLine +

                  column4 + notes + newLine +

                  column5 + category + newLine ;

        return content;

    }

    /**
     * Handles menu item events and casts the source to JMenuItem. Other sources would throw
     * ClassCastException. The idle timer is stopped for the whole dispatch.
     */
    public void actionPerformed(ActionEvent e) {

        frame.timers.idleTimer.stop();

        JMenuItem menuItem = (JMenuItem) e.getSource();

        String menuLabel = menuItem.getText();

        String action = "";

        // A non-null component name replaces the item text as the matching key. The result of the
        // getText call that follows is discarded.
        if (menuItem.getName() != null) {

            menuLabel = menuItem.getName();

            menuItem.getText();

        }

        // Add mode:

        if (menuLabel.equals(ramix536.ramix196(messages.ramix933("add")))) {

            showAddDialog();

        } else

            // Edit mode:

            if (menuLabel.equals(ramix536.ramix196(messages.ramix933("edit")))) {

                showEditDialog();

            } else

                // Duplicate mode:

                if (menuLabel.equals(ramix536.ramix196(messages.ramix933("duplicate")))) {

                    duplicateRecord();

                } else

                    // Delete mode:

                    if (menuLabel.equals(ramix536.ramix196(messages.ramix933("delete")))) {

                        deleteRecords();

                    } else

                        // View mode:

                        if (menuLabel.equals(ramix536.ramix196(messages.ramix933("view")))) {

                            showViewDialog();

                        } else

                            if (menuLabel.equals(ramix536.ramix196(messages.ramix933("copyUserId")))) {

                                copyField(copyUserIdCommand);

                            } else

                                if (menuLabel.equals(ramix536.ramix196(messages.ramix933("copyPassword")))) {

                                    copyField(copyPasswordCommand);

                                } else

                                    if (menuLabel.equals(ramix536.ramix196(messages.ramix933("copyUrl")))) {

                                        copyField(copyUrlCommand);

                                    } else

                                        if (menuLabel.equals(ramix536.ramix196(messages.ramix933("copyRecord")))) {

                                            copyField(copyRecordCommand);

                                        } else

                                            if (menuLabel.equals(ramix536.ramix196(messages.ramix933("goUrl")))) {

                                                goToUrl();

                                            }

        frame.timers.idleTimer.start();

    }

    /**
     * columnId is a view column index. After column 0 is hidden, and unless columns were dragged,
     * index 0 refers to the model's second column.
     */
    public void setColumnWidth(int columnId, int columnWidth) {

        table.getColumnModel().getColumn(columnId).setPreferredWidth(columnWidth);

    }

    /**
     * Only the first '$' counts. It is removed from the text, and the next character becomes the
     * lowercase mnemonic, so "$Add" shows "Add" with mnemonic 'a'. A '$' at the very end has no
     * following character and stays in the text.
     */
    public JButton setButtonText(JButton JButton_Target, String buttonLabel) {

        // '$' marks the mnemonic character
        int i = buttonLabel.indexOf('$');

        if (i != -1 && buttonLabel.length() - i > 1) {

            String addMenuText = buttonLabel.substring(0, i);

            addMenuText = addMenuText.concat(

                              buttonLabel.substring(i  + 1)

                          );

            JButton_Target.setText(addMenuText);

            char addMnemonicKey = buttonLabel.charAt(i  + 1);

            JButton_Target.setMnemonic(Character.toLowerCase(addMnemonicKey));

        } else {

            JButton_Target.setText(buttonLabel);

        }

        return JButton_Target;

    }

    /**
     * Same '$' mnemonic handling as setButtonText, applied to a JMenuItem.
     */
    public JMenuItem setItemText(JMenuItem JMenuItem_Target, String buttonLabel) {

        // '$' marks the mnemonic character
        int i = buttonLabel.indexOf('$');

        if (i != -1 && buttonLabel.length() - i > 1) {

            String addMenuText = buttonLabel.substring(0, i);

            addMenuText = addMenuText.concat(

                              buttonLabel.substring(i  + 1)

                          );

            JMenuItem_Target.setText(addMenuText);

            char addMnemonicKey = buttonLabel.charAt(i  + 1);

            JMenuItem_Target.setMnemonic(Character.toLowerCase(addMnemonicKey));

        } else {

            JMenuItem_Target.setText(buttonLabel);

        }

        return JMenuItem_Target;

    }

    /**
     * Same '$' handling again for a JMenu, so the Bulk Action and change-category submenus also
     * get mnemonics.
     */
    public JMenu setItemText(JMenu JMenuItem_Target, String buttonLabel) {

        // '$' marks the mnemonic character
        int i = buttonLabel.indexOf('$');

        if (i != -1 && buttonLabel.length() - i > 1) {

            String addMenuText = buttonLabel.substring(0, i);

            addMenuText = addMenuText.concat(

                              buttonLabel.substring(i  + 1)

                          );

            JMenuItem_Target.setText(addMenuText);

            char addMnemonicKey = buttonLabel.charAt(i  + 1);

            JMenuItem_Target.setMnemonic(Character.toLowerCase(addMnemonicKey));

        } else {

            JMenuItem_Target.setText(buttonLabel);

        }

        return JMenuItem_Target;

    }


    /**
     * Sets the status text on the status bar.
     * @param status the status message.
     */
    public void setStatus(String status) {
        // The text is also kept in DataManagerConfig.statusText, so refreshStatus can show it again later.
        statusLabel.setText(status);
        DataManagerConfig.statusText = status;
    }

    /**
     * Refreshes the status bar.
     */
    public void refreshStatus() {
        setStatus(DataManagerConfig.statusText);
        // The count comes from DataManagerConfig.rows.size(), not from the table, so it can differ from
        // the rows currently shown after a filter or search.
        recordCountLabel.setText(messages.ramix933("totalRecords") + DataManagerConfig.rows.size());
    }


    /**
     * Gives a hover effect: the button chosen by buttonId draws its border while the pointer is
     * over it, and the constructor turned every border off. An id outside 1 to 8 does nothing.
     */
    public class PanelMouseAction implements MouseListener {

        private int buttonId;

        public PanelMouseAction(int buttonId) {

            this.buttonId = buttonId;

        }

        public void mouseEntered(MouseEvent e) {

            switch (buttonId) {

                case 1:

                    addButton.setBorderPainted(true);

                    break;

                case 2:

                    editButton.setBorderPainted(true);

                    break;

                case 3:

                    deleteButton.setBorderPainted(true);

                    break;

                case 4:

                    copyUserIdButton.setBorderPainted(true);

                    break;

                case 5:

                    copyPasswordButton.setBorderPainted(true);

                    break;

                case 6:

                    goUrlButton.setBorderPainted(true);

                    break;

                case 7:

                    copyUrlButton.setBorderPainted(true);

                    break;

                case 8:

                    viewButton.setBorderPainted(true);

                    break;

                default:

                    break;

            }

        }

        public void mouseExited(MouseEvent e) {

            switch (buttonId) {

                case 1:

                    addButton.setBorderPainted(false);

                    break;

                case 2:

                    editButton.setBorderPainted(false);

                    break;

                case 3:

                    deleteButton.setBorderPainted(false);

                    break;

                case 4:

                    copyUserIdButton.setBorderPainted(false);

                    break;

                case 5:

                    copyPasswordButton.setBorderPainted(false);

                    break;

                case 6:

                    goUrlButton.setBorderPainted(false);

                    break;

                case 7:

                    copyUrlButton.setBorderPainted(false);

                    break;

                case 8:

                    viewButton.setBorderPainted(false);

                    break;

                default:

                    break;

            }

        }

        public void mouseReleased(MouseEvent e) {}

        public void mousePressed(MouseEvent e) { }

        public void mouseClicked(MouseEvent e) {}

    }

    /**
     * The add, remove and move handlers read the event's from and to indexes and return. Margin
     * and selection changes are ignored.
     */
    public class MyTableColumnModelListener implements TableColumnModelListener {

        JTable table;

        // The table is passed in so the listener can communicate with it

        public MyTableColumnModelListener(JTable table) {

            this.table = table;

        }

        public void columnAdded(TableColumnModelEvent e) {

            int from = e.getFromIndex();

            int to = e.getToIndex();

        }

        public void columnRemoved(TableColumnModelEvent e) {

            int from = e.getFromIndex();

            int to = e.getToIndex();

        }

        public void columnMoved(TableColumnModelEvent e) {

            int from = e.getFromIndex();

            int to = e.getToIndex();

        }

        public void columnMarginChanged(ChangeEvent e) {}

        public void columnSelectionChanged(ListSelectionEvent e) {}

        public void selectionChanged(ListSelectionEvent e) {}

    } // end of MyTableColumnModelListener

    /**
     * One listener per command string. actionPerformed compares command with the panel's command
     * fields at event time, in a fixed order, and runs the first branch that matches.
     */
    public class PanelAction implements ActionListener {

        protected DataManagerPanel unusedPanel;

        protected String command;

        public PanelAction(String command) {

            this.command = command;

        }

        public void actionPerformed(ActionEvent event) {

            if (addCommand.equals(command)) {

                frame.timers.idleTimer.stop();

                showAddDialog();

                frame.timers.idleTimer.start();

            } else if (editCommand.equals(command)) {

                frame.timers.idleTimer.stop();

                showEditDialog();

                frame.timers.idleTimer.start();

            } else if (deleteCommand.equals(command)) {

                frame.timers.idleTimer.stop();

                deleteRecords();

                frame.timers.idleTimer.start();

            } else if (viewCommand.equals(command)) {

                frame.timers.idleTimer.stop();

                showViewDialog();

                frame.timers.idleTimer.start();

            } else if (copyUserIdCommand.equals(command)) {

                frame.timers.idleTimer.stop();

                copyField(command);

                frame.timers.idleTimer.start();

            } else if (copyPasswordCommand.equals(command)) {

                frame.timers.idleTimer.stop();

                copyField(command);

                frame.timers.idleTimer.start();

            } else if (copyUrlCommand.equals(command)) {

                frame.timers.idleTimer.stop();

                copyField(command);

                frame.timers.idleTimer.start();

            } else if (goUrlCommand.equals(command)) {

                frame.timers.idleTimer.stop();

                goToUrl();

                frame.timers.idleTimer.start();

            } else if ("SEARCH".equals(command)) {

                // Finds the next record whose AccountName value starts with the typed text,
                // case-sensitively. The search begins just after the current selection and then
                // wraps to the top. Example: rows "Abc", "Abd", "Xyz" with row 0 selected and "Ab"
                // typed selects row 1. Typing again wraps back to row 0. An empty string matches
                // the first row it reaches.
                String searchString = ((JTextField)event.getSource()).getText();

                selectedRow = table.getSelectedRow();

                int ind = 0;

                if (selectedRow != -1) ind = selectedRow + 1;

                boolean found = false;

                PasswordEntry data;

                String compare;

                if (!found) {

                    for (int i = ind; i < table.getRowCount(); i++) {

                        data = tableModel.get(i);

                        compare = data.getAccountName();

                        // The length check comes first, so substring never gets an end index
                        // beyond a name shorter than the typed text.
                        if (searchString.length() <= compare.length() && searchString.equals(compare.substring(0, searchString.length()))) {

                            selectRow(i, false);

                            found = true;

                            break;

                        }

                    }

                }

                // The wrap-around pass starts again at row 0, so it can return to the current row
                // when that row is the only match.
                if (!found) {

                    for (int i = 0; i < table.getRowCount(); i++) {

                        data = tableModel.get(i);

                        compare = data.getAccountName();

                        if (searchString.length() <= compare.length() && searchString.equals(compare.substring(0, searchString.length()))) {

                            found = true;

                            selectRow(i, false);

                            break;

                        }

                    }

                }

                if (!found) {

                    JOptionPane.showMessageDialog(frame,

                                                  messages.ramix933("noMatchFound") + " [" + searchString + "].",

                                                  messages.ramix933("applicationName"), JOptionPane.WARNING_MESSAGE);

                }

            } else if ("FIND".equals(command)) {

                if (frame.timers.idleTimer.isRunning()) {

                    timerWasRunning = true;

                } else {

                    timerWasRunning = false;

                }

                // FIND, CATEGORY and ORDERBY restart the idle timer only if it was running
                // before. The other commands always start it again afterwards.
                if (timerWasRunning) frame.timers.idleTimer.stop();

                String orderBy = (String) orderByCombo.getSelectedItem();

                String column = (String)columnCombo.getSelectedItem();

                String searchString = searchField.getText();

                String category = (String) categoryCombo.getSelectedItem();

                // A null selection skips the search entirely. Choosing the editCategory entry
                // resets the combo to index 0 and searches with that entry's text.
                if (category != null) {

                    if (category.equals(messages.ramix933("editCategory"))) {

                        categoryCombo.setSelectedIndex(0);

                        String allLabel = (String) categoryCombo.getSelectedItem();

                        // Trailing and leading spaces in the search text are trimmed before the
                        // query. The search runs on frame.mainPanel.
                        frame.mainPanel.searchRecords(allLabel, orderBy, searchString.trim(), column);

                        selectedCategory = allLabel;

                    } else {

                        frame.mainPanel.searchRecords(category, orderBy, searchString.trim(), column);

                        selectedCategory = category;

                    }

                }

                if (timerWasRunning) frame.timers.idleTimer.start();

            } else if ("CATEGORY".equals(command)) {

                if (frame.timers.idleTimer.isRunning()) {

                    timerWasRunning = true;

                } else {

                    timerWasRunning = false;

                }

                if (timerWasRunning) frame.timers.idleTimer.stop();

                String orderBy = (String) orderByCombo.getSelectedItem();

                // The category is read from the combo that fired the event rather than from the
                // categoryCombo field.
                String category = (String) ((JComboBox)event.getSource()).getSelectedItem();

                if (category != null) {

                    // Picking the "editCategory" entry opens the category dialog instead of
                    // filtering the table.
                    if (category.equals(messages.ramix933("editCategory"))) {

                        CategoryDialog cd = new CategoryDialog(frame);

                        cd.setVisible(true);

                    } else {

                        frame.mainPanel.filterByCategory(category, orderBy);

                        selectedCategory = category;

                    }

                }

                if (timerWasRunning) frame.timers.idleTimer.start();

            } else if ("ORDERBY".equals(command)) {

                if (frame.timers.idleTimer.isRunning()) {

                    timerWasRunning = true;

                } else {

                    timerWasRunning = false;

                }

                if (timerWasRunning) frame.timers.idleTimer.stop();

                String category = (String) categoryCombo.getSelectedItem();

                // When the combo shows the editCategory entry, the last applied category is used
                // instead. Because selectedCategory starts as "All", a sort before any filter
                // covers every category.
                if (category.equals(messages.ramix933("editCategory"))) {

                    category = selectedCategory;

                }

                String orderBy = (String)((JComboBox)event.getSource()).getSelectedItem();

                if (category != null) {

                    if (category.equals(messages.ramix933("editCategory"))) {

                        CategoryDialog cd = new CategoryDialog(frame);

                        cd.setVisible(true);

                    } else {

                        frame.mainPanel.filterByCategory(category, orderBy);

                    }

                }

                if (timerWasRunning) frame.timers.idleTimer.start();

            }

        }

    }

}
