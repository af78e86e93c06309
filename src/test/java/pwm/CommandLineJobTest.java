/*
 * Runs the command-line mode on fixed standard input and checks its printed output, then checks
 * that failed loads leave the loaded data and the recent-file list as they were. The second test
 * relies on loadFile reading the whole file before it touches DataManagerConfig or the INI
 * history.
 */
package pwm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;

/** The -cmd mode prints the records of a data file; loading a file with a wrong password **/
public class CommandLineJobTest extends GuiTestSupport
{
  /** Runs the program as `-cmd` does with the given standard input and returns what it printed **/
  static String runCmd(String input)
  {
    InputStream in = System.in;
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    try
    {
      // The input gives the data file path on its first line and the password on its second.
      System.setIn(new ByteArrayInputStream(input.getBytes()));
      System.setOut(new PrintStream(printed, true));
      new DataManagerFrame(true).dispose();
    }
    finally
    {
      // Restoring both streams in finally keeps a failing run from leaving later tests with a
      // redirected System.in and System.out.
      System.setIn(in);
      System.setOut(out);
    }
    return printed.toString();
  }

  @Test
  public void cmdPrintsTheRecordsOrSaysThePasswordIsWrong() throws Exception
  {
    File file = dataFile(dir, "pw");
    String out = runCmd(file + "\npw\n");
    // The prompts end without a line break, which is why both appear on the first line of the
    // output.
    assertTrue(out, out.startsWith("Data file: Password: \nRecord 1\nAccount Name : web\n"
        + "UserId : web-user\nPassword : web-pw\n"));
    assertTrue(out, out.contains("\nRecord 2\nAccount Name : bank\n"));
    assertTrue(out, out.contains("Category : Mail\n"));
    assertTrue(out, out.endsWith("\nRecords: 2\n"));

    out = runCmd(file + "\nwrong\n");
    assertTrue(out, out.endsWith(file + ": " + Messages.getInstance().ramix933("wrongPassword") + "\n"));
    // With a wrong password no record field may be printed.
    assertFalse(out, out.contains("web"));
  }

  @Test
  public void wrongPasswordOrMissingFileLeavesTheLoadedRecords() throws Exception
  {
    File file = dataFile(dir, "right");
    // updateHistory is false here so this load writes nothing to the INI file before the checks.
    ramix536.loadFile(file.getPath(), false, "right");
    Object[] rows = DataManagerConfig.rows.toArray();
    Object[] categories = DataManagerConfig.categories.toArray();
    // The attempts are a wrong password, an empty one and a file that does not exist, each
    // expected to throw a RuntimeException.
    for (String[] attempt : new String[][] {{file.getPath(), "wrong"}, {file.getPath(), ""},
        {new File(dir, "none.pwm").getPath(), "right"}})
    {
      try
      {
        ramix536.loadFile(attempt[0], true, attempt[1]);
        fail("loaded " + Arrays.toString(attempt));
      }
      catch (RuntimeException expected)
      {
      }
      assertEquals(Arrays.asList(rows), DataManagerConfig.rows);
      assertEquals(Arrays.asList(categories), DataManagerConfig.categories);
      // loadFile writes the history only after a successful read, so FILE NAME1 stays at the
      // default even though updateHistory is true.
      assertEquals("<not set>", ini().ramix451("DATA MANAGER", "FILE NAME1", "<not set>"));
    }
  }
}
