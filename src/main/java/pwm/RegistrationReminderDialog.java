/*
 * Shows a modal reminder with two centred text lines and one button, stacked top to bottom in a
 * BoxLayout panel. buildUi does all construction for both constructors. The button's listener, the
 * inner RegistrationReminderAction, disposes the dialog.
 */
package pwm;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class RegistrationReminderDialog extends javax.swing.JDialog{
	private JButton okButton;
	private JLabel line1Label;
	private JLabel line2Label;
	
    private Messages messages = Messages.getInstance();
   
	/**
	 * Parentless form used by main; the dialog keeps the screen-centred position that buildUi
	 * sets.
	 */
	public RegistrationReminderDialog(){
		buildUi();
	}
	public RegistrationReminderDialog(DataManagerFrame parent){
	   super(parent);
	   
	   setModal(true);
	   buildUi();
	   // Runs after buildUi, so this placement replaces the screen-centred location computed
	   // there.
	   setLocationRelativeTo(parent);
   }
   private void buildUi(){
	   
	   setModal(true);
	   okButton = new javax.swing.JButton();
	  
	   // The listener and the default-button setting below go to the button returned here, which
	   // is why the field is reassigned before them.
	   okButton = ramix536.setButtonText(okButton,messages.ramix933("ok")); 
	   
	   okButton.addActionListener(new RegistrationReminderAction(this,"OK"));
	   getRootPane().setDefaultButton(okButton);
	   okButton.setAlignmentX(0.5F);
	   
	   line1Label = new JLabel();
	   line1Label.setText("This is an unregistered version of the software. Please register."); 
	   // An alignment of 0.5 centres each component horizontally in the Y-axis BoxLayout.
	   line1Label.setAlignmentX(0.5F);
	   line2Label = new JLabel();
	   line2Label.setText("Visit Password Manager website for more information."); 
	   line2Label.setAlignmentX(0.5F);
	   
	   
	   JPanel p1 = new JPanel();
	   
	   Border raisedbevel, loweredbevel,redline,compound;
	   raisedbevel = BorderFactory.createRaisedBevelBorder();
	   loweredbevel = BorderFactory.createLoweredBevelBorder();
	   redline = BorderFactory.createLineBorder(Color.red);
	   compound = BorderFactory.createCompoundBorder(redline,BorderFactory.createCompoundBorder(raisedbevel, loweredbevel));
	   
	   Container contentPane = getContentPane();
	   p1.setLayout(new BoxLayout(p1,BoxLayout.Y_AXIS));
	   // Fixed gaps of 20, 10 and 20 pixels sit above the first line, between the lines and above
	   // the button.
	   p1.add(Box.createRigidArea(new java.awt.Dimension(0,20)));
	   p1.add(line1Label);
	   p1.add(Box.createRigidArea(new java.awt.Dimension(0,10)));
	   p1.add(line2Label);
	   p1.add(Box.createRigidArea(new java.awt.Dimension(0,20)));
	   p1.add(okButton);
   
	   setTitle(messages.ramix933("applicationName") + " Pro - " + ramix536.ramix196(messages.ramix933("registration"))); 
	   contentPane.add(p1);
	   
	   setSize(475,150);
	   Dimension size, wndSize;
	   Toolkit tk = Toolkit.getDefaultToolkit();
	   
	   size = tk.getScreenSize();
	   wndSize = this.getPreferredSize();
	 
	   // Centres on the screen using the preferred size from the layout, which can differ from the
	   // 475x150 passed to setSize.
	   this.setLocation(size.width / 2 - wndSize.width / 2,  size.height / 2 - wndSize.height / 2);
	   
  }
   public static void main(String[] args){
		new RegistrationReminderDialog().show();
   }
  
  protected class RegistrationReminderAction implements ActionListener{
	RegistrationReminderDialog dialog;
	private String command;
	/**
	 * An action for a user interface
	 */
	public RegistrationReminderAction( RegistrationReminderDialog dialog,String command) {
	  this.dialog = dialog;
	  this.command = command;
	}

	/**
	  * Invoked when an action occurs.
	  */
	public void actionPerformed(ActionEvent e) {
	  if("OK".equals(command)) {	    
	    
	  }
	   // Disposes the dialog for any command string, not only "OK".
	   dialog.dispose();
	    } 

	}  
}
