/*
 * Opens Tools > Options, changes its settings and saves them, then checks both the ini file and
 * the running frame. openOptions queues the menu click and waits for the dialog, save presses Save
 * and waits a bounded time for the dialog to close, and privateField reads dialog fields through
 * reflection. The second test switches to German and back and checks that menu, tool bar, label
 * and column texts follow and that the menus still work.
 */
package pwm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.Test;

/** Tools > Options saved and applied, and switching the language there **/
public class OptionsJobTest extends GuiTestSupport
{
  static OptionsDialog openOptions(DataManagerFrame frame) throws Exception
  {
    later(frame.menuBar.optionItem::doClick);
    return waitFor(OptionsDialog.class);
  }

  static void save(OptionsDialog dialog) throws Exception
  {
    later(dialog.saveButton::doClick);
    // Polls at most 100 times 50 ms, about five seconds; a dialog still open then fails with a
    // message instead of hanging.
    for (int i = 0; i < 100 && onEdt(() -> dialog.isShowing()); i++)
      Thread.sleep(50);
    assertFalse("Save left the Options dialog open", onEdt(() -> dialog.isShowing()));
  }

  static <T> T privateField(Object owner, String name) throws Exception
  {
    // getDeclaredField looks only at the runtime class itself, so a field declared in a superclass
    // is not found.
    Field field = owner.getClass().getDeclaredField(name);
    field.setAccessible(true);
    return (T)field.get(owner);
  }

  private static String setting(String key)
  {
    // Each call builds a new IniFile from the config folder, so it sees what save wrote to disk.
    return ini().ramix451("DATA MANAGER", key, null);
  }

  @Test
  public void optionsAreSavedAndApplied() throws Exception
  {
    DataManagerFrame frame = startFrame();
    OptionsDialog dialog = openOptions(frame);
    JTable columns = privateField(dialog, "columnTable");
    // CLEAR CLIPBOARD is on when the ini does not say otherwise; no backup folder without backup
    assertTrue(dialog.clearClipboardCheck.isSelected());
    assertFalse(dialog.backupDirField.isEnabled() || dialog.chooseBackupDirButton.isEnabled());
    // The cast selects the Runnable form of onEdt; doClick is overloaded, so the reference alone
    // does not settle which form applies.
    onEdt((Runnable)dialog.takeBackupRadio::doClick);
    assertTrue(dialog.backupDirField.isEnabled() && dialog.chooseBackupDirButton.isEnabled());
    onEdt(() -> {
      dialog.backupDirField.setText(dir.getPath());
      dialog.inactiveTimeoutSlider.setValue(10);
      dialog.clearClipboardCheck.setSelected(false);
      dialog.showToolBarTextCheck.setSelected(true);
      // Column 1 of the column table holds each of the six defaults and column 0 the column names.
      for (int i = 0; i < 6; i++)
        columns.setValueAt("default " + i, i, 1);
      columns.setValueAt("Site", 0, 0);
    });
    save(dialog);

    assertEquals("10", setting("INACTIVE TIMEOUT"));
    // The slider counts minutes: 10 becomes 10 * 60 * 1000 = 600000 ms as the running idle timer's
    // initial delay.
    assertEquals(10 * 60 * 1000, frame.timers.idleTimer.getInitialDelay());
    assertEquals("Take Backup", setting("BACKUP OPTION"));
    assertEquals(dir.getPath(), setting("BACKUP DIRECTORY"));
    assertEquals("FALSE", setting("CLEAR CLIPBOARD"));
    // With tool bar text on, the Open button shows its caption.
    assertEquals("Open", frame.toolBar.openButton.getText());
    for (int i = 0; i < 6; i++)
      assertEquals("default " + i, setting("COLUMN" + i + " Default"));
    // a column renamed in the column table keeps its new name
    assertEquals("Site", setting("COLUMN0"));
    // The renamed first column of the settings is column 1 of the table model.
    assertEquals("Site", frame.mainPanel.table.getModel().getColumnName(1));

    // The reopened dialog shows the saved values; choosing No Backup disables the folder controls
    // again.
    OptionsDialog again = openOptions(frame);
    assertTrue(again.takeBackupRadio.isSelected() && again.backupDirField.isEnabled());
    assertEquals(10, again.inactiveTimeoutSlider.getValue());
    assertFalse(again.clearClipboardCheck.isSelected());
    onEdt((Runnable)again.noBackupRadio::doClick);
    assertFalse(again.backupDirField.isEnabled() || again.chooseBackupDirButton.isEnabled());
  }

  private static void chooseLanguage(DataManagerFrame frame, String language) throws Exception
  {
    OptionsDialog dialog = openOptions(frame);
    // The language combo is private, so it is reached through privateField.
    JComboBox combo = privateField(dialog, "languageCombo");
    onEdt(() -> combo.setSelectedItem(language));
    save(dialog);
  }

  @Test
  public void languageSwitchChangesMenusButtonsAndLabels() throws Exception
  {
    DataManagerFrame frame = startFrame();
    chooseLanguage(frame, "Deutsch");
    assertEquals("Datei", frame.menuBar.fileMenu.getText());
    assertEquals("Beenden", frame.menuBar.exitItem.getText());
    assertEquals("Neue Datei", frame.toolBar.newButton.getToolTipText());
    assertEquals("Suche", frame.mainPanel.searchLabel.getText());
    assertEquals("Kontoname", frame.mainPanel.table.getModel().getColumnName(1));
    assertEquals("Deutsch", ini().ramix451("DATA MANAGER", "LANGUAGE", ""));
    // the menu items still do their work under the new texts
    later(frame.menuBar.aboutItem::doClick);
    // dispose closes the about dialog directly, so no button text in the new language is needed.
    onEdt(waitFor(AboutDialog.class)::dispose);

    // Switching back restores the English texts and the LANGUAGE value in the ini.
    chooseLanguage(frame, "English");
    assertEquals("File", frame.menuBar.fileMenu.getText());
    assertEquals("Search", frame.mainPanel.searchLabel.getText());
    assertEquals("Account Name", frame.mainPanel.table.getModel().getColumnName(1));
    assertEquals("English", ini().ramix451("DATA MANAGER", "LANGUAGE", ""));
  }
}
