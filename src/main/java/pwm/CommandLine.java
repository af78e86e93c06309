package pwm;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Command-line mode, started with -cmd. The constructor asks for a data file and its password on
 * standard input, loads the file and prints every record, labelled with the column names of the
 * ini file. It then returns; nothing is written back.
 */
public class CommandLine
{
    private Messages resources = Messages.getInstance();

    /**
     * Reads two lines, the file name and then the password. The password is read like any other
     * line, so it is echoed. End of input before both lines are read ends the mode silently.
     */
    public CommandLine()
    {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String fileName;
        String password;
        try {
            System.out.print(resources.ramix933("cmdFilePrompt") + ": ");
            System.out.flush();
            fileName = in.readLine();
            if (fileName == null) {
                return;
            }
            System.out.print(resources.ramix933("enterPassword") + ": ");
            System.out.flush();
            password = in.readLine();
            if (password == null) {
                return;
            }
        } catch (IOException e) {
            System.out.println(e.getMessage());
            return;
        }

        PasswordTableModel model;
        try {
            model = ramix536.loadFile(fileName, false, password);
        } catch (RuntimeException e) {
            // A wrong password and an unreadable file both end up here.
            System.out.println(fileName + ": " + resources.ramix933("wrongPassword"));
            return;
        }

        String[] labels = DataManagerConfig.getColumnNames();
        for (int i = 0; i < model.size(); i++) {
            PasswordEntry record = model.get(i);
            System.out.println();
            System.out.println(ramix536.ramix196(resources.ramix933("record")) + " " + (i + 1));
            for (int j = 0; j < labels.length; j++) {
                System.out.println(labels[j] + " : " + PasswordTableModel.field(record, j));
            }
        }
        System.out.println();
        System.out.println(resources.ramix933("totalRecords") + model.size());
    }
}
