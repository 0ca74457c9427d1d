/*
 * Empty marker class with no fields or behaviour.
 */
package com.pritarix.meet

class GuideEvent
