/*
 * Builds the app's storage paths and does basic file work: writing bitmaps as PNG, copying,
 * reading whole files into memory and deleting directory trees. Paths are plain string
 * concatenation. The fixed data and cache suffixes are appended to a base path, while the per-user
 * builders join non-empty segments with the platform separator through buildPath. The strings
 * table and both suffixes are filled in the static initializer. Most methods report failure
 * through null or empty results and logging, while copyFile rethrows.
 */
package cn.zensaro.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cn.zensaro.common.log.Logger;

public final class FileUtil {
   private static final String[] strings;
   /**
    * Both suffixes are a separator, the shared segment strings[3], another separator and one more
    * constant segment, all assembled in the static initializer.
    */
   private static final String dataSuffix;
   private static final String cacheSuffix;
   /**
    * Public and not final, so any code can replace the external storage path captured at class
    * load.
    */
   public static String storageRoot;

   /**
    * Parent directories are created only when the file does not yet exist. Returns the file only
    * if compression succeeded and the stream closed cleanly, so a failed close turns a written
    * file into a null result.
    */
   public static File saveBitmapToFile(Bitmap bitmap, String path) {
      BufferedOutputStream stream = null;
      if (bitmap != null && path != null) {
         File file = new File(path);
         boolean saved = false;
         try {
            if (!file.exists()) {
               file.getParentFile().mkdirs();
            }

            stream = new BufferedOutputStream(new FileOutputStream(file));
            saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
         } catch (IOException e) {
            Logger.warn(strings[2], strings[7], e);
         } finally {
            if (stream != null) {
               try {
                  stream.close();
               } catch (IOException e) {
                  saved = false;
                  Logger.debug(strings[2], e.getMessage(), e);
               }
            }
         }

         return saved ? file : null;
      }

      return null;
   }

   /**
    * Creates the directory when missing but not the file, so the returned File may not exist yet.
    */
   public static File getFile(String dirPath, String fileName) {
      File dir = new File(dirPath);
      if (!dir.exists()) {
         dir.mkdirs();
      }

      return new File(dirPath, fileName);
   }

   /**
    * Null or empty parts are skipped, so they add no empty segments. For example, basePath "/b"
    * with parts "k", null and "pn" gives /b, a separator and strings[5], followed by /k/pn.
    */
   private static String buildPath(String basePath, String... parts) {
      String path = basePath + File.separator + strings[5];
      for (String part : parts) {
         if (!TextUtils.isEmpty(part)) {
            path = path + File.separator + part;
         }
      }

      return path;
   }

   /**
    * Children are deleted before their parent because only an empty directory can be deleted. A
    * null listFiles result leaves the contents in place, and failed deletions are logged, not
    * thrown.
    */
   private static void deleteRecursively(File file) {
      if (file.isDirectory()) {
         File[] children = file.listFiles();
         if (children != null) {
            for (File child : children) {
               deleteRecursively(child);
            }
         }
      }

      if (!file.delete()) {
         Logger.debug(strings[2], new StringBuilder(strings[10]).append(file).toString());
      }
   }

   /**
    * Overwrites target in 1024-byte chunks. On any failure both opened streams are closed before
    * the exception is rethrown. On success they are closed after the loop.
    */
   public static void copyFile(File source, File target) throws IOException {
      InputStream input = null;
      Logger.debug(strings[2], new StringBuilder(strings[1]).append(source).append(strings[0]).append(target).toString());
      if (!target.exists()) {
         target.getParentFile().mkdirs();
      }

      OutputStream output = null;
      try {
         input = new FileInputStream(source);
         output = new FileOutputStream(target);
         byte[] buffer = new byte[1024];
         while (true) {
            int read = input.read(buffer);
            if (read <= 0) {
               break;
            }

            output.write(buffer, 0, read);
         }
      } catch (Throwable e) {
         if (input != null) {
            input.close();
         }

         if (output != null) {
            output.close();
         }

         throw e;
      }

      input.close();
      output.close();
   }

   /**
    * Deletes the common root that the per-user builders extend, without their trailing segments.
    * When name is empty or prefix is null, an empty path is passed on instead.
    */
   public static void clearFolder(String basePath, String appKey, String prefix, String name, String userDir) {
      String path = !TextUtils.isEmpty(name) && prefix != null ? buildPath(basePath, appKey, userDir, prefix + "" + name) : "";
      deleteRecursively(new File(path));
   }

   /**
    * Holds the whole file in memory. Returns null when the file is missing or a read fails.
    */
   public static byte[] readFileBytes(String path) {
      FileInputStream input = null;
      try {
         File file = new File(path);
         input = new FileInputStream(file);
         ByteArrayOutputStream output = new ByteArrayOutputStream();
         byte[] buffer = new byte[1024];
         while (true) {
            int read = input.read(buffer);
            if (read == -1) {
               break;
            }

            output.write(buffer, 0, read);
         }

         input.close();
         output.close();
         return output.toByteArray();
      } catch (FileNotFoundException e) {
         e.printStackTrace();
      } catch (IOException e) {
         e.printStackTrace();
         try {
            input.close();
         } catch (IOException ignored) {
         }
      }

      return null;
   }

   public static String buildDataPath(String basePath) {
      return basePath + dataSuffix;
   }

   public static String buildDataFilePath(String basePath, String fileName) {
      return buildDataPath(basePath) + File.separator + fileName;
   }

   /**
    * The four per-user builders share this guard and return an empty string when name is empty or
    * prefix is null. They differ only in the constant segments appended after prefix plus name.
    * The data and cache variants both insert strings[3] first.
    */
   public static String buildDataPathWithSuffix(String basePath, String appKey, String prefix, String name, String userDir) {
      return !TextUtils.isEmpty(name) && prefix != null ? buildPath(basePath, appKey, userDir, prefix + "" + name, strings[3], strings[9]) : "";
   }

   public static String buildCachePath(String basePath) {
      return basePath + cacheSuffix;
   }

   public static String buildCacheFilePath(String basePath, String fileName) {
      return buildCachePath(basePath) + File.separator + fileName;
   }

   public static String buildCachePathWithSuffix(String basePath, String appKey, String prefix, String name, String userDir) {
      return !TextUtils.isEmpty(name) && prefix != null ? buildPath(basePath, appKey, userDir, prefix + "" + name, strings[3], strings[4]) : "";
   }

   public static String buildProductPath(String basePath, String appKey, String prefix, String name, String userDir) {
      return !TextUtils.isEmpty(name) && prefix != null ? buildPath(basePath, appKey, userDir, prefix + "" + name, strings[6]) : "";
   }

   public static String buildTempPath(String basePath, String appKey, String prefix, String name, String userDir) {
      return !TextUtils.isEmpty(name) && prefix != null ? buildPath(basePath, appKey, userDir, prefix + "" + name, strings[8]) : "";
   }

   // XOR-decodes an obfuscated string constant
   private static String decode(String value) {
      char[] chars = value.toCharArray();
      int index = 0;
      do {
         int key;
         switch (index % 5) {
         case 0:
            key = 42;
            break;
         case 1:
            key = 59;
            break;
         case 2:
            key = 33;
            break;
         case 3:
            key = 89;
            break;
         default:
            key = 123;
         }

         chars[index] = (char) (key ^ chars[index]);
         index++;
      } while (index < chars.length);

      return new String(chars).intern();
   }

   static {
      // strings must be assigned before the two suffixes are built, because both read strings[3].
      String[] decoded = new String[11];
      decoded[0] = decode("");
      decoded[1] = decode("");
      decoded[2] = decode("");
      decoded[3] = decode("");
      decoded[4] = decode("");
      decoded[5] = decode("");
      decoded[6] = decode("");
      decoded[7] = decode("");
      decoded[8] = decode("");
      decoded[9] = decode("");
      decoded[10] = decode("");
      strings = decoded;
      cacheSuffix = new StringBuilder().append(File.separator).append(strings[3]).append(File.separator).append(decode("")).toString();
      dataSuffix = new StringBuilder().append(File.separator).append(strings[3]).append(File.separator).append(decode("")).toString();
      // Concatenating with an empty string turns the File into its path text.
      storageRoot = Environment.getExternalStorageDirectory() + "";
   }
}
