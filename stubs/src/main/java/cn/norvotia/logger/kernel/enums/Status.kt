// Stand-in for the maker's logger library: record statuses.
package cn.norvotia.logger.kernel.enums

enum class Status { FIXME }
