// Stand-in for the maker's meta library: its exceptions.
package cn.norvotia.meta.exception

open class NorvotiaException(message: String?) : Exception(message)

open class NorvotiaRuntimeException(message: String?) : RuntimeException(message)
