/*
 * Exercises the password generator dialog opened from the Tools menu, the Clear Clipboard item and
 * what exit does to the clipboard, reading results from the system clipboard. generate sets the
 * generator's controls by their position, found through collect, and reads the result in one
 * event-thread step. exit traps System.exit so a test can start a second frame in the same run.
 * Clipboard checks poll with waitUntil, since copying and clearing happen in actions queued with
 * later.
 */
package pwm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;

import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.Test;

/** Tools > Password Generator (from the edit dialog: RecordJobsTest), Clear Clipboard, clearing on exit **/
public class GeneratorJobTest extends GuiTestSupport
{
  /**
   * getData throws when the clipboard holds no text, so this is only called where text is
   * expected.
   */
  static String clipboard() throws Exception
  {
    return (String)Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
  }

  /** Sets type, case, length and pattern of the generator panel, presses Generate, returns the result **/
  static String generate(PasswordGeneratorDialog dialog, int type, int caseMode, int length, String pattern) throws Exception
  {
    // Depends on the panel's order: the first combo is the type, the second the case, the first
    // text field the pattern and the second the result; if that order changes, this helper sets
    // the wrong controls.
    return onEdt(() -> {
      java.util.List<JTextField> fields = new java.util.ArrayList<>();
      java.util.List<JComboBox> combos = new java.util.ArrayList<>();
      collect(dialog.generatorPanel, fields, combos);
      combos.get(0).setSelectedIndex(type);
      combos.get(1).setSelectedIndex(caseMode);
      // The first JSpinner found in the dialog is taken as the length.
      find(dialog, JSpinner.class, null).setValue(length);
      fields.get(0).setText(pattern);
      find(dialog, javax.swing.AbstractButton.class, "Generate Password").doClick();
      return fields.get(1).getText();
    });
  }

  /**
   * Text fields inside a JSpinner editor are skipped so the spinner's own field does not shift the
   * pattern and result indexes; combo boxes are not searched further, which keeps their editors
   * out of fields.
   */
  private static void collect(java.awt.Container root, java.util.List<JTextField> fields, java.util.List<JComboBox> combos)
  {
    for (java.awt.Component c : root.getComponents())
    {
      if (c instanceof JComboBox)
        combos.add((JComboBox)c);
      else if (c instanceof JTextField && !(c.getParent() instanceof JSpinner.DefaultEditor))
        fields.add((JTextField)c);
      else if (c instanceof java.awt.Container)
        collect((java.awt.Container)c, fields, combos);
    }
  }

  @Test
  public void generatorGivesTheChosenKindAndCopies() throws Exception
  {
    DataManagerFrame frame = startFrame();
    later(frame.menuBar.passwordGenItem::doClick);
    PasswordGeneratorDialog dialog = waitFor(PasswordGeneratorDialog.class);
    // Opened from the menu rather than from the record edit dialog, the dialog hides its Use
    // button.
    assertFalse(find(dialog, javax.swing.AbstractButton.class, "Use").isVisible());
    String numeric = generate(dialog, PasswordGenerator.NUMERIC, 0, 12, "");
    assertTrue(numeric, numeric.matches("[0-9]{12}"));
    String upper = generate(dialog, PasswordGenerator.ALPHA, PasswordGenerator.UPPER_CASE, 7, "");
    assertTrue(upper, upper.matches("[A-Z]{7}"));
    String lower = generate(dialog, PasswordGenerator.ALPHANUMERIC, PasswordGenerator.LOWER_CASE, 30, "");
    assertTrue(lower, lower.matches("[a-z0-9]{30}"));
    // With a pattern the length 3 is ignored: Aa-9# gives four characters, an upper letter, a
    // lower letter, a digit and an ASCII punctuation mark, and the hyphen gives none.
    String pattern = generate(dialog, 0, 0, 3, "Aa-9#");
    assertTrue(pattern, pattern.matches("[A-Z][a-z][0-9][!-/:-@\\[-`]"));

    click(dialog, "Copy Password");
    // Copy Password is queued with later, so the clipboard is polled until it holds the pattern
    // result.
    waitUntil(() -> pattern.equals(clipboard()));
    later(frame.menuBar.clearClipItem::doClick);
    // Clear Clipboard leaves an empty string, not missing text, which clipboard() could not read.
    waitUntil(() -> "".equals(clipboard()));
  }

  /** Exit through File > Exit, System.exit caught; returns whether it exited **/
  static boolean exit(DataManagerFrame frame) throws Exception
  {
    // The trap must be in place before the click, because File > Exit ends in System.exit, which
    // the trap turns into the SecurityException caught below.
    trapExit();
    onEdt(() -> {
      try
      {
        frame.menuBar.exitItem.doClick();
      }
      catch (SecurityException e)
      {
      }
    });
    // exitStatus is set only by the trap's checkExit, so null means Exit returned without calling
    // System.exit.
    return exitStatus != null;
  }

  @Test
  public void exitClearsTheClipboardOnlyWhenSet() throws Exception
  {
    // With CLEAR CLIPBOARD set to FALSE in the ini, exiting must leave the text that
    // ClipboardCopier put there.
    writeIni("LANGUAGE=English\nLICENSE_V5.0=AGREE\nCLEAR CLIPBOARD=FALSE\n");
    new ClipboardCopier("kept");
    assertTrue(exit(startFrame()));
    assertEquals("kept", clipboard());

    // After ramix452 is called with CLEAR CLIPBOARD and TRUE, a second frame started afterwards
    // leaves an empty clipboard when it exits.
    ini().ramix452("DATA MANAGER", "CLEAR CLIPBOARD", "TRUE");
    assertTrue(exit(startFrame()));
    assertEquals("", clipboard());
  }
}
