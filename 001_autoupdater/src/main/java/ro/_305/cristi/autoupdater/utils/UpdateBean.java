/*
 * Holds copy progress shared between ApplicationUpdateManager and FileUtils.copyFile. copyFile
 * sizes its buffer from bufferSize and resets currentFileReaded for each file. It adds each chunk
 * to currentFileReaded and totalSoFar, setting FINISHED_LOCAL_DOWNLOAD once totalSoFar equals
 * totalSize and RUNNING otherwise, so totalSize must be set before copying starts.
 */
package ro._305.cristi.autoupdater.utils;

/**
 * Utility bean wich helps ApplicationUpdateManager to send messages about downloading progress.
 * 
 */
public class UpdateBean {
  int bufferSize = 1024;
  String fileName;
  long fileSize;
  long currentFileReaded;
  long totalSize;
  long totalSoFar;
  UpdateBeanState currentState = UpdateBeanState.INITIALIZED;
  
  public int getBufferSize() {
    return bufferSize;
  }
  
  /**
   * Method used to set the byte[] buffer's size.
   * Warning: Use this method just before @copyFile method is invoked!
   */
  public void setBufferSize(int bufferSize) {
    // A 512-byte request is rejected, while 1024 and above are accepted, which keeps the default
    // as the smallest size.
    if (bufferSize < 1024) {
      throw new IllegalArgumentException("Value to small for a buffer size.");
    }
    this.bufferSize = bufferSize;
  }
  
  public String getFileName() {
    return fileName;
  }
  public void setFileName(String fileName) {
    this.fileName = fileName;
  }
  public double getFileSize() {
    return fileSize;
  }
  public long getCurrentFileReaded() {
    return currentFileReaded;
  }
  public void setCurrentFileReaded(long currentFileReaded) {
    this.currentFileReaded = currentFileReaded;
  }
  public long getTotalSize() {
    return totalSize;
  }
  public void setTotalSize(long totalSize) {
    this.totalSize = totalSize;
  }
  public long getTotalSoFar() {
    return totalSoFar;
  }
  public void setTotalSoFar(long totalSoFar) {
    this.totalSoFar = totalSoFar;
  }
  public void setFileSize(long fileSize) {
    this.fileSize = fileSize;
  }
  public UpdateBeanState getCurrentState() {
    return currentState;
  }
  public void setCurrentState(UpdateBeanState currentState) {
    this.currentState = currentState;
  }
}
