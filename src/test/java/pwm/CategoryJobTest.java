/*
 * Drives the category jobs through the GUI and checks the dialog's list, the rows and the shared
 * lists in DataManagerConfig. Each test builds a file with newFile, opens the Category dialog from
 * its menu item, and steps through input dialogs and confirmation messages with the helpers below,
 * waiting for each window before acting on it. In these tests the dialog's list leaves out
 * Unfiled, so an index into it is one less than the same name's index in
 * DataManagerConfig.categories.
 */
package pwm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static pwm.RecordJobsTest.answer;
import static pwm.RecordJobsTest.newFile;
import static pwm.RecordJobsTest.row;
import static pwm.RecordJobsTest.select;

import java.awt.Component;
import java.util.List;

import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.Test;

/** Tools > Category (add, rename, delete), change the category and UpdatedOn of selected records **/
public class CategoryJobTest extends GuiTestSupport
{
  /**
   * The menu click is handed to later and the dialog is then awaited with waitFor, so the test
   * holds the dialog itself before driving its list and buttons.
   */
  static CategoryDialog openDialog() throws Exception
  {
    later(MainMenu.categoryItem::doClick);
    return waitFor(CategoryDialog.class);
  }

  /** Presses Edit for list entry index, types the new name and says OK; returns the name the input dialog offered **/
  static String rename(CategoryDialog dialog, int index, String name) throws Exception
  {
    onEdt(() -> find(dialog, JList.class, null).setSelectedIndex(index));
    click(dialog, "Edit");
    // The input dialog opens holding the current name in firstField, which is read before being
    // overwritten so callers can check what was offered.
    InputDialog input = waitFor(InputDialog.class);
    String old = input.firstField.getText();
    onEdt(() -> input.firstField.setText(name));
    click(input, "OK");
    // Waiting for the input dialog to close makes sure the rename has been handled before the
    // caller checks the lists or a message.
    waitUntil(() -> !input.isShowing());
    return old;
  }

  static List<?> listed(CategoryDialog dialog) throws Exception
  {
    // The list model is read on the event thread and copied into a plain list, so the assertions
    // compare a snapshot.
    return onEdt(() -> {
      JList list = find(dialog, JList.class, null);
      List<Object> items = new java.util.ArrayList<>();
      for (int i = 0; i < list.getModel().getSize(); i++)
        items.add(list.getModel().getElementAt(i));
      return items;
    });
  }

  @Test
  public void addRenameAndDeleteCategories() throws Exception
  {
    // Rows 0 and 2 share Mail, which therefore appears once in the lists, and Unfiled comes first
    // although no row uses it.
    DataManagerFrame frame = newFile("a", "Mail", "b", "Bank", "c", "Mail");
    assertEquals(List.of("Unfiled", "Mail", "Bank"), DataManagerConfig.categories);
    assertTrue(DataManagerConfig.categoryFilters.containsAll(List.of("Mail", "Bank")));
    assertEquals("Mail", row(frame, 0).getCategory());

    CategoryDialog dialog = openDialog();
    assertEquals(List.of("Mail", "Bank"), listed(dialog));
    // Index 0 of the dialog list is Mail; the rename must rewrite both rows that used it (0 and 2)
    // and drop the old name from the filters.
    assertEquals("Mail", rename(dialog, 0, "Email"));
    assertEquals(List.of("Email", "Bank"), listed(dialog));
    assertEquals(List.of("Unfiled", "Email", "Bank"), DataManagerConfig.categories);
    assertFalse(DataManagerConfig.categoryFilters.contains("Mail"));
    assertEquals("Email", row(frame, 0).getCategory());
    assertEquals("Email", row(frame, 2).getCategory());

    onEdt(() -> find(dialog, JList.class, null).setSelectedIndex(1));
    click(dialog, "Delete");
    // Only row 1 uses Bank, hence the count of 1 in the question.
    assertEquals("1 records use the category \"Bank\". Move them to Unfiled and delete the category?", answer(null));
    // The delete completes after the answer, so the test waits for Bank to leave the list before
    // checking.
    waitUntil(() -> !DataManagerConfig.categories.contains("Bank"));
    assertEquals(List.of("Email"), listed(dialog));
    assertFalse(DataManagerConfig.categoryFilters.contains("Bank"));
    assertEquals("Unfiled", row(frame, 1).getCategory());
    assertTrue(DataManagerConfig.modified);
    click(dialog, "Cancel");
    waitUntil(() -> !dialog.isShowing());
    // After the rename rows 0 and 2 are Email, so filtering the table by it leaves 2 rows.
    onEdt(() -> frame.mainPanel.categoryCombo.setSelectedItem("Email"));
    assertEquals(2, frame.mainPanel.table.getRowCount());
  }

  @Test
  public void changeCategoryAndUpdatedOnOfSelectedRecords() throws Exception
  {
    DataManagerFrame frame = newFile("a", "Unfiled", "b", "Unfiled", "c", "Mail");
    JMenu bulk = null;
    // The loop keeps the last submenu of the Record menu, which holds the bulk change items.
    for (Component c : frame.menuBar.recordMenu.getMenuComponents())
      if (c instanceof JMenu)
        bulk = (JMenu)c;
    JMenu change = (JMenu)bulk.getMenuComponent(0);
    // The menu is selected before its items are counted; for these records only Mail is offered.
    onEdt(() -> change.setSelected(true));
    assertEquals(1, change.getItemCount());
    JMenuItem mail = change.getItem(0);
    assertEquals("Mail", mail.getText());

    // select takes a first and a last row, both included, so rows 0 and 1 are selected.
    select(frame, 0, 1);
    later(mail::doClick);
    assertEquals("Move the selected records to the category \"Mail\"?", answer(null));
    waitUntil(() -> "Mail".equals(row(frame, 1).getCategory()));
    assertEquals("Mail", row(frame, 0).getCategory());
    // The selection must survive the change of category.
    assertEquals(2, frame.mainPanel.table.getSelectedRowCount());

    // Marking every row "old" lets the rows the action touched be told apart from row 0, which
    // lies outside the selection.
    for (int i = 0; i < 3; i++)
      row(frame, i).setUpdatedOn("old");
    select(frame, 1, 2);
    later(() -> frame.menuBar.updateOnAction.actionPerformed(null));
    assertEquals("Set the Updated On date of the selected records to now?", answer(null));
    waitUntil(() -> !"old".equals(row(frame, 2).getUpdatedOn()));
    assertNotEquals("old", row(frame, 1).getUpdatedOn());
    assertEquals("old", row(frame, 0).getUpdatedOn());
  }

  /** Adds through the dialog and returns the message shown, or null when none came **/
  static String tryAdd(CategoryDialog dialog, String name) throws Exception
  {
    click(dialog, "Add");
    InputDialog input = waitFor(InputDialog.class);
    onEdt(() -> input.firstField.setText(name));
    click(input, "OK");
    waitUntil(() -> !input.isShowing());
    // A refused name yields its message text, while an accepted or ignored one yields null.
    return messageIfAny();
  }

  static String messageIfAny() throws Exception
  {
    // The empty event-thread task comes first so that a message opened after OK has its turn
    // before the window check.
    onEdt(() -> { });
    return inShowingWindow(javax.swing.JOptionPane.class) != null ? answer(null) : null;
  }

  @Test
  public void categoryNameRules() throws Exception
  {
    newFile("a", "Mail", "b", "Bank");
    CategoryDialog dialog = openDialog();
    assertEquals("A category name cannot contain ':'.", tryAdd(dialog, "Web:Shop"));
    assertEquals("This category already exists.", tryAdd(dialog, "Mail"));
    assertEquals("This category already exists.", tryAdd(dialog, "Unfiled"));
    // A blank name brings no message, and the next assert shows it adds no category either.
    assertEquals(null, tryAdd(dialog, "   "));
    assertEquals(List.of("Unfiled", "Mail", "Bank"), DataManagerConfig.categories);

    // Dialog index 1 is Bank; rename does not return the refusal, so the message is read
    // separately and categories must be unchanged.
    rename(dialog, 1, "Bank:2");
    assertEquals("A category name cannot contain ':'.", messageIfAny());
    assertEquals(List.of("Unfiled", "Mail", "Bank"), DataManagerConfig.categories);
    rename(dialog, 1, "Mail");
    assertEquals("This category already exists.", messageIfAny());
    assertEquals(List.of("Unfiled", "Mail", "Bank"), DataManagerConfig.categories);
  }
}
