package pwm;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/**
 * Content of PasswordGeneratorDialog: type, case, length and an optional pattern, a result field
 * filled by PasswordGenerator, and Generate, Copy and Close buttons. A Use button, which hands the
 * result to an EditDialog, is shown only once setEditDialog has been given that dialog.
 */
public class PasswordGeneratorPanel extends JPanel implements ActionListener
{
    private PasswordGeneratorDialog dialog;
    /**
     * True when the generator dialog belongs to a dialog rather than to the main frame. Only then
     * can the Use button be shown.
     */
    private boolean fromDialog;
    /**
     * The dialog that receives the password through the Use button; null when none was given.
     */
    private EditDialog editDialog;

    private JComboBox typeCombo;
    private JComboBox caseCombo;
    private JSpinner lengthSpinner;
    private JTextField patternField;
    private JTextField resultField;

    private JButton generateButton;
    private JButton copyButton;
    private JButton useButton;
    private JButton closeButton;

    private Messages resources = Messages.getInstance();

    /**
     * Builds the controls. The Use button starts hidden; setEditDialog decides whether it is shown.
     */
    public PasswordGeneratorPanel(PasswordGeneratorDialog dialog, boolean fromDialog)
    {
        this.dialog = dialog;
        this.fromDialog = fromDialog;
        setLayout(new BorderLayout());

        JPanel fieldPanel = new JPanel();
        fieldPanel.setLayout(new GridBagLayout());
        fieldPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        // The combo box indexes match the constants of PasswordGenerator: 0 alphanumeric, 1 alpha,
        // 2 numeric, and 0 mixed, 1 lower, 2 upper case.
        typeCombo = new JComboBox();
        typeCombo.addItem(resources.ramix933("alphanumeric"));
        typeCombo.addItem(resources.ramix933("alphabetic"));
        typeCombo.addItem(resources.ramix933("numeric"));
        typeCombo.setSelectedIndex(PasswordGenerator.ALPHANUMERIC);

        caseCombo = new JComboBox();
        caseCombo.addItem(resources.ramix933("mixedCase"));
        caseCombo.addItem(resources.ramix933("lowerCase"));
        caseCombo.addItem(resources.ramix933("upperCase"));
        caseCombo.setSelectedIndex(PasswordGenerator.MIXED_CASE);

        // 8 is the default length of PasswordGenerator.
        lengthSpinner = new JSpinner(new SpinnerNumberModel(8, 1, 99, 1));

        patternField = new JTextField(15);
        patternField.setToolTipText(resources.ramix933("generatorPatternTip"));

        resultField = new JTextField(15);

        addRow(fieldPanel, 0, resources.ramix933("generatorType"), typeCombo);
        addRow(fieldPanel, 1, resources.ramix933("generatorCase"), caseCombo);
        addRow(fieldPanel, 2, resources.ramix933("generatorLength"), lengthSpinner);
        addRow(fieldPanel, 3, resources.ramix933("generatorPattern"), patternField);
        addRow(fieldPanel, 4, ramix536.ramix196(resources.ramix933("password")), resultField);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

        generateButton = new JButton();
        generateButton = ramix536.setButtonText(generateButton, resources.ramix933("generatePassword"));
        generateButton.addActionListener(this);
        buttonPanel.add(generateButton);

        copyButton = new JButton();
        copyButton = ramix536.setButtonText(copyButton, resources.ramix933("copyPassword"));
        copyButton.addActionListener(this);
        buttonPanel.add(copyButton);

        useButton = new JButton();
        useButton = ramix536.setButtonText(useButton, resources.ramix933("usePassword"));
        useButton.addActionListener(this);
        useButton.setVisible(false);
        buttonPanel.add(useButton);

        closeButton = new JButton();
        closeButton = ramix536.setButtonText(closeButton, resources.ramix933("close"));
        closeButton.addActionListener(this);
        buttonPanel.add(closeButton);

        add(fieldPanel, BorderLayout.CENTER);
        add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * Adds a label and its component as one row of the field panel.
     */
    private void addRow(JPanel panel, int row, String label, Component component)
    {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row;
        c.insets = new Insets(2, 2, 2, 2);
        c.gridx = 0;
        c.anchor = GridBagConstraints.EAST;
        panel.add(new JLabel(label), c);
        c.gridx = 1;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        panel.add(component, c);
    }

    /**
     * Gives the panel the edit dialog whose password field the Use button fills. The Use button is
     * shown only when the generator was opened from a dialog and editDialog is not null.
     */
    public void setEditDialog(EditDialog editDialog)
    {
        this.editDialog = editDialog;
        useButton.setVisible(fromDialog && editDialog != null);
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == generateButton) {
            // A non-empty pattern takes precedence in PasswordGenerator, so type, case and length
            // are then ignored.
            PasswordGenerator generator = new PasswordGenerator();
            generator.setType(typeCombo.getSelectedIndex());
            generator.setCaseMode(caseCombo.getSelectedIndex());
            generator.setLength(((Integer) lengthSpinner.getValue()).intValue());
            generator.setPattern(patternField.getText());
            resultField.setText(generator.generate());
        } else if (e.getSource() == copyButton) {
            new ClipboardCopier(resultField.getText());
        } else if (e.getSource() == useButton) {
            editDialog.passwordField.setText(resultField.getText());
            // The edit dialog updates its strength meter from the password field's key listeners.
            // setText fires no key events, so keyReleased, the handler that reads the new text, is
            // called directly.
            KeyEvent released = new KeyEvent(editDialog.passwordField, KeyEvent.KEY_RELEASED,
                    System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, KeyEvent.CHAR_UNDEFINED);
            KeyListener[] listeners = editDialog.passwordField.getKeyListeners();
            for (int i = 0; i < listeners.length; i++) {
                listeners[i].keyReleased(released);
            }
            dialog.dispose();
        } else if (e.getSource() == closeButton) {
            dialog.dispose();
        }
    }
}
