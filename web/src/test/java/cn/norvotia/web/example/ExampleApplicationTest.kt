/*
 * Checks the generated controller end to end over HTTP, and that generation adds nothing when the
 * service type lacks the named method.
 */
package cn.norvotia.web.example

import cn.norvotia.web.source.ControllerMeta
import cn.norvotia.web.source.methods.BaseResourceExportMethodGenerator
import java.net.ServerSocket
import java.net.URL
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ExampleApplicationTest {
  @Test
  fun exportsThroughGeneratedController() {
    // Binding to port 0 picks a free port, which is closed again before the server starts on it.
    val port = ServerSocket(0).use { it.localPort }
    main(arrayOf("--server.port=$port"))
    val export = "http://localhost:$port/books/export?title=Dune&page=2&size=5"
    assertEquals("""{"code":200,"message":"exported","data":"Dune page 2 of 5 as CSV"}""", URL("$export&format=CSV").readText())
    assertEquals("""{"code":500,"message":"format is required","data":null}""", URL(export).readText())
  }

  @Test
  fun generatesOnlyWithServiceMethod() {
    fun generate(service: Class<*>) = ControllerMeta(BookApi::class.java).also {
      BaseResourceExportMethodGenerator(it, arrayOf("export"), service, "bookService", Book::class.java).generate()
    }.ctClass
    // Book has no export method, so neither the method nor the bookService field is added.
    assertEquals(0, generate(Book::class.java).run { declaredMethods.size + declaredFields.size })
    assertEquals("export", generate(BookService::class.java).declaredMethods.single().name)
  }
}
