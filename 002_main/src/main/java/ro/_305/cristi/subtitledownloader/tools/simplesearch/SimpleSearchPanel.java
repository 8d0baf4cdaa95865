/*
 * Swing tab that searches the subtitle sites for a typed title and saves a chosen result into a
 * chosen folder. A search hands a SwingWorker running Parsers.search to MainGUI.initProgress and
 * fills the list model from its done step; the SearchResult objects show in the list by their
 * toString, the title. Download takes the selected result from that same list and hands a second
 * worker, which calls SearchResult.download, to MainGUI.initProgress. A blank title or no
 * selection is answered with a message dialog before any worker is made, and a failure in either
 * worker is logged and shown through VisualException.
 */
package ro._305.cristi.subtitledownloader.tools.simplesearch;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

import ro._305.cristi.subtitledownloader.main.MainGUI;
import ro._305.cristi.subtitledownloader.util.BundleManager;
import ro._305.cristi.subtitledownloader.util.exceptions.VisualException;

/**
 * <p>
 * Simple search tab: search the sites for a typed title and download a chosen
 * result into a chosen folder
 * </p>
 * 
 */
public class SimpleSearchPanel extends JPanel {

	private static Logger logger = Logger.getLogger(SimpleSearchPanel.class);

	/**
	 * The components have no access modifier, so code in the same package can reach them; their
	 * texts are read once from BundleManager, in the language stored at start.
	 */
	JTextField titleField = new JTextField();
	JButton searchButton = new JButton(BundleManager.getInstance()
			.getBundleValue("button_search"));
	/**
	 * Model behind resultsList: search clears and refills it, and download reads the selection
	 * from the list it backs.
	 */
	DefaultListModel<SearchResult> results = new DefaultListModel<SearchResult>();
	JList<SearchResult> resultsList = new JList<SearchResult>(results);
	JButton downloadButton = new JButton(BundleManager.getInstance()
			.getBundleValue("button_download"));

	/**
	 * <p>
	 * Build the panel and put the listeners
	 * </p>
	 * 
	 */
	public SimpleSearchPanel() {
		// Search row at the top, results list in the middle, download button at the bottom.
		super(new BorderLayout());
		JPanel searchPanel = new JPanel(new BorderLayout());
		searchPanel.add(new JLabel(BundleManager.getInstance().getBundleValue(
				"simple_search_title")), BorderLayout.WEST);
		searchPanel.add(titleField, BorderLayout.CENTER);
		searchPanel.add(searchButton, BorderLayout.EAST);
		add(searchPanel, BorderLayout.NORTH);
		add(new JScrollPane(resultsList), BorderLayout.CENTER);
		add(downloadButton, BorderLayout.SOUTH);
		searchButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				search();
			}
		});
		downloadButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				download();
			}
		});
	}

	/**
	 * <p>
	 * Search the typed title and list the results
	 * </p>
	 * 
	 */
	private void search() {
		// Trimmed, so a title of only spaces, such as "   ", becomes "" and gets the empty-title
		// message with no request sent.
		final String title = titleField.getText().trim();
		if (title.length() == 0) {
			showMessage("simple_search_empty_title");
			return;
		}
		// Cleared on the event thread before the worker starts, so results of an earlier search
		// never mix with the new ones.
		results.clear();
		MainGUI.initProgress(new SwingWorker<List<SearchResult>, Void>() {
			protected List<SearchResult> doInBackground() throws Exception {
				// Runs outside the event thread; Parsers.search reads config/parsers.xml on every
				// call, and any failure, from that file or a site, is kept for get() in done.
				return Parsers.search(title);
			}

			// done runs on the event thread, so the model is filled there.
			protected void done() {
				try {
					// get() rethrows a background failure before the loop adds anything, and the
					// return below then skips the no-result message, so only the error dialog
					// shows.
					for (SearchResult result : get()) {
						results.addElement(result);
					}
				} catch (Exception e) {
					logger.error("Search failed", e);
					// Constructing the exception logs its text and shows the error dialog itself;
					// it is never thrown.
					new VisualException("search_error");
					return;
				}
				if (results.isEmpty()) {
					showMessage("simple_search_no_result");
				}
			}
		});
	}

	/**
	 * <p>
	 * Save the chosen result into a chosen folder, named after its link
	 * </p>
	 * 
	 */
	private void download() {
		// Null when nothing is selected, including when the list is empty.
		final SearchResult result = resultsList.getSelectedValue();
		if (result == null) {
			showMessage("simple_search_select_result");
			return;
		}
		// Cancel, close or a chooser error all end here without a download.
		if (MainGUI.chooser.showDialog(this, BundleManager.getInstance()
				.getBundleValue("choose_folder")) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		// Named after the last path segment of the link, URL-decoded: a link ending in
		// /files/m%20x.sub gives "m x.sub"; a file already there is replaced.
		final File file = new File(MainGUI.chooser.getSelectedFile(), result
				.getFileName());
		MainGUI.initProgress(new SwingWorker<Void, Void>() {
			protected Void doInBackground() throws Exception {
				result.download(file);
				return null;
			}

			protected void done() {
				// get() rethrows the download failure; on success the file path is passed as the
				// first format argument of the downloaded text.
				try {
					get();
				} catch (Exception e) {
					logger.error("Download failed", e);
					new VisualException("download_error");
					return;
				}
				JOptionPane.showMessageDialog(SimpleSearchPanel.this,
						MessageFormat.format(BundleManager.getInstance()
								.getBundleValue("simple_search_downloaded"),
								file.getPath()));
			}
		});
	}

	/**
	 * Information dialog over this panel with the text of a bundle key.
	 */
	private void showMessage(String bundleKey) {
		JOptionPane.showMessageDialog(this, BundleManager.getInstance()
				.getBundleValue(bundleKey));
	}
}
