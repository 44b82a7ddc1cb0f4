/*
 * Row models for the exception list: section title rows and host content rows.
 */
package exceptionlist.ui

sealed class ExceptionListItem {
    data class TitleItem(val title: String) : ExceptionListItem()

    data class ContentItem(
        val host: String,
        val titleIndex: Int,
        val titleStatus: Int = -1
    ) : ExceptionListItem()
}
