/*
 * Writes a Response envelope as the JSON body of a servlet response through one shared Jackson
 * ObjectMapper, setting the content type first since headers are fixed once the body is committed.
 */
package cn.norvotia.web.response

import cn.norvotia.web.response.struct.Response
import com.fasterxml.jackson.databind.ObjectMapper
import javax.servlet.http.HttpServletRequest
import javax.servlet.http.HttpServletResponse
import org.springframework.http.MediaType

object ResponseWriter {
  private val objectMapper = ObjectMapper()

  fun sendMessage(message: Response<*>, request: HttpServletRequest, response: HttpServletResponse) {
    response.contentType = MediaType.APPLICATION_JSON_VALUE
    objectMapper.writeValue(response.outputStream, message)
  }
}
