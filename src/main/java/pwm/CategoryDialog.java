/*
 * Shows the category names in a list and lets the user add, rename or delete them in a modal
 * dialog. The list is backed by the field categories, a copy of the shared category list without
 * "Unfiled", so every change has to be made in both. Names are found in the shared lists by their
 * first equal entry. actionPerformed routes each button by its event source, using InputDialog to
 * ask for a name and canDeleteCategory and replaceCategory to move entries of rows out of a
 * category. After any button it asks the frame's main panel to refresh its combo boxes.
 */
package pwm;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Modal dialog for adding, renaming and deleting categories. Every change is applied to the shared
 * lists DataManagerConfig.categories and DataManagerConfig.categoryFilters as well as to the local copy, and then
 * DataManagerConfig.modified is set.
 */
class CategoryDialog extends JDialog implements ActionListener, ListSelectionListener {
	private JPanel         panel;
	private JList          categoryList;

	private JButton        addButton;
	private JButton        deleteButton;
	private JButton        editButton;
	private JButton        cancelButton;
	private JScrollPane    scrollPane;
	private DataManagerFrame     frame;
	/**
	 * Local list of category names shown in categoryList. It is kept in the same order as the
	 * shared list, with "Unfiled" left out.
	 */
	private Vector         categories;
	private Messages  resources = Messages.getInstance();
	public CategoryDialog(DataManagerFrame dmFrame) {
		super(dmFrame);
		frame = dmFrame;
		// Title.
		setTitle(ramix536.ramix196(resources.ramix933("category")));

		// The size is set before setLocationRelativeTo, so the dialog is placed using its final
		// size.
		setSize(300, 400);

		this.setModal (true);
		this.setBackground (DataManagerConfig.borderColor);
		this.setLocationRelativeTo(frame);
		panel = new JPanel();
		panel.setLayout(new BorderLayout());
		getContentPane().add(panel);

		// "Unfiled" is left out of the list, so it can be neither renamed nor deleted from this
		// dialog.
		categories = new Vector();
		for(int i=0; i<DataManagerConfig.categories.size(); i++){
			if (((String)DataManagerConfig.categories.elementAt(i)).equals("Unfiled")){
				continue;
			}
			categories.addElement(DataManagerConfig.categories.elementAt(i));
		}

		categoryList = new JList(categories);
		categoryList.addListSelectionListener(this);
		categoryList.setBackground (DataManagerConfig.borderColor);
		// Preselects the first name, so Edit and Delete have a target without a click. An empty
		// list gets no selection.
		if (categories.size() != 0){
			categoryList.setSelectedIndex(0);
		}
		scrollPane = new JScrollPane();
		scrollPane.getViewport().add(categoryList);

		panel.add(scrollPane, BorderLayout.CENTER);

		addButtons();

	}

	/**
	 * Puts the four buttons in a single row of equal cells below the list. Each button's actions
	 * go to this dialog's actionPerformed.
	 */
	public void addButtons(){
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridLayout(1,4));
		panel.add(buttonPanel, BorderLayout.SOUTH);

		addButton = new JButton();
		addButton = ramix536.setButtonText (addButton, resources.ramix933("add"));
		buttonPanel.add(addButton);
		addButton.addActionListener(this);
		addButton.setMnemonic(KeyEvent.VK_A);

		editButton = new JButton();
		editButton = ramix536.setButtonText (editButton, resources.ramix933("edit"));
		buttonPanel.add(editButton);
		editButton.addActionListener(this);
		editButton.setMnemonic(KeyEvent.VK_E);

		deleteButton = new JButton();
		deleteButton = ramix536.setButtonText (deleteButton, resources.ramix933("delete"));
		buttonPanel.add(deleteButton);
		deleteButton.addActionListener(this);
		deleteButton.setMnemonic(KeyEvent.VK_D);

		cancelButton = new JButton();
		cancelButton = ramix536.setButtonText (cancelButton, resources.ramix933("cancel"));
		buttonPanel.add(cancelButton);
		cancelButton.addActionListener(this);
		cancelButton.setMnemonic(KeyEvent.VK_C);
	} // addButtons.

	public void valueChanged(ListSelectionEvent e) {
		if ((e.getSource() == categoryList) && (!e.getValueIsAdjusting())){
			String value = (String)categoryList.getSelectedValue();
		}
	} // valueChanged.

	/**
	 * The buttons are tested in separate if blocks, and one event matches only one source. The
	 * combo box refresh at the end runs for every button, Cancel included.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == addButton) {
			InputDialog d = new InputDialog(this);
			d.setTitle(resources.ramix933("addCategory"));
			d.setSize(300, 150);
			d.firstLabel.setText(ramix536.ramix196(resources.ramix933("category")));
			d.noteLabel.setVisible(false);
			d.secondField.setVisible(false);
			d.show();
			// temp stays "" when the input dialog is not confirmed, so the blank check below
			// rejects it.
			String temp = "";
			if (d.okPressed)
				temp = d.firstField.getText();
			if ((temp != null) && (!temp.trim().equals(""))) {

				// Duplicates are checked against categories, which includes "Unfiled", so that name
				// cannot be added again.
				if (temp.indexOf(":") == -1) {
					// temp is stored untrimmed, while only its trimmed form is checked for
					// blankness. So " Mail" is accepted as a name different from "Mail".
					if (!categoryExists(temp)) {
						DataManagerConfig.categories.addElement(temp);
						DataManagerConfig.categoryFilters.addElement(temp);
						categories.addElement(temp);
						categoryList.setListData(categories);
						// Selects the new name, which was appended at the end of the list.
						categoryList.setSelectedIndex(categories.size()-1);

						scrollPane.revalidate();
						scrollPane.repaint();

						DataManagerConfig.modified = true;
					} else {
						JOptionPane.showMessageDialog(this,
								resources.ramix933("categoryExist"),
								resources.ramix933("applicationName"),
								JOptionPane.INFORMATION_MESSAGE);
					}
				} else {
					JOptionPane.showMessageDialog(this,
							resources.ramix933("categoryCannotHaveColon"),
							resources.ramix933("applicationName"),
							JOptionPane.INFORMATION_MESSAGE);
				}
			}
		} // addButton.

		if (e.getSource() == cancelButton)
			dispose();

		if (e.getSource() == deleteButton) {
			// Every selected index is read from the local list during the first pass. The local
			// list is not changed until the second pass, so the indices stay valid while several
			// names are handled.
			int[] indices = categoryList.getSelectedIndices();
			Vector delete = new Vector();

			if (indices.length > 0) {
				for (int i=0; i<indices.length; i++) {
					int index = indices[i];
					String category = (String)categories.get(index);
					// A category whose entries the user refuses to move is skipped. It stays in
					// both the shared lists and the local list.
					if (canDeleteCategory(category)) {
						String delCategory = category;
						delete.add(delCategory);
						for (int j=0; j<DataManagerConfig.categories.size(); j++) {
							if (((String)DataManagerConfig.categories.elementAt(j)).equals(delCategory)) {
								DataManagerConfig.categories.removeElementAt(j);
								break;
							}
						} // categories for j loop.
						for (int j=0; j<DataManagerConfig.categoryFilters.size(); j++) {
							if (((String)DataManagerConfig.categoryFilters.elementAt(j)).equals(delCategory)) {
								DataManagerConfig.categoryFilters.removeElementAt(j);
								break;
							}
						} // categoryFilters for j loop.
					} // delete category.
				} // for i loop.
				// Second pass: removes each deleted name from the local list by its value rather
				// than by its old index.
				for (int i=0; i<delete.size(); i++) {
					for (int j=0; j<categories.size(); j++) {
						if (((String)categories.elementAt(j)).equals((String)delete.elementAt(i))) {
							categories.removeElementAt(j);
							break;
						}
					} // for j loop.
				} // for i loop.
				categoryList.setListData(categories);
				scrollPane.revalidate();
				scrollPane.repaint();
				DataManagerConfig.modified = true;
				if (categories.size() >= 1) {
					categoryList.setSelectedIndex(0);
				}
			} else {

				JOptionPane.showMessageDialog(this,
						resources.ramix933("selectCategory"),
						resources.ramix933("applicationName"),
						JOptionPane.WARNING_MESSAGE);
			}
		} // deleteButton.
		if (e.getSource() == editButton) {
			// getSelectedIndex gives the lowest selected index, or -1 when nothing is selected.
			int selIndex = categoryList.getSelectedIndex();
			if (selIndex >= 0) {
				InputDialog d = new InputDialog(this);
				d.setTitle(resources.ramix933("editCategory"));
				d.setSize(300, 150);
				d.firstLabel.setText(ramix536.ramix196(resources.ramix933("category")));
				// selIndex+1 relies on "Unfiled" sitting at index 0 of categories, so list index i
				// matches categories index i+1.
				String oldCategory = (String)DataManagerConfig.categories.elementAt(selIndex+1);
				d.firstField.setText(oldCategory);
				d.secondField.setVisible(false);
				d.noteLabel.setVisible(false);
				d.show();
				String temp = "";
				if (d.okPressed) {
					temp = d.firstField.getText();
					if ((temp != null) && (!temp.trim().equals(""))) {
						if (!oldCategory.equals(temp.trim())) {

							// The duplicate check runs before the colon check, so a name that
							// exists and contains ":" reports only the duplicate.
							if (categoryExists(temp)) {
								JOptionPane.showMessageDialog(this,
										resources.ramix933("categoryExist"),
										resources.ramix933("applicationName"),
										JOptionPane.INFORMATION_MESSAGE);
							} else if (temp.indexOf(":") == -1) {
								// The local list is updated by position, while the shared lists
								// are updated at the first entry equal to oldCategory.
								categories.set(selIndex, temp);
								// replace old with temp in categories.
								for (int i=0; i<DataManagerConfig.categories.size(); i++) {
									if (((String)DataManagerConfig.categories.elementAt(i)).equals(oldCategory)) {
										DataManagerConfig.categories.set(i, temp);
										break;
									}
								} // for loop.
								for (int i=0; i<DataManagerConfig.categoryFilters.size(); i++) {
									if (((String)DataManagerConfig.categoryFilters.elementAt(i)).equals(oldCategory)) {
										DataManagerConfig.categoryFilters.set(i, temp);
										break;
									}
								} // for loop.
								// Entries of rows in the old category are moved to the new
								// name, so none points at a category that no longer exists.
								replaceCategory(oldCategory, temp);
								categoryList.setListData(categories);
								scrollPane.revalidate();
								scrollPane.repaint();
								DataManagerConfig.modified = true;
								// Reloads the main panel's view, so entries shown under the old
								// name appear under the new one.
								frame.mainPanel.loadSelectedCategory();
							} else {
								JOptionPane.showMessageDialog(this,
										resources.ramix933("categoryCannotHaveColon"),
										resources.ramix933("applicationName"),
										JOptionPane.INFORMATION_MESSAGE);
							}
						}
					}
				}
				if (selIndex >= DataManagerConfig.categories.size())
					selIndex = (DataManagerConfig.categories.size()-1);
				// Restores the selection to the edited row after the list data has been replaced.
				categoryList.setSelectedIndex(selIndex);
			} else {

				JOptionPane.showMessageDialog(this,
						resources.ramix933("selectCategory"),
						resources.ramix933("applicationName"),
						JOptionPane.WARNING_MESSAGE);
			}
		} // editButton.

		frame.mainPanel.refreshComboBoxes();
	} // actionPerformed.

	/**
	 * Returns true when no entry of rows uses the category, or when the user confirms.
	 * Confirming moves those entries to "Unfiled" before the category is removed. For example,
	 * three entries in "Mail" fill #COUNT# with "3" and #CATEGORY# with "Mail".
	 */
	private boolean canDeleteCategory(String category) {
		int count = 0;
		int size = DataManagerConfig.rows.size();
		for (int i=0; i<size; i++) {
			if (category.equals(((PasswordEntry)DataManagerConfig.rows.get(i)).getCategory())) {
				count++;
			}
		} // for loop.
		if (count == 0)
			return true;
		String message = resources.ramix933("deleteCategoryMsg");
		message = Utils.replaceRecursively(message, "#COUNT#", Integer.toString(count));
		message = Utils.replaceRecursively(message, "#CATEGORY#", category);

		// Answering No returns false, so the category and its entries are left as they are.
		if (JOptionPane.showConfirmDialog(frame, message, resources.ramix933("confirmDelete"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			replaceCategory(category, "Unfiled");
		} else {
			return false;
		}

		return true;
	}

	/**
	 * Sets the category of every entry of rows that matches oldCategory exactly. Entries in other
	 * categories are not touched.
	 */
	public void replaceCategory(String oldCategory, String newCategory) {
		int size = DataManagerConfig.rows.size();
		int count = 0;
		for (int i=0; i<size; i++) {
			PasswordEntry data = (PasswordEntry)DataManagerConfig.rows.get(i);
			if (oldCategory.equals(data.getCategory())) {
				data.setCategory(newCategory);
				DataManagerConfig.rows.set(i, data);
			}
		} // for loop.
	} // replaceCategory.

	/**
	 * Exact, case-sensitive match against the shared list, so "mail" counts as new when "Mail"
	 * exists.
	 */
	private boolean categoryExists(String category) {
		for (int i=0; i<DataManagerConfig.categories.size(); i++) {
			if (category.equals((String)DataManagerConfig.categories.elementAt(i))) {
				return true;
			}
		} // categories for i loop.
		return false;
	}
	public static void main(String[] args) {
	
	} // main.
} // CategoryDialog.
