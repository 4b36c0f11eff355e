/*
 * Wraps the rest of the filter chain so that any Exception escaping a later filter or the servlet
 * is turned into a Response and written back through ResponseWriter instead of propagating.
 * Extending OncePerRequestFilter limits this wrapping to one pass per request.
 */
package cn.norvotia.web.spring.runtime

import cn.norvotia.meta.exception.NorvotiaException
import cn.norvotia.meta.exception.NorvotiaRuntimeException
import cn.norvotia.web.exception.RequestException
import cn.norvotia.web.response.ResponseWriter
import cn.norvotia.web.response.struct.Response
import javax.servlet.FilterChain
import javax.servlet.http.HttpServletRequest
import javax.servlet.http.HttpServletResponse
import org.springframework.http.HttpStatus
import org.springframework.web.filter.OncePerRequestFilter

/**
 * 捕获下游（过滤器）抛出的异常，并将其转换为统一的响应结构写回客户端
 */
class NorvotiaCatchFilterExceptionFilter : OncePerRequestFilter() {

  /**
   * Walks the cause chain to its last link, stopping when a cause is null or is the exception
   * itself; for A caused by B caused by C it returns C.
   */
  private fun findRootCause(exception: Throwable): Throwable =
    if (null == exception.cause || exception == exception.cause) exception else findRootCause(exception.cause!!)

  override fun doFilterInternal(request: HttpServletRequest, response: HttpServletResponse, filterChain: FilterChain) {
    try {
      filterChain.doFilter(request, response)
    } catch (e: Exception) {
      // RequestException keeps its own code, Norvotia exceptions report 500 with their own
      // message, and anything else reports 500 with the root cause's message. Each case falls back
      // to the status reason phrase when that message is null.
      val errorResponse = when (e) {
        // 客户端错误
        is RequestException -> Response<Any>(e.code, e.message ?: HttpStatus.BAD_REQUEST.reasonPhrase)

        // 服务器端错误
        is NorvotiaRuntimeException, is NorvotiaException -> Response<Any>(
          HttpStatus.INTERNAL_SERVER_ERROR.value(), e.message ?: HttpStatus.INTERNAL_SERVER_ERROR.reasonPhrase
        )

        // 其他错误
        else -> Response<Any>(
          HttpStatus.INTERNAL_SERVER_ERROR.value(),
          findRootCause(e).message ?: HttpStatus.INTERNAL_SERVER_ERROR.reasonPhrase
        )
      }
      ResponseWriter.sendMessage(errorResponse, request, response)
    }
  }
}
