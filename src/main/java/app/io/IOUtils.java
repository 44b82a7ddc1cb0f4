/*
 * Static helpers that read a whole file or stream into memory: readFile and readUtf8 go through
 * readStream, which decodes text in 8192-char chunks, while readBytes copies raw bytes. Only
 * readStream closes the stream it is given.
 */
package app.io;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class IOUtils {

    public static final int BUFFER_SIZE = 8192;

    /**
     * Always throws, so the class is used only through its static methods.
     */
    public IOUtils() {
        throw new UnsupportedOperationException();
    }

    public static String readFile(File file, String encoding) throws IOException {
        // A missing path or a directory gives null rather than an exception; the opened stream is
        // closed inside readStream.
        if (file.exists() && file.isFile()) {
            FileInputStream fis = new FileInputStream(file);
            return readStream(fis, encoding);
        }
        return null;
    }

    public static String readStream(InputStream in, String encoding) {
        char[] buffer = new char[BUFFER_SIZE];
        int len;
        StringBuilder builder = new StringBuilder();
        // Closing the reader also closes the given stream; an unknown encoding name raises
        // UnsupportedEncodingException, an IOException, caught below.
        try (BufferedReader responseReader = new BufferedReader(new InputStreamReader(in, encoding), BUFFER_SIZE)) {
            while ((len = responseReader.read(buffer, 0, BUFFER_SIZE)) > 0) {
                builder.append(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Any read failure drops the text read so far and returns an empty string, not null.
            return "";
        }
        return builder.toString();
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int len;
        // Stops only at end of stream (-1) and leaves the stream open for the caller.
        while ((len = in.read(buffer)) >= 0) {
            bos.write(buffer, 0, len);
        }
        return bos.toByteArray();
    }

    public static String readUtf8(InputStream in) {
        return readStream(in, "UTF-8");
    }
}
