/*
 * Relays every download lifecycle callback from Aria's scheduler to the registered
 * DownloaderManager, mapping onTaskStart to taskStart, onTaskRunning to running and onTaskFail to
 * taskFail with its exception. setListener has to run before the first callback, because obj stays
 * null until then and each relay would throw NullPointerException.
 */
package com.fs.libdownload;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;
import java.lang.Exception;
import java.lang.Object;
import java.lang.Override;

/**
 * Aria's annotation processor output for {@link DownloaderManager} (written in its generated form,
 * since the build runs no annotation processing): Aria finds this class by name when the manager
 * registers and calls each @Download-annotated method through it.
 */
public final class DownloaderManager$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  /**
   * Set only by setListener, whose cast throws ClassCastException for any object that is not a
   * DownloaderManager.
   */
  private DownloaderManager obj;

  @Override
  public void onPre(final DownloadTask task) {
    obj.onPre((DownloadTask)task);
  }

  @Override
  public void onWait(final DownloadTask task) {
    obj.onWait((DownloadTask)task);
  }

  @Override
  public void onTaskStart(final DownloadTask task) {
    obj.taskStart((DownloadTask)task);
  }

  @Override
  public void onTaskRunning(final DownloadTask task) {
    obj.running((DownloadTask)task);
  }

  @Override
  public void onTaskStop(final DownloadTask task) {
    obj.taskStop((DownloadTask)task);
  }

  @Override
  public void onTaskCancel(final DownloadTask task) {
    obj.taskCancel((DownloadTask)task);
  }

  @Override
  public void onTaskFail(final DownloadTask task, final Exception e) {
    obj.taskFail((DownloadTask)task, e);
  }

  @Override
  public void onTaskComplete(final DownloadTask task) {
    obj.taskComplete((DownloadTask)task);
  }

  @Override
  public void onTaskResume(final DownloadTask task) {
    obj.taskResume((DownloadTask)task);
  }

  @Override
  public void setListener(final Object obj) {
    this.obj = (DownloaderManager)obj;
  }
}
