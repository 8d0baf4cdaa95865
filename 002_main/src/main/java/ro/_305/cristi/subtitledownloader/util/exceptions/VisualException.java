package ro._305.cristi.subtitledownloader.util.exceptions;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

import ro._305.cristi.subtitledownloader.util.BundleManager;

/**
 * <p>
 * Error shown to the user: constructing it logs the text of its bundle key
 * and shows it in an error dialog
 * </p>
 * 
 */
public class VisualException extends Exception {

	private static Logger logger = Logger.getLogger(VisualException.class);

	/**
	 * <p>
	 * Log the error and show it to the user
	 * </p>
	 * 
	 * @param bundleKey
	 *            bundle key of the error text
	 */
	public VisualException(String bundleKey) {
		super(BundleManager.getInstance().getBundleValue(bundleKey));
		logger.error(getMessage());
		JOptionPane.showMessageDialog(null, getMessage(), BundleManager
				.getInstance().getBundleValue("error_title"),
				JOptionPane.ERROR_MESSAGE);
	}
}
