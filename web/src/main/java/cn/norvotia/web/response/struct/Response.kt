/*
 * Generic reply envelope of code, message and optional data, which defaults to null.
 */
package cn.norvotia.web.response.struct

class Response<T>(val code: Int, val message: String, val data: T? = null)
