/*
 * A chaining builder on RequestBuilder2 that holds a save directory, a file name and an
 * overwrite-or-append flag; each setter returns the same instance, and the getters read the values
 * back.
 */
package unnamed

import android.content.Context

class FileSaveBuilder(context: Context) :RequestBuilder2(context){

    /**
     * 是覆盖还是追加写入
     */
    private var overwrite : Boolean = false

    /**
     * Defaults to false, which means append.
     */
    fun setOverwrite(flag: Boolean):FileSaveBuilder{
        this.overwrite = flag
        return this;
    }

    /**
     * 保存目录
     */
    private var dir: String = ""
    fun setDir(v:String):FileSaveBuilder{
        this.dir = v;
        return this
    }
    /**
     * Like dir, starts empty until it is set.
     */
    private var fileName : String =""
    fun setFileName(v:String):FileSaveBuilder{
        this.fileName = v
        return this
    }


    private var path : String? = null
    fun getPath() = path
    fun isOverwrite():Boolean{
        return overwrite
    }
    fun getDir():String{
        return dir
    }
    fun getFileName() : String {
        return fileName
    }


}
