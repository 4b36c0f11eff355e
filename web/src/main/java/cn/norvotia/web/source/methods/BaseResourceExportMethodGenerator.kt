/*
 * Builds the Java source and Spring annotations for a generated controller method that serves GET
 * /export by forwarding to a service method. The base generator supplies controllerMeta,
 * serviceFieldClass and serviceFieldName, and this subclass adds the resource bean type.
 * findServiceMethod resolves the target, the signature and body generators emit source that must
 * share the names resourceCondition, pageCondition and exportCondition, and setupMethod attaches
 * names and annotations in that same order.
 */
package cn.norvotia.web.source.methods

import cn.norvotia.logger.kernel.NorvotiaLogger
import cn.norvotia.logger.kernel.enums.Status
import cn.norvotia.logger.kotlin.logger
import cn.norvotia.web.request.ExportCondition
import cn.norvotia.web.request.PagingCondition
import cn.norvotia.web.source.ControllerMeta
import java.lang.reflect.Method
import javassist.bytecode.annotation.Annotation
import javassist.bytecode.annotation.ArrayMemberValue
import javassist.bytecode.annotation.StringMemberValue

/**
 * 导出资源的方法，服务对应的方法签名为：(<ResourceBean> resourceBean, PagingCondition pageCondition, ExportCondition
 * exportCondition)
 */
class BaseResourceExportMethodGenerator(
  controllerMeta: ControllerMeta,
  serviceMethodNames: Array<String>,
  serviceFieldClass: Class<*>,
  serviceFieldName: String,
  resourceBeanClass: Class<*>
) :
  AbstractBaseResourceMethodsGenerator(controllerMeta, serviceMethodNames, serviceFieldClass, serviceFieldName) {

  companion object {
    private val logger: NorvotiaLogger = logger { }
  }

  init {
    this.resourceBeanClass = resourceBeanClass
  }

  /**
   * Matches only a method declared directly on serviceFieldClass whose three parameter types are
   * exactly these, in this order; getDeclaredMethod does not see inherited methods. A miss returns
   * null instead of throwing.
   */
  override fun findServiceMethod(methodName: String): Method? {
    return try {
      serviceFieldClass.getDeclaredMethod(
        methodName, resourceBeanClass, PagingCondition::class.java, ExportCondition::class.java
      )
    } catch (e: NoSuchMethodException) {
      // The warning is skipped when the configuration asks to ignore controller source warnings,
      // and null is returned either way.
      logger.warn().scene("Controller").status(Status.FIXME)
        .conditional(!controllerMeta.configuration.ignoreControllerSourceWarning())
        .log("基于 @BaseResource 定义的方法 [${controllerMeta.interfaceType}] 无法找到对应的 Service 方法 [${serviceFieldClass}#$methodName(${resourceBeanClass.name} resourceCondition, ${PagingCondition::class.qualifiedName} pageCondition, ${ExportCondition::class.qualifiedName} exportCondition)]")
      null
    }
  }

  override fun generateMethodSignature(methodName: String): String {
    return "public Response $methodName(${resourceBeanClass.name} resourceCondition, ${PagingCondition::class.simpleName} pageCondition, ${ExportCondition::class.simpleName} exportCondition)"
  }

  override fun generateMethodBody(serviceMethod: Method): String {
    return "return $serviceFieldName.${serviceMethod.name}(resourceCondition, pageCondition, exportCondition);"
  }

  override fun setupMethod() {
    val constPool = controllerMeta.constPool

    // 参数
    // The order must match the generated signature.
    setupMethodArguments(arrayOf("resourceCondition", "pageCondition", "exportCondition"))

    // One annotation instance is shared by all three parameters, so each is bound from request
    // parameters as a model attribute.
    val modelAttributeAnnotation = Annotation("org.springframework.web.bind.annotation.ModelAttribute", constPool)
    setupMethodArgumentAnnotations(
      listOf(
        arrayOf(modelAttributeAnnotation),
        arrayOf(modelAttributeAnnotation),
        arrayOf(modelAttributeAnnotation)
      )
    )

    // 接口
    val mappingAnnotation = Annotation("org.springframework.web.bind.annotation.GetMapping", constPool)
    // GetMapping's value member is an array, so the single path is wrapped in an ArrayMemberValue.
    val mappingAnnotationMember = ArrayMemberValue(constPool)
    mappingAnnotationMember.value = arrayOf(
      StringMemberValue("/export", constPool)
    )
    mappingAnnotation.addMemberValue("value", mappingAnnotationMember)
    setupMethodAnnotations(arrayOf(mappingAnnotation))
  }
}
