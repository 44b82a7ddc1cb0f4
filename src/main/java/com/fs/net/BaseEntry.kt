package com.fs.net

/**
 * 在项目app集成 app层写一个对象继承于{BaseEntry}
 */

open class BaseEntry
