/*
 * Turns form values and image files into OkHttp multipart pieces for Retrofit uploads.
 */
package com.ri.rechargeportal.data.extentions

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

object MultipartBodyExtensions {
    /**
     * A null becomes empty text, so the part is still built.
     */
    fun String?.toPlainRequestBody(): RequestBody = orEmpty().toRequestBody("text/plain".toMediaType())

    fun File.toMultipartBodyPart(name: String): MultipartBody.Part =
        MultipartBody.Part.createFormData(name, this.name, asRequestBody("image/*".toMediaType()))
}
