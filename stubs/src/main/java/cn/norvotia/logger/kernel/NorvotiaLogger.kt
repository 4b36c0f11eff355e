// Stand-in for the maker's logger library: warning records handed on to java.util.logging.
package cn.norvotia.logger.kernel

import cn.norvotia.logger.kernel.enums.Status
import java.util.logging.Logger

class NorvotiaLogger(name: String) {
  private val logger = Logger.getLogger(name)

  fun warn() = Record()

  inner class Record {
    private var prefix = ""
    private var written = true

    fun scene(scene: String) = apply { prefix += "[$scene] " }

    fun status(status: Status) = apply { prefix += "[$status] " }

    fun conditional(condition: Boolean) = apply { written = condition }

    fun log(message: String) {
      if (written) logger.warning(prefix + message)
    }
  }
}
