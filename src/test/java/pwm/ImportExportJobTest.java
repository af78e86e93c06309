/*
 * Imports CSV lines into a new file through the File menu, then checks the records, the
 * categories, the record count dialog and exports to text, HTML and XML. importCsv and export
 * drive a chain of modal windows in order: the menu action is queued with later, then each dialog,
 * file chooser and message is answered from the test thread as it appears. Results are read back
 * from DataManagerConfig, from the dialog's list and from the written files.
 */
package pwm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListModel;

import org.junit.Test;

/** File > Import of a CSV file, File > Export to text, HTML and XML, Tools > Record Count **/
public class ImportExportJobTest extends GuiTestSupport
{
  /** A new file, then File > Import of the given lines **/
  static DataManagerFrame importCsv(File dir, String lines) throws Exception
  {
    DataManagerFrame frame = startFrame();
    // New File shows a message that has to be answered before the import can start; answerMessage
    // presses its first button.
    later(() -> frame.menuBar.newFileAction.actionPerformed(null));
    answerMessage();
    File csv = new File(dir, "in.csv");
    // Fields go account name, user id, password, URL, comment, category and a seventh extra field,
    // as the first test's checks show.
    Files.write(csv.toPath(), lines.getBytes("UTF-8"));
    later(MainMenu.importItem::doClick);
    answerFileChooser(csv);
    return frame;
  }

  /** True when a label below root shows the text **/
  static boolean hasLabel(java.awt.Container root, String text)
  {
    // Unlike the HelpJobTest helper, this one needs the whole label text to match exactly.
    for (java.awt.Component c : root.getComponents())
      if (c instanceof JLabel && text.equals(((JLabel)c).getText())
          || c instanceof java.awt.Container && hasLabel((java.awt.Container)c, text))
        return true;
    return false;
  }

  static String read(File file) throws Exception
  {
    return new String(Files.readAllBytes(file.toPath()), "UTF-8");
  }

  @Test
  public void importKeepsEmptyFieldsAndCountsPerCategory() throws Exception
  {
    DataManagerFrame frame = importCsv(dir, "web,bob,pw1,http://w,note,Mail,x1\nbank,,pw2,,,Money\n");
    // The import runs after the chooser is approved, so the test waits for both rows to appear.
    waitUntil(() -> frame.mainPanel.table.getRowCount() == 2);
    // Rows keep CSV order: web at index 0, bank at index 1.
    PasswordEntry bank = (PasswordEntry)DataManagerConfig.rows.get(1);
    // The empty second field of the bank line comes in as an empty string.
    assertEquals("", bank.getUserId());
    assertEquals("pw2", bank.getPassword());
    assertEquals("Money", bank.getCategory());
    PasswordEntry web = (PasswordEntry)DataManagerConfig.rows.get(0);
    assertEquals(Arrays.asList("web", "bob", "pw1", "http://w", "note", "Mail", "x1"), Arrays.asList(
        web.getAccountName(), web.getUserId(), web.getPassword(), web.getUrl(), web.getComment(),
        web.getCategory(), web.getExtra1()));
    // A category met in the CSV is added once, after the ones already there, so Money joins the
    // list at the end.
    assertEquals(Arrays.asList("Unfiled", "Mail", "Money"), DataManagerConfig.categories);
    assertTrue(DataManagerConfig.categoryFilters.containsAll(Arrays.asList("Mail", "Money")));
    assertTrue(DataManagerConfig.modified);

    // Record Count reuses ExportDialog; its list has one line per category, zero counts included,
    // and a label gives the total.
    later(MainMenu.recordCountItem::doClick);
    ExportDialog count = waitFor(ExportDialog.class);
    ListModel lines = find(count, JList.class, null).getModel();
    assertEquals("Unfiled : 0", lines.getElementAt(0));
    assertEquals("Mail : 1", lines.getElementAt(1));
    assertEquals("Money : 1", lines.getElementAt(2));
    // hasLabel walks Swing components, so it runs on the event thread.
    assertTrue(onEdt(() -> hasLabel(count, "Records: 2")));
  }

  /** Exports through the menu item: picks the categories (list indexes, 0 = all) and the file **/
  static String export(javax.swing.JMenuItem item, File file, int... categories) throws Exception
  {
    // The order matters: OK opens the chooser, approving it writes the file and opens a count
    // message, and the dialog closes only after that message is answered.
    later(item::doClick);
    ExportDialog dialog = waitFor(ExportDialog.class);
    // Indexes follow the list All, Unfiled, Mail, Money, so 0 exports everything, 2 only Mail and
    // 3 only Money.
    onEdt(() -> find(dialog, JList.class, null).setSelectedIndices(categories));
    click(dialog, "OK");
    answerFileChooser(file);
    String message = answerMessage();
    waitUntil(() -> !dialog.isShowing());
    return message;
  }

  @Test
  public void exportToTextHtmlAndXml() throws Exception
  {
    // The password a<b&"c" checks how each format handles markup characters.
    DataManagerFrame frame = importCsv(dir, "web,bob,a<b&\"c\",http://w,note,Mail\nbank,ann,pw2,,,Money\n");
    waitUntil(() -> frame.mainPanel.table.getRowCount() == 2);

    File text = new File(dir, "all");
    // The text export adds .txt to the chosen name, so all becomes all.txt, and the message names
    // that path.
    assertEquals("2 records were written to " + text + ".txt.", export(frame.menuBar.toTextItem, text, 0));
    String out = read(new File(dir, "all.txt"));
    // Text output is unescaped Label : value lines with a blank line between records.
    assertTrue(out, out.startsWith("Account Name : web\nUserId : bob\nPassword : a<b&\"c\"\n"));
    assertTrue(out, out.contains("\n\nAccount Name : bank\n"));

    File html = new File(dir, "money.html");
    assertTrue(export(frame.menuBar.toHtmlItem, html, 3).startsWith("1 records"));
    out = read(html);
    assertTrue(out, out.contains("<th>Account Name</th><th>UserId</th>"));
    // HTML has one table row per record; only the Money record is exported, so web is absent.
    assertTrue(out, out.contains("<td valign=top>bank</td><td valign=top>ann</td>"));
    assertTrue(out, !out.contains(">web<"));

    File xml = new File(dir, "mail.xml");
    export(frame.menuBar.toXmlItem, xml, 2);
    out = read(xml);
    // XML escapes <, & and quotes and gives each element its column label; parsing the file at the
    // end shows it is well formed.
    assertTrue(out, out.contains("<password label=\"Password\">a&lt;b&amp;&quot;c&quot;</password>"));
    assertTrue(out, out.contains("<category label=\"Category\">Mail</category>"));
    assertTrue(out, !out.contains("bank"));
    javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml);
  }
}
