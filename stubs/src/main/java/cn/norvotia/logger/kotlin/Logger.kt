// Stand-in for the maker's logger library: a logger named after the class the block is written in.
package cn.norvotia.logger.kotlin

import cn.norvotia.logger.kernel.NorvotiaLogger

fun logger(block: () -> Unit) = NorvotiaLogger(block.javaClass.name.substringBefore('$'))
