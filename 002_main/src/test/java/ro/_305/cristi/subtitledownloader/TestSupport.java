package ro._305.cristi.subtitledownloader;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.sun.net.httpserver.HttpServer;

import ro._305.cristi.subtitledownloader.main.MainGUI;
import ro._305.cristi.subtitledownloader.main.menu.preferences.UpdateSearchMenuBean;
import ro._305.cristi.subtitledownloader.util.BundleManager;

/**
 * Drives the windows as a user does, and serves a subtitle site in the test.
 */
public class TestSupport {

	/** Requests the site received, as path and query */
	public static final List<String> requests = new ArrayList<String>();

	/**
	 * Serves each page by its path and query; any other request gets an empty page. The shipped
	 * config/parsers.xml, pointed at this site, is written to the working folder.
	 */
	public static HttpServer startSite(final Map<String, String> pages) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			String request = exchange.getRequestURI().toString();
			requests.add(request);
			byte[] body = pages.getOrDefault(request, "<html></html>").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		new File("config").mkdirs();
		Files.writeString(new File("config/parsers.xml").toPath(),
				Files.readString(new File("../../config/parsers.xml").toPath())
						.replace("localhost:8000", "localhost:" + server.getAddress().getPort()));
		return server;
	}

	/** The program's main window, started without an update check. */
	public static MainGUI mainGUI() {
		BundleManager.putPreferences(UpdateSearchMenuBean.UPDATE_SEARCH_KEY, "false");
		return MainGUI.getInstance();
	}

	public static String text(String key) {
		return BundleManager.getInstance().getBundleValue(key);
	}

	/** Presses a button on the event thread without waiting, as a dialog it opens may block. */
	public static void click(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		if (!condition.getAsBoolean())
			throw new AssertionError("timed out");
	}

	/** Waits for a message dialog, closes it and returns its message. */
	public static String closeMessage() throws Exception {
		final JOptionPane[] pane = new JOptionPane[1];
		final JDialog[] dialog = new JDialog[1];
		waitFor(() -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()
						&& (pane[0] = find((JDialog) window, JOptionPane.class, 0)) != null) {
					dialog[0] = (JDialog) window;
					return true;
				}
			}
			return false;
		});
		SwingUtilities.invokeAndWait(dialog[0]::dispose);
		return String.valueOf(pane[0].getMessage());
	}

	/** Chooses a folder in the shared chooser once it shows. */
	public static void choose(final File folder) throws Exception {
		waitFor(() -> MainGUI.chooser.isShowing());
		SwingUtilities.invokeAndWait(() -> {
			MainGUI.chooser.setSelectedFile(folder);
			MainGUI.chooser.approveSelection();
		});
	}

	/** The index-th component of a type in a component tree, in depth-first order, or null. */
	public static <T> T find(Container container, Class<T> type, int index) {
		List<T> found = new ArrayList<T>();
		collect(container, type, found);
		return index < found.size() ? found.get(index) : null;
	}

	private static <T> void collect(Container container, Class<T> type, List<T> found) {
		for (Component component : container.getComponents()) {
			if (type.isInstance(component))
				found.add(type.cast(component));
			if (component instanceof Container)
				collect((Container) component, type, found);
		}
	}
}
