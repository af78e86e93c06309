/*
 * Checks that the View menu's toolbar, status bar and preview items change the window at once and
 * are written to the settings. A second start must then come up with the saved state. assertShown
 * checks the components, the divider, the menu item and the stored values together for one
 * expected state.
 */
package pwm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** View > Toolbar / Status Bar / Preview Panel, applied at once and remembered **/
public class ViewJobTest extends GuiTestSupport
{
  private static void toggleAll(MainMenu menu) throws Exception
  {
    // Each click flips one setting, so calling this twice returns all three to where they began.
    onEdt(() -> {
      menu.toolBarItem.doClick();
      menu.statusBarItem.doClick();
      menu.previewPanelItem.doClick();
    });
  }

  private static void assertShown(DataManagerFrame frame, boolean shown) throws Exception
  {
    DataManagerPanel panel = frame.mainPanel;
    assertEquals(shown, onEdt(() -> frame.toolBar.isVisible()));
    assertEquals(shown, onEdt(() -> panel.statusBar.isVisible()));
    assertEquals(shown, onEdt(() -> panel.previewPanel.isVisible()));
    // The divider is expected to be 10 wide with the preview shown and 0 wide with it hidden.
    assertEquals(shown ? 10 : 0, (int)onEdt(() -> panel.splitPane.getDividerSize()));
    assertEquals(shown, frame.menuBar.previewPanelItem.isSelected());
    String value = shown ? "TRUE" : "FALSE";
    // TRUE is the default passed in, so for shown == false each key must really have been written
    // as FALSE.
    for (String key : new String[] {"VIEW_TOOLBAR", "VIEW_STATUSBAR", "VIEW_PREVIEW_PANEL"})
      assertEquals(key, value, ini().ramix451("DATA MANAGER", key, "TRUE"));
  }

  @Test
  public void viewTogglesAreAppliedAndRemembered() throws Exception
  {
    DataManagerFrame frame = startFrame();
    assertSame(frame.mainPanel.previewPanel, frame.mainPanel.splitPane.getRightComponent());
    assertShown(frame, true);
    toggleAll(frame.menuBar);
    assertShown(frame, false);
    onEdt(frame::dispose);

    DataManagerFrame again = startFrame();
    Thread.sleep(300);   // the window has been activated, which re-reads the preview setting
    assertShown(again, false);
    // assertShown checks only the preview menu item, so the other two items are checked here.
    assertFalse(again.menuBar.toolBarItem.isSelected() || again.menuBar.statusBarItem.isSelected());
    toggleAll(again.menuBar);
    assertShown(again, true);
    assertTrue(again.menuBar.toolBarItem.isSelected() && again.menuBar.statusBarItem.isSelected());
  }
}
