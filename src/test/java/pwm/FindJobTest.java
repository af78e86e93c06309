/*
 * Drives the search controls of the main panel and checks the account names the table shows
 * afterwards. names reads the visible rows, and find sets the text and column and presses Find in
 * one event-thread step, so the table is read only after the search has run. The first test builds
 * a four-record file through newFile and checks that searching, the category filter and the
 * order-by column work together. The second checks that a search without matches leaves the table
 * alone and that choosing Edit Category opens the category dialog.
 */
package pwm;

import static org.junit.Assert.assertEquals;
import static pwm.RecordJobsTest.answer;
import static pwm.RecordJobsTest.newFile;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Find in a column or all columns, filter by category, order by a column **/
public class FindJobTest extends GuiTestSupport
{
  /**
   * Reads row by row through the JTable, column 0 being the account name, so the list follows what
   * the table currently shows after a search, filter or ordering.
   */
  static List<String> names(DataManagerFrame frame)
  {
    List<String> names = new ArrayList<>();
    for (int i = 0; i < frame.mainPanel.table.getRowCount(); i++)
      names.add((String)frame.mainPanel.table.getValueAt(i, 0));
    return names;
  }

  /**
   * All three steps run in one invokeAndWait, so the press sees the new text and column and find
   * returns only after the press has been handled.
   */
  static void find(DataManagerFrame frame, String text, String column) throws Exception
  {
    onEdt(() -> {
      frame.mainPanel.searchField.setText(text);
      frame.mainPanel.columnCombo.setSelectedItem(column);
      frame.mainPanel.findButton.doClick();
    });
  }

  @Test
  public void findFilterAndOrder() throws Exception
  {
    DataManagerFrame frame = newFile("Zeta", "Mail", "alpha", "Bank", "Beta", "Mail", "gamma", "Unfiled");
    DataManagerPanel panel = frame.mainPanel;
    // Before any search or ordering the rows stay in the order they were added, whatever their
    // case.
    assertEquals(List.of("Zeta", "alpha", "Beta", "gamma"), names(frame));

    // Matching ignores case, so ALP finds alpha, and the status label reports the count.
    find(frame, "ALP", "All Columns");
    assertEquals(List.of("alpha"), names(frame));
    assertEquals("1 records found", panel.statusLabel.getText());
    find(frame, "TA-user", "UserId");
    assertEquals(List.of("Zeta", "Beta"), names(frame));
    // Each search starts from all records, not from the last result: alpha, left out by the UserId
    // search, is found again here.
    find(frame, "bank", "Category");
    assertEquals(List.of("alpha"), names(frame));

    // Choosing a category filters at once without pressing Find; Mail leaves Zeta and Beta in the
    // order they were added.
    onEdt(() -> panel.categoryCombo.setSelectedItem("Mail"));
    assertEquals(List.of("Zeta", "Beta"), names(frame));
    // Ordering by Account Name ignores case, so Beta comes before Zeta, and with All selected next
    // the four read alpha, Beta, gamma, Zeta.
    onEdt(() -> panel.orderByCombo.setSelectedItem("Account Name"));
    assertEquals(List.of("Beta", "Zeta"), names(frame));
    onEdt(() -> panel.categoryCombo.setSelectedItem("All"));
    assertEquals(List.of("alpha", "Beta", "gamma", "Zeta"), names(frame));
    // find keeps category and order
    onEdt(() -> panel.categoryCombo.setSelectedItem("Mail"));
    // Only Beta and Zeta contain an e; Beta ahead of Zeta, against their order of entry, shows the
    // ordering survived the search.
    find(frame, "e", "Account Name");
    assertEquals(List.of("Beta", "Zeta"), names(frame));
  }

  @Test
  public void findWithoutMatchKeepsTableAndEditCategoryEntryOpensDialog() throws Exception
  {
    DataManagerFrame frame = newFile("one", "Unfiled", "two", "Unfiled");
    // the text stands in the Category column only
    later(() -> {
      // Queued with later rather than run through find, because the press opens a modal message
      // and invokeAndWait would not return until it is answered.
      frame.mainPanel.searchField.setText("unfiled");
      frame.mainPanel.columnCombo.setSelectedItem("Account Name");
      frame.mainPanel.findButton.doClick();
    });
    // The message opened by the press names the category filter, the column and the search text
    // ahead of the result.
    assertEquals("Category = All\nColumn = Account Name\nSearch text = unfiled\n\nNo records found.", answer(null));
    // A search that finds nothing leaves the earlier rows in the table instead of emptying it.
    assertEquals(List.of("one", "two"), names(frame));
    assertEquals("No records found.", frame.mainPanel.statusLabel.getText());

    // Edit Category is an entry of the category combo; selecting it opens a modal dialog, hence
    // later and then waitFor.
    later(() -> frame.mainPanel.categoryCombo.setSelectedItem("Edit Category"));
    CategoryDialog dialog = waitFor(CategoryDialog.class);
    // click presses Cancel without waiting, so the test polls until the dialog has gone.
    click(dialog, "Cancel");
    waitUntil(() -> !dialog.isShowing());
  }
}
