/*
 * Puts the given string on the system clipboard as plain text when the object is constructed, and
 * registers itself as owner. When another program replaces the contents, lostOwnership is called
 * and does nothing.
 */
package pwm;

import java.awt.Frame;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

public class ClipboardCopier extends Frame implements ClipboardOwner {

	public ClipboardCopier(String content) {
		// use java.awt.datatransfer to use the clipboard
		Clipboard systemClipboard = getToolkit().getSystemClipboard();
		StringSelection transferableText = new StringSelection(content);
		systemClipboard.setContents(transferableText, this);
	}

	public void lostOwnership(Clipboard c, Transferable t) {
	}
	public static void main(String[] args) {
		new ClipboardCopier("one");
	}
}
