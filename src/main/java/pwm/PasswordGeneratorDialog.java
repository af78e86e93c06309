package pwm;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

public class PasswordGeneratorDialog extends JDialog
{
    protected ramix651 generatorPanel;
    protected JDialog ownerDialog;
    protected EditDialog ownerWindow;
    private ramix928 resources;
    public String title;
    
    public static void main(String[] args) 
    {
        
    }
    /**
     * A frame owner calls initialize(false). Dialog and ramix1033 owners call initialize(true).
     */
    public PasswordGeneratorDialog(DataManagerFrame owner)
    {
        super(owner);
        resources = ramix928.ramix929();
        title = resources.ramix933("passwordGenerator");
        this.initialize(false);
    }
    public PasswordGeneratorDialog(JDialog owner)
    {
        super(owner);
        resources = ramix928.ramix929();
        title = resources.ramix933("passwordGenerator");
        this.ownerDialog = owner;
        this.initialize(true);
    }
    public PasswordGeneratorDialog(EditDialog owner)
    {
        super(owner);
        resources = ramix928.ramix929();
        title = resources.ramix933("passwordGenerator");
        this.ownerWindow = owner;
        this.initialize(true);
    }
    /**
     * Shows the dialog before the window listener is added. It is not modal, so constructors
     * return at once.
     */
    public void initialize(boolean notFromMainFrame)
    {
        setTitle(title);
        Container cp = getContentPane();
        cp.setLayout(new BorderLayout());
        generatorPanel = new ramix651(this, notFromMainFrame);
        // ownerWindow is null unless the ramix1033 constructor was used.
        generatorPanel.ramix656(ownerWindow);
        cp.add(generatorPanel, BorderLayout.CENTER);
        pack();
        show();
        addWindowListener(new WindowAction());
    }
    
    /**
     * windowClosing does nothing, so JDialog's default HIDE_ON_CLOSE just hides the dialog.
     */
    private class WindowAction extends WindowAdapter {
        public void windowClosing(WindowEvent evt) 
        {
            
        }
    }
}
