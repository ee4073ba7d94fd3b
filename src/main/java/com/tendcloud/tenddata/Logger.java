/*
 * Sends diagnostic text to the Android log under a single fixed tag. Each logging method takes its
 * message as several string parts and joins them in order with no separator, so callers can pass
 * pieces without building the string first. Error output does not depend on any flag, while info
 * output is controlled by the static quiet flag.
 */
package com.tendcloud.tenddata;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;

final class Logger
{
  // Enables extra diagnostic output.
  static boolean debugEnabled = false;
  private static final String LOG_FILE_PREFIX = ".tdga_log_";
  private static final SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyyy-MM-dd 'at' HH:mm:ss.SSS");
  // When set, info messages are not logged.
  static boolean quiet = false;

  private static File resolveExternalDir()
  {
    return Environment.getExternalStorageDirectory();
  }

  private static File resolveInternalDir()
  {
    return TalkingDataGA.sContext.getFilesDir();
  }

  // External storage when mounted, otherwise the app's files directory.
  private static File resolveLogDir()
  {
    return Environment.getExternalStorageState().equals("mounted") ? resolveExternalDir() : resolveInternalDir();
  }

  /**
   * Logs at error level whatever the quiet and debug flags say. With no arguments it logs an empty
   * message.
   */
  static void error(String... parts)
  {
    StringBuilder builder = new StringBuilder();
    for (String part : parts)
      builder.append(part);
    Log.e("TDGA", builder.toString());
  }

  /**
   * The message is built before the quiet check, so the joining work is done even when nothing is
   * logged.
   */
  static void info(String... parts)
  {
    StringBuilder builder = new StringBuilder();
    for (String part : parts)
      builder.append(part);
    String message = builder.toString();
    if (!quiet)
      Log.i("TDGA", message);
  }

  static void trace(String... parts)
  {
  }

  private static void writeToFile(String line)
  {
    FileWriter writer = null;
    try
    {
      String fileName = LOG_FILE_PREFIX + TalkingDataGA.sContext.getPackageName();
      File file = new File(resolveLogDir(), fileName);
      writer = new FileWriter(file, true);
      writer.write(line);
      writer.write("\r\n");
      writer.flush();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (writer != null)
      {
        try
        {
          writer.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }
  }
}
