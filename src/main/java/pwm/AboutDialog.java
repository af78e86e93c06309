package pwm;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;

/**
 * A dialog to display info about the program.
 */
public class AboutDialog extends JDialog {

    /**
     * The OK button.
     */
    private JButton okButton;
    private Messages resources = Messages.getInstance();

    /**
     * An About dialog box for our program.
     */
    public AboutDialog() {
        // sets up all the GUI elements on screen.
        layoutComponents();
    }
    /**
     * Modal and centred on dmFrame. The no-argument constructor used by main is neither modal nor
     * positioned.
     */
    public AboutDialog(DataManagerFrame dmFrame) {
        super (dmFrame);
        this.setModal (true);
        layoutComponents();
        this.setLocationRelativeTo(dmFrame);
    }

    /**
     * Puts up all the GUI components for the dialog.
     */
    private void layoutComponents() {
        // A large display image, loaded from the classpath.
        // If the file is not there, put up a placeholder.
        JLabel bigIconDisplay;
        // DataManagerConfig.random.nextInt(3) picks which about_ image is loaded. A missing image gives an empty
        // label instead of an error.
        int i = DataManagerConfig.random.nextInt(3);
        URL bigImageFileSpec = getClass().getResource("/images/gui/about_"+i+".jpg");
        if ( bigImageFileSpec != null ) {
            ImageIcon bigIconFile = new ImageIcon( bigImageFileSpec );
            bigIconDisplay = new JLabel( bigIconFile );
        } else {
            bigIconDisplay = new JLabel("");
        }
        bigIconDisplay.setAlignmentX(Component.CENTER_ALIGNMENT);

        okButton = new JButton() ;

        okButton = ramix536.setButtonText (okButton, resources.ramix933("ok"));
        okButton.setMnemonic(KeyEvent.VK_O);
        // As the default button, OK is pressed by Enter.
        this.getRootPane().setDefaultButton(okButton);
        okButton.addActionListener( new AboutDialogAction(this, "OK") );
        okButton.setAlignmentX( Component.CENTER_ALIGNMENT );

        // Summarize our program.
        JPanel allComponents = new JPanel(  );
        Border raisedInner =  BorderFactory.createRaisedBevelBorder();
        Border loweredOuter = BorderFactory.createLoweredBevelBorder();
        allComponents.setBorder(
                BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.red),
                BorderFactory.createCompoundBorder(raisedInner, loweredOuter))
                );
        Container cont = this.getContentPane() ;
        allComponents.setLayout( new BoxLayout(allComponents, BoxLayout.Y_AXIS) );

        JLabel jl1 =  new JLabel ( resources.ramix933("applicationName")+ " ( Freeware ) " );

        jl1.setForeground (Color.blue) ;
        jl1.setFont(new Font(null, Font.PLAIN, 18));

        jl1.setAlignmentX(Component.CENTER_ALIGNMENT) ;

        JLabel jl2 = new JLabel(resources.ramix933("version")+ " " + "5.0" + "." + "2_Beta");

        jl2.setAlignmentX( Component.CENTER_ALIGNMENT );

        JLabel jl3 = new JLabel( resources.ramix933("author") + " : " + "Alex Sample") ;
        jl3.setAlignmentX(Component.CENTER_ALIGNMENT);

        JTextArea jitf2 =  new JTextArea( "Please send email with your comments and questions.");
        jitf2.setFont(new Font("Serif", Font.PLAIN, 14));
        jitf2.setLineWrap(true);
        jitf2.setWrapStyleWord(true);
        jitf2.setEditable(false);
        jitf2.setOpaque(false);
        jitf2.setAlignmentX(Component.CENTER_ALIGNMENT);


        JScrollPane scrollPane = new JScrollPane();
        JEditorPane editorPane = new JEditorPane();
        editorPane.setEditable(false);
        scrollPane.setViewportView(editorPane);
        editorPane.setAlignmentX(Component.CENTER_ALIGNMENT);


        // Display Web url.
        JButton jhl4 = new JButton( resources.ramix933("web")+ " : " + "http://www.pwm-home.example/passwordmanager.html");
        jhl4.addActionListener( new AboutDialogAction(this, "Web") );
        jhl4.setAlignmentX(Component.CENTER_ALIGNMENT);
        jhl4.setFont(new Font(null, Font.PLAIN, 12));

        jhl4.setForeground(Color.blue);
        jhl4.setBorder( BorderFactory.createEmptyBorder() );
        jhl4.setOpaque(false);

        // Display email address.
        JLabel jl5 = new JLabel( resources.ramix933("email") + " : " + "info@pwm-home.example") ;
        jl5.setAlignmentX(Component.CENTER_ALIGNMENT);
        jl5.setFont(new Font(null, Font.PLAIN, 12));
        jl5.setForeground (Color.blue) ;
        jl5.setBorder( BorderFactory.createEmptyBorder() );
        jl5.setOpaque(false);

        allComponents.add(  bigIconDisplay   );
        allComponents.add(Box.createRigidArea( new Dimension( 0, 10 ))) ;
        allComponents.add( jl1 );
        allComponents.add( jl2 );
        allComponents.add( jl3 );
        allComponents.add( jhl4 );
        allComponents.add( jl5 );
        allComponents.add( jitf2 );
        allComponents.add(Box.createRigidArea( new Dimension( 0, 10 ))) ;
        allComponents.add( okButton );

        this.setTitle ( ramix536.ramix196(resources.ramix933("about"))+ " " +resources.ramix933("applicationName"));
        // 325 by 435 pixels.
        this.setSize(325, 380+55);

        cont.add( allComponents );

    }

    /**
     * A little test of the dialog.
     * @param argv not used
     */
    public static void main( String argv[] ) {
        // show the dialog.
        new AboutDialog().show () ;
    }

    // inner class to hold actionlisteners
    protected class AboutDialogAction implements ActionListener {
        AboutDialog dialog;

        private String command;

        public AboutDialogAction(AboutDialog d, String com) // constructor
        {dialog = d; command = com;}

        /**
         * One listener class serves both buttons, and command picks the behaviour: "OK" closes the
         * dialog and "Web" opens the home page.
         */
        public void actionPerformed( ActionEvent e ) {

            if ( "OK".equals(command) ) {
                dialog.dispose() ;

            } else if ("Web".equals(command) ){

                // The ini file in DataManagerConfig.configDir decides how the page opens. "TRUE" under
                // DEFAULT BROWSER hands the address to ramix536.openBrowser. Otherwise the WEB
                // BROWSER setting is run with the address appended.
                IniFile ini = new IniFile(DataManagerConfig.configDir+".passwordmanager.ini");
                if (ini.ramix451("DATA MANAGER", "DEFAULT BROWSER", "FALSE").equals("TRUE")) {
                    ramix536.openBrowser("http://www.pwm-home.example/passwordmanager.ht%6dl");
                } else {
                    String browser = ini.ramix451("DATA MANAGER", "WEB BROWSER", "");
                    String cmd = browser + " " + "http://www.pwm-home.example/passwordmanager.html";
                    try {
                        // Runtime.exec(String) splits cmd at whitespace, so the browser setting is
                        // read as a program path plus arguments. If exec fails, the address goes
                        // to ramix536.openBrowser instead.
                        Runtime.getRuntime().exec(cmd);
                    } catch (IOException f) {
                        ramix536.openBrowser("http://www.pwm-home.example/passwordmanager.html");
                    }
                }
            }

        }
    }
}
