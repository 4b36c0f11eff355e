/*
 * Starts a Javassist class named after the interface plus "Controller" that implements it; its
 * pool reads the system class path and imports the request and response packages, so generated
 * method source may use their short names, and generators build attributes against constPool.
 */
package cn.norvotia.web.source

import cn.norvotia.web.response.struct.Response
import javassist.ClassPool
import javassist.CtClass

class ControllerMeta(val interfaceType: Class<*>, val configuration: Configuration = Configuration()) {

  class Configuration(private val ignoreControllerSourceWarning: Boolean = false) {
    fun ignoreControllerSourceWarning() = ignoreControllerSourceWarning
  }

  val ctClass: CtClass = ClassPool(true).run {
    importPackage("cn.norvotia.web.request")
    importPackage(Response::class.java.packageName)
    makeClass(interfaceType.name + "Controller").apply { addInterface(get(interfaceType.name)) }
  }

  val constPool get() = ctClass.classFile.constPool
}
