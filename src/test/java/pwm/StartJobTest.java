/*
 * Tests what happens at startup, using the settings file written before each start. startAsync
 * runs startFrame on a thread of its own while the test thread answers the language, licence,
 * password and message dialogs. It then polls the one-element array until the frame appears.
 * Results are read back from the frame and from the settings through ini(), and the exit status is
 * read from exitStatus.
 */
package pwm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;

import javax.swing.JComboBox;

import org.junit.Test;

/** First start (language, licence), a later start, and the startup file option **/
public class StartJobTest extends GuiTestSupport
{
  /** Starts the main window on a thread of its own, as main() does; [0] is set once it is up **/
  static DataManagerFrame[] startAsync()
  {
    // The one-element array lets the lambda hand over the frame that the test thread polls. It
    // stays null while startup is held by a dialog, and it also stays null if startup ends in an
    // exit.
    DataManagerFrame[] frame = new DataManagerFrame[1];
    // These tests expect startFrame to return only after the start dialogs are answered, so it
    // cannot run on the thread that answers them.
    new Thread(() -> frame[0] = startFrame()).start();
    return frame;
  }

  static boolean showing(Class<?> type)
  {
    // Window.getWindows also lists windows that are hidden, so isShowing is checked as well.
    for (Window w : Window.getWindows())
      if (type.isInstance(w) && w.isShowing())
        return true;
    return false;
  }

  private void chooseLanguage(String language) throws Exception
  {
    LanguageSelectionDialog dialog = waitFor(LanguageSelectionDialog.class);
    onEdt(() -> find(dialog, JComboBox.class, null).setSelectedItem(language));
    click(dialog, "OK");
  }

  @Test
  public void firstStartAsksLanguageAndLicenceAndDecliningExits() throws Exception
  {
    writeIni("");
    trapExit();
    DataManagerFrame[] frame = startAsync();
    chooseLanguage("Deutsch");
    // the licence dialog already speaks the chosen language
    click(waitFor(ramix162.class), "Ablehnen");
    waitUntil(() -> exitStatus != null);
    assertEquals(0, (int)exitStatus);
    assertNull(frame[0]);
    // Declining still leaves the chosen language and the German title of the first column in the
    // settings, but the licence key is not AGREE.
    assertEquals("Deutsch", ini().ramix451("DATA MANAGER", "LANGUAGE", ""));
    assertEquals("Kontoname", ini().ramix451("DATA MANAGER", "COLUMN0", ""));
    assertFalse(ini().ramix451("DATA MANAGER", "LICENSE_V5.0", "").equals("AGREE"));
  }

  @Test
  public void firstStartAgreedThenSecondStartAsksNothing() throws Exception
  {
    writeIni("");
    DataManagerFrame[] first = startAsync();
    chooseLanguage("English");
    click(waitFor(ramix162.class), "I Agree");
    waitUntil(() -> first[0] != null && first[0].isShowing());
    // Agreeing writes AGREE to LICENSE_V5.0, which is what lets the second start skip both
    // dialogs.
    assertEquals("AGREE", ini().ramix451("DATA MANAGER", "LICENSE_V5.0", ""));
    assertEquals("English", ini().ramix451("DATA MANAGER", "LANGUAGE", ""));
    assertTrue(first[0].toolBar.isShowing() && first[0].mainPanel.statusBar.isShowing());
    assertEquals("File", first[0].menuBar.fileMenu.getText());
    onEdt(first[0]::dispose);

    DataManagerFrame[] second = startAsync();
    // The wait ends on whichever comes first: the frame or either start dialog. If a dialog came
    // first, second[0] is still null and the assertion fails with its message.
    waitUntil(() -> second[0] != null || showing(LanguageSelectionDialog.class) || showing(ramix162.class));
    assertNotNull("the second start asked again", second[0]);
  }

  @Test
  public void startupOptionOpensLastFileThroughPasswordDialog() throws Exception
  {
    File file = dataFile(dir, "pw");
    writeIni("LANGUAGE=English\nLICENSE_V5.0=AGREE\nSTARTUP FILE OPTION=Last Data File\nFILE NAME=" + file
        + "\nAPPLICATION WIDTH=700\nAPPLICATION HEIGHT=500\n");
    DataManagerFrame[] frame = startAsync();
    // A wrong password brings a message with the wrongPassword text, then the password dialog
    // again. The right password opens the file.
    answerPassword("wrong");
    assertEquals(Messages.getInstance().ramix933("wrongPassword"), answerMessage());
    answerPassword("pw");
    waitUntil(() -> frame[0] != null && frame[0].isShowing());
    // The test expects the two records of the file made by dataFile, the first one named web. It
    // also expects the window size to come from the width and height keys.
    assertEquals(2, frame[0].mainPanel.table.getRowCount());
    assertEquals("web", frame[0].mainPanel.tableModel.get(0).getAccountName());
    assertTrue(frame[0].getTitle().endsWith(file.getPath()));
    assertTrue(frame[0].menuBar.addRecordAction.isEnabled());
    assertEquals(700, frame[0].getWidth());
    assertEquals(500, frame[0].getHeight());
  }

  @Test
  public void startupSettingsThatCannotBeUsed() throws Exception
  {
    // a missing startup file and a file that is no .pwm are reported, the window still starts
    String[] options = {"Last Data File\nFILE NAME=" + new File(dir, "gone.pwm"),
        "Specific File\nSTARTUP FILE=" + new File(dir, "notes.txt")};
    String[] keys = {"fileNotExistMsg", "invalidFileExtenionMsg"};
    for (int i = 0; i < 2; i++)
    {
      writeIni("LANGUAGE=English\nLICENSE_V5.0=AGREE\nSTARTUP FILE OPTION=" + options[i] + "\n");
      DataManagerFrame[] frame = startAsync();
      // startsWith allows the message to carry more after the text of its key.
      assertTrue(answerMessage().startsWith(Messages.getInstance().ramix933(keys[i])));
      waitUntil(() -> frame[0] != null && frame[0].isShowing());
      // With no file open, adding records stays disabled.
      assertFalse(frame[0].menuBar.addRecordAction.isEnabled());
      onEdt(frame[0]::dispose);
    }
    // an idle timeout that is no number falls back to 30 minutes
    writeIni("LANGUAGE=English\nLICENSE_V5.0=AGREE\nINACTIVE TIMEOUT=10 min\n");
    // 30 * 60 * 1000 is thirty minutes in milliseconds. "10 min" is not a plain number, so this
    // default is expected.
    assertEquals(30 * 60 * 1000, startFrame().timers.idleTimer.getInitialDelay());
  }
}
