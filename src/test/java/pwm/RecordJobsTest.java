/*
 * Drives the record commands of the main window the way a user would and checks the results in the
 * table model and in the shared DataManagerConfig state. Each test first writes the settings with
 * writeIni, then newFile starts the frame, runs File > New and adds records. Actions that open a
 * dialog are fired through later, and the test thread then waits for that dialog, fills it and
 * clicks a button. Many steps read or change Swing state inside onEdt. Messages are dismissed
 * through answer, so the next step never meets a window that is still open.
 */
package pwm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JTextField;
import javax.swing.text.Document;

import org.junit.Test;

/** Add, edit, view, duplicate and delete records; masking in table and view **/
public class RecordJobsTest extends GuiTestSupport
{
  /** File > New, then records given as name / category pairs (categories added through Tools > Category) **/
  static DataManagerFrame newFile(String... namesAndCategories) throws Exception
  {
    DataManagerFrame frame = startFrame();
    // The new-file action is fired through later, and the message it brings up is dismissed with
    // its first button before any record is added.
    later(() -> frame.menuBar.newFileAction.actionPerformed(null));
    answer(null);
    // Arguments come in pairs of name and category, so an odd count throws
    // ArrayIndexOutOfBoundsException at i + 1. For ("a", "Unfiled", "b", "Unfiled") the loop runs
    // for i = 0 and i = 2.
    for (int i = 0; i < namesAndCategories.length; i += 2)
    {
      String category = namesAndCategories[i + 1];
      // A category goes through the dialog only when the shared category list lacks it, so a
      // category named in several pairs is added once.
      if (!DataManagerConfig.categories.contains(category))
        addCategory(category);
      // Each password is the name followed by Pw1!, so record a gets aPw1!, which the tests below
      // compare against.
      FileJobsTest.addRecord(frame, namesAndCategories[i], namesAndCategories[i] + "Pw1!", category);
    }
    return frame;
  }

  /** Opens Tools > Category, presses Add, types the name into the input dialog and says OK **/
  static void addCategory(String name) throws Exception
  {
    later(MainMenu.categoryItem::doClick);
    CategoryDialog dialog = waitFor(CategoryDialog.class);
    click(dialog, "Add");
    InputDialog input = waitFor(InputDialog.class);
    onEdt(() -> input.firstField.setText(name));
    click(input, "OK");
    // Each dialog is waited out before the next step, so the Cancel click and any later waitFor do
    // not land on a window that is still closing.
    waitUntil(() -> !input.isShowing());
    click(dialog, "Cancel");
    waitUntil(() -> !dialog.isShowing());
  }

  /** Presses a button (null: the first) of the message shown, waits until it is gone and returns its text **/
  static String answer(String button) throws Exception
  {
    JDialog dialog = waitForMessage();
    // The text is read while the message is still showing, and it is returned only after the
    // window is gone.
    String text = messageOf(dialog);
    click(dialog, button);
    waitUntil(() -> !dialog.isShowing());
    return text;
  }

  static void select(DataManagerFrame frame, int first, int last) throws Exception
  {
    // The interval is inclusive: (0, 1) selects two rows, which the edit, view and duplicate
    // actions treat as more than one record.
    onEdt(() -> frame.mainPanel.table.setRowSelectionInterval(first, last));
  }

  static PasswordEntry row(DataManagerFrame frame, int row)
  {
    // Rows are model indexes passed straight to the table model, unlike table.getValueAt, which
    // takes view rows.
    return frame.mainPanel.tableModel.get(row);
  }

  /** Every component of a type under root, in tree order **/
  static <T extends Component> List<T> all(Container root, Class<T> type)
  {
    // The search is depth-first. A match is added before its own children, and a Container that
    // matches is both added and searched, so nested matches all appear.
    List<T> found = new ArrayList<>();
    for (Component c : root.getComponents())
    {
      if (type.isInstance(c))
        found.add(type.cast(c));
      if (c instanceof Container)
        found.addAll(all((Container)c, type));
    }
    return found;
  }

  static String text(JEditorPane pane) throws Exception
  {
    Document doc = pane.getDocument();
    // This is the whole document text. For an HTML document it holds the shown text without the
    // tags.
    return doc.getText(0, doc.getLength());
  }

  @Test
  public void addRecordWithDefaultsStrengthMeterAndGenerator() throws Exception
  {
    // COLUMN1 Default and COLUMN4 Default give the values a new record starts with: the user id is
    // expected to be bob, and the notes are expected to hold a filled-in {sysdate}.
    writeIni("LANGUAGE=English\nLICENSE_V5.0=AGREE\nCOLUMN1 Default=bob\nCOLUMN4 Default= {sysdate} \n");
    DataManagerFrame frame = newFile();
    later(() -> frame.menuBar.addRecordAction.actionPerformed(null));
    EditDialog dialog = waitFor(EditDialog.class);
    assertEquals("bob", dialog.userIdField.getText());
    assertEquals("http://", dialog.urlField.getText());
    // The notes must look like a timestamp: two digits, a dash, a word, a dash, four digits, a
    // time with seconds and one more word.
    assertTrue(dialog.notesArea.getText(), dialog.notesArea.getText().matches("\\d\\d-\\S+-\\d{4} \\d\\d:\\d\\d:\\d\\d \\S+"));

    // typing into the password field moves the meter with each key
    String typed = "aB3$xY9#kQ";
    // One meter reading is taken for each typed character, inside the same event-thread task,
    // right after that key's events.
    int[] values = new int[typed.length()];
    for (int i = 0; i < typed.length(); i++)
    {
      char ch = typed.charAt(i);
      int at = i;
      onEdt(() -> {
        for (int id : new int[] {KeyEvent.KEY_TYPED, KeyEvent.KEY_RELEASED})
          dialog.passwordField.dispatchEvent(new KeyEvent(dialog.passwordField, id, 0, 0, KeyEvent.VK_UNDEFINED, ch));
        values[at] = dialog.strengthBar.getValue();
      });
    }
    assertEquals(typed, dialog.passwordField.getText());
    // Reading i must equal the rating of the first i + 1 characters. values[0] rates "a",
    // values[3] rates "aB3$" and values[9] rates the whole text.
    for (int i = 0; i < typed.length(); i++)
      assertEquals((int)PasswordStrength.rate(typed.substring(0, i + 1)), values[i]);
    assertTrue(values[9] > values[3] && values[3] > values[0]);
    // The bar text is the value followed by a 0 and a percent sign, so a value of 7 must read
    // "Password strength 70%".
    assertEquals("Password strength " + values[9] + "0%", dialog.strengthBar.getString());

    // the generate button opens the generator, whose Use button fills the password field
    later(dialog.generatePasswordButton::doClick);
    PasswordGeneratorDialog generator = waitFor(PasswordGeneratorDialog.class);
    onEdt(() -> find(generator, JButton.class, "Generate Password").doClick());
    String generated = onEdt(() -> {
      JTextField result = null;
      // The loop keeps the last text field in tree order, which the test takes as the one holding
      // the generated password.
      for (JTextField f : all(generator, JTextField.class))
        result = f;
      return result.getText();
    });
    assertEquals(8, generated.length());
    click(generator, "Use");
    waitUntil(() -> !generator.isShowing());
    assertEquals(generated, dialog.passwordField.getText());
    // After Use, the meter must follow the new text even though no key events were sent.
    assertEquals((int)PasswordStrength.rate(generated), dialog.strengthBar.getValue());

    onEdt(() -> dialog.nameField.setText("bank"));
    onEdt((Runnable)dialog.okButton::doClick);
    // The test waits for the row to appear rather than reading the table right after the OK click.
    waitUntil(() -> frame.mainPanel.table.getRowCount() == 1);
    PasswordEntry entry = row(frame, 0);
    assertEquals("bank", entry.getAccountName());
    assertEquals("bob", entry.getUserId());
    assertEquals(generated, entry.getPassword());
    // No category was chosen in the dialog, so the record is expected to go to Unfiled.
    assertEquals("Unfiled", entry.getCategory());
    assertEquals(dialog.notesArea.getText(), entry.getComment());
    // The entry must also be in the shared DataManagerConfig.rows list, and the data must count as
    // modified.
    assertTrue(DataManagerConfig.rows.contains(entry) && DataManagerConfig.modified);
  }

  @Test
  public void editViewDuplicateAndDeleteRecords() throws Exception
  {
    // MASK_IN_VIEW_COLUMN2 masks the password only in the view dialog, while the table shows it in
    // clear.
    writeIni("LANGUAGE=English\nLICENSE_V5.0=AGREE\nMASK_IN_VIEW_COLUMN2=TRUE\n");
    DataManagerFrame frame = newFile("a", "Unfiled", "b", "Unfiled", "c", "Unfiled");
    // The created-on value is kept to show that an edit leaves it unchanged.
    String created = row(frame, 1).getCreatedOn();

    select(frame, 1, 1);
    later(() -> frame.menuBar.editRecordAction.actionPerformed(null));
    EditDialog edit = waitFor(EditDialog.class);
    assertEquals("b", edit.nameField.getText());
    assertEquals("bPw1!", edit.passwordField.getText());
    onEdt(() -> {
      edit.userIdField.setText("new-user");
      edit.attributeField3.setText("extra");
    });
    onEdt((Runnable)edit.okButton::doClick);
    // The test waits on the changed user id. Name, extra field, created-on and row count are then
    // checked, and the edited entry must still be one that DataManagerConfig.rows holds.
    waitUntil(() -> "new-user".equals(row(frame, 1).getUserId()));
    assertEquals("b", row(frame, 1).getAccountName());
    assertEquals("extra", row(frame, 1).getExtra3());
    assertEquals(created, row(frame, 1).getCreatedOn());
    assertEquals(3, DataManagerConfig.rows.size());
    assertTrue(DataManagerConfig.rows.contains(row(frame, 1)));

    // view shows the record as HTML, the password masked as the options say
    later(() -> frame.menuBar.viewRecordAction.actionPerformed(null));
    ViewRecordDialog view = waitFor(ViewRecordDialog.class);
    String shown = onEdt(() -> text(find(view, JEditorPane.class, null)));
    // The view must show the edited values and the five-star mask, never the real password.
    assertTrue(shown, shown.contains("new-user") && shown.contains("*****") && shown.contains("extra"));
    assertFalse(shown.contains("bPw1!"));
    click(view, "Cancel");
    waitUntil(() -> !view.isShowing());

    select(frame, 0, 0);
    // Duplicate brings up no message here, so it runs through onEdt and the table is checked right
    // after.
    onEdt(() -> frame.menuBar.duplicateRecordAction.actionPerformed(null));
    assertEquals(4, frame.mainPanel.table.getRowCount());
    // The copy is appended at index 3 with the same name and password. It gets a row id of its own
    // and becomes the selected row.
    assertEquals("a", row(frame, 3).getAccountName());
    assertEquals("aPw1!", row(frame, 3).getPassword());
    assertNotEquals(row(frame, 0).getRowId(), row(frame, 3).getRowId());
    assertEquals(3, frame.mainPanel.table.getSelectedRow());

    // delete two rows through the confirmation
    select(frame, 0, 1);
    later(() -> frame.menuBar.deleteRecordAction.actionPerformed(null));
    // The rows are a, b, c and the copy of a, so deleting rows 0 and 1 leaves c followed by the
    // copy.
    assertEquals("Delete the selected records?", answer(null));
    waitUntil(() -> frame.mainPanel.table.getRowCount() == 2);
    assertEquals("c", row(frame, 0).getAccountName());
    assertEquals("a", row(frame, 1).getAccountName());
    assertEquals(2, DataManagerConfig.rows.size());
  }

  @Test
  public void masksAndSelectionRules() throws Exception
  {
    // Masking in the table and masking in the view are separate keys. Here the table hides column
    // 2 and the view does not.
    writeIni("LANGUAGE=English\nLICENSE_V5.0=AGREE\nMASK_IN_TABLE_COLUMN2=TRUE\nMASK_IN_VIEW_COLUMN2=FALSE\n");
    DataManagerFrame frame = newFile("a", "Unfiled", "b", "Unfiled");
    // table: password column masked, the others and the record itself in clear
    assertEquals("a", frame.mainPanel.table.getValueAt(0, 0));
    assertEquals("a-user", frame.mainPanel.table.getValueAt(0, 1));
    assertEquals("*****", frame.mainPanel.table.getValueAt(0, 2));
    assertEquals("aPw1!", row(frame, 0).getPassword());
    // preview shows the password when the view is not masked
    select(frame, 0, 0);
    // Selecting one row fills the preview pane, which follows the view key and so shows the
    // password.
    assertTrue(text(frame.mainPanel.previewPane).contains("aPw1!"));

    // edit / view / duplicate need exactly one selected row
    onEdt(() -> frame.mainPanel.table.clearSelection());
    later(() -> frame.menuBar.editRecordAction.actionPerformed(null));
    assertEquals("Please select a record first.", answer(null));
    select(frame, 0, 1);
    later(() -> frame.menuBar.viewRecordAction.actionPerformed(null));
    assertEquals("Please select only one record.", answer(null));
    later(() -> frame.menuBar.duplicateRecordAction.actionPerformed(null));
    assertEquals("Please select only one record.", answer(null));
    // a delete answered No keeps the records
    later(() -> frame.menuBar.deleteRecordAction.actionPerformed(null));
    // Answering No must leave both rows in place.
    answer("No");
    assertEquals(2, frame.mainPanel.table.getRowCount());
  }
}
