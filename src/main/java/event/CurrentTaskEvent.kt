package event

import com.fs.room.bean.CustomDownLoadTask

/**
 * Posted a second after startup with the last unfinished download task.
 */
class CurrentTaskEvent(val task: CustomDownLoadTask)
