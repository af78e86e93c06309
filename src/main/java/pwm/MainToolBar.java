/*
 * Builds the main window's toolbar from action objects held by frame.menuBar, so each button
 * shares its handler and enabled state with the matching menu item. Ini values decide whether the
 * toolbar is shown and whether buttons carry text, and updateButtonTexts can be called again to
 * reapply the text setting. chooseSaveFile runs the save-as flow: pick a file, force a .pwm
 * ending, pass through LoginDialog, then save. ToolBarAction dispatches on its action string (NEW,
 * OPEN, SAVE or SAVEAS), working on static state in DataManagerConfig and restarting or stopping
 * the frame's idle timer.
 */
package pwm;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/**
 * Main tool bar of the application.
 */



public class MainToolBar extends JToolBar
{
  protected JButton newButton;
  protected JButton openButton;
  public    JButton saveButton;
  public    JButton saveAsButton;
  public    JButton closeButton;
  protected JButton button9;
  protected JButton button10;
  protected JButton button11;
  protected JButton button12;
  protected JButton addButton;
  protected JButton editButton;
  protected JButton deleteButton;
  protected JButton viewButton;
  protected JButton copyUserIdButton;
  protected JButton copyPasswordButton;
  protected JButton button19;
  protected JButton browserButton;
  protected JButton optionButton;
  protected DataManagerFrame frame;
  protected JDialog helperComponent;
  public    static boolean newFileCreated;
  private Messages resources = Messages.getInstance();
 
  public MainToolBar(DataManagerFrame frame)
  {
    // Enables rollover-style buttons for look and feels that honour this client property.
    this.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
    this.setFloatable(false);

          IniFile profile = new IniFile(DataManagerConfig.configDir+".passwordmanager.ini");

    String showToolTextBar =
        profile.ramix451("DATA MANAGER", "VIEW_TOOLBAR", "TRUE");  
    // Only the exact string TRUE keeps the toolbar visible, so a value such as true hides it.
    if (!showToolTextBar.equals("TRUE")) this.setVisible(false);


    this.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.GRAY));

    // 1. Load the icons
    ImageIcon newIcon = new ImageIcon(this.getClass().getResource("/images/gui/New24.gif"));
    ImageIcon openIcon = new ImageIcon(this.getClass().getResource("/images/gui/Open24.gif"));
    ImageIcon saveIcon = new ImageIcon(this.getClass().getResource("/images/gui/Save24.gif"));
    ImageIcon addIcon = new ImageIcon(this.getClass().getResource("/images/gui/Add24.gif"));
    ImageIcon editIcon = new ImageIcon(this.getClass().getResource("/images/gui/Edit24.gif"));
    ImageIcon deleteIcon = new ImageIcon(this.getClass().getResource("/images/gui/Delete24.gif"));
    ImageIcon viewIcon = new ImageIcon(this.getClass().getResource("/images/gui/View24.gif"));
    ImageIcon copyIcon = new ImageIcon(this.getClass().getResource("/images/gui/Copy24.gif"));
    ImageIcon copyPasswordIcon = new ImageIcon(this.getClass().getResource("/images/gui/CopyPWD24.gif"));
    ImageIcon webIcon = new ImageIcon(this.getClass().getResource("/images/gui/Web24.gif"));
    ImageIcon optionIcon = new ImageIcon(this.getClass().getResource("/images/gui/Option16.gif"));
    
    // 2. Create Buttons
    newButton = new JButton(frame.menuBar.newFileAction);
    // Each button takes its handler, enabled state and initial text from the menu action, so
    // frame.menuBar must already be built when this constructor runs.
    openButton = new JButton(frame.menuBar.openFileAction);
    saveButton = new JButton(frame.menuBar.saveFileAction);
    saveAsButton = new JButton(frame.menuBar.saveFileAsAction);
    closeButton = new JButton(frame.menuBar.closeFileAction);
    addButton = new JButton(frame.menuBar.addRecordAction);
    editButton = new JButton(frame.menuBar.editRecordAction);
    deleteButton = new JButton(frame.menuBar.deleteRecordAction);
    viewButton = new JButton(frame.menuBar.viewRecordAction);
    copyUserIdButton = new JButton(frame.menuBar.copyUidAction);
    copyPasswordButton = new JButton(frame.menuBar.copyPwdAction);
    browserButton = new JButton(frame.menuBar.launchUrlAction);
    optionButton = new JButton(frame.menuBar.optionAction);

    // Runs before the icons are set; it either replaces the action-supplied text with resource
    // strings or clears it so only icons show.
    this.updateButtonTexts();
    // 3. Set them
    newButton.setIcon(newIcon);
    openButton.setIcon(openIcon);
    saveButton.setIcon(saveIcon);
    saveAsButton.setIcon(saveIcon);
    closeButton.setIcon(new ImageIcon(this.getClass().getResource("/images/gui/Close16.gif")));
    addButton.setIcon(addIcon);
    editButton.setIcon(editIcon);
    deleteButton.setIcon(deleteIcon);
    viewButton.setIcon(viewIcon);
    copyUserIdButton.setIcon(copyIcon);
    copyPasswordButton.setIcon(copyPasswordIcon);
    browserButton.setIcon(webIcon);
    optionButton.setIcon(optionIcon);

    newButton.setToolTipText(ramix536.ramix196(resources.ramix933("newFile")));
    openButton.setToolTipText(ramix536.ramix196(resources.ramix933("openFile")));
    saveButton.setToolTipText(ramix536.ramix196(resources.ramix933("saveFile")));
    saveAsButton.setToolTipText(ramix536.ramix196(resources.ramix933("saveAsFile")));
    addButton.setToolTipText(ramix536.ramix196(resources.ramix933("addRecord")));
    editButton.setToolTipText(ramix536.ramix196(resources.ramix933("editRecord")));
    deleteButton.setToolTipText(ramix536.ramix196(resources.ramix933("deleteRecord")));
    viewButton.setToolTipText(ramix536.ramix196(resources.ramix933("viewRecord")));
    copyUserIdButton.setToolTipText(ramix536.ramix196(resources.ramix933("copyUserId")));
    copyPasswordButton.setToolTipText(ramix536.ramix196(resources.ramix933("copyPassword")));
    browserButton.setToolTipText(ramix536.ramix196(resources.ramix933("goUrl")));
    closeButton.setToolTipText(ramix536.ramix196(resources.ramix933("close")));
    optionButton.setToolTipText(ramix536.ramix196(resources.ramix933("option")));

    Color bgColour = DataManagerConfig.tableColor;

    // 4. Add Buttons to the general Toolbar
    this.add(newButton);
    this.add(openButton);
    this.add(saveButton);
    this.add(saveAsButton);
    this.add(closeButton);
    this.addSeparator();
    this.add(addButton);
    this.add(editButton);
    this.add(deleteButton);
    this.add(viewButton);
    this.addSeparator();
    this.add(copyUserIdButton);
    this.add(copyPasswordButton);
    this.add(browserButton);
    this.addSeparator();
    this.add(optionButton);

    // Save starts disabled until chooseSaveFile enables it after a first save-as. Save As is
    // enabled by newFile, and neither it nor Close is made visible anywhere in this class.
    saveButton.setEnabled(false);
    saveAsButton.setEnabled(false);
    saveAsButton.setVisible(false);
    closeButton.setVisible(false);
  }

  /**
   * Text appears only when SHOW_TOOLBAR_TEXT is exactly TRUE; the default FALSE leaves icon-only
   * buttons. setButtonText returns the button it was given, so each reassignment keeps the same
   * object. Save As and Close are not touched by either branch.
   */
  public void updateButtonTexts()
  {
    IniFile profile = new IniFile(DataManagerConfig.configDir+".passwordmanager.ini");
    String showToolBarText =
        profile.ramix451("DATA MANAGER", "SHOW_TOOLBAR_TEXT", "FALSE");
    if (showToolBarText.equals("TRUE"))
    {
      newButton = this.setButtonText(newButton, resources.ramix933("new"));
      openButton = this.setButtonText(openButton, resources.ramix933("open"));
      saveButton = this.setButtonText(saveButton, resources.ramix933("save"));
      addButton = this.setButtonText(addButton, resources.ramix933("add"));
      editButton = this.setButtonText(editButton, resources.ramix933("edit"));
      deleteButton = this.setButtonText(deleteButton, resources.ramix933("delete"));
      viewButton = this.setButtonText(viewButton, resources.ramix933("view"));
      copyUserIdButton = this.setButtonText(copyUserIdButton, resources.ramix933("userId"));
      copyPasswordButton = this.setButtonText(copyPasswordButton, resources.ramix933("password"));
      browserButton = this.setButtonText(browserButton, resources.ramix933("browser"));
      optionButton = this.setButtonText(optionButton, resources.ramix933("option"));
      
    }
    else
    {
      // Clearing the text removes the label the Action supplied when the button was created.
      newButton.setText("");
      openButton.setText("");
      saveButton.setText("");
      addButton.setText("");
      editButton.setText("");
      deleteButton.setText("");
      viewButton.setText("");
      copyUserIdButton.setText("");
      copyPasswordButton.setText("");
      browserButton.setText("");
      optionButton.setText("");
    }
      // Tooltips are reset after every text change. The Save As tooltip is set only in the
      // constructor.
      newButton.setToolTipText(ramix536.ramix196(resources.ramix933("newFile")));
      openButton.setToolTipText(ramix536.ramix196(resources.ramix933("openFile")));
      saveButton.setToolTipText(ramix536.ramix196(resources.ramix933("saveFile")));
      addButton.setToolTipText(ramix536.ramix196(resources.ramix933("addRecord")));
      editButton.setToolTipText(ramix536.ramix196(resources.ramix933("editRecord")));
      deleteButton.setToolTipText(ramix536.ramix196(resources.ramix933("deleteRecord")));
      viewButton.setToolTipText(ramix536.ramix196(resources.ramix933("viewRecord")));
      copyUserIdButton.setToolTipText(ramix536.ramix196(resources.ramix933("copyUserId")));
      copyPasswordButton.setToolTipText(ramix536.ramix196(resources.ramix933("copyPassword")));
      browserButton.setToolTipText(ramix536.ramix196(resources.ramix933("goUrl")));
    closeButton.setToolTipText(ramix536.ramix196(resources.ramix933("close")));
      optionButton.setToolTipText(ramix536.ramix196(resources.ramix933("option")));
  }

  public static void chooseSaveFile(DataManagerFrame frame)
  {
    IniFile profile = new IniFile(DataManagerConfig.configDir+".passwordmanager.ini");
 
    // The last path stored under FILE NAME becomes the chooser's starting location, with <not set>
    // as the fallback value.
    String sDir = profile.ramix451("DATA MANAGER", "FILE NAME", "<not set>");

    JFileChooser jfc = new JFileChooser(sDir);
    ExtensionFilter filter = new ExtensionFilter();
    filter.addExtension("pwm");

    jfc.addChoosableFileFilter(filter);
    jfc.setFileFilter(filter);
    filter.setDescription(frame.resources.ramix933("applicationName") + " Files (*.pwm)");
    int returnVal = jfc.showSaveDialog(frame);

    if(returnVal == JFileChooser.APPROVE_OPTION)
    {
      File file = jfc.getSelectedFile();
      String filename=jfc.getSelectedFile().getAbsoluteFile().toString();
      // The check is case-sensitive: vault becomes vault.pwm, vault.pwm is kept, and vault.PWM
      // becomes vault.PWM.pwm.
      if (!(filename.substring(filename.length() -4).equals(".pwm")))
      {
        // Need to add extension
        filename = filename + ".pwm";
      }
      // filePath and openingFile are static values that must be set before LoginDialog is
      // constructed; the outcome is then read from DataManagerConfig.aborted once the constructor
      // returns.
      DataManagerConfig.filePath = filename;
      LoginDialog.openingFile = false;
      LoginDialog cltDataManagager = new LoginDialog(frame);
      if (!DataManagerConfig.aborted)
      {
        // Save is enabled only after a successful save-as, so plain SAVE always has a file to
        // write to.
        frame.toolBar.saveButton.setEnabled(true);
        frame.mainPanel.saveFile(filename);
        DataManagerConfig.modified = false;
        // Example title: applicationName + " V5.0 - " + /home/u/vault.pwm.
        frame.setTitle(frame.resources.ramix933("applicationName") + " " + "V5.0" + " - " + filename);
      }

    }
  }


  /**
   * The first '$' marks the mnemonic letter that follows it. For Sa$ve the index is 2 and 5 - 2 =
   * 3 > 1, so the text becomes Save with mnemonic 'v'. For Save$ the difference is 1, so the whole
   * string, '$' included, becomes the text. Buttons are returned so callers can chain assignments.
   */
  public JButton setButtonText(JButton aButton, String sName)
  {

    Insets margins = new Insets(1, 1, 1, 1);

    // For checking Hot Key...
    int mnemonicIndex = sName.indexOf('$');

    if((mnemonicIndex != -1) && sName.length() - mnemonicIndex > 1)
    {
      String tmpString = sName.substring(0, mnemonicIndex);
      mnemonicIndex++;
      aButton.setText(tmpString.concat(sName.substring(mnemonicIndex)));
      aButton.setMnemonic(Character.toLowerCase(sName.charAt(mnemonicIndex)));
    }
    else
    {
        aButton.setText(sName);
    }
    // Places the text under the icon, centred horizontally.
    aButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    aButton.setHorizontalTextPosition(SwingConstants.CENTER);

    // This sets the Margins so that they will not overlap completely.
    aButton.setMargin(margins);

    return(aButton);
  }


    /**
     * Static accessor the inner ToolBarAction uses through MainToolBar.this to reach the private
     * resources.
     */
    static Messages getResources(MainToolBar toolBar)
    {
      return toolBar.resources;
    }


    /*
       ToolBarAction:
      Handles the file actions of the tool bar.
      */
    protected class ToolBarAction implements ActionListener
    {
        protected String action;
        /**
         * Set only by the two-argument constructor; otherwise it stays null and OPEN passes null
         * to LoginDialog.
         */
        protected MainToolBar toolBar;
        public ToolBarAction(String action)
        {
            this.action = action;
        }

        public ToolBarAction(String action, MainToolBar toolBar)
        {
            this.toolBar = toolBar;
            this.action = action;
        }


        public void actionPerformed( ActionEvent e )
        {
          if ("NEW".equals(action))
          {
            // newFile runs only when confirmSave returns false; the idle timer restarts whether or
            // not the new file is created.
            if (!DataManagerConfig.confirmSave(frame))
              newFile();
            frame.timers.idleTimer.restart();
          }
          else if ("OPEN".equals(action))
          {
            IniFile profile = new IniFile(DataManagerConfig.configDir+".passwordmanager.ini");
            String sDir = profile.ramix451("DATA MANAGER", "FILE NAME", "<not set>");

            JFileChooser jfc = new JFileChooser(sDir);
            ExtensionFilter filter = new ExtensionFilter();
            filter.addExtension("pwm");
            jfc.addChoosableFileFilter(filter);
            jfc.setFileFilter(filter);
            filter.setDescription(MainToolBar.getResources(MainToolBar.this).ramix933("applicationName") + " Files  (*.pwm)");
            int returnVal = jfc.showOpenDialog(frame);

            if(returnVal == JFileChooser.APPROVE_OPTION)
            {
              File file = jfc.getSelectedFile();
              String pathOfFile = file.getAbsoluteFile().toString();
              // The same case-sensitive four-character check as in chooseSaveFile; a non-.pwm
              // choice only shows a warning and opens nothing.
              String lastExtension = pathOfFile.substring(pathOfFile.length() -4);

              if (!lastExtension.equals(".pwm"))
              {
                JOptionPane.showMessageDialog(frame,
                    MainToolBar.getResources(MainToolBar.this).ramix933("invalidFileExtenionMsg") + ".pwm", MainToolBar.getResources(MainToolBar.this).ramix933("applicationName"), JOptionPane.WARNING_MESSAGE);

              }
              else  // else go try to open it...
              {
                if (!DataManagerConfig.confirmSave(frame))
                {
                  // Order matters: current state is reset first, then the chosen path is stored
                  // under FILE NAME for later SAVE and chooser calls. openingFile and a cleared
                  // aborted flag must be set before LoginDialog so an earlier abort does not carry
                  // over.
                  DataManagerConfig.resetState(frame);
                  profile.ramix452("DATA MANAGER", "FILE NAME", file.getAbsoluteFile().toString());
                  LoginDialog.openingFile = true;
                  DataManagerConfig.aborted = false;
                  LoginDialog cltDataManager = new LoginDialog(frame, file.getAbsoluteFile().toString(), toolBar);
                }
              }
            }
          }
          else if ("SAVE".equals(action))
          {
            frame.timers.idleTimer.restart();
            // Writes only when there are unsaved changes, to the FILE NAME path, or default.dat if
            // none is stored, then clears the modified flag.
            if (DataManagerConfig.modified)
            {
              IniFile profile = new IniFile(DataManagerConfig.configDir+".passwordmanager.ini");
              String fileName = profile.ramix451("DATA MANAGER", "FILE NAME", "default.dat");
              frame.mainPanel.saveFile(fileName);
              DataManagerConfig.modified = false;
            }
          }
          else if ("SAVEAS".equals(action))
          {
            // The idle timer is stopped so it cannot fire while the chooser and login dialog are
            // open, then restarted once chooseSaveFile returns.
            frame.timers.idleTimer.stop();
            MainToolBar.chooseSaveFile(frame);
            frame.timers.idleTimer.restart();

          }
        }



    /**
     * Resets the shared DataManagerConfig record and category state for an empty, unsaved file.
     * All lists are cleared before the defaults are re-added (category Unfiled, filters All and
     * Unfiled), and idCounter returns to 0.
     */
    private void newFile()
    {
      DataManagerConfig.currentFileName = MainToolBar.getResources(MainToolBar.this).ramix933("newFileTitle");
      frame.mainPanel.clearRecords();
      DataManagerConfig.rows.clear();   // remove all records
      DataManagerConfig.categories.removeAllElements();
      DataManagerConfig.categoryFilters.removeAllElements();
      frame.mainPanel.showPreview(null);
      MainMenu.setCategoryActionsEnabled(true);

      // Change password and lock stay disabled for a file that has not yet gone through
      // LoginDialog.
      MainMenu.changePasswordItem.setEnabled(false);
      MainMenu.lockItem.setEnabled(false);
      DataManagerConfig.idCounter = 0;
      DataManagerConfig.categories.addElement("Unfiled");
      DataManagerConfig.categoryFilters.addElement("All");
      DataManagerConfig.categoryFilters.addElement("Unfiled");
      saveAsButton.setEnabled(true);
      saveButton.setEnabled(false);
      MainToolBar.newFileCreated = true;
      // Runs after the default categories and filters are re-added so the combo boxes show them.
      frame.mainPanel.refreshComboBoxes();
      frame.mainPanel.tablePanel.setVisible(true);
      // Cleared after setup so the reset itself does not count as an unsaved change.
      DataManagerConfig.modified = false;
      frame.setTitle(MainToolBar.getResources(MainToolBar.this).ramix933("applicationName") + " " +
                     "V5.0" + " " + MainToolBar.getResources(MainToolBar.this).ramix933("newFileTitle"));
      DataManagerConfig.startupDone = true;
      JOptionPane.showMessageDialog(frame,
                      MainToolBar.getResources(MainToolBar.this).ramix933("newFileMsg"), MainToolBar.getResources(MainToolBar.this).ramix933("applicationName"),
                      JOptionPane.INFORMATION_MESSAGE);
    }
  }
}
