package ro._305.cristi.autoupdater.utils;

/**
 * Enum to define the states of the UpdateBean
 * RUNNING - cliet will receive update messages
 * FINISHED_LOCAL_DOWNLOAD - all files were downloaded
 * 
 */
public enum UpdateBeanState {
  /**
   * Starting state of a new UpdateBean. copyFile only ever sets RUNNING or
   * FINISHED_LOCAL_DOWNLOAD.
   */
  INITIALIZED,
  RUNNING,
  FINISHED_LOCAL_DOWNLOAD,
  ERROR,
  FINISHED_UPDATE_OPERATION;
}
