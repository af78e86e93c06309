/*
 * Tests closing, locking and reopening an encrypted data file and changing its password, each
 * through menu actions queued with later and dialogs answered from the test thread. saveAs, close
 * and open wrap the usual chains of file chooser, then password dialog, then a poll for the
 * expected state. unlock checks that a locked file shows no records until the right password is
 * given after one wrong try. Tests read the shared DataManagerConfig rows and the static menu
 * items directly.
 */
package pwm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pwm.RecordJobsTest.answer;
import static pwm.RecordJobsTest.newFile;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.Timer;

import org.junit.Test;

/** Close, Lock (menu and idle timer) and reopen; Change Password **/
public class LockJobTest extends GuiTestSupport
{
  /**
   * Save As asks for the password twice, so the same one fills both fields; the poll ends once the
   * file exists and modified is false.
   */
  static void saveAs(DataManagerFrame frame, File file, String password) throws Exception
  {
    later(() -> frame.menuBar.saveFileAsAction.actionPerformed(null));
    answerFileChooser(file);
    answerPassword(password, password);
    waitUntil(() -> file.isFile() && !DataManagerConfig.modified);
  }

  static void close(DataManagerFrame frame) throws Exception
  {
    later(() -> frame.menuBar.closeFileAction.actionPerformed(null));
    // Closing must empty both the shared rows and the table, so both are waited on.
    waitUntil(() -> DataManagerConfig.rows.isEmpty() && frame.mainPanel.table.getRowCount() == 0);
  }

  static void open(DataManagerFrame frame, File file, String password, int rows) throws Exception
  {
    later(() -> frame.menuBar.openFileAction.actionPerformed(null));
    answerFileChooser(file);
    answerPassword(password);
    // rows is the row count expected once the file is decrypted.
    waitUntil(() -> frame.mainPanel.table.getRowCount() == rows);
  }

  /** While the password is asked the records are gone; the right password brings them back **/
  static void unlock(DataManagerFrame frame, String password) throws Exception
  {
    // The login dialog is waited for first, so the emptiness checks run while the file is locked.
    waitFor(LoginDialog.class);
    assertEquals(0, (int)onEdt(() -> frame.mainPanel.table.getRowCount()));
    assertTrue(DataManagerConfig.rows.isEmpty());
    // A wrong password gives a message and then the login dialog again, which the next
    // answerPassword fills.
    answerPassword("wrong");
    assertEquals("The password is wrong or the file cannot be read.", answer(null));
    answerPassword(password);
    waitUntil(() -> frame.mainPanel.table.getRowCount() == 2);
    // Row 0 of the table model is mail, the first record added.
    assertEquals("mail", frame.mainPanel.tableModel.get(0).getAccountName());
  }

  @Test
  public void closeLockByMenuAndIdleTimerThenReopen() throws Exception
  {
    DataManagerFrame frame = newFile("mail", "Unfiled", "bank", "Unfiled");
    // saying Yes to save the new file and then cancelling its Save As keeps it open
    later(() -> frame.menuBar.closeFileAction.actionPerformed(null));
    // Yes to saving the unsaved new file opens Save As; cancelling it must abort the close and
    // leave both rows.
    answer("Yes");
    while (inShowingWindow(JFileChooser.class) == null)
      Thread.sleep(50);
    onEdt(inShowingWindow(JFileChooser.class)::cancelSelection);
    assertEquals(2, (int)onEdt(() -> frame.mainPanel.table.getRowCount()));
    assertFalse("File closed.".equals(frame.mainPanel.statusLabel.getText()));

    File file = new File(dir, "locked.pwm");
    saveAs(frame, file, "pw1");
    close(frame);
    // After a close the title falls back to the bare program name and Lock and Close are disabled.
    assertEquals("Password Manager V5.0", frame.getTitle());
    assertFalse(MainMenu.lockItem.isEnabled() || MainMenu.closeItem.isEnabled());

    open(frame, file, "pw1", 2);
    later(MainMenu.lockItem::doClick);
    unlock(frame, "pw1");

    // The idle timer is made to fire after 200 ms so it locks without the configured wait; the
    // finally block stops it and resets the initial delay to its regular delay so later steps are
    // not locked early.
    Timer idle = frame.timers.idleTimer;
    try
    {
      onEdt(() -> {
        idle.setInitialDelay(200);
        idle.restart();
      });
      unlock(frame, "pw1");
    }
    finally
    {
      onEdt(() -> {
        idle.stop();
        idle.setInitialDelay(idle.getDelay());
      });
    }
  }

  @Test
  public void changePasswordChecksOldAndNewTwice() throws Exception
  {
    DataManagerFrame frame = newFile("mail", "Unfiled", "bank", "Unfiled");
    File file = new File(dir, "change.pwm");
    saveAs(frame, file, "pw1");
    close(frame);
    open(frame, file, "pw1", 2);

    later(MainMenu.changePasswordItem::doClick);
    // The dialog takes the old password, the new one and the new one again; a wrong old password
    // is refused first, then two new passwords that differ.
    answerPassword("bad", "pw2", "pw2");
    assertEquals("The password is wrong or the file cannot be read.", answer(null));
    answerPassword("pw1", "pw2", "pw3");
    assertEquals("The two passwords differ.", answer(null));
    answerPassword("pw1", "pw2", "pw2");
    waitUntil(() -> "Password changed.".equals(frame.mainPanel.statusLabel.getText()));

    close(frame);
    // After the change only pw2 opens the file, showing it was written again with the new
    // password.
    later(() -> frame.menuBar.openFileAction.actionPerformed(null));
    answerFileChooser(file);
    answerPassword("pw1");
    assertEquals("The password is wrong or the file cannot be read.", answer(null));
    answerPassword("pw2");
    waitUntil(() -> frame.mainPanel.table.getRowCount() == 2);
  }

  @Test
  public void savedAsFileClosesWithSaveAndOpenArmsIdleTimer() throws Exception
  {
    DataManagerFrame frame = newFile("mail", "Unfiled");
    File file = new File(dir, "new.pwm");
    saveAs(frame, file, "pw1");
    // Both checks add their text to faults, which is asserted empty at the end, so one run reports
    // both.
    String faults = "";
    // The added record leaves the file modified, so closing asks whether to save.
    FileJobsTest.addRecord(frame, "bank", "x", "Unfiled");

    // closing the changed file asks to save it and saves it where it was saved as
    later(() -> frame.menuBar.closeFileAction.actionPerformed(null));
    assertEquals("The file has been changed. Save the changes?", answer(null));
    // Either the save went to the saved-as file and the rows emptied, or a chooser asked for a
    // name; the test tells the two apart.
    waitUntil(() -> DataManagerConfig.rows.isEmpty() || inShowingWindow(JFileChooser.class) != null);
    JFileChooser chooser = inShowingWindow(JFileChooser.class);
    if (chooser != null)
    {
      faults += "Close asks for a file name again. ";
      onEdt(chooser::cancelSelection);
    }
    // a timer that fired while no file was open has stopped; opening (or unlocking) a file arms it again
    onEdt(frame.timers.idleTimer::stop);
    // If the chooser was cancelled, the added record was never saved, so the file holds one row
    // instead of two.
    open(frame, file, "pw1", chooser == null ? 2 : 1);
    if (!frame.timers.idleTimer.isRunning())
      faults += "The idle timer is not running after the file is opened.";
    assertEquals("", faults);
  }
}
