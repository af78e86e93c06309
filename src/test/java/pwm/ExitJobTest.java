/*
 * Starts the program on a data file of two records and adds a third, so the data is modified. It
 * then exits either through the menu or by closing the window. After trapExit the test waits for
 * exitStatus, then reads the data file and the INI to see what was saved and stored.
 */
package pwm;

import static org.junit.Assert.assertEquals;

import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JDialog;

import org.junit.Test;

/** File > Exit and closing the window ask to save modified data and store the window size **/
public class ExitJobTest extends GuiTestSupport
{
  private File file;

  /** Opens a data file of two records at start and adds a third **/
  private DataManagerFrame modifiedFile() throws Exception
  {
    file = dataFile(dir, "pw");
    // STARTUP FILE OPTION set to Last Data File makes the start open FILE NAME, which is why a
    // password is answered next.
    writeIni("LANGUAGE=English\nLICENSE_V5.0=AGREE\nSTARTUP FILE OPTION=Last Data File\nFILE NAME=" + file + "\n");
    DataManagerFrame[] frame = StartJobTest.startAsync();
    answerPassword("pw");
    waitUntil(() -> frame[0] != null && frame[0].isShowing());
    FileJobsTest.addRecord(frame[0], "shop", "x", "Unfiled");
    // A fixed size gives known values to compare with the INI after exit.
    onEdt(() -> frame[0].setSize(640, 480));
    trapExit();
    return frame[0];
  }

  private int recordsInFile()
  {
    // Reading the file through loadFile replaces DataManagerConfig.rows, so this is called only
    // after the program has exited.
    return ramix536.loadFile(file.getPath(), false, "pw").size();
  }

  @Test
  public void exitAsksToSaveAndStoresWindowSize() throws Exception
  {
    DataManagerFrame frame = modifiedFile();
    later(frame.menuBar.exitItem::doClick);
    // Answering the save question lets the exit save, which the three records in the file then
    // confirm.
    assertEquals(Messages.getInstance().ramix933("confirmSaveMsg"), answerMessage());
    waitUntil(() -> exitStatus != null);
    assertEquals(0, (int)exitStatus);
    assertEquals(3, recordsInFile());
    IniFile ini = ini();
    assertEquals("640", ini.ramix451("DATA MANAGER", "APPLICATION WIDTH", ""));
    assertEquals("480", ini.ramix451("DATA MANAGER", "APPLICATION HEIGHT", ""));
    assertEquals(String.valueOf(frame.mainPanel.splitPane.getDividerLocation()),
        ini.ramix451("DATA MANAGER", "DIVIDER LOCATION", ""));
  }

  @Test
  public void closingTheWindowAndNotSavingKeepsTheFile() throws Exception
  {
    DataManagerFrame frame = modifiedFile();
    later(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
    JDialog question = waitForMessage();
    click(question, "No");
    waitUntil(() -> exitStatus != null);
    // Answering No keeps the two records on disk, yet the window size is still stored.
    assertEquals(2, recordsInFile());
    assertEquals("640", ini().ramix451("DATA MANAGER", "APPLICATION WIDTH", ""));
  }
}
