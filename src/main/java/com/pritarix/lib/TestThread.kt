/*
 * Declares an empty class with no members or behavior.
 */
package com.pritarix.lib

class TestThread
