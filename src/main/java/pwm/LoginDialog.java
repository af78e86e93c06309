/*
 * Asks for a password in one of three modes, each a public constructor that passes a mode, a file
 * and the label keys to one private constructor. That constructor builds one password field per
 * label and shows the dialog modally, so it returns only once the dialog closes. OK is routed by
 * mode: OPEN loads the file, while SAVE_AS and CHANGE check the entries and then store the new
 * password. Results reach callers through the static password and openingFile fields and through
 * DataManagerConfig.aborted.
 */
package pwm;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Modal password dialog. It opens a data file with its password, asks a new password twice for
 * Save As, or changes the password of the open file. It keeps the open file's password, which the
 * table model uses for saving.
 */
public class LoginDialog extends JDialog implements ActionListener
{
  /** Set by callers that open a file, cleared by those that save one **/
  public static boolean openingFile;
  /** Password of the open file **/
  static String password = "";

  /**
   * actionPerformed relies on the order of the label arrays: in CHANGE the first field is the old
   * password, and the last two fields are always the new password and its confirmation.
   */
  private static final int OPEN = 0;
  private static final int SAVE_AS = 1;
  private static final int CHANGE = 2;

  private int mode;
  private DataManagerFrame frame;
  private String file;
  private JPasswordField[] fields;
  private Messages messages = Messages.getInstance();

  /** Asks the password of a file and opens it **/
  public LoginDialog(DataManagerFrame frame, String file, MainToolBar toolBar)
  {
    this(frame, OPEN, file, new String[] {"enterPassword"});
  }

  /** Asks a new password twice for the file in DataManagerConfig.filePath **/
  public LoginDialog(DataManagerFrame frame)
  {
    this(frame, SAVE_AS, DataManagerConfig.filePath, new String[] {"newPassword", "confirmPassword"});
  }

  /** Changes the password of the open file **/
  public LoginDialog(DataManagerFrame frame, boolean changePassword)
  {
    // The file is null, so the title shows no file name, and the save goes to the FILE NAME entry
    // of the ini file.
    this(frame, CHANGE, null, new String[] {"oldPassword", "newPassword", "confirmPassword"});
  }

  private LoginDialog(DataManagerFrame frame, int mode, String file, String[] labels)
  {
    // The dialog is modal, so setVisible at the end of this constructor blocks until dispose;
    // callers read password or aborted only after that.
    super(frame, true);
    this.frame = frame;
    this.mode = mode;
    this.file = file;
    setTitle(messages.ramix933("applicationName") + (file == null ? "" : " - " + file));
    JPanel fieldPanel = new JPanel(new GridLayout(labels.length, 2, 5, 5));
    fieldPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    fields = new JPasswordField[labels.length];
    for (int i = 0; i < labels.length; i++)
    {
      fields[i] = new JPasswordField(20);
      fieldPanel.add(new JLabel(messages.ramix933(labels[i])));
      fieldPanel.add(fields[i]);
    }
    JButton okButton = ramix536.setButtonText(new JButton(), messages.ramix933("ok"));
    JButton cancelButton = ramix536.setButtonText(new JButton(), messages.ramix933("cancel"));
    okButton.setActionCommand("OK");
    cancelButton.setActionCommand("CANCEL");
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    getRootPane().setDefaultButton(okButton);
    JPanel buttonPanel = new JPanel();
    buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);
    getContentPane().add(fieldPanel, BorderLayout.CENTER);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    // A click on the window's close box goes through cancel, so it sets aborted just as the Cancel
    // button does.
    setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    addWindowListener(new java.awt.event.WindowAdapter()
    {
      public void windowClosing(java.awt.event.WindowEvent e)
      {
        cancel();
      }
    });
    pack();
    setLocationRelativeTo(frame);
    setVisible(true);
  }

  public void actionPerformed(ActionEvent e)
  {
    if (e.getActionCommand().equals("CANCEL"))
    {
      cancel();
      return;
    }
    String first = new String(fields[0].getPassword());
    if (mode == OPEN)
    {
      open(first);
    }
    else if (mode == CHANGE && !first.equals(password))
    {
      // The old password must equal the one kept for the open file; otherwise the fields are
      // cleared and the dialog stays open.
      refuse("wrongPassword");
    }
    else if (!new String(fields[fields.length - 1].getPassword()).equals(new String(fields[fields.length - 2].getPassword())))
    {
      // In SAVE_AS this compares fields 0 and 1, and in CHANGE fields 1 and 2.
      refuse("passwordMismatch");
    }
    else
    {
      // The password is stored before saveFile runs, so a changed password is used when the open
      // file is saved again.
      password = new String(fields[fields.length - 1].getPassword());
      IniFile iniValues = new IniFile(DataManagerConfig.configDir + DataManagerConfig.INI_FILE_NAME);
      if (mode == SAVE_AS)
      {
        iniValues.ramix452(DataManagerConfig.INI_SECTION, DataManagerConfig.KEY_FILE_NAME, file);
        DataManagerConfig.currentFileName = file;
        DataManagerConfig.aborted = false;
      }
      else
      {
        // Saves the open file again, under the path kept as FILE NAME, with the new password.
        frame.mainPanel.saveFile(iniValues.ramix451(DataManagerConfig.INI_SECTION, DataManagerConfig.KEY_FILE_NAME, DataManagerConfig.NOT_SET));
        frame.mainPanel.setStatus(messages.ramix933("passwordChanged"));
      }
      dispose();
    }
  }

  private void cancel()
  {
    // Cancelling a password change aborts nothing, while cancelling an open or a Save As sets
    // aborted for the caller.
    if (mode != CHANGE)
      DataManagerConfig.aborted = true;
    openingFile = false;
    dispose();
  }

  /** Says why the entry was refused and asks again **/
  private void refuse(String key)
  {
    JOptionPane.showMessageDialog(this, messages.ramix933(key), messages.ramix933("applicationName"), JOptionPane.WARNING_MESSAGE);
    // Every field is cleared, so a mismatch means typing all the entries again.
    for (int i = 0; i < fields.length; i++)
      fields[i].setText("");
    fields[0].requestFocus();
  }

  /** Loads the file with the given password and readies the window for it **/
  private void open(String filePassword)
  {
    FileOpeningDialog wait = new FileOpeningDialog(frame, messages.ramix933("openingFile"));
    try
    {
      // Any RuntimeException from loading counts as a wrong password, and the dialog stays open
      // for another try.
      frame.mainPanel.loadTable(file, true, filePassword);
    }
    catch (RuntimeException e)
    {
      wait.dispose();
      refuse("wrongPassword");
      return;
    }
    wait.dispose();
    // The password is kept only once the load has succeeded.
    password = filePassword;
    openingFile = false;
    DataManagerConfig.aborted = false;
    DataManagerConfig.modified = false;
    frame.menuBar.enableRecordActions();
    MainMenu.setCategoryActionsEnabled(true);
    frame.toolBar.saveButton.setVisible(true);
    frame.toolBar.closeButton.setVisible(false);
    MainToolBar.newFileCreated = true;
    frame.setTitle(new DataManagerConfig().getTitle() + " - " + file);
    IniFile iniValues = new IniFile(DataManagerConfig.configDir + DataManagerConfig.INI_FILE_NAME);
    String category = iniValues.ramix451(DataManagerConfig.INI_SECTION, DataManagerConfig.KEY_STARTUP_CATEGORY, "All");
    String orderBy = iniValues.ramix451(DataManagerConfig.INI_SECTION, DataManagerConfig.KEY_STARTUP_ORDERBY, "<None>");
    // The combo boxes are refilled before the startup values are selected, so that the loaded
    // file's categories are there to choose from.
    frame.mainPanel.refreshComboBoxes();
    frame.mainPanel.orderByCombo.setSelectedItem(orderBy);
    frame.mainPanel.categoryCombo.setSelectedItem(category);
    frame.mainPanel.filterByCategory(category, orderBy);
    frame.mainPanel.refreshStatus();
    // Restarting the idle timer starts the full timeout again from the moment the file is opened.
    frame.timers.idleTimer.restart();
    dispose();
  }
}
