/*
 * Unchecked exception that carries a numeric code alongside its message.
 */
package cn.norvotia.web.exception

class RequestException(val code: Int, message: String) : RuntimeException(message)
