/*
 * Global switch for optional debug logging through one SLF4J logger.
 */
package com.fenlador.elementalbadges

import org.slf4j.Logger
import org.slf4j.LoggerFactory

object EleBadgesDebug {
    /**
     * Volatile, so a toggle made on one thread is seen by the others.
     */
    @Volatile
    private var debugEnabled: Boolean = false

    private val logger: Logger = LoggerFactory.getLogger("ElementalBadges")

    fun setDebugMode(enabled: Boolean) {
        debugEnabled = enabled
        logger.info("Debug mode ${if (enabled) "enabled" else "disabled"}")
    }

    /**
     * Messages are dropped while debug mode is off, but setDebugMode always logs.
     */
    fun log(message: String) {
        if (debugEnabled) {
            logger.info(message)
        }
    }
}
