package pwm;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

/**
 * Modal dialog (Help > System Info) listing the Java runtime, the operating system and where the
 * settings are kept. The caller shows it.
 */
public class SystemInfoDialog extends JDialog
{
  private Messages resources = Messages.getInstance();

  public SystemInfoDialog(DataManagerFrame frame)
  {
    super(frame);
    this.setModal(true);
    setTitle(ramix536.ramix196(resources.ramix933("systemInfo")));

    // configDir may be empty (the working folder), so the paths are shown absolute.
    File settingsDir = new File(DataManagerConfig.configDir);
    File settingsFile = new File(DataManagerConfig.configDir + DataManagerConfig.INI_FILE_NAME);

    JPanel infoPanel = new JPanel(new SpringLayout());
    infoPanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
    addRow(infoPanel, "javaVersion", System.getProperty("java.version"));
    addRow(infoPanel, "javaVendor", System.getProperty("java.vendor"));
    addRow(infoPanel, "osName", System.getProperty("os.name"));
    addRow(infoPanel, "osVersion", System.getProperty("os.version"));
    addRow(infoPanel, "osArch", System.getProperty("os.arch"));
    addRow(infoPanel, "settingsFolder", settingsDir.getAbsolutePath());
    addRow(infoPanel, "settingsFile", settingsFile.getAbsolutePath());
    SpringUtilities.makeCompactGrid(infoPanel, 7, 2, 6, 6, 12, 6);

    JButton closeButton = new JButton();
    closeButton = ramix536.setButtonText(closeButton, resources.ramix933("close"));
    closeButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        dispose();
      }
    });
    // Enter closes the dialog.
    getRootPane().setDefaultButton(closeButton);
    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
    buttonPanel.add(closeButton);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(infoPanel, BorderLayout.CENTER);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    pack();
    this.setLocationRelativeTo(frame);
  }

  /**
   * Adds a label with the localized text of key and the value beside it.
   */
  private void addRow(JPanel panel, String key, String value)
  {
    panel.add(new JLabel(resources.ramix933(key) + ":"));
    panel.add(new JLabel(value));
  }
}
