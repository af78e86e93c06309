package pwm;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Modal licence agreement dialog showing the text of /license.txt. Agreeing sets ramix166 and
 * stores LICENSE_V5.0=AGREE in the settings; disagreeing or closing the window leaves ramix166
 * false. The caller shows the dialog and decides what declining means.
 */
public class ramix162 extends JDialog implements ActionListener
{
  /** True once the user agreed. */
  public boolean ramix166 = false;

  private JButton agreeButton;
  private JButton disagreeButton;
  private Messages resources = Messages.getInstance();

  /**
   * Used at the first start, before the main window exists.
   */
  public ramix162()
  {
    layoutComponents();
    this.setLocationRelativeTo(null);
  }

  /**
   * Used from Help > License, centred on the main window.
   */
  public ramix162(DataManagerFrame frame)
  {
    super(frame);
    layoutComponents();
    this.setLocationRelativeTo(frame);
  }

  private void layoutComponents()
  {
    this.setModal(true);
    setTitle(ramix536.ramix196(resources.ramix933("license")));

    JTextArea textArea = new JTextArea(readLicense());
    textArea.setEditable(false);
    textArea.setLineWrap(true);
    textArea.setWrapStyleWord(true);
    textArea.setCaretPosition(0);
    textArea.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
    JScrollPane scrollPane = new JScrollPane(textArea);
    scrollPane.setPreferredSize(new Dimension(500, 350));

    agreeButton = new JButton();
    agreeButton = ramix536.setButtonText(agreeButton, resources.ramix933("agree"));
    agreeButton.addActionListener(this);
    disagreeButton = new JButton();
    disagreeButton = ramix536.setButtonText(disagreeButton, resources.ramix933("disagree"));
    disagreeButton.addActionListener(this);

    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
    buttonPanel.add(agreeButton);
    buttonPanel.add(disagreeButton);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(scrollPane, BorderLayout.CENTER);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    pack();
  }

  /**
   * @return the licence text shipped with the application
   */
  private String readLicense()
  {
    StringBuffer text = new StringBuffer();
    try (BufferedReader in = new BufferedReader(new InputStreamReader(
        getClass().getResourceAsStream("/license.txt"), StandardCharsets.UTF_8)))
    {
      String line;
      while ((line = in.readLine()) != null)
        text.append(line).append('\n');
    }
    catch (IOException e)
    {
      System.out.println("Could not read the licence: " + e.getMessage());
    }
    return text.toString();
  }

  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == agreeButton)
    {
      ramix166 = true;
      IniFile ini = new IniFile(DataManagerConfig.configDir + DataManagerConfig.INI_FILE_NAME);
      ini.ramix452(DataManagerConfig.INI_SECTION, "LICENSE_V5.0", "AGREE");
    }
    dispose();
  }
}
