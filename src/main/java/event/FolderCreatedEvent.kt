package event

import com.fs.room.bean.CloudItem

/** Posted when a cloud folder [item] was created inside the folder [type] (its parent id). */
class FolderCreatedEvent(val type: Int, val item: CloudItem)
