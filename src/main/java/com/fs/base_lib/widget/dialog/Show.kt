package com.fs.base_lib.widget.dialog

 /**
  * Integer constants naming the left and right choice.
  */
 object Show{
    const val LEFT=0
    const val RIGHT=1
}
