/*
 * Runs the exception filter over a chain that only throws and compares the JSON it writes for each
 * exception kind.
 */
package cn.norvotia.web.spring.runtime

import cn.norvotia.meta.exception.NorvotiaException
import cn.norvotia.web.exception.RequestException
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.springframework.mock.web.MockHttpServletRequest
import org.springframework.mock.web.MockHttpServletResponse

class NorvotiaCatchFilterExceptionFilterTest {
  private fun answer(e: Exception) = MockHttpServletResponse().also {
    NorvotiaCatchFilterExceptionFilter().doFilter(MockHttpServletRequest(), it) { _, _ -> throw e }
  }.contentAsString

  @Test
  fun answersByExceptionKind() {
    // A RequestException's own code is expected in the reply, while other exceptions such as
    // NorvotiaException are expected as 500.
    assertEquals("""{"code":418,"message":"no title","data":null}""", answer(RequestException(418, "no title")))
    assertEquals("""{"code":500,"message":"broken","data":null}""", answer(NorvotiaException("broken")))
  }
}
