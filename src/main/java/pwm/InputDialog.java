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
 * firstLabel and secondLabel, may fill the fields firstField and secondField, hides what it does not need
 * and calls show(). After show() returns, okPressed tells whether OK was pressed.
 */
public class InputDialog extends JDialog implements ActionListener
{
  /** Label of the first field. */
  public JLabel firstLabel;
  /** Label of the second field. */
  public JLabel secondLabel;
  /** First field. */
  public JTextField firstField;
  /** Second field. */
  public JTextField secondField;
  /** Note line below the fields, empty unless the caller sets a text. */
  public JLabel noteLabel;
  /** True once the dialog was closed with OK. */
  public boolean okPressed = false;

  private JButton okButton;
  private JButton cancelButton;
  private Messages resources = Messages.getInstance();

  public InputDialog(Dialog owner)
  {
    super(owner);
    this.setModal(true);

    firstLabel = new JLabel("");
    secondLabel = new JLabel("");
    firstField = new JTextField(15);
    secondField = new JTextField(15);
    noteLabel = new JLabel("");

    // GridBagLayout leaves hidden components out, so hiding a field frees its row.
    JPanel fieldPanel = new JPanel(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets(3, 5, 3, 5);
    c.anchor = GridBagConstraints.WEST;

    c.gridx = 0;
    c.gridy = 0;
    fieldPanel.add(firstLabel, c);
    c.gridx = 1;
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    fieldPanel.add(firstField, c);

    c.gridx = 0;
    c.gridy = 1;
    c.weightx = 0.0;
    c.fill = GridBagConstraints.NONE;
    fieldPanel.add(secondLabel, c);
    c.gridx = 1;
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    fieldPanel.add(secondField, c);

    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 2;
    fieldPanel.add(noteLabel, c);

    okButton = new JButton();
    okButton = ramix536.setButtonText(okButton, resources.ramix933("ok"));
    okButton.addActionListener(this);
    cancelButton = new JButton();
    cancelButton = ramix536.setButtonText(cancelButton, resources.ramix933("cancel"));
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
   * OK sets okPressed; both buttons close the dialog.
   */
  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == okButton)
      okPressed = true;
    dispose();
  }
}
