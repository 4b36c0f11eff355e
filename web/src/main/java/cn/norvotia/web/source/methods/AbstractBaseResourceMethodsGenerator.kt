/*
 * Template for adding one service-backed method to a Javassist controller class: generate()
 * resolves the first usable service method, adds an @Autowired service field unless that name
 * exists, compiles the subclass's signature and body, then calls setupMethod. The protected
 * helpers write attributes onto that new method, so they work only from setupMethod on.
 */
package cn.norvotia.web.source.methods

import cn.norvotia.web.source.ControllerMeta
import java.lang.reflect.Method
import javassist.CtField
import javassist.CtMethod
import javassist.CtNewMethod
import javassist.bytecode.AnnotationsAttribute
import javassist.bytecode.MethodParametersAttribute
import javassist.bytecode.ParameterAnnotationsAttribute
import javassist.bytecode.annotation.Annotation

abstract class AbstractBaseResourceMethodsGenerator(
  protected val controllerMeta: ControllerMeta,
  private val serviceMethodNames: Array<String>,
  protected val serviceFieldClass: Class<*>,
  protected val serviceFieldName: String
) {
  protected lateinit var resourceBeanClass: Class<*>
  private lateinit var method: CtMethod
  private val constPool get() = controllerMeta.constPool

  protected abstract fun findServiceMethod(methodName: String): Method?

  protected abstract fun generateMethodSignature(methodName: String): String

  protected abstract fun generateMethodBody(serviceMethod: Method): String

  protected abstract fun setupMethod()

  fun generate() {
    // With names ("list", "export") where only export resolves, export is used; an empty array or
    // no match returns before any field is added.
    val serviceMethod = serviceMethodNames.firstNotNullOfOrNull { findServiceMethod(it) } ?: return
    val ctClass = controllerMeta.ctClass
    // Checking by name lets several generators share one service field, since Javassist rejects a
    // second field of the same name.
    if (ctClass.declaredFields.none { it.name == serviceFieldName }) {
      val field = CtField(ctClass.classPool.get(serviceFieldClass.name), serviceFieldName, ctClass)
      val autowired = Annotation("org.springframework.beans.factory.annotation.Autowired", constPool)
      field.fieldInfo.addAttribute(annotations(arrayOf(autowired)))
      ctClass.addField(field)
    }
    // The body is wrapped in braces here and compiled against ctClass after the field exists, so
    // it can refer to the service field by name.
    method = CtNewMethod.make("${generateMethodSignature(serviceMethod.name)} {${generateMethodBody(serviceMethod)}}", ctClass)
    ctClass.addMethod(method)
    setupMethod()
  }

  private fun annotations(annotations: Array<Annotation>) =
    AnnotationsAttribute(constPool, AnnotationsAttribute.visibleTag).also { it.annotations = annotations }

  protected fun setupMethodArguments(names: Array<String>) =
    method.methodInfo.addAttribute(MethodParametersAttribute(constPool, names, IntArray(names.size)))

  protected fun setupMethodArgumentAnnotations(annotations: List<Array<Annotation>>) = method.methodInfo.addAttribute(
    ParameterAnnotationsAttribute(constPool, ParameterAnnotationsAttribute.visibleTag)
      .also { it.annotations = annotations.toTypedArray() }
  )

  protected fun setupMethodAnnotations(annotations: Array<Annotation>) =
    method.methodInfo.addAttribute(annotations(annotations))
}
