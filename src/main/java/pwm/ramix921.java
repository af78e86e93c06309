package pwm;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal dialog asking for up to two values. The caller sets the title and the texts of the labels
 * ramix922 and ramix923, may fill the fields ramix925 and ramix926, hides what it does not need
 * and calls show(). After show() returns, ramix158 tells whether OK was pressed.
 */
public class ramix921 extends JDialog implements ActionListener
{
  /** Label of the first field. */
  public JLabel ramix922;
  /** Label of the second field. */
  public JLabel ramix923;
  /** First field. */
  public JTextField ramix925;
  /** Second field. */
  public JTextField ramix926;
  /** Note line below the fields, empty unless the caller sets a text. */
  public JLabel ramix927;
  /** True once the dialog was closed with OK. */
  public boolean ramix158 = false;

  private JButton okButton;
  private JButton cancelButton;
  private ramix928 resources = ramix928.ramix929();

  public ramix921(Dialog owner)
  {
    super(owner);
    this.setModal(true);

    ramix922 = new JLabel("");
    ramix923 = new JLabel("");
    ramix925 = new JTextField(15);
    ramix926 = new JTextField(15);
    ramix927 = new JLabel("");

    // GridBagLayout leaves hidden components out, so hiding a field frees its row.
    JPanel fieldPanel = new JPanel(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(3, 5, 3, 5);
    c.anchor = GridBagConstraints.WEST;

    c.gridx = 0;
    c.gridy = 0;
    fieldPanel.add(ramix922, c);
    c.gridx = 1;
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    fieldPanel.add(ramix925, c);

    c.gridx = 0;
    c.gridy = 1;
    c.weightx = 0.0;
    c.fill = GridBagConstraints.NONE;
    fieldPanel.add(ramix923, c);
    c.gridx = 1;
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    fieldPanel.add(ramix926, c);

    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 2;
    fieldPanel.add(ramix927, c);

    okButton = new JButton();
    okButton = ramix536.ramix3(okButton, resources.ramix933("ok"));
    okButton.addActionListener(this);
    cancelButton = new JButton();
    cancelButton = ramix536.ramix3(cancelButton, resources.ramix933("cancel"));
    cancelButton.addActionListener(this);
    // Enter presses OK.
    getRootPane().setDefaultButton(okButton);

    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
    buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(fieldPanel, BorderLayout.CENTER);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    pack();
    this.setLocationRelativeTo(owner);
  }

  /**
   * OK sets ramix158; both buttons close the dialog.
   */
  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == okButton)
      ramix158 = true;
    dispose();
  }
}
