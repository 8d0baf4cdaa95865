package ro._305.cristi.subtitledownloader.main;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ro._305.cristi.subtitledownloader.util.BundleManager;

/**
 * <p>
 * Singleton window, only one instance per time, containing minimal information
 * about the program Version, Name and Contacts
 * </p>
 * 
 */
public class AboutWindow extends JFrame {
	/** Single Instance this class */
	private static AboutWindow instance;

	/**
	 * <p>
	 * Constructor, hidden due to Singleton implementation
	 * </p>
	 * 
	 */
	private AboutWindow() {
		super();
		setTitle(BundleManager.getInstance().getBundleValue(
				"main_menu_help_about"));
		setSize(400, 200);
		Toolkit tk = Toolkit.getDefaultToolkit();
		Dimension d = tk.getScreenSize();
		// Centers the fixed 400x200 window on the screen. On a 1920x1080 screen it is placed at
		// (760, 440).
		setLocation((int) (d.getWidth() - getWidth()) / 2,
				(int) (d.getHeight() - getHeight()) / 2);

		// Closing only hides the frame, so the single instance stays alive and getInstance can
		// show it again.
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		setResizable(false);
		try {
			// The path is relative to the working directory. If the image cannot be read, the
			// exception is ignored and the default icon stays.
			setIconImage(ImageIO.read(new File("Icon.png")));
		} catch (IOException e) {
		}
		JPanel content = new JPanel();
		content.setLayout(new GridBagLayout());
		// Only this first row has weighty 1.0, so it takes all spare height. Every row is indented
		// 20 pixels from the left.
		content
				.add(
						new JLabel(
								"<html><H2>SubtitleDownloader Ver. 1.1.3(12.12.2010)</H2></html>"),
						new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
								GridBagConstraints.CENTER,
								GridBagConstraints.HORIZONTAL, new Insets(0,
										20, 0, 0), 0, 0));
		content
				.add(
						new JLabel(
								"<html><i>Author : Jane Doe</i></html>"),
						new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
								GridBagConstraints.CENTER,
								GridBagConstraints.HORIZONTAL, new Insets(0,
										20, 0, 0), 0, 0));
		content
				.add(
						new JLabel(
								"<html><i>E-mail: contact@mail.example</i></html>"),
						new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
								GridBagConstraints.CENTER,
								GridBagConstraints.HORIZONTAL, new Insets(0,
										20, 20, 0), 0, 0));
		setContentPane(content);
	}

	/**
	 * <p>
	 * Provide a reference to the single instance of this class
	 * </p>
	 * 
	 * @return AboutWindow the single instance
	 */
	public static AboutWindow getInstance() {
		if (instance == null) {
			instance = new AboutWindow();
		}
		return instance;
	}
}
