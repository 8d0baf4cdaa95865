/*
 * Drives the main window through its menus as a user would: its size and tabs at start, Help >
 * About, Help > Manual with no manual file, and File > Exit. Each test gets the window from
 * TestSupport.mainGUI, which stores the update search as off first.
 */
package ro._305.cristi.subtitledownloader.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ro._305.cristi.subtitledownloader.TestSupport.click;
import static ro._305.cristi.subtitledownloader.TestSupport.closeMessage;
import static ro._305.cristi.subtitledownloader.TestSupport.mainGUI;
import static ro._305.cristi.subtitledownloader.TestSupport.text;
import static ro._305.cristi.subtitledownloader.TestSupport.waitFor;

import java.awt.Toolkit;
import java.awt.Window;
import java.security.Permission;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.Test;

import ro._305.cristi.subtitledownloader.TestSupport;

public class MainGUITest {

	@Test
	public void startShowsTheMenusAndTabsAtHalfTheScreen() throws Exception {
		MainGUI gui = mainGUI();
		// the window is sized off the event thread, so its width may arrive later
		waitFor(() -> gui.isShowing() && gui.getWidth() == Toolkit.getDefaultToolkit().getScreenSize().width / 2);
		assertEquals(text("main_menu_file"), gui.mainMenu.getMenu(0).getText());
		// Three menus; the tests below use index 0 as File and index 2 as Help.
		assertEquals(3, gui.mainMenu.getMenuCount());
		assertEquals(text("main_tab_auto_title"), TestSupport.find(gui, javax.swing.JTabbedPane.class, 0).getTitleAt(1));
	}

	@Test
	public void helpAboutShowsTheAboutWindow() throws Exception {
		// First item of Help, expected to open the About window.
		click(mainGUI().mainMenu.getMenu(2).getItem(0));
		// the event thread creates the window: the test looks it up rather than create a second one
		waitFor(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof AboutWindow && w.isShowing()));
		SwingUtilities.invokeAndWait(() -> AboutWindow.getInstance().setVisible(false));
	}

	@Test
	public void helpManualWithoutTheFileSaysItIsMissing() throws Exception {
		// Second item of Help; with no manual file in the working folder an error dialog with that
		// text is expected.
		click(mainGUI().mainMenu.getMenu(2).getItem(1));
		assertEquals(text("manual_file_missing_error"), closeMessage());
	}

	@Test
	public void fileExitEndsWithStatus2() throws Exception {
		final int[] status = { -1 };
		// Records the exit code and throws instead of letting the JVM stop; the empty
		// checkPermission lets every other check pass.
		System.setSecurityManager(new SecurityManager() {
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit " + code);
			}

			public void checkPermission(Permission permission) {
			}
		});
		try {
			click(mainGUI().mainMenu.getMenu(0).getItem(0));
			waitFor(() -> status[0] != -1);
		} finally {
			// Removed in finally so later tests run without it even when the wait times out.
			System.setSecurityManager(null);
		}
		assertEquals(2, status[0]);
		// The window still shows, because the exit was refused.
		assertTrue(mainGUI().isShowing());
	}
}
