package ro._305.cristi.subtitledownloader.tools.autosubtitledownloader;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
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
import ro._305.cristi.subtitledownloader.tools.simplesearch.Parsers;
import ro._305.cristi.subtitledownloader.tools.simplesearch.SearchResult;
import ro._305.cristi.subtitledownloader.util.BundleManager;
import ro._305.cristi.subtitledownloader.util.exceptions.VisualException;

/**
 * <p>
 * Automatic download tab: for each video of a folder that has no subtitle yet,
 * find a subtitle and save it beside the video
 * </p>
 * 
 */
public class AutoSubtitleDownloaderPanel extends JPanel {

	private static Logger logger = Logger
			.getLogger(AutoSubtitleDownloaderPanel.class);

	private static final List<String> VIDEO_EXTENSIONS = Arrays.asList("avi",
			"mkv", "mp4", "mpg", "wmv");
	private static final List<String> SUBTITLE_EXTENSIONS = Arrays.asList(
			"srt", "sub", "ssa", "ass");

	JTextField folderField = new JTextField();
	JButton browseButton = new JButton(BundleManager.getInstance()
			.getBundleValue("button_browse"));
	JButton startButton = new JButton(BundleManager.getInstance()
			.getBundleValue("button_start"));
	DefaultListModel<String> videos = new DefaultListModel<String>();

	/**
	 * <p>
	 * Build the panel and put the listeners
	 * </p>
	 * 
	 */
	public void initPanel() {
		setLayout(new BorderLayout());
		JPanel folderPanel = new JPanel(new BorderLayout());
		folderPanel.add(new JLabel(BundleManager.getInstance().getBundleValue(
				"auto_folder")), BorderLayout.WEST);
		folderPanel.add(folderField, BorderLayout.CENTER);
		JPanel buttonsPanel = new JPanel();
		buttonsPanel.add(browseButton);
		buttonsPanel.add(startButton);
		folderPanel.add(buttonsPanel, BorderLayout.EAST);
		add(folderPanel, BorderLayout.NORTH);
		add(new JScrollPane(new JList<String>(videos)), BorderLayout.CENTER);
		browseButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (MainGUI.chooser.showDialog(AutoSubtitleDownloaderPanel.this,
						BundleManager.getInstance().getBundleValue(
								"choose_folder")) == JFileChooser.APPROVE_OPTION) {
					folderField.setText(MainGUI.chooser.getSelectedFile()
							.getPath());
				}
			}
		});
		startButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				start();
			}
		});
	}

	/**
	 * <p>
	 * Find and download the subtitles of the folder's videos, the progress bar
	 * following the videos
	 * </p>
	 * 
	 */
	private void start() {
		File folder = new File(folderField.getText().trim());
		if (folderField.getText().trim().length() == 0 || !folder.isDirectory()) {
			JOptionPane.showMessageDialog(this, BundleManager.getInstance()
					.getBundleValue("auto_folder_missing"));
			return;
		}
		final List<File> toDo = getVideosWithoutSubtitle(folder);
		videos.clear();
		MainGUI.initProgress(new SwingWorker<Void, String>() {
			protected Void doInBackground() throws Exception {
				for (File video : toDo) {
					publish(downloadSubtitle(video));
				}
				return null;
			}

			protected void process(List<String> lines) {
				for (String line : lines) {
					videos.addElement(line);
				}
				MainGUI.progress.setValue(videos.size() * 100 / toDo.size());
			}

			protected void done() {
				try {
					get();
				} catch (Exception e) {
					logger.error("Automatic download failed", e);
					new VisualException("search_error");
				}
			}
		});
	}

	/**
	 * <p>
	 * The videos directly in a folder that have no subtitle of the same base
	 * name
	 * </p>
	 * 
	 */
	private List<File> getVideosWithoutSubtitle(File folder) {
		List<File> result = new ArrayList<File>();
		for (File file : folder.listFiles()) {
			if (file.isFile()
					&& VIDEO_EXTENSIONS.contains(getExtension(file.getName()))) {
				boolean hasSubtitle = false;
				for (String extension : SUBTITLE_EXTENSIONS) {
					hasSubtitle |= new File(folder, getBaseName(file.getName())
							+ "." + extension).exists();
				}
				if (!hasSubtitle) {
					result.add(file);
				}
			}
		}
		return result;
	}

	/**
	 * <p>
	 * Search the video's base name, dots, underscores and dashes read as
	 * spaces, and save the first result beside the video
	 * </p>
	 * 
	 * @return the line listed for the video
	 */
	private String downloadSubtitle(File video) throws Exception {
		String baseName = getBaseName(video.getName());
		List<SearchResult> found = Parsers.search(baseName.replaceAll("[._-]",
				" ").trim());
		if (found.isEmpty()) {
			return video.getName() + " - "
					+ BundleManager.getInstance().getBundleValue("auto_not_found");
		}
		String extension = getExtension(found.get(0).getFileName());
		found.get(0).download(new File(video.getParentFile(), baseName + "."
				+ (extension.length() == 0 ? "srt" : extension)));
		return video.getName() + " - "
				+ BundleManager.getInstance().getBundleValue("auto_downloaded");
	}

	private static String getBaseName(String fileName) {
		int dot = fileName.lastIndexOf('.');
		return dot < 0 ? fileName : fileName.substring(0, dot);
	}

	/** The extension in lower case, empty when there is none */
	private static String getExtension(String fileName) {
		int dot = fileName.lastIndexOf('.');
		return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase();
	}
}
