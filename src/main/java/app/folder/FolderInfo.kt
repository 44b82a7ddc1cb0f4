/*
 * Pairs a folder name with a count, both reassignable after construction.
 */
package app.folder

class FolderInfo(folderBeanStr: String, count: Int) {
    var folderName = ""
    var count = 0
    
    init {
        folderName = folderBeanStr
        this.count = count
    }
}
