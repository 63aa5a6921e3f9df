/*
 * Two ways to get an MD5 digest as 32 lowercase hex characters. encodeByMD5 hashes the string's
 * bytes in the platform default charset and returns an empty string on failure. stringToMD5 hashes
 * UTF-8 bytes and returns null on failure. Non-ASCII input can therefore hash differently between
 * the two where the default charset is not UTF-8.
 */
package com.letv.recorder.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utls
{
  // Returns the MD5 digest of the string as lowercase hex, null for null input
  public static String encodeByMD5(String originString)
  {
    if (originString != null)
    {
      try
      {
        // Create MD5 Object
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        // Update input string in message digest
        messageDigest.update(originString.getBytes());
        // Compute the digest bytes
        byte[] byteArray = messageDigest.digest();
        // buf是一个字符串缓冲区，它将逐个字符地构造最终的字符串。
        StringBuffer buf = new StringBuffer("");
        // 取得每个字节的无符号整数值的两位十六进制形式，然后放入到buf中
        for (int offset = 0; offset < byteArray.length; offset++)
        {
          int i = byteArray[offset];
          // Java bytes are signed, so a byte of -1 becomes 255 here and prints as "ff".
          if (i < 0)
          {
            i += 256;
          }
          // A value of 10 would print as "a", so the zero makes it "0a".
          if (i < 16)
          {
            buf.append("0");
          }
          buf.append(Integer.toHexString(i));
        }
        return buf.toString();
      }
      catch (Exception e)
      {
        e.printStackTrace();
        return "";
      }
    }
    return null;
  }

  public static String stringToMD5(String string)
  {
    String result = null;
    byte[] bytes;
    try
    {
      // Only the two checked exceptions are caught, so a null string throws NullPointerException
      // out of this method.
      bytes = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
    }
    catch (NoSuchAlgorithmException algorithmExp)
    {
      algorithmExp.printStackTrace();
      return result;
    }
    catch (UnsupportedEncodingException unsupportedExp)
    {
      unsupportedExp.printStackTrace();
      return result;
    }

    StringBuilder builder = new StringBuilder(bytes.length * 2);
    for (byte b : bytes)
    {
      // Masking with 255 gives the same unsigned value as adding 256 in encodeByMD5: -16 becomes
      // 240, which prints as "f0".
      int i = b & 255;
      if (i < 16)
      {
        builder.append("0");
      }
      builder.append(Integer.toHexString(i));
    }
    result = builder.toString();
    return result;

  }
}
