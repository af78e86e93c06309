/*
 * Shows one PasswordEntry read-only in a modal dialog. buildHtml turns the record into an HTML
 * table of label/value rows, an HTMLEditorKit loads that markup into a non-editable JEditorPane
 * inside a scroll pane, and one close button disposes the dialog. Labels come from
 * DataManagerConfig and from IniFile lookups in the config directory, and the password row is
 * masked only when the ini setting asks for it. buildStaticHtml gives the same markup without a
 * dialog instance, and both methods build rows with the static createRow.
 */
package pwm;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.StringReader;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.html.HTMLEditorKit;

import pwm.html.HtmlElement;

public class ViewRecordDialog extends JDialog {
	String text;
	private Messages messages = Messages.getInstance();
	/**
	 * Builds, packs and shows the dialog itself; because it is modal, show() blocks and the
	 * constructor returns only after the dialog is disposed.
	 */
	public ViewRecordDialog(DataManagerFrame parent, PasswordEntry record) {
		super(parent);

		setModal(true);
		setTitle(messages.ramix933("viewRecord"));
		Container contentPane = getContentPane();

		JPanel jp = new JPanel();

		JPanel bottomPanel = new JPanel();

		JButton closeButton = new JButton();
		// The label is the "cancel" message text; the variable is reassigned because setButtonText
		// returns the instance used from here on.
		closeButton = ramix536.setButtonText(closeButton, messages.ramix933("cancel")); //$NON-NLS-1$
		// As the default button it responds to Enter; setMnemonic below gives it C as its mnemonic
		// key.
		getRootPane().setDefaultButton(closeButton);

		JButton clipBoardButton = new JButton("Copy to ClipBoard as TXT");
		JButton clipBoardHtmlButton = new JButton("Copy to ClipBoard as HTML");

		bottomPanel.add(closeButton);

		closeButton.setMnemonic(KeyEvent.VK_C);

		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				dispose();
			}
		});

		JEditorPane jTextPane = new JEditorPane();
		JScrollPane jScrollPane = new JScrollPane();
		jScrollPane.setVerticalScrollBarPolicy(jScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		jTextPane.setContentType("text/html");
		// Same grey as the d6d3d6 bgcolor that createRow puts on every cell, so rows blend into
		// the pane.
		jTextPane.setBackground(new Color(0xd6d3d6));
		try {

			HTMLEditorKit h = new HTMLEditorKit();

			jTextPane.setEditable(false);
			jTextPane.setEditorKit(h);
			// Parses the generated markup into the pane's document at offset 0; a failure is only
			// printed, and the dialog still opens with whatever was loaded.
			h.read(new BufferedReader(new StringReader(buildHtml(record))),
					jTextPane.getDocument(), 0);
		}
		catch (Exception ex) {
			System.out.println(ex.getMessage());
		}
		jp.setLayout(new BoxLayout(jp, BoxLayout.Y_AXIS));
		// A fixed 500x470 preferred size that pack() sizes the dialog from; the vertical scroll
		// bar stays visible even when the table fits.
		jp.setPreferredSize(new Dimension(500, 470));
		jScrollPane.getViewport().add(jTextPane);
		// Puts the caret at the start after loading so the view opens at the top of the table.
		jTextPane.setCaretPosition(0);
		jp.add(jScrollPane);
		jp.add(bottomPanel);
		contentPane.add(jp);
		pack();
		show();
	}

	/**
	 * Same two-cell row as createRow, but with background d6d3ce instead of d6d3d6.
	 */
	private HtmlElement createRowLight(String title, String value) {
		HtmlElement tr = new HtmlElement("tr");
		HtmlElement b = new HtmlElement("b");
		b.add(title);
		HtmlElement td1 = new HtmlElement("td", "valign=top nowrap bgcolor=d6d3ce");
		td1.add(b);
		HtmlElement td2 = new HtmlElement("td", "bgcolor=d6d3ce");
		td2.add(value);
		tr.add(td1);
		tr.add(td2);
		return tr;
	}

	/**
	 * One table row: a bold label cell that is top-aligned and not wrapped, and a value cell, both
	 * on the d6d3d6 background. It is static so buildStaticHtml can call it.
	 */
	public static HtmlElement createRow(String title, String value) {
		HtmlElement tr = new HtmlElement("tr");
		HtmlElement b = new HtmlElement("b");
		b.add(title);
		HtmlElement td1 = new HtmlElement("td", "valign=top nowrap bgcolor=d6d3d6");
		td1.add(b);
		HtmlElement td2 = new HtmlElement("td", "bgcolor=d6d3d6");
		td2.add(value);
		tr.add(td1);
		tr.add(td2);

		return tr;
	}

	public String buildHtml(PasswordEntry record) {
		boolean alternate = true;
		// A new IniFile for .passwordmanager.ini under DataManagerConfig.configDir is created on
		// every build.
		IniFile ini = new IniFile(DataManagerConfig.configDir +
				".passwordmanager.ini");
		ini.ramix451("DATA MANAGER", "MASK COLUMN2_IN_VIEW", "FALSE");

		HtmlElement html = new HtmlElement("html");
		HtmlElement body = new HtmlElement("body");
		HtmlElement head = new HtmlElement("head");
		HtmlElement title = new HtmlElement("title");
		title.add("Password Manager");
		head.add(title);
		html.add(head);
		html.add(body);
		HtmlElement table = new HtmlElement("table",
				"border=0 cellpadding=1 width=100%");
		body.add(table);

		int colNumber = 0;
		String key = null;

		String recordValue = ""; 

		// name
		recordValue = record.getAccountName().trim();

		// trim() means the account name must not be null. COLUMN_DEFAULTS entries 1 to 6 label the
		// six fixed fields in order; index 0 is not used.
		table.add(createRow(DataManagerConfig.COLUMN_DEFAULTS[1], recordValue));

		// username
		recordValue = record.getUserId();
		table.add(createRow(DataManagerConfig.COLUMN_DEFAULTS[2], recordValue));
		// password
		if (ini.ramix451("DATA MANAGER", "MASK_IN_VIEW_COLUMN2",
				"FALSE").equals("TRUE")) {
			// if its true dont show the password..
			table.add(createRow(DataManagerConfig.COLUMN_DEFAULTS[3], "*****"));
		}
		else {
			// The comparison with "TRUE" is exact and case-sensitive, so a stored "true" still
			// puts the real password in the table.
			recordValue = record.getPassword();
			table.add(createRow(DataManagerConfig.COLUMN_DEFAULTS[3], recordValue));
		}
		// url
		recordValue = record.getUrl();
		// Values from the fixed getters are passed on unchanged, null included; only the extras
		// and dates below are turned into "" when null.
		table.add(createRow(DataManagerConfig.COLUMN_DEFAULTS[4], recordValue));
		// email
		recordValue = record.getComment();
		table.add(createRow(DataManagerConfig.COLUMN_DEFAULTS[5], recordValue));
		// group
		recordValue = record.getCategory();
		table.add(createRow(DataManagerConfig.COLUMN_DEFAULTS[6], recordValue));

		String temp = null;
		temp = record.getExtra1();
		temp = temp == null ? "" : temp;
		// Each extra's label is the ramix451 result under DATA MANAGER, with ATTRIBUTE_NAMES[i] as
		// both the key and the third argument. Extras 1 to 10 pair with indexes 0 to 9, giving ten
		// rows after the six fixed ones.
		table.add(createRow(ini.ramix451("DATA MANAGER", DataManagerConfig.ATTRIBUTE_NAMES[0], DataManagerConfig.ATTRIBUTE_NAMES[0]), temp));

		temp = record.getExtra2();
		temp = temp == null ? "" : temp;
		table.add(createRow(ini.ramix451("DATA MANAGER", DataManagerConfig.ATTRIBUTE_NAMES[1], DataManagerConfig.ATTRIBUTE_NAMES[1]), temp));

		temp = record.getExtra3();
		temp = temp == null ? "" : temp;
		table.add(createRow(ini.ramix451("DATA MANAGER", DataManagerConfig.ATTRIBUTE_NAMES[2], DataManagerConfig.ATTRIBUTE_NAMES[2]), temp));

		temp = record.getExtra4();
		temp = temp == null ? "" : temp;
		table.add(createRow(ini.ramix451("DATA MANAGER", DataManagerConfig.ATTRIBUTE_NAMES[3], DataManagerConfig.ATTRIBUTE_NAMES[3]), temp));

		temp = record.getExtra5();
		temp = temp == null ? "" : temp;
		table.add(createRow(ini.ramix451("DATA MANAGER", DataManagerConfig.ATTRIBUTE_NAMES[4], DataManagerConfig.ATTRIBUTE_NAMES[4]), temp));

		temp = record.getExtra6();
		temp = temp == null ? "" : temp;
		table.add(createRow(ini.ramix451("DATA MANAGER", DataManagerConfig.ATTRIBUTE_NAMES[5], DataManagerConfig.ATTRIBUTE_NAMES[5]), temp));

		temp = record.getExtra7();
		temp = temp == null ? "" : temp;
		table.add(createRow(ini.ramix451("DATA MANAGER", DataManagerConfig.ATTRIBUTE_NAMES[6], DataManagerConfig.ATTRIBUTE_NAMES[6]), temp));

		temp = record.getExtra8();
		temp = temp == null ? "" : temp;
		table.add(createRow(ini.ramix451("DATA MANAGER", DataManagerConfig.ATTRIBUTE_NAMES[7], DataManagerConfig.ATTRIBUTE_NAMES[7]), temp));

		temp = record.getExtra9();
		temp = temp == null ? "" : temp;
		table.add(createRow(ini.ramix451("DATA MANAGER", DataManagerConfig.ATTRIBUTE_NAMES[8], DataManagerConfig.ATTRIBUTE_NAMES[8]), temp));

		// Unlike extras 1 to 9, the tenth value is also trimmed of surrounding whitespace.
		temp = (record.getExtra10() != null) ? record.getExtra10().trim() : "";
		table.add(createRow(ini.ramix451("DATA MANAGER", DataManagerConfig.ATTRIBUTE_NAMES[9], DataManagerConfig.ATTRIBUTE_NAMES[9]), temp));

		// Date Created
		temp = record.getCreatedOn();
		temp = temp == null ? "" : temp;
		// The two date rows use fixed English labels rather than config names, and close the table
		// at 18 rows.
		table.add(createRow("Created On", temp));

		// Date Updated
		temp = record.getUpdatedOn();
		temp = temp == null ? "" : temp;
		table.add(createRow("Updated On", temp));

		alternate = !alternate;
		// Returns the string form of the whole element tree, which the constructor feeds to the
		// HTMLEditorKit.
		return html.toString();
	}

	/**
	 * Builds the same rows as buildHtml without needing a dialog instance. Here masking follows
	 * DATA MANAGER / MASK_IN_VIEW_COLUMN2.
	 */
	public static String buildStaticHtml(PasswordEntry record) {
		boolean alternate = true;
		// Mirrors buildHtml step for step; a change to row order, labels or masking in one needs
		// the same change in the other, or the two outputs drift apart.
		IniFile ini = new IniFile(DataManagerConfig.configDir +
				".passwordmanager.ini");
		ini.ramix451("DATA MANAGER", "MASK COLUMN2_IN_VIEW", "FALSE");

		HtmlElement html = new HtmlElement("html");
		HtmlElement body = new HtmlElement("body");
		HtmlElement head = new HtmlElement("head");
		HtmlElement title = new HtmlElement("title");
		title.add("Password Manager");
		head.add(title);
		html.add(head);
		html.add(body);
		HtmlElement table = new HtmlElement("table",
				"border=0 cellpadding=1 width=100%");
		body.add(table);

		int colNumber = 0;
		String key = null;

		String recordValue = ""; 

		// name
		recordValue = record.getAccountName().trim();

		// As in buildHtml, a null account name throws on trim before any row is added.
		table.add(createRow(DataManagerConfig.COLUMN_DEFAULTS[1], recordValue));

		// username
		recordValue = record.getUserId();
		table.add(createRow(DataManagerConfig.COLUMN_DEFAULTS[2], recordValue));
		// password
		if (ini.ramix451("DATA MANAGER", "MASK_IN_VIEW_COLUMN2",
				"FALSE").equals("TRUE")) {
			// if its true dont show the password..
			table.add(createRow(DataManagerConfig.COLUMN_DEFAULTS[3], "*****"));
		}
		else {
			// Shown in clear unless MASK_IN_VIEW_COLUMN2 is exactly "TRUE".
			recordValue = record.getPassword();
			table.add(createRow(DataManagerConfig.COLUMN_DEFAULTS[3], recordValue));
		}
		// url
		recordValue = record.getUrl();
		table.add(createRow(DataManagerConfig.COLUMN_DEFAULTS[4], recordValue));
		// email
		recordValue = record.getComment();
		// The row labelled COLUMN_DEFAULTS[5] carries getComment().
		table.add(createRow(DataManagerConfig.COLUMN_DEFAULTS[5], recordValue));
		// group
		recordValue = record.getCategory();
		table.add(createRow(DataManagerConfig.COLUMN_DEFAULTS[6], recordValue));

		String temp = null;
		temp = record.getExtra1();
		temp = temp == null ? "" : temp;
		// A null extra becomes an empty cell instead of being skipped, so all ten attribute rows
		// appear for every record.
		table.add(createRow(ini.ramix451("DATA MANAGER", DataManagerConfig.ATTRIBUTE_NAMES[0], DataManagerConfig.ATTRIBUTE_NAMES[0]), temp));

		temp = record.getExtra2();
		temp = temp == null ? "" : temp;
		table.add(createRow(ini.ramix451("DATA MANAGER", DataManagerConfig.ATTRIBUTE_NAMES[1], DataManagerConfig.ATTRIBUTE_NAMES[1]), temp));

		temp = record.getExtra3();
		temp = temp == null ? "" : temp;
		table.add(createRow(ini.ramix451("DATA MANAGER", DataManagerConfig.ATTRIBUTE_NAMES[2], DataManagerConfig.ATTRIBUTE_NAMES[2]), temp));

		temp = record.getExtra4();
		temp = temp == null ? "" : temp;
		table.add(createRow(ini.ramix451("DATA MANAGER", DataManagerConfig.ATTRIBUTE_NAMES[3], DataManagerConfig.ATTRIBUTE_NAMES[3]), temp));

		temp = record.getExtra5();
		temp = temp == null ? "" : temp;
		table.add(createRow(ini.ramix451("DATA MANAGER", DataManagerConfig.ATTRIBUTE_NAMES[4], DataManagerConfig.ATTRIBUTE_NAMES[4]), temp));

		temp = record.getExtra6();
		temp = temp == null ? "" : temp;
		table.add(createRow(ini.ramix451("DATA MANAGER", DataManagerConfig.ATTRIBUTE_NAMES[5], DataManagerConfig.ATTRIBUTE_NAMES[5]), temp));

		temp = record.getExtra7();
		temp = temp == null ? "" : temp;
		table.add(createRow(ini.ramix451("DATA MANAGER", DataManagerConfig.ATTRIBUTE_NAMES[6], DataManagerConfig.ATTRIBUTE_NAMES[6]), temp));

		temp = record.getExtra8();
		temp = temp == null ? "" : temp;
		table.add(createRow(ini.ramix451("DATA MANAGER", DataManagerConfig.ATTRIBUTE_NAMES[7], DataManagerConfig.ATTRIBUTE_NAMES[7]), temp));

		temp = record.getExtra9();
		temp = temp == null ? "" : temp;
		table.add(createRow(ini.ramix451("DATA MANAGER", DataManagerConfig.ATTRIBUTE_NAMES[8], DataManagerConfig.ATTRIBUTE_NAMES[8]), temp));

		// Only the tenth extra is trimmed here, matching buildHtml.
		temp = (record.getExtra10() != null) ? record.getExtra10().trim() : "";
		table.add(createRow(ini.ramix451("DATA MANAGER", DataManagerConfig.ATTRIBUTE_NAMES[9], DataManagerConfig.ATTRIBUTE_NAMES[9]), temp));

		// Date Created
		temp = record.getCreatedOn();
		temp = temp == null ? "" : temp;
		table.add(createRow("Created On", temp));

		// Date Updated
		temp = record.getUpdatedOn();
		temp = temp == null ? "" : temp;
		// Updated On is the final row, after which the html tree's string form is returned exactly
		// as buildHtml returns it.
		table.add(createRow("Updated On", temp));

		alternate = !alternate;
		return html.toString();
	}

}
