/*
 * Mutable paging request holder, defaulting to page 1 and size 10.
 */
package cn.norvotia.web.request

class PagingCondition(var page: Int = 1, var size: Int = 10)
