/*
 * Stand-in for VideoProcessor of the m3u8library (com.bskj), which no registry serves. It works on
 * MPEG-TS files as plain byte streams: appending concatenates ts files (ts packets stand alone, so
 * the result plays), "renaming to mp4" moves the file and keeps its ts content (players sniff the
 * container), and decrypting reads the single-entry playlist that the merger writes and undoes its
 * AES-128 (CBC, PKCS#7) with the key file and IV named there. No remuxing into an mp4 container.
 */
package com.bskj.m3u8library;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class VideoProcessor {

  /**
   * Appends the bytes of second to first. 0 on success, -2 when first is missing or empty, -3
   * when second is, -1 on a write error.
   */
  public int appendTS(String first, String second) {
    File firstFile = new File(first);
    File secondFile = new File(second);
    if (!firstFile.isFile() || firstFile.length() == 0) return -2;
    if (!secondFile.isFile() || secondFile.length() == 0) return -3;
    try (InputStream in = new FileInputStream(secondFile);
         OutputStream out = new FileOutputStream(firstFile, true)) {
      copy(in, out);
      return 0;
    } catch (Exception e) {
      return -1;
    }
  }

  /**
   * Moves src to dest; the content stays as it is.
   */
  public boolean renameTSToMP4(String src, String dest) {
    File srcFile = new File(src);
    if (!srcFile.isFile()) return false;
    if (src.equals(dest)) return true;
    try {
      Files.move(srcFile.toPath(), new File(dest).toPath(), StandardCopyOption.REPLACE_EXISTING);
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Leaves the whole ts in place for the rename that follows: 0 when it is there, -1 if not.
   */
  public int transfromTSToMP4(String m3u8Path, String tsPath) {
    return new File(tsPath).isFile() ? 0 : -1;
  }

  /**
   * Decrypts the segment of a local single-entry playlist into outPath. A playlist without an
   * AES-128 key copies the segment as it is. 0 on success, -1 otherwise.
   */
  public int decryptTSFile(String m3u8Path, String outPath) {
    String keyUri = null;
    String iv = null;
    String method = null;
    String segment = null;
    long sequence = 0;
    try (BufferedReader reader = new BufferedReader(new FileReader(m3u8Path))) {
      String line;
      while ((line = reader.readLine()) != null) {
        line = line.trim();
        if (line.startsWith("#EXT-X-MEDIA-SEQUENCE:")) {
          sequence = Long.parseLong(line.substring(line.indexOf(':') + 1).trim());
        } else if (line.startsWith("#EXT-X-KEY:")) {
          method = attribute(line, "METHOD");
          keyUri = attribute(line, "URI");
          iv = attribute(line, "IV");
        } else if (!line.isEmpty() && !line.startsWith("#")) {
          segment = line;
        }
      }
      if (segment == null) return -1;
      File out = new File(outPath);
      if (method == null || "NONE".equals(method)) {
        Files.copy(new File(segment).toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return 0;
      }
      if (!"AES-128".equals(method) || keyUri == null) return -1;
      byte[] key = Files.readAllBytes(new File(keyUri).toPath());
      byte[] ivBytes = new byte[16];
      BigInteger ivValue = iv != null
          ? new BigInteger(iv.replaceFirst("^0[xX]", ""), 16) : BigInteger.valueOf(sequence);
      byte[] raw = ivValue.toByteArray();
      int n = Math.min(raw.length, 16);
      System.arraycopy(raw, raw.length - n, ivBytes, 16 - n, n);
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(ivBytes));
      byte[] plain = cipher.doFinal(Files.readAllBytes(new File(segment).toPath()));
      try (OutputStream os = new FileOutputStream(out)) {
        os.write(plain);
      }
      return 0;
    } catch (Exception e) {
      new File(outPath).delete();
      return -1;
    }
  }

  private static String attribute(String line, String name) {
    int start = line.indexOf(name + "=");
    if (start < 0) return null;
    start += name.length() + 1;
    if (line.charAt(start) == '"') {
      int end = line.indexOf('"', start + 1);
      return line.substring(start + 1, end);
    }
    int end = line.indexOf(',', start);
    return end < 0 ? line.substring(start) : line.substring(start, end);
  }

  private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
    byte[] buffer = new byte[64 * 1024];
    int read;
    while ((read = in.read(buffer)) != -1) {
      out.write(buffer, 0, read);
    }
  }
}
