package com.solrotro.virtualbox_core

/**
 * The sandbox's entry point, VirtualAppManager under the name its callers use.
 */
typealias VirtualCore = app.game.callback.VirtualAppManager
