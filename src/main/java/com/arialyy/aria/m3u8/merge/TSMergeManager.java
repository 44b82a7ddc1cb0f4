/*
 * Builds one output file from downloaded HLS segments in two stages and reports the result through
 * TSMergeCallback. As segments finish, addFinishedTS records them, and a single merge thread joins
 * each complete run of five consecutive segments into a file named first_last.ts. That file is
 * decrypted when a local key exists and added to mergeTSList as a MergeTS piece. A separate single
 * append thread keeps joining adjacent pieces until one file spans index 0 to the last segment;
 * completeMergeToMp4 then optionally converts it, renames it to mergedWholeName, deletes every
 * other file in the save directory and shuts both executors down. On construction the save
 * directory is rescanned, so files left by an earlier run are picked up again.
 */
package com.arialyy.aria.m3u8.merge;

import app.m3u8.parse.TsSegment;
import com.arialyy.aria.util.ALog;
import com.arialyy.aria.util.FileUtil;
import com.bskj.m3u8library.VideoProcessor;
import com.quatelin.libparse.m3u8.M3U8;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class TSMergeManager {

  private static final String TSMergeTAG = "TSMerge";
  /**
   * Prefix of decrypted piece files. appendMergeTS uses it to avoid decrypting a piece twice, and
   * both directory scans strip it before parsing the index range.
   */
  private static String decryptFilePre = "decrypt_";


  /**
   * 完成下载列表锁
   */
  protected final Object mFinishMapLock = new Object();
  protected final Object mTimeLocke = new Object();
  /**
   * Guards additions to and removals from mergeTSList, the whole of appendTSAction, and the
   * writing of temporary playlists. Java monitors are reentrant, so the nested acquisitions in
   * addTSList and appendTSAction do not deadlock.
   */
  protected final Object mFmp4FileLock = new Object();

  /**
   * 完成下载数量
   */
  private int currentTSCount = 0;
  /**
   * 完成下载的ts文件
   */
  private HashMap<String, TsSegment> finishTSMap;
  /**
   * Merged pieces, each covering a contiguous range of segment indices from firstIndex to
   * lastIndex. Each join removes the later piece and widens the earlier one, until a single piece
   * covers the whole playlist.
   */
  private List<MergeTS> mergeTSList;
  /**
   * Segment indices found on disk by initDownloadTSList and exposed for resume. Every index is
   * added when a finished merge file is found.
   */
  private List<Integer> hasTsList;
  /**
   * Rebuilt in the constructor as mergeName plus the extension chosen by type, for example
   * merged.mp4.
   */
  private String mergedWholeName = "merged.mp4";
  private String mergeName = "merged";

  private HashMap<String, List<Integer>> appendMap;
  /**
   * 回调
   */
  private TSMergeCallback mCallback;

  private boolean isDownloadComplete = false;

  /**
   * 合并次数
   */
  private int mergeCount;
  /**
   * 每组合并ts文件数量
   */
  private int tsNeedMergeCount;

  private int completeAppendCount = 0;
  private final int completeAppendMaxCount = 50;

  /**
   * Runs appendTSAction followed by completeMergeToMp4. Because it is single-threaded, append
   * rounds never overlap each other.
   */
  ExecutorService singleAppendThreadExecutor;

  /**
   * Runs checkTsNeedMerge for group merges, one at a time. It is independent of the append
   * executor.
   */
  ExecutorService singleMergeThreadExecutor;

  /**
   * ts 文件保存目录
   */
  private final String mSaveDir;
  private final M3U8 mM3U8;
  /**
   * 整个M3U8的分段
   */
  private final List<TsSegment> mTsList;
  /**
   * 总ts 数量
   */
  private int mTotalTs;

  private TSMergeType type = TSMergeType.TS;

  private final String mergeTSStr = ".ts";
  private final String mergeAACStr = ".aac";
  private final String mergeMP4Str = ".mp4";
  /**
   * Extension of the final file only. TS and FMP4 both produce .mp4 and AAC produces .aac, while
   * intermediate pieces always use .ts.
   */
  private String mergeFileTypeStr = mergeTSStr;
  /**
   * When true, pieces are not decrypted and the whole TS goes through a playlist-based conversion
   * at the end. When false, each piece is decrypted on its own if a local key exists.
   */
  private boolean needTransformToMP4 = false;
  /**
   * Set once the final file has been written. A later completeMergeToMp4 call then only clears the
   * cache directory.
   */
  private boolean isMergeComplete = false;

  /**
   * The order matters here. initFinishedList must create finishTSMap and mergeTSList and set the
   * group size to five before initDownloadTSList reads the save directory. That step then runs a
   * merge check synchronously on the caller's thread and queues an append round.
   */
  public TSMergeManager(M3U8 m3u8, String dirPath, String mergeName, TSMergeCallback callback,
      TSMergeType type, Boolean needTransformToMP4) {
    mCallback = callback;
    if (mergeName != null && mergeName.length() > 0) {
      this.mergeName = mergeName;
    }
    this.type = type;
    switch (type) {
      case TS:
      case FMP4:
      mergeFileTypeStr = mergeMP4Str;
      break;
      case AAC:
      mergeFileTypeStr = mergeAACStr;
      break;
    }
    this.needTransformToMP4 = needTransformToMP4;
    mergedWholeName = this.mergeName + this.mergeFileTypeStr;

    mM3U8 = m3u8;
    mSaveDir = dirPath;

    // mTotalTs fixes the valid indices, 0 to mTotalTs - 1, and the name of the fully appended file
    // that getMergeCompleteTSFile looks for.
    mTsList = m3u8.getTsList();
    mTotalTs = mTsList.size();

    singleAppendThreadExecutor = Executors.newSingleThreadExecutor();
    singleMergeThreadExecutor = Executors.newSingleThreadExecutor();

    initFinishedList();
    initDownloadTSList();
  }

  /**
   * 添加到合并列表
   */
  private boolean addMergeTS(MergeTS mergeTS) {
    // Returns false, leaving the list unchanged, when the piece's file is missing or another entry
    // already has the same path. The duplicate scan runs before the lock is taken, so callers that
    // need the check and the add to be atomic hold mFmp4FileLock, as addTSList does.
    File addFile = new File(mergeTS.getPath());
    if (!addFile.exists()) {
      return false;
    }
    for (MergeTS ts : mergeTSList) {
      if (ts.getPath().equals(mergeTS.getPath())) {
        return false;
      }
    }
    synchronized (mFmp4FileLock) {
      mergeTSList.add(mergeTS);
    }
    return true;
  }

  /**
   * 添加合并后的ts，可追加时开始追加合并
   */
  private void addTSList(MergeTS newTS) {
    // Only a piece that both merged successfully and is still appendable queues an append round. A
    // failed group merge is stored but never triggers one.
    synchronized (mFmp4FileLock) {
      if (!addMergeTS(newTS)) {
        return;
      }
    }
    if (newTS.isCanAppend() && newTS.isMergeStatus()) {
      startAppendLargeTS();
    }
  }

  /**
   * Joins two adjacent pieces into the one with the lower firstIndex, so argument order does not
   * matter. Both pieces are flagged as appending, so getPreTS and getBackTS return null for them
   * meanwhile. On status 0 the later piece leaves the list, its file is deleted, and the earlier
   * file is renamed to cover both ranges; for example, 0_4.ts plus 5_9.ts becomes 0_9.ts with
   * indices 0 and 9.
   */
  private void appendMergeTS(MergeTS preTS, MergeTS afterTS) {
    LogUtils.i(TSMergeTAG, "appendMergeTS function");
    if (preTS == null || afterTS == null) {
      return;
    }
    preTS.setAppending(true);
    afterTS.setAppending(true);
    MergeTS firstTS;
    MergeTS secondTS;
    if (preTS.getFirstIndex() > afterTS.getFirstIndex()) {
      secondTS = preTS;
      firstTS = afterTS;
    } else {
      firstTS = preTS;
      secondTS = afterTS;
    }

    String firstPath = firstTS.getPath();
    String secondPath = secondTS.getPath();

    File firstFile = new File(firstPath);
    File secondFile = new File(secondPath);

    // A piece whose span last minus first is below five (a single group spans at most 4) and whose
    // file is not yet prefixed gets decrypted before joining. Wider pieces can only come from
    // joins that already passed this check. If decryption fails, appendTSAction picks another pair
    // instead.
    if ( !needTransformToMP4
        && hasDecryptKey()
        && firstTS.getLastIndex() - firstTS.getFirstIndex() <tsNeedMergeCount
        && !firstFile.getName().startsWith(decryptFilePre)) {
      if (!decryptTS(firstTS)) {
        appendTSAction();
        return;
      }

    }
    if ( !needTransformToMP4
        && hasDecryptKey()
        && secondTS.getLastIndex() - secondTS.getFirstIndex() <tsNeedMergeCount
        && !secondFile.getName().startsWith(decryptFilePre)) {
      if (!decryptTS(secondTS)) {
        appendTSAction();
        return;
      }
    }

    if (firstFile.exists() && secondFile.exists()) {
      VideoProcessor processor = new VideoProcessor();
      // The first path is the destination. After success, the code treats the second file as
      // consumed.
      int statusCode = processor.appendTS(firstPath, secondPath);
      if (statusCode == 0) {
        removeTSFormList(secondTS);

        int first = firstTS.getFirstIndex();
        int last = secondTS.getLastIndex();
        // false asks for the full path, which becomes the piece's new path.
        String newFileName = renameMergeTS(firstPath, first, last, false);
        firstTS.setPath(newFileName);
        firstTS.setFirstIndex(first);
        firstTS.setLastIndex(last);

        LogUtils.i(TSMergeTAG, "append Merge TS:" + firstPath + "\n" +
                secondPath + "\n" + newFileName + "\n");

        int index = mergeTSList.indexOf(firstTS);
        if (index == 0) {
          LogUtils.e(TSMergeTAG, "append Merge TS can not find firs ts:" + index);
        } else {
          LogUtils.i(TSMergeTAG, "append Merge fist TS path:" + firstTS.getPath() + "\n"
                  + "first  index" + firstTS.getFirstIndex() + "\n" +
                  "last index" + firstTS.getLastIndex() + "\n");
        }
        deleteFMP4File(secondTS);

      } else if (statusCode == -2) {
        firstTS.setCanAppend(false);
      } else if (statusCode == -3) {
        secondTS.setCanAppend(false);
      } else {
        firstTS.setCanAppend(false);
        secondTS.setCanAppend(false);
      }
      preTS.setAppending(false);
      afterTS.setAppending(false);
      startAppendLargeTS();
    }
  }

  /**
   * 执行合并
   */
  private void appendTSAction()  {
    // Picks one pair of adjacent usable pieces and hands it to appendMergeTS. It does nothing once
    // the final file or the fully appended file exists.
    LogUtils.i(TSMergeTAG, "start append TS Action");
    if (checkMergeLastMp4Exists()) {
      LogUtils.i(TSMergeTAG, "appendTSAction check complete file!");
      return;
    }
    if (checkMergeLastTSFile()) {
      LogUtils.i(TSMergeTAG, "appendTSAction check complete file!");
      return;
    }
    synchronized (mFmp4FileLock) {
      MergeTS critTS = null;
      MergeTS targetTS = null;
      // critTS keeps the last usable piece seen, so an unusable entry reuses the previous
      // candidate. For a candidate covering 5 to 9, targetLast is 4 and a piece ending at 4 is
      // preferred; otherwise a piece starting at 10 is sought. The loop stops at the first match.
      for (MergeTS ts : mergeTSList) {
        File tsFile = new File(ts.getPath());
        if (ts.isMergeStatus() && ts.isCanAppend() && !ts.isAppending()
            && tsFile.exists() && tsFile.length() > 0) {
          critTS = ts;
        }
        if (critTS == null) {
          LogUtils.e(TSMergeTAG, "appendTSAction no can append firts ts");
          continue;
        }
        int targetFirst = critTS.getLastIndex() + 1;
        int targetLast = critTS.getFirstIndex() - 1;

        targetTS = getPreTS(targetLast);
        if (targetTS != null) {
          break;
        } else {
          targetTS = getBackTS(targetFirst);
          if (targetTS != null) {
            break;
          }
        }
        LogUtils.e(TSMergeTAG, "appendTSAction no match other ts:" + critTS.getPath());
        LogUtils.e(TSMergeTAG, "targetFirst:" + targetFirst +
            "targetLast:"  + targetLast);
      }
      // This runs while mFmp4FileLock is held, so the file work of the join keeps the lock. If
      // critTS or targetTS is null, appendMergeTS returns at once.
      appendMergeTS(critTS, targetTS);
    }
  }

  /**
   * True once the final output named mergedWholeName is in the save directory.
   */
  private boolean checkMergeLastMp4Exists() {
    String wholeTSFilePath = mSaveDir + File.separator + mergedWholeName;
    File file = new File(wholeTSFilePath);
    return file.exists();
  }

  /**
   * True once the piece covering every index exists, which is the trigger for final conversion.
   */
  private boolean checkMergeLastTSFile() {
    String wholeTSFilePath = getMergeCompleteTSFile();
    File file = new File(wholeTSFilePath);
    return file.exists();
  }

  /**
   * 遍利当前ts数列，是否可以merge
   */
  private void checkTsNeedMerge() {
    // Runs on the merge thread, and once from the constructor. Exceptions are logged, not thrown.
    try {
      LogUtils.i(TSMergeTAG, "check ts to merge");
      if (mTotalTs <= tsNeedMergeCount) {
        // ts 总数不超过一组时，全部下载完成后直接合并所有ts
        if (mTotalTs == finishTSMap.size()) {
          List<TsSegment> tsList = getNeedMergeTS(0);
          doMergeTS(0, tsList);
        }
      } else {
        // Walks group starts 0, 5, 10 and so on. A group merges only when hasConsecutive finds
        // every index in it downloaded and unmerged; with 12 segments, for example, the last group
        // is 10 and 11.
        for (int i = 0; i < mTotalTs; i += tsNeedMergeCount) {
          int firstIndex = hasConsecutive(i);
          if (firstIndex >= 0) {
            List<TsSegment> tsList = getNeedMergeTS(firstIndex);
            doMergeTS(firstIndex, tsList);
          }
        }
      }
    } catch (Exception e) {
      LogUtils.e(TSMergeTAG, e.getMessage());
    }
  }

  /**
   * Passes the whole save directory to FileUtil.deleteDir.
   */
  private void clearCacheDir() {
    FileUtil.deleteDir(new File(mSaveDir));
  }
  /**
   * Moves the whole file to mergedWholeName in the same directory, then deletes every other file
   * there, including leftover pieces and the transform playlist, and reports success. A missing or
   * empty source reports failure.
   */
  private void completeHandleWithRenameFile(String wholeTSFilePath) {
    File wholeTSFile = new File(wholeTSFilePath);
    if (wholeTSFile.exists() && wholeTSFile.length() != 0) {
      // Splitting the path on the file's own name leaves the directory part, with its trailing
      // separator, in element 0.
      String[] newFilePathName = wholeTSFilePath.split(wholeTSFile.getName());
      String newWholeTSFilePath = newFilePathName[0] + mergedWholeName;
      String outputPath = newWholeTSFilePath;
      File outputFile = new File(outputPath);
      if (outputFile.exists()) {
        outputFile.delete();
      }
      VideoProcessor processor = new VideoProcessor();
      // A false result leaves the source in place and reports failure without deleting anything.
      boolean result = processor.renameTSToMP4(wholeTSFilePath, newWholeTSFilePath);
      if (result == false) {
        LogUtils.e(TSMergeTAG, "renameError");
        isMergeComplete = false;
        mCallback.tsMergeComplete(false);
        return;
      } else {
        if (wholeTSFile.exists()) {
          wholeTSFile.delete();
        }
      }
      File parentFile = outputFile.getParentFile();
      for (File file : parentFile.listFiles()) {
        if (!file.getPath().equals(outputPath)) {
          file.delete();
        }
      }
      isMergeComplete = true;
      mCallback.tsMergeComplete(true);
    } else {
      isMergeComplete = false;
      mCallback.tsMergeComplete(false);
    }
  }

  /**
   * 按需将完整的ts转换为mp4，再重命名为最终文件
   */
  private void completeHandleWithTSFile(String wholeTSFilePath) throws Exception {
    // The playlist is always written but is used only when needTransformToMP4 is set. Otherwise
    // result stays 0 and the file is renamed unchanged.
    String localM3U8FilePath = createLocalM3U8FileForFMP4(new File(wholeTSFilePath));
    int result = 0;
    VideoProcessor processor = new VideoProcessor();
    if (needTransformToMP4) {
      // wholeTSFilePath is both the playlist's single entry and the second argument. The rename
      // step afterwards works on that same path.
      result = processor.transfromTSToMP4(localM3U8FilePath, wholeTSFilePath);
    }
    if (result != 0) {
      LogUtils.e(TSMergeTAG, "transform ts to mp4 error!");
      isMergeComplete = false;
      mCallback.tsMergeComplete(false);
    } else {
      completeHandleWithRenameFile(wholeTSFilePath);
    }
  }

  /**
   * 合并所有TS文件为一个完成的单文件
   */
  private void completeMergeToMp4() {
    // Runs after every append round and returns quietly until the fully appended file exists.
    try {
      if (!isDownloadComplete) {
        isDownloadComplete = true;
      }
      if (isMergeComplete) {
        clearCacheDir();
        return;
      }
      String wholeTSFilePath = getMergeCompleteTSFile();
      File wholeTSFile = new File(wholeTSFilePath);
      if (!wholeTSFile.exists()) {
        return;
      }
      // Only the TS type may be converted to MP4. AAC and FMP4 whole files are renamed directly.
      if (type == TSMergeType.TS) {
        completeHandleWithTSFile(wholeTSFilePath);
      } else if (type == TSMergeType.AAC || type == TSMergeType.FMP4) {

        completeHandleWithRenameFile(wholeTSFilePath);
      }
      // Shuts both executors down whatever the outcome. Further rounds are rejected until
      // resetMergeThread is called.
      pauseMerge();
    } catch (Exception e) {
      mCallback.tsMergeComplete(false);
      LogUtils.e(TSMergeTAG, e.getMessage());
    }
  }

  /**
   * 创建本地m3u8文件
   *
   * @param file ts 文件
   */
  private String createLocalM3U8FileForDecrypt(File file, int num) throws IOException {
    // Writes a one-entry playlist, decrypt_<num>.m3u8, around the given file, copying map, key and
    // discontinuity tags from segment 0, so every piece is described with segment 0's key. The key
    // URI points at the local key file when it exists and the key is not flagged messy; otherwise
    // it points at the remote URI.
    synchronized (mFmp4FileLock) {
      File m3u8 = new File(mSaveDir, decryptFilePre + num + ".m3u8");
      if (m3u8.exists()) {
        m3u8.delete();
      }
      BufferedWriter writer = new BufferedWriter(new FileWriter(m3u8, false));
      writer.write("#EXTM3U" + "\n");
      writer.write("#EXT-X-VERSION"
          + ":"
          + mM3U8.getVersion()
          + "\n");

      writer.write("#EXT-X-MEDIA-SEQUENCE"
          + ":"
          + "1"
          + "\n");

      writer.write("#EXT-X-TARGETDURATION"
          + ":"
          + mM3U8.getDuration()
          + "\n");

      TsSegment ts = mTsList.get(0);
      if (ts.hasInitSegment()) {
        String path = getMapHeaderPath(0);
        String content = "URI=" + "\"" + path + "\"";
        writer.write("#EXT-X-MAP"
            + ":"
            + content
            + "\n");
      }

      if (ts.hasKey() && ts.getMethod() != null) {
        StringBuilder result = new StringBuilder();
        String method = "METHOD=" + ts.getMethod();
        result.append(method);
        if (ts.getKeyUri() != null) {
          File keyFile = new File(mSaveDir, ts.getLocalKeyUri());
          if (ts.isMessyKey() || !keyFile.exists()) {
            result.append(",URI=\"").append(ts.getKeyUri()).append("\"");
          } else {
            result.append(",URI=\"").append(keyFile.getAbsolutePath()).append("\"");
          }
        }
        if (ts.getKeyIV() != null) {
          result.append(",IV=").append(ts.getKeyIV());
        }
        writer.write("#EXT-X-KEY"
            + ":"
            + result.toString()
            + "\n");
      }

      if (ts.hasDiscontinuity()) {
        writer.write("#EXT-X-DISCONTINUITY" + "\n");
      }

      // The EXTINF value is the playlist's overall duration, not the real length of the wrapped
      // file.
      writer.write("#EXTINF"
          + ":"
          + mM3U8.getDuration()
          + ","
          + "\n");

      writer.write(file.getAbsolutePath());
      writer.newLine();

      writer.write("#EXT-X-ENDLIST");
      writer.flush();
      writer.close();
      return m3u8.getAbsolutePath();
    }
  }

  /**
   * Same playlist as the decrypt variant but always named transform.m3u8. It is not deleted here;
   * a successful rename in completeHandleWithRenameFile sweeps it away with the other files.
   */
  private String createLocalM3U8FileForFMP4(File file) throws IOException {
    synchronized (mFmp4FileLock) {
      File m3u8 = new File(mSaveDir, "transform.m3u8");
      if (m3u8.exists()) {
        m3u8.delete();
      }
      BufferedWriter writer = new BufferedWriter(new FileWriter(m3u8, false));
      writer.write("#EXTM3U" + "\n");
      writer.write("#EXT-X-VERSION"
          + ":"
          + mM3U8.getVersion()
          + "\n");

      writer.write("#EXT-X-MEDIA-SEQUENCE"
          + ":"
          + "1"
          + "\n");

      writer.write("#EXT-X-TARGETDURATION"
          + ":"
          + mM3U8.getDuration()
          + "\n");

      TsSegment ts = mTsList.get(0);
      if (ts.hasInitSegment()) {
        String path = getMapHeaderPath(0);
        String content = "URI=" + "\"" + path + "\"";
        writer.write("#EXT-X-MAP"
            + ":"
            + content
            + "\n");
      }

      if (ts.hasKey() && ts.getMethod() != null) {
        StringBuilder result = new StringBuilder();
        String method = "METHOD=" + ts.getMethod();
        result.append(method);
        if (ts.getKeyUri() != null) {
          File keyFile = new File(mSaveDir, ts.getLocalKeyUri());
          if (ts.isMessyKey() || !keyFile.exists()) {
            result.append(",URI=\"").append(ts.getKeyUri()).append("\"");
          } else {
            result.append(",URI=\"").append(keyFile.getAbsolutePath()).append("\"");
          }
        }
        if (ts.getKeyIV() != null) {
          result.append(",IV=").append(ts.getKeyIV());
        }
        writer.write("#EXT-X-KEY"
            + ":"
            + result.toString()
            + "\n");
      }

      if (ts.hasDiscontinuity()) {
        writer.write("#EXT-X-DISCONTINUITY" + "\n");
      }

      writer.write("#EXTINF"
          + ":"
          + mM3U8.getDuration()
          + ","
          + "\n");

      writer.write(file.getAbsolutePath());
      writer.newLine();

      writer.write("#EXT-X-ENDLIST");
      writer.flush();
      writer.close();
      return m3u8.getAbsolutePath();
    }
  }

  /**
   * Returns false without doing any work when converting to MP4 or when there is no local key. On
   * success the encrypted file is deleted and the piece is repointed to decrypt_<first>_<last>.ts.
   * On failure the source is deleted and the piece is marked not merged, so it never takes part in
   * appends. An exception is logged and reported as true.
   */
  private boolean decryptTS(MergeTS metadata) {
    try {
      if (needTransformToMP4 || !hasDecryptKey()) {
        return false;
      }
      String path = metadata.getPath();
      File file = new File(path);
      String newM3U8 = createLocalM3U8FileForDecrypt(file, metadata.getFirstIndex());
      VideoProcessor processor = new VideoProcessor();
      String newFile = mSaveDir + File.separator
          + decryptFilePre+metadata.getFirstIndex()+"_"+metadata.getLastIndex()+".ts";
      int result = processor.decryptTSFile(newM3U8, newFile);
      File newDecryptFile = new File(newFile);
      if (result == 0) {
        ALog.i(TSMergeTAG, "decryptTS success:" + metadata.getPath());
        if (newDecryptFile.exists()) {
          file.delete();
          metadata.setPath(newFile);
          ALog.i(TSMergeTAG, "decryptTS success rename to old path:" + metadata.getPath());
        }
      } else {
        file.delete();
        metadata.setMergeStatus(false);
        ALog.i(TSMergeTAG, "decryptTS failed:" + metadata.getPath());
      }
      File m3u8File = new File(newM3U8);
      if (m3u8File.exists()) {
        m3u8File.delete();
      }
      return result == 0 ? true : false;
    } catch (Exception exception) {
      ALog.e(TSMergeTAG, "decrypt ts error:" + exception.toString());
      return true;
    }
  }

  /**
   * 删除本地已经合并的文件
   */
  private void deleteFMP4File(MergeTS targetFile) {
    // Deletes the file a piece points at and logs either way. It is used for the later piece
    // absorbed by a join.
    String targetPath = targetFile.getPath();
    File file = new File(targetPath);
    if (file.delete()) {
      LogUtils.i(TSMergeTAG, "delete fmp4 file:" + file.getPath());
    } else {
      LogUtils.i(TSMergeTAG, "delete fmp4 file failed:" + file.getPath());
    }
  }

  /**
   * 删除文件
   */
  private void deleteFile(String path) {
    File file = new File(path);
    if (file.exists()) {
      if (file.delete()) {
        LogUtils.i(TSMergeTAG, "delete file:" + path);
      }
    }
  }

  /**
   * 删除已合并的ts
   */
  private void deleteTS(TsSegment seg) {
    if (seg == null) return;
    String path = getTSPath(seg);
    deleteFile(path);
  }

  /**
   * Deletes each segment file except the one whose name matches ignoreTS, which holds the merged
   * group.
   */
  private void deleteTSList(List<TsSegment> tsList, TsSegment ignoreTS) {
    if (tsList == null || tsList.size() == 0) {
      return;
    }
    for (TsSegment seg : tsList) {
      if (ignoreTS == null || !seg.getName().equals(ignoreTS.getName())) {
        deleteTS(seg);
      }
    }
  }

  /**
   * For FMP4 only, puts the init section local_0.map in front of the first segment. The segment is
   * appended onto the header file, the segment file is deleted, and the header file is renamed to
   * the segment's path. Nothing happens when the header file is missing.
   */
  private void doAppendHeader(TsSegment targetTS, VideoProcessor processor) {
    if (type != TSMergeType.FMP4) return;
    String mapHeaderPath = getMapHeaderPath(0);
    File header = new File(mapHeaderPath);
    if (!header.exists()) return;
    String targetTSFile = getTSPath(targetTS);
    int status = processor.appendTS(mapHeaderPath, targetTSFile);
    if (status == 0) {
      File tsFile = new File(targetTSFile);
      if (tsFile.delete()) {
        header.renameTo(tsFile);
        header.delete();
        LogUtils.i(TSMergeTAG, "append FMP4 Header success");
      } else {
        LogUtils.e(TSMergeTAG, "append FMP4 Header delete ts file error!" + "\n"
            + " path:" + targetTSFile);
      }
    } else {
      LogUtils.e(TSMergeTAG, "append FMP4 Header error status:" + status);
    }
  }

  /**
   * 合并ts
   *
   * @param tsList ts列表
   */
  private void doMergeTS(int firstIndex, List<TsSegment> tsList) {
    // Wraps a group's merged file as a MergeTS covering firstIndex to lastIndex, with group number
    // firstIndex / 5; with 12 segments, a first index of 10 gives the range 10 to 11 and group 2.
    // A failed group still gets an entry that points at its first segment, with merge status
    // false.
    try {
      TsSegment firstTS = doMergeTSList(firstIndex, tsList);
      int lastIndex = firstIndex + tsNeedMergeCount - 1;
      if (lastIndex >= mTotalTs) {
        lastIndex = mTotalTs - 1;
      }
      MergeTS newTS = null;
      if (firstTS != null) {
        String newFilePath = getTSPath(firstTS);
        newTS = new MergeTS(firstTS.getName(), newFilePath, firstIndex,
            lastIndex, firstIndex/tsNeedMergeCount, true);
        LogUtils.w(TSMergeTAG, "merge TS List:" + String.valueOf(firstIndex) + "-" +
            String.valueOf(lastIndex) + "status : true");
        // Decrypts before the other segment files are removed. decryptTS itself does nothing when
        // no local key is present.
        if (!needTransformToMP4) {
          ALog.i(TSMergeTAG, "decryptTS ts:" + newTS.getPath());
          decryptTS(newTS);
        }
        deleteTSList(tsList, firstTS);
      } else {
        TsSegment failedTS = mTsList.get(firstIndex);
        String newFilePath = getTSPath(failedTS);
        newTS = new MergeTS(failedTS.getName(), newFilePath, firstIndex,
            lastIndex, firstIndex/tsNeedMergeCount, false);
        LogUtils.w(TSMergeTAG, "merge TS List:" + String.valueOf(firstIndex) + "-" +
            String.valueOf(lastIndex) + "status : false");
      }
      addTSList(newTS);
    } catch (Exception e) {
      LogUtils.e(TSMergeTAG, e.getMessage());
    }
  }

  /**
   * Appends the group's downloaded segments, in list order, onto the first appendable one. Segment
   * merge values here mean 0 pending, 1 joined and 2 unusable. When the destination fails (-2 or
   * an unknown code) it is marked 2, the next appendable segment becomes the destination, and the
   * scan resumes after it. When only the target fails (-3), that target is skipped.
   */
  private TsSegment doMergeTSList(int firstIndex, List<TsSegment> tsList) {
    LogUtils.i(TSMergeTAG, "doMergeTSList function!");
    TsSegment firstTS = getFirstCanAppendM3U8Seg(tsList);
    if (firstTS == null) {
      LogUtils.i(TSMergeTAG, "doMergeTSList can not find firstTS!");
      return null;
    }
    VideoProcessor processor = new VideoProcessor();
    if (firstIndex == 0) {
      doAppendHeader(firstTS, processor);
    }

    for (int i = tsList.indexOf(firstTS) + 1; i < tsList.size(); i++) {
      TsSegment targetTS = tsList.get(i);
      // Only unmerged segments with download status 1 are appended. Status 2 counts as present in
      // hasConsecutive but is never joined here.
      if (firstTS.equals(targetTS)
          || 0 != targetTS.getMerge()
          || 1 != targetTS.getDownloadStatus()) continue;
      int appendStatus = processor.appendTS(getTSPath(firstTS), getTSPath(targetTS));
      if (appendStatus == 0) {
        firstTS.setMerge(1);
        targetTS.setMerge(1);
        LogUtils.i(TSMergeTAG, "doMergeTSList success:"
            + firstTS.getIndex() + "+" + targetTS.getIndex());
      } else if (appendStatus == -2) {
        firstTS.setMerge(2);
        firstTS = getFirstCanAppendM3U8Seg(tsList);
        if (firstTS == null) break;
        i = tsList.indexOf(firstTS);
        LogUtils.e(TSMergeTAG, "doMergeTSList failed:"
            + firstTS.getIndex() + "+" + targetTS.getIndex());
      } else if (appendStatus == -3) {
        targetTS.setMerge(2);
        LogUtils.e(TSMergeTAG, "doMergeTSList failed:"
            + firstTS.getIndex() + "+" + targetTS.getIndex());
      } else {
        firstTS.setMerge(2);
        targetTS.setMerge(2);
        firstTS = getFirstCanAppendM3U8Seg(tsList);
        if (firstTS == null) break;
        i = tsList.indexOf(firstTS);
        LogUtils.e(TSMergeTAG, "doMergeTSList failed:"
            + firstTS.getIndex() + "+" + targetTS.getIndex());
      }
    }
    int lastIndex = firstIndex + tsNeedMergeCount - 1;
    if (lastIndex >= mTotalTs) {
      lastIndex = mTotalTs - 1;
    }
    if (firstTS == null) {
      return null;
    }
    String oldPath = getTSPath(firstTS);
    // A group of one index keeps its original name, which is why a one-segment playlist ends as
    // video_0.ts. Otherwise the destination file is renamed first_last.ts and the segment's name
    // is set to that file name.
    if (firstIndex != lastIndex) {
      firstTS.setName(renameMergeTS(oldPath, firstIndex, lastIndex, true));
    } else {
      return firstTS;
    }
    return firstTS;
  }

  /**
   * Finds the usable piece that starts at targetFirst. A piece starting there but unusable is
   * skipped by moving targetFirst past its end and restarting the scan. A piece that is busy
   * appending ends the search with null.
   */
  private MergeTS getBackTS(int targetFirst) {
    for (int i = 0; i < mergeTSList.size(); i++) {
      MergeTS ts = mergeTSList.get(i);
      int last = ts.getLastIndex();
      if (targetFirst == ts.getFirstIndex()) {
        if (ts.isMergeStatus() && ts.isCanAppend()) {
          if (!ts.isAppending()) {
            return ts;
          } else {
            return null;
          }
        } else {
          targetFirst = last + 1;
          i = 0;
        }
      }
    }
    return null;
  }

  /**
   * 获取merge下所有的ts 下标
   *
   * @param dirPath merge文件夹路劲
   */
  public static List<Integer> getDownloadTSIndexList(String dirPath, int totalCount) {
    // Lists segment indices already on disk, without needing an instance. video_<i>.ts adds i, a
    // range name a_b.ts adds a through b, and a .ts name containing .mp4 counts every index as
    // done. Empty .ts files are deleted as a side effect.
    List<Integer> indexList = new ArrayList<>();
    File dir = new File(dirPath);
    if (!dir.exists()) return indexList;
    File[] files = dir.listFiles();
    for (File file : files) {
      String name = file.getName();
      if (name.endsWith(".ts")) {
        if (name.contains(".mp4")) {
          for (int i = 0 ; i < totalCount; i++) {
            indexList.add(i);
          }
          break;
        }

        if (file.length() == 0) {
          file.delete();
          continue;
        }
        String[] indexNameArray = name.split(".ts");
        if (indexNameArray.length > 0) {
          String indexName = indexNameArray[0];
          // For example, decrypt_5_9.ts is read as the range 5 to 9.
          if (indexName.startsWith(decryptFilePre)) {
            indexName = indexName.replace(decryptFilePre, "");
          }
          String[] indexArray = indexName.split("_");
          if (indexArray.length == 2) {
            if (indexArray[0].contains("video")) {
              int indexInt = Integer.parseInt(indexArray[1]);
              if (!indexList.contains(indexInt) && indexInt <= totalCount){
                indexList.add(indexInt);
              }
            } else {
              int startInt = Integer.parseInt(indexArray[0]);
              int endInt = Integer.parseInt(indexArray[1]);
              for (int i = startInt; i <= endInt; i++) {
                if (!indexList.contains(i) && !indexList.contains(i) && i <= totalCount)
                  indexList.add(i);
              }
            }
          }
        }
      }
    }
    return indexList;
  }

  /**
   * Counts pieces that merged and are still appendable.
   */
  private int getEfficientTSCount() {
    int result = 0;
    for (int i = 0; i < mergeTSList.size(); i++) {
      MergeTS ts = mergeTSList.get(i);
      if (ts.isMergeStatus() && ts.isCanAppend()) {
        result ++;
      }
    }
    return result;
  }

  /**
   * Returns the first segment with download status 1 that is not marked unusable. An already
   * joined segment can be returned.
   */
  private TsSegment getFirstCanAppendM3U8Seg(List<TsSegment> tsList) {
    for (TsSegment seg : tsList) {
      if (seg.getMerge() != 2 && seg.getDownloadStatus() == 1) {
        return seg;
      }
    }
    return null;
  }

  /**
   * Unlike the checks elsewhere, this accepts a piece that is either appendable or merged.
   */
  private MergeTS getFirstCanAppendMergeTS(List<MergeTS> tsList) {
    for (MergeTS ts : tsList) {
      if (ts.isCanAppend() || ts.isMergeStatus()) {
        return ts;
      }
    }
    return  null;
  }

  /**
   * With 12 segments this is <dir>/0_11.ts. A single segment is never renamed, so video_0.ts is
   * used instead.
   */
  private String getMergeCompleteTSFile() {
    String fileName = "";
    if (mTotalTs == 1) {
      fileName = mSaveDir + File.separator + "video_0.ts";
    } else {
      fileName = mSaveDir + File.separator + "0_" +
          String.valueOf(mTotalTs-1)  +".ts";
    }
    return fileName;
  }

  /**
   * Rebuilds pieces from every a_b name in the save directory. Here the group number equals
   * firstIndex, unlike doMergeTS, which divides by five.
   */
  private void getMergeTSListWithDir() {
    File file = new File(mSaveDir);
    for (File item : file.listFiles()) {
      String name = item.getName();
      String[] itemArray = name.split(".ts");
      if (itemArray.length > 0) {
        boolean append = true;
        String[] indexArray = itemArray[0].split("_");
        if (indexArray.length == 2) {
          int firstIndex = Integer.parseInt(indexArray[0]);
          int lastIndex = Integer.parseInt(indexArray[1]);
          addMergeTS(new MergeTS(name, item.getPath(), firstIndex,
              lastIndex, firstIndex, append));
        }
      }
    }
  }

  /**
   * 获取可以合并的ts
   *
   * @param currentIndex 当前开始合并的位置
   */
  private List<TsSegment> getNeedMergeTS(int currentIndex) {
    // Collects the downloaded, unmerged segments from currentIndex up to five indices on, skipping
    // gaps rather than failing. Callers check the group first: hasConsecutive for large playlists,
    // and the map size for small ones.
    List<TsSegment> tsList = new ArrayList<>();
    for (int i = currentIndex; i < currentIndex + tsNeedMergeCount &&
        i < mTotalTs; i++) {
      TsSegment seg = finishTSMap.get(String.valueOf(i));
      if (seg == null || seg.getDownloadStatus() == 0 || seg.getMerge() != 0) continue;
      tsList.add(seg);
    }
    return tsList;
  }

  /**
   * Mirror of getBackTS, but it searches backwards: it finds the usable piece ending at
   * targetLast, and an unusable match moves targetLast below that piece's first index.
   */
  private MergeTS getPreTS(int targetLast) {
    for (int i = 0; i < mergeTSList.size(); i++) {
      MergeTS ts = mergeTSList.get(i);
      int last = ts.getLastIndex();
      int first = ts.getFirstIndex();
      if (targetLast == last) {
        if (ts.isMergeStatus() && ts.isCanAppend()) {
          LogUtils.e(TSMergeTAG, "getPreTS");
          if (!ts.isAppending()) {
            return ts;
          } else {
            return null;
          }
        } else {
          targetLast = first - 1;
          i = 0;
        }
      }
    }
    return null;
  }

  /**
   * ts 文件路径
   */
  private String getTSPath(TsSegment seg) {
    // Maps a segment to its local file. It uses the segment's name when that differs from its URL,
    // else its index name, and forces a .ts extension; seg12.m4s becomes seg12.ts, and a name
    // without a dot becomes video_<index>.ts.
    String fileName = seg.getIndexName();
    if (!seg.getName().equals(seg.getUrl())) {
      fileName = seg.getName();
    }
    if (!fileName.endsWith(mergeTSStr)) {
      String suffix = fileName.lastIndexOf('.') < 0 ? "" : fileName.substring(fileName.lastIndexOf('.'));
      if (suffix.length() == 0) {
        fileName = "video_" + seg.getIndex() + mergeTSStr;
      } else {
        fileName = fileName.replace(suffix, mergeTSStr);
      }
    }
    return mSaveDir + File.separator + fileName;
  }

  /**
   * Decryption depends only on segment 0: it must carry a key, and its local key file must exist.
   */
  private boolean hasDecryptKey() {
    TsSegment ts = mTsList.get(0);
    File file = new File(mSaveDir, ts.getLocalKeyUri());
    return ts.hasKey() && file.exists();
  }

  /**
   * 初始化完成下载的列表
   */
  private void initFinishedList() {
    // Group size. Every index range, group number and decrypt span check in this class derives
    // from it.
    tsNeedMergeCount = 5;
    mergeCount = 0;
    finishTSMap = new HashMap<>();
    appendMap = new HashMap<>();
    mergeTSList = new ArrayList<>();

    // Seeds the map, keyed by index as a string, with segments whose download status is not 0.
    for (int i = 0; i < mTotalTs; i++) {
      final TsSegment seg = mTsList.get(i);
      if (seg.getDownloadStatus() == 0) continue;
      finishTSMap.put(String.valueOf(i), seg);
    }
  }

  private void printMerTSList() {
    for (MergeTS ts : mergeTSList) {
      LogUtils.i(TSMergeTAG, "Merge fist complete list TS path:" + ts.getPath() + "\n"
          + "first  index" + ts.getFirstIndex() + "\n" +
          "last index" + ts.getLastIndex() + "\n");
    }
  }

  /**
   * Removes by equals first. If that fails, it removes an entry holding the same path object, and
   * it logs when neither works.
   */
  private boolean removeTSFormList(MergeTS target) {
    boolean remove = true;
    synchronized (mFmp4FileLock) {
      remove = mergeTSList.remove(target);
    }
    if (remove) {
      return true;
    } else {
      Iterator<MergeTS> it = mergeTSList.iterator();
      MergeTS removeTS = null;
      while(it.hasNext()){
        MergeTS ts = it.next();
        if (ts.getPath() == target.getPath()) {
          removeTS = ts;
          break;
        }
      }
      if (removeTS != null) {
        synchronized (mFmp4FileLock) {
          remove = mergeTSList.remove(removeTS);
        }
      }
    }
    if (!remove) {
      LogUtils.e(TSMergeTAG, "remove failed:" + target.getPath());
    }
    return remove;
  }

  /**
   * rename ts files to new directory
   *
   * @param newPath new file path
   * */
  private void renameFile(String oldPath, String newPath) {
    // Moves a file, deletes the old path after a successful rename, and logs when the new file is
    // absent.
    File file = new File(oldPath);
    if (oldPath.isEmpty()) return;
    File newFile = new File(newPath);
    if (!file.renameTo(newFile)) {
      LogUtils.i(TSMergeTAG, "rename ts error:" + oldPath);
    } else {
      file.delete();
    }
    if (!newFile.exists()) {
      LogUtils.e(TSMergeTAG, "now new file");
    }
  }

  /**
   * Moves the file to first_last.ts in the same folder, found by the last '/' in oldPath,
   * replacing any file of that name. The move goes through VideoProcessor.renameTSToMP4, and the
   * old file is deleted only when that call reports success. The new name or path is returned even
   * when the move failed.
   */
  private String renameMergeTS(String oldPath, int firstIndex, int lastIndex,
                               Boolean nameOnly) {
    String suffix = oldPath.substring(oldPath.lastIndexOf("/"));
    String newMergeTSName = String.format("%d_%d.ts", firstIndex, lastIndex);
    String newPath = oldPath.replace(suffix, "/" + newMergeTSName);

    File newFile = new File(newPath);
    File oldFile = new File(oldPath);

    if (newFile.exists()) {
      newFile.delete();
    }

    VideoProcessor processor = new VideoProcessor();
    boolean rename = processor.renameTSToMP4(oldPath, newPath);
    if (!rename) {
      LogUtils.e(TSMergeTAG, "renameError path:" + oldPath + "\n" +
          " new path:" + newPath);
    } else {
      if (oldFile.exists()) {
        oldFile.delete();
      }
    }
    // Callers storing an TsSegment name want only the file name. Callers storing a MergeTS path want
    // the full path.
    if (nameOnly) {
      return newMergeTSName;
    } else {
      return newPath;
    }
  }

  /**
   * 开始合并ListTS最后合并文件
   */
  private void startAppendLargeTS() {
    // Queues an append round followed by a completion check. After pauseMerge the executor rejects
    // the task, and the rejection is only logged.
    LogUtils.i(TSMergeTAG, "start append largeTS!");
    if (singleAppendThreadExecutor.isTerminated()) {
      LogUtils.e(TSMergeTAG, "singleAppendThreadExecutor stop!");
    }
    try {
      singleAppendThreadExecutor.execute(new Runnable() {
        @Override
        public void run() {
          try {
            appendTSAction();
            completeMergeToMp4();
          } catch (Exception e) {
            LogUtils.e(TSMergeTAG, "startAppendLargeTS:" +e.getMessage());
          }
        }
      });
    } catch (Exception e) {
      LogUtils.e(TSMergeTAG, "singleAppendThreadExecutor error:" +e.getMessage());
    }
  }

  /**
   * 开始合并ListTS
   */
  private void startMergeListTS() {
    // Skips queuing once the fully appended file exists, since no group can still need merging.
    LogUtils.i(TSMergeTAG, "ts merge ts list");
    if (checkMergeLastTSFile()) {
      LogUtils.i(TSMergeTAG, "ts merge success");
      return;
    }
    if (singleMergeThreadExecutor.isTerminated() ||
        singleMergeThreadExecutor == null) {
      LogUtils.e(TSMergeTAG, "singleMergeThreadExecutor stop!");
    }
    try {
      singleMergeThreadExecutor.execute(new Runnable() {
        @Override
        public void run() {
          try {
            LogUtils.i(TSMergeTAG, "start check merge ts!");
            checkTsNeedMerge();
          } catch (Exception e) {
            LogUtils.e(TSMergeTAG, "merge list error" + e.getMessage());
          }
        }
      });
    } catch (Exception e) {
      LogUtils.e(TSMergeTAG, "singleMergeThreadExecutor execute error:" + e.getMessage());
    }
  }

  /**
   * Entry point for each finished download; segments already in the map by index are ignored.
   * Status 1 or 2 stores the segment and counts it. Any other status is only recorded on the
   * segment, yet a merge check is queued either way.
   */
  public void addFinishedTS(TsSegment seg, int status) {
    if (seg == null) {
      LogUtils.e(TSMergeTAG, "addFinishedTS error has null");
      return;
    }
    if (finishTSMap.get(String.valueOf(seg.getIndex())) != null) {
      LogUtils.e(TSMergeTAG, "addFinishedTS error has this ts:" + seg.getIndex());
      return;
    }
    seg.setDownloadStatus(status);

    if (status == 1 || status == 2) {
      synchronized (mFinishMapLock) {
        LogUtils.i(TSMergeTAG, "add ts to map:" + seg.getIndex());
        // The stored name differs from the URL, so getTSPath resolves this segment to
        // video_<index>.ts.
        seg.setName("video_" + seg.getIndex() + ".ts");
        finishTSMap.put(String.valueOf(seg.getIndex()), seg);
        currentTSCount++;
      }
    } else {
      LogUtils.i(TSMergeTAG, "add ts to map failed:" +seg.getIndex());
    }
    startMergeListTS();
  }

  /**
   * Called when downloading ends. If the final file exists, it reports success at once. If the
   * fully appended file exists, it only queues the completion step. Otherwise it queues a merge
   * check and an append round on their separate executors, whose relative order is not fixed.
   */
  public void downloadCompleteMerge() {
    LogUtils.e(TSMergeTAG, "download complete!");
    isDownloadComplete = true;
    if (checkMergeLastMp4Exists()) {
      mCallback.tsMergeComplete(true);
      return;
    }
    if (checkMergeLastTSFile()) {
      try {
        singleAppendThreadExecutor.execute(new Runnable() {
          @Override
          public void run() {
            completeMergeToMp4();
          }
        });
      } catch (RejectedExecutionException e) {
        LogUtils.e(TSMergeTAG, "singleAppendThreadExecutor error:" + e.getMessage());
        mCallback.tsMergeComplete(false);
      }
      return;
    }
    LogUtils.e(TSMergeTAG, "download complete to merge last ts!");
    startMergeListTS();
    LogUtils.e(TSMergeTAG, "download complete to appended last ts!");
    startAppendLargeTS();
  }
  /**
   * Returns currentIndex when every index from it up to five on, or to the end, is stored,
   * downloaded and unmerged; otherwise it returns -1. For example, with index 7 missing, group 5
   * returns -1.
   */
  public int hasConsecutive(int currentIndex) {
    for (int i = currentIndex; i < currentIndex + tsNeedMergeCount && i < mTotalTs; i++) {
      TsSegment seg = finishTSMap.get(String.valueOf(i));
      if (seg == null || seg.getDownloadStatus() == 0 || seg.getMerge() != 0) {
        return -1;
      }
    }
    return currentIndex;
  }

  /**
   * Resumes from files left in the save directory. video_<i> files mark segment i downloaded, and
   * range files a_b mark a through b merged and become pieces. Empty files are deleted. A final or
   * fully appended file marks every index present. It then runs a merge check on the calling
   * thread and queues an append round.
   */
  public void initDownloadTSList() {
    hasTsList = new ArrayList<>();
    File dir = new File(mSaveDir);
    if (!dir.exists()){
      return;
    }
    File[] files = dir.listFiles();
    boolean append = true;
    for (File file : files) {
      String name = file.getName();
      if (name.endsWith(mergeTSStr) || name.endsWith(mergeMP4Str) || name.endsWith(mergeAACStr)) {
        // checkMergeLastTSFile does not depend on the current file, so an existing fully appended
        // file stops the scan at the first media file.
        if (name.contains(mergedWholeName) || checkMergeLastTSFile()) {
          for (int i = 0; i < mTotalTs; i++) {
            hasTsList.add(i);
          }
          break;
        }
        if (file.length() == 0) {
          file.delete();
          continue;
        }
        String[] indexNameArray = name.split(mergeTSStr);
        if (indexNameArray.length > 0) {
          String indexName = indexNameArray[0];
          if (indexName.startsWith(decryptFilePre)) {
            indexName = indexName.replace(decryptFilePre, "");
          }
          String[] indexArray = indexName.split("_");
          if (indexArray.length == 2) {
            if (indexArray[0].contains("video")) {
              int indexInt = Integer.parseInt(indexArray[1]);
              if (!hasTsList.contains(indexInt)){
                hasTsList.add(indexInt);
              }
              // A leftover single segment is marked downloaded with status 1, so it can join its
              // group again.
              if (finishTSMap.get(String.valueOf(indexInt)) == null
                  && mTsList.size() > indexInt) {
                TsSegment seg = mTsList.get(indexInt);
                seg.setDownloadStatus(1);
                if (String.valueOf(indexInt) != null) {
                  finishTSMap.put(String.valueOf(indexInt), seg);
                }
              }
            } else {
              int startInt = Integer.parseInt(indexArray[0]);
              int endInt = Integer.parseInt(indexArray[1]);
              for (int i = startInt; i <= endInt; i++) {
                if (!hasTsList.contains(i)) {
                  if (i < mTotalTs) {
                    TsSegment seg = mTsList.get(i);
                    // Covered segments are marked joined, so hasConsecutive rejects their group
                    // and it is not merged twice.
                    seg.setMerge(1);
                    finishTSMap.put(String.valueOf(endInt), seg);
                  }
                  if (!hasTsList.contains(i)) {
                    hasTsList.add(i);
                  }
                }
              }
              addMergeTS(new MergeTS(name, file.getPath(), startInt,
                  endInt, startInt, append));
            }
          }
        }
      }
    }
    // Capped so that indices found beyond the playlist cannot push the count past mTotalTs.
    currentTSCount = hasTsList.size();
    if (currentTSCount >= mTotalTs) {
      currentTSCount = mTotalTs;
    }
    checkTsNeedMerge();
    startAppendLargeTS();
  }

  /**
   * shutdown lets queued tasks finish but rejects new ones.
   */
  public void pauseMerge() {
    LogUtils.i(TSMergeTAG, "pauseMerge");
    singleAppendThreadExecutor.shutdown();
    singleMergeThreadExecutor.shutdown();
  }

  /**
   * Replaces only executors that have fully terminated. One still draining after shutdown stays in
   * place and keeps rejecting work.
   */
  public void resetMergeThread(){
    LogUtils.i(TSMergeTAG, "resetMergeThread");
    if (singleAppendThreadExecutor.isTerminated()) {
      singleAppendThreadExecutor = Executors.newSingleThreadExecutor();
    }
    if (singleMergeThreadExecutor.isTerminated()) {
      singleMergeThreadExecutor = Executors.newSingleThreadExecutor();
    }
  }

  /**
   * Path of the init section file for the given number; this class only uses 0.
   */
  private String getMapHeaderPath(int segNum) {
    return mSaveDir + File.separator + "local_" + segNum + ".map";
  }

  /**
   * Returns the live list, not a copy.
   */
  public List<Integer> getHasTsList() {
    return hasTsList;
  }

  public String getMergedWholeName() {
    return mergedWholeName;
  }

  public void setCallback(TSMergeCallback callback) {
    mCallback = callback;
  }

  /**
   * The flag is read during decryption and completion, so changing it mid-merge affects only
   * pieces not yet processed.
   */
  public void setNeedTransformToMP4(boolean needTransformToMP4) {
    this.needTransformToMP4 = needTransformToMP4;
  }
}
