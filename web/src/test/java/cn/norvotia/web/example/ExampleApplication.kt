/*
 * Starts a Spring Boot application whose /books controller is generated at startup: an initializer
 * builds a class implementing BookApi, adds an export method backed by BookService, and registers
 * it with the exception filter before the context refreshes.
 */
package cn.norvotia.web.example

import cn.norvotia.web.request.ExportCondition
import cn.norvotia.web.request.PagingCondition
import cn.norvotia.web.response.struct.Response
import cn.norvotia.web.source.ControllerMeta
import cn.norvotia.web.source.methods.BaseResourceExportMethodGenerator
import cn.norvotia.web.spring.runtime.NorvotiaCatchFilterExceptionFilter
import org.springframework.boot.SpringApplication
import org.springframework.boot.autoconfigure.SpringBootApplication
import org.springframework.boot.web.servlet.context.AnnotationConfigServletWebServerApplicationContext
import org.springframework.context.ApplicationContextInitializer
import org.springframework.stereotype.Service
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RestController

@RestController
@RequestMapping("/books")
interface BookApi

class Book(var title: String? = null)

@Service
class BookService {
  fun export(book: Book, paging: PagingCondition, export: ExportCondition): Response<String> {
    // A missing format throws here, which the example test expects to come back as a code 500
    // reply carrying this message.
    val format = export.format ?: throw IllegalArgumentException("format is required")
    // For title Dune, page 2, size 5 and format CSV this gives "Dune page 2 of 5 as CSV".
    return Response(200, "exported", "${book.title} page ${paging.page} of ${paging.size} as $format")
  }
}

@SpringBootApplication
open class ExampleApplication

fun main(args: Array<String>) {
  val application = SpringApplication(ExampleApplication::class.java)
  application.addInitializers(ApplicationContextInitializer<AnnotationConfigServletWebServerApplicationContext> {
    val meta = ControllerMeta(BookApi::class.java)
    BaseResourceExportMethodGenerator(meta, arrayOf("export"), BookService::class.java, "bookService", Book::class.java)
      .generate()
    // toClass with BookApi as neighbour defines the class in BookApi's package and class loader,
    // so the context can register it beside the filter.
    it.register(meta.ctClass.toClass(BookApi::class.java), NorvotiaCatchFilterExceptionFilter::class.java)
  })
  application.run(*args)
}
