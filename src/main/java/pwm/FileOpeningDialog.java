/*
 * Shows a small window titled with the text resources.ramix933 returns for "applicationName",
 * holding one label with the given message. Both constructors build the same single label and echo
 * its text to standard output. They also make the window visible before returning.
 */
package pwm;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

/*
 * Window to warn user to wait
 */
public class FileOpeningDialog extends JDialog 
{
    private JButton okButton;
    private JButton cancelButton;
    private Messages resources;
    public String message;
    
    public JLabel messageLabel;
    public boolean okPressed;
    public boolean cancelPressed;
    
    public FileOpeningDialog(String message) 
    {
        resources = Messages.getInstance();
        this.message = message;
        setTitle(resources.ramix933("applicationName"));
        
        // The initial text is replaced at once by the message argument.
        messageLabel = new JLabel("Opening File..");
        messageLabel.setText(message);
        
        Container cp = getContentPane();
        cp.setLayout(new BoxLayout(cp, BoxLayout.Y_AXIS));
        cp.add(messageLabel, BorderLayout.CENTER);
        
        System.out.println(messageLabel.getText());
        pack();
        // This runs after pack(), so the fixed 250 by 100 size replaces the packed size; the other
        // constructor keeps the packed size.
        setSize(250, 100);
        // A JDialog is non-modal by default, so show() returns at once and the caller keeps
        // running while the window is up.
        show();
    }
    
     public FileOpeningDialog(DataManagerFrame applicationWindow, String message) 
    {
        resources = Messages.getInstance();
        this.message = message;
        setLocationRelativeTo(applicationWindow);
        setTitle(resources.ramix933("applicationName"));
        
        messageLabel = new JLabel("Opening File..");
        messageLabel.setText(message);
        
        Container cp = getContentPane();
        cp.setLayout(new BoxLayout(cp, BoxLayout.Y_AXIS));
        cp.add(messageLabel, BorderLayout.CENTER);
        
        System.out.println(messageLabel.getText());
        pack();
        show();
    }
    
    
    public static void main(String[] args)
    {
        FileOpeningDialog mydialog = new FileOpeningDialog("Password Manager......");
    }
    
}
