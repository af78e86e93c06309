/*
 * Calls the main methods and static helpers that run on their own and checks what they show,
 * store, print or return. Windows are started through later and found with waitFor. The language
 * test resets the locale in finally because the choice is shared by all later tests. The cipher
 * test round-trips data through both file ciphers, and the last test covers the string and date
 * helpers in Utils.
 */
package pwm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.swing.JComboBox;

import org.junit.Test;

/** The small entry points **/
public class EntryPointsTest extends GuiTestSupport
{
  /** Starts a main that opens a window, waits for it, presses its OK button and waits until it closes **/
  static <T extends java.awt.Window> T showAndOk(Runnable main, Class<T> type) throws Exception
  {
    // The window is awaited before OK is clicked, and the helper returns only after the window is
    // hidden, so the next step starts from a closed dialog.
    later(main);
    T window = waitFor(type);
    click(window, "OK");
    waitUntil(() -> !window.isShowing());
    return window;
  }

  @Test
  public void dialogsOpenAndClose() throws Exception
  {
    Messages texts = Messages.getInstance();
    AboutDialog about = showAndOk(() -> AboutDialog.main(null), AboutDialog.class);
    assertEquals("About " + texts.ramix933("applicationName"), about.getTitle());
    showAndOk(() -> RegistrationReminderDialog.main(null), RegistrationReminderDialog.class);

    later(() -> FileOpeningDialog.main(null));
    assertEquals("Password Manager......", waitFor(FileOpeningDialog.class).messageLabel.getText());
  }

  @Test
  public void languageSelectionStoresTheChoice() throws Exception
  {
    later(() -> LanguageSelectionDialog.main(null));
    LanguageSelectionDialog dialog = waitFor(LanguageSelectionDialog.class);
    try
    {
      JComboBox box = find(dialog, JComboBox.class, null);
      // Two languages are offered, with English first.
      assertEquals(2, box.getItemCount());
      assertEquals("English", box.getItemAt(0));
      onEdt(() -> box.setSelectedItem("Deutsch"));
      click(dialog, "OK");
      waitUntil(() -> !dialog.isShowing());
      assertTrue(dialog.okPressed);
      assertEquals("Deutsch", ini().ramix451("DATA MANAGER", "LANGUAGE", ""));
      // Choosing a language also rewrites the configured column names in the new language, as
      // COLUMN0 shows.
      assertEquals("Kontoname", ini().ramix451("DATA MANAGER", "COLUMN0", ""));
    }
    finally
    {
      // Resets the locale so later tests see English texts again.
      Messages.getInstance().ramix930(Locale.US);
    }
  }

  @Test
  public void generatorPrintsAndCopierCopies() throws Exception
  {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    try
    {
      System.setOut(new PrintStream(printed, true));
      PasswordGenerator.main(null);
    }
    finally
    {
      System.setOut(out);
    }
    // Each generator kind prints one line, so the number of lines must equal the number of
    // patterns.
    String[] lines = printed.toString().split("\n");
    // The last pattern is three capitals, three digits, three ASCII punctuation characters and
    // three lower-case letters; the others fix one character class and a length.
    String[] kinds = {"[a-z]{8}", "[A-Z]{8}", "[a-zA-Z]{8}", "[0-9]{8}", "[a-z0-9]{8}", "[A-Z0-9]{8}",
        "[a-zA-Z0-9]{20}", "[A-Z]{3}[0-9]{3}[!-/:-@\\[-`]{3}[a-z]{3}"};
    assertEquals(kinds.length, lines.length);
    for (int i = 0; i < kinds.length; i++)
      assertTrue(lines[i], lines[i].matches("Password : (\\(.*\\) )?" + kinds[i]));

    ClipboardCopier.main(null);
    // ClipboardCopier.main leaves "one" on the clipboard.
    assertEquals("one", GeneratorJobTest.clipboard());
  }

  @Test
  public void fileCiphersRoundTrip() throws Exception
  {
    // All 256 byte values go through the cipher, so a mishandled byte shows up in the comparison.
    byte[] plain = new byte[256];
    for (int i = 0; i < plain.length; i++)
      plain[i] = (byte)i;
    File in = new File(dir, "plain"), enc = new File(dir, "enc"), dec = new File(dir, "dec");
    Files.write(in.toPath(), plain);
    FileCipher cipher = new FileCipher();
    cipher.setPassword("old");
    // The second setPassword replaces the first, which the later decrypt with "key" alone
    // confirms.
    cipher.setPassword("key");
    cipher.encrypt(in.getPath(), enc.getPath());
    assertFalse(java.util.Arrays.equals(plain, Files.readAllBytes(enc.toPath())));
    cipher = new FileCipher();
    cipher.setPassword("key");
    cipher.decrypt(enc.getPath(), dec.getPath());
    assertArrayEquals(plain, Files.readAllBytes(dec.toPath()));

    File blowfish = new File(dir, "bf");
    BlowfishUtil.encryptTest("secret text", blowfish.getPath(), "pw");
    assertFalse(new String(Files.readAllBytes(blowfish.toPath()), "ISO-8859-1").contains("secret"));
    assertEquals("secret text", BlowfishUtil.decryptFile(blowfish.getPath(), "pw"));
    // A wrong password yields different text rather than an exception.
    assertNotEquals("secret text", BlowfishUtil.decryptFile(blowfish.getPath(), "other"));
  }

  @Test
  public void utils() throws Exception
  {
    // replaceAll makes one pass: the "a" in each inserted "aa" is not replaced again, giving
    // "aaaa". A null replacement deletes the target, and a null source gives null.
    assertEquals("aaaa", Utils.replaceAll("aa", "a", "aa"));
    assertEquals("a b c", Utils.replaceAll("a,,b,,c", ",,", " "));
    assertEquals("ac", Utils.replaceAll("abc", "b", null));
    assertEquals(null, Utils.replaceAll(null, "b", "c"));
    // replaceRecursively repeats until no match is left, so "aab" becomes "ab" and then "b", and
    // "a,,,,b" becomes "a,,b" and then "a,b". A replacement that contains the target, as with
    // "#C#", still ends with a single pair of brackets.
    assertEquals("b", Utils.replaceRecursively("aab", "ab", "b"));
    assertEquals("a,b", Utils.replaceRecursively("a,,,,b", ",,", ","));
    assertEquals("a[#C#]", Utils.replaceRecursively("a#C#", "#C#", "[#C#]"));

    // The start time is cut to whole seconds because the date string carries no milliseconds.
    long before = System.currentTimeMillis() / 1000 * 1000;
    String date = Utils.currentDateString();
    long at = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss z").parse(date).getTime();
    assertTrue(date, at >= before && at <= System.currentTimeMillis());

    // With no pwm.key in the working directory the program must report itself unregistered.
    assertFalse(new File("pwm.key").exists());
    assertFalse(Utils.isRegistered());
  }
}
