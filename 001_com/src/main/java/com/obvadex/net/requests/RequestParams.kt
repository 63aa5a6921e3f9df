/*
 * Gathers what one request needs (URL, body parameters as a map or as one object, file parts and
 * headers) through chainable setters that each return this same instance.
 */
package com.obvadex.net.requests

class RequestParams {


    var url: String? = null
        /**
         * The JVM name is changed because the generated setter would otherwise clash with
         * setUrl(String?) below, which has the same JVM name and parameter.
         */
        @JvmName("updateUrl") set
    val params = HashMap<String,Any?>()
    /**
     * Chooses between the params map and jsonObjectParams as the body source, the two being
     * exclusive as noted at setUsedMapParams.
     */
    var isUsedMapParams = true
    var jsonObjectParams:Any? = null

    val fileParams = HashMap<String,Any>()

    fun addFileParams(filePath:String, fileValue: Any) = apply{
        fileParams[filePath] = fileValue
    }

    val headers = HashMap<String,String>()

    fun addHeaders(headerKey:String,headerValue:String) = apply {
        headers[headerKey] = headerValue
    }

    fun addParams(paramsKey:String, paramsValue:Any?) = apply {
        params[paramsKey] = paramsValue
    }

    fun addParam(paramsKey:String, paramsValue:Any?) = addParams(paramsKey, paramsValue)

    fun setNetUrl(url:String?) = apply {
        this.url = url
    }

    fun setUrl(url:String?) = setNetUrl(url)

    /**
     * Both addFileParams overloads write into the same fileParams map, so repeating a key replaces
     * the earlier value.
     */
    fun addFileParams(filePath:String, fileValue:ByteArray) = apply{
        fileParams[filePath] = fileValue
    }

    fun setJsonObjectParams(jsonObjectParams:Any?) = apply{
        this.jsonObjectParams = jsonObjectParams
    }

    //mapParams 跟jsonObjectParams 互斥
    fun setUsedMapParams(usedMapParams:Boolean) = apply{
        isUsedMapParams =usedMapParams
    }


}
