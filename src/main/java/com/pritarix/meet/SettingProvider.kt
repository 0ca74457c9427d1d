package com.pritarix.meet

/**
 * Declares no members, so an instance has no state and does nothing.
 */
class SettingProvider {
}
