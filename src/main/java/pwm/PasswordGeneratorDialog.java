/*
 * Wraps a PasswordGeneratorPanel in a dialog that is shown as soon as it is constructed. The three
 * constructors differ only in owner type and in which owner reference they keep. The panel
 * receives a flag telling whether the owner is the main frame and, when the owner is an
 * EditDialog, a reference to it.
 */
package pwm;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

public class PasswordGeneratorDialog extends JDialog
{
    protected PasswordGeneratorPanel generatorPanel;
    protected JDialog ownerDialog;
    protected EditDialog ownerWindow;
    private Messages resources;
    public String title;
    
    public static void main(String[] args) 
    {
        
    }
    /**
     * A frame owner calls initialize(false). Dialog and EditDialog owners call initialize(true).
     */
    public PasswordGeneratorDialog(DataManagerFrame owner)
    {
        super(owner);
        resources = Messages.getInstance();
        title = resources.ramix933("passwordGenerator");
        this.initialize(false);
    }
    /**
     * Keeps the owner in ownerDialog; ownerWindow stays null, so the panel gets a null EditDialog.
     */
    public PasswordGeneratorDialog(JDialog owner)
    {
        super(owner);
        resources = Messages.getInstance();
        title = resources.ramix933("passwordGenerator");
        this.ownerDialog = owner;
        this.initialize(true);
    }
    public PasswordGeneratorDialog(EditDialog owner)
    {
        super(owner);
        resources = Messages.getInstance();
        title = resources.ramix933("passwordGenerator");
        this.ownerWindow = owner;
        this.initialize(true);
    }
    public void initialize(boolean notFromMainFrame)
    {
        setTitle(title);
        Container cp = getContentPane();
        cp.setLayout(new BorderLayout());
        generatorPanel = new PasswordGeneratorPanel(this, notFromMainFrame);
        // ownerWindow is null unless the EditDialog constructor was used.
        generatorPanel.setEditDialog(ownerWindow);
        cp.add(generatorPanel, BorderLayout.CENTER);
        pack();
        show();
        // The listener is added after show(), and its windowClosing does nothing, so closing
        // follows the JDialog default of hiding the window.
        addWindowListener(new WindowAction());
    }
    
    private class WindowAction extends WindowAdapter {
        public void windowClosing(WindowEvent evt) 
        {
            
        }
    }
}
