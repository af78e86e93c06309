/*
 * Lets the user pick an interface language in a modal dialog, passes the matching Locale to the
 * ramix930 method of the Messages instance from getInstance, and records the choice through an
 * IniFile on .passwordmanager.ini. The constructor builds the window but does not show it; the
 * caller shows it, and that call blocks until the dialog is disposed or closed. The button action
 * then sets okPressed or cancelPressed on the enclosing dialog, which the caller can read
 * afterwards.
 */
package pwm;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/*
 * Dialog to select the application language
 */
public class LanguageSelectionDialog extends JDialog 
{
    
    /**
     * These flags are set by the button action after the dialog is disposed; both stay false if
     * the window is closed any other way.
     */
    public boolean okPressed;
    public boolean cancelPressed;
    private JButton okButton;
    private JButton cancelButton;
    private Messages resources;
    private JComboBox languageBox;
    
    public LanguageSelectionDialog() 
    {
        resources = Messages.getInstance();
        initialize();
    }
    private void initialize() 
    {
        setModal(true);
        setTitle("Password Manager");
        // A missing logo resource gives a null URL, and the empty label keeps the rest of the
        // layout unchanged.
        URL url = getClass().getResource("/images/gui/logo.gif");
        JLabel logoLabel;
        if(url != null)
        {
            ImageIcon logo = new ImageIcon(url);
            logoLabel = new JLabel(logo);
        }
        else
        {
            logoLabel = new JLabel("");
        }
        JLabel prompt = new JLabel("Select Language");
        languageBox = new JComboBox();
        // English is always the first entry, so the box is never empty, and the default combo
        // model selects it, which keeps getSelectedItem non-null.
        languageBox.addItem("English");
        //load other languages
        String availableLanguages = resources.ramix933("availableLanguages");
        // Further names come from the string ramix933 returns for "availableLanguages", split on
        // ':'. Each token is added verbatim and changes the locale only if it equals one of the
        // names tested in setLocaleFor.
        CsvTokenizer tokenizer = null;
        tokenizer = new CsvTokenizer(availableLanguages, ":");
        int count = 0;
        while (tokenizer.hasMoreTokens()) 
        {
            String lang = tokenizer.nextToken();
            languageBox.addItem(lang);
            count++;
        }
        okButton = new JButton();
        okButton = ramix536.setButtonText(okButton, resources.ramix933("ok"));
        cancelButton = new JButton();
        cancelButton = ramix536.setButtonText(cancelButton, resources.ramix933("cancel"));
        // Pressing Enter in the dialog triggers OK.
        getRootPane().setDefaultButton(okButton);
        okButton.addActionListener(new LanguageSelectionAction(this, "OK"));
        cancelButton.addActionListener(new LanguageSelectionAction(this, "CANCEL"));
        JPanel panel = new JPanel();
        panel.setBorder(BorderFactory.createTitledBorder(""));
        Container cp = getContentPane();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        //add components to panel
        panel.add(logoLabel);
        panel.add(Box.createRigidArea(new Dimension(0, 30)));
        panel.add(prompt);
        panel.add(languageBox);
        panel.add(Box.createRigidArea(new Dimension(0, 30)));
        panel.add(okButton);
        cp.add(panel);
        setSize(400, 200);
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension d2 = panel.getPreferredSize();
        // Centers using the panel's preferred size rather than the 400 by 200 window size; for a
        // 1920 by 1080 screen and a 300 by 180 panel, w = 960 - 150 = 810 and h = 540 - 90 = 450.
        int w = (d.width/2) - (d2.width/2);
        int h = (d.height/2) - (d2.height/2);
        setLocation(w, h);
    }
    public static void main(String[] args)
    {
        LanguageSelectionDialog dialog = new LanguageSelectionDialog();
        dialog.show();
    }
    
    // provides the actions for the buttons
    protected class LanguageSelectionAction implements ActionListener 
    {
        /**
         * Either "OK" or "CANCEL"; any other string makes actionPerformed do nothing.
         */
        private String command;
        LanguageSelectionDialog dialog;
        public LanguageSelectionAction(LanguageSelectionDialog dialog, String command) 
        {
            this.dialog = dialog;
            this.command = command;
        }
        public void actionPerformed(ActionEvent evt) 
        {
            if ("OK".equals(command)) 
            {
                String language = (String)dialog.languageBox.getSelectedItem();
                // The locale is applied and the ini file written before the window closes.
                setLocaleFor(language);
                dialog.dispose();
                // okPressed is the enclosing dialog's field, the same object initialize passed as
                // dialog; it is set after dispose, when the locale and ini file are already
                // updated.
                okPressed = true;
            }
            else if ("CANCEL".equals(command)) 
            {
                dialog.dispose();
                cancelPressed = true;
            }
        }
        
        /**
         * Matches the display name exactly, case included; each known name passes a Locale to
         * resources.ramix930. An unmatched name leaves the locale as it was, but the ini writes
         * below still run, storing that name and the column labels in the current language.
         */
        private void setLocaleFor(String language)
        {

            if(language.equals("ChineseBig5") )
            {
                resources.ramix930(new Locale("zhb5","CN"));
            }
            else if(language.equals("ChineseGB") )
            {
                resources.ramix930(new Locale("zhgb", "CN"));
            }
            else if(language.equals("Česky") )
            {
                resources.ramix930(new Locale("cz", "CZ"));
            }
            else if(language.equals("Dansk") )
            {
                resources.ramix930(new Locale("da", "DK"));
            }
            else if(language.equals("Deutsch") )
            {
                resources.ramix930(Locale.GERMANY);
            }
            else if(language.equals("English") )
            {
                // English, the built-in first entry, maps to Locale.US.
                resources.ramix930(Locale.US);
            }
            else if(language.equals("Español") )
            {
                resources.ramix930(new Locale("es", "ES"));
            }
            else if(language.equals("Estonian") )
            {
                resources.ramix930(new Locale("et","ET"));
            }
            else if(language.equals("Français") )
            {
                resources.ramix930(Locale.FRANCE);
            }
            else if(language.equals("Hungarian") )
            {
                resources.ramix930(new Locale("hu", "HU"));
            }
            else if(language.equals("עברית") )
            {
                resources.ramix930(new Locale("iw", "iW"));
            }
            else if(language.equals("Italiano") )
            {
                resources.ramix930(Locale.ITALY);
            }
            else if(language.equals("Japanese") )
            {
                resources.ramix930(new Locale("ja", "JP"));
            }
            else if(language.equals("Nederlands") )
            {
                resources.ramix930(new Locale("nl", "NL"));
            }
            else if(language.equals("Norsk") )
            {
                resources.ramix930(new Locale("no", "NO"));
            }
            else if(language.equals("Polski") )
            {
                resources.ramix930(new Locale("pl", "PL"));
            }
            else if(language.equals("Portugues") )
            {
                resources.ramix930(new Locale("pt", "PT"));
            }
            else if(language.equals("Portugu\u00eas do Brasil") )
            {
                resources.ramix930(new Locale("pt", "BR"));
            }
            else if(language.equals("Svenska") )
            {
                resources.ramix930(new Locale("sv", "SV"));
            }
            else if(language.equals("Türkçe") )
            {
                resources.ramix930(new Locale("tr", "TR"));
            }
            else if(language.equals("Русский") )
            {
                resources.ramix930(new Locale("ru", "RU"));
            }
            else if(language.equals("Slovensky") )
            {
                resources.ramix930(new Locale("sk", "SK"));
            }
            // Runs after the locale switch, so the column headers are stored in the newly chosen
            // language. No separator is added between DataManagerConfig.configDir and the file name.
            IniFile inifile = new IniFile(DataManagerConfig.configDir+".passwordmanager.ini");
            // Each ramix452 call passes the section "DATA MANAGER", a key and a value; COLUMN0 to
            // COLUMN5 hold six column headers in the order account name, user id, password, url,
            // notes, category.
            inifile.ramix452("DATA MANAGER", "LANGUAGE", language);
            inifile.ramix452("DATA MANAGER", "COLUMN0", resources.ramix933("accountName"));
            inifile.ramix452("DATA MANAGER", "COLUMN1", resources.ramix933("userId"));
            inifile.ramix452("DATA MANAGER", "COLUMN2", resources.ramix933("password"));
            inifile.ramix452("DATA MANAGER", "COLUMN3", resources.ramix933("url"));
            inifile.ramix452("DATA MANAGER", "COLUMN4", resources.ramix933("notes"));
            // Only the category header goes through ramix536.ramix196 before being stored.
            inifile.ramix452("DATA MANAGER", "COLUMN5", ramix536.ramix196(resources.ramix933("category")));
        }
    }
 }
