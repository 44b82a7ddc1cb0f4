/*
 * Extracts a zip archive into a directory on a background thread and reports start, percentage
 * progress, success or failure to a ZipListener on the UI thread. unzipFile resets the per-run
 * state and starts a worker thread. The worker sums the entry sizes, then writes each entry after
 * checking that its canonical path stays inside the target directory. As it copies, it turns the
 * cumulative bytes copied into a percentage of that sum. The progress value, the stop flag, the
 * listener and the thread are instance fields, and getInstance hands out one shared instance.
 * stopUnZipFile sets the flag that the copy loop polls.
 */
package com.fs.file.manager.utils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ThreadUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipProgressUtil{
    /**
     * Worker started by unzipFile; stopUnZipFile interrupts it and then drops this reference.
     */
    public Thread unzipThread;

    public ZipProgressUtil() {
        this.progress = 0;
    }

    /**
     * Highest percentage posted so far in the current run; updateProgress posts only values above
     * it, and unzipFile resets it to 0.
     */
    public int progress = 0;

    // 停止线程标志
    public boolean stopped = false;

    /**
     * Each notify method reads this field when its posted Runnable runs on the UI thread, not when
     * the Runnable is created.
     */
    public ZipListener listener;

    /**
     * zipStart comes first, then zipProgress with rising percentages. zipSuccess follows once all
     * entries are written, and zipFail follows when an exception reaches the worker's outer catch.
     */
    public interface ZipListener {
        void zipStart();

        void zipProgress(int progress);

        void zipSuccess();

        void zipFail();
    }
    /**
     * Throws unless entryFile's canonical path is extractPath itself or lies below it. Example:
     * extractPath /data/out and entry name ../x resolve to /data/x, which lacks the prefix
     * /data/out/ and is rejected. The separator appended to the prefix keeps a sibling such as
     * /data/outer from passing a plain startsWith check.
     */
    public final void checkEntryPath(File entryFile, String extractPath) throws Exception {
        //用标准化的路径表示形式进行比较，防止路径穿越
        String canonicalDestinationDirectoryPath = new File(extractPath).getCanonicalPath();
        String canonicalTargetEntryPath = entryFile.getCanonicalPath();
        String destinationPrefix = canonicalDestinationDirectoryPath.endsWith(File.separator)
                ? canonicalDestinationDirectoryPath : canonicalDestinationDirectoryPath + File.separator;
        if (!canonicalTargetEntryPath.equals(canonicalDestinationDirectoryPath)
                && !canonicalTargetEntryPath.startsWith(destinationPrefix)) {
            throw new Exception(String.format("Found Zip Path Traversal Vulnerability with %s", canonicalTargetEntryPath));
        }
    }

    /**
     * The JVM creates INSTANCE during class initialization the first time Holder is used, so
     * getInstance shares one object without explicit locking.
     */
    public static final class Holder {
        public static final ZipProgressUtil INSTANCE = new ZipProgressUtil();

        public static ZipProgressUtil get() {
            return INSTANCE;
        }
    }

    public static ZipProgressUtil getInstance() {
        return Holder.get();
    }

    // 获取总的字节大小
    public final long totalEntrySize(ZipFile zipFile) {
        // Sums the uncompressed sizes of every entry, and a null zipFile gives 0. This total is
        // the denominator of the progress percentage.
        long totalSize = 0;
        if (null != zipFile) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                totalSize = totalSize + zipEntry.getSize();
            }
        }
        return totalSize;
    }

    // 更新进度
    public final void updateProgress(final int progress) {

        // Drops values that are not above the last one, so repeated percentages from small reads
        // post only one UI callback. Example: three reads that each land on 25% post 25 once.
        if (progress > this.progress) {
            this.progress = progress;
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.zipProgress(progress);
                }
            });
        }

    }

    public void stopUnZipFile() {
        // 设置停止标志并中断线程，解压循环检查到标志后退出
        stopped = true;
        // The copy loop notices the stop on its next buffer. It throws a RuntimeException there,
        // and the outer catch turns that into zipFail.
        if (unzipThread != null) {
            unzipThread.interrupt();

            unzipThread = null;
        }
    }

    public void unzipFile(String zipPath, String destDir, ZipListener listener) {
        // Resets per-run state before the thread starts, so an earlier stop or progress value does
        // not carry into this run.
        this.listener = listener;
        this.stopped = false;
        this.progress = 0;

        unzipThread = new Thread(new Runnable() {
            @Override
            public void run() {


                // True only if stopUnZipFile ran between start() and this check, in which case no
                // callback is sent.
                if (stopped) {
                    // 线程被主动停止
                    return;
                }
                notifyStart();

                // 正常解压缩
                try {
                    ZipFile zipFile = new ZipFile(zipPath);
                    long totalSize = 0;
                    // If walking the entries throws, the archive is reopened with entry names
                    // decoded as GBK and summed again. That GBK ZipFile is then the one extracted.
                    try {
                        totalSize = totalEntrySize(zipFile);
                    } catch (Exception e) {
                        zipFile = new ZipFile(zipPath, Charset.forName("GBK"));
                        totalSize = totalEntrySize(zipFile);
                    }
                    Enumeration<? extends ZipEntry> entries = zipFile.entries();
                    // Creates destDir when it does not already exist.
                    FileUtils.createOrExistsDir(destDir);

                    long copySize = 0;
                    while(entries.hasMoreElements()) {
                        ZipEntry zipEntry = entries.nextElement();
                        // Entry names are resolved against destDir, so a name containing .. can
                        // point outside it; checkEntryPath below stops such an entry.
                        File targetFile = new File(destDir, zipEntry.getName());

                        try {
                            checkEntryPath(targetFile, destDir);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }

                        if (zipEntry.isDirectory()) {
                            if (!targetFile.exists()) {
                                targetFile.mkdirs();
                            }
                        } else {
                            // Parent directories are created here because a file entry need not be
                            // preceded by an entry for its directory.
                            if (!targetFile.exists()) {
                                targetFile.getParentFile().mkdirs();
                                targetFile.createNewFile();
                            }

                            InputStream inputStream = zipFile.getInputStream(zipEntry);
                            BufferedInputStream bis = new BufferedInputStream(inputStream);
                            // FileOutputStream truncates an existing file, so extracting again
                            // overwrites earlier content.
                            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(targetFile));

                            int readLen = 0;
                            // 8 KB copy buffer; the stop flag and the progress are checked once
                            // per read.
                            byte[] buffer = new byte[1024*8];

                            while((readLen = bis.read(buffer)) != -1) {
                                if (stopped) {
                                   throw new RuntimeException("线程停止");
                                }
                                copySize += readLen;
                                // copySize accumulates across all entries, so the percentage
                                // covers the whole archive. Example: totalSize 2000 and copySize
                                // 500 give 500*100/2000 = 25, with the multiplication done in long
                                // before the cast.
                                int p = (int) ((copySize * 100) / totalSize);

                                updateProgress(p);

                                bos.write(buffer, 0, readLen);
                            }
                            bos.close();
                            bis.close();
                        }
                    }
                    zipFile.close();
                    notifySuccess();


                    // Runs on the worker thread after zipSuccess is posted, asking the system
                    // media scanner to scan destDir.
                    FileUtils.notifySystemToScan(destDir);
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyFail();
                }
            }
        });
        unzipThread.start();
    }
    /**
     * Each notify method posts its callback through ThreadUtils to the UI thread, so listeners may
     * touch views; the worker does not wait for them.
     */
    public final void notifyFail() {

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.zipFail();
            }
        });

    }

    public final void notifyStart() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.zipStart();            }
        });

    }

    public final void notifySuccess() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.zipSuccess();
            }
        });

    }
}
