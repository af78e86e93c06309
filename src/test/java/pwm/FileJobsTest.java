/*
 * Walks one data file through the GUI: it is created empty, filled through the edit dialog, saved
 * under a password, saved again with backups, then closed and reopened. Each step waits for the
 * state it expects, such as DataManagerConfig.modified turning false, before the next one begins.
 */
package pwm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** A new file, a record added, Save As, Save with backup, and opening the file again **/
public class FileJobsTest extends GuiTestSupport
{
  /** Adds a record through the edit dialog, as Record > Add does **/
  static void addRecord(DataManagerFrame frame, String name, String password, String category) throws Exception
  {
    later(() -> frame.menuBar.addRecordAction.actionPerformed(null));
    EditDialog dialog = waitFor(EditDialog.class);
    onEdt(() -> {
      dialog.nameField.setText(name);
      dialog.userIdField.setText(name + "-user");
      dialog.passwordField.setText(password);
      dialog.passwordMaskField.setText(password);
      // The category is set on the dialog's field directly, not through a control.
      dialog.category = category;
    });
    onEdt((Runnable)dialog.okButton::doClick);
  }

  @Test
  public void newFileAddSaveAsAndOpenAgain() throws Exception
  {
    DataManagerFrame frame = startFrame();
    later(() -> frame.menuBar.newFileAction.actionPerformed(null));
    answerMessage();
    assertTrue(frame.menuBar.addRecordAction.isEnabled());
    assertEquals("Unfiled", DataManagerConfig.categories.get(0));

    addRecord(frame, "mail", "s3cret!", "Unfiled");
    assertEquals(1, frame.mainPanel.table.getRowCount());

    File file = new File(dir, "vault.pwm");
    LockJobTest.saveAs(frame, file, "pw1");
    // The saved bytes must not contain the password in plain form.
    assertFalse(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").contains("s3cret!"));

    // Save writes the file again; a backup folder that can't be used does not stop it
    ini().ramix452("DATA MANAGER", "BACKUP OPTION", "Take Backup");
    ini().ramix452("DATA MANAGER", "BACKUP DIRECTORY", new File(dir, "missing").getPath());
    addRecord(frame, "bank", "pw", "Unfiled");
    later(() -> frame.menuBar.saveFileAction.actionPerformed(null));
    // Modified turning false shows the save finished despite the unusable backup folder.
    waitUntil(() -> !DataManagerConfig.modified);
    ini().ramix452("DATA MANAGER", "BACKUP DIRECTORY", dir.getPath());
    // The data is marked modified again so the next Save writes the file and makes a backup in the
    // usable folder.
    onEdt(() -> DataManagerConfig.modified = true);
    later(() -> frame.menuBar.saveFileAction.actionPerformed(null));
    // The backup name is the data file name with _bak1 appended.
    waitUntil(() -> new File(dir, "vault.pwm_bak1").isFile());

    LockJobTest.close(frame);
    later(() -> frame.menuBar.openFileAction.actionPerformed(null));
    answerFileChooser(file);
    answerPassword("wrong");
    // A wrong password shows the wrongPassword message and brings the password prompt back.
    assertEquals(Messages.getInstance().ramix933("wrongPassword"), answerMessage());
    answerPassword("pw1");
    waitUntil(() -> frame.mainPanel.table.getRowCount() == 2);
    PasswordEntry entry = frame.mainPanel.tableModel.get(0);
    assertEquals("mail", entry.getAccountName());
    assertEquals("mail-user", entry.getUserId());
    assertEquals("s3cret!", entry.getPassword());
    // The reopened file becomes the first entry of the recent-file list.
    assertEquals(file.getPath(), ini().ramix451("DATA MANAGER", "FILE NAME1", ""));
  }
}
