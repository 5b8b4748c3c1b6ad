package com.uy.books.reader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.uy.books.reader.controls.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ExternalBitmapLoader {
  /**
   * Url is a path relative to AppConfig.imagesFolder on external storage. Returns null if the file
   * is missing, cannot be decoded, or reading fails.
   */
  public static Bitmap loadBitmap(String Url) {
    Bitmap bitmap = null;
    try {
      File sdCard = Environment.getExternalStorageDirectory();
      File dir = new File(sdCard.getAbsolutePath() + File.separator + AppConfig.imagesFolder
          + File.separator + Url);
      if (dir.exists()) {
        InputStream in = new FileInputStream(dir);
        bitmap = BitmapFactory.decodeStream(in);
        in.close();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return bitmap;
  }
}
