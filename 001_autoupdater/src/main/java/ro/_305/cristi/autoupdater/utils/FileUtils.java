package ro._305.cristi.autoupdater.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import ro._305.cristi.autoupdater.ApplicationUpdateManager;

/**
 * Utility class used to copy files from one to another. Also useful for
 * creating missing folders, deleting folders contents and such
 *
 */
public class FileUtils {
  
  /**
   * Copies source to dest through a 1 MiB buffer. It throws FileNotFoundException when source is
   * null, missing or a directory, or when dest is null. Both streams are closed in finally even if
   * the copy fails.
   */
  public static void copyFile(File source, File dest) throws IOException {
    // This runs before any check, so dest's parent folders can be created even when the copy then
    // throws.
    createMissingFolders(dest);
    
    if (source != null && source.exists() && !source.isDirectory()) {
      if (dest == null) {
        throw new FileNotFoundException("Destination file is null!");
      } else {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        
        try {
          // A source that exists and is not a directory but is not a regular file passes the check
          // above. In that case nothing is copied and no exception is thrown.
          if (source.isFile()) {
            bis = new BufferedInputStream(new FileInputStream(source));
            bos = new BufferedOutputStream(new FileOutputStream(dest));
            
            int readed = -1;
            byte buff[] = new byte[1024 * 1024];
            
            while ((readed = bis.read(buff)) != -1) {
              bos.write(buff, 0, readed);
            }
            
          }
        } finally {
          if (bis != null) {
            bis.close();
          }
          
          if (bos != null) {
            bos.close();
          }
        }
      }
    } else {
      throw new FileNotFoundException("Source file is null or not found!");
    }
  }
  
  /**
   * Same copy, but the buffer size and progress counters come from the update bean.
   * currentFileReaded restarts at 0 for each file, while totalSoFar keeps growing across calls.
   * totalSize must therefore hold the sum of all files before the first copy.
   */
  public static void copyFile(File source, File dest, ApplicationUpdateManager observable) throws IOException {
    createMissingFolders(dest);
    
    if (source != null && source.exists() && !source.isDirectory()) {
      if (dest == null) {
        throw new FileNotFoundException("Destination file is null!");
      } else {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        
        try {
          if (source.isFile()) {
            bis = new BufferedInputStream(new FileInputStream(source));
            bos = new BufferedOutputStream(new FileOutputStream(dest));
            
            observable.getUpdateBean().setFileName(dest.getName());
            observable.getUpdateBean().setCurrentFileReaded(0);
            
            int readed = -1;
            byte buff[] = new byte[observable.getUpdateBean().bufferSize];
            
            while ((readed = bis.read(buff)) != -1) {
              bos.write(buff, 0, readed);
              observable.getUpdateBean().setCurrentFileReaded(observable.getUpdateBean().getCurrentFileReaded() + readed);
              observable.getUpdateBean().setTotalSoFar(observable.getUpdateBean().getTotalSoFar() + readed);
              
              // The match must be exact. For files of 1000 and 2000 bytes with totalSize 3000, the
              // state stays RUNNING until the last chunk of the second file.
              if (observable.getUpdateBean().getTotalSoFar() == observable.getUpdateBean().getTotalSize()) {
                observable.getUpdateBean().setCurrentState(UpdateBeanState.FINISHED_LOCAL_DOWNLOAD);
              } else {
                observable.getUpdateBean().setCurrentState(UpdateBeanState.RUNNING);
              }
              
              // One message is sent per chunk. A 10 MiB file with a 1024-byte buffer sends 10240
              // messages.
              observable.sendUpdateProgressMessage();
            }
            
          }
        } finally {
          if (bis != null) {
            bis.close();
          }
          
          if (bos != null) {
            bos.close();
          }
        }
      }
    } else {
      throw new FileNotFoundException("Source file is null or not found!");
    }
  }
  
  /**
   * Utility method for creating missing directories
   * 
   * @param file file whose parent folders are created when missing
   */
  public static void createMissingFolders(File file) {
    if (file != null) {
      String separator = File.separator;
      
      // split takes a regular expression, and a lone backslash is not a valid pattern.
      if (separator.equals("\\")) {
        separator = "\\\\";
      }
      
      String filePath = file.getPath();
      
      if (filePath.startsWith(File.separator)) {
        filePath = filePath.substring(1);
      }
      
      String[] folders = filePath.split(separator);
      // an absolute path's folders are created from the root folder
      File currentFolder = file.getPath().startsWith(File.separator) ? new File(File.separator) : null;
      
      // The last element is taken as the file name. For "a/b/c.txt" only "a" and then "a/b" are
      // created.
      for (int i = 0; i < folders.length - 1; i++) {
        File folder = null;
        
        if (currentFolder == null) {
          folder = new File(folders[i]);
        } else {
          folder = new File(currentFolder, folders[i]);
        }
        
        currentFolder = folder;
        
        if (!folder.exists() && !folder.isDirectory()) {
          folder.mkdir();
        }
      }
    } else {
      return; //no folders to create
    }
  }
  
  /**
   * Method to delete contents of a directory.
   * 
   * @param folder
   * @return true if all files and subfolders were deleted, false otherwise
   */
  public static boolean deleteFolderContent(File folder) {
    // Walks the tree breadth-first and deletes everything under folder, but not folder itself. It
    // stops at the first failed delete or unreadable folder and returns false, leaving the rest in
    // place. A null or non-directory argument returns true.
    boolean success = true;
    List<File> files = new ArrayList<File>();
    List<File> folders = new ArrayList<File>();
    List<File> foldersToDelete = new ArrayList<File>();
    
    if (folder != null && folder.isDirectory()) {
      folders.add(folder);
      
      while (folders.size() > 0) {
        File currentFolder = folders.get(0);
        File[] content = currentFolder.listFiles();
        
        if (content == null) {
          return false;
        }
        
        for (File file : content) {
          if (file.isFile()) {
            files.add(file);
          } else {
            folders.add(file);
            foldersToDelete.add(file);
          }
          
        }
        folders.remove(0);
      }
      
      for (File file : files) {
        if (!file.delete()) {
          return false;
        }
      }
      
      //delete the folders list in the inverse order
      for (int i = foldersToDelete.size() - 1; i >= 0; i--) {
        File folderToDelete = foldersToDelete.get(i);
        if (!folderToDelete.delete()) {
          return false;
        }
      }
      
    } else {
      return success;
    }
    
    return success;
  }
  
  /**
   * Utility method for returning the SHA-1 checksum of a file
   */
  public static byte[] getFileSHA1(File file) {
    // Returns an empty array for a null, missing or non-regular file, and on any error. The file
    // is read through a 1 MiB buffer.
    byte[] result = new byte[] {};
    BufferedInputStream bis = null;
    
    try {
      if (file != null && file.isFile() && file.exists()) {
        byte[] buff = new byte[1024 * 1024];
        MessageDigest sha1 = MessageDigest.getInstance("SHA1");
        bis = new BufferedInputStream(new FileInputStream(file));
        int readed = -1;
        
        while ((readed = bis.read(buff)) != -1) {
          sha1.update(buff, 0, readed);
        }
        result = sha1.digest();
      }
    } catch (IOException ioe) {
      ioe.printStackTrace();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    } finally {
      if (bis != null) {
        try {
          bis.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    
    return result;
  }
  
}
