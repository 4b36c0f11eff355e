/*
 * Mutable request holder for an export format, null until one is supplied.
 */
package cn.norvotia.web.request

import cn.norvotia.web.api.definition.FileFormat

class ExportCondition(var format: FileFormat? = null)
