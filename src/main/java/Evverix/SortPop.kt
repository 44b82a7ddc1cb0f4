/*
 * Lets the user choose a file sort key (update time, name or size) and a direction, and reports
 * the choice when the popup closes. The constructor's sortIndex is turned into sortType and isAsc
 * by initSortFromIndex during onViewCreated, and updateSortView then highlights the active option.
 * Each click listener either switches to a new key, starting descending, or flips the direction of
 * the current key, then refreshes the view and dismisses. The dismiss listener registered in
 * onViewCreated passes the final sortType and isAsc to onSortChanged. The size option is shown and
 * clickable only when showExtra is true.
 */
package Evverix

import app.ui.base.PopupWindowDialog

import app.binding.SortCloudBinding
import app.common.ext.getStringSafe
import com.quatelin.libbase.common.gone
import com.quatelin.libbase.common.visible

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE

import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.LogUtils
import com.quatelin.libresource.R

class SortPop(
    context: Context,
    private var sortIndex: Int = 0,
    private val showExtra: Boolean = true,
    private val onSortChanged: (String, Boolean) -> Unit
) : PopupWindowDialog(context) {
    /**
     * Holds one of the keys "update_time", "file_name" or "file_size". These defaults are replaced
     * by initSortFromIndex once onViewCreated runs.
     */
    var sortType: String = "update_time"
    var isAsc: Boolean = false
    private var binding = SortCloudBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        LogUtils.dTag("test_log", "currentSortType:$sortType,currentIsAsc:$isAsc")
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // Fires on every dismissal, so onSortChanged is also called when the popup closes without
        // a tap, carrying the values derived from sortIndex.
        setOnDismissListener(object : OnDismissListener() {
            override fun onDismiss() = onSortChanged.invoke(sortType, isAsc)
        })
        // Must run before updateSortView and before any click, because both read sortType and
        // isAsc.
        initSortFromIndex()
        updateSortView(sortType)
        binding.modifiedSortLayout?.let {
            ClickUtils.applySingleDebouncing(it, 500, UpdateTimeClick(it,this))
        }

        binding.nameSortLayout?.let {
            ClickUtils.applySingleDebouncing(it, 500, FileNameClick(it,this))
        }
        // When showExtra is false, the size row is hidden and gets no listener, so only time and
        // name can be picked.
        if(showExtra){
            binding.sizeSortLayout.visible()
            binding.sizeSortLayout?.let {
                ClickUtils.applySingleDebouncing(it, 500, FileSizeClick(it,this))
            }
        }else{
            binding.sizeSortLayout.gone()
        }
    }

    /**
     * Maps 1 to 5 to fixed key and direction pairs, and any other index, 0 included, to update
     * time descending. For example, sortIndex 3 gives file_name with isAsc true, and sortIndex 9
     * falls to the default.
     */
    private fun initSortFromIndex() {
        when (sortIndex) {
            1 -> { // TimeAsc
                sortType = "update_time"
                isAsc = true
            }

            2 -> { // NameDesc
                sortType = "file_name"
                isAsc = false
            }

            3 -> { // NameAsc
                sortType = "file_name"
                isAsc = true
            }

            4 -> { // SizeDesc
                sortType = "file_size"
                isAsc = false
            }

            5 -> { // SizeAsc
                sortType = "file_size"
                isAsc = true
            }

            else -> { // default TimeDesc
                sortType = "update_time"
                isAsc = false
            }
        }
    }

    /**
     * Marks the chosen key's text as selected and shows its description and icon, while the other
     * two keys get unselected text and hidden views. The icon's selected state mirrors isAsc, and
     * the description string is picked by direction. A key outside the three known strings changes
     * nothing.
     */
    private fun updateSortView(currentType: String) {
        when(currentType){
            "update_time"->{
                binding.modifiedSortText.isSelected=true
                binding.modifiedSortDesText.visibility=VISIBLE
                binding.modifiedSortIcon.visibility= VISIBLE

                binding.nameSortText.isSelected=false
                binding.nameSortDesText.visibility=GONE
                binding.nameSortIcon.visibility=GONE

                binding.sizeSortText.isSelected=false
                binding.sizeSortDesText.visibility=GONE
                binding.sizeSortIcon.visibility=GONE
                binding.modifiedSortIcon.isSelected=isAsc
                binding.modifiedSortDesText.text=if(isAsc) getStringSafe(R.string.str_modified_des_up) else getStringSafe(R.string.str_modified_des_down)

            }
            "file_name"->{
                binding.modifiedSortText.isSelected=false
                binding.modifiedSortDesText.visibility=GONE
                binding.modifiedSortIcon.visibility=GONE

                binding.nameSortText.isSelected=true
                binding.nameSortDesText.visibility=VISIBLE
                binding.nameSortIcon.visibility= VISIBLE

                binding.sizeSortText.isSelected=false
                binding.sizeSortDesText.visibility=GONE
                binding.sizeSortIcon.visibility=GONE
                binding.nameSortIcon.isSelected=isAsc
                binding.nameSortDesText.text=if(isAsc) getStringSafe(R.string.str_name_sort_des_up) else getStringSafe(R.string.str_name_sort_des_down)

            }
            "file_size"->{
                binding.modifiedSortText.isSelected=false
                binding.modifiedSortDesText.visibility=GONE
                binding.modifiedSortIcon.visibility=GONE
                binding.nameSortText.isSelected=false
                binding.nameSortDesText.visibility=GONE
                binding.nameSortIcon.visibility=GONE
                binding.sizeSortText.isSelected=true
                binding.sizeSortDesText.visibility=VISIBLE
                binding.sizeSortIcon.visibility= VISIBLE
                binding.sizeSortIcon.isSelected=isAsc
                binding.sizeSortDesText.text=if(isAsc) getStringSafe(R.string.str_size_sort_des_up) else getStringSafe(R.string.str_size_sort_des_down)

            }
        }

    }


    /**
     * Tapping name while another key is active selects file_name descending. Tapping it while name
     * is already active flips the direction, so file_name descending becomes ascending. The popup
     * then dismisses, and its dismiss listener reports the result.
     */
    class FileNameClick(private val view: View,private val sortPop: SortPop) : View.OnClickListener {
        override fun onClick(it: View) {
            if(sortPop.sortType!="file_name"){
                sortPop.sortType="file_name"
                sortPop.isAsc=false
                sortPop.binding.nameSortText.visibility=VISIBLE
            }else{
                sortPop.isAsc=!sortPop.isAsc
            }
            sortPop.updateSortView(sortPop.sortType)
            sortPop.dismiss()
        }
    }
    /**
     * Same switch-or-toggle rule as the name listener, applied to update_time.
     */
    class UpdateTimeClick(private val view: View,private val sortPop: SortPop) : View.OnClickListener {
        override fun onClick(it: View) {
            if(sortPop.sortType!="update_time"){
                sortPop.sortType="update_time"
                sortPop.isAsc=false
                sortPop.binding.modifiedSortText.visibility=VISIBLE
            }else{
                sortPop.isAsc=!sortPop.isAsc
            }
            sortPop.updateSortView(sortPop.sortType)
            sortPop.dismiss()
        }
    }
    /**
     * Same switch-or-toggle rule, applied to file_size. It is attached only when showExtra is
     * true.
     */
    class FileSizeClick(private val view: View,private val sortPop: SortPop) : View.OnClickListener {
        override fun onClick(it: View) {
            if(sortPop.sortType!="file_size"){
                sortPop.sortType="file_size"
                sortPop.isAsc=false
                sortPop.binding.sizeSortText.visibility=VISIBLE
            }else{
                sortPop.isAsc=!sortPop.isAsc

            }
            sortPop.updateSortView(sortPop.sortType)
            sortPop.dismiss()
        }
    }

}
