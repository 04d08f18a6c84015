/*
 * Carries a package name; being a data class, its equality compares that name alone.
 */
package com.torvenix.chongya.forum.bean

data class ModCanSpeedBean(val packageName: String)
