package pwm;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import pwm.html.HtmlElement;

/**
 * Modal dialog for the Export submenu and for Record Count. For an export, the user picks the
 * categories, then a file, and the matching records of DataManagerConfig.rows are written as
 * text, HTML or XML. For a count, it lists how many records each category holds. The caller sizes
 * and shows the dialog after initForExport or initForCount.
 */
public class ExportDialog extends JDialog implements ActionListener
{
    /**
     * 0 text, 1 HTML, 2 XML, 3 record count.
     */
    public int format;

    private JList categoryList;
    private JButton okButton;
    private JButton cancelButton;
    private Messages resources = Messages.getInstance();

    /**
     * File extensions by format; the count (3) writes no file.
     */
    private static final String[] EXTENSIONS = {"txt", "html", "xml"};
    private static final String[] FILTER_NAMES = {"Text Files (*.txt)", "HTML Files (*.html)", "XML Files (*.xml)"};

    /**
     * XML element names of the sixteen fields, in the order of getColumnNames.
     */
    private static final String[] FIELD_NAMES = {"accountName", "userId", "password", "url", "comment",
        "category", "extra1", "extra2", "extra3", "extra4", "extra5", "extra6", "extra7", "extra8",
        "extra9", "extra10"};

    public ExportDialog(int format)
    {
        this.format = format;
    }

    /**
     * Builds the category choice. The first entry of the list stands for all records and is
     * selected at the start; several categories can be selected together.
     */
    public void initForExport(DataManagerFrame frame)
    {
        setModal(true);
        setTitle(ramix536.ramix196(resources.ramix933("export")) + " - " +
                ramix536.ramix196(resources.ramix933(format == 0 ? "toText" : format == 1 ? "toHtml" : "toXml")));

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        getContentPane().add(panel);

        panel.add(new JLabel(resources.ramix933("exportSelectCategories")), BorderLayout.NORTH);

        Vector entries = new Vector();
        entries.addElement(resources.ramix933("all"));
        for (int i = 0; i < DataManagerConfig.categories.size(); i++) {
            entries.addElement(DataManagerConfig.categories.elementAt(i));
        }
        categoryList = new JList(entries);
        categoryList.setSelectedIndex(0);
        panel.add(new JScrollPane(categoryList), BorderLayout.CENTER);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        okButton = new JButton();
        okButton = ramix536.setButtonText(okButton, resources.ramix933("ok"));
        okButton.addActionListener(this);
        buttonPanel.add(okButton);
        cancelButton = new JButton();
        cancelButton = ramix536.setButtonText(cancelButton, resources.ramix933("cancel"));
        cancelButton.addActionListener(this);
        buttonPanel.add(cancelButton);
        panel.add(buttonPanel, BorderLayout.SOUTH);

        getRootPane().setDefaultButton(okButton);
        setLocationRelativeTo(frame);
    }

    /**
     * Builds the record count: one line per category of DataManagerConfig.categories and the total
     * of DataManagerConfig.rows below them.
     */
    public void initForCount(DataManagerFrame frame)
    {
        setModal(true);
        setTitle(ramix536.ramix196(resources.ramix933("recordCount")));

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        getContentPane().add(panel);

        Vector lines = new Vector();
        for (int i = 0; i < DataManagerConfig.categories.size(); i++) {
            String category = (String) DataManagerConfig.categories.elementAt(i);
            int count = 0;
            for (int j = 0; j < DataManagerConfig.rows.size(); j++) {
                if (category.equals(((PasswordEntry) DataManagerConfig.rows.get(j)).getCategory())) {
                    count++;
                }
            }
            lines.addElement(category + " : " + count);
        }
        panel.add(new JScrollPane(new JList(lines)), BorderLayout.CENTER);

        JPanel bottomPanel = new JPanel();
        bottomPanel.setLayout(new BorderLayout());
        bottomPanel.add(new JLabel(resources.ramix933("totalRecords") + DataManagerConfig.rows.size()),
                BorderLayout.NORTH);
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        okButton = new JButton();
        okButton = ramix536.setButtonText(okButton, resources.ramix933("ok"));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae)
            {
                dispose();
            }
        });
        buttonPanel.add(okButton);
        bottomPanel.add(buttonPanel, BorderLayout.SOUTH);
        panel.add(bottomPanel, BorderLayout.SOUTH);

        getRootPane().setDefaultButton(okButton);
        setLocationRelativeTo(frame);
    }

    /**
     * OK and Cancel of the export dialog. OK collects the records of the selected categories, asks
     * for the file and writes it; the dialog closes once the file is written.
     */
    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == cancelButton) {
            dispose();
            return;
        }
        int[] selected = categoryList.getSelectedIndices();
        if (selected.length == 0) {
            JOptionPane.showMessageDialog(this,
                    resources.ramix933("selectCategory"),
                    resources.ramix933("applicationName"),
                    JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Index 0 is the "all" entry; selecting it exports every record whatever else is selected.
        Vector records = new Vector();
        boolean all = categoryList.isSelectedIndex(0);
        for (int i = 0; i < DataManagerConfig.rows.size(); i++) {
            PasswordEntry record = (PasswordEntry) DataManagerConfig.rows.get(i);
            if (all) {
                records.addElement(record);
                continue;
            }
            for (int j = 0; j < selected.length; j++) {
                if (categoryList.getModel().getElementAt(selected[j]).equals(record.getCategory())) {
                    records.addElement(record);
                    break;
                }
            }
        }

        // The chooser starts from the ini FILE NAME, like the other file choosers.
        IniFile iniFile = new IniFile(DataManagerConfig.configDir + DataManagerConfig.INI_FILE_NAME);
        String fileNamePath = iniFile.ramix451("DATA MANAGER", "FILE NAME", "<not set>");
        JFileChooser exportFileChooser = new JFileChooser(fileNamePath);
        ExtensionFilter exportFilter = new ExtensionFilter();
        exportFilter.addExtension(EXTENSIONS[format]);
        exportFilter.setDescription(FILTER_NAMES[format]);
        exportFileChooser.addChoosableFileFilter(exportFilter);
        exportFileChooser.setFileFilter(exportFilter);
        // Cancelling the chooser leaves this dialog open.
        if (exportFileChooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        String fileName = exportFileChooser.getSelectedFile().getAbsoluteFile().toString();
        // A missing extension is appended, so "/home/u/list" becomes "/home/u/list.txt".
        if (!fileName.endsWith("." + EXTENSIONS[format])) {
            fileName = fileName + "." + EXTENSIONS[format];
        }

        try {
            writeRecords(new File(fileName), records);
        } catch (IOException ex) {
            String message = resources.ramix933("exportFailedMsg");
            message = message.replace("#FILE#", fileName);
            message = message.replace("#ERROR#", String.valueOf(ex.getMessage()));
            JOptionPane.showMessageDialog(this, message,
                    resources.ramix933("applicationName"),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        String message = resources.ramix933("exportDoneMsg");
        message = message.replace("#COUNT#", Integer.toString(records.size()));
        message = message.replace("#FILE#", fileName);
        JOptionPane.showMessageDialog(this, message,
                resources.ramix933("applicationName"),
                JOptionPane.INFORMATION_MESSAGE);
        dispose();
    }

    /**
     * Writes the records in the chosen format, UTF-8 encoded. Labels come from
     * DataManagerConfig.getColumnNames, in the order of fieldValues.
     */
    private void writeRecords(File file, Vector records) throws IOException
    {
        String[] labels = DataManagerConfig.getColumnNames();
        PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8));
        try {
            if (format == 0) {
                // One block of "label : value" lines per record, blocks separated by an empty line.
                for (int i = 0; i < records.size(); i++) {
                    String[] values = fieldValues((PasswordEntry) records.elementAt(i));
                    for (int j = 0; j < values.length; j++) {
                        out.println(labels[j] + " : " + values[j]);
                    }
                    out.println();
                }
            } else if (format == 1) {
                // One page with a table: a header row of labels, then one row per record.
                out.println("<html>");
                out.println("<head>");
                out.println("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">");
                out.println("<title>" + HtmlElement.escape(resources.ramix933("applicationName")) + "</title>");
                out.println("</head>");
                out.println("<body>");
                out.println("<table border=1 cellpadding=2>");
                out.print("<tr>");
                for (int j = 0; j < labels.length; j++) {
                    out.print("<th>" + HtmlElement.escape(labels[j]) + "</th>");
                }
                out.println("</tr>");
                for (int i = 0; i < records.size(); i++) {
                    String[] values = fieldValues((PasswordEntry) records.elementAt(i));
                    out.print("<tr>");
                    for (int j = 0; j < values.length; j++) {
                        out.print("<td valign=top>" + HtmlElement.escape(values[j]) + "</td>");
                    }
                    out.println("</tr>");
                }
                out.println("</table>");
                out.println("</body>");
                out.println("</html>");
            } else {
                // A <records> root with one <record> per record. Each field element is named after
                // its PasswordEntry property and carries the column label as an attribute.
                out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
                out.println("<records>");
                for (int i = 0; i < records.size(); i++) {
                    String[] values = fieldValues((PasswordEntry) records.elementAt(i));
                    out.println("  <record>");
                    for (int j = 0; j < values.length; j++) {
                        out.println("    <" + FIELD_NAMES[j] + " label=\"" + HtmlElement.escape(labels[j]) + "\">" +
                                HtmlElement.escape(values[j]) + "</" + FIELD_NAMES[j] + ">");
                    }
                    out.println("  </record>");
                }
                out.println("</records>");
            }
        } finally {
            out.close();
        }
        // PrintWriter keeps write errors to itself; checkError reports them.
        if (out.checkError()) {
            throw new IOException(file.toString());
        }
    }

    /**
     * The sixteen fields in the order of getColumnNames.
     */
    private static String[] fieldValues(PasswordEntry record)
    {
        String[] values = new String[FIELD_NAMES.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = PasswordTableModel.field(record, i);
        }
        return values;
    }
}
