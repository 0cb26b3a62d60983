/*
 * Decodes image files at a reduced sample size and writes bitmaps out as PNG files under a
 * caller-given base path. In decodeAndSave, decodeSampledBitmap reads only the image bounds, and
 * computeSampleSize turns them into a subsampling factor. The smaller bitmap is then decoded,
 * written through saveBitmapToData and recycled. The three public and private save methods differ
 * only in which strings entry names the subdirectory. All of them funnel into saveBitmapToDir, and
 * the synchronized methods share the class lock.
 */
package cn.zensaro.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.zensaro.common.log.Logger;

public final class BitmapUtil2 {
   private static final String[] strings;

   /**
    * The caller's options object is reused for the bounds-only pass and is left with
    * inJustDecodeBounds set to true. A fresh options object carries the sample size into the real
    * decode, so no other caller setting reaches it.
    */
   public static synchronized Bitmap decodeSampledBitmap(String path, BitmapFactory.Options options, int maxSize, float scale) {
      if (options == null) {
         options = new BitmapFactory.Options();
      }

      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(path, options);
      BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
      decodeOptions.inSampleSize = computeSampleSize(options, scale, maxSize);
      decodeOptions.outWidth = options.outWidth;
      decodeOptions.outHeight = options.outHeight;
      decodeOptions.inJustDecodeBounds = false;
      return BitmapFactory.decodeFile(path, decodeOptions);
   }

   /**
    * The larger of two factors wins. lowerBound keeps the decoded area under targetSize squared,
    * and sampleSize fits the shorter side to targetSize. For example, decodeAndSave with scale 2
    * gives target 300 and maxPixels 90000. A 4000x3000 image then gives lowerBound
    * ceil(sqrt(133.3)) = 12 and sampleSize min(13, 10) = 10, so 12 is used and rounded to 16.
    */
   public static int computeSampleSize(BitmapFactory.Options options, float scale, int maxSize) {
      Logger.debug(strings[3], new StringBuilder(strings[2]).append(scale).append(strings[6]).append(maxSize).toString());
      int targetSize = (int) (maxSize * scale);
      int maxPixels = (int) Math.pow(targetSize, 2.0D);
      double width = options.outWidth;
      double height = options.outHeight;
      int lowerBound;
      if (maxPixels == -1) {
         lowerBound = 1;
      } else {
         lowerBound = (int) Math.ceil(Math.sqrt(width * height / maxPixels));
      }

      int sampleSize;
      // A target of -1 starts from 128, but both later branches replace that with lowerBound, so
      // the result comes from the area bound alone.
      if (targetSize == -1) {
         sampleSize = 128;
      } else {
         sampleSize = (int) Math.min(Math.floor(width / targetSize), Math.floor(height / targetSize));
      }

      if (sampleSize < lowerBound) {
         sampleSize = lowerBound;
      } else if (maxPixels == -1 && targetSize == -1) {
         sampleSize = 1;
      } else if (targetSize == -1) {
         sampleSize = lowerBound;
      }

      int roundedSize;
      // Small factors round up to a power of two, such as 3 to 4. Larger ones round up to a
      // multiple of 8, such as 12 to 16.
      if (sampleSize <= 8) {
         // smallest power of two not below the sample size
         for (roundedSize = 1; roundedSize < sampleSize; roundedSize <<= 1) {
         }
      } else {
         roundedSize = (sampleSize + 7) / 8 * 8;
      }

      Logger.debug(strings[3], new StringBuilder(strings[5]).append(options.outWidth).append(strings[4]).append(options.outHeight).toString());
      Logger.debug(strings[3], new StringBuilder(strings[1]).append(roundedSize).toString());
      return roundedSize;
   }

   /**
    * The maxSize is fixed at 150. The bitmap is recycled after saving, so only the saved path
    * comes back, and it is null when decoding or saving fails.
    */
   public static String decodeAndSave(String path, BitmapFactory.Options options, float scale, String fileName, String basePath) {
      String savedPath = null;
      Bitmap bitmap = decodeSampledBitmap(path, options, 150, scale);
      if (bitmap != null) {
         savedPath = saveBitmapToData(basePath, bitmap, fileName);
         bitmap.recycle();
      }

      return savedPath;
   }

   public static synchronized String saveBitmapToCache(String basePath, Bitmap bitmap, String fileName) {
      return saveBitmapToDir(basePath, bitmap, strings[0], fileName);
   }

   private static synchronized String saveBitmapToData(String basePath, Bitmap bitmap, String fileName) {
      return saveBitmapToDir(basePath, bitmap, strings[8], fileName);
   }

   public static synchronized String saveBitmap(String basePath, Bitmap bitmap, String fileName) {
      return saveBitmapToDir(basePath, bitmap, strings[7], fileName);
   }

   /**
    * dirName and fileName are concatenated with no separator added, so each must supply its own
    * for the file to land inside the directory. An existing file is overwritten. Returns the
    * absolute path, or null for a null bitmap, failed compression or an I/O error. An opened
    * stream is closed on every path.
    */
   private static synchronized String saveBitmapToDir(String basePath, Bitmap bitmap, String dirName, String fileName) {
      String savedPath = null;
      if (bitmap != null) {
         FileOutputStream stream = null;
         try {
            File dir = new File(basePath + "" + dirName);
            if (!dir.exists()) {
               dir.mkdirs();
            }

            File file = new File(dir.getAbsoluteFile() + "" + fileName);
            file.createNewFile();
            stream = new FileOutputStream(file);
            // PNG is lossless, so the quality value 80 has no effect on the output.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 80, stream)) {
               return null;
            }
            stream.flush();
            savedPath = file.getAbsolutePath();
         } catch (FileNotFoundException e) {
            e.printStackTrace();
         } catch (IOException e) {
            e.printStackTrace();
         } finally {
            if (stream != null) {
               try {
                  stream.close();
               } catch (IOException e) {
                  e.printStackTrace();
               }
            }
         }
      }

      return savedPath;
   }

   // XOR-decodes an obfuscated string constant
   private static String decode(String value) {
      char[] chars = value.toCharArray();
      int index = 0;
      do {
         int key;
         // The key cycles through five values by index modulo 5, and the result is interned so
         // equal constants share one instance.
         switch (index % 5) {
         case 0:
            key = 97;
            break;
         case 1:
            key = 122;
            break;
         case 2:
            key = 28;
            break;
         case 3:
            key = 6;
            break;
         default:
            key = 71;
         }

         chars[index] = (char) (key ^ chars[index]);
         index++;
      } while (index < chars.length);

      return new String(chars).intern();
   }

   static {
      // Log tags, message pieces and directory names all come from this table, which is filled
      // when the class loads, before any method can run.
      String[] decoded = new String[9];
      decoded[0] = decode("");
      decoded[1] = decode("");
      decoded[2] = decode("");
      decoded[3] = decode("");
      decoded[4] = decode("");
      decoded[5] = decode("");
      decoded[6] = decode("");
      decoded[7] = decode("");
      decoded[8] = decode("");
      strings = decoded;
   }
}
