/*
 * Uploads a text payload to the analytics server. The text is gzip-compressed as UTF-8, a CRC32 of
 * the compressed bytes is hex-encoded into the URL query, and the bytes are posted through
 * HttpClient together with the host name, IP address and certificate text held here. Only an HTTP
 * 200 reply counts as success; any other status, or an exception during the post, returns false.
 */
package com.tendcloud.tenddata;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;

final class ServerUploader
{
  private static final String HOST = "analytics.example";
  private static final String CERTIFICATE = "-----BEGIN CERTIFICATE-----\nMIIDyDCCArACCQD9bypp/+5VujANBgkqhkiG9w0BAQUFADCBpDELMAkGA1UEBhMC\nQ04xEDAOBgNVBAgMB0JlaUppbmcxEDAOBgNVBAcMB0JlaUppbmcxGDAWBgNVBAoM\nD1RhbGtpbmdEYXRhLmNvbTEYMBYGA1UECwwPVGFsa2luZ0RhdGEuY29tMRIwEAYD\nVQQDDAl4ZHJpZy5jb20xKTAnBgkqhkiG9w0BCQEWGmhpZXJhcmNoLnBhbkB0ZW5k\nY2xvdWQuY29tMCAXDTE0MDUxNjA4MzkxMFoYDzIxMTQwNDIyMDgzOTEwWjCBpDEL\nMAkGA1UEBhMCQ04xEDAOBgNVBAgMB0JlaUppbmcxEDAOBgNVBAcMB0JlaUppbmcx\nGDAWBgNVBAoMD1RhbGtpbmdEYXRhLmNvbTEYMBYGA1UECwwPVGFsa2luZ0RhdGEu\nY29tMRIwEAYDVQQDDAl4ZHJpZy5jb20xKTAnBgkqhkiG9w0BCQEWGmhpZXJhcmNo\nLnBhbkB0ZW5kY2xvdWQuY29tMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKC\nAQEArssg6Iz/jp1/5I20O0aCUcF7Vqrce6DdwblXCbcT44CRYUSwyGteQfPUYGPA\n/2kyk/H/maK5UC6SkI9TOeDs+CBz1oCvxLUd20kMF3J3FT2XENE3fwCmlcppYpdO\nHTZBn72GyYuVLj4lI3MRm8DZoPzYYj0TaZxrX3qpy8cNV4LC7BiBnJtExqAvB0q7\nfUzeDIKrhkFxPbzOUE5txNwwRLu+/neOQJQ48UPesMH3QbYLhCh+l8f9G6TQ1pND\ndcwACsDrVjFPab0w+N1jeev/k+bd5YLxEaQ3HtZvmgOXBL+kREZyKhctaHqcwbWK\nAwJHQeYmJbzw/V4/NQCIGhnlFQIDAQABMA0GCSqGSIb3DQEBBQUAA4IBAQCRp0QL\nydMOemUDkk7n+zIPGa1Ndt2BXJYIgzMbpuWI9h2rVXfz7K9k8PZs9stt1S5ek6TQ\nbWxnrQxanyx2jFf4h+erds0jwAcJrDRG8kFcRsLdx/BjKcBG91HjYuC65RD9eyt+\nXzrmdF8UCvDo2LrL+nkAbufd5XnbBa8I7Jucsu2wOkCa8oatnuorgnh/soEL6zcb\nbLgnCqqXUBKCg5U+mS2WFqEoBnJJoeKDRp08T5juhAJNF/EynX63qn9dS3IqxqeZ\nJ/urMkKVxUCffyZdbezTeljqaaxsQ8xFSK58TSVYFEr9jAGO+jKUWb0tKMSUr/tN\n82L5ZccC8n6eg0YU\n-----END CERTIFICATE-----";
  private static final String UPLOAD_URL_PREFIX = "https://analytics.example/g/d?crc=";
  private static String SERVER_IP = "203.0.113.10";
  /**
   * A single instance is shared across calls, and upload resets it before each checksum so earlier
   * data does not carry over.
   */
  private static final CRC32 crc32 = new CRC32();

  static boolean upload(String data)
  {
    Logger.info(new String[] { "Send data to server." });
    byte[] compressed = gzip(data);
    if (Logger.debugEnabled)
      Logger.info(new String[] { "after gzip size " + compressed.length });
    // The checksum covers exactly the gzip bytes that are posted, not the original text.
    crc32.reset();
    crc32.update(compressed);
    try
    {
      // toHexString gives lowercase hex without leading zeros. For example, a CRC value of
      // 0x0000ABCD is sent as abcd.
      String checksum = Long.toHexString(crc32.getValue());
      String host = HOST;
      String ip = SERVER_IP;
      String url = UPLOAD_URL_PREFIX + checksum;
      String certificate = CERTIFICATE;
      // An exception from the post, or from reading its status, is caught below and leads to a
      // false return.
      int statusCode = HttpClient.post(TalkingDataGA.getContext(), host, ip, url, certificate, compressed).getStatusCode();
      Logger.trace(new String[] { "Post data operation response status code: " + statusCode });
      // Any code other than 200 falls through to the same false return as an exception.
      if (statusCode == 200)
        return true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return false;
  }

  // Compresses the UTF-8 bytes of the text with raw deflate at level 9.
  private static byte[] deflate(String data)
  {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    Deflater deflater = new Deflater(9, true);
    DeflaterOutputStream deflaterStream = null;
    try
    {
      deflaterStream = new DeflaterOutputStream(output, deflater);
      deflaterStream.write(data.getBytes("UTF-8"));
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (deflaterStream != null)
      {
        try
        {
          deflaterStream.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }
    deflater.end();
    return output.toByteArray();
  }

  /**
   * Compresses the UTF-8 bytes of the text into an in-memory gzip stream and returns the complete
   * compressed output.
   */
  private static byte[] gzip(String data)
  {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    GZIPOutputStream gzipStream = null;
    try
    {
      gzipStream = new GZIPOutputStream(output);
      gzipStream.write(data.getBytes("UTF-8"));
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (gzipStream != null)
      {
        try
        {
          // finish writes the remaining deflate output and the gzip CRC and length trailer, and
          // close then releases the stream.
          gzipStream.finish();
          gzipStream.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }
    // Read after the finally block so the array includes everything written while finishing the
    // stream.
    return output.toByteArray();
  }
}
