/*
 * Downloads a zip archive in the background, extracts it into a directory and reports where its
 * index page lies. download runs on the worker thread: it empties and recreates the target
 * directory, saves an HTTP 200 response body there as tmp.zip, and unpacks it through Unzipper. It
 * returns a file URL to index.html, or null on any failure. On the main thread the result is added
 * to the JSON payload under url and sent with ReportSender. The static isDownloading flag is set
 * when download starts and cleared once the result is handled.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

final class ZipDownloadTask extends AsyncTask
{
  /**
   * Shared by all instances, and cleared in onDownloadResult whether or not the download
   * succeeded.
   */
  public static boolean isDownloading = false;
  private Context context;
  private JSONObject json;

  public ZipDownloadTask(Context context, JSONObject json)
  {
    this.context = context;
    this.json = json;
  }

  /**
   * Deletes children first, because File.delete fails on a non-empty directory. A path that does
   * not exist is left alone.
   */
  private void deleteRecursive(File file)
  {
    if (file.exists())
    {
      if (file.isFile())
      {
        file.delete();
      }
      else if (file.isDirectory())
      {
        File[] children = file.listFiles();
        if (children != null && children.length != 0)
        {
          for (File child : children)
            deleteRecursive(child);
          file.delete();
        }
        else
        {
          file.delete();
        }
      }
    }
  }

  // params[0] is the archive URL, params[1] the directory it is extracted into.
  protected String download(String... params)
  {
    isDownloading = true;
    String result;
    try
    {
      File directory = new File(params[1]);
      // Clearing the directory first keeps files from an earlier archive from remaining beside the
      // new ones.
      deleteRecursive(directory);
      directory.mkdirs();
      HttpURLConnection connection = (HttpURLConnection) new URL(params[0].toString()).openConnection();
      connection.setRequestProperty("Accept-Encoding", "");
      connection.setRequestProperty("Content-Type", "");
      connection.connect();
      // Any other status leaves the new, empty directory in place and returns null.
      if (connection.getResponseCode() == 200)
      {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try
        {
          inputStream = connection.getInputStream();
          outputStream = new FileOutputStream(params[1] + "/tmp.zip");
          byte[] buffer = new byte[1024];
          while (true)
          {
            int read = inputStream.read(buffer);
            if (-1 == read)
              break;
            outputStream.write(buffer, 0, read);
          }
          outputStream.flush();
        }
        finally
        {
          if (outputStream != null)
            outputStream.close();
          if (inputStream != null)
            inputStream.close();
          connection.disconnect();
        }
        // Extraction starts only after both streams are closed, so the whole archive is on disk.
        // An extraction failure surfaces as a RuntimeException caught below, which yields null.
        new Unzipper(params[1] + "/tmp.zip", params[1] + "/").unzip();
        result = "file://" + params[1] + "/index.html";
        try
        {
          Logger.trace(new String[] { "Decompress", result });
        }
        catch (Exception e)
        {
          // A logging failure does not change the result.
        }
        return result;
      }
      result = null;
    }
    catch (Exception e)
    {
      result = null;
    }
    return result;
  }

  protected void onDownloadResult(String url)
  {
    if (url != null)
    {
      // With a null payload, a successful download is not reported.
      if (this.json != null)
      {
        try
        {
          this.json.put("url", url);
        }
        catch (JSONException e)
        {
          // The payload is passed on without the url.
        }
        ReportSender.send(this.context, this.json, false);
      }
    }
    else
    {
      Log.e("TDZipDownload", "download error");
    }
    isDownloading = false;
    super.onPostExecute(url);
  }

  protected void reportProgress(Integer... progress)
  {
    super.onProgressUpdate(progress);
  }

  @Override
  protected Object doInBackground(Object[] params)
  {
    return download((String[]) params);
  }

  @Override
  protected void onPostExecute(Object result)
  {
    onDownloadResult((String) result);
  }

  @Override
  protected void onProgressUpdate(Object[] values)
  {
    reportProgress((Integer[]) values);
  }

  class Unzipper
  {
    private String zipPath;
    private String targetDir;

    public Unzipper(String zipPath, String targetDir)
    {
      this.zipPath = zipPath;
      this.targetDir = targetDir;
      // Creates the target directory at construction, so extraction has a place to write before
      // the first entry arrives.
      ensureDirectory("");
    }

    private void ensureDirectory(String name)
    {
      File directory = new File(this.targetDir, name);
      if (!directory.isDirectory())
        directory.mkdirs();
    }

    // Returns the file an entry name denotes below the target directory, or null if it lies outside.
    private File resolveEntry(String name) throws IOException
    {
      File base = new File(this.targetDir).getCanonicalFile();
      File target = new File(base, name).getCanonicalFile();
      // Canonical paths collapse .. segments, so a name such as ../x that leaves the base is
      // rejected. Appending the separator keeps a sibling such as /out2 from passing as inside
      // /out.
      if (!target.equals(base) && !target.getPath().startsWith(base.getPath() + File.separator))
        return null;
      return target;
    }

    private void closeQuietly(Closeable closeable)
    {
      if (closeable == null)
        return;
      try
      {
        closeable.close();
      }
      catch (IOException e)
      {
        // Nothing further to release.
      }
    }

    public void unzip()
    {
      ZipInputStream zipInputStream = null;
      FileOutputStream fileOutputStream = null;
      try
      {
        FileInputStream fileInputStream = new FileInputStream(this.zipPath);
        zipInputStream = new ZipInputStream(fileInputStream);
        while (true)
        {
          ZipEntry entry = zipInputStream.getNextEntry();
          if (entry == null)
            break;
          Logger.trace(new String[] { "Decompress", "Unzipping " + entry.getName() });
          File entryFile = resolveEntry(entry.getName());
          // Entries that resolve outside the target are skipped, and nothing is written for them.
          if (entryFile == null)
          {
            zipInputStream.closeEntry();
            continue;
          }
          if (entry.isDirectory())
          {
            // Directory entries are created by name and need no output stream.
            ensureDirectory(entry.getName());
            continue;
          }
          // Parents are created because a file entry can come before, or without, its directory
          // entry.
          entryFile.getParentFile().mkdirs();
          fileOutputStream = new FileOutputStream(entryFile);
          // Copies the entry one byte at a time until read signals its end with -1.
          for (int read = zipInputStream.read(); -1 != read; read = zipInputStream.read())
            fileOutputStream.write(read);
          zipInputStream.closeEntry();
          fileOutputStream.close();
          // Cleared after closing so the finally block does not close it a second time.
          fileOutputStream = null;
        }
        zipInputStream.close();
      }
      catch (Exception e)
      {
        Log.e("Decompress", "unzip" + e.getMessage());
        // Any failure is rethrown unchecked, so the catch in download turns it into a null result.
        throw new RuntimeException(e);
      }
      finally
      {
        closeQuietly(fileOutputStream);
        closeQuietly(zipInputStream);
      }
    }
  }
}
